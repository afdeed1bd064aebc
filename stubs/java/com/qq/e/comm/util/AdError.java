/* Stand-in for the GDT / Tencent ads SDK (com.qq.e.comm.util): why no ad came. */
package com.qq.e.comm.util;

public class AdError {
    /** The code reported when no ad is served. */
    public static final int NO_AD = 5004;
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
