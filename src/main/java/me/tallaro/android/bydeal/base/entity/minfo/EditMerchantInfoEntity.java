/*
 * Holds editable merchant profile data plus its audit state as a mutable bean. Every setter
 * returns the same instance, so a caller can build one in a single chain, for example new
 * EditMerchantInfoEntity().setProvince(name).setProvinceKey(key).setCity(...). No field is
 * validated or derived from another.
 */
package me.tallaro.android.bydeal.base.entity.minfo;

/**
 * 编辑商家资料
 */

public class EditMerchantInfoEntity {
    private String businessName;
    private String brand;
    /**
     * Each place name is paired with a separate key field below, and each setter updates only its
     * own field. After changing province the caller must also set provinceKey, or the two will
     * disagree.
     */
    private String province;
    private String city;
    private String county;
    private String provinceKey;
    private String cityKey;
    private String countyKey;
    private String address;
    /**
     * The audit fields are plain values with no check on their contents; auditStatus is a string,
     * not an enum, so any value is accepted.
     */
    private String auditStatus;
    private String auditInfo;
    /**
     * auditTime and sendTime are primitive longs, so an entity whose times were never set reports
     * 0 for them.
     */
    private long auditTime;
    private long sendTime;

    public String getBusinessName() {
        return businessName;
    }

    /**
     * Returning this rather than void is what lets the setters chain; the getters are ordinary.
     */
    public EditMerchantInfoEntity setBusinessName(String businessName) {
        this.businessName = businessName;
        return this;
    }

    public String getBrand() {
        return brand;
    }

    public EditMerchantInfoEntity setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public String getProvince() {
        return province;
    }

    public EditMerchantInfoEntity setProvince(String province) {
        this.province = province;
        return this;
    }

    public String getCity() {
        return city;
    }

    public EditMerchantInfoEntity setCity(String city) {
        this.city = city;
        return this;
    }

    public String getCounty() {
        return county;
    }

    public EditMerchantInfoEntity setCounty(String county) {
        this.county = county;
        return this;
    }

    public String getProvinceKey() {
        return provinceKey;
    }

    public EditMerchantInfoEntity setProvinceKey(String provinceKey) {
        this.provinceKey = provinceKey;
        return this;
    }

    public String getCityKey() {
        return cityKey;
    }

    public EditMerchantInfoEntity setCityKey(String cityKey) {
        this.cityKey = cityKey;
        return this;
    }

    public String getCountyKey() {
        return countyKey;
    }

    public EditMerchantInfoEntity setCountyKey(String countyKey) {
        this.countyKey = countyKey;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public EditMerchantInfoEntity setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public EditMerchantInfoEntity setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
        return this;
    }

    public String getAuditInfo() {
        return auditInfo;
    }

    public EditMerchantInfoEntity setAuditInfo(String auditInfo) {
        this.auditInfo = auditInfo;
        return this;
    }

    public long getAuditTime() {
        return auditTime;
    }

    public EditMerchantInfoEntity setAuditTime(long auditTime) {
        this.auditTime = auditTime;
        return this;
    }

    public long getSendTime() {
        return sendTime;
    }

    public EditMerchantInfoEntity setSendTime(long sendTime) {
        this.sendTime = sendTime;
        return this;
    }
}
