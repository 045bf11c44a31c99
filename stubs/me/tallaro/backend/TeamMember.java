/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A member of a business's service team.
 */
package me.tallaro.backend;

import com.google.gson.JsonObject;

/** A staff member of one business, in one of its TeamCategory (TeamStaffEntity's names). */
public class TeamMember extends Record {

    /** the business whose team it is in */
    public String businessId;
    /** TeamCategory.categoryId() */
    public String categoryId;
    public String membersName;
    public String headshot;
    /** male or female */
    public String sex;
    public String phone;
    public String introduction;
    public boolean enable = true;

    public String membersId() {
        return String.valueOf(id);
    }

    /** TeamStaffEntity, with the name of its category (null when the category is gone). */
    public JsonObject toEntity(Store store) {
        TeamCategory category = TeamEndpoints.category(store, businessId, categoryId);
        JsonObject entity = new JsonObject();
        entity.addProperty("membersId", membersId());
        entity.addProperty("categoryId", categoryId);
        entity.addProperty("categoryName", category == null ? null : category.categoryName);
        entity.addProperty("membersName", membersName);
        entity.addProperty("headshot", headshot);
        entity.addProperty("sex", sex);
        entity.addProperty("phone", phone);
        entity.addProperty("introduction", introduction);
        entity.addProperty("enable", enable);
        return entity;
    }
}
