/* Stand-in for JPush (cn.jpush.android.api): accepts the calls and keeps nothing; no push arrives. */
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void setSmartPushEnable(Context context, boolean enable) {
    }
}
