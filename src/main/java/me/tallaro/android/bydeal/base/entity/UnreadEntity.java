package me.tallaro.android.bydeal.base.entity;

/**
 * The counts of unread messages. Nothing in the app reads its fields.
 */
public class UnreadEntity {
}
