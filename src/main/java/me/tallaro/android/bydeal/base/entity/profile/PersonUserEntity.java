package me.tallaro.android.bydeal.base.entity.profile;

/**
 * A person found by IM id.
 */
public class PersonUserEntity {
    private String userUuid;

    public String getUserUuid() {
        return userUuid;
    }
}
