package me.tallaro.android.bydeal.base.entity.deal;

public class DealListRequestParam {
}
