/*
 * Holds a name and a count set once by the constructor, with no setters. getName returns an empty
 * string for a null name, so callers never receive null.
 */
package me.tallaro.android.bydeal.module.merchant.summary;

public class NameCount {

    private String name;
    private int count;

    public NameCount(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public int getCount() {
        return count;
    }
}
