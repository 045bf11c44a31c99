/*
 * Plain stand-in for the Aliyun mobile push receiver (see noonesdk.PushServiceFactory). The push
 * channel delivers its messages to it as broadcasts; no push server can be reached here, so none
 * arrives and there is nothing to hand on.
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
