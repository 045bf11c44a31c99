/*
 * Holds another user's public profile plus the viewer's relation to that user. friend and black
 * are primitives, so both read false when unset, and userId reads 0.
 */
package me.tallaro.android.bydeal.base.entity.mine;

/**
 * A user's home page as another user sees it.
 */
public class UserHomePageEntity {
    private long userId;
    private String imId;
    private String nickName;
    private String headUrl;
    private boolean friend;
    private boolean black;

    public long getUserId() {
        return userId;
    }

    public String getImId() {
        return imId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public boolean isFriend() {
        return friend;
    }

    public boolean isBlack() {
        return black;
    }
}
