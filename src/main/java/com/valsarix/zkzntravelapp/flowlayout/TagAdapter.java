package com.valsarix.zkzntravelapp.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Makes one tag view per data item for a TagFlowLayout.
 */
public abstract class TagAdapter<T> {

    private final List<T> mDatas;

    public TagAdapter(List<T> datas) {
        mDatas = datas;
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    View getView(FlowLayout parent, int position) {
        return getView(parent, position, getItem(position));
    }
}
