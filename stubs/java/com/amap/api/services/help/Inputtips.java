/*
 * Stand-in for the AMap search SDK (com.amap.api.services.help): place suggestions for typed text, asked of
 * the search server like PoiSearch (GET {server}/amap/poi?keywords=&city=, see PoiSearch); the listener runs
 * on the main thread.
 */
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        PoiSearch.get((items, code) -> {
            List<Tip> tips = new ArrayList<>();
            for (PoiItem item : items) {
                Tip tip = new Tip();
                tip.setID(item.getPoiId());
                tip.setName(item.toString());
                tip.setAddress(item.getSnippet());
                tip.setPostion(item.getLatLonPoint());
                tip.district = item.getCityName() + item.getAdName();
                tips.add(tip);
            }
            if (listener != null) {
                listener.onGetInputtips(tips, code);
            }
        }, "keywords", query.keyword, "city", query.city);
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }
}
