package me.tallaro.android.bydeal.base.repo;

import io.reactivex.e_2;

import java.util.List;

import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.entity.coupon.CouponDetailEntity;
import me.tallaro.android.bydeal.base.entity.invoice.InvoiceDetailEntity;
import me.tallaro.android.bydeal.base.entity.order.InvoiceEntity;
import me.tallaro.android.bydeal.base.entity.order.OrderDTO;
import me.tallaro.android.bydeal.base.entity.order.OrderEntity;

/**
 * Most calls identify an order by a String tag or orderUuid. forInfoById is the exception and uses
 * a long.
 */
public interface OrderRepo {
    /**
     * param and targetPage are int, but targetPageSize is a String.
     */
    e_2<List<OrderEntity>> pageGoalOrder(
            int param, int targetPage, String targetPageSize, String userType, String tag);

    /**
     * 支付详情
     */
    e_2<OrderEntity> paymentInfo(String tag);

    e_2<Boolean> checkPayment(String tag);

    e_2<List<ClassifyEntity>> orderTypes();

    /*
     * 订单取消
     */
    e_2<Boolean> cancelOrder(String tag);

    /*
     * 订单提交支付
     */
    e_2<String> paymentSubmit(String orderUuid, String clientType, String type);


    /*
     * 订单详情
     */
    e_2<OrderDTO> orderDetails(String tag);

    e_2<Boolean> modifiyInvoice(String orderUuid, String invoiceTitle);

    /*
     * 查看最近发票
     */
    e_2<InvoiceEntity> recentApplyInvoiceDetails(String orderUuid);

    /*
     * 添加发票
     */
    e_2<Boolean> addInvoice(String orderUuid, String invoiceTitle, String companysOrCard);

    /**
     * param is the only value sent along with tag.
     */
    e_2<Boolean> modifyIsShow(String tag, boolean param);

    /*
     * 查看发票
     */
    e_2<InvoiceDetailEntity> invoiceDetails(String tag);

    /**
     * 修改广告
     */
    e_2<Boolean> modifyPSBCActivityAd(long tagBannerBoxTitle, long center, String taxNo,
                                          long status, String taxFile, String imgUrl,
                                          String title);

    /**
     * Takes a long id, not the String tags used elsewhere in this interface.
     */
    e_2<CouponDetailEntity> forInfoById(long params);
}
