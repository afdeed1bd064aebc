package com.valsarix.zkzntravelapp.rvhelper;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valsarix.zkzntravelapp.adapter.ExpandableOpenLinesItemAdapter;

/**
 * Top row of the opened-lines list: a bus company, expandable to its lines.
 */
public class OpenLineLevel0Item extends AbstractExpandableItem<OpenLineLevel1Item> implements MultiItemEntity {

    public String title;

    public OpenLineLevel0Item(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return ExpandableOpenLinesItemAdapter.TYPE_LEVEL_0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
