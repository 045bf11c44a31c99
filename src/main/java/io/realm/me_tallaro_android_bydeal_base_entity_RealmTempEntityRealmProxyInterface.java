/*
 * Declares getter and setter pairs for id, name, age and lists, a RealmList of RealEntity that
 * links this model to another.
 */
package io.realm;

import me.tallaro.android.bydeal.base.entity.RealEntity;

public interface me_tallaro_android_bydeal_base_entity_RealmTempEntityRealmProxyInterface {

    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$age();
    public void realmSet$age(int value);
    public RealmList<RealEntity> realmGet$lists();
    public void realmSet$lists(RealmList<RealEntity> value);
}
