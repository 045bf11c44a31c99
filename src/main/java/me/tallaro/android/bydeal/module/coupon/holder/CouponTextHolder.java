/*
 * Holds one string, set only by the constructor and returned unchanged by getText.
 */
package me.tallaro.android.bydeal.module.coupon.holder;

public class CouponTextHolder {
    private String text;

    public CouponTextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
