/*
 * Declares getter and setter pairs for three String fields, type, uuid and name, and a long
 * createTime.
 */
package io.realm;

public interface me_tallaro_android_bydeal_base_entity_SearchHistoryEntityRealmProxyInterface {

    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public long realmGet$createTime();
    public void realmSet$createTime(long value);
}
