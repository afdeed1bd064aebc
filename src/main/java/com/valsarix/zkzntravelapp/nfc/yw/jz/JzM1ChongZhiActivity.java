/*
 * Runs the top-up screen for an M1 transit card whose details were read earlier and stored in
 * ContentManager. The user picks a preset amount or types one, and picks Alipay ("04") or WeChat
 * ("05"). getOrderSign checks the amount against the per-payment and balance caps, then posts an
 * order request. The server's reply chooses the payment path: Alipay is run on a worker thread and
 * its result comes back through mHandler, while WeChat parameters are saved to SharedPreferences
 * and handed to MyApp.api. After a successful Alipay payment, the activity opens
 * JzM1WriteCardActivity with the order data and finishes.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jz;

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
 * 【JZ】M1卡的充值
 */
public class JzM1ChongZhiActivity extends BaseNFCActivity implements View.OnClickListener {

    TextView tvTitle;
    LinearLayout ivBack;
    TextView rechargeMoney10;
    TextView rechargeMoney20;
    TextView rechargeMoney30;
    TextView rechargeMoney50;
    TextView rechargeMoney100;
    TextView rechargeMoney200;
    LinearLayout llChongzhiInput;
    EditText etInputMoney;

    LinearLayout llChongzhiPaytypeAliy;
    ImageView ivPaytypechoose_aliy;
    LinearLayout llChongzhiPaytypeWeixin;
    ImageView ivPaytypechoose_weixin;
    Button btRecharge;
    TextView cardNo;
    TextView cardBalance;
    /**
     * Snapshot of the card taken from ContentManager in initData; the fields below (mCardAsn,
     * mBalance, crdcrtdate) are copied from it once and not refreshed.
     */
    private CardBaseInfoResponse mCardInfo;
    private String mCardAsn;
    /**
     * Card balance in fen (cents) as a string; it is shown converted to yuan and is also sent
     * unchanged as cardAmount in the order request.
     */
    private String mBalance;

    private ContentManager mManager;
    SharedPreferences mSPUserInfo;
    String user_phone;
    private boolean cardTouch = true;
    private static final int READ_CARD = 1;
    TextView tvChooseMoney;
    /**
     * Sent to the server as channelType; only the two pay-type rows change it, and it is also
     * forwarded to the write-card screen and to SharedPreferences.
     */
    private String payType = "04";//默认支付宝支付
    private static final int SDK_PAY_FLAG = 101;
    private String centerSn;
    private String keyas;
    private String cardType;
    /**
     * Used as both busCode and cityCode inside the order request body, separate from the cityCode
     * literal placed in the outer request envelope.
     */
    private String cityCode = "5070";

    //    orderId, txnTime是订单接口返回的参数
    private String orderId;
    private String txnTime;
    /**
     * Top-up amount in fen as a decimal string, for example "5000" for 50 yuan; it is set by
     * getOrderSign and read again after payment.
     */
    String cardFee;
    private String mTradeNo;
    private String mInfoSign;
    private String cardAsn;
    LinearLayout activityRecharge;
    /**
     * The same top-up amount in whole yuan, for example "50"; it is used only for the 1000-yuan
     * balance cap check.
     */
    String cardFeeYuan;
    private String crdcrtdate;
    private String cardNoForM1;

    /**
     * Message codes for mHandler; each code selects one branch of handleMessage.
     */
    private static final int GET_ORDER_INFO = 110;
    private static final int ERROR = 120;
    private static final int WEIXIN_SIGN = 130;
    private static final int GETBALANCE = 133 * 10;
    /**
     * WeChat pay parameters taken from the server's weixinPayParams map and copied into a PayReq
     * in goToWeiXinPay.
     */
    private String appid;
    private String noncestr;
    private String Package;
    private String partnerid;
    private String sign;
    private String timestamp;
    private String prepayid;
    /**
     * Static reference to the live instance, so other code can reach this screen; it is cleared in
     * onDestroy.
     */
    public static JzM1ChongZhiActivity mInstance;

    /**
     * Reads the login phone and the card identifiers passed in by the caller, then sets up the
     * screen. initData must run before initView, because initView displays mCardAsn and mBalance,
     * which initData fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_recharge_jz);
        ButterKnife.bind(this);

        mInstance = this;
        mSPUserInfo = getSharedPreferences("logininfo", MODE_PRIVATE);
        user_phone = mSPUserInfo.getString("phone", "");
        centerSn = getIntent().getStringExtra("centerSn");
        keyas = getIntent().getStringExtra("keyas");
        cardAsn = getIntent().getStringExtra("cardAsn");//卡的asn号
        cardType = getIntent().getStringExtra("cardType");
        cardNoForM1 = getIntent().getStringExtra("cardNoForM1");
        initData();
        initView();
        initListener();
    }

    /**
     * Clears mInstance only if it still points to this object, so destroying an older instance
     * does not wipe a newer one.
     */
    @Override
    protected void onDestroy() {
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    /**
     * Requires ContentManager to already hold M1 card info read by an earlier screen; if
     * getM1CardBaseInfo returned null, the getCardAsn call would throw.
     */
    private void initData() {
        //读取卡信息和余额
        mManager = ContentManager.getInstance();
        // Stores the login phone in the shared manager; getOrderSign later reads it back as the
        // request's mobile field.
        mManager.setMobileNum(user_phone);
        mCardInfo = mManager.getM1CardBaseInfo();
        mCardAsn = mCardInfo.getCardAsn();
        mBalance = mCardInfo.getBalance();
        crdcrtdate = mCardInfo.getCrdcrtdate();
    }

    protected void initView() {
        tvTitle.setText("NFC贴卡充值");
        cardNo.setText(mCardAsn);
        // The balance is kept in fen and converted to yuan only for display.
        cardBalance.setText(MoneyUtils.getfen2Yuan(mBalance));
    }

    /**
     * Routes every clickable view to onClick, which tells them apart by view id.
     */
    private void initListener() {
        ivBack.setOnClickListener(this);
        //金额
        rechargeMoney10.setOnClickListener(this);
        rechargeMoney20.setOnClickListener(this);
        rechargeMoney30.setOnClickListener(this);
        rechargeMoney50.setOnClickListener(this);
        rechargeMoney100.setOnClickListener(this);
        rechargeMoney200.setOnClickListener(this);
        llChongzhiInput.setOnClickListener(this);

        //支付方式
        llChongzhiPaytypeAliy.setOnClickListener(this);
        llChongzhiPaytypeWeixin.setOnClickListener(this);
        //充值
        btRecharge.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A preset amount puts its value in tvChooseMoney and hides the input box, while the
        // custom row does the opposite. getOrderSign decides which amount source to read by
        // checking the input box's visibility, so both views must stay in step.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Each preset case sets its own button to the selected background with white text and
            // resets the other five, so exactly one preset looks selected.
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
            // Custom amount: all presets are reset, tvChooseMoney is emptied and hidden, and the
            // edit box is shown, so getOrderSign takes the typed value.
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
            // Only payType and the two tick images change here; no request is sent until the
            // recharge button is pressed.
            case R.id.ll_chongzhi_aliy:
                payType = "04";
                ivPaytypechoose_aliy.setBackgroundResource(R.mipmap.pay_selected);
                ivPaytypechoose_weixin.setBackgroundResource(R.mipmap.pay_normal);
                break;
            case R.id.ll_chongzhi_weixin:
                payType = "05";
                ivPaytypechoose_aliy.setBackgroundResource(R.mipmap.pay_normal);
                ivPaytypechoose_weixin.setBackgroundResource(R.mipmap.pay_selected);
                break;
            case R.id.btn_recharge:
                Log.i("ApduExecutor", "JzM1ChongZhiActivity--充值");
                // CommonUtil.isFastClick screens out repeated taps, so a double tap does not
                // create two orders.
                if (!CommonUtil.isFastClick()) {
                    //禁止快速点击
                    getOrderSign();
                }
                break;
        }
    }

    /**
     * 提交充值-生成支付订单接口
     * <p>
     * 请求参数：
     * 公交公司编码：busCode  （同城市code）
     * 支付渠道：channelType   （04支付宝 05微信 ）
     * 充值金额：rechangeMoney      单位分
     * cardNo 是当前NFC贴卡的卡号  mobile参数用当前登录用户的手机号码
     */
    private void getOrderSign() {
        // A visible input box means the user chose a custom amount; otherwise the preset text in
        // tvChooseMoney is used.
        if (etInputMoney.getVisibility() == View.VISIBLE) {
            String cardMoney = etInputMoney.getText().toString().trim();
            Log.e("tag", "cardMoney：" + cardMoney);
            if ("".equals(cardMoney)) {
                Toast.makeText(getApplicationContext(), "请选择支付金额！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (Double.parseDouble(cardMoney) <= 0) {
                Toast.makeText(JzM1ChongZhiActivity.this, "输入的金额需为大于0", Toast.LENGTH_SHORT).show();
                return;
            }
            //判断输入的钱是否是10的整数倍
            if (Double.parseDouble(cardMoney) % 10 != 0) {
                Toast.makeText(getApplicationContext(), "输入的金额需为10的整数倍！", Toast.LENGTH_SHORT).show();
                return;
            }
            // The typed amount is cast to int and then multiplied by 100. For example, "30" gives
            // cardFee "3000" in fen and cardFeeYuan "30".
            cardFee = "" + (int) Double.parseDouble(cardMoney) * 100;
            cardFeeYuan = "" + (int) Double.parseDouble(cardMoney);
            // The 200-yuan single-payment cap is checked after the fee strings are set. A rejected
            // value such as 210 only returns, and no request is sent.
            if (Double.parseDouble(cardMoney) > 200) {
                Toast.makeText(getApplicationContext(), "单笔交易金额不得大于200", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // Appending "00" turns whole yuan into fen, so preset "50" gives "5000". An empty
            // preset text gives "00", which the next check catches.
            cardFee = tvChooseMoney.getText().toString().trim() + "00";
            cardFeeYuan = tvChooseMoney.getText().toString().trim();
        }
        // Catches the case where no preset is selected and the custom box is hidden, because the
        // string concatenation above then produces just "00".
        if ("00".equals(cardFee)) {
            Toast.makeText(getApplicationContext(), "请选择支付金额！", Toast.LENGTH_SHORT).show();
            return;
        }

        //判断一下个人账户不能超过1000元
        String balance = CharUtils.fen2YuanNew(ContentManager.getInstance().getM1CardBaseInfo().getBalance());
        Log.v("TAG", "balance:" + balance);
        if (Double.valueOf(balance) + Double.valueOf(cardFeeYuan) > 1000) {
            Toast.makeText(getApplicationContext(), "为个人财产安全、账户金额不能超过一千元！", Toast.LENGTH_SHORT).show();
            return;
        }

        Log.v("tag", "mManager.getMobileNum():" + mManager.getMobileNum());

        // Builds the order body from the card snapshot, the selected channel and the fee in fen;
        // trxDate is taken from the current time at the moment of the request.
        ApplyTradeNoRequest mApply = new ApplyTradeNoRequest();
        mApply.setBusCode(cityCode);//公交公司编码
        mApply.setCardNo(mCardInfo.getCardAsn());//用获取到的ASN码
        mApply.setChannelType(payType);
        mApply.setCityCode(cityCode);//城市编码
        mApply.setMobile(mManager.getMobileNum() == null ? "" : mManager.getMobileNum());
        mApply.setPhysicsNo("00000000");
        mApply.setRechangeMoney(cardFee);
        L.i("NFC充值--->终端编号", Const.TERMINAL_JZ_ID);
        mApply.setTerminalId(Const.TERMINAL_JZ_ID);
        mApply.setTrxDate(DateUtil.getCurTime());
        mApply.setEqpid("0");
        mApply.setOrderType("0");
        mApply.setCardAmount(mBalance);
        mApply.setCrdcrtdate(crdcrtdate);

        mApply.setCardClass(cardType);
        // The request envelope nests the apply object under params.json together with the uri,
        // cityCode and version keys; Gson then serializes the whole map into one JSON body.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("json", mApply);
        paramMap.put("uri", "YW012");
        paramMap.put("cityCode", "410800");
        paramMap.put("version", "kongChongUpdate");

        Map<String, Object> data = new HashMap<>();
        data.put("params", paramMap);
        Gson gson = new Gson();
        String jsonString = gson.toJson(data);

        //网络请求生成订单
        OkGo.<String>post(Urls.NFC_URL)
                .upJson(jsonString).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                String s1 = response.body();
                L.i("UI", s1);
                Map<String, Object> responseMap = new HashMap<String, Object>();
                // Gson parses the reply into a plain Map, so a missing code or msg becomes the
                // literal "null" through String.valueOf, and that value never matches "000".
                responseMap = new Gson().fromJson(s1, Map.class);
                String code = String.valueOf(responseMap.get("code"));//总的默认返回码
                String message = String.valueOf(responseMap.get("msg"));//总的msg
                // "000" is the envelope-level success code; the business outcome is then read from
                // result.retCode, where "00000" means the order was created.
                if ("000".equals(code)) {//正常获取到数据
                    Map<String, Object> result = (Map<String, Object>) responseMap.get("result");
                    if ("00000".equals(result.get("retCode"))) {
                        //接口请求成功，赋值订单id和交易时间
                        String channel = String.valueOf(result.get("channel"));
                        orderId = String.valueOf(result.get("orderId"));
                        txnTime = String.valueOf(result.get("txnTime"));
                        // 04支付宝，05微信
                        if ("05".equals(channel)) {
                            Map<String, Object> weixinPayParams = (Map<String, Object>) result.get("weixinPayParams");
                            Package = String.valueOf(weixinPayParams.get("package"));
                            appid = String.valueOf(weixinPayParams.get("appid"));
                            sign = String.valueOf(weixinPayParams.get("sign"));
                            partnerid = String.valueOf(weixinPayParams.get("partnerid"));
                            prepayid = String.valueOf(weixinPayParams.get("prepayid"));
                            noncestr = String.valueOf(weixinPayParams.get("noncestr"));
                            timestamp = String.valueOf(weixinPayParams.get("timestamp"));

                            //把订单信息存进SP
                            SharedPreferences mshared = getSharedPreferences("nfcChongZhi", MODE_PRIVATE);
                            SharedPreferences.Editor edit = mshared.edit();
                            edit.putString("order_id", orderId);
                            edit.putString("txn_time", txnTime);
                            edit.putString("cardFee", cardFee);
                            edit.putString("centerSn", centerSn);
                            edit.putString("user_phone", user_phone);
                            edit.putString("keyas", keyas);
                            edit.putString("paytype", payType);
                            edit.putString("cardAsn", cardAsn);
                            edit.putString("comefrom", "JzM1ChongZhiActivity");
                            edit.commit();
                            Log.i("TAG充值-JzM1ChongZhi", "onSuccess: " + cardFee);

                            // Payment is started through mHandler instead of being called directly
                            // from the network callback.
                            mHandler.sendEmptyMessage(WEIXIN_SIGN);
                        } else if ("04".equals(channel)) {
                            // For Alipay, tradeNo is stored twice: as mTradeNo, and as mInfoSign,
                            // which is the order string handed to PayTask.payV2.
                            mTradeNo = String.valueOf(result.get("tradeNo"));
                            orderId = String.valueOf(result.get("orderId"));
                            txnTime = String.valueOf(result.get("txnTime"));
                            mInfoSign = String.valueOf(result.get("tradeNo"));
                            mHandler.sendEmptyMessage(GET_ORDER_INFO);
                        }
                    } else if ("11111".equals(result.get("retCode"))) {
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
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(JzM1ChongZhiActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Alternative hand-off: it records payType in ContentManager and opens JzNFCWriteCardActivity
     * with only the order id and transaction time, then closes this screen.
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
     * Card and NFC callbacks do nothing on this screen; all card data comes from ContentManager in
     * initData.
     */
    @Override
    protected void onCardTouch() {

    }

    @Override
    public void onCompleted(ApduResponse result) {

    }

    @Override
    public void onConnected(int i) {

    }

    @Override
    public void onNFCFailed(Exception error) {

    }

    @Override
    public void onStart(int i) {

    }


    /**
     * Created during construction of the activity on the main thread, so handleMessage runs on
     * that thread and may update the UI; the Alipay worker thread posts its result back here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Alipay path: skipped if the order string is empty; otherwise payV2 runs on a new
                // thread, because it blocks until the user finishes or cancels in the Alipay UI.
                case GET_ORDER_INFO: {
                    if (!mInfoSign.isEmpty()) {
                        final String orderInfo = mInfoSign;
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(JzM1ChongZhiActivity.this);
                                // Passing true lets the SDK show its own loading UI; the returned
                                // map holds the raw result fields that PayResult unpacks.
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // The payment result is delivered back to the main thread as
                                // SDK_PAY_FLAG, with the result map attached as msg.obj.
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 在子线程中调起支付宝支付
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                    break;
                }
                case SDK_PAY_FLAG: {
                    // PayResult exposes the Alipay result map as resultStatus, result and memo.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String resultMessage = payResult.getMemo();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 判断resultStatus 为9000则代表支付成功
                        Log.i("充值-------", "handleMessage: ++++++++++" + resultInfo);
                        Toast.makeText(getApplicationContext(), "支付成功！", Toast.LENGTH_SHORT).show();
                        // Forwards the order and card identifiers to JzM1WriteCardActivity, which
                        // continues after payment; this screen then finishes, so going back does
                        // not return to it.
                        Intent intent = new Intent(JzM1ChongZhiActivity.this, JzM1WriteCardActivity.class);
                        intent.putExtra("order_id", orderId);
                        intent.putExtra("txn_time", txnTime);
                        // The extra is in yuan, not fen: "5000" / 100 gives "50". This differs
                        // from the fen value that the WeChat path stores in SharedPreferences
                        // under the same key.
                        intent.putExtra("cardFee", Integer.parseInt(cardFee) / 100 + "");
                        intent.putExtra("centerSn", centerSn);
                        intent.putExtra("user_phone", user_phone);
                        intent.putExtra("keyas", keyas);
                        intent.putExtra("paytype", payType);
                        intent.putExtra("cardAsn", cardAsn);
                        intent.putExtra("cardNoForM1", cardNoForM1);
                        intent.putExtra("comefrom", "JzM1ChongZhiActivity");
                        startActivity(intent);
                        finish();
                    } else {
                        //其它状态值则为支付失败
                        Log.i("充值-------", "handleMessage: ++++++++++" + resultStatus);
                        // On any status other than 9000, the Alipay memo is shown and the user
                        // stays on this screen to try again.
                        Toast.makeText(getApplicationContext(), resultMessage, Toast.LENGTH_SHORT).show();

                    }
                    break;
                }

                // Shows the shared network-error message; no code in this class sends ERROR.
                case ERROR:
                    Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
                    break;

                case WEIXIN_SIGN:
                    goToWeiXinPay();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 微信充值
     */
    private void goToWeiXinPay() {

        // Copies the server-issued WeChat fields into a PayReq; they must be sent exactly as
        // received, because the sign covers them.
        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerid;
        request.nonceStr = noncestr;
        request.prepayId = prepayid;
        request.timeStamp = timestamp;
        request.packageValue = Package;
        // Fixed tag carried in extData, so code that handles the WeChat pay response can tell
        // which flow started the payment.
        request.extData = "fromJZNFCM1Card";
        request.sign = sign;

        Toast.makeText(this, "正常调起支付", Toast.LENGTH_SHORT).show();
        // Sends the request through the app-wide WeChat API object; the payment outcome is not
        // delivered back to this activity.
        MyApp.api.sendReq(request);//向微信发送请求
    }

}
