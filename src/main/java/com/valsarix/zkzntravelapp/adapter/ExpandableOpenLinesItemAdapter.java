/*
 * Shows a two-level list of transit lines: type-0 rows carry a group title and type-1 rows a
 * line's name, ticket price and first and last stations. The constructor maps each type to its
 * layout, and convert picks the binding by the row's view type. Tapping a type-1 row opens
 * TransitHasOpenLineInfoActivity with that line's id as the "lineId" extra.
 */
package com.valsarix.zkzntravelapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.TransitHasOpenLineInfoActivity;
import com.valsarix.zkzntravelapp.rvhelper.OpenLineLevel0Item;
import com.valsarix.zkzntravelapp.rvhelper.OpenLineLevel1Item;

import java.util.List;

public class ExpandableOpenLinesItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    private static final String TAG = ExpandableOpenLinesItemAdapter.class.getSimpleName();

    /**
     * Only stored and returned by the accessors below; convert does not read it.
     */
    private boolean isOnlyExpandOne = false;
    private Context context;

    /**
     * The context is kept for starting the detail activity; entities must report type 0 or 1 to
     * match one of the two layouts registered here.
     */
    public ExpandableOpenLinesItemAdapter(Context ctx,List<MultiItemEntity> data) {
        super(data);
        this.context = ctx;
        // 直接把布局传进去，不用再使用getItemViewLayoutId（）重写了
        addItemType(TYPE_LEVEL_0, R.layout.item_expandable_openline_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_openline_lv1);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
        case TYPE_LEVEL_0:
            // The cast requires every type-0 entity to be an OpenLineLevel0Item, and likewise
            // every type-1 entity an OpenLineLevel1Item below.
            final OpenLineLevel0Item lv0 = (OpenLineLevel0Item) item;
            holder.setText(R.id.title, lv0.title);
            break;
        case TYPE_LEVEL_1:
            final OpenLineLevel1Item lv1 = (OpenLineLevel1Item) item;
            holder.setText(R.id.roadLine, lv1.lineName)
                    .setText(R.id.ticketPrice,lv1.price)
                    .setText(R.id.startPoint,lv1.stationFrist)
                    .setText(R.id.endPoint,lv1.stationLast);

            // 给二级条目开通的线路添加点击事件
            View llItem = holder.itemView.findViewById(R.id.ll);
            // A new listener is set on each bind, so a recycled row opens the id of the line now
            // bound to it rather than an earlier one.
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 进入线路详情
                    Intent intent = new Intent(context, TransitHasOpenLineInfoActivity.class);
                    // 传递开通路线id
                    intent.putExtra("lineId",lv1.id);
                    context.startActivity(intent);
                }
            });
            break;
    }
    }


    public boolean isOnlyExpandOne() {
        return isOnlyExpandOne;
    }

    public void setOnlyExpandOne(boolean onlyExpandOne) {
        isOnlyExpandOne = onlyExpandOne;
    }

}
