/*
 * Stand-in for Realm's RealmObject (see Realm.java): base class of the app's Realm entities. A
 * model class needs a public no-argument constructor; Realm.insert stores a copy made through it.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {
}
