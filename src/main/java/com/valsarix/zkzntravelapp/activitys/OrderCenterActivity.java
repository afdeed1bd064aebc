/*
 * Lists the user's card orders page by page: pull-to-refresh reloads page 1, load-more appends the
 * next page, and tapping a row opens a detail screen. getOrderList posts mPageNo with a page size
 * of 10; on a "000" reply it stores the rows in resultList and the server total in total, then
 * signals mHandler, which replaces AllOrders for page 1 or appends to it for later pages.
 * AllOrders is the same list that OrderDataAdapter holds, so every change is followed by
 * notifyDataSetChanged. ButterKnife fills the view fields in onCreate through the generated
 * binding class, so they cannot be used before bind.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.app.Activity;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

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
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderCenterActivity extends BaseActivity {
    /**
     * Handler codes: GetOrders replaces the list after a page-1 reply, and GetMoreOrders appends
     * after a later page.
     */
    private static final int GetOrders = 1001;
    private static final int GetMoreOrders = 1110;
    LinearLayout back;
    TextView titleName;
    RecyclerView rv;
    SmartRefreshLayout refreshLayout;
    /**
     * Total order count reported by the latest successful reply; null until the first one arrives.
     */
    Double total;
    LinearLayout llNoData;
    LinearLayout llNoNetWork;
    /**
     * Rows shown by the adapter, each a raw Gson map of one order; shared by reference with
     * orderDataAdapter.
     */
    private List<Map> AllOrders = new ArrayList<>();
    /**
     * Rows of the latest reply, read by the handler.
     */
    private List<Map> resultList;
    private SharedPreferences mSPUserInfo;
    private OrderDataAdapter orderDataAdapter;
    /**
     * Current page, starting at 1; refresh resets it, load-more raises it before fetching, and the
     * failure paths lower it again.
     */
    int mPageNo = 1;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GetOrders:
                    // An empty first page shows the no-data panel and turns off load-more; a page
                    // with rows turns load-more back on.
                    if (resultList.size() == 0) {
                        llNoNetWork.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        llNoNetWork.setVisibility(View.GONE);
                        llNoData.setVisibility(View.GONE);
                        refreshLayout.setEnableLoadMore(true);
                    }
                    // Page 1 replaces rather than appends, dropping any pages loaded before;
                    // addAll copies the rows in, so AllOrders keeps its identity for the adapter.
                    AllOrders.clear();
                    AllOrders.addAll(resultList);
                    L.i("okgo", "输出数据长度：" + resultList.size() + "适配数据长度：" + AllOrders.size());
                    orderDataAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh(true);
                    break;
                case GetMoreOrders:
                    // Later pages append to what is already held; for example, pages 1 and 2 of 10
                    // rows each give 20 rows.
                    AllOrders.addAll(resultList);
                    orderDataAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_center);
        ButterKnife.bind(this);
        titleName.setText("订单中心");
        // Login id and ticket are reloaded from the "logininfo" preferences, replacing whatever
        // the base class held, before the first request sends them as headers.
        mSPUserInfo = getSharedPreferences("logininfo", MODE_PRIVATE);
        mLoginId = mSPUserInfo.getString("loginId", "");
        mTicket = mSPUserInfo.getString("ticket", "");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout1) {
                // Refresh always restarts from page 1, so the handler replaces the list.
                mPageNo = 1;
                getOrderList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // total comes from the last response's page.total, parsed by Gson as a Double.
                // Before the first reply it is null and load-more only ends the footer.
                // With 25 orders, load-more stops once 25 rows are held. The decrement here undoes
                // an increment that was never applied on this path, so mPageNo ends one lower than
                // the last page fetched.
                if (total == null) {
                    refreshLayout.finishLoadMore();
                } else if (AllOrders.size() == total.intValue()) {
                    mPageNo--;
                    refreshLayout.finishLoadMore();
                    Toast.makeText(OrderCenterActivity.this, "已经是最后一页", Toast.LENGTH_SHORT).show();
                } else {
                    // The page is advanced before fetching, because getOrderList reads mPageNo.
                    // For example, 10 rows held of a total of 25 requests page 2.
                    mPageNo++;
                    getOrderList();
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        // The adapter receives AllOrders itself, not a copy.
        orderDataAdapter = new OrderDataAdapter(this, AllOrders);
        rv.setAdapter(orderDataAdapter);
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        //添加点击事件
        orderDataAdapter.setItemClickListener(new OrderDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.i("payType", "onItemClick: " + AllOrders.get(position).get("payType"));
                Log.i("item", "onItemClick: " + AllOrders.get(position).get("cardImg"));
                Log.i("item", "onItemClick: " + AllOrders.get(position).get("payTotal"));
                Log.i("item", "onItemClick: " + AllOrders.get(position).get("endDate"));
                Intent intent = new Intent(OrderCenterActivity.this, OrderDetailActivity.class);
                // String extras are built by concatenating with "", so a missing key arrives as
                // the text "null".
                intent.putExtra("cardName", AllOrders.get(position).get("cardName") + "");
                intent.putExtra("cardImg", AllOrders.get(position).get("cardImg") + "");
                intent.putExtra("endDate", AllOrders.get(position).get("endDate") + "");
                intent.putExtra("payTotal", AllOrders.get(position).get("payTotal") + "");
                // Gson turns every JSON number in a raw Map into a Double, so payType is passed as
                // a Double extra and must be a JSON number for this cast.
                intent.putExtra("payType", (Double) AllOrders.get(position).get("payType"));
                intent.putExtra("orderNo", AllOrders.get(position).get("orderNo") + "");
                intent.putExtra("payTime", AllOrders.get(position).get("payTime") + "");
                intent.putExtra("cardDesc", AllOrders.get(position).get("cardDesc") + "");
                startActivity(intent);
            }
        });
        // Initial load of page 1.
        getOrderList();
    }

    private void getOrderList() {
        Map<String, Object> stringObjectMap = new HashMap<>();
        // pageNo is sent as a JSON number, pageSize as the string "10", and params as an empty
        // string.
        stringObjectMap.put("pageNo", mPageNo);
        stringObjectMap.put("pageSize", "10");

        Map<String, Object> stringObjectMap1 = new HashMap<>();
        stringObjectMap1.put("params", "");
        stringObjectMap1.put("page", stringObjectMap);

        String toJson = new Gson().toJson(stringObjectMap1);
        OkGo.<String>post(Urls.orderCardList)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(toJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        L.i("okgo", "获取数据" + body);
                        Map<String, Object> map = new HashMap<>();
                        Gson gson1 = new Gson();
                        // The whole body is parsed into a generic Map; the code is turned into a
                        // string so it can be compared with "000" and "109".
                        map = gson1.fromJson(body, Map.class);
                        String code = String.valueOf(map.get("code"));
                        final String message = String.valueOf(map.get("msg"));
                        if (code.equals("000")) {
                            // result must be a JSON array and page an object holding total; Gson
                            // gives its numbers as Double, hence the Double-typed map.
                            resultList = (List<Map>) map.get("result");

                            Map<String, Double> pag = (Map<String, Double>) map.get("page");
                            total = pag.get("total");

                            // mPageNo picks replace or append: it is 1 after start-up or refresh
                            // and above 1 only after load-more.
                            if (mPageNo == 1) {
                                mHandler.sendEmptyMessage(GetOrders);
                            } else {
                                mHandler.sendEmptyMessage(GetMoreOrders);
                            }
                        } else if (code.equals("109")) {
                            // Code "109" passes the server message to Utils.getDeviceAuth and
                            // leaves the list unchanged.
                            Utils.getDeviceAuth(OrderCenterActivity.this, message);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On page 1 the list is emptied, the no-network panel is shown
                                    // and load-more is turned off; on a later page the held rows
                                    // stay and the page number drops back to the last page that
                                    // loaded, for example from 3 to 2.
                                    if (mPageNo == 1) {
                                        AllOrders.clear();
                                        orderDataAdapter.notifyDataSetChanged();
                                        refreshLayout.finishRefresh();
                                        llNoNetWork.setVisibility(View.VISIBLE);
                                        llNoData.setVisibility(View.GONE);
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        mPageNo--;
                                        refreshLayout.finishLoadMore();
                                    }
                                    Toast.makeText(OrderCenterActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Same split as the error-code branch, with the shared network-error text
                        // as the toast.
                        if (mPageNo == 1) {
                            AllOrders.clear();
                            orderDataAdapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                            llNoNetWork.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            mPageNo--;
                            refreshLayout.finishLoadMore();
                        }
                        Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests that were sent with tag(this).
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Binds order maps to item_order_list rows showing pay time, amount, description and card
     * name. The adapter is itself the click listener of every row: it reads the row position from
     * the view tag and passes it to the listener set with setItemClickListener.
     */
    public static class OrderDataAdapter extends RecyclerView.Adapter<OrderDataAdapter.OrderDataViewHolder> implements View.OnClickListener {
        /**
         * The caller's list, kept by reference and never copied, so changes show only after
         * notifyDataSetChanged.
         */
        private List<Map> datas;
        private Activity mContext;
        // 声明自定义的监听接口
        private OnItemClickListener mItemClickListener;

        // 定义 OnItemClickListener 接口
        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        // 在 OnClick 中回调 OnItemClickListener 中的 OnItemClick
        @Override
        public void onClick(View v) {
            //如果监听器不为空，则调用它的 OnItemClick
            if (mItemClickListener != null) {
                //此处进行监听事件的回调
                mItemClickListener.onItemClick((Integer) v.getTag());
            }

        }

        // 暴露接口，并调用 setItemClickListener() 方法设置监听器
        public void setItemClickListener(OnItemClickListener itemClickListener) {
            // The listener may stay null, and clicks are then ignored.
            this.mItemClickListener = itemClickListener;
        }

        public OrderDataAdapter(Activity context, List<Map> datas) {
            this.datas = datas;
            this.mContext = context;
        }

        @Override
        public OrderDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false);
            OrderDataViewHolder holder = new OrderDataViewHolder(view);
            // 将创建的View注册点击事件
            view.setOnClickListener(this);
            // The same adapter instance listens on every row, so the position has to come from
            // each row's tag.
            return holder;
        }

        @Override
        public void onBindViewHolder(OrderDataViewHolder holder, final int position) {
            // 将位置保存在itemView的Tag中，以便点击时进行获取
            holder.itemView.setTag(position);
            // Values are shown through string concatenation, so a missing key displays as "null"
            // and a Gson number shows in Double form, for example 5 as 5.0.
            holder.creatcard_time.setText(datas.get(position).get("payTime") + "");
            holder.card_money.setText(datas.get(position).get("payTotal") + "");
            holder.card_desc.setText(datas.get(position).get("cardDesc") + "");
            holder.card_name.setText(datas.get(position).get("cardName") + "");
        }

        @Override
        public void onViewRecycled(OrderDataViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so it changes as soon as AllOrders does.
            return datas.size();
        }

        /**
         * Holds the four text views of one row, looked up once when the row is created.
         */
        class OrderDataViewHolder extends RecyclerView.ViewHolder {
            TextView creatcard_time;
            TextView card_money;
            TextView card_desc;
            TextView card_name;

            public OrderDataViewHolder(View itemView) {
                super(itemView);
                creatcard_time = itemView.findViewById(R.id.tv_creat_time);
                card_name = itemView.findViewById(R.id.tv_card_name);
                card_money = itemView.findViewById(R.id.tv_card_money);
                card_desc = itemView.findViewById(R.id.tv_card_desc);
            }
        }
    }
}
