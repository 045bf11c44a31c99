/*
 * Builds a backend holding a user with or without a business, opens the app logged in and drives
 * the App tab. j16 checks that the ads are filtered by the business's city and that an ad opens
 * its link. The j17 tests check a personal business's three promotion entries and the
 * authentication prompt for a user who has no business. userWithBusiness or an explicit backend
 * must come before openAppTab, which reads the backend field.
 */
package me.tallaro.android.bydeal.module.tabapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import java.util.concurrent.Callable;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.widget.banner.AutoScrollCycleBannerView;
import me.tallaro.android.bydeal.module.adputting.dialog.ChooseAdTypeDialog;
import me.tallaro.android.bydeal.module.adputting.frag.AdPuttingFrag;
import me.tallaro.android.bydeal.module.advertising.frag.PublishAdvertisingFrag;
import me.tallaro.android.bydeal.module.index.Screens;
import me.tallaro.android.bydeal.module.merchant.dialog.AuthDialog;
import me.tallaro.android.bydeal.module.minfo.frag.MinfoMainFrag;
import me.tallaro.android.bydeal.module.tabapp.dialog.AdPuttingTypeDialog;
import me.tallaro.android.bydeal.module.tabapp.frag.TabAppFragment;
import me.tallaro.android.bydeal.webview.H5Fragment;
import me.tallaro.backend.Ad;
import me.tallaro.backend.BackendServer;
import me.tallaro.backend.Business;
import me.tallaro.backend.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J16, J17: the App tab's ads and its three ways to promote a business. */
@RunWith(RobolectricTestRunner.class)
public class TabAppTest {

    /**
     * Used both to create the user and to log in, so the two must match.
     */
    static final String PHONE = "13800000001";
    static final String PASSWORD = "abc123";

    private AppDriver app;
    private BackendServer backend;
    private User user;

    @After
    public void close() {
        if (app != null) {
            app.controller.pause().stop().destroy();
        }
    }

    private TabAppFragment tabApp() {
        // Finds the tab by the tag "tab_app" in the main screen's child fragments; the result is
        // null if the tab has not been added.
        return (TabAppFragment) app.main().getChildFragmentManager().findFragmentByTag("tab_app");
    }

    /**
     * Replaces the backend field, so it must run before the app is opened.
     */
    private Business userWithBusiness(String type, String status) throws Exception {
        backend = AppDriver.backend();
        user = backend.store().addUser(PHONE, PASSWORD, "老王");
        return backend.store().addBusiness(user, "王记小吃", type, status);
    }

    private void openAppTab() {
        app = AppDriver.open(backend);
        app.logIn(PHONE, PASSWORD);
        app.click(R.id.tv_tab_app);
    }

    @Test
    public void j16ShowsTheAdsOfTheBusinessCityAndOpensOne() throws Exception {
        Business business = userWithBusiness("BUSINESS", "status_enabled");
        // 330100 matches the first ad's cityCode below but not the second's 310100.
        business.cityKey = "330100";
        Ad hangzhou = new Ad("adType_applyTop", "杭州夜市节", "http://127.0.0.1:1/night", "n2.png", "n3.png");
        hangzhou.cityCode = "330100";
        backend.store().table(Ad.class).add(hangzhou);
        Ad shanghai = new Ad("adType_applyTop", "上海美食节", "http://127.0.0.1:1/food", "f2.png", "f3.png");
        shanghai.cityCode = "310100";
        backend.store().table(Ad.class).add(shanghai);
        // This bottom ad has no city code. The wait below expects exactly one banner item and one
        // recommended row, so the other city's top ad must be left out.
        backend.store().table(Ad.class).add(new Ad("adType_applyBottom", "全城优惠", "http://127.0.0.1:1/all", "a2.png", "a3.png"));

        // logged in, the app starts again: the tab asks for the ads of the business's city
        app = AppDriver.open(backend);
        app.logIn(PHONE, PASSWORD);
        // The first activity is destroyed so the second open starts from the stored login and not
        // from a fresh sign-in.
        app.controller.pause().stop().destroy();
        app = AppDriver.open(backend);
        app.click(R.id.tv_tab_app);
        final AutoScrollCycleBannerView banner = tabApp().getView().findViewById(R.id.bannerView);
        final RecyclerView recommend = tabApp().getView().findViewById(R.id.listRecommend);
        app.waitUntil("the banner and the recommended ads", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return banner.getListSize() == 1 && recommend.getAdapter().getItemCount() == 1;
            }
        });
        app.waitForText("全城优惠");

        app.clickText("全城优惠");
        H5Fragment page = app.waitForScreen(H5Fragment.class);
        // The H5 screen must receive the clicked ad's link under VARIABLE_URL.
        assertEquals("http://127.0.0.1:1/all", page.getArguments().getString(H5Fragment.VARIABLE_URL));
    }

    @Test
    public void j17OpensThePromotionsOfAPersonalBusiness() throws Exception {
        // A PERSON business is stored without an address, which triggers the address prompt below.
        userWithBusiness("PERSON", "status_enabled");
        openAppTab();

        // a personal business without an address sets one first
        app.clickText("精准优惠券");
        Screens.waitForDialog(app, CmDialogFragment.class);
        assertTrue(Screens.dialogTexts(app).contains("请先设置地址"));
        Screens.clickInDialog(app, "去设置");
        app.waitForScreen(MinfoMainFrag.class);
        // Going back and idling returns to the App tab before the next entry is tapped.
        app.activity.onBackPressed();
        app.idle();

        app.clickText("投放广告");
        Screens.waitForDialog(app, AdPuttingTypeDialog.class);
        Screens.clickInDialog(app, "商家广告");
        PublishAdvertisingFrag advertising = app.waitForScreen(PublishAdvertisingFrag.class);
        // The 商家广告 choice opens the ad form with app_num 2.
        assertEquals(2, advertising.getArguments().getInt("app_num"));
        app.activity.onBackPressed();
        app.idle();

        app.clickText("声名远播");
        Screens.waitForDialog(app, ChooseAdTypeDialog.class);
        Screens.clickInDialog(app, "附带优惠券投放");
        AdPuttingFrag putting = app.waitForScreen(AdPuttingFrag.class);
        // The 附带优惠券投放 choice opens the putting form with type 1.
        assertEquals(1, putting.getArguments().getInt("type"));
    }

    @Test
    public void j17AUserWithoutABusinessIsAskedToAuthenticateFirst() throws Exception {
        backend = AppDriver.backend();
        // Only a user is stored, with no business, so any promotion entry must ask for
        // authentication.
        backend.store().addUser(PHONE, PASSWORD, "老王");
        openAppTab();
        app.clickText("投放广告");
        Screens.waitForDialog(app, CmDialogFragment.class);
        // The prompt's text contains a line break, which must match exactly.
        assertTrue(Screens.dialogTexts(app).contains("您还未认证商号，请先完成\n认证流程"));
        Screens.clickInDialog(app, "去认证");
        Screens.waitForDialog(app, AuthDialog.class);
    }
}
