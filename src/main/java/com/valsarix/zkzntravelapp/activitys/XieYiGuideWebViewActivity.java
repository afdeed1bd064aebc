/*
 * Shows one of a fixed set of agreement or policy pages in the platform WebView, chosen by the
 * integer "type" extra. onCreate maps the type to a URL. initWebView then configures the view,
 * installs a navigation client and, for every type except 9, adds the ZkcxAPP JavaScript bridge
 * before loading the page. Links whose scheme and host match the first page stay in the view, and
 * all other links go to an external app through openExternally. Through the bridge the page can
 * close the screen, read login and city fields as JSON, or log out to the login screen. onDestroy
 * wipes cookies, cache and web storage before destroying the view.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.valsarix.zkzntravelapp.AppManager;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.MyApp;
import com.valsarix.zkzntravelapp.R;

import java.util.HashMap;
import java.util.Map;

public class XieYiGuideWebViewActivity extends BaseActivity {
    public static final String TAG = "XieYiWebViewActivity";
    /**
     * Screen selector from the "type" extra. It is read once in onCreate and checked again in
     * initWebView to decide whether the bridge is added.
     */
    private int type;
    /**
     * Address of the first page, and also the base that isSameOrigin compares every later
     * navigation against, so it must be set before initWebView runs.
     */
    private String url;
    WebView wvContent;
    RelativeLayout mRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidewebview);
        // A missing extra gives 0, which falls to the default branch and leaves url empty. The
        // view then loads an empty address, and no link can pass isSameOrigin.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                url = Urls.BaseUrl_H5 + "modular/xieyiAndtiaokuan/xy_xieyi.html";
                break;
            case 2:
                url = Urls.BaseUrl_H5 + "modular/xieyiAndtiaokuan/xy_yinsi.html";
                break;
            case 3:
                url = Urls.BaseUrl_H5 + "modular/xieyiAndtiaokuan/cx_erweimafuwuxieyi.html";
                break;
            case 4:
                url = Urls.BaseUrl_H5 + "modular/xieyiAndtiaokuan/cx_xieyi.html?type=4"+"&loginTerminal=1";
                break;
            case 5:
                url = Urls.BaseUrl_H5 + "modular/xieyiAndtiaokuan/cx_xieyi.html?type=5"+"&loginTerminal=1";
                break;
            case 6:
                url = Urls.BaseUrl_H5 + "modular/xieyiAndtiaokuan/cx_xieyi.html?type=6"+"&loginTerminal=1";
                break;
            case 7:
                url = Urls.BaseUrl_H5 + "modular/xieyiAndtiaokuan/cx_erweizhanghuxieyi.html?loginTerminal=1";
                break;
            case 8:
                url=Urls.BaseUrl_H5 + "modular/xieyiAndtiaokuan/cx_diTanBiGuiZe.html?loginTerminal=1";
                break;
            case 9:
                // The only case that uses a fixed absolute address instead of Urls.BaseUrl_H5. It
                // is also the one type left without the JavaScript bridge below.
                url = "https://imgcache.qq.com/gdt/cdn/adn/uniondoc/ylh_sdk_privacy_statement.html";
                break;
            case 19:
                url=Urls.BaseUrl_H5 + "modular/xieyiAndtiaokuan/cx_xieyi.html?type=19"+"&loginTerminal=1";
                break;
            default:
                url="";
                break;
        }
        Log.i(TAG, "onCreate: " + url);
        initWebView();
    }


    private void initWebView() {
        wvContent = findViewById(R.id.webView);
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both branches return true, so the WebView never follows a link by itself.
                // Same-origin links are loaded here explicitly, and anything else is handed off
                // while the current page stays put.
                if (isSameOrigin(url)) {
                    view.loadUrl(url); // 使用当前WebView处理跳转
                } else {
                    openExternally(url);
                }
                return true;//true表示此事件在此处被处理，不需要再广播
            }


        });
        // 启用支持javascript
        WebSettings settings = wvContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadsImagesAutomatically(true);

        // 设置此属性，可任意比例缩放
        settings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true); //开启本地DOM存储

        settings.setBuiltInZoomControls(true); // 允许缩放
        settings.setSupportZoom(true);

        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);

        // 允许无需用户手势即可播放媒体
        settings.setMediaPlaybackRequiresUserGesture(false);

        // Consuming the long-press keeps the WebView's own long-press handling, such as text
        // selection, from starting.
        wvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }

        });

        // Exposes the ZkcxAPP object to page scripts. It is skipped for type 9, so the page at
        // that fixed address gets no access to over, UserInfo or jumpLogin.
        if (type != 9) {
            wvContent.addJavascriptInterface(new JavascriptCloseInterface(), "ZkcxAPP");
        }
        // Loading happens after all settings and the bridge are in place, so the first page
        // already sees them.
        wvContent.loadUrl(url);
    }

    /**
     * Compares only scheme and host, ignoring case, port and path. With a base of https on host H,
     * a link to https on H with another path stays in the view, while http on H or https on host G
     * goes external. An empty base has no host, so every target fails.
     */
    private boolean isSameOrigin(String target) {
        Uri base = Uri.parse(url);
        Uri next = Uri.parse(target);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(next.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(next.getScheme());
    }

    /**
     * Sends the link to any app that can browse it. If none is installed, the
     * ActivityNotFoundException is logged and the tap has no visible effect.
     */
    private void openExternally(String target) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "openExternally: " + target, e);
        }
    }

    public class JavascriptCloseInterface {

        /*
         * 定义于js交互规则 或者交互命名
         */

        @JavascriptInterface
        public void over() {//js 调 用 android方法后 结束网页
            finish();
        }

        @JavascriptInterface
        public String UserInfo() {//js 调 用 android方法后 获取用户信息
            // Returns a JSON string rather than an object, so the page must parse it. Values come
            // from fields this activity inherits and from MyApp.source, as they stand at call
            // time.
            Map<String, Object> map = new HashMap<>();
            map.put("loginId", mLoginId);
            map.put("ticket", mTicket);
            map.put("userPhone", phone);
            map.put("cityCode", cityCode);
            map.put("cityName", mCityName);
            map.put("source", MyApp.source);
            return new Gson().toJson(map);
        }

        @JavascriptInterface
        public void jumpLogin() {//js 调 用 android方法后 登录
            // commit() writes the cleared logininfo preferences synchronously, so the login data
            // is gone before other screens are finished and the login screen opens.
            getSharedPreferences("logininfo",MODE_PRIVATE).edit().clear().commit();
            AppManager.getAppManager().finishAllActivityButMain();
            startActivity(new Intent(XieYiGuideWebViewActivity.this, LoginEntryActivity.class));
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {  //表示按返回键时的操作
            // Back first walks the WebView history. Only when there is no earlier page does the
            // key fall through to the default handling.
            if (wvContent != null && wvContent.canGoBack()) {   //后退
                wvContent.goBack();   //返回上一页面
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup must run before destroy(), because clearWebViewCache still calls into the view.
        clearWebViewCache(this, wvContent);
        wvContent.destroy();
    }


    /**
     * Clears shared state, not just this view's. removeAllCookie drops every cookie held by the
     * app's WebViews, and WebStorage.deleteAllData removes all web storage. It also detaches both
     * clients and turns JavaScript off on wv, so wv no longer runs scripts or reports navigation.
     */
    public static void clearWebViewCache(Context context, WebView wv) {
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        wv.setWebChromeClient(null);
        wv.setWebViewClient(null);
        wv.getSettings().setJavaScriptEnabled(false);
        wv.clearCache(true);
        WebStorage.getInstance().deleteAllData();
    }
}
