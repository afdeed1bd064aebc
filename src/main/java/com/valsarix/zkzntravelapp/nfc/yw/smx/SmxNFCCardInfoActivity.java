/*
 * Shows the balance, card number and trade history of an NFC card, drawn from the base info held
 * in the ContentManager singleton. On creation it renders whatever info is already stored. Each
 * card tap runs connect, then onConnected sends SmxNFCCardBaseInfoRequest, and onCompleted stores
 * the resulting CardBaseInfoResponse and redraws. refreshCardInfo flattens the stored trades into
 * mData with year, month and day header flags, and TradeInfoAdapter reads mData to draw the rows.
 * The recharge button opens the top-up screen only when the stored card allows payment and its
 * WCALLOWED value is "1".
 */
package com.valsarix.zkzntravelapp.nfc.yw.smx;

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

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.exception.CardInfoException;
import com.valsarix.zkzntravelapp.nfc.exception.OpenChannelException;
import com.valsarix.zkzntravelapp.nfc.model.TradeInfoResponse;
import com.valsarix.zkzntravelapp.nfc.tech.ApduResponse;
import com.valsarix.zkzntravelapp.nfc.tech.CardBaseInfoResponse;
import com.valsarix.zkzntravelapp.nfc.tech.SmxNFCCardBaseInfoRequest;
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
 * 卡片交易信息
 */
public class SmxNFCCardInfoActivity extends BaseNFCActivity implements View.OnClickListener {

    /**
     * Command code passed to connect and handed back to onStart and onConnected, which here ignore
     * it.
     */
    private static final int READ_CARD = 1;
    
    @BindView(R.id.back)
    LinearLayout ivBack;
    @BindView(R.id.title_name)
    TextView tvTitle;
    @BindView(R.id.tv_balance_no)
    TextView tvBalanceNo;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.lv_trade_info)
    ListView lvTradeInfo;
    @BindView(R.id.bt_recharge)
    Button btRecharge;
	@BindView(R.id.trade_txt)
	TextView tradeTxt;

    /**
     * Rows shown by TradeInfoAdapter, rebuilt in place by every refreshCardInfo call. The adapter
     * reads this field on each call, so the list always reflects the latest rebuild.
     */
    private List<TradeInfoResponse> mData = new ArrayList<TradeInfoResponse>();
    private List<TradeInfoResponse> mMDatarecharge = new ArrayList<TradeInfoResponse>();
    private List<TradeInfoResponse> mMDatapay = new ArrayList<TradeInfoResponse>();
    private TradeInfoAdapter mTradeAdapter;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info);

        // Binding must come first, because initView and the adapter setup use the bound views.
        ButterKnife.bind(this);
        
        initView();
         // The adapter must exist before initData, since refreshCardInfo ends with
         // mTradeAdapter.notifyDataSetChanged().
         mTradeAdapter = new TradeInfoAdapter();
        lvTradeInfo.setAdapter(mTradeAdapter);

        initData();
        initListener();
    }

    @Override
    protected void onCardTouch() {
    	 try {
             // Starts the read chain connect → onConnected → runApdu → onCompleted. A channel
             // failure shows the read alert, and the screen keeps the stored info.
             mNFCApduExecutor.connect(READ_CARD);
         } catch (OpenChannelException e) {
             e.printStackTrace();
             showAlertDialog("读卡出现问题，请重试！",false);
         }
    }
  protected void initView() {
        tvTitle.setText("贴片卡交易记录");
    }
  
  public void onClick() {
	  // 不需要进行处理
  }
  private void initListener() {
     // Registering this activity here replaces the debouncing listener that the binding put on
     // bt_recharge, so recharge taps reach onClick(View) and not the empty onClick().
     ivBack.setOnClickListener(this);
      btRecharge.setOnClickListener(this);
      // 接入方如果 Commons.OnlyCardInfo ==true 则不可充值
      if(Commons.OnlyCardInfo) {
    	  btRecharge.setVisibility(View.GONE);
      }
  }
  
  @Override
  public void onClick(View v) {
      switch (v.getId()) {
          case R.id.back:
              // Back reopens the read-card screen and closes this one, rather than just popping
              // the stack.
              startActivity(new Intent(SmxNFCCardInfoActivity.this, SmxNFCReadCardActivity.class));
              finish();
              break;
          case R.id.bt_recharge:
              // Both checks use the stored base info. If the card cannot pay, the alert's button
              // closes this screen. If it can pay but WCALLOWED is not "1", only the card's
              // DESCRIBE text is toasted.
              if (ContentManager.getInstance().isCardCanPay()){
                  CardBaseInfoResponse mInfo = ContentManager.getInstance().getNFCCardBaseInfo();
                	if ("1".equals(mInfo.getCeardBean().getWCALLOWED())){
                        startActivity(new Intent(SmxNFCCardInfoActivity.this, SmxNFCChongZhiActivity.class));
                    } else {
                        Toast.makeText(mContext, mInfo.getCeardBean().getDESCRIBE(), Toast.LENGTH_SHORT).show();
                    }
                }else{
                  CommonUtil.alert(SmxNFCCardInfoActivity.this, "本卡暂不支持充值", new View.OnClickListener() {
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
     * 初始化拿到卡内的数据
     */
    protected void initData() {
        refreshCardInfo();
    }

    @Override
    public void onStart(int cmd) {

    }


    @Override
    public void onConnected(int cmd) {
        // Runs once the channel is open; its response comes back through onCompleted.
        mNFCApduExecutor.runApdu(new SmxNFCCardBaseInfoRequest());
    }

    @Override
    public void onCompleted(ApduResponse response) {
        // Only a base-info response updates state. Any other response type is ignored.
        if (response instanceof CardBaseInfoResponse) {
            ContentManager.getInstance().setNFCCardBaseInfo((CardBaseInfoResponse) response);
            refreshCardInfo();
        }
    }

    @Override
    public void onNFCFailed(Exception e) {
        L.i("devuser", "异常是：" + e.getMessage());
        // Only the CARD_NOT_LCT code is shown to the user. All other failures are just logged.
        if(e instanceof CardInfoException){
            CardInfoException exception =(CardInfoException) e;
            if(exception.getErrorCode()==CardInfoException.CARD_NOT_LCT){
                Toast.makeText(mContext,exception.getMessage(),Toast.LENGTH_SHORT).show();
            }

        }


    }

    /**
     * Assumes the stored base info is present, since its card number, balance and trade list are
     * read without checks. The balance is formatted by MoneyUtils.getfen2Yuan.
     */
    private void refreshCardInfo() {
        CardBaseInfoResponse mInfo = ContentManager.getInstance().getNFCCardBaseInfo();
        tvCardNo.setText(mInfo.getCardAsn());
        tvBalanceNo.setText(MoneyUtils.getfen2Yuan(mInfo.getBalance()));
        if (mData == null) {
            mData = new ArrayList<TradeInfoResponse>();
        } else {
            mData.clear();
        }
        List<CardBaseInfoResponse.Trade> tradeInfos = mInfo.getTradeInfo();
        // The temp values hold the last year, month and day that started a group. Each starts as
        // "", so the first kept trade always opens a new year, month and day.
        String tempYear = "";
        String tempMonth = "";
        String tempDay = "";
        for (int i = 0; i < tradeInfos.size(); i++) {
            TradeInfoResponse tradeInfo = new TradeInfoResponse();
            CardBaseInfoResponse.Trade trade = tradeInfos.get(i);

            // Trades dated "00000000" are skipped, produce no row, and do not change the grouping
            // temps.
            if ("00000000".equals(trade.getTradeDate())) {
                continue;
            }
            // On a parse failure the read alert is shown, the loop goes on, and this row keeps no
            // time.
            try {
                tradeInfo.setTradeTime(DateUtil.parseTime(trade.getTradeTime(), "HHmmss", "HH:mm:ss"));
            } catch (ParseException e) {
                showAlertDialog("读卡出现问题，请重试！",false);
            }

            tradeInfo.setTradeType(trade.getTradeType());
            tradeInfo.setTradeMoney(trade.getTradeMoney());
            // The date is read as yyyyMMdd: year from chars 0 to 4, month from 4 to 6, day from 6
            // to 8.
            tradeInfo.setTradeDay(trade.getTradeDate().substring(6, 8));
            // Parsing drops the leading zero, so a month of "03" becomes "0" + "03", which parses
            // to 3 and is stored as "3".
            tradeInfo.setTradeMonth("" + Integer.parseInt("0" + trade.getTradeDate().substring(4, 6)));
            tradeInfo.setTradeYear(trade.getTradeDate().substring(0, 4));
            // A new year header starts whenever the year differs from that of the previous kept
            // trade.
            if (tempYear.equals(tradeInfo.getTradeYear())) {
                tradeInfo.setYear(false);
            } else {
                tradeInfo.setYear(true);
                tempYear = tradeInfo.getTradeYear();
            }
            // A new year always forces a month header. This means a repeat of the previous month
            // number in a different year still shows its month.
            if (!tradeInfo.isYear() && tempMonth.equals(tradeInfo.getTradeMonth())) {
                tradeInfo.setMonth(false);
            } else {
                tradeInfo.setMonth(true);
                tempMonth = tradeInfo.getTradeMonth();
            }
            // Day grouping compares only the two-digit day. If two kept trades in a row have day
            // "15", the second gets no day header even when their months differ.
            if (tempDay.equals(tradeInfo.getTradeDay())) {
                tradeInfo.setDay(false);
            } else {
                tradeInfo.setDay(true);
                tempDay = tradeInfo.getTradeDay();
            }
            mData.add(tradeInfo);
        }
        // With no kept trades, the placeholder text replaces the list.
        if (mData.size() == 0) {
			tradeTxt.setVisibility(View.VISIBLE);
			lvTradeInfo.setVisibility(View.GONE);
        }else{
			tradeTxt.setVisibility(View.GONE);
			lvTradeInfo.setVisibility(View.VISIBLE);
		}
        mTradeAdapter.notifyDataSetChanged();
    }


    /**
     * A non-static inner class, so it reads the activity's current mData on every call.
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
            ViewHolder mViewHolder;
            // Rows are inflated once and their child views cached in a ViewHolder tag, then reused
            // on scroll.
            if (view == null) {
                view = View.inflate(SmxNFCCardInfoActivity.this, R.layout.item_tradeinfo, null);
                mViewHolder = new ViewHolder();
                mViewHolder.ll_trade_title = (LinearLayout) view.findViewById(R.id.ll_trade_title);
                mViewHolder.ll_trade_content = (LinearLayout) view.findViewById(R.id.ll_trade_content);
                mViewHolder.ll_month = (LinearLayout) view.findViewById(R.id.ll_month);
                mViewHolder.tv_year = (TextView) view.findViewById(R.id.tv_year);
                mViewHolder.tv_month = (TextView) view.findViewById(R.id.tv_month);
                mViewHolder.tv_day = (TextView) view.findViewById(R.id.tv_day);
                mViewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                mViewHolder.tv_type = (TextView) view.findViewById(R.id.tv_type);
                mViewHolder.tv_money = (TextView) view.findViewById(R.id.tv_money);
                view.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) view.getTag();
            }
            boolean year = mData.get(i).isYear();
            if (year) {
                mViewHolder.ll_trade_title.setVisibility(View.VISIBLE);
                mViewHolder.ll_trade_content.setVisibility(View.VISIBLE);
                mViewHolder.tv_year.setText(mData.get(i).getTradeYear());
            } else {
                // Content is made visible on both branches because recycled rows may carry any
                // earlier state.
                mViewHolder.ll_trade_title.setVisibility(View.GONE);
                mViewHolder.ll_trade_content.setVisibility(View.VISIBLE);
            }
            if (mData.get(i).isMonth()) {
                mViewHolder.ll_month.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, not GONE, so rows without a month header keep the same indent as rows
                // that have one.
                mViewHolder.ll_month.setVisibility(View.INVISIBLE);
            }
            mViewHolder.tv_month.setText(mData.get(i).getTradeMonth());
            mViewHolder.tv_day.setText(mData.get(i).getTradeDay());
            mViewHolder.tv_time.setText(mData.get(i).getTradeTime());
            // Only type "02" is labelled as a recharge. Every other type is shown as a spend.
            if ("02".equals(mData.get(i).getTradeType())) {
                mViewHolder.tv_type.setText("充值");
                mViewHolder.tv_type.setTextColor(Color.parseColor("#e16531"));
                mViewHolder.tv_money.setTextColor(Color.parseColor("#e16531"));
            } else {
                mViewHolder.tv_type.setText("消费");
                mViewHolder.tv_type.setTextColor(Color.parseColor("#278eed"));
                mViewHolder.tv_money.setTextColor(Color.parseColor("#278eed"));
            }
            // Amounts that fail integer parsing leave 0, so they are still formatted. Only a
            // parsed negative value shows the read-error text.
            int moneyInt = 0;
            try {
                moneyInt = Integer.parseInt(mData.get(i).getTradeMoney());
            } catch (Exception ex) {
            }
            if (moneyInt < 0) {
                mViewHolder.tv_money.setText("读卡异常");
            } else {
                mViewHolder.tv_money.setText(MoneyUtils.getfen2Yuan(mData.get(i).getTradeMoney()) + " 元");
            }

            return view;
        }
    }

    /**
     * Caches one row's child views. It is stored as the row's tag and reused by getView.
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


}
