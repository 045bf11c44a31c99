package me.tallaro.android.bydeal.base.entity.law;

/**
 * A legal consultation. Nothing in the app reads its fields.
 */
public class ConsultDetailEntity {
}
