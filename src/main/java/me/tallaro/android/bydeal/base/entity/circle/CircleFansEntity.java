package me.tallaro.android.bydeal.base.entity.circle;

/**
 * A fan of a user in circles. Nothing in the app reads its fields.
 */
public class CircleFansEntity {
}
