/*
 * Lists freelancer search results for a keyword page by page and opens the chosen person's rating
 * home page. A host passes the keyword to setKeyWord, which resets paging to page 1 and fetches
 * again. initData builds the list, opens a Realm instance and makes the first request, and
 * onLoadMore moves to the next page. Each response or failure goes to the base class's load-more
 * handling. Tapping a result first records the keyword in local search history through the Realm
 * instance, which onDestroy closes.
 */
package me.tallaro.android.bydeal.module.rating.frags;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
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
import me.tallaro.android.bydeal.base.entity.merchant.FreelanceSimpleEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.merchant.adapter.FreelanceAdapter;
import me.tallaro.android.bydeal.module.merchant.frag.RatingUserHomePageFrag;
import me.tallaro.android.bydeal.module.rating.view.EmptyResultView;
import me.yokeyword.fragmentation.ISupportFragment;

public class RatingFreelanceResult extends BaseRVFragment {

    /**
     * Opened in initData and closed in onDestroy. Item clicks read and write search history
     * through it, so it must stay open while the list is shown.
     */
    private Realm realm;
    /**
     * Current search text. It is null until setKeyWord runs and is sent unchanged with every page
     * request and history entry.
     */
    private String keyword;

    /**
     * The arguments bundle stays empty, because the keyword arrives later through setKeyWord.
     */
    public static RatingFreelanceResult newInstance() {

        Bundle args = new Bundle();

        RatingFreelanceResult fragment = new RatingFreelanceResult();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new FreelanceAdapter();
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void initData() {
        realm = Realm.getInstance(BydealApplication.getRealmConfiguration());
        // A full-width view one pixel high, in the line colour, is added to llTop as a divider
        // above the list.
        View view = new View(_mActivity);
        view.setBackgroundColor(getResources().getColor(R.color.line_edeeee));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        llTop.addView(view);
        setItemDecoration(2);
        // Pull-to-refresh is turned off, which is why onPullToRefresh is empty; only load-more
        // triggers further requests.
        setCanPullToRefresh(false);
        EmptyResultView resultView = new EmptyResultView(_mActivity);
        // The footer opens CreateFreelanceFrag on the grandparent fragment. If either the parent
        // or the grandparent is not an ISupportFragment, the tap does nothing.
        resultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = getParentFragment();
                if (fragment instanceof ISupportFragment) {
                    Fragment frag = fragment.getParentFragment();
                    if (frag instanceof ISupportFragment) {
                        ((ISupportFragment) frag).getSupportDelegate().start(new CreateFreelanceFrag());
                    }
                }
            }
        });
        mAdapter.setFooterView(resultView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The keyword is stored under type "finder" only when no entry with that type and
                // name exists. Tapping several results for the same search therefore adds a single
                // row.
                if (realm.where(SearchHistoryEntity.class).equalTo("type", "finder").equalTo("name", keyword).findFirst() == null) {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(@NonNull Realm realm) {
                            realm.insert(new SearchHistoryEntity(keyword, "finder"));
                        }
                    });
                }
                FreelanceSimpleEntity entity = (FreelanceSimpleEntity) adapter.getItem(position);

                // The profile is pushed on the grandparent with type "PERSON" and the item's
                // business id, behind the same two-level instanceof check.
                Fragment fragment = getParentFragment();
                if (fragment instanceof ISupportFragment) {
                    Fragment frag = fragment.getParentFragment();
                    if (frag instanceof ISupportFragment) {
                        ((ISupportFragment) frag).getSupportDelegate().start(RatingUserHomePageFrag.newInstance("PERSON", entity.getBusinessId()));
                    }
                }

            }
        });
        // The first fetch uses the current keyword and mPage.
        requestData();
    }

    @Override
    protected void onPullToRefresh() {

    }

    @Override
    protected void onLoadMore() {
        // Advances the page before fetching; _onError steps it back if the fetch fails.
        mPage++;
        requestData();
    }

    public void setKeyWord(String keyword) {
        this.keyword = keyword;
        // A new keyword restarts paging at page 1. The fetch happens here only once the adapter
        // exists; before that, the requestData call in initData picks up the stored keyword.
        this.mPage = 1;
        if (mAdapter != null) {
            requestData();
        }
    }

    private void requestData() {

        // Requests ten persons per page for the keyword, passing "both" as the second argument.
        // The subscription goes to addSubscription so the base class tracks it.
        RepoProvider.getInstance()
                .getMerchantRepo()
                .findActPersons(keyword, "both", mPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        loadResults((List<FreelanceSimpleEntity>) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        // Nothing happens once the adapter is gone. Otherwise load-more is marked
                        // failed and the page is rolled back: a failure on page 3 returns mPage to
                        // 2, so the next load-more asks for page 3 again. Page 1 is never lowered.
                        if (mAdapter != null) {
                            loadMoreFail();
                            if (mPage > 1) {
                                mPage--;
                            }
                            ToastUtils.show(_mActivity, msg);
                        }
                    }

                    @Override
                    protected void _onComplete() {

                    }

                    protected void loadResults(List<FreelanceSimpleEntity> list) {
                        // Results reach loadMoreSuccess only while the adapter exists, and the
                        // base class decides how each page is added to the list.
                        if (mAdapter != null) {
                            loadMoreSuccess(list);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Closes the Realm instance from initData; the null check covers a fragment destroyed
        // before initData ran.
        if (realm != null) {
            realm.close();
        }
        super.onDestroy();
    }
}
