/*
 * Realm model stored as "__User", keyed by a required string id. It links to one Role and has a
 * read-only backlink set of every Role whose members list contains it. The constructor clears the
 * backlink field through setRoles.
 */
package io.realm.sync.permissions;

import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.annotations.ObjectServer;
import io.realm.io_realm_sync_permissions_PermissionUserRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.RealmResults;

@RealmClass(name = "__User")
@ObjectServer
public class PermissionUser extends RealmObject
        implements io_realm_sync_permissions_PermissionUserRealmProxyInterface {

    public PermissionUser() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setRoles(null);
    }

    public void setRoles(RealmResults roles) {
        this.roles = roles;
    }

    @Required
    @PrimaryKey
    private String id;

    private Role role;

    /**
     * Filled from the "members" field of Role rather than stored. It stays null on an unmanaged
     * instance unless setRoles is called.
     */
    @LinkingObjects(value = "members")
    RealmResults<Role> roles;

    public String realmGet$id() {
        return id;
    }

    public void realmSet$id(String value) {
        id = value;
    }

    public Role realmGet$role() {
        return role;
    }

    public void realmSet$role(Role value) {
        role = value;
    }

    public RealmResults realmGet$roles() {
        return roles;
    }
}
