/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A stored business (a merchant, or a freelancer's PERSON profile).
 */
package me.tallaro.backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/** A business with the data IndexDTO.InfoBean carries, and its visitor figures per day. */
public class Business extends Record {

    public String businessId = UUID.randomUUID().toString().replace("-", "");
    /** BUSINESS or PERSON */
    public String businessType = "BUSINESS";
    public String businessName;
    /** status_enabled, status_auditTo, status_auditReject, status_toClaim, status_disabled, status_lock ... */
    public String businessStatus;
    public String addType;
    public String identity;
    public String childIdentityKey;
    public String phone;
    public String tel;
    public String logo;
    public String licence;
    public String brand;
    public String introduction;
    public String province;
    public String provinceKey;
    public String city;
    public String cityKey;
    public String county;
    public String countyKey;
    public String address;
    /** the user who owns (claimed) it */
    public long claimUserId;
    public long tribeId;
    /** times it was recommended */
    public long recommendNum;
    /** the brand story, HTML as the app's editor writes it (null: none) */
    public String brandStory;
    /** the operating keywords shown with the business (null: none) */
    public String operateKeyword;
    /** male or female, for a PERSON business */
    public String sex;
    /** Certification (MerchantSimpleEntity's names): the legal person, the credit code, the ID card sides. */
    public String corporateName;
    public String corporateIdCard;
    public String corporateIdCarFace;
    public String corporateBack;
    public String creditCode;
    /** the invite code given when applying */
    public String intviewCode;
    /** why the last application was rejected */
    public String changeInfo;

    /** Visitor figures per day (what the work bench sums for today, yesterday and the last 7 days). */
    public final Map<LocalDate, Day> days = new TreeMap<>();

    /** One day's figures. */
    public static class Day {
        public long lookNum;
        public long collectionNum;
        /** new evaluations */
        public long newNum;
        public long praiseNum;
        public long poorNum;
    }

    /** The figures of that day (created empty on first use). */
    public synchronized Day day(LocalDate date) {
        Day day = days.get(date);
        if (day == null) {
            day = new Day();
            days.put(date, day);
        }
        return day;
    }

    /** The figures summed over the days from first to last (both included). */
    public synchronized Day sum(LocalDate first, LocalDate last) {
        Day sum = new Day();
        for (Map.Entry<LocalDate, Day> entry : days.entrySet()) {
            if (!entry.getKey().isBefore(first) && !entry.getKey().isAfter(last)) {
                Day day = entry.getValue();
                sum.lookNum += day.lookNum;
                sum.collectionNum += day.collectionNum;
                sum.newNum += day.newNum;
                sum.praiseNum += day.praiseNum;
                sum.poorNum += day.poorNum;
            }
        }
        return sum;
    }

    /** The figures of every day. */
    public Day total() {
        return sum(LocalDate.MIN, LocalDate.MAX);
    }

    /**
     * The business as IndexDTO.InfoBean reads it. Its type there is the user's identity type
     * (MinfoConstant.BusinessType): a company business is MERCHANT, a personal one PERSON.
     */
    public JsonObject toInfo() {
        Day total = total();
        JsonObject info = new JsonObject();
        info.addProperty("businessId", businessId);
        info.addProperty("businessType", "PERSON".equals(businessType) ? "PERSON" : "MERCHANT");
        info.addProperty("businessName", businessName);
        info.addProperty("businessStatus", businessStatus);
        info.addProperty("addType", addType);
        info.addProperty("identity", identity);
        info.addProperty("childIdentityKey", childIdentityKey);
        info.addProperty("phone", phone);
        info.addProperty("tel", tel);
        info.addProperty("logo", logo);
        info.addProperty("licence", licence);
        info.addProperty("brand", brand);
        info.addProperty("introduction", introduction);
        info.addProperty("province", province);
        info.addProperty("provinceKey", provinceKey);
        info.addProperty("city", city);
        info.addProperty("cityKey", cityKey);
        info.addProperty("county", county);
        info.addProperty("countyKey", countyKey);
        info.addProperty("address", address);
        info.addProperty("claimUserId", claimUserId);
        info.addProperty("tribeId", tribeId);
        info.addProperty("lookNum", total.lookNum);
        info.addProperty("collectionNum", total.collectionNum);
        info.addProperty("recommendNum", recommendNum);
        info.addProperty("estimateCount", total.newNum);
        info.addProperty("estimatePraiseNum", total.praiseNum);
        info.addProperty("estimatePoorNum", total.poorNum);
        return info;
    }
}
