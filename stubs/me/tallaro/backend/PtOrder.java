/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. A platform service order (PtOrderService): what a promotion costs, built by
 * bulidPtOrder (AdvertisingEndpoints) and read by the order screens' calls.
 */
package me.tallaro.backend;

import java.math.BigDecimal;
import java.util.UUID;

/**
 * One order for a promotion (OrderEntity's names): the combo bought, how many, the amount, the
 * promotion it pays for (psbc and psbcGoalId, the Promotion's id) and its states. Nothing is ever
 * paid here: an order stays unpaid until cancelled.
 */
public class PtOrder extends Record {

    /** orderStatus of an order cancelled by its user (OrderConstant.OrederStatus.CANCEL). */
    public static final String CANCELLED = "cancelled";
    /** orderStatus of an order closed unpaid. */
    public static final String CLOSED = "closed";
    public static final String UNPAID = "unpaid";
    /** How long an order can be paid, in milliseconds (expire = gmtCreate + this). */
    public static final long PAY_TIME = 30L * 60 * 1000;

    public String orderSn = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
    /** the user who ordered */
    public long userId;
    /** the business the user acted for, or null */
    public String businessId;
    /** promotion_ad, promotion_none, promotion_exist or promotion_precise */
    public String psbc;
    /** id of the Promotion paid for */
    public String psbcGoalId;
    public String comboSn;
    /** the combo's name */
    public String itemsName;
    public BigDecimal price;
    public int quantity;
    public BigDecimal amount;
    /** unpaid, auditTo, completed, closed, auditReject or cancelled */
    public String orderStatus = UNPAID;
    /** unpaid, paid or paidAbnormal */
    public String paymentStatus = UNPAID;
    /** unAudit, auditTo, auditPass or auditReject */
    public String psbcAuditAble = "unAudit";
    public String psbcAuditRemark;
    public long gmtCreate = System.currentTimeMillis();
    public long expire = gmtCreate + PAY_TIME;
    /** false once its user deleted it from the order list (modifyIsShow) */
    public boolean isShow = true;
    /** the Invoice applied for with this order, or null */
    public String invoiceSn;

    /** Cancelled or closed: it no longer holds what it ordered. */
    public boolean isEnded() {
        return CANCELLED.equals(orderStatus) || CLOSED.equals(orderStatus);
    }
}
