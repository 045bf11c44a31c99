package me.tallaro.android.bydeal.base.entity.mine;

/**
 * A reply the lawyer wrote. Nothing in the app reads its fields.
 */
public class LawyerMyReplyEntity {
}
