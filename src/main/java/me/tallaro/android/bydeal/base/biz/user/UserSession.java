/*
 * Turns session events into calls on UserStateNotifier: a login with a user, a logout and an IM
 * logout. It keeps no state of its own, and its single instance is created lazily without locking.
 */
package me.tallaro.android.bydeal.base.biz.user;

import me.tallaro.android.bydeal.base.entity.profile.UserEntity;

/**
 * 会话状态：登录、登出与 IM 登出时通知 UserStateNotifier 的监听者
 */
public class UserSession {

    private static UserSession instance;

    private UserSession() {
    }

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    /**
     * 登录成功（用户信息已保存）
     */
    public void update(UserEntity user) {
        // A null user sends no login notice.
        if (user == null) {
            return;
        }
        UserStateNotifier.getInstance().notifyLogin(user);
    }

    /**
     * 会话结束（用户信息已清除）
     */
    public void logout() {
        UserStateNotifier.getInstance().notifyLogout();
    }

    public void onImLogout() {
        UserStateNotifier.getInstance().notifyImLogout();
    }
}
