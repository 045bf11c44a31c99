/*
 * Binds MainIconItem entries to tiles that show a title with its drawable above the text. A tap
 * anywhere on the tile is forwarded to the base adapter's item-click listener with the tile's
 * current adapter position.
 */
package me.tallaro.android.bydeal.module.minfo.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.module.minfo.icon.MainIconItem;

/**
 * 我的/商家图片icon
 */

public class MinfoMainIconAdapter extends BaseQuickAdapter<MainIconItem, BaseViewHolder> {

    public MinfoMainIconAdapter() {
        super(R.layout.list_item_minfo_main_icon);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainIconItem item) {
        final TextView textView = helper.getView(R.id.tvIcon);
        textView.setText(item.getTitle());
        // The second argument fills the top drawable slot, which puts the icon above the title; an
        // iconRes of 0 draws no icon.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemClickListener() != null) {
                    // The TextView, not itemView, is passed as the clicked view, so listeners
                    // receive the tvIcon view.
                    getOnItemClickListener().onItemClick(MinfoMainIconAdapter.this, textView, helper.getAdapterPosition());
                }
            }
        });
    }
}
