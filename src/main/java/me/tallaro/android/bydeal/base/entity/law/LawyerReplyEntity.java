package me.tallaro.android.bydeal.base.entity.law;

/**
 * A lawyer's reply to a consultation. Nothing in the app reads its fields.
 */
public class LawyerReplyEntity {
}
