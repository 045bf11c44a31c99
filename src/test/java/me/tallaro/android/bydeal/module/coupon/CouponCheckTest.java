/*
 * Checks the coupon check-off flow (核销) that a merchant opens from the work bench. Each test seeds
 * coupons and customer claims through the Merchant helper, then opens the screen with openCheck,
 * which waits until this month's list holds the expected number of checked-off claims. The tests
 * cover entering a code and consuming it in the dialog, refusing used or unknown codes, switching
 * the list to an earlier month, and the detail screens of a checked-off coupon.
 */
package me.tallaro.android.bydeal.module.coupon;

import static me.tallaro.android.bydeal.module.coupon.Merchant.DAY;
import static me.tallaro.android.bydeal.module.coupon.Merchant.rows;
import static me.tallaro.android.bydeal.module.coupon.Merchant.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.List;
import java.util.concurrent.Callable;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.coupon.CouponListItemEntity;
import me.tallaro.android.bydeal.base.util.DateUtils;
import me.tallaro.android.bydeal.base.view.MyDatePicker;
import me.tallaro.android.bydeal.module.coupon.frag.CouponCheckDatePickFrag;
import me.tallaro.android.bydeal.module.coupon.frag.CouponCheckDetailFrag;
import me.tallaro.android.bydeal.module.coupon.frag.CouponCheckInfoFrag;
import me.tallaro.android.bydeal.module.coupon.frag.CouponCheckMainFrag;
import me.tallaro.backend.Coupon;
import me.tallaro.backend.CouponClaim;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C8-C10: checking off the coupons customers claimed, from the work bench's 优惠券核销 cell. */
@RunWith(RobolectricTestRunner.class)
public class CouponCheckTest {

    private Merchant merchant;
    private AppDriver app;
    /**
     * Fixed once per test so every coupon date and claim time in a test counts from the same
     * instant.
     */
    private final long now = System.currentTimeMillis();

    @After
    public void close() {
        merchant.close();
    }

    /**
     * Looked up anew on each call, so it always returns the recycler view of whatever fragment is
     * on top when the wait polls it.
     */
    private final Callable<View> list = new Callable<View>() {
        @Override
        public View call() {
            return app.top().getView().findViewById(R.id.base_recycler_view);
        }
    };

    private void openCheck(int checkedThisMonth) {
        app = merchant.open();
        merchant.openMenu("优惠券核销", CouponCheckMainFrag.class);
        // Blocks until the list shows that many rows, so later taps act on loaded data.
        merchant.waitForRows("the coupons checked off this month", checkedThisMonth, list);
    }

    @Test
    public void c8ChecksOffAClaimedCouponByItsCode() throws Exception {
        merchant = Merchant.inBackend();
        // The dialog below shows 满100元减20元, so this coupon is 20 off a spend of 100, valid from a
        // day ago to 30 days ahead.
        Coupon coupon = merchant.coupon("REDUCTION", 20, 100, now - DAY, now + 30 * DAY);
        // A use time of 0 leaves the claim unused, which is why this month's list starts with no
        // rows.
        CouponClaim claim = merchant.claim(coupon, "A0001", "小张", 0);
        openCheck(0);

        app.click(R.id.btnConfirm);
        // An empty code is refused before any lookup.
        assertEquals("请输入优惠券码", app.latestToast());

        app.type(R.id.etTicketCode, "A0001");
        app.click(R.id.btnConfirm);
        View dialog = merchant.dialogShowing("A0001");
        assertEquals("20元", Merchant.text(dialog, R.id.tvMoney));
        assertEquals("满100元减20元", Merchant.text(dialog, R.id.tvCondition));
        // Consuming from the dialog marks the claim used in the backend, adds it to this month's
        // list and clears the code field.
        dialog.findViewById(R.id.tvConsume).performClick();
        app.waitForToast("核销成功");
        assertTrue(claim.isUsed());
        merchant.waitForRows("the coupon in this month's list", 1, list);
        assertEquals("", app.text(R.id.etTicketCode));
        assertEquals("核销总数：1张", app.text(R.id.tvTicketTotal));
    }

    @Test
    public void c8RefusesACodeAlreadyUsedOrUnknown() throws Exception {
        merchant = Merchant.inBackend();
        Coupon coupon = merchant.coupon("REDUCTION", 20, 0, now - DAY, now + 30 * DAY);
        // Used a minute ago, so the claim already counts as checked off this month, as
        // openCheck(1) expects.
        merchant.claim(coupon, "A0001", "小张", now - 60000);
        openCheck(1);
        app.type(R.id.etTicketCode, "A0001");
        app.click(R.id.btnConfirm);
        app.waitForToast("该优惠券已使用");
        app.type(R.id.etTicketCode, "B0002");
        app.click(R.id.btnConfirm);
        app.waitForToast("优惠券码不存在");
        // Neither refused code opened the info dialog.
        assertNull(app.top().getFragmentManager().findFragmentByTag("CouponCheckInfoDialog"));
    }

    @Test
    public void c9ListsTheCouponsCheckedOffInAChosenMonth() throws Exception {
        merchant = Merchant.inBackend();
        Coupon coupon = merchant.coupon("DISCOUNT", 0.85, 0, now - 90 * DAY, now + 30 * DAY);
        merchant.claim(coupon, "A0001", "小张", now - 60000);
        // Forty-five days back lands in an earlier month, so this claim counts in the overall
        // total but not in the current period.
        long earlier = now - 45 * DAY;
        merchant.claim(coupon, "A0002", "小李", earlier);
        openCheck(1);
        assertEquals("本月", app.text(R.id.tvTime));
        // The total counts both uses (2), while 本期 counts only the month shown (1).
        assertEquals("核销总数：2张", app.text(R.id.tvTicketTotal));
        assertEquals("本期核销：1张", app.text(R.id.tvTicketSum));

        app.click(R.id.layoutDate);
        app.waitForScreen(CouponCheckDatePickFrag.class);
        // Sets the month picker to the earlier use's date; idle() lets the picker apply the change
        // before 完成 is tapped.
        app.<MyDatePicker>view(R.id.monthPicker).setSelect(DateUtils.format("yyyy-MM-dd HH:mm", earlier));
        app.idle();
        app.clickText("完成");
        app.waitForScreen(CouponCheckMainFrag.class);
        app.waitUntil("the earlier month's coupon", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                List<?> rows = rows(list.call());
                return rows.size() == 1 && "A0002".equals(((CouponListItemEntity) rows.get(0)).getCode());
            }
        });
        // After picking, the header shows the chosen month as yyyy-MM instead of 本月.
        assertEquals(DateUtils.format("yyyy-MM", earlier), app.text(R.id.tvTime));
        assertEquals("本期核销：1张", app.text(R.id.tvTicketSum));
        // A 0.85 discount is shown as 8.5折.
        assertTrue(texts(list.call()).contains("8.5折"));
    }

    @Test
    public void c10ShowsACheckedOffCouponWithItsShopAndTerms() throws Exception {
        merchant = Merchant.inBackend();
        // The shop address below is built as province, then city, then the street.
        merchant.business.province = "浙江省";
        merchant.business.city = "杭州市";
        Coupon coupon = merchant.coupon("REDUCTION", 20, 0, now - DAY, now + 30 * DAY);
        merchant.claim(coupon, "A0001", "小张", now - 60000);
        openCheck(1);
        merchant.clickIn(list.call(), "满减券");
        app.waitForScreen(CouponCheckInfoFrag.class);
        app.waitUntil("the shop shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "老王水果店".equals(app.text(R.id.tv_shop_name));
            }
        });
        assertEquals("浙江省杭州市解放路1号", app.text(R.id.tv_shop_address));
        assertEquals("A0001", app.text(R.id.tvCode));
        // The validity line shows the coupon's end date formatted as yyyy-MM-dd.
        assertEquals("有效期至" + DateUtils.format("yyyy-MM-dd", coupon.endDate), app.text(R.id.tv_use_time));
        app.click(R.id.tv_coupon_detail);
        app.waitForScreen(CouponCheckDetailFrag.class);
        assertEquals("到店出示使用", app.text(R.id.tv_use_notice));
    }
}
