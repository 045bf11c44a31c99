/*
 * Declares order, payment, invoice, advertisement and coupon operations, each giving back an
 * io.reactivex Observable. Most calls name their order or item by a single string called tag or
 * orderUuid.
 */
package me.tallaro.android.bydeal.base.repo;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponDetailEntity;
import me.tallaro.android.bydeal.base.entity.invoice.InvoiceDetailEntity;
import me.tallaro.android.bydeal.base.entity.order.InvoiceEntity;
import me.tallaro.android.bydeal.base.entity.order.OrderDTO;
import me.tallaro.android.bydeal.base.entity.order.OrderEntity;

public interface OrderRepo {
    /**
     * targetPageSize is a String while targetPage is an int, so a page size of 20 is passed as
     * "20".
     */
    Observable<List<OrderEntity>> pageGoalOrder(
            int param, int targetPage, String targetPageSize, String userType, String tag);

    /**
     * 支付详情
     */
    Observable<OrderEntity> paymentInfo(String tag);

    /**
     * Yields only a Boolean for the order named by tag. The payment details come from paymentInfo.
     */
    Observable<Boolean> checkPayment(String tag);

    Observable<List<ClassifyEntity>> orderTypes();

    /*
     * 订单取消
     */
    Observable<Boolean> cancelOrder(String tag);

    /*
     * 订单提交支付
     */
    Observable<String> paymentSubmit(String orderUuid, String clientType, String type);


    /*
     * 订单详情
     */
    Observable<OrderDTO> orderDetails(String tag);

    /**
     * Takes only the order and the new title; addInvoice also takes a companysOrCard string.
     */
    Observable<Boolean> modifiyInvoice(String orderUuid, String invoiceTitle);

    /*
     * 查看最近发票
     */
    Observable<InvoiceEntity> recentApplyInvoiceDetails(String orderUuid);

    /*
     * 添加发票
     */
    Observable<Boolean> addInvoice(String orderUuid, String invoiceTitle, String companysOrCard);

    /**
     * param is a boolean applied to the item named by tag.
     */
    Observable<Boolean> modifyIsShow(String tag, boolean param);

    /*
     * 查看发票
     */
    Observable<InvoiceDetailEntity> invoiceDetails(String tag);

    /**
     * 修改广告
     */
    Observable<Boolean> modifyPSBCActivityAd(long tagBannerBoxTitle, long center, String taxNo,
                                          long status, String taxFile, String imgUrl,
                                          String title);

    /**
     * Unlike the other lookups here, the key is a long rather than a string.
     */
    Observable<CouponDetailEntity> forInfoById(long params);
}
