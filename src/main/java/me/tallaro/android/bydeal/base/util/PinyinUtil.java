package me.tallaro.android.bydeal.base.util;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Pinyin of Chinese text and the index letter derived from it, through the platform's ICU
 * transliterator ("Han-Latin"). Characters with several readings get ICU's usual one.
 */
public class PinyinUtil {

    private static Transliterator transliterator;

    private static synchronized Transliterator transliterator() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator;
    }

    /**
     * The text in lower-case pinyin without tone marks and without spaces between syllables:
     * "北京" gives "beijing"; other letters and digits stay as they are; null gives "".
     */
    public static String toPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return transliterator().transliterate(text).replace(" ", "").toLowerCase(Locale.ROOT);
    }

    /**
     * The index letter of a pinyin text: its first letter in upper case, "#" when it does not
     * start with a letter.
     */
    public static String getFirstLetter(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        char first = Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    /** The index letter of a text, such as a city name: "北京" gives "B". */
    public static String getPinyin(String text) {
        return getFirstLetter(toPinyin(text));
    }
}
