package me.tallaro.android.bydeal.base.network.service;

/**
 * 交易模块接口
 * <p>
 * ApiService.getDealAPI() 提供它；应用中没有任何调用方调用交易接口，所以这里没有声明端点。
 */
public interface DealAPI {
}
