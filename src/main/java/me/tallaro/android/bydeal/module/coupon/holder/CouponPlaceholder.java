/*
 * Empty class: no fields or methods, so its instances hold no state.
 */
package me.tallaro.android.bydeal.module.coupon.holder;

public class CouponPlaceholder {
}
