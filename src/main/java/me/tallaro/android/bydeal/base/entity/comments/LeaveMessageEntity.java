package me.tallaro.android.bydeal.base.entity.comments;

/**
 * A message left on a merchant's board, with the merchant's reply.
 */
public class LeaveMessageEntity {
    private String uuid;
    private String goalId;
    private String goalName;
    private String goalIcon;
    private String content;
    private String replyContent;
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
}
