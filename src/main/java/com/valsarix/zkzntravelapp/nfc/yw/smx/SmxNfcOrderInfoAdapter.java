/*
 * Shows a list of paid orders and starts the NFC card-write screen for the tapped one. setList
 * replaces the backing list and refreshes the view. Each row shows the amount, payment time and
 * card number. A tap stores the card number and pay type in ContentManager and sets the static
 * card number on SmxNFCCardBaseInfoRequest. It then launches SmxNFCWriteCardActivity with the
 * order id, time and amount converted from yuan to fen.
 */
package com.valsarix.zkzntravelapp.nfc.yw.smx;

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
import com.valsarix.zkzntravelapp.nfc.tech.SmxNFCCardBaseInfoRequest;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.yw.PayMentInfo;

import java.util.ArrayList;
import java.util.List;

public class SmxNfcOrderInfoAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 before setList. setList keeps the caller's list itself, and a
     * null list would make getCount throw.
     */
    private List<PayMentInfo.ListBean> mList = new ArrayList<>();
    private Context context;

    public SmxNfcOrderInfoAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setList(List<PayMentInfo.ListBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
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
    public int getCount() {
        return mList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled, and the holder stored in the tag avoids repeated view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_nfctrade, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        holder.amount_txt.setText(mList.get(position).PAYAMT + "元");
        holder.date_txt.setText(mList.get(position).PTIME);
        holder.cardno_txt.setText("卡号：" + mList.get(position).CARDSEQ);
        // The listener is set again on every bind, so a recycled row acts on its current position
        // rather than the one it was first built for.
        holder.item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                L.i("UI", "点击条目卡号：" + mList.get(position).CARDSEQ);

                CardBaseInfoResponse cardBaseInfo = new CardBaseInfoResponse();
                cardBaseInfo.setCardAsn(mList.get(position).CARDSEQ);
                // The write-card screen reads card info from ContentManager in initData, so it
                // must be stored before that activity starts.
                ContentManager.getInstance().setNFCCardBaseInfo(cardBaseInfo);
                ContentManager.getInstance().setPayType(mList.get(position).PAYTYPE);
                Intent intent = new Intent(context, SmxNFCWriteCardActivity.class);
                intent.putExtra("order_id", mList.get(position).PAYNO);
                intent.putExtra("txn_time", mList.get(position).PTIME);
                // The card-info request reads this static field, and it is set with a leading "0"
                // before the card number.
                SmxNFCCardBaseInfoRequest.cardNo = "0" + mList.get(position).CARDSEQ;
                // yuan to fen, rounded so that values like 1.13 do not lose a fen
                intent.putExtra("cardFee", ((int) Math.round(Double.parseDouble(mList.get(position).PAYAMT.trim()) * 100)) + "");//发起金额
                // Example: PAYAMT " 1.13 " is trimmed to 1.13, and 1.13 times 100 gives
                // 112.99999999999999, which rounds to 113. A plain int cast would give 112.
                context.startActivity(intent);
            }
        });
        return convertView;
    }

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
