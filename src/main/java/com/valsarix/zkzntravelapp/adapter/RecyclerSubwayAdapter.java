package com.valsarix.zkzntravelapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.RealTimeBusWebViewActivity;
import com.valsarix.zkzntravelapp.flowlayout.FlowLayout;
import com.valsarix.zkzntravelapp.model.NearByStationBeanCopy;

import java.util.List;

/**
 * Nearby stations on the bus tab: the station name and its line numbers. Tapping the name opens
 * real-time bus for the station; tapping a line opens that line's stops around the station.
 */
public class RecyclerSubwayAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final List<NearByStationBeanCopy.DataBean> mList;
    private final Context mContext;

    public RecyclerSubwayAdapter(List<NearByStationBeanCopy.DataBean> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_nearby_station, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NearByStationBeanCopy.DataBean station = mList.get(position);
        holder.setText(R.id.tv_station_name, station.getStationName());
        holder.getView(R.id.tv_station_name).setOnClickListener(v -> mContext.startActivity(
                new Intent(mContext, RealTimeBusWebViewActivity.class)
                        .putExtra("item", "实时公交_站点")
                        .putExtra("stationName", station.getStationName())));
        FlowLayout lines = (FlowLayout) holder.getView(R.id.fl_lines);
        lines.removeAllViews();
        int pad = (int) (6 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; station.getLineList() != null && i < station.getLineList().size(); i++) {
            final String lineNo = String.valueOf(station.getLineList().get(i).getLineNo());
            TextView line = new TextView(mContext);
            line.setText(lineNo + "路");
            line.setTextColor(Color.parseColor("#01A5E7"));
            line.setPadding(pad, pad / 2, pad, pad / 2);
            line.setOnClickListener(v -> mContext.startActivity(
                    new Intent(mContext, RealTimeBusWebViewActivity.class)
                            .putExtra("item", "首页附近站点")
                            .putExtra("lineNo", lineNo)
                            .putExtra("lat", station.getLat())
                            .putExtra("lng", station.getLng())));
            lines.addView(line);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
