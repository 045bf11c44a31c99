package me.tallaro.android.bydeal.base.entity.circle;

/**
 * The famous people of circles. Nothing in the app reads its fields.
 */
public class CircleTopPeopleDTO {
}
