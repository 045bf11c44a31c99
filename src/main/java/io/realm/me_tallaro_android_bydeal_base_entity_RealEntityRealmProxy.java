/*
 * Maps RealEntity objects, which have a long primary key "id" and a nullable string "name", onto a
 * Realm table. Instance accessors read and write through the row held by the proxy state in c,
 * using the column indices in the nested a_2. The static copy methods turn an unmanaged object
 * into a managed one, either by updating the row that has the same id or by creating a new one.
 * The insert methods write straight to the table through native calls, finding or creating the row
 * by primary key. Both families share a cache map so that an object met twice is handled only
 * once.
 */
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import me.tallaro.android.bydeal.base.entity.RealEntity;

/**
 * Realm proxy for {@link RealEntity}.
 */
public class me_tallaro_android_bydeal_base_entity_RealEntityRealmProxy extends RealEntity
        implements RealmObjectProxy, me_tallaro_android_bydeal_base_entity_RealEntityRealmProxyInterface {

    /**
     * Built once when the class loads, by b(), and handed out by a().
     */
    private static final OsObjectSchemaInfo a = b();

    /**
     * Column indices for this object, set in realm$injectObjectContext from the thread's context.
     */
    private a_2 b;
    /**
     * Stays null until realm$injectObjectContext runs, which uses that null as its guard.
     */
    private o<RealEntity> c;

    me_tallaro_android_bydeal_base_entity_RealEntityRealmProxy() {
        c.g();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call returns at once, so the context taken on the first call stays in force.
        if (c != null) {
            return;
        }
        // The copy path fills this per-thread context just before it constructs a proxy, which is
        // how a new proxy learns its realm, row and column info.
        final io.realm.a_2.a_3 context = io.realm.a_2.f_2.get();
        b = (a_2) context.c();
        c = new o<RealEntity>(this);
        c.a(context.a());
        c.a(context.b());
        c.a(context.d());
        c.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$id() {
        c.a().e();
        // Reads the id column whose index a_2 resolved from the schema.
        return (long) c.b().getLong(b.a);
    }

    @Override
    public void realmSet$id(long value) {
        // Here c.f() is false and a change to the primary key throws. When c.f() is true the value
        // is ignored and nothing is written.
        if (!c.f()) {
            // Primary Key
            c.a().e();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$name() {
        c.a().e();
        return (java.lang.String) c.b().getString(b.b);
    }

    @Override
    public void realmSet$name(String value) {
        // There are two write paths. When c.f() is true, the write goes through the table with a
        // trailing true flag, and nothing is written if c.c() is false. Otherwise it goes straight
        // to the row.
        if (c.f()) {
            if (!c.c()) {
                return;
            }
            final Row row = c.b();
            if (value == null) {
                row.getTable().a(b.b, row.getIndex(), true);
                return;
            }
            row.getTable().a(b.b, row.getIndex(), value, true);
        } else {
            c.a().e();
            // A null name becomes setNull on the column, not an empty string.
            if (value == null) {
                c.b().setNull(b.b);
                return;
            }
            c.b().setString(b.b, value);
        }
    }

    private static OsObjectSchemaInfo b() {
        // The count 2 matches the two properties added below.
        OsObjectSchemaInfo.a_2 builder = new OsObjectSchemaInfo.a_2("RealEntity", 2, 0);
        // For id all three flags are true, and for name all three are false.
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("name", RealmFieldType.STRING, false, false, false);
        return builder.a();
    }

    public static OsObjectSchemaInfo a() {
        return a;
    }

    /**
     * Looks up "RealEntity" in the given schema and builds its column indices from it.
     */
    public static a_2 a(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }


    /**
     * Copies into the Realm, or updates an existing row. If the object is managed by another Realm
     * whose c_3 differs, it throws IllegalArgumentException. If it is managed by a Realm with the
     * same g() path, it is returned unchanged.
     */
    public static RealEntity a(Realm realm, RealEntity object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().a() != null) {
                io.realm.a_2 otherRealm = proxy.realmGet$proxyState().a();
                if (otherRealm.c_3 != realm.c_3) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.g().equals(realm.g())) {
                    return object;
                }
            }
        }
        final io.realm.a_2.a_3 objectContext = io.realm.a_2.f_2.get();
        // When a cache hit occurs, the copy made earlier is returned, so an object reached twice
        // is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RealEntity) cachedRealmObject;
        }

        RealEntity realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.b(RealEntity.class);
            long pkColumnIndex = ((a_2) realm.k().c(RealEntity.class)).a;
            // Searches the primary key column for the object's id. A result of -1 means no such
            // row exists, so the code falls back to creating one.
            long rowIndex = table.a(pkColumnIndex, ((me_tallaro_android_bydeal_base_entity_RealEntityRealmProxyInterface) object).realmGet$id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The context must be filled before the constructor runs, so that injection
                    // picks up this row. The finally block calls f() whether construction succeeds
                    // or throws.
                    objectContext.a(realm, table.e(rowIndex), realm.k().c(RealEntity.class), false, Collections.<String> emptyList());
                    realmObject = new me_tallaro_android_bydeal_base_entity_RealEntityRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.f();
                }
            }
        }

        // When the row already exists, only name is overwritten. Otherwise b() creates a new
        // managed object.
        return (canUpdate) ? a(realm, realmObject, object, cache) : b(realm, object, update, cache);
    }

    public static RealEntity b(Realm realm, RealEntity newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RealEntity) cachedRealmObject;
        }

        // Creates the managed object keyed by the id. It goes into the cache before the name is
        // copied.
        RealEntity realmObject = realm.a(RealEntity.class, ((me_tallaro_android_bydeal_base_entity_RealEntityRealmProxyInterface)newObject).realmGet$id(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((me_tallaro_android_bydeal_base_entity_RealEntityRealmProxyInterface) realmObject).realmSet$name(((me_tallaro_android_bydeal_base_entity_RealEntityRealmProxyInterface) newObject).realmGet$name());
        return realmObject;
    }

    /**
     * Inserts or updates one object and returns its row index. For example, for id 7 with no row
     * yet, createRowWithPrimaryKey makes the row, the cache maps the object to that row, and name
     * or null is written into it.
     */
    public static long a(Realm realm, RealEntity object, Map<RealmModel, Long> cache) {
        // An object already managed by a Realm with the same path is not written again. Its
        // current row index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().g().equals(realm.g())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().b().getIndex();
        }
        Table table = realm.b(RealEntity.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.k().c(RealEntity.class);
        long pkColumnIndex = columnInfo.a;
        long rowIndex = -1L;
        Object primaryKeyValue = ((me_tallaro_android_bydeal_base_entity_RealEntityRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((me_tallaro_android_bydeal_base_entity_RealEntityRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((me_tallaro_android_bydeal_base_entity_RealEntityRealmProxyInterface) object).realmGet$id());
        }
        // Callers can map each object to the row it was stored in through this cache.
        cache.put(object, rowIndex);
        String realmGet$name = ((me_tallaro_android_bydeal_base_entity_RealEntityRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.b, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.b, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Does the same as the single-object insert for a whole iterator. Objects already in the cache
     * are skipped, so a repeated object is written only once. Managed objects from a Realm with
     * the same path only have their row index recorded.
     */
    public static void a(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.b(RealEntity.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.k().c(RealEntity.class);
        long pkColumnIndex = columnInfo.a;
        RealEntity object = null;
        while (objects.hasNext()) {
            object = (RealEntity) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if(object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().g().equals(realm.g())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().b().getIndex());
                continue;
            }
            long rowIndex = -1L;
            Object primaryKeyValue = ((me_tallaro_android_bydeal_base_entity_RealEntityRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((me_tallaro_android_bydeal_base_entity_RealEntityRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((me_tallaro_android_bydeal_base_entity_RealEntityRealmProxyInterface) object).realmGet$id());
            }
            cache.put(object, rowIndex);
            String realmGet$name = ((me_tallaro_android_bydeal_base_entity_RealEntityRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.b, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.b, rowIndex, false);
            }
        }
    }

    /**
     * Copies only name, because the row was found by the id, so the id already matches.
     */
    static RealEntity a(Realm realm, RealEntity realmObject, RealEntity newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((me_tallaro_android_bydeal_base_entity_RealEntityRealmProxyInterface) realmObject).realmSet$name(((me_tallaro_android_bydeal_base_entity_RealEntityRealmProxyInterface) newObject).realmGet$name());
        return realmObject;
    }

    @Override
    public String toString() {
        // When the check fails, the method returns a placeholder without reading the row.
        if (!t.isValid(this)) {
            return "Invalid object";
        }
        // For example, id 5 with a null name prints "RealEntity = proxy[{id:5},{name:null}]".
        StringBuilder stringBuilder = new StringBuilder("RealEntity = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public o<?> realmGet$proxyState() {
        return c;
    }

    @Override
    public int hashCode() {
        // The hash combines the realm path, the table name and the row index, the same three
        // values that equals compares.
        String realmName = c.a().g();
        String tableName = c.b().getTable().h();
        long rowIndex = c.b().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high and low 32 bits.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so an unmanaged RealEntity never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        me_tallaro_android_bydeal_base_entity_RealEntityRealmProxy aRealEntity = (me_tallaro_android_bydeal_base_entity_RealEntityRealmProxy)o;

        String path = c.a().g();
        String otherPath = aRealEntity.c.a().g();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = c.b().getTable().h();
        String otherTableName = aRealEntity.c.b().getTable().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies are equal when they point at the same stored row, whatever their field
        // values.
        if (c.b().getIndex() != aRealEntity.c.b().getIndex()) return false;

        return true;
    }

    /**
     * Column indices of the "id" and "name" fields.
     */
    static final class a_2 extends io.realm.internal.b {

        /**
         * Index of the "id" primary key column.
         */
        long a;
        /**
         * Index of the "name" column.
         */
        long b;

        a_2(OsSchemaInfo schemaInfo) {
            // Passes 2, the number of columns this class resolves.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("RealEntity");
            this.a = a("id", "id", objectSchemaInfo);
            this.b = a("name", "name", objectSchemaInfo);
        }

        @Override
        protected final void a(io.realm.internal.b src, io.realm.internal.b dst) {
            final a_2 srcInfo = (a_2) src;
            final a_2 dstInfo = (a_2) dst;
            dstInfo.a = srcInfo.a;
            dstInfo.b = srcInfo.b;
        }
    }
}
