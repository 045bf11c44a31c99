/*
 * Stand-in for Realm's RealmList (see Realm.java): a list field of a Realm entity. In memory it is
 * a plain list, as an unmanaged RealmList is.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
        super();
    }
}
