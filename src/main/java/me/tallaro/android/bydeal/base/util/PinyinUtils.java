package me.tallaro.android.bydeal.base.util;

/**
 * Pinyin of a name for sorting. Unlike PinyinUtil.getPinyin, which gives the index letter, this
 * gives the whole pinyin.
 */
public class PinyinUtils {

    /** The whole pinyin of the text, as PinyinUtil.toPinyin gives it. */
    public static String getPinyin(String text) {
        return PinyinUtil.toPinyin(text);
    }
}
