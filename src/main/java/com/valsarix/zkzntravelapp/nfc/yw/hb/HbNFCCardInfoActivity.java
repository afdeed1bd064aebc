/*
 * Shows the balance, card number and trade history of an NFC card, and rereads the card whenever
 * one touches the device. On creation it renders whatever card info ContentManager already holds.
 * A card touch opens a channel, onConnected sends the base-info request, and onCompleted stores
 * the response in ContentManager and renders again. refreshCardInfo turns each trade record into a
 * TradeInfoResponse row in mData and marks where a new year, month or day starts. TradeInfoAdapter
 * uses those marks to show or hide group headers. The recharge button opens the recharge screen
 * only when ContentManager reports that the card can pay.
 */
package com.valsarix.zkzntravelapp.nfc.yw.hb;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.exception.CardInfoException;
import com.valsarix.zkzntravelapp.nfc.exception.OpenChannelException;
import com.valsarix.zkzntravelapp.nfc.model.TradeInfoResponse;
import com.valsarix.zkzntravelapp.nfc.tech.ApduResponse;
import com.valsarix.zkzntravelapp.nfc.tech.CardBaseInfoResponse;
import com.valsarix.zkzntravelapp.nfc.tech.HbNFCCardBaseInfoRequest;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.utils.DateUtil;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.utils.MoneyUtils;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class HbNFCCardInfoActivity extends BaseNFCActivity implements View.OnClickListener {
    /**
     * Channel id passed to connect; onConnected does not check it, so any channel that connects
     * triggers the base-info read.
     */
    private static final int READ_CARD = 0x01;

    @BindView(R.id.back)
    LinearLayout ivBack;//标题栏返回键
    @BindView(R.id.title_name)
    TextView tvTitle;//标题
    @BindView(R.id.tv_balance_no)
    TextView tvBalanceNo;//余额
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;//卡号
    @BindView(R.id.lv_trade_info)
    ListView lvTradeInfo;//交易信息明细
    @BindView(R.id.bt_recharge)
    Button btRecharge;//充值按钮
    @BindView(R.id.trade_txt)
    TextView tradeTxt;//无交易记录时的提示

    /**
     * Rows shown by the list; TradeInfoAdapter reads this field directly, so it is refilled in
     * place and each refill is followed by notifyDataSetChanged.
     */
    private List<TradeInfoResponse> mData = new ArrayList<>();

    private TradeInfoAdapter mTradeAdapter;
    private List<TradeInfoResponse> mMDatarecharge = new ArrayList<>();
    private List<TradeInfoResponse> mMDatapay = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info);
        ButterKnife.bind(this);
        initView();
        // The adapter must exist before initData runs, because refreshCardInfo ends by notifying
        // it; swapping these lines would throw a NullPointerException.
        mTradeAdapter = new TradeInfoAdapter();
        lvTradeInfo.setAdapter(mTradeAdapter);
        // This renders the card info already stored in ContentManager, so that info must be set
        // before this screen opens; refreshCardInfo reads it without a null check.
        initData();
        initListener();
    }

    @Override
    protected void onCardTouch() {
        // The read continues in onConnected; if the channel cannot be opened, only a retry dialog
        // is shown.
        try {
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
        // These listeners are set after ButterKnife.bind, so for the recharge button this one
        // replaces the debouncing listener from the binding, and taps reach onClick(View) rather
        // than the empty onClick().
        ivBack.setOnClickListener(this);
        btRecharge.setOnClickListener(this);
        // When Commons.OnlyCardInfo is set, the screen only shows card info and recharge is
        // hidden.
        if (Commons.OnlyCardInfo) {
            btRecharge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_recharge:
                // For a card that cannot pay, the alert's button closes this whole screen, not
                // just the dialog.
                if (ContentManager.getInstance().isCardCanPay()) {
                    startActivity(new Intent(HbNFCCardInfoActivity.this, HbNFCChongZhiActivity.class));
                } else {
                    CommonUtil.alert(HbNFCCardInfoActivity.this, "异地卡暂不支持充值", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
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
    public void onStart(int channel) {

    }

    @Override
    public void onConnected(int channel) {
        // Sends the base-info request over the open channel; its result arrives in onCompleted and
        // its errors arrive in onNFCFailed.
        mNFCApduExecutor.runApdu(new HbNFCCardBaseInfoRequest());
    }

    @Override
    public void onCompleted(ApduResponse response) {
        // Other response types are ignored; a base-info response replaces the shared card info and
        // then redraws the balance, card number and trades.
        if (response instanceof CardBaseInfoResponse) {
            ContentManager.getInstance().setNFCCardBaseInfo((CardBaseInfoResponse) response);
            refreshCardInfo();
        }
    }

    @Override
    public void onNFCFailed(Exception e) {
        L.i("fengtianle", "异常是：" + e.getMessage());
        // Only CARD_NOT_LCT errors reach the user, as a toast; every other failure is only logged.
        if (e instanceof CardInfoException) {
            if (((CardInfoException) e).getErrorCode() == CardInfoException.CARD_NOT_LCT) {
                Toast.makeText(mContext, ((CardInfoException) e).getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Rebuilds the screen from ContentManager's card info. Each trade is grouped by comparing it
     * with the previous kept trade, so the order in getTradeInfo decides where headers appear.
     */
    private void refreshCardInfo() {
        CardBaseInfoResponse cardInfoResponse = ContentManager.getInstance().getNFCCardBaseInfo();
        tvCardNo.setText(cardInfoResponse.getCardAsn());
        tvBalanceNo.setText(MoneyUtils.getfen2Yuan(cardInfoResponse.getBalance()));

        // mData is cleared in place rather than replaced, so the adapter, which reads this field,
        // sees the new rows.
        if (null == mData) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }

        List<CardBaseInfoResponse.Trade> trades = cardInfoResponse.getTradeInfo();
        // The empty starting values never equal a real year, month or day, so the first kept trade
        // always opens a new year, month and day group.
        String judgeYear = "";
        String judgeMonth = "";
        String judgeDay = "";
        for (int i = 0; i < trades.size(); i++) {
            TradeInfoResponse tradeInfoResponse = new TradeInfoResponse();
            CardBaseInfoResponse.Trade trade = trades.get(i);
            // Trades whose date is all zeros are skipped before the group trackers are touched, so
            // they never affect which headers show.
            if ("00000000".equals(trade.getTradeDate())) {
                continue;//过滤数据
            }
            // If the time cannot be parsed, a dialog is shown but the row is still added, without
            // a time.
            try {
                tradeInfoResponse.setTradeTime(DateUtil.parseTime(trade.getTradeTime(), "HHmmss", "HH:mm:ss"));
            } catch (ParseException e) {
                showAlertDialog("读卡出现问题，请重试！", false);
            }
            tradeInfoResponse.setTradeType(trade.getTradeType());
            tradeInfoResponse.setTradeMoney(trade.getTradeMoney());
            // The date is read as yyyyMMdd: characters 6–8 are the day, 4–6 the month and 0–4 the
            // year. The month is parsed to an int, so "08" is stored as "8".
            tradeInfoResponse.setTradeDay(trade.getTradeDate().substring(6, 8));
            //处理掉前面的0,08-当作8月来做
            tradeInfoResponse.setTradeMonth("" + Integer.parseInt("0" + trade.getTradeDate().substring(4, 6)));
            tradeInfoResponse.setTradeYear(trade.getTradeDate().substring(0, 4));

            // Example: three trades, the first two in the same year and in month 8, the third in
            // another year. The first gets the year and month marks, the second gets neither, and
            // the third gets both again.
            if (judgeYear.equals(tradeInfoResponse.getTradeYear())) {
                tradeInfoResponse.setYear(false);
            } else {
                tradeInfoResponse.setYear(true);
                judgeYear = tradeInfoResponse.getTradeYear();
            }
            // A new year always forces a new month mark, so the same month number in a different
            // year still gets its own header.
            if (!tradeInfoResponse.isYear() && judgeMonth.equals(tradeInfoResponse.getTradeMonth())) {
                tradeInfoResponse.setMonth(false);
            } else {
                tradeInfoResponse.setMonth(true);
                judgeMonth = tradeInfoResponse.getTradeMonth();
            }

            // The day mark compares only the two-digit day with that of the previous kept trade.
            if (judgeDay.equals(tradeInfoResponse.getTradeDay())) {
                tradeInfoResponse.setDay(false);
            } else {
                tradeInfoResponse.setDay(true);
                judgeDay = tradeInfoResponse.getTradeDay();
            }
            mData.add(tradeInfoResponse);
        }
        // With no kept trades, the hint text takes the list's place.
        if (mData.size() == 0) {
            tradeTxt.setVisibility(View.VISIBLE);
            lvTradeInfo.setVisibility(View.GONE);
        } else {
            tradeTxt.setVisibility(View.GONE);
            lvTradeInfo.setVisibility(View.VISIBLE);
        }
        mTradeAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.bt_recharge)
    public void onClick() {
    }

    /**
     * Caches a row's child views on the row via setTag, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        public TextView tv_year;//年份
        public LinearLayout ll_trade_title;//年份标题
        public LinearLayout ll_trade_content;//交易内容
        public LinearLayout ll_month;//月份的内容
        public TextView tv_month;//月份
        public TextView tv_day;//日期
        public TextView tv_time;//交易时间
        public TextView tv_type;//交易类型
        public TextView tv_money;//交易金额
    }

    /**
     * Renders one mData row per position; which headers a row shows depends on the year and month
     * flags set in refreshCardInfo.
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

        /**
         * Reuses convertView when one is given; otherwise it inflates item_tradeinfo and stores a
         * new ViewHolder as its tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(HbNFCCardInfoActivity.this, R.layout.item_tradeinfo, null);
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
            // The year title shows only on the first row of each year. Both branches set every
            // visibility, because a recycled row may still carry the other state.
            if (mData.get(position).isYear()) {//如果是年，则显示年，月，日，交易时间，交易类型，金额
                holder.ll_trade_title.setVisibility(View.VISIBLE);
                holder.ll_trade_content.setVisibility(View.VISIBLE);
                holder.tv_year.setText(mData.get(position).getTradeYear());
            } else {
                holder.ll_trade_title.setVisibility(View.GONE);
                holder.ll_trade_content.setVisibility(View.VISIBLE);
            }
            // INVISIBLE rather than GONE keeps the month column's space, so rows without a month
            // header stay aligned with rows that have one.
            if (mData.get(position).isMonth()) {
                holder.ll_month.setVisibility(View.VISIBLE);
            } else {
                holder.ll_month.setVisibility(View.INVISIBLE);
            }
            holder.tv_month.setText(mData.get(position).getTradeMonth());
            holder.tv_day.setText(mData.get(position).getTradeDay());
            holder.tv_time.setText(mData.get(position).getTradeTime());
            // Trade type "02" is shown as a recharge; every other value, including null, is shown
            // as a purchase in the other colour.
            if ("02".equals(mData.get(position).getTradeType())) {
                holder.tv_type.setText("充值");
                holder.tv_type.setTextColor(Color.parseColor("#e16531"));
                holder.tv_money.setTextColor(Color.parseColor("#e16531"));
            } else {
                holder.tv_type.setText("消费");
                holder.tv_type.setTextColor(Color.parseColor("#278eed"));
                holder.tv_money.setTextColor(Color.parseColor("#278eed"));
            }
            // An amount that cannot be parsed leaves money at 0 and still goes to getfen2Yuan;
            // only a value that parses to a negative number shows the read-error text.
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
}
