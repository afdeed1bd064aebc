package com.valsarix.zkzntravelapp.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Row taps of a CommonAdapter; position is the index in the adapter's own data.
 */
public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
