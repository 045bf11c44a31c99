/*
 * Category list screen that fills a BaseRVFragment list with GoodsCategoryAdapter rows under a
 * GoodsSortHeaderView. It acts as the callback for the header, the parent rows and their child
 * cells, so any category tap opens a GoodsDisplayListFragment for that category.
 */
package me.tallaro.android.bydeal.module.goods_display.frags;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.entity.goods.GoodsClassifyEntity;
import me.tallaro.android.bydeal.module.goods.views.GoodsSortChildComponent;
import me.tallaro.android.bydeal.module.goods.views.GoodsSortHeaderView;
import me.tallaro.android.bydeal.module.goods_display.adapters.GoodsCategoryAdapter;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;

/**
 * 商品的分类列表
 */

public class GoodsCategoryFragment extends BaseRVFragment<GoodsClassifyEntity> implements GoodsSortChildComponent.Callback {

    @Override
    protected String getTitle() {
        return "分类";
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new GoodsCategoryAdapter(this);
    }

    @Override
    protected void onLoadMore() {
    }

    @Override
    protected void onPullToRefresh() {
    }

    @Override
    protected void initData() {
        // Adds a scaled 20 gap below every child of the outer list.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = AutoLayoutUtils.scale(20);
            }
        });
        GoodsSortHeaderView view=new GoodsSortHeaderView(getContext());
        view.setCallback(this);
        mAdapter.addHeaderView(view);
        // Triggers the first load once the decoration and header are in place.
        autoRefresh();
    }

    @Override
    public void onSortClick(GoodsClassifyEntity classify) {
        // start is the fragmentation library's push, so the list opens on top of this screen and
        // back returns here.
        start(GoodsDisplayListFragment.newInstance(classify));
    }
}
