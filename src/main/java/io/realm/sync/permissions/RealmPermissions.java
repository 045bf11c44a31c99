/*
 * Realm model stored as "__Realm" that holds the permission list for the Realm as a whole, keyed
 * by an int id. The constructor gives every new instance id 0 and an empty Permission list.
 */
package io.realm.sync.permissions;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.annotations.ObjectServer;
import io.realm.io_realm_sync_permissions_RealmPermissionsRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;

@RealmClass(name = "__Realm")
@ObjectServer
public class RealmPermissions extends RealmObject
        implements io_realm_sync_permissions_RealmPermissionsRealmProxyInterface {

    public RealmPermissions() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Because id is the primary key and every new instance gets 0, a second object left at 0
        // collides with the first.
        realmSet$id(0);
        realmSet$permissions(new RealmList());
    }

    @PrimaryKey
    private int id;

    private RealmList<Permission> permissions;

    public int realmGet$id() {
        return id;
    }

    public void realmSet$id(int value) {
        id = value;
    }

    public RealmList realmGet$permissions() {
        return permissions;
    }

    public void realmSet$permissions(RealmList value) {
        permissions = value;
    }
}
