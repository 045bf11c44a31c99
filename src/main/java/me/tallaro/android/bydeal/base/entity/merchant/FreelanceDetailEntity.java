/*
 * Holds the detail of one individual (freelance) business profile and passes it between components
 * as a Parcelable. It covers the name, logo, status, claiming user, the collection, recommendation
 * and view counts, personal data and location. Id, name, logo and introduction have setters so a
 * screen can change them in place; the other fields have getters only. writeToParcel and the
 * Parcel constructor list the fifteen fields in one fixed order, so a change to one must be made
 * to the other.
 */
package me.tallaro.android.bydeal.base.entity.merchant;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A person's (freelance) detail page.
 */
public class FreelanceDetailEntity implements Parcelable {
    private String businessId;
    private String businessName;
    private String logo;
    private String businessStatus;
    /**
     * Kept as a long, so an unset value is 0 rather than null, unlike the string fields.
     */
    private long claimUserId;
    /**
     * The three counts are ints and are 0 when not set.
     */
    private int collectionNum;
    private int recommendNum;
    private int lookNum;
    private String sex;
    private String phone;
    private String identity;
    private String province;
    private String city;
    private String county;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBusinessStatus() {
        return businessStatus;
    }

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

    public String getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Empty instance: strings are null and numbers 0 until setters run.
     */
    public FreelanceDetailEntity() {
    }

    /**
     * Reads four strings, the long, three ints and then seven strings, the exact order
     * writeToParcel uses; reading one field out of place shifts every field after it.
     */
    protected FreelanceDetailEntity(Parcel in) {
        businessId = in.readString();
        businessName = in.readString();
        logo = in.readString();
        businessStatus = in.readString();
        claimUserId = in.readLong();
        collectionNum = in.readInt();
        recommendNum = in.readInt();
        lookNum = in.readInt();
        sex = in.readString();
        phone = in.readString();
        identity = in.readString();
        province = in.readString();
        city = in.readString();
        county = in.readString();
        introduction = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(businessId);
        dest.writeString(businessName);
        dest.writeString(logo);
        dest.writeString(businessStatus);
        // writeLong takes eight bytes and writeInt four, so reading a long as an int, or the
        // reverse, throws off every later field.
        dest.writeLong(claimUserId);
        dest.writeInt(collectionNum);
        dest.writeInt(recommendNum);
        dest.writeInt(lookNum);
        dest.writeString(sex);
        dest.writeString(phone);
        dest.writeString(identity);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(county);
        dest.writeString(introduction);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FreelanceDetailEntity> CREATOR = new Creator<FreelanceDetailEntity>() {
        @Override
        public FreelanceDetailEntity createFromParcel(Parcel in) {
            return new FreelanceDetailEntity(in);
        }

        @Override
        public FreelanceDetailEntity[] newArray(int size) {
            return new FreelanceDetailEntity[size];
        }
    };
}
