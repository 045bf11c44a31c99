/*
 * A type with no fields, so its instances are told apart only by class.
 */
package me.tallaro.android.bydeal.module.coupon.event;

public class CouponSpacer {

    public CouponSpacer(){
    }
}
