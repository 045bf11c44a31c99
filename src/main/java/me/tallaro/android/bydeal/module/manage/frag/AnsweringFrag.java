/*
 * Shows a paged list of leave-message entries, either those received or the replies sent, chosen
 * by a boolean in the fragment arguments. Refresh resets the page to 1 and load-more advances it;
 * both go through requestData, which fetches ten entries per page and hands them to the base list
 * helpers. Tapping a row builds a merchant summary from the logged-in user's current business and
 * opens the detail screen for that entry.
 */
package me.tallaro.android.bydeal.module.manage.frag;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.entity.comments.LeaveMessageEntity;
import me.tallaro.android.bydeal.base.entity.manage.BeEstimateAllEntity;
import me.tallaro.android.bydeal.base.entity.merchant.FreelanceDetailEntity;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantDetailEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.view.EmptyViewCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.manage.view.CommentsCompt;
import me.tallaro.android.bydeal.module.rating.frags.RatingDetailFrag;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;

public class AnsweringFrag extends BaseRVFragment {

    private static final String EXTRA_IS_REPLY = "isReply";

    /**
     * Chooses which messages are requested and which title is shown; it is read from the arguments
     * in initData, so it only holds the right value after that runs.
     */
    private boolean isReply;

    private Parcelable merchantInfo; /* 跳转进入点评详情页需要的参数*/

    /**
     * Stores the flag in the argument bundle rather than a field, so it survives the fragment
     * being recreated.
     */
    public static AnsweringFrag newInstance(boolean isReply) {

        Bundle args = new Bundle();
        args.putBoolean(EXTRA_IS_REPLY, isReply);
        AnsweringFrag fragment = new AnsweringFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {

        return new BaseQuickAdapter<LeaveMessageEntity, BaseViewHolder>(R.layout.compt_comments_all) {

            @Override
            protected void convert(BaseViewHolder holder, LeaveMessageEntity item) {
                // The row layout's root is cast to CommentsCompt, so the layout needs that view as
                // its root or this throws.
                CommentsCompt commentsCompt = (CommentsCompt) holder.itemView;
                commentsCompt.setData(item);

                holder.itemView.setOnClickListener(v -> {


                    // Business type "PERSON" gets a freelance entity, and any other type,
                    // including null, gets a merchant entity; the detail screen receives whichever
                    // was built.
                    if ("PERSON".equals(UserMgrImpl.getInstance().getBusinessType())) {
                        merchantInfo = new FreelanceDetailEntity();
                        // Without a user or current business the entity is still passed on, just
                        // left unfilled. The freelance id comes from the user manager directly,
                        // while the merchant id comes from the current business.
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

                    // Rebuilt on every tap, so merchantInfo reflects the business at click time,
                    // not at load time.
                    start(RatingDetailFrag.newInstance(item, "MESSAGE", merchantInfo));
                });

            }
        };
    }

    @Override
    protected void initData() {

        isReply = getArguments().getBoolean(EXTRA_IS_REPLY);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 2-unit gap, scaled for the screen, below every row.
                outRect.bottom = AutoLayoutUtils.scaleSize(2);
            }
        });

        EmptyViewCompt emptyViewCompt = new EmptyViewCompt(getContext());
        emptyViewCompt.setPadding(0, AutoLayoutUtils.scaleHeight(200),0,0);
        emptyViewCompt.setEmptyIcon(R.mipmap.ic_law_noreply).setEmptyContent(getString(R.string.manage_answering_empty_explain));

        mAdapter.setEmptyView(emptyViewCompt);
        setCmTitle(isReply ? "发出的留言回复" : "收到的留言");
        // Runs after the flag is read, so the first request already uses the right direction.
        autoRefresh();
    }

    @Override
    protected void onLoadMore() {

        // The page is advanced before the request; _onError rolls it back so a retry asks for the
        // same page.
        mPage++;
        requestData();
    }

    @Override
    protected void onPullToRefresh() {

        mPage = 1;
        requestData();
    }

    private void requestData() {

        // Page size is fixed at 10; the flag chooses received messages or sent replies.
        RepoProvider.getInstance().getReviewRepo().getFromLeaveWordV2("", mPage, 10, isReply).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                // Any result that is not a BeEstimateAllEntity fails this cast.
                onEntity((BeEstimateAllEntity) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void onEntity(BeEstimateAllEntity bean) {
                loadMoreSuccess(bean.getLeaveWords());
            }

            @Override
            protected void _onError(String statusCode, String message) {
                ToastUtils.show(getContext(), message);
                loadMoreFail();
                // Undoes the load-more increment: a failure on page 3 leaves mPage at 2, and page
                // 1 is never lowered to 0.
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
        // Returns the sent-reply title whatever the flag is; initData sets the flag-specific one
        // with setCmTitle.
        return "发出的留言回复";
    }
}
