/*
 * Mutable holder for a reply being written. The caller sets the target with setters (comment id,
 * receiving user id, name and goal type, real-name type) and the content. The sender side is set
 * with setFromUserName and setFromGoalType. As a plain mutable object, one instance shared between
 * callers shows every setter call to all of them.
 */
package me.tallaro.android.bydeal.base.entity.comments;

/**
 * The target of a reply being written, and after sending, the reply as shown.
 */
public class SendReplyData {
    private String id;
    private String commentId;
    private String toUserId;
    private String toGoalType;
    private String toUserName;
    private String realNameType;
    private String content;
    /**
     * Boolean flag read with isComment and written with setComment; it is false until set.
     */
    private boolean comment;
    private String fromUserName;
    private String fromGoalType;

    /**
     * Id starts null and can be set only through this method.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToGoalType() {
        return toGoalType;
    }

    public void setToGoalType(String toGoalType) {
        this.toGoalType = toGoalType;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getRealNameType() {
        return realNameType;
    }

    public void setRealNameType(String realNameType) {
        this.realNameType = realNameType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isComment() {
        return comment;
    }

    public void setComment(boolean comment) {
        this.comment = comment;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setFromGoalType(String fromGoalType) {
        this.fromGoalType = fromGoalType;
    }
}
