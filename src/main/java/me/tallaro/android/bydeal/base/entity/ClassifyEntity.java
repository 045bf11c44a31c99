package me.tallaro.android.bydeal.base.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import me.tallaro.android.bydeal.base.inter.NameItem;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One entry of a server dictionary (classify by marker): a title and its marker. Combo lists
 * use the same shape with name, sn and comboPrices; location lists add descTile.
 */
public class ClassifyEntity implements Parcelable, Serializable, NameItem {
    private String title;
    private String marker;
    private String name;
    private String sn;
    private BigDecimal comboPrices;
    private String descTile;
    private boolean codeValue;
    private int sort;
    /** chosen in a filter or a list; kept on the client only */
    private boolean choose;

    private static final long serialVersionUID = 1L;

    /**
     * The name to show: name where the entry has one (combos, locations), else its title (a
     * dictionary entry), so a list of either shows text.
     */
    @Override
    public String getName() {
        return TextUtils.isEmpty(name) ? title : name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public String getSn() {
        return sn;
    }

    public BigDecimal getComboPrices() {
        return comboPrices;
    }

    public String getDescTile() {
        return descTile;
    }

    public boolean isCodeValue() {
        return codeValue;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public ClassifyEntity() {
    }

    protected ClassifyEntity(Parcel in) {
        title = in.readString();
        marker = in.readString();
        name = in.readString();
        sn = in.readString();
        comboPrices = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        descTile = in.readString();
        codeValue = in.readByte() != 0;
        sort = in.readInt();
        choose = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(marker);
        dest.writeString(name);
        dest.writeString(sn);
        dest.writeValue(comboPrices);
        dest.writeString(descTile);
        dest.writeByte((byte) (codeValue ? 1 : 0));
        dest.writeInt(sort);
        dest.writeByte((byte) (choose ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClassifyEntity> CREATOR = new Creator<ClassifyEntity>() {
        @Override
        public ClassifyEntity createFromParcel(Parcel in) {
            return new ClassifyEntity(in);
        }

        @Override
        public ClassifyEntity[] newArray(int size) {
            return new ClassifyEntity[size];
        }
    };
}
