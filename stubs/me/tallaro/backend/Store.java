/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. Everything the server keeps, in memory.
 */
package me.tallaro.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One Table per kind of stored thing, by the kind's class: {@code store.table(Coupon.class)}. A new
 * kind needs only its Record class. Tests and the start runner put data in the same way the
 * endpoints do (add to a table), or with the helpers below.
 */
public class Store {

    private final Map<Class<?>, Table<?>> tables = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends Record> Table<T> table(Class<T> kind) {
        Table<?> table = tables.get(kind);
        if (table == null) {
            synchronized (tables) {
                table = tables.get(kind);
                if (table == null) {
                    table = new Table<T>();
                    tables.put(kind, table);
                }
            }
        }
        return (Table<T>) table;
    }

    /** Empties every table. */
    public void clear() {
        List<Table<?>> all = new ArrayList<>(tables.values());
        for (Table<?> table : all) {
            table.clear();
        }
    }

    public Table<User> users() {
        return table(User.class);
    }

    public Table<Business> businesses() {
        return table(Business.class);
    }

    /** The user with this phone, or null. */
    public User userByPhone(final String phone) {
        return phone == null ? null : users().find(u -> phone.equals(u.phone));
    }

    /** The business with this businessId, or null. */
    public Business business(final String businessId) {
        return businessId == null ? null : businesses().find(b -> businessId.equals(b.businessId));
    }

    /** Stores a user who logs in with this phone and password. */
    public User addUser(String phone, String password, String nickName) {
        User user = new User();
        user.phone = phone;
        user.password = password;
        user.nickName = nickName;
        return users().add(user);
    }

    /**
     * Stores a business owned by the user (claimUserId), lets the user act for it and makes it the
     * user's current one.
     */
    public Business addBusiness(User owner, String businessName, String businessType, String businessStatus) {
        Business business = new Business();
        business.businessName = businessName;
        business.businessType = businessType;
        business.businessStatus = businessStatus;
        business.claimUserId = owner.id;
        businesses().add(business);
        owner.businessIds.add(business.businessId);
        owner.currentBusinessId = business.businessId;
        return business;
    }

    /** Publishes an app version (the version check answers the highest versionCode). */
    public AppVersion publishVersion(int versionCode, String versionName, String content, String downloadUrl) {
        return table(AppVersion.class).add(new AppVersion(versionCode, versionName, content, downloadUrl));
    }
}
