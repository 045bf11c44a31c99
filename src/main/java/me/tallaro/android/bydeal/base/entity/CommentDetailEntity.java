package me.tallaro.android.bydeal.base.entity;

/**
 * One evaluation in full (ICommentRepo.getEstimate, shown by RatingDetailFrag): who gave it
 * (goal*), to whom (toProject*), the stars, text, item scores (estimateDetail, a JSON list of
 * PalmEvaluateEntity) and the answer; and SourceInfo, the JSON an evaluation keeps of the palm
 * contract it came from.
 */
public class CommentDetailEntity {
    private String uuid;
    private String evaluateType;
    private String goalId;
    private String goalName;
    private String goalIcon;
    private long gmtCreate;
    private int starNum;
    private String selfDescription;
    private String estimateDetail;
    private String sourceTitle;
    private String toProjectKey;
    private String toProjectType;
    private String toProjectName;
    private String replyContent;

    public String getUuid() {
        return uuid;
    }

    public String getEvaluateType() {
        return evaluateType;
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

    public long getGmtCreate() {
        return gmtCreate;
    }

    public int getStarNum() {
        return starNum;
    }

    public String getSelfDescription() {
        return selfDescription;
    }

    public String getEstimateDetail() {
        return estimateDetail;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public String getToProjectKey() {
        return toProjectKey;
    }

    public String getToProjectType() {
        return toProjectType;
    }

    public String getToProjectName() {
        return toProjectName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public static class SourceInfo {
        private String tempTags;
        private long createTime;
        private String plantBPhone;

        public String getTempTags() {
            return tempTags;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getPlantBPhone() {
            return plantBPhone;
        }
    }
}
