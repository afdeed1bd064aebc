/*
 * Stand-in for ShareSDK (cn.sharesdk.onekeyshare): no share platform (WeChat, QQ) is here, so showing the
 * share ends cancelled: the callback's onCancel runs on the main thread.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    /** The action code of a share. */
    private static final int ACTION_SHARE = 9;
    private String platform;
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    // what would be shared: no platform is here to take it
    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setUrl(String url) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final Platform target = new Platform(platform);
        // the share ends later, so a callback set right after show() is told too
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onCancel(target, ACTION_SHARE);
        });
    }
}
