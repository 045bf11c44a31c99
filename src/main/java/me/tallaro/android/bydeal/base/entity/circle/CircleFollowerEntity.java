package me.tallaro.android.bydeal.base.entity.circle;

/**
 * A user followed in circles. Nothing in the app reads its fields.
 */
public class CircleFollowerEntity {
}
