package me.tallaro.android.bydeal.base.entity.biz;

/**
 * The IM account registered for the user.
 */
public class ImUserEntity {
    private String userid;
    private String password;

    public String getUserid() {
        return userid;
    }

    public String getPassword() {
        return password;
    }
}
