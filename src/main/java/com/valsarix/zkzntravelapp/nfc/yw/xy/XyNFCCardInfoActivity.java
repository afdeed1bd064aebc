/*
 * Shows one card's number, balance and trade history, with the trades grouped under year, month
 * and day headings. When the screen opens it draws whatever base info the ContentManager singleton
 * already holds, so that info must be present before this screen starts. When a card is touched,
 * the executor opens a channel, runs XyNFCCardBaseInfoRequest once connected, and stores the
 * resulting CardBaseInfoResponse back in ContentManager before redrawing. refreshCardInfo rebuilds
 * mData in place, and TradeInfoAdapter reads that same list by position. The recharge button opens
 * XyNFCChongZhiActivity only when ContentManager reports that the card can pay.
 */
package com.valsarix.zkzntravelapp.nfc.yw.xy;

import android.content.Intent;
import android.graphics.Color;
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

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.exception.CardInfoException;
import com.valsarix.zkzntravelapp.nfc.exception.OpenChannelException;
import com.valsarix.zkzntravelapp.nfc.model.TradeInfoResponse;
import com.valsarix.zkzntravelapp.nfc.tech.ApduResponse;
import com.valsarix.zkzntravelapp.nfc.tech.CardBaseInfoResponse;
import com.valsarix.zkzntravelapp.nfc.tech.XyNFCCardBaseInfoRequest;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.utils.DateUtil;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.utils.MoneyUtils;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class XyNFCCardInfoActivity extends BaseNFCActivity implements View.OnClickListener {

    /**
     * These package-private view fields are filled in by XyNFCCardInfoActivity_ViewBinding when
     * ButterKnife.bind runs, and they are nulled again on unbind.
     */
    LinearLayout ivBack;
    TextView tvTitle;
    TextView tvBalanceNo;
    TextView tvCardNo;
    ListView lvTradeInfo;
    Button btRecharge;
    TextView tradeTxt;
    private TradeInfoAdapter mTradeAdapter;

    private static final int READ_CARD = 1;

    /**
     * Holds the rows the adapter shows. refreshCardInfo clears and refills this same list, so the
     * adapter's reference to it stays valid.
     */
    private List<TradeInfoResponse> mData = new ArrayList<>();

    //充值的数据
    private List<TradeInfoResponse> mMDatarecharge= new ArrayList<>();
    //消费的数据
    private List<TradeInfoResponse> mMDatapay= new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info);
        // Binding has to follow setContentView, because the binding looks up views in the window's
        // decor view. initView and the adapter setup also need the bound fields.
        ButterKnife.bind(this);
        initView();
        // The adapter must exist before initData runs, because refreshCardInfo ends by calling
        // notifyDataSetChanged on mTradeAdapter.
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
            // READ_CARD comes back as `what` in onConnected. A failure to open the channel shows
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
        // When Commons.OnlyCardInfo is set, the screen is read-only and recharge cannot be
        // reached.
        if (Commons.OnlyCardInfo) {
            btRecharge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // initListener runs after ButterKnife.bind, so its setOnClickListener call replaces the
        // binding's listener on bt_recharge, and taps land in this switch rather than in
        // onClick().
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_recharge:
                ContentManager cm = ContentManager.getInstance();
                if (cm.isCardCanPay()) {
                    Intent intent = new Intent(this, XyNFCChongZhiActivity.class);
                    startActivity(intent);
                } else {
                    // When the card cannot pay, confirming the alert also closes this screen.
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

    /**
     * Draws the cached card info without reading the card again.
     */
    protected void initData() {
        refreshCardInfo();
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onConnected(int what) {
        Log.i("ApduExecutor", "ApduExecutor+onCompleted");
        mNFCApduExecutor.runApdu(new XyNFCCardBaseInfoRequest());
    }

    @Override
    public void onCompleted(ApduResponse response) {
        // Other response types are ignored, and the cached info stays as it was.
        if (response instanceof CardBaseInfoResponse) {
            ContentManager cm = ContentManager.getInstance();
            cm.setNFCCardBaseInfo((CardBaseInfoResponse) response);
            refreshCardInfo();
        }
    }

    @Override
    public void onNFCFailed(Exception e) {
        L.i("devuser", "异常是：" + e.getMessage());
        if (e instanceof CardInfoException) {
            CardInfoException cardInfoException = (CardInfoException) e;
            if (cardInfoException.getErrorCode() == CardInfoException.CARD_NOT_LCT) {
                Toast.makeText(mContext, cardInfoException.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fills the card number and balance, the balance formatted by MoneyUtils.getfen2Yuan. It then
     * turns each raw trade into a TradeInfoResponse carrying split date parts and heading flags.
     */
    private void refreshCardInfo() {
        ContentManager cm = ContentManager.getInstance();
        CardBaseInfoResponse nfcCardBaseInfo = cm.getNFCCardBaseInfo();

        tvCardNo.setText(nfcCardBaseInfo.getCardAsn());
        tvBalanceNo.setText(MoneyUtils.getfen2Yuan(nfcCardBaseInfo.getBalance()));

        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            // The list is cleared instead of replaced, so the adapter keeps reading the same list.
            mData.clear();
        }
        List<CardBaseInfoResponse.Trade> tradeInfo = nfcCardBaseInfo.getTradeInfo();

        String lastYear = "";
        String lastMonth = "";
        String lastDay = "";
        for (int i = 0; i < tradeInfo.size(); i++) {
            TradeInfoResponse tradeInfoResponse = new TradeInfoResponse();
            CardBaseInfoResponse.Trade trade = tradeInfo.get(i);
            if ("00000000".equals(trade.getTradeDate())) {//跳过空记录
                continue;
            }
            try {
                // If parsing fails, an alert is shown but the record is still added, without a
                // trade time.
                tradeInfoResponse.setTradeTime(DateUtil.parseTime(trade.getTradeTime(), "HHmmss", "HH:mm:ss"));
            } catch (ParseException e) {
                showAlertDialog("读卡出现问题，请重试！", false);
            }
            tradeInfoResponse.setTradeType(trade.getTradeType());
            tradeInfoResponse.setTradeMoney(trade.getTradeMoney());
            // The date is read as yyyyMMdd. For "20190305", the day is "05", the month is
            // parseInt("0"+"03") = 3, giving "3", and the year is "2019".
            tradeInfoResponse.setTradeDay(trade.getTradeDate().substring(6, 8));
            tradeInfoResponse.setTradeMonth(Integer.parseInt(0 + trade.getTradeDate().substring(4, 6)) + "");
            tradeInfoResponse.setTradeYear(trade.getTradeDate().substring(0, 4));
            // Each flag is true only when the value differs from the previous kept record, so each
            // heading is shown once per run of equal values. A new year also flags the month; the
            // day is compared on its own.
            if (lastYear.equals(tradeInfoResponse.getTradeYear())) {
                tradeInfoResponse.setYear(false);
            } else {
                tradeInfoResponse.setYear(true);
                lastYear = tradeInfoResponse.getTradeYear();
            }
            // Trace for the dates 20190305, 20190305 and 20190412: the year flags are true, false,
            // false; the month flags are true, false, true; the day flags are true, false, true.
            // For 20190305 followed by 20190405, the day flag is false because "05" repeats.
            if (!tradeInfoResponse.isYear() && lastMonth.equals(tradeInfoResponse.getTradeMonth())) {
                tradeInfoResponse.setMonth(false);
            } else {
                tradeInfoResponse.setMonth(true);
                lastMonth = tradeInfoResponse.getTradeMonth();
            }
            if (lastDay.equals(tradeInfoResponse.getTradeDay())) {
                tradeInfoResponse.setDay(false);
            } else {
                tradeInfoResponse.setDay(true);
                lastDay = tradeInfoResponse.getTradeDay();
            }
            mData.add(tradeInfoResponse);
        }
//        并未刷过卡，此时 交易记录没有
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
     * This is the method the generated binding calls for bt_recharge. It has no body.
     */
    public void onClick() {
    }


    /**
     * Caches the row's child views in the convertView tag, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        public LinearLayout ll_trade_title;
        public LinearLayout ll_month;
        public LinearLayout ll_trade_content;
        public TextView tv_year;
        public TextView tv_month;
        public TextView tv_day;
        public TextView tv_time;
        public TextView tv_type;
        public TextView tv_money;
    }

    /**
     * getItem returns null, so rows are always read from mData by position, and getCount follows
     * that list's size.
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
            // A row is inflated only when the ListView has no recycled view to offer.
            if (convertView == null) {
                convertView = View.inflate(XyNFCCardInfoActivity.this, R.layout.item_tradeinfo, null);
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
            // Both branches set every visibility, because a recycled row keeps the state of its
            // previous position. The year heading shows only on the first kept row of each year.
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
                // INVISIBLE hides the month block but, unlike GONE, keeps its layout space.
                holder.ll_month.setVisibility(View.INVISIBLE);
            }
            holder.tv_month.setText(mData.get(position).getTradeMonth());
            holder.tv_day.setText(mData.get(position).getTradeDay());
            holder.tv_time.setText(mData.get(position).getTradeTime());
            // Type "02" is shown as 充值 in orange. Every other type is shown as 消费 in blue.
            if ("02".equals(mData.get(position).getTradeType())) {
                holder.tv_type.setText("充值");
                holder.tv_type.setTextColor(Color.parseColor("#e16531"));
                holder.tv_money.setTextColor(Color.parseColor("#e16531"));
            } else {
                holder.tv_type.setText("消费");
                holder.tv_type.setTextColor(Color.parseColor("#278eed"));
                holder.tv_money.setTextColor(Color.parseColor("#278eed"));
            }
            // If the amount cannot be parsed, money stays 0 and the raw string still goes to the
            // formatted branch. Only a parsed negative value shows 读卡异常.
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
