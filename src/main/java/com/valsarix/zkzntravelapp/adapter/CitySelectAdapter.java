/*
 * Adapts a list of city results for display: each row is inflated from the layout id given to the
 * constructor and shows only the city's name in the tvCity view.
 */
package com.valsarix.zkzntravelapp.adapter;

import android.content.Context;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.model.GetCityListBean;

import java.util.List;

public class CitySelectAdapter extends CommonAdapter<GetCityListBean.ResultBean> {
    public CitySelectAdapter(Context mContext,int mLayloutRes,List<GetCityListBean.ResultBean> list) {
        super(mContext,mLayloutRes,list);
    }

    @Override
    public void convert(ViewHolder mViewHolder,GetCityListBean.ResultBean bean){
        mViewHolder.setText(R.id.tvCity,bean.getName());
    }
}
