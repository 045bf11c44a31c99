/*
 * Declares an empty class with no fields or methods.
 */
package me.tallaro.android.bydeal.module.deal.common;

public class DealPlaceholder {
}
