/*
 * Binds parent categories for the sorting screen. Each row shows the parent through a
 * GoodsSortChildComponent and holds a nested, non-scrolling list of its children, bound by
 * GoodsSortChildAdapter. The one callback given to the constructor is shared with the first parent
 * row and with every nested child adapter.
 */
package me.tallaro.android.bydeal.module.goods.adapters;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.goods.GoodsClassifyEntity;
import me.tallaro.android.bydeal.module.goods.views.GoodsSortChildComponent;

public class GoodsSortAdapter extends BaseQuickAdapter<GoodsClassifyEntity, BaseViewHolder> {

    /**
     * This callback is handed on and never called here. It may be null.
     */
    private GoodsSortChildComponent.Callback callback;

    public GoodsSortAdapter(GoodsSortChildComponent.Callback callback) {
        super(R.layout.item_goods_sort_parent);
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsClassifyEntity item) {
        GoodsSortChildComponent component = helper.getView(R.id.parent_label);
        component.setData(item, false);
        // Only the first parent row shows its number and gets the callback. Every other row has
        // its callback cleared to null, so a recycled view does not keep the first row's handler.
        component.setNumberVisible(helper.getAdapterPosition() == 0);

        component.setCallback(helper.getAdapterPosition() == 0 ? callback : null);

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // The nested adapter and layout manager are created only once per view holder. On later
        // binds of a recycled row, the existing adapter is reused and only its data is swapped.
        if (recyclerView.getAdapter() == null) {
            GoodsSortChildAdapter adapter = new GoodsSortChildAdapter(callback);
            // With scrolling turned off in both directions, the nested list moves with the outer
            // list instead of scrolling on its own.
            RecyclerView.LayoutManager manager = new LinearLayoutManager(helper.itemView.getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
        }
        BaseQuickAdapter adapter = ((BaseQuickAdapter) recyclerView.getAdapter());
        adapter.setNewData(item.getChildCategory());
    }
}
