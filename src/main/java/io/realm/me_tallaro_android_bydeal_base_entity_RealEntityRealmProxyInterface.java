/*
 * Declares getter and setter pairs for a long id and a String name.
 */
package io.realm;

public interface me_tallaro_android_bydeal_base_entity_RealEntityRealmProxyInterface {

    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
