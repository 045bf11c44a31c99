/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. One attempt to pay a platform order (PtPaymentService). No payment provider can
 * be reached here, so an attempt stays unpaid: nothing marks it paid.
 */
package me.tallaro.backend;

import java.math.BigDecimal;
import java.util.UUID;

/** A payment of an order (PaymentEntity's names). */
public class Payment extends Record {

    public String paymentSn = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    public String orderSn;
    /** weixin or alipay */
    public String paymentModeName;
    public BigDecimal amount;
    /** unpaid, paid or paidAbnormal */
    public String paymentStatus = PtOrder.UNPAID;
    public long gmtCreate = System.currentTimeMillis();
    /** when it was paid, 0 while unpaid */
    public long paymentDate;
}
