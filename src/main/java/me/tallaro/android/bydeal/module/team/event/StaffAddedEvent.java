/*
 * Event carrying a staff entity that has just been added; the no-arg constructor leaves the entity
 * null.
 */
package me.tallaro.android.bydeal.module.team.event;

import me.tallaro.android.bydeal.base.entity.team.TeamStaffEntity;

public class StaffAddedEvent {

    private TeamStaffEntity staffEntity;

    public StaffAddedEvent() {
    }

    public StaffAddedEvent(TeamStaffEntity staffEntity) {
        this.staffEntity = staffEntity;
    }

    public TeamStaffEntity getStaffEntity() {
        return staffEntity;
    }
}
