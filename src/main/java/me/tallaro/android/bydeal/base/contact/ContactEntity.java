package me.tallaro.android.bydeal.base.contact;

public class ContactEntity {
}
