package me.tallaro.android.bydeal.module.goods.model;

/**
 * The listed and delisted goods counts of a loaded goods list, posted for the tab titles of
 * GoodsManageFragment.
 */
public class GoodsCountEvent {

    private final int putawayNum;
    private final int soldOutNum;

    public GoodsCountEvent(int putawayNum, int soldOutNum) {
        this.putawayNum = putawayNum;
        this.soldOutNum = soldOutNum;
    }

    public int getPutawayNum() {
        return putawayNum;
    }

    public int getSoldOutNum() {
        return soldOutNum;
    }
}
