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
 * Paid top-up orders still to be written to a card over Bluetooth (PayMentInfo.ListBean rows, or
 * XyPayMentInfo.ResultBean rows for Xy): amount, time and card number. Taps are handled by the
 * list's OnItemClickListener in the screen.
 */
public class OrderInfoAdapter extends BaseAdapter {

    private List<?> mList = new ArrayList<>();
    private final Context context;

    public OrderInfoAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<?> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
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
        String money, time, cardNo;
        if (getItem(position) instanceof XyPayMentInfo.ResultBean) {
            XyPayMentInfo.ResultBean bean = (XyPayMentInfo.ResultBean) getItem(position);
            money = "" + Double.parseDouble(bean.rechangemoney) / 100; // in fen, as XyNfcOrderInfoAdapter shows it
            time = bean.ptime;
            cardNo = bean.physicsno;
        } else {
            PayMentInfo.ListBean bean = (PayMentInfo.ListBean) getItem(position);
            money = bean.PAYAMT;
            time = bean.PTIME;
            cardNo = bean.CARDSEQ;
        }
        ((TextView) convertView.findViewById(R.id.tv_payment_money)).setText(money + "元");
        ((TextView) convertView.findViewById(R.id.tv_payment_time)).setText(time);
        ((TextView) convertView.findViewById(R.id.tv_payment_cardno)).setText("卡号：" + cardNo);
        return convertView;
    }
}
