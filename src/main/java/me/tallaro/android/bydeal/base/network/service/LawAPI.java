package me.tallaro.android.bydeal.base.network.service;

/**
 * 法律咨询模块接口
 * <p>
 * ApiService.getLawAPI() 提供它；ILawRepo 没有实现，也没有调用方，所以这里没有声明端点。
 */
public interface LawAPI {
}
