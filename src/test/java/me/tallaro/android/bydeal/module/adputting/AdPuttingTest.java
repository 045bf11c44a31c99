/*
 * Tests the "声名远播" ad form of the App tab: an order without a coupon, an order reusing an earlier
 * promotion's coupon, the bounds of the count, and the explanation page. Each test seeds a
 * certified merchant with AdForms.merchant, opens the App tab logged in and opens the form for a
 * kind, layout_no_coupon or layout_have_coupon. The form is filled through AdForms helpers.
 * Results are checked either in the form's fields and totals or in the Promotion and PtOrder rows
 * the backend store holds after commit. orderedPromotion finds the new promotion by its psbc, and
 * orderOf finds its order by orderSn.
 */
package me.tallaro.android.bydeal.module.adputting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.android.bydeal.module.adputting.frag.AdPuttingExplainFrag;
import me.tallaro.android.bydeal.module.adputting.frag.AdPuttingFrag;
import me.tallaro.android.bydeal.module.advertising.AdForms;
import me.tallaro.android.bydeal.module.coupon.frag.AddCouponFrag;
import me.tallaro.android.bydeal.module.coupon.frag.AdvertisingCouponListFrag;
import me.tallaro.android.bydeal.module.order.frag.OrderPayFrag;
import me.tallaro.backend.BackendServer;
import me.tallaro.backend.Promotion;
import me.tallaro.backend.PtOrder;
import me.tallaro.backend.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * M34, M35: the "small trumpet" ad of the App tab ("声名远播"), without and with a coupon, and
 * its explanation page.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPuttingTest {

    /**
     * Assigned by each test once the app is open; stays null if a test fails earlier.
     */
    private AppDriver app;

    @After
    public void close() {
        if (app != null) {
            // Ends the activity in Android's lifecycle order through the driver's controller.
            app.controller.pause().stop().destroy();
        }
    }

    /** The one promotion of the kind ordered in the test (not the one given before). */
    private Promotion orderedPromotion(BackendServer backend, final String psbc, final Promotion given) {
        // Excludes given by identity (!=), not equals; with given null every promotion of that
        // psbc counts. Exactly one match is required, so a second commit fails the assertion.
        List<Promotion> found = backend.store().table(Promotion.class).where(p -> psbc.equals(p.psbc) && p != given);
        assertEquals(1, found.size());
        return found.get(0);
    }

    private PtOrder orderOf(BackendServer backend, final Promotion promotion) {
        // Joins the order to the promotion by the order number the promotion holds.
        return backend.store().table(PtOrder.class).find(o -> o.orderSn.equals(promotion.orderSn));
    }

    @Test
    public void m34BuysASmallTrumpetAdWithoutACoupon() throws Exception {
        BackendServer backend = AppDriver.backend();
        AdForms.merchant(backend);
        app = AdForms.openAppTab(backend);
        AdPuttingFrag form = AdForms.openSmallTrumpetForm(app, R.id.layout_no_coupon);
        // The no-coupon form hides the coupon row.
        assertFalse(app.view(R.id.item_coupon).isShown());

        AdForms.fillInSmallTrumpet(app, form, 1); // 全城推送 7 天, 60 each
        assertEquals("全城推送 7 天", ((ItemFunctionInputCompt) app.view(R.id.item_combo)).getRightContent());
        assertEquals("江苏省 南京市", ((ItemFunctionInputCompt) app.view(R.id.item_area)).getRightContent());
        app.click(R.id.tv_add);
        app.click(R.id.tv_add);
        // Two taps from the starting count of 1 give 3. At 60 each for the weekly city-wide combo,
        // that is 3 × 60 = 180.
        assertEquals("3", app.text(R.id.tv_count));
        assertEquals("180", app.text(R.id.tv_sum_price));
        app.click(R.id.tv_commit_order);
        app.waitForScreen(OrderPayFrag.class);

        Promotion ad = orderedPromotion(backend, "promotion_none", null);
        // The stored image is an http address, not the local file the picker returned.
        assertTrue(ad.text("image").startsWith("http"));
        // Area rows 2 and 0, shown as "江苏省 南京市", are stored as codes 320000 and 320100.
        assertEquals("320000", ad.text("provinceCode"));
        assertEquals("320100", ad.text("cityCode"));
        // The two slots 08:00-10:00 and 12:00-14:00 are stored as ids [1,3].
        assertEquals("[1,3]", ad.text("actvityTimeIds"));
        PtOrder order = orderOf(backend, ad);
        assertEquals("combo_none_week", order.comboSn);
        assertEquals(3, order.quantity);
        // compareTo is used because BigDecimal.equals also compares scale: 180.00 does not equal
        // 180 by equals, but compareTo gives 0.
        assertEquals(0, order.amount.compareTo(new BigDecimal(180)));
        assertEquals(PtOrder.UNPAID, order.paymentStatus);
    }

    @Test
    public void m34BuysASmallTrumpetAdWithACouponUsedBefore() throws Exception {
        BackendServer backend = AppDriver.backend();
        User user = AdForms.merchant(backend);
        // an earlier ad carried this coupon
        Calendar begin = Calendar.getInstance();
        // The earlier promotion's coupon starts tomorrow.
        begin.add(Calendar.DAY_OF_MONTH, 1);
        Promotion earlier = new Promotion();
        earlier.userId = user.id;
        earlier.psbc = "promotion_exist";
        earlier.form.addProperty("expandType", "COMMON");
        earlier.form.addProperty("title", "满100减20");
        earlier.form.addProperty("expressionType", "REDUCTION");
        earlier.form.addProperty("couponVal", 20);
        earlier.form.addProperty("minimumPrice", 100);
        earlier.form.addProperty("beginDate", begin.getTimeInMillis());
        // 40L * 24 * 3600 * 1000 is 3,456,000,000 ms, beyond int range, so the L keeps the sum in
        // long.
        earlier.form.addProperty("endDate", begin.getTimeInMillis() + 40L * 24 * 3600 * 1000);
        earlier.form.addProperty("introduction", "到店出示使用");
        backend.store().table(Promotion.class).add(earlier);

        app = AdForms.openAppTab(backend);
        AdPuttingFrag form = AdForms.openSmallTrumpetForm(app, R.id.layout_have_coupon);
        // Committing before a coupon is chosen must create no order.
        app.click(R.id.tv_commit_order); // the coupon comes first
        assertEquals(0, backend.store().table(PtOrder.class).size());

        app.click(R.id.item_coupon);
        app.waitForScreen(AdvertisingCouponListFrag.class);
        app.waitUntil("the coupon used before", () -> AdForms.shows(app.top().getView(), "满100减20"));
        app.clickText("满100减20");
        app.waitForScreen(AddCouponFrag.class);
        // The title's right button on the coupon page confirms and returns to the form.
        app.click(R.id.base_title_right);
        app.waitForScreen(AdPuttingFrag.class);
        assertEquals("满100减20", ((ItemFunctionInputCompt) app.view(R.id.item_coupon)).getRightContent());

        AdForms.fillInSmallTrumpet(app, form, 0);
        app.click(R.id.tv_commit_order);
        app.waitForScreen(OrderPayFrag.class);
        // earlier is excluded because it has the same psbc; the new promotion must copy the chosen
        // coupon's title and types.
        Promotion ad = orderedPromotion(backend, "promotion_exist", earlier);
        assertEquals("满100减20", ad.text("title"));
        assertEquals("COMMON", ad.text("expandType"));
        assertEquals("REDUCTION", ad.text("expressionType"));
        assertEquals(PtOrder.UNPAID, orderOf(backend, ad).paymentStatus);
    }

    @Test
    public void m34CountStaysFrom1To99AndTheOrderWaitsForEverything() throws Exception {
        BackendServer backend = AppDriver.backend();
        AdForms.merchant(backend);
        app = AdForms.openAppTab(backend);
        AdPuttingFrag form = AdForms.openSmallTrumpetForm(app, R.id.layout_no_coupon);

        // The count starts at 1, where subtract is disabled.
        assertFalse(app.view(R.id.tv_subtract).isEnabled());
        // 98 taps take the count from 1 to 99.
        for (int i = 1; i < 99; i++) {
            app.click(R.id.tv_add);
        }
        assertEquals("99", app.text(R.id.tv_count));
        assertFalse(app.view(R.id.tv_add).isEnabled());
        app.click(R.id.tv_subtract);
        assertEquals("98", app.text(R.id.tv_count));
        assertTrue(app.view(R.id.tv_add).isEnabled());

        // without time slots no order is made
        app.click(R.id.iv_add);
        AdForms.answerPicker(app, AppDriver.picture("ad"));
        app.click(R.id.item_area);
        AdForms.chooseArea(app, form, 0, 0);
        app.click(R.id.item_combo);
        AdForms.chooseRow(app, form, 0);
        // 98 units of combo row 0 give 980, so that row costs 10 each.
        assertEquals("980", app.text(R.id.tv_sum_price));
        app.click(R.id.tv_commit_order);
        // Lets the commit's work finish, then checks that the form stays on top and no order was
        // stored.
        app.settle();
        assertTrue(app.top() instanceof AdPuttingFrag);
        assertEquals(0, backend.store().table(PtOrder.class).size());
    }

    @Test
    public void m35ShowsTheAdExplanation() throws Exception {
        BackendServer backend = AppDriver.backend();
        AdForms.merchant(backend);
        app = AdForms.openAppTab(backend);
        AdForms.openSmallTrumpetForm(app, R.id.layout_no_coupon);
        app.click(R.id.base_title_right_icon);
        AdPuttingExplainFrag page = app.waitForScreen(AdPuttingExplainFrag.class);
        // shows searches visible views recursively for a TextView with exactly this text.
        assertTrue(AdForms.shows(page.getView(), "广告投放说明"));
    }
}
