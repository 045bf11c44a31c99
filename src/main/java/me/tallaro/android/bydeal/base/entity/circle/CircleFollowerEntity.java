package me.tallaro.android.bydeal.base.entity.circle;

public class CircleFollowerEntity {
}
