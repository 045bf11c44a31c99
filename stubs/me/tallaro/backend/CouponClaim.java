/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. One coupon a customer claimed (in the customers' app, which is not part of this
 * project: tests and the start runner add claims to the store) and, once the business checked it
 * off, used.
 */
package me.tallaro.backend;

/** A claimed coupon: which coupon (uuid), its code, who claimed it, when, and when it was used. */
public class CouponClaim extends Record {

    /** uuid of the Coupon, or the id of a Promotion with a coupon */
    public String couponUuid;
    public String code;
    public String nickName;
    public long claimDate = System.currentTimeMillis();
    /** when it was checked off, 0 while unused */
    public long usedDate;

    public boolean isUsed() {
        return usedDate > 0;
    }
}
