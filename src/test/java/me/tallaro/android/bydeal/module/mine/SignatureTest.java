/*
 * Robolectric test of setting the handwritten signature from the Mine tab, with helpers that play
 * the signature activity the app starts for a result. openPad builds that activity from the intent
 * the app asked for, optionally draws a stroke and presses save. returnFromPad waits for the pad
 * to finish and delivers its result back to the app's activity. The two must be called in that
 * order with the same request. The test then checks the upload in the backend and the setting
 * screen's state.
 */
package me.tallaro.android.bydeal.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Callable;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.widget.GestureSignatureView;
import me.tallaro.android.bydeal.module.deal.acts.SignatureActivity;
import me.tallaro.android.bydeal.module.mine.frags.SignatureSettingFragment;
import me.tallaro.backend.BackendServer;
import me.tallaro.backend.OssObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J29: the handwritten signature, written on SignatureActivity and kept for the user. */
@RunWith(RobolectricTestRunner.class)
public class SignatureTest {

    private BackendServer backend;
    private AppDriver app;
    /**
     * The pad runs as its own activity beside the app's, so close tears it down first whenever a
     * test opened one.
     */
    private ActivityController<SignatureActivity> pad;

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.backend();
        backend.store().addUser("13800000001", "abc123", "老王");
    }

    @After
    public void close() {
        if (pad != null) {
            pad.pause().stop().destroy();
        }
        if (app != null) {
            app.controller.pause().stop().destroy();
        }
    }

    /**
     * The signature pad the app asked for: it opens as the system would open it, the user draws
     * a stroke (or not) and saves. Answers the pad.
     */
    public static ActivityController<SignatureActivity> openPad(AppDriver app, ShadowActivity.IntentForResult asked,
                                                               boolean draw) {
        // setup() takes the activity through create, start and resume, as the system would for the
        // started intent.
        ActivityController<SignatureActivity> pad = Robolectric.buildActivity(SignatureActivity.class, asked.intent).setup();
        app.idle();
        if (draw) {
            GestureSignatureView view = pad.get().findViewById(R.id.gsv_signature);
            long now = SystemClock.uptimeMillis();
            // Down, move and up events give one stroke from (20,20) through (60,40) to (90,50), so
            // the pad is no longer empty.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 90, 50, 0));
        }
        // Save: with a stroke this starts the upload, and with none the pad shows a toast and
        // stays open.
        pad.get().findViewById(R.id.base_title_right).performClick();
        app.idle();
        return pad;
    }

    /** Waits until the pad finished with its answer, and hands it to the app that asked. */
    public static void returnFromPad(final AppDriver app, final ActivityController<SignatureActivity> pad,
                                     ShadowActivity.IntentForResult asked) {
        app.waitUntil("the signature uploaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pad finishes once its upload is done, so finishing marks when its result is
                // ready.
                return pad.get().isFinishing();
            }
        });
        ShadowActivity shadow = shadowOf(pad.get());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The pad was built apart from the app's activity, so its result is delivered to the app
        // together with the request it answers.
        shadowOf(app.activity).receiveResult(asked.intent, shadow.getResultCode(), shadow.getResultIntent());
        app.idle();
    }

    @Test
    public void j29SetsTheSignature() {
        app = AppDriver.open(backend);
        MineTest.openMine(app);
        app.click(R.id.item_sign_setting);
        app.waitForScreen(SignatureSettingFragment.class);
        assertEquals(View.VISIBLE, app.view(R.id.tv_empty).getVisibility());
        app.click(R.id.btn_sign);
        ShadowActivity.IntentForResult asked = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(SignatureActivity.class.getName(), asked.intent.getComponent().getClassName());

        // an empty pad is not saved
        pad = openPad(app, asked, false);
        assertEquals("签名不可为空", ShadowToast.getTextOfLatestToast());
        assertFalse(pad.get().isFinishing());
        // The empty pad never finished, so it is destroyed before a fresh one answers the same
        // request.
        pad.pause().stop().destroy();

        pad = openPad(app, asked, true);
        returnFromPad(app, pad, asked);
        OssObject stored = backend.store().table(OssObject.class).get(1);
        // The signature URL the setting screen keeps must point at the stored upload's key.
        String url = SignatureSettingFragment.getSignUrl(app.activity);
        assertTrue(url, url.endsWith(stored.key));
        // Bytes 1 to 3 of a PNG file's signature read PNG, so this checks the upload is a PNG
        // image.
        assertEquals("PNG", new String(stored.bytes, 1, 3));
        assertEquals(View.VISIBLE, app.view(R.id.iv_signature).getVisibility());
        assertEquals(View.GONE, app.view(R.id.tv_empty).getVisibility());
        assertEquals("重新签名", app.text(R.id.btn_sign));
    }
}
