/*
 * Reads a MIFARE Classic card using Key A values passed in the launching intent, shows its number,
 * balance and stored trade records, then asks the server whether a recharge may start or a paid
 * order still needs writing to the card. onCreate calls onCardTouch, which parses the keys and
 * opens the NFC connection. onConnected reads sectors 1, 2, 3, 4 and 6 into a CardBaseInfoResponse
 * and passes it to onCompleted, which stores it in ContentManager, refreshes the list and runs
 * checkCard automatically. The recharge button runs checkCard again by hand. checkCard sends
 * fields that onConnected fills, so it only carries card data after a successful read.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.nfc.tech.MifareClassic;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.Const;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.exception.OpenChannelException;
import com.valsarix.zkzntravelapp.nfc.model.TradeInfoResponse;
import com.valsarix.zkzntravelapp.nfc.tech.ApduResponse;
import com.valsarix.zkzntravelapp.nfc.tech.CardBaseInfoResponse;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.utils.Converter;
import com.valsarix.zkzntravelapp.nfc.utils.DateUtil;
import com.valsarix.zkzntravelapp.nfc.utils.MoneyUtils;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;
import com.valsarix.zkzntravelapp.utils.Urls;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks for the back and recharge views itself; the no-argument onClick() below is a
 * separate empty method and is not wired to any view.
 */
public class JzM1CardInfoActivity extends BaseNFCActivity implements View.OnClickListener {

    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.tv_balance_no)
    TextView tvBalanceNo;
    @BindView(R.id.tv_trade_txt)
    TextView tradeTxt;
    @BindView(R.id.lv_trade_info)
    ListView lvTradeInfo;

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.bt_recharge)
    Button btRecharge;
    /**
     * Two hex chars taken from block 24 (byte 7). Only the value "00" lets the recharge button go
     * on to checkCard; it stays null if sector 6 fails authentication.
     */
    private String blackstate;
    /**
     * Connect type passed to mNFCApduExecutor.connect; onConnected receives it but does not branch
     * on it.
     */
    static private final int READ_CARD = 1;
    /**
     * Rows built by refreshCardInfo and read directly by TradeInfoAdapter, so it must be rebuilt
     * before notifyDataSetChanged is called.
     */
    private List<TradeInfoResponse> mData = new ArrayList<TradeInfoResponse>();//所有数据
    private List<TradeInfoResponse> mMDatarecharge = new ArrayList<TradeInfoResponse>();//充值数据
    private List<TradeInfoResponse> mMDatapay = new ArrayList<TradeInfoResponse>();//消费数据
    private TradeInfoAdapter mTradeAdapter;
    /**
     * UID hex followed by bytes 4..7 of block 4; the next activities receive this value under the
     * extra name "cardNoForM1", not the intent-supplied cardNoForM1 field.
     */
    private String cardNo;
    private String uid;
    private String recordtip;
    private String lastRechargeApdu = "00000000000000000000000000000000";
    private String lastConsumeApdu = "00000000000000000000000000000000";
    private String centerSn;
    private String cardType;
    /**
     * Taken from the launching intent and sent to the server under the same key in checkCard.
     */
    private String cardNoForM1;
    private String cardAsn;
    /**
     * keyA1..keyA6 each hold 12 hex chars (6 bytes), cut by parseKeyA from slots 1..6 of the key
     * string; slot 0 is never used.
     */
    private String keyA1;
    private String keyA2;
    private String keyA3;
    private String keyA4;
    private String keyA5;
    private String keyA6;
    /**
     * Holds only the result of the most recent sector authentication, so each check reads it right
     * after its own authenticate call.
     */
    private boolean auth;
    private String cityCode;
    private String userPhone;
    /**
     * Order fee from the server. It is treated as fen: the write-card extra divides it by 100 and
     * the log converts it with getfen2Yuan.
     */
    String mCardFee;
    private String keyB1;
    private String keyB2;
    private String keyB3;
    private String keyB4;
    private String keyB5;
    private String keyB6;
    private String cardLeft;
    /**
     * Balance string copied from the card info in refreshCardInfo and sent as cardAmount; it is
     * null until the first refresh.
     */
    private String mBalence;
    /**
     * Converted recharge time from block 6. Chars 0..7 are the date and the rest is HHmmss; it is
     * sent as both cardIndex and writeTime.
     */
    private String rechargeTime;
    /**
     * Hex chars 16..19 of block 6 read as a decimal number and multiplied by 100. Example: "0050"
     * gives 50, so the value is "5000".
     */
    private String rechargeMoney;
    /**
     * Last 8 hex chars (bytes 12..15) of block 6.
     */
    private String rechargeTerminalId;
    /**
     * Built by calculateTac from rechargeMoney and rechargeTime; it is sent as "tac".
     */
    private String rechargeTac;
    String mPayType;
    String mOrderId;
    String mTxnTime;
    /**
     * Raw key string from the "keyAs" extra; it is parsed by parseKeyA and forwarded to the
     * recharge screen as "keyas".
     */
    private String keyalists;
    /**
     * False until onCompleted stores a read result. onCardTouch only opens a new connection while
     * this is false.
     */
    private boolean hasData;
    private String mCardNo;
    /**
     * Bytes 2..3 of block 24 parsed as a big-endian hex number; the request in checkCard does not
     * include it.
     */
    private int cardIndex;
    /**
     * Date plus time of the newest consumption record (trade index 1). This default stays if a
     * read never reaches that step.
     */
    private String mConsumeTime = "20000000000000";
    /**
     * Primary balance in fen, decoded little-endian from the first 4 bytes of block 9. It is used
     * only when ishefa is true after the primary check.
     */
    private int CardLeft;
    /**
     * Whether the value block currently chosen (block 9, then block 10 as fallback) passed the
     * value/inverse/copy check.
     */
    private boolean ishefa;
    private String balance;
    private String tradeType;

    /**
     * 初始化内容区域
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info);
        ButterKnife.bind(this);
        getApplicationContext();
        // The phone saved at login, or "" if none was saved; it is forwarded to the write-card
        // screen as user_phone.
        SharedPreferences sp = getSharedPreferences("logininfo", MODE_PRIVATE);
        userPhone = sp.getString("phone", "");
        initView();
        initListener();

        // The adapter must be attached before any read completes, since refreshCardInfo ends with
        // notifyDataSetChanged on it.
        mTradeAdapter = new TradeInfoAdapter();
        lvTradeInfo.setAdapter(mTradeAdapter);
        Log.i("ApduExecutor", "初始化界面");
        // Reset before onCardTouch so the first call does open a connection.
        hasData = false;
        onCardTouch();
    }

    /**
     * Expects 112 hex chars split into seven 16-char slots. For slots 1..6 it keeps the first 12
     * chars as keyA1..keyA6. Example: for i=32 the slot is chars 32..47 and keyA2 is chars 32..43.
     * On any other length it only shows a toast, and the keys keep their previous values. A null
     * string, such as a missing extra, throws NullPointerException at length().
     */
    private void parseKeyA(String allKeys) {
        if (allKeys.length() == 112) {
            for (int i = 0; i < allKeys.length(); i = i + 16) {
                int keylength = i + 16;
                Log.i("输出", "key" + i);
                if (i == 16) {
                    keyA1 = allKeys.substring(i, keylength).substring(0, 12);
                }
                if (i == 32) {
                    keyA2 = allKeys.substring(i, keylength).substring(0, 12);
                }
                if (i == 48) {
                    keyA3 = allKeys.substring(i, keylength).substring(0, 12);
                }
                if (i == 64) {
                    keyA4 = allKeys.substring(i, keylength).substring(0, 12);
                }
                if (i == 80) {
                    keyA5 = allKeys.substring(i, keylength).substring(0, 12);
                }
                if (i == 96) {
                    keyA6 = allKeys.substring(i, keylength).substring(0, 12);
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "密钥串长度错误", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onCardTouch() {
        // Extras are read again on every touch, so keys and identifiers always come from the
        // launching intent, not from the card.
        keyalists = getIntent().getStringExtra("keyAs");
        centerSn = getIntent().getStringExtra("centerSn");
        cardNoForM1 = getIntent().getStringExtra("cardNoForM1");
        cardType = getIntent().getStringExtra("cardType");
        Log.i("ApduExecutor", "cardNoForM1=" + cardNoForM1 + ",cardType=" + cardType);
        parseKeyA(keyalists);
        if (!hasData) {
            try {
                Log.i("ApduExecutor", "M1卡信息");
                // The read result arrives later through onConnected; a failure to open the channel
                // only shows a retry dialog.
                mNFCApduExecutor.connect(READ_CARD);
            } catch (OpenChannelException e) {
                e.printStackTrace();
                showAlertDialog("读卡出现问题，请重试！", false);
                Log.i("ApduExecutor", "JzM1CardInfoActivity--异常" + e.getMessage());
            }
        }

    }

    public void onClick() {

    }

    protected void initView() {
        titleName.setText("贴片卡交易记录");
    }

    private void initListener() {
        back.setOnClickListener(this);
        btRecharge.setOnClickListener(this);
        // When Commons.OnlyCardInfo is set, the screen is view-only and the recharge path can
        // never be reached.
        if (Commons.OnlyCardInfo) {
            btRecharge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_recharge:
                Log.i("ApduExecutor", "JzM1CardInfoActivity--充值");
                Log.i("ApduExecutor", "tvCardNo" + tvCardNo.getText().length());
                // An empty card number means no read has finished. The alert closes the screen so
                // the user starts again with the card in place.
                if (tvCardNo.getText().length() == 0) {
                    CommonUtil.alert(this, "请重新放置卡片", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JzM1CardInfoActivity.this.finish();
                        }
                    });
                    return;
                }
                // A null blackstate also lands in the else branch, so a card whose sector 6 could
                // not be read is refused as well.
                if ("00".equals(blackstate)) {
                    mCardNo = tvCardNo.getText().toString();
                    checkCard(false);
                    // Stops repeat taps; the network callbacks turn clicking back on.
                    btRecharge.setClickable(false);
                } else {
                    CommonUtil.alert(this, "本卡暂不支持充值业务", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JzM1CardInfoActivity.this.finish();
                        }
                    });
                }
                break;
        }

    }

    /**
     * Sends the fields gathered by onConnected to the server and acts on the returned retCode.
     * isAuto is true when called from onCompleted: then C001/C008 open nothing and an unknown code
     * closes the screen after its alert. When the button calls it (isAuto false), C001/C008 open
     * the recharge screen. C003/C004 and C017/C031 open the write-card screen for a single pending
     * order. The body is nested JSON, {"params":{"json":"<inner JSON
     * text>","uri":"YW099","cityCode":"410800","version":"kongChongUpdate"}}, so the server
     * receives the card fields as an escaped string.
     */
    public void checkCard(final boolean isAuto) {
        Log.i("NfcApduExecutor", "checkCard: rechargeTime" + rechargeTime);
        Log.i("NfcApduExecutor", "checkCard: consumeTime" + mConsumeTime);

        mCardNo = tvCardNo.getText().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("cardNo", mCardNo);
        // cardIndex and writeTime both carry rechargeTime, and cardType is the fixed "0", not the
        // cardType field.
        map.put("cardIndex", rechargeTime);
        map.put("cardType", "0");
        map.put("writeTime", rechargeTime);
        map.put("cardAmount", mBalence);
        map.put("tac", rechargeTac);
        map.put("cardNoForM1", cardNoForM1);
        map.put("terminalId", rechargeTerminalId);
        map.put("consumeTime", mConsumeTime);
        // The inner map is serialized first and then placed as a string value, which is why it is
        // converted to JSON twice.
        String json = new Gson().toJson(map);
        Map<String, String> map2 = new HashMap<>();
        map2.put("json", json);
        map2.put("uri", "YW099");
        map2.put("cityCode", "410800");
        map2.put("version", "kongChongUpdate");
        map = new HashMap<>();
        map.put("params", map2);
        json = new Gson().toJson(map);

        OkGo.<String>post(Urls.NFC_URL)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Turned back on for every server reply, before the codes are checked, so
                        // failed checks also allow another tap.
                        btRecharge.setClickable(true);
                        Log.i("TAG--校验", "onSuccess: " + response.body());
                        // Gson turns the body into nested Maps. String.valueOf turns a missing
                        // "code" or "msg" into the text "null", which then fails the "000" test.
                        Map<String, Object> map = new Gson().fromJson(response.body(), Map.class);
                        String code = String.valueOf(map.get("code"));
                        final String msg = String.valueOf(map.get("msg"));
                        if (!"000".equals(code)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(JzM1CardInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        // Assumes a "result" object is present whenever code is "000"; without it
                        // map2.get throws inside the callback.
                        Map<String, Object> map2 = (Map<String, Object>) map.get("result");
                        String retCode = String.valueOf(map2.get("retCode"));
                        final String retMsg = String.valueOf(map2.get("retMsg"));
                        // Recharge is allowed. The intent runs inside runOnUiThread and only on a
                        // manual check, so the automatic check after a read never leaves this
                        // screen.
                        if ("C001".equals(retCode) || "C008".equals(retCode)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isAuto) {
                                        Intent intent;
                                        intent = new Intent(JzM1CardInfoActivity.this, JzM1ChongZhiActivity.class);
                                        intent.putExtra("centerSn", centerSn);
                                        intent.putExtra("keyas", keyalists);
                                        intent.putExtra("cardAsn", cardAsn);
                                        intent.putExtra("cardType", cardType);
                                        intent.putExtra("cardNoForM1", cardNo);
                                        startActivity(intent);
                                    }
                                }
                            });
                            return;
                        } else if ("C003".equals(retCode) || "C004".equals(retCode)) {
                            List<Map<String, Object>> mapList = (List<Map<String, Object>>) map2.get("orders");
                            if (mapList != null && mapList.size() == 1) {
                                Map<String, Object> items = mapList.get(0);
                                mCardFee = String.valueOf(items.get("cardFee"));
                                mTxnTime = String.valueOf(items.get("txn_time"));
                                mOrderId = String.valueOf(items.get("order_id"));
                                mPayType =String.valueOf(items.get("paytype"));
                                cardAsn = String.valueOf(items.get("cardAsn"));
                                CardBaseInfoResponse cardBaseInfo= new CardBaseInfoResponse();
                                cardBaseInfo.setCardAsn(cardAsn);
                                ContentManager.getInstance().setNFCCardBaseInfo(cardBaseInfo);
                                ContentManager.getInstance().setPayType(mPayType);
                                CommonUtil.alert(JzM1CardInfoActivity.this, retMsg, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        btRecharge.setClickable(true);
                                        Intent intent = new Intent(JzM1CardInfoActivity.this, JzM1WriteCardActivity.class);
                                        intent.putExtra("order_id", mOrderId);
                                        intent.putExtra("txn_time", mTxnTime);
                                        // Integer division turns fen into whole yuan and drops the
                                        // remainder. Example: "1050" becomes "10".
                                        intent.putExtra("cardFee", "" + Integer.parseInt(mCardFee) / 100);
                                        intent.putExtra("user_phone", userPhone);
                                        intent.putExtra("cardAsn", cardAsn);
                                        intent.putExtra("paytype", mPayType);
                                        intent.putExtra("cardNoForM1", cardNo);
                                        intent.putExtra("comefrom", "JzNFCPayMentActivity");

                                        Log.i("TAG充值-JzM1CardInfo--", "onSuccess: " + mCardFee + ",元：" + MoneyUtils.getfen2Yuan(mCardFee));
                                        startActivity(intent);
                                    }
                                });
                            }
                        } else if ("C017".equals(retCode) || "C031".equals(retCode)) {
                            List<Map<String, Object>> mapList = (List<Map<String, Object>>) map2.get("orders");
                            if (mapList != null && mapList.size() == 1) {
                                Map<String, Object> items = mapList.get(0);
                                mCardFee = String.valueOf(items.get("cardFee"));
                                mTxnTime = String.valueOf(items.get("txn_time"));
                                mOrderId = String.valueOf(items.get("order_id"));
                                mPayType = String.valueOf(items.get("paytype"));
                                cardAsn = String.valueOf(items.get("cardAsn"));
                                CardBaseInfoResponse cardBaseInfo= new CardBaseInfoResponse();
                                cardBaseInfo.setCardAsn(cardAsn);
                                ContentManager.getInstance().setNFCCardBaseInfo(cardBaseInfo);
                                ContentManager.getInstance().setPayType(mPayType);
                                CommonUtil.alert(JzM1CardInfoActivity.this, retMsg, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        btRecharge.setClickable(true);
                                        Intent intent = new Intent(JzM1CardInfoActivity.this, JzM1WriteCardActivity.class);
                                        intent.putExtra("order_id", mOrderId);
                                        intent.putExtra("txn_time", mTxnTime);
                                        intent.putExtra("cardFee", "" + Integer.parseInt(mCardFee) / 100);
                                        intent.putExtra("user_phone", userPhone);
                                        intent.putExtra("cardAsn", cardAsn);
                                        intent.putExtra("paytype", mPayType);
                                        intent.putExtra("cardNoForM1", cardNo);
                                        intent.putExtra("comefrom", "JzNFCPayMentActivity");

                                        Log.i("TAG充值-JzM1CardInfo--", "onSuccess: " + mCardFee + ",元：" + MoneyUtils.getfen2Yuan(mCardFee));
                                        startActivity(intent);
                                    }
                                });
                            }
                        } else {
                            CommonUtil.alert(JzM1CardInfoActivity.this, retMsg, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (isAuto) {
                                        finish();
                                    }
                                }
                            });
                        }


                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network failure turns the button back on so the user can retry.
                        btRecharge.setClickable(true);
                        Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
                    }
                });


    }

    /**
     * Redisplays whatever ContentManager currently holds for the M1 card.
     */
    protected void initData() {
        refreshCardInfo();
    }

    @Override
    public void onStart(int connectType) {

    }


    @Override
    public void onConnected(int connectType) {
        // Only M1 connections are handled; for any other card type nothing happens and hasData
        // stays false.
        if (ContentManager.getInstance().getIsM1Card()) {
            uid = ContentManager.getInstance().getM1Uid();
            Log.i("ApduExecutor", uid + "");
            CardBaseInfoResponse response = new CardBaseInfoResponse();
            CardBaseInfoResponse.Trade trade;
            MifareClassic mifareClassic = ContentManager.getInstance().getMifareClassic();
            Log.i("ApduExecutor", "mifareClassic:" + mifareClassic);
            try {

                // The authentication result is not consulted before blocks 4 to 6 are read.
                auth = mifareClassic.authenticateSectorWithKeyA(1, CharUtils.hexStringToBytes(keyA1));
                byte[] data = mifareClassic.readBlock(4);
                String oneSector = CharUtils.bytesToHexString(data);
                // City code is the first 2 bytes (4 hex chars) of block 4.
                cityCode = oneSector.substring(0, 4);
                Log.i("ApduExecutor》", "城市代码：" + cityCode);
                cardNo = uid + oneSector.substring(8, 16);
                Log.i("ApduExecutor", "cardNo----》" + cardNo);
                byte[] data2 = mifareClassic.readBlock(5);
                String MoneySectorA = CharUtils.bytesToHexString(data2);
                Log.i("ApduExecutor》", "发行日期：" + MoneySectorA);
                // Issue date is the first 4 bytes of block 5 (8 hex chars).
                response.setCrdcrtdate(MoneySectorA.substring(0, 8));

                trade = response.new Trade();
                byte[] data3 = mifareClassic.readBlock(6);
                String MoneySectorB = CharUtils.bytesToHexString(data3);
                Log.i("ApduExecutor》", CharUtils.bytesToHexString(data3));
                // Bytes 0..3 of block 6 go through Converter.MCM2NormalTime. The result is cut
                // later as 8 date chars plus an HHmmss time.
                rechargeTime = CharUtils.bytesToHexString(data3).substring(0, 8);
                rechargeTime = Converter.MCM2NormalTime(rechargeTime);
                rechargeMoney = Integer.parseInt(MoneySectorB.substring(16, 20)) + "";
                rechargeMoney = Integer.parseInt(rechargeMoney) * 100 + "";
                //计算TAC值公式：充值金额（8字节）+充值类型（2字节）+POS机编号（8字节）+交易序号(8字节)+交易时间（14字节）
                rechargeTac = calculateTac(Integer.parseInt(rechargeMoney), rechargeTime);

                rechargeTerminalId = MoneySectorB.substring(MoneySectorB.length() - 8);
                Log.i("ApduExecutor》", "data:" + MoneySectorA.substring(0, 8));
                Log.i("ApduExecutor》", "rechargeTime:" + rechargeTime);
                Log.i("ApduExecutor》", "rechargeMoney:" + rechargeMoney);
                Log.i("ApduExecutor》", "rechargeTac:" + rechargeTac);
                Log.i("ApduExecutor》", "rechargeTerminalId:" + rechargeTerminalId);

                Log.i("ApduExecutor》", "充值时间:" + rechargeTime);
                Log.i("ApduExecutor》", "充值金额:" + rechargeMoney);
                Log.i("ApduExecutor》", "Tac:" + rechargeTac);
                // The recharge entry is added first and typed "02", so trade index 0 is always the
                // recharge and consumption records start at index 1.
                trade.setTradeDate(rechargeTime.substring(0, 8));
                trade.setTradeTime(rechargeTime.substring(8));
                trade.setTradeType("02");
                // Builds the same fen string as rechargeMoney. Example: "0050" gives "50" + "00" =
                // "5000".
                trade.setTradeMoney(Integer.parseInt(MoneySectorB.substring(16, 20)) + "00");
                Log.i("ApduExecutor》", "充值信息:" + rechargeTime.substring(0, 8));
                Log.i("ApduExecutor》", "充值信息:" + rechargeTime.substring(8));
                Log.i("ApduExecutor》", "充值信息:02");
                Log.i("ApduExecutor》", "充值信息:" + (Integer.parseInt(MoneySectorB.substring(16, 20), 16)) + "00");
                response.getTradeInfo().add(trade);


                // Blocks 9 and 10 hold a value in bytes 0..3, its bitwise inverse in bytes 4..7
                // and a copy in bytes 8..11. A block is accepted when the value equals the copy
                // and equals the inverse flipped back. Example: value "10000000" with inverse
                // "EFFFFFFF": parseHex2Opposite("EFFFFFFF") gives "10000000", so the block passes
                // and the little-endian balance is 16 fen.
                auth = mifareClassic.authenticateSectorWithKeyA(2, CharUtils.hexStringToBytes(keyA2));
                if (auth) {
                    byte[] data21 = mifareClassic.readBlock(9);
                    byte[] data212 = mifareClassic.readBlock(10);
                    Log.i("ApduExecutor》data21", CharUtils.bytesToHexString(data21));
                    Log.i("ApduExecutor》data212", CharUtils.bytesToHexString(data212));

                    //取反 partA
                    cardLeft = Converter.getHexString(data21, data21.length).substring(0, 8);
                    String cardLeftMiddle = Converter.getHexString(data21, data21.length).substring(8, 16);
                    String cardLeftLow = Converter.getHexString(data21, data21.length).substring(16, 24);
                    String string = parseHex2Opposite(cardLeftMiddle);
                    Log.i("ApduExecutor", "电子钱包余额取反----》" + string);
                    Log.i("ApduExecutor22", "电子钱包余额----》" + cardLeft + "\ncardLeft816" + cardLeftMiddle + "\ncardLeft1624" + cardLeftLow);
                    // Decoded from block 9 whether or not the block passes; the number is used
                    // only if the check below succeeds.
                    CardLeft = ByteBuffer.wrap(CharUtils.hexStringToBytes(cardLeft)).order(ByteOrder.LITTLE_ENDIAN).getInt();

                    //取反 partB
                    String cardLeft2 = Converter.getHexString(data212, data212.length).substring(0, 8);
                    String cardLeftHigh = Converter.getHexString(data212, data212.length).substring(8, 16);
                    String cardLeft2Low = Converter.getHexString(data212, data212.length).substring(16, 24);
                    String string2 = parseHex2Opposite(cardLeftHigh);
                    Log.i("ApduExecutor", "电子钱包余额22取反----》" + string2);
                    Log.i("ApduExecutor22", "电子钱包余额22----》" + cardLeft2 + "\ncardLeft22_816" + cardLeftHigh + "\ncardLeft22_1624" + cardLeft2Low);
                    int backupBalance = ByteBuffer.wrap(CharUtils.hexStringToBytes(cardLeft2)).order(ByteOrder.LITTLE_ENDIAN).getInt();
                    String amount2_Yuan = CharUtils.fen2YuanNew(backupBalance + "");
                    //判断
                    if (cardLeft.equals(cardLeftLow) && cardLeft.equals(string)) {
                        Log.i("ApduExecutor9-1合法", "电子钱包余额22----》" + cardLeft);
                        ishefa = true;
                    } else {
                        Log.i("ApduExecutor9-1不合法", "电子钱包余额22----》" + cardLeft);
                        ishefa = false;
                    }
                    // Block 10 is a fallback that is tried only when block 9 fails. If both fail,
                    // setBalance is never called on this response.
                    if (ishefa) {
                        response.setBalance(CardLeft + "");
                    } else {
                        if (cardLeft2.equals(cardLeft2Low) && cardLeft2.equals(string2)) {
                            Log.i("ApduExecutor10-2合法", "电子钱包余额22----》" + backupBalance);
                            ishefa = true;
                            response.setBalance(backupBalance + "");
                        } else {
                            Log.i("ApduExecutor10-2不合法", "电子钱包余额22----》" + cardLeft2);
                            ishefa = false;
                        }
                    }
                    // Decimal form of the UID after Converter.high2low, padded with zeros to 10
                    // digits when it has 8 or 9 digits. Example: 12345678 becomes "0012345678".
                    // Other lengths stay as they are.
                    cardAsn = new BigInteger(Converter.high2low(ContentManager.getInstance().getM1Uid()), 16) + "";
                    if (cardAsn.length() == 9) {
                        cardAsn = "0" + cardAsn;
                    } else if (cardAsn.length() == 8) {
                        cardAsn = "00" + cardAsn;
                    }
                    ContentManager.getInstance().setM1CardAsn(cardAsn);
                    Log.i("ApduExecutor", "电子钱包余额----》" + CardLeft);
                    Log.i("ApduExecutor", "电子钱包余额----》" + balance);
                    Log.i("ApduExecutor", "电子钱包余额22----》" + backupBalance);
                    Log.i("ApduExecutor", "电子钱包余额22----》" + amount2_Yuan);
                    Log.i("ApduExecutor", "卡号----》" + cardAsn);
                } else {
                    // Reading continues without a balance. cardAsn keeps its previous value, which
                    // is null on a first read and becomes the text "null" when set on the
                    // response.
                    Log.i("ApduExecutor", "第二扇区验证失败");
                    Toast.makeText(getApplicationContext(), "第二扇区验证失败", Toast.LENGTH_SHORT).show();
                }

                // Block 24 gives recordtip (hex char 3, the low nibble of byte 1), the transaction
                // counter (bytes 2..3) and the blacklist byte (byte 7).
                auth = mifareClassic.authenticateSectorWithKeyA(6, CharUtils.hexStringToBytes(keyA6));
                if (auth) {
                    byte[] data24 = mifareClassic.readBlock(24);

                    Log.i("ApduExecutor》", CharUtils.bytesToHexString(data24));
                    recordtip = CharUtils.bytesToHexString(data24).substring(3, 4);
                    blackstate = CharUtils.bytesToHexString(data24).substring(14, 16);
                    Log.i("ApduExecutor》", "黑名单标识" + blackstate);
                    String AR = CharUtils.bytesToHexString(data24).substring(4, 8);
                    Log.i("ApduExecutor》", "交易序号" + AR);
                    cardIndex = Integer.parseInt(AR, 16);

                } else {
                    // recordtip stays null on a first read, so Integer.parseInt below throws and
                    // the catch shows the retry dialog.
                    Log.i("ApduExecutor", "第六扇区验证失败");

                }


                // recordtip is the slot (1..6) of the newest consumption record. Slots 1..3 are
                // blocks 12..14 in sector 3 and slots 4..6 are blocks 16..18 in sector 4. Records
                // are added newest first: the slot itself, then lower slots down to 1, then 6 down
                // to recordtip+1. Example: recordtip 5 reads slots 5, 4, 3, 2, 1, 6, which are
                // blocks 17, 16, 14, 13, 12, 18. Since recordtip is parsed as decimal, a nibble
                // A..F throws and ends the read.
                if (Integer.parseInt(recordtip) > 3) {
                    mifareClassic.authenticateSectorWithKeyA(4, CharUtils.hexStringToBytes(keyA4));

                    // Slot to block in sector 4: slot n is block n-3-1+16. Example: slot 5 gives
                    // block 17.
                    int flagnumber = Integer.parseInt(recordtip) - 3 - 1;


                    String records = CharUtils.bytesToHexString(mifareClassic.readBlock(flagnumber + 16));
                    Log.i("ApduExecutor》", records);

                    // Each record holds a 4-byte time at bytes 0..3 and the amount at bytes 9..10
                    // (hex chars 18..21). The type "09" is shown as consumption by the adapter.
                    String result1 = records.substring(0, 8);
                    String result = Converter.MCM2NormalTime(result1);

                    Log.i("ApduExecutor》", "正常:" + result);
                    CardBaseInfoResponse.Trade recordTrade = response.new Trade();
                    recordTrade.setTradeDate(result.substring(0, 8));
                    recordTrade.setTradeTime(result.substring(8));
                    recordTrade.setTradeType("09");
                    recordTrade.setTradeMoney(CharUtils.bytesToInt(CharUtils.hexStringToBytes(records.substring(18, 22))) + "");
                    response.getTradeInfo().add(recordTrade);
                    Log.i("ApduExecutor》", "交易信息:" + result.substring(0, 8));
                    Log.i("ApduExecutor》", "交易信息:" + result.substring(8));
                    Log.i("ApduExecutor》", "交易信息:" + "09");
                    Log.i("ApduExecutor》", "交易信息:" + CharUtils.bytesToInt(CharUtils.hexStringToBytes(records.substring(18, 22))));


                    // Sectors are re-authenticated before each read because the loop switches from
                    // sector 4 to sector 3 once j drops to 3.
                    for (int j = Integer.parseInt(recordtip) - 1; j > 0; j--) {

                        if (j > 3) {
                            mifareClassic.authenticateSectorWithKeyA(4, CharUtils.hexStringToBytes(keyA4));
                            CardBaseInfoResponse.Trade recordTrade2 = response.new Trade();
                            String records2 = CharUtils.bytesToHexString(mifareClassic.readBlock(j - 3 - 1 + 16));
                            Log.i("ApduExecutor》", records2);
                            String result2 = records2.substring(0, 8);
                            result2 = Converter.MCM2NormalTime(result2);
                            Log.i("ApduExecutor》", "正常:" + result2);
                            recordTrade2.setTradeDate(result2.substring(0, 8));
                            recordTrade2.setTradeTime(result2.substring(8));
                            recordTrade2.setTradeType("09");
                            recordTrade2.setTradeMoney(CharUtils.bytesToInt(CharUtils.hexStringToBytes(records2.substring(18, 22))) + "");
                            response.getTradeInfo().add(recordTrade2);

                        } else {
                            CardBaseInfoResponse.Trade recordTrade2 = response.new Trade();
                            mifareClassic.authenticateSectorWithKeyA(3, CharUtils.hexStringToBytes(keyA3));
                            String records2 = CharUtils.bytesToHexString(mifareClassic.readBlock(j - 1 + 12));
                            Log.i("ApduExecutor》", records2);
                            String result2 = records2.substring(0, 8);
                            result2 = Converter.MCM2NormalTime(result2);
                            Log.i("ApduExecutor》", "正常:" + result2);
                            recordTrade2.setTradeDate(result2.substring(0, 8));
                            recordTrade2.setTradeTime(result2.substring(8));
                            recordTrade2.setTradeType("09");
                            recordTrade2.setTradeMoney(CharUtils.bytesToInt(CharUtils.hexStringToBytes(records2.substring(18, 22))) + "");
                            response.getTradeInfo().add(recordTrade2);

                        }

                    }

                    // Adds the older records in slots above recordtip; in this branch they all lie
                    // in sector 4.
                    for (int i = 6; i > Integer.parseInt((recordtip)); i--) {
                        CardBaseInfoResponse.Trade recordTrade3 = response.new Trade();

                        mifareClassic.authenticateSectorWithKeyA(4, CharUtils.hexStringToBytes(keyA4));
                        String records2 = CharUtils.bytesToHexString(mifareClassic.readBlock(i - 3 - 1 + 16));
                        String result2 = records2.substring(0, 8);
                        result2 = Converter.MCM2NormalTime(result2);
                        Log.i("ApduExecutor》", "正常:" + result2);
                        recordTrade3.setTradeDate(result2.substring(0, 8));
                        recordTrade3.setTradeTime(result2.substring(8));
                        recordTrade3.setTradeType("09");
                        recordTrade3.setTradeMoney(CharUtils.bytesToInt(CharUtils.hexStringToBytes(records2.substring(18, 22))) + "");
                        response.getTradeInfo().add(recordTrade3);
                    }
                } else {
                    mifareClassic.authenticateSectorWithKeyA(3, CharUtils.hexStringToBytes(keyA3));
                    // Slot to block in sector 3: slot n is block n-1+12. Example: slot 2 gives
                    // block 13.
                    int flagnumber = Integer.parseInt(recordtip) - 1;
                    String records = CharUtils.bytesToHexString(mifareClassic.readBlock(flagnumber + 12));
                    Log.i("ApduExecutor》", records);
                    String result = Converter.MCM2NormalTime(records.substring(0, 8));
                    Log.i("ApduExecutor》", "正常:" + result);
                    CardBaseInfoResponse.Trade recordTrade = response.new Trade();
                    recordTrade.setTradeDate(result.substring(0, 8));
                    recordTrade.setTradeTime(result.substring(8));
                    recordTrade.setTradeType("09");
                    recordTrade.setTradeMoney(CharUtils.bytesToInt(CharUtils.hexStringToBytes(records.substring(18, 22))) + "");
                    response.getTradeInfo().add(recordTrade);

                    // Slots below recordtip, from newest to oldest, all lie in sector 3 in this
                    // branch.
                    for (int j = flagnumber; j > 0; j--) {
                        mifareClassic.authenticateSectorWithKeyA(3, CharUtils.hexStringToBytes(keyA3));
                        CardBaseInfoResponse.Trade recordTrade4 = response.new Trade();
                        String records2 = CharUtils.bytesToHexString(mifareClassic.readBlock(j - 1 + 12));
                        Log.i("ApduExecutor》", records2);
                        String result2 = records2.substring(0, 8);
                        result2 = Converter.MCM2NormalTime(result2);
                        Log.i("ApduExecutor》", "正常:" + result2);
                        recordTrade4.setTradeDate(result2.substring(0, 8));
                        recordTrade4.setTradeTime(result2.substring(8));
                        recordTrade4.setTradeType("09");
                        recordTrade4.setTradeMoney(CharUtils.bytesToInt(CharUtils.hexStringToBytes(records2.substring(18, 22))) + "");
                        response.getTradeInfo().add(recordTrade4);
                    }
                    // Wraps around to slots 6 down to recordtip+1, which can lie in either sector,
                    // so the sector is chosen per slot.
                    for (int i = 6; i > Integer.parseInt((recordtip)); i--) {
                        if (i > 3) {
                            mifareClassic.authenticateSectorWithKeyA(4, CharUtils.hexStringToBytes(keyA4));
                            CardBaseInfoResponse.Trade recordTrade5 = response.new Trade();
                            String records2 = CharUtils.bytesToHexString(mifareClassic.readBlock(i - 3 - 1 + 16));
                            Log.i("ApduExecutor》", records2);
                            String result2 = records2.substring(0, 8);
                            result2 = Converter.MCM2NormalTime(result2);
                            Log.i("ApduExecutor》", "正常:" + result2);
                            recordTrade5.setTradeDate(result2.substring(0, 8));
                            recordTrade5.setTradeTime(result2.substring(8));
                            recordTrade5.setTradeType("09");
                            recordTrade5.setTradeMoney(CharUtils.bytesToInt(CharUtils.hexStringToBytes(records2.substring(18, 22))) + "");
                            response.getTradeInfo().add(recordTrade5);
                        } else {
                            mifareClassic.authenticateSectorWithKeyA(3, CharUtils.hexStringToBytes(keyA3));
                            CardBaseInfoResponse.Trade recordTrade5 = response.new Trade();
                            String records2 = CharUtils.bytesToHexString(mifareClassic.readBlock(i - 1 + 12));
                            Log.i("ApduExecutor》", records2);
                            String result2 = records2.substring(0, 8);
                            result2 = Converter.MCM2NormalTime(result2);
                            Log.i("ApduExecutor》", "正常:" + result2);
                            recordTrade5.setTradeDate(result2.substring(0, 8));
                            recordTrade5.setTradeTime(result2.substring(8));
                            recordTrade5.setTradeType("09");
                            recordTrade5.setTradeMoney(CharUtils.bytesToInt(CharUtils.hexStringToBytes(records2.substring(18, 22))) + "");
                            response.getTradeInfo().add(recordTrade5);
                        }
                    }
                }

                // Each branch adds six records after the recharge entry, so index 1 is the newest
                // consumption record; only that entry sets mConsumeTime.
                for (int i = 1; i < response.getTradeInfo().size(); i++) {
                    Log.i("ApduExecutor", response.getTradeInfo().get(i).toString());
                    if (i == 1) {
                        mConsumeTime = response.getTradeInfo().get(i).getTradeDate() + response.getTradeInfo().get(i).getTradeTime();
                    }

                }
                response.setCardAsn(cardAsn + "");
                // The response is handed over only if every step above succeeded; any exception
                // skips it and hasData stays false.
                onCompleted(response);
                Log.i("ApduExecutor", "--->到这里了");

            } catch (Exception e) {

                Log.i("ApduExecutor", "异常" + e.getMessage());
                if("Tag was lost.".equals(e.getMessage())){
                    Log.i("ApduExecutor", "标签丢失，请不要移开卡片");
                }
                showAlertDialog("读卡出现问题，请重试！", false);
            }
        }
    }

    @Override
    public void onCompleted(ApduResponse response) {
        if (response instanceof CardBaseInfoResponse) {
            // Stored in ContentManager because refreshCardInfo reads it from there rather than
            // from the argument.
            ContentManager.getInstance().setM1CardBaseInfo((CardBaseInfoResponse) response);
            // Setting this before the refresh stops later onCardTouch calls from reading the card
            // again on this screen.
            hasData = true;
            refreshCardInfo();
            // Kept disabled until the automatic checkCard reply arrives, which turns it back on.
            btRecharge.setClickable(false);
            checkCard(true);
        }

    }

    @Override
    public void onNFCFailed(Exception error) {

    }

    /**
     * 刷新卡信息
     */
    private void refreshCardInfo() {
        CardBaseInfoResponse cardBaseInfo = ContentManager.getInstance().getM1CardBaseInfo();
        Log.i("ApduExecutor", cardBaseInfo.getCardAsn());
        // The number shown here is the decimal cardAsn; the recharge button later reads it back as
        // mCardNo.
        tvCardNo.setText(cardBaseInfo.getCardAsn());
        mBalence = cardBaseInfo.getBalance();
        tvBalanceNo.setText(MoneyUtils.getfen2Yuan(cardBaseInfo.getBalance()));

        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }

        String lastYear = "";
        String lastMonth = "";
        String lastDay = "";
        List<CardBaseInfoResponse.Trade> trades = cardBaseInfo.getTradeInfo();
        for (int i = 0; i < trades.size(); i++) {
            TradeInfoResponse response = new TradeInfoResponse();
            CardBaseInfoResponse.Trade trade = trades.get(i);
            // Slots that were never written have an all-zero date and are left out of the list.
            if ("00000000".equals(trade.getTradeDate())) {
                continue;
            }
            try {
                // If the time fails to parse, a dialog appears but the row is still added, with no
                // time set.
                response.setTradeTime(DateUtil.parseTime(trade.getTradeTime(), "HHmmss", "HH:mm:ss"));
            } catch (ParseException e) {
                showAlertDialog("读卡出现问题，请重试！", false);
            }
            response.setTradeType(trade.getTradeType());
            response.setTradeMoney(trade.getTradeMoney());
            response.setTradeDay(trade.getTradeDate().substring(6, 8));
            // The "0" prefix keeps parseInt working on the two chars and drops any leading zero.
            // Example: "06" becomes "006", then 6, then "6".
            response.setTradeMonth((Integer.parseInt("0" + trade.getTradeDate().substring(4, 6)) + ""));
            response.setTradeYear(trade.getTradeDate().substring(0, 4));
            // Rows follow the card's order (recharge first, then consumption newest first) and are
            // not sorted. A year header appears whenever the year differs from the previous row's.
            if (lastYear.equals(response.getTradeYear())) {
                response.setYear(false);
            } else {
                response.setYear(true);
                lastYear = response.getTradeYear();
            }

            // A month header appears when the year header is shown or when the month changes from
            // the previous row's.
            if (!response.isYear() && lastMonth.equals(response.getTradeMonth())) {
                response.setMonth(false);
            } else {
                response.setMonth(true);
                lastMonth = response.getTradeMonth();
            }
            // The day is compared on its own string, without the month. Example: "05" in March
            // followed by "05" in April gives a row with day false.
            if (lastDay.equals(response.getTradeDay())) {
                response.setDay(false);
            } else {
                response.setDay(true);
                lastDay = response.getTradeDay();
            }

            mData.add(response);
        }

        // With no usable records, the "no trades" text replaces the list.
        if (mData.size() == 0) {
            tradeTxt.setVisibility(View.VISIBLE);
            lvTradeInfo.setVisibility(View.GONE);
        } else {
            tradeTxt.setVisibility(View.GONE);
            lvTradeInfo.setVisibility(View.VISIBLE);
        }
        mTradeAdapter.notifyDataSetChanged();
    }

    /**
     * 拼接TAC数据：充值金额（十六进制，补足8位）+充值类型"0C"+终端编号+"00000001"+交易时间，转为大写
     */
    private String calculateTac(int amount, String time) {
        StringBuilder builder = new StringBuilder();
        String format = Converter.getFormatMoney(Integer.toHexString(amount), 8);
        // The terminal part is Const.TERMINAL_JZ_ID, not the rechargeTerminalId read from the
        // card. The sequence part is always "00000001". Example: amount 5000 gives hex "1388"
        // before Converter pads it to 8 chars.
        builder.append(format).append("0C").append(Const.TERMINAL_JZ_ID).append("00000001").append(time);
        return builder.toString().toUpperCase();
    }



    /**
     * Reads mData from the activity directly. getItem returns null, so callers must use
     * mData.get(position) for row data.
     */
    class TradeInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row and its cached ViewHolder, so every branch below must set
            // both states of each view it touches.
            ViewHolder holder = null;
            if (null == convertView) {
                convertView = View.inflate(JzM1CardInfoActivity.this, R.layout.item_tradeinfo, null);
                holder = new ViewHolder();
                holder.ll_trade_title = (LinearLayout) convertView.findViewById(R.id.ll_trade_title);
                holder.ll_trade_content = (LinearLayout) convertView.findViewById(R.id.ll_trade_content);
                holder.ll_month = (LinearLayout) convertView.findViewById(R.id.ll_month);

                holder.tv_year = (TextView) convertView.findViewById(R.id.tv_year);
                holder.tv_month = (TextView) convertView.findViewById(R.id.tv_month);
                holder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);

                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 年
            if (mData.get(position).isYear()) {
                holder.ll_trade_title.setVisibility(View.VISIBLE);
                holder.ll_trade_content.setVisibility(View.VISIBLE);
                holder.tv_year.setText(mData.get(position).getTradeYear());
            } else {
                holder.ll_trade_title.setVisibility(View.GONE);
                holder.ll_trade_content.setVisibility(View.VISIBLE);
            }
            // 月
            if (mData.get(position).isMonth()) {
                holder.ll_month.setVisibility(View.VISIBLE);
            } else {
                holder.ll_month.setVisibility(View.INVISIBLE);
            }
            holder.tv_month.setText(mData.get(position).getTradeMonth());

            // 日
            holder.tv_day.setText(mData.get(position).getTradeDay());
            // 时间
            holder.tv_time.setText(mData.get(position).getTradeTime());

            // Only "02" counts as recharge; every other type, including "09", is shown as
            // consumption.
            if ("02".equals(mData.get(position).getTradeType())) {
                holder.tv_type.setText("充值");
                holder.tv_type.setTextColor(Color.parseColor("#e16531"));
                holder.tv_money.setTextColor(Color.parseColor("#e16531"));
            } else {
                holder.tv_type.setText("消费");
                holder.tv_type.setTextColor(Color.parseColor("#278eed"));
                holder.tv_money.setTextColor(Color.parseColor("#278eed"));
            }

            // Text that is not a number falls back to 0 and is still formatted from the original
            // string; only a negative amount shows the read error text.
            int amount = 0;
            try {
                amount = Integer.parseInt(mData.get(position).getTradeMoney());
            } catch (Exception e) {
                amount = 0;
            }
            if (amount < 0) {
                holder.tv_money.setText("读卡异常");
            } else {
                holder.tv_money.setText(MoneyUtils.getfen2Yuan(mData.get(position).getTradeMoney()) + " 元");
            }
            return convertView;
        }
    }

    /**
     * Caches the child views of one row so getView does not look them up again for recycled rows.
     */
    private static class ViewHolder {
        public TextView tv_month;
        public TextView tv_day;
        public TextView tv_year;
        public TextView tv_type;
        public TextView tv_money;
        public LinearLayout ll_trade_content;
        public LinearLayout ll_month;
        public LinearLayout ll_trade_title;
        public TextView tv_time;
    }

    /**将16进制数对应的String各位取反
     * 例如：输入string：a1(10100001) 输出 ：5E(01011110)
     */
    public static String parseHex2Opposite(String partA){
        Log.e("tagparseHex2Opposite: ",partA );
        byte[] part = parseHexStr2Byte(partA);
        byte[] bt = new byte[part.length];
        for (int i = 0; i < part.length; i++) {
            byte a = part[i];
            int temp = ~a;
            bt[i] = (byte)temp;
        }
        String str = parseByte2HexStr(bt);
        if(str.length()<2){
            str = "0"+str;
        }
        return str;
    }
    /**
     * Masking with 0xFF keeps negative bytes to two hex digits, and a single digit gets a leading
     * zero. Example: (byte)0xEF gives "EF" and 0x05 gives "05"; output is uppercase.
     */
    public static String parseByte2HexStr(byte buf[]) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * Each pair of hex chars becomes one byte, as high*16+low. Example: "1A" gives 1*16+10 = 26.
     * An empty string returns null, and a non-hex char throws NumberFormatException.
     */
    public static byte[] parseHexStr2Byte(String hexStr) {
        if (hexStr.length() < 1)
            return null;
        byte[] result = new byte[hexStr.length()/2];
        for (int i = 0;i< hexStr.length()/2; i++) {
            int high = Integer.parseInt(hexStr.substring(i*2, i*2+1), 16);
            int low = Integer.parseInt(hexStr.substring(i*2+1, i*2+2), 16);
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }


}
