/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A third-party account (WeChat, QQ, Weibo) bound to a user.
 */
package me.tallaro.backend;

/** The user's account on a platform: its uid there, nickname, avatar, sex. */
public class ThirdPartyBinding extends Record {

    /** the platforms an account can be bound from */
    public static final String[] PLATFORMS = {"WECHAT", "QQ", "SINA"};

    public long userId;
    public String platformType;
    public String uid;
    public String nickName;
    public String icon;
    public String gender;
}
