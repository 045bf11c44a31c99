/*
 * Maps a RealmTempEntity onto one table row with four columns: id, name, age and lists, a list of
 * links to RealEntity rows. The schema is built once, and column indexes are resolved from it into
 * RealmTempEntityColumnInfo. Instance accessors read and write through the row that proxyState
 * holds, after realm$injectObjectContext has filled proxyState and columnInfo from the per-thread
 * context. The static copyOrUpdate, copy, updateInPlace, insert and insertAll paths write plain
 * objects into a Realm, passing RealEntity elements to the RealEntity proxy. equals and hashCode
 * compare proxies by three values: the string from g(), the table's h() string and the row index.
 */
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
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
import me.tallaro.android.bydeal.base.entity.RealmTempEntity;

/**
 * RealmTempEntity 的 Realm 代理类
 */
public class me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxy extends RealmTempEntity
        implements RealmObjectProxy, me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxyInterface {

    /**
     * Built once when the class loads and shared by every instance, so getExpectedObjectSchemaInfo
     * always hands out this same object.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = creatManageredEntity();

    /**
     * Set only by realm$injectObjectContext; every getter and setter indexes the row with the
     * column numbers held here.
     */
    private RealmTempEntityColumnInfo columnInfo;
    private ProxyState<RealmTempEntity> proxyState;
    /**
     * Filled on the first realmGet$lists call and returned on every later call, so callers share
     * one RealmList wrapper for this object.
     */
    private RealmList<RealEntity> listsList;

    me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxy() {
        proxyState.g();
    }

    @Override
    public void realm$injectObjectContext() {
        // Once proxyState is set, a later call keeps the values from the first context and ignores
        // the new one.
        if (this.proxyState != null) {
            return;
        }

        // 从当前线程的对象上下文中初始化代理状态
        final BaseRealm.RealmObjectContext context = BaseRealm.f_2.get();
        // The context's c() value must be this class's column info type, or the cast throws
        // ClassCastException.
        this.columnInfo = (RealmTempEntityColumnInfo) context.c();
        this.proxyState = new ProxyState<RealmTempEntity>(this);
        // The four context values go into proxyState through overloads that all share the name a,
        // so the argument's type decides which overload runs.
        this.proxyState.a(context.a());
        this.proxyState.a(context.b());
        this.proxyState.a(context.d());
        this.proxyState.a(context.e());
    }

    @Override
    public long realmGet$id() {
        // Each getter calls e() on proxyState.a() before it touches the row, and the setters do
        // the same on their direct-write path.
        this.proxyState.a().e();
        return this.proxyState.b().getLong(this.columnInfo.idColumnIndex);
    }

    @Override
    public void realmSet$id(long value) {
        // This setter never writes. When f() is false it calls e() and then throws. When f() is
        // true it returns and leaves the id as it was.
        if (!proxyState.f()) {
            /**
             * 告诉我们 ID 这个属性只能设置一次并且不能被更改
             */
            this.proxyState.a().e();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * 获取Name
     */
    @Override
    public String realmGet$name() {
        this.proxyState.a().e();
        return this.proxyState.b().getString(this.columnInfo.nameColumnIndex);
    }

    /**
     * 设置Name
     */
    @Override
    public void realmSet$name(String value) {
        // There are two write paths. When f() is true, nothing is written if c() is false;
        // otherwise the write goes through the row's table using the row index and a trailing
        // true. When f() is false, the write goes straight through the row. On both paths a null
        // value gets its own null-writing call.
        if (this.proxyState.f()) {
            if (!this.proxyState.c() ) {
                return;
            }
            Row row = this.proxyState.b();
            if (value == null) {
                row.getTable().a(this.columnInfo.nameColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().a(this.columnInfo.nameColumnIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().setNull(this.columnInfo.nameColumnIndex);
            } else {
                this.proxyState.b().setString(this.columnInfo.nameColumnIndex, value);
            }
        }
    }

    /**
     * 获取 Age
     */
    @Override
    public int realmGet$age() {
        this.proxyState.a().e();
        // The column is read as a long and narrowed to int, which keeps the low 32 bits: a stored
        // 4294967297 reads back as 1.
        return (int) this.proxyState.b().getLong(this.columnInfo.ageColumnIndex);
    }

    /**
     * 告诉我们 设置的属性不是主键 可以设置
     */
    @Override
    public void realmSet$age(int value) {
        // Follows the same two-path structure as realmSet$name; the int is widened to long, so
        // every int value is stored exactly.
        if (this.proxyState.f()) {
            if (!this.proxyState.c()) {
                return;
            }
            Row row = this.proxyState.b();
            row.getTable().a(this.columnInfo.ageColumnIndex, row.getIndex(), value, true);
        } else {
            this.proxyState.a().e();
            this.proxyState.b().setLong(this.columnInfo.ageColumnIndex, value);
        }
    }

    /**
     * 获取RealList 可以理解为 RealmObject[]
     */
    @Override
    public RealmList<RealEntity> realmGet$lists() {
        this.proxyState.a().e();
        // Returns the cached wrapper when it exists; otherwise it wraps the row's model list once
        // and caches the result.
        if (this.listsList != null) {
            return this.listsList;
        }
        OsList osList = this.proxyState.b().getModelList(this.columnInfo.listsColumnIndex);
        this.listsList = new RealmList<>(RealEntity.class, osList, this.proxyState.a());
        return this.listsList;
    }

    /**
     * 设置 lists
     * 未被 Realm 管理的 RealEntity 会先复制到 Realm 中
     */
    @Override
    public void realmSet$lists(RealmList<RealEntity> values) {

        // Input is filtered only when f() is true. The method returns with nothing written when
        // c() is false or when d() contains "lists". A list that is not managed is rebuilt: null
        // elements, and elements that RealmObject.isManaged accepts, are kept as they are, and
        // every other element is replaced by realm.a(element). A managed list passes through
        // unchanged.
        if ( proxyState.f() ) {
            if ( !proxyState.c() ) {
                return;
            }
            if ( proxyState.d().contains("lists") ) {
                return;
            }
            if ( values != null && !values.isManaged() ) {
                final Realm realm = (Realm) proxyState.a();
                final RealmList<RealEntity> newList = new RealmList<RealEntity>();
                for ( RealEntity realEntity : values ) {
                    if (realEntity == null || RealmObject.isManaged(realEntity)) {
                        newList.add(realEntity);
                    } else {
                        newList.add(realm.a(realEntity));
                    }
                }
                values = newList;
            }
        }

        // Both the f() true and f() false paths reach this point; only the filtering above depends
        // on f().
        proxyState.a().e();
        final OsList OsList = proxyState.b().getModelList(columnInfo.listsColumnIndex);
        // If the new list has as many elements as c() reports for the stored list, each slot i is
        // overwritten in place. Otherwise the no-argument b() runs and the elements are appended.
        // For example, with three stored links and three values there are three b(i, index) calls;
        // with two values there is b() and then two appends. A null argument stops right after
        // b().
        if (values != null && values.size() == OsList.c()) {
            // 长度相同时逐个设置元素，否则清空后重新添加
            final int size = values.size();
            for (int i = 0; i < size; i++) {
                RealEntity realEntity = values.get(i);
                // Each element is passed to proxyState.a before its row index is read. It must
                // implement RealmObjectProxy, or the cast throws ClassCastException.
                this.proxyState.a(realEntity);
                OsList.b(i, ((RealmObjectProxy) realEntity).realmGet$proxyState().b().getIndex());
            }
        } else {
            OsList.b();
            if (values == null) {
                return;
            }
            int size = values.size();
            for (int i = 0; i < size; i++) {
                RealEntity realEntity = values.get(i);
                this.proxyState.a(realEntity);
                OsList.b(((RealmObjectProxy) realEntity).realmGet$proxyState().b().getIndex());
            }
        }
    }

    /**
     * 创建 RealmTempEntity 的对象结构信息
     */
    private static OsObjectSchemaInfo creatManageredEntity() {

        // These field names must match the names that RealmTempEntityColumnInfo looks up, or the
        // column indexes it resolves will not line up with the accessors.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RealmTempEntity", 4, 0);
        // 告诉我们这个属性为JavaField Name 在这个类中的属性字段名字
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("name", RealmFieldType.STRING, false, false, false);
        builder.a("age", RealmFieldType.INTEGER, false, false, true);
        builder.a("lists", RealmFieldType.LIST, "RealEntity");
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new column info object on each call; it holds nothing from earlier calls.
     */
    public static RealmTempEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RealmTempEntityColumnInfo(schemaInfo);
    }

    /**
     * Steps run in this order: a check of proxies already attached, then the cache, then a lookup
     * by id when update is true. When a row is found, updateInPlace runs. When no row is found or
     * update is false, copy runs.
     */
    public static RealmTempEntity copyOrUpdate(Realm realm, RealmTempEntity originModuel, boolean update, Map<RealmModel,
            RealmObjectProxy> cache) {

        // 在执行 copy 或 copyOrUpdate 的时候需要校验是否为同一个线程下的Realm管理的
        if (originModuel instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) originModuel;
            ProxyState<?> proxyState = objectProxy.realmGet$proxyState();
            // Objects whose proxyState has no a() value skip both checks and are copied like plain
            // objects.
            if (proxyState.a() != null) {
                final BaseRealm baseRealm = proxyState.a();
                // A differing c_3 throws. When c_3 matches and the g() strings are equal, the
                // original is returned without copying. When c_3 matches but the g() strings
                // differ, the method goes on to copy.
                if (baseRealm.c_3 != realm.c_3) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // 此处校验是否属于同一个Realm文件
                if (baseRealm.g().equals(realm.g())) {
                    return originModuel;
                }
            }
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.f_2.get();
        // The cache is keyed by the source object, so a source reached twice, for example through
        // two lists, maps to one result.
        RealmObjectProxy cachedRealmObject = cache.get(originModuel);
        if (cachedRealmObject != null) {
            return (RealmTempEntity) cachedRealmObject;
        }

        me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxy realmObject = null;
        boolean canUpdate = update;
        // 按主键查找已有的行
        if (canUpdate) {
            Table table = realm.b(RealmTempEntity.class);
            RealmTempEntityColumnInfo column = (RealmTempEntityColumnInfo) realm.k().c(RealmTempEntity.class);
            long idIndex = column.idColumnIndex;
            long rowIndex = table.a(idIndex, ((me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxyInterface) originModuel).realmGet$id());
            // A -1 from the lookup means no row has this id, so the call falls back to copy even
            // though update was requested.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // The finally block makes context.f() run even if the proxy constructor or
                // cache.put throws.
                try {
                    // 如果存在这个指定的 ID，则用已有的行创建代理对象
                    context.a(realm, table.e(rowIndex), realm.k().c(RealmTempEntity.class), false, Collections.<String>emptyList());
                    realmObject = new me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxy();
                    // 将新创建的代理的 RealmModule 数据缓存Map
                    cache.put(originModuel, (RealmObjectProxy) realmObject);
                } finally {
                    // 此时我们必须要将新建的Context 释放
                    context.f();
                }
            }
        }
        // copy still receives the caller's update flag and passes it on to the RealEntity element
        // copies.
        return canUpdate ? updateInPlace(realm, realmObject, originModuel, cache) : copy(realm, originModuel, update, cache) ;
    }

    public static RealmTempEntity copy(Realm realm, RealmTempEntity newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A hit returns the object made earlier for this source, so no second row is created for
        // it.
        RealmObjectProxy cachedInstance = cache.get(newObject);
        if (cachedInstance != null) {
            return (RealmTempEntity) cachedInstance;
        }

        RealmTempEntity realObject = realm.a(RealmTempEntity.class,
                ((me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        // The new object is cached before the list is copied, so any lookup of newObject during
        // the element copies finds this object instead of starting another copy.
        cache.put(newObject, (RealmObjectProxy) realObject);
        // 操作数据

        ((me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxyInterface) realObject).realmSet$name(((me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxyInterface) newObject).realmGet$name());
        ((me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxyInterface) realObject).realmSet$age(((me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxyInterface) newObject).realmGet$age());

        RealmList<RealEntity> listsList = ((me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxyInterface) newObject).realmGet$lists();
        // A null source list leaves the new object's list as created. Otherwise the list is
        // cleared and refilled in source order, reusing cached elements and copying the rest.
        if (listsList != null) {
            RealmList<RealEntity> listsRealmList = ((me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxyInterface) realObject).realmGet$lists();
            listsRealmList.clear();
            for (int i = 0; i < listsList.size(); i++) {
                RealEntity lists = listsList.get(i);
                RealEntity cachelists = (RealEntity) cache.get(lists);
                if (cachelists != null) {
                    listsRealmList.add(cachelists);
                } else {
                    listsRealmList.add(me_tallaro_android_bydeal_base_entity_RealEntityRealmProxy.a(realm, lists, update, cache));
                }
            }
        }
        return realObject;
    }


    public static long insert(
            Realm realm,
            RealmTempEntity moduel,
            Map<RealmModel, Long> moduelMap) {

        if (moduel instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) moduel;
            // An object whose a() g() equals realm.g() is not written again; its existing row
            // index is returned.
            if (proxy.realmGet$proxyState().a() != null && proxy.realmGet$proxyState().a().g().equals(realm.g())) {
                return proxy.realmGet$proxyState().b().getIndex();
            }
        }
        // 此时 RealmObject 的数据将要存储在此处 Table 的一个行中
        Table table = realm.b(RealmTempEntity.class);
        long tableNativePtr = table.getNativePtr();
        RealmTempEntityColumnInfo columnInfo = (RealmTempEntityColumnInfo) realm.k().c(RealmTempEntity.class);
        long idColumnIndex = columnInfo.idColumnIndex;
        // 寻找匹配的行
        long rowIndex = -1L;
        if (Long.valueOf(((me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxyInterface) moduel).realmGet$id()) != null) {
            // Looks up a row by id; -1 means no row has this id.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, idColumnIndex, ((me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxyInterface) moduel).realmGet$id());
        }

        if (rowIndex == -1L) {
            // 没有找到匹配的行时新建一个存储行
            rowIndex = (OsObject.createRowWithPrimaryKey(table, idColumnIndex, ((me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxyInterface) moduel).realmGet$id()));
        }
        // The row is recorded before the list is written, so an element insert that leads back to
        // this object gets this row index instead of inserting it again.
        moduelMap.put(moduel, rowIndex);

        // 设置详细属性
        String realmGet$name = ((me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxyInterface) moduel).realmGet$name();
        // A null name is written through nativeSetNull instead of nativeSetString.
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.ageColumnIndex, rowIndex,
                ((me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxyInterface) moduel).realmGet$age(), false);

        // The list is bound to the row that was just found or created, so it starts with whatever
        // links that row already had.
        OsList listsOsList = new OsList(table.e(rowIndex), columnInfo.listsColumnIndex);
        RealmList<RealEntity> lists = ((me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxyInterface) moduel).realmGet$lists();

        // This uses the same keep-size rule as the setter. Element row indexes come from moduelMap
        // when present and from me_tallaro_android_bydeal_base_entity_RealEntityRealmProxy.a otherwise.
        if (lists != null && lists.size() == listsOsList.c()) {
            int objectCount = lists.size();
            for (int i = 0; i < objectCount; i++) {
                RealEntity linkedObject = lists.get(i);
                Long cacheIndex = moduelMap.get(linkedObject);
                if (cacheIndex == null) {
                    cacheIndex = me_tallaro_android_bydeal_base_entity_RealEntityRealmProxy.a(realm, linkedObject, moduelMap);
                }
                listsOsList.b(i, cacheIndex.longValue());
            }
        } else {
            // 否则我们就要全部删除然后重新添加
            listsOsList.b();
            if (lists != null) {
                for (RealEntity linkedObject : lists) {
                    Long cacheIndex = moduelMap.get(linkedObject);
                    if (cacheIndex == null) {
                        cacheIndex = me_tallaro_android_bydeal_base_entity_RealEntityRealmProxy.a(realm, linkedObject, moduelMap);
                    }
                    listsOsList.b(cacheIndex.longValue());
                }
            }
        }
        // Returns the row index, whether the row was found or newly created.
        return rowIndex;
    }

    /**
     * Works like insert for each object, but fetches the table, native pointer and column info
     * once for the whole batch. An object already in the cache is skipped entirely, which insert
     * does not do for its own argument.
     */
    public static void insertAll(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {

        Table table = realm.b(RealmTempEntity.class);
        long tableNativePtr = table.getNativePtr();
        RealmTempEntityColumnInfo columnInfo = (RealmTempEntityColumnInfo) realm.k().c(RealmTempEntity.class);
        long idColumnIndex = columnInfo.idColumnIndex;

        RealmModel object = null;
        while (objects.hasNext()) {
            // Each element is cast to RealmTempEntity, so an element of any other model type
            // throws ClassCastException.
            object = (RealmTempEntity)objects.next();
            if (cache.containsKey(object)) {
                continue;
            }

            // An object whose a() g() equals realm.g() only has its current row index recorded;
            // none of its fields are written.
            if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy)object).realmGet$proxyState().a() != null
                    && ((RealmObjectProxy)object).realmGet$proxyState().a().g().equals(realm.g())) {
                cache.put(object, (((RealmObjectProxy)object).realmGet$proxyState().b().getIndex()));
                continue;
            }

            long rowIndex = -1L;
            Object primaryKeyValue = ((me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, idColumnIndex, ((me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == -1L) {
                rowIndex = (OsObject.createRowWithPrimaryKey(table, idColumnIndex, ((me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxyInterface) object).realmGet$id()));
            }
            // The row is cached before the list is written, for the same reason as in insert.
            cache.put(object, (rowIndex));

            String realmGet$name = ((me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxyInterface)object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.ageColumnIndex, rowIndex, ((me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxyInterface)object).realmGet$age(), false);

            OsList listsOsList = new OsList(table.e(rowIndex), columnInfo.listsColumnIndex);
            RealmList<RealEntity> lists = ((me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxyInterface)object).realmGet$lists();
            // Uses the same keep-size rule as insert: when the lengths match, slots are
            // overwritten; otherwise b() runs and the elements are appended, using the row indexes
            // found in the cache first.
            if (lists != null && lists.size() == listsOsList.c()) {
                int objectCount = lists.size();
                for (int i = 0; i < objectCount; i++) {
                    RealEntity linkedObject = lists.get(i);
                    Long cacheIndex = cache.get(linkedObject);
                    if (cacheIndex == null) {
                        cacheIndex = me_tallaro_android_bydeal_base_entity_RealEntityRealmProxy.a(realm, linkedObject, cache);
                    }
                    listsOsList.b(i, cacheIndex.longValue());
                }
            } else {
                listsOsList.b();
                if (lists != null) {
                    for (RealEntity linkedObject : lists) {
                        Long cacheIndex = cache.get(linkedObject);
                        if (cacheIndex == null) {
                            cacheIndex = me_tallaro_android_bydeal_base_entity_RealEntityRealmProxy.a(realm, linkedObject, cache);
                        }
                        listsOsList.b(cacheIndex.longValue());
                    }
                }
            }
        }
    }

    /**
     * Overwrites name and age on the managed target, then its list, and returns the same target
     * object. No new row is created.
     */
    static RealmTempEntity updateInPlace(Realm realm, RealmTempEntity realmObject, RealmTempEntity newData, Map<RealmModel, RealmObjectProxy> cache) {

        me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxyInterface target = (me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxyInterface) realmObject;
        me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxyInterface source = (me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxyInterface) newData;

        target.realmSet$name(source.realmGet$name());
        target.realmSet$age(source.realmGet$age());
        RealmList<RealEntity> lists = source.realmGet$lists();
        RealmList<RealEntity> listsRealmList = target.realmGet$lists();

        // Lengths are compared with the target's current list size. When they match, elements are
        // set in place; otherwise the list is cleared and refilled. For example, two stored links
        // and two new values give two set calls, while three new values give clear and then three
        // adds. A null source list leaves the target list empty.
        if (lists != null && lists.size() == listsRealmList.size()) {
            int size = lists.size();
            for (int i = 0 ; i < size ; i++) {
                RealEntity object = lists.get(i);
                RealEntity cacheObject = (RealEntity) cache.get(object);
                if (cacheObject != null) {
                    listsRealmList.set(i, cacheObject);
                } else {
                    // Elements that are not cached are passed on with update always true here,
                    // whereas copy passes along the caller's flag.
                    listsRealmList.set(i, me_tallaro_android_bydeal_base_entity_RealEntityRealmProxy.a(realm, object, true, cache));
                }
            }
        } else {
            // 先清空 然后重新添加
            listsRealmList.clear();
            if (lists != null) {
                for (int i = 0; i < lists.size(); i++) {
                    RealEntity object = lists.get(i);
                    RealEntity cacheObject = (RealEntity) cache.get(object);
                    if (cacheObject != null) {
                        listsRealmList.add(cacheObject);
                    } else {
                        listsRealmList.add(me_tallaro_android_bydeal_base_entity_RealEntityRealmProxy.a(realm, object, true, cache));
                    }
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object returns this fixed text without reading the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For id 7, a null name, age 3 and two links, the output is RealmTempEntity =
        // proxy[{id:7},{name:null},{age:3},{lists:RealmList<RealEntity>[2]}].
        StringBuilder stringBuilder = new StringBuilder("RealmTempEntity = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{age:");
        stringBuilder.append(realmGet$age());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lists:");
        // Only the list's size is printed, not its elements.
        stringBuilder.append("RealmList<RealEntity>[").append(realmGet$lists().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    @SuppressWarnings("unchecked")
    public ProxyState<?> realmGet$proxyState() {
        // Returns null until realm$injectObjectContext has run.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares, so proxies that are equal get equal
        // hashes.
        String realmName = proxyState.a().g();
        String tableName = proxyState.b().getTable().h();
        long rowIndex = proxyState.b().getIndex();

        int result = 17;
        // Uses the 17 and 31 scheme; a null string adds 0 to the hash.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves, so row index 5
        // adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxy instances can compare equal, and two distinct proxies over the same row of the
        // same file do.
        if (o == null || getClass() != o.getClass()) return false;

        me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxy aRealmTempEntity = (me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxy) o;

        String path = proxyState.a().g();
        String otherPath = aRealmTempEntity.proxyState.a().g();
        // The g() strings count as equal when both are null or when equals accepts them.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return  false;

        String tableName = proxyState.b().getTable().h();
        String otherTableName = aRealmTempEntity.proxyState.b().getTable().h();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return  false;

        // Rows with the same g() string and table name are told apart only by their row index.
        if (proxyState.b().getIndex() != aRealmTempEntity.proxyState.b().getIndex()) return  false;

        return true;
    }

    /**
     * Holds the four column indexes, resolved by name from the schema entry "RealmTempEntity".
     */
    static final class RealmTempEntityColumnInfo extends ColumnInfo {

        long idColumnIndex;
        long nameColumnIndex;
        long ageColumnIndex;
        long listsColumnIndex;

        RealmTempEntityColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("RealmTempEntity");
            this.idColumnIndex = a("id", "id", objectSchemaInfo);
            this.nameColumnIndex = a("name", "name", objectSchemaInfo);
            this.ageColumnIndex = a("age", "age", objectSchemaInfo);
            this.listsColumnIndex = a("lists", "lists", objectSchemaInfo);
        }

        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final RealmTempEntityColumnInfo src1 = (RealmTempEntityColumnInfo) src;
            final RealmTempEntityColumnInfo dst1 = (RealmTempEntityColumnInfo) dst;
            dst1.idColumnIndex = src1.idColumnIndex;
            dst1.nameColumnIndex = src1.nameColumnIndex;
            dst1.ageColumnIndex = src1.ageColumnIndex;
            dst1.listsColumnIndex = src1.listsColumnIndex;
        }
    }
}
