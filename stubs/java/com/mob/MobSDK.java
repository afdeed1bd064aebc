/* Stand-in for MobSDK (com.mob), the core of ShareSDK: accepts the calls and keeps nothing. */
package com.mob;

import android.content.Context;

public final class MobSDK {
    private MobSDK() {
    }

    public static void submitPolicyGrantResult(boolean granted) {
    }

    public static void init(Context context) {
    }
}
