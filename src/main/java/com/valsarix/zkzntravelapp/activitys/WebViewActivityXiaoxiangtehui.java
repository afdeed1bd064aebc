/*
 * Shows one H5 page in a Tencent X5 WebView and acts as the native side of that page. onCreate
 * picks the page from the "item" intent extra and builds its URL from saved location and login
 * preferences. Pages call back through the ZkcxAPP JavaScript bridge, which can open native
 * screens, start Alipay or WeChat payments, return user credentials and open a share sheet. For
 * Alipay, PayAli stores the order string, mHandler runs payV2 on a worker thread, and the result
 * comes back on the main thread, where success is reported to the page through informPayResult.
 * Sharing runs from ShareShow or getAnnualAccountImg to showSharePop, then onClick, then
 * showShare, and uses fields those bridge calls set beforehand.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valsarix.zkzntravelapp.AppManager;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.MyApp;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.alipay.PayResult;
import com.valsarix.zkzntravelapp.utils.SerializableMap;
import com.valsarix.zkzntravelapp.utils.Util;
import com.valsarix.zkzntravelapp.utils.Utils;
import com.valsarix.zkzntravelapp.zxing.android.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnClickListener only for the share sheet's buttons, so onClick ignores any view id
 * other than those five.
 */
public class WebViewActivityXiaoxiangtehui extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "WebViewActivity";
    /**
     * Filled in onCreate from preferences and extras. url is the first page initWebView loads.
     * filePath is where getAnnualAccountImg saves the image that image-only shares send.
     */
    private String url, phone, latitude, longitude, cityCode, locationCity, title, filePath;

    WebView wvContent;
    /**
     * Message codes for mHandler: GET_ORDER_INFO_Ali starts an Alipay payment with mInfoSign, and
     * SDK_PAY_FLAG carries payV2's result Map back from the pay thread.
     */
    public static final int GET_ORDER_INFO_Ali = 0;
    /**
     * Alipay order string, written by the PayAli bridge method just before it posts
     * GET_ORDER_INFO_Ali, so the handler reads whatever PayAli stored last.
     */
    String mInfoSign;
    public static final int SDK_PAY_FLAG = 1;
    /**
     * Replaced by a new dialog on every showSharePop call. onClick and the share callbacks dismiss
     * whichever dialog it holds, so showShare must only run after showSharePop has set it.
     */
    BottomSheetDialog BottomDialog;
    private LinearLayout llBack;
    private RelativeLayout mRl, rlTitle;
    private TextView tvTitle, tvTitleName;
    private SharedPreferences spThreePart;
    private Bitmap bitmap;
    /**
     * Set to true by getAnnualAccountImg and never set back to false in this class. After one
     * image share, every later platform pick in the sheet shares the saved image instead of the
     * link.
     */
    private boolean isShareOnlyPic = false;//是否只分享图片

    /**
     * Built by ShareShow from the page's base URL. A link share uses it as both the titleUrl and
     * the url.
     */
    String shareUrl;//ShareShow分享的地址
    String newsTitle;//新闻资讯传入的标题
    String mId;//新闻资讯的id
    String imgsurl;//新闻资讯的图片
    /**
     * Written on the UI thread by initWebView and onPageStarted, and read by UserInfo on the
     * bridge thread; volatile makes the bridge see the latest page.
     */
    private volatile String currentPageUrl;//当前主页面地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        AppManager.getAppManager().addActivity(this);
        final String item = getIntent().getStringExtra("item");
        // Location values default to empty strings, so pages built before any location is saved
        // get empty longitude and latituede parameters.
        SharedPreferences spLocation = getSharedPreferences("SPLocation", Context.MODE_PRIVATE);
        latitude = spLocation.getString("Latitude", "");
        longitude = spLocation.getString("Longitude", "");
        locationCity = spLocation.getString("locationCity", "");

        spThreePart = getSharedPreferences("ThreePartExemptionSP", MODE_PRIVATE);
        // cityCode comes from a separate preferences file named locaiton, not from the SPLocation
        // file read above.
        cityCode = getSharedPreferences("locaiton", Context.MODE_PRIVATE).getString("cityCode", "");

        SharedPreferences sharedPreferences = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // mLoginId and mTicket are superclass fields. They and phone default to empty, and
        // jumpToCaptainEval treats an empty mLoginId as logged out.
        mLoginId = sharedPreferences.getString("loginId", "");
        mTicket = sharedPreferences.getString("ticket", "");
        phone = sharedPreferences.getString("phone", "");

        rlTitle = findViewById(R.id.rl_title);
        // Both the back view and the ll_back bar finish the activity outright, skipping the
        // WebView history that the hardware back key walks in onKeyDown.
        findViewById(R.id.back).setOnClickListener(view -> { finish(); });
        llBack = findViewById(R.id.ll_back);
        llBack.setOnClickListener(view -> { finish(); });
        tvTitleName = findViewById(R.id.title_name);
        Log.i(TAG, "loginId: " + mLoginId);
        Log.i(TAG, "cityCode: " + cityCode);
        Log.i(TAG, "item: " + item);

        // The caller must supply the "item" extra, because switching on a null String throws
        // NullPointerException. Most cases join Urls.BaseUrl_H5, a page path and a query of login,
        // city and location values exactly as stored. Some cases also reveal the rl_title bar with
        // a caption.
        switch (item) {
            case "失物招领":
                url = Urls.BaseUrl_H5 + "modular/lostReceive/index.html?cityCode=" + cityCode + "&ticket="
                        + mTicket + "&loginId=" + mLoginId + "&loginTerminal=1";
                break;
            case "广告":
                title = "广告";
                // The ad, news, carousel and 游玩 cases, and the default case, load the caller's
                // "url" extra unchanged.
                url = getIntent().getStringExtra("url");
                break;
            case "乘车券":
                url = Urls.BaseUrl_H5 + "/modular/ticket/index.html?ticket=" + mTicket + "&cityCode=" + cityCode + "&loginId=" + mLoginId
                        + "&loginTerminal=1";
                break;
            case "定制公交":
                Log.i(TAG, "onCreate: " + mLoginId);
                url = Urls.BaseUrl_H5 + "modular/dzgj/index.html?loginId=" + mLoginId + "&userPhone=" +
                        phone + "&longitude=" + longitude + "&latituede=" + latitude + "&cityCode=" + cityCode + "&loginTerminal=1";
                break;
            case "公交网点":
                Log.i(TAG, "onCreate: " + longitude + "," + latitude + "," + cityCode);
                url = Urls.BaseUrl_H5 + "modular/bluetooth/index.html?cityCode=" + cityCode + "&longitude=" +
                        longitude + "&latituede=" + latitude + "&loginTerminal=1";
                break;
            case "上下班":
                String data = getIntent().getStringExtra("data");
                Log.i(TAG, "onCreate:data " + data);
                Log.i(TAG, "onCreate: " + mLoginId);
                // Gson reads the "data" JSON into a map whose JSON numbers become Double values.
                // So a trafficType of 1 appears in the query as trafficType=1.0, and an absent key
                // is concatenated as the text null.
                Map<String, Object> map = new HashMap<String, Object>();
                map = new Gson().fromJson(data, Map.class);
                url = Urls.BaseUrl_H5 + "modular/quickFunction/quickFunction_bus.html?companyLatitude=" +
                        map.get("companyLatitude") + "&homeLatitude=" + map.get("homeLatitude") +
                        "&companyAddress=" + map.get("companyAddress") + "&locationLatitude=" + map.get("locationLatitude") +
                        "&locationLongitude=" + map.get("locationLongitude") + "&companyLongitude=" + map.get("companyLongitude") +
                        "&trafficType=" + map.get("trafficType") + "&homeLongitude=" + map.get("homeLongitude") +
                        "&homeAddress=" + map.get("homeAddress") + "&cityName=" + map.get("cityName") + "&loginTerminal=1";
                break;
            case "新闻资讯":
                title = "新闻资讯";
                url = getIntent().getStringExtra("url");
                break;
            case "轮播图":
                url = getIntent().getStringExtra("url");
                Log.i("轮播图11", "onCreate: " + url);
                break;
            case "会员":
                url = "https://b2c.member-mall.example/defh5/#/?cId=YOUR_CHANNEL_CODE";
                Log.i(TAG, "onCreate: " + url);
                break;
            case "专享福利":
                url = "https://b2c.member-mall.example/defh5/#/?cId=YOUR_CHANNEL_CODE";
                Log.i(TAG, "onCreate: " + url);
                break;
            case "路况":
                url = Urls.BaseUrl_H5 + "yongdu.html?longitude=" + longitude + "&latituede=" + latitude + "&loginTerminal=1";
                Log.i(TAG, "onCreate: " + url);
                break;
            case "特惠卡":
                url = Urls.BaseUrl_H5 + "modular/card/index.html?ticket=" + mTicket + "&cityCode=" + cityCode +
                        "&loginId=" + mLoginId + "&loginTerminal=1";
                break;
            case "漯河企业一卡通":
                // These two card and mall pages receive only the phone number, with no ticket,
                // loginId or loginTerminal.
                url = Urls.BaseUrl_H5 + "modular/lh_card/index.html?user_phone=" + phone;
                break;
            case "公交商城":
                url = Urls.BaseUrl_H5 + "modular/lh_card/shangcheng/index.html" + "?user_phone=" + phone;
                break;
            case "公交换乘":
                String start = getIntent().getStringExtra("start");
                String end = getIntent().getStringExtra("end");
                // start and end go into the query as given, so an absent extra appears as
                // start=null or end=null.
                url = Urls.BaseUrl_H5 + "modular/gjhc/routerLine.html?lng=" + longitude + "&lat=" + latitude +
                        "&cityName=" + locationCity + "&start=" + start + "&end=" + end;
                break;
            case "车长评价":
                String content = getIntent().getStringExtra("content");
                // The "content" extra is appended after a bare &, so it must already be formatted
                // as key=value pairs. For example, content a=1&b=2 yields
                // ...&userPhone=<phone>&a=1&b=2&loginTerminal=1. The 智能柜 case below appends its
                // content the same way, at the end of its URL.
                url = Urls.BaseUrl_H5 + "modular/rideEvaluate/scanOver.html?ticket=" + mTicket + "&loginId=" + mLoginId
                        + "&cityCode=" + cityCode + "&userPhone=" + phone + "&"
                        + content + "&loginTerminal=1";
                break;
            case "车长评价入口":
                url = Urls.BaseUrl_H5 + "modular/rideEvaluate/index.html";
                break;
            case "积分":
                url = Urls.BaseUrl_H5 + "modular/integral/index.html?type=h5";
                break;
            case "智能柜":
                String content4 = getIntent().getStringExtra("content");
                url = Urls.BaseUrl_H5 + "modular/AppZhiNengGui/indexAli.html?loginId=" + mLoginId +
                        "&loginTerminal=1&ticket=" + mTicket + "&" + content4;
                break;
            case "智能柜首页":
                url = Urls.BaseUrl_H5 + "modular/AppZhiNengGui/index.html?loginId=" + mLoginId +
                        "&ticket=" + mTicket + "&loginTerminal=1";
                break;
            case "卡券":
                url = Urls.BaseUrl_H5 + "modular/cardVoucher_jz/myCouponOrElectronicCard.html?loginId=" +
                        mLoginId + "&ticket=" + mTicket + "&loginTerminal=1&cityCode=" + cityCode;
                break;
            case "首页卡券":
                url = Urls.BaseUrl_H5 + "modular/cardVoucher/index.html?loginId=" +
                        mLoginId + "&ticket=" + mTicket + "&loginTerminal=1&cityCode=" + cityCode;
                break;
            case "游戏":
                url = "http://apptest.city-mobility.example:9025/zkcx_api/index.html";
                break;
            case "景点门票":
                rlTitle.setVisibility(View.VISIBLE);
                tvTitleName.setText("景点门票");
                url = "https://tickets.scenic-portal.example/Miniwx/Index/";
                break;
            case "中国移动":
                // Third-party notice shown only on the first visit. Its flag in
                // ThreePartExemptionSP is committed right after the dialog is requested, so the
                // notice counts as seen even if the user backs out at once. The keys feiji,
                // huoche, shangpin1 and game below follow the same pattern.
                if (!spThreePart.getBoolean("cmcc", false)) {
                    showAlertDialogWarn("本服务由中国移动提供。相关服务和责任将由该第三方承担。如有问题请咨询该公司客服。");
                    spThreePart.edit().putBoolean("cmcc", true).commit();
                }
                rlTitle.setVisibility(View.VISIBLE);
                tvTitleName.setText("中国移动");
                url = "http://carrier-business.example/alipay/mobile/activity/mobileBusiness/index.html?sellerId=YOUR_SELLER_ID&channel=YOUR_CHANNEL_ID";
                break;
            case "游玩":
                rlTitle.setVisibility(View.VISIBLE);
                tvTitleName.setText(getIntent().getStringExtra("title"));
                url = getIntent().getStringExtra("url");
                break;
            case "游玩h5":
                rlTitle.setVisibility(View.VISIBLE);
                // This local title shadows the title field, so only the caption in the title bar
                // changes here.
                String title = getIntent().getStringExtra("title");
                tvTitleName.setText(title);
                String id = getIntent().getStringExtra("id");
                url = Urls.BaseUrl_H5 + "modular/newInfo/travelPlayDetail.html?id=" + id + "&cityCode=" + cityCode;
                break;
            case "飞机票":
                if (!spThreePart.getBoolean("feiji", false)) {
                    showAlertDialogWarn("本服务由同程提供。相关服务和责任将由该第三方承担。如有问题请咨询该公司客服。");
                    spThreePart.edit().putBoolean("feiji", true).commit();
                }
                rlTitle.setVisibility(View.VISIBLE);
                tvTitleName.setText("飞机票");
                url = "https://m.ly.com/kylintouch/cindex?refid=YOUR_REF_ID";
                break;
            case "火车票":
                if (!spThreePart.getBoolean("huoche", false)) {
                    showAlertDialogWarn("本服务由同程提供。相关服务和责任将由该第三方承担。如有问题请咨询该公司客服。");
                    spThreePart.edit().putBoolean("huoche", true).commit();
                }
                rlTitle.setVisibility(View.VISIBLE);
                tvTitleName.setText("火车票");
                url = "https://m.ly.com/universal/touch/?refid=YOUR_REF_ID#/index";
                break;
            case "首页商品内容":
                if (!spThreePart.getBoolean("shangpin1", false)) {
                    showAlertDialogWarn("本服务由抖音提供。相关服务和责任将由该第三方承担。如有问题请咨询该公司客服。");
                    spThreePart.edit().putBoolean("shangpin1", true).commit();
                }
                // Unlike the other cases, this one reveals the ll_back bar instead of rl_title.
                llBack.setVisibility(View.VISIBLE);
                url = getIntent().getStringExtra("url");
                break;
            case "新闻详情":
                // These news fields feed a later ShareShow share: newsTitle becomes the share
                // title and the first imgsurl entry becomes its picture.
                mId = getIntent().getStringExtra("id");
                newsTitle = getIntent().getStringExtra("title");
                imgsurl = getIntent().getStringExtra("imgsurl");
                Log.i("分享获取", "id: " + mId + ",newTitle=" + newsTitle + ",imgsurl=" + imgsurl);
                url = Urls.BaseUrl_H5 + "modular/newInfo/index.html?id=" + mId + "&ticket=" + mTicket +
                        "&cityCode=" + cityCode + "&loginId=" + mLoginId + "&loginTerminal=1";
                break;
            case "头条内容":
                String id1 = getIntent().getStringExtra("id");
                // id1 is appended straight after ?, so the extra must carry the whole query; an id
                // extra of id=7 gives ...index.html?id=7.
                url = Urls.BaseUrl_H5 + "NEWS_HTML/news_detail/index.html?" + id1;
                break;
            case "新闻头条":
                url = Urls.BaseUrl_H5 + "NEWS_HTML/news_list/index.html" + "?type=1";
                break;
            case "休闲游戏":
                if (!spThreePart.getBoolean("game", false)) {
                    showAlertDialogWarn("部分游戏由“乐趣游戏”提供，相关服务和责任由游戏提供方承担，如您在游戏中遇到问题可联系游戏内客服协助解决。");
                    spThreePart.edit().putBoolean("game", true).commit();
                }
                rlTitle.setVisibility(View.VISIBLE);
                tvTitleName.setText("休闲游戏");
                url = "http://www.city-mobility.example:9024/otherFront/game_list/index.html?type=2";
                break;
            default:
                url = getIntent().getStringExtra("url");
        }
        Log.i("webview", "网络地址" + url);
        // initWebView loads whatever url holds, so it must run after the switch has set it.
        initWebView();
    }

    /**
     * Configures the WebView, registers the ZkcxAPP bridge and then loads url. The bridge is added
     * before loadUrl so the first page can already call it.
     */
    private void initWebView() {
        wvContent = (WebView) findViewById(R.id.webView);
        //设置从WebView 中打开网页
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        //去滚动条
        IX5WebViewExtension ix5 = wvContent.getX5WebViewExtension();
        // The X5 extension can be null, in which case the scrollbar setting is skipped and the
        // page still loads.
        if (ix5 != null) {
            Log.i("appX5-------", "initWebView: " + ix5);
            ix5.setVerticalScrollBarEnabled(false);
        }
        WebSettings settings = wvContent.getSettings();
        wvContent.getSettings().getUserAgentString();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true);//缩放至屏幕大小
        settings.setDomStorageEnabled(true);
        //支持缩放
        settings.setBuiltInZoomControls(true);
        //可任意比例缩放。
        settings.setSupportZoom(true);

        settings.setAllowFileAccess(true);        //  允许访问文件
        settings.setAllowFileAccessFromFileURLs(true);  // 允许在file域下执行访问其他源脚本
        settings.setAllowUniversalAccessFromFileURLs(true); //允许跨域访问
        settings.setMediaPlaybackRequiresUserGesture(false);

        //屏蔽长按
        wvContent.setOnLongClickListener(view -> { return true; });
        //下载交给系统浏览器处理
        wvContent.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Any download link is handed to the system as a browsable VIEW intent, so an
                // outside app such as a browser performs the download rather than the WebView.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        //加载页面，第三方应用协议交给系统打开
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every navigation passes through here, redirects included, so UserInfo checks
                // against the page now loading rather than the one before it.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "shouldOverrideUrlLoading: " + url);
                if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mqqapi://") ||
                        url.startsWith("snssdk1128://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(WebViewActivityXiaoxiangtehui.this, "没有安装客户端", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });

        //向h5提供活页跳转方法
        wvContent.addJavascriptInterface(new JavascriptCloseInterface(), "ZkcxAPP");
        // Pages reach the inner class's @JavascriptInterface methods as ZkcxAPP.<method>, on a
        // bridge thread rather than the UI thread. currentPageUrl is seeded before the first load
        // so a UserInfo call can be checked even before onPageStarted has fired.
        currentPageUrl = url;
        wvContent.loadUrl(url);
    }

    /**
     * 分享弹窗
     */
    public void showSharePop() {
        // Must run on the UI thread, because it creates and shows a dialog; the bridge callers
        // ShareShow and getAnnualAccountImg post it through runOnUiThread. The listeners are
        // attached after show(), which works because show() does not block.
        Log.e(TAG, "showPopUpWindow: ");
        //设置contentView
        View contentView = LayoutInflater.from(WebViewActivityXiaoxiangtehui.this).inflate(R.layout.item_share_pop, null);
        BottomDialog = new BottomSheetDialog(this);
        BottomDialog.setContentView(contentView);
        // Clears the sheet container's default background so the inflated layout's own background
        // shows through.
        BottomDialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getResources().
                getColor(android.R.color.transparent));
        BottomDialog.show();

        contentView.findViewById(R.id.shareCancel).setOnClickListener(this);
        contentView.findViewById(R.id.shareWeiXin).setOnClickListener(this);
        contentView.findViewById(R.id.shareWeiXinQuan).setOnClickListener(this);
        contentView.findViewById(R.id.shareQQ).setOnClickListener(this);
        contentView.findViewById(R.id.shareZone).setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each platform button closes the sheet first, then shares to that platform either the
        // saved image or the link, depending on isShareOnlyPic.
        switch (v.getId()) {
            case R.id.shareCancel:
                BottomDialog.dismiss();
                break;
            case R.id.shareWeiXin:
                BottomDialog.dismiss();
                if (isShareOnlyPic) {
                    showShare(Wechat.NAME, isShareOnlyPic);
                } else {
                    showShare(Wechat.NAME);
                }
                break;
            case R.id.shareWeiXinQuan:
                BottomDialog.dismiss();
                if (isShareOnlyPic) {
                    showShare(WechatMoments.NAME, isShareOnlyPic);
                } else {
                    showShare(WechatMoments.NAME);
                }
                break;
            case R.id.shareQQ:
                BottomDialog.dismiss();
                if (isShareOnlyPic) {
                    showShare(QQ.NAME, isShareOnlyPic);
                } else {
                    showShare(QQ.NAME);
                }
                break;
            case R.id.shareZone:
                BottomDialog.dismiss();
                if (isShareOnlyPic) {
                    showShare(QZone.NAME, isShareOnlyPic);
                } else {
                    showShare(QZone.NAME);
                }
                break;
        }
    }

    /**
     * 显示分享面板
     */
    private void showShare(String platform) {
        // A link share: passes false, so newsTitle, shareUrl and a picture are sent.
        showShare(platform, false);
    }

    /**
     * 显示分享面板
     *
     * @param platform
     * @param isShareOnlyPic 是否只分享图片
     */
    private void showShare(String platform, boolean isShareOnlyPic) {
        // A non-null platform binds the request to that one platform. An image-only share clears
        // title, title URL and text and sends only filePath; a link share sends newsTitle,
        // shareUrl, empty text and one picture.
        final OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }
        if (isShareOnlyPic) {
            oks.setTitle(null);
            oks.setTitleUrl(null);
            // text是分享文本，所有平台都需要这个字段
            oks.setText(null);
            oks.setImagePath(filePath);
        } else {
            oks.setTitle(newsTitle);
// titleUrl QQ和QQ空间跳转链接
            oks.setTitleUrl(shareUrl);
// text是分享文本，所有平台都需要这个字段
            oks.setText("");
            // Uses the first entry of a comma-separated list, so a.jpg,b.jpg shares a.jpg; an
            // empty or missing list falls back to the fixed default picture.
            if (!TextUtils.isEmpty(imgsurl)) {
                if (imgsurl != null) {
                    oks.setImageUrl(imgsurl.split(",")[0]);
                }
            } else {
                oks.setImageUrl("http://img.city-mobility.example/20191211/010869bb83d5475cba6204306847a721.png");
            }
            oks.setUrl(shareUrl);
        }
// 启动分享GUI
        oks.show(this);
        // Each outcome dismisses BottomDialog again and shows a toast for success, failure or
        // cancel.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                BottomDialog.dismiss();
                Log.i(TAG, "onComplete: ");
                Toast.makeText(WebViewActivityXiaoxiangtehui.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                BottomDialog.dismiss();
                Toast.makeText(WebViewActivityXiaoxiangtehui.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                BottomDialog.dismiss();
                Log.i(TAG, "onCancel: ");
                Toast.makeText(WebViewActivityXiaoxiangtehui.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //js交互
    public class JavascriptCloseInterface {

        /**
         * 支付宝sdk支付
         *
         * @param mInfoSign
         */
        @JavascriptInterface
        public void PayAli(final String mInfoSign) {
            // Order matters: the field is written before the message is sent, because the handler
            // reads mInfoSign when it later runs on the main thread.
            WebViewActivityXiaoxiangtehui.this.mInfoSign = mInfoSign;
            Log.i("充值-----------", "onSuccess:------------------------" + WebViewActivityXiaoxiangtehui.this.mInfoSign);
            WebViewActivityXiaoxiangtehui.this.mHandler.sendEmptyMessage(GET_ORDER_INFO_Ali);
        }

        /**
         * 微信sdk支付
         *
         * @param prepayId
         * @param sign
         * @param partnerId
         * @param nonceStr
         * @param timeStamp
         */
        @JavascriptInterface
        public void PayWeiXin(String prepayId, String sign, String partnerId, String nonceStr,
                              String timeStamp, String jine, String orderId) {
            Log.i("微信支付", "goToWeiXinPay: ");
            Log.i("微信支付", "goToWeiXinPay: " + prepayId + ",sign=" + sign + ",partnerid=" + partnerId + ",noncestr="
                    + nonceStr + ",timestamp=" + timeStamp + ",jine=" + jine + ",orderId=" + orderId);

            // The amount and order id are committed synchronously to the weixinPay preferences
            // before the payment request is sent, so they are already stored once the WeChat flow
            // starts.
            SharedPreferences.Editor editor = getSharedPreferences("weixinPay", MODE_PRIVATE).edit();
            editor.putString("jine", jine);
            editor.putString("orderid", orderId);
            editor.commit();

            // The request is built and sent on the UI thread, and the five prepay values pass
            // through unchanged.
            runOnUiThread(() -> goToWeiXinPay(prepayId, sign, partnerId, nonceStr, timeStamp));
        }

        @JavascriptInterface
        public void ShareShow(String shareBaseUrl) {
            // The base must already contain a query, since the suffix starts with &; for example,
            // x.html?id=5 becomes x.html?id=5&loginTerminal=3.
            shareUrl = shareBaseUrl + "&loginTerminal=3";
            Log.i("分享地址", "ShareShow: " + shareBaseUrl + ",title=" + newsTitle);
            Log.i("分享地址", "ShareShow: " + shareUrl);
            runOnUiThread(WebViewActivityXiaoxiangtehui.this::showSharePop);
        }

        @JavascriptInterface
        public void jumpToCaptainEval(String comeFrom) {
            Log.i("TAG--评价", "jumpToCaptainEval: " + comeFrom);
            // An empty login id sends the user to the login screen and keeps this page open.
            // Otherwise the scanner opens with comeFrom, and this page finishes.
            if (TextUtils.isEmpty(mLoginId)) {
                startActivity(new Intent(WebViewActivityXiaoxiangtehui.this, LoginEntryActivity.class));
            } else {
                startActivity(new Intent(WebViewActivityXiaoxiangtehui.this, CaptureActivity.class)
                        .putExtra("comeFrom", comeFrom)
                );
                finish();
            }
        }

        /**
         * 跳转公交码页面
         */
        @JavascriptInterface
        public void jumpToQRCode() {
            Intent intent = new Intent(WebViewActivityXiaoxiangtehui.this, TransitCodeActivityCopy.class);
            intent.putExtra("flag", "公交码");
            intent.putExtra("from", "乘车券");
            startActivity(intent);
        }

        /**
         * 分享图片到第三方
         */
        @JavascriptInterface
        public void getAnnualAccountImg(String image) {
            isShareOnlyPic = true;

            // Drops everything before the first comma of the image string and decodes the rest to
            // a Bitmap. Every call saves to the same fixed path under the app's files directory,
            // and the sheet opens only if that save succeeded.
            String base64Data = image.substring(image.indexOf(","), image.length());
            bitmap = Utils.base64ToBitmap(base64Data);
            filePath = getFilesDir().getAbsolutePath() + "/AnnualAccountImg/AAImg.jpg";
            boolean isSaved = Util.saveBitmap(filePath, bitmap);
            // Bridge calls come on the page's JavaBridge thread; the sheet and toast need the UI thread.
            runOnUiThread(() -> {
                if (isSaved) {
                    showSharePop();
                } else {
                    Toast.makeText(WebViewActivityXiaoxiangtehui.this, "图片生成失败", Toast.LENGTH_LONG).show();
                }
            });
        }

        @JavascriptInterface
        public String UserInfo() {
            // Credentials are returned only when Utils.isPageOf accepts the current page against
            // the H5 base URL; any other page receives the empty JSON object {}.
            if (!Utils.isPageOf(Urls.BaseUrl_H5, currentPageUrl)) {
                return "{}";
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("loginId", mLoginId);
            map.put("ticket", mTicket);
            map.put("userPhone", phone);
            map.put("cityCode", cityCode);
            map.put("cityName", mCityName);
            map.put("source", MyApp.source);
            String json = new Gson().toJson(map);
            // Only the key names are logged, not the credential values themselves.
            Log.i("TAG--json", "UserInfo: " + map.keySet());
            return json;

        }

        @JavascriptInterface
        public void over() {
            finish();
        }

        /**
         * 跳转登录页面
         */
        @JavascriptInterface
        public void jumpLogin() {
            // Clears the stored login info first, so the login screen starts with no saved ticket,
            // then closes every activity except the main one before opening login.
            getSharedPreferences("logininfo", MODE_PRIVATE).edit().clear().commit();
            AppManager.getAppManager().finishAllActivityButMain();
            startActivity(new Intent(WebViewActivityXiaoxiangtehui.this, LoginEntryActivity.class));
        }

        /**
         * 定制码
         *
         * @param ticketId
         */
        @JavascriptInterface
        public void JumpQrCode(String ticketId) {
            Intent intent = new Intent(WebViewActivityXiaoxiangtehui.this, DingZhiCodeActivity.class);
            intent.putExtra("flag", "定制码");
            intent.putExtra("ticketId", ticketId);
            startActivity(intent);
        }

        @JavascriptInterface
        public void jumpToDZGJMessage() {
            Intent intent = new Intent(WebViewActivityXiaoxiangtehui.this, SystemMessageListActivity.class);
            intent.putExtra("messageType", 2);
            startActivity(intent);
        }

        @JavascriptInterface
        public void jumpToGame(String s) {
            startActivity(new Intent(WebViewActivityXiaoxiangtehui.this, GameWebViewActivity.class)
                    .putExtra("s", s));
        }

        @JavascriptInterface
        public void jumpToCardDetail(String id) {
            startActivity(new Intent(WebViewActivityXiaoxiangtehui.this, CardBagsDSInfoActivity.class)
                    .putExtra("id", id));
        }

        @JavascriptInterface
        public void jumpToZKCardDetail(String cardInfo) {
            Log.i("TAG", "jumpToZKCardDetail: " + cardInfo);
            Intent intent;
            intent = new Intent(WebViewActivityXiaoxiangtehui.this, CardBagsInfoActivity.class);
            SerializableMap tmpMap = new SerializableMap();
            // Gson turns the card JSON into a Map, which is wrapped in SerializableMap so the
            // Bundle can carry it under the key map for the detail screen.
            Map<String, Object> map = new Gson().fromJson(cardInfo, Map.class);
            tmpMap.setMap(map);
            Bundle bundle = new Bundle();
            bundle.putSerializable("map", tmpMap);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Built with the no-argument constructor while the activity is being constructed on the main
     * thread, so it uses the main looper: both starting the payment and handling the result run
     * there.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // An empty order string skips payment without any message. Otherwise the string is
                // copied into a final local for the pay thread.
                case GET_ORDER_INFO_Ali:
                    //手机支付
                    if (!mInfoSign.isEmpty()) {
                        final String orderInfo = mInfoSign;   // 订单信息
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(WebViewActivityXiaoxiangtehui.this);
                                // payV2 blocks until the Alipay flow ends. Its result Map is sent
                                // back to this same handler as SDK_PAY_FLAG.
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("支付宝支付", result.toString());
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                    break;
                case SDK_PAY_FLAG:
                    // The unchecked cast holds because only the pay thread above sends
                    // SDK_PAY_FLAG, and it always stores payV2's Map in msg.obj.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    String message = payResult.getMemo();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        //支付成功通知
                        wvContent.post(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, String> map = new HashMap<>();
                                map.put("code", "1");
                                map.put("message", "支付成功");
                                String json = new Gson().toJson(map);
                                // Success is reported by running the page's informPayResult
                                // function, for example
                                // informPayResult({"code":"1","message":"支付成功"}). The page must
                                // define that function, and the call is posted to the WebView.
                                wvContent.loadUrl("javascript:informPayResult(" + json + ")");
                            }
                        });
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Log.i("充值-------", "handleMessage: ++++++++++" + resultStatus);
                        // Any other status only shows the SDK's memo text as a toast; the page
                        // itself is not told.
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void goToWeiXinPay(String prepayid, String sign, String partnerId, String noncestr, String timestamp) {
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = partnerId;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        // appId and packageValue are fixed here, while the other fields come from the page as
        // given, so sign must have been computed over exactly these values.
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        Toast.makeText(WebViewActivityXiaoxiangtehui.this, "正常调起支付", Toast.LENGTH_SHORT).show();
        MyApp.api.sendReq(req);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back walks the WebView's history first, and closes the activity only when there is
            // no earlier page.
            if (wvContent != null && wvContent.canGoBack()) {
                wvContent.goBack();
                return true;
            } else return super.onKeyDown(keyCode, event);
        } else return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 界面销毁时，清理webview缓存
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cache is cleared after super.onDestroy, using the WebView reference the activity
        // still holds.
        Utils.clearWebViewCache(WebViewActivityXiaoxiangtehui.this, wvContent);
    }
}
