package me.tallaro.android.bydeal.base.entity;

/**
 * Envelope of most replies: the payload sits under "result".
 */
public class ResultEntity<T> {
    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
