package me.tallaro.android.bydeal.module.invoice.event;

/**
 * Posted after a special VAT invoice was sent. It is an InvoicePlaceholder, so the order list, the
 * order detail and the invoice detail that listen for that reload.
 */
public class InvoiceUpdateEvent extends InvoicePlaceholder {
}
