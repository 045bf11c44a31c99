package me.tallaro.android.bydeal.base.entity.order;

public class PsbcEntity {
}
