/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A published Android version of the app.
 */
package me.tallaro.backend;

import com.google.gson.JsonObject;

/** A published version (GetVersionDTO's names); the version check answers the highest versionCode. */
public class AppVersion extends Record {

    public int versionCode;
    public String versionName;
    /** what is new */
    public String content;
    public String downloadUrl;

    public AppVersion() {
    }

    public AppVersion(int versionCode, String versionName, String content, String downloadUrl) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.content = content;
        this.downloadUrl = downloadUrl;
    }

    public JsonObject toDto() {
        JsonObject dto = new JsonObject();
        dto.addProperty("versionCode", versionCode);
        dto.addProperty("versionName", versionName);
        dto.addProperty("content", content);
        dto.addProperty("downloadUrl", downloadUrl);
        return dto;
    }
}
