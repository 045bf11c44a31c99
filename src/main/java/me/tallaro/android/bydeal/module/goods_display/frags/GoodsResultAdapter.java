/*
 * Adapter for search result rows, using the item_goods_result layout.
 */
package me.tallaro.android.bydeal.module.goods_display.frags;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.goods.GoodsEntity;

public class GoodsResultAdapter extends BaseQuickAdapter<GoodsEntity, BaseViewHolder> {

    public GoodsResultAdapter() {
        super(R.layout.item_goods_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsEntity item) {
        // The divider is hidden for the row whose adapter position equals the last data index. For
        // example, with five items, position 4 has no divider.
        helper.setVisible(R.id.line, !(helper.getAdapterPosition() == getData().size() - 1));
    }
}
