/*
 * Plain stand-in for the Aliyun mobile push service, whose push server can't be reached here
 * (see noonesdk.PushServiceFactory): registration and account binding answer onFailed.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {

    /** The device id the push server handed out at registration; null while not registered. */
    String getDeviceId();

    void register(Context context, CommonCallback callback);

    void bindAccount(String account, CommonCallback callback);
}
