/*
 * String codes for invoice kinds and processing states, matched against the invoice type and
 * status strings of invoice log entries.
 */
package me.tallaro.android.bydeal.module.invoice;

public class InvoiceConstant {

    public interface InvoiceType {
        String ORDINARY = "ORDINARY"; //普票
        String SPECIAL = "SPECIAL"; //专票
    }

    public interface InvoiceStatus {
        String UNDISPOSE = "UNDISPOSE"; //待处理

        String DISPOSE_WAIT = "DISPOSE_WAIT"; //开票中

        String DISPOSE_FINISH = "DISPOSE_FINISH"; //已开票

        String DISPOSE_NOPASS = "DISPOSE_NOPASS"; //开票失败

        String CANCELING = "CANCELING";

    }
}
