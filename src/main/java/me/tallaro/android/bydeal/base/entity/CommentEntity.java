package me.tallaro.android.bydeal.base.entity;

public class CommentEntity {
}
