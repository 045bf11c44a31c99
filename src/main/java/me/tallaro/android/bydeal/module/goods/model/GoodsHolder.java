/*
 * Wraps a single GoodsEntity, set once by the constructor and stored in a private field.
 */
package me.tallaro.android.bydeal.module.goods.model;

import me.tallaro.android.bydeal.base.entity.goods.GoodsEntity;

public class GoodsHolder {
    private GoodsEntity goods;

    public GoodsHolder(GoodsEntity goods) {
        this.goods = goods;
    }
}
