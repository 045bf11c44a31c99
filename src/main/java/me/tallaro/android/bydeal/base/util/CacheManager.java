package me.tallaro.android.bydeal.base.util;

import android.content.Context;

import java.io.File;

/**
 * The app's caches on disk (the internal and the external cache folder, which hold the image
 * cache too): how big they are and clearing them.
 */
public class CacheManager {

    private static CacheManager instance;

    private Context context;

    /** The manager, working on the caches of the application the context belongs to. */
    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** The size of all cached files, as FileUtils.formatSize gives it ("0M" when empty). */
    public String getCacheSize() {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return FileUtils.formatSize(size);
    }

    /** Deletes everything in the cache folders; the folders themselves stay. */
    public void clearCache() {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void clear(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clear(child);
            }
            child.delete();
        }
    }
}
