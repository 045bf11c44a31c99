package me.tallaro.android.bydeal.base.alibaba;

import java.util.List;

/**
 * 多个文件上传结果（主线程回调）：地址与文件一一对应、顺序相同；
 * onSuccess 或 onFail 之后总会回调 onComplete
 */
public interface AliMultiCallback {

    void onSuccess(List<String> urls);

    void onFail(String message);

    void onComplete();
}
