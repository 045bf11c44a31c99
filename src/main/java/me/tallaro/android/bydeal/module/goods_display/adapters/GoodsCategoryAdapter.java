/*
 * Renders one parent category per row: a GoodsSortChildComponent shows the parent itself, and a
 * nested two-column grid lists its child categories. The callback given to the constructor goes to
 * both the parent view and the child adapter, so a tap on either level reaches the same listener.
 */
package me.tallaro.android.bydeal.module.goods_display.adapters;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.goods.GoodsClassifyEntity;
import me.tallaro.android.bydeal.module.goods.views.GoodsSortChildComponent;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;

public class GoodsCategoryAdapter extends BaseQuickAdapter<GoodsClassifyEntity, BaseViewHolder> {

    private GoodsSortChildComponent.Callback callback;

    public GoodsCategoryAdapter(GoodsSortChildComponent.Callback callback) {
        super(R.layout.item_goods_category_parent);
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsClassifyEntity classify) {
        GoodsSortChildComponent view = helper.getView(R.id.goods_parent);
        view.setData(classify, false);
        view.setCallback(callback);
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // Row views are recycled, so the grid, adapter and decoration are set up only the first
        // time a view is bound. Repeating this on every bind would stack decorations.
        if (recyclerView.getAdapter() == null) {
            GoodsCategoryChildAdapter adapter = new GoodsCategoryChildAdapter(callback);
            // Scrolling is off in both directions so the nested grid never scrolls on its own
            // inside the outer list.
            recyclerView.setLayoutManager(new GridLayoutManager(helper.itemView.getContext(), 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Even positions sit in the left column and get a scaled 16 gap on their
                    // right, while odd ones get none. For example, position 2 gets 16 and position
                    // 3 gets 0.
                    if (recyclerView.getChildAdapterPosition(view) % 2 == 0){
                        outRect.right = AutoLayoutUtils.scale(16);
                    }else{
                        outRect.right = AutoLayoutUtils.scale(0);
                    }
                    outRect.top = AutoLayoutUtils.scale(16);
                }
            });
        }
        ((BaseQuickAdapter) recyclerView.getAdapter()).setNewData(classify.getChildCategory());
    }
}
