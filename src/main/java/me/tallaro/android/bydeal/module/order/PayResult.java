package me.tallaro.android.bydeal.module.order;

import java.util.Map;

/**
 * The result map of the Alipay SDK's PayTask.payV2: "resultStatus" (9000 paid, 6001 cancelled by
 * the user, anything else not paid) and "memo" (the reason shown to the user).
 */
public class PayResult {

    private String resultStatus;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if ("resultStatus".equals(entry.getKey())) {
                resultStatus = entry.getValue();
            } else if ("memo".equals(entry.getKey())) {
                memo = entry.getValue();
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
