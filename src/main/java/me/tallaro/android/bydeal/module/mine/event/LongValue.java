/*
 * Holds one long, set in the constructor and exposed read-only.
 */
package me.tallaro.android.bydeal.module.mine.event;

public class LongValue {
    private long value;

    public LongValue(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
