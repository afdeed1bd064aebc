/*
 * Shows one X5 WebView and picks its start URL in onCreate from the "item" intent extra. Most
 * branches add stored location, city and login values as query parameters to Urls.BaseUrl_H5;
 * others take a URL straight from the intent. initWebView sets up the view, sends external-app
 * schemes to the system and registers JavascriptCloseInterface, through which page scripts close
 * the screen, read user data, open native screens, start WeChat or Alipay payment and trigger
 * sharing. The isTrustedPage flag is refreshed on every page start and decides whether the bridge
 * hands out user data or starts a payment. Alipay results pass through mHandler and reach the page
 * as a JavaScript informPayResult call, while sharing runs from the bottom sheet (showSharePop,
 * onClick) into showShare.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.app.Activity;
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
 * Implements View.OnClickListener only for the share-sheet buttons. The WebView, bridge and
 * handler state are fields, so the bridge thread, the payment thread and the UI thread all work on
 * the same values.
 */
public class WebViewhotActivity extends BaseActivity implements View.OnClickListener {
    WebView wvContent;
    private SharedPreferences spThreePart;
    public static final String TAG = "WebViewActivity";
    /**
     * onCreate reads these strings from SharedPreferences with an empty-string default. A value
     * that was never stored therefore shows up in the built URLs as an empty parameter, e.g.
     * "cityCode=" with nothing after it.
     */
    private String latitude, longitude, cityCode, url, phone, locationCity, title;
    private RelativeLayout mRl;
    private Bitmap bitmap;
    /**
     * Only getAnnualAccountImg sets this to true, and nothing in this class sets it back. Once a
     * page image has been saved, every later share from this screen sends that image instead of
     * the news link.
     */
    private boolean isShareOnlyPic = false;
    private TextView tvTitle, tvTitleName;
    private LinearLayout llBack;
    private RelativeLayout rlTitle;
    /**
     * Path of the JPEG that getAnnualAccountImg writes under the app's private files directory;
     * showShare reads it for image-only shares.
     */
    private String filePath;
    /**
     * Written on the UI thread (initWebView, onPageStarted) and read on the JavaScript bridge
     * thread, hence volatile. UserInfo, PayWeiXin and PayAli check it and return without acting
     * when it is false.
     */
    private volatile boolean isTrustedPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        AppManager.getAppManager().addActivity(this);
        // The item extra selects one branch of the switch below. Each branch sets url, which
        // initWebView then loads with no further check.
        String item = getIntent().getStringExtra("item");
        SharedPreferences spLocation = getSharedPreferences("SPLocation", Activity.MODE_PRIVATE);
        latitude = spLocation.getString("Latitude", "");
        longitude = spLocation.getString("Longitude", "");
        locationCity = spLocation.getString("locationCity", "");
        spThreePart = getSharedPreferences("ThreePartExemptionSP", Activity.MODE_PRIVATE);
        // cityCode comes from the "locaiton" preferences file, not from "SPLocation", where the
        // coordinates and city name are stored.
        cityCode = getSharedPreferences("locaiton", Activity.MODE_PRIVATE).getString("cityCode", "");
        SharedPreferences spUser = getSharedPreferences("logininfo", Activity.MODE_PRIVATE);
        mLoginId = spUser.getString("loginId", "");
        mTicket = spUser.getString("ticket", "");
        phone = spUser.getString("phone", "");

        rlTitle = findViewById(R.id.rl_title);
        // Both of these back controls finish the activity instead of stepping back through the
        // page history. The hardware back key is handled separately in onKeyDown.
        findViewById(R.id.back).setOnClickListener(v -> finish());

        llBack = findViewById(R.id.ll_back);
        llBack.setOnClickListener(v -> finish());

        tvTitleName = findViewById(R.id.title_name);

        Log.i(TAG, "loginId: " + mLoginId);
        Log.i(TAG, "cityCode: " + cityCode);
        Log.i(TAG, "item: " + item);
        // A String switch compares with equals, so the extra must match a case label exactly. Any
        // other value falls to default, which loads the intent's url extra as it is.
        switch (item) {
            case "路况":
                url = Urls.BaseUrl_H5 + "yongdu.html?" + "longitude=" + longitude + "&latituede=" + latitude + "&loginTerminal=1";
                Log.i(TAG, "onCreate: " + url);
                break;
            case "公交商城":
                url = Urls.BaseUrl_H5 + "modular/lh_card/shangcheng/index.html?user_phone=" + phone;
                break;
            case "漯河企业一卡通":
                url = Urls.BaseUrl_H5 + "modular/lh_card/index.html?user_phone=" + phone;
                break;
            case "公交网点":
                Log.i(TAG, "onCreate: " + longitude + "," + latitude + "," + cityCode);
                url = Urls.BaseUrl_H5 + "modular/bluetooth/index.html?" + "cityCode=" + cityCode + "&longitude=" + longitude + "&latituede=" + latitude + "&loginTerminal=1";
                break;
            case "失物招领":
                url = Urls.BaseUrl_H5 + "modular/lostReceive/index.html?" + "cityCode=" + cityCode + "&" + "ticket=" + mTicket + "&" + "loginId=" + mLoginId + "&loginTerminal=1";
                break;
            case "公交换乘":
                String start = getIntent().getStringExtra("start");
                String end = getIntent().getStringExtra("end");
                url = Urls.BaseUrl_H5 + "modular/gjhc/routerLine.html?" + "lng=" + longitude + "&lat=" + latitude + "&cityName=" + locationCity + "&start=" + start + "&end=" + end;
                break;
            case "广告":
                title = "广告";
                // Branches like this one load the caller's URL unchanged; if the extra is missing,
                // url is null.
                url = getIntent().getStringExtra("url");
                break;
            case "乘车券":
                url = Urls.BaseUrl_H5 + "/modular/ticket/index.html?" + "ticket=" + mTicket + "&" + "cityCode=" + cityCode + "&" + "loginId=" + mLoginId + "&loginTerminal=1";
                break;
            case "轮播图":
                url = getIntent().getStringExtra("url");
                Log.i("轮播图11", "onCreate: " + url);
                break;
            case "新闻资讯":
                title = "新闻资讯";
                url = getIntent().getStringExtra("url");
                break;
            case "热点新闻":
                title = "热点新闻";
                url = getIntent().getStringExtra("link");
                break;
            case "新闻详情":
                mId = getIntent().getStringExtra("id");
                newsTitle = getIntent().getStringExtra("title");
                imgsurl = getIntent().getStringExtra("imgsurl");
                Log.i("分享获取", "id: " + mId + ",newTitle=" + newsTitle + ",imgsurl=" + imgsurl);
                url = Urls.BaseUrl_H5 + "modular/newInfo/index.html?" + "id=" + mId + "&" + "ticket=" + mTicket + "&" + "cityCode=" + cityCode + "&" + "loginId=" + mLoginId + "&loginTerminal=1";
                break;
            case "车长评价":
                String content = getIntent().getStringExtra("content");
                // content is appended verbatim after an ampersand, so the caller must pass it
                // already in key=value form. For example, content "busId=12" gives
                // "...&userPhone=<phone>&busId=12&loginTerminal=1".
                url = Urls.BaseUrl_H5 + "modular/rideEvaluate/scanOver.html?ticket=" + mTicket + "&loginId=" + mLoginId + "&cityCode=" + cityCode + "&userPhone=" + phone + "&" + content + "&loginTerminal=1";
                break;
            case "上下班":
                String data = getIntent().getStringExtra("data");
                Log.i(TAG, "onCreate:data " + data);
                Log.i(TAG, "onCreate: " + mLoginId);
                Map<String, Object> hashMap = new HashMap<>();
                Gson gson = new Gson();
                // Gson parses the JSON into a Map whose numbers become Double, so a trafficType of
                // 1 appears in the URL as 1.0. A key missing from the JSON yields null, which
                // string concatenation writes as the text "null".
                hashMap = gson.fromJson(data, Map.class);
                url = Urls.BaseUrl_H5 + "modular/quickFunction/quickFunction_bus.html?" + "companyLatitude=" + hashMap.get("companyLatitude") + "&homeLatitude="
                        + hashMap.get("homeLatitude") + "&companyAddress=" + hashMap.get("companyAddress") + "&locationLatitude=" + hashMap.get("locationLatitude") +
                        "&locationLongitude=" + hashMap.get("locationLongitude") + "&companyLongitude=" + hashMap.get("companyLongitude") +
                        "&trafficType=" + hashMap.get("trafficType") + "&homeLongitude=" + hashMap.get("homeLongitude") + "&homeAddress="
                        + hashMap.get("homeAddress") + "&cityName=" + hashMap.get("cityName") + "&loginTerminal=1";
                break;
            case "车长评价入口":
                url = Urls.BaseUrl_H5 + "modular/rideEvaluate/index.html";
                break;
            case "特惠卡":
                url = Urls.BaseUrl_H5 + "modular/card/index.html?" + "ticket=" + mTicket + "&" + "cityCode=" + cityCode + "&" + "loginId=" + mLoginId + "&loginTerminal=1";
                break;
            case "智能柜":
                String content1 = getIntent().getStringExtra("content");
                url = Urls.BaseUrl_H5 + "modular/AppZhiNengGui/indexAli.html?" + "loginId=" + mLoginId + "&loginTerminal=1" + "&ticket=" + mTicket + "&" + content1;
                break;
            case "智能柜首页":
                url = Urls.BaseUrl_H5 + "modular/AppZhiNengGui/index.html?" + "loginId=" + mLoginId + "&" + "ticket=" + mTicket + "&loginTerminal=1";
                break;
            case "定制公交":
                Log.i(TAG, "onCreate: " + mLoginId);
                url = Urls.BaseUrl_H5 + "modular/dzgj/index.html?" + "loginId=" + mLoginId + "&userPhone=" + phone + "&longitude=" + longitude + "&latituede=" + latitude + "&cityCode=" + cityCode + "&loginTerminal=1";
                break;
            case "卡券":
                url = Urls.BaseUrl_H5 + "modular/cardVoucher/myCouponOrElectronicCard.html?" + "loginId=" + mLoginId + "&" + "ticket=" + mTicket + "&loginTerminal=1&" + "cityCode=" + cityCode;
                break;
            case "首页卡券":
                url = Urls.BaseUrl_H5 + "modular/cardVoucher/index.html?" + "loginId=" + mLoginId + "&" + "ticket=" + mTicket + "&loginTerminal=1&" + "cityCode=" + cityCode;
                break;
            case "会员":
                url = "https://b2c.shinesun.cn/defh5/#/?cId=YOUR_CHANNEL_ID";
                Log.i(TAG, "onCreate: " + url);
                break;
            case "专享福利":
                url = "https://b2c.shinesun.cn/defh5/#/?cId=YOUR_CHANNEL_ID";
                Log.i(TAG, "onCreate: " + url);
                break;
            case "积分":
                url = Urls.BaseUrl_H5 + "modular/integral/index.html?type=h5";
                break;
            case "游戏":
                url = "http://apptest.travel-app.example:9025/zkcx_api/index.html";
                break;
            case "火车票":
                // Each third-party entry shows its notice dialog only the first time. The flag is
                // committed under the branch's own key (huoche, feiji, cmcc, game, shangpin1) in
                // ThreePartExemptionSP, so on later launches getBoolean returns true and the
                // dialog is skipped. commit writes synchronously, so the flag is saved before the
                // page loads.
                if (!spThreePart.getBoolean("huoche", false)){
                    showAlertDialogWarn("本服务由同程提供。相关服务和责任将由该第三方承担。如有问题请咨询该公司客服。");
                    spThreePart.edit().putBoolean("huoche", true).commit();
                }
                // Only the branches that make rlTitle visible get a native title bar. Its text is
                // the fixed label set here or, in the two 游玩 branches, the title extra.
                rlTitle.setVisibility(View.VISIBLE);
                tvTitleName.setText("火车票");
                url = "https://m.ly.com/universal/touch/?refid=YOUR_REFID#/index";
                break;
            case "飞机票":
                if (!spThreePart.getBoolean("feiji", false)){
                    showAlertDialogWarn("本服务由同程提供。相关服务和责任将由该第三方承担。如有问题请咨询该公司客服。");
                    spThreePart.edit().putBoolean("feiji", true).commit();
                }
                rlTitle.setVisibility(View.VISIBLE);
                tvTitleName.setText("飞机票");
                url = "https://m.ly.com/kylintouch/cindex?refid=YOUR_REFID";
                break;
            case "景点门票":
                rlTitle.setVisibility(View.VISIBLE);
                tvTitleName.setText("景点门票");
                url = "https://your-account-id.sjdzp.cn/Miniwx/Index/";
                break;
            case "中国移动":
                if (!spThreePart.getBoolean("cmcc", false)){
                    showAlertDialogWarn("本服务由中国移动提供。相关服务和责任将由该第三方承担。如有问题请咨询该公司客服。");
                    spThreePart.edit().putBoolean("cmcc", true).commit();
                }
                rlTitle.setVisibility(View.VISIBLE);
                tvTitleName.setText("中国移动");
                url = "http://10086.hacitd.com/alipay/mobile/activity/mobileBusiness/index.html?" +
                        "sellerId=YOUR_SELLER_ID&channel=YOUR_CHANNEL_ID";
                break;
            case "休闲游戏":
                if (!spThreePart.getBoolean("game", false)){
                    showAlertDialogWarn("部分游戏由“乐趣游戏”提供，相关服务和责任由游戏提供方承担，如您在游戏中遇到问题可联系游戏内客服协助解决。");
                    spThreePart.edit().putBoolean("game", true).commit();
                }
                rlTitle.setVisibility(View.VISIBLE);
                tvTitleName.setText("休闲游戏");
                url = "http://www.travel-app.example:9024/otherFront/game_list/index.html?type=2";
                break;
            case "首页商品内容":
                if (!spThreePart.getBoolean("shangpin1", false)){
                    showAlertDialogWarn("本服务由抖音提供。相关服务和责任将由该第三方承担。如有问题请咨询该公司客服。");
                    spThreePart.edit().putBoolean("shangpin1", true).commit();
                }
                // This branch shows llBack instead of the title bar; the click listener set above
                // finishes the activity.
                llBack.setVisibility(View.VISIBLE);
                url = getIntent().getStringExtra("url");
                break;
            case "新闻头条":
                url = Urls.BaseUrl_H5 + "NEWS_HTML/news_list/index.html?type=1";
                break;
            case "头条内容":
                // The id extra goes directly after the question mark, so the caller has to supply
                // it as a complete query string rather than a bare id.
                url = Urls.BaseUrl_H5 + "NEWS_HTML/news_detail/index.html?" + getIntent().getStringExtra("id");
                break;
            case "游玩h5":
                rlTitle.setVisibility(View.VISIBLE);
                tvTitleName.setText(getIntent().getStringExtra("title"));
                url = Urls.BaseUrl_H5 + "modular/newInfo/travelPlayDetail.html?id=" + getIntent().getStringExtra("id") + "&cityCode=" + cityCode;
                break;
            case "游玩":
                rlTitle.setVisibility(View.VISIBLE);
                tvTitleName.setText(getIntent().getStringExtra("title"));
                url = getIntent().getStringExtra("url");
                break;
            default:
                url = getIntent().getStringExtra("url");
                break;
        }
        Log.i("webview", "网络地址");
        // Called last, so url and the title-bar visibility are settled before the page starts
        // loading.
        initWebView();
    }

    /**
     * 初始化webView
     */
    private void initWebView() {
        wvContent = (WebView) findViewById(R.id.webView);
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                return true;
            }
        };

        wvContent.setWebViewClient(webViewClient);
        // The X5 extension can be null; the scrollbar setting is then skipped and the rest of the
        // setup still runs.
        IX5WebViewExtension x5WebViewExtension = wvContent.getX5WebViewExtension();
        if (x5WebViewExtension != null) {
            Log.i("appX5-------", "initWebView: " + x5WebViewExtension);
            x5WebViewExtension.setVerticalScrollBarEnabled(false);
        }
        WebSettings settings = wvContent.getSettings();

        String ua = wvContent.getSettings().getUserAgentString();
        // A fixed token is appended to the default user agent with no separating space, so pages
        // that inspect the agent string find it at the very end.
        wvContent.getSettings().setUserAgentString(ua + "MicroMessenger/4.5.255");
        // 设置WebView基础属性
        settings.setJavaScriptEnabled(true);// 设置支持js
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true); // 支持缩放
        settings.setAllowFileAccess(true);

        // 设置app能访问android file协议(file:///android_asset/)的内容，如：file:///android_asset/h5/index.html
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);

        settings.setMediaPlaybackRequiresUserGesture(false);// 在播放视频时不需要用户手势

        // Returning true consumes the long press, so the WebView's default long-press handling,
        // such as text selection or an image context menu, never runs.
        wvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Downloads are not handled in-app. The URL is handed to whichever activity accepts a
        // browsable VIEW intent for it.
        wvContent.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // 打開系統瀏覽器下載
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });

        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recomputed on every page start from Utils.isPageOf with the H5 base address.
                // Bridge calls made by a page reached later are judged by that page's URL, not by
                // the first one.
                isTrustedPage = Utils.isPageOf(Urls.BaseUrl_H5, url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "shouldOverrideUrlLoading: " + url);
                // 外部应用的协议交给系统打开
                if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mqqapi://") || url.startsWith("snssdk1128://")) {
                    try {
                        final Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        // 防止没有安装的情况
                        Toast.makeText(WebViewhotActivity.this, "没有安装客户端", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                // Returning false lets the WebView load http(s) and every other URL itself.
                return false;
            }
        });
        // Page scripts reach the bridge through the global name ZkcxAPP, e.g.
        // window.ZkcxAPP.UserInfo(). Only methods annotated with @JavascriptInterface are exposed.
        wvContent.addJavascriptInterface(new JavascriptCloseInterface(), "ZkcxAPP");
        // Set before the first load, so the flag already matches the initial URL before
        // onPageStarted runs for it.
        isTrustedPage = Utils.isPageOf(Urls.BaseUrl_H5, url);
        wvContent.loadUrl(url);
    }

    /**
     * js交互类
     */
    public class JavascriptCloseInterface {
        /**
         * 关闭webview
         */
        @JavascriptInterface
        public void over() {
            // Lets the page close this screen; onDestroy then clears the WebView cache through
            // Utils.
            finish();
        }

        /**
         * 提供用户信息
         */
        @JavascriptInterface
        public String UserInfo() {
            // Pages that fail the isTrustedPage check get null. Otherwise the login id, ticket,
            // phone, city code, city name and MyApp.source come back as one JSON object string,
            // e.g. {"loginId":"…","ticket":"…",…}.
            if (!isTrustedPage) {
                return null;
            }
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("loginId", mLoginId);
            hashMap.put("ticket", mTicket);
            hashMap.put("userPhone", phone);
            hashMap.put("cityCode", cityCode);
            hashMap.put("cityName", mCityName);
            hashMap.put("source", MyApp.source);
            Gson gson = new Gson();
            // By default Gson skips map entries whose value is null, so a missing city name is
            // left out of the JSON rather than sent as null.
            String json = gson.toJson(hashMap);
            Log.i("TAG--json", "UserInfo");
            return json;
        }

        /**
         * 清除登录信息并跳转登录
         */
        @JavascriptInterface
        public void jumpLogin() {
            // Clears every value in the logininfo preferences, not only the ticket. It then asks
            // AppManager to finish all activities except the main one and opens the login screen.
            SharedPreferences preferences = getSharedPreferences("logininfo",
                    Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();
            AppManager.getAppManager().finishAllActivityButMain();
            startActivity(new Intent(WebViewhotActivity.this, LoginEntryActivity.class));
        }

        /**
         * 定制码
         */
        @JavascriptInterface
        public void JumpQrCode(String ticketId) {
            Intent intent = new Intent(WebViewhotActivity.this, DingZhiCodeActivity.class);
            intent.putExtra("flag", "定制码");
            intent.putExtra("ticketId", ticketId);
            startActivity(intent);
        }

        /**
         * 定制公交消息
         */
        @JavascriptInterface
        public void jumpToDZGJMessage() {
            Intent intent = new Intent(WebViewhotActivity.this, SystemMessageListActivity.class);
            intent.putExtra("messageType", 2);
            startActivity(intent);
        }

        /**
         * 游戏
         */
        @JavascriptInterface
        public void jumpToGame(String s) {
            Intent intent = new Intent(WebViewhotActivity.this, GameWebViewActivity.class);
            startActivity(intent.putExtra("s", s));
        }

        /**
         * 卡券详情
         */
        @JavascriptInterface
        public void jumpToCardDetail(String id) {
            startActivity(new Intent(WebViewhotActivity.this, CardBagsDSInfoActivity.class).putExtra("id", id));
        }

        /**
         * 卡包详情
         */
        @JavascriptInterface
        public void jumpToZKCardDetail(String data) {
            Log.i("TAG", "jumpToZKCardDetail: " + data);
            Intent intent = new Intent(WebViewhotActivity.this, CardBagsInfoActivity.class);
            SerializableMap myMap = new SerializableMap();
            Map<String, Object> map = new HashMap<>();
            Gson gson = new Gson();
            // The page's JSON text becomes a Map, with numbers as Double values, and is wrapped in
            // SerializableMap under the key "map" for CardBagsInfoActivity.
            map = gson.fromJson(data, Map.class);
            myMap.setMap(map);
            Bundle bundle = new Bundle();
            bundle.putSerializable("map", myMap);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        /**
         * 保存网页生成的图片并分享
         */
        @JavascriptInterface
        public void getAnnualAccountImg(String dataUrl) {
            // Marks sharing as image-only before the image is decoded and saved.
            isShareOnlyPic = true;
            String base64String = dataUrl.substring(dataUrl.indexOf(","), dataUrl.length());
            bitmap = Utils.base64ToBitmap(base64String);
            // The image always goes to the same file, so each call replaces the previous image;
            // showShare finds it through filePath.
            filePath = getFilesDir().getAbsolutePath() + "/AnnualAccountImg/AAImg.jpg";
            // Saving happens here on the bridge thread, before anything is posted, so isSaved is
            // already known when the UI-thread lambda runs.
            boolean isSaved = Util.saveBitmap(filePath, bitmap);
            // Bridge calls come on the page's JavaBridge thread; the sheet and toast need the UI thread.
            runOnUiThread(() -> {
                if (isSaved) {
                    showSharePop();
                } else {
                    Toast.makeText(WebViewhotActivity.this, "图片生成失败", Toast.LENGTH_LONG).show();
                }
            });
        }

        /**
         * 跳转到二维码
         */
        @JavascriptInterface
        public void jumpToQRCode() {
            Intent intent = new Intent(WebViewhotActivity.this, TransitCodeActivityCopy.class);
            intent.putExtra("flag", "公交码");
            intent.putExtra("from", "乘车券");
            startActivity(intent);
        }

        /**
         * 微信支付
         */
        @JavascriptInterface
        public void PayWeiXin(String prepay_id, String sign, String partnerid, String noncestr, String timestamp, String jine, String orderId) {
            // Payment starts only for pages that passed the isTrustedPage check. Other pages get
            // no callback or error.
            if (!isTrustedPage) {
                return;
            }
            Log.i("微信支付", "goToWeiXinPay: ");
            Log.i("微信支付", "goToWeiXinPay: " + prepay_id + ",sign=" + sign + ",partnerid=" + partnerid + ",noncestr=" + noncestr + ",timestamp=" + timestamp + ",jine=" + jine + ",orderId=" + orderId);
            // The amount and order id are committed to the weixinPay preferences before the
            // request is sent, so they are stored before WeChat takes over.
            SharedPreferences sharedPreferences = getSharedPreferences("weixinPay", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("jine", jine);
            edit.putString("orderid", orderId);
            edit.commit();
            // The request is built and sent on the UI thread because goToWeiXinPay also shows a
            // toast, which needs a Looper thread.
            runOnUiThread(() -> goToWeiXinPay(prepay_id, sign, partnerid, noncestr, timestamp));
        }

        /**
         * 支付宝支付
         */
        @JavascriptInterface
        public void PayAli(String orderInfoStr) {
            if (!isTrustedPage) {
                return;
            }
            // The order string is kept in a field and mHandler is messaged instead of paying here.
            // The message queue hands the field to the main thread, which then starts a worker
            // thread for PayTask.
            mInfoSign = orderInfoStr;
            Log.i("充值-----------", "onSuccess:------------------------" + mInfoSign);
            mHandler.sendEmptyMessage(GET_ORDER_INFO_Ali);
        }

        /**
         * 分享
         */
        @JavascriptInterface
        public void ShareShow(String url) {
            // The page passes the share link, and "&loginTerminal=3" is appended with an
            // ampersand, so the link must already contain a query string: "a?id=5" becomes
            // "a?id=5&loginTerminal=3". The title and image come from newsTitle and imgsurl, which
            // are set only on the news-details branch.
            shareUrl = url + "&loginTerminal=3";
            Log.i("分享地址", "ShareShow: " + url + ",title=" + newsTitle);
            Log.i("分享地址", "ShareShow: " + shareUrl);
            runOnUiThread(WebViewhotActivity.this::showSharePop);
        }

        /**
         * 跳转扫二维码
         */
        @JavascriptInterface
        public void jumpToCaptainEval(String comeFrom) {
            Log.i("TAG--评价", "jumpToCaptainEval: " + comeFrom);
            // With no stored login id, the login screen opens and this page stays open. Otherwise
            // the scanner opens with comeFrom and this screen finishes.
            if (TextUtils.isEmpty(mLoginId)) {
                startActivity(new Intent(WebViewhotActivity.this, LoginEntryActivity.class));
            } else {
                startActivity(new Intent(WebViewhotActivity.this, CaptureActivity.class).putExtra("comeFrom", comeFrom));
                finish();
            }
        }

        @JavascriptInterface
        public void goNews(String s) {
            Log.i("TAG--goNews", "jumpToNewsContent: " + s);
            // Opens a new instance of this activity on the hot-news branch, which loads the link
            // extra as its URL.
            startActivity(new Intent(WebViewhotActivity.this, WebViewhotActivity.class).putExtra("item", "热点新闻").putExtra("link", s));
        }
    }

    /**
     * Message codes for mHandler. GET_ORDER_INFO_Ali starts an Alipay payment from mInfoSign;
     * SDK_PAY_FLAG carries the result map back from the payment thread.
     */
    public static final int GET_ORDER_INFO_Ali = 0;
    public static final int SDK_PAY_FLAG = 1;
    /**
     * onCreate sets these only on the news-details branch; otherwise they stay null. Then
     * showShare uses its default image and a null title.
     */
    String mId, newsTitle, imgsurl;
    String mInfoSign;
    /**
     * Only ShareShow sets this field, so a share started from the sheet before that call carries a
     * null link.
     */
    String shareUrl;
    /**
     * Created with the no-argument constructor while the activity is being constructed. That binds
     * it to the main thread's Looper, so handleMessage always runs on the main thread.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_ORDER_INFO_Ali:
                    // An empty order string starts nothing, and the page gets no reply.
                    if (!mInfoSign.isEmpty()) {
                        final String orderInfo = mInfoSign;
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // payV2 blocks until the Alipay flow finishes, so it runs on its
                                // own thread and posts the result map back through mHandler to the
                                // main thread.
                                PayTask alipay = new PayTask(WebViewhotActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("支付宝支付", result.toString());
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                    break;
                case SDK_PAY_FLAG:
                    PayResult alipayResult = new PayResult((Map<String, String>) msg.obj);
                    alipayResult.getResult();
                    String resultStatus = alipayResult.getResultStatus();
                    String memo = alipayResult.getMemo();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        wvContent.post(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, String> hashMap = new HashMap<>();
                                hashMap.put("code", "1");
                                hashMap.put("message", "支付成功");
                                Gson gson = new Gson();
                                String json = gson.toJson(hashMap);
                                wvContent.loadUrl("javascript:informPayResult(" + json + ")");
                            }
                        });
                    } else {
                        Log.i("充值-------", "handleMessage: ++++++++++" + resultStatus);
                        Toast.makeText(getApplicationContext(), memo, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fills a PayReq with the page's values plus a fixed app id and the package value
     * "Sign=WXPay", shows a toast and sends the request through MyApp.api. It must run on a Looper
     * thread because of the toast.
     */
    private void goToWeiXinPay(String prepay_id, String sign, String partnerid, String noncestr, String timestamp) {
        PayReq payReq = new PayReq();
        payReq.appId = "YOUR_WECHAT_APP_ID";
        payReq.partnerId = partnerid;
        payReq.prepayId = prepay_id;
        payReq.nonceStr = noncestr;
        payReq.timeStamp = timestamp;
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = sign;
        Toast.makeText(WebViewhotActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show();
        MyApp.api.sendReq(payReq);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the WebView's history. Only when there is no
        // earlier page does the default handling close the activity.
        if (keyCode == event.KEYCODE_BACK) {
            if (wvContent != null && wvContent.canGoBack()) {
                wvContent.goBack();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only logs; a new intent does not change url or reload the page.
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent: ");
    }

    /**
     * 分享
     */
    BottomSheetDialog BottomDialog;

    /**
     * Builds a new sheet on every call and keeps it in BottomDialog, which onClick and the share
     * callbacks dismiss. The design library's bottom-sheet container is made transparent so the
     * inflated layout's own background shows. Bridge methods reach this through runOnUiThread
     * because it touches views.
     */
    public void showSharePop() {
        Log.e(TAG, "showPopUpWindow: ");
        View view = LayoutInflater.from(this).inflate(R.layout.item_share_pop, null);
        BottomDialog = new BottomSheetDialog(this);
        BottomDialog.setContentView(view);
        BottomDialog.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet).setBackgroundColor(getResources().getColor(android.R.color.transparent));//背景透明
        BottomDialog.show();
        view.findViewById(R.id.shareCancel).setOnClickListener(this);
        view.findViewById(R.id.shareWeiXin).setOnClickListener(this);
        view.findViewById(R.id.shareWeiXinQuan).setOnClickListener(this);
        view.findViewById(R.id.shareQQ).setOnClickListener(this);
        view.findViewById(R.id.shareZone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each share button dismisses the sheet and passes its platform to showShare. Both
        // branches behave the same, because the one-argument form calls showShare(platform,
        // false); with isShareOnlyPic true, the WeChat button calls showShare(Wechat.NAME, true).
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

    private void showShare(String platform) {
        showShare(platform, false);
    }

    /**
     * For an image-only share, the title, link and text are cleared and only the saved file is
     * shared. Otherwise the news title and shareUrl are used, and the first entry of the
     * comma-separated imgsurl is the image: "a.png,b.png" gives a.png, while an empty or null
     * imgsurl uses a fixed default image URL.
     */
    private void showShare(String platform, boolean isOnlyPic) {
        OnekeyShare oks = new OnekeyShare();
        // A null platform leaves the platform unset on the one-key share object.
        if (platform != null) {
            oks.setPlatform(platform);
        }
        if (isOnlyPic) {
            oks.setTitle(null);
            oks.setTitleUrl(null);
            oks.setText(null);
            oks.setImagePath(filePath);
        } else {
            oks.setTitle(newsTitle);
            oks.setTitleUrl(shareUrl);
            oks.setText("");
            if (TextUtils.isEmpty(imgsurl) || imgsurl == null) {
                oks.setImageUrl("http://img.travel-app.example/20191211/010869bb83d5475cba6204306847a721.png");
            } else {
                String[] split = imgsurl.split(",");
                oks.setImageUrl(split[0]);
            }
            oks.setUrl(shareUrl);
        }
        // 启动分享GUI
        oks.show(this);

        // The callback is attached after show. Each listener dismisses BottomDialog, which onClick
        // already dismissed, and reports the outcome in a toast.
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                BottomDialog.dismiss();
                Toast.makeText(WebViewhotActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                BottomDialog.dismiss();
                Log.i(TAG, "onComplete: ");
                Toast.makeText(WebViewhotActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                BottomDialog.dismiss();
                Log.i(TAG, "onCancel: ");
                Toast.makeText(WebViewhotActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the WebView's cache through Utils when the activity is destroyed. wvContent was
        // set in initWebView, which onCreate calls at its end.
        Utils.clearWebViewCache(this, wvContent);
    }
}
