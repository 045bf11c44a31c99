/*
 * Plain stand-in for the WeChat media message of ShareSDK's WeChat classes (see
 * WechatHandlerActivity).
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
