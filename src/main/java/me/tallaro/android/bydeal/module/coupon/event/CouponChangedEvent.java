package me.tallaro.android.bydeal.module.coupon.event;

/**
 * Posted after a precise-coupon promotion was resubmitted. It is a CouponSpacer, the event the
 * order list listens for to reload (the other resubmit screens post a CouponSpacer itself).
 */
public class CouponChangedEvent extends CouponSpacer {
}
