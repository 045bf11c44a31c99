package me.tallaro.android.bydeal.base.network;

/**
 * 服务环境定义
 */

public enum Env {
    DEV,//开发环境
    TEST,//测试环境
    ONLINE//正式环境
}
