/*
 * Pairs one invoice (InvoiceEntity) with the list of its handling log entries. Each entry keeps a
 * title, creation time, status, type, text and reminder message as strings.
 */
package me.tallaro.android.bydeal.base.entity.invoice;

import me.tallaro.android.bydeal.base.entity.order.InvoiceEntity;

import java.util.List;

/**
 * An invoice with the log of its handling.
 */
public class InvoiceDetailEntity {
    private InvoiceEntity invoice;
    private List<InvoiceLogsBean> invoiceLogs;

    public InvoiceEntity getInvoice() {
        return invoice;
    }

    public List<InvoiceLogsBean> getInvoiceLogs() {
        return invoiceLogs;
    }

    public static class InvoiceLogsBean {
        private String title;
        /** epoch milliseconds as text */
        private String gmtCreate;
        /**
         * Status and type are kept as strings as received, with no parsing or check here.
         */
        private String invoiceStatus;
        private String invoiceType;
        private String contents;
        private String remindMsg;

        public String getTitle() {
            return title;
        }

        /**
         * Returns the raw text unparsed; a caller that wants a long must parse it and handle a
         * null or non-numeric value.
         */
        public String getGmtCreate() {
            return gmtCreate;
        }

        public String getInvoiceStatus() {
            return invoiceStatus;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public String getContents() {
            return contents;
        }

        public String getRemindMsg() {
            return remindMsg;
        }
    }
}
