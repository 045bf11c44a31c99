/*
 * Base observer that passes results and errors to subclass hooks and forces a logout when the
 * session has timed out or been taken over elsewhere. For those two cases, onError resets the
 * badge, saves the phone number, clears user and session state, logs out of IM and posts a
 * LogoutEvent after a delay. It then splits the error message on :: into a code and a text for
 * _onError. _onComplete runs after _onError as well as on normal completion, so subclasses can put
 * shared end-of-request work there.
 */
package me.tallaro.android.bydeal.base.network;

import android.text.TextUtils;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;

import me.tallaro.android.bydeal.base.biz.im.IMManager;
import me.tallaro.android.bydeal.base.biz.user.UserManager;
import me.tallaro.android.bydeal.base.biz.user.UserSession;
import me.tallaro.android.bydeal.base.event.LogoutEvent;
import me.tallaro.android.bydeal.base.network.exception.SessionConfictException;
import me.tallaro.android.bydeal.base.network.exception.SessionTimeException;
import me.tallaro.android.bydeal.base.util.PrefUtils;
import me.tallaro.android.bydeal.base.util.task.DelayTaskUtil;
import me.tallaro.base.loadview.AppContextProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * RxJava订阅者适配，封装统一的异常和逻辑结果，快速开发
 *
 */

public abstract class RxSubscribe<T> implements Observer<T> {

    protected String getCustomExceptionMessage(){
        return "请求失败，请稍后再试...";
    }
    protected abstract void _onNext(T t);

    protected abstract void _onError(String error, String message);

    protected abstract void _onComplete();

    protected void _onResNull() {
        Logger.i("_onResNull() with");
    }

    protected void _onRcConflict(String conflics) {
        Logger.i(conflics);
    }

    protected void _onDataNotUpdate(String conflics) {
    }

    /**
     * (non-Javadoc)
     *
     * @see io.reactivex.Observer#onNext(java.lang.Object)
     */
    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    /**
     * (non-Javadoc)
     *
     * @see io.reactivex.Observer#onError(java.lang.Throwable)
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        //--session 超时/冲突
        YWIMKit mIMKit=IMManager.getInstance().getIMKit();
        // Both session branches run the same steps; only their log lines differ.
        if (e instanceof SessionTimeException) {
            // session超时,重新登陆
            if (mIMKit != null) {
                mIMKit.setShortcutBadger(0);
            }

            // The phone number is saved under last_phone before UserManager.clear(), so it is read
            // while user state still exists.
            PrefUtils.put(AppContextProvider.getContext(), "last_phone", UserManager.getInstance().getPhone());
            UserManager.getInstance().clear();

            UserSession.getInstance().logout();// 登出UserSession

            // LogoutEvent is posted through DelayTaskUtil 500 ms later, not straight away, so the
            // session and user state are already cleared when listeners receive it.
            DelayTaskUtil.runDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new LogoutEvent());
                }
            }, 500L);

            // UserSession.onImLogout runs only when the IM logout reports success; progress and
            // errors are ignored.
            IMManager.getInstance().logout(new IWxCallback() {

                @Override
                public void onSuccess(Object... arg0) {
                    UserSession.getInstance().onImLogout();
                }


                @Override
                public void onProgress(int arg0) {

                }

                @Override
                public void onError(int i, String s) {

                }

            });

            Logger.d("session time out ,please login and try again");
        } else if (e instanceof SessionConfictException) {
            //session 冲突，从新登陆
            if (mIMKit != null) {
                mIMKit.setShortcutBadger(0);
            }
            PrefUtils.put(AppContextProvider.getContext(), "last_phone", UserManager.getInstance().getPhone());
            UserManager.getInstance().clear();

            UserSession.getInstance().logout();// 登出UserSession
            DelayTaskUtil.runDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new LogoutEvent());
                }
            }, 500L);

            IMManager.getInstance().logout(new IWxCallback() {

                @Override
                public void onSuccess(Object... arg0) {
                    UserSession.getInstance().onImLogout();
                }

                @Override
                public void onProgress(int arg0) {

                }

                @Override
                public void onError(int i, String s) {

                }

            });
            Logger.d("session conflict,please login and try again");
        }


        // A message of the form CODE::text is split into code and text, so E01::bad input gives
        // _onError("E01", "bad input"); any other message, including a null or empty one, goes
        // through with an empty code. Only the first two parts are used.
        String message = e.getMessage();
        if (!TextUtils.isEmpty(message)) {
            String exceptionMsg[] = message.split("::");
            if (exceptionMsg.length > 1) {
                _onError(exceptionMsg[0], exceptionMsg[1]);
            } else {
                _onError("", message);
            }
        } else {
            _onError("", message);
        }
        // Observer never calls onComplete after onError, so _onComplete is called here to give
        // subclasses one end-of-request hook on both paths.
        _onComplete();
    }
    /**
     * (non-Javadoc)
     *
     * @see io.reactivex.Observer#onComplete()
     */
    @Override
    public void onComplete() {
        _onComplete();
    }
}
