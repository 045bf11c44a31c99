package me.tallaro.android.bydeal.base.entity.comments;

/**
 * A page of comments with their replies. Nothing in the app reads its fields.
 */
public class CommentsAllEntity {
}
