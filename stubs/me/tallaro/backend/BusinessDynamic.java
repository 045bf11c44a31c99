/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A dynamic (a post of text and pictures) a business published.
 */
package me.tallaro.backend;

import com.google.gson.JsonObject;

/** A dynamic of a business (MinfoDynamicItemEntity's names). */
public class BusinessDynamic extends Record {

    public String businessId;
    public String businessType;
    public String publishText;
    /** the picture urls joined with "," ("" for none) */
    public String publishPhotos;
    /** when it was published, ms */
    public long publishTime = System.currentTimeMillis();

    public String dynamicId() {
        return String.valueOf(id);
    }

    public JsonObject toEntity() {
        JsonObject entity = new JsonObject();
        entity.addProperty("dynamicId", dynamicId());
        entity.addProperty("businessId", businessId);
        entity.addProperty("businessType", businessType);
        entity.addProperty("publishText", publishText);
        entity.addProperty("publishTime", publishTime);
        entity.addProperty("publishPhotos", publishPhotos);
        return entity;
    }
}
