/*
 * Plain stand-in for the Aliyun mobile push callback (see noonesdk.PushServiceFactory).
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
