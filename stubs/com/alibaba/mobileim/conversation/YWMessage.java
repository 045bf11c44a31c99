/*
 * Plain stand-in for the OpenIM instant-messaging SDK, whose IM server can't be reached here
 * (see YWIMKit): login and every server request answer onError; no message ever arrives.
 */
package com.alibaba.mobileim.conversation;

/** One IM message; the app names it only as a type. */
public interface YWMessage {
}
