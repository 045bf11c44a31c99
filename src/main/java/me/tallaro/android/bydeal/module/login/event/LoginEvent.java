package me.tallaro.android.bydeal.module.login.event;

/**
 * 登录或注册成功（EventBus 事件）：用户已保存，登录页与注册流程之后回到首页。
 * 与 base.event.LoginEvent（需要登录，由 MainActivity 打开登录页）不同。
 */
public class LoginEvent {
}
