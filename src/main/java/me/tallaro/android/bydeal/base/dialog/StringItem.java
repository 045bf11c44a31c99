package me.tallaro.android.bydeal.base.dialog;

import me.tallaro.android.bydeal.base.inter.StringNameItem;

/**
 * A choice of a choose dialog that is just its text (see {@link StringNameItem}).
 */
public class StringItem extends StringNameItem {

    public StringItem(String name) {
        super(name);
    }
}
