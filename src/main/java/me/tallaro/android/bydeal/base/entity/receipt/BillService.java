package me.tallaro.android.bydeal.base.entity.receipt;

/**
 * A bill (receipt) as the receipt API answers it. Nothing in the app reads its fields.
 */
public class BillService {
}
