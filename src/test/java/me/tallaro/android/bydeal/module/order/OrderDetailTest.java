/*
 * Checks the order detail for the order created by paying for a precise coupon with WeChat, using
 * the Merchant fixture and the Payments steps. @Before runs the payment and keeps the app and the
 * backend's last order. Each test then sets that order's state on the backend (paid, unpaid or
 * expired) before Payments.openDetail, so the detail loads that state. Cancelling and deleting go
 * through a confirmation dialog, and afterwards the test checks the shown status and the backend
 * order's fields.
 */
package me.tallaro.android.bydeal.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.module.coupon.Merchant;
import me.tallaro.android.bydeal.module.order.frag.PayResultFrag;
import me.tallaro.backend.PtOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * O2, O4, O5: the order detail that the pay result opens once WeChat says the precise coupon's
 * order is paid; cancelling and deleting an order that the server still holds unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    private Merchant merchant;
    private AppDriver app;
    /**
     * The backend's record of that payment; tests set its fields directly, and the assertions
     * expect the app's requests to change this same record.
     */
    private PtOrder order;

    @Before
    public void publish() throws Exception {
        merchant = Payments.preciseCouponPaidByWeChat();
        app = merchant.app;
        order = Payments.lastOrder(merchant.backend);
    }

    @After
    public void close() {
        merchant.close();
    }

    @Test
    public void o2ShowsThePaidOrder() {
        // Marked paid on the backend before the detail opens; the o4 tests skip this and see the
        // order unpaid.
        Payments.markPaid(merchant.backend, order);
        Payments.openDetail(app);
        assertEquals("订单编号：" + order.orderSn, app.text(R.id.tv_order_id));
        assertEquals("支付方式：微信支付", app.text(R.id.tv_order_pay_way));
        assertEquals("西湖文化广场", Merchant.text(app.view(R.id.coupon_address), R.id.tv_value));
        assertEquals("审核中-平台将尽快完成审核", app.text(R.id.tv_status));
        assertEquals("开发票", app.text(R.id.tv_right));
        // A paid order under audit offers only the invoice button; the left button is not shown.
        assertFalse(app.view(R.id.tv_left).isShown());
    }

    @Test
    public void o4CancelsAnOrderTheServerHoldsUnpaid() {
        Payments.openDetail(app);
        // An unpaid order's status carries a countdown, so only its start is compared.
        assertTrue(app.text(R.id.tv_status), app.text(R.id.tv_status).startsWith("等待买家付款，剩"));
        assertEquals("去支付", app.text(R.id.tv_right));
        app.clickText("取消订单");
        merchant.clickInDialog("您还未支付，确认取消订单？", R.id.tv_cm_right);
        app.waitForToast("取消订单成功");
        // The cancel must reach the backend record; the screen then reloads into the closed state,
        // where delete takes the left button and the right one hides.
        assertEquals(PtOrder.CANCELLED, order.orderStatus);
        app.waitUntil("the order reloaded", () -> "交易关闭-订单已取消".equals(app.text(R.id.tv_status)));
        assertEquals("删除订单", app.text(R.id.tv_left));
        assertEquals(View.GONE, app.view(R.id.tv_right).getVisibility());
    }

    @Test
    public void o4KeepsTheCancelledStatusWhenAMinutePasses() {
        Payments.openDetail(app);
        app.clickText("取消订单");
        merchant.clickInDialog("您还未支付，确认取消订单？", R.id.tv_cm_right);
        app.waitUntil("the order reloaded", () -> "交易关闭-订单已取消".equals(app.text(R.id.tv_status)));
        // a minute on: the payment countdown of the unpaid order would tick now
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // settle runs the work the minute queued; the cancelled status must still stand
        // afterwards.
        app.settle();
        assertEquals("交易关闭-订单已取消", app.text(R.id.tv_status));
    }

    @Test
    public void o5DeletesAnOrderClosedUnpaid() {
        order.expire = System.currentTimeMillis() - 1000; // its time to pay ran out
        Payments.openDetail(app);
        // An expire time in the past makes the order show as closed for timeout, which offers
        // delete.
        assertEquals("交易关闭-超时未支付", app.text(R.id.tv_status));
        app.clickText("删除订单");
        merchant.clickInDialog("删除后不可恢复，确定删除？", R.id.tv_cm_right);
        app.waitForToast("删除成功");
        // Deleting leaves the detail for the pay result screen, and the backend order's isShow
        // turns false.
        app.waitForScreen(PayResultFrag.class);
        assertFalse(order.isShow);
    }
}
