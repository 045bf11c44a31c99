/*
 * Opens a Realm whose schema is the MutableRealmSchema made in its constructors and returned by
 * getSchema. getInstance rejects a null configuration and otherwise delegates to RealmCache, which
 * builds instances through the package-private factory methods. The cache-based constructor
 * registers a callback with the global reference count, and that callback may open a write
 * transaction on the shared Realm.
 */
package io.realm;

import io.realm.internal.OsObjectStore;
import io.realm.internal.OsSharedRealm;

public class DynamicRealm extends BaseRealm {

    private final RealmSchema schema;

    private DynamicRealm(RealmCache cache) {
        super(cache, null);
        // The callback only reaches the transaction when the counter is zero, the configuration is
        // writable and the stored schema version reads -1; any other case returns without writing.
        RealmCache.invokeWithGlobalRefCount(cache.getConfiguration(), new RealmCache.Callback() {
            @Override
            public void onResult(int counter) {
                if (counter > 0) {
                    return;
                }
                if (cache.getConfiguration().isReadOnly()) {
                    return;
                }
                if (OsObjectStore.getSchemaVersion(sharedRealm) != -1) {
                    return;
                }
                // The version is read again after beginTransaction, and the transaction is
                // committed on both outcomes of that check.
                sharedRealm.beginTransaction();
                // Checked again inside the transaction before the version is written.
                if (OsObjectStore.getSchemaVersion(sharedRealm) == -1) {
                    OsObjectStore.setSchemaVersion(sharedRealm, -1);
                }
                sharedRealm.commitTransaction();
            }
        });
        // The schema is built after super and the callback, and is handed this instance.
        schema = new MutableRealmSchema(this);
    }

    private DynamicRealm(OsSharedRealm sharedRealm) {
        super(sharedRealm);
        schema = new MutableRealmSchema(this);
    }

    /**
     * Returns an instance of the Realm with the configuration specified.
     *
     * @param configuration {@link RealmConfiguration} used to open the Realm.
     * @return realm instance.
     * @throws IllegalArgumentException if {@code configuration} is null.
     */
    @SuppressWarnings("resource")
    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return RealmCache.createRealmOrGetFromCache(configuration, DynamicRealm.class);
    }

    public void addChangeListener(RealmChangeListener<DynamicRealm> listener) {
        addListener(listener);
    }

    public void removeChangeListener(RealmChangeListener<DynamicRealm> listener) {
        removeListener(listener);
    }

    /**
     * Forwards to the cache-based constructor, so the global reference-count callback runs for
     * each instance made here.
     */
    static DynamicRealm a(RealmCache cache) {
        return new DynamicRealm(cache);
    }

    /**
     * Forwards to the constructor that wraps an existing shared Realm, which creates the schema
     * without the reference-count callback.
     */
    static DynamicRealm a(OsSharedRealm sharedRealm) {
        return new DynamicRealm(sharedRealm);
    }

    @Override
    public RealmSchema getSchema() {
        return schema;
    }

    public interface Transaction {
        void execute(DynamicRealm realm);
    }

}
