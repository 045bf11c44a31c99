/*
 * Carries no data; its type alone identifies the notification to EventBus subscribers.
 */
package me.tallaro.android.bydeal.module.minfo.event;

public class MinfoChangedEvent {

    public MinfoChangedEvent() {
    }
}
