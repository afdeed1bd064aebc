/*
 * Shows a contactless card's number, balance and trade history, and routes the user into
 * recharging or into finishing an unfinished write. On create it reads the card data already held
 * by ContentManager, and each later card touch connects to the card, runs
 * JzNFCCardBaseInfoRequest, stores the result in ContentManager and rebuilds the list.
 * refreshCardInfo also pulls the first recharge ("02") and first consume ("09") records into
 * fields. checkCard or checkCard1 then posts them to the server, chosen by whether a recharge
 * record was found. The server's reply code picks the next screen: recharge, write card, or an
 * alert.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jzcopy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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
 * 读取卡片信息及交易记录
 */
public class JzNFCCardInfoActivity extends BaseNFCActivity implements OnClickListener {
    /**
     * 读卡
     */
    private static final int READ_CARD = 1;
    /**
     * The bound view fields are filled by ButterKnife.bind in onCreate and stay null before it, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.back)
    LinearLayout ivBack;
    @BindView(R.id.txt)
    TextView tradeTxt;
    @BindView(R.id.bt_recharge)
    Button btRecharge;
    @BindView(R.id.lv_trade_info)
    ListView lvTradeInfo;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.tv_balance_no)
    TextView tvBalanceNo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Rows shown by TradeInfoAdapter, rebuilt in place by refreshCardInfo on each read; the
     * adapter reads this list directly, so notifyDataSetChanged must follow any change.
     */
    private List<TradeInfoResponse> mData = new ArrayList<>();
    private List<TradeInfoResponse> mMDatarecharge = new ArrayList<>();
    private List<TradeInfoResponse> mMDatapay = new ArrayList<>();
    private TradeInfoAdapter mTradeAdapter;
    /**
     * The recharge fields are copied from the first "02" record in refreshCardInfo and sent by
     * checkCard; they are not cleared when a later card has no such record, but hasLastRecharge is
     * then false so checkCard1 is used instead.
     */
    private String rechargeTime;
    private String rechargeIndex;
    private String rechargeTac;
    private String rechargeTerminalId;
    /**
     * Fourteen characters, the same length as the trade date (8) plus trade time (6) that
     * refreshCardInfo joins into it; it is sent as consumeTime whenever the card has no "09"
     * record.
     */
    private String mConsumeTime = "20000000000000";
    /**
     * Reset and set by refreshCardInfo; decides whether checkCard (true) or checkCard1 (false)
     * runs, both after a read and on the recharge button.
     */
    private boolean hasLastRecharge = false;
    private boolean hasLastConsume;
    private String rechargeMoney;
    private String mCardNo;
    /**
     * Raw balance string from the card data, sent unformatted as cardAmount by both checks; the
     * screen shows a formatted copy.
     */
    String mBalence;
    /**
     * Card index from the card data, sent as rechargeIndex only by checkCard1.
     */
    private String cardIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info);
        // Binding must come before initView and initListener, which use the bound views.
        ButterKnife.bind(this);
        initView();
        // The adapter is created before initData because refreshCardInfo ends with
        // mTradeAdapter.notifyDataSetChanged(); ContentManager must already hold a
        // CardBaseInfoResponse with a trade list, as refreshCardInfo reads it without a null
        // check.
        mTradeAdapter = new TradeInfoAdapter();
        lvTradeInfo.setAdapter(mTradeAdapter);
        initData();
        initListener();
        Log.i("ApduExecutor", "ApduExecutor+onCreat");

    }

    @Override
    protected void onCardTouch() {
        Log.i("ApduExecutor", "ApduExecutor+onCardTouch");
        try {
            // Resetting here means a card with no "09" record sends the default value rather than
            // the previous card's consume time.
            mConsumeTime = "20000000000000";
            // Connecting leads to onConnected and then onCompleted; if the channel cannot be
            // opened the user is asked to retry.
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
        // When Commons.OnlyCardInfo is set the screen only shows data and the recharge path is
        // hidden.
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
                // Cards that ContentManager marks as unable to pay get an alert whose button
                // closes the screen.
                if (ContentManager.getInstance().isCardCanPay()) {
                    mCardNo = tvCardNo.getText().toString();

                    Log.i("ApduExecutor", "onClick: " + hasLastRecharge);

                    // The choice mirrors onCompleted: a card with a recharge record is checked
                    // against that record, otherwise the pre-check runs.
                    if (hasLastRecharge) { /*有充值记录，校验充值交易*/
                        // Taps that Utils.isFastClick() flags are ignored; the button is then made
                        // unclickable until the request's onSuccess or onError makes it clickable
                        // again, so one check runs at a time.
                        if (!Utils.isFastClick()) {
                            checkCard(false);
                            btRecharge.setClickable(false);
                        }

                    } else { /*无充值记录，前置校验*/
                        if (!Utils.isFastClick()) {
                            checkCard1(false);
                            btRecharge.setClickable(false);
                        }
                    }
                } else {
                    CommonUtil.alert(JzNFCCardInfoActivity.this, "本卡暂不支持充值业务", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
                break;
        }
    }

    /**
     * 前置校验
     *
     * @param isAuto 是否是自动校验,true是,false不是
     */
    private void checkCard1(final boolean isAuto) {
        // The card number is read back from the text view, which refreshCardInfo filled from the
        // card's ASN.
        mCardNo = tvCardNo.getText().toString();
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("cardNo", mCardNo); /*卡号*/
        maps.put("cardType", "1");
        maps.put("cardAmount", mBalence);
        maps.put("rechargeIndex", cardIndex);
        // The body is JSON nested twice: the card fields become a JSON string placed under "json",
        // next to uri YW098, cityCode and version, and that map goes under "params"; so
        // params.json holds escaped text such as {\"cardType\":\"1\",...}, not an object.
        String json1 = new Gson().toJson(maps);
        Map<String, Object> mapsjson = new HashMap<String, Object>();
        mapsjson.put("json", json1);
        mapsjson.put("uri", "YW098");
        mapsjson.put("cityCode", "410800");
        mapsjson.put("version", "1");
        Map<String, Object> mapsjson1 = new HashMap<String, Object>();
        mapsjson1.put("params", mapsjson);
        String json = new Gson().toJson(mapsjson1);

        // The request is posted to Urls.NFC_URL with the body as raw JSON; the reply is handled in
        // the callback below.
        OkGo.<String>post(Urls.NFC_URL)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The button is made clickable again before parsing, so a reply that fails
                        // to parse still leaves it usable.
                        btRecharge.setClickable(true);
                        Log.i("TAG--校验", "onSuccess: " + response.body());
                        // Gson parses into plain maps, so a numeric JSON value becomes a Double;
                        // code "000" only matches when the server sends it as a string, and a
                        // missing key gives the text "null".
                        Map<String, Object> map = new Gson().fromJson(response.body(), Map.class);
                        String result = String.valueOf(map.get("code"));
                        final String msg = String.valueOf(map.get("msg"));
                        // A code other than "000" is an outer failure; its msg is shown as a toast
                        // and nothing else happens.
                        if (!"000".equals(result)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(JzNFCCardInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            // With code "000" the real verdict is retCode inside "result", and its
                            // retMsg is the text shown in any alert.
                            Map<String, Object> map1 = (Map<String, Object>) map.get("result");
                            final String retcode = String.valueOf(map1.get("retCode"));
                            final String retMsg = String.valueOf(map1.get("retMsg"));

                            // C001 opens the recharge screen only for a manual check; an automatic
                            // check after a read passes quietly.
                            if ("C001".equals(retcode)) { /*校验通过，进入充值*/
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isAuto) {
                                            Intent intent = new Intent(JzNFCCardInfoActivity.this, JzNFCChongZhiActivity.class);
                                            startActivity(intent);
                                        }

                                    }
                                });
                            } else if ("C003".equals(retcode)) { /*已有订单，继续写卡*/
                                // Only a reply with exactly one order is acted on; with no orders
                                // or several, nothing is shown.
                                List<Map<String, Object>> orders = (List<Map<String, Object>>) map1.get("orders");
                                if (orders != null && orders.size() == 1) {
                                    Map<String, Object> order = orders.get(0);
                                    final String mCardFee = String.valueOf(order.get("cardFee"));
                                    final String mTxnTime = String.valueOf(order.get("txn_time")); /*交易时间*/
                                    final String mOrderId = String.valueOf(order.get("order_id")); /*订单号*/
                                    final String mPayType = String.valueOf(order.get("paytype")); /*交易方式*/
                                    String cardAsn = String.valueOf(order.get("cardAsn")); /*卡号*/
                                    CardBaseInfoResponse mNFCCardBaseInfo1 = new CardBaseInfoResponse();
                                    mNFCCardBaseInfo1.setCardAsn(cardAsn);
                                    // A fresh CardBaseInfoResponse that holds only the order's
                                    // card ASN replaces the stored card data, so later reads from
                                    // ContentManager see just that ASN until the next read.
                                    ContentManager.getInstance().setNFCCardBaseInfo(mNFCCardBaseInfo1);
                                    ContentManager.getInstance().setPayType(mPayType);

                                    // The write card screen opens only after the user taps the
                                    // alert; it gets the order id, trade time, pay type and card
                                    // fee as extras.
                                    CommonUtil.alert(JzNFCCardInfoActivity.this, retMsg, new OnClickListener() {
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
                                // Any other retCode is shown as an alert; after an automatic check
                                // its button also closes this screen, after a manual one it only
                                // closes the alert.
                                CommonUtil.alert(JzNFCCardInfoActivity.this, retMsg, new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isAuto) { /*自动校验时关闭界面*/
                                            finish();
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a network or server error the button is made clickable again and
                        // Commons.NetError is shown.
                        btRecharge.setClickable(true);
                        Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
                    }

                });

    }

    /**
     * 充值交易校验
     *
     * @param isAuto 是否是自动校验,true是,false不是
     */
    public void checkCard(final boolean isAuto) {
        Log.i("NfcApduExecutor", "checkCard: rechargeTime" + rechargeTime);
        Log.i("NfcApduExecutor", "checkCard: consumeTime" + mConsumeTime);
        mCardNo = tvCardNo.getText().toString();
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("cardNo", mCardNo); /*卡号*/
        // cardIndex and writeTime both carry the recharge date plus time joined in
        // refreshCardInfo, and tac and terminalId come from the same record.
        maps.put("cardIndex", rechargeTime);
        maps.put("cardType", "1");
        maps.put("writeTime", rechargeTime);
        maps.put("cardAmount", mBalence);
        maps.put("tac", rechargeTac);
        maps.put("terminalId", rechargeTerminalId);
        // Latest consume time from the first "09" record, or the default set in onCardTouch; it is
        // joined as date plus time, the same as rechargeTime.
        maps.put("consumeTime", mConsumeTime);
        String json1 = new Gson().toJson(maps);
        Map<String, Object> mapsjson = new HashMap<String, Object>();
        mapsjson.put("json", json1);
        // The wrapping matches checkCard1 except that uri is YW099 and the inner map carries the
        // recharge record.
        mapsjson.put("uri", "YW099");
        mapsjson.put("cityCode", "410800");
        mapsjson.put("version", "1");
        Map<String, Object> mapsjson1 = new HashMap<String, Object>();
        mapsjson1.put("params", mapsjson);
        String json = new Gson().toJson(mapsjson1);

        OkGo.<String>post(Urls.NFC_URL)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        btRecharge.setClickable(true);
                        Log.i("TAG--校验", "onSuccess: " + response.body());
                        Map<String, Object> map = new Gson().fromJson(response.body(), Map.class);
                        String result = String.valueOf(map.get("code"));
                        final String msg = String.valueOf(map.get("msg"));
                        if (!"000".equals(result)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(JzNFCCardInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            Map<String, Object> map1 = (Map<String, Object>) map.get("result");
                            final String retcode = String.valueOf(map1.get("retCode"));
                            final String retMsg = String.valueOf(map1.get("retMsg"));

                            // This check accepts C008 as well as C001 as a pass.
                            if ("C001".equals(retcode) || "C008".equals(retcode)) { /*校验通过，进入充值*/
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isAuto) {
                                            Intent intent = new Intent(JzNFCCardInfoActivity.this, JzNFCChongZhiActivity.class);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            } else if ("C003".equals(retcode) || "C004".equals(retcode) ||
                                    "C017".equals(retcode) || "C031".equals(retcode)) { /*已有订单，继续写卡*/
                                // The four codes above all lead here; the order handling is the
                                // same as in checkCard1, including doing nothing unless exactly
                                // one order comes back.
                                List<Map<String, Object>> orders = (List<Map<String, Object>>) map1.get("orders");
                                if (orders != null && orders.size() == 1) {
                                    Map<String, Object> order = orders.get(0);
                                    final String mCardFee = String.valueOf(order.get("cardFee"));
                                    final String mTxnTime = String.valueOf(order.get("txn_time")); /*交易时间*/
                                    final String mOrderId = String.valueOf(order.get("order_id")); /*订单号*/
                                    final String mPayType = String.valueOf(order.get("paytype")); /*交易方式*/
                                    String cardAsn = String.valueOf(order.get("cardAsn")); /*卡号*/
                                    CardBaseInfoResponse mNFCCardBaseInfo1 = new CardBaseInfoResponse();
                                    mNFCCardBaseInfo1.setCardAsn(cardAsn);
                                    ContentManager.getInstance().setNFCCardBaseInfo(mNFCCardBaseInfo1);
                                    ContentManager.getInstance().setPayType(mPayType);

                                    CommonUtil.alert(JzNFCCardInfoActivity.this, retMsg, new OnClickListener() {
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
                                // Other retCodes show retMsg; after an automatic check the alert
                                // button closes the screen.
                                CommonUtil.alert(JzNFCCardInfoActivity.this, retMsg, new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isAuto) {
                                            finish();
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(final Response<String> response) {
                        super.onError(response);
                        btRecharge.setClickable(true);
                        Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * 刷新卡片信息
     */
    protected void initData() {
        // Fills the screen from the card data already stored, before any card is touched here.
        refreshCardInfo();
    }

    @Override
    public void onConnected(int type) {
        Log.i("ApduExecutor", "ApduExecutor+onCompleted");
        // The type passed to connect is not checked; every connection runs the base info request,
        // whose result arrives in onCompleted.
        mNFCApduExecutor.runApdu(new JzNFCCardBaseInfoRequest());
    }

    @Override
    public void onCompleted(ApduResponse response) {
        // Only base info results are handled; any other response type is ignored.
        if (response instanceof CardBaseInfoResponse) {
            ContentManager.getInstance().setNFCCardBaseInfo((CardBaseInfoResponse) response);
            refreshCardInfo();
            // The button is made unclickable while the automatic check runs and clickable again by
            // its callback.
            btRecharge.setClickable(false);
            // hasLastRecharge was just set by refreshCardInfo, so the check matches the card that
            // was read.
            if (hasLastRecharge) {
                checkCard(true); /*校验充值交易*/
            } else {
                checkCard1(true); /*前置校验*/
            }
        }
    }

    @Override
    public void onStart(int type) {

    }

    @Override
    public void onNFCFailed(Exception e) {
        L.i("CardInfoLog", "异常是：" + e.getMessage());
        // Only a CardInfoException with error code 14008 is shown to the user; every other failure
        // is only logged.
        if (e instanceof CardInfoException) {
            CardInfoException e1 = (CardInfoException) e;
            if (e1.getErrorCode() == 14008) {
                Toast.makeText(getApplicationContext(), e1.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Binds each TradeInfoResponse to a row, using its year and month flags to decide whether the
     * year header and month label show.
     */
    class TradeInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new row is inflated and its views cached in a ViewHolder tag only when no view is
            // offered for reuse; a reused row gets every field set again below, so no old value
            // leaks through.
            if (view == null) {
                view = View.inflate(JzNFCCardInfoActivity.this, R.layout.item_tradeinfo, null);
                holder = new ViewHolder();
                holder.ll_trade_title = (LinearLayout) view.findViewById(R.id.ll_trade_title);
                holder.ll_trade_content = (LinearLayout) view.findViewById(R.id.ll_trade_content);
                holder.ll_month = (LinearLayout) view.findViewById(R.id.ll_month);
                holder.tv_year = (TextView) view.findViewById(R.id.tv_year);
                holder.tv_month = (TextView) view.findViewById(R.id.tv_month);
                holder.tv_day = (TextView) view.findViewById(R.id.tv_day);
                holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
                holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // A row that starts a year shows the title block with the year; other rows hide the
            // title and leave no space for it.
            if (mData.get(i).isYear()) {
                holder.ll_trade_title.setVisibility(View.VISIBLE);
                holder.ll_trade_content.setVisibility(View.VISIBLE);
                holder.tv_year.setText(mData.get(i).getTradeYear());
            } else {
                holder.ll_trade_title.setVisibility(View.GONE);
                holder.ll_trade_content.setVisibility(View.VISIBLE);
            }

            // INVISIBLE rather than GONE keeps the month column's width, so days line up whether
            // or not the month label shows.
            if (mData.get(i).isMonth()) {
                holder.ll_month.setVisibility(View.VISIBLE);
            } else {
                holder.ll_month.setVisibility(View.INVISIBLE);
            }

            // 刷新显示交易数据
            holder.tv_month.setText(mData.get(i).getTradeMonth());
            holder.tv_day.setText(mData.get(i).getTradeDay());
            holder.tv_time.setText(mData.get(i).getTradeTime());
            // Type "02" gets the recharge label and one colour pair; every other type, including
            // "09", is labelled as consumption with a second pair.
            if ("02".equals(mData.get(i).getTradeType())) {
                holder.tv_type.setText("充值");
                holder.tv_type.setTextColor(Color.parseColor("#e16531"));
                holder.tv_money.setTextColor(Color.parseColor("#e16531"));
            } else {
                holder.tv_type.setText("消费");
                holder.tv_type.setTextColor(Color.parseColor("#278eed"));
                holder.tv_money.setTextColor(Color.parseColor("#278eed"));
            }
            // A money string that cannot be parsed leaves 0 and is formatted as usual; only a
            // value that parses below zero shows the read error text.
            int parseInt = 0;
            try {
                parseInt = Integer.parseInt(mData.get(i).getTradeMoney());
            } catch (Exception e) {

            }
            if (parseInt < 0) { /*读卡异常*/
                holder.tv_money.setText(("读卡异常"));
            } else {
                holder.tv_money.setText(MoneyUtils.getfen2Yuan(mData.get(i).getTradeMoney()) + " 元");
            }

            return view;
        }
    }

    private void refreshCardInfo() {
        // Rebuilds the whole screen from ContentManager's card data: card number, balance, the
        // trade rows and the latest recharge and consume fields used by the checks.
        CardBaseInfoResponse mCardInfo = ContentManager.getInstance().getNFCCardBaseInfo();
        tvCardNo.setText(mCardInfo.getCardAsn());
        mBalence = mCardInfo.getBalance();
        cardIndex = mCardInfo.getCardIndex();
        tvBalanceNo.setText(MoneyUtils.getfen2Yuan(mCardInfo.getBalance()));
        // The list is cleared in place rather than replaced so the adapter, which reads mData
        // directly, stays in step.
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
        List<CardBaseInfoResponse.Trade> trv = mCardInfo.getTradeInfo();
        // Both flags are reset so each pass takes the first matching records of this card only.
        hasLastRecharge = false;
        hasLastConsume = false;

        String temYear = "";
        String temMonth = "";
        String temDay = "";

        for (int i = 0; i < trv.size(); i++) {
            TradeInfoResponse trr = new TradeInfoResponse();
            CardBaseInfoResponse.Trade t = trv.get(i);
            // Records whose date is all zeros are skipped: they are not listed and never become
            // the recharge or consume record.
            if ("00000000".equals(t.getTradeDate())) continue;

            // Only the first "02" record in list order fills the recharge fields; only the first
            // "09" record sets mConsumeTime; later ones are listed but not kept.
            if (TextUtils.equals(t.getTradeType(), "02") && !hasLastRecharge) {
                rechargeTime = t.getTradeDate() + t.getTradeTime();
                rechargeMoney = t.getTradeMoney();
                rechargeIndex = t.getTradeIndex();
                rechargeTac = t.getTradeTac();
                rechargeTerminalId = t.getTradeTerminalId();
                hasLastRecharge = true;
            } else if (TextUtils.equals(t.getTradeType(), "09") && !hasLastConsume) {
                mConsumeTime = t.getTradeDate() + t.getTradeTime();
                hasLastConsume = true;
            }
            // A time that fails to parse shows a retry alert, but the row is still added with no
            // time text.
            try {
                trr.setTradeTime(DateUtil.parseTime(t.getTradeTime(), "HHmmss", "HH:mm:ss"));
            } catch (ParseException e) {
                showAlertDialog("读卡出现问题，请重试！", false);
            }
            trr.setTradeType(t.getTradeType());
            trr.setTradeMoney(t.getTradeMoney());
            // The date is taken as year in characters 0–3, month in 4–5 and day in 6–7, so it must
            // be at least eight characters long.
            trr.setTradeDay(t.getTradeDate().substring(6, 8));
            // Prefixing "0" and parsing drops the leading zero: characters "07" become "007",
            // which parses to 7 and is stored as "7".
            trr.setTradeMonth("" + Integer.parseInt("0" + t.getTradeDate().substring(4, 6)));
            trr.setTradeYear(t.getTradeDate().substring(0, 4));
            // Year, month and day are compared with the previous kept entry, so the adapter shows
            // a year header or month label only when the value changes. A new year also starts a
            // new month group.
            if (temYear.equals(trr.getTradeYear())) {
                trr.setYear(false);
            } else {
                trr.setYear(true);
                temYear = trr.getTradeYear();
            }
            if (!trr.isYear() && temMonth.equals(trr.getTradeMonth())) {
                trr.setMonth(false);
            } else {
                trr.setMonth(true);
                temMonth = trr.getTradeMonth();
            }
            // The day flag is set from the same comparison with the previous row but the adapter
            // does not read it.
            if (temDay.equals(trr.getTradeDay())) {
                trr.setDay(false);
            } else {
                trr.setDay(true);
                temDay = trr.getTradeDay();
            }
            mData.add(trr);
        }

        Log.i("ApduExecutor", "rechargeTime" + rechargeTime);
        Log.i("ApduExecutor", "rechargeIndex" + rechargeIndex);
        Log.i("ApduExecutor", "rechargeTac" + rechargeTac);
        Log.i("ApduExecutor", "rechargeMoney" + rechargeMoney);
        Log.i("ApduExecutor", "hasLastRecharge" + hasLastRecharge);
        // With no rows left after skipping, the empty text shows in place of the list.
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
     * Caches one row's views so getView can skip findViewById on reused rows.
     */
    private static class ViewHolder {
        public LinearLayout ll_trade_title, ll_trade_content, ll_month;
        public TextView tv_year, tv_month, tv_day, tv_time, tv_type, tv_money;

    }
}
