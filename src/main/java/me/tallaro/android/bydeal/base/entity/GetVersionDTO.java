/*
 * Read-only holder of the server's version reply: there are no setters, so the fields are filled
 * only by whatever builds the object from that reply.
 */
package me.tallaro.android.bydeal.base.entity;

/**
 * The newest Android version the server offers.
 */
public class GetVersionDTO {
    private int versionCode;
    private String versionName;
    /** what is new */
    private String content;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
