/*
 * Lets the user top up an NFC transit card whose number and balance were already read and cached
 * in ContentManager. onCreate loads the user's phone from the "logininfo" preferences, shows the
 * card number and balance, and wires one click listener. That listener picks an amount from six
 * preset tiles or a free-entry field, and a channel from two toggles. Pressing recharge runs
 * getOrderSign, which checks the amount, posts a YW012 order request, and then either runs the
 * Alipay PayTask on a worker thread or sends a WeChat PayReq. mHandler links these asynchronous
 * steps, and a successful Alipay result opens JzNFCWriteCardActivity with the order data.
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

    /**
     * Message codes dispatched by mHandler.what; only SDK_PAY_FLAG, GET_ORDER_INFO, ERROR and
     * WEIXIN_SIGN have cases there, and any other value falls to the empty default.
     */
    private static final int READ_CARD = 1;
    private static final int SDK_PAY_FLAG = 101;
    private static final int GET_ORDER_INFO = 110;
    private static final int ERROR = 120;
    private static final int WEIXIN_SIGN = 130;
    private static final int GETBALANCE = 1330;
    @BindView(R.id.back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.card_no)
    TextView cardNo;
    @BindView(R.id.card_balance)
    TextView cardBalance;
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
    @BindView(R.id.ll_chongzhi_input)
    LinearLayout llChongzhiInput;
    @BindView(R.id.iv_paytypechoose_aliy)
    ImageView ivPaytypechoose_aliy;
    @BindView(R.id.ll_chongzhi_aliy)
    LinearLayout llChongzhiPaytypeAliy;
    @BindView(R.id.iv_paytypechoose_weixin)
    ImageView ivPaytypechoose_weixin;
    @BindView(R.id.ll_chongzhi_weixin)
    LinearLayout llChongzhiPaytypeWeixin;
    @BindView(R.id.btn_recharge)
    Button btRecharge;
    @BindView(R.id.activity_recharge)
    LinearLayout activityRecharge;
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy; other components
     * can reach the current instance through it while it exists.
     */
    public static JzNFCChongZhiActivity mInstance;
    /**
     * Card data cached in ContentManager by an earlier read; this screen never reads the card
     * itself, because its NFC callbacks are empty.
     */
    private CardBaseInfoResponse mCardInfo;
    private boolean cardTouch = true;
    private ContentManager mManager;
    String user_phone;
    private SharedPreferences mSPUserInfo;
    private String orderId;
    private String txnTime;
    /**
     * Balance as held on the card, in fen; it is formatted with getfen2Yuan for display and sent
     * as-is as cardAmount in the order request.
     */
    private String mBalance;//card balance
    private String mCardAsn;//card number
    private boolean payTypeState = true;
    /**
     * Selected payment channel code: "04" for Alipay (the default, matching the first toggle) and
     * "05" for WeChat; it is sent as channelType and passed on to the write-card screen.
     */
    private String payType = "04";

    /**
     * Sent as both busCode and cityCode inside the YW012 request body, separate from the
     * envelope-level cityCode in getOrderSign.
     */
    private String cityCode = "5070";
    /**
     * The fields below, mTradeNo through sign, are filled from the server reply in getOrderSign;
     * the WeChat ones are read later by goToWeiXinPay.
     */
    private String mTradeNo;
    private String mInfoSign;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String Package;
    private String timestamp;
    private String sign;
    /**
     * Recharge amount in fen as a string, e.g. a 50 yuan tile gives "5000"; it is set by
     * getOrderSign and forwarded to the write-card screen.
     */
    String cardFee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_recharge_jz);
        ButterKnife.bind(this);
        // Publishes this instance before any other setup so mInstance refers to the newest screen.
        mInstance = this;
        // Mode 0 is Context.MODE_PRIVATE; a missing "phone" entry leaves user_phone empty rather
        // than null.
        mSPUserInfo = getSharedPreferences("logininfo", 0);
        user_phone = mSPUserInfo.getString("phone", "");
        // initData must run before initView, because initView displays mCardAsn and mBalance,
        // which initData loads.
        initData();
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here; a newer instance created
        // before this one is destroyed keeps its own reference.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    private void initData() {
        mManager = ContentManager.getInstance();
        // Stores the phone in ContentManager; getOrderSign later reads it back from there for the
        // request's mobile field.
        mManager.setMobileNum(user_phone);
        //读卡信息
        mCardInfo = mManager.getNFCCardBaseInfo();
        // getNFCCardBaseInfo must already hold card data when this screen opens; the card number
        // and balance are captured once here and not refreshed while the screen is open.
        mCardAsn = mCardInfo.getCardAsn();
        mBalance = mCardInfo.getBalance();
    }

    protected void initView() {
        tvTitle.setText("NFC贴卡充值");
        cardNo.setText(mCardAsn);
        // mBalance is in fen, so getfen2Yuan converts it for display.
        cardBalance.setText(MoneyUtils.getfen2Yuan(mBalance));
    }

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

    /**
     * One handler serves every clickable view; the view id picks the action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Each preset tile case gives the chosen tile the selected background and white text,
            // resets the other five to normal with blue text, writes the amount in yuan into
            // tvChooseMoney, and hides the free-entry field. getOrderSign later reads
            // tvChooseMoney back.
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
            // Switches to free entry: all tiles are reset, tvChooseMoney is emptied and hidden,
            // and the edit text is shown. getOrderSign checks the edit text's visibility to decide
            // which source supplies the amount.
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
            // The channel toggles only change payType and the two check icons; the amount
            // selection is untouched.
            case R.id.ll_chongzhi_aliy:
                payType = "04";// 默认支付宝充值
                ivPaytypechoose_aliy.setBackgroundResource(R.mipmap.pay_selected);
                ivPaytypechoose_weixin.setBackgroundResource(R.mipmap.pay_normal);
                break;
            case R.id.ll_chongzhi_weixin:
                payType = "05";// 微信充值
                ivPaytypechoose_aliy.setBackgroundResource(R.mipmap.pay_normal);
                ivPaytypechoose_weixin.setBackgroundResource(R.mipmap.pay_selected);
                break;
            case R.id.btn_recharge:
                L.i("UI", "点击了充值");
                // Debounces rapid taps so a double press does not post two order requests.
                if (!CommonUtil.isFastClick()) {
                    getOrderSign();
                }
                break;
        }
    }

    /**
     * Created on the main thread as a field of the activity, so handleMessage runs there even when
     * messages are posted from the payment worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj is the result map returned by PayTask.payV2, wrapped in PayResult to
                // read the status, result and memo.
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String resultMemo = payResult.getMemo();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.i("充值-------", "handleMessage: ++++++++++" + resultInfo);
                        Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();

                        // On success, passes order id, transaction time, pay type and fee in fen
                        // to the write-card screen, then finishes so going back does not return to
                        // the payment form.
                        Intent intent = new Intent(JzNFCChongZhiActivity.this, JzNFCWriteCardActivity.class);
                        intent.putExtra("order_id", orderId);
                        intent.putExtra("txn_time", txnTime);
                        intent.putExtra("paytype",payType);
                        intent.putExtra("cardFee",cardFee);
                        startActivity(intent);
                        finish();
                    } else {
                        Log.i("充值-------", "handleMessage: ++++++++++" + resultStatus);
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        Toast.makeText(getApplicationContext(), resultMemo, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case GET_ORDER_INFO: {
                    // mInfoSign holds the order string taken from the server's "tradeNo" field.
                    if (!mInfoSign.isEmpty()) {
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(JzNFCChongZhiActivity.this);
                                String orderInfo = mInfoSign;
                                // payV2 blocks until the payment UI returns, so it runs on its own
                                // thread; the result comes back as an SDK_PAY_FLAG message and is
                                // handled on the main thread.
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());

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
                }
                case ERROR:
                    Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
                    break;
                // Posted from the order callback after the WeChat parameters are stored in fields,
                // so goToWeiXinPay runs on the main thread with them in place.
                case WEIXIN_SIGN:
                    goToWeiXinPay();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a WeChat PayReq from the fields filled by the order reply and sends it through the
     * app-wide API object MyApp.api. The outcome does not come back through mHandler, which is why
     * getOrderSign first saves the order details to the "nfcChongZhi" preferences.
     */
    private void goToWeiXinPay() {
        PayReq payReq = new PayReq();
        payReq.appId = appid;
        payReq.partnerId = partnerid;
        payReq.nonceStr = noncestr;
        payReq.prepayId = prepayid;
        payReq.timeStamp = timestamp;
        payReq.packageValue = Package;
        // Fixed marker string carried with the request as extData.
        payReq.extData = "fromJZNFCCPUCard";
        payReq.sign = sign;
        Toast.makeText(this, "正常调起支付", Toast.LENGTH_SHORT).show();
        MyApp.api.sendReq(payReq);
    }

    /**
     * 签名方法。
     */
    private void getOrderSign() {
        // The visibility of the free-entry field decides the amount source: typed text when it is
        // visible, otherwise the preset tile text.
        if (etInputMoney.getVisibility() == View.VISIBLE) {

            String cardMoney = etInputMoney.getText().toString().trim();
            Log.e("tag", "cardMoney：" + cardMoney);
            if ("".equals(cardMoney)) {
                Toast.makeText(this, "请选择支付金额！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Typed amounts must be positive whole tens. For example, "30" passes the modulo check
            // and gives cardFee "3000", while "25" leaves remainder 5 and is rejected.
            if (Double.parseDouble(cardMoney) <= 0) {
                Toast.makeText(this, "输入的金额需为大于0", Toast.LENGTH_SHORT).show();
                return;
            } else if (Double.parseDouble(cardMoney) % 10 != 0) {
                Toast.makeText(this, "输入的金额需为10的整数倍！", Toast.LENGTH_SHORT).show();
                return;
            } else {
                cardFee = (Integer.parseInt(cardMoney) * 100) + "";//payment amount
            }

            // Typed amounts above 200 yuan are refused; preset tiles go no higher than 200.
            if (Double.parseDouble(cardMoney) > 200) {
                Toast.makeText(this, "单笔交易金额不得大于200", Toast.LENGTH_SHORT).show();
                return;
            }

        } else {

            // Appending "00" turns yuan into fen, e.g. tile "100" gives "10000". With no tile
            // chosen the text is empty and the result is "00", which the next check catches.
            cardFee = tvChooseMoney.getText().toString().trim() + "00";

        }
        if ("00".equals(cardFee)) {
            Toast.makeText(this, "请选择支付金额！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The balance is read again from ContentManager and converted to yuan so it can be added
        // to the fee in yuan. For example, a 900 yuan balance plus a 200 yuan top-up gives 1100,
        // which is over 1000 and refused.
        String balance = MoneyUtils.getfen2Yuan(ContentManager.getInstance().getNFCCardBaseInfo().getBalance());
        Log.v("TAG","balance:"+balance);


        double totalAmount = Double.valueOf(balance) + (Double.valueOf(cardFee) / 100);

        if (totalAmount > 1000) {
            Toast.makeText(this, "为个人财产安全、账户金额不能超过一千元！", Toast.LENGTH_SHORT).show();
            return;
        }

        Log.v("tag", "mManager.getMobileNum():" + mManager.getMobileNum());

        ApplyTradeNoRequest yw012Request = new ApplyTradeNoRequest();
        yw012Request.setBusCode(cityCode);
        yw012Request.setCardNo(mCardInfo.getCardAsn());
        yw012Request.setChannelType(payType);
        yw012Request.setCityCode(cityCode);
        // A null mobile number is sent as an empty string so the field is always present in the
        // JSON.
        yw012Request.setMobile(mManager.getMobileNum() != null ? mManager.getMobileNum() : "");
        // The fixed values for physicsNo, eqpid and orderType are sent unchanged on every request.
        yw012Request.setPhysicsNo("00000000");
        yw012Request.setRechangeMoney(cardFee);
        L.i("NFC充值--->终端编号", Const.TERMINAL_JZ_ID);
        yw012Request.setTerminalId(Const.TERMINAL_JZ_ID);
        yw012Request.setTrxDate(DateUtil.getCurTime());
        yw012Request.setEqpid("0");
        yw012Request.setOrderType("1");
        // cardAmount uses the balance captured in initData, not the value read again a few lines
        // above.
        yw012Request.setCardAmount(mBalance);


        // Wraps the request in an envelope, {"params": {"json": request, "uri": "YW012",
        // "cityCode": "410800", "version": "1"}}, which Gson serialises into the POST body.
        Map<String, Object> mJson = new HashMap<>();
        mJson.put("json", yw012Request);
        mJson.put("uri", "YW012");
        mJson.put("cityCode", "410800");
        mJson.put("version", "1");
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("params", mJson);
        Gson gson = new Gson();
        String json = gson.toJson(mParams);
        OkGo.<String>post(Urls.NFC_URL).upJson(json).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A transport failure only shows the generic network error; no order state is
                // changed, so the user can tap recharge again.
                Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();

                L.i("UI", json);

                Map<String, Object> map = new HashMap<>();
                Gson gson = new Gson();
                // The reply is parsed into an untyped Map, and each value is read back with
                // String.valueOf. A missing key therefore becomes the text "null" instead of
                // throwing at that point.
                map = gson.fromJson(json, Map.class);
                String code = String.valueOf(map.get("code"));
                final String msg = String.valueOf(map.get("msg"));
                // Two status levels: the top-level code "000" means the envelope was accepted, and
                // the inner result's retCode then gives the order outcome.
                if ("000".equals(code)) {
                    Map<String, Object> resultMap = (Map<String, Object>) map.get("result");
                    if ("00000".equals(String.valueOf(resultMap.get("retCode")))) {
                        // The flow follows the channel echoed by the server, not the local
                        // payType. A channel other than "04" or "05" matches neither branch, and
                        // nothing happens.
                        String channel = String.valueOf(resultMap.get("channel"));
                        orderId = String.valueOf(resultMap.get("orderId"));
                        txnTime = String.valueOf(resultMap.get("txnTime"));
                        if ("05".equals(channel)) {
                            Map<String, Object> resultMapWeixin = (Map<String, Object>) resultMap.get("weixinPayParams");
                            Package = String.valueOf(resultMapWeixin.get("package"));
                            appid = String.valueOf(resultMapWeixin.get("appid"));
                            sign = String.valueOf(resultMapWeixin.get("sign"));
                            partnerid = String.valueOf(resultMapWeixin.get("partnerid"));
                            prepayid = String.valueOf(resultMapWeixin.get("prepayid"));
                            noncestr = String.valueOf(resultMapWeixin.get("noncestr"));
                            timestamp = String.valueOf(resultMapWeixin.get("timestamp"));

                            // Saves order id, time, fee and pay type for the WeChat path, because
                            // that payment's result does not return to this screen's handler.
                            SharedPreferences sp = getSharedPreferences("nfcChongZhi", 0);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("order_id", orderId);
                            editor.putString("txn_time", txnTime);
                            editor.putString("cardFee", cardFee);
                            editor.putString("paytype", payType);
                            // commit writes synchronously, so the data is on disk before the
                            // payment request is sent.
                            editor.commit();
                            Log.i("TAG充值-JzNFCChongZhi-", "onSuccess: " + cardFee);
                            mHandler.sendEmptyMessage(WEIXIN_SIGN);
                        } else if ("04".equals(channel)) {
                            mTradeNo = String.valueOf(resultMap.get("tradeNo"));
                            orderId = String.valueOf(resultMap.get("orderId"));
                            txnTime = String.valueOf(resultMap.get("txnTime"));
                            // For Alipay, the server's tradeNo value is used as the order string
                            // that GET_ORDER_INFO passes to payV2.
                            mInfoSign = String.valueOf(resultMap.get("tradeNo"));
                            mHandler.sendEmptyMessage(GET_ORDER_INFO);
                        }
                    } else if ("11111".equals(String.valueOf(resultMap.get("retCode")))) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "系统异常，请您稍候再试！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        final String retMsg = String.valueOf(resultMap.get("retMsg"));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), retMsg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    // A top-level code other than "000" shows the envelope's msg.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(JzNFCChongZhiActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Opens the write-card screen with only the order id and time in the intent; the pay type goes
     * through ContentManager, and the fee is not passed.
     */
    private void startWriteActivity() {
        ContentManager.getInstance().setPayType(payType);
        Intent intent = new Intent(JzNFCChongZhiActivity.this, JzNFCWriteCardActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("txn_time", txnTime);
        startActivity(intent);
        finish();
    }

    /**
     * The NFC callbacks from BaseNFCActivity are intentionally empty: this screen works only from
     * the card data already cached, and a card tapped while it is open is ignored.
     */
    @Override
    public void onStart(int eventCode) {

    }

    @Override
    public void onConnected(int eventCode) {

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
}
