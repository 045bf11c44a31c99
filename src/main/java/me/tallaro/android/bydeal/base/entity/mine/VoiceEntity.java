package me.tallaro.android.bydeal.base.entity.mine;

import io.realm.RealmObject;

/**
 * A voice record kept in Realm. The app only counts these records and deletes them all when the
 * cache is cleared; nothing reads or writes their fields.
 */
public class VoiceEntity extends RealmObject {
}
