/*
 * Holds the data of one posted dynamic entry: its ids, text, time, photos and whether it may be
 * edited. The fields are set through chained setters that each return the same instance, and they
 * are read back unchanged.
 */
package me.tallaro.android.bydeal.base.entity.minfo;

/**
 * 动态的item所需要的信息
 */

public class MinfoDynamicItemEntity {
    private String dynamicId;
    private String businessId;
    private String businessType;
    private String publishText;
    /**
     * publishTime is a primitive long and reads 0 when never set.
     */
    private long publishTime;
    /**
     * The photos are held as a single string rather than a list; this class does not split or
     * parse it.
     */
    private String publishPhotos;
    /**
     * editable is a primitive boolean, so an entry is not editable until setEditable(true) is
     * called.
     */
    private boolean editable;

    public boolean isEditable() {
        return editable;
    }

    public MinfoDynamicItemEntity setEditable(boolean editable) {
        this.editable = editable;
        return this;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public MinfoDynamicItemEntity setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
        return this;
    }

    public String getBusinessId() {
        return businessId;
    }

    public MinfoDynamicItemEntity setBusinessId(String businessId) {
        this.businessId = businessId;
        return this;
    }

    public String getBusinessType() {
        return businessType;
    }

    public MinfoDynamicItemEntity setBusinessType(String businessType) {
        this.businessType = businessType;
        return this;
    }

    public String getPublishText() {
        return publishText;
    }

    public MinfoDynamicItemEntity setPublishText(String publishText) {
        this.publishText = publishText;
        return this;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public MinfoDynamicItemEntity setPublishTime(long publishTime) {
        this.publishTime = publishTime;
        return this;
    }

    public String getPublishPhotos() {
        return publishPhotos;
    }

    public MinfoDynamicItemEntity setPublishPhotos(String publishPhotos) {
        this.publishPhotos = publishPhotos;
        return this;
    }
}
