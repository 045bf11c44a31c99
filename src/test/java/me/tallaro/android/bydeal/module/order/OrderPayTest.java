package me.tallaro.android.bydeal.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.math.BigDecimal;
import java.util.List;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.module.coupon.Merchant;
import me.tallaro.android.bydeal.module.order.frag.OrderPayFrag;
import me.tallaro.backend.Payment;
import me.tallaro.backend.PtOrder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * O3: paying the order of a promotion, here the precise coupon's. No payment provider can be
 * reached: the Alipay stand-in answers unpaid and WeChat pay does nothing without the WeChat app,
 * so the order stays unpaid. The jobs behind a payment have WeChat's answer played by Payments.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {

    private Merchant merchant;

    @After
    public void close() {
        merchant.close();
    }

    @Test
    public void o3PaymentRequestsOfBothWaysLeaveTheOrderUnpaid() throws Exception {
        merchant = Merchant.inBackend();
        merchant.business.identity = "{\"key1\":\"industry_food\",\"key2\":\"industry_food_snack\",\"name2\":\"小吃快餐\"}";
        final AppDriver app = merchant.open();
        merchant.publishPreciseCoupon("西湖文化广场", "120.16,30.28", 1);
        app.waitUntil("the order's amount", () -> app.view(R.id.bottom_view).getVisibility() == View.VISIBLE);
        assertTrue(app.text(R.id.label_price_bottom), app.text(R.id.label_price_bottom).contains("20"));
        PtOrder order = merchant.backend.store().table(PtOrder.class).all().get(0);

        // WeChat (chosen first): the request is made and handed to WeChat, which is not there
        app.click(R.id.tv_pay_for);
        app.waitUntil("the WeChat payment request", () -> payments().size() == 1);
        app.settle();
        assertEquals("weixin", payments().get(0).paymentModeName);
        assertTrue(app.top() instanceof OrderPayFrag);

        // Alipay: answers unpaid, and says why
        app.click(R.id.tv_pay_ali);
        app.click(R.id.tv_pay_for);
        app.waitForToast("支付宝不可用，订单未支付");
        Payment alipay = payments().get(1);
        assertEquals("alipay", alipay.paymentModeName);
        assertEquals(0, new BigDecimal("20").compareTo(alipay.amount));
        assertEquals(PtOrder.UNPAID, alipay.paymentStatus);
        assertEquals(PtOrder.UNPAID, order.paymentStatus);
        assertTrue(app.top() instanceof OrderPayFrag);
    }

    private List<Payment> payments() {
        return merchant.backend.store().table(Payment.class).all();
    }
}
