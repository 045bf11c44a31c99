/*
 * Holds one merchant's profile, address and status as plain strings, and moves it between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel handle the seventeen fields
 * in one fixed order, and CREATOR rebuilds an instance through that constructor.
 * MerchantSimpleEntity appends its own fields after these. Apart from setBusinessStatus the class
 * exposes only getters, six of which satisfy PersonBusiness.
 */
package me.tallaro.android.bydeal.base.entity.merchant;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A merchant (business) or person as listed in searches and in "my merchants", and as handed to
 * the certification screens.
 */
public class MerchantEntity implements Parcelable, PersonBusiness {
    private String businessId;
    private String businessName;
    /** status_enabled, status_auditTo, ... */
    private String businessStatus;
    private String brand;
    private String logo;
    private String sex;
    private String phone;
    /** IdentityEntity as JSON */
    private String identity;
    private String childIdentityKey;
    private String province;
    private String provinceKey;
    private String city;
    private String cityKey;
    private String county;
    private String countyKey;
    private String address;
    private String introduction;

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBusinessStatus() {
        return businessStatus;
    }

    /**
     * The only setter in the class; every other field is read-only through this API.
     */
    public void setBusinessStatus(String businessStatus) {
        this.businessStatus = businessStatus;
    }

    public String getBrand() {
        return brand;
    }

    public String getLogo() {
        return logo;
    }

    public String getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    public String getIdentity() {
        return identity;
    }

    public String getChildIdentityKey() {
        return childIdentityKey;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceKey() {
        return provinceKey;
    }

    public String getCity() {
        return city;
    }

    public String getCityKey() {
        return cityKey;
    }

    public String getCounty() {
        return county;
    }

    public String getCountyKey() {
        return countyKey;
    }

    public String getAddress() {
        return address;
    }

    public String getIntroduction() {
        return introduction;
    }

    /**
     * Leaves every field null. MerchantSimpleEntity's no-argument constructor chains to it.
     */
    public MerchantEntity() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. A Parcel carries no
     * field names, so swapping two reads here or two writes there silently puts, say, the phone
     * into sex. It is protected so MerchantSimpleEntity can call it first and then read its own
     * fields from the same Parcel.
     */
    protected MerchantEntity(Parcel in) {
        businessId = in.readString();
        businessName = in.readString();
        businessStatus = in.readString();
        brand = in.readString();
        logo = in.readString();
        sex = in.readString();
        phone = in.readString();
        identity = in.readString();
        childIdentityKey = in.readString();
        province = in.readString();
        provinceKey = in.readString();
        city = in.readString();
        cityKey = in.readString();
        county = in.readString();
        countyKey = in.readString();
        address = in.readString();
        introduction = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format and must match the reads in the Parcel constructor
        // one to one. A new field has to be added at the same position in both methods. The
        // subclass's fields always follow this block, because its writeToParcel calls this method
        // first.
        dest.writeString(businessId);
        dest.writeString(businessName);
        dest.writeString(businessStatus);
        dest.writeString(brand);
        dest.writeString(logo);
        dest.writeString(sex);
        dest.writeString(phone);
        dest.writeString(identity);
        dest.writeString(childIdentityKey);
        dest.writeString(province);
        dest.writeString(provinceKey);
        dest.writeString(city);
        dest.writeString(cityKey);
        dest.writeString(county);
        dest.writeString(countyKey);
        dest.writeString(address);
        dest.writeString(introduction);
    }

    @Override
    public int describeContents() {
        // 0 means the flattened data holds no file descriptors; every field here is a string.
        return 0;
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel. newArray only allocates
     * a null-filled array of the requested size.
     */
    public static final Creator<MerchantEntity> CREATOR = new Creator<MerchantEntity>() {
        @Override
        public MerchantEntity createFromParcel(Parcel in) {
            return new MerchantEntity(in);
        }

        @Override
        public MerchantEntity[] newArray(int size) {
            return new MerchantEntity[size];
        }
    };
}
