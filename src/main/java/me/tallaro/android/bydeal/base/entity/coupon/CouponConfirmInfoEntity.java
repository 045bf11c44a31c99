/*
 * Carries a coupon's value, code, expression type, minimum price and end date, and can be passed
 * between Android components as a Parcelable. Setters return the instance, so they can be chained.
 * writeToParcel and the Parcel constructor must list the same fields in the same order and types,
 * because a Parcel is read back by position only.
 */
package me.tallaro.android.bydeal.base.entity.coupon;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponConfirmInfoEntity implements Parcelable {

    private float couponVal;
    private String code;
    private String expressionType;
    private int minimumPrice;
    private long endDate;

    /**
     * No-argument constructor, for building an instance with chained setters.
     */
    public CouponConfirmInfoEntity(){}

    /**
     * Reads a float, two strings, an int and a long in exactly the order writeToParcel writes
     * them. Moving or dropping any read shifts every value after it.
     */
    protected CouponConfirmInfoEntity(Parcel in) {
        this.couponVal = in.readFloat();
        this.code = in.readString();
        this.expressionType = in.readString();
        this.minimumPrice = in.readInt();
        this.endDate = in.readLong();
    }

    public float getCouponVal() {
        return couponVal;
    }

    /**
     * Returns this, so calls chain, for example new
     * CouponConfirmInfoEntity().setCode(c).setEndDate(t).
     */
    public CouponConfirmInfoEntity setCouponVal(float couponVal) {
        this.couponVal = couponVal;
        return this;
    }

    public String getCode() {
        return code;
    }

    public CouponConfirmInfoEntity setCode(String code) {
        this.code = code;
        return this;
    }

    public String getExpressionType() {
        return expressionType;
    }

    public CouponConfirmInfoEntity setExpressionType(String expressionType) {
        this.expressionType = expressionType;
        return this;
    }

    public int getMinimumPrice() {
        return minimumPrice;
    }

    public CouponConfirmInfoEntity setMinimumPrice(int minimumPrice) {
        this.minimumPrice = minimumPrice;
        return this;
    }

    public long getEndDate() {
        return endDate;
    }

    public CouponConfirmInfoEntity setEndDate(long endDate) {
        this.endDate = endDate;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.couponVal);
        dest.writeString(this.code);
        dest.writeString(this.expressionType);
        dest.writeInt(this.minimumPrice);
        dest.writeLong(this.endDate);
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    /**
     * Static factory that Android uses to rebuild instances from a Parcel. createFromParcel hands
     * the Parcel to the protected constructor, and newArray returns an array whose slots are all
     * null.
     */
    public static final Creator<CouponConfirmInfoEntity> CREATOR = new Creator<CouponConfirmInfoEntity>() {
        @Override
        public CouponConfirmInfoEntity createFromParcel(Parcel source) {
            return new CouponConfirmInfoEntity(source);
        }

        @Override
        public CouponConfirmInfoEntity[] newArray(int size) {
            return new CouponConfirmInfoEntity[size];
        }
    };
}
