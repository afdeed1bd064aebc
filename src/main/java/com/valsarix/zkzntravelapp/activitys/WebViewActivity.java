/*
 * Turns an "item" key from the launching intent into a URL (an H5 page under Urls.BaseUrl_H5 or an
 * external page), loads it in a Tencent X5 WebView, and serves that page through a JavaScript
 * bridge. onCreate reads location and login data from SharedPreferences, picks the URL in one
 * switch, then calls initWebView to configure the view, install the bridge and load the page.
 * Bridge calls start native screens, WeChat or Alipay payment, and ShareSDK sharing. The flag
 * isTrustedPage is recomputed for each page start and gates the bridge methods that return user
 * data or start payment. Alipay results come back through mHandler and are reported to the page
 * with a javascript: call.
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
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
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
import java.util.Locale;
import java.util.Map;

/**
 * 热点新闻传来的变量为link，首页商品传来的为url；
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener, RewardVideoADListener {

    public static final String TAG = "WebViewActivity";
    /**
     * Message codes for mHandler: GET_ORDER_INFO_Ali starts an Alipay payment on a worker thread,
     * and SDK_PAY_FLAG carries that payment's result map back to the main thread.
     */
    public static final int GET_ORDER_INFO_Ali = 0, SDK_PAY_FLAG = 1;
    WebView wvContent;
    private String url;
    /**
     * True only while the page being loaded passes Utils.isPageOf(Urls.BaseUrl_H5, url). It is
     * written on the UI thread in onPageStarted and read by bridge methods on the JavaBridge
     * thread, so it is volatile to keep those reads current.
     */
    private volatile boolean isTrustedPage = false;
    private String cityCode;
    private String phone;
    /**
     * Built anew by each showSharePop call. onClick and the share callbacks dismiss whichever
     * sheet was built last.
     */
    BottomSheetDialog BottomDialog;
    private RelativeLayout mRl;
    private RelativeLayout rlTitle;
    private TextView tvTitleName;
    private LinearLayout llBack;
    /**
     * Read from the SPLocation preferences in onCreate and put into several page URLs as strings.
     * Each is an empty string when nothing was stored.
     */
    private String longitude, latitude;
    private String locationCity;
    /**
     * Holds one boolean per third-party notice, so each notice dialog in onCreate is shown only
     * the first time its item is opened.
     */
    private SharedPreferences spThreePart;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        AppManager.getAppManager().addActivity(this);
        // The item extra alone decides which URL the switch below builds. Some cases also read
        // further extras such as url, link, content, id or data.
        String item = getIntent().getStringExtra("item");
        SharedPreferences sp = getSharedPreferences("SPLocation", Context.MODE_PRIVATE);
        latitude = sp.getString("Latitude", "");
        longitude = sp.getString("Longitude", "");
        locationCity = sp.getString("locationCity", "");
        spThreePart = getSharedPreferences("ThreePartExemptionSP", Context.MODE_PRIVATE);
        // The city code comes from the preferences file named "locaiton", spelled as written, not
        // from SPLocation.
        SharedPreferences location = getSharedPreferences("locaiton", Context.MODE_PRIVATE);
        cityCode = location.getString("cityCode", "");
        SharedPreferences share = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // Login values come from the logininfo preferences. They are empty strings when the user
        // is not logged in, and that empty value is then sent in URLs and in UserInfo.
        mLoginId = share.getString("loginId", "");
        mTicket = share.getString("ticket", "");
        phone = share.getString("phone", "");
         rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        // Both the back button and llBack just finish the activity. Neither one walks the WebView
        // history the way onKeyDown does.
        findViewById(R.id.back).setOnClickListener(v -> finish());
         llBack = (LinearLayout) findViewById(R.id.ll_back);
         llBack.setOnClickListener(v -> finish());
        tvTitleName = (TextView) findViewById(R.id.title_name);
        Log.i(TAG, "loginId: " + mLoginId);
        Log.i(TAG, "cityCode: " + cityCode);
        Log.i(TAG, "item: " + item);
        // item must be non-null, because a switch on a null String throws NullPointerException
        // before any case is tried.
        switch (item) {
            case "首页卡券":
                // The H5 URLs put the stored values in by plain concatenation, without URL
                // encoding. Most add loginId, ticket, cityCode and loginTerminal=1.
                url = Urls.BaseUrl_H5 + "modular/cardVoucher/index.html" + "?loginId=" + mLoginId + "&ticket=" + mTicket + "&loginTerminal=1&cityCode=" + cityCode;
                break;
            case "卡券":
                url = Urls.BaseUrl_H5 + "modular/cardVoucher/myCouponOrElectronicCard.html" + "?loginId=" + mLoginId + "&ticket=" + mTicket + "&loginTerminal=1&cityCode=" + cityCode;
                break;
            case "乘车券":
                url = Urls.BaseUrl_H5 + "/modular/ticket/index.html" + "?ticket=" + mTicket + "&cityCode=" + cityCode + "&loginId=" + mLoginId + "&loginTerminal=1";
                break;
            case "定制公交"://定制公交
                Log.i(TAG, "onCreate: "+mLoginId);
                // The latitude parameter is spelled latituede in this case, in the 路况 case and in
                // the 公交网点 case. Keep that spelling when editing these URLs.
                url = Urls.BaseUrl_H5 + "modular/dzgj/index.html" + "?loginId=" + mLoginId + "&userPhone=" + phone + "&longitude=" + longitude + "&latituede=" + latitude + "&cityCode=" + cityCode+"&loginTerminal=1";
                break;
            case "失物招领"://失物招领
                url = Urls.BaseUrl_H5 + "modular/lostReceive/index.html" + "?cityCode=" + cityCode + "&ticket=" + mTicket + "&loginId=" + mLoginId+ "&loginTerminal=1";
                break;
            case "公交商城"://公交商城
                url = Urls.BaseUrl_H5 + "modular/lh_card/shangcheng/index.html?user_phone=" + phone;
                break;
            case "路况"://路况
               url = Urls.BaseUrl_H5 + "yongdu.html?longitude="+longitude+
                       "&latituede="+latitude+"&loginTerminal=1";
                Log.i(TAG, "onCreate: "+url);
                break;
            case "上下班"://上下班
                // data is a JSON object string. For {"homeAddress":"A","cityName":"B"} the URL
                // gets homeAddress=A and cityName=B, and every key that is absent becomes the
                // literal text "null".
                String data = getIntent().getStringExtra("data");
                Log.i(TAG, "onCreate:data "+data);
                Log.i(TAG, "onCreate: "+mLoginId);
                Map<String, String> dataMap = new HashMap<>();
                // Gson's Map.class parsing turns JSON numbers into Double, so a latitude given as
                // the number 34 is appended as "34.0". A latitude given as a JSON string is
                // appended unchanged.
                dataMap = new Gson().fromJson(data, Map.class);
                url=Urls.BaseUrl_H5 + "modular/quickFunction/quickFunction_bus.html?"+
                    "companyLatitude="+ dataMap.get("companyLatitude") +
                    "&homeLatitude="+dataMap.get("homeLatitude")+
                    "&companyAddress="+dataMap.get("companyAddress")+
                    "&locationLatitude="+dataMap.get("locationLatitude")+
                    "&locationLongitude="+dataMap.get("locationLongitude")+
                     "&companyLongitude="+dataMap.get("companyLongitude")+
                    "&trafficType="+dataMap.get("trafficType")+
                    "&homeLongitude="+dataMap.get("homeLongitude")+
                    "&homeAddress="+dataMap.get("homeAddress")+
                    "&cityName="+dataMap.get("cityName")+
                    "&loginTerminal=1";

                break;
            case "公交网点"://公交网点
                Log.i(TAG, "onCreate: "+longitude+","+latitude+","+cityCode);
                url=Urls.BaseUrl_H5 + "modular/bluetooth/index.html?" +
                        "cityCode="+cityCode+"&longitude="+longitude+"&latituede="+latitude+"&loginTerminal=1";
                break;
            case "公交换乘":
                // The start and end extras are appended exactly as passed. A missing extra appends
                // "null".
                String start = getIntent().getStringExtra("start");
                String end = getIntent().getStringExtra("end");
                url=Urls.BaseUrl_H5 + "modular/gjhc/routerLine.html?" +
                        "lng=" + longitude +
                        "&lat=" + latitude +
                        "&cityName=" + locationCity +
                        "&start=" + start +
                        "&end=" + end;
                break;
            case "游戏":
                url="http://apptest.appvendor.example:9025/zkcx_api/index.html";
                break;
            case "热点新闻":
                 title = "热点新闻";
                // The hot news case loads its link extra directly, with no login parameters added.
                url = getIntent().getStringExtra("link");
                break;
            case "轮播图":
                url = getIntent().getStringExtra("url");
                Log.i("轮播图11", "onCreate: " + url);
                break;
            case "车长评价":
                String content = getIntent().getStringExtra("content");
                // content is appended after '&' as a ready-made query fragment, such as "a=1&b=2",
                // so it must not begin with '&' or '?'.
                url = Urls.BaseUrl_H5 + "modular/rideEvaluate/scanOver.html" + "?ticket=" + mTicket + "&loginId="
                        + mLoginId + "&cityCode=" + cityCode + "&userPhone=" + phone + "&" + content+"&loginTerminal=1";
                break;
            case "车长评价入口":
                url = Urls.BaseUrl_H5 + "modular/rideEvaluate/index.html";
                break;
            case "积分":
                url = Urls.BaseUrl_H5 + "modular/integral/index.html?type=h5";
                break;
            case "广告":
                 title = "广告";
                url = getIntent().getStringExtra("url");
                break;
            case "新闻资讯":
                 title = "新闻资讯";
                url = getIntent().getStringExtra("url");
                break;
            case "新闻详情":
                // These three extras are kept in fields because showShare later uses newsTitle and
                // imgsurl as the share title and image.
                mId = getIntent().getStringExtra("id");
                newsTitle = getIntent().getStringExtra("title");
                imgsurl = getIntent().getStringExtra("imgsurl");
                Log.i("分享获取", "id: " + mId + ",newTitle=" + newsTitle + ",imgsurl=" + imgsurl);
                url = Urls.BaseUrl_H5 + "modular/newInfo/index.html" + "?id=" + mId + "&ticket=" + mTicket + "&cityCode=" + cityCode + "&loginId=" + mLoginId+"&loginTerminal=1";
                break;
            case "游玩":
                // Only the cases that set it show the title bar. Every other case leaves rlTitle
                // as the layout defines it.
                rlTitle.setVisibility(View.VISIBLE);
                tvTitleName.setText(getIntent().getStringExtra("title"));
                url = getIntent().getStringExtra("url");
                break;
            case "游玩h5":
                rlTitle.setVisibility(View.VISIBLE);
                tvTitleName.setText(getIntent().getStringExtra("title"));
                url = Urls.BaseUrl_H5 + "modular/newInfo/travelPlayDetail.html" + "?id=" + getIntent().getStringExtra("id") + "&cityCode=" + cityCode;
                break;
            case "会员":
                url = "https://shop.memberservice.example/defh5/#/?cId=H5ZZZK";
                Log.i(TAG, "onCreate: "+url);
                break;
            case "专享福利":
                url = "https://shop.memberservice.example/defh5/#/?cId=H5ZZZK";
                Log.i(TAG, "onCreate: "+url);
                break;
            case "休闲游戏":
                // 判断按钮弹窗
                if (!spThreePart.getBoolean("game", false)) {
                    showAlertDialogWarn("部分游戏由“乐趣游戏”提供，相关服务和责任由游戏提供方承担，如您在游戏中遇到问题可联系游戏内客服协助解决。");
                    spThreePart.edit().putBoolean("game", true).commit();

                }
                rlTitle.setVisibility(View.VISIBLE);
                tvTitleName.setText("休闲游戏");
                url = "http://www.appvendor.example:9024/otherFront/game_list/index.html?type=2";

                break;
            case "景点门票":

                rlTitle.setVisibility(View.VISIBLE);
                tvTitleName.setText("景点门票");
                url = "https://tickets.example/Miniwx/Index/";
                break;
            case "智能柜首页":
                url = Urls.BaseUrl_H5 + "modular/zhiNengGui/index.html" + "?loginId=" + mLoginId + "&ticket=" + mTicket+"&loginTerminal=1";
                break;
            case "首页商品内容":
                if (!spThreePart.getBoolean("shangpin1", false)) {
                    showAlertDialogWarn("本服务由抖音提供。相关服务和责任将由该第三方承担。如有问题请咨询该公司客服。");
                    spThreePart.edit().putBoolean("shangpin1", true).commit();
                }
               // This case shows llBack instead of the title bar, so the user can leave the
               // third-party page.
               llBack.setVisibility(View.VISIBLE);
                url = getIntent().getStringExtra("url");
                break;
            case "智能柜":
                String card = getIntent().getStringExtra("content");
                // card is appended after '&' as a raw query fragment, just like content in the
                // 车长评价 case.
                url = Urls.BaseUrl_H5 + "modular/AppZhiNengGui/indexAli.html" + "?loginId=" + mLoginId +  "&loginTerminal=1&ticket=" + mTicket +"&"+card;
                break;
            case "漯河企业一卡通":
                url = Urls.BaseUrl_H5 + "modular/lh_card/index.html"+"?user_phone="+phone;
                break;
            case "特惠卡":
                url = Urls.BaseUrl_H5 + "modular/card/index.html"+"?ticket=" + mTicket +"&cityCode="+cityCode+"&loginId="+mLoginId+"&loginTerminal=1";
                break;
            case "中国移动":
                if (!spThreePart.getBoolean("cmcc", false)) {
                    showAlertDialogWarn("本服务由中国移动提供。相关服务和责任将由该第三方承担。如有问题请咨询该公司客服。");
                    spThreePart.edit().putBoolean("cmcc", true).commit();
                }
                rlTitle.setVisibility(View.VISIBLE);
                tvTitleName.setText("中国移动");
                url = "http://carrier.example/alipay/mobile/activity/mobileBusiness/index.html?sellerId=YOUR_SELLER_ID&channel=1602732408516";
                break;
            case "飞机票":
                // 判断按钮弹窗
                if (!spThreePart.getBoolean("feiji", false)) {
                    showAlertDialogWarn("本服务由同程提供。相关服务和责任将由该第三方承担。如有问题请咨询该公司客服。");
                    spThreePart.edit().putBoolean("feiji", true).commit();
                }
                rlTitle.setVisibility(View.VISIBLE);
                tvTitleName.setText("飞机票");
                url = "https://m.ly.com/kylintouch/cindex?refid=YOUR_REFID";
                break;
            case "火车票":
                // 判断按钮弹窗
                if (!spThreePart.getBoolean("huoche", false)) {
                    showAlertDialogWarn("本服务由同程提供。相关服务和责任将由该第三方承担。如有问题请咨询该公司客服。");
                    spThreePart.edit().putBoolean("huoche", true).commit();
                }
                rlTitle.setVisibility(View.VISIBLE);
                tvTitleName.setText("火车票");
                url = "https://m.ly.com/universal/touch/?refid=YOUR_REFID#/index";
                break;
            case "新闻头条":
                url = Urls.BaseUrl_H5 + "NEWS_HTML/news_list/index.html?type=1";
                break;
            // In the id form, the id extra is appended right after '?' and becomes the whole query
            // string. An extra of "id=7" gives news_detail/index.html?id=7.
            case "头条内容":
                // the video and news lists pass the page itself as "url", the H5 news list an "id"
                url = getIntent().hasExtra("url") ? getIntent().getStringExtra("url")
                        : Urls.BaseUrl_H5 + "NEWS_HTML/news_detail/index.html"+"?"+getIntent().getStringExtra("id");
                break;
            default:
                // Any unlisted item falls back to loading the url extra as given.
                url = getIntent().getStringExtra("url");
                break;
        }
        Log.i("webview", "网络地址" + url);
        // initWebView reads the url field, so it must run after the switch has set it.
        initWebView();
    }


    private void initWebView() {
        wvContent = (WebView) findViewById(R.id.webView);


        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        };

        wvContent.setWebViewClient(webViewClient);

        // 腾讯X5 实现方法
        IX5WebViewExtension ix5 = wvContent.getX5WebViewExtension();
        if (ix5 != null) {
            Log.i("appX5-------", "initWebView: " + ix5);
            ix5.setVerticalScrollBarEnabled(false); // 隐藏竖向滚动条
        }


        WebSettings webSettings = wvContent.getSettings();

        String UserAgent = wvContent.getSettings().getUserAgentString();

        // The token is appended straight after the default user agent, with no separating space.
        // Pages that search the user agent for that token will find it.
        wvContent.getSettings().setUserAgentString(UserAgent + "MicroMessenger/4.5.255");

        //启用JS脚本解释器
        webSettings.setJavaScriptEnabled(true);
        // SINGLE_COLUMN, wide viewport and overview mode together fit the page width to the
        // screen.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //自动加载图片资源
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        webSettings.setDomStorageEnabled(true);//启用DOM存储
        //允许网页缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // File access stays enabled for the WebView, but pages loaded from file: URLs may not read
        // other files or other origins.
        webSettings.setAllowFileAccess(true);//启用或禁用WebView访问文件数据
        //不允许被跨源访问
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Media may autoplay without a tap, which page video players rely on here.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // 禁用长按事件
        wvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // Downloads are not handled in the WebView. The URL is handed to whichever app accepts a
        // browsable VIEW intent, usually a browser.
        wvContent.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });

        wvContent.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new navigation recomputes the flag, so a bridge call from a page outside
                // Urls.BaseUrl_H5 sees false even after an H5 page was shown earlier.
                isTrustedPage = Utils.isPageOf(Urls.BaseUrl_H5, url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "shouldOverrideUrlLoading: " + url);

                // These four schemes belong to external apps and cannot be loaded as web pages, so
                // they are opened through an ACTION_VIEW intent. If startActivity throws, usually
                // because no app handles the scheme, a "client not installed" toast is shown.
                if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mqqapi://") || url.startsWith("snssdk1128://")) {

                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);

                    } catch (Exception e) {
                        Toast.makeText(WebViewActivity.this, "没有安装客户端", Toast.LENGTH_SHORT).show();
                    }
                    // Returning true stops the WebView from trying to load the app scheme itself.
                    return true;
                }

                // Returning false lets the WebView load every other URL itself, keeping it in the
                // back history.
                return false;
            }

        });
        // Page scripts reach the methods of JavascriptCloseInterface as
        // window.ZkcxAPP.methodName(...).
        wvContent.addJavascriptInterface(new JavascriptCloseInterface(), "ZkcxAPP");
        // The flag is set here for the first URL so that it already holds before the first
        // onPageStarted fires.
        isTrustedPage = Utils.isPageOf(Urls.BaseUrl_H5, url);
        wvContent.loadUrl(url);
    }

    public class JavascriptCloseInterface {

        /**
         * Lets the page close this screen.
         */
        @JavascriptInterface
        public void over() {

            finish();

        }

        @JavascriptInterface
        public String UserInfo() {
            if (!isTrustedPage) {
                return "{}";
            }

            Map<String, Object> data = new HashMap<String, Object>();

            data.put("loginId", mLoginId);
            data.put("ticket", mTicket);
            data.put("userPhone", phone);
            data.put("cityCode", cityCode);
            data.put("cityName", mCityName);
            data.put("source", MyApp.source);
            String json = new Gson().toJson(data);
            Log.i("TAG--json", "UserInfo: ");
            return json;
        }

        @JavascriptInterface
        public void jumpLogin() {
            SharedPreferences.Editor editor = getSharedPreferences("logininfo", Context.MODE_PRIVATE).edit();
            editor.clear().commit();
            AppManager.getAppManager().finishAllActivityButMain();
            startActivity(new Intent(WebViewActivity.this, LoginEntryActivity.class));
        }

        @JavascriptInterface
        public void JumpQrCode(String ticketId) {
            Intent intent = new Intent(WebViewActivity.this, DingZhiCodeActivity.class);
            intent.putExtra("flag", "定制码");
            intent.putExtra("ticketId", ticketId);
            startActivity(intent);
        }

        @JavascriptInterface
        public void jumpToDZGJMessage() {
            Intent intent = new Intent(WebViewActivity.this, SystemMessageListActivity.class);
            intent.putExtra("messageType", 2);
            startActivity(intent);
        }

        @JavascriptInterface
        public void jumpToGame(String s) {
            startActivity(new Intent(WebViewActivity.this, GameWebViewActivity.class).putExtra("s", s));
        }

        @JavascriptInterface
        public void jumpToCardDetail(String id) {
            startActivity(new Intent(WebViewActivity.this, CardBagsDSInfoActivity.class).putExtra("id", id));
        }

        @JavascriptInterface
        public void jumpToZKCardDetail(String params) {
            Log.i("TAG", "jumpToZKCardDetail: " + params);
            Intent intent = new Intent(WebViewActivity.this, CardBagsInfoActivity.class);
            SerializableMap map = new SerializableMap();
            Map<String, Object> obj = new Gson().fromJson(params, Map.class);
            map.setMap(obj);
            Bundle bundle = new Bundle();
            bundle.putSerializable("map", map);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        /*获取年度账单图片保存到本地*/
        @JavascriptInterface
        public void getAnnualAccountImg(String base64ImgData) {
            isShareOnlyPic = true;
            int index = base64ImgData.indexOf(",");
            String substring = base64ImgData.substring(index, base64ImgData.length());
            bitmap = Utils.base64ToBitmap(substring);
            // Each call writes to the same fixed file under the app's files directory, replacing
            // the previous image. showShare later shares this path.
            filePath = getFilesDir().getAbsolutePath() + "/AnnualAccountImg/AAImg.jpg";
            boolean flag = Util.saveBitmap(filePath, bitmap);
            // Bridge calls come on the page's JavaBridge thread; the sheet and toast need the UI thread.
            runOnUiThread(() -> {
                if (flag) {
                    showSharePop();
                } else {
                    Toast.makeText(WebViewActivity.this, "图片生成失败", Toast.LENGTH_LONG).show();
                }
            });
        }

        @JavascriptInterface
        public void jumpToQRCode() {
            Intent intent = new Intent(WebViewActivity.this, TransitCodeActivityCopy.class);
            intent.putExtra("flag", "公交码");
            intent.putExtra("from", "乘车券");
            startActivity(intent);
        }

        @JavascriptInterface
        public void PayWeiXin(String payInfo, String sign, String partnerid, String noncestr, String timestamp, String jine, String orderId) {
            if (!isTrustedPage) {
                return;
            }
            Log.i("微信支付", "goToWeiXinPay: ");
            Log.i("微信支付", "goToWeiXinPay: " + payInfo + ",sign=" + sign + ",partnerid=" + partnerid + ",noncestr=" + noncestr + ",timestamp=" + timestamp + ",jine=" + jine + ",orderId=" + orderId);
            SharedPreferences weixinPay = getSharedPreferences("weixinPay", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = weixinPay.edit();
            editor.putString("jine", jine);
            editor.putString("orderid", orderId);
            editor.commit();
            // goToWeiXinPay shows a toast, so it is posted to the UI thread.
            runOnUiThread(() -> goToWeiXinPay(payInfo, sign, partnerid, noncestr, timestamp));
        }


        /*支付宝支付*/
        @JavascriptInterface
        public void PayAli(String mInfoSign) {
            if (!isTrustedPage) {
                return;
            }
            WebViewActivity.this.mInfoSign = mInfoSign;
            Log.i("充值-----------", "onSuccess:------------------------" + WebViewActivity.this.mInfoSign);
            mHandler.sendEmptyMessage(GET_ORDER_INFO_Ali);
        }

        /*分享*/
        @JavascriptInterface
        public void ShareShow(String titleUrl) {
            shareUrl = titleUrl + "&loginTerminal=3";
            Log.i("分享地址", "ShareShow: " + titleUrl + ",title=" + newsTitle);
            Log.i("分享地址", "ShareShow: " + shareUrl);
            runOnUiThread(WebViewActivity.this::showSharePop);
        }

        @JavascriptInterface
        public void jumpToCaptainEval(String comefrom) {
            Log.i("TAG--评价", "jumpToCaptainEval: " + comefrom);
            if (TextUtils.isEmpty(mLoginId)) {
                startActivity(new Intent(WebViewActivity.this, LoginEntryActivity.class));
            } else {
                startActivity(new Intent(WebViewActivity.this, CaptureActivity.class).putExtra("comeFrom", comefrom));
                finish();
            }
        }

        @JavascriptInterface
        public void goNews(String hotNewsInfo) {
            Log.i("TAG--goNews", "jumpToNewsContent: " + hotNewsInfo);
            startActivity(new Intent(WebViewActivity.this, WebViewhotActivity.class).putExtra("item", "热点新闻").putExtra("link", hotNewsInfo));
        }
    }

    /**
     * Set only by ShareShow. It stays null until the page calls ShareShow, and link shares use it
     * as both the title URL and the URL.
     */
    String shareUrl;

    /*分享*/
    public void showSharePop() {
        Log.e(TAG, "showPopUpWindow: ");
        View shareView = LayoutInflater.from(this).inflate(R.layout.item_share_pop, null);//绑定分享布局
        BottomDialog = new BottomSheetDialog(this);
        BottomDialog.setContentView(shareView);
        // Clears the bottom sheet container's own background, so only the inflated layout's
        // background shows.
        BottomDialog.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet).setBackgroundColor(getResources().getColor(android.R.color.transparent)); //设置背景色
        BottomDialog.show();
        //关闭
        shareView.findViewById(R.id.shareCancel).setOnClickListener(this);
        //微信
        shareView.findViewById(R.id.shareWeiXin).setOnClickListener(this);
        shareView.findViewById(R.id.shareWeiXinQuan).setOnClickListener(this);
        shareView.findViewById(R.id.shareQQ).setOnClickListener(this);
        shareView.findViewById(R.id.shareZone).setOnClickListener(this);
    }

    /**
     * Chooses image-only sharing in onClick. getAnnualAccountImg sets it to true, and no shown
     * code sets it back.
     */
    private boolean isShareOnlyPic = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareCancel:
                BottomDialog.dismiss();
                break;
            case R.id.shareQQ:
                BottomDialog.dismiss();
                if (isShareOnlyPic) {
                    showShare(QQ.NAME, isShareOnlyPic);
                } else {
                    showShare(QQ.NAME);
                }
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
     * Link-mode share, the same as passing false.
     */
    private void showShare(String platform) {
        showShare(platform, false);
    }

    /*分享具体内容方法*/
    private void showShare(String platform, boolean isOnlyPic) {
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }


        // Image mode clears the title, title URL and text, then shares the JPEG saved at filePath.
        if (isOnlyPic) {//只分享图片
            oks.setTitle(null);
            oks.setTitleUrl(null);
            oks.setText(null);
            //分享年度账单本地图片素材
            oks.setImagePath(filePath);

        } else {//分享链接
            oks.setTitle(newsTitle);
            oks.setTitleUrl(shareUrl);
            oks.setText("");
            // isEmpty already returns true for null. When there is no image list, a fixed default
            // image URL is used.
            if (TextUtils.isEmpty(imgsurl) || imgsurl == null) {
                oks.setImageUrl("http://img.appvendor.example/20191211/010869bb83d5475cba6204306847a721.png");
            } else {
                // imgsurl is a comma-separated list, and only the first entry is shared. For
                // "a.png,b.png" the image is "a.png".
                String[] split = imgsurl.split(",");
                String photo = split[0];//图片地址
                oks.setImageUrl(photo);
            }
            oks.setUrl(shareUrl);
        }


        // 启动分享GUI
        oks.show(this);

        // Each outcome dismisses the last share sheet and shows a toast for success, failure or
        // cancel.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                BottomDialog.dismiss();
                Log.i(TAG, "onComplete: ");
                Toast.makeText(WebViewActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                BottomDialog.dismiss();
                Toast.makeText(WebViewActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                BottomDialog.dismiss();
                Log.i(TAG, "onCancel: ");
                Toast.makeText(WebViewActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Maps the page's values onto a WeChat PayReq: payInfo becomes the prepay id. The app id and
     * package value are fixed.
     */
    private void goToWeiXinPay(String payInfo, String sign, String partnerid, String noncestr, String timestamp) {
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = partnerid;
        request.prepayId = payInfo;
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
        request.packageValue = "Sign=WXPay";
        request.sign = sign;
        Toast.makeText(this, "正常调起支付", Toast.LENGTH_SHORT).show();
        // The request goes through the shared WeChat API object in MyApp, and the payment result
        // is not delivered back to this activity.
        MyApp.api.sendReq(request);
    }

    // 回退页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first walks the WebView history, and only leaves the activity once there is no
            // earlier page.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView cache is cleared after super.onDestroy, using the wvContent reference set in
        // initWebView.
        Utils.clearWebViewCache(this, wvContent);
    }


    /*支付宝支付*/
    String mInfoSign;
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_ORDER_INFO_Ali:
                    // An empty order string starts no payment.
                    if (!mInfoSign.isEmpty()) {
                        final String orderInfo = mInfoSign;   // 订单信息
                        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its
                        // second argument asks the SDK to show its loading view.
                        Runnable payRunnable = () -> {
                            PayTask alipay = new PayTask(WebViewActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.i("支付宝支付", result.toString());

                            Message msg1 = new Message();
                            msg1.what = SDK_PAY_FLAG;
                            msg1.obj = result;
                            // Posting the result back to mHandler brings the SDK_PAY_FLAG branch
                            // onto the main thread.
                            mHandler.sendMessage(msg1);
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                    break;
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String memo = payResult.getMemo();
                    // TextUtils.equals handles a null status, which counts as not successful and
                    // takes the toast branch.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 判断resultStatus 为9000则代表支付成功
                        wvContent.post(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, String> map = new HashMap<>();
                                map.put("code", "1");
                                map.put("message", "支付成功");
                                String json = new Gson().toJson(map);
                                wvContent.loadUrl("javascript:informPayResult(" + json + ")");
                            }
                        });
                    } else {
                        Log.i("充值-------", "handleMessage: ++++++++++" + resultStatus);
                        // 判断resultStatus 为非9000则代表可能支付失败
                        Toast.makeText(getApplicationContext(), memo,
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };




    /**
     * Set only in the 新闻详情 case and used by the link share. They are null for every other item.
     */
    String mId;
    String newsTitle;
    String imgsurl;

    /**
     * Set by getAnnualAccountImg. filePath is what image-mode sharing reads.
     */
    private Bitmap bitmap;
    private String filePath;


    @Override
    public void onADLoad() {
        adLoaded = true;
        Toast.makeText(this, "load ad success ! ", Toast.LENGTH_LONG).show();
        if (adLoaded) {
            if (!rewardVideoAD.hasShown()) {
                if (rewardVideoAD.isValid()) {
                    rewardVideoAD.showAD();
                } else {
                    Toast.makeText(this, "激励视频广告已过期，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "此条广告已经展示过，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "成功加载广告后再进行广告展示！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onVideoCached() {
        // Only records that the video finished caching.
        videoCached = true;
        Log.i(TAG, "onVideoCached");
    }

    @Override
    public void onADShow() {
        Log.i(TAG, "onADShow");
    }

    @Override
    public void onADExpose() {
        Log.i(TAG, "onADExpose");
    }

    @Override
    public void onReward(Map<String, Object> map) {
        // Logs the transaction id from the reward map, which is null when the key is absent.
        Log.i(TAG, "onReward " + map.get("transId"));
    }

    @Override
    public void onADClick() {
        Log.i(TAG, "onADClick");
    }

    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
    }

    @Override
    public void onADClose() {
        Log.i(TAG, "onADClose");
    }

    @Override
    public void onError(AdError adError) {
        Toast.makeText(
                this,
                String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s", adError.getErrorCode(),
                        adError.getErrorMsg()),
                Toast.LENGTH_LONG).show();
    }

    private RewardVideoAD rewardVideoAD;

    /**
     * Flags set by the load and cache callbacks above.
     */
    private boolean adLoaded;
    private boolean videoCached;

}
