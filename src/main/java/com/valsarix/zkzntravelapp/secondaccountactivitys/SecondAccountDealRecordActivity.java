/*
 * Shows a paged list of the account's transactions for a date range, loaded from the
 * account/queryAccount endpoint. onCreate wires the RecyclerView to mData and starts the first
 * load; pull-to-refresh goes back to page 1 and load-more moves to the next page, and both go
 * through getCardDealInfo. Each successful response puts its rows in list, and a Handler message
 * then either replaces mData (page 1) or appends to it before the adapter redraws. Later pages use
 * the last shown row's busidate and rowRecord as the paging cursor, so mData must already hold the
 * previous page. Tapping a row opens SecondAccountDealInfoActivity with that row's map.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondAccountDealRecordActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    public static final String TAG = "SecondAccountDealInfo";

    LinearLayout back;
    TextView titleName;
    RecyclerView rView;
    SmartRefreshLayout refreshLayout;
    LinearLayout llNoData;
    LinearLayout llNoNetWork;

    private DealListAdapter adapter;
    /**
     * The adapter holds this same list instance, so the Handler's clear and addAll change the rows
     * on screen and must be followed by notifyDataSetChanged.
     */
    List<Map> mData = new ArrayList<>();

    int mPageNo = 1;//当前页数

    /**
     * onRefresh sets this to 1 and onLoadMore sets it to 3, and getCardDealInfo sends it to the
     * server as queryMode.
     */
    int queryMode = 1;//区别刷新还是上拉加载，默认刷新，值为1
    /*
     * 1、第一次进入交易查询界面
     * 2、点击查询按钮
     * 3、上拉加载
     * */

    List<Map> list = new ArrayList<>();//保存请求到的数据

    /**
     * Message codes that tell the Handler to replace the rows (first page) or to append them
     * (later pages).
     */
    public static final int MESSAGE_GETDATA = 100;//第一页数据
    public static final int MESSAGE_GETMORE = 101;//上拉加载

    /*查询关键字*/
    String pnBusidate;//上一次查询结果中的最后一条记录的 Busidate 字段
    String pnRowRecord;//上一次查询结果中的最后一条记录的 RowRecord 字段

    /**
     * 是否还有下一页，为 0 时表示已经是最后一页
     */
    private Double nextpageFlag;//是否有更多页

    /**
     * The Handler is created when the activity is built on the main thread, so its messages run
     * there and may touch the views and mData.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_GETDATA:
                    // An empty first page shows the no-data layout instead of an empty list.
                    // Either way the no-network layout is hidden, because the request succeeded.
                    if (list.size() == 0) {
                        llNoNetWork.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        llNoNetWork.setVisibility(View.GONE);
                        llNoData.setVisibility(View.GONE);
                    }
                    //重新设置数据
                    mData.clear();
                    mData.addAll(list);
                    refreshLayout.finishRefresh();

                    Log.i(TAG, "handleMessage: " + mData.size());
                    adapter.notifyDataSetChanged();
                    break;
                case MESSAGE_GETMORE:
                    //将加载的数据显示出来
                    mData.addAll(list);
                    refreshLayout.finishLoadMore();

                    adapter.notifyDataSetChanged();

                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_account_deal_record);
        ButterKnife.bind(this);
        titleName.setText("交易记录");

        //设置列表
        rView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DealListAdapter(mData, this);
        rView.setAdapter(adapter);


        refreshLayout.setOnRefreshLoadMoreListener(this);

        getCardDealInfo();//获取记录
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // No page has loaded yet, so there is no cursor to page from; the spinner just stops.
        if (nextpageFlag == null) {
            refreshLayout.finishLoadMore();
            return;
        }
        if (nextpageFlag.intValue() == 0) {
            Toast.makeText(this, "已经是最后一页", Toast.LENGTH_SHORT).show();
            refreshLayout.finishLoadMore();
            return;
        }
        // The page number goes up before the request starts, and every failure path moves it back
        // down, so a failed load-more can be retried on the same page.
        mPageNo++;

        queryMode = 3;
        getCardDealInfo();
    }

    /*
     * 如果是下拉刷新：
     *   1、pnBusidate=""
     *   2、pnRowRecord=""
     *   3、page=1
     *   4、queryMode=1
     * */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // The page number must be 1 so that getCardDealInfo sends empty cursor values and the
        // Handler replaces the list rather than appending to it.
        mPageNo = 1;
        queryMode = 1;

        getCardDealInfo();
    }

    /**
     * Builds the query from the saved medium binding, the date range from Utils.getDate() and the
     * paging state, posts it as JSON, and sends the result to the Handler or to the error handling
     * below. Which branch runs is decided by mPageNo at the time the response arrives.
     */
    private void getCardDealInfo() {

        // Missing preference values are sent as empty strings rather than left out.
        SharedPreferences sharedPreferences = getSharedPreferences("userOpenAccountInfo", Context.MODE_PRIVATE);
        String bindMediumid = sharedPreferences.getString("bindMediumid", "");
        String bindMedium = sharedPreferences.getString("bindMedium", "");

        Map<String, String> map = Utils.getDate();//获取查询的起止日期

        final Map param = new HashMap();
        param.put("beginDate", map.get("startDate"));//开始时间
        param.put("endDate", map.get("endDate"));//结束时间
        param.put("mediumId", bindMediumid);
        param.put("bindMedium", bindMedium);
        param.put("page", mPageNo);//当前页数
        if (mPageNo == 1) {
            param.put("pnBusidate", "");//第一页时为空
        } else {
            // Reads the last row now on screen, so mData must not be empty when mPageNo is above
            // 1. That holds only if a previous page loaded rows.
            pnBusidate = (String) mData.get(mData.size() - 1).get("busidate");//不是第一页时为列表最后一条记录的busidate
            param.put("pnBusidate", pnBusidate);
        }
        if (mPageNo == 1) {
            param.put("pnRowRecord", "");
        } else {
            // The string concatenation turns the parsed value into text, whatever type Gson gave
            // it.
            param.put("pnRowRecord", mData.get(mData.size() - 1).get("rowRecord") + "");//不是第一页时为列表最后一条记录的rowRecord
        }


        param.put("queryMode", queryMode);//区别刷新还是上拉加载，默认刷新，值为1


        // The server expects the parameters nested under a "params" key, for example
        // {"params":{"page":2,...}}.
        final Map<String, Map> body = new HashMap<>();
        body.put("params", param);

        String outputParams = new Gson().toJson(body);

        OkGo.<String>post(Urls.BaseUrl + "account/queryAccount")
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(outputParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("数据", "onSuccess: " + response.body());
                        Map map = new Gson().fromJson(response.body(), Map.class);
                        String code = (String) map.get("code");
                        String msg = (String) map.get("msg");

                        // There are two levels of status: the outer code must be "000", and then
                        // result.return_code must be 0. Each failure level has its own rollback
                        // path below.
                        if ("000".equals(code)) {
                            //成功时

                            final Map map_result = (Map) map.get("result");
                            Double return_code = (Double) map_result.get("return_code");
                            String return_msg = (String) map_result.get("return_msg");


                            if (return_code.intValue() == 0) {
                                //正常返回数据
                                final String detailInfo = (String) map_result.get("detailInfo");
                                Log.i("***数据11", "onSuccess: " + detailInfo);

                                // detailInfo is itself a JSON string inside the response, so it is
                                // parsed a second time to reach nextpageFlag and orderDetail.
                                Map dealMap = new Gson().fromJson(detailInfo, Map.class);
                                Log.i("***页码", "onSuccess: " + dealMap.get("recordNum"));

                                nextpageFlag = (Double) dealMap.get("nextpageFlag");
                                Log.i("***是否有更多页", "onSuccess: " + nextpageFlag);


                                // The server's row list replaces list as a whole; the Handler then
                                // copies it into mData, so list keeps only the latest page.
                                list = (List<Map>) dealMap.get("orderDetail");

                                Log.i(TAG, "onSuccess: " + list.size());
                                for (int i = 0; i < list.size(); i++) {
                                    Log.i(TAG, "onSuccess: " + list.get(i).toString());
                                }

                                // For example, a response to page 1 replaces mData, while a
                                // response to page 3 adds its rows after those of pages 1 and 2.
                                if(mPageNo == 1){
                                    mHandler.sendEmptyMessage(MESSAGE_GETDATA);
                                }else{
                                    mHandler.sendEmptyMessage(MESSAGE_GETMORE);
                                }

                            } else {
                                // On page 1 the error shows the no-network layout, but mData keeps
                                // whatever rows were shown before. On later pages, only the
                                // load-more spinner stops and the page number is rolled back.
                                if (mPageNo == 1) {
                                    adapter.notifyDataSetChanged();
                                    refreshLayout.finishRefresh();
                                    llNoData.setVisibility(View.GONE);
                                    llNoNetWork.setVisibility(View.VISIBLE);
                                } else {
                                    refreshLayout.finishLoadMore();
                                    mPageNo--;
                                }
                                Toast.makeText(SecondAccountDealRecordActivity.this, return_msg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (mPageNo == 1) {
                                // This clears only the last response list; mData, which the
                                // adapter shows, keeps its rows.
                                list.clear();
                                adapter.notifyDataSetChanged();
                                refreshLayout.finishRefresh();
                                llNoData.setVisibility(View.GONE);
                                llNoNetWork.setVisibility(View.VISIBLE);
                            } else {
                                refreshLayout.finishLoadMore();
                                mPageNo--;
                            }
                            Toast.makeText(SecondAccountDealRecordActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (mPageNo == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                            llNoData.setVisibility(View.GONE);
                            llNoNetWork.setVisibility(View.VISIBLE);
                        } else {
                            refreshLayout.finishLoadMore();
                            mPageNo--;
                        }
                        Toast.makeText(SecondAccountDealRecordActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Called by the view binding when the back view is clicked.
     */
    public void onViewClicked() {
        finish();
    }

    /**
     * Renders one transaction per row. It reads straight from the list it was given, which is the
     * activity's mData.
     */
    class DealListAdapter extends RecyclerView.Adapter<DealListAdapter.DealVHolder> {
        Context mContext;
        List<Map> list;

        public DealListAdapter(List<Map> list, Context context) {
            this.list = list;
            this.mContext = context;
        }

        @Override
        public DealVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DealVHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dealinfosecondaccount_rv, parent, false));
        }

        @Override
        public void onBindViewHolder(DealVHolder holder, int position) {
            final Map map = list.get(position);

            // Date and time are joined with a space, exactly as the server sent them.
            holder.mRuTime.setText(map.get("busidate") + " " + map.get("busitime"));

            DecimalFormat df = new DecimalFormat("0.00");

            // The amount is rebuilt from its text form, so both numeric and string values parse.
            // It is treated as cents: for example, 1234 gives 12.34 after dividing by 100 and
            // formatting with "0.00".
            Double money = new Double(map.get("amount") + "");//金额

            String drcrf = (String) map.get("drcrf");
            // drcrf "1" shows the amount with a leading minus (outgoing, e.g. "- 12.34 元"); "2"
            // shows it without a sign.
            if ("1".equals(drcrf)) {
                //出账
                holder.mRuMoney.setText("- " + df.format(money / 100.0) + " 元");
            } else if ("2".equals(drcrf)) {
                holder.mRuMoney.setText(df.format(money / 100.0) + " 元");
            }

            holder.mRuFrom.setText(map.get("remarks") + "");

            // The listener captures this row's map, so the detail screen always gets the row that
            // was bound, even after the holder is reused.
            holder.mRlClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SecondAccountDealRecordActivity.this, SecondAccountDealInfoActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail activity receives the whole row map inside a Bundle stored under
                    // the extra "bundle".
                    bundle.putSerializable("map", (Serializable) map);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up the row views once, when the holder is created, so binding a row does not
         * search the layout again.
         */
        class DealVHolder extends RecyclerView.ViewHolder {

            TextView mRuFrom;
            TextView mRuMoney;
            TextView mRuTime;
            RelativeLayout mRlClick;

            public DealVHolder(View v) {
                super(v);
                mRuFrom = v.findViewById(R.id.ruFrom);
                mRuMoney = v.findViewById(R.id.ruMoney);
                mRuTime = v.findViewById(R.id.ruTime);
                mRlClick = v.findViewById(R.id.rlClick);
            }
        }
    }
}
