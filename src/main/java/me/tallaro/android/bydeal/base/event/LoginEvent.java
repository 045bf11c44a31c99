package me.tallaro.android.bydeal.base.event;

/**
 * 需要登录：MainActivity 收到后回到首页并打开登录页（EventBus 事件）
 */
public class LoginEvent {
}
