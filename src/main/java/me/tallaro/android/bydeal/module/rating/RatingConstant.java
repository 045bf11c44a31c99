package me.tallaro.android.bydeal.module.rating;

/**
 * Evaluations are given 1 to 5 stars, overall and per item.
 */
public class RatingConstant {

    private static final String[] LEVELS = {"很差", "较差", "一般", "较好", "很好"};

    /**
     * The word for a number of stars: 1 "很差" up to 5 "很好"; empty for none.
     */
    public static String getLevelText(int star) {
        if (star < 1) {
            return "";
        }
        return LEVELS[Math.min(star, LEVELS.length) - 1];
    }

    /**
     * The same word as getLevelText.
     */
    public static String getText(int star) {
        return getLevelText(star);
    }
}
