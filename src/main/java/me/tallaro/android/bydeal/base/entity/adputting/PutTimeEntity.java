package me.tallaro.android.bydeal.base.entity.adputting;

public class PutTimeEntity {
}
