/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A category of a business's service team.
 */
package me.tallaro.backend;

import com.google.gson.JsonObject;

/** A staff category of one business (CategoryEntity's names). */
public class TeamCategory extends Record {

    /** the business whose team it sorts */
    public String businessId;
    public String categoryName;

    public String categoryId() {
        return String.valueOf(id);
    }

    public JsonObject toEntity() {
        JsonObject entity = new JsonObject();
        entity.addProperty("categoryId", categoryId());
        entity.addProperty("categoryName", categoryName);
        return entity;
    }
}
