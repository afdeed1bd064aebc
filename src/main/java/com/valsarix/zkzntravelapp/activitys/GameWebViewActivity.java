package com.valsarix.zkzntravelapp.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

/**
 * Plays one H5 game. The game-list pages call ZkcxAPP.jumpToGame(url), which opens this screen
 * with the game's address in "s"; the 游戏 shortcut opens it with no address, and then the game
 * list itself is shown. Like XieYiWebViewActivity, the page may call ZkcxAPP.over() to close.
 */
public class GameWebViewActivity extends BaseActivity {
    private WebView wvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        String url = getIntent().getStringExtra("s");
        if (TextUtils.isEmpty(url)) {
            url = "http://www.appvendor.example:9024/otherFront/game_list/index.html?type=2";
        }
        wvContent = findViewById(R.id.webView);
        WebSettings settings = wvContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        wvContent.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void over() {
                finish();
            }
        }, "ZkcxAPP");
        wvContent.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && wvContent.canGoBack()) {
            wvContent.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
