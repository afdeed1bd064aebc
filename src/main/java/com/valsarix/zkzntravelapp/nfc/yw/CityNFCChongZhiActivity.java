package com.valsarix.zkzntravelapp.nfc.yw;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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
import com.valsarix.zkzntravelapp.nfc.utils.MoneyUtils;
import com.valsarix.zkzntravelapp.utils.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * NFC top-up of a CPU card for the Hebi, Luohe, Sanmenxia, Xuchang and Xingyang screens (their
 * *NFCChongZhiActivity bindings are alike): choose or type an amount in yuan, order it (YW012, as
 * nfc/yw/jz/JzNFCChongZhiActivity does), pay with Alipay, then write it onto the card in the
 * city's NFCWriteCardActivity. The card was read before this screen; its data is in
 * ContentManager. The fields are public because each city's binding lives in the city's package.
 */
public abstract class CityNFCChongZhiActivity extends BaseNFCActivity implements View.OnClickListener {
    public LinearLayout ivBack;
    public TextView tvTitle;
    public TextView cardNo;
    public TextView cardBalance;
    public TextView tvChooseMoney;
    public EditText etInputMoney;
    public LinearLayout llChongzhiInput;
    public TextView rechargeMoney10, rechargeMoney20, rechargeMoney30, rechargeMoney50, rechargeMoney100, rechargeMoney200;
    public ImageView ivPaytypechoose;
    public LinearLayout llChongzhiPaytype;
    public Button btRecharge;
    public LinearLayout activityRecharge;

    protected CardBaseInfoResponse mCardInfo;
    protected String cardFee;
    private boolean payTypeState = true;
    private final String payType = Const.RECHARGE_TYPE_ALIPAY;

    /** The region code the NFC server knows the city by, e.g. "410600". */
    protected abstract String regionCode();

    protected abstract String terminalId();

    protected abstract Class<?> writeCardActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_recharge_city);
        ButterKnife.bind(this);
        ContentManager.getInstance().setMobileNum(getSharedPreferences("logininfo", MODE_PRIVATE).getString("phone", ""));
        mCardInfo = ContentManager.getInstance().getNFCCardBaseInfo();
        tvTitle.setText("NFC贴卡充值");
        cardNo.setText(mCardInfo.getCardAsn());
        cardBalance.setText(MoneyUtils.getfen2Yuan(mCardInfo.getBalance()));
        for (View v : new View[]{ivBack, rechargeMoney10, rechargeMoney20, rechargeMoney30, rechargeMoney50,
                rechargeMoney100, rechargeMoney200, llChongzhiInput, llChongzhiPaytype, btRecharge}) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == ivBack) {
            finish();
        } else if (v == llChongzhiPaytype) {
            payTypeState = !payTypeState;
            ivPaytypechoose.setBackgroundResource(payTypeState ? R.mipmap.pay_selected : R.mipmap.pay_normal);
        } else if (v == btRecharge) {
            if (!CommonUtil.isFastClick()) checkAmount();
        } else {
            // An amount tile or the free-input row: only the chosen one is highlighted.
            for (TextView tile : new TextView[]{rechargeMoney10, rechargeMoney20, rechargeMoney30, rechargeMoney50, rechargeMoney100, rechargeMoney200}) {
                tile.setBackground(getResources().getDrawable(tile == v ? R.mipmap.recharge_kuang_selected : R.mipmap.recharge_kuang_normal));
                tile.setTextColor(getResources().getColor(tile == v ? R.color.white : R.color.nfc_color_blue));
            }
            boolean input = v == llChongzhiInput;
            tvChooseMoney.setText(input ? "" : ((TextView) v).getText().toString().replaceAll("[^0-9]", ""));
            tvChooseMoney.setVisibility(input ? View.GONE : View.VISIBLE);
            etInputMoney.setVisibility(input ? View.VISIBLE : View.GONE);
        }
    }

    /** Same rules as Jiaozuo: whole tens up to 200 yuan, and at most 1000 yuan on the card after. */
    private void checkAmount() {
        String yuan = etInputMoney.getVisibility() == View.VISIBLE ? etInputMoney.getText().toString().trim() : tvChooseMoney.getText().toString().trim();
        if (TextUtils.isEmpty(yuan) || Double.parseDouble(yuan) <= 0) {
            Toast.makeText(this, "请选择支付金额！", Toast.LENGTH_SHORT).show();
        } else if (Double.parseDouble(yuan) % 10 != 0) {
            Toast.makeText(this, "输入的金额需为10的整数倍！", Toast.LENGTH_SHORT).show();
        } else if (Double.parseDouble(yuan) > 200) {
            Toast.makeText(this, "单笔交易金额不得大于200", Toast.LENGTH_SHORT).show();
        } else if (Double.valueOf(MoneyUtils.getfen2Yuan(mCardInfo.getBalance())) + Double.parseDouble(yuan) > 1000) {
            Toast.makeText(this, "为个人财产安全、账户金额不能超过一千元！", Toast.LENGTH_SHORT).show();
        } else if (!payTypeState) {
            Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
        } else {
            cardFee = (int) Double.parseDouble(yuan) * 100 + "";
            requestOrder();
        }
    }

    /** YW012 order: {"params":{"json":ApplyTradeNoRequest,"uri":"YW012","cityCode":region}}. */
    protected void requestOrder() {
        ApplyTradeNoRequest request = new ApplyTradeNoRequest();
        request.setBusCode(mCardInfo.getCityCode());
        request.setCityCode(mCardInfo.getCityCode());
        request.setCardNo(mCardInfo.getCardAsn());
        request.setChannelType(payType);
        request.setMobile(ContentManager.getInstance().getMobileNum());
        request.setPhysicsNo("00000000");
        request.setRechangeMoney(cardFee);
        request.setTerminalId(terminalId());
        request.setTrxDate(DateUtil.getCurTime());
        request.setEqpid("0");
        request.setOrderType("1");
        request.setCardAmount(mCardInfo.getBalance());
        Map<String, Object> params = new HashMap<>();
        params.put("json", request);
        params.put("uri", "YW012");
        params.put("cityCode", regionCode());
        Map<String, Object> body = new HashMap<>();
        body.put("params", params);
        OkGo.<String>post(Urls.NFC_URL).tag(this).upJson(new Gson().toJson(body)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Map map = new Gson().fromJson(response.body(), Map.class);
                if (!"000".equals(String.valueOf(map.get("code")))) {
                    Toast.makeText(getApplicationContext(), String.valueOf(map.get("msg")), Toast.LENGTH_SHORT).show();
                    return;
                }
                Map result = (Map) map.get("result");
                if ("00000".equals(String.valueOf(result.get("retCode")))) {
                    pay(String.valueOf(result.get("orderId")), String.valueOf(result.get("txnTime")), String.valueOf(result.get("tradeNo")));
                } else {
                    Toast.makeText(getApplicationContext(), String.valueOf(result.get("retMsg")), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Alipay blocks until the user is done, so it runs off the main thread; 9000 means paid. */
    protected void pay(final String orderId, final String txnTime, final String orderInfo) {
        new Thread(() -> {
            final PayResult payResult = new PayResult(new PayTask(this).payV2(orderInfo, true));
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    Toast.makeText(getApplicationContext(), payResult.getMemo(), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
                ContentManager.getInstance().setPayType(payType);
                startActivity(new Intent(this, writeCardActivity()).putExtra("order_id", orderId)
                        .putExtra("txn_time", txnTime).putExtra("paytype", payType).putExtra("cardFee", cardFee));
                finish();
            });
        }).start();
    }

    /** This screen does not talk to the card. */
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}
