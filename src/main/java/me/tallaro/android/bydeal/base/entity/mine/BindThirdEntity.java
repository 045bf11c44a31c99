package me.tallaro.android.bydeal.base.entity.mine;

/**
 * A third-party account that can be bound to the user (AccountAndSafeFragment): the platform
 * (WECHAT, QQ or SINA), and for a bound one the account's uid and nickname.
 */
public class BindThirdEntity {
    private String platformType;
    private String uid;
    private String nickName;
    private boolean binding;

    public String getPlatformType() {
        return platformType;
    }

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isBinding() {
        return binding;
    }
}
