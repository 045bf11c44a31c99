package me.tallaro.android.bydeal.base.widget;

/**
 * The second name some screens use for ToastUtils: its calls (show, showToast) are the
 * methods of ToastUtils.
 */
public class ToastUtil extends ToastUtils {
}
