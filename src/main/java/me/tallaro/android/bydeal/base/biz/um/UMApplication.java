package me.tallaro.android.bydeal.base.biz.um;

import android.app.Application;

/**
 * 应用的 Application 基类
 * <p>
 * 统计服务在这里没有可用的服务端，所以它只是一个普通的 Application。
 */
public class UMApplication extends Application {
}
