/*
 * Holds one response's estimate data as two totals, both stored as strings, and two lists, one of
 * LeaveMessageEntity and one of BeEstimateEntity. Every member is a plain getter or setter with no
 * checks, so an unset field reads as null.
 */
package me.tallaro.android.bydeal.base.entity.manage;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.comments.LeaveMessageEntity;

public class BeEstimateAllEntity {

    private String ratingCountTotal;
    private String palmarCountTotal;
    private List<LeaveMessageEntity> leaveWords;
    private List<BeEstimateEntity> estimates;

    public String getRatingCountTotal() {
        return ratingCountTotal;
    }

    public void setRatingCountTotal(String ratingCountTotal) {
        this.ratingCountTotal = ratingCountTotal;
    }

    public String getPalmarCountTotal() {
        return palmarCountTotal;
    }

    public void setPalmarCountTotal(String palmarCountTotal) {
        this.palmarCountTotal = palmarCountTotal;
    }

    public List<LeaveMessageEntity> getLeaveWords() {
        return leaveWords;
    }

    /**
     * The setter keeps the caller's list reference, so later changes to that list show through the
     * getter.
     */
    public void setLeaveWords(List<LeaveMessageEntity> leaveWords) {
        this.leaveWords = leaveWords;
    }

    public List<BeEstimateEntity> getEstimates() {
        return estimates;
    }

    public void setEstimates(List<BeEstimateEntity> estimates) {
        this.estimates = estimates;
    }
}
