/*
 * Backs SearchHistoryEntity with a table row: the nested column-info class holds four column
 * indices, and each realmGet$/realmSet$ accessor reads or writes the row held by proxyState at one
 * of those indices. realm$injectObjectContext must run before any accessor, because it is what
 * creates proxyState and columnInfo from the thread's BaseRealm.localContext. copyOrUpdate brings
 * an object into a Realm: it returns an object already in that Realm as is, reuses a cached
 * result, overwrites the row matching the uuid through update, or builds a new object through
 * copy. insertOrUpdate and insertOrUpdateAll skip proxy objects for other Realms and write field
 * values straight into the table by row index, keyed on uuid. equals and hashCode identify a proxy
 * by the same three values, so equal proxies hash alike.
 */
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import me.tallaro.android.bydeal.base.entity.SearchHistoryEntity;

/**
 * Extends SearchHistoryEntity, so a proxy can be returned wherever the entity type is expected,
 * while the field access goes to the row behind proxyState.
 */
@SuppressWarnings("all")
public class me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxy extends SearchHistoryEntity
        implements RealmObjectProxy, me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxyInterface {

    /**
     * Holds one column index per persisted field; the four long fields match the count of 4 passed
     * to the superclass.
     */
    static final class SearchHistoryEntityColumnInfo extends ColumnInfo {

        long nameIndex;
        long createTimeIndex;
        long typeIndex;
        long uuidIndex;

        /**
         * Fills each index from the SearchHistoryEntity entry of the given schema, passing each
         * field name twice to a().
         */
        SearchHistoryEntityColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("SearchHistoryEntity");
            this.nameIndex = this.a("name", "name", objectSchemaInfo);
            this.createTimeIndex = this.a("createTime", "createTime", objectSchemaInfo);
            this.typeIndex = this.a("type", "type", objectSchemaInfo);
            this.uuidIndex = this.a("uuid", "uuid", objectSchemaInfo);
        }

        /**
         * Copies all four indices from src into dst; both must be SearchHistoryEntityColumnInfo
         * instances, or the casts throw ClassCastException.
         */
        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final SearchHistoryEntityColumnInfo srcInfo = (SearchHistoryEntityColumnInfo) src;
            final SearchHistoryEntityColumnInfo dstInfo = (SearchHistoryEntityColumnInfo) dst;
            dstInfo.nameIndex = srcInfo.nameIndex;
            dstInfo.createTimeIndex = srcInfo.createTimeIndex;
            dstInfo.typeIndex = srcInfo.typeIndex;
            dstInfo.uuidIndex = srcInfo.uuidIndex;
        }
    }

    /**
     * Built once when the class is initialised and shared by every caller of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedSharedSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Stays null until realm$injectObjectContext runs; every accessor reads its indices from here.
     */
    private SearchHistoryEntityColumnInfo columnInfo;
    /**
     * Also null until injection, so calling any accessor, toString, equals or hashCode earlier
     * throws NullPointerException.
     */
    private ProxyState<SearchHistoryEntity> proxyState;

    me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxy() {
        proxyState.g();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection run once per proxy; a second call keeps the first context.
        if (this.proxyState != null) {
            return;
        }
        // The context comes from a thread-local, so it must have been filled on the same thread
        // just before this call.
        final BaseRealm.RealmContext context = BaseRealm.localContext.get();
        // The context's c() value must be a SearchHistoryEntityColumnInfo, or this cast throws.
        this.columnInfo = (SearchHistoryEntityColumnInfo) context.c();
        this.proxyState = new ProxyState<SearchHistoryEntity>(this);
        // Passes the four context values a(), b(), d() and e() to the new ProxyState in this fixed
        // order.
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        // Every getter calls proxyState.a().e() before it reads the row from proxyState.b().
        proxyState.a().e();
        return (java.lang.String) proxyState.b().getString(columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String value) {
        // Setters have three paths: when f() is true and c() is false the value is dropped
        // silently; when both are true it is written through the row's table; otherwise e() runs
        // first and the row is written directly.
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            // A null name goes to the overload of a() that takes no value, so the column is set
            // empty rather than to a string.
            if (value == null) {
                // The trailing true is passed to each table-level a() write in these setters.
                row.getTable().a(columnInfo.nameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.nameIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.a().e();
        // Same null split on the direct path: null calls setNull, anything else calls setString.
        if (value == null) {
            proxyState.b().setNull(columnInfo.nameIndex);
            return;
        }
        proxyState.b().setString(columnInfo.nameIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$createTime() {
        proxyState.a().e();
        // createTime is a primitive long, so unlike the string fields it has no null case in its
        // getter or setter.
        return (long) proxyState.b().getLong(columnInfo.createTimeIndex);
    }

    @Override
    public void realmSet$createTime(long value) {
        // Same three-path choice as the name setter, without the null check.
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.getTable().a(columnInfo.createTimeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.a().e();
        proxyState.b().setLong(columnInfo.createTimeIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$type() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().getString(columnInfo.typeIndex);
    }

    @Override
    public void realmSet$type(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            // type follows the same null handling as name: null empties the column, any other
            // string is stored.
            if (value == null) {
                row.getTable().a(columnInfo.typeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.typeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().setNull(columnInfo.typeIndex);
            return;
        }
        proxyState.b().setString(columnInfo.typeIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$uuid() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().getString(columnInfo.uuidIndex);
    }

    @Override
    public void realmSet$uuid(String value) {
        // While f() is true the value is not written at all; the uuid is set only when the row is
        // created.
        if (proxyState.f()) {
            // The primary key is only accepted while the object is under construction.
            return;
        }
        // Outside that case the setter always throws after e(), even when the new value equals the
        // stored one.
        proxyState.a().e();
        throw new RealmException("Primary key field 'uuid' cannot be changed after object was created.");
    }

    /**
     * Declares four fields on SearchHistoryEntity; only uuid has its first two flags set and only
     * createTime its third, and createTime is the only INTEGER field.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SearchHistoryEntity", 4, 0);
        builder.a("name", RealmFieldType.STRING, false, false, false);
        builder.a("createTime", RealmFieldType.INTEGER, false, false, true);
        builder.a("type", RealmFieldType.STRING, false, false, false);
        builder.a("uuid", RealmFieldType.STRING, true, true, false);
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedSharedSchemaInfo;
    }

    public static SearchHistoryEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SearchHistoryEntityColumnInfo(schemaInfo);
    }

    /**
     * Resolves a source object in four steps: same-Realm proxy returned as is, cached result
     * reused, existing row updated, or new object copied.
     */
    public static SearchHistoryEntity copyOrUpdate(Realm realm, SearchHistoryEntity object,
                                                   boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().a() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().a();
                // An object managed on another thread is rejected before any comparison or write
                // takes place.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // When both Realms return equal g() strings the object is already stored there, so
                // nothing is copied.
                if (otherRealm.g().equals(realm.g())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmContext realmContext = BaseRealm.localContext.get();
        // The cache maps source objects already handled in this pass to their results, so an
        // object reached twice yields one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SearchHistoryEntity) cachedRealmObject;
        }

        SearchHistoryEntity realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            // Look up an existing row by its primary key; without one, fall back to a plain copy.
            Table table = realm.b(SearchHistoryEntity.class);
            long pkColumnIndex = ((SearchHistoryEntityColumnInfo) realm.k().c(SearchHistoryEntity.class)).uuidIndex;
            long rowIndex;
            String primaryKeyValue = ((me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxyInterface) object).realmGet$uuid();
            // A null uuid is looked up with h(), any other value with a(); a result of -1 is
            // treated as no match.
            if (primaryKeyValue == null) {
                rowIndex = table.h(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex != -1L) {
                try {
                    // realmContext.a() is called with the found row before the proxy is built, and
                    // f() runs in finally whether or not construction throws.
                    realmContext.a(realm, table.e(rowIndex), realm.k().c(SearchHistoryEntity.class), false, Collections.<String>emptyList());
                    realmObject = new me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxy();
                    // Cached before update runs, so a later lookup of the same source in this pass
                    // gets this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    realmContext.f();
                }
            } else {
                // No matching row, so the object is created new even though update was requested;
                // the update flag is still handed on to copy.
                canUpdate = false;
            }
        }

        // For example, with update true and uuid "a" already stored at some row, this branch
        // overwrites that row; with uuid "b" absent, copy creates a new row.
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static SearchHistoryEntity copy(Realm realm, SearchHistoryEntity newObject, boolean update,
                                           Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SearchHistoryEntity) cachedRealmObject;
        }

        // The uuid is passed at creation because its setter throws once the object exists; the
        // other fields are set afterwards.
        SearchHistoryEntity realmObject =
                realm.a(SearchHistoryEntity.class, ((me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxyInterface) newObject).realmGet$uuid(), false, Collections.<String>emptyList());
        // Cached before the fields are copied, so the cache already holds the new object while
        // they are being set.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxyInterface realmObjectSource = (me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxyInterface) newObject;
        me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxyInterface realmObjectCopy = (me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxyInterface) realmObject;

        // Copies only name, createTime and type; uuid was already given to realm.a() above.
        realmObjectCopy.realmSet$name((java.lang.String) realmObjectSource.realmGet$name());
        realmObjectCopy.realmSet$createTime((long) realmObjectSource.realmGet$createTime());
        realmObjectCopy.realmSet$type((java.lang.String) realmObjectSource.realmGet$type());
        return realmObject;
    }

    public static long insertOrUpdate(Realm realm, SearchHistoryEntity object, Map<RealmModel, Long> cache) {
        // A proxy whose a().g() equals this Realm's g() is already stored, so its own row index is
        // returned and nothing is written.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null && ((RealmObjectProxy) object).realmGet$proxyState().a().g().equals(realm.g())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().b().getIndex();
        }
        Table table = realm.b(SearchHistoryEntity.class);
        long tableNativePtr = table.getNativePtr();
        SearchHistoryEntityColumnInfo columnInfo = (SearchHistoryEntityColumnInfo) realm.k().c(SearchHistoryEntity.class);
        long pkColumnIndex = columnInfo.uuidIndex;
        String primaryKeyValue = ((me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxyInterface) object).realmGet$uuid();
        long rowIndex;
        // Same lookup as in copyOrUpdate, using the native calls on the table pointer; -1 leads to
        // a new row created with the uuid.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // The cache keeps the row index instead of a proxy; insertOrUpdateAll reads it to skip
        // repeated objects.
        cache.put(object, rowIndex);
        String realmGet$name = ((me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxyInterface) object).realmGet$name();
        // A null name calls nativeSetNull, so an existing row's old name is cleared and not left
        // in place.
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        // createTime is always written, so a source value of 0 overwrites whatever the row held.
        Table.nativeSetLong(tableNativePtr, columnInfo.createTimeIndex, rowIndex, ((me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxyInterface) object).realmGet$createTime(), false);
        String realmGet$type = ((me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }
        // For example, if uuid "x" is already stored at row 3, that row is overwritten and 3 is
        // returned; a new uuid returns the index of the created row.
        return rowIndex;
    }

    public static void insertOrUpdateAll(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // The table, its native pointer and the column info are looked up once, before the loop,
        // and reused for each object.
        Table table = realm.b(SearchHistoryEntity.class);
        long tableNativePtr = table.getNativePtr();
        SearchHistoryEntityColumnInfo columnInfo = (SearchHistoryEntityColumnInfo) realm.k().c(SearchHistoryEntity.class);
        long pkColumnIndex = columnInfo.uuidIndex;
        SearchHistoryEntity object = null;
        while (objects.hasNext()) {
            object = (SearchHistoryEntity) objects.next();
            // An object already in the cache is skipped, so when it repeats in the iterator only
            // its first occurrence is written.
            if (cache.containsKey(object)) {
                continue;
            }
            // A proxy already stored in this Realm is only recorded with its row index and left
            // unchanged.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null && ((RealmObjectProxy) object).realmGet$proxyState().a().g().equals(realm.g())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().b().getIndex());
                continue;
            }
            // From here the loop body matches insertOrUpdate: find or create the row by uuid,
            // cache its index, then write name, createTime and type.
            String primaryKeyValue = ((me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxyInterface) object).realmGet$uuid();
            long rowIndex;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$name = ((me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.createTimeIndex, rowIndex, ((me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxyInterface) object).realmGet$createTime(), false);
            String realmGet$type = ((me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxyInterface) object).realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
            }
        }
    }

    /**
     * Writes the source's name, createTime and type onto the managed target through its setters
     * and returns the target; uuid is not touched, since the target row was found by that value.
     */
    static SearchHistoryEntity update(Realm realm, SearchHistoryEntity realmObject,
                                      SearchHistoryEntity newObject, Map<RealmModel, RealmObjectProxy> cache) {
        me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxyInterface realmObjectTarget = (me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxyInterface) realmObject;
        me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxyInterface realmObjectSource = (me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectTarget.realmSet$createTime(realmObjectSource.realmGet$createTime());
        realmObjectTarget.realmSet$type(realmObjectSource.realmGet$type());
        return realmObject;
    }

    @Override
    public String toString() {
        // A proxy that RealmObject.isValid rejects prints "Invalid object" instead of reading its
        // row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces, for example, SearchHistoryEntity =
        // proxy[{name:a},{createTime:5},{type:null},{uuid:u}], writing null strings as the text
        // null.
        StringBuilder stringBuilder = new StringBuilder("SearchHistoryEntity = proxy[");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createTime:");
        stringBuilder.append(realmGet$createTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uuid:");
        stringBuilder.append(realmGet$uuid() != null ? realmGet$uuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Mixes the same three values that equals compares, which keeps the two methods
        // consistent.
        String realmName = proxyState.a().g();
        String tableName = proxyState.b().getTable().h();
        long rowIndex = proxyState.b().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int; with both strings null and row 5 the result runs
        // 17, 527, 16337, then 31*16337+5 = 506452.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only an instance of this exact proxy class can be equal, never a plain
        // SearchHistoryEntity.
        if (o == null || getClass() != o.getClass()) return false;

        me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxy aSearchHistoryEntity = (me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxy) o;

        // Compares the a().g() strings, then the table h() names, both null-safely, and finally
        // the row indices.
        String path = proxyState.a().g();
        String otherPath = aSearchHistoryEntity.proxyState.a().g();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().getTable().h();
        String otherTableName = aSearchHistoryEntity.proxyState.b().getTable().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().getIndex() != aSearchHistoryEntity.proxyState.b().getIndex()) return false;

        return true;
    }

}
