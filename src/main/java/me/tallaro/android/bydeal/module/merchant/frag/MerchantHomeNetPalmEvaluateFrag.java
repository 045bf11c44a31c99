/*
 * Shows up to three evaluations of one project, with a bottom view (more, cases, brand story) as
 * the list footer, inside a parent fragment that must be an ISupportFragment for every navigation
 * cast to work. initData reads the arguments stored by newInstance, sets up the adapter and bottom
 * view, wires clicks that push new fragments through the parent's support delegate, then makes the
 * first request. The result handler trims the list to three items, adds an empty-state header when
 * there are none, and posts the total count on the EventBus. A MerchantMarker event arriving on
 * the EventBus repeats the same request.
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
import me.tallaro.android.bydeal.base.entity.merchant.MerchantDetailV2Entity;
import me.tallaro.android.bydeal.base.entity.mine.DealEvaluateEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ScreenUtil;
import me.tallaro.android.bydeal.base.view.EmptyViewCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.merchant.summary.NameCount;
import me.tallaro.android.bydeal.module.merchant.summary.MerchantMarker;
import me.tallaro.android.bydeal.module.merchant.view.MerchantHomeBottomView;
import me.tallaro.android.bydeal.module.mine.adapter.MyHomeEvaluateAdapter;
import me.tallaro.android.bydeal.module.mine.frags.MyHomePageFragment;
import me.tallaro.android.bydeal.module.minfo.frag.BrandStoryDetailFrag;
import me.tallaro.android.bydeal.module.minfo.frag.CooperationCaseListFrag;
import me.tallaro.android.bydeal.module.rating.frags.RatingDetailFrag;
import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MerchantHomeNetPalmEvaluateFrag extends BaseRVFragment {
    /**
     * Built in initData and reused on every reload; it is attached as the footer at most once and
     * hidden parts are toggled on it per result.
     */
    private MerchantHomeBottomView mBottomView = null;
    private String mToProjectKey;
    private String mToProjectType;
    private String mEvaluateType;
    /**
     * Case list handed to the bottom view after every successful request; it is null when the
     * argument was not supplied.
     */
    private ArrayList<MerchantDetailV2Entity.CaseBean> mListCase = null;
    private boolean mIsBrandStory;

    /**
     * The bundle keys here must match the ones read back in initData.
     */
    public static MerchantHomeNetPalmEvaluateFrag newInstance(String toProjectKey, String toProjectType, String evaluateType,
                                                              ArrayList<MerchantDetailV2Entity.CaseBean> caseBean, boolean isBrandStory) {
        Bundle bundle = new Bundle();
        bundle.putString("toProjectKey", toProjectKey);
        bundle.putString("toProjectType", toProjectType);
        bundle.putString("evaluateType", evaluateType);
        bundle.putParcelableArrayList("listCase", caseBean);
        bundle.putBoolean("isBrandStory", isBrandStory);
        MerchantHomeNetPalmEvaluateFrag fragment = new MerchantHomeNetPalmEvaluateFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new MyHomeEvaluateAdapter(this);
    }

    @Override
    protected void initData() {
        // Registration comes first so MerchantMarker events can trigger a reload through
        // onSubscribe.
        registerEventBus();
        mToProjectKey = getArguments().getString("toProjectKey");
        mToProjectType = getArguments().getString("toProjectType");
        mEvaluateType = getArguments().getString("evaluateType");
        mListCase = getArguments().getParcelableArrayList("listCase");
        mIsBrandStory = getArguments().getBoolean("isBrandStory");
        // Paging is off: only one request's items are ever shown. This is why onLoadMore and
        // onPullToRefresh are left empty.
        setCanPullToRefresh(false);
        mAdapter.setEnableLoadMore(false);
        mBottomView = new MerchantHomeBottomView(getContext());
        mBottomView.setMerchantType(mToProjectType);
        ((MyHomeEvaluateAdapter) mAdapter).setFromType(mToProjectType);
        // The brand-story entry is shown only when the caller passed isBrandStory as true.
        mBottomView.getItemBrandStory().setVisibility(mIsBrandStory ? View.VISIBLE : View.GONE);
        setItemDecoration(2);
        mBottomView.setOnBottomClickListener(new MerchantHomeBottomView.OnBottomClickListener() {
            @Override
            public void onMore() {
                ((ISupportFragment) getParentFragment()).getSupportDelegate().start(MerchantNetPalmEvaluateListFrag.newInstance(mToProjectKey, mToProjectType, mEvaluateType));
            }

            @Override
            public void onCase() {
                ((ISupportFragment) getParentFragment()).getSupportDelegate().start(CooperationCaseListFrag
                        .newInstance(mToProjectKey, TextUtils.equals("PERSON", mToProjectType) ? "PERSON" : "MERCHANT"));
            }

            @Override
            public void onBrand() {
                ((ISupportFragment) getParentFragment()).getSupportDelegate().start(BrandStoryDetailFrag
                        .newInstance(mToProjectKey, TextUtils.equals("PERSON", mToProjectType) ? "PERSON" : "MERCHANT"));
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is cast to DealEvaluateEntity, so the adapter must only hold
                // that type; its uuid opens the rating detail with the fixed "USER" type.
                DealEvaluateEntity entity = (DealEvaluateEntity) adapter.getItem(position);
                ((ISupportFragment) getParentFragment()).getSupportDelegate().start(RatingDetailFrag.newInstance(entity.getUuid(), "USER", null));
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DealEvaluateEntity entity = (DealEvaluateEntity) adapter.getItem(position);
                // Only taps on the ll_head child are handled; they open the author's home page
                // using the goal id turned into a string.
                switch (view.getId()) {
                    case R.id.ll_head:
                        ((ISupportFragment) getParentFragment()).getSupportDelegate().start(MyHomePageFragment.newInstance(String
                                .valueOf(entity.getGoalId()), null));
                        break;
                }
            }
        });
        ((MyHomeEvaluateAdapter) mAdapter).setOnMerchantPageListener(new MyHomeEvaluateAdapter.OnMerchantPageListener() {
            @Override
            public void onMerchant(String goalId, String goalType) {
                ((ISupportFragment) getParentFragment()).getSupportDelegate().start(RatingUserHomePageFrag
                        .newInstance(goalId, goalType));
            }
        });

        // First load; later loads come only from MerchantMarker events.
        getNetFriendEvaluate(mToProjectKey, mToProjectType, mEvaluateType);
    }

    @Override
    protected void onLoadMore() {

    }

    @Override
    protected void onPullToRefresh() {

    }

    /**
     * Any non-null marker reloads the list; the marker's own content is not read.
     */
    @Subscribe
    public void onSubscribe(MerchantMarker merchantMarker) {
        if (merchantMarker != null) {
            getNetFriendEvaluate(mToProjectKey, mToProjectType, mEvaluateType);
        }
    }

    /**
     * Asks for page mPage with a page size of 10, but the handler shows at most the first three
     * results.
     */
    private void getNetFriendEvaluate(String toProjectKey, String toProjectType, final String evaluateType) {
        RepoProvider
                .getInstance()
                .getMerchantRepo()
                .getBeEstimate(toProjectKey, toProjectType, evaluateType, mPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object result) {
                        handleResult((ContentEntity<List<DealEvaluateEntity>>) result);
                    }

                    @Override
                    protected void _onError(String errorCode, String message) {
                        ToastUtils.show(getContext(), message);
                        // A failed request shows the server message and tells the base list that
                        // loading failed.
                        loadMoreFail();
                    }

                    @Override
                    protected void _onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is handed to the fragment's subscription tracking so the
                        // request can be disposed along with the fragment.
                        addSubscription(d);
                    }

                    // Worked cases: 7 results show the first 3 and keep "more" visible; 2 results
                    // show both and hide "more"; 0 results add the empty-state header and hide
                    // "more".
                    protected void handleResult(ContentEntity<List<DealEvaluateEntity>> contentEntity) {
                        if (contentEntity.getResult().size() == 0) {
                            // The header check stops reloads from stacking a second empty-state
                            // view; any existing header also blocks it.
                            if (mAdapter.getHeaderLayoutCount() == 0) {
                                mAdapter.addHeaderView(EmptyViewCompt.create(getContext())
                                        .setEmptyIcon(R.mipmap.ic_law_noreply)
                                        .setEmptyContent("暂时还没有评价~")
                                        .show(ScreenUtil.getScreenWidth(getContext()), ScreenUtil.getScreenHeight(getContext()) / 3));
                            }
                            mBottomView.getLlMore().setVisibility(View.GONE);
                        } else {
                            if (contentEntity.getResult().size() > 3) {
                                loadMoreSuccess(contentEntity.getResult().subList(0, 3));
                            } else {
                                mBottomView.getLlMore().setVisibility(View.GONE);
                                loadMoreSuccess(contentEntity.getResult().subList(0, contentEntity.getResult().size()));
                            }
                        }
                        // The footer is added only once, so repeated reloads do not duplicate the
                        // bottom view.
                        if (mAdapter.getFooterLayoutCount() == 0) {
                            mAdapter.addFooterView(mBottomView);
                        }
                        // Cases are set again on each result, after the footer is in place.
                        mBottomView.setCase(mListCase);

                        // The posted count is the server's total, not the shown count: 7 total
                        // with 3 shown posts 7. Other evaluation types post nothing.
                        if ("RATINGESTIMATE".equals(evaluateType)) {
                            EventBus.getDefault().post(new NameCount("RATINGESTIMATE", contentEntity.getTotalElements()));
                        } else if ("PALMARESTIMATE".equals(evaluateType)) {
                            EventBus.getDefault().post(new NameCount("PALMARESTIMATE", contentEntity.getTotalElements()));
                        }
                    }
                });
    }

    /**
     * Same three-item trimming as getNetFriendEvaluate, but it reads a bare list from the profile
     * repo keyed by goal id, and it adds the header and footer without first checking for existing
     * ones.
     */
    private void getMineData(String goalId) {
        RepoProvider
                .getInstance()
                .getProfileRepo()
                .getUserEstimate(goalId, mPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object result) {
                        handleResult((List<DealEvaluateEntity>) result);
                    }

                    @Override
                    protected void _onError(String errorCode, String message) {
                        ToastUtils.show(getContext(), message);
                        loadMoreFail();
                    }

                    @Override
                    protected void _onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleResult(List<DealEvaluateEntity> dealServeUserInfoEntities) {
                        if (dealServeUserInfoEntities.size() == 0) {
                            mAdapter.addHeaderView(EmptyViewCompt.create(getContext())
                                    .setEmptyIcon(R.mipmap.ic_law_noreply)
                                    .setEmptyContent("暂时还没有评价~")
                                    .show(ScreenUtil.getScreenWidth(getContext()), ScreenUtil.getScreenHeight(getContext()) / 3));
                            mBottomView.getLlMore().setVisibility(View.GONE);
                        } else {
                            // For example, 2 entries show both, while 5 show the first 3.
                            if (dealServeUserInfoEntities.size() <= 3) {
                                loadMoreSuccess(dealServeUserInfoEntities.subList(0, dealServeUserInfoEntities.size()));
                            } else {
                                loadMoreSuccess(dealServeUserInfoEntities.subList(0, 3));
                            }
                        }
                        mBottomView.setCase(mListCase);
                        mAdapter.addFooterView(mBottomView);

                    }
                });
    }
}
