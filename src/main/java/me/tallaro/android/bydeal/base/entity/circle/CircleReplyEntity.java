package me.tallaro.android.bydeal.base.entity.circle;

/**
 * A comment message of circles. Nothing in the app reads its fields.
 */
public class CircleReplyEntity {
}
