/*
 * Logs a debug line for each push broadcast after first handing it to the Alibaba push SDK
 * receiver for its own processing.
 */
package me.tallaro.android.bydeal.base.receiver;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.orhanobut.logger.Logger;

/**
 * @desc ${阿里推送接收}
 */
public class AliPushReceiver extends MessageReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Logger.d("receiver  a  push message!!");
    }

}
