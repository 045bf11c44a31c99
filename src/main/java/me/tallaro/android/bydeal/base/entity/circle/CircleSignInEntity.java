package me.tallaro.android.bydeal.base.entity.circle;

/**
 * The result of signing in to a circle. Nothing in the app reads its fields.
 */
public class CircleSignInEntity {
}
