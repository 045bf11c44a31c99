/*
 * Wraps a single CouponDetailEntity so it travels as one object; the no-argument constructor
 * leaves the entity null.
 */
package me.tallaro.android.bydeal.module.coupon.event;

import me.tallaro.android.bydeal.base.entity.coupon.CouponDetailEntity;

public class CouponDetailHolder {
    private CouponDetailEntity entity;

    public CouponDetailHolder(CouponDetailEntity entity) {
        this.entity = entity;
    }

    public CouponDetailHolder() {
    }

    public CouponDetailEntity getEntity() {
        return entity;
    }
}
