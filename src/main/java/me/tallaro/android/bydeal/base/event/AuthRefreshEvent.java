package me.tallaro.android.bydeal.base.event;

/**
 * 认证资料已提交，认证列表需要刷新（EventBus 事件）
 */
public class AuthRefreshEvent {
}
