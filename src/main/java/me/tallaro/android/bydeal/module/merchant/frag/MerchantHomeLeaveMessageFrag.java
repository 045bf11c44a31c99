/*
 * Shows at most three leave-message entries for a merchant or person, with a footer view that
 * links to the full message list, the cooperation cases and the brand story. newInstance packs the
 * arguments into a Bundle, and initData reads them back, builds the footer, wires the click
 * handlers and starts the first fetch. Each fetch requests page mPage with a page size of 10 from
 * the comment repository and passes the result to showLeaveMessages. That method decides what the
 * list and the footer show. Every navigation goes through the parent fragment's support delegate,
 * so the parent must implement ISupportFragment.
 */
package me.tallaro.android.bydeal.module.merchant.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.entity.ContentEntity;
import me.tallaro.android.bydeal.base.entity.comments.LeaveMessageEntity;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantDetailV2Entity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ScreenUtil;
import me.tallaro.android.bydeal.base.view.EmptyViewCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.merchant.summary.MerchantMarker;
import me.tallaro.android.bydeal.module.merchant.view.MerchantHomeBottomView;
import me.tallaro.android.bydeal.module.minfo.frag.BrandStoryDetailFrag;
import me.tallaro.android.bydeal.module.minfo.frag.CooperationCaseListFrag;
import me.tallaro.android.bydeal.module.rating.adapter.RatingMessageBoardAdapter;
import me.tallaro.android.bydeal.module.rating.frags.RatingDetailFrag;
import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.Subscribe;

public class MerchantHomeLeaveMessageFrag extends BaseRVFragment {

    private String mToProjectType;
    private String mToProjectKey;
    /**
     * Created in initData and added to the adapter as its footer after the first successful fetch.
     */
    private MerchantHomeBottomView mBottomView = null;
    private ArrayList<MerchantDetailV2Entity.CaseBean> mListCase = null;
    private boolean mIsBrandStory;

    /**
     * The Bundle keys written here must match the ones initData reads, and the case list must be
     * Parcelable to fit in the Bundle.
     */
    public static MerchantHomeLeaveMessageFrag newInstance(String toProjectKey,
                                                           String toProjectType,
                                                           ArrayList<MerchantDetailV2Entity.CaseBean> data,
                                                           boolean isBrandStory) {
        Bundle args = new Bundle();
        args.putString("toProjectKey", toProjectKey);
        args.putString("toProjectType", toProjectType);
        args.putParcelableArrayList("listCase", data);
        args.putBoolean("isBrandStory", isBrandStory);
        MerchantHomeLeaveMessageFrag fragment = new MerchantHomeLeaveMessageFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new RatingMessageBoardAdapter();
    }

    /**
     * mPage is incremented before the request, so the fetch asks for the page after the last one
     * loaded.
     */
    @Override
    protected void onLoadMore() {
        mPage++;
        getLeaveMessage(mToProjectKey, mToProjectType);
    }

    /**
     * Starts again from page 1, although initData turns pull-to-refresh off.
     */
    @Override
    protected void onPullToRefresh() {
        mPage = 1;
        getLeaveMessage(mToProjectKey, mToProjectType);
    }

    @Override
    protected void initData() {
        // Registering first lets onSubscribe receive MerchantMarker events from here on.
        registerEventBus();
        mToProjectKey = getArguments().getString("toProjectKey");
        mToProjectType = getArguments().getString("toProjectType");
        mListCase = getArguments().getParcelableArrayList("listCase");
        mIsBrandStory = getArguments().getBoolean("isBrandStory");
        setCanPullToRefresh(false);
        setItemDecoration(2);
        mBottomView = new MerchantHomeBottomView(getContext());
        mBottomView.setMerchantType(mToProjectType);
        // The brand story entry is shown only when the isBrandStory argument was true.
        mBottomView.getItemBrandStory().setVisibility(mIsBrandStory ? View.VISIBLE : View.GONE);
        mBottomView.setOnBottomClickListener(new MerchantHomeBottomView.OnBottomClickListener() {
            @Override
            public void onMore() {
                MerchantLeaveMessageListFrag frag = MerchantLeaveMessageListFrag.newInstance(mToProjectKey, mToProjectType);
                ((ISupportFragment) getParentFragment()).getSupportDelegate().start(frag);
            }

            @Override
            public void onCase() {
                // Any type other than exactly "PERSON", including null, is passed on as
                // "MERCHANT"; for example, a type of "COMPANY" becomes "MERCHANT".
                CooperationCaseListFrag frag = CooperationCaseListFrag.newInstance(mToProjectKey,
                        TextUtils.equals("PERSON", mToProjectType) ? "PERSON" : "MERCHANT");
                ((ISupportFragment) getParentFragment()).getSupportDelegate().start(frag);
            }

            @Override
            public void onBrand() {
                BrandStoryDetailFrag frag = BrandStoryDetailFrag.newInstance(mToProjectKey,
                        TextUtils.equals("PERSON", mToProjectType) ? "PERSON" : "MERCHANT");
                ((ISupportFragment) getParentFragment()).getSupportDelegate().start(frag);
            }
        });
        // Each item is cast to LeaveMessageEntity and opened in RatingDetailFrag with the
        // "MESSAGE" type.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LeaveMessageEntity data = (LeaveMessageEntity) adapter.getItem(position);
                RatingDetailFrag frag = RatingDetailFrag.newInstance(data, "MESSAGE", null);
                ((ISupportFragment) getParentFragment()).getSupportDelegate().start(frag);
            }
        });
        // The first load uses whatever mPage the base class holds at this point.
        getLeaveMessage(mToProjectKey, mToProjectType);
    }

    /**
     * Any non-null marker fetches the current mPage again, without resetting it.
     */
    @Subscribe
    public void onSubscribe(MerchantMarker marker) {
        if (marker != null) {
            getLeaveMessage(mToProjectKey, mToProjectType);
        }
    }

    private void getLeaveMessage(String toProjectKey, String toProjectType) {
        RepoProvider.getInstance().getCommentRepo().getToLeaveWord(toProjectKey, toProjectType, mPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object data) {
                        // An unchecked cast: the repository's data is assumed to be a
                        // ContentEntity that wraps a list of LeaveMessageEntity.
                        showLeaveMessages((ContentEntity<List<LeaveMessageEntity>>) data);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to the base class through addSubscription.
                        addSubscription(d);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // Shows the message from the error callback and reports the load as failed
                        // to the base class.
                        ToastUtils.showToast(getContext(), message);
                        loadMoreFail();
                    }

                    @Override
                    protected void _onComplete() {

                    }

                    // The branch follows the result size: zero shows an empty-state header and
                    // hides the "more" link; above three shows only the first three and keeps the
                    // link; one to three shows all of them and hides the link. For example, a page
                    // of 10 results shows entries 0 to 2.
                    protected void showLeaveMessages(ContentEntity<List<LeaveMessageEntity>> basePhrases) {
                        if (basePhrases.getResult().size() == 0) {
                            // The header count check stops repeat fetches, such as marker reloads,
                            // from stacking several empty-state headers.
                            if (mAdapter.getHeaderLayoutCount() == 0)
                                mAdapter.addHeaderView(EmptyViewCompt.create(getContext())
                                    .setEmptyIcon(R.mipmap.ic_law_noreply)
                                    .setEmptyContent("暂时还没有评价~")
                                    .show(ScreenUtil.getScreenWidth(getContext()), ScreenUtil.getScreenHeight(getContext()) / 3));
                            mBottomView.getLlMore().setVisibility(View.GONE);
                        } else if (basePhrases.getResult().size() > 3) {
                            loadMoreSuccess(basePhrases.getResult().subList(0, 3));
                        } else {
                            mBottomView.getLlMore().setVisibility(View.GONE);
                            loadMoreSuccess(basePhrases.getResult().subList(0, basePhrases.getResult().size()));
                        }
                        // The footer is added only once, however many fetches run, and it is not
                        // added while getResult() throws or the request fails.
                        if (mAdapter.getFooterLayoutCount() == 0)
                            mAdapter.addFooterView(mBottomView);
                        // The case list from the arguments is passed to the footer again on every
                        // successful fetch.
                        mBottomView.setCase(mListCase);
                    }
                });
    }

}
