package me.tallaro.android.bydeal.base.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A Realm model with an id and a name; RealmTempEntity lists them.
 */
public class RealEntity extends RealmObject {
    @PrimaryKey
    private long id;
    private String name;
}
