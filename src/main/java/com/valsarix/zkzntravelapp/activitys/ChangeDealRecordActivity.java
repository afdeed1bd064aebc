/*
 * Shows the user's balance totals and a paged list of transaction rows, with pull-to-refresh and
 * load-more. Each resume posts two requests: one for the totals and one for page 1 of the rows.
 * Each response stores its data in a field (result1, or result and total) and posts a message to
 * mHandler, which then updates the views. Refresh resets mPageNo to 1 and the rows replace
 * allList; load-more increments mPageNo and the rows are appended. The adapter holds the same
 * allList instance, so the list is only changed in place and then followed by
 * notifyDataSetChanged.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.secondaccountactivitys.SecondAccountOpenActivity;
import com.valsarix.zkzntravelapp.utils.ActivityUtils;
import com.valsarix.zkzntravelapp.utils.SerializableMap;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeDealRecordActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    LinearLayout back;
    TextView titleName;
    TextView tvDealinfo;
    LinearLayout lldealInfo;
    RecyclerView rView;
    TextView totalPrice;
    TextView tvAddPrice;
    SmartRefreshLayout refreshLayout;
    LinearLayout llNoData;
    LinearLayout llNoNetWork;
    private RecyclerAdapter adapter;
    /**
     * Rows shown by the adapter, each a Gson-parsed JSON object. The adapter keeps this very
     * instance, so it is cleared and refilled rather than reassigned.
     */
    List<Map> allList = new ArrayList<>();
    /**
     * Rows from the latest successful page response, read by mHandler after the callback posts its
     * message.
     */
    private List<Map> result;
    /**
     * Page number sent in the next list request, starting at 1. A page 1 response replaces the
     * list; any later page is appended.
     */
    int mPageNo = 1;
    public static final int Message_getList = 0;        //刷新
    public static final int Message_getTotal = 1;
    public static final int Message_getList_more = 2;//加载
    /**
     * Record count from the last successful page response. Gson parses JSON numbers inside a Map
     * as Double, hence the type. It is null until the first such response arrives.
     */
    private Double total;
    /**
     * The balance and the total paid in, from GetUserYuEDealJinE; shown by Message_getTotal.
     */
    private Map result1;
    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs
     * there and may touch views. Each message only says which stored field to apply.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Message_getList:
                    // An empty first page shows the no-data panel and turns load-more off, since
                    // there is nothing to page past.
                    if (result.size() == 0) {
                        llNoNetWork.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        llNoNetWork.setVisibility(View.GONE);
                        llNoData.setVisibility(View.GONE);
                        refreshLayout.setEnableLoadMore(true);
                    }
                    // Replaces rather than appends, because this message is sent only when mPageNo
                    // is 1.
                    allList.clear();
                    allList.addAll(result);
                    refreshLayout.finishRefresh();
                    adapter.notifyDataSetChanged();
                    break;
                case Message_getTotal:
                    // Concatenating with an empty string prints the raw value. A null entry shows
                    // as null, and a JSON number parsed by Gson shows as a double, e.g. 12 as
                    // 12.0.
                    totalPrice.setText(result1.get("balance")+ "");
                    tvAddPrice.setText(result1.get("money") + "");
                    break;
                // Appends the next page after the rows already shown; the empty and no-network
                // panels are left as they are.
                case Message_getList_more:
                    allList.addAll(result);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_deal_record);
        // Must follow setContentView, because the binding looks views up in the window's decor
        // view, and titleName is used right after.
        ButterKnife.bind(this);
        titleName.setText("明细");
        rView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives allList itself, so later clear and addAll calls on it are what the
        // adapter sees.
        adapter = new RecyclerAdapter(this, allList);
        rView.setAdapter(adapter);
        // The tag argument is not read. The row is taken from allList by the position the adapter
        // reports at click time.
        adapter.setItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(int position, int tag) {
                    Map map = allList.get(position);
                Intent intent = new Intent(ChangeDealRecordActivity.this, ChangeDealInfoActivity.class);
                // The row map is wrapped in SerializableMap so it can travel through the Bundle
                // under the key map.
                SerializableMap serializableMap = new SerializableMap();
                serializableMap.setMap(map);
                Bundle mbundle = new Bundle();
                mbundle.putSerializable("map", serializableMap);
                intent.putExtras(mbundle);
                startActivity(intent);
            }
        });

        // No fetch is started here; the first load happens in onResume, which runs after onCreate.
        refreshLayout.setOnRefreshLoadMoreListener(this);

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Stops when the loaded count equals the total, e.g. 30 rows with total 30.0. This
        // compares with == only, so a count past the total still goes on fetching. If no response
        // has arrived yet, total is null and loading more simply ends.
        if (total == null) {
            refreshlayout.finishLoadMore();
            return;
        }
        if (allList.size() == total.intValue()) {
            Toast.makeText(this, "无更多数据", Toast.LENGTH_SHORT).show();
            refreshlayout.finishLoadMore();
            return;
        }
        // For example, with 20 rows shown and a total of 35, page 3 is requested. A failed
        // load-more steps mPageNo back, so the next attempt asks for the same page.
        mPageNo++;
        getUserChangeDealList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 routes the response through Message_getList, so allList is replaced
        // instead of appended to.
        mPageNo = 1;
        getUserChangeDealList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The totals request runs independently of the list request and only fills totalPrice and
        // tvAddPrice.
        getUserDealTotal();
        // Runs on every resume, including the first, so this is also the initial load; it always
        // starts again from the first page so the list is replaced rather than appended.
        mPageNo = 1;
        getUserChangeDealList();
    }

    private void getUserDealTotal() {
        OkGo.<String>post(Urls.GetUserYuEDealJinE).tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Gson turns the body into a plain Map, so nested objects come back as
                        // maps and numbers as Double. String.valueOf lets a code that is not a
                        // string still be compared.
                        Map<String, Object> jsonMap = new Gson().fromJson(response.body(), Map.class);
                        // the list request beside it answers the other codes
                        if (String.valueOf(jsonMap.get("code")).equals("000")) {
                            result1 = (Map) jsonMap.get("result");
                            mHandler.sendEmptyMessage(Message_getTotal);
                        }
                    }
                });
    }

    private void getUserChangeDealList() {
        //封装page参数
        Map<String, String> pageMap = new HashMap<>();
        // For page 2 the body is {"page":{"pageNo":"2","pageSize":"10"}}. Both values are sent as
        // strings.
        pageMap.put("pageNo", mPageNo + "");
        pageMap.put("pageSize", "10");

        //封装请求参数
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageMap);
        Gson gson = new Gson();
        String json = gson.toJson(map);

        // Sends the same session headers as the totals request. tag(this) lets onDestroy cancel
        // the request.
        PostRequest<String> request = OkGo.<String>post(Urls.GetUserYuEDealList)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String value = response.body();
                Gson gson = new Gson();
                Map<String, Object> jsonMap = gson.fromJson(value, Map.class);
                String code = (String) jsonMap.get("code");
                String msg = (String) jsonMap.get("msg");
                if (code.equals("000")) {
                    // Stored for mHandler. Which message is sent depends on mPageNo at the moment
                    // the response arrives.
                    result = (List<Map>) jsonMap.get("result");
                    Map<String, Object> resultPage = (Map<String, Object>) jsonMap.get("page");
                    // This value drives the stop check in onLoadMore.
                    total = (Double) resultPage.get("total");
                    if (mPageNo == 1) {
                        mHandler.sendEmptyMessage(Message_getList);
                    } else {
                        mHandler.sendEmptyMessage(Message_getList_more);
                    }
                } else if (code.equals("109")) {
                    // Code 109 is passed to Utils.getDeviceAuth together with the server's
                    // message.
                    Utils.getDeviceAuth(ChangeDealRecordActivity.this, msg);
                } else {
                    // Any other code is shown as a toast and handled like a network failure. On
                    // page 1 the list is cleared, the no-network panel appears and load-more is
                    // disabled; on a later page, loading simply ends.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ChangeDealRecordActivity.this, msg, Toast.LENGTH_SHORT).show();
                            if (mPageNo == 1) {
                                allList.clear();
                                adapter.notifyDataSetChanged();
                                refreshLayout.finishRefresh();
                                llNoData.setVisibility(View.GONE);
                                llNoNetWork.setVisibility(View.VISIBLE);
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.finishLoadMore();
                                // Undoes the increment from onLoadMore so the failed page is
                                // requested again. For example, 3 goes back to 2, and the next
                                // load-more asks for 3.
                                mPageNo--;
                            }
                        }
                    });

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPageNo == 1) {
                            allList.clear();
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                            llNoData.setVisibility(View.GONE);
                            llNoNetWork.setVisibility(View.VISIBLE);
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.finishLoadMore();
                            mPageNo--;
                        }
                        Toast.makeText(ChangeDealRecordActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });


    }

    /**
     * Bound to the back button by the view binding; closes this screen.
     */
    public void onViewClicked() {
        finish();
    }

    /** The wallet's actions: top up, withdraw, the monthly bill and the Class II account. */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_chongzhi:
                startActivity(new Intent(this, ChangeChongZhiActivity.class));
                break;
            case R.id.tvTiXian:
                startActivity(new Intent(this, ChangeTiXianActivity.class));
                break;
            case R.id.ll_month:
                ActivityUtils.JumpToFuncationActivity(this, "月账单");
                break;
            case R.id.tv_bankcard:
                startActivity(new Intent(this, SecondAccountOpenActivity.class));
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests started with tag(this) by both fetch methods.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Renders each row map as its conreason, its createDate and a signed money amount. It reads
     * the list passed in, which is the activity's allList.
     */
    static class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.DealViewHolder> {
        Activity mContect;
        List<Map> data;
        public RecyclerAdapter(Activity context, List<Map> data) {
            this.mContect = context;
            this.data = data;
        }

        /**
         * Must be set before any row is clicked; the activity sets it in onCreate.
         */
        public OnItemClickListener mItemClickListener = null;

        public static interface OnItemClickListener {
            void setOnItemClick(int position, int tag);
        }

        public void setItemClickListener(OnItemClickListener listener) {
            this.mItemClickListener = listener;
        }

        @Override
        public DealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContect).inflate(R.layout.item_dealinfo_rv, parent, false);
            return new DealViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final DealViewHolder holder, int position) {
            Map map = data.get(position);

            holder.mDealType.setText(map.get("conreason") + "");
            holder.mTime.setText(map.get("createDate") + "");
            holder.mDealPrice.setText(map.get("money") + "");

            // incomeType 1 prefixes the amount with + and 2 with -. For example, money 12.5 with
            // type 2 shows as - 12.5. Any other value keeps the plain amount set above.
            String incomeType = (String) map.get("incomeType");
            if (incomeType.equals("1")) {
                holder.mDealPrice.setText("+ " + map.get("money"));

            } else if (incomeType.equals("2")) {
                holder.mDealPrice.setText("- " + map.get("money"));
            }


            // A new listener is set on each bind. getAdapterPosition is read at click time, so the
            // position matches the current list even after rows shift.
            holder.mLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.setOnItemClick(holder.getAdapterPosition(), R.id.ll);
                }
            });

        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Holds the row's views, looked up once for each inflated item_dealinfo_rv layout.
         */
        class DealViewHolder extends RecyclerView.ViewHolder{

            TextView mDealType;
            TextView mDealPrice;
            TextView mTime;
            TextView mTotalPrice;
            RelativeLayout mLl;

            public DealViewHolder(View itemView) {
                super(itemView);
                mDealType = (TextView) itemView.findViewById(R.id.tvCostType);
                mDealPrice = (TextView) itemView.findViewById(R.id.tvDealPrice);
                mTime = (TextView) itemView.findViewById(R.id.tvTime);
                mTotalPrice = (TextView) itemView.findViewById(R.id.tvTotalPrice);
                mLl = (RelativeLayout) itemView.findViewById(R.id.ll);

            }
        }
    }
}
