/*
 * Sets the account password for one of three flows chosen by the "type" argument: "forget" resets
 * it, "register" creates a phone account, and "register_third" creates an account linked to a
 * third-party login. init() restores the arguments and ties the next button to a length check. The
 * click handler then applies a stricter format check before dispatching to forget(), register() or
 * registerThird(). Both register flows then fetch chat credentials through getIMUserInfo() and
 * move to the invite-code screen.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.BydealApplication;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.entity.biz.ImUserEntity;
import me.tallaro.android.bydeal.base.entity.profile.UserEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.PrefUtils;
import me.tallaro.android.bydeal.base.view.PasswordEditText;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.sharesdk.UserInfo;

@LayoutRes(resId = R.layout.frag_setting_pwd)
public class SettingPwdFrag extends BaseFragment {

    @BindView(R.id.btn_next)
    Button btnNext;

    @BindView(R.id.edt_pwd)
    PasswordEditText edtPwd;

    @BindView(R.id.iv_pwd)
    ImageView ivPwd;

    /**
     * type, phone and code come from the arguments in init() and are passed unchanged to the
     * repository calls.
     */
    private String type;
    private String phone;

    private String code;

    /**
     * Needed only by registerThird(), which reads several of its fields without a null check, so
     * the "register_third" type requires it.
     */
    private UserInfo userInfo;

    /**
     * 密码是否可见
     */
    private boolean ivVisible = false;

    /**
     * type = forget, register or register_third
     *
     * @param type type
     * @param phone phone
     * @param code code
     * @param userInfo third-party user info, may be null
     * @return SettingPwdFrag
     */
    public static SettingPwdFrag newInstance(String type, String phone, String code, UserInfo userInfo) {

        // The third-party info is stored only when present, so getParcelable in init() returns
        // null for the other flows.
        Bundle args = new Bundle();

        args.putString("type", type);
        args.putString("phone", phone);
        args.putString("code", code);
        if (userInfo!=null) {
            args.putParcelable("share_info_extra",userInfo);
        }

        SettingPwdFrag fragment = new SettingPwdFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            phone = bundle.getString("phone");
            code = bundle.getString("code");
            userInfo = bundle.getParcelable("share_info_extra");
        }
        // Starts disabled because the password field is empty. After that, only the watcher and
        // the request callbacks change the button's state.
        btnNext.setEnabled(false);
        edtPwd.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnNext.setEnabled(isEnable());
            }
        });
    }

    /**
     * Passes only when the text is made up entirely of ASCII letters and digits and contains at
     * least one of each. For example, "abc123" passes, "abcdef" fails for lack of a digit, and
     * "abc12!" fails the pattern. Each failure shows a toast before returning false.
     */
    public boolean isIncludeNumAndLetter(String noChangeStr) {
        boolean hasDigit = false;
        boolean hasLetter = false;
        for (int i = 0; i < noChangeStr.length(); i++) {
            if (Character.isDigit(noChangeStr.charAt(i))) {
                hasDigit = true;
            } else if (Character.isLetter(noChangeStr.charAt(i))) {
                hasLetter = true;
            }
        }
        String regex = "^[a-zA-Z0-9]+$";
        boolean isMatch = noChangeStr.matches(regex);
        if ((isMatch && hasDigit && hasLetter)) {
            return true;
        } else {
            ToastUtils.show(getContext(),R.string.login_pwd_min_length);
            return false;
        }
    }

    private boolean isEnable() {
        String pwd = edtPwd.getText().toString();
        // Length 6 to 18 inclusive enables the button; the letter-and-digit rule is checked only
        // on click.
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() >18) {
            return false;
        }
        return true;
    }

    @OnClick({R.id.btn_next,R.id.iv_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                boolean valid = isIncludeNumAndLetter(edtPwd.getEditTextValue());
                if (!valid) {
                    return;
                }
                // A type outside the three known values makes the click do nothing.
                switch (type) {
                    case "forget":
                        forget();
                        break;
                    case "register":
                        register();
                        break;
                    case "register_third":
                        registerThird();
                        break;
                }
                break;
            case R.id.iv_pwd:
                if (ivVisible) {
                    edtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPwd.setImageResource(R.mipmap.ic_login_unvisible);
                    ivVisible = false;
                } else {
                    // Switching the transformation method resets the cursor, so setSelection below
                    // moves it back to the end of the text.
                    edtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPwd.setImageResource(R.mipmap.ic_login_visible);
                    ivVisible = true;
                }
                edtPwd.setSelection(edtPwd.getText().length());
                // The clear icon is shown again after the toggle only when there is text to clear.
                if (!TextUtils.isEmpty(edtPwd.getEditTextValue())) {
                    edtPwd.setClearDrawableVisible(true);
                }
                break;
        }
    }

    private void registerThird() {
        // The button stays disabled while the request runs, blocking a second submit. _onComplete
        // re-enables it without re-running isEnable().
        btnNext.setEnabled(false);
        RepoProvider.getInstance().getProfileRepo()
            .registeredThird(userInfo.getUserId(),userInfo.getUserName(),userInfo.getUserIcon(),userInfo.getUserGender().getGender(),userInfo.getPlatform().getStatus(),phone,edtPwd.getText().toString(),code)
            .subscribe(new RxSubscribe<UserEntity>() {
                @Override
                protected void _onNext(UserEntity u) {
                    handleResult(u);

                }

                @Override public void onSubscribe(Disposable d) {
                    addSubscription(d);
                }

                protected void handleResult(UserEntity userEntity) {
                    // The user is saved only when the server returned one. The chat-credential
                    // fetch and the move to the invite-code screen happen in either case.
                    if (userEntity != null) {
                        PrefUtils.put(getContext(),"last_phone",UserMgrImpl.getInstance().getPhone());
                        UserMgrImpl.getInstance().saveUser(userEntity);
                    }
                    getIMUserInfo();
                    start(new InputInviteCodeFrag());
                }

                @Override
                protected void _onError(String errorCode, String message) {
                    ToastUtils.show(getContext(), message);
                }

                @Override
                protected void _onComplete() {
                    dismissLoading();
                    btnNext.setEnabled(true);
                }
            });
    }

    /**
     * Registers a chat user and stores its id and password. It then binds the push account and
     * starts the chat login. Errors and completion are ignored, and the subscription is not added
     * to the fragment's subscriptions.
     */
    private void getIMUserInfo() {
        RepoProvider.getInstance().getBizRepo().registerImUser()
                .subscribe(new RxSubscribe<ImUserEntity>() {
                    @Override protected void _onError(String errorCode, String message) {

                    }

                    @Override protected void _onComplete() {
                    }

                    @Override public void onSubscribe(Disposable d) {
                    }

                    @Override
                    protected void _onNext(ImUserEntity o) {
                        handleResult(o);
                    }

                    protected void handleResult(ImUserEntity entity) {
                        UserMgrImpl.getInstance().saveImInfo(entity
                                .getUserid(), entity
                                .getPassword());
                        BydealApplication app = BydealApplication.getApp();
                        app.bindAccount(PushServiceFactory.getCloudPushService());
                        app.imLogin();
                    }
                });
    }


    private void register() {
        btnNext.setEnabled(false);
        showLoading();
        RepoProvider.getInstance().getProfileRepo()
            .registered(phone, edtPwd.getText().toString(), code)
            .subscribe(new RxSubscribe<UserEntity>() {
                @Override
                protected void _onNext(UserEntity u) {
                    handleResult(u);

                }

                @Override public void onSubscribe(Disposable d) {
                    addSubscription(d);
                }

                protected void handleResult(UserEntity userEntity) {
                    // Navigation to the invite-code screen and the last_phone preference depend on
                    // a non-null user, while the chat fetch and saveUser run regardless.
                    if (userEntity != null) {
                        start(InputInviteCodeFrag.newInstance());
                        PrefUtils.put(getContext(),"last_phone",UserMgrImpl.getInstance().getPhone());
                    }
                    getIMUserInfo();
                    UserMgrImpl.getInstance().saveUser(userEntity);
                }

                @Override
                protected void _onError(String errorCode, String message) {
                    ToastUtils.show(getContext(), message);
                }

                @Override
                protected void _onComplete() {
                    dismissLoading();
                    btnNext.setEnabled(true);
                }
            });
    }

    private void forget() {
        btnNext.setEnabled(false);
        showLoading();
        RepoProvider.getInstance()
            .getProfileRepo().forget(phone, code, edtPwd.getText().toString())
            .subscribe(new RxSubscribe<Boolean>() {
                @Override
                protected void _onNext(Boolean aBoolean) {
                    handleResult(aBoolean);
                }

                @Override
                protected void _onError(String errorCode, String message) {
                    ToastUtils.show(getContext(), message);
                }

                protected void handleResult(Boolean aBoolean) {
                    // On success it pops back to LoginFragment and then shows the toast. A false
                    // result is routed through _onError so that the user sees the reset-failed
                    // message the same way as a network error.
                    if (aBoolean) {
                        popTo(LoginFragment.class, false);
                        ToastUtils.show(getContext(), "重置密码成功~");
                    } else {
                        _onError("", "重置密码失败~");
                    }
                }

                @Override
                protected void _onComplete() {
                    dismissLoading();
                    btnNext.setEnabled(true);
                }

                @Override public void onSubscribe(Disposable d) {
                    addSubscription(d);
                }
            });
    }

    @Override
    public boolean onBackPressedSupport() {
        return true;
    }

    @Override protected String getTitle() {
        return null;
    }
}
