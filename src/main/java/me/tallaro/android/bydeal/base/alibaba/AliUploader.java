/*
 * Gives access to the single AliUploadManager under another class name.
 */
package me.tallaro.android.bydeal.base.alibaba;

/**
 * AliUploadManager 的另一个名字：同一个上传器
 */
public class AliUploader {

    public static AliUploadManager getInstance() {
        return AliUploadManager.getInstance();
    }
}
