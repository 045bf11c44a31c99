/*
 * Carries no data, so an instance conveys meaning only by its type.
 */
package me.tallaro.android.bydeal.module.coupon.event;

public class CouponPlaceholder {

    public CouponPlaceholder(){

    }

}
