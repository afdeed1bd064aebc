package com.valsarix.zkzntravelapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valsarix.zkzntravelapp.model.NaviRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The route search history (newest first), kept as JSON in the "naviRecord" preferences.
 */
public class NaviRecordUtil {

    private static final String KEY = "records";
    private final SharedPreferences sp;

    public NaviRecordUtil(Context context) {
        sp = context.getSharedPreferences("naviRecord", Context.MODE_PRIVATE);
    }

    /** Replaces the stored history with this list. */
    public void putNaviRecord(List<NaviRecordBean> records) {
        sp.edit().putString(KEY, new Gson().toJson(records)).commit();
    }

    /** The stored history; empty when there is none. */
    public List<NaviRecordBean> getAllNaviRecord() {
        List<NaviRecordBean> records = new Gson().fromJson(sp.getString(KEY, "[]"),
                new TypeToken<List<NaviRecordBean>>() {
                }.getType());
        return records != null ? records : new ArrayList<NaviRecordBean>();
    }

    public void clearAllNaviRecord() {
        sp.edit().remove(KEY).commit();
    }
}
