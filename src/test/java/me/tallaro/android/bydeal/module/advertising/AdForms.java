package me.tallaro.android.bydeal.module.advertising;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.Callable;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.dialog.SelectAddressDialog;
import me.tallaro.android.bydeal.base.dialog.SelectSingleRowDialog;
import me.tallaro.android.bydeal.module.adputting.dialog.ChooseAdTypeDialog;
import me.tallaro.android.bydeal.module.adputting.frag.AdPuttingFrag;
import me.tallaro.android.bydeal.module.advertising.frag.PublishAdvertisingFrag;
import me.tallaro.android.bydeal.module.advertising.frag.SelectTimeFrag;
import me.tallaro.android.bydeal.module.order.frag.OrderPayFrag;
import me.tallaro.android.bydeal.module.tabapp.dialog.AdPuttingTypeDialog;
import me.tallaro.base.wheel.WheelView;
import me.tallaro.backend.BackendServer;
import me.tallaro.backend.Business;
import me.tallaro.backend.User;

import org.robolectric.shadows.ShadowActivity;

/**
 * What the ad screens' tests do as a user: the merchant who logs in, the sheets of the area and
 * one-row pickers, the picture picker's answer, taps and swipes on the calendar.
 */
public final class AdForms {

    public static final String PHONE = "13800000009";
    public static final String PASSWORD = "abc123";

    private AdForms() {
    }

    /** A merchant whose business is certified, so the App tab's entries open. */
    public static User merchant(BackendServer backend) {
        User user = backend.store().addUser(PHONE, PASSWORD, "老李");
        Business business = backend.store().addBusiness(user, "李记茶庄", "BUSINESS", "status_enabled");
        business.province = "北京市";
        business.provinceKey = "110000";
        business.city = "北京市";
        business.cityKey = "110100";
        return user;
    }

    /** Opens the app, logs the merchant in and goes to the App tab. */
    public static AppDriver openAppTab(BackendServer backend) {
        AppDriver app = AppDriver.open(backend);
        app.logIn(PHONE, PASSWORD);
        app.click(R.id.tv_tab_app);
        return app;
    }

    /** The App tab's "投放广告", then the merchant's ads in the type dialog. */
    public static PublishAdvertisingFrag openBannerAdForm(AppDriver app) {
        app.clickText("投放广告");
        // the tab shows it in the fragment manager of the tab host
        AdPuttingTypeDialog dialog = dialog(app, app.main(), AdPuttingTypeDialog.class);
        click(app, dialog, R.id.layout_merchant);
        return app.waitForScreen(PublishAdvertisingFrag.class);
    }

    /**
     * From the App tab, buys a banner ad as the user does, up to the order's pay screen: in
     * 北京市, at 应用页顶部, from the 2nd to the 4th of next month, with a picture.
     */
    public static void publishBannerAd(final AppDriver app) throws IOException {
        PublishAdvertisingFrag form = openBannerAdForm(app);
        app.click(R.id.tv_address);
        chooseArea(app, form, 0, 0); // 北京市 北京市
        app.click(R.id.tv_location);
        chooseRow(app, form, 1); // 应用页顶部
        app.waitUntil("the day price", () -> app.text(R.id.tv_price).equals("单价：40.00元/天"));

        app.click(R.id.tv_time);
        app.waitForScreen(SelectTimeFrag.class);
        View month = monthView(app.view(R.id.date_picker));
        swipeToNextMonth(app, month);
        int[] next = nextMonth();
        assertEquals(next[0] + "年" + next[1] + "月", app.text(R.id.tv_time));
        tapDay(app, month, next[0], next[1], 2);
        tapDay(app, month, next[0], next[1], 4);
        app.waitForScreen(PublishAdvertisingFrag.class);
        assertEquals("共3天", app.text(R.id.tv_number_day));
        assertEquals("¥120.00", app.text(R.id.tv_all_price));

        app.click(R.id.iv_adv);
        answerPicker(app, AppDriver.picture("ad"));
        app.click(R.id.tv_submit);
        app.waitForScreen(OrderPayFrag.class);
    }

    /** Year and month (1-12) of next month. */
    public static int[] nextMonth() {
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        return new int[]{next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1};
    }

    /** The App tab's "声名远播", then the kind chosen in the dialog; waits for the time slots. */
    public static AdPuttingFrag openSmallTrumpetForm(final AppDriver app, int kind) {
        app.clickText("声名远播");
        Fragment tab = app.main().getChildFragmentManager().findFragmentByTag("tab_app");
        click(app, dialog(app, tab, ChooseAdTypeDialog.class), kind);
        AdPuttingFrag form = app.waitForScreen(AdPuttingFrag.class);
        app.waitUntil("the time slots", () -> ((RecyclerView) app.view(R.id.rv_put_time)).getAdapter().getItemCount() == 6);
        return form;
    }

    /** Picture, area (江苏省 南京市), combo row and two time slots: what every order needs. */
    public static void fillInSmallTrumpet(AppDriver app, AdPuttingFrag form, int comboRow) throws IOException {
        app.click(R.id.iv_add);
        answerPicker(app, AppDriver.picture("ad"));
        app.click(R.id.item_area);
        chooseArea(app, form, 2, 0);
        app.click(R.id.item_combo);
        chooseRow(app, form, comboRow);
        app.clickText("08:00-10:00");
        app.clickText("12:00-14:00");
    }

    /** Waits for the dialog of the type that host shows (in its child fragment manager). */
    public static <T extends DialogFragment> T dialog(AppDriver app, final Fragment host, final Class<T> type) {
        app.waitUntil(type.getSimpleName() + " shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(host, type) != null;
            }
        });
        return shown(host, type);
    }

    private static <T extends DialogFragment> T shown(Fragment host, Class<T> type) {
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed() && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    public static void click(AppDriver app, DialogFragment dialog, int id) {
        dialog.getView().findViewById(id).performClick();
        app.idle();
    }

    /** Turns the area sheet of host to a province and one of its cities, and confirms. */
    public static void chooseArea(AppDriver app, Fragment host, int province, int city) {
        SelectAddressDialog dialog = dialog(app, host, SelectAddressDialog.class);
        ((WheelView) dialog.getView().findViewById(R.id.wv_province)).setCurrentItem(province);
        ((WheelView) dialog.getView().findViewById(R.id.wv_city)).setCurrentItem(city);
        click(app, dialog, R.id.tv_picker_confirm);
    }

    /** Turns the one-row sheet of host to a row, and confirms. */
    public static void chooseRow(AppDriver app, Fragment host, int row) {
        SelectSingleRowDialog dialog = dialog(app, host, SelectSingleRowDialog.class);
        ((WheelView) dialog.getView().findViewById(R.id.wv_row)).setCurrentItem(row);
        click(app, dialog, R.id.tv_picker_confirm);
    }

    /** Answers the picker the screen opened (the system picker) with the picture. */
    public static void answerPicker(AppDriver app, File picture) {
        ShadowActivity activity = shadowOf(app.activity);
        Intent request = activity.getNextStartedActivity();
        if (request == null || !Intent.ACTION_GET_CONTENT.equals(request.getAction())) {
            throw new AssertionError("no picker opened: " + request);
        }
        activity.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        app.idle();
    }

    /** The days of the calendar (the DatePicker's month view). */
    public static View monthView(View datePicker) {
        return ((ViewGroup) datePicker).getChildAt(1);
    }

    /** Taps a day of the month the calendar shows (year and month 1-12 given). */
    public static void tapDay(AppDriver app, View month, int year, int monthOfYear, int day) {
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, monthOfYear - 1, 1);
        int index = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1;
        float cellWidth = (month.getWidth() - month.getPaddingLeft() - month.getPaddingRight()) / 7f;
        float cellHeight = (month.getHeight() - month.getPaddingTop() - month.getPaddingBottom()) / 6f;
        if (cellWidth <= 0 || cellHeight <= 0) {
            throw new AssertionError("the calendar is not laid out");
        }
        float x = month.getPaddingLeft() + (index % 7 + 0.5f) * cellWidth;
        float y = month.getPaddingTop() + (index / 7 + 0.5f) * cellHeight;
        long down = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        app.idle();
    }

    /** Swipes the calendar to the left: the next month. */
    public static void swipeToNextMonth(AppDriver app, View month) {
        float y = month.getHeight() / 2f;
        float from = month.getWidth() * 0.9f;
        float to = month.getWidth() * 0.1f;
        long down = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, to, y, 0));
        app.idle();
    }

    /** Whether the view, or a view in it, shows the text. */
    public static boolean shows(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
