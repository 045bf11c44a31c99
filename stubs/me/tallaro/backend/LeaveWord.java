/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A message a user left on a business's message board.
 */
package me.tallaro.backend;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * A message on the board of a business (toProjectKey = its businessId) by a user (goalId, goalName,
 * goalIcon), with the business's reply; LeaveMessageEntity's names.
 */
public class LeaveWord extends Record {

    public String uuid = UUID.randomUUID().toString().replace("-", "");
    /** the businessId written to */
    public String toProjectKey;
    /** BUSINESS or PERSON */
    public String toProjectType;

    public String goalId;
    public String goalName;
    public String goalIcon;

    public String content;
    /** the business's reply (null: none yet) */
    public String replyContent;
    public long gmtCreate = System.currentTimeMillis();
    public long gmtModified = gmtCreate;

    public boolean isReplied() {
        return replyContent != null && !replyContent.isEmpty();
    }

    public JsonObject toEntity() {
        JsonObject entity = new JsonObject();
        entity.addProperty("uuid", uuid);
        entity.addProperty("goalId", goalId);
        entity.addProperty("goalName", goalName);
        entity.addProperty("goalIcon", goalIcon);
        entity.addProperty("content", content);
        entity.addProperty("replyContent", replyContent);
        entity.addProperty("gmtModified", gmtModified);
        return entity;
    }
}
