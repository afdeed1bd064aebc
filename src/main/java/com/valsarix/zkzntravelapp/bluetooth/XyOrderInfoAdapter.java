package com.valsarix.zkzntravelapp.bluetooth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Paid Xy top-up orders still to be written to a card: amount, time and the card's physical
 * number. Taps are handled by the list's OnItemClickListener in the screen.
 */
public class XyOrderInfoAdapter extends BaseAdapter {

    private List<XyPayMentInfo.ResultBean> mList = new ArrayList<>();
    private final Context context;

    public XyOrderInfoAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<XyPayMentInfo.ResultBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public XyPayMentInfo.ResultBean getItem(int position) {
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
        XyPayMentInfo.ResultBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_payment_money)).setText(bean.rechangemoney + "元");
        ((TextView) convertView.findViewById(R.id.tv_payment_time)).setText(bean.ptime);
        ((TextView) convertView.findViewById(R.id.tv_payment_cardno)).setText("卡号：" + bean.physicsno);
        return convertView;
    }
}
