/*
 * Implemented by receivers that CallBackManager.execute calls with the type and argument.
 */
package me.tallaro.android.bydeal.base.util.callback;

/**
 * 全局回调
 */
public interface IGlobalCallBack {

    void executeCallback(Enum type, Object arg);
}
