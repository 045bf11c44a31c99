/*
 * Drives a promotion through WeChat payment, marks it paid and refused directly in the backend
 * store, opens its order detail and resubmits it from the promotion's edit screen. Each test
 * builds its own backend and app and publishes one form of promotion. It then calls payAndRefuse,
 * which ends on the edit screen after tapping 重新提交. After its own edit it calls inReviewAgain,
 * which checks that both the detail and the stored promotion are back in review. The app, backend
 * and order fields are shared by these two helpers and are set fresh by each test.
 */
package me.tallaro.android.bydeal.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.adputting.PutTimeEntity;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.android.bydeal.module.adputting.frag.AdPuttingFrag;
import me.tallaro.android.bydeal.module.advertising.AdForms;
import me.tallaro.android.bydeal.module.advertising.frag.PublishAdvertisingFrag;
import me.tallaro.android.bydeal.module.coupon.Merchant;
import me.tallaro.android.bydeal.module.coupon.frag.PublishCouponAccurateFrag;
import me.tallaro.android.bydeal.module.order.frag.OrderDetailFrag;
import me.tallaro.android.bydeal.module.order.frag.OrderPayFrag;
import me.tallaro.backend.BackendServer;
import me.tallaro.backend.Promotion;
import me.tallaro.backend.PtOrder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * O6: a paid promotion that the platform refused, sent again from its order detail, in each of
 * its three forms: the banner ad, the small trumpet ad and the precise coupon.
 */
@RunWith(RobolectricTestRunner.class)
public class ResubmitTest {

    /**
     * Stays null until a test opens the app, so close can skip teardown when a test fails before
     * that point.
     */
    private AppDriver app;
    private BackendServer backend;
    /**
     * Set by payAndRefuse from the newest stored order and read by inReviewAgain, so the two
     * helpers must run in that order.
     */
    private PtOrder order;

    @After
    public void close() {
        if (app != null) {
            // Takes the activity through pause, stop and destroy so that no activity outlives its
            // test.
            app.controller.pause().stop().destroy();
        }
    }

    /** On the pay screen: paid by WeChat, refused by the platform; the order detail says why. */
    private void payAndRefuse(String remark) {
        Payments.payByWeChat(app);
        order = Payments.lastOrder(backend);
        // markPaid looks up the order's weixin payment, which exists only after payByWeChat has
        // sent the request. refuse then sets "auditReject" on both the order and the promotion
        // found through psbcGoalId.
        Payments.markPaid(backend, order);
        Payments.refuse(backend, order, remark);
        Payments.openDetail(app);
        // The status joins a fixed prefix and the refusal remark, e.g. "审核未通过-请填写广告链接" in the
        // banner test.
        assertEquals("审核未通过-" + remark, app.text(R.id.tv_status));
        app.clickText("重新提交");
    }

    /** Back on the order detail, which shows the promotion in review again; returns it. */
    private Promotion inReviewAgain() {
        app.waitForScreen(OrderDetailFrag.class);
        // The detail reloads asynchronously, so the status is polled. The asserts below then show
        // that resubmitting set the audit state back to "auditTo" on the order and on the stored
        // promotion.
        app.waitUntil("the detail reloaded", () -> "审核中-平台将尽快完成审核".equals(app.text(R.id.tv_status)));
        assertEquals("auditTo", order.psbcAuditAble);
        // psbcGoalId holds the promotion's id as a decimal string; parseLong throws if it is not a
        // number.
        Promotion promotion = backend.store().table(Promotion.class).get(Long.parseLong(order.psbcGoalId));
        assertEquals("auditTo", promotion.auditAble);
        return promotion;
    }

    @Test
    public void o6ResubmitsABannerAdWithANewLink() throws Exception {
        backend = AppDriver.backend();
        AdForms.merchant(backend);
        app = AdForms.openAppTab(backend);
        AdForms.publishBannerAd(app);
        payAndRefuse("请填写广告链接");

        app.waitForScreen(PublishAdvertisingFrag.class);
        app.waitUntil("the ad loaded", () -> "应用页顶部".equals(app.text(R.id.tv_location)));
        // On resubmit the time field is disabled, so only other fields such as the link can
        // change.
        assertFalse(app.view(R.id.tv_time).isEnabled());
        ((TextView) app.view(R.id.tv_net).findViewById(R.id.edt_content)).setText("https://shop.example.com");
        app.click(R.id.btn_submit);
        // The resubmitted promotion's url text must be the link typed above.
        assertEquals("https://shop.example.com", inReviewAgain().text("url"));
    }

    @Test
    public void o6ResubmitsASmallTrumpetAdWithOtherTimes() throws Exception {
        backend = AppDriver.backend();
        AdForms.merchant(backend);
        app = AdForms.openAppTab(backend);
        // Opens the small trumpet form through the layout_no_coupon entry and fills it with the
        // choices at index 0.
        AdPuttingFrag form = AdForms.openSmallTrumpetForm(app, R.id.layout_no_coupon);
        AdForms.fillInSmallTrumpet(app, form, 0);
        app.click(R.id.tv_commit_order);
        app.waitForScreen(OrderPayFrag.class);
        payAndRefuse("午间时段已满");

        app.waitForScreen(AdPuttingFrag.class);
        app.waitUntil("the ad loaded", () -> "江苏省 南京市".equals(
                ((ItemFunctionInputCompt) app.view(R.id.item_area)).getRightContent()));
        final RecyclerView slots = app.view(R.id.rv_put_time);
        // Waits for all six slots, because checking the selection against a partly loaded list
        // would give a false result.
        app.waitUntil("the time slots", () -> slots.getAdapter().getItemCount() == 6);
        // the slots chosen before, 08:00-10:00 and 12:00-14:00, show chosen whichever reply
        // comes first; 17:00-20:00 takes the place of 12:00-14:00
        for (Object row : Merchant.rows(slots)) {
            PutTimeEntity slot = (PutTimeEntity) row;
            // Slot ids 1 and 3 must be the only chosen ones. The slot's title serves as the assert
            // message, so a failure names the wrong slot.
            assertEquals(slot.getShowTitle(), slot.getId() == 1 || slot.getId() == 3, slot.isSelect());
        }
        // Tapping 12:00-14:00 clears it and tapping 17:00-20:00 chooses it, so the ids go from 1
        // and 3 to the "[1,5]" checked below.
        app.clickText("12:00-14:00");
        app.clickText("17:00-20:00");
        app.click(R.id.tv_commit_order_again);
        assertEquals("[1,5]", inReviewAgain().text("actvityTimeIds"));
    }

    @Test
    public void o6ResubmitsAPreciseCouponAsItWas() throws Exception {
        Merchant merchant = Merchant.inBackend();
        merchant.business.identity = "{\"key1\":\"industry_food\",\"key2\":\"industry_food_snack\",\"name2\":\"小吃快餐\"}";
        backend = merchant.backend;
        app = merchant.open();
        // Publishes with a count of 2, which the edit screen must show again as tv_count.
        merchant.publishPreciseCoupon("西湖文化广场", "120.16,30.28", 2);
        payAndRefuse("优惠券说明不清");

        app.waitForScreen(PublishCouponAccurateFrag.class);
        // The coupon screen fills in asynchronously. The 20元 is the amount the precise coupon was
        // published with.
        app.waitUntil("the coupon loaded", () -> "20元优惠券".equals(app.text(R.id.tv_coupon)));
        assertEquals("西湖文化广场", app.text(R.id.tv_area));
        assertEquals("2", app.text(R.id.tv_count));
        // Submits with no change, so the stored location name must stay the same.
        app.click(R.id.btn_submit);
        assertEquals("西湖文化广场", inReviewAgain().text("locationName"));
    }
}
