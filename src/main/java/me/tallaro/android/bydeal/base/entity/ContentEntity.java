package me.tallaro.android.bydeal.base.entity;

/**
 * Envelope of paged replies: one page of items under "result" and the count of all items.
 */
public class ContentEntity<T> {
    private T result;
    private int totalElements;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }
}
