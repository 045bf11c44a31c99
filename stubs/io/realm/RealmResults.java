/*
 * Stand-in for Realm's RealmResults (see Realm.java): the objects a query found when it ran.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final Class<?> clazz;
    private final List<E> objects;

    RealmResults(Realm realm, Class<?> clazz, List<E> objects) {
        this.realm = realm;
        this.clazz = clazz;
        this.objects = new ArrayList<>(objects);
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /**
     * Deletes every object of these results from the Realm (inside a transaction); the results are
     * empty afterwards.
     *
     * @return true if any object was deleted.
     */
    @SuppressWarnings("unchecked")
    public boolean deleteAllFromRealm() {
        boolean deleted = realm.delete(clazz, (List<? extends RealmModel>) objects);
        objects.clear();
        return deleted;
    }
}
