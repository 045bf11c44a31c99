/*
 * Describes a business record that can pass between Android components through a Parcel:
 * writeToParcel flattens its fields, and CREATOR rebuilds an instance through the Parcel
 * constructor. A Parcel carries no field names, so these two methods must write and read the same
 * fields in the same order with the same types. Outside that path the class is a set of getters
 * and setters, four of which turn a null field into an empty string.
 */
package me.tallaro.android.bydeal.base.entity.merchant;

import android.os.Parcel;
import android.os.Parcelable;

public class FreelanceSimpleEntity implements Parcelable, PersonBusiness {

    private String businessName;
    private String phone;
    private String sex;
    private String countyKey;
    private String city;
    private String provinceKey;
    private String identity;
    private long claimUserId;
    private String province;
    private String businessId;
    private String cityKey;
    private String logo;
    private String licence;
    private String county;
    private String introduction;
    private String businessStatus;
    private String changeInfo;

    private String childIdentityKey;


    private String corporateBack;
    private String corporateIdCarFace;
    private String intviewCode;

    /**
     * Leaves every String null and claimUserId at 0, so an instance built here must be filled in
     * through its setters.
     */
    public FreelanceSimpleEntity() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. For example, claimUserId is the
     * eighth value and is read with readLong; swapping it with a neighbouring readString would
     * shift every later field and misread the data.
     */
    protected FreelanceSimpleEntity(Parcel in) {
        businessName = in.readString();
        phone = in.readString();
        sex = in.readString();
        countyKey = in.readString();
        city = in.readString();
        provinceKey = in.readString();
        identity = in.readString();
        claimUserId = in.readLong();
        province = in.readString();
        businessId = in.readString();
        cityKey = in.readString();
        logo = in.readString();
        licence = in.readString();
        county = in.readString();
        introduction = in.readString();
        businessStatus = in.readString();
        changeInfo = in.readString();
        childIdentityKey = in.readString();
        corporateBack = in.readString();
        corporateIdCarFace = in.readString();
        intviewCode = in.readString();
    }

    /**
     * Writes each field in declaration order. A new field needs a write here and a matching read
     * in the Parcel constructor at the same position, or instances rebuilt through CREATOR come
     * back with shifted values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed, because Parcel.writeString records null and readString returns
        // null, so unset fields come back as null rather than empty.
        dest.writeString(businessName);
        dest.writeString(phone);
        dest.writeString(sex);
        dest.writeString(countyKey);
        dest.writeString(city);
        dest.writeString(provinceKey);
        dest.writeString(identity);
        dest.writeLong(claimUserId);
        dest.writeString(province);
        dest.writeString(businessId);
        dest.writeString(cityKey);
        dest.writeString(logo);
        dest.writeString(licence);
        dest.writeString(county);
        dest.writeString(introduction);
        dest.writeString(businessStatus);
        dest.writeString(changeInfo);
        dest.writeString(childIdentityKey);
        dest.writeString(corporateBack);
        dest.writeString(corporateIdCarFace);
        dest.writeString(intviewCode);
    }

    /**
     * Returns 0 because the parcel holds only strings and one long, with no file descriptors to
     * flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field named CREATOR to unparcel the class. createFromParcel
     * hands off to the Parcel constructor, and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<FreelanceSimpleEntity> CREATOR = new Creator<FreelanceSimpleEntity>() {
        @Override
        public FreelanceSimpleEntity createFromParcel(Parcel in) {
            return new FreelanceSimpleEntity(in);
        }

        @Override
        public FreelanceSimpleEntity[] newArray(int size) {
            return new FreelanceSimpleEntity[size];
        }
    };

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCountyKey() {
        return countyKey;
    }

    public void setCountyKey(String countyKey) {
        this.countyKey = countyKey;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvinceKey() {
        return provinceKey;
    }

    public void setProvinceKey(String provinceKey) {
        this.provinceKey = provinceKey;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public long getClaimUserId() {
        return claimUserId;
    }

    public void setClaimUserId(long claimUserId) {
        this.claimUserId = claimUserId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getCityKey() {
        return cityKey;
    }

    public void setCityKey(String cityKey) {
        this.cityKey = cityKey;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    /**
     * Unlike most getters here, this returns "" instead of null when county is unset or was set to
     * null; getCorporateBack, getCorporateIdCarFace and getIntviewCode do the same.
     */
    public String getCounty() {
        return county == null ? "" : county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(String businessStatus) {
        this.businessStatus = businessStatus;
    }

    public String getChangeInfo() {
        return changeInfo;
    }

    public void setChangeInfo(String changeInfo) {
        this.changeInfo = changeInfo;
    }

    public String getChildIdentityKey() {
        return childIdentityKey;
    }

    /**
     * The only setter that returns this, so calls can be chained, as in new
     * FreelanceSimpleEntity().setChildIdentityKey(key).
     */
    public FreelanceSimpleEntity setChildIdentityKey(String childIdentityKey) {
        this.childIdentityKey = childIdentityKey;
        return this;
    }

    public String getCorporateBack() {
        return corporateBack == null ? "" : corporateBack;
    }

    public void setCorporateBack(String corporateBack) {
        this.corporateBack = corporateBack;
    }

    public String getCorporateIdCarFace() {
        return corporateIdCarFace == null ? "" : corporateIdCarFace;
    }

    public void setCorporateIdCarFace(String corporateIdCarFace) {
        this.corporateIdCarFace = corporateIdCarFace;
    }

    public String getIntviewCode() {
        return intviewCode == null ? "" : intviewCode;
    }

    public void setIntviewCode(String intviewCode) {
        this.intviewCode = intviewCode;
    }
}
