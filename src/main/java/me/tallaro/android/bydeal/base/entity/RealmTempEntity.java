package me.tallaro.android.bydeal.base.entity;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A Realm model with a list of RealEntity.
 */
public class RealmTempEntity extends RealmObject {
    @PrimaryKey
    private long id;
    private String name;
    private int age;
    private RealmList<RealEntity> lists;
}
