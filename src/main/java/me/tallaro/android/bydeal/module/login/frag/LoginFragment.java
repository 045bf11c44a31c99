/*
 * codeType drives this screen. showMode sets it and swaps the visible rows, the title and the
 * button text, and isEnable reads it to decide when the button may be pressed. The button leads
 * either to login, whose success path onLoginSuccess saves the user, starts the IM login in the
 * background and pops the screen, or to sendCode, which opens InputCodeFrag. A tap on a
 * third-party icon asks ShareSDK for the user; checkBind then either finishes through
 * onLoginSuccess or switches to the bind step, keeping the account in userInfo. Shared preferences
 * carry, across visits, the last phone that logged in and the phone and time of the last SMS code.
 */
package me.tallaro.android.bydeal.module.login.frag;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import me.tallaro.android.bydeal.BydealApplication;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.biz.user.UserSession;
import me.tallaro.android.bydeal.base.constant.BizConstants;
import me.tallaro.android.bydeal.base.entity.biz.ImUserEntity;
import me.tallaro.android.bydeal.base.entity.profile.UserEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.PrefUtils;
import me.tallaro.android.bydeal.base.util.task.TaskExecutor;
import me.tallaro.android.bydeal.base.view.PasswordEditText;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.login.LoginConstant;
import me.tallaro.android.bydeal.module.login.event.LoginEvent;
import me.tallaro.base.ClearEditText;
import me.tallaro.sharesdk.UserInfo;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The login screen: account (or phone) and password; "注册" and "忘记密码" switch it to a phone
 * field whose SMS code leads on to InputCodeFrag; a third-party account that has no phone bound
 * switches it to the same phone field, for binding. A login hands RESULT_OK back to whoever
 * started it for a result, posts LoginEvent and closes the screen.
 */
@LayoutRes(resId = R.layout.frag_login)
public class LoginFragment extends BaseFragment {

    @BindView(R.id.et_account)
    ClearEditText etAccount;
    @BindView(R.id.ll_pwd)
    View llPwd;
    @BindView(R.id.edt_pwd)
    PasswordEditText edtPwd;
    @BindView(R.id.iv_pwd)
    ImageView ivPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ll_links)
    View llLinks;
    @BindView(R.id.ll_third)
    View llThird;

    /**
     * null while the screen logs in with a password; REGISTER, FORGET or REGISTER_THIRD while it
     * asks for the phone an SMS code goes to.
     */
    private String codeType;
    /**
     * The third-party account to bind, for REGISTER_THIRD.
     */
    private UserInfo userInfo;
    /**
     * false while the password is masked; each tap on iv_pwd flips it after the toggle.
     */
    private boolean pwdVisible = false;

    public static LoginFragment newInstance() {
        // The arguments are empty because the screen needs no input to open.
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the login screen above the given screen (one login screen at most).
     */
    public static void intent(SupportFragment fragment) {
        fragment.start(newInstance(), ISupportFragment.SINGLETASK);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.login_title);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        setTitleLineVisible(false);
        // Prefills the account with the phone that onLoginSuccess saved. With nothing saved the
        // field starts empty, so the button starts disabled.
        etAccount.setText((String) PrefUtils.get(mContext, "last_phone", ""));
        // One watcher is shared by both fields. Any edit re-runs isEnable, so the button follows
        // the rule of the current mode.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                btnLogin.setEnabled(isEnable());
            }
        };
        etAccount.addTextWatcher(watcher);
        edtPwd.addTextWatcher(watcher);
        // Starts in password login and computes the button state for the prefilled account.
        showMode(null, null);
    }

    /**
     * Password login (type null) or the phone step of register / forget / bind (type non-null).
     */
    private void showMode(String type, UserInfo info) {
        // Both fields are set before the checks below and before isEnable at the end, which reads
        // codeType.
        codeType = type;
        userInfo = info;
        boolean login = type == null;
        // The password row, the register/forget links and the third-party icons appear only in
        // password login.
        llPwd.setVisibility(login ? View.VISIBLE : View.GONE);
        llLinks.setVisibility(login ? View.VISIBLE : View.GONE);
        llThird.setVisibility(login ? View.VISIBLE : View.GONE);
        btnLogin.setText(login ? R.string.login_btn : R.string.login_get_code);
        etAccount.setHint(login ? R.string.login_account_hint : R.string.login_phone_hint);
        if (login) {
            setCmTitle(R.string.login_title);
        } else if (LoginConstant.Type.REGISTER.equals(type)) {
            setCmTitle(R.string.login_register);
        } else if (LoginConstant.Type.FORGET.equals(type)) {
            setCmTitle(R.string.login_forget_pwd);
        } else {
            // REGISTER_THIRD, and any other non-null type, falls to this branch and gets the
            // bind-phone title.
            setCmTitle(R.string.login_bind_phone);
        }
        // Re-evaluated because the same text can pass in one mode and fail in the other: an
        // account "abc" with a password enables login but not the phone step.
        btnLogin.setEnabled(isEnable());
    }

    /**
     * Login needs an account and a password; the phone step needs an 11-digit phone.
     */
    private boolean isEnable() {
        String account = etAccount.getEditTextValue();
        if (codeType == null) {
            return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(edtPwd.getEditTextValue());
        }
        // The pattern is anchored: exactly 11 characters, a 1 followed by ten digits.
        // "10000000000" passes; ten digits, a leading 2 or a space fails. In this mode the
        // password field is not checked.
        return account.matches("^1\\d{10}$");
    }

    @OnClick({R.id.btn_login, R.id.iv_pwd, R.id.tv_register, R.id.tv_forget_pwd, R.id.iv_wechat, R.id.iv_qq,
            R.id.iv_sina})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The same button either logs in or requests an SMS code, depending on the mode.
                if (codeType == null) {
                    login(etAccount.getEditTextValue(), edtPwd.getEditTextValue());
                } else {
                    sendCode(etAccount.getEditTextValue());
                }
                break;
            case R.id.iv_pwd:
                // When the password is currently visible it is masked again; otherwise it is
                // revealed. The icon shows the state reached.
                if (pwdVisible) {
                    edtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPwd.setImageResource(R.mipmap.ic_login_unvisible);
                } else {
                    edtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPwd.setImageResource(R.mipmap.ic_login_visible);
                }
                pwdVisible = !pwdVisible;
                // Puts the cursor after the last character, so typing continues at the end after
                // the switch.
                edtPwd.setSelection(edtPwd.getText().length());
                break;
            case R.id.tv_register:
                // Register and forget stay on this screen; they only switch it to the phone step.
                showMode(LoginConstant.Type.REGISTER, null);
                break;
            case R.id.tv_forget_pwd:
                showMode(LoginConstant.Type.FORGET, null);
                break;
            case R.id.iv_wechat:
                // The second argument is the ShareSDK platform name that getPlatform looks up.
                thirdLogin(UserInfo.StatusType.WECHAT, "Wechat");
                break;
            case R.id.iv_qq:
                thirdLogin(UserInfo.StatusType.QQ, "QQ");
                break;
            case R.id.iv_sina:
                thirdLogin(UserInfo.StatusType.SINA, "SinaWeibo");
                break;
        }
    }

    /**
     * Back from the phone step returns to password login.
     */
    @Override
    public boolean onBackPressedSupport() {
        // Returning true tells Fragmentation the press is handled, so the screen stays.
        if (codeType != null) {
            showMode(null, null);
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    protected boolean onBackClickHandled() {
        // The title bar's back button follows the same rule as the system back key.
        return onBackPressedSupport();
    }

    /**
     * Back on this screen from the reset steps (a new password pops back here): password login
     * again, the phone kept.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Only FORGET is reset here. Returning from the code step of register or bind leaves that
        // phone step shown.
        if (LoginConstant.Type.FORGET.equals(codeType)) {
            showMode(null, null);
        }
    }

    private void login(final String account, String password) {
        // The button stays disabled during the request so it cannot be sent twice; _onComplete
        // hides the loading and re-enables it by the current rule.
        showLoading();
        btnLogin.setEnabled(false);
        RepoProvider.getInstance().getProfileRepo().login(account, password)
                .subscribe(new RxSubscribe<UserEntity>() {
                    @Override
                    protected void _onNext(UserEntity user) {
                        onLoginSuccess(user);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // The server's message is shown as received, and the inputs are left as
                        // they were.
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                        btnLogin.setEnabled(isEnable());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    /**
     * Saves the user, logs into IM, tells the screens (onLogin and LoginEvent), hands RESULT_OK
     * to the screen that asked for the login and closes.
     */
    private void onLoginSuccess(UserEntity user) {
        // The last phone is overwritten only when the user has a non-empty one, so a third-party
        // account without a phone keeps the previous prefill.
        if (user.getUser() != null && !TextUtils.isEmpty(user.getUser().getPhone())) {
            PrefUtils.put(mContext, "last_phone", user.getUser().getPhone());
        }
        // The user is saved and the session updated before LoginEvent is posted, so listeners of
        // that event run after both.
        UserMgrImpl.getInstance().saveUser(user);
        // Runs in the background and is not awaited; its outcome changes nothing this method does.
        getIMUserInfo();
        UserSession.getInstance().update(user);
        EventBus.getDefault().post(new LoginEvent());
        // Set before pop so that the screen that started this one for a result receives RESULT_OK
        // with an empty bundle.
        setFragmentResult(RESULT_OK, new Bundle());
        pop();
    }

    /**
     * The user's IM account: stored, then the push account is bound and IM logged in.
     */
    private void getIMUserInfo() {
        // Failure and completion are ignored, and the disposable is not passed to addSubscription
        // as it is for the other requests here.
        RepoProvider.getInstance().getBizRepo().registerImUser()
                .subscribe(new RxSubscribe<ImUserEntity>() {
                    @Override
                    protected void _onNext(ImUserEntity entity) {
                        UserMgrImpl.getInstance().saveImInfo(entity.getUserid(), entity.getPassword());
                        BydealApplication app = BydealApplication.getApp();
                        app.bindAccount(PushServiceFactory.getCloudPushService());
                        app.imLogin();
                    }

                    @Override
                    protected void _onError(String code, String message) {
                    }

                    @Override
                    protected void _onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Sends the SMS code and opens the code step. A code sent to the same phone less than a
     * countdown ago is not sent again: the code step opens with the time left.
     */
    private void sendCode(final String phone) {
        // Stored by the success branch below. With nothing stored, sentAt is 0, so left is far
        // below zero and a code is sent.
        long sentAt = (Long) PrefUtils.get(mContext, LoginConstant.Share.LOGIN_TIME, 0L);
        String sentTo = (String) PrefUtils.get(mContext, LoginConstant.Share.LOGIN_PHONE, "");
        // The time still to wait: for a code sent 20 000 ms ago, left is COUNT_DOWN_TOTAL minus 20
        // 000.
        long left = InputCodeFrag.COUNT_DOWN_TOTAL - (System.currentTimeMillis() - sentAt);
        // Only the phone and the time are compared, not codeType, so a code sent for register also
        // covers forget or bind on the same phone within the countdown.
        if (phone.equals(sentTo) && left > 0) {
            // InputCodeFrag receives the remaining time, so its countdown continues instead of
            // restarting.
            start(InputCodeFrag.newInstance(codeType, phone, left, userInfo));
            return;
        }
        showLoading();
        btnLogin.setEnabled(false);
        // The request always uses the REGISTER code service type, whatever codeType is.
        RepoProvider.getInstance().getBizRepo().sendLimit(phone, BizConstants.CodeServiceType.REGISTER.getType(), 2)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean sent) {
                        // A false answer goes through _onError with an empty code, which shows the
                        // send-failed text.
                        if (sent) {
                            // The phone and time are recorded only after a successful send; they
                            // are what the check at the top of this method reads.
                            PrefUtils.put(mContext, LoginConstant.Share.LOGIN_PHONE, phone);
                            PrefUtils.put(mContext, LoginConstant.Share.LOGIN_TIME, System.currentTimeMillis());
                            ToastUtils.show(getContext(), getString(R.string.send_sms_success));
                            // A fresh send gets the full countdown.
                            start(InputCodeFrag.newInstance(codeType, phone, InputCodeFrag.COUNT_DOWN_TOTAL, userInfo));
                        } else {
                            _onError("", getString(R.string.send_sms_fail));
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                        btnLogin.setEnabled(isEnable());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    /**
     * Asks the platform for the user's account. A bound account logs in at once; an unbound one
     * goes to the phone step to be bound.
     */
    private void thirdLogin(final UserInfo.StatusType type, String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, final HashMap<String, Object> res) {
                // ShareSDK's callbacks are moved to the UI thread before any toast, view or
                // request work.
                TaskExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Keys are tried in order and the first non-empty value wins: a map with
                        // an empty unionid and an openid uses the openid.
                        String uid = firstOf(res, "unionid", "openid", "id");
                        // Without an id there is nothing to check the binding with, so the method
                        // stops with the failure toast.
                        if (TextUtils.isEmpty(uid)) {
                            ToastUtils.show(getContext(), getString(R.string.login_third_fail));
                            return;
                        }
                        checkBind(new UserInfo(uid, firstOf(res, "nickname", "name"),
                                firstOf(res, "headimgurl", "figureurl_qq_2", "profile_image_url"),
                                UserInfo.Gender.of(firstOf(res, "sex", "gender")), type));
                    }
                });
            }

            @Override
            public void onError(Platform platform, int action, final Throwable t) {
                TaskExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(getContext(), getString(R.string.login_third_fail));
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        // Passing null asks for the authorised user's own details, which ShareSDK delivers to
        // onComplete above.
        platform.showUser(null);
    }

    private void checkBind(final UserInfo info) {
        // Only the loading indicator is shown; the button is not disabled during this check.
        showLoading();
        RepoProvider.getInstance().getProfileRepo().isBind(info.getUserId(), info.getStatusType().getStatus())
                .subscribe(new RxSubscribe<UserEntity>() {
                    @Override
                    protected void _onNext(UserEntity user) {
                        // An account bound to no user comes back without one.
                        if (user.getUser() == null) {
                            // userInfo keeps the third-party account so that the code step can
                            // bind it to the phone entered.
                            showMode(LoginConstant.Type.REGISTER_THIRD, info);
                        } else {
                            onLoginSuccess(user);
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    private static String firstOf(HashMap<String, Object> res, String... keys) {
        // A null map yields null for any list of keys.
        if (res == null) {
            return null;
        }
        for (String key : keys) {
            Object value = res.get(key);
            // A missing value, or one whose string form is empty, is skipped. The value is
            // returned in its string form, so a numeric id becomes its decimal text.
            if (value != null && !TextUtils.isEmpty(String.valueOf(value))) {
                return String.valueOf(value);
            }
        }
        return null;
    }
}
