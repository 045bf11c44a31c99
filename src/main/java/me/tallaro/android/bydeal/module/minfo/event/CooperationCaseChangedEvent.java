/*
 * Carries no data; posting it makes CooperationCaseDetailFrag reload the shown case without the
 * loading overlay.
 */
package me.tallaro.android.bydeal.module.minfo.event;

public class CooperationCaseChangedEvent {

    public CooperationCaseChangedEvent() {
    }
}
