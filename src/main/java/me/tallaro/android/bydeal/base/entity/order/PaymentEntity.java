/*
 * Plain mutable holder for one payment record; each getter and setter passes its field through
 * unchanged, with no validation or derived values. Unlike OrderEntity it does not implement
 * Parcelable, and it keeps the amount as a double rather than a BigDecimal, so no rounding or
 * fixed scale is applied.
 */
package me.tallaro.android.bydeal.base.entity.order;

public class PaymentEntity {

    /**
     * A double holds most decimal amounts only approximately, so 0.1 + 0.2 gives
     * 0.30000000000000004; OrderEntity's amount uses BigDecimal and rounds to two places on read.
     */
    private double amount;

    private int id;

    private String paymentModeName;

    /**
     * An int here, while PtOrderItems keeps its orderId as a String, so matching a payment to an
     * order item needs a conversion between the two types.
     */
    private int orderId;

    private long paymentDate;

    /**
     * The underscore is carried into the accessor names getTrade_no and setTrade_no, so renaming
     * the field means renaming both methods as well.
     */
    private String trade_no;

    private long expire;

    private long gmtCreate;

    private String paymentStatus;

    private String paymentSn;

    private String paymentLink;

    private int memberId;

    private long gmtModified;

    private int version;

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPaymentModeName() {
        return paymentModeName;
    }

    public void setPaymentModeName(String paymentModeName) {
        this.paymentModeName = paymentModeName;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public long getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(long paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getPaymentSn() {
        return paymentSn;
    }

    public void setPaymentSn(String paymentSn) {
        this.paymentSn = paymentSn;
    }

    public String getPaymentLink() {
        return paymentLink;
    }

    public void setPaymentLink(String paymentLink) {
        this.paymentLink = paymentLink;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }
}
