/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A photo in a business's album.
 */
package me.tallaro.backend;

import com.google.gson.JsonObject;

/** One photo of a business's album (MinfoPhotoItemEntity's names). */
public class BusinessPhoto extends Record {

    public String businessId;
    public String name;
    public String url;
    /** when it was added, ms */
    public long gmtCreate = System.currentTimeMillis();

    public String photosId() {
        return String.valueOf(id);
    }

    public JsonObject toEntity() {
        JsonObject entity = new JsonObject();
        entity.addProperty("photosId", photosId());
        entity.addProperty("name", name);
        entity.addProperty("url", url);
        entity.addProperty("gmtCreate", gmtCreate);
        return entity;
    }
}
