package me.tallaro.android.bydeal.module.manage.event;

/**
 * 评价投诉已提交（EventBus 事件，ManageComplainFrag 投诉成功后发出）
 */
public class ComplainEvent {
}
