/*
 * Declares an empty class with no fields, methods or state.
 */
package me.tallaro.android.bydeal.module.merchant.summary;

public class MerchantMarker {
}
