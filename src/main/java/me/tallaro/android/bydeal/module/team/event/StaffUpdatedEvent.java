/*
 * Event carrying a staff entity that has just been modified; the no-arg constructor leaves the
 * entity null.
 */
package me.tallaro.android.bydeal.module.team.event;

import me.tallaro.android.bydeal.base.entity.team.TeamStaffEntity;

public class StaffUpdatedEvent {

    private TeamStaffEntity staffEntity;

    public StaffUpdatedEvent() {
    }

    public StaffUpdatedEvent(TeamStaffEntity staffEntity) {
        this.staffEntity = staffEntity;
    }

    public TeamStaffEntity getStaffEntity() {
        return staffEntity;
    }
}
