/*
 * Binds child categories inside a parent row of the sorting screen, each drawn by a
 * GoodsSortChildComponent. Each child also gets the callback passed in from GoodsSortAdapter.
 */
package me.tallaro.android.bydeal.module.goods.adapters;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.goods.GoodsClassifyEntity;
import me.tallaro.android.bydeal.module.goods.views.GoodsSortChildComponent;

public class GoodsSortChildAdapter extends BaseQuickAdapter<GoodsClassifyEntity, BaseViewHolder> {

    private GoodsSortChildComponent.Callback callback;

    public GoodsSortChildAdapter(GoodsSortChildComponent.Callback callback) {
        super(R.layout.item_goods_sort_child);
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsClassifyEntity item) {
        View component = helper.getView(R.id.compt_goods_sort);
        // If the view under this id is not a GoodsSortChildComponent, the row is left unbound.
        if (component instanceof GoodsSortChildComponent) {
            GoodsSortChildComponent childComponent = (GoodsSortChildComponent) component;
            // The flag is true for every row except the last one. With three children, rows 0 and
            // 1 get true and row 2 gets false.
            childComponent.setData(item, helper.getAdapterPosition() != getData().size() - 1);
            // A null callback leaves the component's existing callback unchanged, rather than
            // clearing it.
            if (callback != null)
            childComponent.setCallback(callback);
        }

    }
}
