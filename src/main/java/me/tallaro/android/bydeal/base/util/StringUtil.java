package me.tallaro.android.bydeal.base.util;

/**
 * Small helpers for strings.
 */
public class StringUtil {

    /** The text itself, or "" for null. */
    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
