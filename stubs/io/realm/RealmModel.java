/*
 * Stand-in for Realm's RealmModel (see Realm.java): the type of every object a Realm stores.
 */
package io.realm;

public interface RealmModel {
}
