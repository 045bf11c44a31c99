package me.tallaro.android.bydeal.base.entity.palm;

/**
 * A log entry of a palm contract. Nothing in the app reads its fields.
 */
public class ClocksEntity {
}
