/* Stand-in for the Pangle / CSJ ads SDK (com.bytedance.sdk.openadsdk): ad constants. */
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    /** An ad whose click downloads an app. */
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private TTAdConstant() {
    }
}
