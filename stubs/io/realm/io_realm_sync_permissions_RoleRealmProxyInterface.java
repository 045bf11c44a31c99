/*
 * Stand-in (see Realm.java) for the accessor interface that Realm's annotation processor makes for
 * the sync permission model Role (src/main/java/io/realm/sync/permissions).
 */
package io.realm;

import io.realm.sync.permissions.PermissionUser;

public interface io_realm_sync_permissions_RoleRealmProxyInterface {

    public String realmGet$name();
    public void realmSet$name(String value);
    public RealmList<PermissionUser> realmGet$members();
    public void realmSet$members(RealmList<PermissionUser> value);
}
