/*
 * Holds four reputation figures: praise, poor and evaluation counts, plus a praise rate. All four
 * are strings with plain accessors, so callers must parse them before doing arithmetic, and each
 * reads null until set.
 */
package me.tallaro.android.bydeal.base.entity.manage;

public class ReputationManageEntity {

    private String praiseNum;
    private String praiseRate;
    private String poorNum;
    private String evaluationNum;

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getPraiseRate() {
        return praiseRate;
    }

    public void setPraiseRate(String praiseRate) {
        this.praiseRate = praiseRate;
    }

    public String getPoorNum() {
        return poorNum;
    }

    public void setPoorNum(String poorNum) {
        this.poorNum = poorNum;
    }

    public String getEvaluationNum() {
        return evaluationNum;
    }

    public void setEvaluationNum(String evaluationNum) {
        this.evaluationNum = evaluationNum;
    }
}
