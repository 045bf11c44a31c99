package me.tallaro.android.bydeal.base.entity;

import me.tallaro.android.bydeal.base.inter.NameItem;

/**
 * A fixed choice shown by its name, such as a gender.
 */
public class ClassicConstantEntity implements NameItem {
    private String name;

    public ClassicConstantEntity(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
