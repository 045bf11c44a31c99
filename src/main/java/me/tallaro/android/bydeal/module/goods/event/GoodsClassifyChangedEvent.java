package me.tallaro.android.bydeal.module.goods.event;

import me.tallaro.android.bydeal.module.goods.model.SortRefreshEvent;

/**
 * Posted by the category picker (GoodsToClassifyFrag) after it added a category.
 */
public class GoodsClassifyChangedEvent extends SortRefreshEvent {
}
