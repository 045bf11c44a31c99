package me.tallaro.android.bydeal.base.entity.invoice;

public class InvoiceDetailEntity {
}
