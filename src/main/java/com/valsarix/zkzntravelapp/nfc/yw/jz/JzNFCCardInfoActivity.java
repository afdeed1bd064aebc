/*
 * Shows an NFC-read transit card's number, balance and trade history, and asks the server whether
 * the card may be recharged. onCreate fills the screen from the base info already held by
 * ContentManager. Each new card touch opens a channel, runs JzNFCCardBaseInfoRequest, stores the
 * result in ContentManager and refreshes the screen. refreshCardInfo also copies the card's first
 * recharge ("02") and consume ("09") records into fields, and those fields decide which server
 * check runs and what it sends. The check runs automatically after a read (isAuto true) or from
 * the recharge button (isAuto false), and its reply code leads to the recharge page, the
 * write-card page for a pending order, or an alert.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jz;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.lzy.okgo.request.PostRequest;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.exception.CardInfoException;
import com.valsarix.zkzntravelapp.nfc.exception.OpenChannelException;
import com.valsarix.zkzntravelapp.nfc.model.TradeInfoResponse;
import com.valsarix.zkzntravelapp.nfc.tech.ApduResponse;
import com.valsarix.zkzntravelapp.nfc.tech.CardBaseInfoResponse;
import com.valsarix.zkzntravelapp.nfc.tech.JzNFCCardBaseInfoRequest;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.utils.DateUtil;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.utils.MoneyUtils;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;
import com.valsarix.zkzntravelapp.utils.Urls;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the back and recharge views and receives the NFC callbacks
 * (onStart, onConnected, onCompleted, onNFCFailed) for reads started through mNFCApduExecutor.
 */
public class JzNFCCardInfoActivity extends BaseNFCActivity implements View.OnClickListener {


    /**
     * Open mode passed to connect on each card touch; onStart and onConnected take an openMode
     * argument but do not read it.
     */
    private static final int READ_CARD = 0x1;
    /**
     * Rows drawn by TradeInfoAdapter, rebuilt in place by refreshCardInfo; it holds only records
     * with a real date, in the card's list order.
     */
    private List<TradeInfoResponse> mData = new ArrayList<>();

    private List<TradeInfoResponse> mMDatarecharge = new ArrayList<>();
    private List<TradeInfoResponse> mMDatapay = new ArrayList<>();
    @BindView(R.id.lv_trade_info)
    ListView lvTradeInfo;//交易列表
    @BindView(R.id.ll_back)
    LinearLayout ivBack;//返回
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;//卡号
    @BindView(R.id.tv_balance_no)
    TextView tvBalanceNo;//余额
    @BindView(R.id.trade_txt)
    TextView tradeTxt;

    @BindView(R.id.bt_recharge)
    Button btRecharge;//充值按钮
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private TradeInfoAdapter mTradeAdapter;
    /**
     * Fields of the first "02" record found by refreshCardInfo, with time as the date digits
     * followed by the time digits. They keep their old values when a later card has no "02"
     * record, so hasLastRecharge decides whether they are used.
     */
    private String rechargeMoney, rechargeTime, rechargeIndex, rechargeTac, rechargeTerminalId;
    private String mCardNo;

    /**
     * Set when refreshCardInfo finds a "09" record; mConsumeTime then holds that record's date and
     * time.
     */
    private boolean hasLastConsume;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info);
        ButterKnife.bind(this);

        initView();

        mTradeAdapter = new TradeInfoAdapter();
        lvTradeInfo.setAdapter(mTradeAdapter);

        initData();
        initListener();
        Log.i("ApduExecutorCPU", "ApduExecutor+onCreat");
    }

    @Override
    protected void onCardTouch() {
        Log.i("ApduExecutorCPU", "ApduExecutor+onCardTouch");

        try {
            // Reset before every read so that a card with no "09" record sends this default
            // consumeTime rather than the value left by an earlier card.
            mConsumeTime = "20000000000000";
            // Reading goes on in onConnected and onCompleted. A failure to open the channel shows
            // the read alert.
            mNFCApduExecutor.connect(READ_CARD);
        } catch (OpenChannelException e) {
            e.printStackTrace();
            showAlertDialog("读卡出现问题，请重试！", false);
        }
    }

    protected void initView() {
        tvTitle.setText("贴片卡交易记录");
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        btRecharge.setOnClickListener(this);
        // With Commons.OnlyCardInfo set, the recharge button is hidden so the screen only shows
        // card info; its listener is still attached above.
        if (com.valsarix.zkzntravelapp.nfc.utils.Commons.OnlyCardInfo) {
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
                // A card that ContentManager marks as unable to pay gets an alert ("this card does
                // not support recharge yet") that closes the screen on confirm.
                if (ContentManager.getInstance().isCardCanPay()) {
                    mCardNo = tvCardNo.getText().toString();
                    Log.i("ApduExecutor", "onClick: "+hasLastRecharge);
                    // A card with a "02" record in its history goes through checkCard (YW099),
                    // which sends that record's time, TAC and terminal. A card without one goes
                    // through checkCardWithoutRecharge (YW098), which sends the card index instead.
                    if (hasLastRecharge) {
                        if (!Utils.isFastClick()) {
                            checkCard(false);
                            // The button stays unclickable until the request's onSuccess or
                            // onError turns it back on, so a second tap cannot send a second
                            // check.
                            btRecharge.setClickable(false);
                        }
                    } else {
                        if (!Utils.isFastClick()) {
                            checkCardWithoutRecharge(false);
                            btRecharge.setClickable(false);
                        }
                    }
                } else {
                    CommonUtil.alert(this, "本卡暂不支持充值业务", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
                break;
        }
    }

    private void checkCardWithoutRecharge(final boolean isAuto) {
        //查询卡是否需要圈存
        mCardNo = tvCardNo.getText().toString();
        Map<String, String> mPojo = new HashMap<>();
        mPojo.put("cardNo", mCardNo);
        mPojo.put("cardType", "1");
        mPojo.put("cardAmount", mBalence);
        mPojo.put("rechargeIndex", cardIndex);
        // The body is nested twice. The card fields become a JSON string stored under "json",
        // which sits with uri, cityCode and version inside "params", e.g.
        // {"params":{"json":"{\"cardNo\":...}","uri":"YW098",...}}.
        String json = new Gson().toJson(mPojo);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("json", json);
        paramsMap.put("uri", "YW098");
        paramsMap.put("cityCode", "410800");
        paramsMap.put("version", "kongChongUpdate");
        Map<String, Map<String, String>> mapA = new HashMap<>();
        mapA.put("params", paramsMap);
        json = new Gson().toJson(mapA);
        PostRequest<String> request = OkGo.<String>post(Urls.NFC_URL).upJson(json);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Re-enabled first, so every outcome below, the early return included, leaves the
                // button usable.
                btRecharge.setClickable(true);
                Log.i("TAG--校验CPU", "onSuccess: " + response.body());
                // Gson parses the reply into an untyped map. A missing key reads as the string
                // "null" through String.valueOf, which then fails the "000" test.
                final Map<String, Object> map = new Gson().fromJson(response.body(), Map.class);
                String code = String.valueOf(map.get("code"));
                final String message = String.valueOf(map.get("msg"));

                if (!"000".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(JzNFCCardInfoActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });

                    return;
                }
                // Past the "000" check the reply must carry a result map, and its retCode picks
                // one of three paths.
                Map<String, Object> result = (Map<String, Object>) map.get("result");
                String retCode = String.valueOf(result.get("retCode"));
                final String retMsg = String.valueOf(result.get("retMsg"));
                if ("C001".equals(retCode)) {//可以传卡充值
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On an automatic check after a read, a rechargeable card stays on
                            // this screen; the recharge page opens only after a button press.
                            if (!isAuto) {
                                Intent intent = new Intent(JzNFCCardInfoActivity.this, JzNFCChongZhiActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                } else if ("C003".equals(retCode)) {
                    //C003 卡有订单需要圈存，提示后进入写卡页面
                    List<Map<String, Object>> orders = (List<Map<String, Object>>) result.get("orders");
                    // The reply is acted on only when it holds exactly one order. With none or
                    // several, nothing is shown and the button is simply usable again.
                    if (orders != null && orders.size() == 1) {
                        Map<String, Object> orderInfo = orders.get(0);
                        final String mCardFee = String.valueOf(orderInfo.get("cardFee"));
                        final String mTxnTime = String.valueOf(orderInfo.get("txn_time"));
                        final String mOrderId = String.valueOf(orderInfo.get("order_id"));
                        final String mPayType = String.valueOf(orderInfo.get("paytype"));
                        //cardASN
                        String cardAsn = String.valueOf(orderInfo.get("cardAsn"));
                        // A fresh base info holding only the order's card ASN replaces the one
                        // read from the card in ContentManager, and the pay type is stored with
                        // it.
                        CardBaseInfoResponse cardBaseInfoResponse = new CardBaseInfoResponse();
                        cardBaseInfoResponse.setCardAsn(cardAsn);
                        ContentManager.getInstance().setNFCCardBaseInfo(cardBaseInfoResponse);
                        ContentManager.getInstance().setPayType(mPayType);
                        // Unlike the other paths, this alert opens the write-card page on confirm
                        // whether or not the check was automatic.
                        CommonUtil.alert(JzNFCCardInfoActivity.this, retMsg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(JzNFCCardInfoActivity.this, JzNFCWriteCardActivity.class);
                                intent.putExtra("order_id", mOrderId);
                                intent.putExtra("txn_time", mTxnTime);
                                intent.putExtra("paytype", mPayType);
                                intent.putExtra("cardFee", "" + mCardFee);
                                intent.putExtra("paytype", mPayType);
                                Log.i("TAG充值-JzNFCCardInfo-", "onSuccess: " + mCardFee);
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    // Any other retCode shows retMsg. Confirming it closes the screen after an
                    // automatic check and leaves it open after a button press.
                    CommonUtil.alert(JzNFCCardInfoActivity.this, retMsg, new View.OnClickListener() {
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
                // On a network failure the button comes back and a fixed network-error toast
                // shows; nothing is retried.
                super.onError(response);
                btRecharge.setClickable(true);
                Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server whether a card with a recharge record may be recharged. The card's latest
     * "02" record and latest "09" consume time are sent so the server can compare them with its
     * own records. isAuto works the same way as in checkCardWithoutRecharge.
     */
    public void checkCard(final boolean isAuto) {
        //根据上次充值记录判断能否充值
        Log.i("NfcApduExecutorCPU", "checkCard: rechargeTime" + rechargeTime);
        Log.i("NfcApduExecutorCPU", "checkCard: consumeTime" + mConsumeTime);
        // rechargeTime is sent as both cardIndex and writeTime. consumeTime is the default from
        // onCardTouch or the initializer when no "09" record was found.
        mCardNo = tvCardNo.getText().toString();
        Map<String, String> mPojo = new HashMap<>();
        mPojo.put("cardNo", mCardNo);
        mPojo.put("cardIndex", rechargeTime);
        mPojo.put("cardType", "1");
        mPojo.put("writeTime", rechargeTime);
        mPojo.put("cardAmount", mBalence);
        mPojo.put("tac", rechargeTac);
        mPojo.put("terminalId", rechargeTerminalId);
        mPojo.put("consumeTime", mConsumeTime);
        String json = new Gson().toJson(mPojo);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("json", json);
        paramsMap.put("uri", "YW099");
        paramsMap.put("cityCode", "410800");
        paramsMap.put("version", "kongChongUpdate");
        Map<String, Map<String, String>> mapA = new HashMap<>();
        mapA.put("params", paramsMap);
        json = new Gson().toJson(mapA);
        PostRequest<String> request = OkGo.<String>post(Urls.NFC_URL).upJson(json);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                btRecharge.setClickable(true);
                Log.i("TAG--校验CPU", "onSuccess: " + response.body());
                final Map<String, Object> map = new Gson().fromJson(response.body(), Map.class);
                String code = String.valueOf(map.get("code"));
                final String message = String.valueOf(map.get("msg"));

                if (!"000".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(JzNFCCardInfoActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });

                    return;
                }

                Map<String, Object> result = (Map<String, Object>) map.get("result");
                String retCode = String.valueOf(result.get("retCode"));
                final String retMsg = String.valueOf(result.get("retMsg"));
                // C008 counts as rechargeable here as well as C001; the YW098 reply handling has
                // no C008 case.
                if ("C001".equals(retCode) || "C008".equals(retCode)) {//可以传卡充值
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAuto) {
                                Intent intent = new Intent(JzNFCCardInfoActivity.this, JzNFCChongZhiActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                } else if ("C003".equals(retCode) || "C004".equals(retCode) || "C017".equals(retCode) || "C031".equals(retCode)) {
                    //卡有订单需要圈存，提示后进入写卡页面
                    List<Map<String, Object>> orders = (List<Map<String, Object>>) result.get("orders");
                    if (orders != null && orders.size() == 1) {
                        Map<String, Object> stringObjectMap = orders.get(0);
                        final String mCardFee = String.valueOf(stringObjectMap.get("cardFee"));
                        final String mTxnTime = String.valueOf(stringObjectMap.get("txn_time"));
                        final String mOrderId = String.valueOf(stringObjectMap.get("order_id"));
                        final String mPayType = String.valueOf(stringObjectMap.get("paytype"));
                        //cardASN
                        String cardAsn = String.valueOf(stringObjectMap.get("cardAsn"));
                        CardBaseInfoResponse cardBaseInfoResponse = new CardBaseInfoResponse();
                        cardBaseInfoResponse.setCardAsn(cardAsn);
                        ContentManager.getInstance().setNFCCardBaseInfo(cardBaseInfoResponse);
                        ContentManager.getInstance().setPayType(mPayType);
                        CommonUtil.alert(JzNFCCardInfoActivity.this, retMsg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(JzNFCCardInfoActivity.this, JzNFCWriteCardActivity.class);
                                intent.putExtra("order_id", mOrderId);
                                intent.putExtra("txn_time", mTxnTime);
                                intent.putExtra("paytype", mPayType);
                                intent.putExtra("cardFee", "" + mCardFee);
                                intent.putExtra("paytype", mPayType);
                                Log.i("TAG充值-JzNFCCardInfo-CPU", "onSuccess: " + mCardFee);
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    CommonUtil.alert(JzNFCCardInfoActivity.this, retMsg, new View.OnClickListener() {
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
                btRecharge.setClickable(true);
                Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Fills the screen from the base info already in ContentManager, before any card touch on this
     * screen.
     */
    protected void initData() {
        refreshCardInfo();
    }

    @Override
    public void onStart(int openMode) {

    }

    /**
     * Runs once the channel is open: sends the base-info request, whose result comes to
     * onCompleted.
     */
    @Override
    public void onConnected(int openMode) {
        Log.i("ApduExecutorCPU", "ApduExecutor+onCompleted");
        mNFCApduExecutor.runApdu(new JzNFCCardBaseInfoRequest());
    }

    @Override
    public void onCompleted(ApduResponse response) {

        // Other response types are ignored.
        if (response instanceof CardBaseInfoResponse) {
            ContentManager.getInstance().setNFCCardBaseInfo((CardBaseInfoResponse) response);
            refreshCardInfo();

            // Disabled before the automatic check, whose callbacks turn it back on.
            btRecharge.setClickable(false);

            // refreshCardInfo has just recomputed hasLastRecharge for this card, so the check
            // chosen matches the records now on screen.
            if (hasLastRecharge) {
                checkCard(true);
            } else {
                checkCardWithoutRecharge(true);
            }
        }
    }

    @Override
    public void onNFCFailed(Exception e) {
        L.i("CardReadCPU", "异常是：" + e.getMessage());
        // A CARD_NOT_LCT error is shown to the user as a toast; other failures are only logged.
        if (e instanceof CardInfoException) {
            //卡信息异常
            CardInfoException cardInfoException = (CardInfoException) e;
            if (cardInfoException.getErrorCode() == CardInfoException.CARD_NOT_LCT) {
                Toast.makeText(getApplicationContext(), cardInfoException.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Raw balance string from the card, sent as cardAmount; the screen shows the same value passed
     * through MoneyUtils.getfen2Yuan.
     */
    String mBalence;
    /**
     * True once refreshCardInfo finds a "02" record on the current card; it chooses between YW099
     * (checkCard) and YW098 (checkCardWithoutRecharge).
     */
    private boolean hasLastRecharge = false;

    /**
     * 刷新卡基本信息的UI
     */
    private void refreshCardInfo() {
        // Expects ContentManager to hold base info with a non-null trade list. A null in either
        // place throws at its first dereference below.
        CardBaseInfoResponse cardBaseInfo = ContentManager.getInstance().getNFCCardBaseInfo();
        tvCardNo.setText(cardBaseInfo.getCardAsn() + "");
        mBalence = cardBaseInfo.getBalance();
        cardIndex = cardBaseInfo.getCardIndex();
        tvBalanceNo.setText(MoneyUtils.getfen2Yuan(cardBaseInfo.getBalance()));

        // mData is created at declaration, so this normally clears the list in place, and the
        // adapter keeps reading that same list object.
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }

        List<CardBaseInfoResponse.Trade> tradeInfo = cardBaseInfo.getTradeInfo();

        // The flags and header trackers restart on each refresh so a previous card's records don't
        // carry over. The recharge fields are overwritten only when a match is found.
        hasLastRecharge = false;
        hasLastConsume = false;
        String mTradeYear = "";
        String mTradeMonth = "";
        String mTradeDay = "";

        for (int i = 0; i < tradeInfo.size(); i++) {
            TradeInfoResponse response = new TradeInfoResponse();
            CardBaseInfoResponse.Trade trade = tradeInfo.get(i);

            // Records dated "00000000" are skipped entirely. They are not shown, not matched as
            // recharge or consume, and do not move the header trackers.
            if ("00000000".equals(trade.getTradeDate())) continue;

            // Only the first "02" and the first "09" in list order are taken; once a flag is set,
            // later records of that type leave the fields alone.
            if (TextUtils.equals(trade.getTradeType(), "02") && !hasLastRecharge) {
                rechargeTime = trade.getTradeDate() + trade.getTradeTime();
                rechargeMoney = trade.getTradeMoney();
                rechargeIndex = trade.getTradeIndex();
                rechargeTac = trade.getTradeTac();
                rechargeTerminalId = trade.getTradeTerminalId();
                hasLastRecharge = true;
            } else if (TextUtils.equals(trade.getTradeType(), "09") && !hasLastConsume) {
                mConsumeTime = trade.getTradeDate() + trade.getTradeTime();
                hasLastConsume = true;
            }
            try {
                // A time that won't parse shows the read alert, but the record is still added,
                // without setTradeTime being called.
                response.setTradeTime(DateUtil.parseTime(trade.getTradeTime(), "HHmmss", "HH:mm:ss"));
            } catch (ParseException e) {
                showAlertDialog("读卡出现问题，请重试！", false);
            }
            response.setTradeType(trade.getTradeType());
            response.setTradeMoney(trade.getTradeMoney());
            // The trade date is split as yyyyMMdd: characters 0-4 give the year, 4-6 the month and
            // 6-8 the day. A date shorter than 8 characters throws here.
            response.setTradeDay(trade.getTradeDate().substring(6, 8));
            // Prefixing "0" and then parsing drops a leading zero: month "03" becomes "003",
            // parses to 3 and is stored as "3".
            response.setTradeMonth(Integer.parseInt("0" + trade.getTradeDate().substring(4, 6)) + "");
            response.setTradeYear(trade.getTradeDate().substring(0, 4));
            // Header flags compare each record with the previous kept one: years Y1, Y1, Y2 give
            // isYear true, false, true. A new year also forces the month header, even when the
            // month digits match.
            if (mTradeYear.equals(response.getTradeYear())) {
                response.setYear(false);
            } else {
                response.setYear(true);
                mTradeYear = response.getTradeYear();
            }
            if (!response.isYear() && mTradeMonth.equals(response.getTradeMonth())) {
                response.setMonth(false);
            } else {
                response.setMonth(true);
                mTradeMonth = response.getTradeMonth();
            }
            // The day flag compares the day digits alone, without looking at month or year
            // changes.
            if (mTradeDay.equals(response.getTradeDay())) {
                response.setDay(false);
            } else {
                response.setDay(true);
                mTradeDay = response.getTradeDay();
            }
            mData.add(response);
        }

        Log.i("ApduExecutorCPU", "rechargeTime" + rechargeTime);
        Log.i("ApduExecutorCPU", "rechargeIndex" + rechargeIndex);
        Log.i("ApduExecutorCPU", "rechargeTac" + rechargeTac);
        Log.i("ApduExecutorCPU", "rechargeMoney" + rechargeMoney);
        Log.i("ApduExecutorCPU", "hasLastRecharge" + hasLastRecharge);

        // With no records kept, the "no records" text shows in place of the list.
        if (mData.size() == 0) {
            tradeTxt.setVisibility(View.VISIBLE);
            lvTradeInfo.setVisibility(View.GONE);
        } else {
            tradeTxt.setVisibility(View.GONE);
            lvTradeInfo.setVisibility(View.VISIBLE);
        }
        // Called after the list is rebuilt so that the ListView redraws from the new mData.
        mTradeAdapter.notifyDataSetChanged();

    }

    /**
     * Default consumeTime for a card with no "09" record; onCardTouch restores it before each
     * read.
     */
    private String mConsumeTime = "20000000000000";
    /**
     * Card index from the base info, sent as rechargeIndex by checkCardWithoutRecharge.
     */
    private String cardIndex;

    /**
     * Draws one row per mData entry; getView builds each row from mData by position.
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
            ViewHolder holder = null;
            // View recycling: a new row inflates item_tradeinfo and caches its child views in a
            // ViewHolder tag, and a recycled row reuses that tag.
            if (convertView == null) {
                convertView = View.inflate(JzNFCCardInfoActivity.this, R.layout.item_tradeinfo, null);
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
            // The year title shows only on the first row of each year. The content is set visible
            // on both branches, because a recycled row may carry the state of another position.
            if (mData.get(position).isYear()) {
                holder.ll_trade_title.setVisibility(View.VISIBLE);
                holder.ll_trade_content.setVisibility(View.VISIBLE);
                holder.tv_year.setText(mData.get(position).getTradeYear());
            } else {
                holder.ll_trade_title.setVisibility(View.GONE);
                holder.ll_trade_content.setVisibility(View.VISIBLE);
            }
            if (mData.get(position).isMonth()) {
                holder.ll_month.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the month column's space, so rows without a
                // month header stay aligned with those that have one.
                holder.ll_month.setVisibility(View.INVISIBLE);
            }
            holder.tv_month.setText(mData.get(position).getTradeMonth());
            holder.tv_day.setText(mData.get(position).getTradeDay());
            holder.tv_time.setText(mData.get(position).getTradeTime());

            // "02" rows are labelled 充值 (recharge) in the first color. Every other type, "09"
            // included, is labelled 消费 (consume) in the second.
            if ("02".equals(mData.get(position).getTradeType())) {
                holder.tv_type.setText("充值");
                holder.tv_type.setTextColor(Color.parseColor("#e16531"));
                holder.tv_money.setTextColor(Color.parseColor("#e16531"));
            } else {
                holder.tv_type.setText("消费");
                holder.tv_type.setTextColor(Color.parseColor("#278eed"));
                holder.tv_money.setTextColor(Color.parseColor("#278eed"));
            }
            // A money string that won't parse leaves 0 and is shown through getfen2Yuan as usual;
            // a parsed negative amount shows 读卡异常 (card read error) instead.
            int money = 0;

            try {
                money = Integer.parseInt(mData.get(position).getTradeMoney());
            } catch (Exception e) {

            }
            if (money < 0) {
                holder.tv_money.setText("读卡异常");
            } else {
                holder.tv_money.setText(MoneyUtils.getfen2Yuan(mData.get(position).getTradeMoney()) + " 元");
            }
            return convertView;
        }

    }

    /**
     * Holds a row's child views so that recycled rows skip findViewById.
     */
    private static class ViewHolder {
        public LinearLayout ll_trade_title;
        public TextView tv_year, tv_month, tv_day, tv_time, tv_type, tv_money;
        public LinearLayout ll_trade_content;
        public LinearLayout ll_month;

    }


}
