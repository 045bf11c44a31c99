package me.tallaro.android.bydeal.base.entity.rating;

public class PersonDetailEntity {
}
