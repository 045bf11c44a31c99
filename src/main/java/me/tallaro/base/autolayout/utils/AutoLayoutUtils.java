package me.tallaro.base.autolayout.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Scales sizes given in pixels of the 750 x 1334 design drafts to the pixels of this screen.
 * Widths and plain sizes follow the screen width, heights the screen height. A positive size
 * never scales down to 0, so thin dividers stay visible.
 */
public class AutoLayoutUtils {

    public static final int DESIGN_WIDTH = 750;
    public static final int DESIGN_HEIGHT = 1334;

    public static int scaleWidth(int designPx) {
        return scale(designPx, screen().widthPixels, DESIGN_WIDTH);
    }

    public static int scaleHeight(int designPx) {
        return scale(designPx, screen().heightPixels, DESIGN_HEIGHT);
    }

    public static int scaleSize(int designPx) {
        return scaleWidth(designPx);
    }

    public static int scale(int designPx) {
        return scaleSize(designPx);
    }

    public static int scaled(int designPx) {
        return scaleSize(designPx);
    }

    public static int dp(int designPx) {
        return scaleSize(designPx);
    }

    public static int getScaledSize(int designPx) {
        return scaleSize(designPx);
    }

    public static int getScaledHeight(int designPx) {
        return scaleHeight(designPx);
    }

    public static int scaleSizeVertical(int designPx) {
        return scaleHeight(designPx);
    }

    private static int scale(int designPx, int screenPx, int designScreenPx) {
        int px = Math.round((float) designPx * screenPx / designScreenPx);
        if (px == 0 && designPx > 0) {
            return 1;
        }
        return px;
    }

    private static DisplayMetrics screen() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
