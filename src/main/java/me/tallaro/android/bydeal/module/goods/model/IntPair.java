/*
 * Immutable holder for two ints. Both are fixed at construction and read back only through the two
 * getters.
 */
package me.tallaro.android.bydeal.module.goods.model;

public class IntPair {

    private final int first;
    private final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

}
