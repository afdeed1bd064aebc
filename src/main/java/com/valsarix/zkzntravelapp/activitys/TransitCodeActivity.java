/*
 * Shows a transit ride QR code and keeps it current. On start it reads the saved city and the
 * intent extras, may first post the chosen ride type to the server, then loads the user's pay
 * methods. Each network callback posts a Message code to mHandler, and only mHandler switches
 * panels. mHandler then calls getQRCode. The shared fields rideFlag, mCardId, dsPayName and
 * payWayList decide whether getQRCode asks for a city-card code by card id or a general code by
 * ride type. Each code shown starts a 60-second countdown that fetches a new one. onPause cancels
 * the timers and the pending requests, and onResume fetches again once a code has been shown.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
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
 * Implements the native ad listener, so the NativeExpressAD created in initNativeExpressAD reports
 * load, render, close and error events back to this activity.
 */
public class TransitCodeActivity extends BaseActivity implements NativeExpressAD.NativeExpressADListener {

    public static final String TAG = "TransitCodeActivity";
    /**
     * These are the what-values for mHandler. Each network callback picks one, and msg.obj carries
     * either the server's msg text or, for a fetched code, the code string.
     */
    public static final int Message_Success_OpenQRCode = 1;
    public static final int Message_Failure_OpenQRCode = 2;

    public static final int Message_Success_getQRCode = 3;
    public static final int Message_Failure_getQRCode = 4;
    public static final int Message_Success_getPayMethod = 5;
    public static final int Message_Failure_getPayMethod = 6;
    public static final int Message_UserNotOpen = 7;
    public static final int Message_Failure_Update_payMethod = 9;
    public static final int Message_Success_getDSCardList = 12;
    public static final int Message_Failure_getQRCodeCityIsNotOpen = 15;
    public static final int Message_Failure_GetDSCardChangeBuZu = 16;
    /**
     * Request code matched in onActivityResult together with result code 200. That branch reloads
     * the city from preferences and then reloads the pay methods.
     */
    int RequestTransitCode = 102;
    int RequestDingZhiCode = 103;
    /**
     * Passed with both pay-method list launches. onActivityResult accepts the reply only when it
     * arrives with result code 400.
     */
    int RequestPayMethod = 104;
    CheckBox checkbox;
    TextView tvKaiTongCode;
    LinearLayout llNotKaiTong, llGetQRCodeErr, llQRCode, llKaiTong, llShuamaChengche, llPay;
    LinearLayout llShowPupUp;
    ImageView ivGetQRCodeErr;
    TextView tvCodeXieYi;
    TextView tvTransitCode;
    LinearLayout back;
    ImageView qrCode;
    TextView tvCitychange;
    RelativeLayout rlCitychange;
    TextView tvGetQRCodeErr;
    TextView refrashCode;
    /**
     * A 5-second countdown with 1-second ticks. When it finishes it shows the loading dialog if
     * hidden and reloads the pay methods; a pay-method result cancels it first.
     */
    MyCount myCount = new MyCount(5000, 1000);
    /**
     * A 60-second countdown whose onFinish calls getQRCode. Each successful code cancels and
     * restarts it, so the shown code is replaced about once a minute while the screen stays in
     * front.
     */
    QRCodeCount qRCodeCount = new QRCodeCount(60000, 1000);
    // A code has been shown, so onResume fetches a fresh one after onPause stopped the refresh.
    boolean codeShown;
    ImageView payMethodImg;
    TextView payMethodContent;
    TextView tvShuaMaChengChe;
    PopupWindow popupWindow;
    PopupWindow popDSCardlist;
    /**
     * Pay ways from the last pay-method response. They are passed as a Serializable to the
     * pay-method list screen. Because the field is static, every instance of this activity shares
     * it.
     */
    private static List<PayMethodBean.ResultBean.PayWayBean> payWayList;

    /**
     * The current ride type, shared by every instance because it is static. A value of 4 sends
     * getQRCode to the city-card endpoint with mCardId. Any other value posts itself as rideType.
     * A value of 0 together with no selectable method means the user has no card.
     */
    static int rideFlag = 0;
    /**
     * Ride type as a string, set from the "from" extra and sent by upDatePayMethodFirst. It stays
     * "1" when the extra matches no branch.
     */
    String rideType = "1";
    TextView tvToChoosePayMethod;
    private String longitude;
    private String latitude;
    /**
     * Set from the intent, and again when tvTransitCode is tapped. The refresh and city-change
     * clicks only act when it equals the transit-code label.
     */
    private String flag;
    private String ticketId;
    String cityCode, cityName;

    private MyDialog dialog;
    LinearLayout rlNotAvailPayMethod;
    TextView tvLingQianChange, tvCardType;
    LinearLayout llAllView, rlNotChooseDSCard;

    /**
     * Display name of the chosen city card. The handler, the card popup adapter and the pay-method
     * list result read or write it.
     */
    String dsPayName;
    /**
     * Pay ways built from DSCardayMethodBean when Message_Success_getDSCardList arrives. They back
     * the list in the card-choice popup.
     */
    List<PayMethodBean.ResultBean.PayWayBean> payListDSCard;
    PayMethodBean DSCardayMethodBean;

    /**
     * Written by getPayMethod before it sends Message_Success_getPayMethod, so the handler always
     * reads the response that triggered it.
     */
    static PayMethodBean payMethodBean;
    /**
     * Id of the chosen city card. Null or empty means no card is known, and getQRCode sends it as
     * cardId only when rideFlag is 4.
     */
    private String mCardId;
    String urlCode;

    /**
     * Every layout change caused by a network result is routed through this handler. Each case
     * sets a full set of panel visibilities, so the order in which messages arrive decides the
     * final screen.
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
                    Toast.makeText(TransitCodeActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case Message_Failure_getQRCode://点击刷码成乘失败
                    Toast.makeText(TransitCodeActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    // Error state: hides the code and shows the error image and text, but keeps
                    // the pay bar visible so the user can pick another method and retry.
                    rlNotChooseDSCard.setVisibility(View.GONE);
                    rlNotAvailPayMethod.setVisibility(View.GONE);
                    llAllView.setVisibility(View.VISIBLE);
                    llPay.setVisibility(View.VISIBLE);
                    llQRCode.setVisibility(View.GONE);
                    llGetQRCodeErr.setVisibility(View.VISIBLE);
                    ivGetQRCodeErr.setBackgroundResource(R.mipmap.transit_lama_error);
                    tvGetQRCodeErr.setText((String) msg.obj);

                    break;
                case Message_Success_getPayMethod:
                    // Pay methods have arrived, so the 5-second reload countdown is no longer
                    // needed.
                    if (myCount != null) {
                        myCount.cancel();
                    }
                    rlNotChooseDSCard.setVisibility(View.GONE);
                    rlNotAvailPayMethod.setVisibility(View.GONE);
                    llAllView.setVisibility(View.VISIBLE);
                    llKaiTong.setVisibility(View.GONE);
                    llNotKaiTong.setVisibility(View.GONE);
                    llShuamaChengche.setVisibility(View.VISIBLE);
                    // The result flag and the ride flag choose one of three layouts. For example,
                    // flag false with rideFlag 0 shows the no-card panel. Flag false with rideFlag
                    // 4 shows the city-card top-up prompt. Any other combination goes on to show
                    // the pay bar and request a code.
                    boolean canChoosePayMethod = payMethodBean.getResult().isFlag();
                    rideFlag = payMethodBean.getResult().getRideFlag();
                    payWayList = payMethodBean.getResult().getPayWay();
                    if (!canChoosePayMethod && rideFlag == 0) {
                        rlNotAvailPayMethod.setVisibility(View.VISIBLE);
                        tvLingQianChange.setText("\u8bf7\u9886\u5361");
                        llAllView.setVisibility(View.GONE);
                        rlNotChooseDSCard.setVisibility(View.GONE);
                        tvCardType.setText("\u6682\u65e0\u53ef\u7528\u5361\uff0c\u65e0\u6cd5\u8fdb\u884c\u5237\u7801\u4e58\u8f66");
                        llPay.setVisibility(View.GONE);
                    } else if (!canChoosePayMethod && rideFlag == 4) {
                        rlNotAvailPayMethod.setVisibility(View.VISIBLE);
                        tvLingQianChange.setText("\u5730\u5e02\u5361\u5145\u503c");
                        llAllView.setVisibility(View.GONE);
                        rlNotChooseDSCard.setVisibility(View.GONE);
                        llPay.setVisibility(View.GONE);
                        tvCardType.setText("\u6682\u65e0\u53ef\u6d88\u8d39\u91d1\u989d\uff0c\u65e0\u6cd5\u8fdb\u884c\u5237\u7801\u4e58\u8f66");

                    } else {
                        // Normal path. The pay bar and refresh button are shown, then the matching
                        // pay way sets the label and icon.
                        Log.i("\u4ed8\u6b3e\u65b9\u5f0f---\u6709\u53ef\u9009", "handleMessage: ");
                        rlNotAvailPayMethod.setVisibility(View.GONE);
                        rlNotChooseDSCard.setVisibility(View.GONE);
                        llAllView.setVisibility(View.VISIBLE);
                        refrashCode.setVisibility(View.VISIBLE);
                        llPay.setVisibility(View.VISIBLE);
                        // Looks for the pay way whose rideType equals rideFlag and copies its
                        // title and icon. If none matches, the label and icon keep their previous
                        // values. For type 4 the label is blanked here because the card name is
                        // set further down.
                        for (PayMethodBean.ResultBean.PayWayBean payWay : payWayList) {
                            Log.i("\u4ed8\u6b3e\u65b9\u5f0f---\u6709\u53ef\u9009", "handleMessage: " + payWay.getRideType());
                            Log.i("\u4ed8\u6b3e\u65b9\u5f0f---\u6709\u53ef\u9009", "handleMessage: " + payWay.getTitle());
                            int rideTypePay = payWay.getRideType();
                            if (rideTypePay == rideFlag) {
                                if (rideFlag == 4) {
                                    payMethodContent.setText("");
                                } else {
                                    payMethodContent.setText(payWay.getTitle());
                                }

                                if (rideTypePay == 1) {
                                    rlCitychange.setVisibility(View.GONE);
                                    payMethodImg.setImageResource(R.mipmap.transit_pay_lingqian);
                                } else if (rideTypePay == 2) {
                                    rlCitychange.setVisibility(View.GONE);
                                    payMethodImg.setImageResource(R.mipmap.transit_pay_weekcard);
                                } else if (rideTypePay == 3) {
                                    rlCitychange.setVisibility(View.GONE);
                                    payMethodImg.setImageResource(R.mipmap.transit_pay_weekcard);
                                } else if (rideTypePay == 4) {//地市卡
                                    payMethodImg.setImageResource(R.mipmap.transit_pay_weekcard);
                                } else if (rideTypePay == 5) {//乘车券
                                    rlCitychange.setVisibility(View.GONE);
                                    payMethodImg.setImageResource(R.mipmap.transit_pay_chengchequan);
                                } else if (rideTypePay == 7) {//次卡
                                    rlCitychange.setVisibility(View.GONE);

                                    payMethodImg.setImageResource(R.mipmap.transit_pay_weekcard);
                                }

                            }
                        }
                        Log.i("\u9ed8\u8ba4\u536111", "handleMessage: " + dsPayName + ",cardId=" + mCardId);
                        // City card selected but no card id in memory: this falls back to the card
                        // last saved in the "QRDSCardInfo" preferences. If that is empty too, the
                        // choose-card panel is shown and no code is requested.
                        if (rideFlag == 4 && (mCardId == null || TextUtils.isEmpty(mCardId))) {
                            Log.i("\u7535\u5b50\u7801", "handleMessage:22 ");
                            SharedPreferences sharedPreferences = getSharedPreferences("QRDSCardInfo", MODE_PRIVATE);
                            dsPayName = sharedPreferences.getString("dscardName", "");
                            mCardId = sharedPreferences.getString("cardId", "");
                            Log.i("\u9ed8\u8ba4\u536122", "handleMessage: " + dsPayName + ",cardId=" + mCardId);
                            if (TextUtils.isEmpty(mCardId)) {
                                rlNotChooseDSCard.setVisibility(View.VISIBLE);
                                llAllView.setVisibility(View.GONE);
                                rlNotAvailPayMethod.setVisibility(View.GONE);
                            } else {
                                payMethodContent.setText(dsPayName);
                                rlCitychange.setVisibility(View.VISIBLE);
                                tvCitychange.setText(dsPayName);
                                getQRCode();
                            }
                        } else {
                            // Either a card id is already known or the ride type is not a city
                            // card, so a code is requested straight away. For a city card its name
                            // also goes on the city bar.
                            Log.i("\u9ed8\u8ba4\u536133", "handleMessage: " + dsPayName + ",cardId=" + mCardId);
                            if (rideFlag == 4) {
                                rlCitychange.setVisibility(View.VISIBLE);
                                tvCitychange.setText(dsPayName);
                                payMethodContent.setText(dsPayName);
                            }
                            getQRCode();
                        }

                    }
                    break;
                case Message_Failure_getPayMethod:
                    // The dialog is dismissed here because the default branch and the onError
                    // branch of getPayMethod leave it open.
                    dialog.dismiss();
                    rlNotAvailPayMethod.setVisibility(View.VISIBLE);
                    // The recharge button text is cleared because this failure has no action to
                    // offer; the server message goes into tvCardType instead.
                    tvLingQianChange.setText("");
                    llAllView.setVisibility(View.GONE);
                    rlNotChooseDSCard.setVisibility(View.GONE);
                    tvCardType.setText((String) msg.obj);
                    llPay.setVisibility(View.GONE);


                    break;
                case Message_Success_getDSCardList:
                    // Fills the card list first, since showChooseDSCardPop builds its adapter from
                    // payListDSCard.
                    payListDSCard = DSCardayMethodBean.getResult().getPayWay();
                    showChooseDSCardPop();
                    break;
                // City not open for rides: shows the not-open image with a fixed message, and
                // hides the pay bar because no method can help here.
                case Message_Failure_getQRCodeCityIsNotOpen:
                    rlCitychange.setVisibility(View.GONE);
                    Toast.makeText(TransitCodeActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    rlNotChooseDSCard.setVisibility(View.GONE);
                    rlNotAvailPayMethod.setVisibility(View.GONE);
                    llAllView.setVisibility(View.VISIBLE);
                    llPay.setVisibility(View.GONE);
                    llQRCode.setVisibility(View.GONE);
                    llGetQRCodeErr.setVisibility(View.VISIBLE);
                    ivGetQRCodeErr.setBackgroundResource(R.mipmap.transit_goopen_bg);
                    tvGetQRCodeErr.setText("\u5f53\u524d\u57ce\u5e02\u672a\u5f00\u901a\u4e58\u8f66\u529f\u80fd");
                    break;
                // Insufficient city-card balance: uses the same layout as a failed fetch, with the
                // server message as the error text.
                case Message_Failure_GetDSCardChangeBuZu:
                    Toast.makeText(TransitCodeActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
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
                // The user has not opened the ride service. The opening panel with the agreement
                // checkbox is shown, and the code, pay bar and city bar are hidden.
                case Message_UserNotOpen:
                    Toast.makeText(TransitCodeActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    llAllView.setVisibility(View.VISIBLE);
                    llNotKaiTong.setVisibility(View.VISIBLE);
                    rlNotAvailPayMethod.setVisibility(View.GONE);
                    llKaiTong.setVisibility(View.GONE);
                    llShuamaChengche.setVisibility(View.GONE);
                    llPay.setVisibility(View.GONE);
                    rlCitychange.setVisibility(View.GONE);
                    break;
                case Message_Failure_Update_payMethod:
                    Toast.makeText(TransitCodeActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                // Success. For rideFlag 4 msg.obj is raw content that is encoded into a QR bitmap
                // here. For any other type it is a Base64 image that is decoded directly.
                case Message_Success_getQRCode:
                    Toast.makeText(TransitCodeActivity.this, "\u4e58\u8f66\u7801\u83b7\u53d6\u6210\u529f", Toast.LENGTH_SHORT).show();
                    Log.i("\u8fd4\u56de", "onSuccess:\u83b7\u53d6\u6210\u529f ");
                    rlNotChooseDSCard.setVisibility(View.GONE);
                    rlNotAvailPayMethod.setVisibility(View.GONE);
                    llAllView.setVisibility(View.VISIBLE);
                    llPay.setVisibility(View.VISIBLE);
                    llShuamaChengche.setVisibility(View.VISIBLE);
                    llQRCode.setVisibility(View.VISIBLE);
                    llGetQRCodeErr.setVisibility(View.GONE);
                    if (rideFlag == 4) {
                        try {
                            // A WriterException is only logged, so the ImageView keeps its
                            // previous bitmap.
                            Bitmap mBitmap = QRCodeUtils.createQRImage(TransitCodeActivity.this, (String) msg.obj);
                            qrCode.setImageBitmap(mBitmap);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Bitmap bitmap = Utils.base64ToBitmap((String) msg.obj);
                        qrCode.setImageBitmap(bitmap);
                    }
                    // Cancel is called before start so only one 60-second refresh countdown runs
                    // at a time.
                    qRCodeCount.cancel();
                    qRCodeCount.start();
                    // From now on onResume fetches a new code, because onPause stops the refresh
                    // timer.
                    codeShown = true;
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and hides the window contents in the recent-apps view
        // while the code is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_transit_codecopy);
        ButterKnife.bind(this);
        // Sets the window to full brightness: 255 maps to 1.0 in setLight.
        setLight(TransitCodeActivity.this, 255);
        initImmersionBar();
        SharedPreferences spLocation = getSharedPreferences("SPLocation", MODE_PRIVATE);
        latitude = spLocation.getString("Latitude", "");
        longitude = spLocation.getString("Longitude", "");
        // The city code read here is sent as the cityCode header on the ride requests.
        // onActivityResult reloads it when the city changes.
        SharedPreferences locaiton = getSharedPreferences("locaiton", MODE_PRIVATE);
        cityCode = locaiton.getString("cityCode", "");
        cityName = locaiton.getString("city", "");
        Log.i(TAG, "onCreate: " + cityCode);

        back.setVisibility(View.VISIBLE);
        Log.i("----11", "onResume: ");
        // Only the transit-code value of this extra leads to any request or ad check. Other values
        // leave the screen in its layout defaults.
        flag = getIntent().getStringExtra("flag");
        if (flag.equals("\u516c\u4ea4\u7801")) {
            Log.i("----22", "onResume: ");
            tvCitychange.setText(cityName + "\u516c\u4ea4\u4e58\u8f66\u7801");
            // The "from" extra picks rideType. Each card-type branch first saves that type through
            // upDatePayMethodFirst and then loads pay methods. The final branch loads pay methods
            // directly.
            String from = getIntent().getStringExtra("from");
            if (from.equals("\u6708\u5361")) {
                Log.i("\u6708\u5361", "onCreate: ");
                rideType = "2";
                dialog = MyDialog.getInstance(this);
                dialog.show();
                upDatePayMethodFirst();
            } else if (from.equals("\u5468\u5361")) {
                rideType = "3";
                dialog = MyDialog.getInstance(this);
                dialog.show();
                upDatePayMethodFirst();
            } else if ("\u6b21\u5361".equals(from)) {
                rideType = "7";
                dialog = MyDialog.getInstance(this);
                dialog.show();
                upDatePayMethodFirst();
            } else if (from.equals("\u4e58\u8f66\u5238")) {
                rideType = "5";
                dialog = MyDialog.getInstance(this);
                dialog.show();
                upDatePayMethodFirst();
            } else if (from.equals("\u5730\u5e02\u5361")) {
                rideType = "4";
                mCardId = getIntent().getStringExtra("cardId");
                dsPayName = getIntent().getStringExtra("cardName");
                payMethodContent.setText(dsPayName);
                Log.i("\u5730\u5e02\u5361", "\u5730\u5e02\u5361id: " + mCardId);
                dialog = MyDialog.getInstance(this);
                dialog.show();
                upDatePayMethodFirst();
            } else {
                dialog = MyDialog.getInstance(this);
                dialog.show();
                Log.i("\u7535\u5b50\u7801", "onCreate: ");
                getPayMethod();
            }
            // The ad status is checked only on the transit-code path, after the ride requests have
            // been started.
            justifyAD();
        }
        //设置用户协议模块
        SpannableString spannableString = new SpannableString(tvCodeXieYi.getText().toString());
        // ActivityUtils styles the agreement text in place. Passing the SpannableString to setText
        // afterwards is what makes the styling visible.
        ActivityUtils.clickSpanUtils(TransitCodeActivity.this, 5, 16, 3, spannableString);
        tvCodeXieYi.setText(spannableString);
        // A transparent highlight hides the tap background. LinkMovementMethod is required for
        // clickable spans in a TextView to receive touches.
        tvCodeXieYi.setHighlightColor(Color.TRANSPARENT);
        tvCodeXieYi.setMovementMethod(LinkMovementMethod.getInstance());


    }

    /**
     * Posts {"params":{"rideType":...}} to save the chosen ride type. Only on code "000" does it
     * go on to getPayMethod, which dismisses the dialog itself. Every other branch dismisses the
     * dialog here. Codes 111 and -1 both lead to the not-opened panel, and 109 hands the message
     * to Utils.getDeviceAuth.
     */
    private void upDatePayMethodFirst() {
        Map<String, Object> paramsC = new HashMap<>();
        paramsC.put("rideType", rideType);
        Log.i("\u4ed8\u6b3e\u65b9\u5f0f", "setOnItemClick: " + rideType);
        Map<String, Object> jsonMapC = new HashMap<>();
        jsonMapC.put("params", paramsC);
        // For example, rideType "2" becomes the body {"params":{"rideType":"2"}}, with the value
        // kept as a JSON string.
        String jsonC = new Gson().toJson(jsonMapC);
        //--------------修改用户刷码乘车付款方式---------------
        OkGo.<String>post(Urls.UpdatePayMethod).tag(this).headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(jsonC)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Parsed into a raw Map. code and msg are cast to String, so the server
                        // must send them as JSON strings.
                        Map datas = new Gson().fromJson(response.body(), Map.class);
                        String code = (String) datas.get("code");
                        String msg = (String) datas.get("msg");
                        if ("000".equals(code)) {
                            getPayMethod();//展示付款方式
                        } else if ("109".equals(code)) {
                            dialog.dismiss();
                            Utils.getDeviceAuth(TransitCodeActivity.this, msg);
                        } else if ("111".equals(code)) {
                            dialog.dismiss();
                            Message message = Message.obtain();
                            message.obj = msg;
                            message.what = Message_UserNotOpen;
                            mHandler.sendMessage(message);
                        } else {
                            dialog.dismiss();
                            if ("-1".equals(code)) {
                                //按用户未开通乘车处理
                                Message message = Message.obtain();
                                message.obj = msg;
                                message.what = Message_UserNotOpen;
                                mHandler.sendMessage(message);
                            } else {
                                Message message = Message.obtain();
                                message.obj = msg;
                                message.what = Message_Failure_Update_payMethod;
                                mHandler.sendMessage(message);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network failure only shows a toast. The layout is left as it was, and
                        // no pay-method load follows.
                        dialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(TransitCodeActivity.this, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * Converts a 0–255 brightness to the 0.0–1.0 window scale. For example, 255 gives 1.0 and 128
     * gives about 0.502.
     */
    private void setLight(Activity activity, int screenBrightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Float.valueOf(screenBrightness) * (1.0f / 255.0f);
        activity.getWindow().setAttributes(lp);
    }


    /**
     * Single ButterKnife click entry for all listed views; the view id chooses the action.
     */
    @OnClick({R.id.back, R.id.tvTransitCode, R.id.tvKaiTongCode, R.id.qrCode, R.id.refrashCode, R.id.tvShuaMaChengChe, R.id.ll_pay, R.id.rl_citychange, R.id.tvLingQianChange, R.id.tvToChoosePayMethod, R.id.ll_showPupUp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.tvTransitCode:
                // Drops any requests still tagged with this activity before starting a new fetch,
                // so an older response cannot overwrite the new state.
                OkGo.getInstance().cancelTag(this);

                flag = "\u516c\u4ea4\u7801";
                refrashCode.setVisibility(View.VISIBLE);
                llAllView.setVisibility(View.GONE);
                llQRCode.setVisibility(View.VISIBLE);
                llGetQRCodeErr.setVisibility(View.GONE);
                llPay.setVisibility(View.VISIBLE);
                Log.i("\u70b9\u51fb\u516c\u4ea4\u7801", "onViewClicked: " + mCardId);
                // With a known ride type and a non-empty card id, a code is fetched directly.
                // Otherwise the pay methods are reloaded first, and the handler then requests the
                // code.
                if (rideFlag != 0 && mCardId != null && !mCardId.equals("")) {
                    if (rideFlag == 4) {
                        rlCitychange.setVisibility(View.VISIBLE);
                        tvCitychange.setText(dsPayName);
                    } else {
                        rlCitychange.setVisibility(View.GONE);
                    }
                    getQRCode();
                } else {
                    dialog = MyDialog.getInstance(TransitCodeActivity.this);
                    dialog.show();
                    getPayMethod();
                }

                break;
            case R.id.tvKaiTongCode:
                // Opening the ride code requires the agreement checkbox. Without it only a toast
                // is shown.
                if (checkbox.isChecked()) {
                    // The dialog is created only on some onCreate paths, so it may still be null
                    // here.
                    if (dialog != null) {
                        dialog.show();
                    }
                    getGoToOpenQRCode();
                } else {
                    Toast.makeText(this, "\u8bf7\u5148\u540c\u610f\u516c\u4ea4\u4e58\u8f66\u7801\u670d\u52a1\u6761\u6b3e", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.qrCode://刷新
                // Stops the countdown before a manual refresh. A successful fetch restarts it in
                // the handler.
                qRCodeCount.cancel();
                if (flag.equals("\u516c\u4ea4\u7801")) {
                    getQRCode();
                }
                break;
            case R.id.refrashCode://刷新
                qRCodeCount.cancel();
                if (flag.equals("\u516c\u4ea4\u7801")) {
                    getQRCode();
                }
                break;
            case R.id.tvShuaMaChengChe://刷码成乘
                Log.i("\u5237\u7801\u4e58\u8f66", "onViewClicked: ");
                llKaiTong.setVisibility(View.GONE);
                llShuamaChengche.setVisibility(View.VISIBLE);
                if (dialog != null) {
                    dialog.show();
                }
                // Reloads the pay methods. The handler then decides the layout and requests a
                // code.
                getPayMethod();

                break;
            case R.id.rl_citychange://点击城市改变，进入地市卡详情
                Log.i(TAG, "onViewClicked: " + flag);
                if (flag.equals("\u516c\u4ea4\u7801")) {
                    Log.i("\u663e\u793a", "onViewClicked: ");
                    // The chosen city card's id is passed as the "id" extra to the card detail
                    // screen.
                    startActivity(new Intent(this, CardBagsDSInfoActivity.class).putExtra("id", mCardId));
                }
                break;
            case R.id.ll_pay://进入付款方式列表
                Intent intent = new Intent(this, TransitCodePayMethodListActivity.class);
                Bundle bundle = new Bundle();
                // The current pay-way list and ride type go to the list screen. The choice comes
                // back in onActivityResult with result code 400.
                bundle.putSerializable("payList", (Serializable) payWayList);
                intent.putExtra("bundle", bundle);
                intent.putExtra("rideFlag", rideFlag);
                startActivityForResult(intent, RequestPayMethod);
                break;
            case R.id.tvToChoosePayMethod://点击选择常用乘车支付方式
                Intent intentTo = new Intent(this, TransitCodePayMethodListActivity.class);
                Bundle bundleTo = new Bundle();
                bundleTo.putSerializable("payList", (Serializable) payWayList);
                intentTo.putExtra("bundle", bundleTo);
                intentTo.putExtra("rideFlag", rideFlag);
                startActivityForResult(intentTo, RequestPayMethod);
                break;
            case R.id.tvLingQianChange://进入地市卡充值
                // Opens the city-card recharge screen and marks the "from" extra so that screen
                // can tell this caller apart.
                startActivity(new Intent(this, DSCardChongZhiActivity.class).putExtra("from", "fromGetQRCode"));
                break;
            case R.id.ll_showPupUp://显示提示弹窗
                showPupOp();
                break;
        }
    }

    /**
     * Posts with headers only and no body. On "000" it dismisses the dialog, stores the parsed
     * PayMethodBean in the static field and notifies the handler. Codes 111, 109 and 115 each map
     * to their own message or to the device check. Other codes and network errors send
     * Message_Failure_getPayMethod, whose handler case dismisses the dialog.
     */
    private void getPayMethod() {
        Log.i("\u4ed8\u6b3e\u65b9\u5f0f", "getPayMethod:111111111111 " + cityCode);
        //查询付款方式
        OkGo.<String>post(Urls.GetPayMethod).tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Map datas = new Gson().fromJson(body, Map.class);
                        String code = (String) datas.get("code");
                        String msg = (String) datas.get("msg");
                        if ("000".equals(code)) {
                            dialog.dismiss();
                            payMethodBean = new Gson().fromJson(body, PayMethodBean.class);
                            mHandler.sendEmptyMessage(Message_Success_getPayMethod);
                        } else if ("111".equals(code)) {
                            dialog.dismiss();
                            Message message = Message.obtain();
                            message.obj = msg;
                            message.what = Message_UserNotOpen;
                            mHandler.sendMessage(message);
                        } else if ("109".equals(code)) {
                            dialog.dismiss();
                            Utils.getDeviceAuth(TransitCodeActivity.this, msg);
                        } else if ("115".equals(code)) {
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
                        Message message = Message.obtain();
                        message.obj = getResources().getString(R.string.net_error);
                        message.what = Message_Failure_getPayMethod;
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * Chooses the endpoint and body from rideFlag, stores the URL in urlCode and posts. Each
     * result code becomes a handler message, except 109, which hands the message to
     * Utils.getDeviceAuth and leaves the layout unchanged.
     */
    private void getQRCode() {
        Map<String, Object> paramsC = new HashMap<>();


        // For example, rideFlag 4 with card id "A1" posts {"params":{"cardId":"A1"}} to the
        // city-card endpoint. rideFlag 2 posts {"params":{"rideType":2}}, with the type as a JSON
        // number.
        if (rideFlag == 4) {
            urlCode = Urls.GetDSCardQRCode;
            paramsC.put("cardId", mCardId);
        } else {
            urlCode = Urls.GetQRCode;
            paramsC.put("rideType", rideFlag);
        }
        Log.i("\u8fd4\u56de\u62c9\u7801--\u53c2\u6570\u914d\u7f6e", "rideFlag: " + rideFlag + ",cardId=" + mCardId);
        Map<String, Object> jsonMapC = new HashMap<>();
        jsonMapC.put("params", paramsC);
        String jsonC = new Gson().toJson(jsonMapC);
        OkGo.<String>post(urlCode).tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(jsonC)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        String body = response.body();
                        Map datas = new Gson().fromJson(body, Map.class);
                        String code = (String) datas.get("code");
                        String msg = (String) datas.get("msg");
                        if ("000".equals(code)) {
                            // On success the code string is read from result.qrCode. The handler
                            // turns it into a bitmap according to rideFlag.
                            Map result = (Map) datas.get("result");
                            String qrCodeStr = (String) result.get("qrCode");
                            Log.i(TAG, "onSuccess: ");
                            Message message = Message.obtain();
                            message.obj = qrCodeStr;
                            message.what = Message_Success_getQRCode;
                            mHandler.sendMessage(message);
                        } else if ("114".equals(code)) {//地市卡余额不足
                            Message message = Message.obtain();
                            message.obj = msg;
                            message.what = Message_Failure_GetDSCardChangeBuZu;
                            mHandler.sendMessage(message);
                        } else if ("115".equals(code)) {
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
                            Utils.getDeviceAuth(TransitCodeActivity.this, (String) datas.get("msg"));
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

                        // A network failure shows the fetch-error panel with the net_error text
                        // and also a toast.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Message message = Message.obtain();
                                message.obj = getResources().getString(R.string.net_error);
                                message.what = Message_Failure_getQRCode;
                                mHandler.sendMessage(message);

                                Toast.makeText(TransitCodeActivity.this, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * 首次去开通乘车码消费码
     */
    private void getGoToOpenQRCode() {
        // Posts the open-ride-code request. On "000" the handler swaps the opening panel for the
        // opened one. Code 109 goes to the device check, and other codes show the server message
        // as a toast.
        OkGo.<String>post(Urls.GetUserOpenTransitCode).tag(this).headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dialog.dismiss();
                        String body = response.body();
                        Map datas = new Gson().fromJson(body, Map.class);
                        String code = (String) datas.get("code");
                        String msg = (String) datas.get("msg");
                        if ("000".equals(code)) {
                            mHandler.sendEmptyMessage(Message_Success_OpenQRCode);
                        } else if ("109".equals(code)) {
                            Utils.getDeviceAuth(TransitCodeActivity.this, msg);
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
                        dialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(TransitCodeActivity.this, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * Builds a full-screen hint popup each time it is called. Its entries lead to the opened-lines
     * screen and the riding-record screen, and each tap dismisses the popup first.
     */
    private void showPupOp() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_transitcodehint_popup, null);
        LinearLayout top = (LinearLayout) view.findViewById(R.id.llTop);
        //创建PopupWindow 更改宽高
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so outside touches can reach the popup and dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setContentView(view);
        //Popupwindow可点击
        popupWindow.setOutsideTouchable(true);
        //设置弹出位置
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, top.getWidth(), 0);

        // Tapping the top area closes the popup without navigating anywhere.
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        view.findViewById(R.id.tv_hasopenline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startActivity(new Intent(TransitCodeActivity.this, OpenedLinesActivity.class));
            }
        });

        view.findViewById(R.id.transitRecord).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                //可查看当前城市乘车记录
                startActivity(new Intent(TransitCodeActivity.this, TransitRidingRecordActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestTransitCode && resultCode == 200) {//公交码
            Log.i("----33", "onActivityResult: ");
            SharedPreferences locaiton = getSharedPreferences("locaiton", MODE_PRIVATE);
            cityName = locaiton.getString("city", "");
            cityCode = locaiton.getString("cityCode", "");
            Log.i("\u8fd4\u56de", "cityName: " + cityName + ",code:" + cityCode);
            tvCitychange.setText(cityName + "\u516c\u4ea4\u4e58\u8f66\u7801");
            Log.i("\u8fd4\u56de", "rideFlag: " + rideFlag);
            if (qRCodeCount != null) {
                qRCodeCount.cancel();
            }
            qRCodeCount.start();
            dialog = MyDialog.getInstance(this);
            dialog.show();
            getPayMethod();
        } else if (requestCode == RequestPayMethod && resultCode == 400) {
            // If the extra is missing this falls back to 0, which getQRCode then posts as rideType
            // 0.
            rideFlag = data.getIntExtra("rideType", 0);
            dsPayName = data.getStringExtra("morenpayName");
            Log.i("\u8fd4\u56de\u62c9\u7801--\u83b7\u53d6\u6570\u636e00", "onActivityResult:rideFlag= " + rideFlag + ",dsPayName=" + dsPayName);
            payMethodContent.setText(dsPayName);
            if (rideFlag == 4) {
                rlCitychange.setVisibility(View.VISIBLE);
                tvCitychange.setText(dsPayName);
                // The card id is replaced only for city cards. For other types mCardId keeps its
                // previous value, which the tvTransitCode click still checks.
                mCardId = data.getStringExtra("cardId");
                Log.i("\u8fd4\u56de\u62c9\u7801--\u83b7\u53d6\u6570\u636e11", "onActivityResult:mCardId=" + mCardId);
            } else {
                rlCitychange.setVisibility(View.GONE);
            }
            if (rideFlag == 1) {
                payMethodImg.setImageResource(R.mipmap.transit_pay_lingqian);
            } else if (rideFlag == 2) {
                payMethodImg.setImageResource(R.mipmap.transit_pay_weekcard);
            } else if (rideFlag == 3) {
                payMethodImg.setImageResource(R.mipmap.transit_pay_weekcard);
            } else if (rideFlag == 4) {//地市卡
                payMethodImg.setImageResource(R.mipmap.transit_pay_weekcard);
            } else if (rideFlag == 5) {//乘车券
                payMethodImg.setImageResource(R.mipmap.transit_pay_chengchequan);
            } else if (rideFlag == 7) {//次卡
                payMethodImg.setImageResource(R.mipmap.transit_pay_weekcard);
            }

            rlNotChooseDSCard.setVisibility(View.GONE);
            rlNotAvailPayMethod.setVisibility(View.GONE);
            llAllView.setVisibility(View.VISIBLE);
            llPay.setVisibility(View.VISIBLE);
            llShuamaChengche.setVisibility(View.VISIBLE);
            llQRCode.setVisibility(View.VISIBLE);
            llGetQRCodeErr.setVisibility(View.GONE);

            getQRCode();
        }

    }

    /**
     * Shows a screen-sized list of city cards. Choosing one sets rideFlag to 4 and mCardId,
     * updates the label, closes the popup and fetches a code for that card.
     */
    private void showChooseDSCardPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_dishicard_pop, null);
        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setAdapter(new DSPayMethodListAdapter(this, payListDSCard));
        //创建PopupWindow 更改宽高
        int width = getResources().getDisplayMetrics().widthPixels;//宽
        int height = getResources().getDisplayMetrics().heightPixels;//高
        // The popup uses the display's pixel width and height, so it covers the whole screen.
        popDSCardlist = new PopupWindow(width, height);
        popDSCardlist.setBackgroundDrawable(new ColorDrawable());

        popDSCardlist.setContentView(view);
        //Popupwindow可点击
        popDSCardlist.setOutsideTouchable(true);
        //设置弹出位置
        popDSCardlist.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Log.i("\u7535\u5b50\u7801", "handleMessage: 66");
                payMethodContent.setText(payListDSCard.get(position).getTitle());
                // The chosen card id comes from the same list position the adapter rendered.
                mCardId = payListDSCard.get(position).getCardId();
                rideFlag = 4;
                Log.i("\u7535\u5b50\u7801", "CardId: " + mCardId + ",rideFlag=" + rideFlag);
                popDSCardlist.dismiss();
                getQRCode();
            }
        });

    }

    @Override
    protected void onPause() {
        // Cancels both countdowns and every request tagged with this activity, so nothing updates
        // or refetches while the screen is not in front.
        super.onPause();
        if (myCount != null || qRCodeCount != null) {
            myCount.cancel();
            qRCodeCount.cancel();
        }
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches only if a code was shown earlier, since onPause stopped the 60-second refresh.
        if (codeShown) {
            getQRCode();
        }
    }

    /**
     * Adapter over payListDSCard for the card-choice popup. It uses the activity's dsPayName when
     * choosing the check icon.
     */
    class DSPayMethodListAdapter extends BaseAdapter {
        Context mContext;
        List<PayMethodBean.ResultBean.PayWayBean> mList;

        public DSPayMethodListAdapter(Context context, List<PayMethodBean.ResultBean.PayWayBean> list) {
            this.mContext = context;
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: each recycled row is inflated once and keeps its child views in its
            // tag, so later binds skip findViewById.
            DSPayMethodHolder dsPayMethodHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ds_rv, parent, false);
                dsPayMethodHolder = new DSPayMethodHolder();
                dsPayMethodHolder.mDSPayName = (TextView) convertView.findViewById(R.id.dsName);
                dsPayMethodHolder.mIsChoose = (ImageView) convertView.findViewById(R.id.ismoren);
                convertView.setTag(dsPayMethodHolder);
            } else {
                dsPayMethodHolder = (DSPayMethodHolder) convertView.getTag();
            }
            PayMethodBean.ResultBean.PayWayBean payWayBean = mList.get(position);
            dsPayMethodHolder.mDSPayName.setText(payWayBean.getTitle());
            // Both checks set the same icon view. The isSelected check runs last, so the icon
            // finally shown follows isSelected.
            if (payWayBean.getTitle().equals(dsPayName)) {
                dsPayMethodHolder.mIsChoose.setImageResource(R.mipmap.pay_selected);
            } else {
                dsPayMethodHolder.mIsChoose.setImageResource(R.mipmap.pay_normal);
            }
            if (payWayBean.isSelected) {
                dsPayMethodHolder.mIsChoose.setImageResource(R.mipmap.pay_selected);
            } else {
                dsPayMethodHolder.mIsChoose.setImageResource(R.mipmap.pay_normal);
            }

            return convertView;
        }

        class DSPayMethodHolder {
            TextView mDSPayName;
            ImageView mIsChoose;
        }
    }

    /**
     * Refresh timer for the shown code. Ticks only log the remaining seconds, and finishing
     * requests a new code.
     */
    class QRCodeCount extends CountDownTimer {
        //millisInFuture表示以毫秒为单位 倒计时的总数
        //countDownInterval 表示 间隔 多少毫秒 调用一次 onTick 方法
        public QRCodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            Log.i("\u4e8c\u7ef4\u7801\u83b7\u53d6\u5012\u8ba1\u65f6", "onFinish: ");
            // getQRCode does not restart this timer itself. A successful fetch restarts it through
            // the handler, so a failed fetch ends the automatic refresh until the user taps
            // refresh.
            getQRCode();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished 表示剩余的毫秒数
            Log.i("\u4e8c\u7ef4\u7801\u83b7\u53d6\u5012\u8ba1\u65f6", "onFinish: " + millisUntilFinished / 1000);
        }
    }

    /**
     * Reload timer for pay methods. It must only finish once dialog exists, because onFinish calls
     * dialog.isShowing().
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (!dialog.isShowing()) {
                dialog = MyDialog.getInstance(TransitCodeActivity.this);
                dialog.show();
            }
            getPayMethod();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    @Override
    protected void initImmersionBar() {
        Log.i("\u6c89\u6d78\u5f0f\u72b6\u6001", "initImmersionBar:\u6267\u884c\u65b9\u6cd5 ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with(this).fitsSystemWindows(true)
                    .statusBarColor(R.color.tran_color).autoDarkModeEnable(true)
                    .keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        } else {
            ImmersionBar.with(this).fitsSystemWindows(true)
                    .statusBarColor(R.color.tran_color).autoDarkModeEnable(true)
                    .keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        }
    }





    // ------------------------------------广告开始------------------------------------
    private NativeExpressADView nativeExpressADView;
    /**
     * Ad loader created in initNativeExpressAD. Its callbacks arrive through the listener methods
     * below.
     */
    NativeExpressAD mADManager;

    /**
     * Holds at most one ad view: onADLoaded clears it before adding, and onADClosed empties and
     * hides it.
     */
    @BindView(R.id.bannerContainer)
    FrameLayout bannerContainer;

    private void initNativeExpressAD() {
        // Asks for an ad that spans the full width, with the height set by the ad content.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        mADManager = new NativeExpressAD(this, adSize, "YOUR_AD_POS_ID", this);
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1);
        // Video ads start muted in the feed but play with sound on their detail page.
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(false);
        option = builder.build();
        mADManager.setVideoOption(option);
        // Requests one ad. The result arrives in onADLoaded or onNoAD.
        mADManager.loadAD(1);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Log.i("TAG--TX", "onADLoaded: ");
        // Makes the container visible again in case onADClosed hid it.
        if (bannerContainer.getVisibility() != View.VISIBLE) {
            bannerContainer.setVisibility(View.VISIBLE);
        }
        if (bannerContainer.getChildCount() > 0) {
            bannerContainer.removeAllViews();
        }
        // Only the first ad in the list is shown. render must be called after the view is added
        // for the ad to draw.
        nativeExpressADView = list.get(0);
        bannerContainer.addView(nativeExpressADView);
        nativeExpressADView.render();
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
    }
    /**
     * Video options built in initNativeExpressAD and passed to the ad manager.
     */
    VideoOption option = null;

    /**
     * Last ad status from the server as an integer string. Only "1" or "2" leads to loading an ad.
     */
    String status = "0";

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
    }
    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        // Removes the closed ad and hides the container so it takes no space.
        if (bannerContainer != null && bannerContainer.getChildCount() > 0) {
            bannerContainer.removeAllViews();
            bannerContainer.setVisibility(View.GONE);
        }
    }


    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    }


    @Override
    public void onNoAD(AdError adError) {
        // With no ad returned, the container is left as it was and only the error is logged.
        Log.i("TAG--TX", "onNoAD: " + adError.getErrorMsg());
    }

    /**
     * Posts {"params":{"dictType":"qrcode"}} with a fixed cityCode header to ask whether ads are
     * enabled. On "000" it reads the status and loads an ad if the status is 1 or 2. Other codes
     * and errors do nothing.
     */
    private void justifyAD() {

        Map<String, Object> paramsC = new HashMap<>();
        paramsC.put("dictType", "qrcode");
        Map<String, Object> jsonMapC = new HashMap<>();
        jsonMapC.put("params", paramsC);
        String jsonC = new Gson().toJson(jsonMapC);
        //--------------查询广告状态---------------
        OkGo.<String>post(Urls.BaseUrl + "circle/getAdStatus").tag(this).headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", "100000")
                .upJson(jsonC)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Map datas = new Gson().fromJson(response.body(), Map.class);
                        String code = (String) datas.get("code");
                        if ("000".equals(code)) {
                            Map result = (Map) datas.get("result");
                            // Gson parses JSON numbers in a raw Map as Double. The value goes
                            // through a string into Double and is truncated, so 2 becomes 2.0 and
                            // then "2".
                            Double statusD = new Double(result.get("status") + "");
                            status = String.valueOf(statusD.intValue());
                            if ("2".equals(status) || "1".equals(status)) {
                                initNativeExpressAD();
                            }
                        } else {//暂无
                            runOnUiThread(new Runnable() {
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
    // ------------------------------------广告结束------------------------------------
}
