package com.valsarix.zkzntravelapp.AMap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.route.BusRouteResult;

import java.util.List;

/**
 * The transit plans of a route search, one row per path: "方案 N" and the path's description.
 */
public class BusResultListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<?> mPaths;

    public BusResultListAdapter(Context context, BusRouteResult result) {
        mContext = context;
        mPaths = result.getPaths();
    }

    @Override
    public int getCount() {
        return mPaths == null ? 0 : mPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return mPaths.get(position);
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
        ((TextView) convertView.findViewById(android.R.id.text1)).setText("方案 " + (position + 1));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(String.valueOf(getItem(position)));
        return convertView;
    }
}
