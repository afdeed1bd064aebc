/* Stand-in for the Pangle / CSJ ads SDK (com.bytedance.sdk.openadsdk): the SDK entry; init keeps nothing, the manager serves no ads. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
