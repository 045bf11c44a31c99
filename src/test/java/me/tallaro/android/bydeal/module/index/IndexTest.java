/*
 * Each test builds its own backend and user with newUser, may add businesses, and only then calls
 * openAsUser, because AppDriver.open takes the backend that newUser set. openAsUser logs in and
 * waits for the work bench. The checks read view texts and visibilities and also the backend
 * records, so they cover both what is shown and what was stored. close tears down only an app that
 * a test actually opened.
 */
package me.tallaro.android.bydeal.module.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.androidkun.xtablayout.XTabLayout;

import java.time.LocalDate;
import java.util.concurrent.Callable;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.module.merchant.dialog.AuthDialog;
import me.tallaro.android.bydeal.module.merchant.frag.MerchantAuthFirstFrag;
import me.tallaro.android.bydeal.module.merchant.frag.MerchantAuthResultFragment;
import me.tallaro.android.bydeal.module.team.frag.TeamListFrag;
import me.tallaro.backend.BackendServer;
import me.tallaro.backend.Business;
import me.tallaro.backend.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J7-J10: the work bench's figures, the company switch, the way into authentication, the tools. */
@RunWith(RobolectricTestRunner.class)
public class IndexTest {

    /**
     * newUser stores this phone and password and openAsUser logs in with them, so the two must
     * stay equal for the login to reach this user.
     */
    static final String PHONE = "13800000001";
    static final String PASSWORD = "abc123";

    /**
     * This stays null until openAsUser runs. close checks it so that a test that fails before
     * opening the app skips the teardown.
     */
    private AppDriver app;
    private BackendServer backend;
    private User user;

    @After
    public void close() {
        if (app != null) {
            // Takes the activity down in lifecycle order: pause, then stop, then destroy.
            app.controller.pause().stop().destroy();
        }
    }

    /** Logs the user in and waits until the work bench has loaded the user's index. */
    private void openAsUser() {
        app = AppDriver.open(backend);
        app.logIn(PHONE, PASSWORD);
        // The work bench can render before the user's own index arrives. This waits until an index
        // has loaded, the session is no longer a guest, and the index's info is the very object
        // (== compares references) held as the user's current business.
        app.waitUntil("the work bench loaded for the user", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.workBench().indexDto != null && !UserMgrImpl.getInstance().isGuest()
                        && UserMgrImpl.getInstance().getUser().getCurrentBusiness() == app.workBench().indexDto.getInfo();
            }
        });
    }

    private void newUser() throws Exception {
        backend = AppDriver.backend();
        user = backend.store().addUser(PHONE, PASSWORD, "老王");
    }

    @Test
    public void j7ShowsTheFiguresOfTheChosenPeriodAndJ10OpensATool() throws Exception {
        newUser();
        // The figures below are set on this business object after it is added, and before the app
        // loads them at login.
        Business business = backend.store().addBusiness(user, "王记小吃", "BUSINESS", "status_enabled");
        business.recommendNum = 4;
        // Views per day: 7 today, 5 a day back and 11 three days back, so the total is 7 + 5 + 11
        // = 23. That is the figure expected in tv_page_view_num and on the third period tab.
        LocalDate today = LocalDate.now();
        business.day(today).lookNum = 7;
        business.day(today).praiseNum = 2;
        business.day(today.minusDays(1)).lookNum = 5;
        business.day(today.minusDays(3)).lookNum = 11;
        openAsUser();

        assertEquals("王记小吃", app.text(R.id.tv_company));
        // An enabled business hides the way to authentication and tv_monitor, which j9 shows to a
        // user without a business.
        assertEquals(View.GONE, app.view(R.id.auth_layout).getVisibility());
        assertEquals(View.GONE, app.view(R.id.tv_monitor).getVisibility());
        assertEquals("23", app.text(R.id.tv_page_view_num));
        assertEquals("4", app.text(R.id.tv_be_recommended_num));
        assertEquals("7", app.text(R.id.tv_day_page_view));
        assertEquals("2", app.text(R.id.tv_day_new_good_evaluate));
        XTabLayout tabs = app.view(R.id.x_tab_layout);
        // The second tab shows yesterday's 5 and the third shows 23, so the third tab's period
        // reaches at least three days back. The idle after each select lets the figure redraw
        // before it is read.
        tabs.getTabAt(1).select();
        app.idle();
        assertEquals("5", app.text(R.id.tv_day_page_view));
        tabs.getTabAt(2).select();
        app.idle();
        assertEquals("23", app.text(R.id.tv_day_page_view));

        app.clickText("服务团队");
        app.waitForScreen(TeamListFrag.class);
    }

    @Test
    public void j8SwitchesTheCompanyActedFor() throws Exception {
        newUser();
        // The business added second is the one expected first on the work bench. The switch then
        // has to move to the one added first.
        Business second = backend.store().addBusiness(user, "王记二店", "BUSINESS", "status_enabled");
        Business first = backend.store().addBusiness(user, "王记小吃", "BUSINESS", "status_enabled");
        openAsUser();
        assertEquals("王记小吃", app.text(R.id.tv_company));

        // The switch opens a chooser. clickInWindows searches the newest window first, so it taps
        // the chooser's 王记二店 rather than text in an older window.
        app.click(R.id.iv_exchange);
        Screens.clickInWindows(app, "王记二店");
        app.waitUntil("the work bench shows the other company", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "王记二店".equals(app.text(R.id.tv_company));
            }
        });
        // The switch has to reach three places: the backend's current business, the app's user
        // manager, and no longer the first business.
        assertEquals(second.businessId, user.currentBusinessId);
        assertEquals(second.businessId, UserMgrImpl.getInstance().getUser().getCurrentBusiness().getBusinessId());
        assertTrue(!first.businessId.equals(user.currentBusinessId));
    }

    @Test
    public void j9AUserWithoutABusinessIsLedFromAToolToAuthentication() throws Exception {
        newUser();
        // This user has no business, so the work bench shows sample figures; 1220 below is one of
        // them.
        openAsUser();
        // sample figures, the way to authentication (shown to a user, not to a guest)
        app.waitUntil("the way to authentication", () -> app.view(R.id.auth_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, app.view(R.id.tv_monitor).getVisibility());
        assertEquals("1220", app.text(R.id.tv_be_evaluated_num));

        // A tool needs an authenticated business. Here that leads through the notice dialog, then
        // the type chooser, to the first authentication step, opened with type PERSON.
        app.clickText("优惠券");
        Screens.waitForDialog(app, CmDialogFragment.class);
        assertTrue(Screens.dialogTexts(app).contains("您还未认证商号，请先完成\n认证流程"));
        Screens.clickInDialog(app, "去认证");
        Screens.waitForDialog(app, AuthDialog.class);
        Screens.clickInDialog(app, "认证个人商号");
        MerchantAuthFirstFrag first = app.waitForScreen(MerchantAuthFirstFrag.class);
        assertEquals("PERSON", first.getArguments().getString("type"));
    }

    @Test
    public void j9ABusinessUnderReviewShowsItsReviewInsteadOfTools() throws Exception {
        newUser();
        // status_auditTo puts the business under review. The button then reads 审核中 and the company
        // name is hidden.
        backend.store().addBusiness(user, "王记小吃", "BUSINESS", "status_auditTo");
        openAsUser();
        assertEquals("审核中", app.text(R.id.btn_auth));
        assertEquals(View.GONE, app.view(R.id.tv_company).getVisibility());

        app.clickText("添加商品");
        app.waitForScreen(MerchantAuthResultFragment.class);
        // The idle after going back lets the work bench return before btn_auth is clicked. Both
        // the tool and the button must open the review result.
        app.activity.onBackPressed();
        app.idle();
        app.click(R.id.btn_auth);
        app.waitForScreen(MerchantAuthResultFragment.class);
    }
}
