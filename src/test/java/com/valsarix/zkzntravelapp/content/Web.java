package com.valsarix.zkzntravelapp.content;

import android.app.Activity;

import com.tencent.smtt.sdk.WebView;
import com.valsarix.zkzntravelapp.R;

import static org.robolectric.Shadows.shadowOf;

/** The system WebView inside the X5 one (X5 falls back to it here): what it loaded and the bridge it holds. */
class Web {

    static android.webkit.WebView system(Activity a) {
        return (android.webkit.WebView) ((WebView) a.findViewById(R.id.webView)).getView();
    }

    static String loaded(Activity a) {
        return shadowOf(system(a)).getLastLoadedUrl();
    }

    static Object bridge(Activity a) {
        return shadowOf(system(a)).getJavascriptInterface("ZkcxAPP");
    }
}
