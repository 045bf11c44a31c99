package me.tallaro.android.bydeal.module.coupon;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.chad.library.adapter.base.BaseQuickAdapter;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.util.DateUtils;
import me.tallaro.android.bydeal.base.util.PrefUtils;
import me.tallaro.android.bydeal.base.view.MyDatePicker;
import me.tallaro.android.bydeal.module.advertising.frag.SelectAddressFrag;
import me.tallaro.android.bydeal.module.coupon.frag.AddCouponExplainFrag;
import me.tallaro.android.bydeal.module.coupon.frag.AddCouponFrag;
import me.tallaro.android.bydeal.module.coupon.frag.AdvertisingCouponListFrag;
import me.tallaro.android.bydeal.module.coupon.frag.PublishCouponAccurateFrag;
import me.tallaro.android.bydeal.module.order.frag.OrderPayFrag;
import me.tallaro.backend.BackendServer;
import me.tallaro.backend.Business;
import me.tallaro.backend.Coupon;
import me.tallaro.backend.CouponClaim;
import me.tallaro.backend.User;

import org.robolectric.shadows.ShadowDialog;

/**
 * Test support for the coupon and order jobs: a merchant (a user with an enabled business) in
 * the backend, logged in on the work bench, and what the coupon screens need besides AppDriver:
 * their pager pages and lists, dialogs, texts.
 */
public final class Merchant {

    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "abc123";
    public static final long DAY = 24L * 3600 * 1000;

    public final BackendServer backend;
    public final User user;
    public final Business business;
    public AppDriver app;

    private Merchant(BackendServer backend) {
        this.backend = backend;
        user = backend.store().addUser(PHONE, PASSWORD, "老王");
        business = backend.store().addBusiness(user, "老王水果店", "BUSINESS", "status_enabled");
        business.address = "解放路1号";
    }

    /** An emptied backend holding the merchant. */
    public static Merchant inBackend() throws Exception {
        return new Merchant(AppDriver.backend());
    }

    /** Opens the app, logs the merchant in and waits until the work bench has loaded. */
    public AppDriver open() {
        app = AppDriver.open(backend);
        app.logInToBusiness(PHONE, PASSWORD);
        return app;
    }

    public void close() {
        if (app != null) {
            app.controller.pause().stop().destroy();
        }
    }

    /** Taps a cell of the work bench's menu and waits for its screen. */
    public <T extends Fragment> T openMenu(String cell, Class<T> screen) {
        app.clickText(cell);
        return app.waitForScreen(screen);
    }

    /** A coupon of the business, claimable from begin to end, 100 of them. */
    public Coupon coupon(String expressionType, double value, double minimum, long begin, long end) {
        Coupon coupon = new Coupon();
        coupon.businessId = business.businessId;
        coupon.userId = user.id;
        coupon.type = "OFFLINE";
        coupon.expressionType = expressionType;
        coupon.couponVal = value;
        coupon.minimumPrice = minimum;
        coupon.couponNumber = 100;
        coupon.limitNum = 1;
        coupon.beginDate = begin;
        coupon.endDate = end;
        coupon.title = "DISCOUNT".equals(expressionType) ? value * 10 + "折优惠券" : (int) value + "元优惠券";
        coupon.introduction = "到店出示使用";
        return backend.store().table(Coupon.class).add(coupon);
    }

    /** A customer's claim of the coupon under the code, used at usedDate (0: not yet). */
    public CouponClaim claim(Coupon coupon, String code, String nickName, long usedDate) {
        CouponClaim claim = new CouponClaim();
        claim.couponUuid = coupon.uuid;
        claim.code = code;
        claim.nickName = nickName;
        claim.usedDate = usedDate;
        return backend.store().table(CouponClaim.class).add(claim);
    }

    /**
     * Publishes a precise coupon (精准优惠券) from the App tab as a user does, up to the order's
     * pay screen: a new 20-yuan coupon (over 100), the business's industry, the place, the first
     * combo, count of it. The place comes from the places picked before: the place picker's
     * location and search need a location fix and a geocoder, which Robolectric has not.
     */
    public OrderPayFrag publishPreciseCoupon(String place, String location, int count) {
        PrefUtils.put(app.activity, "select_address_history",
                "[{\"name\":\"" + place + "\",\"location\":\"" + location + "\"}]");
        app.click(R.id.tv_tab_app);
        app.clickText("精准优惠券");
        app.waitForScreen(PublishCouponAccurateFrag.class);
        clickInDialog(app.activity.getString(R.string.coupon_hint_content), R.id.tv_cm_right);

        app.click(R.id.tv_coupon);
        app.waitForScreen(AdvertisingCouponListFrag.class);
        clickWhenShown("添加优惠券");
        clickInDialog("满减券");
        app.waitForScreen(AddCouponFrag.class);
        app.type(R.id.edt_denomination, "20");
        app.type(R.id.edt_threshold, "100");
        app.click(R.id.ll_start_time);
        pickDay(System.currentTimeMillis());
        app.click(R.id.ll_explain);
        app.waitForScreen(AddCouponExplainFrag.class);
        app.type(R.id.edt_content, "到店出示使用");
        app.clickText("提交");
        app.waitForScreen(AddCouponFrag.class);
        app.clickText("确定");
        app.waitForScreen(PublishCouponAccurateFrag.class);

        app.click(R.id.tv_area);
        app.waitForScreen(SelectAddressFrag.class);
        clickWhenShown(place);
        app.waitForScreen(PublishCouponAccurateFrag.class);
        app.click(R.id.tv_type);
        // the combos wheel turned to its first, 周边 1 公里推送
        clickInDialog("完成", R.id.tv_picker_confirm);
        for (int i = 1; i < count; i++) {
            app.click(R.id.tv_add);
        }
        app.click(R.id.tv_submit);
        return app.waitForScreen(OrderPayFrag.class);
    }

    /** Taps the text on the screen on top once it shows (lists show their rows after a layout pass). */
    public void clickWhenShown(final String text) {
        app.waitUntil("\"" + text + "\" shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppDriver.findText(app.top().getView(), text) != null;
            }
        });
        app.clickText(text);
    }

    /** Turns the date wheels of the picker dialog shown last to the day, and confirms. */
    public void pickDay(long day) {
        View dialog = dialogShowing("选择时间");
        MyDatePicker picker = dialog.findViewById(R.id.date_time_picker);
        picker.setSelect(DateUtils.format("yyyy-MM-dd HH:mm", day));
        dialog.findViewById(R.id.tv_picker_confirm).performClick();
        app.idle();
    }

    /** The page of a pager on the screen on top. */
    public Fragment page(int index) {
        ViewPager pager = app.top().getView().findViewById(R.id.viewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The rows a list adapter holds now. */
    public static List<?> rows(View list) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData();
    }

    /** Waits until the list (looked up anew each time) holds that many rows. */
    public void waitForRows(final String what, final int count, final Callable<View> list) {
        app.waitUntil(what, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return rows(list.call()).size() == count;
            }
        });
    }

    /** The texts a view shows, depth first. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The text of the TextView with the id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the text under root the way a finger does: the nearest view listening for taps gets it. */
    public void clickIn(View root, String text) {
        View target = AppDriver.findText(root, text);
        if (target == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        app.tap(target);
    }

    /** The dialog shown last (a dialog fragment's too), once it shows the text. */
    public View dialogShowing(final String text) {
        final View[] found = new View[1];
        app.waitUntil("a dialog with \"" + text + "\"", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the newest first: a loading dialog may have come up after it
                List<Dialog> shown = ShadowDialog.getShownDialogs();
                for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                    Dialog dialog = shown.get(i);
                    if (dialog.isShowing() && AppDriver.findText(dialog.getWindow().getDecorView(), text) != null) {
                        found[0] = dialog.getWindow().getDecorView();
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Taps the text in the dialog shown last. */
    public void clickInDialog(String text) {
        clickIn(dialogShowing(text), text);
    }

    /** Taps the view with the id in the dialog shown last, once that shows the text. */
    public void clickInDialog(String shown, int id) {
        dialogShowing(shown).findViewById(id).performClick();
        app.idle();
    }

}
