/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A change of a merchant's name, brand or address, submitted for audit.
 */
package me.tallaro.backend;

import com.google.gson.JsonObject;

/**
 * The latest change a business submitted (EditMerchantInfoEntity's names): WAIT until the
 * platform audits it (nothing in the app does), then SUCCESS or FAIL with auditInfo.
 */
public class MerchantInfoEdit extends Record {

    public static final String WAIT = "WAIT";
    public static final String SUCCESS = "SUCCESS";
    public static final String FAIL = "FAIL";

    public String businessId;
    public String businessName;
    public String brand;
    public String province;
    public String city;
    public String county;
    public String provinceKey;
    public String cityKey;
    public String countyKey;
    public String address;
    public String auditStatus = WAIT;
    /** why it failed */
    public String auditInfo;
    public long sendTime = System.currentTimeMillis();
    public long auditTime;

    public JsonObject toEntity() {
        JsonObject entity = new JsonObject();
        entity.addProperty("businessName", businessName);
        entity.addProperty("brand", brand);
        entity.addProperty("province", province);
        entity.addProperty("city", city);
        entity.addProperty("county", county);
        entity.addProperty("provinceKey", provinceKey);
        entity.addProperty("cityKey", cityKey);
        entity.addProperty("countyKey", countyKey);
        entity.addProperty("address", address);
        entity.addProperty("auditStatus", auditStatus);
        entity.addProperty("auditInfo", auditInfo);
        entity.addProperty("auditTime", auditTime);
        entity.addProperty("sendTime", sendTime);
        return entity;
    }
}
