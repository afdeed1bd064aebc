package com.valsarix.zkzntravelapp;

import android.app.Application;

import com.qiniu.android.storage.UploadManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * The Application. Nothing is initialised until the user has agreed in GuideActivity's consent
 * dialog ("isFirst"/"first" is false); on later starts it runs GuideActivity's set-up again.
 */
public class MyApp extends Application {

    public static IWXAPI api;
    public static UploadManager uploadManager;
    /** The "source" value the server knows this app by (also sent as a common header). */
    public static String source = GuideActivity.source;

    @Override
    public void onCreate() {
        super.onCreate();
        if (getSharedPreferences("isFirst", MODE_PRIVATE).getBoolean("first", true)) {
            return;
        }
        GuideActivity.initSdks(this);
    }
}
