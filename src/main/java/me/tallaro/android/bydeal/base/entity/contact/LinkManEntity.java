package me.tallaro.android.bydeal.base.entity.contact;

/**
 * A friend in the address book. Nothing in the app reads its fields.
 */
public class LinkManEntity {
}
