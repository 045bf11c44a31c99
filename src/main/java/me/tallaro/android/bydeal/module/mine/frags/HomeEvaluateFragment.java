/*
 * Shows a paged list of evaluations from one of three sources: the current user, another user
 * given by id, or a shop given by project key and type. The newInstance overloads store these
 * choices as arguments. initData reads them, sets up decorations and click navigation, and calls
 * loadData. loadData picks the repository request, and each request feeds its page into
 * loadMoreSuccess or loadMoreFail while sharing mPage. A positive maxCount limits the list to a
 * fixed number of rows with a footer. An EventBus refresh event reloads the shop list.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.entity.ContentEntity;
import me.tallaro.android.bydeal.base.entity.mine.DealEvaluateEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.view.BaseRVDecoration;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.merchant.frag.EvaluateManageFrag;
import me.tallaro.android.bydeal.module.merchant.frag.RatingUserHomePageFrag;
import me.tallaro.android.bydeal.module.merchant.summary.EvaluateRefreshEvent;
import me.tallaro.android.bydeal.module.merchant.summary.NameCount;
import me.tallaro.android.bydeal.module.merchant.view.MerchantHomeBottomView;
import me.tallaro.android.bydeal.module.mine.adapter.MyHomeEvaluateAdapter;
import me.tallaro.android.bydeal.module.rating.frags.RatingDetailFrag;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;
import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主页评价列表fragment类
 */

public class HomeEvaluateFragment extends BaseRVFragment {

    /**
     * Read from the arguments in initData. A non-empty mToProjectKey selects the shop request in
     * loadData and the BUSINESS detail type on item click.
     */
    private String mToProjectKey, mToProjectType, mEvaluateType;
    /**
     * Zero means no userId argument was given, since Bundle.getLong returns 0 for a missing key.
     * In that case loadData fetches the current user's own evaluations.
     */
    private long mUserId = 0;
    /**
     * Passed to the adapter in initData and not used anywhere else in this class.
     */
    private String mFromType;
    /**
     * Stays 0 unless the maxCount overload was used. Zero means no cap. A positive value turns off
     * load-more, adds the footer, changes the spacing and truncates each page.
     */
    private int mMaxCount = 0;

    /**
     * 获取个人主页别人评价给自己的
     */
    public static HomeEvaluateFragment newInstance(String evaluateType) {

        Bundle args = new Bundle();
        args.putString("evaluateType", evaluateType);
        HomeEvaluateFragment fragment = new HomeEvaluateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 获取指定用户主页的评价
     */
    public static HomeEvaluateFragment newInstance(long userId, String evaluateType, String fromType) {

        Bundle args = new Bundle();
        args.putString("evaluateType", evaluateType);
        args.putLong("userId", userId);
        args.putString("fromType", fromType);
        HomeEvaluateFragment fragment = new HomeEvaluateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 获取店铺( toProjectKey, toProjectType, evaluateType)主页别人评价给自己的
     */
    public static HomeEvaluateFragment newInstance(String toProjectKey, String toProjectType, String evaluateType, String fromType) {

        Bundle args = new Bundle();
        args.putString("toProjectKey", toProjectKey);
        args.putString("toProjectType", toProjectType);
        args.putString("evaluateType", evaluateType);
        args.putString("fromType", fromType);
        HomeEvaluateFragment fragment = new HomeEvaluateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 获取店铺( toProjectKey, toProjectType, evaluateType)主页 别人评价给自己的
     * 最多显示评价数量
     */
    public static HomeEvaluateFragment newInstance(String toProjectKey, String toProjectType, String evaluateType, String fromType, int maxCount) {

        // This is the only overload that stores maxCount, so the others read back 0 and run
        // uncapped.
        Bundle args = new Bundle();
        args.putString("toProjectKey", toProjectKey);
        args.putString("toProjectType", toProjectType);
        args.putString("evaluateType", evaluateType);
        args.putString("fromType", fromType);
        args.putInt("maxCount", maxCount);
        HomeEvaluateFragment fragment = new HomeEvaluateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 获取店铺主页别人评价给自己的评论，带上商家信息，供点击评论时使用
     */
    public static HomeEvaluateFragment newInstance(String toProjectKey, String toProjectType, String evaluateType, String fromType, Parcelable merchantInfo) {

        // merchantInfo is forwarded unchanged to RatingDetailFrag when an item is clicked. The
        // overloads without it give null.
        Bundle args = new Bundle();
        args.putString("toProjectKey", toProjectKey);
        args.putString("toProjectType", toProjectType);
        args.putString("evaluateType", evaluateType);
        args.putString("fromType", fromType);
        args.putParcelable("merchantInfo", merchantInfo);
        HomeEvaluateFragment fragment = new HomeEvaluateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 获取提供适配器
     */
    @Override
    protected BaseQuickAdapter getAdapter() {
        // initData later casts mAdapter back to MyHomeEvaluateAdapter, so this method must keep
        // returning that type.
        return new MyHomeEvaluateAdapter(this);
    }

    /**
     * 初始化变量和数据等
     */
    @Override
    protected void initData() {

        // Registration is what lets the EvaluateRefreshEvent handler at the end of this class
        // receive events.
        registerEventBus();
        setCanPullToRefresh(false);

        mMaxCount = getArguments().getInt("maxCount");
        mToProjectKey = getArguments().getString("toProjectKey");
        mToProjectType = getArguments().getString("toProjectType");
        mEvaluateType = getArguments().getString("evaluateType");
        mFromType = getArguments().getString("fromType");
        ((MyHomeEvaluateAdapter) mAdapter).setFromType(mFromType);

        if (mMaxCount > 0) {
            mAdapter.setEnableLoadMore(false);
            setCanPullToRefresh(false);

            addBottom();
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Example with mMaxCount 3: positions 0 and 1 get 20dp below them and position
                    // 2 gets 2dp. Every other position gets 20dp, so if fewer than 3 rows arrive,
                    // no row gets the 2dp gap.
                    if (parent.getChildAdapterPosition(view) == mMaxCount - 1) {
                        outRect.bottom = AutoLayoutUtils.dp(2);
                    } else {
                        outRect.bottom = AutoLayoutUtils.dp(20);
                    }
                }
            });
        } else {
            // Uncapped lists use a single decoration for every row.
            mRecyclerView.addItemDecoration(new BaseRVDecoration(0, 0, 20, 0));

        }
        // Declared final so the click listener can capture it.
        final Parcelable merchantInfo = getArguments().getParcelable("merchantInfo");
        // Must be read before loadData at the end of this method, because loadData branches on it.
        mUserId = getArguments().getLong("userId");
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                DealEvaluateEntity entity = (DealEvaluateEntity) adapter.getItem(position);
                // Inside EvaluateManageFrag, navigation runs through the grandparent instead of
                // the direct parent. Whichever fragment is used must implement ISupportFragment
                // for the cast to succeed.
                if (getParentFragment().getClass() != EvaluateManageFrag.class) {
                    // Shop lists open the detail as BUSINESS and user lists open it as USER. The
                    // choice follows the same project-key test that loadData uses.
                    if (!TextUtils.isEmpty(mToProjectKey)) {
                        ((ISupportFragment) getParentFragment()).getSupportDelegate().start(RatingDetailFrag.newInstance(entity.getUuid(), "BUSINESS", merchantInfo));
                    } else {
                        ((ISupportFragment) getParentFragment()).getSupportDelegate().start(RatingDetailFrag.newInstance(entity.getUuid(), "USER", merchantInfo));
                    }
                } else {
                    if (!TextUtils.isEmpty(mToProjectKey)) {
                        ((ISupportFragment) getParentFragment().getParentFragment()).getSupportDelegate().start(RatingDetailFrag.newInstance(entity.getUuid(), "BUSINESS", merchantInfo));
                    } else {
                        ((ISupportFragment) getParentFragment().getParentFragment()).getSupportDelegate().start(RatingDetailFrag.newInstance(entity.getUuid(), "USER", merchantInfo));
                    }
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DealEvaluateEntity entity = (DealEvaluateEntity) adapter.getItem(position);
                // Only taps on the ll_head child are handled. They open the home page of the
                // entity's goal id, converted to a string.
                if (view.getId() == R.id.ll_head) {
                    if (getParentFragment().getClass() != EvaluateManageFrag.class) {
                        ((ISupportFragment) getParentFragment()).getSupportDelegate().start(MyHomePageFragment.newInstance(String.valueOf(entity.getGoalId()), null));
                    } else {
                        ((ISupportFragment) getParentFragment().getParentFragment()).getSupportDelegate().start(MyHomePageFragment.newInstance(String.valueOf(entity.getGoalId()), null));
                    }
                }
            }
        });

        ((MyHomeEvaluateAdapter) mAdapter).setOnMerchantPageListener(new MyHomeEvaluateAdapter.OnMerchantPageListener() {
            // Unlike the other handlers, this one always starts from the direct parent and does
            // not check for EvaluateManageFrag.
            @Override
            public void onMerchant(String toProjectKey, String merchantName) {

                ((ISupportFragment) getParentFragment()).getSupportDelegate().start(RatingUserHomePageFrag.newInstance(toProjectKey, merchantName));
            }
        });

        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The empty view is set again before each request, including load-more and refresh calls.
        setEmptyView(R.mipmap.ic_law_noreply, "暂时还没有评价~");
        // The project key takes precedence over a user id. When neither is set, the current user's
        // data is fetched.
        if (!TextUtils.isEmpty(mToProjectKey)) {
            getOtherMerchantData(mToProjectKey, mToProjectType, mEvaluateType);
        } else if (mUserId == 0) {
            getMineData(mEvaluateType);
        } else {
            getOtherUserData(mUserId, mEvaluateType);
        }
    }

    /**
     * 上拉加载列表后续更多数据
     */
    @Override
    protected void onLoadMore() {
        // The page is advanced before the request. The error handlers step it back, so a retry
        // asks for the same page.
        mPage++;
        loadData();
    }

    /**
     * recyclerView下拉刷新
     */
    @Override
    protected void onPullToRefresh() {
        // Starting again from page 1 makes loadData fetch the first page again.
        // setCanPullToRefresh(false) in initData disables pulling.
        mPage = 1;
        loadData();
    }

    /**
     * 实现虚基类，方便获取fragment的标题
     */
    @Override
    protected String getTitle() {
        // Returns null because this list is embedded in other pages and has no title of its own.
        return null;
    }

    private void addBottom() {
        MerchantHomeBottomView homeBottomView = new MerchantHomeBottomView(getContext());
        // The footer is added only in capped mode, below the truncated rows.
        mAdapter.addFooterView(homeBottomView);
    }

    /**
     * 获取个人的评价
     */
    private void getMineData(String evaluateType) {
        // Requests page mPage with 10 items per page, the same page size the other two requests
        // use.
        RepoProvider.getInstance().getProfileRepo()
                .getUserEstimate(evaluateType, mPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        showEvaluates((List<DealEvaluateEntity>) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    // The cap applies here and in the shop branch. For example, with mMaxCount 3 and 10
                    // returned items, only items 0 to 2 are shown.
                    protected void showEvaluates(List<DealEvaluateEntity> entity) {

                        // 仅在设置了最多显示数量时截取
                        loadMoreSuccess(mMaxCount > 0 && entity.size() > mMaxCount ? entity.subList(0, mMaxCount) : entity);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                        loadMoreFail();
                        // Decrementing only above page 1 undoes the increment from onLoadMore. The
                        // page never drops below 1.
                        if (mPage > 1) {
                            mPage--;
                        }
                    }

                    // Nothing happens on completion, because loadMoreSuccess or loadMoreFail has
                    // already settled the list state.
                    @Override
                    protected void _onComplete() {

                    }
                });
    }

    /**
     * 获取店铺的评价
     */
    private void getOtherMerchantData(String toProjectKey, String toProjectType, final String evaluateType) {
        // evaluateType is final because the subscriber puts it into the NameCount event.
        RepoProvider.getInstance().getMerchantRepo()
                .getBeEstimate(toProjectKey, toProjectType, evaluateType, mPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        showMerchantEvaluates((ContentEntity<List<DealEvaluateEntity>>) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void showMerchantEvaluates(ContentEntity<List<DealEvaluateEntity>> entity) {
                        // Posts the evaluate type and the response's total element count before
                        // the page reaches the list. The total is not reduced by mMaxCount.
                        EventBus.getDefault().post(new NameCount(evaluateType, entity.getTotalElements()));
                        // The rows come from getResult of the content wrapper, unlike the two user
                        // requests, which receive a bare list.
                        loadMoreSuccess(mMaxCount > 0 && entity.getResult().size() > mMaxCount ? entity.getResult().subList(0, mMaxCount) : entity.getResult());
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                        loadMoreFail();
                        if (mPage > 1) {
                            mPage--;
                        }
                    }

                    @Override
                    protected void _onComplete() {

                    }
                });
    }

    /**
     * 获取指定用户的评价
     */
    private void getOtherUserData(long userId, String evaluateType) {
        RepoProvider.getInstance().getProfileRepo()
                .getOtherUserEstimate(userId, evaluateType, mPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        showUserEvaluates((List<DealEvaluateEntity>) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void showUserEvaluates(List<DealEvaluateEntity> entity) {

                        // This branch passes the page to the list without applying mMaxCount.
                        loadMoreSuccess(entity);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                        loadMoreFail();
                        if (mPage > 1) {
                            mPage--;
                        }
                    }

                    @Override
                    protected void _onComplete() {

                    }
                });
    }

    /**
     * This EventBus handler is separate from the Rx onSubscribe callbacks above. It resets to page
     * 1 and reloads the shop evaluations with a fixed evaluate type, using the project key and
     * type stored from the arguments.
     */
    @Subscribe
    public void onSubscribe(EvaluateRefreshEvent event) {
        mPage = 1;
        // This call uses the shop request even when the fragment was created for a user list.
        getOtherMerchantData(mToProjectKey, mToProjectType, "RATINGESTIMATE");
    }
}
