/*
 * Hosts an X5 WebView that loads a card-purchase or lottery H5 page chosen by the "item" extra, or
 * otherwise the "url" extra. Pages under Urls.BaseUrl_H5 get a JavaScript bridge named ZkcxAPP.
 * Through that bridge the page reads user info, closes the screen, and jumps to the login, QR,
 * order and card-bag screens. It can also start WeChat or Alipay payment, open a payment-password
 * keypad and open a share sheet. Results go back into the page by loading javascript: URLs:
 * informPayResult after Alipay success and card_password with the typed password. Alipay runs in
 * two Handler steps, with a worker thread for the blocking call between them, and state passed
 * from the bridge is held in the mInfoSign, shareUrl and BottomDialog fields.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ImageView;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.valsarix.zkzntravelapp.pwdinpututil.PayKeyBoardView;
import com.valsarix.zkzntravelapp.pwdinpututil.PayPasswordView;
import com.valsarix.zkzntravelapp.pwdinpututil.listeners.InputPassWordFinshListener;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class MonthWeekWebViewActivity extends BaseActivity implements View.OnClickListener{

    public static final String TAG="WebViewActivity";
    /**
     * Page address for initWebView; onCreate sets it before calling initWebView, which also checks
     * it against BaseUrl_H5 to decide whether the bridge is added.
     */
    private String url;

     WebView  wvContent;
    private RelativeLayout mRl;

    private  String cityCode;
    /**
     * Share bottom sheet, replaced on every showSharePop call and dismissed by onClick and the
     * share callbacks, so those paths assume showSharePop has already set it.
     */
    BottomSheetDialog BottomDialog;
    /**
     * Set by the ShareShow bridge call before the share sheet opens; showShare uses it as both the
     * title link and the share link.
     */
    String shareUrl;

    /**
     * 支付宝支付
     */

    public static final int  GET_ORDER_INFO_Ali=0;
    /**
     * Signed Alipay order string handed over by the PayAli bridge call and read when
     * GET_ORDER_INFO_Ali is handled.
     */
    String mInfoSign;
    public static final int SDK_PAY_FLAG = 1;
    /**
     * Two-step Alipay flow: GET_ORDER_INFO_Ali starts the payment off this handler's thread, and
     * SDK_PAY_FLAG receives the result map that the worker posts back. The no-argument Handler is
     * tied to the looper of the thread that creates the activity.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case GET_ORDER_INFO_Ali:
                    // An empty sign string starts nothing.
                    if(!mInfoSign.isEmpty()){

                        // Copies the field so the worker uses the sign current at this moment,
                        // even if PayAli overwrites mInfoSign before the thread runs.
                        final String  orderInfo=mInfoSign;
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(MonthWeekWebViewActivity.this);
                                // payV2 blocks until the user finishes or leaves the payment,
                                // which is why it runs on its own thread; its result map travels
                                // back as msg.obj.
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
                    // msg.obj is the Map that the worker above put there; the unchecked cast
                    // relies on SDK_PAY_FLAG being sent only from that worker.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    String szresult = payResult.getMemo();

                    // Only status "9000" counts as success; any other status, null included, takes
                    // the toast branch with the SDK's memo text.
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // Posting to the WebView runs loadUrl on its thread; the page receives
                        // informPayResult called with an object holding code "1" and the success
                        // message, since Gson's JSON is also a valid JavaScript literal.
                        wvContent.post(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, String> map = new HashMap<>();
                                map.put("code", "1");
                                map.put("message","支付成功");
                                String  informmessage = new Gson().toJson(map);
                                wvContent.loadUrl("javascript:informPayResult("+informmessage+")");

                            }
                        });
                    } else {

                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        Log.i("充值-------","handleMessage: ++++++++++"+resultStatus);

                        // On failure the user only sees a toast; the page itself is not called.
                        Toast.makeText(getApplicationContext(),szresult,Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // item selects the page and must be non-null, because a switch on a null String throws
        // NullPointerException.
        String item = getIntent().getStringExtra("item");

        // City code saved under "locaiton", or an empty string if none is stored; it goes into the
        // card URLs and into UserInfo.
        cityCode = getSharedPreferences("locaiton", MODE_PRIVATE).getString("cityCode", "");

        Log.i(TAG, "loginId: "+mLoginId);
        Log.i(TAG, "item: "+item);

        String flag = "";
        final String TYPE_MONTH = "月卡";
        final String TYPE_WEEK = "周卡";
        final String TYPE_FREQUENCY = "次卡";
        final String TYPE_ACTIVE = "绿色出行抽奖";
        // Maps the item label to a one-letter flag; any other label leaves flag empty, so it falls
        // to the default branch below.
        switch (item) {
            case TYPE_MONTH:
                flag = "a";
                break;
            case TYPE_WEEK:
                flag = "b";
                break;
            case TYPE_FREQUENCY:
                flag = "c";
                break;
            case TYPE_ACTIVE:
                flag = "d";
                break;
        }
        // 其他类型使用传入的url
        switch (flag) {
            case "a":
                url = Urls.BaseUrl_H5 + "modular/card/month/openCard.html?"+"ticket="+ mTicket+"&cityCode="+cityCode+"&loginId="+ mLoginId+"&loginTerminal=1";
                break;
            case "b":
                url = Urls.BaseUrl_H5 + "modular/card/week/openCard.html?"+"ticket="+ mTicket+"&cityCode="+cityCode+"&loginId="+ mLoginId+"&loginTerminal=1";
                break;
            case "c":
                // The times card uses a separate page for this single city code; every other code,
                // the empty default included, gets the generic frequency page.
                if(cityCode.equals("410800")){
                    url = Urls.BaseUrl_H5 + "modular/card/frequency_jz/openCard.html?"+"loginId="+mLoginId+"&cityCode="+cityCode+"&ticket="+ mTicket+"&loginTerminal=1";
                }else{
                    url = Urls.BaseUrl_H5 + "modular/card/frequency/openCard.html?"+"loginId="+mLoginId+"&cityCode="+cityCode+"&ticket="+ mTicket+"&loginTerminal=1";

                }
                break;
            case "d":
                // The lottery page is loaded with no query parameters.
                url = Urls.BaseUrl_H5 + "modular/luckDraw/index.html";
                break;
            default:
                // Any item not matched above loads the caller's "url" extra, which is null if the
                // caller did not pass one.
                url = getIntent().getStringExtra("url");
                break;

        }
        Log.i("webview","网络地址"+url);
        // initWebView reads url, so it has to run after the switch has set it.
        initWebView();

    }


    private void initWebView() {
        wvContent= (WebView) findViewById(R.id.webView);
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                if (Utils.isPageOf(Urls.BaseUrl_H5, s)) {
                    webView.loadUrl(s);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.i(TAG, "shouldOverrideUrlLoading: " + e.toString());
                    }
                }
                return true;
            }
        };
        wvContent.setWebViewClient(webViewClient);
        //隐藏竖直滚动条
        IX5WebViewExtension x5WebViewExtension = wvContent.getX5WebViewExtension();
        // The scrollbar is hidden only when the X5 extension object exists.
        if (x5WebViewExtension!=null){
            x5WebViewExtension.setVerticalScrollBarEnabled(false);
        }
        WebSettings webSettings = wvContent.getSettings();
        // JavaScript must stay on for the bridge and for the javascript: URLs loaded by the
        // payment and password code.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setUseWideViewPort(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // The WebView may read files, but file: pages may not reach other files or other origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // Consuming every long press suppresses the WebView's own long-press handling, such as
        // text selection.
        wvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        wvContent.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                //s：下载地址
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(s));
                startActivity(intent);
            }
        });
        // The ZkcxAPP bridge is registered only when the first page is under BaseUrl_H5, so a url
        // extra outside it loads without the bridge.
        if (Utils.isPageOf(Urls.BaseUrl_H5, url)) {
            wvContent.addJavascriptInterface(new JavascriptCloseInterface(), "ZkcxAPP");
        }
        wvContent.loadUrl(url);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent: ");

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        Utils.clearWebViewCache(this,wvContent) ;
    }


    public class JavascriptCloseInterface {

        /**
         * 关闭当前页面
         */
        @JavascriptInterface
        public void over() {
            MonthWeekWebViewActivity.this.finish();
        }

        /**
         * 向H5返回用户信息
         */
        @JavascriptInterface
        public String UserInfo() {
            // Builds the JSON string the page parses; the values come from the activity's login
            // fields, cityCode from onCreate and MyApp.source.
            Map<String, String> map = new HashMap<>();
            map.put("loginId",mLoginId);
            map.put("ticket",mTicket);
            map.put("userPhone",phone);
            map.put("cityCode", cityCode);
            map.put("cityName",  mCityName);
            map.put("source",  MyApp.source);
            return new Gson().toJson(map);
        }

        /**
         * 跳转到登录页面
         */
        @JavascriptInterface
        public void jumpLogin() {
            SharedPreferences sharedPreferences = getSharedPreferences("logininfo", MODE_PRIVATE);
            SharedPreferences.Editor edit1 = sharedPreferences.edit();
            // commit writes synchronously, so the cleared login data is on disk before other
            // screens close and login starts.
            edit1.clear().commit();
            AppManager.getAppManager().finishAllActivityButMain();
            startActivity(new Intent(MonthWeekWebViewActivity.this, LoginEntryActivity.class));
        }

        /**
         * 跳转到二维码页面
         */
        @JavascriptInterface
        public void JumpQrCode(String ticketId) {
            Intent intent = new Intent(MonthWeekWebViewActivity.this, TransitCodeActivityCopy.class);
            intent.putExtra("flag","定制码");
            intent.putExtra("ticketId",ticketId);
            startActivity(intent);
        }

        /**
         * 跳转到订单中心
         */
        @JavascriptInterface
        public void seeOrderList() {
            Log.i(TAG, "seeOrderList: ");
            startActivity(new Intent(MonthWeekWebViewActivity.this, OrderCenterActivity.class));
            // Finishing after starting the order list keeps back navigation from returning to this
            // page.
            MonthWeekWebViewActivity.this.finish();

        }

        /**
         * 跳转到卡包列表
         */
        @JavascriptInterface
        public void gotoCardBags() {
            Log.i(TAG, "gotoCardBags: ");
            // Hands over to WebViewActivity with item "卡券" and finishes this screen, the same
            // pattern as seeOrderList.
            startActivity(new Intent(MonthWeekWebViewActivity.this,WebViewActivity.class).putExtra("item", "卡券"));
            MonthWeekWebViewActivity.this.finish();

        }

        /**
         * 微信支付
         * @param prepayId
         * @param sign
         * @param partnerId
         * @param nonceStr
         * @param timeStamp
         * @param jine
         * @param orderId
         */
        @JavascriptInterface
        public void PayWeiXin(String  prepayId ,String sign,String partnerId,String  nonceStr,String timeStamp,String jine,String orderId) {
                Log.i("微信支付", "goToWeiXinPay: ");
                Log.i("微信支付", "goToWeiXinPay: "+prepayId+",sign="+sign+",partnerid="+partnerId+",noncestr="+nonceStr+",timestamp="+timeStamp+",jine="+jine+",orderId="+orderId);
                // jine and orderId are written to the "weixinPay" preferences with a synchronous
                // commit before the payment request is sent.
                SharedPreferences.Editor editor=getSharedPreferences("weixinPay",MODE_PRIVATE).edit();
                editor.putString("jine",jine);
                editor.putString("orderid",orderId);
                editor.commit();

                // goToWeiXinPay shows a Toast, so it is run on the UI thread.
                runOnUiThread(() -> goToWeiXinPay(prepayId,sign,partnerId,nonceStr,timeStamp));
        }

        /**
         * 支付宝支付
         * @param mInfoSign
         */
        @JavascriptInterface
        public void PayAli(String  mInfoSign) {
            // The qualified name is needed because the parameter shadows the field of the same
            // name.
            MonthWeekWebViewActivity.this.mInfoSign=mInfoSign;

            Log.i("充值-----------","onSuccess:------------------------"+MonthWeekWebViewActivity.this.mInfoSign);

            // Hands off to mHandler, whose GET_ORDER_INFO_Ali case starts the payment thread.
            MonthWeekWebViewActivity.this.mHandler.sendEmptyMessage(GET_ORDER_INFO_Ali);

        }

        /**
         * 弹出支付密码输入框，未设置支付密码时提示
         */
        @JavascriptInterface
        public void PayChange() {
            // A stored isPayPassWord of 0, or no stored value, means no payment password is set,
            // so only a prompt toast appears; any other value opens the keypad dialog.
            int isPayPassWord = getSharedPreferences("logininfo", MODE_PRIVATE).getInt("isPayPassWord", 0);
            runOnUiThread(() -> {
                if (isPayPassWord==0){
                    Toast.makeText(MonthWeekWebViewActivity.this,getResources().getString(R.string.changepaypwd),Toast.LENGTH_SHORT).show();
                }else {
                    showPayDialog();
                }
            });

        }

        /**
         * 分享弹窗
         * @param url
         */
        @JavascriptInterface
        public void ShareShow(String url) {
            // The page must send a URL that already has a query string, since the suffix starts
            // with "&". For example, "p?id=7" becomes "p?id=7&loginTerminal=3".
            MonthWeekWebViewActivity.this.shareUrl=url+"&loginTerminal=3";

            Log.i("分享地址", "ShareShow: "+shareUrl);

            // shareUrl is set before the sheet opens, so showShare, reached from the sheet's
            // buttons, uses this URL.
            runOnUiThread(MonthWeekWebViewActivity.this::showSharePop);
        }

    }

    //微信支付
    private void goToWeiXinPay(String prepayId, String sign, String partnerId, String nonceStr, String timeStamp) {
        // Fills the WeChat PayReq from the prepay fields the page supplied, together with the
        // fixed package value "Sign=WXPay".
        PayReq req = new PayReq();
        req.appId = "WECHAT_APP_ID";									//这个要与传过去的一致才行
        req.partnerId = partnerId;                                          //商户号
        req.prepayId = prepayId;                                           //到时调用返回的prepayId号
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        Toast.makeText(MonthWeekWebViewActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show();
        MyApp.api.sendReq(req);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first steps through WebView history; only when there is no history left, or no
            // WebView, does the activity handle the key and normally close.
            if (wvContent!=null&&wvContent.canGoBack()) {
                wvContent.goBack();
                return true;
            }else
                return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }



    /**
     * 分享弹窗
     */
    public void showSharePop() {
        Log.e("WebViewActivity", "showPopUpWindow: ");

        // Inflated with a null parent; its five buttons are wired below to this activity's
        // onClick, which tells them apart by view id.
        final View view = LayoutInflater.from(this).inflate(R.layout.item_share_pop, null);

        // Each call creates a new sheet and stores it in BottomDialog; an earlier sheet is not
        // dismissed here.
        BottomDialog = new BottomSheetDialog(MonthWeekWebViewActivity.this);
        BottomDialog.setContentView(view);
        // Makes the sheet's container transparent so only the inflated layout's own background
        // shows.
        BottomDialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        BottomDialog.show();

		/*
			分享方式：
	         */
        view.findViewById(R.id.shareCancel).setOnClickListener(this);
        //微信好友
        view.findViewById(R.id.shareWeiXin).setOnClickListener(this);
//        朋友圈
        view.findViewById(R.id.shareWeiXinQuan).setOnClickListener(this);
//       qq
        view.findViewById(R.id.shareQQ).setOnClickListener(this);
//      Q空间
        view.findViewById(R.id.shareZone).setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        // Every branch dismisses the sheet first, and the four share buttons then call showShare
        // with that platform's NAME constant.
        switch (v.getId()) {
            case R.id.shareCancel://取消分享
                BottomDialog.dismiss();
                break;
            case R.id.shareWeiXin://微信好友
                BottomDialog.dismiss();
                showShare(Wechat.NAME);

                break;

            case R.id.shareWeiXinQuan://朋友圈
                BottomDialog.dismiss();
                showShare(WechatMoments.NAME);
                break;
            case R.id.shareQQ:
                BottomDialog.dismiss();
                //qq分享
                showShare(QQ.NAME);

                break;
            case R.id.shareZone://Q空间
                BottomDialog.dismiss();

                showShare(QZone.NAME);
                break;
        }
    }
    private void showShare(String platform) {
        OnekeyShare oks = new OnekeyShare();
        // The platform is set only when one is given; every caller in this class passes one.
        if (platform != null) {
            oks.setPlatform(platform);
        }

        oks.setTitle("抽奖title");
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(shareUrl);
        //text是分享文本
        oks.setText("我正在参加此行抽奖活动，邀你一起来玩");

        oks.setImageUrl("http://img.buscard.example/20191211/010869bb83d5475cba6204306847a721.png");
        // 分享链接
        oks.setUrl(shareUrl);
        // 启动分享GUI
        oks.show(MonthWeekWebViewActivity.this);

        // Each callback dismisses BottomDialog again and reports the outcome with a toast.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                BottomDialog.dismiss();
                Log.i(TAG, "onComplete: ");
                Toast.makeText(MonthWeekWebViewActivity.this,"分享成功",Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.i(TAG, "onError: "+throwable.toString());
                BottomDialog.dismiss();
                Toast.makeText(MonthWeekWebViewActivity.this,"分享失败",Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancel(Platform platform, int i) {
                BottomDialog.dismiss();
                Log.i(TAG, "onCancel: ");
                Toast.makeText(MonthWeekWebViewActivity.this,"取消分享",Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * 输入密码框
     */
    private void showPayDialog() {
        // Holds the digits typed so far; it is local to this dialog, so each opening starts empty.
        StringBuffer mStringBuffer = new StringBuffer();

        BottomSheetDialog dialog = new BottomSheetDialog(this);

        // Back and outside touches don't cancel the dialog, so the key listener below and the
        // close icon do the dismissing instead.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses explicitly, and returning false leaves the key event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        View rootView = View.inflate(MonthWeekWebViewActivity.this, R.layout.dialog_pay, null);

        ImageView mImgClose = (ImageView) rootView.findViewById(R.id.dialog_pay_img_close);
        PayPasswordView mPpv = (PayPasswordView) rootView.findViewById(R.id.dialog_pay_ppv);
        PayKeyBoardView mPkv = (PayKeyBoardView) rootView.findViewById(R.id.dialog_pay_pkv);
        //重写数字按钮的点击事件
        mPkv.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                Log.i("密码输入11", "onItemClick");
                // Keypad positions 0-8 append digits 1-9, position 10 appends 0, position 11
                // deletes the last digit, and position 9 does nothing. For example, tapping
                // position 4 appends 5. Digits are added only while fewer than getPassLength() are
                // stored.
                if(position<9){
                    if (mPpv.getPassLength() > mStringBuffer.length()){
                        mStringBuffer.append(position+1);

                        mPpv.setPassWord(mStringBuffer.toString().trim());
                    }


                    Log.i("密码输入33", "onItemClick: length=" + mStringBuffer.length());
                }else if (position==10) {

                    if (mPpv.getPassLength() > mStringBuffer.length()){
                        mStringBuffer.append(0);
                        mPpv.setPassWord(mStringBuffer.toString().trim());
                    }

                    Log.i("密码输入44", "onItemClick: length=" + mStringBuffer.length());
                }else if (position == 11) {
                    // 删除最后一位
                    if (mStringBuffer.length() > 0) {
                        // Removes exactly the last character; the length check skips this when the
                        // buffer is empty.
                        mStringBuffer.delete(mStringBuffer.length() - 1, mStringBuffer.length());

                        mPpv.setPassWord(mStringBuffer.toString().trim());
                    }
                    Log.i("密码输入55", "onItemClick: length=" + mStringBuffer.length());
                }

            }
        });
        //关闭Dialog
        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        //密码输入完成

        mPpv.addInputPassWordFinshListener(new InputPassWordFinshListener() {
            @Override
            public void onInputPassWordFinsh(String password) {
                Log.i("密码输入11", "onInputPassWordFinsh");

                // Posting to the WebView runs loadUrl on its thread; the password is placed inside
                // a single-quoted JavaScript string passed to the page's card_password.
                wvContent.post(new Runnable() {
                    @Override
                    public void run() {
                        wvContent.loadUrl("javascript:card_password('" + password + "')");
                    }
                });

                // Waits 800 ms on a separate thread before dismissing, so the dialog stays up
                // briefly after the last digit; an interrupt skips the dismiss.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            sleep(800);
                            dialog.dismiss();

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        });


        dialog.setContentView(rootView);
        dialog.show();

    }
}
