package me.tallaro.android.bydeal.base.entity.rating;

/**
 * A merchant's detail as the merchant API answers it. Nothing in the app reads its fields.
 */
public class BusinessDetailEntity {
}
