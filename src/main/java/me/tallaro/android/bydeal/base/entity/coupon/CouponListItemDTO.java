/*
 * Wraps a ResultEntity that holds a list of CouponListItemEntity, along with num and total counts.
 * Setters return the instance for chaining, and toString prints all three values.
 */
package me.tallaro.android.bydeal.base.entity.coupon;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ResultEntity;

public class CouponListItemDTO {

  private ResultEntity<List<CouponListItemEntity>> result;
  private int num;
  private int total;

  public ResultEntity<List<CouponListItemEntity>> getResult() {
    return result;
  }

  public CouponListItemDTO setResult(
      ResultEntity<List<CouponListItemEntity>> result) {
    this.result = result;
    return this;
  }

  public int getNum() {
    return num;
  }

  public CouponListItemDTO setNum(int num) {
    this.num = num;
    return this;
  }

  public int getTotal() {
    return total;
  }

  public CouponListItemDTO setTotal(int total) {
    this.total = total;
    return this;
  }

  @Override
  public String toString() {
    // Builds the text from result's own toString. A null result prints as "null" instead of
    // throwing.
    return "CouponListItemDTO{" +
        "result=" + result +
        ", num=" + num +
        ", total=" + total +
        '}';
  }
}
