package me.tallaro.android.bydeal.base.util;

/**
 * Formats counts (likes, views) for display.
 */
public class CountFormatUtils {

    /**
     * Counts below ten thousand as they are; larger ones in 万 with one decimal, which is dropped
     * when it is 0: 9999 gives "9999", 12345 gives "1.2万", 20000 gives "2万".
     */
    public static String format(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        long tenths = count / 1000;
        if (tenths % 10 == 0) {
            return (tenths / 10) + "万";
        }
        return (tenths / 10) + "." + (tenths % 10) + "万";
    }
}
