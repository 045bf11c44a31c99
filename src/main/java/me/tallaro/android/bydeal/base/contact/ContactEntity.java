package me.tallaro.android.bydeal.base.contact;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import me.tallaro.android.bydeal.base.util.PinyinUtil;

/**
 * A phone contact kept in Realm, with the letter it is indexed under.
 */
public class ContactEntity extends RealmObject {
    private String name;
    private long userId;
    @PrimaryKey
    private String phone;
    private String firstLetter;
    private int friendsType;
    private boolean registeredAble;

    /**
     * The index letter. When none was stored, it is derived from the name, as for block contacts.
     */
    public String getLetter() {
        if (TextUtils.isEmpty(firstLetter)) {
            return PinyinUtil.getFirstLetter(PinyinUtil.toPinyin(name));
        }
        return firstLetter;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
