package me.tallaro.android.bydeal.base.entity.law;

/**
 * The lawyer home page data. Nothing in the app reads its fields.
 */
public class LawyerHomeDTO {
}
