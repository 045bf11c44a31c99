package me.tallaro.android.bydeal.base.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/**
 * File names, sizes and the media library.
 */
public class FileUtils {

    /** The longest video a post may carry, in milliseconds (15 s). */
    private static final long MAX_VIDEO_DURATION = 15 * 1000L;

    public static long getMaxVideoDuration() {
        return MAX_VIDEO_DURATION;
    }

    /** The last part of a path or url: "/a/b/c.jpg" gives "c.jpg". */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String clean = path;
        int query = clean.indexOf('?');
        if (query >= 0) {
            clean = clean.substring(0, query);
        }
        return clean.substring(clean.lastIndexOf('/') + 1);
    }

    /** Same as getFileName. */
    public static String getName(String path) {
        return getFileName(path);
    }

    /** The extension of the file name without the dot, in lower case; "" when there is none. */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** Same as getFileExtension. */
    public static String getExtension(String path) {
        return getFileExtension(path);
    }

    /** The size of the file in bytes; 0 when there is no such file. */
    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    /** Same as getFileSize. */
    public static long getSize(String path) {
        return getFileSize(path);
    }

    /**
     * A size for people: "0M" for nothing, else bytes, K, M or G with at most one decimal
     * ("512B", "1.5K", "20M").
     */
    public static String formatSize(long bytes) {
        if (bytes <= 0) {
            return "0M";
        }
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"K", "M", "G"};
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        String text = String.format(Locale.ROOT, "%.1f", value);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + units[unit];
    }

    /** Lets the media library (the gallery) find the saved file. */
    public static void addToGallery(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
