/*
 * Read-only holder for one evaluation row: who was evaluated (the goal fields), when and how it
 * was scored, and what it points to (the toProject fields and the source). It has getters only and
 * no logic. The JSON-bearing strings are handed out raw, and parsing them is left to callers.
 */
package me.tallaro.android.bydeal.base.entity.mine;

/**
 * An evaluation (rating or palm evaluation) as listed on a home page or in the evaluation
 * manager. estimateDetail, estimateFile, toProjectInfo and sourceInfo hold JSON.
 */
public class DealEvaluateEntity {
    private String uuid;
    /** RATINGESTIMATE, PALMARESTIMATE or WAIT */
    private String evaluateType;
    private String goalId;
    private String goalName;
    private String goalIcon;
    /**
     * gmtCreate, starNum and commentNum are primitives, so an unset value reads as 0 rather than
     * null. A caller cannot tell a missing value from a real zero.
     */
    private long gmtCreate;
    private int starNum;
    private int commentNum;
    private String selfDescription;
    private String estimateDetail;
    private String estimateFile;
    private String sourceTitle;
    private String sourceInfo;
    private String tempTag;
    /**
     * toProjectType, toProjectKey and toProjectName identify the target together, and none of them
     * is checked against the others.
     */
    private String toProjectType;
    private String toProjectKey;
    private String toProjectName;
    private String toProjectInfo;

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

    public int getCommentNum() {
        return commentNum;
    }

    public String getSelfDescription() {
        return selfDescription;
    }

    public String getEstimateDetail() {
        return estimateDetail;
    }

    public String getEstimateFile() {
        return estimateFile;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public String getSourceInfo() {
        return sourceInfo;
    }

    public String getTempTag() {
        return tempTag;
    }

    public String getToProjectType() {
        return toProjectType;
    }

    public String getToProjectKey() {
        return toProjectKey;
    }

    public String getToProjectName() {
        return toProjectName;
    }

    public String getToProjectInfo() {
        return toProjectInfo;
    }
}
