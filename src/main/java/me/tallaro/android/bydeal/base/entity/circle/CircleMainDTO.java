package me.tallaro.android.bydeal.base.entity.circle;

/**
 * The topics of the circles page. Nothing in the app reads its fields.
 */
public class CircleMainDTO {
}
