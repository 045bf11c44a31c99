package me.tallaro.base.autolayout.utils;

/**
 * Design-draft pixel scaling under the names the order screens use; see AutoLayoutUtils.
 */
public class AutoUtils {

    public static int getPercentWidthSize(int designPx) {
        return AutoLayoutUtils.scaleWidth(designPx);
    }

    public static int getPx(int designPx) {
        return AutoLayoutUtils.scaleSize(designPx);
    }

    public static int getSize(int designPx) {
        return AutoLayoutUtils.scaleSize(designPx);
    }
}
