/*
 * Binds the ContactEntity model to a Realm table of six columns, with phone as the primary key. A
 * proxy instance gets its column indices and ProxyState from the thread-local object context in
 * realm$injectObjectContext. Every getter and setter goes through that state and those indices, so
 * injection has to happen before any field access. copyOrUpdate either finds the row with the same
 * phone and overwrites it through update, or falls back to copy to create one. insert and
 * insertList skip the proxies and write values straight to the table with native setters. A cache
 * map keyed by source object lets copy, copyOrUpdate and insertList reuse the result for a source
 * they have already handled.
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

import me.tallaro.android.bydeal.base.contact.ContactEntity;

/**
 * Extends the model class so a proxy can stand wherever a ContactEntity is expected. It implements
 * the accessor interface whose methods the static helpers call through casts, both to read source
 * values and to write targets.
 */
public class me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxy extends ContactEntity
    implements RealmObjectProxy, me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxyInterface {

    // Column indices of the ContactEntity table.
    static final class ContactEntityColumnInfo extends io.realm.ColumnInfo {

        /**
         * Each index is set by the constructor and changed afterwards only by the copy override
         * below. The accessors and the static helpers all read these fields.
         */
        long nameIndex;
        long userIdIndex;
        long phoneIndex;
        long firstLetterIndex;
        long friendsTypeIndex;
        long registeredAbleIndex;

        /**
         * The 6 passed to super matches the six lookups below, so adding a column means changing
         * both the count and the list of lookups.
         */
        ContactEntityColumnInfo(OsSchemaInfo schemaInfo) {
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ContactEntity");
            this.nameIndex = a("name", "name", objectSchemaInfo);
            this.userIdIndex = a("userId", "userId", objectSchemaInfo);
            this.phoneIndex = a("phone", "phone", objectSchemaInfo);
            this.firstLetterIndex = a("firstLetter", "firstLetter", objectSchemaInfo);
            this.friendsTypeIndex = a("friendsType", "friendsType", objectSchemaInfo);
            this.registeredAbleIndex = a("registeredAble", "registeredAble", objectSchemaInfo);
        }

        /**
         * Copies all six indices from src into dst; both arguments must be ContactEntityColumnInfo
         * or the casts throw ClassCastException. A new index field has to be added here too, or
         * dst keeps its old value for it.
         */
        @Override
        protected final void a(io.realm.ColumnInfo rawSrc, io.realm.ColumnInfo rawDst) {
            ContactEntityColumnInfo src = (ContactEntityColumnInfo) rawSrc;
            ContactEntityColumnInfo dst = (ContactEntityColumnInfo) rawDst;
            dst.nameIndex = src.nameIndex;
            dst.userIdIndex = src.userIdIndex;
            dst.phoneIndex = src.phoneIndex;
            dst.firstLetterIndex = src.firstLetterIndex;
            dst.friendsTypeIndex = src.friendsTypeIndex;
            dst.registeredAbleIndex = src.registeredAbleIndex;
        }
    }

    /**
     * Built once when the class is loaded and shared by all instances; getExpectedObjectSchemaInfo
     * hands out this same object.
     */
    private static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Null until realm$injectObjectContext runs. Every accessor dereferences it first, so calling
     * an accessor before injection throws NullPointerException.
     */
    private ProxyState<ContactEntity> proxyState;

    /**
     * Taken from the object context at injection; it supplies the column index that each accessor
     * passes to the row or table.
     */
    private ContactEntityColumnInfo columnInfo;

    me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxy() {
        proxyState.g();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returning early keeps a second call from replacing the ProxyState and column info
        // already in place.
        if (this.proxyState != null) {
            return;
        }
        // The context is thread-local, so injection reads whatever was placed on the current
        // thread before this proxy was built. copyOrUpdate does this with context.a(...) before it
        // constructs a proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast throws ClassCastException if the context carries column info of another model.
        this.columnInfo = (ContactEntityColumnInfo) context.c();
        this.proxyState = new ProxyState<ContactEntity>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        // proxyState.a().e() comes before every read, and the same call opens the non-f() path of
        // every setter.
        proxyState.a().e();
        return (java.lang.String) proxyState.b().getString(columnInfo.nameIndex);
    }

    /**
     * Two write paths, chosen by proxyState.f(). When it is true, nothing is written if
     * proxyState.c() is false; otherwise the value goes through the table's a(...) with the row
     * index and a trailing true. When it is false, the value is set on the row after
     * proxyState.a().e(). On both paths a null name is stored through a separate call that takes
     * no value.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.getTable().a(columnInfo.nameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.nameIndex, row.getIndex(), value, true);
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().setNull(columnInfo.nameIndex);
                return;
            }
            proxyState.b().setString(columnInfo.nameIndex, value);
        }
    }

    @Override
    public long realmGet$userId() {
        proxyState.a().e();
        return (long) proxyState.b().getLong(columnInfo.userIdIndex);
    }

    /**
     * Same two paths as realmSet$name, without a null branch because a long cannot be null.
     */
    @Override
    public void realmSet$userId(long value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.getTable().a(columnInfo.userIdIndex, row.getIndex(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().setLong(columnInfo.userIdIndex, value);
        }
    }

    @Override
    public String realmGet$phone() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().getString(columnInfo.phoneIndex);
    }

    /**
     * phone is the primary key and has no ordinary write. On the proxyState.f() path the call is
     * ignored; otherwise it throws RealmException after proxyState.a().e(). copy therefore
     * supplies the phone when the object is created rather than through this setter.
     */
    @Override
    public void realmSet$phone(String value) {
        if (proxyState.f()) {
            // The primary key is already set when the row is created.
            return;
        } else {
            proxyState.a().e();
            throw new RealmException("Primary key field 'phone' cannot be changed after object was created.");
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$firstLetter() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().getString(columnInfo.firstLetterIndex);
    }

    /**
     * Mirrors realmSet$name on the firstLetter column, including the null branch on each path.
     */
    @Override
    public void realmSet$firstLetter(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.getTable().a(columnInfo.firstLetterIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.firstLetterIndex, row.getIndex(), value, true);
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().setNull(columnInfo.firstLetterIndex);
                return;
            }
            proxyState.b().setString(columnInfo.firstLetterIndex, value);
        }
    }

    @Override
    public int realmGet$friendsType() {
        proxyState.a().e();
        // The column is read as a long and narrowed to int, which keeps only the low 32 bits: a
        // stored 4294967297 (2^32 + 1) reads back as 1.
        return (int) proxyState.b().getLong(columnInfo.friendsTypeIndex);
    }

    /**
     * The int is widened to long on both write paths, so any value written here reads back
     * unchanged through realmGet$friendsType.
     */
    @Override
    public void realmSet$friendsType(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.getTable().a(columnInfo.friendsTypeIndex, row.getIndex(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().setLong(columnInfo.friendsTypeIndex, value);
        }
    }

    @Override
    public boolean realmGet$registeredAble() {
        proxyState.a().e();
        return (boolean) proxyState.b().getBoolean(columnInfo.registeredAbleIndex);
    }

    /**
     * Same two paths as realmSet$userId, writing a boolean instead.
     */
    @Override
    public void realmSet$registeredAble(boolean value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.getTable().a(columnInfo.registeredAbleIndex, row.getIndex(), value, true);
        } else {
            proxyState.a().e();
            proxyState.b().setBoolean(columnInfo.registeredAbleIndex, value);
        }
    }

    /**
     * Describes the expected table, and the 6 given to the Builder matches the six field calls.
     * phone is the only entry whose second and third flags are true. Only the INTEGER and BOOLEAN
     * entries set the last flag.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ContactEntity", 6, 0);
        builder.a("name", RealmFieldType.STRING, false, false, false);
        builder.a("userId", RealmFieldType.INTEGER, false, false, true);
        builder.a("phone", RealmFieldType.STRING, true, true, false);
        builder.a("firstLetter", RealmFieldType.STRING, false, false, false);
        builder.a("friendsType", RealmFieldType.INTEGER, false, false, true);
        builder.a("registeredAble", RealmFieldType.BOOLEAN, false, false, true);
        return builder.a();
    }

    /**
     * Returns the instance built at class load, not a new one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return schemaInfo;
    }

    /**
     * Builds new column info from the given schema on each call.
     */
    public static ContactEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ContactEntityColumnInfo(schemaInfo);
    }

    /**
     * Returns an object in realm that holds object's values. A proxy from another thread's Realm
     * is rejected, and one whose realm matches by g() is returned as it is. A source already in
     * cache returns its earlier result. With update true, the row with the same phone is
     * overwritten through update; with no such row, or with update false, copy creates one.
     */
    @SuppressWarnings("cast")
    public static ContactEntity copyOrUpdate(Realm realm, ContactEntity object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            BaseRealm otherRealm = objectProxy.realmGet$proxyState().a();
            if (otherRealm != null) {
                // The thread check comes before the g() comparison, so an object on another thread
                // throws even when its g() would match.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.g().equals(realm.g())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ContactEntity) cachedRealmObject;
        }

        me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.b(ContactEntity.class);
            long pkColumnIndex = ((ContactEntityColumnInfo) realm.k().c(ContactEntity.class)).phoneIndex;
            String value = ((me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxyInterface) object).realmGet$phone();
            long rowIndex = Table.NO_MATCH;
            // A null phone is searched with table.h and a non-null one with table.a. A result of
            // Table.NO_MATCH turns canUpdate off, which sends the call to copy.
            if (value == null) {
                rowIndex = table.h(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // context.a(...) receives the realm, the found row and the column info before
                    // the proxy is constructed. context.f() sits in finally, so it follows even
                    // when construction throws.
                    context.a(realm, table.e(rowIndex), realm.k().c(ContactEntity.class), false, Collections.<String> emptyList());
                    realmObject = new me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxy();
                    // Caching the proxy before update runs means a later lookup of the same source
                    // returns this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    context.f();
                }
            }
        }

        // Example: update true and a stored row with phone "555" leads to update on that row.
        // update true with no matching row, or update false, leads to copy.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates the object with its primary key already set, because realmSet$phone cannot set it
     * afterwards. It then copies the other five fields through the setters.
     */
    public static ContactEntity copy(Realm realm, ContactEntity newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ContactEntity) cachedRealmObject;
        }

        ContactEntity realmObject = realm.a(ContactEntity.class, ((me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxyInterface) newObject).realmGet$phone(), false, Collections.<String>emptyList());
        // The cache entry is put before the fields are copied, so from here on this source
        // resolves to the new object.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxyInterface realmObjectSource = (me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxyInterface) newObject;
        me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxyInterface realmObjectCopy = (me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectCopy.realmSet$userId(realmObjectSource.realmGet$userId());
        realmObjectCopy.realmSet$firstLetter(realmObjectSource.realmGet$firstLetter());
        realmObjectCopy.realmSet$friendsType(realmObjectSource.realmGet$friendsType());
        realmObjectCopy.realmSet$registeredAble(realmObjectSource.realmGet$registeredAble());
        return realmObject;
    }

    /**
     * Writes object's values into the table with native setters and returns the row index. A proxy
     * whose realm matches by g() is not rewritten, and its current row index is returned. Unlike
     * copy, this method writes to the cache but never checks it first.
     */
    public static long insert(Realm realm, ContactEntity object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().g().equals(realm.g())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().b().getIndex();
        }
        Table table = realm.b(ContactEntity.class);
        long tableNativePtr = table.getNativePtr();
        ContactEntityColumnInfo columnInfo = (ContactEntityColumnInfo) realm.k().c(ContactEntity.class);
        long pkColumnIndex = columnInfo.phoneIndex;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxyInterface) object).realmGet$phone();
        // Reuse the row with the same primary key, or create it.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // The phone is given when the row is created, which is why no native setter below
            // writes it.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$name = ((me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxyInterface)object).realmGet$name();
        // A null string is stored with nativeSetNull, so a reused row does not keep its old value
        // for that column. For example, a stored name is cleared when the new object's name is
        // null.
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.userIdIndex, rowIndex, ((me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxyInterface)object).realmGet$userId(), false);
        String realmGet$firstLetter = ((me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxyInterface)object).realmGet$firstLetter();
        if (realmGet$firstLetter != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.firstLetterIndex, rowIndex, realmGet$firstLetter, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.firstLetterIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.friendsTypeIndex, rowIndex, ((me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxyInterface)object).realmGet$friendsType(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.registeredAbleIndex, rowIndex, ((me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxyInterface)object).realmGet$registeredAble(), false);
        return rowIndex;
    }

    /**
     * Applies insert's steps to each object from the iterator, looking up the table and column
     * info once for the whole loop. Each item is cast to ContactEntity, so another model type in
     * the iterator throws ClassCastException. Row indices go only into cache, and nothing is
     * returned.
     */
    public static void insertList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.b(ContactEntity.class);
        long tableNativePtr = table.getNativePtr();
        ContactEntityColumnInfo columnInfo = (ContactEntityColumnInfo) realm.k().c(ContactEntity.class);
        long pkColumnIndex = columnInfo.phoneIndex;
        ContactEntity object = null;
        while (objects.hasNext()) {
            object = (ContactEntity) objects.next();
            // Objects already in cache are skipped, so a source that appears twice is written
            // once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().g().equals(realm.g())) {
                    // A proxy of this realm only has its existing row index recorded; its row is
                    // not rewritten.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().b().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxyInterface) object).realmGet$phone();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$name = ((me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxyInterface)object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.userIdIndex, rowIndex, ((me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxyInterface)object).realmGet$userId(), false);
                String realmGet$firstLetter = ((me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxyInterface)object).realmGet$firstLetter();
                if (realmGet$firstLetter != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.firstLetterIndex, rowIndex, realmGet$firstLetter, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.firstLetterIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.friendsTypeIndex, rowIndex, ((me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxyInterface)object).realmGet$friendsType(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.registeredAbleIndex, rowIndex, ((me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxyInterface)object).realmGet$registeredAble(), false);
            }
        }
    }

    /**
     * Overwrites the five non-key fields of realmObject with newObject's values and returns
     * realmObject. phone is left out: copyOrUpdate found this row by that same phone, and the
     * phone setter would not accept a change.
     */
    static ContactEntity update(Realm realm, ContactEntity realmObject, ContactEntity newObject, Map<RealmModel, RealmObjectProxy> cache) {
        me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxyInterface realmObjectTarget = (me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxyInterface) realmObject;
        me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxyInterface realmObjectSource = (me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectTarget.realmSet$userId(realmObjectSource.realmGet$userId());
        realmObjectTarget.realmSet$firstLetter(realmObjectSource.realmGet$firstLetter());
        realmObjectTarget.realmSet$friendsType(realmObjectSource.realmGet$friendsType());
        realmObjectTarget.realmSet$registeredAble(realmObjectSource.realmGet$registeredAble());
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the realm's g() string, the table's h() string and the row index with the 17 and 31
     * scheme, reading no field values. Example: with both strings null and row index 5, 17 becomes
     * 527, then 16337, then 31·16337 + 5 = 506452.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().g();
        String tableName = proxyState.b().getTable().h();
        long rowIndex = proxyState.b().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves; for row index
        // 5 this gives 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share the class, the realm's g() string, the table's h()
     * string and the row index. These are the same parts hashCode uses, so equal proxies hash
     * alike. A null string counts as equal only to null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() means a plain ContactEntity never equals a proxy, even when their
        // values match.
        if (o == null || getClass() != o.getClass()) return false;

        me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxy aContactEntity = (me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxy)o;

        String path = proxyState.a().g();
        String otherPath = aContactEntity.proxyState.a().g();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().getTable().h();
        String otherTableName = aContactEntity.proxyState.b().getTable().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().getIndex() != aContactEntity.proxyState.b().getIndex()) return false;

        return true;
    }
}
