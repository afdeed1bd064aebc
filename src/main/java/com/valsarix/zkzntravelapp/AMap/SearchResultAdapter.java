package com.valsarix.zkzntravelapp.AMap;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;

import java.util.List;

/**
 * Place suggestions or saved places: the name, and the address (the district when there is no
 * address) below it. getItem gives the Tip, which the screens read on a tap.
 */
public class SearchResultAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<Tip> mTips;

    public SearchResultAdapter(Context context, List<Tip> tips) {
        mContext = context;
        mTips = tips;
    }

    @Override
    public int getCount() {
        return mTips == null ? 0 : mTips.size();
    }

    @Override
    public Tip getItem(int position) {
        return mTips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Tip tip = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(tip.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(TextUtils.isEmpty(tip.getAddress()) ? tip.getDistrict() : tip.getAddress());
        return convertView;
    }
}
