/*
 * Plain stand-in for the WeChat app-extension message object (see WechatHandlerActivity).
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
