package me.tallaro.android.bydeal.base.entity.palm;

/**
 * A palm contract in full. Nothing in the app reads its fields.
 */
public class PalmarDetailEntry {
}
