/*
 * Binds goods for a batch-selection list. Each row has a checkbox and the product itself, drawn by
 * a GoodsComponent.
 */
package me.tallaro.android.bydeal.module.goods.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.goods.GoodsEntity;
import me.tallaro.android.bydeal.module.goods.views.GoodsComponent;

public class PatchGoodsAdapter extends BaseQuickAdapter<GoodsEntity, BaseViewHolder> {
    public PatchGoodsAdapter() {
        super(R.layout.item_patch_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsEntity item) {
        // The checkbox mirrors the item's selected flag each time the row is bound, so a selection
        // change shows up only after the row is rebound.
        helper.setChecked(R.id.checkBox, item.isSelected());
        GoodsComponent component = helper.getView(R.id.goodsComponent2);
        component.setData(item);
    }
}
