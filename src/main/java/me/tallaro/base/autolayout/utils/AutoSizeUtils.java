package me.tallaro.base.autolayout.utils;

/**
 * Design-draft pixel scaling under the names the order and coupon screens use; see
 * AutoLayoutUtils.
 */
public class AutoSizeUtils {

    public static int scale(int designPx) {
        return AutoLayoutUtils.scaleSize(designPx);
    }

    public static int scaleSize(int designPx) {
        return AutoLayoutUtils.scaleSize(designPx);
    }
}
