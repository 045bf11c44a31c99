/*
 * Shows one order's details and lets the user pay for it through WeChat or Alipay. init reads the
 * order number from the arguments, asks for storage and phone-state permissions, requests the
 * order detail and builds three row adapters. When the detail arrives, setUI uses the order's psbc
 * value to pick an adapter and an info block, and fills in the prices. The pay button sends the
 * order number and amount to the server and hands the returned payload to the chosen SDK: Alipay
 * runs on a worker thread and reports back on the UI thread, while WeChat reports through a
 * callback registered with WXPayEntryActivity. A successful payment opens PayResultFrag and posts
 * a CouponSpacer event; a RESULT_OK from that screen then pops this one.
 */
package me.tallaro.android.bydeal.module.order.frag;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.entity.order.OrderDTO;
import me.tallaro.android.bydeal.base.entity.order.OrderEntity;
import me.tallaro.android.bydeal.base.entity.order.PsbcEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.DateUtils;
import me.tallaro.android.bydeal.base.util.JsonHelper;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.widget.RoundImageView;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.merchant.wxapi.WXPayEntryActivity;
import me.tallaro.android.bydeal.module.coupon.event.CouponSpacer;
import me.tallaro.android.bydeal.module.order.PayResult;
import me.tallaro.android.bydeal.module.order.adapter.OrderAdapter;
import me.tallaro.android.bydeal.module.order.view.KeyValueComp;
import me.tallaro.android.bydeal.module.order.view.OrderADComp;
import me.tallaro.android.bydeal.module.order.view.OrderCouponComp;
import me.tallaro.android.bydeal.module.order.view.OrderFamousComp;
import me.tallaro.base.autolayout.AutoConstraintLayout;
import me.tallaro.base.autolayout.AutoFrameLayout;
import me.tallaro.base.autolayout.AutoLinearLayout;
import me.tallaro.base.autolayout.utils.AutoUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@LayoutRes(resId = R.layout.frag_order_pay)
public class OrderPayFrag extends BaseFragment {

    private static final int REQUEST_READ_PHONE_STATE = 1;

    @BindView(R.id.tv_pay_for)
    TextView tvPayFor;
    @BindView(R.id.iv_logo)
    RoundImageView ivLogo;
    @BindView(R.id.ad_area)
    KeyValueComp   adArea;
    @BindView(R.id.ad_time)
    KeyValueComp   adTime;
    @BindView(R.id.ad_website)
    KeyValueComp   adWebsite;
    @BindView(R.id.content_psbc_ad)
    AutoLinearLayout contentPsbcAd;
    @BindView(R.id.coupon_industry)
    KeyValueComp       couponIndustry;
    @BindView(R.id.coupon_address)
    KeyValueComp       couponAddress;
    @BindView(R.id.content_psbc_coupon)
    AutoLinearLayout   contentPsbcCoupon;
    @BindView(R.id.famous_address)
    KeyValueComp famousAddress;
    @BindView(R.id.famous_time)
    KeyValueComp famousTime;
    @BindView(R.id.content_psbc_famous)
    AutoLinearLayout contentPsbcFamous;
    @BindView(R.id.label_price)
    TextView           labelPrice;
    @BindView(R.id.view_order_item)
    AutoFrameLayout viewOrderItem;
    @BindView(R.id.recycler_view)
    RecyclerView     recyclerView;
    @BindView(R.id.view_order_content)
    AutoConstraintLayout viewOrderContent;
    @BindView(R.id.bottom_view)
    AutoConstraintLayout bottomView;
    @BindView(R.id.tv_pay_weichat)
    CheckedTextView tvPayWeichat;
    @BindView(R.id.tv_pay_ali)
    CheckedTextView tvPayAli;
    @BindView(R.id.pay_view)
    AutoLinearLayout payView;
    @BindView(R.id.label_price_bottom)
    TextView         labelPriceBottom;

    /**
     * One row adapter per psbc layout. setUI attaches exactly one of them to recyclerView, chosen
     * by the order's psbc value.
     */
    private BaseQuickAdapter<OrderEntity.PtOrderItems, BaseViewHolder> adAdapter;
    private BaseQuickAdapter<OrderEntity.PtOrderItems, BaseViewHolder> couponAdapter;
    private BaseQuickAdapter<OrderEntity.PtOrderItems, BaseViewHolder> famousAdapter;

    /**
     * orderSN comes from the arguments. entity and psbcEntity stay null until the detail response
     * arrives; after that, setUI and both payment requests read them.
     */
    private String          orderSN;
    private OrderEntity     entity;
    private PsbcEntity      psbcEntity;
    /**
     * Kept so onDestroy can remove this exact callback instance from WXPayEntryActivity. It is
     * replaced on each WeChat payment attempt.
     */
    private WXPayEntryActivity.WxPayResult wxPayResult;

    public static OrderPayFrag newInstance(String orderSn) {

        Bundle args = new Bundle();
        // Stores the order number under the "orderSN" key that init reads back.
        args.putString("orderSN", orderSn);
        OrderPayFrag fragment = new OrderPayFrag();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // Without arguments nothing is requested and no adapter or layout manager is set, so the
        // screen stays empty.
        if (bundle != null) {
            orderSN = bundle.getString("orderSN");

            requestPermissionBeforePost();
            // The detail request is asynchronous. Its response reaches setUI later, and setUI uses
            // the adapters created below.
            requestData();

            adAdapter = new BaseQuickAdapter<OrderEntity.PtOrderItems, BaseViewHolder>(R.layout.item_order_ad) {
                @Override
                protected void convert(BaseViewHolder helper, OrderEntity.PtOrderItems item) {
                    // The row is filled only when the inflated root is the matching component;
                    // otherwise the row stays blank. Padding of AutoUtils.getSize(30) is applied
                    // to all four sides before the item is bound.
                    if (helper.itemView instanceof OrderADComp) {
                        int padding = AutoUtils.getSize(30);
                        helper.itemView.setPadding(padding, padding, padding, padding);
                        ((OrderADComp) helper.itemView).setData(item);
                    }
                }
            };

            couponAdapter = new BaseQuickAdapter<OrderEntity.PtOrderItems, BaseViewHolder>(R.layout.item_order_coupon) {
                @Override
                protected void convert(BaseViewHolder helper, OrderEntity.PtOrderItems item) {
                    // Same pattern as the ad adapter, for coupon rows.
                    if (helper.itemView instanceof OrderCouponComp) {
                        int padding = AutoUtils.getSize(30);
                        helper.itemView.setPadding(padding, padding, padding, padding);
                        ((OrderCouponComp) helper.itemView).setData(item);
                    }
                }
            };

            famousAdapter = new BaseQuickAdapter<OrderEntity.PtOrderItems, BaseViewHolder>(R.layout.item_order_famous) {
                @Override
                protected void convert(BaseViewHolder helper, OrderEntity.PtOrderItems item) {
                    // Same pattern as the ad adapter, for famous rows.
                    if (helper.itemView instanceof OrderFamousComp) {
                        int padding = AutoUtils.getSize(30);
                        helper.itemView.setPadding(padding, padding, padding, padding);
                        ((OrderFamousComp) helper.itemView).setData(item);
                    }
                }
            };

            // Vertical scrolling is turned off for this list, so it never scrolls vertically by
            // itself.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
    }

    private void requestData() {
        showLoading();
        // Loading is shown above and dismissed in _onComplete. The response is an OrderDTO that
        // carries both the order and its psbc info.
        RepoProvider.getInstance().getOrderRepo().orderDetails(orderSN).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object data) {
                handleOrderDetail((OrderDTO) data);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registers the request's Disposable with the fragment through addSubscription.
                OrderPayFrag.this.addSubscription(d);
            }

            protected void handleOrderDetail(OrderDTO orderDTO) {
                // Both fields are set before setUI runs, because setUI reads them directly.
                entity = orderDTO.getOrderInfo();
                psbcEntity = orderDTO.getPsbcInfo();
                setUI();
            }



            @Override
            protected void _onError(String errorCode, String msg) {
                ToastUtils.show(_mActivity, msg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }

    private void setUI() {
        // Does nothing until the detail has loaded; this is the only place the bottom bar is made
        // visible.
        if (entity != null) {
            bottomView.setVisibility(View.VISIBLE);
            // Prices are set before the psbc check, so they still show when psbc is empty and the
            // method returns early below.
            OrderAdapter.formatAmount(labelPrice, String.valueOf(entity.getAmount()), getResources().getColor(R.color.txt_343434));
            OrderAdapter.formatAmount(labelPriceBottom, String.valueOf(entity.getAmount()), 0);

            String psbc = entity.getPsbc();
            if (TextUtils.isEmpty(psbc)) return;
            // Each known psbc value binds one adapter and reveals one info block.
            // "promotion_exist" and "promotion_none" share the famous layout, and any other value
            // shows only the prices.
            switch (psbc) {
                case "promotion_ad":
                    List<OrderEntity.PtOrderItems> lists = entity.getPtOrderItems();
                    adAdapter.setNewData(lists);
                    recyclerView.setAdapter(adAdapter);
                    String imageUrl = psbcEntity.getImages2X();
                    // The logo is shown only when the 2x image URL is non-empty.
                    if (!TextUtils.isEmpty(imageUrl)) {
                        ivLogo.setVisibility(View.VISIBLE);
                        ImageLoader.load(ivLogo,  imageUrl);
                    }
                    contentPsbcAd.setVisibility(View.VISIBLE);
                    adArea.setValue(psbcEntity.getCityName());
                    adWebsite.setValue(psbcEntity.getUrl());
                    long begin = psbcEntity.getBeginTime();
                    long end = psbcEntity.getEndTime();
                    // Both timestamps are formatted as yyyy-MM-dd and joined by the format
                    // string's separator, begin date first.
                    adTime.setValue(String.format("%1$s至%2$s", DateUtils.format("yyyy-MM-dd", begin), DateUtils.format("yyyy-MM-dd", end)));
                    break;
                case "promotion_precise":
                    List<OrderEntity.PtOrderItems> couponEntities = entity.getPtOrderItems();
                    couponAdapter.setNewData(couponEntities);
                    recyclerView.setAdapter(couponAdapter);
                    contentPsbcCoupon.setVisibility(View.VISIBLE);
                    couponAddress.setValue(psbcEntity.getLocationName());
                    couponIndustry.setValue(psbcEntity.getFirmName());
                    break;
                case "promotion_exist":
                case "promotion_none":
                    List<OrderEntity.PtOrderItems> ptOrderItems = entity.getPtOrderItems();
                    famousAdapter.setNewData(ptOrderItems);
                    recyclerView.setAdapter(famousAdapter);
                    contentPsbcFamous.setVisibility(View.VISIBLE);
                    // Province and city are concatenated with no separator, and empty parts are
                    // skipped. Province A with city B gives "AB"; with no province the result is
                    // just "B".
                    StringBuilder builder = new StringBuilder();
                    String province = psbcEntity.getProvinceName();
                    if (!TextUtils.isEmpty(province)) {
                        builder.append(province);
                    }
                    String city = psbcEntity.getCityName();
                    if (!TextUtils.isEmpty(city)) {
                        builder.append(city);
                    }
                    famousAddress.setValue(builder.toString());

                    String logoImage = psbcEntity.getImage();
                    if (!TextUtils.isEmpty(logoImage)) {
                        ivLogo.setVisibility(View.VISIBLE);
                        ImageLoader.load(ivLogo, logoImage);
                    }
                    String times = psbcEntity.getShowTimes();
                    // showTimes holds a JSON list of show-time entries. When it is empty,
                    // famousTime is left unset.
                    if (!TextUtils.isEmpty(times)) {
                        List<PsbcEntity.ShowTimeEntity> showTimeEntities = JsonHelper.getInstance().parseList(times, PsbcEntity.ShowTimeEntity.class);
                        StringBuilder builder1 = new StringBuilder();
                        for(PsbcEntity.ShowTimeEntity entity : showTimeEntities) {
                            builder1.append(entity.getShowTitle()).append("、");
                        }
                        // Each title is followed by "、", so the last one is removed. Titles X and
                        // Y build "X、Y、" and end as "X、Y"; an empty list leaves the builder empty
                        // and skips the deletion.
                        if (builder1.length() > 0) {
                            builder1.deleteCharAt(builder1.lastIndexOf("、"));
                        }
                        famousTime.setValue(builder1.toString());
                    }
                    break;
                default:
                    break;
            }

            // Prices are set again after the switch, and the top label now goes through
            // OrderDetailFrag.formatAmount with the same arguments as above.
            OrderAdapter.formatAmount(labelPriceBottom, String.valueOf(entity.getAmount()), 0);
            OrderDetailFrag.formatAmount(labelPrice, String.valueOf(entity.getAmount()), getResources().getColor(R.color.txt_343434));
        }
    }

    @AfterPermissionGranted(REQUEST_READ_PHONE_STATE)
    private void requestPermissionBeforePost() {
        String[] perms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };
        // If either permission is missing, both are requested with the phone-state rationale. When
        // both are already granted, nothing happens.
        if (!EasyPermissions.hasPermissions(_mActivity, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_phone_state),
                    REQUEST_READ_PHONE_STATE, perms);
        }
    }

    @OnClick({R.id.tv_pay_weichat, R.id.tv_pay_ali, R.id.tv_pay_for})
    public void onViewClicked(View view) {
        // The two CheckedTextViews act as a radio pair: each tap checks one and unchecks the
        // other. The pay button goes to WeChat only when that option is checked; with neither
        // checked it falls back to Alipay.
        switch (view.getId()) {
            case R.id.tv_pay_weichat:
                tvPayAli.setChecked(false);
                tvPayWeichat.setChecked(true);
                break;
            case R.id.tv_pay_ali:
                tvPayAli.setChecked(true);
                tvPayWeichat.setChecked(false);
                break;
            case R.id.tv_pay_for:
                if (tvPayWeichat.isChecked()) {
                    startWeiPay();
                } else {
                    startAliPay();
                }
                break;
        }
    }

    private void startAliPay() {
        showLoading();
        // Sends the order number and the loaded amount as a string. The string response is passed
        // unchanged to payV2.
        RepoProvider.getInstance().getOrderRepo().paymentSubmit("alipay", orderSN, String.valueOf(entity.getAmount())).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object data) {
                handlePayInfo((String) data);
            }

            @Override
            public void onSubscribe(Disposable d) {
                OrderPayFrag.this.addSubscription(d);
            }

            protected void handlePayInfo(String payInfo) {
                // Loading is dismissed here and in _onError, which is why _onComplete is left
                // empty.
                dismissLoading();
                // The Alipay SDK call blocks, so it runs off the main thread
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(_mActivity);
                        Map<String, String> result = alipay.payV2(payInfo, true);
                        final PayResult payResult = new PayResult(result);
                        // The outcome is shown on the main thread (toasts and screens need it)
                        _mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                        String resultStatus = payResult.getResultStatus();
                        // 9000: paid, 6001: cancelled by the user
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // The result screen's outcome comes back through onFragmentResult,
                            // which pops this fragment on RESULT_OK. CouponSpacer is posted to
                            // EventBus subscribers.
                            startForResult(PayResultFrag.newInstance(orderSN), 1);
                            EventBus.getDefault().post(new CouponSpacer());
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtils.show(_mActivity, "");
                        } else {
                            ToastUtils.show(_mActivity, "" + payResult.getMemo());
                            Logger.d(payResult.getMemo(), new Object[0]);
                        }
                            }
                        });
                    }
                };
                // Each pay tap starts a new thread for the blocking SDK call.
                Thread thread = new Thread(payRunnable);
                thread.start();
            }

            @Override
            protected void _onError(String errorCode, String msg) {
                dismissLoading();
                ToastUtils.show(_mActivity, msg);
            }

            @Override
            protected void _onComplete() {

            }
        });
    }

    private void startWeiPay() {
        showLoading();
        // Same submit call as Alipay, but with the "weixin" channel. The response is a JSON string
        // holding the fields of a WeChat PayReq.
        RepoProvider.getInstance().getOrderRepo().paymentSubmit("weixin", orderSN, String.valueOf(entity.getAmount())).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object data) {
                handleWeiPayInfo((String) data);
            }

            @Override
            public void onSubscribe(Disposable d) {
                OrderPayFrag.this.addSubscription(d);
            }

            protected void handleWeiPayInfo(String payInfo) {
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(payInfo);
                    // The API object is created without an app id, then registered with the appid
                    // from the response before the request is sent.
                    IWXAPI api = WXAPIFactory.createWXAPI(_mActivity, null);
                    api.registerApp(jsonObject.getString("appid"));
                    // Each PayReq field comes from one response key. A missing key makes getString
                    // throw, which ends in the catch below.
                    PayReq payReq = new PayReq();
                    payReq.appId = jsonObject.getString("appid");
                    payReq.partnerId = jsonObject.getString("partnerid");
                    payReq.prepayId = jsonObject.getString("prepayid");
                    payReq.packageValue = jsonObject.getString("package");
                    payReq.nonceStr = jsonObject.getString("noncestr");
                    payReq.timeStamp = jsonObject.getString("timestamp");
                    payReq.sign = jsonObject.getString("sign");
                    api.sendReq(payReq);

                    // The outcome arrives later through WXPayEntryActivity, so a callback is
                    // registered after the request is sent. Its success branch does the same as
                    // the Alipay success path.
                    wxPayResult = new WXPayEntryActivity.WxPayResult() {
                        @Override
                        public void success() {
                            startForResult(PayResultFrag.newInstance(orderSN), 1);
                            EventBus.getDefault().post(new CouponSpacer());
                        }

                        @Override
                        public void cancel() {
                            ToastUtils.show(_mActivity, "");
                        }

                        @Override
                        public void fail(String errMsg) {
                            ToastUtils.show(_mActivity, errMsg);
                        }
                    };
                    WXPayEntryActivity.addCallback(wxPayResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed or incomplete payload goes to _onError, which dismisses loading
                    // and shows the exception message.
                    _onError(null, e.getMessage());
                }
            }

            @Override
            protected void _onError(String errorCode, String msg) {
                dismissLoading();
                ToastUtils.show(_mActivity, msg);
            }

            @Override
            protected void _onComplete() {

            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // Any request code is accepted. A RESULT_OK from the result screen also closes this
        // payment screen.
        if (resultCode == RESULT_OK) {
            pop();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the WeChat callback held in wxPayResult so WXPayEntryActivity stops calling
        // back into this destroyed fragment.
        if (wxPayResult != null) {
            WXPayEntryActivity.removeCallback(wxPayResult);
        }
        super.onDestroy();
    }
}
