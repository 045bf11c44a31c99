/*
 * Abstract callback that receives a selected AreaModel through onAreaSelect; it is Parcelable,
 * with describeContents returning zero and writeToParcel writing nothing to the parcel.
 */
package me.tallaro.android.bydeal.module.advertising.inter;

import android.os.Parcel;
import android.os.Parcelable;

import me.tallaro.android.bydeal.base.entity.AreaModel;

public abstract class CitySelectCallback implements Parcelable {

    public abstract void onAreaSelect(AreaModel areaModel);

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {

    }

    public CitySelectCallback() {
    }
}
