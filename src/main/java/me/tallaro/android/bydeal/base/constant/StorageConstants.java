/*
 * Builds file system paths: fixed paths under shared external storage, and per-app directories
 * that dir creates on demand.
 */
package me.tallaro.android.bydeal.base.constant;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件存储位置
 */
public class StorageConstants {

    /**
     * 常用聊天应用接收文件的目录
     */
    public interface Path {
        /**
         * Built once, when the interface is first loaded, from the storage root at that time.
         */
        String QQ_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/QQfile_recv";
        String WEIXIN_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/MicroMsg/Download";
    }

    /**
     * 内部存储（共享存储）根目录
     */
    public static String getInternalStoragePath(Context context) {
        // context is not used; this is the shared storage root, not app-private storage.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 下载文件目录
     */
    public static String getDownloadDir(Context context) {
        return dir(context, Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * 图片目录（如签名图片）
     */
    public static String getImageDir(Context context) {
        return dir(context, Environment.DIRECTORY_PICTURES);
    }

    /**
     * 保存分享海报等生成图片的目录
     */
    public static String getSaveDir(Context context) {
        return dir(context, "save");
    }

    /**
     * Prefers the app's external files directory for name and falls back to the same name under
     * internal files when that is unavailable. For example, save gives a save folder on whichever
     * side is used, and the folder is created if it is absent.
     */
    private static String dir(Context context, String name) {
        File root = context.getExternalFilesDir(name);
        if (root == null) {
            root = new File(context.getFilesDir(), name);
        }
        if (!root.exists()) {
            root.mkdirs();
        }
        return root.getAbsolutePath();
    }
}
