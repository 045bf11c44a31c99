/*
 * Callbacks for the four user state changes that UserStateNotifier sends to listeners.
 */
package me.tallaro.android.bydeal.base.biz.user;

import me.tallaro.android.bydeal.base.entity.profile.UserEntity;

/**
 * 用户状态变更监听，由 UserStateNotifier 通知
 */
public interface UserStateChange {

    void onLogin(UserEntity user);

    void onIMLogin();

    void onLogout();

    void onImLogout();
}
