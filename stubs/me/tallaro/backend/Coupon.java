/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A coupon a business made itself (BCouponActivitysService.addCoupon).
 */
package me.tallaro.backend;

import java.util.UUID;

/**
 * A business's own coupon (expandType USER), in CouponDetailEntity's names. A discount is kept as
 * a rate (0.85 for 8.5折), a reduction as an amount with its threshold (minimumPrice, 0: none).
 */
public class Coupon extends Record {

    public String uuid = UUID.randomUUID().toString().replace("-", "");
    public String businessId;
    public long userId;
    public String title;
    /** ONLINE or OFFLINE */
    public String type;
    /** DISCOUNT or REDUCTION */
    public String expressionType;
    public double couponVal;
    public double minimumPrice;
    /** how many can be claimed in all */
    public int couponNumber;
    /** how many one user may claim */
    public long limitNum;
    public long beginDate;
    public long endDate;
    public String introduction;
    public String description;
    public boolean deleted;
    public long gmtCreate = System.currentTimeMillis();
}
