/*
 * Lists payment records, showing each row's amount in yuan, payment time and card number. Tapping
 * a row stores that row's card number and pay type in the ContentManager singleton. It then opens
 * the write-card activity with the order number, time and amount converted to whole hundredths.
 * setList replaces the whole list and redraws.
 */
package com.valsarix.zkzntravelapp.nfc.yw.hb;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.tech.CardBaseInfoResponse;
import com.valsarix.zkzntravelapp.nfc.yw.PayMentInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 */

public class HbNfcOrderInfoAdapter extends BaseAdapter {
    private Context context;
    private List<PayMentInfo.ListBean> mList = new ArrayList<>();

    public HbNfcOrderInfoAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<PayMentInfo.ListBean> mList) {
        // The caller's list is kept by reference, not copied, and must not be null because
        // getCount calls size on it.
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null; rows are read straight from mList by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_nfctrade, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row reuses the holder stored in its tag, so findViewById runs only when a
            // row is first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.amount_txt.setText((mList.get(position).PAYAMT) + "元");
        viewHolder.date_txt.setText(mList.get(position).PTIME);
        viewHolder.cardno_txt.setText("卡号：" + (mList.get(position).CARDSEQ));
        // A fresh listener is set on every bind, and the final position makes it read the row it
        // was bound for, not the row the view was first made for.
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("UI", "点击条目卡号：" + mList.get(position).CARDSEQ);
                CardBaseInfoResponse cardBaseInfoResponse = new CardBaseInfoResponse();
                cardBaseInfoResponse.setCardAsn(mList.get(position).CARDSEQ);
                // The stored card info carries only the card number, which the write-card activity
                // reads back from ContentManager.
                ContentManager.getInstance().setNFCCardBaseInfo(cardBaseInfoResponse);
                ContentManager.getInstance().setPayType(mList.get(position).PAYTYPE);
                Intent intent = new Intent(context, HbNFCWriteCardActivity.class);
                intent.putExtra("order_id", mList.get(position).PAYNO);
                intent.putExtra("txn_time", mList.get(position).PTIME);
                // Turns the amount text in yuan into whole hundredths: " 12.50" trims to 12.5,
                // times 100 is 1250, sent as "1250". Digits below the hundredth are dropped by
                // intValue.
                intent.putExtra("cardFee", new BigDecimal(mList.get(position).PAYAMT.trim()).movePointRight(2).intValue() + "");
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the four row views so recycled rows skip the lookups.
     */
    static class ViewHolder {
        LinearLayout item;
        TextView date_txt;
        TextView cardno_txt;
        TextView amount_txt;

        public ViewHolder(View view) {
            item = (LinearLayout) view.findViewById(R.id.ll_item);
            date_txt = (TextView) view.findViewById(R.id.tv_payment_time);
            cardno_txt = (TextView) view.findViewById(R.id.tv_payment_cardno);
            amount_txt = (TextView) view.findViewById(R.id.tv_payment_money);
        }
    }
}
