/*
 * Shows one month's recharge bill: a paged list of entries and the month's total, both fetched
 * from the server for the month shown in tvTime. Every request reads its date string from tvTime,
 * so picking a new month resets paging and refetches both the list and the total. Network
 * callbacks store the parsed result in resultList or resultMap and post a message code to
 * mHandler. The handler then updates the list or the total text and closes the refresh or
 * load-more indicator. mPageNo decides whether a reply replaces the list (page 1) or is appended
 * to it.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.decoration.DividerItemDecoration;
import com.valsarix.zkzntravelapp.nfc.utils.MoneyUtils;
import com.valsarix.zkzntravelapp.views.datepicker.CustomDatePicker;
import com.valsarix.zkzntravelapp.views.datepicker.DateFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 月账单
 */
public class MonthBillActivity extends BaseActivity {

    /**
     * Message codes for mHandler: GetBills replaces the list with page 1, GetMoreBills appends a
     * later page, and GetTotal shows the month total.
     */
    public static final int GetBills = 1122;
    public static final int GetMoreBills = 1123;
    public static final int GetTotal = 1124;
    private TextView titleName;
    private LinearLayout llTime;
    private TextView tvTotalMonty;
    private RecyclerView rv;
    /**
     * Backing list shared by reference with monthBillsAdapter; the handler clears and fills it in
     * place, so it must stay the same list object for notifyDataSetChanged to show the new rows.
     */
    private List<Map> MonthBills = new ArrayList<>();
    private MonthBillAdapter monthBillsAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Number of the most recently requested page, starting at 1; refresh and month selection reset
     * it, load-more increments it, and a failed load-more steps it back.
     */
    int mPageNo = 1;
    /**
     * Written by the bills callback just before it posts GetBills or GetMoreBills, and read by the
     * handler when that message is processed.
     */
    private List<Map> resultList;
    /**
     * Result object of the total request, read by the handler only for GetTotal.
     */
    private Map resultMap;
    private TextView tvTime;
    private CustomDatePicker mTimerPicker;
    private SharedPreferences logininfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthbill);
        // Login id and ticket are read once here and sent as request headers by both fetch
        // methods; each is an empty string when not stored.
        logininfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mLoginId = logininfo.getString("loginId", "");
        mTicket = logininfo.getString("ticket", "");
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("月账单");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        llTime = (LinearLayout) findViewById(R.id.ll_time);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvTotalMonty = (TextView) findViewById(R.id.tv_total_money);
        // Must run before the first fetch: it writes the current month into tvTime, whose text is
        // the date string sent with the request.
        initTimerPicker();
        getMonthBillData(tvTime.getText().toString());
        rv = (RecyclerView) findViewById(R.id.rv);
        // 设置管理器
        rv.setLayoutManager(new LinearLayoutManager(this));
        // 增加分隔线
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        monthBillsAdapter = new MonthBillAdapter(this, MonthBills);
        // 设置适配器
        rv.setAdapter(monthBillsAdapter);
        llTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTimerPicker.show(tvTime.getText().toString());
            }
        });
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset to the first page so the reply goes through GetBills and replaces the list
                // instead of appending to it.
                mPageNo = 1;
                getMonthBillData(tvTime.getText().toString());
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request so the next page is sent; for example, after a
                // refresh (page 1) one pull asks for page 2, whose rows are appended.
                mPageNo++;
                getMonthBillData(tvTime.getText().toString());
            }
        });
        getMonthTotal(tvTime.getText().toString());
    }

    /**
     * 时间选择器初始化
     */
    private void initTimerPicker() {

        // The current time, formatted by long2Str, is only the initial display text; the picker
        // itself allows dates from 2017-01 up to endTime.
        String beginTime = DateFormatUtils.long2Str(System.currentTimeMillis(), true);
        String endTime = "2050-12";
        //选择时间的时候使用当前时间
        tvTime.setText(beginTime);

        // 通过时间戳初始化日期，毫秒级别
        mTimerPicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // A new month invalidates the shown list and total, so paging restarts at page 1
                // and both are fetched again.
                tvTime.setText(DateFormatUtils.long2Str(timestamp, true));
                mPageNo = 1;
                getMonthBillData(tvTime.getText().toString());
                getMonthTotal(tvTime.getText().toString());
            }
        }, "2017-01", endTime);
        mTimerPicker.setCancelable(true);
        // 显示时和分
        mTimerPicker.setCanShowPreciseTime(true);
        // 允许循环滚动
        mTimerPicker.setScrollLoop(true);
        // 允许滚动动画
        mTimerPicker.setCanShowAnim(true);
    }

    /**
     * Created with the no-argument constructor during activity construction, so messages are
     * handled on the main thread's looper, where views and the adapter can be touched.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GetMoreBills:
                    // An empty page still goes through addAll and finishLoadMore, so the indicator
                    // closes and the list stays as it was.
                    if (resultList.size() == 0) {
                        Toast.makeText(MonthBillActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    MonthBills.addAll(resultList);
                    monthBillsAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore();
                    break;
                case GetBills:
                    if (resultList.size() == 0) {
                        Toast.makeText(MonthBillActivity.this, "暂未获取到数据", Toast.LENGTH_SHORT).show();
                    }
                    // Clearing before addAll makes page 1 replace whatever an earlier month or
                    // earlier pages had shown.
                    MonthBills.clear();
                    MonthBills.addAll(resultList);
                    monthBillsAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh(true);
                    break;
                case GetTotal:
                    // totalMoney is turned into a string before getfen2Yuan; a missing key becomes
                    // the text null.
                    tvTotalMonty.setText("充值金额：" + MoneyUtils.getfen2Yuan("" + resultMap.get("totalMoney")));
                    break;
            }
        }
    };

    /**
     * Binds each row map to the item_monthbill layout, reading the keys message, createDate and
     * money.
     */
    private class MonthBillAdapter extends RecyclerView.Adapter<MonthBillAdapter.MonthBillViewHolder> {

        private List<Map> datas;
        /**
         * This is stored but never used. Inflation uses the parent's context.
         */
        private Activity mContext;

        public MonthBillAdapter(Activity mContext, List<Map> datas) {
            this.datas = datas;
            this.mContext = mContext;
        }

        @Override
        public MonthBillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_monthbill, parent, false);
            return new MonthBillViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MonthBillViewHolder holder, int position) {
            // The tag holds the adapter position at bind time.
            holder.itemView.setTag(position);
            // Concatenating with an empty string shows a missing key as the text null instead of
            // throwing.
            holder.tvMonthBillText.setText("" + datas.get(position).get("message"));
            holder.tvMonthBillTime.setText("" + datas.get(position).get("createDate"));
            // Because Gson parses JSON numbers inside a Map as Double, a money value of 100
            // reaches getfen2Yuan as the string 100.0.
            holder.tvMonthBillMoney.setText(MoneyUtils.getfen2Yuan("" + datas.get(position).get("money")));
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        private class MonthBillViewHolder extends RecyclerView.ViewHolder {
            TextView tvMonthBillText;  //标题
            TextView tvMonthBillTime;  //时间
            TextView tvMonthBillMoney;   //金额

            public MonthBillViewHolder(View itemView) {
                super(itemView);
                tvMonthBillText = (TextView) itemView.findViewById(R.id.tv_monthbill_text);
                tvMonthBillTime = (TextView) itemView.findViewById(R.id.tv_monthbill_time);
                tvMonthBillMoney = (TextView) itemView.findViewById(R.id.tv_monthbill_money);
            }
        }
    }


    /**
     * Posts a JSON body such as
     * {"page":{"pageNo":"2","pageSize":10},"params":{"dateStr":time,"type":1}}; pageNo is sent as
     * a string and pageSize as a number, with ten rows per page.
     */
    private void getMonthBillData(String time) {
        Map<String, Object> page = new HashMap<>();
        page.put("pageNo", "" + mPageNo);
        page.put("pageSize", 10);
        Map<String, Object> params = new HashMap<>();
        params.put("dateStr", time);
        params.put("type", 1);
        ///////上传的数据
        Map<String, Object> data = new HashMap<>();
        data.put("page", page);
        data.put("params", params);
        String json = new Gson().toJson(data);
        OkGo.<String>post(Urls.GetMonthBill)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is parsed into an untyped Map, so code is compared as its
                        // string form; only 000 counts as success.
                        Map map = new Gson().fromJson(response.body(), Map.class);
                        String code = String.valueOf(map.get("code"));
                        String msg = String.valueOf(map.get("msg"));

                        if ("000".equals(code)) {
                            Map info = (Map) map.get("page");
                            new Double(String.valueOf(info.get("pages")));

                            resultList = (List<Map>) map.get("result");
                            // mPageNo is read when the reply arrives, not when the request was
                            // sent, and it alone decides between replacing and appending.
                            if (mPageNo == 1) {
                                mHandler.sendEmptyMessage(GetBills);
                            } else {
                                mHandler.sendEmptyMessage(GetMoreBills);
                            }
                        } else {
                            Toast.makeText(MonthBillActivity.this, msg, Toast.LENGTH_SHORT).show();
                            // Whichever indicator is active is closed, so the spinner does not
                            // stay up after a server-side failure. A failed load-more steps the page
                            // back, so the next pull asks for the same page again.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mPageNo == 1) {
                                        refreshLayout.finishRefresh(true);
                                    } else {
                                        mPageNo--;
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Mirrors the server-failure branch: the same indicator is closed, and a
                        // failed load-more steps the page back.
                        Toast.makeText(MonthBillActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mPageNo == 1) {
                                    refreshLayout.finishRefresh(true);
                                } else {
                                    mPageNo--;
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Same request pattern as getMonthBillData but without a page object; on success the result
     * goes to the handler as GetTotal. On any failure only a toast is shown, and the previous
     * total text stays on screen.
     */
    private void getMonthTotal(String time) {
        Map<String, Object> params = new HashMap<>();
        params.put("dateStr", time);
        params.put("type", 1);
        ///////上传的数据
        Map<String, Object> data = new HashMap<>();
        data.put("params", params);
        String json = new Gson().toJson(data);
        OkGo.<String>post(Urls.GetTotalMoney)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Map map = new Gson().fromJson(response.body(), Map.class);
                        String code = String.valueOf(map.get("code"));
                        String msg = String.valueOf(map.get("msg"));

                        if ("000".equals(code)) {
                            // Stored before the message is posted so the handler reads this
                            // month's result.
                            resultMap = (Map) map.get("result");
                            mHandler.sendEmptyMessage(GetTotal);
                        } else {
                            Toast.makeText(MonthBillActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(MonthBillActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
