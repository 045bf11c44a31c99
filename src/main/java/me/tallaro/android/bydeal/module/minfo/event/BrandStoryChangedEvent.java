/*
 * Carries no data; posting it makes BrandStoryDetailFrag reload its brand story without the
 * loading overlay.
 */
package me.tallaro.android.bydeal.module.minfo.event;

public class BrandStoryChangedEvent {

    public BrandStoryChangedEvent() {
    }
}
