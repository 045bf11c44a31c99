package me.tallaro.android.bydeal.base.entity.contact;

/**
 * The result of a friend request or its handling. Nothing in the app reads its fields.
 */
public class ResultImEntity {
}
