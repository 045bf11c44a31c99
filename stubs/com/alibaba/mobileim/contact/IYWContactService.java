/*
 * Plain stand-in for the OpenIM instant-messaging SDK, whose IM server can't be reached here
 * (see YWIMKit): login and every server request answer onError; no message ever arrives.
 */
package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWContactService {

    IYWContact getWXIMContact(String userId);

    void addBlackContact(String userId, String appKey, IWxCallback callback);

    void removeBlackContact(String userId, String appKey, IWxCallback callback);
}
