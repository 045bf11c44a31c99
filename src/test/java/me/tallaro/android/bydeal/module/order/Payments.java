package me.tallaro.android.bydeal.module.order;

import android.view.View;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.merchant.wxapi.WXPayEntryActivity;
import me.tallaro.android.bydeal.module.coupon.Merchant;
import me.tallaro.android.bydeal.module.order.frag.OrderDetailFrag;
import me.tallaro.android.bydeal.module.order.frag.PayResultFrag;
import me.tallaro.backend.BackendServer;
import me.tallaro.backend.Invoice;
import me.tallaro.backend.Payment;
import me.tallaro.backend.Promotion;
import me.tallaro.backend.PtOrder;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test support for the jobs behind a payment: the parts of those the app can't reach here. WeChat
 * answers the app's payment request; the payment platform tells the server that the order is
 * paid; the platform's staff refuse a promotion or an invoice. The Alipay stand-in and the backend
 * stand-in stay as they are: each part is played in the test alone.
 */
public final class Payments {

    private Payments() {
    }

    /**
     * A merchant of an industry who published a precise coupon (one of 20 yuan at 西湖文化广场)
     * and paid its order by WeChat; the app shows the pay result.
     */
    public static Merchant preciseCouponPaidByWeChat() throws Exception {
        Merchant merchant = Merchant.inBackend();
        merchant.business.identity = "{\"key1\":\"industry_food\",\"key2\":\"industry_food_snack\",\"name2\":\"小吃快餐\"}";
        merchant.open();
        merchant.publishPreciseCoupon("西湖文化广场", "120.16,30.28", 1);
        payByWeChat(merchant.app);
        return merchant;
    }

    /** The order the merchant made last. */
    public static PtOrder lastOrder(BackendServer backend) {
        java.util.List<PtOrder> orders = backend.store().table(PtOrder.class).all();
        return orders.get(orders.size() - 1);
    }

    /**
     * On the pay screen: pays by WeChat as the user does, then plays WeChat's part, which opens
     * the app's pay entry with its answer that the payment succeeded. Waits for the pay result.
     */
    public static PayResultFrag payByWeChat(final AppDriver app) {
        app.waitUntil("the order on the pay screen", () -> app.view(R.id.bottom_view).getVisibility() == View.VISIBLE);
        app.click(R.id.tv_pay_weichat);
        app.click(R.id.tv_pay_for);
        // the request is handed to WeChat once the loading dialog is gone
        app.waitForLoading();
        PayResp answer = new PayResp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        ActivityController<WXPayEntryActivity> wechat = Robolectric.buildActivity(WXPayEntryActivity.class).setup();
        wechat.get().onResp(answer);
        wechat.pause().stop().destroy();
        app.idle();
        return app.waitForScreen(PayResultFrag.class);
    }

    /** The payment platform's notice to the server: the order's WeChat payment is paid. */
    public static void markPaid(BackendServer backend, PtOrder order) {
        Payment payment = backend.store().table(Payment.class)
                .find(p -> p.orderSn.equals(order.orderSn) && "weixin".equals(p.paymentModeName));
        payment.paymentStatus = "paid";
        payment.paymentDate = System.currentTimeMillis();
        order.paymentStatus = "paid";
    }

    /** The platform's review refuses the promotion the order pays for. */
    public static void refuse(BackendServer backend, PtOrder order, String remark) {
        backend.store().table(Promotion.class).get(Long.parseLong(order.psbcGoalId)).auditAble = "auditReject";
        order.psbcAuditAble = "auditReject";
        order.psbcAuditRemark = remark;
    }

    /** The platform's staff refuse the invoice. */
    public static void refuse(Invoice invoice, String reason) {
        invoice.step(Invoice.DISPOSE_NOPASS, "开票失败", null, reason);
    }

    /** From the pay result, the order detail (O2), once it shows the order. */
    public static OrderDetailFrag openDetail(final AppDriver app) {
        app.click(R.id.tv_order_detail);
        OrderDetailFrag detail = app.waitForScreen(OrderDetailFrag.class);
        app.waitUntil("the order shown", () -> app.text(R.id.tv_order_id).startsWith("订单编号："));
        app.waitForLoading();
        return detail;
    }
}
