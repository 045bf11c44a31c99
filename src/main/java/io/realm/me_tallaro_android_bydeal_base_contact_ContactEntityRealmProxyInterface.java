/*
 * Declares a getter and setter pair for each of the six ContactEntity fields. The proxy implements
 * them, and copy, insert and update call them through casts.
 */
package io.realm;

public interface me_tallaro_android_bydeal_base_contact_ContactEntityRealmProxyInterface {

    public String realmGet$name();
    public void realmSet$name(String value);
    public long realmGet$userId();
    public void realmSet$userId(long value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$firstLetter();
    public void realmSet$firstLetter(String value);
    public int realmGet$friendsType();
    public void realmSet$friendsType(int value);
    public boolean realmGet$registeredAble();
    public void realmSet$registeredAble(boolean value);
}
