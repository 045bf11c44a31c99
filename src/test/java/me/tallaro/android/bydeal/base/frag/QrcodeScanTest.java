/*
 * Tests scanning a claimed coupon's code on the coupon check screen. The backend is seeded with a
 * user, an enabled business, an offline reduction coupon and a claim whose code is "A0001". The
 * app logs into the business, opens the check screen and taps scan. cameraSees then replaces the
 * camera: by reflection it mutes the scan screen's beep and hands a decoded QR result to the
 * callback held by the scanner view. The test expects a return to the check screen and the coupon
 * info dialog showing the amount and code.
 */
package me.tallaro.android.bydeal.base.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.module.coupon.dialog.CouponCheckInfoDialog;
import me.tallaro.android.bydeal.module.coupon.frag.CouponCheckMainFrag;
import me.tallaro.android.bydeal.module.mine.Ui;
import me.tallaro.backend.BackendServer;
import me.tallaro.backend.Business;
import me.tallaro.backend.Coupon;
import me.tallaro.backend.CouponClaim;
import me.tallaro.backend.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J43: scanning a coupon's code on the coupon check screen. */
@RunWith(RobolectricTestRunner.class)
public class QrcodeScanTest {

    /**
     * Assigned by the test once the app is open; stays null if it fails earlier.
     */
    private AppDriver app;

    @After
    public void close() {
        if (app != null) {
            // Ends the activity in Android's lifecycle order through the driver's controller.
            app.controller.pause().stop().destroy();
        }
    }

    /**
     * What the camera would do when it sees the code: the scanner view hands its decoder's
     * result to the callback the screen gave it. No camera here, and no speaker: the beep is
     * turned off (playing its sound file needs java.io opened to Robolectric on this JDK).
     */
    private static void cameraSees(QrcodeScanFrag scan, String code) throws Exception {
        // getDeclaredField looks only at fields declared on that exact class, so renaming
        // beepManager in QrcodeScanFrag, or callback in BarcodeView, makes this throw
        // NoSuchFieldException.
        Field beep = QrcodeScanFrag.class.getDeclaredField("beepManager");
        beep.setAccessible(true);
        ((BeepManager) beep.get(scan)).setBeepEnabled(false);
        // Needs the fragment's view to exist; the decorated view with id barCodeView wraps the
        // BarcodeView that holds the callback.
        BarcodeView view = ((DecoratedBarcodeView) scan.getView().findViewById(R.id.barCodeView)).getBarcodeView();
        // If the screen has not given the view a callback yet, field.get returns null and the call
        // below throws NullPointerException.
        Field field = BarcodeView.class.getDeclaredField("callback");
        field.setAccessible(true);
        ((BarcodeCallback) field.get(view)).barcodeResult(
                new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null));
    }

    @Test
    public void j43ScansACouponCodeForTheCheck() throws Exception {
        BackendServer backend = AppDriver.backend();
        User user = backend.store().addUser("13800000001", "abc123", "老王");
        Business business = backend.store().addBusiness(user, "老王水果店", "BUSINESS", "status_enabled");
        Coupon coupon = new Coupon();
        coupon.businessId = business.businessId;
        coupon.userId = user.id;
        coupon.type = "OFFLINE";
        coupon.expressionType = "REDUCTION";
        // A value of 20 is what the dialog must show as "20元".
        coupon.couponVal = 20;
        coupon.couponNumber = 100;
        coupon.limitNum = 1;
        // Begins one hour earlier (3600000 ms), so the coupon is already valid.
        coupon.beginDate = System.currentTimeMillis() - 3600000;
        // The L is needed: 30 * 24 * 3600000 is 2,592,000,000 ms, which is above Integer.MAX_VALUE
        // (2,147,483,647) and would overflow as int arithmetic.
        coupon.endDate = System.currentTimeMillis() + 30 * 24 * 3600000L;
        coupon.title = "20元优惠券";
        backend.store().table(Coupon.class).add(coupon);
        CouponClaim claim = new CouponClaim();
        // Links the claim to the coupon by its uuid; "A0001" is the text the scan feeds in later.
        claim.couponUuid = coupon.uuid;
        claim.code = "A0001";
        claim.nickName = "小张";
        backend.store().table(CouponClaim.class).add(claim);

        app = AppDriver.open(backend);
        // The business login is used because the check screen belongs to the business.
        app.logInToBusiness("13800000001", "abc123");
        app.clickText("优惠券核销");
        app.waitForScreen(CouponCheckMainFrag.class);
        app.click(R.id.btnScanCode);
        QrcodeScanFrag scan = app.waitForScreen(QrcodeScanFrag.class);
        // Robolectric records the permission request; nothing grants it, since the result is fed
        // straight to the callback and no camera is used.
        assertEquals(Manifest.permission.CAMERA, shadowOf(app.activity).getLastRequestedPermission().requestedPermissions[0]);

        cameraSees(scan, "A0001");
        app.waitForScreen(CouponCheckMainFrag.class);
        // Polls, since the dialog appears only after the scanned code has been looked up.
        app.waitUntil("the scanned coupon shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Ui.dialog(app, CouponCheckInfoDialog.class) != null;
            }
        });
        View dialog = Ui.dialog(app, CouponCheckInfoDialog.class).getDialog().getWindow().getDecorView();
        // "20元" is derived from couponVal 20.
        assertEquals("20元", ((TextView) dialog.findViewById(R.id.tvMoney)).getText().toString());
        assertNotNull(Ui.findText(dialog, "A0001"));
    }
}
