/*
 * One tab of the user's complaint list, loaded page by page from the review repository and
 * filtered by a processed or not-processed flag. BaseRVFragment supplies the list view, adapter,
 * page counter and refresh hooks; this class supplies the row layout, the request and the paging
 * rules. Tapping a row builds a Parcelable that describes the current user's business and asks the
 * parent fragment to open RatingDetailFrag for that row.
 */
package me.tallaro.android.bydeal.module.manage.frag;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.entity.manage.BeEstimateEntity;
import me.tallaro.android.bydeal.base.entity.merchant.FreelanceDetailEntity;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantDetailEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.view.EmptyViewCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.manage.view.CommentsCompt;
import me.tallaro.android.bydeal.module.rating.frags.RatingDetailFrag;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;
import me.yokeyword.fragmentation.ISupportFragment;

public class MyComplainChildFrag extends BaseRVFragment {
    /**
     * Rebuilt on each row tap and then passed to RatingDetailFrag.
     */
    private Parcelable merchantInfo;

    /**
     * Read from the arguments in initData and sent with each page request; MyComplainFrag passes
     * false for its first tab and true for its second.
     */
    private boolean isDispose;
    private static final String EXTRA_IS_DISPOSE = "extra_is_dispose";

    public static MyComplainChildFrag newInstance(boolean isDispose) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_IS_DISPOSE, isDispose);
        MyComplainChildFrag fragment = new MyComplainChildFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Each row is a CommentsCompt view, filled from the row's entity.
        return new BaseQuickAdapter<BeEstimateEntity, BaseViewHolder>(R.layout.compt_comments_all) {
            @Override
            protected void convert(BaseViewHolder helper, final BeEstimateEntity item) {
                ((CommentsCompt) helper.itemView).setData(item,true);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A business type of "PERSON" produces a FreelanceDetailEntity, and any
                        // other type a MerchantDetailEntity. Fields are copied only when the user
                        // and the current business exist; otherwise the entity stays empty. The
                        // freelance branch takes its id from UserMgrImpl.getBusinessId, and the
                        // merchant branch takes it from the current business.
                        if ("PERSON".equals(UserMgrImpl.getInstance().getBusinessType())) {
                            merchantInfo = new FreelanceDetailEntity();
                            if (UserMgrImpl.getInstance().getUser() != null && UserMgrImpl.getInstance().getUser().getCurrentBusiness() != null) {
                                ((FreelanceDetailEntity) merchantInfo).setBusinessName(UserMgrImpl.getInstance().getUser().getCurrentBusiness().getBusinessName());
                                ((FreelanceDetailEntity) merchantInfo).setLogo(UserMgrImpl.getInstance().getUser().getCurrentBusiness().getLogo());
                                ((FreelanceDetailEntity) merchantInfo).setBusinessId(UserMgrImpl.getInstance().getBusinessId());
                            }
                        } else {
                            merchantInfo = new MerchantDetailEntity();
                            if (UserMgrImpl.getInstance().getUser() != null && UserMgrImpl.getInstance().getUser().getCurrentBusiness() != null) {
                                ((MerchantDetailEntity) merchantInfo).setBusinessName(UserMgrImpl.getInstance().getUser().getCurrentBusiness().getBusinessName());
                                ((MerchantDetailEntity) merchantInfo).setBusinessId(UserMgrImpl.getInstance().getUser().getCurrentBusiness().getBusinessId());
                                ((MerchantDetailEntity) merchantInfo).setLogo(UserMgrImpl.getInstance().getUser().getCurrentBusiness().getLogo());
                            }
                        }
                        // Navigation goes through the parent fragment, and the tap does nothing if
                        // that parent is not an ISupportFragment.
                        Fragment prFrag = getParentFragment();
                        if (prFrag instanceof ISupportFragment) {
                            ((ISupportFragment) prFrag).getSupportDelegate().start(RatingDetailFrag.newInstance(item.getUuid(),
                                    item.getGoalType(), merchantInfo));
                        }
                    }
                });
            }
        };
    }

    @Override
    protected void initData() {
        isDispose = getArguments().getBoolean(EXTRA_IS_DISPOSE);
        // Adds a bottom gap of 2 vertically scaled units under each row.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = AutoLayoutUtils.scaleSizeVertical(2);
            }
        });
        // The empty view sits 200 scaled units down and shows the no-reply icon with the
        // explanation text.
        EmptyViewCompt emptyViewCompt = new EmptyViewCompt(getContext());
        emptyViewCompt.setPadding(0, AutoLayoutUtils.scaleSize(200), 0, 0);
     emptyViewCompt.setEmptyIcon(R.mipmap.ic_law_noreply)
             .setEmptyContent(getString(R.string.manage_comments_empty_explain));
     mAdapter.setEmptyView(emptyViewCompt);
        // Called last, so the first load starts only after the decoration and empty view are in
        // place.
        autoRefresh();
    }

    @Override
    protected void onLoadMore() {
        // Advances the page before the request; the error handler undoes this.
        mPage++;
        requestData();
    }

    @Override
    protected void onPullToRefresh() {
        // A refresh restarts at page 1.
        mPage = 1;
        requestData();
    }

    private void requestData() {
        // Asks for 10 items per page for the current flag and page.
        RepoProvider.getInstance().getReviewRepo()
                .complainEstimateList(isDispose,mPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleEstimates((List<BeEstimateEntity>) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleEstimates(List<BeEstimateEntity> list) {
                        loadMoreSuccess(list);
                    }

                    @Override
                    protected void _onError(String errCode, String message) {
                        ToastUtils.show(getContext(),message);
                        loadMoreFail();
                        // Rolls back a failed page so the next load-more requests it again; for
                        // example, if page 3 fails, mPage returns to 2 and the next load-more asks
                        // for 3. Page 1 is never decremented.
                        if (mPage > 1) {
                            mPage--;
                        }
                    }

                    @Override
                    protected void _onComplete() {

                    }
                });
    }

    @Override
    protected String getTitle() {
        // Returns no title for this tab.
        return null;
    }
}
