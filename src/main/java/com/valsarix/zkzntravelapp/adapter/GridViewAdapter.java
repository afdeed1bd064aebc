package com.valsarix.zkzntravelapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.fragment.DiscoverFragment;
import com.valsarix.zkzntravelapp.fragment.subDiscoverFragment.CityStoryFragment;
import com.valsarix.zkzntravelapp.model.GetCityListBean;

import java.util.List;

/**
 * Grid of the current city's child areas in the city picker. Picking one stores it with the
 * picker's rule for recent cities (a "区" keeps the parent city's code as "cityCode", a county or
 * county-level city uses its own code), then closes the picker with result 200.
 */
public class GridViewAdapter extends BaseAdapter {

    private final List<GetCityListBean.ResultBean> mList;
    private final Context mContext;

    public GridViewAdapter(List<GetCityListBean.ResultBean> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public GetCityListBean.ResultBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview, parent, false);
        }
        final GetCityListBean.ResultBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv)).setText(bean.getName());
        convertView.setOnClickListener(v -> {
            SharedPreferences.Editor edit = mContext.getSharedPreferences("locaiton", Context.MODE_PRIVATE).edit();
            edit.putString("city", bean.getName());
            edit.putString("code", bean.getAreaCode());
            edit.putString("cityCode", bean.getName().contains("区") ? bean.getPCode() : bean.getAreaCode());
            edit.commit();
            CityStoryFragment.isRefrash = true;
            DiscoverFragment.hasShow = false;
            if (mContext instanceof Activity) {
                ((Activity) mContext).setResult(200);
                ((Activity) mContext).finish();
            }
        });
        return convertView;
    }
}
