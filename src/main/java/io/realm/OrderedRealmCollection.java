package io.realm;

import java.util.List;

import javax.annotation.Nullable;

/**
 * An ordered {@link RealmCollection}.
 *
 * @param <E> element value type.
 */
public interface OrderedRealmCollection<E> extends RealmCollection<E>, List<E> {

    /**
     * Deletes the object at the given location from the Realm.
     *
     * @param location the index of the object to delete.
     */
    void deleteFromRealm(int location);

    /**
     * Deletes the first object from the Realm.
     *
     * @return {@code true} if the object was deleted, {@code false} otherwise.
     */
    boolean deleteFirstFromRealm();

    /**
     * Deletes the last object from the Realm.
     *
     * @return {@code true} if the object was deleted, {@code false} otherwise.
     */
    boolean deleteLastFromRealm();

    /**
     * Gets the first object of the collection.
     *
     * @return the first object, or null.
     */
    @Nullable
    E first();

    /**
     * Gets the first object of the collection, or the given default value.
     *
     * @param defaultValue the value to return if there is no first object.
     * @return the first object or the default value.
     * @see #first()
     */
    @Nullable
    E first(@Nullable E defaultValue);

    /**
     * Gets the last object of the collection.
     *
     * @return the last object, or null.
     */
    @Nullable
    E last();

    /**
     * Gets the last object of the collection, or the given default value.
     *
     * @param defaultValue the value to return if there is no last object.
     * @return the last object or the default value.
     * @see #last()
     */
    @Nullable
    E last(@Nullable E defaultValue);

    /**
     * Sorts by a field name.
     *
     * @param fieldName name of field to sort by.
     * @return the sorted RealmResults list.
     */
    RealmResults<E> sort(String fieldName);

    /**
     * Sorts by a field name in the given order.
     *
     * @param fieldName name of field to sort by.
     * @param sortOrder sorting order.
     * @return the sorted RealmResults list.
     */
    RealmResults<E> sort(String fieldName, Sort sortOrder);

    /**
     * Sorts by two field names.
     *
     * @param fieldName1 name of first field to sort by.
     * @param sortOrder1 order for first field.
     * @param fieldName2 name of second field to sort by.
     * @param sortOrder2 order for second field.
     * @return the sorted RealmResults list.
     */
    RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2);

    /**
     * Sorts by multiple fields.
     *
     * @param fieldNames an array of the fields used as sort criteria.
     * @param sortOrders sorting orders for the corresponding fields.
     * @return the sorted RealmResults list.
     */
    RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders);

    /**
     * Creates a snapshot of this collection.
     *
     * @return the snapshot.
     */
    OrderedRealmCollectionSnapshot<E> createSnapshot();
}
