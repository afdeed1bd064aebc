/*
 * Stand-in for the Alipay SDK (com.alipay.sdk.app): the Alipay billing service is not here, so every
 * payment ends unpaid, as when the user cancels: resultStatus "6001", memo "用户取消", empty result.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Runs the payment for orderInfo (blocking, off the main thread) and returns resultStatus/result/memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return cancelled();
    }

    static Map<String, String> cancelled() {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
