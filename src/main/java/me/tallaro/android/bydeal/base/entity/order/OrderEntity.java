/*
 * Carries one order's fields, its PtOrderItems line items and a set of boolean flags, and moves
 * all of it through an Android Parcel. writeToParcel writes every field in a fixed sequence, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same sequence.
 * PtOrderItems follows the same pattern and travels inside the parent's parcel as a typed list.
 * Apart from getAmount, which rounds on each read, the accessors return and store fields
 * unchanged.
 */
package me.tallaro.android.bydeal.base.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

public class OrderEntity implements Parcelable {

    private String orderSn;// 服务单号
    private String orderStatus;// 订单状态
    private String paymentStatus;// 支付状态
    /**
     * Kept at whatever scale it was set or parcelled with; rounding to two places happens only in
     * getAmount, never in this field.
     */
    private BigDecimal amount;//支付金额
    private long couponId; //优惠券id
    private String couponName; // 优惠券名称
    private String couponCode;// 优惠券码
    private boolean isInvoice;// 是否开发票
    private String invoiceTitle; // 发票抬头
    private long expire;// 交易关闭时间
    private String itemsName; // 商品名称
    private String invoiceType;  // 发票方式
    private String invoiceSn; // 发票编号
    private String invoiceStatus; // 发票状态
    private String psbc;// psbc
    private String psbcGoalId;// psbc目标id
    /**
     * Stays null until set or read from a parcel; it is parcelled element by element through
     * PtOrderItems.CREATOR.
     */
    private List<PtOrderItems> ptOrderItems;// 订单服务项
    private String psbcAuditAble;// PSBC人审是否可操作
    private String psbcAuditRemark;// PSBC人审备注
    /**
     * The false initializer equals the boolean default, and the Parcel constructor overwrites it
     * with the parcelled byte anyway.
     */
    private boolean isExpired = false;// 是否已过期 true 已过期 false 未过期
    private boolean isShowDel; // 是否显示删除订单按钮
    private boolean isShowSubmit;// 是否显示提交资料按钮
    private boolean isShowPaid; // 是否显示支付按钮
    private boolean isShowInvoiceDetails; // 是否显示查看发票按钮
    private boolean isShowInvoice; // 是否显示开发票按钮
    private boolean isShowCancel;// 是否显示取消订单按钮
    private long gmtCreate; // 创建时间
    private String msgTitle;// 留言标题
    private String msgContent;// 留言内容

    /**
     * Leaves every field at its default (null objects, 0 numbers, false flags apart from the
     * explicit isExpired initializer) until the setters fill it in.
     */
    public OrderEntity() {
    }

    /**
     * A Parcel carries no field names, only values in sequence, so each read here must match the
     * write at the same position in writeToParcel. Adding, removing or swapping one field on just
     * one side shifts every later value into the wrong field or the wrong type. Callers outside
     * the package normally get here through CREATOR.
     */
    protected OrderEntity(Parcel in) {
        orderSn = in.readString();
        orderStatus = in.readString();
        paymentStatus = in.readString();
        // The cast holds because writeToParcel puts a BigDecimal in this slot through
        // writeSerializable; a null amount comes back as null.
        amount = (BigDecimal) in.readSerializable();
        couponId = in.readLong();
        couponName = in.readString();
        couponCode = in.readString();
        // Booleans travel as one byte each, so any nonzero byte reads back as true, matching the 1
        // or 0 that writeToParcel stores.
        isInvoice = in.readByte() != 0;
        invoiceTitle = in.readString();
        expire = in.readLong();
        itemsName = in.readString();
        invoiceType = in.readString();
        invoiceSn = in.readString();
        invoiceStatus = in.readString();
        psbc = in.readString();
        psbcGoalId = in.readString();
        // Rebuilds the list by handing each element's slice of the parcel to PtOrderItems.CREATOR;
        // it pairs with writeTypedList in writeToParcel and must stay at this position between
        // psbcGoalId and psbcAuditAble.
        ptOrderItems = in.createTypedArrayList(PtOrderItems.CREATOR);
        psbcAuditAble = in.readString();
        psbcAuditRemark = in.readString();
        isExpired = in.readByte() != 0;
        isShowDel = in.readByte() != 0;
        isShowSubmit = in.readByte() != 0;
        isShowPaid = in.readByte() != 0;
        isShowInvoiceDetails = in.readByte() != 0;
        isShowInvoice = in.readByte() != 0;
        isShowCancel = in.readByte() != 0;
        gmtCreate = in.readLong();
        msgTitle = in.readString();
        msgContent = in.readString();
    }

    /**
     * The statement sequence here is the parcel format; the flags argument is not used, so every
     * field is written the same way whatever the caller passes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderSn);
        dest.writeString(orderStatus);
        dest.writeString(paymentStatus);
        // Parcel has no BigDecimal writer, so the value goes through Java serialization. The raw
        // field is written, not getAmount's rounded value, so 12.345 arrives as 12.345 and only
        // rounds when read through the getter.
        dest.writeSerializable(amount);
        dest.writeLong(couponId);
        dest.writeString(couponName);
        dest.writeString(couponCode);
        // true becomes 1 and false becomes 0; the constructor's != 0 test reverses this.
        dest.writeByte((byte) (isInvoice ? 1 : 0));
        dest.writeString(invoiceTitle);
        dest.writeLong(expire);
        dest.writeString(itemsName);
        dest.writeString(invoiceType);
        dest.writeString(invoiceSn);
        dest.writeString(invoiceStatus);
        dest.writeString(psbc);
        dest.writeString(psbcGoalId);
        // Writes the element count and then each PtOrderItems through its own writeToParcel, so
        // the item format is nested inside this one and a change there shifts what the constructor
        // reads here.
        dest.writeTypedList(ptOrderItems);
        dest.writeString(psbcAuditAble);
        dest.writeString(psbcAuditRemark);
        dest.writeByte((byte) (isExpired ? 1 : 0));
        dest.writeByte((byte) (isShowDel ? 1 : 0));
        dest.writeByte((byte) (isShowSubmit ? 1 : 0));
        dest.writeByte((byte) (isShowPaid ? 1 : 0));
        dest.writeByte((byte) (isShowInvoiceDetails ? 1 : 0));
        dest.writeByte((byte) (isShowInvoice ? 1 : 0));
        dest.writeByte((byte) (isShowCancel ? 1 : 0));
        dest.writeLong(gmtCreate);
        dest.writeString(msgTitle);
        dest.writeString(msgContent);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances;
     * createFromParcel delegates to the Parcel constructor and newArray only allocates an empty
     * typed array.
     */
    public static final Creator<OrderEntity> CREATOR = new Creator<OrderEntity>() {
        @Override
        public OrderEntity createFromParcel(Parcel in) {
            return new OrderEntity(in);
        }

        @Override
        public OrderEntity[] newArray(int size) {
            return new OrderEntity[size];
        }
    };

    public String getPsbcGoalId() {
        return psbcGoalId;
    }

    public void setPsbcGoalId(String psbcGoalId) {
        this.psbcGoalId = psbcGoalId;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public List<PtOrderItems> getPtOrderItems() {
        return ptOrderItems;
    }

    public void setPtOrderItems(List<PtOrderItems> ptOrderItems) {
        this.ptOrderItems = ptOrderItems;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * setScale returns a new BigDecimal rounded half up to two decimals and leaves the field
     * untouched: 12.345 gives 12.35, 12.344 gives 12.34, and 5 is padded to 5.00.
     */
    public BigDecimal getAmount() {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public long getCouponId() {
        return couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public boolean isInvoice() {
        return isInvoice;
    }

    public void setInvoice(boolean invoice) {
        isInvoice = invoice;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public String getItemsName() {
        return itemsName;
    }

    public void setItemsName(String itemsName) {
        this.itemsName = itemsName;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceSn() {
        return invoiceSn;
    }

    public void setInvoiceSn(String invoiceSn) {
        this.invoiceSn = invoiceSn;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getPsbc() {
        return psbc;
    }

    public void setPsbc(String psbc) {
        this.psbc = psbc;
    }

    public String getPsbcAuditAble() {
        return psbcAuditAble;
    }

    public void setPsbcAuditAble(String psbcAuditAble) {
        this.psbcAuditAble = psbcAuditAble;
    }

    public String getPsbcAuditRemark() {
        return psbcAuditRemark;
    }

    public void setPsbcAuditRemark(String psbcAuditRemark) {
        this.psbcAuditRemark = psbcAuditRemark;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    public boolean isShowDel() {
        return isShowDel;
    }

    public void setShowDel(boolean showDel) {
        isShowDel = showDel;
    }

    public boolean isShowSubmit() {
        return isShowSubmit;
    }

    public void setShowSubmit(boolean showSubmit) {
        isShowSubmit = showSubmit;
    }

    public boolean isShowPaid() {
        return isShowPaid;
    }

    public void setShowPaid(boolean showPaid) {
        isShowPaid = showPaid;
    }

    public boolean isShowInvoiceDetails() {
        return isShowInvoiceDetails;
    }

    public void setShowInvoiceDetails(boolean showInvoiceDetails) {
        isShowInvoiceDetails = showInvoiceDetails;
    }

    public boolean isShowInvoice() {
        return isShowInvoice;
    }

    public void setShowInvoice(boolean showInvoice) {
        isShowInvoice = showInvoice;
    }

    public boolean isShowCancel() {
        return isShowCancel;
    }

    public void setShowCancel(boolean showCancel) {
        isShowCancel = showCancel;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    /**
     * One line item of the order, with its own parcel format that is embedded in the parent's
     * parcel. Its fields are package-private, so code in this package can read them without the
     * getters.
     */
    public static class PtOrderItems implements Parcelable {
        String psbc;
        /**
         * Unlike the parent's amount, no getter here rounds this value; it is returned at whatever
         * scale it holds.
         */
        BigDecimal price;
        int quantity;
        String orderId;
        String goalSn;
        String name;
        String serveNum;

        public PtOrderItems() {
        }

        /**
         * Reads in the order writeToParcel writes: psbc, price, quantity, orderId, goalSn, name, then
         * serveNum.
         */
        protected PtOrderItems(Parcel in) {
            psbc = in.readString();
            // The cast mirrors writeSerializable in writeToParcel, which places a BigDecimal, or
            // null, in this slot.
            price = (BigDecimal) in.readSerializable();
            quantity = in.readInt();
            orderId = in.readString();
            goalSn = in.readString();
            name = in.readString();
            serveNum = in.readString();
        }

        public static final Creator<PtOrderItems> CREATOR = new Creator<PtOrderItems>() {
            @Override
            public PtOrderItems createFromParcel(Parcel in) {
                return new PtOrderItems(in);
            }

            @Override
            public PtOrderItems[] newArray(int size) {
                return new PtOrderItems[size];
            }
        };

        public String getPsbc() {
            return psbc;
        }

        public void setPsbc(String psbc) {
            this.psbc = psbc;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getGoalSn() {
            return goalSn;
        }

        public void setGoalSn(String goalSn) {
            this.goalSn = goalSn;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getServeNum() {
            return serveNum;
        }

        public void setServeNum(String serveNum) {
            this.serveNum = serveNum;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must keep the same sequence as the Parcel constructor above. OrderEntity's
         * createTypedArrayList reads these bytes back for each item, so a mismatch corrupts every
         * later item and the parent's remaining fields too.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(psbc);
            dest.writeSerializable(price);
            dest.writeInt(quantity);
            dest.writeString(orderId);
            dest.writeString(goalSn);
            dest.writeString(name);
            dest.writeString(serveNum);
        }
    }
}
