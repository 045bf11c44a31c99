package me.tallaro.android.bydeal.base.entity;

import me.tallaro.android.bydeal.base.inter.NameItem;

/**
 * One action of a "more" menu: its icon and its text.
 */
public class ActionEntity implements NameItem {
    private int resId;
    private String name;

    public ActionEntity(int resId, String name) {
        this.resId = resId;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }
}
