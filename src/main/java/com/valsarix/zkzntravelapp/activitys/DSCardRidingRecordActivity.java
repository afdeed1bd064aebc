/*
 * Lists the ride records of one card, chosen by the id and cardName extras, in pages of ten with
 * pull-to-refresh and load-more. onRefresh resets mPageNo to 1 and onLoadMore increments it, then
 * both call getRidingRecordDSCardList. Its callback stores the page in resultList and tells
 * mHandler whether to replace or append. The adapter renders result, a list shared by reference,
 * and tapping a row opens TransitRidingInfoActivity for that record's recordId. A failed load-more
 * steps mPageNo back so the same page is asked for again.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as both the refresh and the load-more listener of smartrefresh.
 */
public class DSCardRidingRecordActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    public static final String TAG = "RidingRecordDS";
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.rView)
    RecyclerView rView;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.ll_noNetWork)
    LinearLayout llNoNetWork;

    /**
     * Rows currently shown; the adapter holds this same list, so it is only cleared or appended
     * to, never reassigned.
     */
    private List<Map> result = new ArrayList<>();
    RidingRecordDSAdapter adapter;
    public static final int Message_Success_getList = 0;
    public static final int Message_Success_getListMore = 1;

    /**
     * Applies a page on the main thread. A first page replaces all rows, and when it has none the
     * list is hidden and llNoData shown. A later page is appended, except that an empty page after
     * existing rows ends load-more with a toast.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case Message_Success_getList:
                    result.clear();

                    if (resultList.size() == 0) {
                        smartrefresh.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                        llNoNetWork.setVisibility(View.GONE);
                    } else {
                        smartrefresh.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                        llNoNetWork.setVisibility(View.GONE);

                    }

                    result.addAll(resultList);
                    smartrefresh.finishRefresh();


                    adapter.notifyDataSetChanged();
                    break;

                case Message_Success_getListMore:
                    // For example, with 20 rows shown and page 3 returning none, the toast appears
                    // and the 20 rows stay; a page of 5 rows grows the list to 25.
                    if (result.size() > 0 && resultList.size() == 0) {
                        Toast.makeText(DSCardRidingRecordActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        smartrefresh.finishLoadMore();
                    } else {
                        result.addAll(resultList);
                        adapter.notifyDataSetChanged();
                        smartrefresh.finishLoadMore();
                    }
                    break;
            }

        }
    };
    private String dealMoney;
    private String cardName;
    private String id;
    /**
     * Rows from the latest successful response, read by mHandler; null before the first success.
     */
    private List<Map> resultList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_riding_record);
        ButterKnife.bind(this);


        titleName.setText("乘车记录");
        id = getIntent().getStringExtra("id");
        cardName = getIntent().getStringExtra("cardName");
        // Replaces the title set above; a missing cardName extra shows as the text "null" before
        // the suffix.
        titleName.setText(cardName+"乘车记录");
        rView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RidingRecordDSAdapter(this, result);
        rView.setAdapter(adapter);

        adapter.setItemClickListener(new RidingRecordDSAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(int pos, int id) {


                // Clicks pass getAdapterPosition, which is NO_POSITION when the row has no current
                // position, so such taps are ignored.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                Map map = result.get(pos);
                Intent intent = new Intent(DSCardRidingRecordActivity.this, TransitRidingInfoActivity.class);
                intent.putExtra("recordId", map.get("recordId") + "");
                startActivity(intent);
            }
        });
        smartrefresh.setOnRefreshLoadMoreListener(this);

        getRidingRecordDSCardList();



    }


    /**
     * Page being requested, counting from 1; it is changed before the request is sent and read
     * again in the callback to choose replace or append.
     */
    int mPageNo = 1;

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        // If this request fails, the callback decrements the counter, so going from page 2 to 3
        // and failing leaves it at 2 and the next load-more asks for 3 again.
        mPageNo++;
        getRidingRecordDSCardList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPageNo = 1;
        getRidingRecordDSCardList();
    }

    private void getRidingRecordDSCardList() {

        // Builds {"page":{"pageSize":"10","pageNo":N},"params":{"cardId":id}}; pageSize is sent as
        // a string and pageNo, an int, as a JSON number.
        Map map2 = new HashMap();
        map2.put("cardId", id);


        Map mapPage = new HashMap();
        mapPage.put("pageSize", "10");
        mapPage.put("pageNo", mPageNo);
        Map map1 = new HashMap();

        map1.put("page", mapPage);
        map1.put("params", map2);

        String json = new Gson().toJson(map1);
        // Tagged with the activity so onDestroy can cancel it.
        PostRequest<String> request = OkGo.<String>post(Urls.DSRidingRecord).tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json);
        request.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                Log.i(TAG, "onSuccess: " + response.body());
                Map reMap = new HashMap();
                reMap = new Gson().fromJson(response.body(), Map.class);

                // String.valueOf turns a missing code or msg into the text "null", so a body
                // without a code lands in the generic error branch.
                String code = String.valueOf(reMap.get("code"));
                final String msg = String.valueOf(reMap.get("msg"));

                if (code.equals("000")) {
                    resultList = (List<Map>) reMap.get("result");

                    // mPageNo is read when the response arrives, so it picks replace or append for
                    // the page just requested.
                    if (mPageNo == 1) {
                        mHandler.sendEmptyMessage(Message_Success_getList);
                    } else {

                        mHandler.sendEmptyMessage(Message_Success_getListMore);
                    }
                } else if (code.equals("109")) {
                    Utils.getDeviceAuth(DSCardRidingRecordActivity.this, msg);
                } else {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // On the first page the list is hidden and the no-network panel shown;
                            // on a later page the rows already shown stay and only the page
                            // counter is rolled back.
                            if (mPageNo == 1) {
                                smartrefresh.finishRefresh();
                                smartrefresh.setVisibility(View.GONE);
                                llNoData.setVisibility(View.GONE);
                                llNoNetWork.setVisibility(View.VISIBLE);

                            } else {
                                mPageNo--;
                                smartrefresh.finishLoadMore();

                            }
                            Toast.makeText(DSCardRidingRecordActivity.this, msg, Toast.LENGTH_SHORT).show();

                        }
                    });
                }


            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);


                // Network failures roll back the same way as an error code, but show the net_error
                // string resource instead of the server's msg.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mPageNo == 1) {
                            smartrefresh.finishRefresh();
                            smartrefresh.setVisibility(View.GONE);
                            llNoData.setVisibility(View.GONE);
                            llNoNetWork.setVisibility(View.VISIBLE);

                        } else {
                            mPageNo--;
                            smartrefresh.finishLoadMore();

                        }
                        Toast.makeText(DSCardRidingRecordActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });
    }


    /**
     * ButterKnife calls this for the back view; the switch has that one case only.
     */
    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


    /**
     * Draws each record as time, cost and title, and reports taps on the whole row through
     * mItemClickListener with the row's position at tap time.
     */
    static class RidingRecordDSAdapter extends RecyclerView.Adapter<RidingRecordDSAdapter.RidingRecordHolder> {
        Context mContext;
        List<Map> data = null;


        public RidingRecordDSAdapter(Context mContext, List<Map> data) {
            this.mContext = mContext;
            this.data = data;
        }

        interface OnItemClickListener {
            void setOnItemClick(int pos, int id);
        }

        public OnItemClickListener mItemClickListener = null;

        public void setItemClickListener(OnItemClickListener listener) {
            mItemClickListener = listener;
        }



        @Override
        public RidingRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RidingRecordHolder(LayoutInflater.from(mContext).inflate(R.layout.item_riderecord_rview, parent, false));
        }

        @Override
        public void onBindViewHolder(final RidingRecordHolder bindHolder, final int pos) {

            Map record = data.get(pos);

            bindHolder.mTvTime.setText("" + record.get("dealTime"));
            // The cost gets a leading minus sign, so a dealMoney of 2.5 shows as -2.5.
            bindHolder.mTvCost.setText("-" + record.get("dealMoney"));

            bindHolder.mTvRoute.setText("" + record.get("title"));

            bindHolder.mLlAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition reflects inserts or removals made since the bind;
                    // mItemClickListener must be set before any tap.
                    mItemClickListener.setOnItemClick(bindHolder.getAdapterPosition(), R.id.ll_all);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }




        class RidingRecordHolder extends RecyclerView.ViewHolder {

            LinearLayout mLlAll;
            TextView mTvTime;
            TextView mTvCost;
            TextView mTvRoute;

            public RidingRecordHolder(View item) {
                super(item);

                mLlAll = item.findViewById(R.id.ll_all);
                mTvRoute = item.findViewById(R.id.tvRoute);
                mTvCost = item.findViewById(R.id.tvCost);
                mTvTime = item.findViewById(R.id.tvTime);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight request tagged with this activity in getRidingRecordDSCardList.
        OkGo.getInstance().cancelTag(this);
    }


}
