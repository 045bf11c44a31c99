package me.tallaro.android.bydeal.base.entity.contact;

public class LinkContactsEntity {
}
