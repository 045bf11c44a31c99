package me.tallaro.android.bydeal.base.entity.order;

public class InvoiceEntity {
}
