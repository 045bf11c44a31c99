package me.tallaro.android.bydeal.base.entity.palm;

public class PalmPublishEntity {
}
