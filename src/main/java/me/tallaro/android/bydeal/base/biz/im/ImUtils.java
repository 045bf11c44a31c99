/*
 * Runs common IM actions on the kit held by IMManager: opening a one-to-one chat and adding or
 * removing a blacklist entry. Each action reads the kit and appKey from IMManager when called. If
 * init has not run, it does nothing or reports an error.
 */
package me.tallaro.android.bydeal.base.biz.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;

/**
 * IM 常用操作：打开单聊、加入/移出黑名单
 */
public class ImUtils {

    /**
     * 操作结果；回调所在线程由 IM 决定
     */
    public interface OperateCallback {
        void onSuccess();

        void onError(String err);
    }

    /**
     * 打开与 imUserId 的单聊界面；IM 未初始化时不打开
     */
    public static void startChat(Context context, String imUserId) {
        YWIMKit kit = IMManager.getInstance().getIMKit();
        // A missing kit or an empty id makes this a silent no-op.
        if (kit == null || TextUtils.isEmpty(imUserId)) {
            return;
        }
        Intent intent = kit.getChattingActivityIntent(imUserId, IMManager.getInstance().getAppKey());
        // If the kit returns no intent, nothing starts.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void addToBlackList(Activity activity, String imUserId, OperateCallback callback) {
        YWIMKit kit = IMManager.getInstance().getIMKit();
        if (kit == null) {
            // Reported at once on the calling thread; callback must not be null here.
            callback.onError("IM未登录");
            return;
        }
        kit.getContactService().addBlackContact(imUserId, IMManager.getInstance().getAppKey(), wrap(callback));
    }

    public static void removeFromBlackList(Activity activity, String imUserId, OperateCallback callback) {
        YWIMKit kit = IMManager.getInstance().getIMKit();
        if (kit == null) {
            callback.onError("IM未登录");
            return;
        }
        kit.getContactService().removeBlackContact(imUserId, IMManager.getInstance().getAppKey(), wrap(callback));
    }

    /**
     * Adapts IWxCallback: success values and the error code are dropped, only the info text is
     * kept, and progress is ignored.
     */
    private static IWxCallback wrap(final OperateCallback callback) {
        return new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String info) {
                callback.onError(info);
            }

            @Override
            public void onProgress(int progress) {
            }
        };
    }
}
