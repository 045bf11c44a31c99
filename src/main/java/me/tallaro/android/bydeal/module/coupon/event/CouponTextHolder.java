/*
 * Holds one string, set in the constructor and exposed by getText.
 */
package me.tallaro.android.bydeal.module.coupon.event;

public class CouponTextHolder {
    private String text;

    public CouponTextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
