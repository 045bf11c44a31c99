package me.tallaro.android.bydeal.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import me.tallaro.android.bydeal.base.refresh.PtrClassicFrameLayout;
import me.tallaro.android.bydeal.base.view.BaseRVDecoration;
import me.tallaro.android.bydeal.base.view.EmptyViewCompt;

/**
 * A screen with one paged list of T rows: llTop (a bar above the list), a pull-to-refresh frame and the
 * recycler view showing getAdapter()'s rows, llBottom (a bar below the list). initData sets the list up.
 *
 * Paging: mPage starts at 1. A pull (or autoRefresh) calls onPullToRefresh, which loads page 1;
 * reaching the end calls onLoadMore, which loads the next page. Both hand the page's rows to
 * loadMoreSuccess, or call loadMoreFail. Page 1 replaces the rows and ends the refresh; a later
 * page is appended. A page shorter than PAGE_SIZE rows is the last one.
 */
public abstract class BaseRVFragment<T> extends BaseFragment {

    protected static final int PAGE_SIZE = 10;

    protected int mPage = 1;
    protected BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    protected RecyclerView mRecyclerView;
    protected LinearLayout llTop;
    protected LinearLayout llBottom;
    /** The layout holding llTop, the list and llBottom. */
    protected LinearLayout llRvParent;
    private PtrClassicFrameLayout mPtrLayout;
    private boolean mCanPullToRefresh = true;

    protected abstract BaseQuickAdapter getAdapter();

    protected abstract void initData();

    protected abstract void onLoadMore();

    protected abstract void onPullToRefresh();

    @Override
    protected int getLayoutRes() {
        return R.layout.base_fragment_rv;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        llTop = (LinearLayout) view.findViewById(R.id.base_ll_top);
        llBottom = (LinearLayout) view.findViewById(R.id.base_ll_bottom);
        mPtrLayout = (PtrClassicFrameLayout) view.findViewById(R.id.base_ptr_layout);
        llRvParent = (LinearLayout) mPtrLayout.getParent();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.base_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = getAdapter();
        // A screen whose getAdapter() gives none sets its adapter (and its load-more) in initData.
        if (mAdapter != null) {
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    onLoadMore();
                }
            }, mRecyclerView);
            mRecyclerView.setAdapter(mAdapter);
        }
        mPtrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return mCanPullToRefresh && super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onPullToRefresh();
            }
        });
        initData();
    }

    protected boolean isFirstPage() {
        return mPage == 1;
    }

    protected void loadMoreSuccess(List<T> list) {
        if (isFirstPage()) {
            mAdapter.setNewData(list);
            refreshComplete();
        } else if (list != null) {
            mAdapter.addData(list);
        }
        if (list == null || list.size() < PAGE_SIZE) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Ends the refresh, and marks a failed later page so a tap on the list's end retries it.
     * mPage stays where the caller put it.
     */
    protected void loadMoreFail() {
        refreshComplete();
        if (!isFirstPage()) {
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Shows a pull-to-refresh as if the user pulled, which loads page 1 through onPullToRefresh.
     */
    protected void autoRefresh() {
        mPtrLayout.autoRefresh();
    }

    protected void refreshComplete() {
        mPtrLayout.refreshComplete();
    }

    protected void setCanPullToRefresh(boolean canPullToRefresh) {
        mCanPullToRefresh = canPullToRefresh;
    }

    protected void setEmptyView(int iconRes, String content) {
        mAdapter.setEmptyView(EmptyViewCompt.create(mContext).setEmptyIcon(iconRes).setEmptyContent(content).show());
        mAdapter.setHeaderFooterEmpty(true, true);
    }

    /**
     * Leaves a gap of the given pixels below every row.
     */
    protected void setItemDecoration(int height) {
        mRecyclerView.addItemDecoration(new BaseRVDecoration(0, 0, height, 0));
    }

    /**
     * Puts the view in llTop, the bar above the list: it stays while the list is empty (the
     * screens show and hide llTop and llBottom with what they hold).
     */
    protected void addHeaderView(View view) {
        llTop.addView(view);
    }

    /** Puts the view in llBottom, the bar below the list. */
    protected void addFooterView(View view) {
        llBottom.addView(view);
    }
}
