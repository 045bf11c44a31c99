/*
 * Stand-in (see Realm.java) for the accessor interface that Realm's annotation processor makes for
 * the sync permission model RealmPermissions (src/main/java/io/realm/sync/permissions).
 */
package io.realm;

import io.realm.sync.permissions.Permission;

public interface io_realm_sync_permissions_RealmPermissionsRealmProxyInterface {

    public int realmGet$id();
    public void realmSet$id(int value);
    public RealmList<Permission> realmGet$permissions();
    public void realmSet$permissions(RealmList<Permission> value);
}
