/*
 * Returns the UserMgrImpl instance, typed as IUserMgr.
 */
package me.tallaro.android.bydeal.base.biz.user;

/**
 * UserMgrImpl 的另一个名字：同一个用户管理实例
 */
public class UserManager {

    public static IUserMgr getInstance() {
        return UserMgrImpl.getInstance();
    }
}
