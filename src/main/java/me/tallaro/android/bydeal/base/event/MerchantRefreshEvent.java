package me.tallaro.android.bydeal.base.event;

/**
 * 商家资料已修改，我的商家列表需要刷新（EventBus 事件）
 */
public class MerchantRefreshEvent {
}
