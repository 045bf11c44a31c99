/*
 * Robolectric tests of the account-and-security screen and the about page, driven from the Mine
 * tab as a logged-in user against an in-process backend. The account tests call openAccount first.
 * fillPassword types the three password rows and submits, so one call is one attempt at the form.
 * The tests check both the toast shown and the backend's state: the stored password, the
 * third-party binding rows and the user's sessions.
 */
package me.tallaro.android.bydeal.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.android.bydeal.module.login.frag.LoginFragment;
import me.tallaro.android.bydeal.module.mine.frags.AboutUsFragment;
import me.tallaro.android.bydeal.module.mine.frags.AccountAndSafeFragment;
import me.tallaro.android.bydeal.module.mine.frags.ModifyPasswordFragment;
import me.tallaro.backend.BackendServer;
import me.tallaro.backend.ThirdPartyBinding;
import me.tallaro.backend.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J20, J28: account and security (password, third-party accounts, logout) and about us. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private BackendServer backend;
    private User user;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.backend();
        // The user object is kept so tests can read the password the backend holds for it after
        // the form is sent.
        user = backend.store().addUser("13800000001", "abc123", "老王");
    }

    @After
    public void close() {
        if (app != null) {
            app.controller.pause().stop().destroy();
        }
    }

    private void openAccount() {
        app = AppDriver.open(backend);
        MineTest.openMine(app);
        app.click(R.id.item_account_safe);
        app.waitForScreen(AccountAndSafeFragment.class);
    }

    /**
     * Submits with the title's right button, and callers read the toast right after, so each call
     * checks one validation step.
     */
    private void fillPassword(String old, String new1, String new2) {
        Ui.typeRow(app, R.id.item_old, old);
        Ui.typeRow(app, R.id.item_new1, new1);
        Ui.typeRow(app, R.id.item_new2, new2);
        app.click(R.id.base_title_right);
    }

    @Test
    public void j20ChangesThePassword() {
        openAccount();
        app.click(R.id.item_modify_password);
        app.waitForScreen(ModifyPasswordFragment.class);
        fillPassword("abc123", "xyz789", "xyz789");
        app.waitForScreen(AccountAndSafeFragment.class);
        assertEquals("密码重置成功", app.latestToast());
        assertEquals("xyz789", user.password);
    }

    @Test
    public void passwordFormChecksItsFieldsInOrderAndShowsTheServersRefusal() {
        openAccount();
        app.click(R.id.item_modify_password);
        app.waitForScreen(ModifyPasswordFragment.class);
        // Each step fixes the field refused last, which pins the order of the checks: old, new,
        // new's format, repeat, repeat's format, then match.
        fillPassword("", "", "");
        assertEquals("请输入原密码", app.latestToast());
        fillPassword("abc123", "", "");
        assertEquals("请输入新密码", app.latestToast());
        fillPassword("abc123", "123456", "");
        // Six digits with no letter fail the format rule, as does the five-character repeat
        // further down.
        assertEquals("请输入6至18位数字+字母组合密码", app.latestToast());
        fillPassword("abc123", "xyz789", "");
        assertEquals("请再次输入新密码", app.latestToast());
        fillPassword("abc123", "xyz789", "xyz78");
        assertEquals("请输入6至18位数字+字母组合密码", app.latestToast());
        fillPassword("abc123", "xyz789", "xyz780");
        assertEquals("新密码不一致，请重新输入", app.latestToast());
        // All local checks pass here, so this refusal comes from the backend; the form stays open
        // and the password is unchanged.
        fillPassword("wrong1", "xyz789", "xyz789");
        app.waitForToast("原密码错误");
        assertTrue(app.top() instanceof ModifyPasswordFragment);
        assertEquals("abc123", user.password);
    }

    @Test
    public void j28UnbindsAThirdPartyAccount() {
        ThirdPartyBinding binding = new ThirdPartyBinding();
        binding.userId = user.id;
        binding.platformType = "WECHAT";
        binding.uid = "wx-openid-1";
        binding.nickName = "老王的微信";
        backend.store().table(ThirdPartyBinding.class).add(binding);
        openAccount();
        // The phone row shows the number with its middle four digits replaced by stars.
        assertEquals("138****0001", ((ItemFunctionInputCompt) app.view(R.id.item_phone)).getTvRight().getText().toString());
        app.waitForText("已绑定 老王的微信");
        // Clicking the platform's name opens the unbind confirmation, and confirming deletes the
        // binding row.
        app.clickText("微信");
        Ui.confirm(app);
        app.waitForToast("解绑成功");
        assertEquals(0, backend.store().table(ThirdPartyBinding.class).size());
    }

    @Test
    public void j28LogsOut() {
        openAccount();
        app.click(R.id.btn_logout);
        Ui.confirm(app);
        app.waitForScreen(LoginFragment.class);
        assertTrue(UserMgrImpl.getInstance().isGuest());
        // Logging out both turns the app into a guest and ends every backend session of the user.
        assertTrue(backend.sessions().sessionsOf(user).isEmpty());
    }

    @Test
    public void j28ShowsAboutUs() throws Exception {
        app = AppDriver.open(backend);
        MineTest.openMine(app);
        app.click(R.id.item_about);
        app.waitForScreen(AboutUsFragment.class);
        String version = app.activity.getPackageManager().getPackageInfo(app.activity.getPackageName(), 0).versionName;
        assertTrue(app.text(R.id.tv_version).contains(version));
        // Without this, the contains check above would pass for an empty version name.
        assertFalse(version.isEmpty());
    }
}
