/*
 * Implements OrderRepo by forwarding each order, payment, invoice and coupon request to
 * ApiService.getInstance().getOrderAPI() and composing RxHelper.handleResult() onto the result.
 * Boolean, String and list payloads come out of a map over ResultEntity.getResult(). The
 * single-entity lookups give handleResult() an explicit type and return its output directly. The
 * class holds no state, so its calls share nothing and can be made in any order.
 */
package me.tallaro.android.bydeal.base.repo.impl;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.entity.ResultEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponDetailEntity;
import me.tallaro.android.bydeal.base.entity.invoice.InvoiceDetailEntity;
import me.tallaro.android.bydeal.base.entity.order.InvoiceEntity;
import me.tallaro.android.bydeal.base.entity.order.OrderDTO;
import me.tallaro.android.bydeal.base.entity.order.OrderEntity;
import me.tallaro.android.bydeal.base.network.ApiService;
import me.tallaro.android.bydeal.base.network.RxHelper;
import me.tallaro.android.bydeal.base.repo.OrderRepo;

/**
 * 订单管理
 */

public class OrderRepoImpl implements OrderRepo {

    /**
     * Takes no arguments and emits the order type list unwrapped from its ResultEntity. As with
     * every map in this class, a null result becomes a NullPointerException error under RxJava 2.
     */
    @Override
    public Observable<List<ClassifyEntity>> orderTypes() {
        return ApiService.getInstance().getOrderAPI().orderTypes()
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<ClassifyEntity>>, List<ClassifyEntity>>() {
                    @Override
                    public List<ClassifyEntity> apply(ResultEntity<List<ClassifyEntity>> listResultEntity) throws Exception {
                        return listResultEntity.getResult();
                    }
                });
    }

    /**
     * isShow is a primitive boolean, so the visibility flag sent with the order id can never be
     * null.
     */
    @Override
    public Observable<Boolean> modifyIsShow(String id, boolean isShow) {
        return ApiService.getInstance().getOrderAPI().modifyIsShow(id, isShow)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }


    /**
     * Filters by merchant, status and keyword for the given page and emits one page of orders.
     * status and keyword are forwarded as given, null included.
     */
    @Override
    public Observable<List<OrderEntity>> pageGoalOrder(int page, int pageSize, String merchantId, String status, String keyword) {
        return ApiService.getInstance().getOrderAPI().pageGoalOrder(page, pageSize, merchantId, status, keyword)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<List<OrderEntity>>, List<OrderEntity>>() {
                    @Override
                    public List<OrderEntity> apply(ResultEntity<List<OrderEntity>> listResultEntity) throws Exception {
                        return listResultEntity.getResult();
                    }
                });
    }

    /**
     * Emits the Boolean result of cancelling the order with this id.
     */
    @Override
    public Observable<Boolean> cancelOrder(String id) {
        return ApiService.getInstance().getOrderAPI().cancelOrder(id)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    /**
     * handleResult() is given OrderDTO explicitly and yields it directly, so there is no
     * unwrapping map.
     */
    @Override
    public Observable<OrderDTO> orderDetails(String id) {
        return ApiService.getInstance().getOrderAPI().orderDetails(id)
                .compose(RxHelper.<OrderDTO>handleResult());
    }

    /**
     * Submits payment for the order id with the chosen channel and address. It emits whatever
     * String the server returns as the result.
     */
    @Override
    public Observable<String> paymentSubmit(String id, String pay_channel, String address_id) {
        return ApiService.getInstance().getOrderAPI().paymentSubmit(id, pay_channel, address_id)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<String>, String>() {
                    @Override
                    public String apply(ResultEntity<String> stringResultEntity) throws Exception {
                        return stringResultEntity.getResult();
                    }
                });
    }

    /**
     * Looks up payment status by the number no and emits it as a Boolean.
     */
    @Override
    public Observable<Boolean> checkPayment(String no) {
        return ApiService.getInstance().getOrderAPI().checkPayment(no)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    /**
     * Fetches order data keyed by orderNo and emits it as an OrderEntity through the typed
     * transformer.
     */
    @Override
    public Observable<OrderEntity> paymentInfo(String orderNo) {
        return ApiService.getInstance().getOrderAPI().paymentInfo(orderNo)
                .compose(RxHelper.<OrderEntity>handleResult());
    }

    /**
     * The three Strings are forwarded by position, so swapping entering and opt_type would still
     * compile. Neither value is checked here.
     */
    @Override
    public Observable<Boolean> addInvoice(String orderId, String entering, String opt_type) {
        return ApiService.getInstance().getOrderAPI().addInvoice(orderId, entering, opt_type)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    /**
     * Sends the invoice id with invoice_info as a single String and emits the Boolean result.
     */
    @Override
    public Observable<Boolean> modifiyInvoice(String invoice_id, String invoice_info) {
        return ApiService.getInstance().getOrderAPI().modifiyInvoice(invoice_id, invoice_info)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    /**
     * Emits InvoiceDetailEntity directly from the typed transformer, keyed by invoice id.
     */
    @Override
    public Observable<InvoiceDetailEntity> invoiceDetails(String id) {
        return ApiService.getInstance().getOrderAPI().invoiceDetails(id)
                .compose(RxHelper.<InvoiceDetailEntity>handleResult());
    }

    /**
     * Keyed by merchant rather than by invoice id. Emits InvoiceEntity through the typed
     * transformer.
     */
    @Override
    public Observable<InvoiceEntity> recentApplyInvoiceDetails(String merchantId) {
        return ApiService.getInstance().getOrderAPI().recentApplyInvoiceDetails(merchantId)
                .compose(RxHelper.<InvoiceEntity>handleResult());
    }

    /**
     * id is a primitive long, so unlike the String keys elsewhere in this class it can never be
     * null. Emits CouponDetailEntity directly.
     */
    @Override
    public Observable<CouponDetailEntity> forInfoById(long id) {
        return ApiService.getInstance().getOrderAPI().forInfoById(id)
                .compose(RxHelper.<CouponDetailEntity>handleResult());
    }

    /**
     * Seven values are forwarded in declared order. activityId, amount and branchMerchanId are all
     * longs, so the compiler would not catch a swap among them. The Boolean result flag is
     * emitted.
     */
    @Override
    public Observable<Boolean> modifyPSBCActivityAd(long activityId, long amount, String mDisplayName, long branchMerchanId, String branchTypeName, String lineTitle, String phoneCode) {
        return ApiService.getInstance().getOrderAPI().modifyPSBCActivityAd(activityId, amount, mDisplayName, branchMerchanId, branchTypeName, lineTitle, phoneCode)
                .compose(RxHelper.handleResult())
                .map(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }


}
