/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. An evaluation a user gave a business (or a personal business).
 */
package me.tallaro.backend;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * An evaluation of a business (toProjectKey = its businessId) by a user (the "goal": goalId, goalName,
 * goalIcon), in the names of BeEstimateEntity / DealEvaluateEntity: a RATINGESTIMATE (网友评价) or a
 * PALMARESTIMATE (掌约评价, from a palm contract: sourceType "PALMAR", sourceTitle the contract),
 * 1-5 stars, the text, the per-item grades (estimateDetail, a JSON array of {title, score}), the
 * business's reply, and the business's appeal (complaint) against it with its state.
 */
public class Estimate extends Record {

    public static final String RATING = "RATINGESTIMATE";
    public static final String PALMAR = "PALMARESTIMATE";

    public String uuid = UUID.randomUUID().toString().replace("-", "");
    /** RATINGESTIMATE or PALMARESTIMATE */
    public String evaluateType = RATING;
    /** the businessId evaluated */
    public String toProjectKey;
    /** BUSINESS or PERSON */
    public String toProjectType;
    public String toProjectName;
    public String toProjectInfo;

    /** who wrote it */
    public String goalId;
    public String goalName;
    public String goalIcon;
    public String goalType = "USER";
    public String goalNameType;
    public long createUserId;

    public int starNum;
    public String selfDescription;
    /** JSON array of PalmEvaluateEntity {title, score}, or null */
    public String estimateDetail;
    public String estimateFile;
    public String sourceType;
    public String sourceTitle;
    public String sourceKey;
    public String sourceInfo;
    public int commentNum;

    /** the business's reply (null: none yet) */
    public String replyContent;

    /** the business appealed against it */
    public boolean isComplain;
    public String complainType;
    public String complainContent;
    /** the platform has handled the appeal */
    public boolean complainDisposed;
    /** the appeal's state as shown: 处理中 / 已处理 */
    public String complainStatus;

    public long gmtCreate = System.currentTimeMillis();
    public long gmtModified = gmtCreate;

    /** 好评: 4 or 5 stars. */
    public boolean isPraise() {
        return starNum >= 4;
    }

    /** 中差评: 1 to 3 stars. */
    public boolean isPoor() {
        return starNum > 0 && starNum <= 3;
    }

    /** The platform handled the appeal (its staff do; tests and the start runner call this). */
    public void disposeComplain() {
        complainDisposed = true;
        complainStatus = "已处理";
    }

    public boolean isReplied() {
        return replyContent != null && !replyContent.isEmpty();
    }

    /** The evaluation as BeEstimateEntity and DealEvaluateEntity read it. */
    public JsonObject toEntity() {
        JsonObject entity = new JsonObject();
        entity.addProperty("uuid", uuid);
        entity.addProperty("evaluateType", evaluateType);
        entity.addProperty("toProjectKey", toProjectKey);
        entity.addProperty("toProjectType", toProjectType);
        entity.addProperty("toProjectName", toProjectName);
        entity.addProperty("toProjectInfo", toProjectInfo);
        entity.addProperty("goalId", goalId);
        entity.addProperty("goalName", goalName);
        entity.addProperty("goalIcon", goalIcon);
        entity.addProperty("goalType", goalType);
        entity.addProperty("goalNameType", goalNameType);
        entity.addProperty("createUserId", createUserId);
        entity.addProperty("starNum", starNum);
        entity.addProperty("selfDescription", selfDescription);
        entity.addProperty("estimateDetail", estimateDetail);
        entity.addProperty("estimateFile", estimateFile);
        entity.addProperty("sourceType", sourceType);
        entity.addProperty("sourceTitle", sourceTitle);
        entity.addProperty("sourceKey", sourceKey);
        entity.addProperty("sourceInfo", sourceInfo);
        entity.addProperty("commentNum", commentNum);
        entity.addProperty("replyContent", replyContent);
        entity.addProperty("isComplain", isComplain);
        entity.addProperty("complainStatus", complainStatus);
        entity.addProperty("gmtCreate", gmtCreate);
        entity.addProperty("gmtModified", gmtModified);
        return entity;
    }
}
