package com.nortenia.android.pay.alipay.model;

import java.util.Map;

/**
 * The map the Alipay SDK returns from a payment: resultStatus ("9000" is success) and result,
 * the signed text to verify on the server.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
