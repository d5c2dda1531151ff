// Stand-in for the Alipay SDK's PayTask (not served): with no Alipay client on this device every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Alipay's status for an order whose payment did not go through. */
    public static final String STATUS_NOT_PAID = "4000";

    public PayTask(Activity activity) {
    }

    /**
     * Answers with the same map shape the real client gives back: resultStatus, result and memo.
     * Nothing is paid, so the caller never sees the success status "9000".
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_NOT_PAID);
        result.put("result", "");
        result.put("memo", "Alipay is not available on this device");
        return result;
    }
}
