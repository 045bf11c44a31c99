/*
 * Declares one accessor for the text shown as an item's name.
 */
package me.tallaro.android.bydeal.base.inter;

/**
 * 具有显示名称的元素的统一接口约束
 *
 */

public interface NameItem {
    String getName();
}
