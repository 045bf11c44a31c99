package me.tallaro.android.bydeal.base.entity.profile;

public class PersonUserEntity {
}
