/*
 * Shows one tab of paged reviews filtered by a grade type and an evaluate type, both read from the
 * arguments in initData. Refresh and load-more share requestData, which fetches ten reviews per
 * page, feeds them to the base list helpers and, when a callback is set, reports the two review
 * totals upward. Tapping a row builds a merchant summary from the logged-in user's current
 * business and opens the review detail through the parent fragment.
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

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.entity.manage.BeEstimateAllEntity;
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

public class CommentsReplyChildFrag extends BaseRVFragment {

    /**
     * Only the evaluate-type key lives here; the grade-type key comes from CommentsReplyFrag, so
     * parent and child share it.
     */
    private static final String EXTRA_EVALUATE_TYPE = "extra_evaluate_type";

    private String gradeType;

    private String evaluateType;

    private Parcelable merchantInfo;

    /**
     * Set by the parent after creation; it stays null unless setCallback is called, and then title
     * updates are skipped.
     */
    private UpdateTitleCallback callback;

    public static CommentsReplyChildFrag newInstance(String gradeType, String evaluateType) {

        Bundle args = new Bundle();
        args.putString(CommentsReplyFrag.EXTRA_GRADE_TYPE, gradeType);
        args.putString(EXTRA_EVALUATE_TYPE, evaluateType);
        CommentsReplyChildFrag fragment = new CommentsReplyChildFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new BaseQuickAdapter<BeEstimateEntity, BaseViewHolder>(R.layout.compt_comments_all) {

            @Override
            protected void convert(BaseViewHolder holder, BeEstimateEntity item) {

                CommentsCompt commentsAllCompt = (CommentsCompt) holder.itemView;
                commentsAllCompt.setData(item, true);

                //判断跳转类型
                holder.itemView.setOnClickListener(v -> {

                    // Same rule as the message list: "PERSON" yields a freelance entity and any
                    // other type a merchant one, filled only when a user with a current business
                    // exists.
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

                    // This fragment is a ViewPager page, so the detail screen is started through
                    // the parent's support delegate rather than from this page; if the parent is
                    // not an ISupportFragment, the tap does nothing beyond building merchantInfo.
                    Fragment parentFragment = getParentFragment();
                    if (parentFragment instanceof ISupportFragment) {
                        ((ISupportFragment)parentFragment).getSupportDelegate().start(RatingDetailFrag.newInstance(item.getUuid(), item.getGoalType(), merchantInfo));
                    }

                });
            }
        };
    }

    @Override
    protected void initData() {

        // Both values may be null if the arguments lack them; they are passed to the request
        // unchanged.
        gradeType = getArguments().getString(CommentsReplyFrag.EXTRA_GRADE_TYPE);
        evaluateType = getArguments().getString(EXTRA_EVALUATE_TYPE);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = AutoLayoutUtils.scaleSize(2);
            }
        });

        EmptyViewCompt emptyViewCompt = new EmptyViewCompt(getContext());
        emptyViewCompt.setPadding(0, AutoLayoutUtils.scaleHeight(200),0,0);
        emptyViewCompt.setEmptyIcon(R.mipmap.ic_law_noreply).setEmptyContent(getString(R.string.manage_comments_empty_explain));

        mAdapter.setEmptyView(emptyViewCompt);
        // Triggers the first load once both filters are read.
        autoRefresh();
    }

    @Override
    protected void onLoadMore() {

        // Advanced before the request and rolled back in _onError on failure.
        mPage++;
        requestData();
    }

    @Override
    protected void onPullToRefresh() {

        mPage = 1;
        requestData();
    }

    private void requestData() {

        // Ten reviews per page, filtered by evaluate type and then grade type, in that argument
        // order.
        RepoProvider.getInstance().getReviewRepo().getBeEstimateV2(evaluateType, gradeType, mPage, 10).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                onEntity((BeEstimateAllEntity) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void onEntity(BeEstimateAllEntity bean) {
                // Totals are reported on every successful page, not just the first, so tab titles
                // follow the latest counts.
                if(bean!=null && callback!=null){
                    callback.setTitle(bean.getRatingCountTotal(),bean.getPalmarCountTotal());
                }
                // Only the estimates list goes to the adapter; the totals are used for titles
                // alone.
                loadMoreSuccess(bean.getEstimates());
            }

            @Override
            protected void _onError(String statusCode, String message) {
                ToastUtils.show(getContext(), message);
                loadMoreFail();
                // Page 1 is never lowered; a failed page 4 returns mPage to 3, so the next
                // load-more retries 4.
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
        // No title of its own: the parent fragment owns the screen title and the tab labels.
        return null;
    }

    public void setCallback(UpdateTitleCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the rating and palmar totals as strings, in that order, for the parent to put in
     * tab labels.
     */
    interface UpdateTitleCallback{
        void setTitle(String ratingTitle,String palmareTitle);
    }
}
