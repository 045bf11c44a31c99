package me.tallaro.android.bydeal.base.entity.index;

/**
 * The sign-in page data of the user. Nothing in the app reads its fields.
 */
public class UserSignInHomeEntity {
}
