/*
 * Wraps Android's Base64 so that encoded output is a single line.
 */
package me.tallaro.android.bydeal.base.network.service;

import android.util.Base64;

/**
 * 接口数据的 Base64 编解码（标准字母表，带填充，不换行）
 */
public class BASE64 {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * 解码时忽略空白和换行
     */
    public static byte[] decode(String data) {
        // Malformed padding makes this throw IllegalArgumentException.
        return Base64.decode(data, Base64.DEFAULT);
    }
}
