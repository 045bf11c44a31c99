/*
 * Declares an empty class with no fields, methods or state.
 */
package me.tallaro.android.bydeal.module.invoice.event;

public class InvoicePlaceholder {
}
