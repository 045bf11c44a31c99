/*
 * Binds the second-level categories shown inside a parent row of the management list, each with
 * its move-up, move, edit and delete controls. The list passed in is used directly as the
 * adapter's data.
 */
package me.tallaro.android.bydeal.module.goods.adapters;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.goods.GoodsClassifyEntity;

/**
 * 管理里的二级加移动
 */
public class ClassifyManageChildAdapter extends BaseQuickAdapter<GoodsClassifyEntity, BaseViewHolder> {

    public ClassifyManageChildAdapter(List<GoodsClassifyEntity> childCategory) {
        super(R.layout.item_category_manage_child, childCategory);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsClassifyEntity item) {
        TextView tvCategory = helper.getView(R.id.tv_category);
        ImageView ivToUp = helper.getView(R.id.iv_to_up);
        ImageView ivToTop = helper.getView(R.id.iv_to_top);

        // These ids reach the base adapter's item-child click listener. The move-to-top control is
        // hidden on every child row, so it gets no listener.
        helper.addOnClickListener(R.id.iv_to_up);
        helper.addOnClickListener(R.id.iv_move);
        helper.addOnClickListener(R.id.iv_edit);
        helper.addOnClickListener(R.id.iv_delete);

        ivToTop.setVisibility(View.GONE);
        tvCategory.setTextColor(ContextCompat.getColor(mContext, R.color.txt_7c7c7c));
        tvCategory.setText(item.getCategoryName());

        // Row 0 of this child list, or an item flagged as top, has nowhere to move up to, so its
        // move-up button is hidden. The position is counted within this child list, not the outer
        // one.
        if (helper.getAdapterPosition() == 0 || item.isTop()) {
            ivToUp.setVisibility(View.GONE);
        } else {
            ivToUp.setVisibility(View.VISIBLE);
        }

    }
}
