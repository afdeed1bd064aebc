/* Stand-in for the 360 Reaper ads SDK (com.fighter.loader): serves no ads, so init has nothing to set up. */
package com.fighter.loader;

import android.content.Context;

public final class ReaperAdSDK {
    private ReaperAdSDK() {
    }

    public static void init(Context context, String appId, String appKey) {
    }
}
