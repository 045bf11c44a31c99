package me.tallaro.android.bydeal.base.util.callback;

/**
 * 全局回调的类型
 */
public enum CallBackType {
    /**
     * AppBarLayout 展开/收起，参数为 Boolean（true 表示展开）
     */
    APPBAR_STATUS
}
