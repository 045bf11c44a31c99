package me.tallaro.android.bydeal.base.entity.contact;

/**
 * A friend request. Nothing in the app reads its fields.
 */
public class NewFriendEntity {
}
