/*
 * Lets the user choose a recharge amount and an Alipay or WeChat channel for an NFC card, then
 * asks the NFC server for a recharge order and launches the matching payment. The card number and
 * balance are shown on the screen, and they come from the ContentManager singleton. Clicks go to
 * onClick, which records the amount in tvChooseMoney or etInputMoney and the channel in payType.
 * The recharge button runs getOrderSign, which checks the amount and posts the order request with
 * OkGo. The reply fills activity fields and sends a message to mHandler, which starts Alipay on a
 * worker thread or sends a WeChat PayReq. After an Alipay success, the handler opens
 * JzNFCWriteCardActivity with the order details and closes this screen.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.valsarix.zkzntravelapp.MyApp;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.alipay.PayResult;
import com.valsarix.zkzntravelapp.nfc.common.Const;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.model.ApplyTradeNoRequest;
import com.valsarix.zkzntravelapp.nfc.tech.ApduResponse;
import com.valsarix.zkzntravelapp.nfc.tech.CardBaseInfoResponse;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.utils.DateUtil;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.utils.MoneyUtils;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;
import com.valsarix.zkzntravelapp.utils.Urls;

import java.util.HashMap;
import java.util.Map;

public class JzNFCChongZhiActivity extends BaseNFCActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.back)
    LinearLayout ivBack;
    @BindView(R.id.ll_chongzhi_weixin)
    LinearLayout llChongzhiPaytypeWeixin;
    @BindView(R.id.ll_chongzhi_aliy)
    LinearLayout llChongzhiPaytypeAliy;
    @BindView(R.id.iv_paytypechoose_aliy)
    ImageView ivPaytypechoose_aliy;
    @BindView(R.id.iv_paytypechoose_weixin)
    ImageView ivPaytypechoose_weixin;
    @BindView(R.id.et_inputMoney)
    EditText etInputMoney;
    @BindView(R.id.tv_chooseMoney)
    TextView tvChooseMoney;
    @BindView(R.id.recharge_money_10)
    TextView rechargeMoney10;
    @BindView(R.id.recharge_money_20)
    TextView rechargeMoney20;
    @BindView(R.id.recharge_money_30)
    TextView rechargeMoney30;
    @BindView(R.id.recharge_money_50)
    TextView rechargeMoney50;
    @BindView(R.id.recharge_money_100)
    TextView rechargeMoney100;
    @BindView(R.id.recharge_money_200)
    TextView rechargeMoney200;
    @BindView(R.id.ll_chongzhi_input)
    LinearLayout llChongzhiInput;
    @BindView(R.id.btn_recharge)
    Button btRecharge;
    @BindView(R.id.card_no)
    TextView cardNo;
    @BindView(R.id.card_balance)
    TextView cardBalance;
    @BindView(R.id.activity_recharge)
    LinearLayout activityRecharge;

    /**
     * Login preferences, read once in onCreate only to get the stored phone number.
     */
    private SharedPreferences mSPUserInfo;
    String user_phone;
    /**
     * Recharge amount as a string of hundredths, set in getOrderSign; for example the 50 preset
     * gives "5000". It is sent as rechangeMoney and passed on to the write-card screen.
     */
    String cardFee;

    private ContentManager mManager;
    /**
     * Snapshot of the card number and raw balance taken in initData; mBalance is shown through
     * getfen2Yuan and sent unchanged as cardAmount.
     */
    private String mBalance, mCardAsn;

    private boolean cardTouch = true;
    private boolean payTypeState = true;

    /**
     * Defaults to "04", which matches the Alipay option; onClick switches between "04" (Alipay)
     * and "05" (WeChat). The server's returned channel, not this field, picks the payment branch.
     */
    private String payType = "04";
    /**
     * Static handle to the live screen; onCreate sets it and onDestroy clears it.
     */
    public static JzNFCChongZhiActivity mInstance;
    /**
     * Both come from the server's recharge reply and are passed, with cardFee and payType, to the
     * write-card step.
     */
    private String orderId;
    private String txnTime;
    private String mTradeNo;
    /**
     * Holds the reply's tradeNo, which the GET_ORDER_INFO case passes to Alipay as the order
     * string.
     */
    private String mInfoSign;

    /**
     * Message codes handled by mHandler. SDK_PAY_FLAG carries the Alipay result, GET_ORDER_INFO
     * starts Alipay, WEIXIN_SIGN starts WeChat and ERROR shows the network error toast.
     */
    private final static int SDK_PAY_FLAG = 101;
    private final static int GET_ORDER_INFO = 110;
    private final static int WEIXIN_SIGN = 130;
    private final static int READ_CARD = 1;
    private final static int GETBALANCE = 1330;
    private final static int ERROR = 120;
    private String cityCode = "5070";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw result map returned by PayTask.payV2 in the worker thread
                    // below.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    String memo = payResult.getMemo();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.i("充值-------", "handleMessage: ++++++++++" + resultInfo);

                        Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();

                        // On success the order id, time, channel and amount go to the write-card
                        // screen as extras, and finish() takes this screen off the back stack.
                        Intent intent = new Intent(JzNFCChongZhiActivity.this, JzNFCWriteCardActivity.class);
                        intent.putExtra("order_id", orderId);
                        intent.putExtra("txn_time", txnTime);
                        intent.putExtra("paytype", payType);
                        intent.putExtra("cardFee", cardFee);
                        startActivity(intent);
                        JzNFCChongZhiActivity.this.finish();
                    } else {
                        // On any other status the SDK's memo text is shown, and the user stays
                        // here so they can retry.
                        Log.i("充值-------", "handleMessage: ++++++++++" + resultStatus);
                        Toast.makeText(getApplicationContext(), memo, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case GET_ORDER_INFO: {
                    // The order string is the tradeNo from the server reply; when it is empty,
                    // nothing is launched.
                    if (!mInfoSign.isEmpty()) {
                        final String orderInfo = mInfoSign;   // 订单信息
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // payV2 blocks until the Alipay flow ends, so it runs on a new
                                // thread; true asks the SDK to show its loading UI.
                                PayTask alipay = new PayTask(JzNFCChongZhiActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());

                                // The result map is posted back as SDK_PAY_FLAG so that the
                                // success handling runs on the handler's thread, not the worker
                                // thread.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                        break;
                    }
                    break;
                }
                case WEIXIN_SIGN:
                    // The WeChat fields were filled in onSuccess before this message was sent, so
                    // goToWeiXinPay reads a complete set.
                    goToWeiXinPay();
                    break;
                case ERROR:
                    Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * WeChat payment parameters copied from the reply's weixinPayParams and read only by
     * goToWeiXinPay.
     */
    private String Package, appid, sign, partnerid, prepayid, noncestr, timestamp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_recharge_jz);
        // Binding must follow setContentView so the @BindView ids resolve, and it must come before
        // initView, which writes to the bound views.
        ButterKnife.bind(this);
        mInstance = this;

        mSPUserInfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // An empty string is stored when no phone was ever saved, and it is passed to
        // ContentManager in initData.
        user_phone = mSPUserInfo.getString("phone", "");

        // initData must run first because initView displays mCardAsn and mBalance, which it sets.
        initData();
        initView();
        initListener();

    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still points to this instance, so a newer screen that
        // already replaced it keeps its reference.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart(int state) {

    }

    @Override
    public void onConnected(int state) {

    }

    @Override
    protected void onCardTouch() {

    }

    @Override
    public void onCompleted(ApduResponse response) {

    }

    @Override
    public void onNFCFailed(Exception e) {

    }

    /**
     * Registers the phone number with ContentManager and copies the card number and balance from
     * the card info it already holds. The card info must be present before this screen opens.
     */
    private void initData() {

        mManager = ContentManager.getInstance();
        mManager.setMobileNum(user_phone);
        mCardInfo = mManager.getNFCCardBaseInfo();
        mCardAsn = mCardInfo.getCardAsn();
        mBalance = mCardInfo.getBalance();

    }

    /**
     * Sets the title and shows the card number and the balance converted by
     * MoneyUtils.getfen2Yuan.
     */
    protected void initView() {

        tvTitle.setText("NFC贴卡充值");
        cardNo.setText(mCardAsn);
        cardBalance.setText(MoneyUtils.getfen2Yuan(mBalance));
    }


    /**
     * Every clickable view reports to this activity's onClick, which switches on the view id.
     */
    private void initListener() {
        ivBack.setOnClickListener(this);

        rechargeMoney10.setOnClickListener(this);
        rechargeMoney20.setOnClickListener(this);
        rechargeMoney30.setOnClickListener(this);
        rechargeMoney50.setOnClickListener(this);
        rechargeMoney100.setOnClickListener(this);
        rechargeMoney200.setOnClickListener(this);
        llChongzhiInput.setOnClickListener(this);

        llChongzhiPaytypeAliy.setOnClickListener(this);
        llChongzhiPaytypeWeixin.setOnClickListener(this);
        btRecharge.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The chosen amount and channel live only in the views and fields set here; getOrderSign
        // reads them back when the recharge button is pressed.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_chongzhi_aliy:
                // Sets the channel code and swaps the two radio-style icons so that only one
                // channel shows as selected.
                payType = "04";
                ivPaytypechoose_aliy.setBackgroundResource(R.mipmap.pay_selected);
                ivPaytypechoose_weixin.setBackgroundResource(R.mipmap.pay_normal);
                break;
            case R.id.ll_chongzhi_weixin:
                payType = "05";
                ivPaytypechoose_aliy.setBackgroundResource(R.mipmap.pay_normal);
                ivPaytypechoose_weixin.setBackgroundResource(R.mipmap.pay_selected);
                break;
            case R.id.recharge_money_10:     //10块
                // Each preset case resets all six buttons to the normal look, highlights its own
                // button, writes its amount in yuan to tvChooseMoney and hides the free input.
                // getOrderSign then takes the amount from tvChooseMoney.
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_selected));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney10.setTextColor(getResources().getColor(R.color.white));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.nfc_color_blue));

                tvChooseMoney.setText("10");
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                break;
            case R.id.recharge_money_20:     //20块
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_selected));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney10.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.white));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.nfc_color_blue));

                tvChooseMoney.setText("20");
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                break;
            case R.id.recharge_money_30:  //30块
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_selected));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney10.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.white));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.nfc_color_blue));

                tvChooseMoney.setText("30");
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                break;
            case R.id.recharge_money_50:   //50块
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_selected));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney10.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.white));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.nfc_color_blue));

                tvChooseMoney.setText("50");
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                break;
            case R.id.recharge_money_100:   //100块
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_selected));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney10.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.white));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.nfc_color_blue));

                tvChooseMoney.setText("100");
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                break;
            case R.id.recharge_money_200:  //200块
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_selected));
                rechargeMoney10.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.white));

                tvChooseMoney.setText("200");
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                break;
            case R.id.ll_chongzhi_input:    //其他更多
                // Clears every preset and the chosen text and shows etInputMoney; its visibility
                // is what makes getOrderSign validate typed input.
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.recharge_kuang_normal));
                rechargeMoney10.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.nfc_color_blue));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.nfc_color_blue));

                tvChooseMoney.setText("");
                tvChooseMoney.setVisibility(View.GONE);
                etInputMoney.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_recharge:
                L.i("UI", "点击了充值");
                // Rapid repeat taps are ignored, so only one order request starts per quick burst
                // of clicks.
                if (!CommonUtil.isFastClick()) {
                    getOrderSign();
                }
                break;
        }

    }

    private void goToWeiXinPay() {
        // Builds the WeChat request from the fields saved in onSuccess; the server supplies every
        // value except extData.
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.nonceStr = noncestr;
        req.prepayId = prepayid;
        req.timeStamp = timestamp;
        req.packageValue = Package;
        // extData tags the request with this flow, so the WeChat result can be traced back to this
        // recharge.
        req.extData = "fromJZNFCCPUCard";
        req.sign = sign;
        Toast.makeText(this, "正常调起支付", Toast.LENGTH_SHORT).show();
        // The request is sent through the app-wide WeChat API object; its result is not delivered
        // to this activity's handler.
        MyApp.api.sendReq(req);

    }

    /**
     * Card base info taken from ContentManager in initData, and read again for the card number
     * when the order is built.
     */
    private CardBaseInfoResponse mCardInfo;

    //获取充值订单
    private void getOrderSign() {
        // A visible input box means "other amount" was chosen, so the typed text is used and
        // checked; otherwise the preset in tvChooseMoney is used.
        if (etInputMoney.getVisibility() == View.VISIBLE) {
            String inputMoney = etInputMoney.getText().toString().trim();
            Log.e("tag", "cardMoney：" + inputMoney);
            if ("".equals(inputMoney)) {
                Toast.makeText(this, "请选择支付金额！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Zero and negative amounts are rejected here, so this branch never reaches the "00"
            // check below.
            if (Double.parseDouble(inputMoney) <= 0) {
                Toast.makeText(this, "输入的金额需为大于0", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only whole multiples of 10 pass: "25" gives a remainder of 5 and "20.5" gives 0.5,
            // so both are rejected.
            if (Double.parseDouble(inputMoney) % 10 != 0) {
                Toast.makeText(this, "输入的金额需为10的整数倍！", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // The amount is converted to hundredths: "30" becomes 30 × 100 = "3000". This
                // happens before the 200 limit is checked.
                cardFee = "" + (int) (Double.parseDouble(inputMoney) * 100);
            }
            // Amounts above 200 are rejected; for example "250" passes the multiple-of-10 check
            // but stops here.
            if (Double.parseDouble(inputMoney) > 200) {
                Toast.makeText(this, "单笔交易金额不得大于200", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // Appends "00" to the preset amount, so "100" becomes "10000". An empty preset text
            // gives "00".
            cardFee = tvChooseMoney.getText().toString().trim() + "00";
        }

        // Catches the case where neither a preset nor the input box was used and the chosen text
        // was empty.
        if ("00".equals(cardFee)) {
            Toast.makeText(this, "请选择支付金额！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The balance is read again from ContentManager at click time, not from the mBalance
        // snapshot.
        String balance = MoneyUtils.getfen2Yuan(ContentManager.getInstance().getNFCCardBaseInfo()
                .getBalance());
        Log.v("TAG", "balance:CPU" + balance);
        // Rejects a recharge that would take the total above 1000. For example, a balance of 950
        // plus cardFee "10000" / 100 = 100 gives 1050, which is refused.
        if ((Double.valueOf(balance) + Double.valueOf(cardFee) / 100) > 1000) {
            Toast.makeText(this, "为个人财产安全、账户金额不能超过一千元！", Toast.LENGTH_SHORT).show();
            return;
        }

        Log.v("tag", "mManager.getMobileNum():CPU" + mManager.getMobileNum());
        ApplyTradeNoRequest request = new ApplyTradeNoRequest();

        // The same local city code is used for both the business code and the city code of the
        // request.
        request.setBusCode(cityCode);
        request.setCardNo(mCardInfo.getCardAsn());
        request.setChannelType(payType);
        request.setCityCode(cityCode);
        // A null phone number is sent as an empty string, so the field is never null in the JSON.
        request.setMobile(mManager.getMobileNum() == null ? "" : mManager.getMobileNum());
        request.setPhysicsNo("00000000");
        request.setRechangeMoney(cardFee);
        L.i("NFC充值--->终端编号CPU", Const.TERMINAL_JZ_ID);
        request.setTerminalId(Const.TERMINAL_JZ_ID);
        // The trade date is the current time from DateUtil when the button is pressed.
        request.setTrxDate(DateUtil.getCurTime());
        request.setEqpid("0");
        request.setOrderType("1");
        request.setCardAmount(mBalance);

        //获取连接的子map
        HashMap<String, Object> mapParams = new HashMap<>();
        mapParams.put("json", request);
        mapParams.put("uri", "YW012");
        mapParams.put("cityCode", "410800");
        mapParams.put("version", "kongChongUpdate");
        HashMap<String, Object> map = new HashMap<>();
        map.put("params", mapParams);

        String json = new Gson().toJson(map);
        OkGo.<String>post(Urls.NFC_URL)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        //0.解析获取到的数据
                        String string = response.body();
                        L.i("UICPU", string);
                        Map<String, Object> maps = new HashMap<String, Object>();
                        // Gson reads untyped JSON numbers into a Map as Double, so "000" and the
                        // retCode strings below only match when the server sends them as strings.
                        maps = new Gson().fromJson(string, Map.class);
                        final String code = String.valueOf(maps.get("code"));
                        final String message = String.valueOf(maps.get("msg"));
                        // A top-level code other than "000" shows the server's msg text and stops
                        // there.
                        if (!"000".equals(code)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(JzNFCChongZhiActivity.this, message,
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        // retCode decides the outcome: "00000" continues to payment, "11111" shows
                        // a generic retry message and any other value shows retMsg.
                        Map<String, Object> result = (Map<String, Object>) maps.get("result");
                        if ("00000".equals(String.valueOf(result.get("retCode")))) {
                            String channel = String.valueOf(result.get("channel"));
                            // orderId and txnTime are stored before the channel is checked, so
                            // both payment branches have them.
                            orderId = String.valueOf(result.get("orderId"));
                            txnTime = String.valueOf(result.get("txnTime"));
                            // The channel comes from the server reply. A value other than "05" or
                            // "04" saves the order fields but launches no payment.
                            if ("05".equals(channel)) {
                                Map<String, Object> weixinPayParams = (Map<String, Object>) result.get("weixinPayParams");
                                Package = String.valueOf(weixinPayParams.get("package"));
                                appid = String.valueOf(weixinPayParams.get("appid"));
                                sign = String.valueOf(weixinPayParams.get("sign"));
                                partnerid = String.valueOf(weixinPayParams.get("partnerid"));
                                prepayid = String.valueOf(weixinPayParams.get("prepayid"));
                                noncestr = String.valueOf(weixinPayParams.get("noncestr"));
                                timestamp = String.valueOf(weixinPayParams.get("timestamp"));

                                // The WeChat branch saves the order id, time, amount and channel
                                // to the "nfcChongZhi" preferences; the Alipay branch instead
                                // passes them as Intent extras from mHandler. commit() writes them
                                // synchronously before WeChat is launched.
                                SharedPreferences nfcChongZhi = getSharedPreferences("nfcChongZhi", Activity.MODE_PRIVATE);
                                @SuppressLint("CommitPrefEdits") SharedPreferences.Editor edit = nfcChongZhi.edit();
                                edit.putString("order_id", orderId);
                                edit.putString("txn_time", txnTime);
                                edit.putString("cardFee", cardFee);
                                edit.putString("paytype", payType);
                                edit.commit();
                                Log.i("TAG充值-JzNFCChongZhi-", "onSuccess: " + cardFee);
                                // The launch goes through the handler so that PayReq is sent on
                                // the main thread after all the fields above are set.
                                mHandler.sendEmptyMessage(WEIXIN_SIGN);
                            } else if ("04".equals(channel)) {
                                mTradeNo = String.valueOf(result.get("tradeNo"));
                                orderId = String.valueOf(result.get("orderId"));
                                txnTime = String.valueOf(result.get("txnTime"));
                                // For Alipay, the reply's tradeNo serves as the signed order
                                // string passed to payV2.
                                mInfoSign = String.valueOf(result.get("tradeNo"));
                                mHandler.sendEmptyMessage(GET_ORDER_INFO);
                            }
                        } else if ("11111".equals(String.valueOf(result.get("retCode")))) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "系统异常，请您稍候再试！", Toast.LENGTH_SHORT).show();
                                }
                            });

                        } else {
                            final String messageresult = String.valueOf(result.get("retMsg"));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), messageresult, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }

                });
    }

    private void startWriteActivity() {
        //写卡
        ContentManager.getInstance().setPayType(payType);
        Intent intent = new Intent(this, JzNFCWriteCardActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("txn_time", txnTime);
        startActivity(intent);
        finish();
    }


}
