/*
 * Read-only holder for one palm contract's full record, with getters only and no logic. The
 * template part is tempName, tempTags and tempValue. startTime and endTime bound the term and
 * createTime marks creation, all as longs. Each party has name, phone and signature-url fields,
 * and party B also has a type and a user id.
 */
package me.tallaro.android.bydeal.base.entity.palm;

/**
 * A palm contract in full (PlamAboutDetailFrag): the template it was made from, its title, term
 * and content, the two parties with their signatures, and party B's answer (plantBSignType WAIT,
 * ACCEPT or REFACE; overTime once the term ended).
 */
public class PalmarDetailEntry {
    private String palmarId;
    private String title;
    private String tempName;
    private String tempTags;
    private String tempValue;
    /**
     * The three times and plantBUserId are primitives, so each reads 0 when unset.
     */
    private long startTime;
    private long endTime;
    private long createTime;
    private String plantAName;
    private String plantAPhone;
    private String plantASignUrl;
    private String plantBType;
    private long plantBUserId;
    private String plantBName;
    private String plantBPhone;
    private String plantBSignUrl;
    private String plantBSignType;
    /**
     * Primitive boolean, so it reads false when unset.
     */
    private boolean overTime;

    public String getPalmarId() {
        return palmarId;
    }

    public String getTitle() {
        return title;
    }

    public String getTempName() {
        return tempName;
    }

    public String getTempTags() {
        return tempTags;
    }

    public String getTempValue() {
        return tempValue;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getPlantAName() {
        return plantAName;
    }

    public String getPlantAPhone() {
        return plantAPhone;
    }

    public String getPlantASignUrl() {
        return plantASignUrl;
    }

    public String getPlantBType() {
        return plantBType;
    }

    public long getPlantBUserId() {
        return plantBUserId;
    }

    public String getPlantBName() {
        return plantBName;
    }

    public String getPlantBPhone() {
        return plantBPhone;
    }

    public String getPlantBSignUrl() {
        return plantBSignUrl;
    }

    public String getPlantBSignType() {
        return plantBSignType;
    }

    public boolean isOverTime() {
        return overTime;
    }
}
