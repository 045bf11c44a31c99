/*
 * Shows a paged list of orders for one type, can filter it by category, and handles the per-order
 * actions that OrderAdapter reports. initData reads the type and categories from the arguments,
 * starts a refresh, adds a header that opens a category popup, and sends item taps to the detail
 * screen. Every load goes through requestData, which uses the shared mPage counter together with
 * the current type and categoryId. Pull-to-refresh, a category pick and the two event-bus events
 * reset mPage to 1; load-more increments it, and a failed load takes the increment back. Each
 * navigation asks the parent fragment, when it is a SupportFragment, to start the next screen.
 */
package me.tallaro.android.bydeal.module.order.frag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseRVFragment;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.dialog.SelectTeamTypePop;
import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.entity.order.OrderEntity;
import me.tallaro.android.bydeal.base.entity.team.CategoryEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.adputting.frag.AdPuttingFrag;
import me.tallaro.android.bydeal.module.advertising.frag.PublishAdvertisingFrag;
import me.tallaro.android.bydeal.module.coupon.event.CouponSpacer;
import me.tallaro.android.bydeal.module.coupon.frag.PublishCouponAccurateFrag;
import me.tallaro.android.bydeal.module.invoice.event.InvoicePlaceholder;
import me.tallaro.android.bydeal.module.invoice.frag.AddCommonInvoiceFrag;
import me.tallaro.android.bydeal.module.invoice.frag.AddSpeciallyInvoiceFrag;
import me.tallaro.android.bydeal.module.invoice.frag.InvoiceDetailFrag;
import me.tallaro.android.bydeal.module.order.adapter.OrderAdapter;
import me.tallaro.android.bydeal.module.order.dialog.TicketDialog;
import me.tallaro.android.bydeal.module.team.view.HeadTeamListView;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;

public class OrderListFrag extends BaseRVFragment<OrderEntity> implements OrderAdapter.Callback {


    @Override protected String getTitle() {
        return null;
    }

    /**
     * The adapter receives this fragment as its Callback, so row actions arrive in receipt,
     * deleteOrder, pay, cancelOrder, resubmit and the other overrides below.
     */
    @Override protected BaseQuickAdapter getAdapter() {
        return new OrderAdapter(this);
    }

    /**
     * Possible type values. The type field is taken from the arguments and passed unchanged to
     * pageGoalOrder.
     */
    static final String CHECK_TYPE = "auditTo";
    static final String FINISH_TYPE = "completed";
    static final String CLOSE_TYPE = "closed";
    static final String WAIT_PAY_TYPE = "unpaid";
    static final String REJECT_TYPE = "auditReject";

    private String type;

    /**
     * Stays null until a category is picked in the popup; it is passed as is to every page
     * request.
     */
    private String categoryId;

    private HeadTeamListView headTeamListView;
    private SelectTeamTypePop selectTeamTypePop;

    /**
     * Built in initData. It stays null when there are no arguments, and the popup then receives
     * that null.
     */
    private List<CategoryEntity> categoryList;

    public static OrderListFrag newInstance(String type, ArrayList<ClassifyEntity> categories) {
        Bundle args = new Bundle();
        // These keys must match the ones initData reads.
        args.putParcelableArrayList("categories", categories);
        args.putString("type", type);
        OrderListFrag fragment = new OrderListFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");

            // Each ClassifyEntity becomes a CategoryEntity built from its marker and title, in
            // that order. A null or empty list leaves categoryList empty rather than null.
            ArrayList<ClassifyEntity> entities = bundle.getParcelableArrayList("categories");
            categoryList = new ArrayList<>();
            if (!ListUtil.isEmpty(entities)) {
                for (ClassifyEntity entity : entities) {
                    categoryList.add(new CategoryEntity(entity.getMarker(), entity.getTitle()));
                }
            }
        }

        autoRefresh();
        headTeamListView = new HeadTeamListView(getContext());
        headTeamListView.setTextType("全部订单");
        headTeamListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateState(v);
            }
        });
        addHeaderView(headTeamListView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Fragment fragment = getParentFragment();
                if (fragment instanceof SupportFragment) {
                    // Adapter positions count header rows, so the header count is subtracted. For
                    // example, with the one header added above, a tap at position 3 reads data
                    // item 2.
                    OrderEntity entity = mAdapter.getItem(
                            position - mAdapter.getHeaderLayoutCount());
                    ((SupportFragment) fragment).start(OrderDetailFrag.newInstance(entity.getOrderSn()));
                }
            }
        });
        setEmptyView(R.mipmap.ic_comm_empty_his, "暂时还没有记录哦~");
        registerEventBus();
    }

    public void updateState(View view){
        // The popup is built once and then reused, so its item listener is attached only on the
        // first call.
        if(selectTeamTypePop==null){
            selectTeamTypePop = new SelectTeamTypePop(getActivity(),categoryList);
            selectTeamTypePop.setmOnItemClickLinstener(new SelectTeamTypePop.OnItemClickLinstener() {
                @Override
                public void onItemClick(CategoryEntity data) {
                    // A null pick is ignored and the popup stays open.
                    if(data==null){
                        return;
                    }
                    categoryId = data.getCategoryId();
                    headTeamListView.setTextType(data.getCategoryName());
                    selectTeamTypePop.dismiss();
                    // A new category filter restarts the list from the first page.
                    mPage = 1;
                    requestData();
                }
            });
            selectTeamTypePop.showPopupWindow(view);
        }else{
            selectTeamTypePop.showPopupWindow(view);
        }
    }

    @Override
    protected void onLoadMore() {
        // The page is advanced before the request; _onError takes it back if the load fails.
        mPage++;
        requestData();
    }

    private void requestData() {
        // Requests pages of 10 orders for the current page number, type and category.
        RepoProvider.getInstance()
                .getOrderRepo()
                .pageGoalOrder(mPage, 10, type, categoryId, null)
                .subscribe(new RxSubscribe<List<OrderEntity>>() {
                    @Override protected void _onNext(List<OrderEntity> orderEntities) {
                        handleList(orderEntities);
                    }

                    @Override public void onSubscribe(Disposable d) {
                        // The subscription is handed to the base class through addSubscription.
                        addSubscription(d);
                    }

                    protected void handleList(List<OrderEntity> data) {
                        loadMoreSuccess(data);
                    }

                    @Override protected void _onError(String code, String message) {
                        ToastUtils.show(_mActivity, message);
                        loadMoreFail();
                        // The decrement happens only above 1, so mPage never drops below 1. For
                        // example, if page 3 fails, mPage returns to 2 and the next load-more asks
                        // for page 3 again.
                        if (mPage > 1) {
                            mPage--;
                        }
                    }

                    @Override protected void _onComplete() {

                    }
                });
    }

    @Override protected void onPullToRefresh() {
        mPage = 1;
        requestData();
    }

    /**
     * These handlers receive events only after registerEventBus in initData. Either event reloads
     * the list from page 1.
     */
    @Subscribe
    public void onSubscribe(CouponSpacer spacer) {
        mPage = 1;
        requestData();
    }

    @Subscribe
    public void onSubscribe(InvoicePlaceholder placeholder) {
        mPage = 1;
        requestData();
    }

    /**
     * Opens the invoice detail screen with the order's invoice number and order number.
     */
    @Override public void receiptDetail(OrderEntity entity) {
        Fragment fragment = getParentFragment();
        if (fragment instanceof SupportFragment) {
            ((SupportFragment) fragment).start(InvoiceDetailFrag.newInstance(entity.getInvoiceSn(), entity.getOrderSn()));
        }
    }

    @Override public void receipt(final OrderEntity entity) {
        // The dialog is shown in the child fragment manager. The normal choice opens the common
        // invoice form and the special choice opens the special invoice form, each with null as
        // the first argument and the order number.
        TicketDialog.newInstance().setCallback(new TicketDialog.Callback() {
            @Override public void normalTicket() {
                Fragment fragment = getParentFragment();
                if (fragment instanceof SupportFragment) {
                    ((SupportFragment) fragment).start(AddCommonInvoiceFrag.newInstance(null, entity.getOrderSn()));
                }
            }

            @Override public void specialTicket() {
                Fragment fragment = getParentFragment();
                if (fragment instanceof SupportFragment) {
                    ((SupportFragment) fragment).start(AddSpeciallyInvoiceFrag.newInstance(null, entity.getOrderSn()));
                }
            }
        }).show(getChildFragmentManager(), "");
    }

    /**
     * No action is taken for this callback.
     */
    @Override public void checking(OrderEntity entity) {

    }

    @Override public void deleteOrder(final OrderEntity entity) {
        // Nothing is sent until the user confirms with the primary button.
        CmDialogFragment.getInstance("删除后不可恢复，确定删除？").setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override public void onPrimaryClick() {
                showLoading();
                // Asks the order repo to set this order's show flag to false. On success the row
                // is removed from the local list instead of reloading.
                RepoProvider.getInstance().getOrderRepo()
                        .modifyIsShow(entity.getOrderSn(), false)
                        .subscribe(new RxSubscribe<Boolean>() {
                            @Override protected void _onNext(Boolean aBoolean) {
                                handleResult(aBoolean);
                            }

                            @Override public void onSubscribe(Disposable d) {
                                addSubscription(d);
                            }

                            protected void handleResult(Boolean data) {
                                // true removes the entity from the adapter's data, matching by
                                // equals, and redraws the list. false is routed to _onError so the
                                // failure message is shown as a toast.
                                if (data) {
                                    mAdapter.getData().remove(entity);
                                    mAdapter.notifyDataSetChanged();
                                    ToastUtils.show(_mActivity, "删除成功");
                                } else {
                                    _onError(null, "删除失败");
                                }
                            }

                            @Override protected void _onError(String code, String message) {
                                ToastUtils.show(_mActivity, message);
                            }

                            @Override protected void _onComplete() {
                                // The loading indicator is hidden here, in _onComplete, and not in
                                // _onError.
                                dismissLoading();
                            }
                        });
            }
        }).show(getChildFragmentManager(), "");
    }

    @Override public void pay(OrderEntity entity) {
        Fragment fragment = getParentFragment();
        if (fragment instanceof SupportFragment) {
            ((SupportFragment) fragment).start(OrderPayFrag.newInstance(entity.getOrderSn()));
        }
    }

    @Override public void cancelOrder(final OrderEntity entity) {
        // Cancelling goes through the same confirm, call and local-removal steps as deleteOrder,
        // but uses the repo's cancelOrder.
        CmDialogFragment.getInstance("您还未支付，确认取消订单？").setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override public void onPrimaryClick() {
                showLoading();
                RepoProvider.getInstance().getOrderRepo()
                        .cancelOrder(entity.getOrderSn())
                        .subscribe(new RxSubscribe<Boolean>() {
                            @Override protected void _onNext(Boolean aBoolean) {
                                handleResult(aBoolean);
                            }

                            @Override public void onSubscribe(Disposable d) {
                                addSubscription(d);
                            }

                            protected void handleResult(Boolean data) {
                                if (data) {
                                    mAdapter.getData().remove(entity);
                                    mAdapter.notifyDataSetChanged();
                                    ToastUtils.show(_mActivity, "取消订单成功");
                                } else {
                                    _onError(null, "取消订单失败");
                                }
                            }

                            @Override protected void _onError(String code, String message) {
                                ToastUtils.show(_mActivity, message);
                            }

                            @Override protected void _onComplete() {
                                dismissLoading();
                            }
                        });
            }
        }).show(getChildFragmentManager(), "");
    }

    @Override public void resubmit(OrderEntity entity) {
        // psbc selects which publishing screen is reopened for this order's goal. A null or empty
        // value does nothing.
        String psbc = entity.getPsbc();
        if (TextUtils.isEmpty(psbc)) {
            return;
        }

        switch (psbc) {
            // promotion_exist and promotion_none both open AdPuttingFrag, passing 1 and 0
            // respectively as the second argument. Any other value matches no case and does
            // nothing.
            case "promotion_exist":
                Fragment fragment = getParentFragment();
                if (fragment instanceof SupportFragment) {
                    ((SupportFragment) fragment).start(AdPuttingFrag.newInstance(entity.getPsbcGoalId(), 1));
                }
                break;
            case "promotion_ad":
                // The variable declared in the first case is in scope for the whole switch block,
                // so the later cases assign it again before using it.
                fragment = getParentFragment();
                if (fragment instanceof SupportFragment) {
                    ((SupportFragment) fragment).start(PublishAdvertisingFrag.newInstance(entity.getPsbcGoalId()));
                }
                break;
            case "promotion_precise":
                fragment = getParentFragment();
                if (fragment instanceof SupportFragment) {
                    ((SupportFragment) fragment).start(PublishCouponAccurateFrag.newInstance(entity.getPsbcGoalId()));
                }
                break;
            case "promotion_none":
                fragment = getParentFragment();
                if (fragment instanceof SupportFragment) {
                    ((SupportFragment) fragment).start(AdPuttingFrag.newInstance(entity.getPsbcGoalId(), 0));
                }
                break;
        }
    }
}
