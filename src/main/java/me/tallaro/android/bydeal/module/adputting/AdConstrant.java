/*
 * String constants for placing ads, grouped in nested interfaces: coupon kinds, the type of coupon
 * added or chosen, and promotion combination types.
 */
package me.tallaro.android.bydeal.module.adputting;

/**
 * 文件描述：发广告用的常量
 */

public class AdConstrant {
    /**
     * 优惠券的类型
     */
    public interface COUPON_TYPE {
        String PRECISE = "PRECISE";
        String COMMON = "COMMON";
    }

    /**
     * 添加或选择优惠券的类型
     */
    public interface ADD_COUPON_TYPE {
        /**
         * 折扣
         */
        String DISCOUNT = "DISCOUNT";
        /**
         * 减免
         */
        String REDUCTION = "REDUCTION";
    }

    /**
     * 优惠的组合类型
     */
    public interface COMBOS_TYPE {
        /**
         * Combination values are lowercase, unlike the uppercase coupon values, so they must be
         * matched exactly as written.
         */
        String PROMOTION_NONE = "promotion_none";
        String PROMOTION_AD = "promotion_ad";
        String PROMOTION_EXIST = "promotion_exist";
        String PROMOTION_PRECISE = "promotion_precise";
    }

}
