package com.valsarix.zkzntravelapp.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.MyApp;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.alipay.PayResult;
import com.valsarix.zkzntravelapp.nfc.common.Const;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.exception.OpenChannelException;
import com.valsarix.zkzntravelapp.nfc.model.ApplyTradeNoRequest;
import com.valsarix.zkzntravelapp.nfc.tech.ApduExecutor;
import com.valsarix.zkzntravelapp.nfc.tech.ApduRequest;
import com.valsarix.zkzntravelapp.nfc.tech.CardBaseInfoResponse;
import com.valsarix.zkzntravelapp.nfc.tech.JzNFCCardBaseInfoRequest;
import com.valsarix.zkzntravelapp.nfc.tech.JzNFCRechargeApduRequest;
import com.valsarix.zkzntravelapp.nfc.tech.RechargeApduResponse;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.utils.DateUtil;
import com.valsarix.zkzntravelapp.nfc.utils.MoneyUtils;
import com.valsarix.zkzntravelapp.utils.Urls;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The smart-booth (小亭) card reader: connects to the Bluetooth reader "DEVICE_ADDRESS" over the
 * serial profile and runs the same APDU requests as the NFC screens through it. Started with a
 * paid order ("order_id", "txn_time", "cardAsn", "payType", "cardFee" in fen) it writes that order
 * onto the card (from BTPayMentActivity's pending orders, or WXPayEntryActivity after a WeChat
 * payment) and shows CompleteActivity. Otherwise it reads the card and offers a top-up (YW012,
 * then Alipay, or WeChat with extData fromJZSmartBoothCharge) and the pending-order list. The
 * reader's own command framing is not in the app; APDUs go over the link as they are.
 */
public class BTReaderActivity extends BaseActivity {
    public static BTReaderActivity mInstance;
    private static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    protected String deviceName, deviceAddress;
    protected CardBaseInfoResponse cardInfo;
    protected TextView tvStatus;
    private EditText etMoney;
    protected final Reader reader = new Reader();
    protected final Handler main = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bt_reader);
        mInstance = this;
        deviceName = getIntent().getStringExtra("DEVICE_NAME");
        deviceAddress = getIntent().getStringExtra("DEVICE_ADDRESS");
        ((TextView) findViewById(R.id.title_name)).setText(TextUtils.isEmpty(deviceName) ? "蓝牙读卡" : deviceName);
        tvStatus = findViewById(R.id.tv_status);
        etMoney = findViewById(R.id.et_money);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_recharge_ali).setOnClickListener(v -> order(Const.RECHARGE_TYPE_ALIPAY));
        findViewById(R.id.btn_recharge_wx).setOnClickListener(v -> order("05"));
        findViewById(R.id.btn_orders).setOnClickListener(v -> {
            startActivity(new Intent(this, BTPayMentActivity.class).putExtra("DEVICE_NAME", deviceName).putExtra("DEVICE_ADDRESS", deviceAddress));
            finish();
        });
        findViewById(R.id.ll_recharge).setVisibility(View.GONE);
        tvStatus.setText("正在连接读卡器，请将卡片放在读卡器上");
        new Thread(() -> {
            try {
                reader.open(deviceAddress);
                readCard();
            } catch (Exception e) {
                main.post(() -> tvStatus.setText("读卡失败：" + e.getMessage() + "\n请检查读卡器和卡片后重新进入"));
            }
        }).start();
    }

    /** Runs on the reader thread: reads the CPU card and writes the paid order it was started with; the elder-card reader overrides this. */
    protected void readCard() throws Exception {
        cardInfo = (CardBaseInfoResponse) new JzNFCCardBaseInfoRequest().run(reader);
        // the recharge request checks the card on the reader is the one read here
        ContentManager.getInstance().setNFCCardBaseInfo(cardInfo);
        main.post(() -> onCardRead(cardInfo));
        String orderId = getIntent().getStringExtra("order_id");
        if (!TextUtils.isEmpty(orderId)) {
            write(orderId, getIntent().getStringExtra("txn_time"), getIntent().getStringExtra("payType"), getIntent().getIntExtra("cardFee", 0));
        }
    }

    /** Shows the card and the top-up panel. */
    private void onCardRead(CardBaseInfoResponse info) {
        tvStatus.setText("卡号：" + info.getCardAsn() + "\n余额：" + MoneyUtils.getfen2Yuan(info.getBalance()) + "元");
        findViewById(R.id.ll_recharge).setVisibility(View.VISIBLE);
    }

    /** Runs on the reader thread: writes a paid order onto the card on the reader. */
    private void write(String orderId, String txnTime, String payType, int fen) throws Exception {
        main.post(() -> tvStatus.setText("写卡中，请不要移动卡片"));
        JzNFCRechargeApduRequest request = new JzNFCRechargeApduRequest();
        request.setOrderId(orderId);
        request.setTxnTime(txnTime);
        request.setPayType(payType);
        request.setMoney(fen);
        RechargeApduResponse response = (RechargeApduResponse) request.run(reader);
        main.post(() -> {
            if (!response.isOk()) {
                tvStatus.setText("写卡失败，请重新进入读卡器补写此订单");
                return;
            }
            startActivity(new Intent(this, CompleteActivity.class)
                    .putExtra("cardAsn", cardInfo.getCardAsn()).putExtra("orderid", orderId)
                    .putExtra("date", txnTime).putExtra("payType", payType)
                    .putExtra("out_trade_no", MoneyUtils.getfen2Yuan(fen + ""))
                    .putExtra("CardBalance", MoneyUtils.getfen2Yuan(cardInfo.getBalance()))
                    .putExtra("DEVICE_NAME", deviceName).putExtra("DEVICE_ADDRESS", deviceAddress));
            finish();
        });
    }

    /** YW012 order for the card on the reader, as JzNFCChongZhiActivity orders an NFC top-up. */
    private void order(final String payType) {
        String yuan = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(yuan) || Integer.parseInt(yuan) <= 0 || Integer.parseInt(yuan) % 10 != 0 || Integer.parseInt(yuan) > 200) {
            Toast.makeText(this, "请输入10的整数倍金额，单笔不超过200元", Toast.LENGTH_SHORT).show();
            return;
        }
        final int fen = Integer.parseInt(yuan) * 100;
        ApplyTradeNoRequest request = new ApplyTradeNoRequest();
        request.setBusCode(cardInfo.getCityCode());
        request.setCityCode(cardInfo.getCityCode());
        request.setCardNo(cardInfo.getCardAsn());
        request.setChannelType(payType);
        request.setMobile(logininfo.getString("phone", ""));
        request.setPhysicsNo("00000000");
        request.setRechangeMoney(fen + "");
        request.setTerminalId(Const.TERMINAL_JZ_ID);
        request.setTrxDate(DateUtil.getCurTime());
        request.setEqpid("0");
        request.setOrderType("1");
        request.setCardAmount(cardInfo.getBalance());
        Map<String, Object> params = new HashMap<>();
        params.put("json", request);
        params.put("uri", "YW012");
        params.put("cityCode", "410800");
        Map<String, Object> body = new HashMap<>();
        body.put("params", params);
        OkGo.<String>post(Urls.NFC_URL).tag(this).upJson(new Gson().toJson(body)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Map map = new Gson().fromJson(response.body(), Map.class);
                Map result = map.get("result") instanceof Map ? (Map) map.get("result") : null;
                if (!"000".equals(String.valueOf(map.get("code"))) || result == null || !"00000".equals(String.valueOf(result.get("retCode")))) {
                    Toast.makeText(getApplicationContext(), String.valueOf(result == null ? map.get("msg") : result.get("retMsg")), Toast.LENGTH_SHORT).show();
                    return;
                }
                String orderId = String.valueOf(result.get("orderId")), txnTime = String.valueOf(result.get("txnTime"));
                if ("05".equals(payType)) {
                    // WXPayEntryActivity restarts this screen from these values after the payment.
                    getSharedPreferences("nfcChongZhi", MODE_PRIVATE).edit().putString("order_id", orderId)
                            .putString("txn_time", txnTime).putString("cardAsn", cardInfo.getCardAsn())
                            .putString("payType", payType).putString("cardFee", fen + "")
                            .putString("deviceName", deviceName).putString("deviceAddress", deviceAddress).commit();
                    Map wx = (Map) result.get("weixinPayParams");
                    PayReq req = new PayReq();
                    req.appId = String.valueOf(wx.get("appid"));
                    req.partnerId = String.valueOf(wx.get("partnerid"));
                    req.prepayId = String.valueOf(wx.get("prepayid"));
                    req.nonceStr = String.valueOf(wx.get("noncestr"));
                    req.timeStamp = String.valueOf(wx.get("timestamp"));
                    req.packageValue = String.valueOf(wx.get("package"));
                    req.sign = String.valueOf(wx.get("sign"));
                    req.extData = "fromJZSmartBoothCharge";
                    MyApp.api.sendReq(req);
                } else {
                    String orderInfo = String.valueOf(result.get("tradeNo"));
                    new Thread(() -> {
                        PayResult pay = new PayResult(new PayTask(BTReaderActivity.this).payV2(orderInfo, true));
                        if (!"9000".equals(pay.getResultStatus())) {
                            main.post(() -> Toast.makeText(getApplicationContext(), pay.getMemo(), Toast.LENGTH_SHORT).show());
                            return;
                        }
                        try {
                            write(orderId, txnTime, payType, fen);
                        } catch (Exception e) {
                            main.post(() -> tvStatus.setText("写卡失败，请重新进入读卡器补写此订单"));
                        }
                    }).start();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInstance == this) mInstance = null;
        OkGo.getInstance().cancelTag(this);
        reader.shutdown();
    }

    /** The Bluetooth reader as an ApduExecutor: one APDU written, one reply read. */
    static class Reader implements ApduExecutor {
        private transient BluetoothSocket socket;

        void open(String address) throws IOException {
            socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP);
            socket.connect();
        }

        @Override
        public byte[] executeNotCheck(String apduStr) throws Exception {
            socket.getOutputStream().write(CharUtils.hexStringToBytes(apduStr));
            socket.getOutputStream().flush();
            InputStream in = socket.getInputStream();
            byte[] buffer = new byte[512];
            int n = in.read(buffer);
            if (n < 2) throw new IOException("读卡器无响应");
            return Arrays.copyOf(buffer, n);
        }

        @Override
        public byte[] execute(String apduStr) throws Exception {
            byte[] reply = executeNotCheck(apduStr);
            String hex = CharUtils.bytesToHexString(reply);
            if (!hex.toUpperCase().endsWith("9000")) throw new IOException("APDU " + apduStr + " -> " + hex);
            return reply;
        }

        @Override
        public boolean connect(int mode) throws OpenChannelException {
            return isConnect();
        }

        @Override
        public boolean isConnect() {
            return socket != null && socket.isConnected();
        }

        @Override
        public void shutdown() {
            try {
                if (socket != null) socket.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void runApdu(ApduRequest apduRequest) {
            new Thread(() -> {
                try {
                    apduRequest.run(this);
                } catch (Exception ignored) {
                }
            }).start();
        }
    }
}
