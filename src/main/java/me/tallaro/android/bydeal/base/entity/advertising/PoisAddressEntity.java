/*
 * Carries a picked place between Android components as a mutable name and location pair that
 * writes itself to a Parcel and is rebuilt through CREATOR.
 */
package me.tallaro.android.bydeal.base.entity.advertising;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked place (point of interest): its name and its location as "lng,lat".
 */
public class PoisAddressEntity implements Parcelable {
    private String name;
    /**
     * Kept as one string; this class never parses it into coordinates.
     */
    private String location;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public PoisAddressEntity() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, name then location; changing
     * one order without the other swaps the two values.
     */
    protected PoisAddressEntity(Parcel in) {
        name = in.readString();
        location = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(location);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PoisAddressEntity> CREATOR = new Creator<PoisAddressEntity>() {
        @Override
        public PoisAddressEntity createFromParcel(Parcel in) {
            return new PoisAddressEntity(in);
        }

        @Override
        public PoisAddressEntity[] newArray(int size) {
            return new PoisAddressEntity[size];
        }
    };
}
