/*
 * Describes one bill row stored in Realm and keyed by billId, with its text, contact, category,
 * files, goal and creator fields plus creation and modification times.
 */
package me.tallaro.android.bydeal.base.entity.receipt;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A bill (receipt) kept in Realm on the device.
 */
public class LocalBillService extends RealmObject {
    @PrimaryKey
    private String billId;
    private String title;
    private String content;
    private String name;
    private String tel;
    private String categoryId;
    private String categoryName;
    private String files;
    private String goalType;
    private String goalId;
    /**
     * Boxed Long, unlike the two time fields, so it can hold null.
     */
    private Long createUserId;
    private long createTime;
    private long modifiedTime;
}
