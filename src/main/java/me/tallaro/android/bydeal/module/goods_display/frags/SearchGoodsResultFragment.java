/*
 * Two-column goods grid of search results, using GoodsAdapter rows with pull-to-refresh turned
 * off. Its setup mirrors GoodsDisplayListFragment: a white background, scaled 24 side margins and
 * a grid layout. After that setup, doSearch runs once, and each load-more advances mPage and calls
 * doSearch again.
 */
package me.tallaro.android.bydeal.module.goods_display.frags;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.entity.goods.GoodsEntity;
import me.tallaro.android.bydeal.module.goods_display.adapters.GoodsAdapter;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;

public class SearchGoodsResultFragment extends BaseRVFragment<GoodsEntity> {

    public static SearchGoodsResultFragment newInstance() {
        Bundle args = new Bundle();
        SearchGoodsResultFragment fragment = new SearchGoodsResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean getCustomStatusBarUtil() {
        return true;
    }

    @Override
    protected String getTitle() {
        return "全部商品";
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new GoodsAdapter();
    }

    @Override
    protected void onLoadMore() {
        mPage++;
        doSearch();
    }

    @Override
    protected void onPullToRefresh() {
    }

    @Override
    protected void initData() {
        setCanPullToRefresh(false);
        llRvParent.setBackgroundColor(getResources().getColor(R.color.white));
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        // The margins are set only when the parent supplied margin-capable params.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = AutoLayoutUtils.scale(24);
            ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = AutoLayoutUtils.scale(24);
        }
        setEmptyView(R.mipmap.ic_goods_empty, "该分类中暂无商品");
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Runs last, after the layout manager is set, so the first results go into the grid.
        doSearch();
    }

    private void doSearch() {

    }
}
