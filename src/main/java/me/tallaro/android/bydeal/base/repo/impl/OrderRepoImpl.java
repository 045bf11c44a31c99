package me.tallaro.android.bydeal.base.repo.impl;

import io.reactivex.e_2;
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

    @Override
    public e_2<List<ClassifyEntity>> orderTypes() {
        // Nothing is cached in this class. Each call builds a new request chain from the order
        // API.
        return ApiService.getInstance().getOrderAPI().orderTypes()
                .a(RxHelper.<List<ClassifyEntity>>handleResult())
                .b(new Function<ResultEntity<List<ClassifyEntity>>, List<ClassifyEntity>>() {
                    @Override
                    public List<ClassifyEntity> apply(ResultEntity<List<ClassifyEntity>> listResultEntity) throws Exception {
                        return listResultEntity.getResult();
                    }
                });
    }

    @Override
    public e_2<Boolean> modifyIsShow(String id, boolean isShow) {
        // isShow is a primitive boolean, so a caller cannot leave it out. false is sent as a real
        // value.
        return ApiService.getInstance().getOrderAPI().modifyIsShow(id, isShow)
                .a(RxHelper.<Boolean>handleResult())
                .b(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }


    @Override
    public e_2<List<OrderEntity>> pageGoalOrder(int page, int pageSize, String merchantId, String status, String keyword) {
        // status and keyword are forwarded as given. Null or empty values get no default here.
        return ApiService.getInstance().getOrderAPI().pageGoalOrder(page, pageSize, merchantId, status, keyword)
                .a(RxHelper.<List<OrderEntity>>handleResult())
                .b(new Function<ResultEntity<List<OrderEntity>>, List<OrderEntity>>() {
                    @Override
                    public List<OrderEntity> apply(ResultEntity<List<OrderEntity>> listResultEntity) throws Exception {
                        return listResultEntity.getResult();
                    }
                });
    }

    @Override
    public e_2<Boolean> cancelOrder(String id) {
        return ApiService.getInstance().getOrderAPI().cancelOrder(id)
                .a(RxHelper.<Boolean>handleResult())
                .b(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    /**
     * There is no unwrapping step. The OrderDTO comes straight from handleResult.
     */
    @Override
    public e_2<OrderDTO> orderDetails(String id) {
        return ApiService.getInstance().getOrderAPI().orderDetails(id)
                .a(RxHelper.<OrderDTO>handleResult());
    }

    @Override
    public e_2<String> paymentSubmit(String id, String pay_channel, String address_id) {
        // id, pay_channel and address_id are all Strings passed by position, so a swap compiles
        // silently. The String result is emitted as returned by getResult().
        return ApiService.getInstance().getOrderAPI().paymentSubmit(id, pay_channel, address_id)
                .a(RxHelper.<String>handleResult())
                .b(new Function<ResultEntity<String>, String>() {
                    @Override
                    public String apply(ResultEntity<String> stringResultEntity) throws Exception {
                        return stringResultEntity.getResult();
                    }
                });
    }

    @Override
    public e_2<Boolean> checkPayment(String no) {
        return ApiService.getInstance().getOrderAPI().checkPayment(no)
                .a(RxHelper.<Boolean>handleResult())
                .b(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    @Override
    public e_2<OrderEntity> paymentInfo(String orderNo) {
        return ApiService.getInstance().getOrderAPI().paymentInfo(orderNo)
                .a(RxHelper.<OrderEntity>handleResult());
    }

    @Override
    public e_2<Boolean> addInvoice(String orderId, String entering, String opt_type) {
        // orderId, entering and opt_type are adjacent Strings. Keep their order matched to the
        // API, since the compiler cannot catch a swap.
        return ApiService.getInstance().getOrderAPI().addInvoice(orderId, entering, opt_type)
                .a(RxHelper.<Boolean>handleResult())
                .b(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    @Override
    public e_2<Boolean> modifiyInvoice(String invoice_id, String invoice_info) {
        // invoice_info is sent as one String. Any structure inside it has to be built by the
        // caller.
        return ApiService.getInstance().getOrderAPI().modifiyInvoice(invoice_id, invoice_info)
                .a(RxHelper.<Boolean>handleResult())
                .b(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }

    @Override
    public e_2<InvoiceDetailEntity> invoiceDetails(String id) {
        return ApiService.getInstance().getOrderAPI().invoiceDetails(id)
                .a(RxHelper.<InvoiceDetailEntity>handleResult());
    }

    @Override
    public e_2<InvoiceEntity> recentApplyInvoiceDetails(String merchantId) {
        return ApiService.getInstance().getOrderAPI().recentApplyInvoiceDetails(merchantId)
                .a(RxHelper.<InvoiceEntity>handleResult());
    }

    /**
     * id is a long here, unlike the String ids used by the other order calls in this class.
     */
    @Override
    public e_2<CouponDetailEntity> forInfoById(long id) {
        return ApiService.getInstance().getOrderAPI().forInfoById(id)
                .a(RxHelper.<CouponDetailEntity>handleResult());
    }

    @Override
    public e_2<Boolean> modifyPSBCActivityAd(long activityId, long amount, String mDisplayName, long branchMerchanId, String branchTypeName, String lineTitle, String phoneCode) {
        // activityId and amount are adjacent longs, and the Strings around branchMerchanId can
        // also be swapped unnoticed. The argument order must match the API declaration one for
        // one.
        return ApiService.getInstance().getOrderAPI().modifyPSBCActivityAd(activityId, amount, mDisplayName, branchMerchanId, branchTypeName, lineTitle, phoneCode)
                .a(RxHelper.<Boolean>handleResult())
                .b(new Function<ResultEntity<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(ResultEntity<Boolean> booleanResultEntity) throws Exception {
                        return booleanResultEntity.getResult();
                    }
                });
    }


}
