/*
 * Shows a message-detail screen: it binds its views, sets the title, gives the list a vertical
 * LinearLayoutManager, and registers itself for the refresh layout's pull-to-refresh and load-more
 * callbacks.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

public class DealMessageListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    RecyclerView mRecyclerMessagelist;
    SmartRefreshLayout mRefreshlayout;
    LinearLayout back;
    TextView titleName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_message_list);
        // Binding must come after setContentView so the layout's views exist, and before titleName
        // is used.
        ButterKnife.bind(this);
        titleName.setText("消息详情");


        mRecyclerMessagelist.setLayoutManager(new LinearLayoutManager(this));


        // One listener receives both callbacks, so onRefresh and onLoadMore below are the only
        // entry points for pull gestures.
        mRefreshlayout.setOnRefreshLoadMoreListener(this);


    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {

    }


    /**
     * Invoked by the binding when the back view is tapped; it takes no view, so it cannot tell
     * which view was clicked.
     */
    public void onViewClicked() {
    }
}
