/* Stand-in for the Pangle / CSJ ads SDK (com.bytedance.sdk.openadsdk): why no ad came. */
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
