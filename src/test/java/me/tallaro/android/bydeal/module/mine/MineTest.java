/*
 * Robolectric tests of the Mine tab and the screens it opens, each logged in as the same seeded
 * user against an in-process backend. openMine is shared with the other test classes of this
 * package. It logs in, switches to the tab and hands back the tab's fragment so tests can read its
 * rows. Tests drive the UI through the driver, then check toasts, the backend's stored user and
 * uploads, the clipboard, started intents and the tab's rows. They poll wherever a value arrives
 * after loading.
 */
package me.tallaro.android.bydeal.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.MainFragment;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.dialog.SharePlatformDialog;
import me.tallaro.android.bydeal.base.network.ApiService;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.android.bydeal.module.mine.frags.EditPersonFragment;
import me.tallaro.android.bydeal.module.mine.frags.MineMainFragment;
import me.tallaro.android.bydeal.module.mine.frags.SettingNickFragment;
import me.tallaro.android.bydeal.webview.H5Fragment;
import me.tallaro.backend.BackendServer;
import me.tallaro.backend.OssObject;
import me.tallaro.backend.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J18, J19, J24-J27: the Mine tab, its rows and the profile it opens, as a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private BackendServer backend;
    private User user;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.backend();
        user = backend.store().addUser("13800000001", "abc123", "老王");
        // The profile screen refuses to save without an avatar, so the seeded user has one; the
        // avatar test clears it on purpose.
        user.userImageSource = "http://127.0.0.1/head/wang.png";
    }

    @After
    public void close() {
        if (app != null) {
            app.controller.pause().stop().destroy();
        }
    }

    /** Logs in and shows the Mine tab. */
    static MineMainFragment openMine(AppDriver app) {
        // Needs a backend user with these credentials, which each setUp in this package adds.
        app.logIn("13800000001", "abc123");
        app.click(R.id.tv_tab_mine);
        // The tab is found by the tag the main screen gives it among its child fragments, so
        // callers can read its views directly.
        return (MineMainFragment) app.main().getChildFragmentManager().findFragmentByTag("tab_mine");
    }

    private static String nameOnMine(MineMainFragment mine) {
        // Reads the name row straight from the tab's view, so it works only once the tab has been
        // shown.
        return ((TextView) mine.getView().findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void j18MineTabShowsTheUser() {
        app = AppDriver.open(backend);
        final MineMainFragment mine = openMine(app);
        // Polled rather than asserted once, since the name may be filled in after the user's data
        // loads.
        app.waitUntil("the user's name on the Mine tab", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "老王".equals(nameOnMine(mine));
            }
        });
    }

    @Test
    public void j19EditsTheNickname() {
        app = AppDriver.open(backend);
        final MineMainFragment mine = openMine(app);
        app.click(R.id.ll_head);
        app.waitForScreen(EditPersonFragment.class);
        app.click(R.id.item_nick);
        app.waitForScreen(SettingNickFragment.class);
        app.type(R.id.et_nick, "王老板");
        app.click(R.id.base_title_right);
        app.waitForScreen(EditPersonFragment.class);
        // Saving the profile returns to the main screen, and only then is the new nickname in the
        // backend.
        app.click(R.id.base_title_right);
        app.waitForScreen(MainFragment.class);
        assertEquals("保存成功", app.latestToast());
        assertEquals("王老板", user.nickName);
        // The tab fragment captured before editing is reused, so this checks that the same tab
        // refreshes its name.
        app.waitUntil("the new name on the Mine tab", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "王老板".equals(nameOnMine(mine));
            }
        });
    }

    @Test
    public void theProfileNeedsAnAvatarAndUploadsAPickedOne() throws Exception {
        user.userImageSource = null;
        app = AppDriver.open(backend);
        openMine(app);
        app.click(R.id.ll_head);
        app.waitForScreen(EditPersonFragment.class);
        app.click(R.id.base_title_right);
        // Saving with no avatar is refused at once, before any request is made.
        assertEquals("请上传头像", app.latestToast());
        app.click(R.id.rl_head);
        me.tallaro.android.bydeal.module.merchant.Screens.pickPicture(app, "head");
        app.click(R.id.base_title_right);
        app.waitForScreen(MainFragment.class);
        assertEquals("保存成功", app.latestToast());
        // The first stored upload is the picked picture; the user's image URL must end with its
        // key, both in the backend and in the app's own user manager.
        OssObject head = backend.store().table(OssObject.class).get(1);
        assertTrue(user.userImageSource, user.userImageSource.endsWith(head.key));
        assertEquals(user.userImageSource, UserMgrImpl.getInstance().getUser().getUser().getUserImageSource());
    }

    private static String rowValue(MineMainFragment mine, int rowId) {
        return ((ItemFunctionInputCompt) mine.getView().findViewById(rowId)).getTvRight().getText().toString();
    }

    @Test
    public void j24ClearsTheCache() throws Exception {
        app = AppDriver.open(backend);
        // The 4096 bytes written here make the cache row show 4K; after clearing, the file is gone
        // and the row shows 0M.
        File cached = new File(app.activity.getCacheDir(), "image_cache.tmp");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[4096]);
        out.close();
        final MineMainFragment mine = openMine(app);
        assertEquals("4K", rowValue(mine, R.id.item_clear_cache));
        app.click(R.id.item_clear_cache);
        Ui.confirm(app);
        app.waitForToast("清除缓存成功");
        assertFalse(cached.exists());
        assertEquals("0M", rowValue(mine, R.id.item_clear_cache));
    }

    @Test
    public void j25OpensTheNotificationSettingsAndShowsTheStateOnReturn() {
        app = AppDriver.open(backend);
        MineMainFragment mine = openMine(app);
        assertEquals("已开启", rowValue(mine, R.id.item_push));
        app.click(R.id.item_push);
        // Clicking the row should start the system's notification settings for this app, naming it
        // by package in the extra.
        Intent settings = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // the user turns notifications off there and comes back
        shadowOf((NotificationManager) app.activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        // Pausing and resuming plays the return from settings; the row reads the notification
        // state again and turns from enabled to disabled.
        app.controller.pause().resume();
        app.idle();
        assertEquals("已关闭", rowValue(mine, R.id.item_push));
    }

    @Test
    public void j26RecommendsTheAppByItsShareLink() {
        // A published version gives the share link its download URL, which the share dialog copies
        // to the clipboard.
        backend.store().publishVersion(1, "1.0.0", "商家版上线", "http://127.0.0.1/app.apk");
        app = AppDriver.open(backend);
        openMine(app);
        app.click(R.id.item_recommend);
        Ui.clickInDialog(app, SharePlatformDialog.class, R.id.tv_share_link);
        ClipboardManager clipboard = (ClipboardManager) app.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/app.apk", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void j27OpensTheHelpCenterPage() {
        app = AppDriver.open(backend);
        openMine(app);
        app.click(R.id.item_help_center);
        H5Fragment page = app.waitForScreen(H5Fragment.class);
        // The help page is the H5 base URL with the page name appended, passed to the fragment in
        // its arguments.
        assertEquals(ApiService.getInstance().getBaseH5Url() + "HelpCenterB",
                page.getArguments().getString(H5Fragment.VARIABLE_URL));
    }
}
