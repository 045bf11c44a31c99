/*
 * Drives the precise coupon (精准优惠券) flow end to end against the in-process backend. Each test
 * first builds a Merchant whose business carries an industry, seeds what it needs in the store,
 * opens the app with Merchant.open and taps from the App tab to the coupon screens. The first test
 * follows publishPreciseCoupon to the pay screen and checks the unpaid order and the promotion it
 * points at. The other two seed an earlier precise Promotion and check that picking it in the
 * coupon list fills the coupon form. The after hook closes the merchant's app, so every test must
 * set merchant first.
 */
package me.tallaro.android.bydeal.module.coupon;

import static me.tallaro.android.bydeal.module.coupon.Merchant.DAY;
import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.module.coupon.frag.AddCouponFrag;
import me.tallaro.android.bydeal.module.coupon.frag.AdvertisingCouponListFrag;
import me.tallaro.android.bydeal.module.coupon.frag.PublishCouponAccurateFrag;
import me.tallaro.backend.Promotion;
import me.tallaro.backend.PtOrder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C11, C12: the paid precise coupon (精准优惠券) of the App tab and the coupon it carries. */
@RunWith(RobolectricTestRunner.class)
public class PreciseCouponTest {

    /**
     * Set by merchantOfIndustry, which every test calls first; close relies on it.
     */
    private Merchant merchant;
    private AppDriver app;

    @After
    public void close() {
        merchant.close();
    }

    /**
     * The identity JSON is set on the stored Business before the app is opened; c11 expects its
     * key2 value, industry_food_snack, back as the promotion's secondMaker.
     */
    private void merchantOfIndustry() throws Exception {
        merchant = Merchant.inBackend();
        merchant.business.identity = "{\"key1\":\"industry_food\",\"key2\":\"industry_food_snack\",\"name2\":\"小吃快餐\"}";
    }

    @Test
    public void c11PublishesAPreciseCouponAsAnOrderToPay() throws Exception {
        merchantOfIndustry();
        app = merchant.open();
        merchant.publishPreciseCoupon("西湖文化广场", "120.16,30.28", 1);

        // inBackend emptied the backend and publishPreciseCoupon returns only once the pay screen
        // shows, so the first stored order is the one just placed.
        PtOrder order = merchant.backend.store().table(PtOrder.class).all().get(0);
        assertEquals("promotion_precise", order.psbc);
        assertEquals("combo_precise_1km", order.comboSn);
        // compareTo rather than equals, because BigDecimal.equals also compares scale, and 20
        // against 20.00 would fail.
        assertEquals(0, new BigDecimal("20").compareTo(order.amount));
        assertEquals(PtOrder.UNPAID, order.paymentStatus);
        // The order points at its promotion through psbcGoalId, a string holding the promotion's
        // numeric id.
        Promotion promotion = merchant.backend.store().table(Promotion.class).get(Long.parseLong(order.psbcGoalId));
        assertEquals("20元优惠券", promotion.text("title"));
        assertEquals("PRECISE", promotion.text("expandType"));
        assertEquals("industry_food_snack", promotion.text("secondMaker"));
        // The location "120.16,30.28" given to publishPreciseCoupon splits with lng first and lat
        // second.
        assertEquals("120.16", promotion.text("lng"));
        assertEquals("30.28", promotion.text("lat"));
        assertEquals("西湖文化广场", promotion.text("locationName"));
        // the pay screen shows the order
        app.waitUntil("the order on the pay screen", () -> "西湖文化广场".equals(
                Merchant.text(app.view(R.id.coupon_address), R.id.tv_value)));
    }

    @Test
    public void c12AttachesACouponOfAnEarlierPromotion() throws Exception {
        merchantOfIndustry();
        // Taken once so that the seeded dates and the day picked later share one reference time.
        long now = System.currentTimeMillis();
        Promotion earlier = new Promotion();
        earlier.userId = merchant.user.id;
        earlier.psbc = "promotion_precise";
        earlier.form.addProperty("expandType", "PRECISE");
        earlier.form.addProperty("title", "店庆8.5折");
        earlier.form.addProperty("type", "OFFLINE");
        earlier.form.addProperty("expressionType", "DISCOUNT");
        earlier.form.addProperty("couponVal", 8.5);
        // The earlier coupon ran from 60 to 20 days ago, so its start lies in the past and the
        // form refuses it until a new start is picked.
        earlier.form.addProperty("beginDate", now - 60 * DAY);
        earlier.form.addProperty("endDate", now - 20 * DAY);
        earlier.form.addProperty("introduction", "堂食可用");
        merchant.backend.store().table(Promotion.class).add(earlier);
        app = merchant.open();
        app.click(R.id.tv_tab_app);
        app.clickText("精准优惠券");
        app.waitForScreen(PublishCouponAccurateFrag.class);
        app.click(R.id.tv_coupon);
        app.waitForScreen(AdvertisingCouponListFrag.class);
        // The list fills after the screen shows, so the test waits for its one row.
        merchant.waitForRows("the earlier coupon", 1, () -> app.view(R.id.base_recycler_view));
        app.clickText("8.5折");
        app.waitForScreen(AddCouponFrag.class);
        // couponVal 8.5 with expressionType DISCOUNT lands in the discount field, not in the
        // denomination field that reductions use.
        assertEquals("8.5", app.text(R.id.edt_discount_number));

        // its days are over: a new start, and the end follows 29 days on
        app.clickText("确定");
        // Confirming with the old start only toasts; the form stays open for the new start.
        assertEquals("开始时间不能小于当前时间", app.latestToast());
        app.click(R.id.ll_start_time);
        merchant.pickDay(now);
        app.clickText("确定");
        app.waitForScreen(PublishCouponAccurateFrag.class);
        // Back on the precise coupon screen, the attached coupon shows under its title.
        assertEquals("店庆8.5折", app.text(R.id.tv_coupon));
    }

    @Test
    public void c12ShowsTheCentsOfAnEarlierCouponToEdit() throws Exception {
        merchantOfIndustry();
        Promotion earlier = new Promotion();
        earlier.userId = merchant.user.id;
        earlier.psbc = "promotion_precise";
        earlier.form.addProperty("expandType", "PRECISE");
        earlier.form.addProperty("title", "满50.05减10.05");
        earlier.form.addProperty("expressionType", "REDUCTION");
        earlier.form.addProperty("couponVal", 10.05);
        earlier.form.addProperty("minimumPrice", 50.05);
        merchant.backend.store().table(Promotion.class).add(earlier);
        app = merchant.open();
        app.click(R.id.tv_tab_app);
        app.clickText("精准优惠券");
        app.waitForScreen(PublishCouponAccurateFrag.class);
        app.click(R.id.tv_coupon);
        app.waitForScreen(AdvertisingCouponListFrag.class);
        merchant.waitForRows("the earlier coupon", 1, () -> app.view(R.id.base_recycler_view));
        app.clickText("满50.05减10.05");
        app.waitForScreen(AddCouponFrag.class);
        // The cents come through unchanged: 10.05 and 50.05 are not rounded to whole yuan.
        assertEquals("10.05", app.text(R.id.edt_denomination));
        assertEquals("50.05", app.text(R.id.edt_threshold));
    }
}
