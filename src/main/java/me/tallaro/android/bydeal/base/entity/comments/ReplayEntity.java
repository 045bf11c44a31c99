/*
 * Holds one reply under a comment and passes it between components as a Parcelable. It names the
 * sender and receiver by goal id and user name, plus a goal type for the sender only.
 * writeToParcel and the Parcel constructor must walk the fields in the same order, six strings and
 * then the flag, or every later field is read shifted.
 */
package me.tallaro.android.bydeal.base.entity.comments;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A reply under a comment: who wrote it to whom.
 */
public class ReplayEntity implements Parcelable {
    private String content;
    private String fromGoalId;
    private String fromGoalType;
    private String fromUserName;
    private String toGoalId;
    private String toUserName;
    /** true when it answers the comment itself rather than a reply */
    private boolean isComment;

    public String getContent() {
        return content;
    }

    public String getFromGoalId() {
        return fromGoalId;
    }

    public String getFromGoalType() {
        return fromGoalType;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getToGoalId() {
        return toGoalId;
    }

    public String getToUserName() {
        return toUserName;
    }

    /**
     * The getter name comes from the field isComment with the usual is prefix added, giving
     * isIsComment.
     */
    public boolean isIsComment() {
        return isComment;
    }

    public ReplayEntity() {
    }

    protected ReplayEntity(Parcel in) {
        content = in.readString();
        fromGoalId = in.readString();
        fromGoalType = in.readString();
        fromUserName = in.readString();
        toGoalId = in.readString();
        toUserName = in.readString();
        // A boolean goes through the parcel as one byte: writeToParcel stores 1 for true and 0 for
        // false, and any non-zero byte reads back as true.
        isComment = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(fromGoalId);
        dest.writeString(fromGoalType);
        dest.writeString(fromUserName);
        dest.writeString(toGoalId);
        dest.writeString(toUserName);
        dest.writeByte((byte) (isComment ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReplayEntity> CREATOR = new Creator<ReplayEntity>() {
        @Override
        public ReplayEntity createFromParcel(Parcel in) {
            return new ReplayEntity(in);
        }

        @Override
        public ReplayEntity[] newArray(int size) {
            return new ReplayEntity[size];
        }
    };
}
