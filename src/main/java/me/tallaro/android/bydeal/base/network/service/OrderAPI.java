/*
 * Declares the Retrofit endpoints for orders, their payment and invoices, plus two activity-ad
 * calls. Most paths belong to the order, payment and invoice services, while forInfoById and
 * modifyPSBCActivityAd post to an activity-ad service instead. Orders are addressed by the orderSn
 * form key and invoices by invoiceSn, each a plain string, while the activity-ad calls take long
 * ids. Every reply is wrapped in BaseType, and each Observable sends its request only when
 * subscribed.
 */
package me.tallaro.android.bydeal.base.network.service;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.entity.ResultEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponDetailEntity;
import me.tallaro.android.bydeal.base.entity.invoice.InvoiceDetailEntity;
import me.tallaro.android.bydeal.base.entity.order.InvoiceEntity;
import me.tallaro.android.bydeal.base.entity.order.OrderDTO;
import me.tallaro.android.bydeal.base.entity.order.OrderEntity;
import me.tallaro.android.bydeal.base.network.BaseType;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Paged order lists use pageNo and pageSize, both sent as decimal text, for example
 * pageNo=2&pageSize=20. Fields passed as null, such as a searchKey with no value, are dropped from
 * the form body instead of being sent empty.
 */
public interface OrderAPI {
    /**
     * 订单详情
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.ptorder.service.PtOrderService.orderDetails/1.1.0/v1")
    Observable<BaseType<OrderDTO>> orderDetails(@Field("orderSn") String orderSn);

    /**
     * 分页查询目标订单
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.ptorder.service.PtOrderService.pageGoalOrder/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<OrderEntity>>>> pageGoalOrder(@Field("pageNo") int pageNo,
                                                                    @Field("pageSize") int pageSize,
                                                                    @Field("viewInfo") String viewInfo,
                                                                    @Field("orderType") String orderType,
                                                                    @Field("searchKey") String searchKey);

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.ptorder.service.PtOrderService.cancelOrder/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> cancelOrder(@Field("orderSn") String orderSn);

    /**
     * Returns the order itself as an OrderEntity directly inside BaseType, not inside
     * ResultEntity. It is keyed by the same orderSn that cancelOrder, modifyIsShow, paymentSubmit
     * and checkPayment take.
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.ptorder.service.PtOrderService.paymentInfo/1.1.0/v1")
    Observable<BaseType<OrderEntity>> paymentInfo(@Field("orderSn") String orderSn);
    /**
     * 删除订单
     * <p>
     * modifyIsShow
     * 更新订单可见状态
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.ptorder.service.PtOrderService.modifyIsShow/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> modifyIsShow(@Field("orderSn") String orderSn, @Field("isShow") boolean isShow);

    /**
     * 查询最近开发票资料信息
     * <p>
     * 请求字段：InvoiceType 发票类型: 1 增普 2 增专
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.ptorder.service.PtOrderInvoiceService.recentApplyInvoiceDetails/1.1.0/v1")
    Observable<BaseType<InvoiceEntity>> recentApplyInvoiceDetails(@Field("invoiceType") String invoiceType);

    /**
     * The amount is sent as a String, so the caller controls its exact text, for example "12.50",
     * instead of relying on number-to-text conversion. All three parameters are Strings, so
     * passing paymentModeName and orderSn in swapped order still compiles.
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.ptorder.service.PtPaymentService.paymentSubmit/1.1.0/v1")
    Observable<BaseType<ResultEntity<String>>> paymentSubmit(@Field("paymentModeName") String paymentModeName,@Field("orderSn") String orderSn, @Field("amount") String amount);
    /*
    * 订单分类
    * */
    @POST("me.tallaro.zhime.ptorder.service.PtOrderService.orderTypes/1.1.0/v1")
    Observable<BaseType<ResultEntity<List<ClassifyEntity>>>> orderTypes();


    @FormUrlEncoded
    @POST("me.tallaro.zhime.ptorder.service.PtOrderService.checkPayment/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> checkPayment(@Field("orderSn") String orderSn);


    /**
     * 获取优惠券详情
     */
    @FormUrlEncoded
    @POST("me.tallaro.bydeal.activitys.service.BActivityAdService.forInfoById/1.0.0/v1")
    Observable<BaseType<CouponDetailEntity>> forInfoById(@Field("goalId") long id);

    @FormUrlEncoded
    @POST("me.tallaro.bydeal.activitys.service.BActivityAdService.modifyPSBCActivityAd/1.0.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> modifyPSBCActivityAd(@Field("activityAdId") long activityAdId,
                                                                    @Field("provinceCode") long provinceCode,
                                                                    @Field("provinceName") String provinceName,
                                                                    @Field("cityCode") long cityCode,
                                                                    @Field("cityName") String cityName,
                                                                    @Field("image") String image,
                                                                    @Field("actvityTimeIds") String actvityTimeIds);

    /**
     * 添加开发票资料信息
     * <p>
     * 请求字段：OrderSn 订单SN InvoiceType 发票类型 InvoiceJson 发票内容json
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.ptorder.service.PtOrderInvoiceService.addInvoice/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> addInvoice(@Field("orderSn") String orderSn,
                                                           @Field("invoiceType") String invoiceType,
                                                           @Field("invoiceJson") String invoiceJson);

    /**
     * 修改开发票资料请求
     * <p>
     * 请求字段：
     * InvoiceSn
     * 修改的发票sn
     * InvoiceJson
     * 修改的发票json
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.ptorder.service.PtOrderInvoiceService.modifiyInvoice/1.1.0/v1")
    Observable<BaseType<ResultEntity<Boolean>>> modifiyInvoice(@Field("invoiceSn") String invoiceSn,
                                                               @Field("invoiceJson") String invoiceJson);


    /**
     * 发票信息详情
     * <p>
     * 请求字段 InvoiceSn
     */
    @FormUrlEncoded
    @POST("me.tallaro.zhime.ptorder.service.PtOrderInvoiceService.invoiceDetails/1.1.0/v1")
    Observable<BaseType<InvoiceDetailEntity>> invoiceDetails(@Field("invoiceSn") String invoiceSn);

}
