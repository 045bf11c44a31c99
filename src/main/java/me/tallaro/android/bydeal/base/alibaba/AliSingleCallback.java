package me.tallaro.android.bydeal.base.alibaba;

/**
 * 单个文件上传结果（主线程回调）：onSuccess 或 onFail 之后总会回调 onComplete
 */
public interface AliSingleCallback {

    void onSuccess(String url);

    void onFail(String message);

    void onComplete();
}
