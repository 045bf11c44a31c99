/*
 * Stand-in for Realm's RealmObjectProxy (see io/realm/Realm.java): the type of the generated
 * proxy classes that a native Realm hands out. The in-memory stand-in stores plain objects and has
 * no proxies, so no class implements it here; the sync permission models test for it.
 */
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
