/*
 * Stand-in (see Realm.java) for the accessor interface that Realm's annotation processor makes for
 * the sync permission model PermissionUser (src/main/java/io/realm/sync/permissions).
 */
package io.realm;

import io.realm.sync.permissions.Role;

public interface io_realm_sync_permissions_PermissionUserRealmProxyInterface {

    public String realmGet$id();
    public void realmSet$id(String value);
    public Role realmGet$role();
    public void realmSet$role(Role value);
    public RealmResults<Role> realmGet$roles();
}
