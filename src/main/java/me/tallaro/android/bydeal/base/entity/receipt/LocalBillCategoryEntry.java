package me.tallaro.android.bydeal.base.entity.receipt;

import io.realm.RealmObject;

/**
 * A bill category kept in Realm on the device. Nothing in the app reads or writes its fields.
 */
public class LocalBillCategoryEntry extends RealmObject {
}
