package me.tallaro.android.bydeal.base.util;

import java.util.Calendar;

/**
 * Formats a moment relative to now, as comment lists show it.
 */
public class TimeFormatUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * Less than a minute ago gives "刚刚", less than an hour "n分钟前", earlier today "n小时前",
     * yesterday "昨天 HH:mm", earlier this year "MM-dd HH:mm", else "yyyy-MM-dd". A moment in the
     * future is shown as its date and time.
     */
    public static String format(long millis) {
        long now = System.currentTimeMillis();
        long diff = now - millis;
        if (diff < 0) {
            return DateUtils.format("yyyy-MM-dd HH:mm", millis);
        }
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return (diff / MINUTE) + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        DateUtils.resetTime(today);
        long startOfToday = today.getTimeInMillis();
        if (millis >= startOfToday) {
            return (diff / HOUR) + "小时前";
        }
        if (millis >= startOfToday - DateUtils.getDayMillis()) {
            return "昨天 " + DateUtils.format("HH:mm", millis);
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return DateUtils.format("MM-dd HH:mm", millis);
        }
        return DateUtils.format("yyyy-MM-dd", millis);
    }
}
