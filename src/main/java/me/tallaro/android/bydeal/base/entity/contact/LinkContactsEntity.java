package me.tallaro.android.bydeal.base.entity.contact;

/**
 * A person found when looking for new friends. Nothing in the app reads its fields.
 */
public class LinkContactsEntity {
}
