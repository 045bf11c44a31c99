/*
 * Carries one team member's id, category, name, headshot, sex, phone, introduction and enabled
 * flag, and can cross Android component boundaries as a Parcelable. Every field but membersId has
 * a setter. In the shown code, membersId is filled only by the Parcel constructor. Parcelling
 * writes eight strings and then one byte, and reading must follow that same order.
 */
package me.tallaro.android.bydeal.base.entity.team;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member of the service team.
 */
public class TeamStaffEntity implements Parcelable {
    private String membersId;
    private String categoryId;
    private String categoryName;
    private String membersName;
    private String headshot;
    /** "male" or "female" */
    private String sex;
    private String phone;
    private String introduction;
    private boolean enable;

    public String getMembersId() {
        return membersId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getMembersName() {
        return membersName;
    }

    public void setMembersName(String membersName) {
        this.membersName = membersName;
    }

    public String getHeadshot() {
        return headshot;
    }

    public void setHeadshot(String headshot) {
        this.headshot = headshot;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public TeamStaffEntity() {
    }

    /**
     * Reads the eight strings and then the flag in exactly the order writeToParcel writes them. A
     * new field must go at the same position in both methods, or every later field is read shifted
     * into the wrong member.
     */
    protected TeamStaffEntity(Parcel in) {
        membersId = in.readString();
        categoryId = in.readString();
        categoryName = in.readString();
        membersName = in.readString();
        headshot = in.readString();
        sex = in.readString();
        phone = in.readString();
        introduction = in.readString();
        // The flag travels as one byte, and any nonzero value reads back as true: 1 gives true and
        // 0 gives false.
        enable = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(membersId);
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeString(membersName);
        dest.writeString(headshot);
        dest.writeString(sex);
        dest.writeString(phone);
        dest.writeString(introduction);
        // Writes 1 for true and 0 for false, matching the nonzero test on the read side.
        dest.writeByte((byte) (enable ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild a member and newArray to allocate typed arrays
     * when a list or array of them is unparcelled.
     */
    public static final Creator<TeamStaffEntity> CREATOR = new Creator<TeamStaffEntity>() {
        @Override
        public TeamStaffEntity createFromParcel(Parcel in) {
            return new TeamStaffEntity(in);
        }

        @Override
        public TeamStaffEntity[] newArray(int size) {
            return new TeamStaffEntity[size];
        }
    };
}
