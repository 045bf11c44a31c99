/*
 * Holds one message record as a plain mutable bean: private fields with one getter and one setter
 * each, no constructor logic, no validation and no derived values. Callers fill it through the
 * setters and read it back through the getters, so unset fields keep Java defaults: null for the
 * strings, 0 for the time and the two user ids, false for the read flag.
 */
package me.tallaro.android.bydeal.base.entity.message;

/**
 * The sender and receiver ids are primitive longs while id, goalId and businessId are strings, so
 * a missing user id reads as 0 rather than null.
 */
public class MessageEntity {

    /**
     * id
     */

    private String id;

    /**
     * 业务类型
     */

    private String newpointType;

    /**
     * 企业表id
     */

    private String goalId;
    /**
     * 创建时间
     */

    private long createTime;

    /**
     * 是不是已读，true是已读，false是未读
     */

    private boolean isRead;

    /**
     * app名字
     */

    private String appName;

    /**
     * 发消息的人
     */

    private long fromUserId;

    /**
     * 收消息的人
     */

    private long toUserId;

    /**
     * 业务id
     */
    private String businessId;

    /**
     * 类型
     */
    private String goalType;

    /**
     * 信息内容
     */
    private String goalValue;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getGoalValue() {
        return goalValue;
    }

    public void setGoalValue(String goalValue) {
        this.goalValue = goalValue;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getToUserId() {
        return toUserId;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public String getGoalId() {
        return goalId;
    }

    public void setGoalId(String goalId) {
        this.goalId = goalId;
    }

    public String getNewpointType() {
        return newpointType;
    }

    public void setNewpointType(String newpointType) {
        this.newpointType = newpointType;
    }

    public String getGoalType() {
        return goalType;
    }

    public void setGoalType(String goalType) {
        this.goalType = goalType;
    }

    /**
     * Named isIsRead because the field itself is isRead; under JavaBeans naming, this getter and
     * setIsRead expose a boolean property called isRead.
     */
    public boolean isIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
}
