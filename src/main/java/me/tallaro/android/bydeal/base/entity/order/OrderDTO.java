/*
 * Groups one order's data as three separate holders: a list of PaymentEntity records, a PsbcEntity
 * and an OrderEntity. Each has its own getter and setter, and the setters store the given
 * reference without checking or copying it.
 */
package me.tallaro.android.bydeal.base.entity.order;

import java.util.List;

public class OrderDTO {

    private List<PaymentEntity> paymentInfo;

    private PsbcEntity psbcInfo;

    private OrderEntity orderInfo;

    public List<PaymentEntity> getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(List<PaymentEntity> paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public PsbcEntity getPsbcInfo() {
        return psbcInfo;
    }

    public void setPsbcInfo(PsbcEntity psbcInfo) {
        this.psbcInfo = psbcInfo;
    }

    public OrderEntity getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderEntity orderInfo) {
        this.orderInfo = orderInfo;
    }
}
