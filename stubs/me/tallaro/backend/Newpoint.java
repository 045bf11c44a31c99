/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A message to a user about something that happened (a palm contract, a friend request ...).
 */
package me.tallaro.backend;

import com.google.gson.JsonObject;

/**
 * A message to toUserId (MessageEntity's names): its type, what it is about (goalType and goalId,
 * which the message list opens: treaty, palmar, newfriend, userReal ...), the text (goalValue) and
 * whether it was read.
 */
public class Newpoint extends Record {

    public long toUserId;
    public long fromUserId;
    public String newpointType;
    public String goalType;
    public String goalId;
    public String goalValue;
    public String appName;
    public String businessId;
    public boolean isRead;
    public long createTime = System.currentTimeMillis();

    public Newpoint() {
    }

    public Newpoint(long toUserId, long fromUserId, String goalType, String goalId, String goalValue, String appName) {
        this.toUserId = toUserId;
        this.fromUserId = fromUserId;
        this.newpointType = goalType;
        this.goalType = goalType;
        this.goalId = goalId;
        this.goalValue = goalValue;
        this.appName = appName;
    }

    public JsonObject toEntity() {
        JsonObject entity = new JsonObject();
        entity.addProperty("id", String.valueOf(id));
        entity.addProperty("newpointType", newpointType);
        entity.addProperty("goalId", goalId);
        entity.addProperty("createTime", createTime);
        entity.addProperty("isRead", isRead);
        entity.addProperty("appName", appName);
        entity.addProperty("fromUserId", fromUserId);
        entity.addProperty("toUserId", toUserId);
        entity.addProperty("businessId", businessId);
        entity.addProperty("goalType", goalType);
        entity.addProperty("goalValue", goalValue);
        return entity;
    }
}
