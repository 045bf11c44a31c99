/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A cooperation case a business shows.
 */
package me.tallaro.backend;

import com.google.gson.JsonObject;

/** A cooperation case of a business (BusinessCaseEntity's names); content is HTML. */
public class BusinessCase extends Record {

    public String businessId;
    public String title;
    /** the cover picture's url */
    public String pic;
    public String content;
    public long gmtCreate = System.currentTimeMillis();

    public String caseId() {
        return String.valueOf(id);
    }

    public JsonObject toEntity() {
        JsonObject entity = new JsonObject();
        entity.addProperty("caseId", caseId());
        entity.addProperty("businessId", businessId);
        entity.addProperty("title", title);
        entity.addProperty("pic", pic);
        entity.addProperty("content", content);
        return entity;
    }
}
