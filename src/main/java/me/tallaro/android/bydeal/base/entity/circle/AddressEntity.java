/*
 * Holds one chosen province, city and county, each as a display name beside its code, and moves
 * between Android components as a Parcelable. Every field has a getter and a setter, so the six
 * values can be filled one level at a time; nothing here checks that a city belongs to its
 * province.
 */
package me.tallaro.android.bydeal.base.entity.circle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chosen area: province, city and county names with their area codes.
 */
public class AddressEntity implements Parcelable {
    private String province;
    /**
     * The code that goes with province; citykey pairs with city in the same way.
     */
    private String provinceKey;
    private String city;
    private String citykey;
    private String county;
    /** the county's code */
    private String countryKey;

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

    public String getCitykey() {
        return citykey;
    }

    public void setCitykey(String citykey) {
        this.citykey = citykey;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCountryKey() {
        return countryKey;
    }

    public void setCountryKey(String countryKey) {
        this.countryKey = countryKey;
    }

    public AddressEntity() {
    }

    /**
     * Reads the six strings in exactly the order writeToParcel writes them: province, provinceKey,
     * city, citykey, county, countryKey. A shifted order would put codes into name fields without
     * any error.
     */
    protected AddressEntity(Parcel in) {
        province = in.readString();
        provinceKey = in.readString();
        city = in.readString();
        citykey = in.readString();
        county = in.readString();
        countryKey = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(province);
        dest.writeString(provinceKey);
        dest.writeString(city);
        dest.writeString(citykey);
        dest.writeString(county);
        dest.writeString(countryKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray returns an array of nulls of
     * the requested size.
     */
    public static final Creator<AddressEntity> CREATOR = new Creator<AddressEntity>() {
        @Override
        public AddressEntity createFromParcel(Parcel in) {
            return new AddressEntity(in);
        }

        @Override
        public AddressEntity[] newArray(int size) {
            return new AddressEntity[size];
        }
    };
}
