package me.tallaro.android.bydeal.base.entity.law;

/**
 * A lawyer. Nothing in the app reads its fields.
 */
public class LawyerInfoEntity {
}
