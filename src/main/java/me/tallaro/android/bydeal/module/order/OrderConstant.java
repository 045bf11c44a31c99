/*
 * Holds the string codes for order promotion types, audit states, payment states, the cancelled
 * order status and payment methods.
 */
package me.tallaro.android.bydeal.module.order;

public class OrderConstant {
    //PSBC  促销活动
    public interface PSBCEnum {
        String PROMOTION_AD = "promotion_ad";//投放广告
        /**
         * OrderAdapter shows this value with the same famous layout as PROMOTION_NONE.
         */
        String PROMOTION_EXIST = "promotion_exist";
        String PROMOTION_NONE = "promotion_none";
        String PROMOTION_PRECISE = "promotion_precise";//精准优惠券
    }

    //审核状态
    public interface AuditAbleEnum {
        /**
         * Audit state strings.
         */
        String AUDIT_PASS = "auditPass";    //审核通过
        String AUDIT_REJECT = "auditReject";//审核拒绝
        String AUDIT_TO = "auditTo";   		//审核中
        String UN_AUDIT = "unAudit";  		//未审核
    }

    /**
     * Payment state strings.
     */
    public interface PaymentStatusEnum {
        String PAID = "paid"; 		      //已支付
        String PAIDABNORMAL = "paidAbnormal"; //支付异常
        String UNPAID = "unpaid";      		//待支付
    }

    /**
     * Holds the cancelled order status string.
     */
    public interface OrederStatus {
        String CANCEL = "cancelled";
    }

    /**
     * Payment method codes.
     */
    public interface PayWay {
        String PAY_WEICHAT = "weixin";     //微信
        String PAY_ALI = "alipay";     //支付宝
    }
}
