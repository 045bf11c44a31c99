/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. An invoice applied for with a platform order (PtOrderInvoiceService).
 */
package me.tallaro.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * An invoice: the form as sent (InvoiceEntity's names), its state and its progress log
 * (InvoiceDetailEntity.InvoiceLogsBean's names). The platform's staff move it on (DISPOSE_WAIT,
 * DISPOSE_FINISH or DISPOSE_NOPASS with a reason); the app only applies and, after a refusal,
 * applies again.
 */
public class Invoice extends Record {

    public static final String ORDINARY = "ORDINARY";
    public static final String SPECIAL = "SPECIAL";

    /** applied for, not yet handled */
    public static final String UNDISPOSE = "UNDISPOSE";
    /** being made out */
    public static final String DISPOSE_WAIT = "DISPOSE_WAIT";
    /** made out and mailed */
    public static final String DISPOSE_FINISH = "DISPOSE_FINISH";
    /** refused (remindMsg says why) */
    public static final String DISPOSE_NOPASS = "DISPOSE_NOPASS";

    public String invoiceSn = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
    public String orderSn;
    public long userId;
    /** ORDINARY or SPECIAL */
    public String invoiceType;
    /** the form (InvoiceEntity) as last sent */
    public JsonObject invoice = new JsonObject();
    public String invoiceStatus = UNDISPOSE;
    public final List<Log> logs = new ArrayList<>();
    public long gmtCreate = System.currentTimeMillis();

    /** One step of the progress log. */
    public static class Log {
        public String title;
        /** millis, as text (the app parses it) */
        public String gmtCreate = String.valueOf(System.currentTimeMillis());
        public String invoiceStatus;
        public String invoiceType;
        public String contents;
        public String remindMsg;
    }

    /** Moves the invoice to the state and logs the step. */
    public Log step(String status, String title, String contents, String remindMsg) {
        invoiceStatus = status;
        Log log = new Log();
        log.title = title;
        log.invoiceStatus = status;
        log.invoiceType = invoiceType;
        log.contents = contents;
        log.remindMsg = remindMsg;
        logs.add(log);
        return log;
    }
}
