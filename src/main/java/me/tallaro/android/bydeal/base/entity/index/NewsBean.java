package me.tallaro.android.bydeal.base.entity.index;

public class NewsBean {
}
