package me.tallaro.android.bydeal.base.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

/**
 * A search the user made, kept in Realm to be offered again. type tells the search screens apart.
 */
public class SearchHistoryEntity extends RealmObject {
    @PrimaryKey
    private String uuid;
    private String type;
    private String name;
    private long createTime;

    public SearchHistoryEntity() {
    }

    public SearchHistoryEntity(String name, String type) {
        this.uuid = UUID.randomUUID().toString();
        this.name = name;
        this.type = type;
        this.createTime = System.currentTimeMillis();
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public long getCreateTime() {
        return createTime;
    }
}
