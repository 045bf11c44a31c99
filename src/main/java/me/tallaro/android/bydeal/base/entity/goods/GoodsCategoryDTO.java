package me.tallaro.android.bydeal.base.entity.goods;

public class GoodsCategoryDTO {
}
