package me.tallaro.android.bydeal.base.entity;

/**
 * A page of comments as the comment API answers it. Nothing in the app reads its fields.
 */
public class CommentEntity {
}
