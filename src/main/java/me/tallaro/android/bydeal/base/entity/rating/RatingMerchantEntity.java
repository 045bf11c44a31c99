/*
 * Holds merchant details and lets Android pass them between components as a Parcelable.
 * writeToParcel writes all twenty string fields in a fixed order, and the Parcel constructor reads
 * them back in that same order; CREATOR calls that constructor to rebuild the object. The parcel
 * holds no field names, so that order is the only link between writer and reader. Outside of
 * parcelling it is a plain bean with a getter and setter for each field.
 */
package me.tallaro.android.bydeal.base.entity.rating;

import android.os.Parcel;
import android.os.Parcelable;

public class RatingMerchantEntity implements Parcelable {

    private String ratingType;
    private String businessId;
    private String businessName;
    private String sex;
    private String identity;
    private String province;
    private String provinceKey;
    private String city;
    private String cityKey;
    private String county;
    private String countyKey;
    private String logo;
    private String phone;
    private String address;
    private String tel;
    private String brand;
    private String post;
    private String projectId;
    private String industry;
    private String childIdentityKey;

    /**
     * Empty constructor for building an instance by hand and filling it through the setters; every
     * field starts null.
     */
    public RatingMerchantEntity() {
    }

    /**
     * Reads the fields in the exact sequence writeToParcel writes them, which is not their
     * declaration order: projectId first, then ratingType, businessName, businessId and so on. If
     * a new field were written after projectId but read before it, the reader would put
     * projectId's value into the new field and shift each later field by one place. Any added
     * field must therefore go at the same position in both methods.
     */
    protected RatingMerchantEntity(Parcel in) {
        projectId = in.readString();
        ratingType = in.readString();
        businessName = in.readString();
        businessId = in.readString();
        identity = in.readString();
        childIdentityKey = in.readString();
        province = in.readString();
        provinceKey = in.readString();
        city = in.readString();
        cityKey = in.readString();
        county = in.readString();
        countyKey = in.readString();
        logo = in.readString();
        phone = in.readString();
        sex = in.readString();
        post = in.readString();
        address = in.readString();
        tel = in.readString();
        brand = in.readString();
        industry = in.readString();
    }

    /**
     * Parcel.writeString accepts null, so unset fields survive the round trip and come back as
     * null from readString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(projectId);
        dest.writeString(ratingType);
        dest.writeString(businessName);
        dest.writeString(businessId);
        dest.writeString(identity);
        dest.writeString(childIdentityKey);
        dest.writeString(province);
        dest.writeString(provinceKey);
        dest.writeString(city);
        dest.writeString(cityKey);
        dest.writeString(county);
        dest.writeString(countyKey);
        dest.writeString(logo);
        dest.writeString(phone);
        dest.writeString(sex);
        dest.writeString(post);
        dest.writeString(address);
        dest.writeString(tel);
        dest.writeString(brand);
        dest.writeString(industry);
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel the class.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<RatingMerchantEntity> CREATOR = new Creator<RatingMerchantEntity>() {
        @Override
        public RatingMerchantEntity createFromParcel(Parcel in) {
            return new RatingMerchantEntity(in);
        }

        @Override
        public RatingMerchantEntity[] newArray(int size) {
            return new RatingMerchantEntity[size];
        }
    };

    /**
     * The setters below change only the in-memory object; an instance already written to a parcel
     * keeps the values it had then.
     */
    public String getChildIdentityKey() {
        return childIdentityKey;
    }

    public void setChildIdentityKey(String childIdentityKey) {
        this.childIdentityKey = childIdentityKey;
    }

    public String getRatingType() {
        return ratingType;
    }

    public void setRatingType(String ratingType) {
        this.ratingType = ratingType;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceKey() {
        return provinceKey;
    }

    public void setProvinceKey(String provinceKey) {
        this.provinceKey = provinceKey;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityKey() {
        return cityKey;
    }

    public void setCityKey(String cityKey) {
        this.cityKey = cityKey;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCountyKey() {
        return countyKey;
    }

    public void setCountyKey(String countyKey) {
        this.countyKey = countyKey;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    /**
     * businessId is written and read fourth, after businessName, even though it is declared
     * second.
     */
    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
}
