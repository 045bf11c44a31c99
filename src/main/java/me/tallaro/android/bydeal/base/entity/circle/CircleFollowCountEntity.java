package me.tallaro.android.bydeal.base.entity.circle;

/**
 * The follow counts of a user in circles. Nothing in the app reads its fields.
 */
public class CircleFollowCountEntity {
}
