/*
 * Keeps one process-wide manager for the current IM account. init fetches that account's YWIMKit
 * from YWAPI and keeps the appKey. The listener setters, login and logout all go through that
 * kit's conversation and login services. Each listener setter first removes the listener it
 * registered before, so this class keeps at most one listener of each kind registered. The setters
 * and login need init to have run first; logout alone copes with no kit.
 */
package me.tallaro.android.bydeal.base.biz.im;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.IYWTribePushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.IYWConnectionListener;

/**
 * 当前 IM 账号的入口：持有该账号的 YWIMKit，负责监听、登录与登出
 * <p>
 * 先调用 IMInitializer.init，再调用 init(userId, appKey)。
 */
public class IMManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static IMManager instance;

    private YWIMKit imKit;
    private String appKey;
    private IYWP2PPushListener p2pPushListener;
    private IYWTribePushListener tribePushListener;
    private IYWConnectionListener connectionListener;

    private IMManager() {
    }

    /**
     * Synchronized, so two threads calling for the first time at once still share one instance.
     */
    public static synchronized IMManager getInstance() {
        if (instance == null) {
            instance = new IMManager();
        }
        return instance;
    }

    /**
     * 取得 userId 这个 IM 账号的 YWIMKit
     */
    public void init(String userId, String appKey) {
        this.appKey = appKey;
        // A later init replaces the kit; ImUtils reads both the kit and this appKey each time it
        // runs.
        this.imKit = YWAPI.getIMKitInstance(userId, appKey);
    }

    /**
     * 未调用 init 时为 null
     */
    public YWIMKit getIMKit() {
        return imKit;
    }

    public YWIMKit getImKit() {
        return getIMKit();
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * 单聊消息推送监听；再次设置时替换之前的监听
     */
    public IMManager setP2PPushListener(IYWP2PPushListener listener) {
        // Removing the previous listener before adding the new one keeps repeated calls from
        // stacking listeners on the service.
        if (p2pPushListener != null) {
            imKit.getConversationService().removeP2PPushListener(p2pPushListener);
        }
        p2pPushListener = listener;
        imKit.getConversationService().addP2PPushListener(listener);
        return this;
    }

    /**
     * 群消息推送监听；再次设置时替换之前的监听
     */
    public IMManager setTribePushListener(IYWTribePushListener listener) {
        if (tribePushListener != null) {
            imKit.getConversationService().removeTribePushListener(tribePushListener);
        }
        tribePushListener = listener;
        imKit.getConversationService().addTribePushListener(listener);
        return this;
    }

    /**
     * 连接状态监听；再次设置时替换之前的监听
     */
    public IMManager setConnectionListener(IYWConnectionListener listener) {
        if (connectionListener != null) {
            imKit.getLoginService().removeConnectionListener(connectionListener);
        }
        connectionListener = listener;
        imKit.getLoginService().addConnectionListener(listener);
        return this;
    }

    public void login(String userId, String password, IWxCallback callback) {
        // Goes through the kit chosen by init, and the result arrives on callback.
        imKit.getLoginService().login(YWLoginParam.createLoginParam(userId, password), callback);
    }

    /**
     * 未初始化时没有可登出的会话，直接回调成功
     */
    public void logout(IWxCallback callback) {
        // A null callback is skipped only on this path; otherwise it is handed to the login
        // service as given.
        if (imKit == null) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        imKit.getLoginService().logout(callback);
    }
}
