/*
 * Holds one left message and its reply as plain fields and passes them between Android components
 * as a Parcelable. The Parcel constructor reads the fields back in exactly the order writeToParcel
 * writes them, six strings and then the long, so any added or moved field must change both methods
 * the same way.
 */
package me.tallaro.android.bydeal.base.entity.comments;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message left on a merchant's board, with the merchant's reply.
 */
public class LeaveMessageEntity implements Parcelable {
    private String uuid;
    private String goalId;
    private String goalName;
    private String goalIcon;
    private String content;
    private String replyContent;
    /**
     * Last-change time as a long; it goes through the parcel with writeLong and readLong, so it
     * keeps whatever unit the source gave.
     */
    private long gmtModified;

    public String getUuid() {
        return uuid;
    }

    public String getGoalId() {
        return goalId;
    }

    public String getGoalName() {
        return goalName;
    }

    public String getGoalIcon() {
        return goalIcon;
    }

    public String getContent() {
        return content;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public LeaveMessageEntity() {
    }

    /**
     * Reads in the same order as writeToParcel; a null string written there comes back as null
     * here.
     */
    protected LeaveMessageEntity(Parcel in) {
        uuid = in.readString();
        goalId = in.readString();
        goalName = in.readString();
        goalIcon = in.readString();
        content = in.readString();
        replyContent = in.readString();
        gmtModified = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(goalId);
        dest.writeString(goalName);
        dest.writeString(goalIcon);
        dest.writeString(content);
        dest.writeString(replyContent);
        dest.writeLong(gmtModified);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so the flag mask is 0.
        return 0;
    }

    public static final Creator<LeaveMessageEntity> CREATOR = new Creator<LeaveMessageEntity>() {
        @Override
        public LeaveMessageEntity createFromParcel(Parcel in) {
            return new LeaveMessageEntity(in);
        }

        @Override
        public LeaveMessageEntity[] newArray(int size) {
            return new LeaveMessageEntity[size];
        }
    };
}
