/*
 * Plain stand-in for the Alipay payment SDK (a billing service that can't be reached here): no
 * payment is ever made, and every payV2 answers "not paid" (resultStatus 4000, payment failed).
 * Written for this project from the app's calls; not the library's code.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** The resultStatus of an order that was not paid because the payment failed. */
    public static final String RESULT_NOT_PAID = "4000";

    public PayTask(Activity activity) {
    }

    /**
     * @param orderInfo the signed order string from the app's server.
     * @return the result map: "resultStatus" (9000 only when paid; here always 4000), "result"
     *         (the signed answer of a paid order; here empty) and "memo" (why it was not paid).
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_NOT_PAID);
        result.put("result", "");
        result.put("memo", "支付宝不可用，订单未支付");
        return result;
    }
}
