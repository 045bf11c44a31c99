/*
 * Plain stand-in for the Huawei vendor channel of the Aliyun mobile push service: the vendor
 * channel is used only on Huawei devices with its push service, and this host is neither, so
 * nothing is registered.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class HuaWeiRegister {

    public static void register(Context context) {
    }
}
