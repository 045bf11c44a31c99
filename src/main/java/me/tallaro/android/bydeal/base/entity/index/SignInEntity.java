package me.tallaro.android.bydeal.base.entity.index;

/**
 * One line of the points log: what the points were for, when, and how many.
 */
public class SignInEntity {
    private String sourceTitle;
    private long bussDate;
    private int integral;

    public String getSourceTitle() {
        return sourceTitle;
    }

    public long getBussDate() {
        return bussDate;
    }

    public int getIntegral() {
        return integral;
    }
}
