/*
 * Drives the app's login, register and password-reset screens under Robolectric against an
 * in-process backend, and checks both what the screens show and what the backend store holds
 * afterwards. Each test builds its own backend with AppDriver.backend() and seeds users before
 * calling openLogin(), so backend must be set before openLogin runs. The helpers chain into one
 * flow: sendCodeTo reaches the code step, sentCode reads the code back from the store's SmsCode
 * table, and typeCode enters it. UserMgrImpl's singleton is read for the logged-in user's id,
 * nickname and IM credentials, and close() takes the activity down after every test.
 */
package me.tallaro.android.bydeal.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import java.util.concurrent.Callable;

import com.alibaba.mobileim.YWAPI;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.MainFragment;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.biz.im.IMManager;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.view.VerificationCodeInput;
import me.tallaro.android.bydeal.module.index.Screens;
import me.tallaro.android.bydeal.module.login.frag.InputCodeFrag;
import me.tallaro.android.bydeal.module.login.frag.InputInviteCodeFrag;
import me.tallaro.android.bydeal.module.login.frag.LoginFragment;
import me.tallaro.android.bydeal.module.login.frag.PerfectInformationFrag;
import me.tallaro.android.bydeal.module.login.frag.SettingPwdFrag;
import me.tallaro.backend.BackendServer;
import me.tallaro.backend.LoginEndpoints;
import me.tallaro.backend.SmsCode;
import me.tallaro.backend.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1-J5: password login, registering (code, password, invitation, profile), password reset. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * PHONE and PASSWORD belong to the account the tests seed; NEW_PHONE has no user until the
     * register flow creates one.
     */
    static final String PHONE = "13800000001";
    static final String PASSWORD = "abc123";
    static final String NEW_PHONE = "13900000002";

    /**
     * Set by openLogin; it stays null when a test fails before opening, which close() checks for.
     */
    private AppDriver app;
    private BackendServer backend;

    @After
    public void close() {
        // When the app was opened, the Robolectric controller runs the activity's remaining
        // lifecycle down to destroy.
        if (app != null) {
            app.controller.pause().stop().destroy();
        }
    }

    /** The login screen, opened by a guest's tap on the work bench. */
    private void openLogin() {
        // The app opens as a guest, and for a guest a tap on the content container leads to the
        // login screen, which the wait confirms.
        app = AppDriver.open(backend);
        app.click(R.id.container_content);
        app.waitForScreen(LoginFragment.class);
    }


    /** The code the backend sent to the phone last. */
    private String sentCode(final String phone) {
        // A null result fails here with the phone in the message, instead of a
        // NullPointerException on code.code below.
        SmsCode code = backend.store().table(SmsCode.class).find(c -> phone.equals(c.phone));
        assertNotNull("a code sent to " + phone, code);
        return code.code;
    }

    /** Types a code into the boxes of a code input, as the keyboard fills them. */
    private void typeCode(int id, String code) {
        // The whole code goes into the first child EditText at once; idle() then runs queued
        // main-looper work, so any check the input starts has finished before the caller asserts.
        VerificationCodeInput input = app.view(id);
        ((EditText) input.getChildAt(0)).setText(code);
        app.idle();
    }

    /** Asks for a code for the phone on the login screen's phone step; the code step opens. */
    private void sendCodeTo(String phone) {
        // On the phone step btn_login submits the number and asks for a code; waiting for the
        // 验证码已发送 toast shows the send went through, not just that the screen changed.
        app.type(R.id.et_account, phone);
        app.click(R.id.btn_login);
        app.waitForScreen(InputCodeFrag.class);
        app.waitForToast("验证码已发送");
    }

    @Test
    public void j1LogsInWithPasswordAndSignsIntoIm() throws Exception {
        // The wrong password is tried first: the login must fail with a toast, keep the user a
        // guest and leave LoginFragment on top, and then the right password is tried on the same
        // screen.
        backend = AppDriver.backend();
        final User user = backend.store().addUser(PHONE, PASSWORD, "老王");
        // The user is given a business so that its name on the main screen shows the data was
        // loaded for this user.
        backend.store().addBusiness(user, "王记小吃", "BUSINESS", "status_enabled");
        openLogin();

        app.type(R.id.et_account, PHONE);
        app.type(R.id.edt_pwd, "wrong1");
        app.click(R.id.btn_login);
        app.waitForToast("账号或密码错误");
        assertTrue(UserMgrImpl.getInstance().isGuest());
        assertTrue(app.top() instanceof LoginFragment);

        // Only the password is typed again; the account typed before stays in its field.
        app.type(R.id.edt_pwd, PASSWORD);
        app.click(R.id.btn_login);
        app.waitForScreen(MainFragment.class);
        assertEquals(user.id, UserMgrImpl.getInstance().getId());
        app.waitForText("王记小吃");
        assertFalse("the loading dialog is gone with the login screen", app.loadingShows());

        // the IM account is saved and the IM login runs on that account's kit
        app.waitUntil("the IM login on the user's account", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // imUserId is set on the backend's user during login, so the check waits for it to
                // be non-null and then needs IMManager to hold the very kit YWAPI returns for that
                // id, compared with ==.
                return user.imUserId != null
                        && IMManager.getInstance().getIMKit() == YWAPI.getIMKitInstance(user.imUserId, "YOUR_OPENIM_APP_KEY");
            }
        });
        // Once the IM login has run, the IM id and password cached in UserMgrImpl must equal the
        // ones the backend set on the user.
        assertEquals(user.imUserId, UserMgrImpl.getInstance().getImUserId());
        assertEquals(user.imPassword, UserMgrImpl.getInstance().getImPwd());
    }

    @Test
    public void j2to4RegistersWithCodePasswordInvitationAndProfile() throws Exception {
        backend = AppDriver.backend();
        // The seeded user only serves as the inviter whose code is entered later; the new account
        // registers under NEW_PHONE.
        User inviter = backend.store().addUser(PHONE, PASSWORD, "老王");
        openLogin();
        // tv_register switches the login screen into the register flow before the number is sent.
        app.click(R.id.tv_register);
        sendCodeTo(NEW_PHONE);

        // a wrong code: the dialog, then the boxes are empty again
        String code = sentCode(NEW_PHONE);
        // The wrong code must differ from the real one: it is 000000, or 111111 in the case where
        // the real code happens to be 000000.
        typeCode(R.id.verificationCodeInput, code.equals("000000") ? "111111" : "000000");
        Screens.waitForDialog(app, CmDialogFragment.class);
        assertTrue(Screens.dialogTexts(app).contains("验证码错误，请重新输入"));
        Screens.clickInDialog(app, "好的");
        // After the dialog is dismissed the first box must be empty, so the right code typed next
        // is not appended to the wrong one.
        VerificationCodeInput input = app.view(R.id.verificationCodeInput);
        assertEquals("", ((EditText) input.getChildAt(0)).getText().toString());
        typeCode(R.id.verificationCodeInput, code);
        app.waitForScreen(SettingPwdFrag.class);

        // letters only: refused on the spot
        app.type(R.id.edt_pwd, "abcdef");
        // btn_next is enabled for six letters, so the letters-and-digits rule is only checked on
        // click, as the toast and the screen staying on top show.
        assertTrue(app.view(R.id.btn_next).isEnabled());
        app.click(R.id.btn_next);
        assertEquals("密码需为6-18位字母和数字的组合", app.latestToast());
        assertTrue(app.top() instanceof SettingPwdFrag);
        app.type(R.id.edt_pwd, "pass1234");
        app.click(R.id.btn_next);
        app.waitForScreen(InputInviteCodeFrag.class);
        // The user row exists once the password step passes; the test keeps this object and later
        // reads the invitation, profile and IM fields the backend sets on it.
        final User created = backend.store().userByPhone(NEW_PHONE);
        assertEquals("pass1234", created.password);

        // The inviter's code is made by LoginEndpoints.invitationCode; entering it moves on to the
        // profile step and records the inviter's id in invitedBy.
        typeCode(R.id.input_code, LoginEndpoints.invitationCode(inviter));
        app.waitForScreen(PerfectInformationFrag.class);
        assertEquals(inviter.id, created.invitedBy);

        app.type(R.id.et_nickname, "小李");
        // A nickname alone leaves btn_finish disabled; both sex and area have to be chosen before
        // it enables.
        assertFalse(app.view(R.id.btn_finish).isEnabled());
        app.click(R.id.view_sex);
        Screens.clickInDialog(app, "女");
        app.click(R.id.view_area);
        // The area sheet is confirmed without scrolling, so it takes its default choice; province
        // and city are therefore only checked as non-null.
        Screens.clickInDialog(app, "完成");
        assertTrue(app.view(R.id.btn_finish).isEnabled());

        // a sensitive nickname is refused
        app.type(R.id.et_nickname, "客服小李");
        app.click(R.id.btn_finish);
        app.waitForToast("昵称包含敏感词汇，请修改重试~");
        // The refused nickname keeps the profile step on top, and the plain nickname is typed
        // again over it.
        assertTrue(app.top() instanceof PerfectInformationFrag);

        app.type(R.id.et_nickname, "小李");
        app.click(R.id.btn_finish);
        app.waitForScreen(MainFragment.class);
        // latestToast is read as soon as MainFragment appears, so 注册成功~ must have been shown by
        // then.
        assertEquals("注册成功~", app.latestToast());
        assertEquals("小李", created.nickName);
        assertEquals("female", created.sex);
        assertNotNull(created.province);
        assertNotNull(created.city);
        assertEquals(created.id, UserMgrImpl.getInstance().getId());
        assertEquals("小李", UserMgrImpl.getInstance().getNickName());
        // Polled, not asserted once: it passes when the IM id cached in UserMgrImpl equals the one
        // the backend set on the new user.
        app.waitUntil("the IM account saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return created.imUserId != null && created.imUserId.equals(UserMgrImpl.getInstance().getImUserId());
            }
        });
    }

    @Test
    public void j3AWrongInvitationCodeIsRefusedAndTheStepCanBeSkipped() throws Exception {
        backend = AppDriver.backend();
        openLogin();
        app.click(R.id.tv_register);
        sendCodeTo(NEW_PHONE);
        // back and asked again within the minute: the code sent holds, none is sent anew
        String code = sentCode(NEW_PHONE);
        // Going back to the phone step and pressing btn_login again asks for a code a second time
        // for the same phone.
        app.activity.onBackPressed();
        app.waitForScreen(LoginFragment.class);
        app.click(R.id.btn_login);
        app.waitForScreen(InputCodeFrag.class);
        // A single SmsCode row after two requests shows the second request reused the code sent
        // first.
        assertEquals(1, backend.store().table(SmsCode.class).size());
        // The code read before going back is still accepted.
        typeCode(R.id.verificationCodeInput, code);
        app.waitForScreen(SettingPwdFrag.class);
        app.type(R.id.edt_pwd, "pass1234");
        app.click(R.id.btn_next);
        app.waitForScreen(InputInviteCodeFrag.class);

        // This test seeds no user besides the one registering, so no invitation code in the store
        // can match 999999.
        typeCode(R.id.input_code, "999999");
        Screens.waitForDialog(app, CmDialogFragment.class);
        assertTrue(Screens.dialogTexts(app).contains("邀请码错误，请重新输入"));
        Screens.clickInDialog(app, "好的");
        // back does not leave the step
        app.activity.onBackPressed();
        // idle() lets the back press be handled before the check that the invite step is still on
        // top.
        app.idle();
        assertTrue(app.top() instanceof InputInviteCodeFrag);

        // 跳过 moves on without an invitation, so invitedBy on the new user must stay 0.
        app.clickText("跳过");
        app.waitForScreen(PerfectInformationFrag.class);
        assertEquals(0, backend.store().userByPhone(NEW_PHONE).invitedBy);
        // the nickname the server gave comes filled in
        assertEquals("用户0002", app.text(R.id.et_nickname));
    }

    @Test
    public void j5ResetsAForgottenPasswordWithACode() throws Exception {
        backend = AppDriver.backend();
        User user = backend.store().addUser(PHONE, PASSWORD, "老王");
        openLogin();
        // tv_forget_pwd switches to the reset flow; sendCodeTo then works the same way for an
        // existing phone as for a new one.
        app.click(R.id.tv_forget_pwd);
        sendCodeTo(PHONE);
        typeCode(R.id.verificationCodeInput, sentCode(PHONE));
        app.waitForScreen(SettingPwdFrag.class);
        app.type(R.id.edt_pwd, "newpass9");
        app.click(R.id.btn_next);
        app.waitForScreen(LoginFragment.class);
        app.waitForToast("重置密码成功~");
        // user is the object held in the store, so the new password appears on it directly.
        assertEquals("newpass9", user.password);

        // the login screen is back in password mode: the new password logs in
        app.type(R.id.et_account, PHONE);
        app.type(R.id.edt_pwd, "newpass9");
        // Logging in with the new password, and the user id matching afterwards, shows the reset
        // took effect.
        app.click(R.id.btn_login);
        app.waitForScreen(MainFragment.class);
        assertEquals(user.id, UserMgrImpl.getInstance().getId());
    }

    @Test
    public void j6AThirdPartyLoginEndsAtTheSignInServiceStandIn() throws Exception {
        backend = AppDriver.backend();
        openLogin();
        // A tap on iv_wechat starts the third-party sign-in; the test expects the 授权失败 toast and a
        // return to the login screen.
        app.click(R.id.iv_wechat);
        // the sign-in service is a stand-in that always refuses: no account is made or bound
        app.waitForToast("授权失败");
        app.waitForScreen(LoginFragment.class);
        // This test seeds no users, so a count of 0 shows the failed sign-in neither created nor
        // bound an account.
        assertEquals(0, backend.store().users().size());
    }
}
