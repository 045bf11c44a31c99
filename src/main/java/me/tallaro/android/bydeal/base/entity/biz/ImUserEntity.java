package me.tallaro.android.bydeal.base.entity.biz;

public class ImUserEntity {
}
