/*
 * Reads a MIFARE Classic transit card over NFC, shows its number, balance and recent transactions,
 * and asks a backend whether the card may be recharged or has a pending order to write. onCreate
 * sets up the views and calls onCardTouch, which opens the card channel through the base class's
 * executor unless a read has already succeeded. onConnected authenticates sectors 1, 2 and 6, then
 * sector 3 or 4, decodes the blocks into fields and a CardBaseInfoResponse, and hands it to
 * onCompleted. onCompleted stores the result in the ContentManager singleton, redraws the list
 * through refreshCardInfo and runs checkCard(true); the recharge button runs checkCard(false). The
 * fields filled during the read (recharge time, tac, terminal id, card index, blacklist byte, last
 * consumption time) are the state checkCard later sends to the server.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jzcopy;

import android.content.Context;
import android.content.Intent;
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

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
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

public class JzM1CardInfoActivity extends BaseNFCActivity implements View.OnClickListener {

    /**
     * Read type passed to the executor's connect call; onConnected receives a type argument but
     * does not branch on it.
     */
    private static final int READ_CARD = 1;

    LinearLayout back;

    TextView titleName;

    TextView tvCardNo;

    TextView tvBalanceNo;

    TextView tradeTxt;

    private TradeInfoAdapter mTradeAdapter;

    ListView lvTradeInfo;

    Button btRecharge;

    private String mCardNo;

    /**
     * Balance in fen as a string, copied from the stored card info by refreshCardInfo and sent to
     * the server as cardAmount.
     */
    private String mBalence;

    /**
     * Holds the result of the latest sector authentication; only the sector 2 and sector 6 results
     * are tested before reading.
     */
    private boolean auth;// 认证结果

    /**
     * Card UID taken from ContentManager; it is prefixed to eight hex digits of block 4 to form
     * cardNo.
     */
    private String uid;

    private String cardNo;// 卡号

    /**
     * Key A for sector 1; each key A string is turned into bytes by hexStringToBytes just before
     * authenticateSectorWithKeyA is called for its sector.
     */
    private String keyA1 = "000000000000";//密钥A

    private String keyA2 = "000000000000";

    private String keyA3 = "000000000000";

    private String keyA4 = "000000000000";

    private String keyA5 = "000000000000";

    private String keyA6 = "000000000000";

    /**
     * Read from the intent on every onCardTouch and forwarded unchanged to the recharge screen.
     */
    private String centerSn;

    /**
     * Read from the intent and sent to the server by checkCard under the same name.
     */
    private String cardNoForM1;

    private String keyB1;//密钥B

    private String keyB2;

    private String keyB3;

    private String keyB4;

    private String keyB5;

    private String keyB6;

    /**
     * Intent extra "keyAs", forwarded to the recharge screen as "keyas".
     */
    private String keyalists;

    /**
     * First four hex characters of block 4.
     */
    private String cityCode;// 城市编码

    /**
     * First eight hex characters of block 9, i.e. the first four bytes, later read as a
     * little-endian int into CardLeft.
     */
    private String cardLeft;//钱包余额

    /**
     * Time of the last recharge after Converter.MCM2NormalTime; its first eight characters are
     * used as the date and the rest as the time.
     */
    private String rechargeTime;//充值时间

    /**
     * Recharge amount from block 6, stored as the decimal digits times 100.
     */
    private String rechargeMoney;// 充值金额

    /**
     * Result of calculateTac for the last recharge, sent to the server as tac.
     */
    private String rechargeTac;// 充值tac

    /**
     * Last eight hex characters of block 6.
     */
    private String rechargeTerminalId;// 充值终端编号

    /**
     * Balance converted to yuan by CharUtils.fen2YuanNew; in this class it is only logged.
     */
    private String balance;

    /**
     * Rows the adapter draws; refreshCardInfo clears and refills this same list so the adapter
     * keeps its reference.
     */
    private List<TradeInfoResponse> mData = new ArrayList<>();


    private List<TradeInfoResponse> mMDatarecharge = new ArrayList<>();

    private List<TradeInfoResponse> mMDatapay = new ArrayList<>();

    private String lastRechargeApdu = "00000000000000000000000000000000";

    private String lastConsumeApdu = "00000000000000000000000000000000";

    // 本次支付金额
    String mCardFee;
    // order_id
    String mOrderId;
    // txn_time
    String mTxnTime;
    // 支付类型
    String mPayType;
    /**
     * Sent as consumeTime; replaced by the date and time of the newest consumption record whenever
     * onConnected builds more than one trade.
     */
    private String mConsumeTime="20000000000000";
    /**
     * Wallet balance in fen decoded from block 9; if sector 2 authentication fails it keeps its
     * earlier value (0 on the first read), and that value is still stored as the balance.
     */
    private int CardLeft;
    /**
     * Decimal form of the reordered UID, padded to ten digits; checkCard overwrites it with the
     * cardAsn of a pending order.
     */
    private String cardAsn;
    /**
     * Single hex character at offset 3 of block 24, later parsed as a decimal number to locate the
     * newest consumption slot.
     */
    private String recordtip;
    /**
     * Two hex characters at offset 14 of block 24; only the value "00" lets the recharge button
     * reach checkCard.
     */
    private String blackstate;
    /**
     * Hex characters 4 to 8 of block 24 parsed as base 16; for example "0012" gives 18. Sent to
     * the server as cardIndex.
     */
    private int cardIndex;
    //用户手机号
    private String userPhone;
    /**
     * Set true once onCompleted has stored a read; while true, onCardTouch does not connect again,
     * so later taps do not replace the shown data.
     */
    private boolean hasData;

    public void onClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info);
        ButterKnife.bind(this);


        // Read before any request is built, since the pending-order path passes it on as
        // user_phone.
        userPhone = getApplicationContext().getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("phone", "");
        initView();
        initListener();
        // The adapter must exist before a read finishes, because refreshCardInfo calls
        // notifyDataSetChanged on it.
        mTradeAdapter = new TradeInfoAdapter();
        lvTradeInfo.setAdapter(mTradeAdapter);
        Log.i("ApduExecutor", "初始化界面");
        // Cleared before the first onCardTouch so the first call always tries to connect.
        hasData = false;
        onCardTouch();
    }

    @Override
    protected void onCardTouch() {
        keyalists = getIntent().getStringExtra("keyAs");

        centerSn = getIntent().getStringExtra("centerSn");

        cardNoForM1=getIntent().getStringExtra("cardNoForM1");

        Log.i("ApduExecutor", "cardNoForM1="+cardNoForM1);
        if(!hasData){
            try {
                Log.i("ApduExecutor", "M1卡信息");

                mNFCApduExecutor.connect(READ_CARD);
            } catch (OpenChannelException e) {

                e.printStackTrace();
                showAlertDialog("读卡出现问题，请重试！", false);
                Log.i("ApduExecutor", "JzM1CardInfoActivity--异常"+e.getMessage());
            }
        }
    }

    protected void initView() {
        titleName.setText("贴片卡交易记录");
    }

    private void initListener() {
        back.setOnClickListener(this);
        btRecharge.setOnClickListener(this);
        // When the app is in card-info-only mode the recharge button is hidden, so checkCard is
        // only reached from the automatic call in onCompleted.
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

                Log.i("ApduExecutor", "tvCardNo"+tvCardNo.getText().length());
                // An empty card number label means no read has completed yet; the alert closes the
                // screen when dismissed.
                if(tvCardNo.getText().length()==0){
                    CommonUtil.alert(this, "请重新放置卡片", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                }else {
                    // Any blacklist value other than "00", including null when sector 6 was not
                    // read, ends in the not-supported alert.
                    if("00".equals(blackstate)){
                        mCardNo = tvCardNo.getText().toString();
                        checkCard(false);
                        // The button stays unclickable until checkCard's success or error handler
                        // re-enables it, which keeps a second request from starting while one is
                        // pending.
                        btRecharge.setClickable(false);
                    }else {
                        CommonUtil.alert(this, "本卡暂不支持充值业务", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                    }

                }
                break;
        }

    }

    /**
     * Sends the card state read in onConnected to the YW099 service and routes the reply: open the
     * recharge screen, offer a pending order for writing, or show the server's message. isAuto is
     * true for the check made right after a read and false for a button press; it decides whether
     * the recharge screen opens and whether a rejection closes the screen.
     */
    public void checkCard(final boolean isAuto) {
        Log.i("NfcApduExecutor", "checkCard: rechargeTime" + rechargeTime);
        Log.i("NfcApduExecutor", "checkCard: consumeTime" + mConsumeTime);
        mCardNo = tvCardNo.getText().toString();
        // Every value is sent as a string; fields never filled (for example rechargeTime after a
        // failed read) go in as null.
        Map<String, String> m1 = new HashMap<>();
        m1.put("cardNo", mCardNo);
        m1.put("cardIndex", String.valueOf(cardIndex));
        m1.put("cardType", "0");
        m1.put("writeTime", rechargeTime);
        m1.put("cardAmount",mBalence);
        m1.put("tac", rechargeTac);
        m1.put("cardNoForM1", cardNoForM1);
        m1.put("terminalId", rechargeTerminalId);
        m1.put("consumeTime", mConsumeTime);
        // The card map is serialized first and nested as the string value of "json", so the
        // request body carries JSON text inside JSON.
        String xinm1 = new Gson().toJson(m1);
        Map<String, String> params = new HashMap<>();
        params.put("json", xinm1);
        params.put("uri", "YW099");
        params.put("cityCode", "410800");
        params.put("version", "1");
        // The outer body has the shape {"params": {...}} with the fixed uri, cityCode and version
        // entries alongside "json".
        Map<String, Map<String, String>> param = new HashMap<>();
        param.put("params", params);
        String json = new Gson().toJson(param);
        ((PostRequest) OkGo.post(Urls.NFC_URL).upJson(json)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Re-enabled as soon as any reply arrives, whatever the result code.
                btRecharge.setClickable(true);
                Log.i("TAG--校验", "onSuccess: " + response.body());
                Gson gson = new Gson();
                // Gson decodes into a generic Map, so values are compared through String.valueOf;
                // "code" must arrive as the string "000" to count as success.
                Map<String, Object> map = gson.fromJson(response.body(), Map.class);
                String code = String.valueOf(map.get("code"));
                final String message = String.valueOf(map.get("msg"));
                if ("000".equals(code)) {

                    Map<String, Object> result = (Map<String, Object>) map.get("result");
                    String retcode = String.valueOf(result.get("retCode"));
                    final String retmsg = String.valueOf(result.get("retMsg"));
                    // Codes C001 and C008 open the recharge screen, but only for a manual check;
                    // the automatic check after reading does nothing here.
                    if ("C001".equals(retcode) || "C008".equals(retcode)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAuto) {
                                    Intent intent = new Intent(JzM1CardInfoActivity.this, JzM1ChongZhiActivity.class);

                                    intent.putExtra("centerSn",centerSn);
                                    intent.putExtra("keyas",keyalists);
                                    intent.putExtra("cardAsn",cardAsn);

                                    startActivity(intent);

                                }

                            }
                        });


                    } else if ("C003".equals(retcode) || "C004".equals(retcode) || "C017".equals(retcode) || "C031".equals(retcode)) {
                        List<Map<String, Object>> orders = (List<Map<String, Object>>) result.get("orders");
                        if (orders != null && orders.size() == 1) {
                            Map<String, Object> ordermap = orders.get(0);
                            mCardFee = String.valueOf(ordermap.get("cardFee"));
                            mTxnTime = String.valueOf(ordermap.get("txn_time"));
                            mOrderId = String.valueOf(ordermap.get("order_id"));
                            mPayType = String.valueOf(ordermap.get("paytype"));
                            cardAsn = String.valueOf(ordermap.get("cardAsn"));
                            CardBaseInfoResponse m1 = new CardBaseInfoResponse();
                            m1.setCardAsn(cardAsn);
                            // The order's cardAsn and pay type are put into ContentManager so the
                            // write-card screen can read them.
                            ContentManager.getInstance().setNFCCardBaseInfo(m1);
                            ContentManager.getInstance().setPayType(mPayType);
                            CommonUtil.alert(JzM1CardInfoActivity.this, retmsg, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    btRecharge.setClickable(true);
                                    //跳转充值界面
                                    Intent intent = new Intent(JzM1CardInfoActivity.this, JzM1WriteCardActivity.class);
                                    intent.putExtra("order_id", mOrderId);
                                    intent.putExtra("txn_time", mTxnTime);
                                    // Integer division by 100: a cardFee text of "2550" is sent as
                                    // "25", dropping the remainder.
                                    intent.putExtra("cardFee", "" + Integer.parseInt(mCardFee) / 100);
                                    intent.putExtra("user_phone", userPhone);
                                    intent.putExtra("cardAsn", cardAsn);
                                    intent.putExtra("paytype", mPayType);
                                    intent.putExtra("comefrom", "JzNFCPayMentActivity");
                                    Log.i("TAG充值-JzM1CardInfo--", "onSuccess: " + mCardFee + ",元：" + MoneyUtils.getfen2Yuan(mCardFee));
                                    startActivity(intent);
                                }
                            });


                        }

                    } else {


                        // Any other result code shows retMsg; after an automatic check, dismissing
                        // it closes the screen, while after a manual check the screen stays open.
                        CommonUtil.alert(JzM1CardInfoActivity.this, retmsg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isAuto) {
                                    finish();
                                }

                            }
                        });

                    }


                } else {
                    // A code other than "000" shows the top-level msg as a toast.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(JzM1CardInfoActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                btRecharge.setClickable(true);
                Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Redraws from the card info already stored in ContentManager without touching the card.
     */
    protected void initData() {
        refreshCardInfo();
    }

    /**
     * Turns each pair of hex characters into one byte, high digit first; "1A2B" gives {0x1A,
     * 0x2B}. An odd-length string throws StringIndexOutOfBoundsException, and a non-hex character
     * contributes -1 from Character.digit.
     */
    public static byte[] hexStringToBytes(String hexString) {
        byte[] byteArray = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length(); i += 2) {
            byteArray[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4) + Character.digit(hexString.charAt(i + 1), 16));
        }
        return byteArray;
    }

    @Override
    public void onConnected(int type) {

        // 读取M1卡相关信息
        if (ContentManager.getInstance().getIsM1Card()) {
            uid = ContentManager.getInstance().getM1Uid();
            Log.i("ApduExecutor", uid + "");
            CardBaseInfoResponse m1 = new CardBaseInfoResponse();
            MifareClassic classic = ContentManager.getInstance().getMifareClassic();
            Log.i("ApduExecutor", "mifareClassic:" + classic);
            try {
                // 验证密码并读取卡号
                auth = classic.authenticateSectorWithKeyA(0x01, hexStringToBytes(keyA1));
                byte[] card = classic.readBlock(0x04);
                cityCode = CharUtils.bytesToHexString(card);
                cityCode = cityCode.substring(0, 4);
                Log.i("ApduExecutor》", "城市代码：" + cityCode);
                // Card number is the UID followed by bytes 4 to 7 of block 4 in hex.
                cardNo = uid + CharUtils.bytesToHexString(card).substring(8, 16);
                Log.i("ApduExecutor", "cardNo----》" + cardNo);

                //得到第1个交易记录，上一笔充值记录
                CardBaseInfoResponse.Trade trade = m1.new Trade();
                byte[] mRecharge = classic.readBlock(0x06);
                String rechargeData = CharUtils.bytesToHexString(mRecharge);
                Log.i("ApduExecutor》", CharUtils.bytesToHexString(mRecharge));
                // The recharge record's first four bytes hold the time, converted by
                // Converter.MCM2NormalTime.
                rechargeTime = Converter.MCM2NormalTime(CharUtils.bytesToHexString(mRecharge).substring(0, 8));


                // The four hex characters at 16 to 20 are read as decimal digits and scaled to
                // fen: "0050" gives 50 and then "5000".
                rechargeMoney = Integer.parseInt(rechargeData.substring(16, 20)) * 100 + "";
                // Uses the just-computed amount and time, so these two steps must stay after the
                // lines that set rechargeMoney and rechargeTime.
                rechargeTac = calculateTac(Integer.parseInt(rechargeMoney), rechargeTime);

                rechargeTerminalId = rechargeData.substring(rechargeData.length() - 8);
                Log.i("ApduExecutor》", "rechargeTime:" + rechargeTime);
                Log.i("ApduExecutor》", "rechargeMoney:" + rechargeMoney);
                Log.i("ApduExecutor》", "rechargeTac:" + rechargeTac);
                Log.i("ApduExecutor》", "rechargeTerminalId:" + rechargeTerminalId);
                Log.i("ApduExecutor》", "充值时间:" + rechargeTime);
                Log.i("ApduExecutor》", "充值金额:" + rechargeMoney);
                Log.i("ApduExecutor》", "Tac:" + rechargeTac);
                trade.setTradeDate(rechargeTime.substring(0, 8));
                trade.setTradeTime(rechargeTime.substring(8));
                trade.setTradeType("02");// 充值
                // Same digits as rechargeMoney with "00" appended; "0050" becomes "5000".
                trade.setTradeMoney(Integer.parseInt(rechargeData.substring(16, 20)) + "00");
                Log.i("ApduExecutor》", "充值信息:" + rechargeTime.substring(0, 8));
                Log.i("ApduExecutor》", "充值信息:" + rechargeTime.substring(8));
                Log.i("ApduExecutor》", "充值信息:02");
                Log.i("ApduExecutor》", "充值信息:" + Integer.parseInt(rechargeData.substring(16, 20), 16) + "00");
                // The recharge record is always element 0 of the trade list; consumption records
                // follow from index 1.
                m1.getTradeInfo().add(trade);

                //获取电子钱包余额
                auth = classic.authenticateSectorWithKeyA(0x02, hexStringToBytes(keyA2));
                if (auth) {
                    byte[] balanceData = classic.readBlock(0x09);
                    Log.i("ApduExecutor》", CharUtils.bytesToHexString(balanceData));
                    cardLeft = Converter.getHexString(balanceData, balanceData.length);
                    cardLeft = cardLeft.substring(0, 8);
                    Log.i("ApduExecutor", "电子钱包余额----》" + cardLeft);

                    // Four bytes read little-endian: hex "10270000" gives 0x00002710, i.e. 10000
                    // fen.
                    CardLeft = ByteBuffer.wrap(CharUtils.hexStringToBytes(cardLeft)).order(ByteOrder.LITTLE_ENDIAN).getInt();
                    balance = CharUtils.fen2YuanNew(CardLeft + "");
                    // The UID after Converter.high2low, as a decimal number in text.
                    cardAsn = new BigInteger(Converter.high2low(ContentManager.getInstance().getM1Uid()), 16) + "";
                    // Pads 8- or 9-digit values to ten digits, e.g. 123456789 becomes
                    // "0123456789"; other lengths are kept as they are.
                    if (cardAsn.length() == 9) {
                        cardAsn = "0" + cardAsn;
                    } else if (cardAsn.length() == 8) {
                        cardAsn = "00" + cardAsn;
                    }
                    ContentManager.getInstance().setM1CardAsn(cardAsn);

                    Log.i("ApduExecutor", "电子钱包余额----》" + CardLeft);
                    Log.i("ApduExecutor", "电子钱包余额----》" + balance);
                    Log.i("ApduExecutor", "卡号----》" + cardAsn);
                } else {
                    Log.i("ApduExecutor", "第二扇区验证失败");
                    Toast.makeText(getApplicationContext(), "第二扇区验证失败", Toast.LENGTH_SHORT).show();
                }

                // Block 24 is the first block of sector 6 and holds the record pointer, card index
                // and blacklist byte.
                auth = classic.authenticateSectorWithKeyA(0x06, hexStringToBytes(keyA6));
                if (auth) {
                    byte[] statestate = classic.readBlock(24);
                    Log.i("ApduExecutor》", CharUtils.bytesToHexString(statestate));
                    recordtip = CharUtils.bytesToHexString(statestate).substring(3, 4);//交易记录标志
                    blackstate = CharUtils.bytesToHexString(statestate).substring(14, 16);
                    Log.i("ApduExecutor》", "黑名单标识" + blackstate);
                    String indexbit = CharUtils.bytesToHexString(statestate).substring(4, 8);
                    Log.i("ApduExecutor》", "交易序号" + indexbit);
                    cardIndex = Integer.parseInt(indexbit, 16);
                    Log.i("ApduExecutor》", "cardIndex" + cardIndex);


                } else {
                    Log.i("ApduExecutor", "第六扇区验证失败");
                }

                // If sector 6 failed, recordtip is still null (or an earlier value); a null or a
                // hex letter makes parseInt throw and the read ends in the catch.
                int index = Integer.parseInt(recordtip);
                Log.i("ApduExecutor》", "recordTip" + index);
                // Consumption records sit in six slots used as a ring: slots 1 to 3 are blocks 12
                // to 14 of sector 3 and slots 4 to 6 are blocks 16 to 18 of sector 4, skipping
                // trailer block 15. index names the newest slot, and records are added newest
                // first.
                if (index > 3) {
                    Log.i("ApduExecutor》", "recordTiprecordTip > 3");
                    //当交易记录标志大于3，上一笔交易记录在第4扇区
                    classic.authenticateSectorWithKeyA(0x04, hexStringToBytes(keyA4));
                    // Slot to block in sector 4 is 12 + slot: slot 4 is block 16, slot 6 is block
                    // 18.
                    byte[] state = classic.readBlock(16 - 3 - 1 + index);
                    String consume = CharUtils.bytesToHexString(state);
                    Log.i("ApduExecutor》", consume);
                    String time = Converter.MCM2NormalTime(consume.substring(0, 8));
                    Log.i("ApduExecutor》", "正常:" + time);

                    //获取上一笔消费交易信息
                    CardBaseInfoResponse.Trade xintrade = m1.new Trade();
                    xintrade.setTradeDate(time.substring(0, 8));
                    xintrade.setTradeTime(time.substring(8));
                    xintrade.setTradeType("09");// 交易类型
                    // The amount is bytes 9 and 10 of the record (hex characters 18 to 22),
                    // decoded by CharUtils.bytesToInt.
                    xintrade.setTradeMoney(CharUtils.bytesToInt(CharUtils.hexStringToBytes(consume.substring(18, 22))) + "");
                    m1.getTradeInfo().add(xintrade);

                    Log.i("ApduExecutor》", "交易信息:" + time.substring(0, 8));
                    Log.i("ApduExecutor》", "交易信息:" + time.substring(8));
                    Log.i("ApduExecutor》", "交易信息:" + "09");
                    Log.i("ApduExecutor》", "交易信息:" + CharUtils.bytesToInt(CharUtils.hexStringToBytes(consume.substring(18, 22))));

                    // Walks back from the slot just before the newest down to slot 1, switching to
                    // sector 3 for slots 3 and below.
                    for (int i = index - 1; i > 0; i--) {
                        if (i > 3) {
                            classic.authenticateSectorWithKeyA(0x04, hexStringToBytes(keyA4));
                            CardBaseInfoResponse.Trade xnintrade = m1.new Trade();
                            byte[] ninstate = classic.readBlock(16 - 3 - 1 + i);
                            String nintime = CharUtils.bytesToHexString(ninstate);//时间，信息类型，交易金额
                            Log.i("ApduExecutor》", nintime);
                            nintime = Converter.MCM2NormalTime(nintime.substring(0, 8));
                            Log.i("ApduExecutor》", "正常:" + nintime);
                            //获取消费交易信息
                            xnintrade.setTradeDate(nintime.substring(0, 8));
                            xnintrade.setTradeTime(nintime.substring(8));
                            xnintrade.setTradeType("09");// 交易类型
                            xnintrade.setTradeMoney(CharUtils.bytesToInt(CharUtils.hexStringToBytes(CharUtils.bytesToHexString(ninstate).substring(18, 22))) + "");
                            m1.getTradeInfo().add(xnintrade);
                        } else {
                            CardBaseInfoResponse.Trade ninhistrade = m1.new Trade();
                            classic.authenticateSectorWithKeyA(0x03, hexStringToBytes(keyA3));
                            // Slot to block in sector 3 is 11 + slot: slot 1 is block 12, slot 3
                            // is block 14.
                            byte[] thirdstate = classic.readBlock(12 - 1 + i);
                            String thirtime = CharUtils.bytesToHexString(thirdstate);
                            Log.i("ApduExecutor》", thirtime);
                            thirtime = Converter.MCM2NormalTime(thirtime.substring(0, 8));
                            Log.i("ApduExecutor》", "正常:" + thirtime);

                            //获取消费交易信息
                            ninhistrade.setTradeDate(thirtime.substring(0, 8));
                            ninhistrade.setTradeTime(thirtime.substring(8));
                            ninhistrade.setTradeType("09");// 交易类型
                            ninhistrade.setTradeMoney(CharUtils.bytesToInt(CharUtils.hexStringToBytes(CharUtils.bytesToHexString(thirdstate).substring(18, 22))) + "");
                            m1.getTradeInfo().add(ninhistrade);
                        }
                    }
                    // Then wraps around from slot 6 down to the slot after the newest; for index 5
                    // the full order is 5, 4, 3, 2, 1, 6. Since index is above 3 here, every slot
                    // in this loop is in sector 4.
                    for (int j = 6; j > index; j--) {
                        CardBaseInfoResponse.Trade histrade = m1.new Trade();
                        classic.authenticateSectorWithKeyA(0x04, hexStringToBytes(keyA4));
                        byte[] thistate = classic.readBlock(16 - 3 - 1 + j);
                        String histime = CharUtils.bytesToHexString(thistate);//时间，信息类型，交易金额
                        histime = Converter.MCM2NormalTime(histime.substring(0, 8));
                        Log.i("ApduExecutor》", "正常:" + histime);
                        //获取消费交易信息
                        histrade.setTradeDate(histime.substring(0, 8));
                        histrade.setTradeTime(histime.substring(8));
                        histrade.setTradeType("09");// 交易类型

                        histrade.setTradeMoney(CharUtils.bytesToInt(CharUtils.hexStringToBytes(CharUtils.bytesToHexString(thistate).substring(18, 22))) + "");
                        m1.getTradeInfo().add(histrade);
                    }
                } else {
                    // Newest slot is 1, 2 or 3, so it is in sector 3.
                    Log.i("ApduExecu第三扇区tor》", "第三扇区");

                    boolean nineliang = classic.authenticateSectorWithKeyA(0x03, hexStringToBytes(keyA3));
                    Log.i("ApduExecu第三扇区tor》", nineliang + "第三扇区chengg" + (12 - 1 + index));
                    byte[] ninestate = classic.readBlock(12 - 1 + index);
                    String nine = CharUtils.bytesToHexString(ninestate);
                    Log.i("ApduExecutor》", nine);
                    nine = Converter.MCM2NormalTime(nine.substring(0, 8));
                    Log.i("ApduExecutor》", "正常:" + nine);
                    CardBaseInfoResponse.Trade ninetrade = m1.new Trade();
                    Log.i("ApduExecutor》", "正常:trade" + ninetrade);

                    //获取上一笔消费交易信息
                    ninetrade.setTradeDate(nine.substring(0, 8));
                    ninetrade.setTradeTime(nine.substring(8));
                    ninetrade.setTradeType("09");// 交易类型
                    ninetrade.setTradeMoney(CharUtils.bytesToInt(CharUtils.hexStringToBytes(CharUtils.bytesToHexString(ninestate).substring(18, 22))) + "");
                    m1.getTradeInfo().add(ninetrade);


                    // Older slots from index-1 down to 1 all lie in sector 3.
                    for (int k = index - 1; k > 0; k--) {
                        classic.authenticateSectorWithKeyA(0x03, hexStringToBytes(keyA3));
                        CardBaseInfoResponse.Trade ninindtrade = m1.new Trade();
                        byte[] ninstate = classic.readBlock(12 - 1 + k);
                        String nintime = CharUtils.bytesToHexString(ninstate);//时间，信息类型，交易金额
                        Log.i("ApduExecutor》", nintime);
                        nintime = Converter.MCM2NormalTime(nintime.substring(0, 8));
                        Log.i("ApduExecutor》", "正常:" + nintime);
                        //获取消费交易信息
                        ninindtrade.setTradeDate(nintime.substring(0, 8));
                        ninindtrade.setTradeTime(nintime.substring(8));
                        ninindtrade.setTradeType("09");// 交易类型
                        ninindtrade.setTradeMoney(CharUtils.bytesToInt(CharUtils.hexStringToBytes(CharUtils.bytesToHexString(ninstate).substring(18, 22))) + "");
                        m1.getTradeInfo().add(ninindtrade);
                    }
                    // The wrap-around loop can cross sectors: for index 2 it reads slots 6, 5, 4
                    // from sector 4 and then slot 3 from sector 3.
                    for (int j = 6; j > index; j--) {
                        if (j > 3) {
                            classic.authenticateSectorWithKeyA(0x04, hexStringToBytes(keyA4));
                            CardBaseInfoResponse.Trade xnintrade = m1.new Trade();
                            byte[] ninstate = classic.readBlock(16 - 3 - 1 + j);
                            String nintime = CharUtils.bytesToHexString(ninstate);//时间，信息类型，交易金额
                            Log.i("ApduExecutor》", nintime);
                            nintime = Converter.MCM2NormalTime(nintime.substring(0, 8));
                            Log.i("ApduExecutor》", "正常:" + nintime);
                            //获取消费交易信息
                            xnintrade.setTradeDate(nintime.substring(0, 8));
                            xnintrade.setTradeTime(nintime.substring(8));
                            xnintrade.setTradeType("09");// 交易类型
                            xnintrade.setTradeMoney(CharUtils.bytesToInt(CharUtils.hexStringToBytes(CharUtils.bytesToHexString(ninstate).substring(18, 22))) + "");
                            m1.getTradeInfo().add(xnintrade);
                        } else {
                            classic.authenticateSectorWithKeyA(0x03, hexStringToBytes(keyA3));
                            CardBaseInfoResponse.Trade ninintrade = m1.new Trade();
                            byte[] thistate = classic.readBlock(12 - 1 + j);
                            String thitime = CharUtils.bytesToHexString(thistate);
                            Log.i("ApduExecutor》", thitime);
                            thitime = Converter.MCM2NormalTime(thitime.substring(0, 8));
                            Log.i("ApduExecutor》", "正常:" + thitime);

                            //获取消费交易信息
                            ninintrade.setTradeDate(thitime.substring(0, 8));
                            ninintrade.setTradeTime(thitime.substring(8));
                            ninintrade.setTradeType("09");// 交易类型
                            ninintrade.setTradeMoney(CharUtils.bytesToInt(CharUtils.hexStringToBytes(CharUtils.bytesToHexString(thistate).substring(18, 22))) + "");
                            m1.getTradeInfo().add(ninintrade);
                        }
                    }

                }
                // Element 1 is the newest consumption, and its date and time become mConsumeTime
                // for checkCard; the other iterations only log.
                for (int i = 1; i < m1.getTradeInfo().size(); i++) {
                    Log.i("ApduExecutor", m1.getTradeInfo().get(i).toString());
                    if (i == 1) {
                        mConsumeTime = m1.getTradeInfo().get(i).getTradeDate() + m1.getTradeInfo().get(i).getTradeTime();
                    }
                }


                // Balance is stored in fen; refreshCardInfo converts it to yuan for display.
                m1.setBalance(CardLeft + "");
                m1.setCardAsn(cardAsn + "");
                onCompleted(m1);
                Log.i("ApduExecutor", "--->到这里了");
            } catch (Exception e) {
                Log.i("ApduExecutor", "异常" + e.getMessage());
                showAlertDialog("读卡出现问题，请重试！", false);

                if ("Tag was lost.".equals(e.getMessage())) {
                    Log.i("ApduExecutor", "标签丢失，请不要移开卡片");
                }
            }
        }

    }

    @Override
    public void onNFCFailed(Exception e) {

    }

    @Override
    public void onStart(int readType) {

    }

    @Override
    public void onCompleted(ApduResponse response) {

        if (response instanceof CardBaseInfoResponse) {
            //保存数据
            ContentManager.getInstance().setM1CardBaseInfo((CardBaseInfoResponse) response);
            hasData = true;
            refreshCardInfo();
            btRecharge.setClickable(false);
            checkCard(true);
        }


    }

    /**
     * 刷新界面显示的卡片信息
     */
    private void refreshCardInfo() {
        // Takes the card info stored by onCompleted; the number, balance and rows all come from
        // it.
        CardBaseInfoResponse cardBaseInfo = ContentManager.getInstance().getM1CardBaseInfo();

        Log.i("ApduExecutor", cardBaseInfo.getCardAsn());
        // Shows cardAsn as the card number; the recharge button's empty check and checkCard both
        // read this label.
        tvCardNo.setText(cardBaseInfo.getCardAsn());
        mBalence = cardBaseInfo.getBalance();
        tvBalanceNo.setText(MoneyUtils.getfen2Yuan(cardBaseInfo.getBalance()));

        // Cleared in place so the adapter, which reads mData directly, sees the new rows.
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
        List<CardBaseInfoResponse.Trade> tradeInfo = cardBaseInfo.getTradeInfo();

        // Remember the last year, month and day shown so that only the first row of each group
        // gets a header.
        String old_year = "";
        String old_month = "";
        String old_day = "";
        for (int i = 0; i < tradeInfo.size(); i++) {
            TradeInfoResponse tradeInfoResponse = new TradeInfoResponse();
            CardBaseInfoResponse.Trade trade = tradeInfo.get(i);
            // Slots whose date is "00000000" are treated as empty and produce no row.
            if (!"00000000".equals(trade.getTradeDate())) {
                try {
                    // A parse failure shows the retry dialog, but the row is still added without a
                    // time.
                    tradeInfoResponse.setTradeTime(DateUtil.parseTime(trade.getTradeTime(), "HHmmss", "HH:mm:ss"));
                } catch (ParseException e) {
                    showAlertDialog("读卡出现问题，请重试！", false);
                }
                tradeInfoResponse.setTradeType(trade.getTradeType());
                tradeInfoResponse.setTradeMoney(trade.getTradeMoney());
                tradeInfoResponse.setTradeDay(trade.getTradeDate().substring(6, 8));
                // Parsing drops the leading zero: "05" becomes "5", while the day keeps its zero.
                tradeInfoResponse.setTradeMonth(Integer.parseInt("0" + trade.getTradeDate().substring(4, 6)) + "");
                tradeInfoResponse.setTradeYear(trade.getTradeDate().substring(0, 4));
                if (old_year.equals(tradeInfoResponse.getTradeYear())) {
                    tradeInfoResponse.setYear(false);
                } else {
                    tradeInfoResponse.setYear(true);
                    old_year = tradeInfoResponse.getTradeYear();
                }
                // A new year always starts a new month header, even if the month number repeats.
                if (!tradeInfoResponse.isYear() && old_month.equals(tradeInfoResponse.getTradeMonth())) {
                    tradeInfoResponse.setMonth(false);
                } else {
                    tradeInfoResponse.setMonth(true);
                    old_month = tradeInfoResponse.getTradeMonth();
                }
                // Only the day digits are compared, so two rows with the same day number in
                // different months count as the same day.
                if (old_day.equals(tradeInfoResponse.getTradeDay())) {
                    tradeInfoResponse.setDay(false);
                } else {
                    tradeInfoResponse.setDay(true);
                    old_day = tradeInfoResponse.getTradeDay();
                }

                mData.add(tradeInfoResponse);
            }
        }
        // With no valid rows the "no records" text replaces the list.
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
     * Draws one row per mData entry, showing year and month headers only where refreshCardInfo set
     * the flags.
     */
    class TradeInfoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            // Always returns null; rows are read from mData by position instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder mHolder;
            // New rows are inflated once and their child views cached in a ViewHolder; recycled
            // rows reuse the cached views.
            if (view == null) {
                view = View.inflate(JzM1CardInfoActivity.this, R.layout.item_tradeinfo, null);

                mHolder = new ViewHolder();
                mHolder.ll_trade_title = (LinearLayout) view.findViewById(R.id.ll_trade_title);
                mHolder.ll_trade_content = (LinearLayout) view.findViewById(R.id.ll_trade_content);
                mHolder.ll_month = (LinearLayout) view.findViewById(R.id.ll_month);
                mHolder.tv_year = (TextView) view.findViewById(R.id.tv_year);
                mHolder.tv_month = (TextView) view.findViewById(R.id.tv_month);
                mHolder.tv_day = (TextView) view.findViewById(R.id.tv_day);
                mHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                mHolder.tv_type = (TextView) view.findViewById(R.id.tv_type);
                mHolder.tv_money = (TextView) view.findViewById(R.id.tv_money);

                view.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) view.getTag();
            }

            // Both branches set visibility explicitly because recycled rows may carry the state of
            // an earlier row.
            if (mData.get(i).isYear()) {
                mHolder.ll_trade_title.setVisibility(View.VISIBLE);
                mHolder.ll_trade_content.setVisibility(View.VISIBLE);
                mHolder.tv_year.setText(mData.get(i).getTradeYear());
            } else {
                mHolder.ll_trade_title.setVisibility(View.GONE);
                mHolder.ll_trade_content.setVisibility(View.VISIBLE);
            }
            if (mData.get(i).isMonth()) {
                mHolder.ll_month.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the month column's width so rows stay aligned.
                mHolder.ll_month.setVisibility(View.INVISIBLE);
            }
            mHolder.tv_month.setText(mData.get(i).getTradeMonth());
            mHolder.tv_day.setText(mData.get(i).getTradeDay());
            mHolder.tv_time.setText(mData.get(i).getTradeTime());
            // Type "02" is a recharge; every other type, including "09", is drawn as a
            // consumption.
            if ("02".equals(mData.get(i).getTradeType())) {
                mHolder.tv_type.setText("充值");
                mHolder.tv_type.setTextColor(Color.parseColor("#e16531"));
                mHolder.tv_money.setTextColor(Color.parseColor("#e16531"));
            } else {
                mHolder.tv_type.setText("消费");
                mHolder.tv_type.setTextColor(Color.parseColor("#278eed"));
                mHolder.tv_money.setTextColor(Color.parseColor("#278eed"));
            }
            // An amount that fails to parse leaves mMoney at 0, so the raw text is still passed to
            // MoneyUtils.getfen2Yuan.
            int mMoney = 0;
            try {
                mMoney = Integer.parseInt(mData.get(i).getTradeMoney());
            } catch (Exception e) {

            }

            // A negative amount is shown as a read error instead of a sum.
            if (mMoney < 0) {
                mHolder.tv_money.setText("读卡异常");
            } else {
                mHolder.tv_money.setText(MoneyUtils.getfen2Yuan(mData.get(i).getTradeMoney()) + " 元");
            }
            return view;
        }

    }

    /**
     * Caches the row's child views so getView does not look them up again for recycled rows.
     */
    private static class ViewHolder {
        public LinearLayout ll_trade_title;
        public LinearLayout ll_trade_content;
        public LinearLayout ll_month;
        public TextView tv_year;
        public TextView tv_month;
        public TextView tv_day;
        public TextView tv_time;
        public TextView tv_type;
        public TextView tv_money;
    }

    /**
     * Builds the tac as plain text: amount in hex formatted to eight characters by
     * Converter.getFormatMoney, then "0C", the terminal id constant, "00000001" and the time,
     * upper-cased. For 5000 fen the hex part starts from "1388". The result is the concatenated
     * string itself; no digest is computed here.
     */
    private String calculateTac(int money, String time) {
        String hexMoney = Converter.getFormatMoney(Integer.toHexString(money), 8);
        String data = hexMoney + "0C" + Const.TERMINAL_JZ_ID + "00000001" + time;
        return data.toUpperCase();
    }
}
