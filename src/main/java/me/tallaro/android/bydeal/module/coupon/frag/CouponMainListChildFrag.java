/*
 * Shows one paged list of the user's coupons, filtered by a status number from the arguments and
 * by two marker values picked from drop-down popups. init copies the arguments, takes the first
 * entry of each list as the default marker, builds the adapter and the pull-to-refresh handler
 * (which starts the first load), then registers for EventBus events. Every reload and load-more
 * goes through requestList, which sends mPage, the page size, mType, mExpressionType and mStatus
 * to the repository and passes the result to loadMoreSuccess or, on error, to refreshComplete or
 * loadMoreFail. Item buttons are told apart by their visible text and either open a detail, form
 * or poster screen through the parent fragment, confirm and run a delete, or share. A successful
 * delete in status 3 or 4 is posted on EventBus, so other instances of this list remove the same
 * coupon.
 */
package me.tallaro.android.bydeal.module.coupon.frag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.dialog.SharePlatformDialog;
import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.entity.biz.ShareDataEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponDetailEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.refresh.PtrClassicFrameLayout;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.view.EmptyViewCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.coupon.adapter.CouponMainListChildAdapter;
import me.tallaro.android.bydeal.module.coupon.dialog.CouponTypePopupWindow;
import me.tallaro.android.bydeal.module.coupon.event.CouponPlaceholder;
import me.tallaro.android.bydeal.module.coupon.event.CouponTextHolder;
import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The LayoutRes annotation names this fragment's layout, and the generated ViewBinding class fills
 * the BindView fields from it.
 */
@LayoutRes(resId = R.layout.frag_coupon_main_list_child)
public class CouponMainListChildFrag extends BaseFragment {

    /**
     * Page numbers start at 1; every refresh and filter change resets mPage to this value, and
     * isFirstPage compares against it.
     */
    public static final int DEFAULT_PAGE_START = 1;
    /**
     * Sent as the page size and also used as the end-of-list test: a page with fewer items, for
     * example 7, ends load-more.
     */
    public static final int DEFAULT_PAGE_SIZE = 10;

    @BindView(R.id.tvFunction)
    TextView tvFunction;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.layoutFunction)
    View layoutFunction;
    @BindView(R.id.layoutType)
    View layoutType;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptrLayout)
    PtrClassicFrameLayout mPtrLayout;
    @BindView(R.id.bgPopup)
    View bgPopup;

    /**
     * Both popups are created on first open and then reused, so their listeners are set up only
     * once.
     */
    private CouponTypePopupWindow mFunctionPopup;
    private CouponTypePopupWindow mTypePopup;

    /**
     * Raised before each load-more request and lowered again by loadMoreFail, so a failed page is
     * requested with the same number next time.
     */
    protected int mPage = DEFAULT_PAGE_START;
    private CouponMainListChildAdapter mAdapter;

    /**
     * Sent with every request and stamped onto each loaded coupon; statuses 1 and 2 reload on
     * CouponPlaceholder, while 3 and 4 use the second delete text and take part in delete events.
     */
    private int mStatus = 0;
    private ArrayList<ClassifyEntity> mFunctionList = new ArrayList<>();
    private ArrayList<ClassifyEntity> mTypeList = new ArrayList<>();

    /**
     * Each starts as the marker of the first entry in its list, stays null if that list is empty,
     * and is replaced when the user picks from a popup.
     */
    private String mType;//优惠券的类型
    private String mExpressionType;//优惠券的属性


    /**
     * Packs both filter lists and the status into the arguments so they survive fragment
     * recreation; init reads them back under the same keys.
     */
    public static CouponMainListChildFrag newInstance(ArrayList<ClassifyEntity> functionList, ArrayList<ClassifyEntity> typeList, int status) {

        Bundle args = new Bundle();
        args.putParcelableArrayList("functionList", functionList);
        args.putParcelableArrayList("typeList", typeList);
        args.putInt("status", status);
        CouponMainListChildFrag fragment = new CouponMainListChildFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // Without arguments both lists stay empty, both markers stay null and mStatus stays 0.
        if (getArguments() != null) {
            ArrayList<ClassifyEntity> functionList = getArguments().getParcelableArrayList("functionList");
            mFunctionList.clear();
            mFunctionList.addAll(functionList);
            ArrayList<ClassifyEntity> typeList = getArguments().getParcelableArrayList("typeList");
            mTypeList.clear();
            mTypeList.addAll(typeList);
            mStatus = getArguments().getInt("status");

            if (!ListUtil.isEmpty(mFunctionList)) { mType = mFunctionList.get(0).getMarker(); }
            if (!ListUtil.isEmpty(mTypeList)) { mExpressionType = mTypeList.get(0).getMarker(); }

        }
        // setRefreshList ends with autoRefresh, so the first list request is sent from here,
        // before the EventBus registration below.
        setRefreshList();

        // Registration lets onAddCoupon and onDeleteCoupon receive events posted by other screens
        // or by other instances of this fragment.
        registerEventBus();
    }

    @Subscribe
    public void onAddCoupon(CouponPlaceholder couponPlaceholder) {
        // Only status 1 or 2 lists reload from page 1 when a coupon is added; other statuses
        // ignore the event.
        if (mStatus == 1 || mStatus == 2) {
            mPage = DEFAULT_PAGE_START;
            requestList();
        }
    }

    @Subscribe
    public void onDeleteCoupon(CouponTextHolder deletedCoupon) {
        // The event's text carries the uuid of the deleted coupon; lists outside status 3 or 4 and
        // empty texts are ignored.
        boolean isDeleteAction = mStatus == 3 || mStatus == 4;
        if (deletedCoupon != null && !TextUtils.isEmpty(deletedCoupon.getText()) && isDeleteAction) {
            // A linear search by uuid that stops at the first match, because remove shifts the
            // later indexes; the fragment that did the delete also gets its own event, but its
            // item is already gone, so the search finds nothing there.
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                //根据指定的id,删除相应的优惠券。
                if (deletedCoupon.getText().equals(mAdapter.getItem(i).getUuid())) {
                    mAdapter.remove(i);
                    break;
                }
            }
        }
    }

    private void setRefreshList() {

        mAdapter = new CouponMainListChildAdapter();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The base info area opens the detail screen; every other TextView is routed by
                // comparing its shown text with string resources, so changing those strings or
                // button labels changes which action runs.
                if (view.getId() == R.id.couponBaseInfoCompt) {
                    Fragment parentFragment = CouponMainListChildFrag.this.getParentFragment();
                    // Screens are pushed through the parent fragment's support delegate; if the
                    // parent is not an ISupportFragment the click does nothing.
                    if (parentFragment instanceof ISupportFragment) {
                        ((ISupportFragment) parentFragment).getSupportDelegate().start(CouponDetailFrag.newInstance(mAdapter.getData().get(position).getUuid()));
                    }
                } else if (view instanceof TextView) {
                    String text = ((TextView) view).getText().toString();
                    CouponDetailEntity entity = mAdapter.getItem(position);
                    String uuid = entity.getUuid();
                    //点击优惠券界面上的 删除按钮
                    if (getString(R.string.common_delete).equals(text)) {
                        showDeleteDialog(uuid);
                    }

                    //点击优惠券界面上的 表单按钮
                    else if (getString(R.string.coupon_form).equals(text)) {
                        Fragment parentFragment = CouponMainListChildFrag.this.getParentFragment();
                        if (parentFragment instanceof ISupportFragment) {
                            CouponReportFormFrag couponReportFormFrag = CouponReportFormFrag.newInstance(uuid);
                            ((ISupportFragment) parentFragment).getSupportDelegate().start(couponReportFormFrag);
                        }
                    }

                    //点击生成海报按钮跳转页面
                    else if (getString(R.string.coupon_create_poster).equals(text)) {
                        Fragment parentFragment = CouponMainListChildFrag.this.getParentFragment();
                        if (parentFragment instanceof ISupportFragment) {
                            CouponCreatePosterFrag couponCreatePosterFrag = CouponCreatePosterFrag.newInstance(entity);
                            ((ISupportFragment) parentFragment).getSupportDelegate().start(couponCreatePosterFrag);
                        }
                    }

                    //点击分享按钮
                    else if (getString(R.string.common_share).equals(text)) {
                        // The share tag follows the coupon's expression type; any value other than
                        // DISCOUNT or REDUCTION shares nothing.
                        if ("DISCOUNT".equals(entity.getExpressionType())) {
                            shareCoupon(SharePlatformDialog.ShareType.COUPON_DISCOUNT.getShareTag(), uuid);
                        } else if ("REDUCTION".equals(entity.getExpressionType())) {
                            shareCoupon(SharePlatformDialog.ShareType.COUPON_REDUCTION.getShareTag(), uuid);
                        }

                    }
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mPtrLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // Pulling starts a refresh only when item 0 is the first visible item and its
                    // top edge sits at the top of the list, that is, when the list is scrolled
                    // fully up.
                    return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() == 0
                            && mRecyclerView.getChildAt(0).getTop() == 0;
                }
                // Layout managers that are not linear fall back to the library's default check.
                return super.checkCanDoRefresh(frame, content, header);

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts at page 1 so that loadMoreSuccess replaces the data instead of
                // appending to it.
                mPage = DEFAULT_PAGE_START;
                requestList();
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With mPage at 2, a load-more requests page 3; if it fails, loadMoreFail steps
                // mPage back to 2.
                mPage++;
                requestList();
            }
        }, mRecyclerView);


        EmptyViewCompt emptyViewCompt = new EmptyViewCompt(getContext());
        emptyViewCompt.setEmptyContent(getString(R.string.coupon_empty))
                .setEmptyIcon(R.mipmap.ic_empty_bill);
        // The empty view is shown by the adapter whenever its data list is empty.
        mAdapter.setEmptyView(emptyViewCompt);
        mRecyclerView.setAdapter(mAdapter);
        // Triggers onRefreshBegin, which sends the first request for page 1.
        mPtrLayout.autoRefresh();

    }

    private void showDeleteDialog(String uuid) {
        // Status 3 or 4 uses a different confirmation text; both branches delete the same uuid
        // with the same dialog tag.
        if (mStatus == 3 || mStatus == 4) {
            CmDialogFragment dialog = CmDialogFragment.getInstance(getString(R.string.coupon_delete_hint2));
            dialog.setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
                @Override
                public void onPrimaryClick() {
                    deleteCoupon(dialog, uuid);
                }
            });
            dialog.show(getChildFragmentManager(), "deleteDialog");
        } else {
            CmDialogFragment dialog = CmDialogFragment.getInstance(getString(R.string.coupon_delete_hint));
            dialog.setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
                @Override
                public void onPrimaryClick() {
                    deleteCoupon(dialog, uuid);
                }
            });
            dialog.show(getChildFragmentManager(), "deleteDialog");
        }

    }

    /**
     * 获取 分享网页内容
     */
    private void shareCoupon(String shareTag, String uuid) {

        RepoProvider.getInstance().getBizRepo().getShareUrl(shareTag, uuid, null)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        showShare((ShareDataEntity) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(_mActivity, message);
                    }

                    protected void showShare(ShareDataEntity shareData) {
                        String shareTitle = shareData.getShareTitle();
                        String shareExplain = shareData.getShareExplain();
                        String sharePic = shareData.getSharePic();
                        String shareUrl = shareData.getShareUrl();
                        // The share result is ignored: completion, error and cancel listeners do
                        // nothing.
                        SharePlatformDialog.share(_mActivity, shareTitle, shareExplain, shareUrl, sharePic, new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(Platform platform, int i) {

                            }
                        });
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }

    private void deleteCoupon(CmDialogFragment dialog, String uuid) {
        // A null or empty uuid stops before any request and the dialog is left open, since it is
        // closed only in _onComplete.
        if (TextUtils.isEmpty(uuid)) {
            ToastUtils.show(getContext(), "无法删除券，无效的券ID");
            return;
        }

        RepoProvider.getInstance().getStatsRepo().delCoupon(uuid)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleDelete((Boolean) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        // The confirmation dialog closes when the delete stream completes.
                        dialog.dismiss();
                    }

                    protected void handleDelete(Boolean isDelete) {
                        // The server's Boolean decides the toast, and the local list is changed
                        // only when it is true.
                        ToastUtils.show(getContext(), isDelete ? "删除成功" : "删除失败");
                        if (isDelete) {
                            for (int i = 0; i < mAdapter.getData().size(); i++) {
                                //根据指定的id,删除相应的优惠券。
                                if (uuid.equals(mAdapter.getItem(i).getUuid())) {
                                    mAdapter.remove(i);
                                    break;
                                }
                            }
                        }

                        // Only status 3 or 4 lists broadcast the uuid, matching the filter in
                        // onDeleteCoupon.
                        if (isDelete && (mStatus == 3 || mStatus == 4)) {
                            EventBus.getDefault().post(new CouponTextHolder(uuid));
                        }

                    }
                });
    }

    /**
     * Reads mPage and both markers at call time, so callers must set them first; each subscription
     * goes to addSubscription.
     */
    private void requestList() {
        RepoProvider.getInstance().getStatsRepo().myCoupons(mPage, DEFAULT_PAGE_SIZE, mType, mExpressionType, mStatus)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleList((List) o);
                    }

                    @Override
                    protected void _onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                        // An error on page 1 only stops the pull-to-refresh header; on a later
                        // page loadMoreFail also steps mPage back.
                        if (isFirstPage()) {
                            refreshComplete();
                        } else {
                            loadMoreFail();
                        }
                    }

                    // Each loaded coupon is given the status number of the list that loaded it.
                    protected void handleList(List<CouponDetailEntity> couponList) {
                        if (!ListUtil.isEmpty(couponList)) {
                            for (int i = 0; i < couponList.size(); i++) {
                                couponList.get(i).setCouponStatus(mStatus);
                            }
                        }
                        // A null result is passed on, and loadMoreSuccess treats it as an empty
                        // page.
                        loadMoreSuccess(couponList);
                    }
                });
    }


    public void refreshComplete() {
        mPtrLayout.refreshComplete();
    }

    protected boolean isFirstPage() {
        return mPage == DEFAULT_PAGE_START;
    }

    /**
     * Page 1 replaces the data and stops the refresh header, and later pages append; a full page
     * of 10 allows another load-more, while a shorter one ends it. For example, page 1 with 10
     * items calls loadMoreComplete, then page 2 with 4 items appends them and calls loadMoreEnd.
     */
    protected void loadMoreSuccess(List<CouponDetailEntity> list) {
        // Results arriving before setRefreshList has built the adapter are dropped.
        if (mAdapter == null) return;
        if (list == null) list = new ArrayList<>();
        if (isFirstPage()) {
            mAdapter.setNewData(list);
            refreshComplete();
            if (list.size() < DEFAULT_PAGE_SIZE) {
                mAdapter.loadMoreEnd();
            }
        } else {
            mAdapter.addData(list);
        }

        if (list.size() < DEFAULT_PAGE_SIZE) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * mPage never goes below 1: a failure on page 3 steps it back to 2, so the next load-more asks
     * for page 3 again.
     */
    protected void loadMoreFail() {
        refreshComplete();
        mAdapter.loadMoreFail();
        if (mPage > DEFAULT_PAGE_START) {
            mPage--;
        }
    }

    /**
     * Both filter headers are wired to this method by the ViewBinding class.
     */
    @OnClick({R.id.layoutFunction, R.id.layoutType})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutFunction:
                showFunctionPopup();
                break;
            case R.id.layoutType:
                showTypePopup();
                break;
        }
    }

    private void showFunctionPopup(){
        if(mFunctionPopup == null){
            mFunctionPopup = new CouponTypePopupWindow(getContext());
            mFunctionPopup.setData(mFunctionList, new CouponTypePopupWindow.OnTypeItemClickListener() {
                @Override
                public void onTypeItemClick(ClassifyEntity classifyEntity) {
                    tvFunction.setText(classifyEntity.getTitle());
                    mType = classifyEntity.getMarker();
                    mPage = DEFAULT_PAGE_START;
                    requestList();
                }
            });

            // Dismissing the popup hides the dimmed background and sets the header arrow icon
            // back.
            mFunctionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgPopup.setVisibility(View.GONE);
                    tvFunction.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_law_up,0);
                }
            });
        }
        // The header arrow changes and the dimmed background appears each time the popup opens.
        tvFunction.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_coupon_arrow_up,0);
        mFunctionPopup.showAsDropDown(layoutFunction);
        bgPopup.setVisibility(View.VISIBLE);
    }

    /**
     * Works like showFunctionPopup, but with mTypeList, tvType and mExpressionType.
     */
    private void showTypePopup(){
        if(mTypePopup == null){
            mTypePopup = new CouponTypePopupWindow(getContext());
            mTypePopup.setData(mTypeList, new CouponTypePopupWindow.OnTypeItemClickListener() {
                @Override
                public void onTypeItemClick(ClassifyEntity classifyEntity) {
                    tvType.setText(classifyEntity.getTitle());
                    mExpressionType = classifyEntity.getMarker();
                    mPage = DEFAULT_PAGE_START;
                    requestList();
                }
            });
            mTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgPopup.setVisibility(View.GONE);
                    tvType.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_law_up,0);
                }
            });
        }
        tvType.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_coupon_arrow_up,0);
        mTypePopup.showAsDropDown(layoutFunction);
        bgPopup.setVisibility(View.VISIBLE);
    }

}
