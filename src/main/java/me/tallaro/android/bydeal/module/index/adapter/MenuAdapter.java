/*
 * Binds each MenuEntity to one item_menu row by writing its menu text and icon resource into the
 * tv_menu TextView.
 */
package me.tallaro.android.bydeal.module.index.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.index.MenuEntity;

public class MenuAdapter extends BaseQuickAdapter<MenuEntity, BaseViewHolder> {

    public MenuAdapter() {
        super(R.layout.item_menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuEntity item) {
        TextView mView = helper.getView(R.id.tv_menu);
        mView.setText(item.getMenu());
        // The icon goes in the top slot, so it sits above the text; a resource id of 0 leaves that
        // slot empty.
        mView.setCompoundDrawablesWithIntrinsicBounds(0, item.getResId(),0, 0);
    }
}
