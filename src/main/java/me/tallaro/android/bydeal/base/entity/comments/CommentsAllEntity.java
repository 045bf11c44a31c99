package me.tallaro.android.bydeal.base.entity.comments;

public class CommentsAllEntity {
}
