/*
 * Realm model stored as "__Role", keyed by a required unique name, that groups PermissionUser
 * objects in its members list. PermissionUser.roles is the backlink over this list, and Permission
 * links here to attach rights to the group.
 */
package io.realm.sync.permissions;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.annotations.ObjectServer;
import io.realm.io_realm_sync_permissions_RoleRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;

@RealmClass(name = "__Role")
@ObjectServer
public class Role extends RealmObject
        implements io_realm_sync_permissions_RoleRealmProxyInterface {

    public Role() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Starts with an empty members list so callers can add users without a null check.
        realmSet$members(new RealmList());
    }

    @PrimaryKey
    @Required
    private String name;

    private RealmList<PermissionUser> members;

    public RealmList realmGet$members() {
        return members;
    }

    public void realmSet$members(RealmList value) {
        members = value;
    }

    public String realmGet$name() {
        return name;
    }

    public void realmSet$name(String value) {
        name = value;
    }
}
