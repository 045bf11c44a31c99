/*
 * Shows the leave-message list for one rated subject and, on tap, opens a message's detail or its
 * author's home page. The arguments select either a full pageable list or a short preview capped
 * at a maximum count with a footer. initData reads the arguments, maps the user type to the
 * project type sent with requests, and makes the first fetch. The list reloads from page 1 on
 * pull-to-refresh or on a RefreshEvent, and advances one page on load-more. While the view exists,
 * an APPBAR_STATUS callback switches pull-to-refresh on and off, and every response posts the
 * total message count as a NameCount event.
 */
package me.tallaro.android.bydeal.module.rating.frags;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.entity.ContentEntity;
import me.tallaro.android.bydeal.base.entity.comments.LeaveMessageEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.callback.CallBackManager;
import me.tallaro.android.bydeal.base.util.callback.CallBackType;
import me.tallaro.android.bydeal.base.util.callback.IGlobalCallBack;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.merchant.frag.EvaluateManageFrag;
import me.tallaro.android.bydeal.module.merchant.summary.NameCount;
import me.tallaro.android.bydeal.module.merchant.summary.RefreshEvent;
import me.tallaro.android.bydeal.module.merchant.view.MerchantHomeBottomView;
import me.tallaro.android.bydeal.module.mine.frags.MyHomePageFragment;
import me.tallaro.android.bydeal.module.rating.adapter.RatingMessageBoardAdapter;
import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description:评价留言-  留言fragment
 */

public class RatingMessageBoardFrag extends BaseRVFragment {
    /**
     * mProjectKey identifies the subject whose messages are fetched. mProjectType is the type sent
     * with it, derived from mCommentType in initData.
     */
    private String mProjectKey,mProjectType;

    /**
     * Raw "userType" argument; only MERCHANT, PERSON and BUSINESS map to a project type.
     */
    private String mCommentType;//评价类型

    /**
     * Optional value passed unchanged to RatingDetailFrag when a message is opened.
     */
    private Parcelable merchantInfo;

    /**
     * initData overwrites this 5 with the "maxCount" argument, which reads as 0 when absent, so
     * only newInstance(int) produces a limit.
     */
    private int mMaxCount = 5;//默认最大显示数

    /**
     * Kept so that onDestroyView can unregister the same callback instance.
     */
    private IGlobalCallBack mAppBarCallBack;

    /**
     * Full-list factory. With no maxCount, the list is unlimited and pageable.
     */
    public static RatingMessageBoardFrag newInstance(String key, String type) {
        Bundle args = new Bundle();
        args.putString("projectKey", key);
        args.putString("userType", type);
        RatingMessageBoardFrag fragment = new RatingMessageBoardFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    /**
     * Same as the two-argument factory, plus merchantInfo, which is forwarded to detail pages.
     */
    public static RatingMessageBoardFrag newInstance(String key, String type, Parcelable merchantInfo) {
        Bundle args = new Bundle();
        args.putString("projectKey", key);
        args.putString("userType", type);
        args.putParcelable("merchantInfo", merchantInfo);
        RatingMessageBoardFrag fragment = new RatingMessageBoardFrag();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Preview factory. Only maxCount is set, so projectKey and userType read as null in initData.
     */
    public static RatingMessageBoardFrag newInstance(int max) {
        Bundle args = new Bundle();
        args.putInt("maxCount", max);
        RatingMessageBoardFrag fragment = new RatingMessageBoardFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new RatingMessageBoardAdapter();
    }

    @Override
    protected void initData() {
        registerEventBus();
        mProjectKey = getArguments().getString("projectKey");
        mCommentType = getArguments().getString("userType");
        merchantInfo = getArguments().getParcelable("merchantInfo");
        // Bundle.getInt returns 0 for a missing key, so only a positive value switches on the
        // capped preview.
        mMaxCount = getArguments().getInt("maxCount");
        if (mMaxCount > 0) {//添加限制
            // With a limit, load-more and pull-to-refresh are off and a MerchantHomeBottomView
            // footer is added. Without a limit, an empty-state image and text are set instead.
            mAdapter.setEnableLoadMore(false);
            setCanPullToRefresh(false);
            addBottom();
        } else {
            setEmptyView(R.mipmap.ic_law_noreply, "暂时还没有留言~");
        }
        setItemDecoration(2);
        // MERCHANT and BUSINESS both map to BUSINESS and PERSON maps to PERSON; any other type
        // leaves mProjectType null.
        if ("MERCHANT".equals(mCommentType)) {
            mProjectType = "BUSINESS";
        } else if ("PERSON".equals(mCommentType)) {
            mProjectType = "PERSON";
        } else if ("BUSINESS".equals(mCommentType)) {
            mProjectType = "BUSINESS";
        }
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LeaveMessageEntity entity = (LeaveMessageEntity) adapter.getItem(position);

                // Details open on the parent fragment unless the parent's class is exactly
                // EvaluateManageFrag, in which case they open on the grandparent. A subclass of
                // EvaluateManageFrag takes the first branch.
                if (getParentFragment().getClass() != EvaluateManageFrag.class) {
                    ((ISupportFragment) getParentFragment()).getSupportDelegate().start(RatingDetailFrag.newInstance(entity,
                            "MESSAGE", merchantInfo));
                } else {
                    ((ISupportFragment) getParentFragment().getParentFragment()).getSupportDelegate().start(RatingDetailFrag.newInstance
                            (entity, "MESSAGE", merchantInfo));
                }

            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LeaveMessageEntity entity = (LeaveMessageEntity) adapter.getItem(position);
                // Only taps on ll_head open the author's home page, using the message's goal id
                // and the same parent-or-grandparent choice.
                if (view.getId() == R.id.ll_head) {

                    if (getParentFragment().getClass() != EvaluateManageFrag.class) {
                        ((ISupportFragment) getParentFragment())
                                .getSupportDelegate()
                                .start(MyHomePageFragment.newInstance(entity.getGoalId(), null));
                    } else {
                        ((ISupportFragment) getParentFragment().getParentFragment()).getSupportDelegate().start(MyHomePageFragment
                                .newInstance(entity.getGoalId(), null));
                    }

                }
            }
        });

        // While the view exists, APPBAR_STATUS callbacks turn pull-to-refresh on or off using the
        // Boolean they carry. Any other argument type makes the cast throw.
        CallBackManager.getInstance().register(CallBackType.APPBAR_STATUS, mAppBarCallBack = new IGlobalCallBack() {
            @Override
            public void executeCallback(Enum type, Object arg) {
                handleCallback(type, (Boolean) arg);
            }

            public void handleCallback(Enum type, Boolean arg) {
                if (type == CallBackType.APPBAR_STATUS) {
                    setCanPullToRefresh(arg);
                }
            }

        });
        getData();
    }

    @Override
    public void onDestroyView() {
        // Unregisters the instance registered in initData, so a destroyed view no longer receives
        // app-bar changes.
        CallBackManager.getInstance().unregister(CallBackType.APPBAR_STATUS, mAppBarCallBack);
        super.onDestroyView();
    }

    @Override
    protected void onLoadMore() {
        // Moves to the next page; _onError rolls it back if the request fails.
        mPage++;
        getData();
    }

    @Override
    protected void onPullToRefresh() {
        // Refreshing restarts from page 1.
        mPage = 1;
        getData();
    }

    @Subscribe
    public void onScubscribe(RefreshEvent event) {//刷新
        mPage = 1;
        getData();
    }

    private void addBottom() {
        // This footer is added only in preview mode, below the capped list.
        MerchantHomeBottomView view = new MerchantHomeBottomView(getContext());
        mAdapter.addFooterView(view);
    }

    private void getData() {
        // Requests ten messages per page for the subject key and project type, and the
        // subscription is given to addSubscription.
        RepoProvider.getInstance()
                .getCommentRepo()
                .getToLeaveWord(mProjectKey, mProjectType, mPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        loadMessages((ContentEntity<List<LeaveMessageEntity>>) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        // Shows the error, marks load-more failed and steps the page back when it
                        // is above 1. A failed page 4 sets mPage to 3, so the next load-more asks
                        // for page 4 again.
                        ToastUtils.show(getContext(), msg);
                        loadMoreFail();
                        if (mPage > 1) {
                            mPage--;
                        }
                    }


                    protected void loadMessages(ContentEntity<List<LeaveMessageEntity>> c) {
                        // Posts the server's total element count under "MESSAGE" before the page
                        // is shown, so listeners get the full total even when the list is trimmed.
                        EventBus.getDefault().post(new NameCount("MESSAGE", c.getTotalElements()));
                        List<LeaveMessageEntity> list = c.getResult();
                        // only trim when a maximum is set and exceeded
                        if (list != null && mMaxCount > 0 && list.size() > mMaxCount) {
                            // A page of 10 items with mMaxCount 5 keeps items 0 to 4.
                            list = list.subList(0, mMaxCount);
                        }
                        loadMoreSuccess(list);
                    }

                    @Override
                    protected void _onComplete() {

                    }
                });
    }
}
