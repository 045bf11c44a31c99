/*
 * Checks how the app behaves when it starts from its launcher under Robolectric: the guest work
 * bench and its three tabs, the update dialog driven by the version published on the server, a
 * lost session sending the user to login, and the push and IM setup. Each test gets a backend from
 * AppDriver.backend(), seeds it where needed, opens the app with AppDriver.open and then inspects
 * fragments, dialogs or app-wide singletons. The shared field app is assigned by each test so that
 * close can end the activity afterwards. Tab fragments are looked up by tag in the main fragment's
 * child fragment manager.
 */
package me.tallaro.android.bydeal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import java.util.concurrent.Callable;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.module.index.IndexMainFragment;
import me.tallaro.android.bydeal.module.login.frag.LoginFragment;
import me.tallaro.android.bydeal.module.mine.frags.MineMainFragment;
import me.tallaro.android.bydeal.module.tabapp.frag.TabAppFragment;
import me.tallaro.backend.BackendServer;
import me.tallaro.backend.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S1, S2, S5 and the tabs: the app as it starts from its launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Set by each test once the app is open; it stays null if a test fails before that, which
     * close checks.
     */
    private AppDriver app;

    @After
    public void close() {
        if (app != null) {
            // Ends the activity's lifecycle in Android's order, pause before stop before destroy,
            // through the controller AppDriver keeps.
            app.controller.pause().stop().destroy();
        }
    }

    private static Fragment tab(AppDriver app, String tag) {
        // Returns null when no fragment with that tag has been added; the tags used are
        // "tab_index", "tab_app" and "tab_mine".
        return app.main().getChildFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void launchShowsTheWorkBenchToAGuest() throws Exception {
        app = AppDriver.open(AppDriver.backend());
        assertTrue(app.top() instanceof MainFragment);
        assertTrue(UserMgrImpl.getInstance().isGuest());
        Fragment index = tab(app, "tab_index");
        assertTrue(index instanceof IndexMainFragment);
        assertTrue(index.isVisible());
        // These results are not null-checked, so the test also requires the hidden tabs to be
        // added at launch, not only when chosen.
        assertFalse(tab(app, "tab_app").isVisible());
        assertFalse(tab(app, "tab_mine").isVisible());
    }

    @Test
    public void eachTabShowsWhenChosen() throws Exception {
        app = AppDriver.open(AppDriver.backend());
        app.click(R.id.tv_tab_app);
        assertTrue(tab(app, "tab_app") instanceof TabAppFragment);
        assertTrue(tab(app, "tab_app").isVisible());
        assertFalse(tab(app, "tab_index").isVisible());
        app.click(R.id.tv_tab_mine);
        assertTrue(tab(app, "tab_mine") instanceof MineMainFragment);
        assertTrue(tab(app, "tab_mine").isVisible());
        // Only the mine tab's label is checked for its selected state.
        assertTrue(app.view(R.id.tv_tab_mine).isSelected());
        app.click(R.id.tv_tab_index);
        assertTrue(tab(app, "tab_index").isVisible());
        assertFalse(tab(app, "tab_mine").isVisible());
    }

    @Test
    public void aNewerVersionOnTheServerBringsTheUpdateDialog() throws Exception {
        BackendServer backend = AppDriver.backend();
        // Version code 2 is higher than 1, the code the next test publishes as the installed
        // version. It is published before open so the app's start already sees it.
        backend.store().publishVersion(2, "1.1.0", "修复已知问题", "http://127.0.0.1/app.apk");
        app = AppDriver.open(backend);
        // Polls instead of checking once, since the dialog can only appear after the server has
        // answered.
        app.waitUntil("the update dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.activity.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment") != null;
            }
        });
    }

    @Test
    public void theInstalledVersionOnTheServerBringsNoDialog() throws Exception {
        BackendServer backend = AppDriver.backend();
        backend.store().publishVersion(1, "1.0.0", "", "http://127.0.0.1/app.apk");
        app = AppDriver.open(backend);
        // Absence cannot be waited for, so the test lets pending work finish with settle and then
        // checks once.
        app.settle();
        assertNull(app.activity.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment"));
    }

    @Test
    public void aLostSessionClearsTheUserAndBringsTheLoginScreen() throws Exception {
        BackendServer backend = AppDriver.backend();
        User user = backend.store().addUser("13800000001", "abc123", "老王");
        app = AppDriver.open(backend);
        app.logIn("13800000001", "abc123");
        // The session is expired on the server after login, so the request made when the mine tab
        // opens meets a lost session.
        backend.sessions().expire(user);
        app.click(R.id.tv_tab_mine);
        app.waitForScreen(LoginFragment.class);
        // isGuest reads the UserMgrImpl singleton, so the lost session must have cleared the
        // app-wide user as well as showing the login screen.
        assertTrue(UserMgrImpl.getInstance().isGuest());
    }

    @Test
    public void startSetsUpPushAndTheImCore() throws Exception {
        // Both checks only assert that objects can be had after start; no push or IM traffic is
        // checked.
        app = AppDriver.open(AppDriver.backend());
        // the push service is set up (its registration answers "no push server" here)
        assertNotNull(PushServiceFactory.getCloudPushService());
        // the IM core is set up: an account's kit can be had
        assertNotNull(YWAPI.getIMKitInstance("1001", "YOUR_OPENIM_APP_KEY"));
    }
}
