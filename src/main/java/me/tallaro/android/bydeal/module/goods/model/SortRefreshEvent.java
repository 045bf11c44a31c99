package me.tallaro.android.bydeal.module.goods.model;

/**
 * The own goods categories changed: the category overview (GoodsSortListFragment) reloads them.
 * The category screens post it as ClassifyChangedEvent / GoodsClassifyChangedEvent, which are
 * SortRefreshEvents.
 */
public class SortRefreshEvent {
}
