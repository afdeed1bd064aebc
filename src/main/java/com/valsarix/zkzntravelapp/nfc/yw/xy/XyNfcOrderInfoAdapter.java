/*
 * Lists a user's top-up orders, one row per XyPayMentInfo.ResultBean, showing the amount, time and
 * card physics number. Tapping a row stores that order's card number and channel type in
 * ContentManager and opens XyNFCWriteCardActivity with the order id, time and amount. The write
 * screen and the later success screen read the card and pay type from that shared state. setList
 * replaces the list and refreshes the view.
 */
package com.valsarix.zkzntravelapp.nfc.yw.xy;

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
import com.valsarix.zkzntravelapp.nfc.utils.L;

import java.util.ArrayList;
import java.util.List;

public class XyNfcOrderInfoAdapter extends BaseAdapter {
    private List<XyPayMentInfo.ResultBean> mList = new ArrayList<>();
    private Context context;

    public XyNfcOrderInfoAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<XyPayMentInfo.ResultBean> list) {
        // The given list is kept by reference and must not be null, since getCount calls size on
        // it.
        this.mList = list;
        this.notifyDataSetChanged();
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
        // The row position serves as the id, so ids change whenever setList replaces the data.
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
            // Recycled rows carry their holder in the tag, which avoids repeating the findViewById
            // calls.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // rechangemoney is divided by 100 as a double, so "1050" shows as 10.5元; a non-numeric
        // value throws NumberFormatException.
        viewHolder.amount_txt.setText("" + Double.parseDouble(mList.get(position).rechangemoney)/100 + "元");
        viewHolder.date_txt.setText(mList.get(position).ptime);
        viewHolder.cardno_txt.setText("卡号：" + mList.get(position).physicsno);

        // A fresh listener is set on every bind, so a recycled row always acts on its current
        // position.
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.i("UI", "点击条目卡号：" + mList.get(position).physicsno);
                CardBaseInfoResponse cardBaseInfo = new CardBaseInfoResponse();
                cardBaseInfo.setCardAsn(mList.get(position).physicsno);
                // Only the card ASN is filled in; the other fields of this CardBaseInfoResponse
                // keep their defaults.
                ContentManager.getInstance().setNFCCardBaseInfo(cardBaseInfo);

                ContentManager.getInstance().setPayType(mList.get(position).channeltype);
                Intent intent = new Intent(context, XyNFCWriteCardActivity.class);
                intent.putExtra("order_id", mList.get(position).orderid);
                intent.putExtra("txn_time", mList.get(position).ptime);
                // The cast drops the decimal part, so "1050.7" becomes 1050; trim removes
                // surrounding spaces here, which the display line does not do.
                int cardFee = (int) Double.parseDouble(mList.get(position).rechangemoney.trim());

                intent.putExtra("cardFee", cardFee + "");
                Log.i("充值补领", "传递金额" + cardFee);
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
            this.item = view.findViewById(R.id.ll_item);
            this.date_txt = view.findViewById(R.id.tv_payment_time);
            this.cardno_txt = view.findViewById(R.id.tv_payment_cardno);
            this.amount_txt = view.findViewById(R.id.tv_payment_money);
        }
    }
}
