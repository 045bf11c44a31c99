/*
 * Plain stand-in for the OpenIM instant-messaging SDK, whose IM server can't be reached here
 * (see YWIMKit): login and every server request answer onError; no message ever arrives.
 */
package com.alibaba.mobileim;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {

    private static Application application;
    private static final Map<String, YWIMKit> KITS = new HashMap<>();

    /** Initialises the IM core; call once from the application before any kit is asked for. */
    public static synchronized void init(Application app, String appKey) {
        application = app;
    }

    /** The kit of one IM account, the same object for the same user and app key. */
    public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
        if (application == null) {
            throw new IllegalStateException("YWAPI.init(Application, String) was not called");
        }
        String key = appKey + "/" + userId;
        YWIMKit kit = KITS.get(key);
        if (kit == null) {
            kit = new YWIMKit();
            KITS.put(key, kit);
        }
        return kit;
    }
}
