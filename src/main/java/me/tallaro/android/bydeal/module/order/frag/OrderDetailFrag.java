/*
 * Shows the detail page for one order, identified by an order number passed in the fragment
 * arguments. init reads that number and starts requestInfo, which loads an OrderDTO through the
 * order repository. The response stores the order and promotion entities in fields and hands off
 * to setUI, which fills the header, the section for the promotion type, the item list, amounts,
 * payment info, the two bottom buttons and the status line. The button handlers, reSubmit and the
 * invoice and delete actions all read the latest stored entity. The page reloads through
 * requestInfo after a cancel, on an InvoicePlaceholder event and when the unpaid countdown runs
 * out.
 */
package me.tallaro.android.bydeal.module.order.frag;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Locale;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.entity.order.OrderDTO;
import me.tallaro.android.bydeal.base.entity.order.OrderEntity;
import me.tallaro.android.bydeal.base.entity.order.PaymentEntity;
import me.tallaro.android.bydeal.base.entity.order.PsbcEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.DateUtils;
import me.tallaro.android.bydeal.base.util.JsonHelper;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.widget.RoundImageView;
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
import me.tallaro.android.bydeal.module.order.view.KeyValueComp;
import me.tallaro.android.bydeal.module.order.view.OrderADComp;
import me.tallaro.android.bydeal.module.order.view.OrderCouponComp;
import me.tallaro.android.bydeal.module.order.view.OrderFamousComp;
import me.tallaro.base.autolayout.AutoConstraintLayout;
import me.tallaro.base.autolayout.AutoFrameLayout;
import me.tallaro.base.autolayout.AutoLinearLayout;
import me.tallaro.base.autolayout.utils.AutoUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@LayoutRes(resId = R.layout.frag_order_detail)
public class OrderDetailFrag extends BaseFragment {

    @BindView(R.id.ad_area)
    KeyValueComp adArea;
    @BindView(R.id.ad_time)
    KeyValueComp adTime;
    @BindView(R.id.ad_website)
    KeyValueComp adWebsite;
    @BindView(R.id.content_psbc_ad)
    AutoLinearLayout contentPsbcAd;
    @BindView(R.id.coupon_address)
    KeyValueComp couponAddress;
    @BindView(R.id.coupon_industry)
    KeyValueComp couponIndustry;
    @BindView(R.id.content_psbc_coupon)
    AutoLinearLayout contentPsbcCoupon;
    @BindView(R.id.famous_address)
    KeyValueComp famousAddress;
    @BindView(R.id.famous_time)
    KeyValueComp famousTime;
    @BindView(R.id.content_psbc_famous)
    AutoLinearLayout contentPsbcFamous;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_logo)
    RoundImageView ivLogo;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_order_create_time)
    TextView tvOrderCreateTime;
    @BindView(R.id.tv_order_pay_time)
    TextView tvOrderPayTime;
    @BindView(R.id.tv_order_pay_way)
    TextView tvOrderPayWay;
    @BindView(R.id.order_message)
    AutoConstraintLayout orderMessage;
    @BindView(R.id.view_order_item)
    AutoFrameLayout viewOrderItem;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.label_price)
    TextView labelPrice;
    @BindView(R.id.comp_pay_amount)
    KeyValueComp compPayAmount;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.bottom_view)
    AutoConstraintLayout bottomView;

    /**
     * Read from the "orderSn" argument in init and used as the key for every detail request.
     */
    private String orderSn;
    /**
     * Replaced on each successful response; the click handlers and reSubmit read whatever response
     * arrived last.
     */
    private OrderEntity entity;
    /**
     * Promotion details for the order, stored alongside entity and read only by the type switch in
     * setUI.
     */
    private PsbcEntity psbcEntity;
    /**
     * At most one countdown is kept here; setUI cancels the old one before starting another, and
     * onDestroy cancels it.
     */
    private PayCountDownTimer innerCountDownTimer;

    /**
     * One adapter per promotion family; setUI binds only the one that matches the order's psbc
     * value to recyclerView.
     */
    private BaseQuickAdapter<OrderEntity.PtOrderItems, BaseViewHolder> adAdapter;
    private BaseQuickAdapter<OrderEntity.PtOrderItems, BaseViewHolder> couponAdapter;
    private BaseQuickAdapter<OrderEntity.PtOrderItems, BaseViewHolder> famousAdapter;

    /**
     * Stores the order number under the same "orderSn" key that init reads back.
     */
    public static OrderDetailFrag newInstance(String orderSn) {
        Bundle args = new Bundle();
        args.putString("orderSn", orderSn);

        OrderDetailFrag fragment = new OrderDetailFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "订单详情";
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // If there are no arguments, nothing is loaded and no adapters are built, but the event
        // bus is still registered.
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderSn = bundle.getString("orderSn");
            // A null or empty order number closes the page with a toast, and the early return also
            // skips registerEventBus for this instance.
            if (TextUtils.isEmpty(orderSn)) {
                pop();
                ToastUtils.show(_mActivity, "订单号不允许为空");
                return;
            }
            requestInfo();

            adAdapter = new BaseQuickAdapter<OrderEntity.PtOrderItems, BaseViewHolder>(R.layout.item_order_ad) {
                @Override
                protected void convert(BaseViewHolder holder, OrderEntity.PtOrderItems item) {
                    // Rows whose root view is not the expected component are left unbound; 30 is
                    // converted by AutoUtils.getPx to a pixel padding applied on all four sides.
                    if (holder.itemView instanceof OrderADComp) {
                        int padding = AutoUtils.getPx(30);
                        holder.itemView.setPadding(padding, padding, padding, padding);
                        ((OrderADComp) holder.itemView).setData(item);
                    }
                }
            };
            couponAdapter = new BaseQuickAdapter<OrderEntity.PtOrderItems, BaseViewHolder>(R.layout.item_order_coupon) {
                @Override
                protected void convert(BaseViewHolder holder, OrderEntity.PtOrderItems item) {
                    if (holder.itemView instanceof OrderCouponComp) {
                        int padding = AutoUtils.getPx(30);
                        holder.itemView.setPadding(padding, padding, padding, padding);
                        ((OrderCouponComp) holder.itemView).setData(item);
                    }
                }
            };
            famousAdapter = new BaseQuickAdapter<OrderEntity.PtOrderItems, BaseViewHolder>(R.layout.item_order_famous) {
                @Override
                protected void convert(BaseViewHolder holder, OrderEntity.PtOrderItems item) {
                    if (holder.itemView instanceof OrderFamousComp) {
                        int padding = AutoUtils.getPx(30);
                        holder.itemView.setPadding(padding, padding, padding, padding);
                        ((OrderFamousComp) holder.itemView).setData(item);
                    }
                }
            };
            // The list never scrolls vertically on its own.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
        registerEventBus();
    }

    private void requestInfo() {
        // The loading indicator opened here is closed in _onComplete of the same subscription.
        showLoading();
        RepoProvider.getInstance()
                .getOrderRepo().orderDetails(orderSn)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object result) {
                        // The untyped result is cast to OrderDTO, so the repository must emit that
                        // type for this call.
                        bindOrderDto((OrderDTO) result);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Handing the Disposable to addSubscription ties the request to the
                        // fragment's subscription bookkeeping.
                        addSubscription(d);
                    }

                    // Both entity fields are assigned before setUI runs, because setUI and every
                    // later click handler read the fields rather than the DTO.
                    protected void bindOrderDto(OrderDTO result) {
                        entity = result.getOrderInfo();
                        psbcEntity = result.getPsbcInfo();
                        setUI(result);
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        ToastUtils.show(_mActivity, errorMsg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Does nothing when the order entity is missing. When psbc is empty it returns right after
     * showing the bottom bar, so the order number, times, amounts, buttons and status keep their
     * previous content.
     */
    private void setUI(OrderDTO result) {
        if (entity != null) {
            bottomView.setVisibility(View.VISIBLE);

            String psbc = entity.getPsbc();
            if (TextUtils.isEmpty(psbc)) {
                return;
            }
            tvOrderId.setText(String.format("订单编号：%1$s", entity.getOrderSn()));
            tvOrderCreateTime.setText(String.format("下单时间：%1$s", DateUtils.format("yyyy-MM-dd HH:mm", entity.getGmtCreate())));

            // Chooses the section by promotion type. "promotion_ad" and "promotion_precise" each
            // get their own section, and the other two values share the famous section. Any other
            // value shows no section and sets no list adapter, but amounts, buttons and status are
            // still filled.
            switch (psbc) {
                case "promotion_ad": {
                    List<OrderEntity.PtOrderItems> list = entity.getPtOrderItems();
                    adAdapter.setNewData(list);
                    recyclerView.setAdapter(adAdapter);

                    // The ad logo comes from images2X; when it is empty the logo view keeps its
                    // earlier visibility.
                    String logo = psbcEntity.getImages2X();
                    if (!TextUtils.isEmpty(logo)) {
                        ivLogo.setVisibility(View.VISIBLE);
                        ImageLoader.load(ivLogo, logo);
                    }

                    contentPsbcAd.setVisibility(View.VISIBLE);
                    adArea.setValue(psbcEntity.getCityName());
                    // An empty URL hides the website row; otherwise the URL is shown as its value.
                    if (TextUtils.isEmpty(psbcEntity.getUrl())) {
                        adWebsite.setVisibility(View.GONE);
                    } else {
                        adWebsite.setValue(psbcEntity.getUrl());
                        adWebsite.setVisibility(View.VISIBLE);
                    }
                    long startTime = psbcEntity.getBeginTime();
                    long endTime = psbcEntity.getEndTime();
                    // Both ends are formatted as dates only, giving a range of the form
                    // "start至end".
                    adTime.setValue(String.format("%1$s至%2$s", DateUtils.format("yyyy-MM-dd", startTime), DateUtils.format("yyyy-MM-dd", endTime)));
                    break;
                }
                case "promotion_precise": {
                    List<OrderEntity.PtOrderItems> list = entity.getPtOrderItems();
                    couponAdapter.setNewData(list);
                    recyclerView.setAdapter(couponAdapter);

                    contentPsbcCoupon.setVisibility(View.VISIBLE);
                    couponAddress.setValue(psbcEntity.getLocationName());
                    couponIndustry.setValue(psbcEntity.getFirmName());
                    break;
                }
                case "promotion_exist":
                case "promotion_none": {
                    List<OrderEntity.PtOrderItems> list = entity.getPtOrderItems();
                    famousAdapter.setNewData(list);
                    recyclerView.setAdapter(famousAdapter);

                    contentPsbcFamous.setVisibility(View.VISIBLE);
                    // Province and city are joined with no separator and empty parts are skipped,
                    // so a province "A" with an empty city gives "A".
                    StringBuilder stringBuilder = new StringBuilder();
                    String provinceName = psbcEntity.getProvinceName();
                    if (!TextUtils.isEmpty(provinceName)) {
                        stringBuilder.append(provinceName);
                    }
                    String cityName = psbcEntity.getCityName();
                    if (!TextUtils.isEmpty(cityName)) {
                        stringBuilder.append(cityName);
                    }
                    famousAddress.setValue(stringBuilder.toString());

                    String image = psbcEntity.getImage();
                    if (!TextUtils.isEmpty(image)) {
                        ivLogo.setVisibility(View.VISIBLE);
                        ImageLoader.load(ivLogo, image);
                    }

                    String showTime = psbcEntity.getShowTimes(); // 投放时间，有则显示，没有则不显示
                    if (!TextUtils.isEmpty(showTime)) {
                        stringBuilder = new StringBuilder();
                        // showTimes holds a JSON list; each entry's title is appended followed by
                        // "、". For titles X and Y this builds "X、Y、", and the trailing mark is
                        // then removed.
                        List<PsbcEntity.ShowTimeEntity> list2 = JsonHelper.getInstance().parseList(showTime, PsbcEntity.ShowTimeEntity.class);
                        for (PsbcEntity.ShowTimeEntity entity : list2) {
                            stringBuilder.append(entity.getShowTitle()).append("、");
                        }
                        // When the builder is not empty it always ends with "、", so lastIndexOf
                        // removes only that trailing mark. An empty parsed list leaves the time
                        // value set to "".
                        if (stringBuilder.length() > 0) {
                            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf("、"));
                        }
                        famousTime.setValue(stringBuilder.toString());
                    }
                    break;
                }
            }

            // The amount is rendered twice: the pay-amount row uses OrderAdapter's formatter with
            // colour 0, and the price label uses this class's formatter with an explicit colour.
            OrderAdapter.formatAmount(compPayAmount.getTextValueView(), String.valueOf(entity.getAmount()), 0);
            formatAmount(labelPrice, String.valueOf(entity.getAmount()), getResources().getColor(R.color.txt_343434));

            // Only paid orders show the pay time and pay way, both taken from the first payment
            // entry. Any mode name other than "alipay" gets the second label.
            if ("paid".equals(entity.getPaymentStatus())) {
                PaymentEntity paymentEntity = result.getPaymentInfo().get(0);
                tvOrderPayTime.setVisibility(View.VISIBLE);
                tvOrderPayTime.setText(String.format("支付时间：%1$s", DateUtils.format("yyyy-MM-dd HH:mm", paymentEntity.getPaymentDate())));
                tvOrderPayWay.setVisibility(View.VISIBLE);
                tvOrderPayWay.setText(String.format("支付方式：%1$s", "alipay".equals(paymentEntity.getPaymentModeName()) ? "支付宝支付" : "微信支付"));
            }

            // Both buttons are hidden first, then the flags are checked in order. A later true
            // flag overwrites an earlier one on the same button: on the left, delete wins over
            // cancel. On the right the priority is resubmit, then invoice details, then invoice,
            // then pay. For example, with showPaid and showSubmit both true, the right button
            // reads resubmit.
            tvRight.setVisibility(View.GONE);
            tvLeft.setVisibility(View.GONE);

            if (entity.isShowPaid()) {
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText(R.string.order_status_pay);
                tvRight.setTextColor(getResources().getColor(R.color.fc_e99400));
                tvRight.setBackgroundResource(R.drawable.shape_solid_e99400_corner_15dp);
                // The listener reads entity when it is clicked, so it uses the latest response
                // rather than the one present when it was attached.
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        start(OrderPayFrag.newInstance(entity.getOrderSn()));
                    }
                });
            }

            if (entity.isShowCancel()) {
                tvLeft.setText(R.string.order_status_cancel);
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setTextColor(getResources().getColor(R.color.txt_343434));
                tvLeft.setBackgroundResource(R.drawable.shape_solid_9d9d9d_corner_15dp);
                tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrder();
                    }
                });
            }

            if (entity.isShowDel()) {
                tvLeft.setText(R.string.order_status_delete);
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setTextColor(getResources().getColor(R.color.txt_343434));
                tvLeft.setBackgroundResource(R.drawable.shape_solid_9d9d9d_corner_15dp);
                tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteOrder();
                    }
                });
            }

            if (entity.isShowInvoice()) {
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setTextColor(getResources().getColor(R.color.txt_343434));
                tvRight.setBackgroundResource(R.drawable.shape_solid_9d9d9d_corner_15dp);
                tvRight.setText(R.string.order_receipt);
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        receipt();
                    }
                });
            }

            if (entity.isShowInvoiceDetails()) {
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setTextColor(getResources().getColor(R.color.txt_343434));
                tvRight.setBackgroundResource(R.drawable.shape_solid_9d9d9d_corner_15dp);
                tvRight.setText(R.string.order_receipt_detail);
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        receiptDetail();
                    }
                });
            }

            if (entity.isShowSubmit()) {
                tvRight.setTextColor(getResources().getColor(R.color.fc_e99400));
                tvRight.setBackgroundResource(R.drawable.shape_solid_e99400_corner_15dp);
                tvRight.setText(R.string.order_status_resubmit);
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reSubmit();
                    }
                });
            }

            // Cancelling before each refresh keeps two timers from writing to tvStatus after
            // repeated requestInfo calls.
            if (innerCountDownTimer != null) {
                innerCountDownTimer.cancel();
                innerCountDownTimer = null;
            }
            if (entity.isShowPaid()) {  // 倒计时
                tvStatus.setVisibility(View.VISIBLE);
                long expire = entity.getExpire();
                // The remaining time is measured against the device clock and refreshed once a
                // minute. If expire has already passed, no timer is started and the closed status
                // is shown.
                long remaining = expire - System.currentTimeMillis();
                if (remaining > 0) {
                    // The timer ticks once every 60000 ms, which matches the minute-level
                    // precision of formatDuration.
                    innerCountDownTimer = new PayCountDownTimer(remaining, 60000);
                    innerCountDownTimer.start();
                } else {
                    tvStatus.setText("买家未付款，已自动关闭");
                }
            } else {
                String titleText = entity.getMsgTitle();
                String contentText = entity.getMsgContent();
                // If both title and content are empty, tvStatus keeps its previous text and
                // visibility. A title alone is shown plain; any content goes through
                // contactStatusText.
                if (!TextUtils.isEmpty(contentText) || !TextUtils.isEmpty(titleText)) {
                    if (TextUtils.isEmpty(contentText)) {
                        tvStatus.setText(titleText);
                    } else {
                        tvStatus.setText(contactStatusText(titleText, contentText));
                    }
                    tvStatus.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Any InvoicePlaceholder posted on the event bus reloads the whole order so that the invoice
     * buttons reflect the new state.
     */
    @Subscribe
    public void onSubscribe(InvoicePlaceholder event) {
        requestInfo();
    }

    /**
     * Opens the publishing page for the order's promotion type with psbcGoalId. Both
     * "promotion_exist" and "promotion_none" open AdPuttingFrag, with 1 and 0 respectively. An
     * empty or unknown type does nothing.
     */
    private void reSubmit() {
        String promotionType = entity.getPsbc();
        if (TextUtils.isEmpty(promotionType)) {
            return;
        }
        switch (promotionType) {
            case "promotion_precise": {
                start(PublishCouponAccurateFrag.newInstance(entity.getPsbcGoalId()));
                break;
            }
            case "promotion_ad": {
                start(PublishAdvertisingFrag.newInstance(entity.getPsbcGoalId()));
                break;
            }
            case "promotion_exist": {
                start(AdPuttingFrag.newInstance(entity.getPsbcGoalId(), 1));
                break;
            }
            case "promotion_none": {
                start(AdPuttingFrag.newInstance(entity.getPsbcGoalId(), 0));
                break;
            }
        }
    }

    /**
     * The dialog offers two invoice kinds; both pass null as the first argument and the current
     * order number as the second.
     */
    private void receipt() {
        TicketDialog.newInstance().setCallback(new TicketDialog.Callback() {
            @Override
            public void normalTicket() {
                start(AddCommonInvoiceFrag.newInstance(null, entity.getOrderSn()));
            }

            @Override
            public void specialTicket() {
                start(AddSpeciallyInvoiceFrag.newInstance(null, entity.getOrderSn()));
            }
        }).show(getChildFragmentManager(), "");
    }

    /**
     * Asks for confirmation first and then calls modifyIsShow with false for this order.
     */
    private void deleteOrder() {
        CmDialogFragment.getInstance("删除后不可恢复，确定删除？").setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                showLoading();
                RepoProvider.getInstance()
                        .getOrderRepo()
                        .modifyIsShow(entity.getOrderSn(), false)
                        .subscribe(new RxSubscribe() {
                            @Override
                            protected void _onNext(Object result) {
                                handleDeleteResult((boolean) result);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                addSubscription(d);
                            }

                            protected void handleDeleteResult(boolean result) {
                                // On success the page is popped and a CouponSpacer event is
                                // posted. A false result goes through this subscriber's own
                                // _onError with a null code, so it ends in the same toast as a
                                // request error.
                                if (result) {
                                    pop();
                                    EventBus.getDefault().post(new CouponSpacer());
                                    ToastUtils.show(_mActivity, "删除成功");
                                } else {
                                    _onError(null, "删除失败");
                                }
                            }

                            @Override
                            protected void _onError(String errorCode, String errorMsg) {
                                ToastUtils.show(_mActivity, errorMsg);
                            }

                            @Override
                            protected void _onComplete() {
                                dismissLoading();
                            }
                        });
            }
        }).show(getChildFragmentManager(), "");
    }

    /**
     * Opens the invoice detail using the stored invoice number together with the order number.
     */
    private void receiptDetail() {
        start(InvoiceDetailFrag.newInstance(entity.getInvoiceSn(), entity.getOrderSn()));
    }

    /**
     * Confirms and then cancels through the repository. Unlike delete, success keeps the page open
     * and calls requestInfo, so the page redraws with the order's new state.
     */
    private void cancelOrder() {
        CmDialogFragment.getInstance("您还未支付，确认取消订单？").setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                showLoading();
                RepoProvider.getInstance()
                        .getOrderRepo()
                        .cancelOrder(entity.getOrderSn())
                        .subscribe(new RxSubscribe() {
                            @Override
                            protected void _onNext(Object result) {
                                handleCancelResult((boolean) result);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                addSubscription(d);
                            }

                            protected void handleCancelResult(boolean result) {
                                if (result) {
                                    requestInfo();
                                    // The same CouponSpacer event as delete is posted after a
                                    // successful cancel.
                                    EventBus.getDefault().post(new CouponSpacer());
                                    ToastUtils.show(_mActivity, "取消订单成功");
                                } else {
                                    _onError(null, "取消订单失败");
                                }
                            }

                            @Override
                            protected void _onError(String errorCode, String errorMsg) {
                                ToastUtils.show(_mActivity, errorMsg);
                            }

                            @Override
                            protected void _onComplete() {
                                dismissLoading();
                            }
                        });
            }
        }).show(getChildFragmentManager(), "");
    }

    /**
     * Joins title and content as "title-content" and colours only the content part. The span
     * starts at total length minus content length: "已取消" with "超时" gives the six-character
     * "已取消-超时", coloured from 4 to 6.
     */
    private SpannableString contactStatusText(String title, String content) {
        String statusText = String.format("%1$s-%2$s", title, content);
        SpannableString textSpan = new SpannableString(statusText);
        textSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rgb_ff5353)), statusText.length() - content.length(), statusText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return textSpan;
    }

    /**
     * Builds the amount from the order_price_format2 resource. The first three characters are
     * shrunk to 0.8333333 of normal size, and everything from index 3 is coloured and bold. A
     * colour of 0 falls back to rgb_ff5353. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    public static void formatAmount(TextView mTextView, String amount, int amountcolor) {
        String amountStr = String.format(mTextView.getResources().getString(R.string.order_price_format2), amount);
        // size marks where the decimal part starts. With no '.' it equals the length, and the
        // decimal shrink is skipped. For a 10-character string with its last '.' at 7, characters
        // 7 to 10 are shrunk.
        int size = amountStr.lastIndexOf(".");
        if (size == -1) {
            size = amountStr.length();
        }
        SpannableStringBuilder style = new SpannableStringBuilder(amountStr);
        if (amountcolor == 0) {
            amountcolor = mTextView.getResources().getColor(R.color.rgb_ff5353);
        }
        style.setSpan(new RelativeSizeSpan(0.8333333f), 0, 3, 33);
        style.setSpan(new ForegroundColorSpan(amountcolor), 3, amountStr.length(), 33);
        style.setSpan(new StyleSpan(Typeface.BOLD), 3, amountStr.length(), 33);
        if (size != amountStr.length()) {
            style.setSpan(new RelativeSizeSpan(0.8333333f), size, amountStr.length(), 33);//小数点
        }
        mTextView.setText(style);
    }

    /**
     * Tapping the order number copies the stored order number to the system clipboard.
     */
    @OnClick({R.id.tv_order_id})
    public void onClick() {
        String orderNo = entity.getOrderSn();
        ClipboardManager cmb = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(orderNo);
        ToastUtils.show(getContext(), "复制成功");
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops onTick and onFinish from writing to views or calling requestInfo
        // after the fragment is destroyed.
        if (innerCountDownTimer != null) {
            innerCountDownTimer.cancel();
        }
        innerCountDownTimer = null;
        super.onDestroy();
    }

    /**
     * Counts down the unpaid time and keeps tvStatus in step. The constructor writes the first
     * text at once, so the status shows before the first tick.
     */
    private class PayCountDownTimer extends CountDownTimer {
        PayCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            String text = String.format("等待买家付款，剩%1$s自动关闭", formatDuration(millisInFuture));
            SpannableString span = highlightRemaining(text);
            tvStatus.setText(span);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String text = String.format("等待买家付款，剩%1$s自动关闭", formatDuration(millisUntilFinished));
            SpannableString span = highlightRemaining(text);
            tvStatus.setText(span);
        }

        @Override
        public void onFinish() {
            // When time runs out the closed text is shown and the order is reloaded, so the
            // buttons and status follow the server's new state.
            tvStatus.setText("买家未付款，已自动关闭");
            requestInfo();
        }

        /**
         * Colours the text between "剩" and the last "自", which is the duration. In
         * "等待买家付款，剩05分自动关闭", "剩" is at 7 and "自" at 11, so 8 to 11 ("05分") is coloured. If either
         * marker is missing or at index 0, no span is added.
         */
        private SpannableString highlightRemaining(String text) {
            if (TextUtils.isEmpty(text)) {
                return new SpannableString(text);
            }
            SpannableString span = new SpannableString(text);
            int start = text.indexOf("剩");
            int end = text.lastIndexOf("自");
            if (start > 0 && end > 0) {
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rgb_ff5353)),
                        start + 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return span;
        }

        String formatDuration(long remainMillis) {
            // Despite its name, secs holds whole minutes, truncated. 3,725,000 ms gives 62
            // minutes, which is 1 hour 2 minutes and prints "1小时02分"; anything under 60,000 ms
            // prints "00分".
            int secs = (int) (remainMillis / 1000 / 60); // 分钟
            int hours = secs / 60;
            int minutes = secs % 60;
            // Hours appear only when at least one full hour remains; otherwise only the two-digit
            // minutes are shown.
            if (hours > 0) {
                return String.format(Locale.getDefault(), "%d小时%02d分", hours, minutes);
            } else {
                return String.format(Locale.getDefault(), "%02d分", minutes);
            }
        }
    }
}
