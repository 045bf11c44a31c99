/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A news flash (the work bench's marquee).
 */
package me.tallaro.backend;

import com.google.gson.JsonObject;

/** A news flash; the newest (highest id) come first. */
public class NewsFlash extends Record {

    public String title;
    public String content;
    /** who wrote it */
    public String name;
    /** image urls joined by "," */
    public String images;
    public long time = System.currentTimeMillis();

    public NewsFlash() {
    }

    public NewsFlash(String title, String content) {
        this.title = title;
        this.content = content;
    }

    /** As IndexDTO.NewsFlashBean reads it. */
    public JsonObject toFlash() {
        JsonObject flash = new JsonObject();
        flash.addProperty("id", id);
        flash.addProperty("title", title);
        return flash;
    }
}
