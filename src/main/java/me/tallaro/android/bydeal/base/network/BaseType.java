package me.tallaro.android.bydeal.base.network;

import java.util.List;

/**
 * 服务器返回的统一外层结构
 * <p>
 * retType 大于 0 表示成功，此时 data 为结果；否则 ret 为错误列表，每项形如 "CODE::message"。
 */
public class BaseType<T> {

    private int retType;
    private List<String> ret;
    private T data;

    public int getRetType() {
        return retType;
    }

    public List<String> getRet() {
        return ret;
    }

    public T getData() {
        return data;
    }
}
