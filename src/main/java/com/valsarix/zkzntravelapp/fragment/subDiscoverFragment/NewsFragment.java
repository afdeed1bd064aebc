/*
 * Shows a news list page, built from Urls.BaseUrl_H5 plus a fixed path, in a Tencent X5 WebView
 * and lets that page open native screens. onCreateView sets url before calling initWebView,
 * because initWebView loads url as its last step. Links open in the same WebView and downloads go
 * to another app. Through the ZkcxAPP bridge the page can open WebViewActivity either with a news
 * id or with a link, each call marked by its own item label.
 */
package com.valsarix.zkzntravelapp.fragment.subDiscoverFragment;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.WebViewActivity;

public class NewsFragment extends Fragment {
    public static final String TAG = "GameFragment";
    /**
     * Assigned in onCreateView and used by initWebView; null until the view exists.
     */
    WebView wvContent;

    private String url;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = inflater.inflate(R.layout.activity_webview, null);
        wvContent = view.findViewById(R.id.webView);

        // Plain concatenation with no separator added, so BaseUrl_H5 has to end with a slash for
        // the path to join correctly.
        url = Urls.BaseUrl_H5 + "NEWS_HTML/news_list/index.html?type=2";

        Log.i("webview","网络地址"+url);

        initWebView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("Fragment", "onHiddenChanged: newsFragment");
    }

    private void initWebView() {
        // 所有链接都在当前WebView中打开
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loadUrl keeps the WebView from processing the same link
                // again.
                view.loadUrl(url);
                return true;
            }
        };
        wvContent.setWebViewClient(webViewClient);

        IX5WebViewExtension ix5 = wvContent.getX5WebViewExtension();
        // The scroll bar change applies only when the X5 extension object is available.
        if (ix5 != null) {
            Log.i("appX5-------", "initWebView: " + ix5);
            // 隐藏竖直滚动条
            ix5.setVerticalScrollBarEnabled(false);
        }

        WebSettings webSetting = wvContent.getSettings();
        // 是否允许执行js代码
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置自动加载图片
        webSetting.setLoadsImagesAutomatically(true);
        // 加载HTML自适应屏幕
        webSetting.setUseWideViewPort(true);
        webSetting.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSetting.setLoadWithOverviewMode(true);
        // 开启DOM存储
        webSetting.setDomStorageEnabled(true);
        // 使用WebView内置的缩放组件
        webSetting.setBuiltInZoomControls(true);
        webSetting.setSupportZoom(true);//设置可以支持缩放
        webSetting.setAllowFileAccess(true);//设置是否允许webview使用File协议
        // File URL pages may not read other files or cross origins, although file access itself is
        // on.
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setMediaPlaybackRequiresUserGesture(false);//设置为false可自动播放媒体
        wvContent.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // The download URL goes to any app that accepts a browsable VIEW intent;
                // startActivity throws if there is none.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        // Page scripts call ZkcxAPP.jumpToNewsContent or ZkcxAPP.goNews, both defined in the inner
        // class below.
        wvContent.addJavascriptInterface(new NewsFragment.JavascriptCloseInterface(), "ZkcxAPP");
        wvContent.loadUrl(url);
    }

    public class JavascriptCloseInterface {
        @JavascriptInterface
        public void jumpToNewsContent(String newsId) {

            Log.i("TAG--新闻内容", "jumpToNewsContent: "+newsId);
            startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("item", "头条内容").putExtra("id", newsId));
        }

        @JavascriptInterface
        public void goNews(String link) {

            Log.i("TAG--goNews", "jumpToNewsContent: "+link);
            startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("item", "热点新闻").putExtra("link", link));
        }
    }


}
