package me.tallaro.android.bydeal.base.entity.advertising;

public class PoisAddressEntity {
}
