/*
 * Realm model stored as "__Permission" that grants one Role a set of rights: schema changes,
 * create, update, query, setting permissions, delete and read. ClassPermissions and
 * RealmPermissions each hold lists of these. The role link and the seven flags are read and
 * written through realmGet$/realmSet$ pairs.
 */
package io.realm.sync.permissions;

import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.annotations.ObjectServer;
import io.realm.io_realm_sync_permissions_PermissionRealmProxyInterface;
import io.realm.RealmObject;

@RealmClass(name = "__Permission")
@ObjectServer
public class Permission extends RealmObject implements io_realm_sync_permissions_PermissionRealmProxyInterface {

    /**
     * Unlike the other permission models, this constructor sets no fields after the context
     * injection.
     */
    public Permission() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The Role these flags apply to; it stays null until set, since the constructor leaves it
     * untouched.
     */
    private Role role;

    /**
     * Every flag starts false in a new object, so a Permission grants nothing until each right is
     * set to true.
     */
    private boolean canModifySchema;
    private boolean canCreate;
    private boolean canUpdate;
    private boolean canQuery;
    private boolean canSetPermissions;
    private boolean canDelete;
    private boolean canRead;

    public Role realmGet$role() {
        return role;
    }

    public void realmSet$role(Role value) {
        this.role = value;
    }

    public boolean realmGet$canModifySchema() {
        return canModifySchema;
    }

    public void realmSet$canModifySchema(boolean value) {
        canModifySchema = value;
    }

    public boolean realmGet$canCreate() {
        return canCreate;
    }

    public void realmSet$canCreate(boolean value) {
        canCreate = value;
    }

    public boolean realmGet$canUpdate() {
        return canUpdate;
    }

    public void realmSet$canUpdate(boolean value) {
        canUpdate = value;
    }

    public boolean realmGet$canQuery() {
        return canQuery;
    }

    public void realmSet$canQuery(boolean value) {
        canQuery = value;
    }

    public boolean realmGet$canSetPermissions() {
        return canSetPermissions;
    }

    public void realmSet$canSetPermissions(boolean value) {
        canSetPermissions = value;
    }

    public boolean realmGet$canDelete() {
        return canDelete;
    }

    public void realmSet$canDelete(boolean value) {
        canDelete = value;
    }

    public boolean realmGet$canRead() {
        return canRead;
    }

    public void realmSet$canRead(boolean value) {
        canRead = value;
    }
}
