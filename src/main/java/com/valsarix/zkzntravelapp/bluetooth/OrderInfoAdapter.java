package com.valsarix.zkzntravelapp.bluetooth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.yw.PayMentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Paid top-up orders still to be written to a card over Bluetooth: amount, time and card number.
 * Taps are handled by the list's OnItemClickListener in the screen.
 */
public class OrderInfoAdapter extends BaseAdapter {

    private List<PayMentInfo.ListBean> mList = new ArrayList<>();
    private final Context context;

    public OrderInfoAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<PayMentInfo.ListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public PayMentInfo.ListBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_nfctrade, parent, false);
        }
        PayMentInfo.ListBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_payment_money)).setText(bean.PAYAMT + "元");
        ((TextView) convertView.findViewById(R.id.tv_payment_time)).setText(bean.PTIME);
        ((TextView) convertView.findViewById(R.id.tv_payment_cardno)).setText("卡号：" + bean.CARDSEQ);
        return convertView;
    }
}
