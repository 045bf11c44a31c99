/*
 * Holds the detail of one merchant and passes it between components as a Parcelable. It covers the
 * name, brand, logo, status, claiming user, the collection, recommendation and view counts,
 * identity, location and introduction. It shares most fields with FreelanceDetailEntity but has
 * brand and address instead of sex and phone, so their parcel layouts differ although both hold
 * fifteen fields. Only id, name, logo and introduction have setters.
 */
package me.tallaro.android.bydeal.base.entity.merchant;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A merchant's detail page: what it shows and the counts under it.
 */
public class MerchantDetailEntity implements Parcelable {
    private String businessId;
    private String businessName;
    private String brand;
    private String logo;
    private String businessStatus;
    /** the user who claimed the merchant */
    private long claimUserId;
    /**
     * Counts are plain ints with no bound checks; they default to 0.
     */
    private int collectionNum;
    private int recommendNum;
    private int lookNum;
    private String identity;
    private String province;
    private String city;
    private String county;
    private String address;
    private String introduction;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBrand() {
        return brand;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBusinessStatus() {
        return businessStatus;
    }

    /**
     * Returns 0 when no claiming user was given, since a long field cannot be null.
     */
    public long getClaimUserId() {
        return claimUserId;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    public int getRecommendNum() {
        return recommendNum;
    }

    public int getLookNum() {
        return lookNum;
    }

    public String getIdentity() {
        return identity;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getAddress() {
        return address;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Empty instance for filling by setters; strings start null and counts at 0.
     */
    public MerchantDetailEntity() {
    }

    /**
     * Reads five strings, the long, three ints and then six strings, matching writeToParcel; brand
     * sits between name and logo, so code copied from the freelance order would misplace it.
     */
    protected MerchantDetailEntity(Parcel in) {
        businessId = in.readString();
        businessName = in.readString();
        brand = in.readString();
        logo = in.readString();
        businessStatus = in.readString();
        claimUserId = in.readLong();
        collectionNum = in.readInt();
        recommendNum = in.readInt();
        lookNum = in.readInt();
        identity = in.readString();
        province = in.readString();
        city = in.readString();
        county = in.readString();
        address = in.readString();
        introduction = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(businessId);
        dest.writeString(businessName);
        dest.writeString(brand);
        dest.writeString(logo);
        dest.writeString(businessStatus);
        // The long must stay a long on both sides: writeLong takes eight bytes and writeInt four,
        // so a mismatch misaligns every field after it.
        dest.writeLong(claimUserId);
        dest.writeInt(collectionNum);
        dest.writeInt(recommendNum);
        dest.writeInt(lookNum);
        dest.writeString(identity);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(county);
        dest.writeString(address);
        dest.writeString(introduction);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MerchantDetailEntity> CREATOR = new Creator<MerchantDetailEntity>() {
        @Override
        public MerchantDetailEntity createFromParcel(Parcel in) {
            return new MerchantDetailEntity(in);
        }

        @Override
        public MerchantDetailEntity[] newArray(int size) {
            return new MerchantDetailEntity[size];
        }
    };
}
