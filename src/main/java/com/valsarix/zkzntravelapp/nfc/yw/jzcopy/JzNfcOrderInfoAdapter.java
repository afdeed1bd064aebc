/*
 * Lists payment records that can be written to a card, one row each showing amount, time and card
 * number. Tapping a row stores card info and pay type in the ContentManager singleton, then starts
 * one of two write screens, chosen by card-number length. A 10-character CARDSEQ goes to
 * JzM1WriteCardActivity with the amount in whole yuan. Any other length goes to
 * JzNFCWriteCardActivity with the amount in fen. The write screens read back the singleton values
 * this adapter sets.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jzcopy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.valsarix.zkzntravelapp.nfc.yw.PayMentInfo;

import java.util.ArrayList;
import java.util.List;

public class JzNfcOrderInfoAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty so getCount works before setList is called.
     */
    private List<PayMentInfo.ListBean> mList = new ArrayList<>();

    public JzNfcOrderInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference rather than a copy, then redraws the rows.
     */
    public void setList(List<PayMentInfo.ListBean> list) {
        this.mList = list;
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
        // The id is the row position, so it changes when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse the ViewHolder kept in the view's tag, so findViewById runs once per
        // inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_nfctrade, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // PAYAMT is shown as given plus the yuan suffix; both tap paths below also read it as
        // yuan.
        holder.amount_txt.setText(mList.get(position).PAYAMT + "元");
        holder.date_txt.setText(mList.get(position).PTIME);
        holder.cardno_txt.setText("卡号：" + mList.get(position).CARDSEQ);
        // A new listener is set on every bind, so a recycled row acts on the position it currently
        // shows.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.i("UI", "点击条目卡号：" + mList.get(position).CARDSEQ);
                // CARDSEQ must be non-null here. For example, "1234567890" (10 characters) takes
                // the M1 path, and any other length takes the NFC path.
                if (mList.get(position).CARDSEQ.length() == 10) {
                    CardBaseInfoResponse cardBaseInfoResponse = new CardBaseInfoResponse();
                    cardBaseInfoResponse.setCardAsn(mList.get(position).CARDSEQ); // 卡号
                    ContentManager.getInstance().setM1CardBaseInfo(cardBaseInfoResponse);
                    ContentManager.getInstance().setM1CardAsn(mList.get(position).CARDSEQ);
                    ContentManager.getInstance().setPayType(mList.get(position).PAYTYPE);
                    Intent intent = new Intent(context, JzM1WriteCardActivity.class);
                    // The phone number comes from the "logininfo" preferences, or is empty if none
                    // was saved.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("logininfo", Context
                            .MODE_PRIVATE);
                    String phone = sharedPreferences.getString("phone", "");
                    intent.putExtra("order_id", mList.get(position).PAYNO);
                    intent.putExtra("user_phone", phone);
                    intent.putExtra("cardAsn", mList.get(position).CARDSEQ);
                    intent.putExtra("txn_time", mList.get(position).PTIME);
                    intent.putExtra("paytype", mList.get(position).PAYTYPE);
                    // The M1 screen gets whole yuan, truncated. For example, "10.50" gives 10.5,
                    // then "10". A non-numeric PAYAMT throws here.
                    intent.putExtra("cardFee", (int) Double.parseDouble(mList.get(position).PAYAMT.trim()) + "");
                    Log.i("充值补领", "传递金额(元)" + (int) Double.parseDouble(mList.get(position).PAYAMT.trim()));
                    intent.putExtra("comefrom", "JzNFCPayMentActivity");
                    context.startActivity(intent);
                } else {
                    // Only the card number is filled; JzNFCWriteCardActivity reads this object in
                    // initData and again when building its success extras.
                    CardBaseInfoResponse cardBaseInfoResponse = new CardBaseInfoResponse();
                    cardBaseInfoResponse.setCardAsn(mList.get(position).CARDSEQ); // 卡号
                    ContentManager.getInstance().setNFCCardBaseInfo(cardBaseInfoResponse);
                    ContentManager.getInstance().setPayType(mList.get(position).PAYTYPE);
                    Intent intent = new Intent(context, JzNFCWriteCardActivity.class);
                    intent.putExtra("order_id", mList.get(position).PAYNO);
                    intent.putExtra("txn_time", mList.get(position).PTIME);
                    // The NFC flow gets fen, rounded after the double multiply. For
                    // example, "10.50" becomes "1050", and a value like 0.29 * 100 = 28.999...
                    // becomes "29".
                    intent.putExtra("cardFee", (int) Math.round(Double.parseDouble(mList.get(position).PAYAMT.trim()) * 100) + "");
                    // Logs the same fen value that was just put in cardFee.
                    Log.i("充值补领", "传递金额" + (int) Math.round(Double.parseDouble(mList.get(position).PAYAMT.trim()) * 100));
                    context.startActivity(intent);

                }


            }
        });
        return convertView;
    }

    /**
     * Caches the four row views found once per inflated layout.
     */
    static class ViewHolder {
        LinearLayout item;
        TextView date_txt;
        TextView cardno_txt;
        TextView amount_txt;

        public ViewHolder(View view) {
            item = view.findViewById(R.id.ll_item);
            date_txt = view.findViewById(R.id.tv_payment_time);
            cardno_txt = view.findViewById(R.id.tv_payment_cardno);
            amount_txt = view.findViewById(R.id.tv_payment_money);
        }
    }
}
