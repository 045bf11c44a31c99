/*
 * Holds a category id and name that can cross Android component boundaries as a Parcelable. The
 * Parcel constructor and writeToParcel must handle the two strings in the same order.
 */
package me.tallaro.android.bydeal.base.entity.team;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A category of the service team (or an order type shown the same way in the type popup).
 */
public class CategoryEntity implements Parcelable {
    private String categoryId;
    private String categoryName;

    /**
     * Leaves categoryId null; writeString and readString carry null through, so such an entity
     * still survives parcelling.
     */
    public CategoryEntity(String categoryName) {
        this.categoryName = categoryName;
    }

    public CategoryEntity(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public CategoryEntity() {
    }

    protected CategoryEntity(Parcel in) {
        categoryId = in.readString();
        categoryName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(categoryName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<CategoryEntity> CREATOR = new Creator<CategoryEntity>() {
        @Override
        public CategoryEntity createFromParcel(Parcel in) {
            return new CategoryEntity(in);
        }

        @Override
        public CategoryEntity[] newArray(int size) {
            return new CategoryEntity[size];
        }
    };
}
