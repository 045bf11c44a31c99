/*
 * Carries no data; CooperationCaseDetailFrag posts it after a case has been deleted.
 */
package me.tallaro.android.bydeal.module.minfo.event;

public class CaseDeletedEvent {

    public CaseDeletedEvent() {
    }
}
