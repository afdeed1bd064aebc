/* Stand-in for the Alipay SDK (com.alipay.sdk.app): Alipay sign-in is not here, so every authorisation ends cancelled ("6001"). */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    /** Runs the authorisation for authInfo (blocking, off the main thread) and returns resultStatus/result/memo. */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        return PayTask.cancelled();
    }
}
