/*
 * Adapter that supplies the item_goods row layout for GoodsEntity lists, used by the goods grid
 * screens in this module.
 */
package me.tallaro.android.bydeal.module.goods_display.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.goods.GoodsEntity;

public class GoodsAdapter extends BaseQuickAdapter<GoodsEntity, BaseViewHolder> {

    public GoodsAdapter() {
        // The base adapter inflates this layout id for every row.
        super(R.layout.item_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsEntity item) {
    }
}
