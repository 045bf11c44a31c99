package me.tallaro.android.bydeal.base.entity.circle;

/**
 * A circle topic as added or deleted. Nothing in the app reads its fields.
 */
public class CircleDetailEntity {
}
