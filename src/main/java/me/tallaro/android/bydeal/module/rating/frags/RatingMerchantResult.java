/*
 * Lists merchant search results for a keyword page by page and opens the chosen merchant's rating
 * home page. A host passes the keyword to setKeyWord, which restarts at page 1 and fetches again.
 * initData builds the list, opens a Realm instance and fetches the first page, and onLoadMore
 * moves to the next one. Responses and failures go to the base class's load-more handling. Tapping
 * a result first stores the keyword in local search history through the Realm instance, which
 * onDestroy closes.
 */
package me.tallaro.android.bydeal.module.rating.frags;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;
import io.realm.Realm;

import java.util.List;

import me.tallaro.android.bydeal.BydealApplication;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.entity.SearchHistoryEntity;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantSimpleEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.merchant.adapter.MerchantAdapter;
import me.tallaro.android.bydeal.module.merchant.frag.RatingUserHomePageFrag;
import me.tallaro.android.bydeal.module.rating.view.EmptyResultView;
import me.yokeyword.fragmentation.ISupportFragment;

public class RatingMerchantResult extends BaseRVFragment {

    /**
     * Search text set by setKeyWord. It is null until then and is used unchanged for requests and
     * history entries.
     */
    private String keyword;
    /**
     * Opened in initData and closed in onDestroy; item clicks query and write search history
     * through it.
     */
    private Realm realm;

    /**
     * No arguments are stored, because the keyword is supplied afterwards through setKeyWord.
     */
    public static RatingMerchantResult newInstance() {

        Bundle args = new Bundle();

        RatingMerchantResult fragment = new RatingMerchantResult();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new MerchantAdapter();
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void initData() {
        realm = Realm.getInstance(BydealApplication.getRealmConfiguration());
        // A full-width divider, one pixel high in the line colour, sits in llTop above the list.
        View view = new View(_mActivity);
        view.setBackgroundColor(getResources().getColor(R.color.line_edeeee));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        llTop.addView(view);
        // A vertical LinearLayoutManager is set on the list before the item decoration is applied.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        setItemDecoration(2);
        // Pull-to-refresh is disabled, so onPullToRefresh has nothing to do.
        setCanPullToRefresh(false);
        EmptyResultView resultView = new EmptyResultView(_mActivity);
        // The footer view pushes CreateMerchantFrag on the grandparent. The tap is ignored if
        // either the parent or the grandparent is not an ISupportFragment.
        resultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = getParentFragment();
                if (fragment instanceof ISupportFragment) {
                    Fragment frag = fragment.getParentFragment();
                    if (frag instanceof ISupportFragment) {
                        ((ISupportFragment) frag).getSupportDelegate().start(CreateMerchantFrag.newInstance());
                    }
                }
            }
        });
        mAdapter.setFooterView(resultView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // History is written only when no "finder" entry with this name exists, so a
                // keyword is stored once however many results are tapped.
                if (realm.where(SearchHistoryEntity.class).equalTo("type", "finder").equalTo("name", keyword).findFirst() == null) {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(@NonNull Realm realm) {
                            realm.insert(new SearchHistoryEntity(keyword, "finder"));
                        }
                    });
                }
                // The merchant's business id opens RatingUserHomePageFrag with type "BUSINESS",
                // again on the grandparent fragment.
                final MerchantSimpleEntity merchant = (MerchantSimpleEntity) adapter.getItem(position);
                Fragment fragment = getParentFragment();
                if (fragment instanceof ISupportFragment) {
                    Fragment frag = fragment.getParentFragment();
                    if (frag instanceof ISupportFragment) {
                        ((ISupportFragment) frag).getSupportDelegate().start(RatingUserHomePageFrag.newInstance("BUSINESS",
                                merchant.getBusinessId()));
                    }
                }
            }
        });
        // The first fetch uses the current keyword and mPage.
        requestData();
    }

    @Override
    public void onDestroy() {
        // Releases the Realm instance from initData; it is null if initData never ran.
        if (realm != null) {
            realm.close();
        }
        super.onDestroy();
    }

    @Override
    protected void onPullToRefresh() {

    }

    @Override
    protected void onLoadMore() {
        // Requests the next page; _onError undoes the increment if the request fails.
        mPage++;
        requestData();
    }

    public void setKeyWord(String keyword) {
        this.keyword = keyword;
        // A new keyword starts again at page 1. The fetch happens here only if the adapter already
        // exists; otherwise the first requestData call in initData uses this keyword.
        this.mPage = 1;
        if (mAdapter != null) {
            requestData();
        }
    }

    private void requestData() {
        // Requests ten merchants per page for the keyword, and the subscription is handed to
        // addSubscription.
        RepoProvider
                .getInstance()
                .getMerchantRepo()
                .findActMerchants(keyword, mPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        loadResults((List<MerchantSimpleEntity>) o);
                    }

                    @Override
                    protected void _onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        // Nothing happens once the adapter is gone. Otherwise the message is
                        // shown, load-more is marked failed and the page is stepped back: a failed
                        // page 2 leaves mPage at 1, so the next load-more retries page 2.
                        if (mAdapter != null) {
                            ToastUtils.show(_mActivity, msg);
                            loadMoreFail();
                            if (mPage > 1) {
                                mPage--;
                            }
                        }
                    }

                    protected void loadResults(List<MerchantSimpleEntity> list) {
                        // Results reach loadMoreSuccess only while the adapter exists.
                        if (mAdapter != null) {
                            loadMoreSuccess(list);
                        }
                    }
                });
    }
}
