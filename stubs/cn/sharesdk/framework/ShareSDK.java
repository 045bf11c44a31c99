/*
 * Plain stand-in for the ShareSDK social share / third-party sign-in service, which can't be
 * reached here. Platforms are handed out by name; every share or sign-in on them reaches no
 * service and ends in the listener's onError (see Platform).
 * Written for this project from the app's calls; not the library's code.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static Context context;
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    public static synchronized void initSDK(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /**
     * @param name the platform name, such as "Wechat", "WechatMoments" or "QQ".
     */
    public static synchronized Platform getPlatform(String name) {
        if (context == null) {
            throw new IllegalStateException("ShareSDK.initSDK(Context) was not called");
        }
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
