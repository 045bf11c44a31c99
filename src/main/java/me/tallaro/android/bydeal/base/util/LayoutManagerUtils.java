package me.tallaro.android.bydeal.base.util;

public class LayoutManagerUtils {
}
