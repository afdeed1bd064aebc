/*
 * Shows a transit riding QR code screen inside a fragment that is hidden and shown by its host.
 * Each time it resumes or is shown, it reloads login, location and city values from shared
 * preferences and may post the chosen ride type. It then fetches the pay-method list and, from
 * that result, requests a QR code that is drawn into an ImageView. The network callbacks mostly
 * post Message codes to mHandler, whose switch toggles the layout sections and starts the next
 * request. A 60-second CountDownTimer requests a fresh code after each successful draw, and
 * onPause or hiding cancels the timers and every OkGo request tagged with this fragment. A
 * separate ad-status request decides whether one native express ad is loaded into bannerContainer.
 */
package com.valsarix.zkzntravelapp.fragment.backup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.ImmersionFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.valsarix.zkzntravelapp.AppManager;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.CardBagsDSInfoActivity;
import com.valsarix.zkzntravelapp.activitys.DSCardChongZhiActivity;
import com.valsarix.zkzntravelapp.activitys.LoginEntryActivity;
import com.valsarix.zkzntravelapp.activitys.OpenedLinesActivity;
import com.valsarix.zkzntravelapp.activitys.TransitCodePayMethodListActivity;
import com.valsarix.zkzntravelapp.activitys.TransitRidingRecordActivity;
import com.valsarix.zkzntravelapp.model.PayMethodBean;
import com.valsarix.zkzntravelapp.utils.ActivityUtils;
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.QRCodeUtils;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This fragment is its own ad listener, so the load, render and close callbacks of mADManager
 * arrive in the listener methods at the bottom of the class. ButterKnife.bind is called on it in
 * onCreateView, and the handle is released in onDestroyView.
 */
public class QRCodeFrament extends ImmersionFragment implements NativeExpressAD.NativeExpressADListener {
    /**
     * Holds the handle returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on
     * it.
     */
    Unbinder unbinder;
    TextView tvTransitCode;
    TextView refrashCode;
    ImageView qrCode;
    LinearLayout llQRCode;
    LinearLayout llShowPupUp;
    CheckBox checkbox;
    LinearLayout llKaiTong;
    LinearLayout llNotKaiTong;
    LinearLayout llGetQRCodeErr;
    ImageView ivGetQRCodeErr;
    TextView tvKaiTongCode;
    TextView tvCodeXieYi;
    TextView tvGetQRCodeErr;
    LinearLayout llShuamaChengche;
    TextView tvShuaMaChengChe;
    LinearLayout llAllView;
    LinearLayout llPay;
    LinearLayout rlNotAvailPayMethod;
    LinearLayout rlNotChooseDSCard;
    TextView tvCardType;
    TextView tvToChoosePayMethod;
    LinearLayout back;
    TextView tvLingQianChange;
    ImageView payMethodImg;
    TextView payMethodContent;
    /**
     * A new popup is created on every showPupOp call. The field keeps the latest one so that its
     * own click listeners can dismiss it.
     */
    PopupWindow popupWindow;
    FrameLayout bannerContainer;
    /**
     * Set in onAttach to the activity this fragment instance is attached to.
     */
    private Activity mContext;
    /**
     * Read from the "shuamaParams" preferences with an empty default. Only the exact value "公交码"
     * lets the resume, show and click paths request pay methods or codes. The tvTransitCode click
     * writes that value back to the same preferences.
     */
    String flag;
    String latitude;
    String longitude;
    private String cityCode;
    private String cityName;
    String ticketId = "";
    String dsPayName;//地市卡卡名称
    RelativeLayout rlCitychange;
    TextView tvCitychange;
    /**
     * Obtained from MyDialog.getInstance before each pay-method or ride-type request. The network
     * callbacks and handler cases dismiss this field, so it has to be assigned before those
     * requests are sent.
     */
    MyDialog dialog;
    View statusBarView;
    /**
     * Read only when flag is the bus-code value. "地市卡" first posts ride type 4 and then loads the
     * pay methods; "点击首页公交码" loads the pay methods directly; any other value loads nothing.
     */
    private String from;
    private NativeExpressADView nativeExpressADView;
    NativeExpressAD mADManager;

    /**
     * One-shot timer of 5000 ms with 1000 ms ticks. When it finishes it shows the dialog if needed
     * and reloads the pay methods. It is cancelled on pause, on hide and when a pay-method result
     * arrives.
     */
    MyCount myCount = new MyCount(5000, 1000);
    /**
     * Timer of 60000 ms with 1000 ms ticks. It is restarted after each successful QR draw and
     * requests a new code when it runs out, so a visible code is replaced about once a minute.
     */
    QRCodeCount qRCodeCount = new QRCodeCount(60000, 1000);
    /**
     * Compared in onActivityResult: when it comes back with result code 200, the city name and
     * code are reloaded from preferences.
     */
    int RequestTransitCode = 102;
    int RequestDingZhiCode = 103;
    /**
     * Request code for the pay-method list screen, which is started from both the
     * tvToChoosePayMethod and ll_pay taps. Its result code 400 is handled in onActivityResult.
     */
    int RequestPayMethod = 104;
    /**
     * Both values are sent as the loginId and ticket headers on every request in this class. They
     * are refreshed from the "logininfo" preferences on each resume and on each hidden-state
     * change.
     */
    String mLoginId;
    String mTicket;
    /**
     * Sent only when rideFlag is 4. It is set from "shuamaParams", from the list screen's result,
     * or from the "QRDSCardInfo" preferences when pay methods arrive; the last of these overwrites
     * the others.
     */
    String mCardId;//最近一次选择的地市卡卡号
    /**
     * Static, so the selected ride type is shared by all instances and survives view recreation.
     * The tvTransitCode tap treats 0 as unset. The value 4 selects the card QR endpoint and local
     * QR rendering.
     */
    static int rideFlag;
    /**
     * Endpoint picked by getQRCode from rideFlag just before each request.
     */
    String urlCode;
    /**
     * String ride type posted by upDatePayMethodFirst. Only the card path assigns it, always to
     * "4", so later posts keep "4" once that path has run.
     */
    String rideType = "1";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity. The Activity
        // is needed later for runOnUiThread, getWindow and as the context of the dialogs and
        // toasts.
        mContext = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the root view's layout_* attributes are not resolved
        // against a container here.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.activity_transit_code, null);
        unbinder = ButterKnife.bind(this, inflate);
        back.setVisibility(View.GONE);
        return inflate;
    }

    /**
     * Runs when a fragment transaction hides or shows this fragment. It first refreshes every
     * preference-backed field so both branches see current values. It then either stops the timers
     * and requests when hidden, or restarts the load flow and the ad check when shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i(TAG, "onHiddenChanged: " + hidden);
        //初始化参数
        SharedPreferences logininfo = mContext.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mLoginId = logininfo.getString("loginId", "");
        mTicket = logininfo.getString("ticket", "");
        SharedPreferences spLocation = mContext.getSharedPreferences("SPLocation", Context.MODE_PRIVATE);
        latitude = spLocation.getString("Latitude", "");
        longitude = spLocation.getString("Longitude", "");
        // The preference file is named "locaiton" exactly as written, and onActivityResult reads
        // the same file. Any code that writes the city has to use this same name.
        SharedPreferences spcity = mContext.getSharedPreferences("locaiton", Context.MODE_PRIVATE);
        cityCode = spcity.getString("cityCode", "");
        cityName = spcity.getString("city", "");
        Log.i(TAG, "onHiddenChanged: " + cityName);
        SharedPreferences Shuamasp = mContext.getSharedPreferences("shuamaParams", Context.MODE_PRIVATE);
        flag = Shuamasp.getString("flag", "");

        if (hidden) {
            if (qRCodeCount != null) {
                qRCodeCount.cancel();
            }
            if (myCount != null) {
                myCount.cancel();
            }
            // Cancels every OkGo request sent with tag(this), including pay-method, QR, open and
            // ad-status calls that are still pending.
            OkGo.getInstance().cancelTag(this);
        } else {//重新获取页面
            Log.i("进入onHiddenChanged", "onResume: ");

            // Any flag other than the bus-code value leaves the current layout untouched. In that
            // case only the ad check below runs.
            if (flag.equals("公交码")) {
                from = Shuamasp.getString("from", "");
                Log.i("进入onHiddenChanged--公交码", "onResume: " + flag + ",from=" + from);
                // Card path: the ride type is switched to 4 on the server first. The pay-method
                // list is fetched only after that update returns "000".
                if (from.equals("地市卡")) {
                    rideType = "4";
                    mCardId = Shuamasp.getString("cardId", "");
                    dsPayName = Shuamasp.getString("cardName", "");
                    payMethodContent.setText(dsPayName);
                    dialog = MyDialog.getInstance(mContext);
                    dialog.show();
                    upDatePayMethodFirst();
                } else if (from.equals("点击首页公交码")) {
                    Log.i("进入onHiddenChanged--公交码", "onResume: " + rideFlag + ",cardId=" + mCardId + ",cardName=" + dsPayName);
                    dialog = MyDialog.getInstance(mContext);
                    dialog.show();
                    getPayMethod();
                }

            }
            // The ad status is checked every time the fragment becomes visible, whatever the flag
            // is.
            justifyAD();
        }

        // The agreement text is rebuilt from its current string on every call, and ActivityUtils
        // makes part of it clickable. A highlight colour of 0 removes the tap highlight, and
        // LinkMovementMethod is what lets the span receive taps.
        SpannableString ss = new SpannableString(tvCodeXieYi.getText().toString());
        //在其中的一段添加点击效果
        ActivityUtils.clickSpanUtils(mContext, 5, 16, 3, ss);
        tvCodeXieYi.setText(ss);
        tvCodeXieYi.setHighlightColor(0);
        tvCodeXieYi.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Repeats the shown branch of onHiddenChanged for the case where the fragment resumes with its
     * host, for example after returning from another activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: " + cityName);
        //初始化参数
        SharedPreferences logininfo = mContext.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mLoginId = logininfo.getString("loginId", "");
        mTicket = logininfo.getString("ticket", "");
        SharedPreferences spLocation = mContext.getSharedPreferences("SPLocation", Context.MODE_PRIVATE);
        latitude = spLocation.getString("Latitude", "");
        longitude = spLocation.getString("Longitude", "");
        SharedPreferences spcity = mContext.getSharedPreferences("locaiton", Context.MODE_PRIVATE);
        cityCode = spcity.getString("cityCode", "");
        cityName = spcity.getString("city", "");
        Log.i(TAG, "onResume: " + cityName);
        SharedPreferences Shuamasp = mContext.getSharedPreferences("shuamaParams", Context.MODE_PRIVATE);
        flag = Shuamasp.getString("flag", "");

        // A hidden fragment still receives onResume along with its host. Without this check, a
        // fragment that is not on screen would show dialogs and fetch codes.
        if (!isHidden()) {
            if (flag.equals("公交码")) {
                from = Shuamasp.getString("from", "");
                Log.i("进入onResume--公交码", "onResume: " + flag + ",from=" + from);
                if (from.equals("地市卡")) {
                    rideType = "4";
                    mCardId = Shuamasp.getString("cardId", "");
                    dsPayName = Shuamasp.getString("cardName", "");
                    Log.i("默认卡11", "onResume: " + dsPayName);
                    payMethodContent.setText(dsPayName);
                    dialog = MyDialog.getInstance(mContext);
                    dialog.show();
                    upDatePayMethodFirst();
                } else if (from.equals("点击首页公交码")) {
                    Log.i("进入onResume--公交码", "onResume: " + rideFlag + ",cardId=" + mCardId + ",cardName=" + dsPayName);
                    dialog = MyDialog.getInstance(mContext);
                    dialog.show();
                    getPayMethod();
                }
            }
            justifyAD();
        }
        Log.i("进入onResume", "onResume: ");

        // Repeated here so the clickable span is set whether the screen arrives through onResume
        // or through onHiddenChanged.
        SpannableString ss = new SpannableString(tvCodeXieYi.getText().toString());
        //在其中的一段添加点击效果
        ActivityUtils.clickSpanUtils(mContext, 5, 16, 3, ss);
        tvCodeXieYi.setText(ss);
        tvCodeXieYi.setHighlightColor(0);
        tvCodeXieYi.setMovementMethod(LinkMovementMethod.getInstance());
    }


    //更新付款方式
    private void upDatePayMethodFirst() {
        // The body is built as nested maps and serialized by Gson. For example, rideType "4" gives
        // {"params":{"rideType":"4"}}.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("rideType", rideType);
        Log.i("付款方式", "setOnItemClick: " + rideType);
        Map<String, Object> details = new HashMap<>();
        details.put("params", paramsMap);
        String s1 = new Gson().toJson(details);
        // Tagged with this fragment so that onPause and hiding can cancel it. The loginId, ticket
        // and cityCode headers come from the fields last loaded from preferences.
        OkGo.<String>post("https://api.transit-service.example:20608/zkcx_api/gongjiao/updateRideType").tag(this).headers("loginId", mLoginId).headers("ticket", mTicket).headers("cityCode", cityCode).upJson(s1).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Map map = new Gson().fromJson(response.body(), Map.class);
                String code = (String) map.get("code");
                String msg = (String) map.get("msg");
                // On "000" the dialog stays open, because getPayMethod dismisses it when its own
                // response arrives.
                if ("000".equals(code)) {
                    getPayMethod();
                } else if ("109".equals(code)) {
                    dialog.dismiss();
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    SharedPreferences sharedPreferences = mContext.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
                    sharedPreferences.edit().clear().commit();
                    AppManager.getAppManager().finishAllActivityButMain();
                    startActivity(new Intent(mContext, LoginEntryActivity.class));
                } else {
                    dialog.dismiss();
                    // "-1" switches to the not-opened panel through Message_UserNotOpen. Every
                    // other failure code only toasts the server message, with no change to the
                    // layout.
                    if ("-1".equals(code)) {
                        Message message = Message.obtain();
                        message.obj = msg;
                        message.what = Message_UserNotOpen;
                        mHandler.sendMessage(message);
                    } else {
                        Message message = Message.obtain();
                        message.what = Message_Failure_Update_payMethod;
                        message.obj = msg;
                        mHandler.sendMessage(message);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dialog.dismiss();
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }

    //获取二维码
    private void getQRCode() {

        // rideFlag 4 posts the stored card id to the card endpoint, whose result is drawn locally.
        // Any other value posts the ride type to the image endpoint. For example, rideFlag 2 sends
        // {"params":{"rideType":2}}, with the number written by Gson as an integer.
        Map<String, Object> paramsMap = new HashMap<>();
        if (rideFlag == 4) {//地市卡
            urlCode = "https://api.transit-service.example:20608/zkcx_api/gongjiao/createDsQrCodeString";
            paramsMap.put("cardId", mCardId);
        } else {
            urlCode = "https://api.transit-service.example:20608/zkcx_api/gongjiao/createQrCode";//返回拉码图片
            paramsMap.put("rideType", rideFlag);
        }
        Log.i("返回拉码--参数配置", "rideFlag: " + rideFlag + ",cardId=" + mCardId);
        Map<String, Object> details = new HashMap<>();
        details.put("params", paramsMap);
        String s1 = new Gson().toJson(details);
        OkGo.<String>post(urlCode).tag(this).headers("loginId", mLoginId).headers("ticket", mTicket).headers("cityCode", cityCode).upJson(s1).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Map map = new Gson().fromJson(response.body(), Map.class);
                String code = (String) map.get("code");
                String msg = (String) map.get("msg");
                // On "000" the result.qrCode string is passed to the handler. The handler chooses
                // how to turn it into a bitmap from rideFlag at the moment the message is handled.
                if ("000".equals(code)) {
                    Map resultMap = (Map) map.get("result");
                    String base64QRCode = (String) resultMap.get("qrCode");
                    Log.i(TAG, "onSuccess: " + base64QRCode);
                    Message message = Message.obtain();
                    message.obj = base64QRCode;
                    message.what = Message_Success_getQRCode;
                    mHandler.sendMessage(message);
                } else if ("114".equals(code)) {
                    Message message = Message.obtain();
                    message.obj = msg;
                    message.what = Message_Failure_GetDSCardChangeBuZu;
                    mHandler.sendMessage(message);
                } else if ("115".equals(code)) {//当前城市未开通乘车功能
                    Message message = Message.obtain();
                    message.obj = msg;
                    message.what = Message_Failure_getQRCodeCityIsNotOpen;
                    mHandler.sendMessage(message);
                } else if ("-1".equals(code)) {
                    if (rideFlag != 4) {
                        Message message = Message.obtain();
                        message.obj = msg;
                        message.what = Message_Failure_getQRCodeCityIsNotOpen;
                        mHandler.sendMessage(message);
                    } else {
                        Message message = Message.obtain();
                        message.obj = msg;
                        message.what = Message_Failure_getQRCode;
                        mHandler.sendMessage(message);
                    }

                } else if ("109".equals(code)) {
                    // Logs out the same way as upDatePayMethodFirst, but there is no dialog
                    // dismissal because this request never shows one.
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    SharedPreferences sharedPreferences = mContext.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
                    sharedPreferences.edit().clear().commit();
                    AppManager.getAppManager().finishAllActivityButMain();
                    startActivity(new Intent(mContext, LoginEntryActivity.class));
                } else {
                    Message message = Message.obtain();
                    message.obj = msg;
                    message.what = Message_Failure_getQRCode;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network error sends net_error to the generic failure view, which
                        // toasts it, and also toasts a fixed message here, so two toasts can
                        // appear.
                        Message message = Message.obtain();
                        message.obj = getResources().getString(R.string.net_error);
                        message.what = Message_Failure_getQRCode;
                        mHandler.sendMessage(message);
                        Toast.makeText(mContext, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    public static final String TAG = "QRCodeFrament";
    /**
     * Message codes used with mHandler; each network callback posts one and handleMessage switches
     * on it.
     */
    public static final int Message_Success_OpenQRCode = 0x01;
    public static final int Message_Failure_OpenQRCode = 0x02;
    public static final int Message_Success_getQRCode = 0x03;
    public static final int Message_Failure_getQRCode = 0x04;
    public static final int Message_Success_getPayMethod = 0x05;
    public static final int Message_Failure_getPayMethod = 0x06;
    public static final int Message_UserNotOpen = 0x07;
    public static final int Message_Failure_Update_payMethod = 0x09;
    public static final int Message_Success_getDSCardList = 0x0c;
    public static final int Message_Failure_getQRCodeCityIsNotOpen = 0x0f;
    public static final int Message_Failure_GetDSCardChangeBuZu = 0x10;
    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * constructs the fragment. Its cases change view visibility, which means that thread has to be
     * the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Message_Success_OpenQRCode:
                    llNotKaiTong.setVisibility(View.GONE);
                    llKaiTong.setVisibility(View.VISIBLE);
                    break;
                case Message_Failure_OpenQRCode:
                    Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                // Success hides the empty-state panels, shows the code, refresh and pay sections
                // and clears the error view, then draws the code.
                case Message_Success_getQRCode:
                    Toast.makeText(mContext, "乘车码获取成功", Toast.LENGTH_SHORT).show();
                    Log.i("返回", "onSuccess:获取成功 ");
                    rlNotChooseDSCard.setVisibility(View.GONE);
                    rlNotAvailPayMethod.setVisibility(View.GONE);
                    llAllView.setVisibility(View.VISIBLE);
                    llPay.setVisibility(View.VISIBLE);
                    llShuamaChengche.setVisibility(View.VISIBLE);
                    llQRCode.setVisibility(View.VISIBLE);
                    refrashCode.setVisibility(View.VISIBLE);
                    llGetQRCodeErr.setVisibility(View.GONE);
                    String qrCodeBase64 = (String) msg.obj;
                    // Type 4 returns a plain string that QRCodeUtils encodes into a QR bitmap.
                    // Other types return image data that Utils.base64ToBitmap decodes.
                    if (rideFlag == 4) {//电市卡
                        try {
                            //获取图片
                            Bitmap qrCodeBitmap = QRCodeUtils.createQRImage(mContext, qrCodeBase64);
                            qrCode.setImageBitmap(qrCodeBitmap);
                            Log.i(TAG, "handleMessage: " + qrCodeBase64);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Bitmap qrCodeBitmap = Utils.base64ToBitmap(qrCodeBase64);
                        qrCode.setImageBitmap(qrCodeBitmap);
                    }

                    //配置计时器
                    qRCodeCount.cancel();
                    qRCodeCount.start();
                    break;
                // Generic failure shows the error image and message in place of the code. The pay
                // row stays visible, so the user can still open the pay-method list.
                case Message_Failure_getQRCode:
                    Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    tvGetQRCodeErr.setText((String) msg.obj);
                    rlNotChooseDSCard.setVisibility(View.GONE);
                    rlNotAvailPayMethod.setVisibility(View.GONE);
                    llAllView.setVisibility(View.VISIBLE);
                    llPay.setVisibility(View.VISIBLE);
                    llQRCode.setVisibility(View.GONE);
                    llGetQRCodeErr.setVisibility(View.VISIBLE);
                    ivGetQRCodeErr.setBackgroundResource(R.mipmap.transit_lama_error);
                    tvGetQRCodeErr.setText((String) msg.obj);
                    break;
                // Reads the static payMethodBean, which getPayMethod assigned just before sending
                // this message, and ends in one of three layouts.
                case Message_Success_getPayMethod:
                    if (myCount != null) {
                        myCount.cancel();
                    }

                    rlNotChooseDSCard.setVisibility(View.GONE);
                    rlNotAvailPayMethod.setVisibility(View.GONE);
                    llAllView.setVisibility(View.VISIBLE);
                    llKaiTong.setVisibility(View.GONE);
                    llNotKaiTong.setVisibility(View.GONE);
                    llShuamaChengche.setVisibility(View.VISIBLE);

                    // This local flag shadows the String field flag inside this case only.
                    boolean flag = payMethodBean.getResult().isFlag();
                    rideFlag = payMethodBean.getResult().getRideFlag();
                    //2、更新付款方式
                    payWayList = payMethodBean.getResult().getPayWay();
                    // 无可用支付方式
                    if (flag == false && rideFlag == 0) {
                        rlNotAvailPayMethod.setVisibility(View.VISIBLE);
                        tvLingQianChange.setText("请领卡");
                        llAllView.setVisibility(View.GONE);
                        rlNotChooseDSCard.setVisibility(View.GONE);
                        tvCardType.setText("暂无可用卡，无法进行刷码乘车");
                        llPay.setVisibility(View.GONE);
                    } else if (flag == false && rideFlag == 4) {//无可用支付方式地市卡充值
                        rlNotAvailPayMethod.setVisibility(View.VISIBLE);
                        tvLingQianChange.setText("地市卡充值");
                        llAllView.setVisibility(View.GONE);
                        rlNotChooseDSCard.setVisibility(View.GONE);
                        llPay.setVisibility(View.GONE);
                        tvCardType.setText("暂无可消费金额，无法进行刷码乘车");
                    } else {//有可用支付方式--进行选择
                        Log.i("付款方式---有可选", "handleMessage: ");
                        rlNotAvailPayMethod.setVisibility(View.GONE);
                        rlNotChooseDSCard.setVisibility(View.GONE);
                        llAllView.setVisibility(View.VISIBLE);
                        llPay.setVisibility(View.VISIBLE);

                        // Marks the entry whose rideType equals rideFlag. Its title fills
                        // payMethodContent (left blank for type 4, which gets the card name later)
                        // and its icon is set. Types 2, 3 and 7 share one icon, and only type 4
                        // shows rlCitychange. If no entry matches, the previous text and icon
                        // remain.
                        for (PayMethodBean.ResultBean.PayWayBean payWay : payWayList) {
                            Log.i("付款方式---有可选", "handleMessage: " + payWay.getRideType());
                            Log.i("付款方式---有可选", "handleMessage: " + payWay.getTitle());
                            // This local int shadows the String field rideType, so the field is
                            // not changed by this loop.
                            int rideType = payWay.getRideType();
                            if (rideType == rideFlag) {
                                if (rideType != 4) {
                                    payMethodContent.setText(payWay.getTitle());
                                } else {
                                    payMethodContent.setText("");
                                }

                                if (rideType == 1) {
                                    rlCitychange.setVisibility(View.GONE);
                                    payMethodImg.setImageResource(R.mipmap.transit_pay_lingqian);
                                } else if (rideType == 2) {
                                    rlCitychange.setVisibility(View.GONE);
                                    payMethodImg.setImageResource(R.mipmap.transit_pay_weekcard);
                                } else if (rideType == 3) {
                                    rlCitychange.setVisibility(View.GONE);
                                    payMethodImg.setImageResource(R.mipmap.transit_pay_weekcard);
                                } else if (rideType == 4) {//4-地市卡
                                    rlCitychange.setVisibility(View.VISIBLE);
                                    payMethodImg.setImageResource(R.mipmap.transit_mouthcaed_tran);
                                } else if (rideType == 5) {
                                    rlCitychange.setVisibility(View.GONE);
                                    payMethodImg.setImageResource(R.mipmap.transit_pay_chengchequan);
                                } else if (rideType == 7) {
                                    rlCitychange.setVisibility(View.GONE);
                                    payMethodImg.setImageResource(R.mipmap.transit_pay_weekcard);
                                }
                            }
                        }
                        // Card name and id are read again from the "QRDSCardInfo" preferences,
                        // replacing any values set by onActivityResult or from "shuamaParams".
                        SharedPreferences ShuamaQR = mContext.getSharedPreferences("QRDSCardInfo", Context.MODE_PRIVATE);
                        dsPayName = ShuamaQR.getString("dscardName", "");
                        mCardId = ShuamaQR.getString("cardId", "");
                        Log.i("默认卡11", "handleMessage: " + dsPayName + ",cardId=" + mCardId);
                        // For type 4 with no stored card id, the choose-card panel replaces the
                        // main view and no QR request is made.
                        if (rideFlag == 4 && (mCardId == null || TextUtils.isEmpty(mCardId))) {
                            Log.i("默认卡22", "handleMessage: " + dsPayName + ",cardId=" + mCardId);
                            if (TextUtils.isEmpty(mCardId)) {//未选择地市卡
                                rlNotChooseDSCard.setVisibility(View.VISIBLE);
                                llAllView.setVisibility(View.GONE);
                                rlNotAvailPayMethod.setVisibility(View.GONE);
                            } else {
                                payMethodContent.setText(dsPayName);
                                rlCitychange.setVisibility(View.VISIBLE);
                                tvCitychange.setText(dsPayName);
                                getQRCode();
                            }
                        } else {//找出默认地市卡
                            Log.i("电子码", "handleMessage:44");
                            // For any other case a code is requested. For type 4 the card name is
                            // shown first, in both the city row and the pay row.
                            if (rideFlag == 4) {//电市卡
                                rlCitychange.setVisibility(View.VISIBLE);
                                tvCitychange.setText(dsPayName);
                                payMethodContent.setText(dsPayName);
                            }
                            Log.i("默认卡33", "handleMessage: " + dsPayName + ",cardId=" + mCardId);
                            getQRCode();
                        }
                    }
                    break;
                // Pay-method failure dismisses the dialog, hides the main view, writes the message
                // into tvCardType and leaves the action text empty.
                case Message_Failure_getPayMethod:
                    dialog.dismiss();
                    rlNotAvailPayMethod.setVisibility(View.VISIBLE);
                    tvLingQianChange.setText("");
                    llAllView.setVisibility(View.GONE);
                    rlNotChooseDSCard.setVisibility(View.GONE);
                    tvCardType.setText((String) msg.obj);
                    llPay.setVisibility(View.GONE);
                    break;
                // City-not-open toasts the server message, but the text on screen is fixed. The
                // pay row and the city-change row are both hidden.
                case Message_Failure_getQRCodeCityIsNotOpen:
                    rlCitychange.setVisibility(View.GONE);
                    Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    rlNotChooseDSCard.setVisibility(View.GONE);
                    rlNotAvailPayMethod.setVisibility(View.GONE);
                    llAllView.setVisibility(View.VISIBLE);
                    llPay.setVisibility(View.GONE);
                    llQRCode.setVisibility(View.GONE);
                    llGetQRCodeErr.setVisibility(View.VISIBLE);
                    ivGetQRCodeErr.setBackgroundResource(R.mipmap.transit_goopen_bg);
                    tvGetQRCodeErr.setText("当前城市未开通乘车功能");
                    break;
                // Card error shares its layout and error image with Message_Failure_getQRCode.
                case Message_Failure_GetDSCardChangeBuZu:
                    Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    tvGetQRCodeErr.setText((String) msg.obj);
                    rlNotChooseDSCard.setVisibility(View.GONE);
                    rlNotAvailPayMethod.setVisibility(View.GONE);
                    llAllView.setVisibility(View.VISIBLE);
                    llPay.setVisibility(View.VISIBLE);
                    llQRCode.setVisibility(View.GONE);
                    llGetQRCodeErr.setVisibility(View.VISIBLE);
                    ivGetQRCodeErr.setBackgroundResource(R.mipmap.transit_lama_error);
                    tvGetQRCodeErr.setText((String) msg.obj);
                    break;
                // Not-opened state shows llNotKaiTong and hides the riding, pay and city rows. A
                // tap on tvKaiTongCode then leads to getGoToOpenQRCode.
                case Message_UserNotOpen:
                    Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    llAllView.setVisibility(View.VISIBLE);
                    llNotKaiTong.setVisibility(View.VISIBLE);
                    rlNotAvailPayMethod.setVisibility(View.GONE);
                    rlCitychange.setVisibility(View.GONE);
                    llKaiTong.setVisibility(View.GONE);
                    llShuamaChengche.setVisibility(View.GONE);
                    llPay.setVisibility(View.GONE);
                    break;
                // Only a toast; the layout stays as it was and no pay-method request follows.
                case Message_Failure_Update_payMethod:
                    Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * Last ad status from justifyAD, kept as an integer string such as "2".
     */
    String status = "0";

    @Override
    public void initImmersionBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Transparent status bar colour drawn over statusBarView, automatically chosen dark
            // icons, and a white navigation bar.
            ImmersionBar.with(this).statusBarColor(R.color.tran_color).autoDarkModeEnable(true).statusBarView(statusBarView).navigationBarColor(R.color.white).init();
        } else {
            ImmersionBar.with(this).statusBarColor(R.color.tran_color).autoDarkModeEnable(true).statusBarView(statusBarView).navigationBarColor(R.color.white).init();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ad view is destroyed and set to null before the views are unbound, so a later
        // onADLoaded does not call destroy on it a second time.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
            nativeExpressADView = null;
        }
        unbinder.unbind();
    }

    /**
     * Routes taps by view id. The code-related cases act only when flag holds the bus-code value.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qrCode:
                // Tapping the code or the refresh text cancels the countdown and, under the
                // bus-code flag, requests a new code. The timer starts again only if that request
                // succeeds.
                qRCodeCount.cancel();
                if (flag.equals("公交码")) {
                    getQRCode();
                }
                break;
            case R.id.refrashCode:
                qRCodeCount.cancel();
                if (flag.equals("公交码")) {
                    getQRCode();
                }
                break;
            case R.id.ll_showPupUp:
                showPupOp();
                break;
            case R.id.tvKaiTongCode:
                //2、是否选中
                if (checkbox.isChecked()) {
                    getGoToOpenQRCode();
                } else {
                    Toast.makeText(mContext, "请先同意公交乘车码服务条款", Toast.LENGTH_SHORT).show();
                }
                break;
            // Hides the opened panel and reloads the pay methods, and a successful response leads
            // on to a code request.
            case R.id.tvShuaMaChengChe://去刷码乘车
                Log.i("刷码乘车", "onViewClicked: ");
                llKaiTong.setVisibility(View.GONE);
                llShuamaChengche.setVisibility(View.VISIBLE);

                dialog = MyDialog.getInstance(mContext);
                dialog.show();
                //重新刷新页面
                getPayMethod();
                break;
            // Switches to the bus code: it cancels pending requests, stores the flag, and either
            // requests a code at once or reloads the pay methods. For example, rideFlag 2 with an
            // empty mCardId takes the reload path, because both a non-zero flag and a card id are
            // required.
            case R.id.tvTransitCode:
                OkGo.getInstance().cancelTag(this);
                flag = "公交码";
                SharedPreferences shuamaParams = mContext.getSharedPreferences("shuamaParams", Context.MODE_PRIVATE);
                shuamaParams.edit().putString("flag", "公交码").commit();
                refrashCode.setVisibility(View.VISIBLE);
                Log.i("cityName", "onViewClicked: " + cityName);
                llAllView.setVisibility(View.GONE);
                llQRCode.setVisibility(View.VISIBLE);
                llGetQRCodeErr.setVisibility(View.GONE);
                llPay.setVisibility(View.GONE);
                Log.i("点击公交码", "onViewClicked: " + mCardId);
                if (rideFlag != 0 && mCardId != null && !mCardId.equals("")) {
                    if (rideFlag == 4) {
                        rlCitychange.setVisibility(View.VISIBLE);
                        tvCitychange.setText(dsPayName);
                    } else {
                        rlCitychange.setVisibility(View.GONE);
                    }
                    getQRCode();
                } else {
                    dialog = MyDialog.getInstance(mContext);
                    dialog.show();
                    //重新刷新页面
                    getPayMethod();
                }
                break;
            case R.id.tvToChoosePayMethod://选择支付方式
                // Passes the current payWayList and rideFlag to the list screen. payWayList is
                // null until a pay-method response has been parsed, and the choice comes back in
                // onActivityResult with code 400.
                Intent intent = new Intent(mContext, TransitCodePayMethodListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("payList", (Serializable) payWayList);
                intent.putExtra("bundle", bundle);
                intent.putExtra("rideFlag", rideFlag);
                startActivityForResult(intent, RequestPayMethod);
                break;
            case R.id.tvLingQianChange:
                // Opens the card top-up screen and marks the entry point with
                // from=fromHomeGetQRCode.
                Intent intent2 = new Intent(mContext, DSCardChongZhiActivity.class);
                intent2.putExtra("from", "fromHomeGetQRCode");
                startActivity(intent2);
                break;
            case R.id.ll_pay://选址支付方式
                Intent intent3 = new Intent(mContext, TransitCodePayMethodListActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("payList", (Serializable) payWayList);
                intent3.putExtra("bundle", bundle1);
                intent3.putExtra("rideFlag", rideFlag);
                startActivityForResult(intent3, RequestPayMethod);
                break;
            case R.id.rl_citychange:
                // Opens the card details for mCardId, but only under the bus-code flag.
                if (flag.equals("公交码")) {
                    Log.i("显示", "onViewClicked: ");
                    startActivity(new Intent(mContext, CardBagsDSInfoActivity.class).putExtra("id", mCardId).putExtra("comeFrom", "fromHomeGetQRCode"));
                }
                break;

            default:
                break;
        }
    }

    /**
     * Posts with headers and no body. "000" shows the opened panel through
     * Message_Success_OpenQRCode, "109" logs out, and any other code toasts msg through the
     * handler.
     */
    private void getGoToOpenQRCode() {
        OkGo.<String>post("https://api.transit-service.example:20608/zkcx_api/gongjiao/openIsRide").tag(this).headers("loginId", mLoginId).headers("ticket", mTicket).headers("cityCode", cityCode).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Map map = new Gson().fromJson(response.body(), Map.class);
                String code = (String) map.get("code");
                String msg = (String) map.get("msg");
                if ("000".equals(code)) {
                    mHandler.sendEmptyMessage(Message_Success_OpenQRCode);
                } else if ("109".equals(code)) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    SharedPreferences sharedPreferences = mContext.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
                    sharedPreferences.edit().clear().commit();
                    AppManager.getAppManager().finishAllActivityButMain();
                    startActivity(new Intent(mContext, LoginEntryActivity.class));
                } else {
                    Message message = Message.obtain();
                    message.obj = msg;
                    message.what = Message_Failure_OpenQRCode;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Fetches the pay-method list. On "000" it stores the parsed PayMethodBean in the static field
     * before posting the message, because the handler reads that field and not msg.obj.
     */
    private void getPayMethod() {
        OkGo.<String>post("https://api.transit-service.example:20608/zkcx_api/gongjiao/getPayTypeList").tag(this).headers("loginId", mLoginId).headers("ticket", mTicket).headers("cityCode", cityCode).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                Map map = new Gson().fromJson(s, Map.class);
                String code = (String) map.get("code");
                String msg = (String) map.get("msg");
                if ("000".equals(code)) {
                    dialog.dismiss();
                    payMethodBean = new Gson().fromJson(s, PayMethodBean.class);
                    mHandler.sendEmptyMessage(Message_Success_getPayMethod);
                } else if ("111".equals(code)) {
                    dialog.dismiss();
                    Message message = Message.obtain();
                    message.obj = msg;
                    message.what = Message_UserNotOpen;
                    mHandler.sendMessage(message);
                } else if ("109".equals(code)) {
                    dialog.dismiss();
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    SharedPreferences sharedPreferences = mContext.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
                    sharedPreferences.edit().clear().commit();
                    AppManager.getAppManager().finishAllActivityButMain();
                    startActivity(new Intent(mContext, LoginEntryActivity.class));
                } else if ("115".equals(map.get("code"))) {
                    dialog.dismiss();
                    Message message = Message.obtain();
                    message.obj = msg;
                    message.what = Message_Failure_getQRCodeCityIsNotOpen;
                    mHandler.sendMessage(message);
                } else {
                    Message message = Message.obtain();
                    message.obj = msg;
                    message.what = Message_Failure_getPayMethod;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network error reuses the pay-method failure view and shows the net_error text.
                Message message = Message.obtain();
                message.obj = getResources().getString(R.string.net_error);
                message.what = Message_Failure_getPayMethod;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Static, so the last pay-method response and its pay-way list are shared by all instances and
     * outlive the view.
     */
    static PayMethodBean payMethodBean;
    private static List<PayMethodBean.ResultBean.PayWayBean> payWayList;

    /**
     * Builds a full-screen popup on each call. Tapping llTop or touching outside dismisses it, and
     * its two rows dismiss it and then open the opened-lines screen or the riding-record screen.
     */
    private void showPupOp() {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.item_transitcodehint_popup, null);
        LinearLayout llTop = popupView.findViewById(R.id.llTop);

        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background is set so that outside touches can dismiss the popup on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setContentView(popupView);
        popupWindow.setOutsideTouchable(true);
        // llTop has just been inflated and not yet measured, so getWidth returns 0 here and the x
        // offset is 0.
        popupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, llTop.getWidth(), 0);
        llTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        popupView.findViewById(R.id.tv_hasopenline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("点击popup", "onClick: " + flag);
                popupWindow.dismiss();
                startActivity(new Intent(mContext, OpenedLinesActivity.class));
            }
        });
        popupView.findViewById(R.id.transitRecord).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("点击popup", "onClick: " + flag);
                popupWindow.dismiss();
                startActivity(new Intent(mContext, TransitRidingRecordActivity.class));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestTransitCode && resultCode == 200) {
            //1、获取城市名称和城市编码
            SharedPreferences locaiton = mContext.getSharedPreferences("locaiton", Context.MODE_PRIVATE);
            cityName = locaiton.getString("city", "");
            cityCode = locaiton.getString("cityCode", "");
            Log.i("返回", "cityName: " + cityName + ",code:" + cityCode);
            tvCitychange.setText(cityName + "公交乘车码");
            Log.i("返回", "rideFlag: " + rideFlag);
        } else if (requestCode == RequestPayMethod && resultCode == 400) {
            // data is dereferenced without a check, so this branch expects the list screen to
            // return an Intent whenever it sets result 400.
            rideFlag = data.getIntExtra("rideType", 0);
            dsPayName = data.getStringExtra("morenpayName");
            if (rideFlag == 4) {
                mCardId = data.getStringExtra("cardId");
                Log.i("返回拉码--获取数据11", "onActivityResult:mCardId=" + mCardId);
            }
            Log.i("返回拉码--获取数据22", "onActivityResult:mCardId=" + mCardId + ",rideFlaG=" + rideFlag + ",daPayName=" + dsPayName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (qRCodeCount != null) {
            qRCodeCount.cancel();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (myCount != null) {
            myCount.cancel();
        }
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Ticks are only logged. onFinish requests the next code, and the success handler restarts
     * this timer, which forms a refresh loop about once a minute that pausing or hiding stops.
     */
    class QRCodeCount extends CountDownTimer {
        public QRCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.i("二维码获取倒计时", "onFinish: " + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            Log.i("二维码获取倒计时", "onFinish: ");
            getQRCode();
        }
    }

    /**
     * One-shot timer whose finish shows the dialog if it is not already showing and then reloads
     * the pay methods.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {//计时完毕时触发
            //重新刷新页面
            if (!dialog.isShowing()) {
                dialog = MyDialog.getInstance(mContext);
                dialog.show();
            }
            getPayMethod();
        }
    }


    /**
     * Video options built in initNativeExpressAD and applied to mADManager before the ad is
     * loaded.
     */
    VideoOption option = null;

    /**
     * Creates the ad loader with this fragment as listener, muted autoplay and sound when the
     * detail page is opened, then asks for one ad. The result arrives in onADLoaded or onNoAD.
     */
    private void initNativeExpressAD() {
        ADSize adSize = new ADSize(-1, -2);
        mADManager = new NativeExpressAD(mContext, adSize, "YOUR_AD_POS_ID", this);
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);//自动播放时为静音
        builder.setDetailPageMuted(false);//	在点击全屏时播放是否有声音
        option = builder.build();
        mADManager.setVideoOption(option);
        mADManager.loadAD(1);
    }


    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Log.i("TAG--TX", "onADLoaded: ");
        if (bannerContainer == null) {
            return;
        }
        if (bannerContainer.getVisibility() != View.VISIBLE) {
            bannerContainer.setVisibility(View.VISIBLE);
        }
        if (bannerContainer.getChildCount() > 0) {// 展示广告前先移除之前的广告
            bannerContainer.removeAllViews();
        }
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        nativeExpressADView = list.get(0);
        bannerContainer.addView(nativeExpressADView);
        nativeExpressADView.render();// 展示自渲染广告先要调用render
    }


    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    /**
     * Closing removes the ad views and hides the container. nativeExpressADView itself is
     * destroyed later by onDestroyView or by the next load.
     */
    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        if (bannerContainer != null && bannerContainer.getChildCount() > 0) {
            bannerContainer.removeAllViews();// 广告关闭后移除之前的广告
            bannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i("TAG--TX", "onNoAD: " + adError.getErrorMsg());
    }

    /**
     * Asks the server for the ad status of dictType "qrcode", always sending the fixed cityCode
     * header value "100000" instead of the user's city. Status 1 or 2 loads a native ad; any other
     * status, failure code or network error leaves the banner as it is.
     */
    private void justifyAD() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("dictType", "qrcode");
        Map<String, Object> details = new HashMap<>();
        details.put("params", paramsMap);
        String s1 = new Gson().toJson(details);
        OkGo.<String>post("https://api.transit-service.example:20608/zkcx_api/circle/getAdStatus").tag(this).headers("loginId", mLoginId).headers("ticket", mTicket).headers("cityCode", "100000").upJson(s1).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Map map = new Gson().fromJson(response.body(), Map.class);
                String code = (String) map.get("code");
                if ("000".equals(code)) {
                    Map resultMap = (Map) map.get("result");
                    Object statusStr = resultMap.get("status");
                    // Gson turns JSON numbers into Double, so the value is parsed from its string
                    // form and truncated. For example, 2.0 becomes "2", and a string "1" also
                    // parses to 1.
                    Double d = new Double(statusStr + "");
                    status = String.valueOf(d.intValue());
                    if ("2".equals(status) || "1".equals(status)) {
                        initNativeExpressAD();
                    }

                } else {
                    //失败
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }
}
