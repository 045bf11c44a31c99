/*
 * Seeds a backend with a user, a business and a banner ad whose link is a test url, logs in, taps
 * the banner and waits for the web page screen. The test then checks the loaded url, the app's
 * mark in the user agent and copying the link through the share dialog. After that it plays the
 * engine's page events and the page's bridge calls by reflection, checking clipboard copying, that
 * getCookie is answered only once the page is on the app's own host, and that jumpToLogin opens
 * login. openBannerPage must run first, since the other helpers use the app field it sets.
 */
package me.tallaro.android.bydeal.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import java.lang.reflect.Method;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.dialog.SharePlatformDialog;
import me.tallaro.android.bydeal.base.network.ApiService;
import me.tallaro.android.bydeal.module.index.Screens;
import me.tallaro.android.bydeal.module.login.frag.LoginFragment;
import me.tallaro.backend.Ad;
import me.tallaro.backend.BackendServer;
import me.tallaro.backend.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * J15: a web page opened from the work bench's banner, and what the page asks of the app through
 * the bridge. The web engine here loads nothing: the test plays the engine's page events and the
 * page's bridge calls.
 */
@RunWith(RobolectricTestRunner.class)
public class H5Test {

    static final String PHONE = "13800000001";
    static final String PASSWORD = "abc123";

    private AppDriver app;
    private BackendServer backend;

    @After
    public void close() {
        // app stays null if openBannerPage failed before AppDriver.open; otherwise the activity is
        // torn down so the next test starts fresh.
        if (app != null) {
            app.controller.pause().stop().destroy();
        }
    }

    /** The banner ad's page, opened by a tap on the work bench's banner. */
    private H5Fragment openBannerPage(String url) throws Exception {
        // The user, business and ad are stored before the app opens, so the app finds them when it
        // first asks the backend.
        backend = AppDriver.backend();
        User user = backend.store().addUser(PHONE, PASSWORD, "老王");
        backend.store().addBusiness(user, "王记小吃", "BUSINESS", "status_enabled");
        Ad ad = new Ad(Ad.INDEX_BANNER, "帮助中心", url, "h2.png", "h3.png");
        ad.descriptions = "常见问题";
        backend.store().table(Ad.class).add(ad);
        app = AppDriver.open(backend);
        app.logIn(PHONE, PASSWORD);
        final ViewGroup banner = app.view(R.id.bannerView);
        // Clicking before the pager holds a page would hit a null child.
        app.waitUntil("the banner shown", () -> banner.isShown() && pager(banner).getChildCount() > 0);
        pager(banner).getChildAt(0).performClick();
        app.idle();
        return app.waitForScreen(H5Fragment.class);
    }

    private static ViewPager pager(ViewGroup banner) {
        // Assumes the ViewPager is the banner's first child; another layout gives a
        // ClassCastException.
        return (ViewPager) banner.getChildAt(0);
    }

    private static ShadowWebView engine(H5Fragment page) {
        // The shadow records each loaded url and each added JavaScript interface, which is how the
        // test sees what the app sent to the page.
        return shadowOf((android.webkit.WebView) page.mWebView.getView());
    }

    /** The engine reports the page loaded: the app puts its bridge into the page. */
    private void pageLoaded(H5Fragment page, String url) {
        android.webkit.WebView view = (android.webkit.WebView) page.mWebView.getView();
        // Started then finished, the order a real engine follows; on finish the app loads its
        // bridge script as a "javascript:" url.
        engine(page).getWebViewClient().onPageStarted(view, url, null);
        engine(page).getWebViewClient().onPageFinished(view, url);
        app.idle();
    }

    /** The page's script calls the bridge (window.WVJBInterface.notice). */
    private void pageCalls(H5Fragment page, String message) throws Exception {
        Object bridge = engine(page).getJavascriptInterface("WVJBInterface");
        // getMethod finds only public methods, and setAccessible still lets invoke reach one
        // declared on a non-public class.
        Method notice = bridge.getClass().getMethod("notice", String.class);
        notice.setAccessible(true);
        // The message is JSON with handlerName, optional data and optional callbackId; a
        // callbackId asks for an answer.
        notice.invoke(bridge, message);
        app.idle();
    }

    @Test
    public void j15OpensTheBannerPageAndAnswersItsBridgeCalls() throws Exception {
        // The engine loads nothing here, so this url is only recorded.
        String url = "http://127.0.0.1:1/help";
        H5Fragment page = openBannerPage(url);
        assertEquals(url, engine(page).getLastLoadedUrl());
        assertTrue(page.mWebView.getSettings().getUserAgentString().contains("bydeal/"));
        // opened with the ad: it can be shared (here: its link copied)
        app.clickText("分享");
        Screens.waitForDialog(app, SharePlatformDialog.class);
        Screens.clickInDialog(app, "复制链接");
        assertEquals("链接已复制", app.latestToast());
        ClipboardManager clipboard = (ClipboardManager) app.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        pageLoaded(page, url);
        assertTrue(engine(page).getLastLoadedUrl().startsWith("javascript:"));
        pageCalls(page, "{\"handlerName\":\"clipboard\",\"data\":{\"text\":\"BYDEAL2024\"}}");
        assertEquals("复制成功", app.latestToast());
        assertEquals("BYDEAL2024", clipboard.getText().toString());

        // the cookie goes to the app's own pages only
        pageCalls(page, "{\"handlerName\":\"getCookie\",\"data\":{},\"callbackId\":\"cb1\"}");
        // The loopback page is not the app's own, so no answer naming cb1 is loaded.
        assertFalse(engine(page).getLastLoadedUrl().contains("cb1"));
        String own = ApiService.getInstance().getBaseUrl().split("gw")[0] + "h5/help";
        pageLoaded(page, own);
        pageCalls(page, "{\"handlerName\":\"getCookie\",\"data\":{},\"callbackId\":\"cb2\"}");
        // The answer comes back as a loaded url naming the callbackId and carrying the cookie.
        assertTrue(engine(page).getLastLoadedUrl().contains("cb2"));
        assertTrue(engine(page).getLastLoadedUrl().contains("cookie"));

        pageCalls(page, "{\"handlerName\":\"jumpToLogin\"}");
        app.waitForScreen(LoginFragment.class);
    }
}
