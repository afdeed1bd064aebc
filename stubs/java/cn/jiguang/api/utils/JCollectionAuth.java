/* Stand-in for JCore (cn.jiguang.api.utils), the core of JPush: accepts the consent and keeps nothing. */
package cn.jiguang.api.utils;

import android.content.Context;

public final class JCollectionAuth {
    private JCollectionAuth() {
    }

    public static void setAuth(Context context, boolean auth) {
    }
}
