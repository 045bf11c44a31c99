/*
 * Runs the verification code step of the login flows. It shows the phone number, starts a
 * countdown that keeps the resend button disabled, and checks the entered code with the server as
 * soon as the input is complete. For the register and forget types, a valid code leads to
 * SettingPwdFrag. Any other type first checks whether the phone exists, then either binds the
 * third-party account to that user or starts password setup for a new account. A successful bind
 * saves the user and pops back to MainFragment.
 */
package me.tallaro.android.bydeal.module.login.frag;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.MainFragment;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.biz.user.UserManager;
import me.tallaro.android.bydeal.base.biz.user.UserSession;
import me.tallaro.android.bydeal.base.constant.BizConstants;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.entity.profile.UserEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.KeyboardUtil;
import me.tallaro.android.bydeal.base.util.PrefUtils;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.base.view.VerificationCodeInput;
import me.tallaro.android.bydeal.module.login.LoginConstant;
import me.tallaro.base.PhoneTextView;
import me.tallaro.sharesdk.UserInfo;

@LayoutRes(resId = R.layout.frag_input_code)
public class InputCodeFrag extends BaseFragment {
    /**
     * The extra 500 ms changes the first display: a tick at 60500 ms left shows 60500 / 1000 = 60
     * seconds, because integer division drops the remainder.
     */
    public static final long COUNT_DOWN_TOTAL = 60500L;
    /**
     * This interval applies to the countdown started in init. sendCode passes 1000L directly.
     */
    private final long COUNT_DOWN_INTERVAL = 1000L;
    private CodeCountDown mTimer;
    private String phone;
    private String type;
    private long time;
    /**
     * userInfo holds the third-party profile. It stays null unless the caller passed one, and
     * bindAccount reads its fields.
     */
    private UserInfo userInfo;

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.verificationCodeInput)
    VerificationCodeInput verificationCodeInput;
    @BindView(R.id.tv_time)
    TextView tvTime;

    public static InputCodeFrag newInstance(String type, String phone, long time,UserInfo userInfo) {

        Bundle args = new Bundle();
        args.putString(LoginConstant.ExtraKey.TYPE, type);
        args.putString(LoginConstant.ExtraKey.PHONE, phone);
        args.putLong(LoginConstant.ExtraKey.TIME, time);
        // The parcelable is written only when present, so getParcelable returns null for it in
        // init otherwise.
        if(userInfo != null)
            args.putParcelable(LoginConstant.ExtraKey.SHARE_INFO_EXTRA,userInfo);
        InputCodeFrag fragment = new InputCodeFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {

        Bundle args = getArguments();
        if (args != null) {
            this.type = args.getString(LoginConstant.ExtraKey.TYPE);
            this.phone = args.getString(LoginConstant.ExtraKey.PHONE);
            // The default applies only when the key is missing. A stored 0 or a negative value is
            // replaced later, inside startCountDown.
            this.time = args.getLong(LoginConstant.ExtraKey.TIME, COUNT_DOWN_TOTAL);
            this.userInfo = args.getParcelable(LoginConstant.ExtraKey.SHARE_INFO_EXTRA);
        }

        setTitleLineVisible(false);
        initView();
        startCountDown(time, COUNT_DOWN_INTERVAL);

    }

    private void initView() {

        tvPhone.setText(getString(R.string.login_code_send_phone, PhoneTextView.formatPhone(phone, " ")));

        // There is no submit button: verification starts as soon as the input reports a full code.
        verificationCodeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                check(phone, content);
            }
        });
        // The keyboard is opened for the first code cell and focus is placed there, so typing can
        // start at once.
        KeyboardUtil.show(verificationCodeInput.getChildAt(0), _mActivity);
        verificationCodeInput.foucusFirst();
    }

    @OnClick(R.id.tv_time)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                // The button is disabled before the request so repeated taps cannot send again.
                // handleSendResult or _onError enables it again.
                tvTime.setEnabled(false);
                sendCode(phone);
                break;
        }
    }

    /**
     * 开启倒计时
     *
     * @param millisInFuture 总时间
     * @param interval       回调间隔时间
     */
    public void startCountDown(long millisInFuture, long interval) {
        // Non-positive durations fall back to the full 60500 ms, for example a time of 0 read from
        // the arguments.
        if (millisInFuture <= 0) {
            millisInFuture = COUNT_DOWN_TOTAL;
        }
        // Any running timer is cancelled first, so two countdowns never write to tvTime at the
        // same time.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new CodeCountDown(millisInFuture, interval);
        mTimer.start();
        // The button is greyed and disabled until CodeCountDown.onFinish restores its color and
        // enables it.
        tvTime.setTextColor(getResources().getColor(R.color.txt_999999));
        tvTime.setEnabled(false);
    }

    //取消定时任务
    @Override
    public void onDestroy() {
        // Cancelling here stops further onTick and onFinish calls from touching the views after
        // destruction.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    /**
     * 验证code合法性
     *
     * @param phone
     * @param code
     */
    private void check(final String phone, final String code) {
        // The loading indicator is dismissed in this subscriber's _onComplete.
        showLoading();
        RepoProvider.getInstance().getBizRepo().check(phone, code)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean data) {
                        handleResult(data);
                    }

                    protected void handleResult(Boolean data) {
                        if (data) {
                            // Register and forget go straight to password setup with the verified
                            // code. Every other type, such as REGISTER_THIRD, goes through
                            // checkPhone. Note that checkPhone takes its arguments as (code,
                            // phone), the reverse of this method's order.
                            if (LoginConstant.Type.REGISTER.equals(type) || LoginConstant.Type.FORGET.equals(type)) {
                                start(SettingPwdFrag.newInstance(type, phone, code,userInfo));
                            } else {
                                //绑定账号
                                checkPhone(code,phone);
                            }
                        } else {
                            // A rejected code reuses _onError, so a wrong code and a request
                            // failure show the same dialog.
                            _onError("", "验证码错误，请重新输入");
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // Confirming the dialog clears the entered digits and reopens the keyboard
                        // on the first cell for another try.
                        final CmDialogFragment dialog = CmDialogFragment.getInstance(null, message, null, "好的");
                        dialog.setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
                            @Override
                            public void onPrimaryClick() {
                                verificationCodeInput.clear();
                                KeyboardUtil.show(verificationCodeInput.getChildAt(0), _mActivity);
                            }
                        }).show(getChildFragmentManager(), "");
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

    /**
     * Asks the server whether the phone already has an account. If it does, the third-party
     * account is bound to it. If not, the user goes to SettingPwdFrag with this screen's type.
     */
    public void checkPhone(final String code,final String phone) {
        showLoading();
        RepoProvider.getInstance().getBizRepo().existPhone(phone)
                .subscribe(new RxSubscribe<Boolean>() {

                    @Override
                    protected void _onNext(Boolean data) {
                        handleExist(data);
                    }

                    protected void handleExist(Boolean data) {
                        if (data) {
                            //绑定账号
                            bindAccount(code);
                        } else {
                            //新账号注册自动绑定第三方账号
                            start(SettingPwdFrag.newInstance(type, phone,code,userInfo));
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(),message);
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

    /**
     * Sends the third-party profile from userInfo together with the phone and the verified code.
     * userInfo must be non-null here, and it is set only when newInstance received one.
     */
    private void bindAccount(String code){
        RepoProvider.getInstance().getProfileRepo().registeredThird(userInfo.getUserId(), userInfo.getUserName(),userInfo.getUserIcon(),
                userInfo.getGenderType().getGender(),userInfo.getStatusType().getStatus(),phone,null,code)
                .subscribe(new RxSubscribe<UserEntity>() {
                    @Override
                    protected void _onNext(UserEntity data) {
                        handleUser(data);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                    protected void handleUser(UserEntity data){
                        if (data != null) {
                            // The phone stored under "last_phone" is read from UserManager before
                            // saveUser runs.
                            PrefUtils.put(getContext(), "last_phone", UserManager.getInstance().getPhone());
                            UserManager.getInstance().saveUser(data);
                        }
                        //更新用户信息
                        UserSession.getInstance().update(data);
                        // UserSession.update runs even when data is null. The navigation back to
                        // MainFragment then happens in both cases.
                        popTo(MainFragment.class, false);
                    }
                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(),message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }


    public void sendCode(String phone) {
        // A resend always uses the REGISTER code service type, whatever this screen's type is.
        RepoProvider.getInstance().getBizRepo().sendLimit(phone, BizConstants.CodeServiceType.REGISTER.getType(), 2)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean data) {
                        handleSendResult(data);
                    }

                    protected void handleSendResult(Boolean result) {
                        if (result) {
                            // The button is enabled here, but startCountDown disables it again at
                            // once and restarts the 60500 ms countdown.
                            tvTime.setEnabled(true);
                            ToastUtils.show(getContext(), getString(R.string.send_sms_success));
                            startCountDown(COUNT_DOWN_TOTAL, 1000L);
                        } else {
                            // A false result goes through _onError, which enables the button again
                            // and shows the failure message.
                            _onError("", getString(R.string.send_sms_fail));
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        tvTime.setEnabled(true);
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    // Nothing to dismiss here, because sendCode never shows a loading indicator.
                    @Override
                    protected void _onComplete() {

                    }
                });
    }

    /**
     * An inner countdown timer that writes straight into the fragment's tvTime. With 45900 ms
     * left, onTick shows 45 seconds. onFinish switches the button back to its enabled resend
     * state.
     */
    private class CodeCountDown extends CountDownTimer {

        CodeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvTime.setText(getString(R.string.login_code_time, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            tvTime.setEnabled(true);
            tvTime.setText(getString(R.string.login_code_again));
            tvTime.setTextColor(getResources().getColor(R.color.fc_40a5fb));
        }
    }
}
