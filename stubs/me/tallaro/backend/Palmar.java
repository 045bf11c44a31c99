/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A palm contract (掌约) between two parties.
 */
package me.tallaro.backend;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * A palm contract made from a template by party A (plantAUserId) for party B (the user with
 * plantBPhone, if any, or a business: plantBBussinessId): its term, content and the signatures.
 * Party B answers WAIT -> ACCEPT (signed) or REFACE (refused); once the term ended it is over.
 */
public class Palmar extends Record {

    public static final String WAIT = "WAIT";
    public static final String ACCEPT = "ACCEPT";
    public static final String REFACE = "REFACE";

    public String palmarId = UUID.randomUUID().toString().replace("-", "");
    public String tempKey;
    public String tempName;
    public String tempTags;
    public String dictionaryKey;
    public String titleName;
    public String title;
    public long startTime;
    public long endTime;
    public String voices;
    public String videos;
    public String files;
    public boolean hasClock;
    public boolean isNeedClock;
    public String clockRate;
    public String tempDemo;
    public String tempValue;
    public boolean hasCustom;
    public String customTempDemo;
    public String customTempValue;
    public long plantAUserId;
    public String plantAType;
    public String plantAName;
    public String plantAPhone;
    public String plantASignUrl;
    public String agentName;
    public String plantBType;
    public long plantBUserId;
    public String plantBName;
    public String plantBPhone;
    public String plantBInfo;
    public String plantBBussinessId;
    public String plantBSignUrl;
    public String plantBSignType = WAIT;
    public boolean hasPlantAWitness;
    public String plantAWitnesses;
    public boolean hasPlantBWitness;
    public String plantBWitnesses;
    public long createTime = System.currentTimeMillis();

    /** The term ended. */
    public boolean isOverTime() {
        return System.currentTimeMillis() > endTime;
    }

    /** A row of the lists (PalmEntity). */
    public JsonObject toRow() {
        JsonObject row = new JsonObject();
        row.addProperty("palmarId", palmarId);
        row.addProperty("title", title);
        row.addProperty("tempTags", tempTags);
        row.addProperty("plantAName", plantAName);
        row.addProperty("plantBName", plantBName);
        row.addProperty("plantBSignType", plantBSignType);
        row.addProperty("overTime", isOverTime());
        row.addProperty("createTime", createTime);
        return row;
    }

    /** The contract in full (PalmarDetailEntry). */
    public JsonObject toDetail() {
        JsonObject detail = toRow();
        detail.addProperty("tempName", tempName);
        detail.addProperty("tempValue", tempValue);
        detail.addProperty("startTime", startTime);
        detail.addProperty("endTime", endTime);
        detail.addProperty("plantAPhone", plantAPhone);
        detail.addProperty("plantASignUrl", plantASignUrl);
        detail.addProperty("plantBType", plantBType);
        detail.addProperty("plantBUserId", plantBUserId);
        detail.addProperty("plantBPhone", plantBPhone);
        detail.addProperty("plantBSignUrl", plantBSignUrl);
        return detail;
    }
}
