package com.valsarix.zkzntravelapp.rvhelper;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valsarix.zkzntravelapp.adapter.ExpandableOpenLinesItemAdapter;

/**
 * One opened line under its company; Gson fills it from the server's zkOpenLine entries, so the
 * field names are the JSON keys.
 */
public class OpenLineLevel1Item implements MultiItemEntity {

    public String id;
    public String lineName;
    public String price;
    public String stationFrist;
    public String stationLast;

    @Override
    public int getItemType() {
        return ExpandableOpenLinesItemAdapter.TYPE_LEVEL_1;
    }
}
