package me.tallaro.android.bydeal.base.entity.circle;

/**
 * A circle topic with all its data. Nothing in the app reads its fields.
 */
public class CircleDetailAllEntity {
}
