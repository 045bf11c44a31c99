/*
 * Declares how the app keeps the signed-in user: saving, reading, updating and deleting one
 * UserEntity; reading and changing single fields such as nickname, logo, phone and uid; storing an
 * IM user id and pwd; and telling a guest from a signed-in user.
 */
package me.tallaro.android.bydeal.base.biz.user;

import android.content.Context;

import me.tallaro.android.bydeal.base.entity.profile.UserEntity;

/**
 * 用户管理
 *
 */

public interface IUserMgr {

    void saveUser(final UserEntity user);

    UserEntity getUser();

    void updateUser(UserEntity newUser, UserEntity oldUser);

    void deleteUser(UserEntity user);

    String getNickName();

    String getLogo();

    String getUserName();

    void setPhone(String phone);

    String getPhone();

    void saveLogo(String logo);

    void saveNickName(String nickName);

    void init(Context context);

    boolean isGuest();

    void clear();

    void saveImInfo(String imUserId, String pwd);

    String getImUserId();

    String getImPwd();

    long getId();

    void setUid(String uid);

    String getUid();

    String getBusinessId();

    String getBusinessType();
}
