package me.tallaro.android.bydeal.base.entity.receipt;

public class LocalBillCategoryEntry {
}
