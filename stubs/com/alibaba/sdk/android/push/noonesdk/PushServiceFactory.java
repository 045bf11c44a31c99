/*
 * Plain stand-in for the Aliyun mobile push service, whose push server can't be reached here:
 * the device never gets a device id, and registration and account binding answer onFailed.
 * Written for this project from the app's calls; not the library's code.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {

    /** The error code of every request that needs the push server. */
    public static final String ERROR_NO_SERVER = "NO_PUSH_SERVER";

    private static CloudPushService service;

    public static synchronized void init(Context context) {
        if (service == null) {
            service = new NoServerPushService();
        }
    }

    public static synchronized CloudPushService getCloudPushService() {
        if (service == null) {
            throw new IllegalStateException("PushServiceFactory.init(Context) was not called");
        }
        return service;
    }

    private static class NoServerPushService implements CloudPushService {

        @Override
        public String getDeviceId() {
            return null;
        }

        @Override
        public void register(Context context, CommonCallback callback) {
            if (callback != null) {
                callback.onFailed(ERROR_NO_SERVER, "push registration failed: no push server here");
            }
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            if (callback != null) {
                callback.onFailed(ERROR_NO_SERVER, "binding account " + account + " failed: no push server here");
            }
        }
    }
}
