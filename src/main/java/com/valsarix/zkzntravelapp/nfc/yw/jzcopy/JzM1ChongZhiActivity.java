/*
 * Runs the top-up screen for an M1 transit card. The card number and balance come from
 * ContentManager, and the user picks a preset amount or types one, then picks Alipay or WeChat.
 * Pressing recharge checks the amount, posts an order request through OkGo and reads the server's
 * channel to choose a payment path. A WeChat order is handed to the WeChat SDK, with its details
 * saved to SharedPreferences. An Alipay order runs PayTask on a worker thread and reports back
 * through mHandler, which on success opens JzM1WriteCardActivity with the order and card data.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jzcopy;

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
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.utils.DateUtil;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.utils.MoneyUtils;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;
import com.valsarix.zkzntravelapp.utils.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * One activity handles every click through onClick. Order and payment state is kept in instance
 * fields that getOrderSign fills and that mHandler and goToWeiXinPay read later.
 */
public class JzM1ChongZhiActivity extends BaseNFCActivity implements View.OnClickListener {

    @BindView(R.id.back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_chongzhi_input)
    LinearLayout llChongzhiInput;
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
    @BindView(R.id.tv_choose_money)
    TextView tvChooseMoney;
    @BindView(R.id.et_input_money)
    EditText etInputMoney;
    @BindView(R.id.ll_chongzhi_paytype_weixin)
    LinearLayout llChongzhiPaytypeWeixin;
    @BindView(R.id.ll_chongzhi_paytype_aliy)
    LinearLayout llChongzhiPaytypeAliy;
    @BindView(R.id.btn_recharge)
    Button btRecharge;

    /**
     * Read from the "logininfo" preferences key "phone" in onCreate; it is an empty string when no
     * phone was saved.
     */
    String user_phone;

    private static final int WEIXIN_SIGN = 130;     //获取微信签名
    private static final int ERROR = 120;   //网络错误


    private String orderId;
    private String txnTime;
    /**
     * Amount in fen, as a decimal string: 30 yuan is stored as "3000". Set on every recharge press
     * before the checks that may still reject it.
     */
    String cardFee;//充值金额
    /**
     * Card balance in fen as ContentManager returned it; shown converted to yuan and sent as the
     * request's card amount.
     */
    private String mBalance;//卡余额
    /**
     * Package through prepayid hold the WeChat payment parameters copied from the server reply and
     * read only by goToWeiXinPay.
     */
    private String Package;
    private String appid;
    private String sign;
    private String partnerid;
    private String timestamp;
    private String noncestr;
    private String prepayid;
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy.
     */
    public static JzM1ChongZhiActivity mInstance;
    /**
     * The same amount as cardFee, in whole yuan ("30"), used for the 1000-yuan balance limit
     * check.
     */
    String cardFeeYuan;

    /**
     * Sent as the request's channel type; the Alipay and WeChat rows switch it between "04" and
     * "05".
     */
    private String payType = "04"; // 04 支付宝,05 微信

    private static final int SDK_PAY_FLAG = 101;

    private static final int READ_CARD = 0X01;

    private boolean cardTouch = true;

    private boolean payTypeState = true;
    private  ContentManager mManager;
    private static final int GETBALANCE = 1330;

    private CardBaseInfoResponse mCardInfo;

    private static final int GET_ORDER_INFO = 110;


    /**
     * The server's tradeNo for an Alipay order.
     */
    private String mTradeNo;

    @BindView(R.id.iv_paytypechoose_weixin)
    ImageView ivPaytypechoose_weixin;
    @BindView(R.id.iv_paytypechoose_aliy)
    ImageView ivPaytypechoose_aliy;




    /**
     * Order string passed to PayTask.payV2; filled from the reply's tradeNo on the Alipay path.
     */
    private String mInfoSign;

    /**
     * centerSn, keyas and cardAsn arrive in the starting Intent and are only passed on to the
     * write-card step, by Intent extras or by saved preferences.
     */
    private String centerSn;

    private String keyas, cardAsn;

    /**
     * Sent as both the bus code and the city code of the order request.
     */
    private String cityCode="5070";
    @BindView(R.id.activity_recharge)
    LinearLayout activityRecharge;
    private String mCardAsn;

    /**
     * Created with no Looper argument, so it runs on the thread that builds the activity. That
     * lets the Alipay worker thread and the network callback hand work back to it.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WEIXIN_SIGN:       //微信签名
                    goToWeiXinPay();//开始支付
                    break;
                case GET_ORDER_INFO:
                    // Only starts Alipay when the server returned a non-empty order string.
                    // Otherwise the message is dropped and nothing is shown.
                    if (!mInfoSign.isEmpty()){
                        final String orderInfo = mInfoSign;   // 订单信息
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // payV2 blocks until the Alipay flow ends, which is why it runs on
                                // a new Thread instead of the handler's thread.
                                PayTask alipay = new PayTask(JzM1ChongZhiActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());

                                // The raw result map is sent back as SDK_PAY_FLAG so that toasts
                                // and starting an activity happen on the handler's thread, not the
                                // worker.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };


                        // 在子线程中调起支付宝支付
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                    break;
                case ERROR:
                    Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
                    break;
                // PayResult wraps the map returned by payV2 and exposes its status, result and
                // memo strings.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    String memo = payResult.getMemo();
                    // Only status "9000" moves on to writing the card. Every other status shows
                    // the memo and leaves the user on this screen so they can try again.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.i("充值-------", "handleMessage: ++++++++++" + resultInfo);
                        Toast.makeText(getApplicationContext(), "支付成功！", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(JzM1ChongZhiActivity.this, JzM1WriteCardActivity.class);
                        intent.putExtra("order_id", orderId);
                        intent.putExtra("txn_time", txnTime);
                        // The write screen gets yuan, not fen: cardFee "3000" gives 3000/100 = 30,
                        // sent as "30". Integer division drops any remainder.
                        intent.putExtra("cardFee", ""+Integer.parseInt(cardFee)/100);
                        intent.putExtra("centerSn",centerSn);

                        intent.putExtra("user_phone", user_phone);
                        intent.putExtra("keyas",keyas);
                        intent.putExtra("paytype",payType);
                        intent.putExtra("cardAsn", cardAsn);
                        intent.putExtra("comefrom","JzM1ChongZhiActivity");
                        startActivity(intent);
                        finish();

                    } else {
                        Log.i("充值-------", "handleMessage: ++++++++++" + resultStatus);
                        // Both branches show the same memo text, so a status of "8000" is handled
                        // like any other failure.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(getApplicationContext(), memo, Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(getApplicationContext(), memo, Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
            }
        }
    };
    SharedPreferences mSPUserInfo;

    /**
     * initData must run before initView, because initView shows mCardAsn and mBalance.
     * ButterKnife.bind must come before any of the bound views are used.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_recharge_jz);

        ButterKnife.bind(this);//初始化黄油刀
        mInstance = this;

        mSPUserInfo = getSharedPreferences("logininfo", 0);
        user_phone = mSPUserInfo.getString("phone", "");
        centerSn = getIntent().getStringExtra("centerSn");
        keyas = getIntent().getStringExtra("keyas");
        cardAsn = getIntent().getStringExtra("cardAsn");
        initData();
        initView();
        initListener();

    }

    @Override
    protected void onDestroy() {
        // Clears the static only if it still points at this instance, so closing an older copy
        // does not wipe the reference held by a newer one.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    /**
     * Takes the card's base info from the shared ContentManager singleton and also stores the
     * user's phone there, where getOrderSign reads it back. No NFC read happens on this screen.
     */
    private void initData() {
        mManager =  ContentManager.getInstance();
        mManager.setMobileNum(user_phone);
        mCardInfo = mManager.getM1CardBaseInfo();
        mCardAsn = mCardInfo.getCardAsn();
        mBalance = mCardInfo.getBalance();
    }

    @BindView(R.id.et_my_money)
    TextView cardBalance;
    @BindView(R.id.tv_my_card_id)
    TextView cardNo;

    protected void initView() {

        tvTitle.setText("NFC贴卡充值");
        cardNo.setText(mCardAsn);

        // mBalance is in fen, so a stored "1250" is shown in yuan by MoneyUtils.getfen2Yuan.
        cardBalance.setText(MoneyUtils.getfen2Yuan(mBalance));

    }

    /**
     * Each listener is this activity, so every tap ends up in the onClick switch.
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
        // The preset cases differ only in which box is highlighted and which number is written.
        // Whether etInputMoney is visible acts as the mode flag that getOrderSign checks.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Highlights the 10 box, resets the other five, puts "10" into tvChooseMoney (which
            // getOrderSign turns into "1000" fen) and hides the free-entry field.
            case R.id.recharge_money_10:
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
            case R.id.recharge_money_20:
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
            case R.id.recharge_money_30:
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
            case R.id.recharge_money_50:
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
            case R.id.recharge_money_100:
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
            case R.id.recharge_money_200:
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

            // Switches to typed entry: clears every preset highlight, empties tvChooseMoney and
            // shows etInputMoney, so the next recharge press reads the typed value instead.
            case R.id.ll_chongzhi_input:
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
            // Selecting Alipay sets channel "04" and swaps the two check-mark images. The server's
            // reply, not this field, decides which payment path runs.
            case R.id.ll_chongzhi_aliy:       //支付宝
                payType = "04";
                ivPaytypechoose_aliy.setBackgroundResource(R.mipmap.pay_selected);

                ivPaytypechoose_weixin.setBackgroundResource(R.mipmap.pay_normal);
                break;
            case R.id.ll_chongzhi_weixin:       //微信
                payType = "05";

                ivPaytypechoose_aliy.setBackgroundResource(R.mipmap.pay_normal);

                ivPaytypechoose_weixin.setBackgroundResource(R.mipmap.pay_selected);
                break;
            // CommonUtil.isFastClick filters out repeated presses, so a double tap does not post
            // two orders.
            case R.id.btn_recharge:
                Log.i("ApduExecutor", "JzM1ChongZhiActivity--充值");
                if (!CommonUtil.isFastClick()) {
                    getOrderSign();
                }
                break;
        }

    }


    /**
     * Builds a WeChat PayReq from the fields that getOrderSign filled, so it must only run after a
     * successful "05" reply.
     */
    private void goToWeiXinPay() {
        //调起微信支付
        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerid;
        request.nonceStr = noncestr;
        request.prepayId = prepayid;
        request.timeStamp = timestamp;
        request.packageValue = Package;
        // Tag carried in the request's extData, which comes back with the payment result.
        request.extData = "fromJZNFCM1Card";
        request.sign = sign;
        Toast.makeText(this, "正常调起支付", Toast.LENGTH_SHORT).show();
        // Sent through the shared WeChat API object held statically in MyApp. The result does not
        // return to mHandler.
        MyApp.api.sendReq(request);
    }

    /**
     * 获取订单的sign
     */
    private void getOrderSign() {

        // Typed amounts must be non-empty, above 0, a multiple of 10 and at most 200. For example,
        // "25" fails because 25 % 10 = 5, and "250" fails the 200 cap.
        if (etInputMoney.getVisibility() == View.VISIBLE) {//输入金额充值
            String cardMoney = etInputMoney.getText().toString().trim();
            Log.e("tag", "cardMoney：" + cardMoney);
            if ("".equals(cardMoney)) {
                Toast.makeText(getApplicationContext(), "请选择支付金额！", Toast.LENGTH_SHORT).show();
                return;
            } else if (Double.parseDouble(cardMoney) <= 0) {
                Toast.makeText(this, "输入的金额需为大于0", Toast.LENGTH_SHORT).show();
                return;
            } else if (Double.parseDouble(cardMoney) % 10 != 0) {
                Toast.makeText(getApplicationContext(), "输入的金额需为10的整数倍！", Toast.LENGTH_SHORT).show();
                return;
            }

            // Converts yuan to fen text: "30" becomes cardFee "3000" and cardFeeYuan "30".
            // parseInt expects whole-number text.
            cardFee = "" + Integer.parseInt(cardMoney) * 100;
            cardFeeYuan = "" + Integer.parseInt(cardMoney);

            // The 200 cap is checked after cardFee and cardFeeYuan are already set, so a rejected
            // amount stays in them until the next press recomputes them.
            if (Double.parseDouble(cardMoney) > 200) {
                Toast.makeText(getApplicationContext(), "单笔交易金额不得大于200", Toast.LENGTH_SHORT).show();
                return;
            }

        } else {//点击某一金额充值
            // Fen are made by appending "00" to the preset text: "50" becomes "5000".
            cardFee = tvChooseMoney.getText().toString().trim() + "00";
            cardFeeYuan = tvChooseMoney.getText().toString().trim();
        }
        // "00" is what remains when tvChooseMoney is empty, which means no preset was chosen.
        if ("00".equals(cardFee)) {
            Toast.makeText(getApplicationContext(), "请选择支付金额！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reads the balance again from ContentManager and converts it to yuan for the limit. For
        // example, a balance of 950 plus a 100 top-up gives 1050, which is over 1000 and rejected.
        String balance = CharUtils.fen2YuanNew(ContentManager.getInstance().getM1CardBaseInfo().getBalance());
        Log.v("TAG", "balance:" + balance);

        if ((Double.valueOf(balance) + Double.valueOf(cardFeeYuan)) > 1000) {
            Toast.makeText(getApplicationContext(), "为个人财产安全、账户金额不能超过一千元！", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.v("tag", "mManager.getMobileNum():" + mManager.getMobileNum());
        // Order request fields: card number from the card info, the chosen channel, the amount in
        // fen, the current card balance, the terminal id from Const and the current time from
        // DateUtil.
        final ApplyTradeNoRequest request = new ApplyTradeNoRequest();
        request.setBusCode(cityCode);
        request.setCardNo(mCardInfo.getCardAsn());
        request.setChannelType(payType);
        request.setCityCode(cityCode);
        // A null mobile number is sent as an empty string.
        request.setMobile(mManager.getMobileNum() == null ? "": mManager.getMobileNum());
        request.setPhysicsNo("00000000");
        request.setRechangeMoney(cardFee);
        L.i("NFC充值--->终端编号", Const.TERMINAL_JZ_ID);
        request.setTerminalId(Const.TERMINAL_JZ_ID);
        request.setTrxDate(DateUtil.getCurTime());
        request.setEqpid("0");
        request.setOrderType("0");
        request.setCardAmount(mBalance);
        // Shape of the body sent:
        // {"params":{"json":<request>,"uri":"YW012","cityCode":...,"version":"1"}}, with Gson
        // serialising the request object inside it.
        Map<String, Object> params = new HashMap<>();
        params.put("json", request);
        params.put("uri", "YW012");
        params.put("cityCode", "410800");
        params.put("version", "1");

        Map<String, Object> paramsN = new HashMap<>();
        paramsN.put("params", params);

        Gson gson = new Gson();
        String json = gson.toJson(paramsN);

        // Posted to Urls.NFC_URL as a JSON body. The reply is handled by one of the two callbacks
        // below.
        OkGo.<String>post(Urls.NFC_URL)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        // A transport failure only shows the shared network-error toast. No order
                        // state is changed.
                        super.onError(response);
                        Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String resWX = response.body();
                        L.i("UI", resWX);
                        Map<String, Object> map = new HashMap<>();
                        map = new Gson().fromJson(resWX, Map.class);
                        // Parsed into an untyped map. A missing key becomes the text "null"
                        // through String.valueOf, so a reply without "code" takes the failure
                        // branch.
                        String code = String.valueOf(map.get("code"));
                        final String msg = String.valueOf(map.get("msg"));
                        if (!"000".equals(code)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(JzM1ChongZhiActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        // A "000" code only means the call was accepted. The order outcome is in
                        // result.retCode: "00000" continues to payment, "11111" shows a generic
                        // error, and anything else shows retMsg.
                        Map<String, Object> mapResult = (Map<String, Object>) map.get("result");

                        if ("00000".equals(mapResult.get("retCode"))) {
                            String channel = String.valueOf(mapResult.get("channel"));
                            orderId = String.valueOf(mapResult.get("orderId"));
                            txnTime = String.valueOf(mapResult.get("txnTime"));
                            // The channel echoed by the server, not the local payType, picks the
                            // payment path. A channel that is neither "05" nor "04" does nothing.
                            if ("05".equals(channel)) {//微信支付

                                Map<String, Object> weixinPayParams = (Map<String, Object>) mapResult.get("weixinPayParams");

                                Package = String.valueOf(weixinPayParams.get("package"));
                                appid = String.valueOf(weixinPayParams.get("appid"));
                                sign = String.valueOf(weixinPayParams.get("sign"));
                                partnerid = String.valueOf(weixinPayParams.get("partnerid"));
                                prepayid = String.valueOf(weixinPayParams.get("prepayid"));
                                noncestr = String.valueOf(weixinPayParams.get("noncestr"));
                                timestamp = String.valueOf(weixinPayParams.get("timestamp"));

                                // Saves the order and card details under "nfcChongZhi". The WeChat
                                // result does not come back to this activity, so the write-card
                                // step can read them from there. commit writes synchronously
                                // before the payment starts.
                                SharedPreferences.Editor editor = getSharedPreferences("nfcChongZhi",0).edit();
                                editor.putString("order_id", orderId);
                                editor.putString("txn_time", txnTime);
                                editor.putString("cardFee",cardFee);
                                editor.putString("centerSn",centerSn);
                                editor.putString("user_phone", user_phone);
                                editor.putString("keyas",keyas);
                                editor.putString("paytype",payType);
                                editor.putString("cardAsn", cardAsn);
                                editor.putString("comefrom","JzM1ChongZhiActivity");
                                editor.commit();
                                Log.i("TAG充值-JzM1ChongZhi", "onSuccess: " +cardFee);
                                // Starting WeChat goes through mHandler, so goToWeiXinPay runs on
                                // the handler's thread after the fields above are set.
                                mHandler.sendEmptyMessage(WEIXIN_SIGN);//微信支付

                            } else if ("04".equals(channel)) {//支付宝支付

                                // tradeNo is stored both as mTradeNo and as the order string that
                                // the GET_ORDER_INFO case gives to PayTask.
                                mTradeNo = String.valueOf(mapResult.get("tradeNo"));

                                orderId = String.valueOf(mapResult.get("orderId"));
                                txnTime = String.valueOf(mapResult.get("txnTime"));
                                mInfoSign = String.valueOf(mapResult.get("tradeNo"));
                                mHandler.sendEmptyMessage(GET_ORDER_INFO);
                            }
                        }else if("11111".equals(mapResult.get("retCode"))){
                            // The toasts are posted through runOnUiThread, so they show on the UI
                            // thread whichever thread runs this callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "系统异常，请您稍候再试！", Toast.LENGTH_SHORT).show();

                                }
                            });
                        } else {
                            // Server-supplied failure text is shown as is; a missing retMsg shows
                            // as "null".
                            final String messageresult = String.valueOf(mapResult.get("retMsg"));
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

    /**
     * Records the pay type in ContentManager, then opens JzNFCWriteCardActivity with only the
     * order id and transaction time, and closes this screen.
     */
    private void startWriteActivity() {
        ContentManager.getInstance().setPayType(payType);
        Intent intent = new Intent(this, JzNFCWriteCardActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("txn_time", txnTime);
        startActivity(intent);
        finish();
    }

    /**
     * The NFC callbacks from BaseNFCActivity do nothing here: card data comes from ContentManager,
     * and writing to the card is left to the next screen.
     */
    @Override
    protected void onCardTouch() {

    }

    @Override
    public void onCompleted(ApduResponse response) {

    }

    @Override
    public void onConnected(int slot) {

    }

    @Override
    public void onNFCFailed(Exception e) {

    }

    @Override
    public void onStart(int slot) {

    }
}
