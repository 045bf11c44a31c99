/*
 * Carries one comment floor, with its author, counters, the article's host and the from/to reply
 * pair, plus the replies as ReplayEntity objects, and passes all of it between Android components
 * as a Parcelable. None of the fields has a setter: values come in when the object is built from a
 * reply or from a Parcel. The Parcel constructor and writeToParcel must list the fields in one
 * shared order, with the replies list last.
 */
package me.tallaro.android.bydeal.base.entity.comments;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A comment (a floor) under an article or post, with the first replies to it.
 */
public class CommentsEntity implements Parcelable {
    private String uuid;
    /** the author's id */
    private String goalId;
    /** USER, PERSON or BUSINESS */
    private String goalType;
    private String userName;
    private String logo;
    private String realNameType;
    private String content;
    /** display text of the comment time */
    private String commentDate;
    /**
     * Creation time as a number, beside the display text in commentDate; it goes to the Parcel
     * through writeLong, so no precision is lost.
     */
    private long gmtCreate;
    private int floor;
    private int upNum;
    /**
     * The getter keeps the field's full name, hence isIsFavor.
     */
    private boolean isFavor;
    /** the author of the article */
    private String hostGoalId;
    private boolean showHost;
    private String topicTitle;
    private boolean comment;
    /**
     * The from* and to* fields describe a reply's sender and receiver; to* has no image and no
     * real-name type, unlike from*.
     */
    private String fromGoalId;
    private String fromGoalType;
    private String fromGoalImage;
    private String fromUserName;
    private String fromRealNameType;
    private String toGoalId;
    private String toGoalType;
    private String toUserName;
    /** display text of the reply time */
    private String replaceDate;
    /**
     * May be null: writeTypedList writes null as a negative count and createTypedArrayList turns
     * that back into null, so a round trip keeps null rather than producing an empty list.
     */
    private List<ReplayEntity> replays;

    public String getUuid() {
        return uuid;
    }

    public String getGoalId() {
        return goalId;
    }

    public String getGoalType() {
        return goalType;
    }

    public String getUserName() {
        return userName;
    }

    public String getLogo() {
        return logo;
    }

    public String getRealNameType() {
        return realNameType;
    }

    public String getContent() {
        return content;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public int getFloor() {
        return floor;
    }

    public int getUpNum() {
        return upNum;
    }

    public boolean isIsFavor() {
        return isFavor;
    }

    public String getHostGoalId() {
        return hostGoalId;
    }

    public boolean isShowHost() {
        return showHost;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public boolean isComment() {
        return comment;
    }

    public String getFromGoalId() {
        return fromGoalId;
    }

    public String getFromGoalType() {
        return fromGoalType;
    }

    public String getFromGoalImage() {
        return fromGoalImage;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getFromRealNameType() {
        return fromRealNameType;
    }

    public String getToGoalId() {
        return toGoalId;
    }

    public String getToGoalType() {
        return toGoalType;
    }

    public String getToUserName() {
        return toUserName;
    }

    public String getReplaceDate() {
        return replaceDate;
    }

    public List<ReplayEntity> getReplays() {
        return replays;
    }

    public CommentsEntity() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them, with each boolean as one byte
     * where any nonzero value means true; a mismatch here misaligns every later field.
     */
    protected CommentsEntity(Parcel in) {
        uuid = in.readString();
        goalId = in.readString();
        goalType = in.readString();
        userName = in.readString();
        logo = in.readString();
        realNameType = in.readString();
        content = in.readString();
        commentDate = in.readString();
        gmtCreate = in.readLong();
        floor = in.readInt();
        upNum = in.readInt();
        isFavor = in.readByte() != 0;
        hostGoalId = in.readString();
        showHost = in.readByte() != 0;
        topicTitle = in.readString();
        comment = in.readByte() != 0;
        fromGoalId = in.readString();
        fromGoalType = in.readString();
        fromGoalImage = in.readString();
        fromUserName = in.readString();
        fromRealNameType = in.readString();
        toGoalId = in.readString();
        toGoalType = in.readString();
        toUserName = in.readString();
        replaceDate = in.readString();
        // Must stay last, matching writeTypedList at the end of writeToParcel;
        // ReplayEntity.CREATOR rebuilds each reply.
        replays = in.createTypedArrayList(ReplayEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(goalId);
        dest.writeString(goalType);
        dest.writeString(userName);
        dest.writeString(logo);
        dest.writeString(realNameType);
        dest.writeString(content);
        dest.writeString(commentDate);
        dest.writeLong(gmtCreate);
        dest.writeInt(floor);
        dest.writeInt(upNum);
        // Booleans go out as a 1 or 0 byte through writeByte, and the reader treats any nonzero
        // byte as true.
        dest.writeByte((byte) (isFavor ? 1 : 0));
        dest.writeString(hostGoalId);
        dest.writeByte((byte) (showHost ? 1 : 0));
        dest.writeString(topicTitle);
        dest.writeByte((byte) (comment ? 1 : 0));
        dest.writeString(fromGoalId);
        dest.writeString(fromGoalType);
        dest.writeString(fromGoalImage);
        dest.writeString(fromUserName);
        dest.writeString(fromRealNameType);
        dest.writeString(toGoalId);
        dest.writeString(toGoalType);
        dest.writeString(toUserName);
        dest.writeString(replaceDate);
        dest.writeTypedList(replays);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild a comment and newArray to size arrays of nulls.
     */
    public static final Creator<CommentsEntity> CREATOR = new Creator<CommentsEntity>() {
        @Override
        public CommentsEntity createFromParcel(Parcel in) {
            return new CommentsEntity(in);
        }

        @Override
        public CommentsEntity[] newArray(int size) {
            return new CommentsEntity[size];
        }
    };
}
