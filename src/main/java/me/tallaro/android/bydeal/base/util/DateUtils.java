package me.tallaro.android.bydeal.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats and parses dates, and the day arithmetic the date pickers use. Times are epoch
 * milliseconds in the device's time zone.
 */
public class DateUtils {

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
    /** The pattern of format(long). */
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";

    /** The moment in the given SimpleDateFormat pattern, e.g. ("yyyy-MM-dd", t) gives "2019-03-07". */
    public static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** The moment as "yyyy-MM-dd HH:mm". */
    public static String format(long millis) {
        return format(DEFAULT_PATTERN, millis);
    }

    /** Same as format(pattern, millis). */
    public static String formatDate(String pattern, long millis) {
        return format(pattern, millis);
    }

    /** The moment the text stands for in the pattern; 0 when the text does not match. */
    public static long parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** Sets the calendar to the start (00:00:00.000) of its day. */
    public static void resetTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** Same as resetTime. */
    public static void clearTime(Calendar calendar) {
        resetTime(calendar);
    }

    /** The length of a day in milliseconds. */
    public static long getDayMillis() {
        return DAY_MILLIS;
    }

    /** Same as getDayMillis. */
    public static long getOneDayMillis() {
        return DAY_MILLIS;
    }

    /** From the start of a day to its last millisecond (23:59:59.999). */
    public static long getEndOfDayOffset() {
        return DAY_MILLIS - 1;
    }
}
