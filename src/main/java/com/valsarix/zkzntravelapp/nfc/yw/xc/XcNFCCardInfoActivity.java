/*
 * Shows the balance, number and trade history of an NFC card held in ContentManager, and rereads
 * the card when it is touched. A touch makes onCardTouch open a channel with READ_CARD.
 * onConnected then sends the base-info request, and onCompleted stores the CardBaseInfoResponse
 * and calls refreshCardInfo. refreshCardInfo turns the stored trades into mData rows flagged by
 * year, month and day group, and TradeInfoAdapter draws them, showing the year header or month
 * label only on the first row of a group. The recharge button opens XcNFCChongZhiActivity only
 * when ContentManager reports the card can pay.
 */
package com.valsarix.zkzntravelapp.nfc.yw.xc;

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
import com.valsarix.zkzntravelapp.nfc.tech.XcNFCCardBaseInfoRequest;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.utils.DateUtil;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.utils.MoneyUtils;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 卡信息 展示页
 *
 */
public class XcNFCCardInfoActivity extends BaseNFCActivity implements View.OnClickListener {

    /**
     * Read type passed to connect; onConnected gets it back but sends the same base-info request
     * whatever its value.
     */
    private static final int READ_CARD = 1;
    /**
     * Rows built by refreshCardInfo and read by TradeInfoAdapter; each refresh clears and refills
     * this same list rather than replacing it, so the adapter keeps pointing at live data.
     */
    private List<TradeInfoResponse> mData = new ArrayList<>();

    /**
     * These view fields are assigned by ButterKnife.bind through the generated binding, and are
     * null before binding and after unbind.
     */
    LinearLayout ivBack;
    TextView tvTitle;
    TextView tvBalanceNo;
    TextView tvCardNo;
    ListView lvTradeInfo;
    Button btRecharge;
    TextView tradeTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info);
        // Binding must come before initView, the adapter setup and initListener, which all touch
        // the bound views.
        ButterKnife.bind(this);
        initView();
        // The adapter is created before initData because refreshCardInfo ends by calling
        // notifyDataSetChanged on it.
        mTradeAdapter = new TradeInfoAdapter();
        lvTradeInfo.setAdapter(mTradeAdapter);
        // Fills the page from card data already stored in ContentManager; refreshCardInfo uses it
        // without a null check, so a card must have been read before this page opens.
        initData();
        initListener();
    }

    @Override
    protected void onCardTouch() {
        try {
            // Once connected, the executor calls back onConnected with the same READ_CARD value.
            // If the channel fails to open, the read alert is shown.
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
        // These run after binding, so this activity's onClick(View) replaces the listener the
        // binding put on the recharge button.
        ivBack.setOnClickListener(this);
        btRecharge.setOnClickListener(this);
        // When the app is set to show card information only, the recharge button is removed from
        // the layout.
        if(Commons.OnlyCardInfo){
            btRecharge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_recharge:
                Log.e("tag","类型："+ContentManager.getInstance().isCardCanPay());
                if (ContentManager.getInstance().isCardCanPay()) {
                    Intent intent = new Intent(XcNFCCardInfoActivity.this, XcNFCChongZhiActivity.class);
                    startActivity(intent);
                }else{
                    // The alert's button also closes this page, so a card that cannot pay leaves
                    // the card screen.
                    CommonUtil.alert(this, "异地卡暂不支持充值", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }

                    });
                }
                break;

            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Called by the binding's generated listener; it does nothing, and initListener replaces that
     * listener anyway.
     */
    public void onClick() {
    }

    protected void initData() {
        refreshCardInfo();
    }

    @Override
    public void onStart(int readType) {
    }

    @Override
    public void onConnected(int readType) {
        // Runs once the channel is open; the reply comes back through onCompleted or onNFCFailed.
        mNFCApduExecutor.runApdu(new XcNFCCardBaseInfoRequest());
    }

    @Override
    public void onCompleted(ApduResponse apduResponse) {
        // Responses of other types are ignored, so the page keeps its current data.
        if (apduResponse instanceof CardBaseInfoResponse) {
            ContentManager.getInstance().setNFCCardBaseInfo((CardBaseInfoResponse) apduResponse);
            refreshCardInfo();
        }
    }

    @Override
    public void onNFCFailed(Exception e) {
        L.i("fengtianle", "异常是：" + e.getMessage());
        // Only the CARD_NOT_LCT error code shows its message to the user; every other failure is
        // only logged.
        if (e instanceof CardInfoException) {
            CardInfoException infoException = (CardInfoException) e;
            if (infoException.getErrorCode() == CardInfoException.CARD_NOT_LCT) {
                Toast.makeText(mContext, infoException.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Cached in the row view's tag so a recycled row skips the findViewById lookups.
     */
    private static class ViewHolder {
        public LinearLayout ll_trade_title;
        public LinearLayout ll_trade_content;
        public TextView tv_year;

        public LinearLayout ll_month;
        public TextView tv_month;

        public TextView tv_day;
        public TextView tv_time;
        public TextView tv_type;
        public TextView tv_money;
    }

    class TradeInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position, so row data must be read from mData directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View converrtView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A null view means no row is available to recycle, so a new one is inflated and its
            // holder stored.
            if (converrtView == null) {
                converrtView = View.inflate(XcNFCCardInfoActivity.this, R.layout.item_tradeinfo, null);
                viewHolder = new ViewHolder();
                viewHolder.ll_trade_title = (LinearLayout) converrtView.findViewById(R.id.ll_trade_title);
                viewHolder.ll_trade_content = (LinearLayout) converrtView.findViewById(R.id.ll_trade_content);
                viewHolder.ll_month = (LinearLayout) converrtView.findViewById(R.id.ll_month);
                viewHolder.tv_year = (TextView) converrtView.findViewById(R.id.tv_year);
                viewHolder.tv_month = (TextView) converrtView.findViewById(R.id.tv_month);
                viewHolder.tv_day = (TextView) converrtView.findViewById(R.id.tv_day);
                viewHolder.tv_time = (TextView) converrtView.findViewById(R.id.tv_time);
                viewHolder.tv_type = (TextView) converrtView.findViewById(R.id.tv_type);
                viewHolder.tv_money = (TextView) converrtView.findViewById(R.id.tv_money);
                converrtView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) converrtView.getTag();
            }
            // The year title row appears only on the first row of each year group; other rows hide
            // it with GONE so it takes no space.
            if (mData.get(position).isYear()) {
                viewHolder.ll_trade_title.setVisibility(View.VISIBLE);
                viewHolder.ll_trade_content.setVisibility(View.VISIBLE);
                viewHolder.tv_year.setText(mData.get(position).getTradeYear());
            } else {
                viewHolder.ll_trade_title.setVisibility(View.GONE);
                viewHolder.ll_trade_content.setVisibility(View.VISIBLE);
            }
            if (mData.get(position).isMonth()) {
                viewHolder.ll_month.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the month column's width, so day and time stay
                // aligned with rows that show a month.
                viewHolder.ll_month.setVisibility(View.INVISIBLE);
            }
            viewHolder.tv_month.setText(mData.get(position).getTradeMonth());
            viewHolder.tv_day.setText(mData.get(position).getTradeDay());
            viewHolder.tv_time.setText(mData.get(position).getTradeTime());
            // Trade type "02" is shown as a recharge in orange; every other code is shown as
            // spending in blue.
            if ("02".equals(mData.get(position).getTradeType())) {
                viewHolder.tv_type.setText("充值");
                viewHolder.tv_type.setTextColor(Color.parseColor("#e16531"));
                viewHolder.tv_money.setTextColor(Color.parseColor("#e16531"));
            } else {
                viewHolder.tv_type.setText("消费");
                viewHolder.tv_type.setTextColor(Color.parseColor("#278eed"));
                viewHolder.tv_money.setTextColor(Color.parseColor("#278eed"));
            }
            // A value that cannot be parsed leaves 0, so it is not shown as a read error; the text
            // itself still comes from getfen2Yuan on the raw string.
            int money = 0;
            try {
                money = Integer.parseInt(mData.get(position).getTradeMoney());
            } catch (Exception e) {
            }
            // A negative amount, for example "-5", shows the read-error text instead of a yuan
            // value.
            if (money < 0) {
                viewHolder.tv_money.setText("读卡异常");
            } else {
                viewHolder.tv_money.setText(MoneyUtils.getfen2Yuan(mData.get(position).getTradeMoney()) + " 元");
            }
            return converrtView;
        }
    }

    private List<TradeInfoResponse> mMDatarecharge = new ArrayList<>();
    private List<TradeInfoResponse> mMDatapay = new ArrayList<>();
    private TradeInfoAdapter mTradeAdapter;

    /**
     * Rebuilds the header fields and mData from the card stored in ContentManager. Trades are
     * processed in the card's order, and each row's group flags depend on the row kept just before
     * it.
     */
    private void refreshCardInfo() {
        CardBaseInfoResponse nfcCardBaseInfo = ContentManager.getInstance().getNFCCardBaseInfo();
        tvCardNo.setText(nfcCardBaseInfo.getCardAsn());
        tvBalanceNo.setText(MoneyUtils.getfen2Yuan(nfcCardBaseInfo.getBalance()));
        List<TradeInfoResponse> data = mData;
        // Replaces mData only if it is null; otherwise the existing list is reused so the adapter
        // sees the new rows.
        if (data == null) {
            mData = new ArrayList<>();
        } else {
            data.clear();
        }
        List<CardBaseInfoResponse.Trade> tempData = nfcCardBaseInfo.getTradeInfo();
        String lastYear = "";
        String lastMonth = "";
        String lastDay = "";
        for (int i = 0; i < tempData.size(); i++) {
            TradeInfoResponse mdata = new TradeInfoResponse();
            CardBaseInfoResponse.Trade temp = tempData.get(i);
            // A trade whose date is all zeros is skipped and sets no group flag.
            if ("00000000".equals(temp.getTradeDate())) {
                continue;
            }
            try {
                String time = DateUtil.parseTime(temp.getTradeTime(), "HHmmss", "HH:mm:ss");
                mdata.setTradeTime(time);
            } catch (ParseException e) {
                // A malformed time shows the alert but the row is still added, with its time left
                // unset.
                showAlertDialog("读卡出现问题，请重试！", false);
            }
            mdata.setTradeType(temp.getTradeType());
            mdata.setTradeMoney(temp.getTradeMoney());
            // The date is read as yyyyMMdd: characters 0-4 are the year, 4-6 the month and 6-8 the
            // day.
            mdata.setTradeDay(temp.getTradeDate().substring(6, 8));

            // The month loses its leading zero: digits "07" become "007", parse to 7, and are
            // stored as "7".
            mdata.setTradeMonth(""+Integer.parseInt("0"+temp.getTradeDate().substring(4, 6)));
            mdata.setTradeYear(temp.getTradeDate().substring(0, 4));

            // A row starts a year group when its year differs from the previous kept row; for
            // years A, A, B the flags are true, false, true.
            if (lastYear.equals(mdata.getTradeYear())) {
                mdata.setYear(false);
            } else {
                mdata.setYear(true);
                lastYear = mdata.getTradeYear();
            }

            // A new year always starts a new month group, even with the same month number.
            if (!mdata.isYear() && lastMonth.equals(mdata.getTradeMonth())) {
                mdata.setMonth(false);
            } else {
                mdata.setMonth(true);
                lastMonth = mdata.getTradeMonth();
            }

            // Only the day digits are compared, so the same day number in two consecutive months
            // is not flagged as a new day.
            if (lastDay.equals(mdata.getTradeDay())) {
                mdata.setDay(false);
            } else {
                mdata.setDay(true);
                lastDay = mdata.getTradeDay();
            }
            mData.add(mdata);
        }
        // The empty-list text depends on the kept record count. Records skipped above for an
        // all-zero date do not count as present here.
        if (mData.size() == 0) {
            tradeTxt.setVisibility(View.VISIBLE);
            lvTradeInfo.setVisibility(View.GONE);
        } else {
            tradeTxt.setVisibility(View.GONE);
            lvTradeInfo.setVisibility(View.VISIBLE);
        }
        // The list and empty text are already switched, so the adapter is told to redraw from the
        // refilled mData.
        mTradeAdapter.notifyDataSetChanged();
    }
}
