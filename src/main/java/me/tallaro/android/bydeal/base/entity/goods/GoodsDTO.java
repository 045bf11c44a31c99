/*
 * Carries one product list response: the stored productList, returned as is and possibly null,
 * plus two independent int counters, putawayNum and soldOutNum, that stay 0 when never set.
 */
package me.tallaro.android.bydeal.base.entity.goods;

import java.util.List;

/**
 * 商品列表动态返回数据实体
 */

public class GoodsDTO {

  private int putawayNum;
  private int soldOutNum;

  private List<GoodsEntity> productList;

  public int getPutawayNum() {
    return putawayNum;
  }

  public void setPutawayNum(int putawayNum) {
    this.putawayNum = putawayNum;
  }

  public int getSoldOutNum() {
    return soldOutNum;
  }

  public void setSoldOutNum(int soldOutNum) {
    this.soldOutNum = soldOutNum;
  }

  public List<GoodsEntity> getProductList() {
    return productList;
  }

  public void setProductList(List<GoodsEntity> productList) {
    this.productList = productList;
  }
}
