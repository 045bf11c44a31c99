package me.tallaro.android.bydeal.module.minfo.event;

/**
 * Payload-free signal, posted after a dynamic is published; MinfoDynamicMainFrag reloads its list.
 */
public class DynamicPublishedEvent {

    public DynamicPublishedEvent() {
    }
}
