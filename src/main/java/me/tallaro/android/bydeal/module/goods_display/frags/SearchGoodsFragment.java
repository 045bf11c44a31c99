/*
 * Search screen where a SearchHeaderView at the top drives a GoodsResultAdapter list that has
 * pull-to-refresh turned off. A search stores the keyword, resets mPage to 1 and calls doSearch.
 * Load-more advances mPage and calls doSearch again. Clearing empties the list and hides the empty
 * view, and tapping any result opens a SearchGoodsResultFragment.
 */
package me.tallaro.android.bydeal.module.goods_display.frags;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.entity.goods.GoodsEntity;
import me.tallaro.android.bydeal.module.common.view.SearchHeaderView;

/**
 * 商品搜索的页面
 */

public class SearchGoodsFragment extends BaseRVFragment<GoodsEntity> {

    private SearchHeaderView headerView;

    /**
     * Last text submitted from the header; only onSearch sets it.
     */
    private String keyWord;

    public static SearchGoodsFragment newInstance() {
        Bundle args = new Bundle();
        SearchGoodsFragment fragment = new SearchGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean getCustomStatusBarUtil() {
        return true;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new GoodsResultAdapter();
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
        headerView = new SearchHeaderView(_mActivity);
        headerView.setEtSearchHint("搜索商号内产品");
        headerView.setCallback(new SearchHeaderView.Callback() {
            @Override
            public void onSearch(String searchText) {
                keyWord = searchText;
                mPage = 1;
                doSearch();
            }

            @Override
            public void onCancel() {
                pop();
            }

            @Override
            public void onClear() {
                // Hides the empty message before dropping the data, so a cleared search shows a
                // blank list rather than the no-results message.
                mAdapter.getEmptyView().setVisibility(View.GONE);
                mAdapter.setNewData(null);
            }
        });

        headerView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerView.setBackgroundColor(getResources().getColor(R.color.white));
        addHeaderView(headerView);
        // A one-pixel divider is added to llTop.
        View line = new View(_mActivity);
        line.setBackgroundColor(getResources().getColor(R.color.line_edeeee));
        line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        llTop.addView(line);
        // Makes the status bar translucent with alpha 0 and offsets headerView so the status bar
        // does not cover it.
        StatusBarUtil.setTranslucentForImageView(_mActivity, 0, headerView);

        setEmptyView(R.mipmap.ic_goods_empty, "抱歉，没有相关商品");
        // The empty view starts hidden so nothing shows before the first search; doSearch makes it
        // visible.
        mAdapter.getEmptyView().setVisibility(View.GONE);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                start(SearchGoodsResultFragment.newInstance());
            }
        });
    }

    private void doSearch() {
        mAdapter.getEmptyView().setVisibility(View.VISIBLE);
    }
}
