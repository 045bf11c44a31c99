package me.tallaro.android.bydeal.base.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen size and density, to pick the 2x or 3x variant of an image.
 */
public class ScreenUtil {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** Up to xhdpi (density 2): the 2x images are sharp enough. */
    public static boolean isX2Screen(Context context) {
        return metrics(context).density < 3f;
    }

    /** xxhdpi and above (density 3 or more): the 3x images are wanted. */
    public static boolean isX3Screen(Context context) {
        return metrics(context).density >= 3f;
    }

    /** Same as isX2Screen. */
    public static boolean isLowDensity(Context context) {
        return isX2Screen(context);
    }

    /** A screen narrower than 1080 pixels, for which the 2x images suffice. */
    public static boolean isSmallScreen(Context context) {
        return Math.min(getScreenWidth(context), getScreenHeight(context)) < 1080;
    }

    /** A large or extra-large screen (a pad). */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
