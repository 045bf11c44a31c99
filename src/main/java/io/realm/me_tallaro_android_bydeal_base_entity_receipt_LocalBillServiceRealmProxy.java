/*
 * Maps a LocalBillService object onto a stored table row and copies plain objects into a Realm.
 * The nested a_2 holder resolves the thirteen field names to column indices, and every getter and
 * setter reads or writes the row at those indices through proxyState. realm$injectObjectContext
 * must fill columnInfo and proxyState from the shared context before the constructor touches
 * proxyState. The static a(Realm, object, update, cache) either overwrites the row that already
 * has the same billId or creates a new row through b. The long-returning a and its Iterator
 * overload write columns straight through native table calls keyed by row index, and a cache map
 * makes each source object produce one result per operation.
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

import me.tallaro.android.bydeal.base.entity.receipt.LocalBillService;

/**
 * Proxy subclass that stands in for a LocalBillService backed by a row. Each overridden accessor
 * ignores the superclass fields and goes to the row through proxyState, using the column indices
 * held in columnInfo.
 */
public class me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxy extends me.tallaro.android.bydeal.base.entity.receipt.LocalBillService
        implements RealmObjectProxy, me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface {

    /**
     * Holds one column index per LocalBillService field, looked up by name from a schema. Getters,
     * setters and the static insert helpers all index the row through these fields, so a wrong
     * pairing here would read or write the wrong column.
     */
    static final class a_2 extends io.realm.internal.b {
        /**
         * a holds billId's index. The letters b to m then follow the field order title, content,
         * name, tel, categoryId, categoryName, files, goalType, goalId, createUserId, createTime
         * and modifiedTime, as the constructor assigns them.
         */
        long a;
        long b;
        long c;
        long d;
        long e;
        long f;
        long g;
        long h;
        long i;
        long j;
        long k;
        long l;
        long m;

        a_2(OsSchemaInfo osSchemaInfo) {
            // 13 equals the number of column indices this holder looks up and copies.
            super(13);
            // The schema is looked up by the literal name "LocalBillService", which must match the
            // class name given to the builder in createExpectedObjectSchema.
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.a("LocalBillService");
            // Each call passes the same name twice and stores the returned index. All thirteen
            // names must match the property names added in createExpectedObjectSchema.
            this.a = a("billId", "billId", objectSchemaInfo);
            this.b = a("title", "title", objectSchemaInfo);
            this.c = a("content", "content", objectSchemaInfo);
            this.d = a("name", "name", objectSchemaInfo);
            this.e = a("tel", "tel", objectSchemaInfo);
            this.f = a("categoryId", "categoryId", objectSchemaInfo);
            this.g = a("categoryName", "categoryName", objectSchemaInfo);
            this.h = a("files", "files", objectSchemaInfo);
            this.i = a("goalType", "goalType", objectSchemaInfo);
            this.j = a("goalId", "goalId", objectSchemaInfo);
            this.k = a("createUserId", "createUserId", objectSchemaInfo);
            this.l = a("createTime", "createTime", objectSchemaInfo);
            this.m = a("modifiedTime", "modifiedTime", objectSchemaInfo);
        }

        @Override
        protected final void a(io.realm.internal.b source, io.realm.internal.b target) {
            a_2 sourceInfo = (a_2)source;
            a_2 targetInfo = (a_2)target;
            targetInfo.a = sourceInfo.a;
            targetInfo.b = sourceInfo.b;
            targetInfo.c = sourceInfo.c;
            targetInfo.d = sourceInfo.d;
            targetInfo.e = sourceInfo.e;
            targetInfo.f = sourceInfo.f;
            targetInfo.g = sourceInfo.g;
            targetInfo.h = sourceInfo.h;
            targetInfo.i = sourceInfo.i;
            targetInfo.j = sourceInfo.j;
            targetInfo.k = sourceInfo.k;
            targetInfo.l = sourceInfo.l;
            targetInfo.m = sourceInfo.m;
        }
    }

    /**
     * Built once in the static initializer and shared by every instance; a() returns this same
     * object.
     */
    private static final OsObjectSchemaInfo expectedSchemaInfo;
    /**
     * Set only in realm$injectObjectContext, from the context's c(). Every accessor dereferences
     * it, so it must be set before any getter or setter runs.
     */
    private a_2 columnInfo;
    /**
     * Null until realm$injectObjectContext creates it. The null check there is what makes repeat
     * injection a no-op.
     */
    private o<LocalBillService> proxyState;

    static {
        expectedSchemaInfo = me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxy.createExpectedObjectSchema();
    }

    /**
     * Relies on proxyState already being non-null when g() runs. Only realm$injectObjectContext
     * assigns it, so if that had not happened first, this call would throw NullPointerException.
     */
    me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxy() {
        super();
        this.proxyState.g();
    }

    @Override  // io.realm.internal.RealmObjectProxy
    public void realm$injectObjectContext() {
        if(this.proxyState != null) {
            return;
        }

        io.realm.a_2.a_3 context = (io.realm.a_2.a_3)io.realm.a_2.f_2.get();
        // The column info comes from the context's c() and is cast to this class's a_2. A context
        // prepared for another model class would fail this cast.
        this.columnInfo = ((a_2)context.c());
        // The state is created with this proxy as owner and then receives the context's a(), b(),
        // d() and e() values in that order, through four overloads of a.
        this.proxyState = new o<>(this);
        this.proxyState.a(context.a());
        this.proxyState.a(context.b());
        this.proxyState.a(context.d());
        this.proxyState.a(context.e());
    }

    @Override  // me.tallaro.android.bydeal.base.entity.receipt.LocalBillService
    public String realmGet$billId() {
        this.proxyState.a().e();
        return this.proxyState.b().getString(this.columnInfo.a);
    }

    @Override  // me.tallaro.android.bydeal.base.entity.receipt.LocalBillService
    public Long realmGet$createUserId() {
        this.proxyState.a().e();
        if(this.proxyState.b().isNull(this.columnInfo.k)) {
            return null;
        }

        return this.proxyState.b().getLong(this.columnInfo.k);
    }

    @Override  // me.tallaro.android.bydeal.base.entity.receipt.LocalBillService
    public long realmGet$createTime() {
        this.proxyState.a().e();
        return this.proxyState.b().getLong(this.columnInfo.l);
    }

    @Override  // me.tallaro.android.bydeal.base.entity.receipt.LocalBillService
    public String realmGet$goalType() {
        this.proxyState.a().e();
        return this.proxyState.b().getString(this.columnInfo.i);
    }

    @Override  // me.tallaro.android.bydeal.base.entity.receipt.LocalBillService
    public String realmGet$goalId() {
        this.proxyState.a().e();
        return this.proxyState.b().getString(this.columnInfo.j);
    }

    @Override  // me.tallaro.android.bydeal.base.entity.receipt.LocalBillService
    public long realmGet$modifiedTime() {
        this.proxyState.a().e();
        return this.proxyState.b().getLong(this.columnInfo.m);
    }

    @Override  // me.tallaro.android.bydeal.base.entity.receipt.LocalBillService
    public String realmGet$files() {
        this.proxyState.a().e();
        return this.proxyState.b().getString(this.columnInfo.h);
    }

    @Override  // me.tallaro.android.bydeal.base.entity.receipt.LocalBillService
    public String realmGet$categoryName() {
        this.proxyState.a().e();
        return this.proxyState.b().getString(this.columnInfo.g);
    }

    @Override  // me.tallaro.android.bydeal.base.entity.receipt.LocalBillService
    public String realmGet$categoryId() {
        this.proxyState.a().e();
        return this.proxyState.b().getString(this.columnInfo.f);
    }

    @Override  // me.tallaro.android.bydeal.base.entity.receipt.LocalBillService
    public String realmGet$tel() {
        this.proxyState.a().e();
        return this.proxyState.b().getString(this.columnInfo.e);
    }

    @Override  // me.tallaro.android.bydeal.base.entity.receipt.LocalBillService
    public String realmGet$name() {
        this.proxyState.a().e();
        return this.proxyState.b().getString(this.columnInfo.d);
    }

    @Override  // me.tallaro.android.bydeal.base.entity.receipt.LocalBillService
    public String realmGet$content() {
        this.proxyState.a().e();
        return this.proxyState.b().getString(this.columnInfo.c);
    }

    @Override  // me.tallaro.android.bydeal.base.entity.receipt.LocalBillService
    public String realmGet$title() {
        this.proxyState.a().e();
        return this.proxyState.b().getString(this.columnInfo.b);
    }

    @Override  // me.tallaro.android.bydeal.base.entity.receipt.LocalBillService
    public void realmSet$billId(String value) {
        if(!this.proxyState.f()) {
            this.proxyState.a().e();
            throw new RealmException("Primary key field \'billId\' cannot be changed after object was created.");
        }
    }

    @Override  // me.tallaro.android.bydeal.base.entity.receipt.LocalBillService
    public void realmSet$createUserId(Long value) {
        if(this.proxyState.f()) {
            if(!this.proxyState.c()) {
                return;
            }

            Row row = this.proxyState.b();
            if(value == null) {
                // The three-argument Table overload takes no value and is used for null. The
                // four-argument overload below carries the unboxed long.
                row.getTable().a(this.columnInfo.k, row.getIndex(), true);
            }
            else {
                row.getTable().a(this.columnInfo.k, row.getIndex(), value.longValue(), true);
            }

            return;
        }

        this.proxyState.a().e();
        if(value == null) {
            this.proxyState.b().setNull(this.columnInfo.k);
            return;
        }

        // value is a non-null Long at this point, so unboxing it for setLong cannot throw.
        this.proxyState.b().setLong(this.columnInfo.k, value);
    }

    @Override  // me.tallaro.android.bydeal.base.entity.receipt.LocalBillService
    public void realmSet$createTime(long value) {
        if(this.proxyState.f()) {
            if(!this.proxyState.c()) {
                return;
            }

            Row row = this.proxyState.b();
            row.getTable().a(this.columnInfo.l, row.getIndex(), value, true);
            return;
        }

        this.proxyState.a().e();
        this.proxyState.b().setLong(this.columnInfo.l, value);
    }

    @Override  // me.tallaro.android.bydeal.base.entity.receipt.LocalBillService
    public void realmSet$goalType(String value) {
        if(this.proxyState.f()) {
            if(!this.proxyState.c()) {
                return;
            }

            Row row = this.proxyState.b();
            if(value == null) {
                row.getTable().a(this.columnInfo.i, row.getIndex(), true);
            }
            else {
                row.getTable().a(this.columnInfo.i, row.getIndex(), value, true);
            }

            return;
        }

        this.proxyState.a().e();
        if(value == null) {
            this.proxyState.b().setNull(this.columnInfo.i);
            return;
        }

        this.proxyState.b().setString(this.columnInfo.i, value);
    }

    @Override  // me.tallaro.android.bydeal.base.entity.receipt.LocalBillService
    public void realmSet$goalId(String value) {
        if(this.proxyState.f()) {
            if(!this.proxyState.c()) {
                return;
            }

            Row row = this.proxyState.b();
            if(value == null) {
                row.getTable().a(this.columnInfo.j, row.getIndex(), true);
            }
            else {
                row.getTable().a(this.columnInfo.j, row.getIndex(), value, true);
            }

            return;
        }

        this.proxyState.a().e();
        if(value == null) {
            this.proxyState.b().setNull(this.columnInfo.j);
            return;
        }

        this.proxyState.b().setString(this.columnInfo.j, value);
    }

    @Override  // me.tallaro.android.bydeal.base.entity.receipt.LocalBillService
    public void realmSet$modifiedTime(long value) {
        if(this.proxyState.f()) {
            if(!this.proxyState.c()) {
                return;
            }

            Row row = this.proxyState.b();
            row.getTable().a(this.columnInfo.m, row.getIndex(), value, true);
            return;
        }

        this.proxyState.a().e();
        this.proxyState.b().setLong(this.columnInfo.m, value);
    }

    @Override  // me.tallaro.android.bydeal.base.entity.receipt.LocalBillService
    public void realmSet$files(String value) {
        if(this.proxyState.f()) {
            if(!this.proxyState.c()) {
                return;
            }

            Row row = this.proxyState.b();
            if(value == null) {
                row.getTable().a(this.columnInfo.h, row.getIndex(), true);
            }
            else {
                row.getTable().a(this.columnInfo.h, row.getIndex(), value, true);
            }

            return;
        }

        this.proxyState.a().e();
        if(value == null) {
            this.proxyState.b().setNull(this.columnInfo.h);
            return;
        }

        this.proxyState.b().setString(this.columnInfo.h, value);
    }

    @Override  // me.tallaro.android.bydeal.base.entity.receipt.LocalBillService
    public void realmSet$categoryName(String value) {
        if(this.proxyState.f()) {
            if(!this.proxyState.c()) {
                return;
            }

            Row row = this.proxyState.b();
            if(value == null) {
                row.getTable().a(this.columnInfo.g, row.getIndex(), true);
            }
            else {
                row.getTable().a(this.columnInfo.g, row.getIndex(), value, true);
            }

            return;
        }

        this.proxyState.a().e();
        if(value == null) {
            this.proxyState.b().setNull(this.columnInfo.g);
            return;
        }

        this.proxyState.b().setString(this.columnInfo.g, value);
    }

    @Override  // me.tallaro.android.bydeal.base.entity.receipt.LocalBillService
    public void realmSet$categoryId(String value) {
        if(this.proxyState.f()) {
            if(!this.proxyState.c()) {
                return;
            }

            Row row = this.proxyState.b();
            if(value == null) {
                row.getTable().a(this.columnInfo.f, row.getIndex(), true);
            }
            else {
                row.getTable().a(this.columnInfo.f, row.getIndex(), value, true);
            }

            return;
        }

        this.proxyState.a().e();
        if(value == null) {
            this.proxyState.b().setNull(this.columnInfo.f);
            return;
        }

        this.proxyState.b().setString(this.columnInfo.f, value);
    }

    @Override  // me.tallaro.android.bydeal.base.entity.receipt.LocalBillService
    public void realmSet$tel(String value) {
        if(this.proxyState.f()) {
            if(!this.proxyState.c()) {
                return;
            }

            Row row = this.proxyState.b();
            if(value == null) {
                row.getTable().a(this.columnInfo.e, row.getIndex(), true);
            }
            else {
                row.getTable().a(this.columnInfo.e, row.getIndex(), value, true);
            }

            return;
        }

        this.proxyState.a().e();
        if(value == null) {
            this.proxyState.b().setNull(this.columnInfo.e);
            return;
        }

        this.proxyState.b().setString(this.columnInfo.e, value);
    }

    @Override  // me.tallaro.android.bydeal.base.entity.receipt.LocalBillService
    public void realmSet$name(String value) {
        if(this.proxyState.f()) {
            if(!this.proxyState.c()) {
                return;
            }

            Row row = this.proxyState.b();
            if(value == null) {
                row.getTable().a(this.columnInfo.d, row.getIndex(), true);
            }
            else {
                row.getTable().a(this.columnInfo.d, row.getIndex(), value, true);
            }

            return;
        }

        this.proxyState.a().e();
        if(value == null) {
            this.proxyState.b().setNull(this.columnInfo.d);
            return;
        }

        this.proxyState.b().setString(this.columnInfo.d, value);
    }

    @Override  // me.tallaro.android.bydeal.base.entity.receipt.LocalBillService
    public void realmSet$content(String value) {
        if(this.proxyState.f()) {
            if(!this.proxyState.c()) {
                return;
            }

            Row row = this.proxyState.b();
            if(value == null) {
                row.getTable().a(this.columnInfo.c, row.getIndex(), true);
            }
            else {
                row.getTable().a(this.columnInfo.c, row.getIndex(), value, true);
            }

            return;
        }

        this.proxyState.a().e();
        if(value == null) {
            this.proxyState.b().setNull(this.columnInfo.c);
            return;
        }

        this.proxyState.b().setString(this.columnInfo.c, value);
    }

    @Override  // me.tallaro.android.bydeal.base.entity.receipt.LocalBillService
    public void realmSet$title(String value) {
        if(this.proxyState.f()) {
            if(!this.proxyState.c()) {
                return;
            }

            Row row = this.proxyState.b();
            if(value == null) {
                row.getTable().a(this.columnInfo.b, row.getIndex(), true);
            }
            else {
                row.getTable().a(this.columnInfo.b, row.getIndex(), value, true);
            }

            return;
        }

        this.proxyState.a().e();
        if(value == null) {
            this.proxyState.b().setNull(this.columnInfo.b);
            return;
        }

        this.proxyState.b().setString(this.columnInfo.b, value);
    }

    /**
     * Describes the expected table: thirteen properties and a second count of 0, in the same order
     * as a_2 reads them. Each name here must match a lookup in a_2's constructor.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchema() {
        OsObjectSchemaInfo.a_2 builder = new OsObjectSchemaInfo.a_2("LocalBillService", 13, 0);
        // billId is the only property with its first two flags set, which fits its role as the key
        // that rows are found and created by. It is a STRING, so the copy helpers search for it by
        // string or, when it is null, by a null search.
        builder.a("billId", RealmFieldType.STRING, true, true, false);
        builder.a("title", RealmFieldType.STRING, false, false, false);
        builder.a("content", RealmFieldType.STRING, false, false, false);
        builder.a("name", RealmFieldType.STRING, false, false, false);
        builder.a("tel", RealmFieldType.STRING, false, false, false);
        builder.a("categoryId", RealmFieldType.STRING, false, false, false);
        builder.a("categoryName", RealmFieldType.STRING, false, false, false);
        builder.a("files", RealmFieldType.STRING, false, false, false);
        builder.a("goalType", RealmFieldType.STRING, false, false, false);
        builder.a("goalId", RealmFieldType.STRING, false, false, false);
        builder.a("createUserId", RealmFieldType.INTEGER, false, false, false);
        // Only createTime and modifiedTime get true as the last flag, matching their primitive
        // long getters, which cannot report null. createUserId is INTEGER without that flag and is
        // read as a nullable Long.
        builder.a("createTime", RealmFieldType.INTEGER, false, false, true);
        builder.a("modifiedTime", RealmFieldType.INTEGER, false, false, true);
        return builder.a();
    }

    /**
     * Returns the schema built once in the static initializer, not a fresh copy.
     */
    public static OsObjectSchemaInfo a() {
        return me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxy.expectedSchemaInfo;
    }

    /**
     * Builds a new column-info holder for the given schema on each call. Nothing here caches the
     * result.
     */
    public static a_2 a(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    /**
     * Copies object into realm, or updates an existing row, and returns the managed result. An
     * object already managed by a Realm with the same g() is returned unchanged. A managed object
     * whose Realm has a different c_3 is rejected. Otherwise the cache is checked. With update
     * true, a row with the same billId is reused: for example, "B1" found at row 4 gives a proxy
     * on row 4 whose other twelve fields are overwritten. If the key is not found, or update is
     * false, b creates a new row.
     */
    public static me.tallaro.android.bydeal.base.entity.receipt.LocalBillService a(Realm realm, me.tallaro.android.bydeal.base.entity.receipt.LocalBillService object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if(object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null) {
            io.realm.a_2 otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().a();
            // c_3 is compared by reference, so the two Realm instances must hold the identical
            // object, not just an equal one.
            if(otherRealm.c_3 != realm.c_3) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }

            // Reached only for objects managed by the same c_3. A different g() falls through and
            // the object is copied like an unmanaged one.
            if(otherRealm.g().equals(realm.g())) {
                return object;
            }
        }

        io.realm.a_2.a_3 objectContext = (io.realm.a_2.a_3)io.realm.a_2.f_2.get();
        // Checked before any table search, so a source object already handled in this operation
        // maps to the same result instead of a second copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if(cachedRealmObject != null) {
            return (LocalBillService)cachedRealmObject;
        }

        me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxy realmObject = null;
        boolean canUpdate = update;
        if(canUpdate) {
            // Reuse the stored row with the same primary key, if there is one
            Table table = realm.b(LocalBillService.class);
            long pkColumnIndex = ((a_2)realm.k().c(LocalBillService.class)).a;
            String primaryKey = ((me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface)object).realmGet$billId();
            // A null key is searched with h and any other key with a(column, key). A result of -1
            // means no row matched, which turns canUpdate off so the object is created instead.
            long rowIndex = primaryKey == null ? table.h(pkColumnIndex) : table.a(pkColumnIndex, primaryKey);
            if(rowIndex == -1) {
                canUpdate = false;
            }
            else {
                // The context is filled just before new me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxy() because realm$injectObjectContext
                // takes columnInfo and the proxy state from it, so the new proxy is tied to the
                // row found above. f() sits in finally so it runs even if construction throws.
                try {
                    objectContext.a(realm, table.e(rowIndex), realm.k().c(LocalBillService.class), false, Collections.emptyList());
                    realmObject = new me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxy();
                    // The source is mapped to the new proxy before its fields are copied, so later
                    // lookups of the same object in this operation reuse it.
                    cache.put(object, ((RealmObjectProxy)realmObject));
                }
                finally {
                    objectContext.f();
                }
            }
        }

        if(canUpdate) {
            // Overwrites every non-key field of the found row from object. billId is left as it
            // is, because it already matched.
            return me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxy.a(realm, ((LocalBillService)realmObject), object, cache);
        }

        // Reached when update is false or no row had the key; b creates a fresh row holding
        // object's billId.
        return me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxy.b(realm, object, update, cache);
    }

    /**
     * Creates a new managed LocalBillService and fills it from newObject, first returning any
     * cached result for newObject. The row is created with billId as its key, so the setter copies
     * that follow cover only the twelve other fields, in schema order.
     */
    public static me.tallaro.android.bydeal.base.entity.receipt.LocalBillService b(Realm realm, me.tallaro.android.bydeal.base.entity.receipt.LocalBillService newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if(cachedRealmObject != null) {
            return (LocalBillService)cachedRealmObject;
        }

        // billId is passed at creation because realmSet$billId never stores a value. The false
        // argument and the empty list are passed unchanged to realm.a.
        LocalBillService realmObject = (LocalBillService)realm.a(LocalBillService.class, ((me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface)newObject).realmGet$billId(), false, Collections.emptyList());
        // Caching before the copies means the mapping exists even if a later setter throws partway
        // through.
        cache.put(newObject, ((RealmObjectProxy)realmObject));
        ((me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface)realmObject).realmSet$title((newObject.realmGet$title()));
        ((me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface)realmObject).realmSet$content((newObject.realmGet$content()));
        ((me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface)realmObject).realmSet$name((newObject.realmGet$name()));
        ((me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface)realmObject).realmSet$tel((newObject.realmGet$tel()));
        ((me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface)realmObject).realmSet$categoryId((newObject.realmGet$categoryId()));
        ((me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface)realmObject).realmSet$categoryName((newObject.realmGet$categoryName()));
        ((me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface)realmObject).realmSet$files((newObject.realmGet$files()));
        ((me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface)realmObject).realmSet$goalType((newObject.realmGet$goalType()));
        ((me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface)realmObject).realmSet$goalId((newObject.realmGet$goalId()));
        ((me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface)realmObject).realmSet$createUserId((newObject.realmGet$createUserId()));
        ((me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface)realmObject).realmSet$createTime((newObject.realmGet$createTime()));
        ((me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface)realmObject).realmSet$modifiedTime((newObject.realmGet$modifiedTime()));
        return realmObject;
    }

    /**
     * Writes object into the table through native calls and returns its row index. An object
     * already managed by a Realm with the same g() returns its current index without any write.
     * Otherwise the row is found by billId, or created if missing, and then every column is
     * written: for example, an unmanaged "B1" with no matching row gets a new row, and a match at
     * row 7 reuses row 7. Null fields are written as nulls, so old values in a reused row are
     * cleared.
     */
    public static long a(Realm realm, me.tallaro.android.bydeal.base.entity.receipt.LocalBillService object, Map<RealmModel, Long> cache) {
        if((object instanceof RealmObjectProxy) && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().g().equals(realm.g())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().b().getIndex();
        }

        Table table = realm.b(LocalBillService.class);
        // The native pointer and the column info are fetched once and reused for every native
        // write below.
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2)realm.k().c(LocalBillService.class);
        long pkColumnIndex = columnInfo.a;
        String primaryKey = object.realmGet$billId();
        long rowIndex;
        if(primaryKey == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        }
        else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKey);
        }

        // -1 means the search found no row, so one is created with the key already set. The key
        // column is therefore never written by the field writes below.
        if(rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKey);
        }

        // The cache records the row index before the writes, mapping this object to its row.
        cache.put(object, rowIndex);
        // Each nullable string is written either as its value or as an explicit null, the same
        // pattern for columns b through j. The trailing false is the same for every write in this
        // method.
        String stringValue = object.realmGet$title();
        if(stringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.b, rowIndex, stringValue, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnInfo.b, rowIndex, false);
        }

        stringValue = object.realmGet$content();
        if(stringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.c, rowIndex, stringValue, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnInfo.c, rowIndex, false);
        }

        stringValue = object.realmGet$name();
        if(stringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.d, rowIndex, stringValue, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnInfo.d, rowIndex, false);
        }

        stringValue = object.realmGet$tel();
        if(stringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, stringValue, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
        }

        stringValue = object.realmGet$categoryId();
        if(stringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, stringValue, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
        }

        stringValue = object.realmGet$categoryName();
        if(stringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, stringValue, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
        }

        stringValue = object.realmGet$files();
        if(stringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, stringValue, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
        }

        stringValue = object.realmGet$goalType();
        if(stringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, stringValue, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
        }

        stringValue = object.realmGet$goalId();
        if(stringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, stringValue, false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
        }

        // Read as a Number so a null can be told apart. A non-null value is unboxed with longValue
        // for the native write.
        Number createUserId = object.realmGet$createUserId();
        if(createUserId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.k, rowIndex, createUserId.longValue(), false);
        }
        else {
            Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
        }

        // The two primitive timestamps need no null branch and are written last.
        Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, object.realmGet$createTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.m, rowIndex, object.realmGet$modifiedTime(), false);
        return rowIndex;
    }

    /**
     * Batch form of the long-returning a: it finds the table, native pointer and column info once,
     * then runs the same find-or-create and full column write for each object. It returns nothing;
     * the row index of every object handled ends up in cache.
     */
    public static void a(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.b(LocalBillService.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2)realm.k().c(LocalBillService.class);
        long pkColumnIndex = columnInfo.a;
        while(objects.hasNext()) {
            LocalBillService object = (LocalBillService)objects.next();
            // Objects already in the cache, whether from earlier in this loop or from the caller,
            // are skipped entirely, so duplicates in the iterator are written once.
            if(cache.containsKey(object)) {
                continue;
            }

            // Managed objects of a Realm with the same g() are only recorded with their current
            // row index; none of their columns are rewritten.
            if(object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().a() != null && ((RealmObjectProxy)object).realmGet$proxyState().a().g().equals(realm.g())) {
                cache.put(object, (((RealmObjectProxy)object).realmGet$proxyState().b().getIndex()));
                continue;
            }

            // The cast to the proxy interface assumes every LocalBillService passed in implements
            // it. Any element that is not a LocalBillService throws ClassCastException one line
            // earlier.
            me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface proxyInterface = (me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface)object;
            String primaryKey = proxyInterface.realmGet$billId();
            // A null billId looks for the row whose key is null; any other key uses the string
            // search. A result of -1 means create a row.
            long rowIndex = primaryKey == null ? Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex) : Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKey);
            if(rowIndex == -1) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKey);
            }

            cache.put(object, rowIndex);
            String stringValue = proxyInterface.realmGet$title();
            if(stringValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.b, rowIndex, stringValue, false);
            }
            else {
                Table.nativeSetNull(tableNativePtr, columnInfo.b, rowIndex, false);
            }

            stringValue = proxyInterface.realmGet$content();
            if(stringValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.c, rowIndex, stringValue, false);
            }
            else {
                Table.nativeSetNull(tableNativePtr, columnInfo.c, rowIndex, false);
            }

            stringValue = proxyInterface.realmGet$name();
            if(stringValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.d, rowIndex, stringValue, false);
            }
            else {
                Table.nativeSetNull(tableNativePtr, columnInfo.d, rowIndex, false);
            }

            stringValue = proxyInterface.realmGet$tel();
            if(stringValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, stringValue, false);
            }
            else {
                Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
            }

            stringValue = proxyInterface.realmGet$categoryId();
            if(stringValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, stringValue, false);
            }
            else {
                Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
            }

            stringValue = proxyInterface.realmGet$categoryName();
            if(stringValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, stringValue, false);
            }
            else {
                Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
            }

            stringValue = proxyInterface.realmGet$files();
            if(stringValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, stringValue, false);
            }
            else {
                Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
            }

            stringValue = proxyInterface.realmGet$goalType();
            if(stringValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, stringValue, false);
            }
            else {
                Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
            }

            stringValue = proxyInterface.realmGet$goalId();
            if(stringValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, stringValue, false);
            }
            else {
                Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
            }

            Number createUserId = proxyInterface.realmGet$createUserId();
            if(createUserId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.k, rowIndex, createUserId.longValue(), false);
            }
            else {
                Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, proxyInterface.realmGet$createTime(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.m, rowIndex, proxyInterface.realmGet$modifiedTime(), false);
        }
    }

    /**
     * Overwrites realmObject's twelve non-key fields from newObject, in schema order, through the
     * proxy setters, and returns realmObject. billId is not touched, and cache is not used here.
     */
    static me.tallaro.android.bydeal.base.entity.receipt.LocalBillService a(Realm realm, me.tallaro.android.bydeal.base.entity.receipt.LocalBillService realmObject, me.tallaro.android.bydeal.base.entity.receipt.LocalBillService newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface)realmObject).realmSet$title((newObject.realmGet$title()));
        ((me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface)realmObject).realmSet$content((newObject.realmGet$content()));
        ((me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface)realmObject).realmSet$name((newObject.realmGet$name()));
        ((me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface)realmObject).realmSet$tel((newObject.realmGet$tel()));
        ((me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface)realmObject).realmSet$categoryId((newObject.realmGet$categoryId()));
        ((me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface)realmObject).realmSet$categoryName((newObject.realmGet$categoryName()));
        ((me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface)realmObject).realmSet$files((newObject.realmGet$files()));
        ((me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface)realmObject).realmSet$goalType((newObject.realmGet$goalType()));
        ((me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface)realmObject).realmSet$goalId((newObject.realmGet$goalId()));
        ((me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface)realmObject).realmSet$createUserId((newObject.realmGet$createUserId()));
        ((me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface)realmObject).realmSet$createTime((newObject.realmGet$createTime()));
        ((me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxyInterface)realmObject).realmSet$modifiedTime((newObject.realmGet$modifiedTime()));
        return realmObject;
    }

    @Override
    public String toString() {
        // When t.isValid(this) is false, the fixed text is returned without reading any column.
        if(!t.isValid(this)) {
            return "Invalid object";
        }

        StringBuilder builder = new StringBuilder();
        // Output looks like "LocalBillService =
        // proxy[{billId:B1},{title:null},...,{modifiedTime:0}]". Each field appears in schema
        // order and nulls print as the text null.
        builder.append("LocalBillService = proxy[");
        builder.append("{billId:");
        // Each nullable getter is called twice, once for the null test and once for the value, so
        // each of these fields costs two row reads.
        builder.append(this.realmGet$billId() != null ? this.realmGet$billId() : "null");
        builder.append("}");
        builder.append(",");
        builder.append("{title:");
        builder.append(this.realmGet$title() != null ? this.realmGet$title() : "null");
        builder.append("}");
        builder.append(",");
        builder.append("{content:");
        builder.append(this.realmGet$content() != null ? this.realmGet$content() : "null");
        builder.append("}");
        builder.append(",");
        builder.append("{name:");
        builder.append(this.realmGet$name() != null ? this.realmGet$name() : "null");
        builder.append("}");
        builder.append(",");
        builder.append("{tel:");
        builder.append(this.realmGet$tel() != null ? this.realmGet$tel() : "null");
        builder.append("}");
        builder.append(",");
        builder.append("{categoryId:");
        builder.append(this.realmGet$categoryId() != null ? this.realmGet$categoryId() : "null");
        builder.append("}");
        builder.append(",");
        builder.append("{categoryName:");
        builder.append(this.realmGet$categoryName() != null ? this.realmGet$categoryName() : "null");
        builder.append("}");
        builder.append(",");
        builder.append("{files:");
        builder.append(this.realmGet$files() != null ? this.realmGet$files() : "null");
        builder.append("}");
        builder.append(",");
        builder.append("{goalType:");
        builder.append(this.realmGet$goalType() != null ? this.realmGet$goalType() : "null");
        builder.append("}");
        builder.append(",");
        builder.append("{goalId:");
        builder.append(this.realmGet$goalId() != null ? this.realmGet$goalId() : "null");
        builder.append("}");
        builder.append(",");
        builder.append("{createUserId:");
        // The cast gives both branches of the conditional the type Object, so append(Object)
        // prints either the Long or the text "null".
        builder.append(this.realmGet$createUserId() != null ? (Object)this.realmGet$createUserId() : "null");
        builder.append("}");
        builder.append(",");
        builder.append("{createTime:");
        builder.append(this.realmGet$createTime());
        builder.append("}");
        builder.append(",");
        builder.append("{modifiedTime:");
        builder.append(this.realmGet$modifiedTime());
        builder.append("}");
        builder.append("]");
        return builder.toString();
    }

    @Override  // io.realm.internal.RealmObjectProxy
    public o<?> realmGet$proxyState() {
        return this.proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = this.proxyState.a().g();
        String tableName = this.proxyState.b().getTable().h();
        long rowIndex = this.proxyState.b().getIndex();
        // 527 is 17 times 31, the seed with the first multiply already applied. Each later part is
        // folded in by multiplying the running result by 31 and adding it.
        int result = 527 + (realmName != null ? realmName.hashCode() : 0);
        // The index is folded to an int by XOR-ing its high 32 bits into its low 32 bits. For
        // example, index 0x100000002 gives 0x100000003, and the cast keeps 3.
        result = (result * 31 + (tableName != null ? tableName.hashCode() : 0)) * 31 + ((int)(rowIndex >>> 32 ^ rowIndex));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        // Only another me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxy can be equal. A null g() or table name matches only another null, never
        // a non-null value.
        if(other != null && this.getClass() == other.getClass()) {
            me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxy otherProxy = (me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxy)other;
            String path = this.proxyState.a().g();
            String otherPath = otherProxy.proxyState.a().g();
            if(path != null) {
                if(!path.equals(otherPath)) {
                    return false;
                }
            }
            else if(otherPath != null) {
                return false;
            }

            String tableName = this.proxyState.b().getTable().h();
            String otherTableName = otherProxy.proxyState.b().getTable().h();
            if(tableName != null) {
                if(!tableName.equals(otherTableName)) {
                    return false;
                }
            }
            else if(otherTableName != null) {
                return false;
            }

            // Compared last, once the two proxies are known to share the same g() and table.
            return this.proxyState.b().getIndex() == otherProxy.proxyState.b().getIndex();
        }

        return false;
    }
}
