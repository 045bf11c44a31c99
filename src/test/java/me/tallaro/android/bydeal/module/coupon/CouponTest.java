/*
 * Tests the merchant's own coupon screens, opened from the work bench: the tabbed list and its
 * type filter, creating a coupon, its detail, deleting, the claim and use report, the poster and
 * sharing a link. Each test seeds coupons through the Merchant helper, then calls openList, which
 * waits until the first tab holds the expected number of claimable coupons. The tab helper looks
 * up a tab's list afresh on each call, so waits keep polling the view currently shown, and
 * tapRowButton acts on that tab's single row.
 */
package me.tallaro.android.bydeal.module.coupon;

import static me.tallaro.android.bydeal.module.coupon.Merchant.DAY;
import static me.tallaro.android.bydeal.module.coupon.Merchant.rows;
import static me.tallaro.android.bydeal.module.coupon.Merchant.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.coupon.CouponDetailEntity;
import me.tallaro.android.bydeal.module.coupon.frag.AddCouponDescriptionFrag;
import me.tallaro.android.bydeal.module.coupon.frag.AddCouponExplainFrag;
import me.tallaro.android.bydeal.module.coupon.frag.AddCouponFrag;
import me.tallaro.android.bydeal.module.coupon.frag.CouponCreatePosterFrag;
import me.tallaro.android.bydeal.module.coupon.frag.CouponDetailFrag;
import me.tallaro.android.bydeal.module.coupon.frag.CouponMainListFrag;
import me.tallaro.android.bydeal.module.coupon.frag.CouponReportFormFrag;
import me.tallaro.backend.Coupon;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** C1-C7: a business's own coupons, from the work bench's 优惠券 cell. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    private Merchant merchant;
    private AppDriver app;
    private final long now = System.currentTimeMillis();

    @After
    public void close() {
        merchant.close();
    }

    /** The list of the coupon list's tab (0 未领完, 1 未开始, 2 已领完, 3 已过期). */
    private View tab(int index) {
        // Reads the pager page each time it is called, so the view it returns matches the current
        // screen.
        return merchant.page(index).getView().findViewById(R.id.recyclerView);
    }

    /** Opens the coupon list and waits until its first tab holds that many coupons. */
    private void openList(int claimable) {
        app = merchant.open();
        merchant.openMenu("优惠券", CouponMainListFrag.class);
        merchant.waitForRows("the claimable coupons", claimable, new Callable<View>() {
            @Override
            public View call() {
                return tab(0);
            }
        });
    }

    /** Taps a button (by its text) of the first tab's only row. */
    private void tapRowButton(String label) {
        // getChildAt(0) is the first row laid out; the tests that call this seed exactly one
        // coupon.
        merchant.clickIn(((RecyclerView) tab(0)).getChildAt(0), label);
    }

    @Test
    public void c1ListsOwnCouponsByStatusAndFiltersThem() throws Exception {
        merchant = Merchant.inBackend();
        // Two coupons already valid land in tab 0; the one starting two days from now lands in tab
        // 1 (未开始).
        merchant.coupon("REDUCTION", 20, 100, now - DAY, now + 30 * DAY);
        merchant.coupon("DISCOUNT", 0.85, 0, now - DAY, now + 30 * DAY);
        merchant.coupon("REDUCTION", 5, 0, now + 2 * DAY, now + 30 * DAY);
        openList(2);
        merchant.waitForRows("the coupon not started yet", 1, new Callable<View>() {
            @Override
            public View call() {
                return tab(1);
            }
        });
        List<String> claimable = texts(tab(0));
        // The reduction coupon's row shows its spend threshold; the discount coupon has none and
        // shows 8.5 from its 0.85 value.
        assertTrue(claimable.toString(), claimable.contains("满100元可用 | 线下使用"));
        assertTrue(claimable.toString(), claimable.contains("8.5"));
        assertTrue(texts(tab(1)).contains("无门槛 | 线下使用"));
        assertEquals(0, rows(tab(2)).size());

        // only the discount coupons
        merchant.page(0).getView().findViewById(R.id.layoutType).performClick();
        app.idle();
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        merchant.clickIn(types.getContentView(), "折扣券");
        merchant.waitForRows("the discount coupon alone", 1, new Callable<View>() {
            @Override
            public View call() {
                return tab(0);
            }
        });
        // With the filter set to 折扣券, only the DISCOUNT coupon is left and the selector shows the
        // chosen type.
        assertEquals("DISCOUNT", ((CouponDetailEntity) rows(tab(0)).get(0)).getExpressionType());
        assertEquals("折扣券", app.<android.widget.TextView>view(R.id.tvType).getText().toString());
    }

    @Test
    public void c2CreatesADiscountCouponThatTheListShows() throws Exception {
        merchant = Merchant.inBackend();
        openList(0);
        app.clickText("添加");
        merchant.clickInDialog("折扣券");
        app.waitForScreen(AddCouponFrag.class);
        app.type(R.id.edt_discount_number, "8.5");
        app.type(R.id.edt_coupon_number, "50");
        app.click(R.id.ll_start_time);
        merchant.pickDay(now);
        app.click(R.id.ll_end_time);
        merchant.pickDay(now + 10 * DAY);

        // the usage notes are required
        app.clickText("确定");
        assertEquals("请输入使用须知", app.latestToast());
        app.click(R.id.ll_explain);
        app.waitForScreen(AddCouponExplainFrag.class);
        app.type(R.id.edt_content, "每桌限用一张");
        app.clickText("提交");
        app.waitForScreen(AddCouponFrag.class);
        assertEquals("每桌限用一张", app.text(R.id.tv_explain));

        app.clickText("确定");
        app.waitForToast("添加优惠券成功");
        app.waitForScreen(CouponMainListFrag.class);
        // The backend holds only the coupon just added.
        Coupon added = merchant.backend.store().table(Coupon.class).all().get(0);
        // The entered 8.5 becomes the title 8.5折优惠券 and is stored as 0.85, that is 8.5 divided by
        // 10.
        assertEquals("8.5折优惠券", added.title);
        assertEquals(0.85, added.couponVal, 1e-9);
        assertEquals(50, added.couponNumber);
        assertEquals("OFFLINE", added.type);
        assertEquals("每桌限用一张", added.introduction);
        // The picked days are ten days apart; one second of slack lets the stored times fall
        // slightly short of ten full days.
        assertTrue(added.endDate - added.beginDate > 10 * DAY - 1000);
        // the list reloads with it
        merchant.waitForRows("the new coupon in the list", 1, new Callable<View>() {
            @Override
            public View call() {
                return tab(0);
            }
        });
    }

    @Test
    public void c2CutsTheCouponDetailTo500Characters() throws Exception {
        merchant = Merchant.inBackend();
        openList(0);
        app.clickText("添加");
        merchant.clickInDialog("满减券");
        app.waitForScreen(AddCouponFrag.class);
        app.click(R.id.ll_detail);
        app.waitForScreen(AddCouponDescriptionFrag.class);
        StringBuilder first500 = new StringBuilder();
        // Fifty times ten characters makes exactly 500; the extra 百 typed after them is the 501st
        // character and must be dropped.
        for (int i = 0; i < 50; i++) {
            first500.append("一二三四五六七八九十");
        }
        app.type(R.id.rich_editor, first500 + "百");
        assertEquals(first500.toString(), app.text(R.id.rich_editor));
        app.click(R.id.base_title_right);
        app.waitForScreen(AddCouponFrag.class);
        // The form shows the cut text returned from the editor unchanged.
        assertEquals(first500.toString(), app.text(R.id.tv_detail));
    }

    @Test
    public void c3ShowsOneCoupon() throws Exception {
        merchant = Merchant.inBackend();
        Coupon coupon = merchant.coupon("REDUCTION", 20, 100, now - DAY, now + 30 * DAY);
        // Changed after creation but before the list opens, and the wait on tv_limit_get below
        // shows these values reach the detail screen.
        coupon.limitNum = 2;
        coupon.description = "<p>全场通用</p>";
        openList(1);
        merchant.clickIn(tab(0), "满100元可用 | 线下使用");
        app.waitForScreen(CouponDetailFrag.class);
        app.waitUntil("the coupon shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "每人限领2张".equals(app.text(R.id.tv_limit_get));
            }
        });
        assertEquals("线下使用", app.text(R.id.tv_type));
        assertEquals("到店出示使用", app.text(R.id.tv_explain));
        assertTrue(texts(app.view(R.id.couponBaseInfoCompt)).contains("20"));
        // The HTML description is shown in the web view.
        assertEquals(View.VISIBLE, app.view(R.id.webview).getVisibility());
    }

    @Test
    public void c4DeletesAnOwnCoupon() throws Exception {
        merchant = Merchant.inBackend();
        Coupon coupon = merchant.coupon("REDUCTION", 20, 100, now - DAY, now + 30 * DAY);
        openList(1);
        tapRowButton("删除");
        // The confirm dialog is found by its text and confirmed with its right button.
        merchant.clickInDialog(app.activity.getString(R.string.coupon_delete_hint), R.id.tv_cm_right);
        app.waitForToast("删除成功");
        // The backend marks the coupon deleted, and it drops out of the claimable tab.
        assertTrue(coupon.deleted);
        assertEquals(0, rows(tab(0)).size());
    }

    @Test
    public void c5ShowsWhoClaimedAndUsedACoupon() throws Exception {
        merchant = Merchant.inBackend();
        Coupon coupon = merchant.coupon("REDUCTION", 20, 100, now - DAY, now + 30 * DAY);
        // Use time 0 leaves 小张's claim unused, while 小李's counts as used an hour ago, so the
        // report shows two claims and one use.
        merchant.claim(coupon, "A0001", "小张", 0);
        merchant.claim(coupon, "A0002", "小李", now - 3600 * 1000);
        openList(1);
        tapRowButton("报表");
        app.waitForScreen(CouponReportFormFrag.class);
        merchant.waitForRows("both claims", 2, new Callable<View>() {
            @Override
            public View call() {
                return merchant.page(0).getView().findViewById(R.id.base_recycler_view);
            }
        });
        merchant.waitForRows("the one use", 1, new Callable<View>() {
            @Override
            public View call() {
                return merchant.page(1).getView().findViewById(R.id.base_recycler_view);
            }
        });
        // Page 0 of the report lists claims and page 1 lists uses; 小张 must appear only in the
        // claims.
        List<String> claims = texts(merchant.page(0).getView());
        assertTrue(claims.toString(), claims.contains("共100张，已领取2张"));
        assertTrue(claims.toString(), claims.contains("小张"));
        List<String> uses = texts(merchant.page(1).getView());
        assertTrue(uses.toString(), uses.contains("共100张，已使用1张"));
        assertTrue(uses.toString(), uses.contains("小李"));
        assertFalse(uses.toString(), uses.contains("小张"));
    }

    @Test
    public void c6MakesAndSavesACouponPoster() throws Exception {
        merchant = Merchant.inBackend();
        merchant.coupon("DISCOUNT", 0.85, 0, now - DAY, now + 30 * DAY);
        openList(1);
        tapRowButton("生成海报");
        app.waitForScreen(CouponCreatePosterFrag.class);
        // The QR code is drawn asynchronously, so the test waits for the image before reading the
        // poster's other fields.
        app.waitUntil("the poster's QR code of the coupon's link", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.<ImageView>view(R.id.imgQrcode).getDrawable() != null;
            }
        });
        assertEquals("老王水果店", app.text(R.id.tvMerchantName));
        assertEquals("8.5折", app.text(R.id.tvDiscountNum));
        app.click(R.id.tvSave);
        String toast = app.latestToast();
        assertTrue(toast, toast.startsWith("保存成功！路径："));
        // The saved file's path is the part of the toast after its fixed prefix; a non-empty file
        // shows the poster was written.
        File saved = new File(toast.substring("保存成功！路径：".length()));
        assertTrue(saved.length() > 0);
        // sharing saves it again and offers the picture (no link) to the platforms
        app.clickText("分享");
        View sheet = merchant.dialogShowing("分享到");
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_share_link).getVisibility());
        // Sharing saved a second file in the same folder; a count of 2 holds only if that folder
        // held just the first poster before.
        assertEquals(2, saved.getParentFile().listFiles().length);
    }

    @Test
    public void c7SharesTheLinkOfACoupon() throws Exception {
        merchant = Merchant.inBackend();
        Coupon coupon = merchant.coupon("REDUCTION", 20, 100, now - DAY, now + 30 * DAY);
        openList(1);
        tapRowButton("分享");
        merchant.clickInDialog("复制链接");
        ClipboardManager clipboard = (ClipboardManager) app.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link ends with the reduction share path and the coupon's uuid as goalId.
        assertTrue(link, link.endsWith("/share/coupon_reduction?goalId=" + coupon.uuid));
        assertEquals("链接已复制", app.latestToast());
    }
}
