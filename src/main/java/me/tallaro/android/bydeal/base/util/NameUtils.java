package me.tallaro.android.bydeal.base.util;

import android.text.TextUtils;

/**
 * Helpers for person names.
 */
public class NameUtils {

    /**
     * The short form shown in a round avatar: the last two characters of a longer name (the given
     * name of a Chinese name), the name itself when it has two characters or fewer, "" for none.
     */
    public static String getShortName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String trimmed = name.trim();
        int count = trimmed.codePointCount(0, trimmed.length());
        if (count <= 2) {
            return trimmed;
        }
        return trimmed.substring(trimmed.offsetByCodePoints(0, count - 2));
    }
}
