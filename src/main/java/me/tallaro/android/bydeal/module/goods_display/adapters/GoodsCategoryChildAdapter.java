/*
 * Adapter for the child category cells inside a parent row's grid. Each cell shows the category
 * name and forwards a tap on it to the callback, passing that child.
 */
package me.tallaro.android.bydeal.module.goods_display.adapters;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.goods.GoodsClassifyEntity;
import me.tallaro.android.bydeal.module.goods.views.GoodsSortChildComponent;

public class GoodsCategoryChildAdapter extends BaseQuickAdapter<GoodsClassifyEntity, BaseViewHolder> {

    private GoodsSortChildComponent.Callback callback;

    public GoodsCategoryChildAdapter(GoodsSortChildComponent.Callback callback) {
        super(R.layout.item_goods_category_child);
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsClassifyEntity item) {
        helper.setText(R.id.tv_child_category, item.getCategoryName());
        // The listener is replaced on each bind and captures that bind's item, so a tap always
        // reports the entity currently shown.
        helper.getView(R.id.tv_child_category).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onSortClick(item);
            }
        });
    }
}
