/*
 * Hosts an in-app web page for real-time bus, station and nearby-stop views, and links that page
 * to native features. onCreate picks a page from the intent's "item" extra and builds its URL from
 * location, city and login values read from SharedPreferences. initWebView then loads the page,
 * and adds the JavascriptCloseInterface bridge only when the starting address belongs to
 * Urls.BaseUrl_H5 or Urls.BaseUrl_H5_xy. Page scripts use the bridge to read user or location
 * data, close the screen, go to login or code screens, share a generated image, or start WeChat or
 * Alipay payment. For Alipay, the signed order goes from the bridge through mHandler to a worker
 * thread and back, and a success is reported to the page through informPayResult.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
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
import android.widget.RelativeLayout;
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
import com.hjq.permissions.XXPermissions;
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
import com.valsarix.zkzntravelapp.model.NearByStationBean;
import com.valsarix.zkzntravelapp.nfc.alipay.PayResult;
import com.valsarix.zkzntravelapp.utils.LocationUtils;
import com.valsarix.zkzntravelapp.utils.SerializableMap;
import com.valsarix.zkzntravelapp.utils.Util;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RealTimeBusWebViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in initWebView, so it is null until onCreate reaches that call; onKeyDown checks
     * for null before using it.
     */
    WebView wvContent;
    /**
     * Address chosen in onCreate. It is loaded once, and it also decides whether the ZkcxAPP
     * bridge is added.
     */
    private String url;
    public static final String TAG = "WebViewActivity";
    /**
     * Same SPLocation store that initLocationL writes to; UserLocationInfo reads it again on each
     * call.
     */
    private SharedPreferences spLocation;
    private String cityCode;
    private String longitude;
    private String latitude;
    private String CityName;
    Bitmap bitmap;
    RelativeLayout mRl;
    String shareUrl;
    BottomSheetDialog BottomDialog;
    /**
     * Path of the image saved by getAnnualAccountImg; showShare passes this file as the image to
     * share.
     */
    String filePath;
    /**
     * Written by the bridge's PayAli just before it sends GET_ORDER_INFO_Ali.
     */
    String mInfoSign;//支付宝签名后的订单信息
    public static final int SDK_PAY_FLAG = 1;//支付宝Flag
    public static final int GET_ORDER_INFO_Ali = 0;//支付宝Flag
    /**
     * Created while the activity is constructed, so it handles messages on the main thread. It
     * runs two Alipay steps: GET_ORDER_INFO_Ali starts payment on a new thread, and that thread
     * sends back SDK_PAY_FLAG with the result map.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_ORDER_INFO_Ali:
                    // An empty signed order starts nothing, so the page never receives a result
                    // for it.
                    if (!mInfoSign.isEmpty()) {
                        final String orderInfo = mInfoSign;
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // payV2 does not return until the payment flow ends, which is why
                                // it runs on its own thread instead of the main thread.
                                PayTask alipay = new PayTask(RealTimeBusWebViewActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("支付宝支付", result.toString());
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // Sending the result through mHandler brings it back to the main
                                // thread, where the WebView can be used.
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                    break;
                case SDK_PAY_FLAG:
                    // The cast matches the Map<String, String> that the worker thread put in
                    // msg.obj.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    String msg1 = payResult.getMemo();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        wvContent.post(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, Object> payResultMap = new HashMap<String, Object>();
                                payResultMap.put("code", "1");
                                payResultMap.put("message", "支付成功");
                                final Gson gson = new Gson();
                                String pay = gson.toJson(payResultMap);
                                // Gson turns the map into a JSON object literal, so the page runs
                                // informPayResult with an object whose code is "1" and message is
                                // 支付成功. Only success is reported to the page.
                                wvContent.loadUrl("javascript:informPayResult(" + pay + ")");
                            }
                        });

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Log.i("充值-------", "handleMessage: ++++++++++" + resultStatus);
                        // Any other status only shows the SDK's memo text as a toast; the page is
                        // not told about it.
                        Toast.makeText(getApplicationContext(), msg1, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // The permission check only shows a warning. The screen still opens and uses the
        // coordinates stored earlier, which are empty strings if none were saved.
        boolean coarseGranted = XXPermissions.isGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean fineGranted = XXPermissions.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (coarseGranted == false && fineGranted == false) {
            Toast.makeText(this, "请打开手机定位权限", Toast.LENGTH_SHORT).show();
        }
        String item = getIntent().getStringExtra("item");
        spLocation = getSharedPreferences("SPLocation", Activity.MODE_PRIVATE);
        latitude = spLocation.getString("Latitude", "");
        longitude = spLocation.getString("Longitude", "");
        // Coordinates come from the SPLocation store, while the city code and name come from the
        // separate locaiton store.
        final SharedPreferences locaiton = getSharedPreferences("locaiton", Activity.MODE_PRIVATE);
        /**
         * 获取定位到的城市名称
         */

        cityCode = locaiton.getString("cityCode", "");
        CityName = locaiton.getString("city", "");

        //用户信息 用来拼接URL
        SharedPreferences sharedPreferences = getSharedPreferences("logininfo", MODE_PRIVATE);
        // Login values are added to the URLs in cases 0 to 2 below; cases 3 to 5 send no login
        // data.
        mLoginId = sharedPreferences.getString("loginId", "");
        mTicket = sharedPreferences.getString("ticket", "");
        // An item value that no case matches leaves intType at -1, and the default branch then
        // loads the intent's own url extra.
        int intType = -1;
        switch (item) {
            case "实时公交":
                intType = 0;
                break;
            case "实时公交_站点":
                intType = 1;
                break;
            case "实时公交_线路":
                intType = 2;
                break;
            case "首页附近站点":
                intType = 3;
                break;
            case "刷码页面附近站点跳转":
                intType = 4;
                break;
            case "首页刷码页面":
                intType = 5;
                break;
            case "轮播图":
                intType = 6;
                break;
        }
        // Every built URL spells the latitude parameter as latituede. Renaming it in one branch
        // only would send a different parameter name from that page.
        switch (intType) {
            case 0://实时公交
                // Only this one city code uses the BaseUrl_H5_xy page. Every other code, including
                // an empty one, uses the BaseUrl_H5 page.
                if ("410182".equals(cityCode)) {
                    url = Urls.BaseUrl_H5_xy + "modular/ssgj/new_cixing_index_Xy.html?longitude=" + longitude + "&latituede=" + latitude + "&city_name=" + CityName + "&city_number=" + cityCode
                            + "&loginTerminal=1" + "&loginId=" + mLoginId + "&ticket=" + mTicket;


                } else {

                    url = Urls.BaseUrl_H5 + "Android/ZKCX_APPjz/modular/ssgj/new_cixing_index.html?longitude=" + longitude + "&latituede=" + latitude + "&city_name=" + CityName + "&city_number=" + cityCode
                            + "&loginTerminal=1" + "&loginId=" + mLoginId + "&ticket=" + mTicket;
                }
                break;
            case 1://实时公交_站点
                // The station name from the intent is sent as station_name; everything else
                // matches case 0 for non-matching cities.
                String stationName = getIntent().getStringExtra("stationName");
                url = Urls.BaseUrl_H5 + "Android/ZKCX_APPjz/modular/ssgj/new_cixing_index.html?longitude=" + longitude + "&latituede=" + latitude + "&city_name=" + CityName + "&city_number=" + cityCode
                        + "&loginTerminal=1" + "&station_name=" + stationName
                        + "&loginId=" + mLoginId + "&ticket=" + mTicket;
                break;
            case 2://实时公交_线路
                // The line page also gets top_bottom_status=1 and inType=0, whose values the
                // trailing comment lists.
                String lineNo = getIntent().getStringExtra("lineNo");
                url = Urls.BaseUrl_H5 + "Android/ZKCX_APPjz/modular/ssgj/new_cixing_stationList.html?" +
                        "LINENO=" + lineNo +
                        "&top_bottom_status=1" +
                        "&longitude=" + longitude +
                        "&latituede=" + latitude +
                        "&city_name=" + CityName +
                        "&city_number=" + cityCode +
                        "&loginTerminal=1" +
                        "&loginId=" + mLoginId +
                        "&ticket=" + mTicket +
                        "&inType=0";//inType type:     0,点击经过后无操作      , 1点击经过后跳转实时公交界面  2   0.直接获取当前定位位置  ,1 : 获取为刷码页面的中间位置

                break;
            case 3://首页附近站点
                // This branch uses coordinates passed in the intent instead of the stored ones,
                // and sends no login values.
                String lat = getIntent().getStringExtra("lat");
                String lng = getIntent().getStringExtra("lng");
                url = Urls.BaseUrl_H5 + "modular/ssgj/stationList.html?LINENO="
                        + getIntent().getStringExtra("lineNo") +
                        "&top_bottom_status=1&longitude=" + lng +
                        "&latituede=" + lat +
                        "&city_name=" + CityName + "&city_number=" + cityCode +
                        "&inType=0&loginTerminal=1";
                break;
            case 4://刷码页面附近站点跳转
                // Expects a SerializableMap under the key map. JSONObject turns it into JSON text
                // that is put directly into the item parameter; for example, a map with name=A
                // gives item={"name":"A"}.
                Bundle bundle3 = getIntent().getExtras();
                SerializableMap serializableMap3 = (SerializableMap) bundle3.get("map");
                Map<String, String> map3 = serializableMap3.getMap();
                JSONObject itemobject = new JSONObject(map3);
                url = Urls.BaseUrl_H5 + "modular/ssgj/fujinStation.html?" +
                        "item=" + itemobject +
                        "&urlType=0&city_name=" + CityName + "&city_number=" + cityCode + "&loginTerminal=1";
                break;
            case 5://首页刷码页面
                // Reads a serialized nearby-station bean from the bundle extra and sends it as
                // JSON in the item parameter, to the same page as case 4.
                Bundle bundle2 = getIntent().getBundleExtra("bundle");
                NearByStationBean.ResultBean nearResult = (NearByStationBean.ResultBean) bundle2.getSerializable("data");
                Gson gson2 = new Gson();//这个是Gson的方法
                String stationJson = gson2.toJson(nearResult);
                url = Urls.BaseUrl_H5 + "modular/ssgj/fujinStation.html?" +
                        "item=" + stationJson +
                        "&urlType=0&city_name=" + CityName + "&city_number=" + cityCode + "&loginTerminal=1";
                break;
            case 6://轮播
                // Carousel entries load the URL passed in the intent exactly as given, the same as
                // the default branch.
                url = getIntent().getStringExtra("url");
                break;
            default:
                url = getIntent().getStringExtra("url");
                break;
        }
        // 只记录地址部分，查询参数里带有登录凭证
        Log.i("webview", "网络地址" + (url == null ? null : url.split("\\?")[0]));

        // initWebView loads the url field, so it has to run after the switch has set it.
        initWebView();

    }

    //初始化WebView
    private void initWebView() {
        wvContent = (WebView) findViewById(R.id.webView);
        // Links under either app page base stay in this WebView. Any other link goes to the system
        // as a browsable VIEW intent, and if starting it fails, the failure is only logged.
        WebViewClient webViewClient = new WebViewClient() {//处理各种通知、请求事件
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (Utils.isPageOf(Urls.BaseUrl_H5, url) || Utils.isPageOf(Urls.BaseUrl_H5_xy, url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE));
                    } catch (Exception e) {
                        Log.i(TAG, "shouldOverrideUrlLoading: " + e);
                    }
                }
                // Returning true on both paths means the WebView never follows a link by itself.
                return true;

            }


        };
        wvContent.setWebViewClient(webViewClient);
        //去掉滚动条
        IX5WebViewExtension iX5WebViewExtension = wvContent.getX5WebViewExtension();
        // The extension object can be null, so scroll bars are hidden only when it is available.
        if (null != iX5WebViewExtension) {
            iX5WebViewExtension.setVerticalScrollBarEnabled(false);
        }
        // JavaScript and DOM storage are required by the loaded pages and the bridge; the
        // remaining settings control fitting, zoom and media.
        WebSettings settings = wvContent.getSettings();
        //加载js
        settings.setJavaScriptEnabled(true);
        //自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //设置dom存储可用
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        /*  支持缩放*/
        settings.setSupportZoom(true);
        /* 设置允许访问文件数据*/
        settings.setAllowFileAccess(true);
        // The view itself can still read files, but scripts on file URLs cannot reach other files
        // or other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        //无需用户手势响应播放音频
        settings.setMediaPlaybackRequiresUserGesture(false);
        //设置长摁监听设置长摁监听
        wvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming every long press stops the WebView's default long-press handling, such
                // as selecting text or saving an image.
                return true;
            }

        });
        //文件下载监听
        wvContent.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String s1,
                                        String s2, String mimetype, long l) {
                // Downloads are not saved by the app; the download URL is handed to whichever app
                // handles a browsable VIEW intent.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });    //加载url
        // Loads the starting address; links followed later go through shouldOverrideUrlLoading
        // above.
        wvContent.loadUrl(url);
        // 荥阳的实时公交页面在 BaseUrl_H5_xy 上，同样是本应用的页面
        if (Utils.isPageOf(Urls.BaseUrl_H5, url) || Utils.isPageOf(Urls.BaseUrl_H5_xy, url)) {
            // Whether the bridge exists depends only on the starting address; nothing in this
            // class adds or removes it on later navigation.
            wvContent.addJavascriptInterface(new JavascriptCloseInterface(), "ZkcxAPP");
        }
    }


    /**
     * Registers an address callback with LocationUtils. When an address arrives, the callback
     * writes coordinates and address text into SPLocation. The store changes only when the
     * callback runs, so code that reads SPLocation right after calling this can still get earlier
     * values.
     */
    private void initLocationL() {
        LocationUtils.getInstance(this)
                .setAddressCallback(new LocationUtils.AddressCallback() {
                    @Override
                    public void onGetAddress(final Address address, Location location) {
                        String Address = address.getCountryName();// 得到国家
                        String adminArea = address.getAdminArea(); // 得到省
                        String local = address.getLocality(); // 得到市
                        String subLocality = address.getSubLocality();// 得到区
                        String thoroughfare = address.getThoroughfare(); // 详细信息
                        Log.e(TAG, "onGetAddress: Address" + address);
                        Log.e(TAG, "onGetAddress: 定位经纬度" + adminArea + "******" + local + "******" + subLocality + "******" + thoroughfare);
                        Log.i(TAG, "MainActivity_onLocationChanged:城市名称: " + local);
                        final SharedPreferences sp = getSharedPreferences("SPLocation", MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        // Coordinates are stored as strings by adding an empty string, which
                        // matches the getString reads in onCreate and UserLocationInfo.
                        edit.putString("Latitude", address.getLatitude() + "");
                        edit.putString("Longitude", address.getLongitude() + "");
                        // Address parts are joined directly, so a missing part such as a null
                        // subLocality appears as the text null in the stored string.
                        edit.putString("address", adminArea + local + subLocality + thoroughfare);
                        edit.putString("xiangxidizhi", adminArea + local + subLocality + thoroughfare);
                        edit.putString("xiangxiaddress", adminArea + local + "·" + subLocality);
                        // commit writes synchronously, so the read-back in the log line below
                        // already sees the new values.
                        edit.commit();
                        Log.e(TAG, "onGetAddress:xiangxidizhi " + sp.getString("xiangxidizhi", ""));
                        String city = address.getLocality();


                    }

                    @Override
                    public void onGetLocation(double lon, double lat) {
                        Log.e(TAG, "onGetLocation: 定位经纬度" + lon + "******" + lat);
                    }
                });
    }

    /*
     * 点击分享弹出的底部窗口显示的内容
     */
    public void showSharePop() {
        // Builds a bottom sheet from item_share_pop and makes the sheet container transparent so
        // the layout's own background shows. It sends all five buttons to onClick and keeps the
        // dialog in BottomDialog, which onClick and the share callbacks dismiss.
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.item_share_pop, null);
        BottomDialog = new BottomSheetDialog(this);
        BottomDialog.setContentView(contentView);
        BottomDialog.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent));
        BottomDialog.show();
        //下面就获取弹窗内部设定好的控件，进行相应的处理，比如按钮的点击等
        View shareCancel = contentView.findViewById(R.id.shareCancel);
        View shareWeiXin = contentView.findViewById(R.id.shareWeiXin);
        View shareWeiXinQuan = contentView.findViewById(R.id.shareWeiXinQuan);
        View shareQQ = contentView.findViewById(R.id.shareQQ);
        View shareZone = contentView.findViewById(R.id.shareZone);
        shareCancel.setOnClickListener(this);
        shareWeiXin.setOnClickListener(this);
        shareWeiXinQuan.setOnClickListener(this);
        shareQQ.setOnClickListener(this);
        shareZone.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each platform button closes the sheet and passes that platform's name to showShare; the
        // cancel button only closes the sheet.
        switch (v.getId()) {
            case R.id.shareCancel:
                BottomDialog.dismiss();
                break;
            case R.id.shareWeiXin://微信
                BottomDialog.dismiss();

                showShare(Wechat.NAME);
                break;
            case R.id.shareWeiXinQuan://微信朋友圈
                BottomDialog.dismiss();

                showShare(WechatMoments.NAME);
                break;
            case R.id.shareQQ://QQ
                BottomDialog.dismiss();

                showShare(QQ.NAME);
                break;
            case R.id.shareZone://QQ空间
                BottomDialog.dismiss();

                showShare(QZone.NAME);
                break;
            default:
                break;


        }

    }

    /**
     * Shares only the saved image: title, title URL and text are set to null and filePath is the
     * image. A non-null type fixes the target platform, while a null type leaves the platform
     * unset.
     */
    private void showShare(String type) {

        OnekeyShare oks = new OnekeyShare();

        if (type != null) {
            oks.setPlatform(type);
        }
        // Share type 2 is set only on this local ShareParams object.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(2);
        oks.setTitle(null);
        oks.setTitleUrl(null);
        oks.setText(null);
        oks.setImagePath(filePath);
        oks.show(this);
        // Each outcome dismisses BottomDialog again and shows its own toast for success, failure
        // or cancel.
        oks.setCallback(new PlatformActionListener() {
            //分享完成时调用
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                BottomDialog.dismiss();

                Log.i(TAG, "onComplete: ");
                Toast.makeText(RealTimeBusWebViewActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            //分享失败调用
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                BottomDialog.dismiss();

                Toast.makeText(RealTimeBusWebViewActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                BottomDialog.dismiss();

                Log.i(TAG, "onCancel: ");
                Toast.makeText(RealTimeBusWebViewActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });

    }


    //微信支付
    private void goToWeiXinPay(String prepayId, String sign, String partnerId, String nonceStr, String timeStamp) {
        // Fills a PayReq from the values the page supplies and sends it through MyApp.api. The
        // sign the page passes must match these same fields, so none of them should be changed
        // here.
        PayReq request = new PayReq();
        //微信开放平台上申请的应用的appid。
        request.appId = "YOUR_WECHAT_APP_ID";
        //商户的id，从微信商户平台中获取
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        //随机字符串，不长于32位。
        request.nonceStr = nonceStr;
        //申请支付的时间戳
        request.timeStamp = timeStamp;
        //需要参数为“Sign=WXPay”
        request.packageValue = "Sign=WXPay";
        request.sign = sign;
        //直接调用支付接口
        Toast.makeText(this, "正常调起支付", Toast.LENGTH_SHORT).show();
        MyApp.api.sendReq(request);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent is only logged; url is not rebuilt and the page is not reloaded.
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent: ");
    }

    /**
     * 监听back事件，
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first goes through the WebView's history. Only when there is no page to return to
        // does the normal handling close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wvContent != null && wvContent.canGoBack()) {
                wvContent.goBack();//返回上一页
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Methods marked JavascriptInterface can be called from page script as ZkcxAPP.methodName.
     * They run on a WebView background thread, not the main thread, so UI work inside them is
     * passed to runOnUiThread.
     */
    public class JavascriptCloseInterface {
        @JavascriptInterface
        public void over() {
            finish();
        }

        @JavascriptInterface
        public String UserInfo() {
            // Returns login, phone and city values as one JSON string so the page can read them in
            // a single synchronous call; cityCode is the value read from the locaiton store in
            // onCreate.
            Log.i("TAG---11", "UserInfo: ");
            Map<String, Object> userinfo = new HashMap<String, Object>();
            userinfo.put("loginId", mLoginId);
            userinfo.put("ticket", mTicket);
            userinfo.put("userPhone", phone);
            userinfo.put("cityCode", cityCode);
            userinfo.put("cityName", mCityName);
            userinfo.put("source", MyApp.source);
            final Gson gson = new Gson();
            return gson.toJson(userinfo);
        }

        @JavascriptInterface
        public void jumpLogin() {
            // Clears all stored login data with commit, closes every activity except the main one,
            // then opens the login entry screen.
            SharedPreferences sharedPreferences = getSharedPreferences("logininfo", MODE_PRIVATE);
            sharedPreferences.edit().clear().commit();
            AppManager.getAppManager()
                    .finishAllActivityButMain();
            startActivity(new Intent(RealTimeBusWebViewActivity.this, LoginEntryActivity.class));
        }

        @JavascriptInterface
        public void getAnnualAccountImg(String base64) {
            // Keeps the text from the first comma on, which drops a data-URL prefix such as
            // data:image/png;base64 before the image is decoded.
            base64 = base64.substring(base64.indexOf(","), base64.length());
            bitmap = Utils.base64ToBitmap(base64);
            // The file name is fixed, so each new image replaces the previous one, and showShare
            // always shares the latest image.
            filePath = getFilesDir().getAbsolutePath() + "/AnnualAccountImg/" + "AAImg.jpg";
            boolean isSaveSuccess = Util.saveBitmap(filePath, bitmap);
            // Bridge calls come on the page's JavaBridge thread; the sheet and toast need the UI thread.
            runOnUiThread(() -> {
                if (isSaveSuccess) {
                    showSharePop();

                } else {
                    Toast.makeText(RealTimeBusWebViewActivity.this, "图片生成失败", Toast.LENGTH_LONG).show();
                }
            });

        }

        @JavascriptInterface
        public String UserLocationInfo() {
            // initLocationL only registers a callback. The values returned below are whatever
            // SPLocation holds right now, and they are empty strings if nothing was ever stored.
            initLocationL();
            // This also updates the activity's latitude and longitude fields, not just the
            // returned JSON.
            latitude = spLocation.getString("Latitude", "");
            longitude = spLocation.getString("Longitude", "");
            final Map<String, Object> userinfo = new HashMap<String, Object>();
            userinfo.put("lat", latitude);
            userinfo.put("lng", longitude);
            final Gson gson = new Gson();
            String Userinfo = gson.toJson(userinfo);
            Log.e(TAG, "UserLocationInfo: " + Userinfo);
            return Userinfo;
        }

        @JavascriptInterface
        public void JumpQrCode(String ticketId) {
            // Opens the code screen with flag 定制码 and the page's ticketId; jumpToQRCode opens the
            // same screen with flag 公交码 and no ticket.
            Intent intent = new Intent(RealTimeBusWebViewActivity.this, TransitCodeActivityCopy.class);
            intent.putExtra("flag", "定制码");
            intent.putExtra("ticketId", ticketId);
            startActivity(intent);
        }

        //界面跳转二维码界面
        @JavascriptInterface
        public void jumpToQRCode() {
            Intent intent = new Intent(RealTimeBusWebViewActivity.this, TransitCodeActivityCopy.class);
            intent.putExtra("flag", "公交码");
            intent.putExtra("from", "点击公交码");
            startActivity(intent);
        }

        @JavascriptInterface
        public void PayWeiXin(String prepayId, String sign, String partnerId, String nonceStr, String timeStamp, String money, String orderId) {
            //保存充值的金额
            SharedPreferences sharedPreferences1 = getSharedPreferences("weixinPay", MODE_PRIVATE);
            // Amount and order id are saved to the weixinPay store before the request is sent;
            // this screen never reads them back.
            SharedPreferences.Editor edit12 = sharedPreferences1.edit();
            edit12.putString("jine", money);
            edit12.putString("orderid", orderId);
            edit12.commit();
            // goToWeiXinPay shows a toast, so it is moved to the UI thread from the bridge thread.
            runOnUiThread(() -> goToWeiXinPay(prepayId, sign, partnerId, nonceStr, timeStamp));
        }

        @JavascriptInterface
        public void PayAli(String mInfoSign) {
            // The field must be set before the message is sent, because handleMessage reads
            // mInfoSign from the activity and not from the message.
            RealTimeBusWebViewActivity.this.mInfoSign = mInfoSign;
            Log.i("充值-----------", "onSuccess:------------------------" + RealTimeBusWebViewActivity.this.mInfoSign);
            RealTimeBusWebViewActivity.this.mHandler.sendEmptyMessage(GET_ORDER_INFO_Ali);
        }

    }

    @Override
    protected void onDestroy() {
        // The WebView cache is cleared after super.onDestroy, using the same WebView this screen
        // created.
        super.onDestroy();
        /*清除WebView缓存*/
        Utils.clearWebViewCache(this, wvContent);
    }
}
