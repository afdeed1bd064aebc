/*
 * Lists payment records with their amount in yuan, time and card number. setList replaces the rows
 * and refreshes the list. Tapping a row stores a card-info object holding that row's card number,
 * and its pay type, in the ContentManager singleton. It then starts LhNFCWriteCardActivity with
 * the order id, the time and the amount converted to fen.
 */
package com.valsarix.zkzntravelapp.nfc.yw.lh;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.tech.CardBaseInfoResponse;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.yw.PayMentInfo;

import java.util.ArrayList;
import java.util.List;

public class LhNfcOrderInfoAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount returns 0 until setList is called.
     */
    private List<PayMentInfo.ListBean> mList = new ArrayList<>();


    public LhNfcOrderInfoAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<PayMentInfo.ListBean> ticketInfos) {
        // Keeps the caller's list itself, so setList must not receive null; notifyDataSetChanged
        // redraws the rows from it.
        mList = ticketInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Recycled rows reuse the holder stored in the tag instead of looking up their views
        // again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_nfctrade, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // PAYAMT is shown as is with the yuan sign, matching the ×100 conversion to fen on tap.
        holder.amount_txt.setText(mList.get(position).PAYAMT+"元");
        holder.date_txt.setText(mList.get(position).PTIME);
        holder.cardno_txt.setText("卡号："+mList.get(position).CARDSEQ);


        // Reset on every bind so the listener captures this row's current position, not the
        // position of a recycled row.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                L.i("UI", "点击条目卡号："+mList.get(position).CARDSEQ);
                // Replaces any earlier card info with one holding only the card number; the write
                // activity reads it back.
                CardBaseInfoResponse mCardBaseInfo = new CardBaseInfoResponse() ;
                mCardBaseInfo.setCardAsn(mList.get(position).CARDSEQ);
                ContentManager.getInstance().setNFCCardBaseInfo(mCardBaseInfo);
                ContentManager.getInstance().setPayType(mList.get(position).PAYTYPE);
                Intent intent = new Intent(context, LhNFCWriteCardActivity.class);
                intent.putExtra("order_id", mList.get(position).PAYNO);
                // PTIME serves both as the displayed date and as the transaction time sent to the
                // card.
                intent.putExtra("txn_time", mList.get(position).PTIME);
                // Converts yuan to a fen string by multiplying by 100 and rounding. For example,
                // "12.50" becomes "1250". A blank
                // or non-numeric PAYAMT throws.
                double money = Double.parseDouble(mList.get(position).PAYAMT.trim());
                // Rounding rather than truncating matters: "0.29" times 100 gives
                // 28.999999999999996 as a double, which a cast alone would turn into 28 instead of
                // 29.
                int cardFee = (int) Math.round(money * 100);
                intent.putExtra("cardFee", String.valueOf(cardFee));
                context.startActivity(intent);
            }
        });

        return convertView;
    }


    /**
     * Caches the four view lookups for one row layout.
     */
    static class ViewHolder {
        LinearLayout item;
        TextView date_txt, amount_txt, cardno_txt;

        public ViewHolder(View view) {
            item = (LinearLayout) view.findViewById(R.id.ll_item);
            date_txt = (TextView) view.findViewById(R.id.tv_payment_time);
            cardno_txt = (TextView) view.findViewById(R.id.tv_payment_cardno);
            amount_txt = (TextView) view.findViewById(R.id.tv_payment_money);
        }
    }
}
