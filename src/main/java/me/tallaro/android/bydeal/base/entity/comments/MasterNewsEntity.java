package me.tallaro.android.bydeal.base.entity.comments;

/**
 * A news article in full. Nothing in the app reads its fields.
 */
public class MasterNewsEntity {
}
