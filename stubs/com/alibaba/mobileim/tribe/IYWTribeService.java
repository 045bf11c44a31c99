/*
 * Plain stand-in for the OpenIM instant-messaging SDK, whose IM server can't be reached here
 * (see YWIMKit): login and every server request answer onError; no message ever arrives.
 */
package com.alibaba.mobileim.tribe;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWTribeService {

    /** On success the first result is the List of YWTribeMember of the tribe. */
    void getMembersFromServer(IWxCallback callback, long tribeId);
}
