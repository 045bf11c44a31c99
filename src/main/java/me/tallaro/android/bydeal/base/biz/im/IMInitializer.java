package me.tallaro.android.bydeal.base.biz.im;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;

/**
 * 初始化 OpenIM 核心模块（只在主进程调用）
 */
public class IMInitializer {

    /**
     * 与 BydealApplication 登录 IM 时使用的 appKey 相同
     */
    public static final String APP_KEY = "YOUR_OPENIM_APP_KEY";

    public static void init(Application application) {
        YWAPI.init(application, APP_KEY);
    }
}
