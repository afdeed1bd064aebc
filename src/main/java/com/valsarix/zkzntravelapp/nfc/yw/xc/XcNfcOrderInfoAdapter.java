/*
 * Shows a list of payment records, each with its amount in yuan, payment time and card number, and
 * starts the card-writing step when a record is tapped. A tap stores the record's card number and
 * pay type in ContentManager, where XcNFCWriteCardActivity reads them back. It also passes the
 * payment number, time and amount in fen as intent extras.
 */
package com.valsarix.zkzntravelapp.nfc.yw.xc;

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

public class XcNfcOrderInfoAdapter extends BaseAdapter {

    private Context context;

    private List<PayMentInfo.ListBean> mList;

    public XcNfcOrderInfoAdapter(Context context) {
        mList = new ArrayList<>();
        this.context = context;
    }

    /**
     * The given list is kept by reference and the view refreshes at once. Until this is called,
     * the empty list from the constructor keeps getCount at zero.
     */
    public void setList(List<PayMentInfo.ListBean> tempList) {
        mList = tempList;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled, so a new row is inflated only when none is offered. Its holder is
        // stored in the tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_nfctrade, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.amount_txt.setText(mList.get(position).PAYAMT+"元");
        holder.date_txt.setText(mList.get(position).PTIME);
        holder.cardno_txt.setText("卡号：" + mList.get(position).CARDSEQ);

        // The listener is set again on every bind, so a recycled row always acts on its current
        // position rather than the one it was first built for.
        holder.item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                L.i("UI", "点击条目卡号：" + mList.get(position).CARDSEQ);

                // The new card info carries only the card number, which the write screen later
                // passes on to the success screen.
                CardBaseInfoResponse cardBaseInfo = new CardBaseInfoResponse();
                cardBaseInfo.setCardAsn(mList.get(position).CARDSEQ);
                ContentManager.getInstance().setNFCCardBaseInfo(cardBaseInfo);
                ContentManager.getInstance().setPayType(mList.get(position).PAYTYPE);

                // For example, PAYAMT " 0.29 " trims to 0.29, and times 100 gives
                // 28.999999999999996, which rounds to 29 fen rather than truncating to 28.
                Intent intent = new Intent(context,XcNFCWriteCardActivity.class);
                intent.putExtra("order_id",mList.get(position).PAYNO);
                intent.putExtra("txn_time",mList.get(position).PTIME);
                // amount in yuan converted to fen, rounded to avoid floating-point truncation
                intent.putExtra("cardFee",((int)Math.round(Double.parseDouble(mList.get(position).PAYAMT.trim())*100))+"");
                context.startActivity(intent);
            }
        });
        return convertView;

    }

    /**
     * Holds a row's child views so a recycled row can be rebound without searching its view tree
     * again.
     */
    static class ViewHolder {

        LinearLayout item;
        TextView date_txt;
        TextView cardno_txt;
        TextView amount_txt;

        public ViewHolder(View view) {
            this.item = (LinearLayout) view.findViewById(R.id.ll_item);
            this.date_txt = (TextView) view.findViewById(R.id.tv_payment_time);
            this.cardno_txt = (TextView) view.findViewById(R.id.tv_payment_cardno);
            this.amount_txt = (TextView) view.findViewById(R.id.tv_payment_money);
        }
    }

}
