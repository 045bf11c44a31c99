package me.tallaro.android.bydeal.base.biz.im.placeholder;

/**
 * im相关 先占个位
 *
 */

public class ImPlaceholder {
}
