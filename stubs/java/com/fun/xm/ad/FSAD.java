/* Stand-in for the FunAd SDK (com.fun.xm.ad): serves no ads, so init has nothing to set up. */
package com.fun.xm.ad;

import android.content.Context;

public final class FSAD {
    private FSAD() {
    }

    public static void init(Context context, String appId) {
    }
}
