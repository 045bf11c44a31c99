/*
 * Carries the query of one contract list tab (page number, page size, tab, template key and search
 * key) and can be handed between components as a Parcelable. The five-argument constructor fills
 * everything at once. The parcel round trip writes the three ints and then the two strings, and
 * the Parcel constructor reads them back in that same order.
 */
package me.tallaro.android.bydeal.base.entity.deal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The query of one tab of "my palm contracts": paging, the tab (status), template and search key.
 */
public class DealListRequestParam implements Parcelable {
    private int pageNo;
    private int pageSize;
    private int tab;
    private String tempKey;
    private String searchKey;

    /**
     * Stores the values as given, with no check on page number, page size or tab; either key may
     * be null.
     */
    public DealListRequestParam(int pageNo, int pageSize, int tab, String tempKey, String searchKey) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.tab = tab;
        this.tempKey = tempKey;
        this.searchKey = searchKey;
    }

    public int getTab() {
        return tab;
    }

    public String getTempKey() {
        return tempKey;
    }

    public String getSearchKey() {
        return searchKey;
    }

    /**
     * All ints start at 0 and both keys at null.
     */
    public DealListRequestParam() {
    }

    protected DealListRequestParam(Parcel in) {
        pageNo = in.readInt();
        pageSize = in.readInt();
        tab = in.readInt();
        tempKey = in.readString();
        searchKey = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageNo);
        dest.writeInt(pageSize);
        dest.writeInt(tab);
        dest.writeString(tempKey);
        dest.writeString(searchKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DealListRequestParam> CREATOR = new Creator<DealListRequestParam>() {
        @Override
        public DealListRequestParam createFromParcel(Parcel in) {
            return new DealListRequestParam(in);
        }

        @Override
        public DealListRequestParam[] newArray(int size) {
            return new DealListRequestParam[size];
        }
    };
}
