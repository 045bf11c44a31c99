/*
 * Drives the banner ad form of the App tab through AppDriver against an in-memory BackendServer.
 * Each test builds its own backend, registers a merchant and opens the form with the AdForms
 * helpers. It then checks either the Promotion and PtOrder rows the submit stored, or the toasts
 * and screens the form and its calendar give for missing or unbookable input. The app is kept in a
 * field so the @After method can shut its activity down after every test.
 */
package me.tallaro.android.bydeal.module.advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.widget.date.DateSelectionManager;
import me.tallaro.android.bydeal.module.advertising.frag.PublishAdvertisingFrag;
import me.tallaro.android.bydeal.module.advertising.frag.SelectTimeFrag;
import me.tallaro.android.bydeal.webview.H5Fragment;
import me.tallaro.backend.BackendServer;
import me.tallaro.backend.Promotion;
import me.tallaro.backend.PtOrder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** M33: a banner ad slot bought from the App tab ("投放广告"), its dates picked on the calendar. */
@RunWith(RobolectricTestRunner.class)
public class PublishAdvertisingTest {

    /**
     * Null until a test opens the app, so a test that fails before that leaves close() nothing to
     * shut down.
     */
    private AppDriver app;

    @After
    public void close() {
        if (app != null) {
            // Runs the activity's lifecycle in order (pause, stop, destroy) so each test leaves no
            // live activity behind.
            app.controller.pause().stop().destroy();
        }
    }

    @Test
    public void m33BuysABannerAdSlot() throws Exception {
        BackendServer backend = AppDriver.backend();
        AdForms.merchant(backend);
        app = AdForms.openAppTab(backend);
        // Fills and submits the whole form, so the assertions below read what that helper chose:
        // city, position, picture and days.
        AdForms.publishBannerAd(app);

        List<Promotion> ads = backend.store().table(Promotion.class).all();
        // Exactly one promotion is expected, the one the submit just stored.
        assertEquals(1, ads.size());
        Promotion ad = ads.get(0);
        assertEquals("promotion_ad", ad.psbc);
        assertEquals("110100", ad.text("cityCode"));
        assertEquals("adType_applyTop", ad.text("marker"));
        assertTrue(ad.text("images2X").startsWith("http"));
        // beginTime is epoch milliseconds; reading it into a default-zone Calendar gives the day
        // the user tapped, which publishBannerAd makes the 2nd.
        Calendar begin = Calendar.getInstance();
        begin.setTimeInMillis(ad.number("beginTime"));
        assertEquals(2, begin.get(Calendar.DAY_OF_MONTH));
        // The promotion and its order share orderSn; that is the only link between the two tables.
        PtOrder order = backend.store().table(PtOrder.class).find(o -> o.orderSn.equals(ad.orderSn));
        assertNotNull(order);
        // Three booked days for 120 means 40 a unit. compareTo is used because BigDecimal.equals
        // also compares scale, so 120.00 would not equal 120.
        assertEquals(3, order.quantity);
        assertEquals(0, order.amount.compareTo(new BigDecimal(120)));
        // The flow ends at the order; nothing pays it, so it stays unpaid.
        assertEquals(PtOrder.UNPAID, order.paymentStatus);
    }

    @Test
    public void m33FormAsksForWhatIsMissingAndOffersItsHelp() throws Exception {
        BackendServer backend = AppDriver.backend();
        AdForms.merchant(backend);
        app = AdForms.openAppTab(backend);
        PublishAdvertisingFrag form = AdForms.openBannerAdForm(app);

        // the merchant's ads have the merchant's help page
        app.click(R.id.base_title_right);
        H5Fragment help = app.waitForScreen(H5Fragment.class);
        // A merchant's help page is the one whose URL ends in adhelpb.
        assertTrue(help.getArguments().getString(H5Fragment.VARIABLE_URL).endsWith("adhelpb"));
        app.activity.onBackPressed();
        app.waitForScreen(PublishAdvertisingFrag.class);

        // The checks run in a fixed order: area, then position, then picture, then time, and each
        // tap reports only the first one missing.
        app.click(R.id.tv_submit);
        assertEquals("请选择投放地区", app.latestToast());
        // Clears the recorded toasts so the same text asserted next must come from a new toast
        // raised by tv_time, not from the one above.
        ShadowToast.reset();
        // Opening the calendar also needs the area first and then the position.
        app.click(R.id.tv_time);
        assertEquals("请选择投放地区", app.latestToast());
        app.click(R.id.tv_address);
        AdForms.chooseArea(app, form, 1, 0); // 上海市 上海市
        app.click(R.id.tv_time);
        assertEquals("请选择投放位置", app.latestToast());
        app.click(R.id.tv_submit);
        assertEquals("请上传广告图", app.latestToast());
        app.click(R.id.iv_adv);
        AdForms.answerPicker(app, AppDriver.picture("ad"));
        app.click(R.id.tv_submit);
        assertEquals("请选择投放时间", app.latestToast());
        // a picture taken away is asked for again
        app.click(R.id.iv_del);
        app.click(R.id.tv_submit);
        assertEquals("请上传广告图", app.latestToast());
        assertTrue(app.top() instanceof PublishAdvertisingFrag);
        // None of the refused submits created an order.
        assertEquals(0, backend.store().table(PtOrder.class).size());
    }

    @Test
    public void m33CalendarKeepsSoldDaysOutOfTheRange() throws Exception {
        BackendServer backend = AppDriver.backend();
        AdForms.merchant(backend);
        // another merchant's ad has the 3rd of next month at this position in Beijing
        int[] next = AdForms.nextMonth();
        Calendar sold = Calendar.getInstance();
        // clear() zeroes every field, so the millis below are midnight of the 3rd; the month is
        // shifted by one because Calendar months start at 0 while next[1] starts at 1.
        sold.clear();
        sold.set(next[0], next[1] - 1, 3);
        Promotion booked = new Promotion();
        booked.psbc = "promotion_ad";
        booked.form.addProperty("cityCode", "110100");
        booked.form.addProperty("marker", "adType_applyTop");
        // Equal begin and end times make a one-day booking.
        booked.form.addProperty("beginTime", sold.getTimeInMillis());
        booked.form.addProperty("endTime", sold.getTimeInMillis());
        PtOrder order = new PtOrder();
        // Links the booking to its order through the order's own orderSn.
        booked.orderSn = order.orderSn;
        backend.store().table(Promotion.class).add(booked);
        backend.store().table(PtOrder.class).add(order);

        app = AdForms.openAppTab(backend);
        PublishAdvertisingFrag form = AdForms.openBannerAdForm(app);
        app.click(R.id.tv_address);
        AdForms.chooseArea(app, form, 0, 0);
        app.click(R.id.tv_location);
        AdForms.chooseRow(app, form, 1);
        // The day price has to load before the calendar opens, since the total below is worked out
        // from it.
        app.waitUntil("the day price", () -> app.text(R.id.tv_price).equals("单价：40.00元/天"));
        app.click(R.id.tv_time);
        app.waitForScreen(SelectTimeFrag.class);
        // The key DateSelectionManager uses for a day, with no zero padding, for example 2024-7-3.
        final String soldDay = next[0] + "-" + next[1] + "-3";
        // Sold days arrive asynchronously, so the test waits until the manager marks the 3rd as
        // disabled before tapping.
        app.waitUntil("the sold days", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DateSelectionManager.getInstance().isDisabled(soldDay);
            }
        });
        View month = AdForms.monthView(app.view(R.id.date_picker));
        // The sold day lies in next month, so the picker is moved there first.
        AdForms.swipeToNextMonth(app, month);

        // the sold day takes no tap (twice would be a one-day range)
        AdForms.tapDay(app, month, next[0], next[1], 3);
        AdForms.tapDay(app, month, next[0], next[1], 3);
        assertTrue(app.top() instanceof SelectTimeFrag);
        // a range across it is refused and starts again
        AdForms.tapDay(app, month, next[0], next[1], 2);
        AdForms.tapDay(app, month, next[0], next[1], 5);
        assertEquals("不能选择跨越日期，请选择连续日期", app.latestToast());
        assertTrue(app.top() instanceof SelectTimeFrag);
        // a later day before an earlier one starts the range there; the same day twice is one day
        AdForms.tapDay(app, month, next[0], next[1], 6);
        AdForms.tapDay(app, month, next[0], next[1], 4);
        AdForms.tapDay(app, month, next[0], next[1], 4);
        app.waitForScreen(PublishAdvertisingFrag.class);
        assertEquals("共1天", app.text(R.id.tv_number_day));
        assertEquals("¥40.00", app.text(R.id.tv_all_price));
    }
}
