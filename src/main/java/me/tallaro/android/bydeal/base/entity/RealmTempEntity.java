package me.tallaro.android.bydeal.base.entity;

public class RealmTempEntity {
}
