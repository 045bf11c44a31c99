/*
 * Routes Realm's per-model operations to the generated proxy class for each of seven model
 * classes: schema and column info, simple names, proxy construction, copy-or-update and inserts.
 * Each method picks its target with the same if/else chain of exact Class.equals tests, and throws
 * the exception built by getMissingProxyClassException when nothing matches. copyOrUpdate and both
 * insert methods first map a managed object from its proxy runtime class to its superclass, while
 * the other methods expect the model class itself. newInstance puts realm, row and column info
 * into BaseRealm's object context before building a proxy and clears it in a finally block.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.tallaro.android.bydeal.base.contact.ContactEntity;
import me.tallaro.android.bydeal.base.entity.RealEntity;
import me.tallaro.android.bydeal.base.entity.RealmTempEntity;
import me.tallaro.android.bydeal.base.entity.SearchHistoryEntity;
import me.tallaro.android.bydeal.base.entity.mine.VoiceEntity;
import me.tallaro.android.bydeal.base.entity.receipt.LocalBillCategoryEntry;
import me.tallaro.android.bydeal.base.entity.receipt.LocalBillService;

/**
 * The seven classes appear in the static set, in the schema map and in every dispatch chain below,
 * so adding or removing a model means editing all of them together; a class left out of any one
 * chain is rejected by that method only.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Built once when the class loads and shared by every call to getModelClasses, so it is
     * wrapped read-only to stop callers from changing the registered models.
     */
    private static final Set<Class<? extends RealmModel>> modelClasses;
    static {
        // The initial capacity of 7 matches the number of models added below; a HashSet does not
        // keep this insertion order when iterated.
        Set<Class<? extends RealmModel>> modelClassesMutable = new HashSet<Class<? extends RealmModel>>(7);
        modelClassesMutable.add(ContactEntity.class);
        modelClassesMutable.add(VoiceEntity.class);
        modelClassesMutable.add(RealEntity.class);
        modelClassesMutable.add(RealmTempEntity.class);
        modelClassesMutable.add(LocalBillCategoryEntry.class);
        modelClassesMutable.add(LocalBillService.class);
        modelClassesMutable.add(SearchHistoryEntity.class);
        // Only the unmodifiable view is published, so the mutable local set cannot be reached
        // after this block.
        modelClasses = Collections.unmodifiableSet(modelClassesMutable);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A fresh map is built on each call, so the caller owns it. Its keys are the same seven
        // classes as modelClasses, and each value comes from that model's proxy.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(7);
        infoMap.put(ContactEntity.class, me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(VoiceEntity.class, me_tallaro_android_bydeal_base_entity_mine_VoiceEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealEntity.class, me_tallaro_android_bydeal_base_entity_RealEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmTempEntity.class, me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LocalBillCategoryEntry.class, me_tallaro_android_bydeal_base_entity_receipt_LocalBillCategoryEntryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LocalBillService.class, me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SearchHistoryEntity.class, me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        // Class.equals is an exact match, so a proxy class or any subclass of a model passed here
        // falls through to the else branch; unlike copyOrUpdate and insert, no superclass mapping
        // is done first.
        if (clazz.equals(ContactEntity.class)) {
            return me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(VoiceEntity.class)) {
            return me_tallaro_android_bydeal_base_entity_mine_VoiceEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealEntity.class)) {
            return me_tallaro_android_bydeal_base_entity_RealEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmTempEntity.class)) {
            return me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LocalBillCategoryEntry.class)) {
            return me_tallaro_android_bydeal_base_entity_receipt_LocalBillCategoryEntryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LocalBillService.class)) {
            return me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SearchHistoryEntity.class)) {
            return me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxy.createColumnInfo(schemaInfo);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // The returned literals equal each class's simple name as it is imported above, for
        // example "ContactEntity" for ContactEntity.class.
        if (clazz.equals(ContactEntity.class)) {
            return "ContactEntity";
        } else if (clazz.equals(VoiceEntity.class)) {
            return "VoiceEntity";
        } else if (clazz.equals(RealEntity.class)) {
            return "RealEntity";
        } else if (clazz.equals(RealmTempEntity.class)) {
            return "RealmTempEntity";
        } else if (clazz.equals(LocalBillCategoryEntry.class)) {
            return "LocalBillCategoryEntry";
        } else if (clazz.equals(LocalBillService.class)) {
            return "LocalBillService";
        } else if (clazz.equals(SearchHistoryEntity.class)) {
            return "SearchHistoryEntity";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                Object baseRealm,
                                                Row row,
                                                ColumnInfo columnInfo,
                                                boolean acceptDefaultValue,
                                                List<String> excludeFields) {
        // The context is fetched once so that the same object is both set and cleared within this
        // call.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The cast of baseRealm to BaseRealm and the checkClass call both sit inside the try,
            // so a ClassCastException or a rejected class still reaches the finally block and the
            // context is cleared.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(ContactEntity.class)) {
                // clazz.cast turns the concrete proxy into E with a checked cast; the proxies are
                // built with no arguments, so the realm, row and column info reach this call only
                // through the context set above.
                return clazz.cast(new me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxy());
            } else if (clazz.equals(VoiceEntity.class)) {
                return clazz.cast(new me_tallaro_android_bydeal_base_entity_mine_VoiceEntityRealmProxy());
            } else if (clazz.equals(RealEntity.class)) {
                return clazz.cast(new me_tallaro_android_bydeal_base_entity_RealEntityRealmProxy());
            } else if (clazz.equals(RealmTempEntity.class)) {
                return clazz.cast(new me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxy());
            } else if (clazz.equals(LocalBillCategoryEntry.class)) {
                return clazz.cast(new me_tallaro_android_bydeal_base_entity_receipt_LocalBillCategoryEntryRealmProxy());
            } else if (clazz.equals(LocalBillService.class)) {
                return clazz.cast(new me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxy());
            } else if (clazz.equals(SearchHistoryEntity.class)) {
                return clazz.cast(new me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on success and on every exception, so values set for this object never linger
            // in the context for a later construction.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the same unmodifiable instance on every call.
        return modelClasses;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Proxy objects are mapped back to their model class.
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        // For example, a managed ContactEntity whose runtime class is ContactEntityRealmProxy
        // resolves to ContactEntity through getSuperclass, and an unmanaged ContactEntity resolves
        // to its own class; both take this branch. The update flag and cache are passed on to the
        // proxy unchanged.
        if (clazz.equals(ContactEntity.class)) {
            return clazz.cast(me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxy.copyOrUpdate(realm, (ContactEntity) obj, update, cache));
        } else if (clazz.equals(VoiceEntity.class)) {
            return clazz.cast(me_tallaro_android_bydeal_base_entity_mine_VoiceEntityRealmProxy.copyOrUpdate(realm, (VoiceEntity) obj, update, cache));
        } else if (clazz.equals(RealEntity.class)) {
            return clazz.cast(me_tallaro_android_bydeal_base_entity_RealEntityRealmProxy.copyOrUpdate(realm, (RealEntity) obj, update, cache));
        } else if (clazz.equals(RealmTempEntity.class)) {
            return clazz.cast(me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxy.copyOrUpdate(realm, (RealmTempEntity) obj, update, cache));
        } else if (clazz.equals(LocalBillCategoryEntry.class)) {
            return clazz.cast(me_tallaro_android_bydeal_base_entity_receipt_LocalBillCategoryEntryRealmProxy.copyOrUpdate(realm, (LocalBillCategoryEntry) obj, update, cache));
        } else if (clazz.equals(LocalBillService.class)) {
            return clazz.cast(me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxy.copyOrUpdate(realm, (LocalBillService) obj, update, cache));
        } else if (clazz.equals(SearchHistoryEntity.class)) {
            return clazz.cast(me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxy.copyOrUpdate(realm, (SearchHistoryEntity) obj, update, cache));
        } else {
            // Also reached for a user subclass of a model that is not a proxy, because getClass
            // then returns the subclass rather than a listed model.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Same proxy-to-model mapping as in copyOrUpdate. The caller's cache map is handed
        // straight to the proxy's insert, so one map can be reused across several calls.
        @SuppressWarnings("unchecked") Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(ContactEntity.class)) {
            me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxy.insert(realm, (ContactEntity) object, cache);
        } else if (clazz.equals(VoiceEntity.class)) {
            me_tallaro_android_bydeal_base_entity_mine_VoiceEntityRealmProxy.insert(realm, (VoiceEntity) object, cache);
        } else if (clazz.equals(RealEntity.class)) {
            me_tallaro_android_bydeal_base_entity_RealEntityRealmProxy.insert(realm, (RealEntity) object, cache);
        } else if (clazz.equals(RealmTempEntity.class)) {
            me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxy.insert(realm, (RealmTempEntity) object, cache);
        } else if (clazz.equals(LocalBillCategoryEntry.class)) {
            me_tallaro_android_bydeal_base_entity_receipt_LocalBillCategoryEntryRealmProxy.insert(realm, (LocalBillCategoryEntry) object, cache);
        } else if (clazz.equals(LocalBillService.class)) {
            me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxy.insert(realm, (LocalBillService) object, cache);
        } else if (clazz.equals(SearchHistoryEntity.class)) {
            me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxy.insert(realm, (SearchHistoryEntity) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // The cache is sized to the collection and shared by the single insert of the first
        // element and the bulk insert of the rest.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection returns before any class is resolved, so nothing is written and no
        // exception is thrown for it.
        if (!iterator.hasNext()) {
            return;
        }
        RealmModel firstObject = iterator.next();

        // The first object decides the model class used for the rest of the collection.
        @SuppressWarnings("unchecked") Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((firstObject instanceof RealmObjectProxy) ? firstObject.getClass().getSuperclass() : firstObject.getClass());

        // Only the first element goes through the single-object insert, which also advances the
        // iterator past it for the bulk call below.
        if (clazz.equals(ContactEntity.class)) {
            me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxy.insert(realm, (ContactEntity) firstObject, cache);
        } else if (clazz.equals(VoiceEntity.class)) {
            me_tallaro_android_bydeal_base_entity_mine_VoiceEntityRealmProxy.insert(realm, (VoiceEntity) firstObject, cache);
        } else if (clazz.equals(RealEntity.class)) {
            me_tallaro_android_bydeal_base_entity_RealEntityRealmProxy.insert(realm, (RealEntity) firstObject, cache);
        } else if (clazz.equals(RealmTempEntity.class)) {
            me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxy.insert(realm, (RealmTempEntity) firstObject, cache);
        } else if (clazz.equals(LocalBillCategoryEntry.class)) {
            me_tallaro_android_bydeal_base_entity_receipt_LocalBillCategoryEntryRealmProxy.insert(realm, (LocalBillCategoryEntry) firstObject, cache);
        } else if (clazz.equals(LocalBillService.class)) {
            me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxy.insert(realm, (LocalBillService) firstObject, cache);
        } else if (clazz.equals(SearchHistoryEntity.class)) {
            me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxy.insert(realm, (SearchHistoryEntity) firstObject, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }

        // The rest of the elements are passed as the iterator itself to the same proxy's bulk
        // insert. For example, with three SearchHistoryEntity objects the first is written by the
        // single-object call and the remaining two by the bulk call; a one-element collection
        // skips this block.
        if (iterator.hasNext()) {
            if (clazz.equals(ContactEntity.class)) {
                me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(VoiceEntity.class)) {
                me_tallaro_android_bydeal_base_entity_mine_VoiceEntityRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(RealEntity.class)) {
                me_tallaro_android_bydeal_base_entity_RealEntityRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(RealmTempEntity.class)) {
                me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(LocalBillCategoryEntry.class)) {
                me_tallaro_android_bydeal_base_entity_receipt_LocalBillCategoryEntryRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(LocalBillService.class)) {
                me_tallaro_android_bydeal_base_entity_receipt_LocalBillServiceRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(SearchHistoryEntity.class)) {
                me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxy.insert(realm, iterator, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
        }
    }

    @Override
    public boolean transformerApplied() {
        // Always returns true, whatever model classes are registered.
        return true;
    }
}
