/*
 * Carries the fields of one estimate record as plain mutable state, with one getter and one setter
 * per field and no validation, defaulting or derived values. Strings start as null, ints and longs
 * as zero and booleans as false until a setter runs. Readers must therefore handle null for every
 * String field.
 */
package me.tallaro.android.bydeal.base.entity.manage;

public class BeEstimateEntity {

    private String toProjectInfo;
    private String complainStatus;
    private String sourceTitle;
    private String goalName;
    private String toProjectType;
    /**
     * The field name already starts with is, so its accessors are isIsDelete and setIsDelete;
     * isComplain and isReportDown follow the same pattern.
     */
    private boolean isDelete;
    private String goalType;
    private String goalIcon;
    private String estimateDetail;
    /**
     * Held as an int, so values run from -2147483648 to 2147483647, and an unset record reads zero
     * here.
     */
    private int createUserId;
    private String sourceType;
    /**
     * No range check is made, so any value passed to the setter is kept as it is, negatives
     * included.
     */
    private int starNum;
    /**
     * gmtCreate and gmtModified are longs that start at zero, so a record whose setters were never
     * called reads zero for both.
     */
    private long gmtCreate;
    private long gmtModified;
    private String toProjectKey;
    private String searchKey;
    private String sourceKey;
    private String goalNameType;
    private String toProjectName;
    /**
     * Stays null until set, because no getter in this class substitutes an empty string.
     */
    private String replyContent;
    private String goalId;
    private String uuid;
    private String selfDescription;
    private boolean isComplain;
    private String evaluateType;
    /**
     * Kept as a separate int, so nothing here ties it to the number of comments in any list.
     */
    private int commentNum;
    private boolean toProjectRecommend;
    private boolean isReportDown;

    /**
     * The accessors follow a different order from the field declarations, but each one only reads
     * or writes its own field.
     */
    public String getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(String evaluateType) {
        this.evaluateType = evaluateType;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public String getGoalName() {
        return goalName;
    }

    public void setGoalName(String goalName) {
        this.goalName = goalName;
    }

    public String getToProjectInfo() {
        return toProjectInfo;
    }

    public void setToProjectInfo(String toProjectInfo) {
        this.toProjectInfo = toProjectInfo;
    }

    public String getToProjectType() {
        return toProjectType;
    }

    public void setToProjectType(String toProjectType) {
        this.toProjectType = toProjectType;
    }

    public boolean isIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public String getGoalType() {
        return goalType;
    }

    public void setGoalType(String goalType) {
        this.goalType = goalType;
    }

    public String getGoalIcon() {
        return goalIcon;
    }

    public void setGoalIcon(String goalIcon) {
        this.goalIcon = goalIcon;
    }

    public String getEstimateDetail() {
        return estimateDetail;
    }

    public void setEstimateDetail(String estimateDetail) {
        this.estimateDetail = estimateDetail;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public int getStarNum() {
        return starNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getToProjectKey() {
        return toProjectKey;
    }

    public void setToProjectKey(String toProjectKey) {
        this.toProjectKey = toProjectKey;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getComplainStatus() {
        return complainStatus;
    }

    public void setComplainStatus(String complainStatus) {
        this.complainStatus = complainStatus;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    public String getGoalNameType() {
        return goalNameType;
    }

    public void setGoalNameType(String goalNameType) {
        this.goalNameType = goalNameType;
    }

    public String getToProjectName() {
        return toProjectName;
    }

    public void setToProjectName(String toProjectName) {
        this.toProjectName = toProjectName;
    }

    public String getGoalId() {
        return goalId;
    }

    public void setGoalId(String goalId) {
        this.goalId = goalId;
    }

    /**
     * Like isIsDelete, this returns false until setIsComplain(true) is called, because boolean
     * fields default to false.
     */
    public boolean isIsComplain() {
        return isComplain;
    }

    public void setIsComplain(boolean isComplain) {
        this.isComplain = isComplain;
    }

    public String getSelfDescription() {
        return selfDescription;
    }

    public void setSelfDescription(String selfDescription) {
        this.selfDescription = selfDescription;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * The field name has no is prefix, so its getter takes the usual form isToProjectRecommend.
     */
    public boolean isToProjectRecommend() {
        return toProjectRecommend;
    }

    public void setToProjectRecommend(boolean toProjectRecommend) {
        this.toProjectRecommend = toProjectRecommend;
    }

    public boolean isIsReportDown() {
        return isReportDown;
    }

    public void setIsReportDown(boolean isReportDown) {
        this.isReportDown = isReportDown;
    }
}
