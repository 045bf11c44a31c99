/*
 * Stand-in (see Realm.java) for the accessor interface that Realm's annotation processor makes for
 * the sync permission model Permission (src/main/java/io/realm/sync/permissions).
 */
package io.realm;

import io.realm.sync.permissions.Role;

public interface io_realm_sync_permissions_PermissionRealmProxyInterface {

    public Role realmGet$role();
    public void realmSet$role(Role value);
    public boolean realmGet$canRead();
    public void realmSet$canRead(boolean value);
    public boolean realmGet$canUpdate();
    public void realmSet$canUpdate(boolean value);
    public boolean realmGet$canDelete();
    public void realmSet$canDelete(boolean value);
    public boolean realmGet$canSetPermissions();
    public void realmSet$canSetPermissions(boolean value);
    public boolean realmGet$canQuery();
    public void realmSet$canQuery(boolean value);
    public boolean realmGet$canCreate();
    public void realmSet$canCreate(boolean value);
    public boolean realmGet$canModifySchema();
    public void realmSet$canModifySchema(boolean value);
}
