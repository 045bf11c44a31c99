package me.tallaro.android.bydeal.base.entity.mine;

/**
 * A third-party account that can be bound to the user. Nothing in the app reads its fields.
 */
public class BindThirdEntity {
}
