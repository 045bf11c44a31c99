/*
 * Plain stand-in for the OpenIM instant-messaging SDK, whose IM server can't be reached here
 * (see YWIMKit): login and every server request answer onError; no message ever arrives.
 */
package com.alibaba.mobileim;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.List;

/** New messages from one contact. */
public interface IYWP2PPushListener {

    void onPushMessage(IYWContact contact, List<YWMessage> messages);
}
