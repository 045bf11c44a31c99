package me.tallaro.android.bydeal.module.goods.model;

/**
 * Posted by the category manager (ManageClassifyFrag) after a category was added, renamed,
 * deleted, moved to the top level or reordered.
 */
public class ClassifyChangedEvent extends SortRefreshEvent {
}
