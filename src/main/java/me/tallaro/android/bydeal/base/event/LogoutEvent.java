package me.tallaro.android.bydeal.base.event;

/**
 * 登录失效、已退出登录（EventBus 事件）
 */
public class LogoutEvent {
}
