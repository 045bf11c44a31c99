/*
 * Builds the account screen from the user manager and the profile repo. init shows the formatted
 * phone and loads the third-party list, and showThirdParties rebuilds one row per platform each
 * time the list arrives. A bound row goes through dialogUnbind and then unbind. An unbound row
 * goes through authorize, which passes the platform's user data to bind on the UI thread. Both
 * bind and unbind answers go through bindSubscriber, which reloads the list on success. Logout
 * asks for confirmation, calls the server and then clears the local login state.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.mobileim.channel.event.IWxCallback;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.biz.im.IMManager;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.biz.user.UserSession;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.entity.mine.BindThirdEntity;
import me.tallaro.android.bydeal.base.event.LogoutEvent;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.util.PrefUtils;
import me.tallaro.android.bydeal.base.util.task.TaskExecutor;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.base.PhoneTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * 账号与安全: the bound phone, the password change (ModifyPasswordFragment), the third-party
 * accounts (a bound one is unbound after a confirmation; an unbound one is authorised on its
 * platform and bound) and the logout.
 */
@LayoutRes(resId = R.layout.frag_account_safe)
public class AccountAndSafeFragment extends BaseFragment {

    @BindView(R.id.item_phone)
    ItemFunctionInputCompt itemPhone;
    @BindView(R.id.ll_third)
    LinearLayout llThird;

    public static AccountAndSafeFragment newInstance() {
        Bundle args = new Bundle();
        AccountAndSafeFragment fragment = new AccountAndSafeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.account_safe);
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // The stored phone is formatted for display by PhoneTextView before it is shown on the
        // right of the row.
        itemPhone.setValueRight(PhoneTextView.formatPhoneByAs(UserMgrImpl.getInstance().getPhone()));
        // The rows are filled asynchronously; until they arrive, ll_third stays as the layout has
        // it.
        getThirdParties();
    }

    /**
     * Both ids share this handler and are told apart by v's id.
     */
    @OnClick({R.id.item_modify_password, R.id.btn_logout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_modify_password:
                start(ModifyPasswordFragment.newInstance());
                break;
            case R.id.btn_logout:
                // logout runs only after the primary button; dismissing the dialog does nothing.
                CmDialogFragment.getInstance("确定要退出登录吗？")
                        .setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
                            @Override
                            public void onPrimaryClick() {
                                logout();
                            }
                        }).show(getChildFragmentManager(), null);
                break;
            default:
                break;
        }
    }

    /**
     * Called on open and again after each successful bind or unbind, so the rows show the server's
     * new state.
     */
    private void getThirdParties() {
        RepoProvider.getInstance().getProfileRepo().includeUnbingThirdPartys()
                .subscribe(new RxSubscribe<List<BindThirdEntity>>() {
                    @Override
                    protected void _onNext(List<BindThirdEntity> list) {
                        showThirdParties(list);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // On failure the existing rows stay as they are, and nothing retries.
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                    }
                });
    }

    /**
     * One row a platform: its name, and "已绑定 nickname" or "未绑定".
     */
    private void showThirdParties(List<BindThirdEntity> list) {
        // Clears the old rows first, so repeated loads replace rather than add; an empty or null
        // list leaves the section empty.
        llThird.removeAllViews();
        if (ListUtil.isEmpty(list)) {
            return;
        }
        // entity is final, so each row's listener acts on its own platform entry.
        for (final BindThirdEntity entity : list) {
            ItemFunctionInputCompt row = new ItemFunctionInputCompt(mContext);
            row.setBackgroundColor(getResources().getColor(R.color.white));
            // The row is display-only: it takes no input and shows an arrow as a sign that it can
            // be tapped.
            row.setEnableInput(false);
            row.setArrowVisible(true);
            row.getTvTitle().setText(getPlatformLabel(entity.getPlatformType()));
            // A bound account with no nickname shows the bound label with an empty name instead of
            // "null".
            row.setValueRight(entity.isBinding()
                    ? getString(R.string.account_bound, TextUtils.isEmpty(entity.getNickName()) ? "" : entity.getNickName())
                    : getString(R.string.account_unbound));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entity's state from when the list was loaded decides the action, and the
                    // reload after each change keeps that state current.
                    if (entity.isBinding()) {
                        dialogUnbind(entity);
                    } else {
                        authorize(entity.getPlatformType());
                    }
                }
            });
            llThird.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Maps the backend platform type to its display name; for example, SINA gives 微博, and unknown
     * types show as they are.
     */
    private String getPlatformLabel(String platformType) {
        if ("WECHAT".equals(platformType)) {
            return "微信";
        } else if ("SINA".equals(platformType)) {
            return "微博";
        }
        return platformType;
    }

    /** The ShareSDK platform of the backend's platform type. */
    private static String getShareSdkName(String platformType) {
        // For example, WECHAT gives Wechat, and any other type is passed to ShareSDK unchanged.
        if ("WECHAT".equals(platformType)) {
            return "Wechat";
        } else if ("SINA".equals(platformType)) {
            return "SinaWeibo";
        }
        return platformType;
    }

    private void dialogUnbind(final BindThirdEntity entity) {
        CmDialogFragment.getInstance("确定要解除" + getPlatformLabel(entity.getPlatformType()) + "绑定吗？")
                .setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
                    @Override
                    public void onPrimaryClick() {
                        unbind(entity);
                    }
                }).show(getChildFragmentManager(), null);
    }

    /**
     * No list change here; bindSubscriber reloads the rows when the server answers true.
     */
    private void unbind(BindThirdEntity entity) {
        showLoading();
        // The repo hands its arguments on in the API's order: uid, platformType.
        RepoProvider.getInstance().getProfileRepo().unbindThirdParty(entity.getUid(), entity.getPlatformType())
                .subscribe(bindSubscriber("解绑成功"));
    }

    /**
     * Asks the platform for the user's account; its uid, nickname, avatar and sex are then bound.
     */
    private void authorize(final String platformType) {
        // The backend type is first mapped to ShareSDK's name, for example SINA to SinaWeibo.
        Platform platform = ShareSDK.getPlatform(getShareSdkName(platformType));
        // The listener is set before showUser starts the authorisation, and each callback posts
        // its work to the UI thread before touching views or starting a request.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, final HashMap<String, Object> res) {
                TaskExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bind(platformType, res);
                    }
                });
            }

            @Override
            public void onError(Platform platform, int action, final Throwable t) {
                TaskExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The throwable's message is appended to the failure text.
                        ToastUtils.show(getContext(), "授权失败：" + t.getMessage());
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int action) {
                TaskExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(getContext(), "已取消授权");
                    }
                });
            }
        });
        // Null asks for the authorised user's own profile, whose fields arrive as res in
        // onComplete.
        platform.showUser(null);
    }

    private void bind(String platformType, HashMap<String, Object> res) {
        // The uid is the first non-empty value among unionid, openid and id; for example, a
        // response with openid and id but no unionid uses openid. Without any of these, nothing is
        // sent.
        String uid = firstOf(res, "unionid", "openid", "id");
        if (TextUtils.isEmpty(uid)) {
            ToastUtils.show(getContext(), "授权失败");
            return;
        }
        // Dismissed in bindSubscriber's _onComplete.
        showLoading();
        // The repo hands its arguments on in the API's order: uid, nickName, icon, gender, platformType.
        RepoProvider.getInstance().getProfileRepo()
                .bindingThirdParty(uid, firstOf(res, "nickname", "name"),
                        firstOf(res, "headimgurl", "figureurl_qq_2", "profile_image_url"),
                        firstOf(res, "sex", "gender"), platformType)
                .subscribe(bindSubscriber("绑定成功"));
    }

    /**
     * Returns the first key whose value is non-null and not empty as text, or null when res is
     * null or no key matches. Values are turned into strings, so a numeric sex such as 1 becomes
     * "1".
     */
    private static String firstOf(HashMap<String, Object> res, String... keys) {
        if (res == null) {
            return null;
        }
        for (String key : keys) {
            Object value = res.get(key);
            // The emptiness check uses the same String.valueOf text, so a value whose text is
            // empty is skipped just like a missing one.
            if (value != null && !TextUtils.isEmpty(String.valueOf(value))) {
                return String.valueOf(value);
            }
        }
        return null;
    }

    /** A bind or unbind answer: true shows the toast and reloads the rows. */
    private RxSubscribe<Boolean> bindSubscriber(final String success) {
        return new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean result) {
                // A null or false answer shows nothing and keeps the old rows.
                if (result != null && result) {
                    ToastUtils.show(getContext(), success);
                    getThirdParties();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                // Ends the loading shown by unbind or bind.
                dismissLoading();
            }
        };
    }

    /**
     * Ends the session on the server, then here whatever the answer: the user and the chat login
     * are cleared, the screens hear of the logout and the login screen comes (LogoutEvent).
     */
    private void logout() {
        // The loading indicator stays until _onComplete.
        showLoading();
        RepoProvider.getInstance().getProfileRepo().logout()
                .subscribe(new RxSubscribe<Boolean>() {
                    // The answer itself is ignored; the local logout is tied only to completion.
                    @Override
                    protected void _onNext(Boolean result) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    // Errors show no message.
                    @Override
                    protected void _onError(String code, String message) {
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                        clearLogin();
                    }
                });
    }

    private void clearLogin() {
        // Saved before clear() runs, while the phone can still be read from the user manager.
        PrefUtils.put(mContext, "last_phone", UserMgrImpl.getInstance().getPhone());
        UserMgrImpl.getInstance().clear();
        UserSession.getInstance().logout();
        // The chat logout is asynchronous, and UserSession hears onImLogout only when it succeeds;
        // the rest of the teardown doesn't wait for it.
        IMManager.getInstance().logout(new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {
                UserSession.getInstance().onImLogout();
            }

            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onProgress(int i) {
            }
        });
        // Posted straight after the chat logout starts, without waiting for its callback.
        EventBus.getDefault().post(new LogoutEvent());
    }
}
