/*
 * Stand-in (see Realm.java) for the accessor interface that Realm's annotation processor makes for
 * the sync permission model ClassPermissions (src/main/java/io/realm/sync/permissions).
 */
package io.realm;

import io.realm.sync.permissions.Permission;

public interface io_realm_sync_permissions_ClassPermissionsRealmProxyInterface {

    public String realmGet$name();
    public void realmSet$name(String value);
    public RealmList<Permission> realmGet$permissions();
    public void realmSet$permissions(RealmList<Permission> value);
}
