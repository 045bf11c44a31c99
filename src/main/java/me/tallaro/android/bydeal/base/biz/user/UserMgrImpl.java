/*
 * Keeps the signed-in user as a Gson JSON string under the "user_info" preference key, with a copy
 * cached in memory; init must run first to supply the Context, and most methods call checkInit to
 * enforce that. The field getters read through getUser, walk from the UserEntity to its nested
 * UserBean, and fall back to "" when either is missing. The setters change the bean and write the
 * whole entity back through saveUser. The IM id and pwd live under their own keys, and only clear
 * wipes them.
 */
package me.tallaro.android.bydeal.base.biz.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import me.tallaro.android.bydeal.base.entity.profile.UserEntity;
import me.tallaro.android.bydeal.base.util.PrefUtils;

/**
 * 用户管理
 *
 */
public class UserMgrImpl implements IUserMgr {
    /**
     * The singleton holds the Context passed to init for its whole life, and this annotation
     * silences Android lint's warning about a static field holding a Context.
     */
    @SuppressLint("StaticFieldLeak")
    private static UserMgrImpl instance;
    private Context context;
    private UserEntity user;

    /**
     * Creates the one shared instance on the first call and returns that same instance afterwards.
     */
    public static IUserMgr getInstance() {
        if (instance == null) {
            instance = new UserMgrImpl();
        }
        return instance;
    }

    @Override
    public void saveUser(final UserEntity user) {
        checkInit();
        Gson gson = new Gson();
        PrefUtils.put(context, "user_info", gson.toJson(user));
        this.user = user;
    }

    /**
     * Throws IllegalArgumentException until init has set a Context, because every preference read
     * or write needs it.
     */
    public void checkInit() {
        if (context == null)
            throw new IllegalArgumentException("must init before call");
    }

    @Override
    public UserEntity getUser() {
        checkInit();
        // If nothing is cached, this parses the stored JSON on each call without caching the
        // result. It returns null when the stored string is empty, which is the state after
        // deleteUser or clear.
        if (user == null) {
            String userInfo = (String) PrefUtils.get(context, "user_info", "");
            if (!TextUtils.isEmpty(userInfo)) {
                Gson gson = new Gson();
                return gson.fromJson(userInfo, UserEntity.class);
            } else
                return user;
        }
        return user;
    }

    @Override
    public void updateUser(UserEntity newUser, UserEntity oldUser) {
        checkInit();
        saveUser(newUser);
    }

    @Override
    public void deleteUser(UserEntity user) {
        checkInit();

        // Writing "" instead of removing the key works because init and getUser treat an empty
        // string as no user.
        this.user = null;
        PrefUtils.put(context, "user_info", "");
    }

    @Override
    public String getNickName() {
        checkInit();

        UserEntity userEntity = getUser();
        if (userEntity != null) {
            UserEntity.UserBean userBean = userEntity.getUser();
            if (userBean != null) {
                return userBean.getNickName();
            }
        }
        return "";
    }

    @Override
    public String getUserName() {
        checkInit();

        UserEntity userEntity = getUser();
        if (userEntity != null) {
            UserEntity.UserBean userBean = userEntity.getUser();
            if (userBean != null) {
                return userBean.getFullName();
            }
        }
        return "";
    }

    @Override
    public String getLogo() {
        checkInit();

        UserEntity userEntity = getUser();
        if (userEntity != null) {
            UserEntity.UserBean userBean = userEntity.getUser();
            if (userBean != null) {
                return userBean.getUserImageSource();
            }
        }
        return "";
    }

    @Override
    public void setPhone(String phone) {
        checkInit();
        UserEntity userEntity = getUser();
        if (userEntity != null) {
            UserEntity.UserBean userBean = userEntity.getUser();
            if (userBean != null) {
                userBean.setPhone(phone);
            }
        }
        // Saves the entity even when it has no UserBean, so the stored copy is rewritten unchanged
        // in that case.
        saveUser(userEntity);
    }

    @Override
    public String getPhone() {
        checkInit();

        UserEntity userEntity = getUser();
        if (userEntity != null) {
            UserEntity.UserBean userBean = userEntity.getUser();
            if (userBean != null) {
                return userBean.getPhone();
            }
        }
        return "";
    }

    @Override
    public void saveLogo(String logo) {
        checkInit();

        UserEntity userEntity = getUser();
        // Assumes both a stored user and its nested UserBean exist, since neither is checked
        // before use.
        userEntity.getUser().setUserImageSource(logo);
        saveUser(userEntity);
    }

    @Override
    public void saveNickName(String nickName) {
        checkInit();

        // Edits the entity cached in the field, set by init or the last saveUser, rather than
        // going through getUser.
        user.getUser().setNickName(nickName);
        saveUser(user);
    }

    @Override
    public void init(Context context) {
        this.context = context;

        // Loads any user saved in an earlier session into the cache, so getUser and isGuest
        // reflect it right after start-up.
        String userInfo = (String) PrefUtils.get(context, "user_info", "");
        if (!TextUtils.isEmpty(userInfo)) {
            Gson gson = new Gson();
            this.user = gson.fromJson(userInfo, UserEntity.class);
        }
    }

    @Override
    public boolean isGuest() {
        // A guest is anyone with neither a cached nor a stored user, for example after clear.
        return getUser() == null;
    }

    @Override
    public void clear() {
        checkInit();

        // Unlike deleteUser, this also blanks the IM id and pwd keys, returning the app to the
        // same state as a fresh install.
        this.user = null;
        PrefUtils.put(context, "user_info", "");
        PrefUtils.put(context, "imUserId", "");
        PrefUtils.put(context, "imPwd", "");
    }

    @Override
    public void saveImInfo(String imUserId, String pwd) {
        // Stored apart from "user_info", so saveUser and deleteUser leave these two values in
        // place.
        PrefUtils.put(context, "imUserId", imUserId);
        PrefUtils.put(context, "imPwd", pwd);
    }

    @Override
    public String getImUserId() {
        return (String) PrefUtils.get(context, "imUserId", "");
    }

    @Override
    public String getImPwd() {
        return (String) PrefUtils.get(context, "imPwd", "");
    }

    @Override
    public long getId() {
        checkInit();

        UserEntity userEntity = getUser();

        // Returns -1 as the marker for no user; for example, after clear, getUser gives null and
        // this gives -1.
        return userEntity == null ? -1L : userEntity.getUserId();
    }

    @Override
    public void setUid(String uid) {
        checkInit();

        UserEntity user = getUser();
        UserEntity.UserBean userBean = user.getUser();
        if (userBean != null) {
            userBean.setUserUuid(uid);
        }
        saveUser(user);
    }

    @Override
    public String getUid() {
        checkInit();

        UserEntity userEntity = getUser();
        if (userEntity != null) {
            UserEntity.UserBean userBean = userEntity.getUser();
            if (userBean != null) {
                return userBean.getUserUuid();
            }
        }
        return "";
    }

    @Override
    public String getBusinessId() {
        // These two return null, not "", when there is no user, unlike the other field getters.
        UserEntity userEntity = getUser();
        if (userEntity != null) {
            return userEntity.getBusinessId();
        }
        return null;
    }

    @Override
    public String getBusinessType() {
        UserEntity userEntity = getUser();
        if (userEntity != null) {
            return userEntity.getBusinessType();
        }
        return null;
    }
}
