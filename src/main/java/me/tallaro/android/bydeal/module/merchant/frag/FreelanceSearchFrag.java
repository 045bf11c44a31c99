/*
 * Searches person businesses by keyword and lists the results, letting the user open the person
 * authentication screen for an unclaimed entry or create a new one. initData builds a search
 * header, a divider, an empty view and a create footer around the adapter from BaseRVFragment. A
 * search from the header resets mPage to 1 and calls doSearch, which asks the merchant repository
 * for 10 results per page. Pull to refresh and adapter load more are switched off. The empty view
 * stays hidden until the first response arrives or after the search is cleared.
 */
package me.tallaro.android.bydeal.module.merchant.frag;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.entity.merchant.FreelanceSimpleEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.view.BaseRVDecoration;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.merchant.adapter.FreelanceAdapter;
import me.tallaro.android.bydeal.module.merchant.view.SearchFooterView;
import me.tallaro.android.bydeal.module.merchant.view.SearchView;

public class FreelanceSearchFrag extends BaseRVFragment{

    private SearchView headerView;
    /**
     * The last submitted keyword. doSearch and onLoadMore reuse it for every page.
     */
    private String keyWord;
    @Override
    protected BaseQuickAdapter getAdapter() {
        return new FreelanceAdapter();
    }

    @Override
    protected void initData() {
        // With refresh disabled, the empty onPullToRefresh override below is not reached through
        // pulling.
        setCanPullToRefresh(false);

        headerView = new SearchView(_mActivity);
        headerView.setCallback(new SearchView.Callback() {
            @Override
            public void cancel() {
            }

            @Override
            public void onClear() {
                // Hides the empty view and clears the data so that a cleared search shows a blank
                // list, not the "no results" message.
                mAdapter.getEmptyView().setVisibility(View.GONE);
                mAdapter.setNewData(null);
            }

            @Override
            public void search(String keyword) {
                keyWord = keyword;
                // A new keyword always starts again from the first page.
                mPage = 1;
                doSearch();
            }

        });
        headerView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerView.setBackgroundColor(getResources().getColor(R.color.white));
        addHeaderView(headerView);

        View view = new View(_mActivity);
        view.setBackgroundColor(getResources().getColor(R.color.line_edeeee));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // Adds a divider one pixel high, in the line color, to llTop below whatever it already
        // holds.
        llTop.addView(view);


        mRecyclerView.addItemDecoration(new BaseRVDecoration(0, 0, 1, 0));
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items that are under review or already verified only show a toast. Any other
                // status, including null, opens the person authentication screen for that business
                // id.
                FreelanceSimpleEntity entity = (FreelanceSimpleEntity) mAdapter.getData().get(position);
                if ("status_auditTo".equals(entity.getBusinessStatus())){
                    ToastUtils.show(_mActivity,"该商号认证审核中");
                }else if ("status_enabled".equals(entity.getBusinessStatus())){
                    ToastUtils.show(_mActivity,"该商号已认证");
                }else {
                    start(MerchantPersonAuthFrag.newInstance(entity.getBusinessId()));
                }

            }
        });

        // The empty view is created with its message and then hidden at once, so an idle screen
        // before any search shows no "no results" state.
        setEmptyView(R.mipmap.ic_empty_search,"未搜索到相关结果，请直接创建并认证");
        mAdapter.getEmptyView().setVisibility(View.GONE);
        SearchFooterView footerView = new SearchFooterView(_mActivity);
        footerView.setCallback(new SearchFooterView.Callback() {
            @Override
            public void create() {
                // Passing null opens the authentication screen without an existing business, for
                // creating a new one.
                start(MerchantPersonAuthFrag.newInstance(null));
            }
        });


        addFooterView(footerView);
    }

    private void doSearch() {
        // Queries with the current keyword, the "both" mode, page mPage and a page size of 10.
        RepoProvider.getInstance().getMerchantRepo()
                .findActPersons(keyWord, "both",
                        mPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        showSearchResults((List) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.show(_mActivity,msg);
                        // A failed request also reports a failed page load to the base class.
                        loadMoreFail();
                    }

                    @Override
                    protected void _onComplete() {

                    }

                    protected void showSearchResults(List<FreelanceSimpleEntity> list) {
                        // Showing the empty view here makes it appear only once a response has
                        // arrived. The base class's loadMoreSuccess then handles the list itself.
                        mAdapter.getEmptyView().setVisibility(View.VISIBLE);
                        loadMoreSuccess(list);
                    }
                });
    }

    @Override
    protected void onPullToRefresh() {

    }

    @Override
    protected void onLoadMore() {
        // Moves to the next page and searches again with the same keyword.
        mPage++;
        doSearch();
    }

    @Override
    protected String getTitle() {
        return "搜索个人商号";
    }
}
