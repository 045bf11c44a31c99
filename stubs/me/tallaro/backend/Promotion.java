/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. What a promotion order pays for: a banner ad, a "small trumpet" ad with or
 * without a coupon, or a precise coupon.
 */
package me.tallaro.backend;

import com.google.gson.JsonObject;

/**
 * A promotion as its form was sent (CouponDetailEntity's names: images2X, cityCode, marker,
 * beginTime ... for an ad; image, actvityTimeIds, title, couponVal ... for the others), with the
 * order that pays for it and its audit state.
 */
public class Promotion extends Record {

    public long userId;
    /** promotion_ad, promotion_none, promotion_exist or promotion_precise */
    public String psbc;
    public String orderSn;
    /** unAudit, auditTo, auditPass or auditReject */
    public String auditAble = "unAudit";
    /** the form's fields, kept as sent plus what the server adds (price, markerTitle ...) */
    public JsonObject form = new JsonObject();

    /** A form field as text, or null. */
    public String text(String name) {
        return form.has(name) && !form.get(name).isJsonNull() ? form.get(name).getAsString() : null;
    }

    /** A form field as a number, or 0. */
    public long number(String name) {
        return form.has(name) && !form.get(name).isJsonNull() ? form.get(name).getAsLong() : 0;
    }

    /** The form as CouponDetailEntity reads it, with the promotion's id as uuid. */
    public JsonObject toDetail() {
        JsonObject detail = form.deepCopy();
        detail.addProperty("uuid", String.valueOf(id));
        detail.addProperty("orderSn", orderSn);
        return detail;
    }
}
