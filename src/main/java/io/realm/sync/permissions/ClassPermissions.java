/*
 * Realm model stored under the class name "__Class". It holds a required, unique name as its
 * primary key and a list of Permission objects. The constructor starts each instance with an empty
 * list, and the realmGet$/realmSet$ pairs read and write the fields directly on unmanaged objects.
 */
package io.realm.sync.permissions;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.annotations.ObjectServer;
import io.realm.io_realm_sync_permissions_ClassPermissionsRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;

@RealmClass(name = "__Class")
@ObjectServer
public class ClassPermissions extends RealmObject
        implements io_realm_sync_permissions_ClassPermissionsRealmProxyInterface {

    public ClassPermissions() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // This runs after the context injection, so on a proxy instance the setter already has its
        // context.
        realmSet$permissions(new RealmList());
    }

    @PrimaryKey
    @Required
    private String name;

    private RealmList<Permission> permissions;

    public String realmGet$name() {
        return name;
    }

    public void realmSet$name(String value) {
        name = value;
    }

    public RealmList realmGet$permissions() {
        return permissions;
    }

    public void realmSet$permissions(RealmList value) {
        permissions = value;
    }
}
