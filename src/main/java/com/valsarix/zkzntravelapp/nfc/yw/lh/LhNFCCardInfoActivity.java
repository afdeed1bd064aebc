/*
 * Shows the balance, card number and transaction history of an NFC card held in ContentManager,
 * and rereads the card when one is touched. On creation it draws whatever card info ContentManager
 * already holds. Touching a card opens a channel, onConnected sends a base-info request, and
 * onCompleted stores the response back in ContentManager before redrawing from it. refreshCardInfo
 * turns each trade record into a row with year, month and day header flags, which the inner
 * adapter uses to show or hide group headers. The recharge button opens the recharge screen only
 * when ContentManager reports that the card can pay.
 */
package com.valsarix.zkzntravelapp.nfc.yw.lh;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.exception.CardInfoException;
import com.valsarix.zkzntravelapp.nfc.exception.OpenChannelException;
import com.valsarix.zkzntravelapp.nfc.model.TradeInfoResponse;
import com.valsarix.zkzntravelapp.nfc.tech.ApduResponse;
import com.valsarix.zkzntravelapp.nfc.tech.CardBaseInfoResponse;
import com.valsarix.zkzntravelapp.nfc.tech.LhNFCCardBaseInfoRequest;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.DateUtil;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.utils.MoneyUtils;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 卡片信息
 */
public class LhNFCCardInfoActivity extends BaseNFCActivity implements View.OnClickListener {

    /**
     * Mode passed to connect and handed back to onConnected, which sends the same request whatever
     * the mode.
     */
    private static final int READ_CARD = 0x01;// 读卡

    /**
     * These view fields are filled by ButterKnife.bind in onCreate, so they are null before that
     * call.
     */
    LinearLayout ivBack;
    TextView tvTitle;//标题
    TextView tvBalanceNo;//卡内余额
    TextView tvCardNo;//卡号
    ListView lvTradeInfo;//交易记录
    Button btRecharge;//充值
    TextView tradeTxt;

    private TradeInfoAdapter mTradeAdapter;
    /**
     * Rows shown by the adapter. refreshCardInfo clears and refills this list in place, so the
     * adapter keeps reading the same list.
     */
    private List<TradeInfoResponse> mData = new ArrayList<>();
    private List<TradeInfoResponse> mMDatarecharge = new ArrayList<>();
    private List<TradeInfoResponse> mMDatapay = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info);
        // Binding must come before initView and setAdapter, because both use the bound views.
        ButterKnife.bind(this);
        initView();
        mTradeAdapter = new TradeInfoAdapter();
        lvTradeInfo.setAdapter(mTradeAdapter);
        // Draws the info already held in ContentManager before any card is touched.
        initData();
        // Runs after binding, so the listener set here replaces the one the binding put on the
        // recharge button.
        initListener();
    }

    @Override
    protected void onCardTouch() {
        try {
            // On success onConnected is called with this mode; a failure to open the channel shows
            // a retry alert.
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
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_recharge:
                // A card that cannot pay gets an alert whose button closes this screen instead of
                // opening recharge.
                boolean b = ContentManager.getInstance().isCardCanPay();
                if (b) {
                    startActivity(new Intent(this, LhNFCChongZhiActivity.class));
                } else {
                    CommonUtil.alert(this, "异地卡暂不支持充值", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LhNFCCardInfoActivity.this.finish();
                        }
                    });
                }
                break;
        }
    }

    protected void initData() {
        refreshCardInfo();
    }


    @Override
    public void onConnected(int mode) {
        // The result arrives in onCompleted, or a failure arrives in onNFCFailed.
        mNFCApduExecutor.runApdu(new LhNFCCardBaseInfoRequest());

    }

    @Override
    public void onCompleted(ApduResponse response) {
        // Other response types are ignored. The response is stored first because refreshCardInfo
        // reads it from ContentManager.
        if (response instanceof CardBaseInfoResponse) {
            ContentManager.getInstance().setNFCCardBaseInfo((CardBaseInfoResponse) response);
            refreshCardInfo();
        }
    }

    @Override
    public void onNFCFailed(Exception exception) {
        String s = exception.getMessage();
        L.i("fengtianle", "异常是：" + s);
        // Only a card-info error with code CARD_NOT_LCT is shown to the user; any other failure is
        // only logged.
        if (exception instanceof CardInfoException) {
            CardInfoException cardInfoException = (CardInfoException) exception;
            if (cardInfoException.getErrorCode() == CardInfoException.CARD_NOT_LCT)
                Toast.makeText(mContext, cardInfoException.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * No-argument handler that the generated binding calls on a recharge click; it does nothing.
     */
    public void onClick() {
    }

    @Override
    public void onStart(int mode) {
    }

    /**
     * Rebuilds the screen from the card info in ContentManager. That info is used without a null
     * check, so it must be set before onCreate runs. Each header flag compares a record only with
     * the last kept record, so headers mark runs of adjacent records in the card's order.
     */
    private void refreshCardInfo() {
        //卡内余额
        CardBaseInfoResponse cardBaseInfo2 = ContentManager.getInstance().getNFCCardBaseInfo();
        //卡号
        tvCardNo.setText(cardBaseInfo2.getCardAsn());
        tvBalanceNo.setText(MoneyUtils.getfen2Yuan(cardBaseInfo2.getBalance()));
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
        List<CardBaseInfoResponse.Trade> tradeInfo = cardBaseInfo2.getTradeInfo();
        // Year, month and day of the last kept record. Starting them empty makes the first kept
        // record open a new year, month and day.
        String year = "";
        String month = "";
        String day = "";
        for (int i = 0; i < tradeInfo.size(); i++) {
            TradeInfoResponse tradeInfoBean = new TradeInfoResponse();
            CardBaseInfoResponse.Trade trade = tradeInfo.get(i);

            // Records whose date is all zeros are skipped and do not change the grouping.
            if (!"00000000".equals(trade.getTradeDate()
            )) {
                try {
                    // Reformats the six-digit time into colon form. On a parse error an alert is
                    // shown, but the record is still added without a time.
                    tradeInfoBean.setTradeTime(DateUtil.parseTime(trade.getTradeTime()
                            , "HHmmss", "HH:mm:ss"));

                } catch (ParseException e) {
                    showAlertDialog("读卡出现问题，请重试！", false);
                }
                tradeInfoBean.setTradeType(trade.getTradeType()
                );
                tradeInfoBean.setTradeMoney(trade.getTradeMoney()
                );
                // The eight-digit date is split by position: 0 to 4 is the year, 4 to 6 the month,
                // and 6 to 8 the day.
                tradeInfoBean.setTradeDay(trade.getTradeDate()
                        .substring(6, 8));
                // Parsing drops the leading zero, so month digits 03 become the label 3.
                tradeInfoBean.setTradeMonth("" + Integer.parseInt("0" + trade.getTradeDate()
                        .substring(4, 6)));
                tradeInfoBean.setTradeYear(trade.getTradeDate()
                        .substring(0, 4));
                // Example: three kept records in one year and month with days 15, 15 and 14 get
                // the flags (year, month, day) true/true/true, then false/false/false, then
                // false/false/true.
                if (year.equals(tradeInfoBean.getTradeYear()))
                    tradeInfoBean.setYear(false);
                else {
                    tradeInfoBean.setYear(true);
                    year = tradeInfoBean.getTradeYear();
                }
                // A new year always gets a month header too. The day is compared on its own.
                if (!tradeInfoBean.isYear() && month.equals(tradeInfoBean.getTradeMonth()))
                    tradeInfoBean.setMonth(false);
                else {
                    tradeInfoBean.setMonth(true);
                    month = tradeInfoBean.getTradeMonth();
                }
                if (day.equals(tradeInfoBean.getTradeDay()))
                    tradeInfoBean.setDay(false);
                else {
                    tradeInfoBean.setDay(true);
                    day = tradeInfoBean.getTradeDay();
                }
                mData.add(tradeInfoBean);
            }
        }
        // With no kept records, the empty-state text replaces the list.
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
     * Renders mData rows. The year block appears only on rows flagged as a new year. On rows that
     * continue a month, the month block is hidden but keeps its space.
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
            ViewHolder holder;
            // Inflates a row only when no recycled view is given; the holder stored in the tag
            // saves the lookups when a row is reused.
            if (convertView == null) {
                convertView = View.inflate(LhNFCCardInfoActivity.this, R.layout.item_tradeinfo, null);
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
            // Both branches set every visibility because a recycled row still carries the previous
            // row's state.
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
                // INVISIBLE rather than GONE keeps the space the month block takes.
                holder.ll_month.setVisibility(View.INVISIBLE);
            }
            holder.tv_month.setText(mData.get(position).getTradeMonth());
            holder.tv_day.setText(mData.get(position).getTradeDay());
            holder.tv_time.setText(mData.get(position).getTradeTime());
            // Type 02 is labelled as a recharge in orange. Any other type, including null, is
            // labelled as a purchase in blue.
            if ("02".equals(mData.get(position).getTradeType())) {
                holder.tv_type.setText("充值");
                holder.tv_type.setTextColor(Color.parseColor("#e16531"));
                holder.tv_money.setTextColor(Color.parseColor("#e16531"));
            } else {
                holder.tv_type.setText("消费");
                holder.tv_type.setTextColor(Color.parseColor("#278eed"));
                holder.tv_money.setTextColor(Color.parseColor("#278eed"));
            }

            // An amount that does not parse as an int counts as 0. Only a negative value shows the
            // card-read-error text in place of the amount.
            int money = 0;
            try {
                money = Integer.parseInt(mData.get(position).getTradeMoney());
            } catch (Exception e) {
                money = 0;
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
     * Holds a row's child views so getView can find them through the row's tag.
     */
    private static class ViewHolder {
        public LinearLayout ll_month;
        public LinearLayout ll_trade_content;
        public LinearLayout ll_trade_title;
        public TextView tv_day;
        public TextView tv_money;
        public TextView tv_month;
        public TextView tv_time;
        public TextView tv_type;
        public TextView tv_year;
    }
}
