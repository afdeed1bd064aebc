/*
 * Shows the signed-in user's custom-bus tickets as a paged list with pull-to-refresh and
 * load-more, and lets the user pick one ticket to hand back to the calling screen. Each load first
 * posts to the city check at Urls.DingZhiTransitBase; only when the result has isDzgj 1 and a
 * non-empty dzgj_url does getDingZhiTicketList request a page of 10 from that host. The list
 * callback stores total and resultList in fields and posts a message to mHandler, which replaces
 * or extends mTicketList, the same list the adapter renders. mPageNo is shared by every step:
 * refresh sets it to 1, load-more raises it, and each failure path lowers it again.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * Progress dialog shown once in initView; the success and error callbacks dismiss it.
     */
    private Dialog dialog;

    /**
     * Host of the ticket service, built from dzgj_url; null until a city check succeeds, and the
     * ticket list URL is built on it.
     */
    private String BaseUrl_DZGJ;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.ll_noNetWork)
    LinearLayout llNoNetWork;

    /**
     * The same instance is handed to the adapter, so changing it and calling notifyDataSetChanged
     * is how rows update.
     */
    private List<Map> mTicketList = new ArrayList<>();
    private TicketAdapter adapter;

    /**
     * Message codes for mHandler: a later page, a first page, or a server error whose text travels
     * in msg.obj.
     */
    public static final int GetTicketList_More_Success = 0;
    public static final int GetTicketList_Success = 1;
    public static final int GetTicketList_Failure = 2;

    /**
     * One-based page number of the request in flight; failure paths undo a load-more increment so
     * the same page is asked for again.
     */
    int mPageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_list);
        ButterKnife.bind(this);
        titleName.setText("定制车票");
        initView();
    }

    private void initView() {

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);

        adapter = new TicketAdapter(mTicketList, this);
        rv.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        dialog = MyDialog.getInstance(this);
        dialog.show();
        // The first fetch runs with mPageNo 1, so its result goes through the
        // GetTicketList_Success branch.
        getDingZhiTransitBase();


    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {

        Log.i("定制车票222", "onLoadMore: " + mPageNo);
        // total stays null until a list response succeeds, so load-more does nothing before that.
        // Example: with total 23.0 and 23 rows held, this shows the last-page toast and sends no
        // request.
        if (total == null || mTicketList.size() == total.intValue()) {
            Log.i("定制车票111", "onLoadMore: " + mPageNo);
            Toast.makeText(TicketListActivity.this,"已经是最后一页", Toast.LENGTH_SHORT).show();
            refreshlayout.finishLoadMore();
            return;
        }
        // Raised before the request; finishLoading and the list failure branches lower it again.
        mPageNo++;
        getDingZhiTransitBase();


    }

    //先查询当前城市是否开通定制公交，开通后再拉取车票列表
    private void getDingZhiTransitBase() {
        // Refresh and load-more both come through here, so every page costs this check plus the
        // list request.
        String url = Urls.DingZhiTransitBase;
        PostRequest<String> request = OkGo.<String>post(url)//
                .tag(this)//
                .headers("loginId", mLoginId)//
                .headers("ticket", mTicket)//
                .headers("cityCode", cityCode);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i("定制公交", "onSuccess: " + response.body());

                dialog.dismiss();
                Map<String,String> map = new HashMap<>();
                Gson gson = new Gson();
                // Gson turns untyped JSON into maps, with every number as a Double, which is why
                // isDzgj is cast to Double below.
                Map map1 = gson.fromJson(response.body(), Map.class);
                String code = (String) map1.get("code");
                final String msg = (String) map1.get("msg");

                // "000" continues, "109" hands the message to Utils.getDeviceAuth, and any other
                // code shows the server message.
                if (code.equals("000")){
                    Map map2 = (Map) map1.get("result");
                    Double isDzgj = (Double) map2.get("isDzgj");
                    if (isDzgj.intValue() ==1){
                        String dzgj_url = (String) map2.get("dzgj_url");
                        // An empty dzgj_url only shows a toast; no list request is sent.
                        if (TextUtils.isEmpty(dzgj_url)){
                            Toast.makeText(TicketListActivity.this,"数据异常请稍后再试",Toast.LENGTH_SHORT).show();
                        }else {
                            BaseUrl_DZGJ = "http://"+dzgj_url;
                            getDingZhiTicketList();
                        }
                    }else if (isDzgj.intValue()==0){
                        finishLoading();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(TicketListActivity.this,msg, Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                }else if (code.equals("109")){
                    finishLoading();
                    Utils.getDeviceAuth(TicketListActivity.this,msg);
                }else {
                    finishLoading();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(TicketListActivity.this,msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                dialog.dismiss();
                finishLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TicketListActivity.this,"网络异常，请稍后再试",Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Page 1 makes the list callback replace mTicketList instead of appending to it.
        mPageNo = 1;
        getDingZhiTransitBase();
    }

    /**
     * Ends whichever indicator is active. Example: if page 3 fails, mPageNo drops to 2, so the
     * next load-more asks for page 3 again.
     */
    private void finishLoading() {
        if (mPageNo == 1) {
            refreshLayout.finishRefresh();
        } else {
            mPageNo--;
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Server's total row count from page.total, as a Double from Gson; compared with
     * mTicketList.size() in onLoadMore.
     */
    private Double total;

    /**
     * The body has the shape {"params":{"loginId":…},"page":{"pageNo":"2","pageSize":"10"}}, with
     * page size fixed at 10 and both numbers sent as strings.
     */
    private void getDingZhiTicketList() {
        Map<String, String> params = new HashMap<>();
        params.put("loginId", mLoginId);

        Map<String, String> page = new HashMap<>();
        page.put("pageNo", "" + mPageNo);
        page.put("pageSize", "" + 10);
        Map<String, Object> obj = new HashMap<>();
        obj.put("params", params);
        obj.put("page", page);
        Gson gson = new Gson();
        String str = gson.toJson(obj);

        String url = BaseUrl_DZGJ+"/dzgjticket/ticketListMy";
        PostRequest<String> request = OkGo.<String>post(url)//
                .tag(this)//
                .headers("loginId", mLoginId)//
                .headers("ticket", mTicket)//
                .headers("cityCode", cityCode)
                .upJson(str);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                dialog.dismiss();
                Log.i("定制车票", "onSuccess: " + response.body());

                Map map = new HashMap();
                Gson gson = new Gson();
                map = gson.fromJson(response.body(), Map.class);
                // String.valueOf turns a missing code into "null", which falls through to the
                // generic failure branch.
                String code = String.valueOf(map.get("code"));
                String msg = String.valueOf(map.get("msg"));
                if (code.equals("000")) {
                    Map map1 = (Map) map.get("page");
                    total = (Double) map1.get("total");
                    // Passed to mHandler through this field, not through the message; each
                    // response overwrites it.
                    resultList = (List) map.get("result");

                    if (mPageNo == 1) {
                        mHandler.sendEmptyMessage(GetTicketList_Success);
                    } else {
                        mHandler.sendEmptyMessage(GetTicketList_More_Success);
                    }
                } else if (code.equals("109")) {
                    finishLoading();
                    Utils.getDeviceAuth(TicketListActivity.this,msg);
                } else {
                    // On page 1 an error shows the no-network view; on later pages it only rolls
                    // back the page. Either way the server message is shown as a toast through
                    // mHandler.
                    if (mPageNo == 1) {
                        refreshLayout.finishRefresh();
                        llNoNetWork.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                    } else {
                        mPageNo--;
                        refreshLayout.finishLoadMore();
                    }
                    Message msgerr = Message.obtain();
                    msgerr.obj = msg;
                    msgerr.what = GetTicketList_Failure;
                    mHandler.sendMessage(msgerr);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Same rollback as finishLoading, plus the no-network view when the first page
                // fails.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();


                        if (mPageNo == 1) {
                            refreshLayout.finishRefresh();
                            llNoNetWork.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                        } else {
                            mPageNo--;
                            refreshLayout.finishLoadMore();
                        }
                        Toast.makeText(TicketListActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

    }

    /**
     * Rows of the most recent successful page; written by the list callback and read in
     * handleMessage.
     */
    private List<Map> resultList;

    /**
     * A Handler built with no arguments uses the looper of the thread that creates the activity,
     * so list and view updates run there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GetTicketList_More_Success:

                    // A later page is appended below the rows already shown.
                    mTicketList.addAll(resultList);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore();
                    break;
                case GetTicketList_Success:
                    // An empty first page shows the no-data view; otherwise both placeholder views
                    // are hidden.
                    if (resultList.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        llNoNetWork.setVisibility(View.GONE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                        llNoNetWork.setVisibility(View.GONE);
                    }
                    // Clearing first makes a refresh replace the list instead of appending
                    // duplicates.
                    mTicketList.clear();
                    mTicketList.addAll(resultList);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();

                    // The listener is set only after a first page succeeds and is replaced on each
                    // refresh. Until then, mItemClickListener in the adapter is null.
                    adapter.setItemClickListener(new TicketAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, int id) {

                            if (id == R.id.toDingZhiCode) {


                                //拿到定制码的id
                                Log.i("获取定制码返回", "onItemClick: " + mTicketList.get(position).get("id"));
                                Log.i("获取定制码返回", "onItemClick: " + mTicketList.get(position).get("id"));
                                Intent intent = new Intent();
                                // The row's id goes back to the caller under the key "id" with
                                // result code 300, and the screen closes.
                                intent.putExtra("id", (String) mTicketList.get(position).get("id"));
                                setResult(300, intent);
                                finish();

                            }
                        }
                    });

                    break;
                case GetTicketList_Failure:
                    Toast.makeText(TicketListActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Renders each map in the list it was given without copying it, so the activity's changes show
     * after notifyDataSetChanged.
     */
    static class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.TicketViewHolder> {

        Context mContext;
        List<Map> datas;

        public TicketAdapter(List<Map> datas, Context context) {
            super();
            this.datas = datas;
            this.mContext = context;

        }

        class TicketViewHolder extends RecyclerView.ViewHolder {

            TextView mTvType;
            TextView mTvLine;
            TextView mTvPrice;
            TextView mTvStartPoint;
            TextView mTvEndPoint;
            TextView mTvTime;

            ImageView mToDingZhiCode;



            public TicketViewHolder(View itemView) {
                super(itemView);
                mTvType = itemView.findViewById(R.id.tv_type);
                mTvLine = itemView.findViewById(R.id.tv_line);
                mTvPrice = itemView.findViewById(R.id.tv_price);
                mTvStartPoint = itemView.findViewById(R.id.startPoint);
                mTvEndPoint = itemView.findViewById(R.id.endPoint);
                mTvTime = itemView.findViewById(R.id.tvTime);
                mToDingZhiCode = itemView.findViewById(R.id.toDingZhiCode);



            }
        }

        @Override
        public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticketlist_rv, null, false);
            return new TicketViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TicketViewHolder holder, final int position) {

            Map data = datas.get(position);

            // lineType comes as a numeric string; 1 to 4 pick a label, and any other value leaves
            // mTvType with whatever text it already had.
            int type = Integer.parseInt((String) data.get("lineType"));
            if (type == 1) {
                holder.mTvType.setText(mContext.getResources().getString(R.string.tickettypeone));
            } else if (type == 2) {
                holder.mTvType.setText(mContext.getResources().getString(R.string.tickettypetwo));
            } else if (type == 3) {
                holder.mTvType.setText(mContext.getResources().getString(R.string.tickettypethree));
            } else if (type == 4) {
                holder.mTvType.setText(mContext.getResources().getString(R.string.tickettypefour));
            }

            Object line = data.get("lineName");
            // String concatenation writes a missing field as the text "null".
            holder.mTvLine.setText("" + line + "");
            holder.mTvTime.setText("" + data.get("rideTime") + "");
            holder.mTvStartPoint.setText("" + data.get("startStation") + "");
            holder.mTvEndPoint.setText("" + data.get("endStation") + "");
            DecimalFormat df = new DecimalFormat("0.00");

            // money may come as a number or a string, so it goes through its text form before
            // parsing; for example 12.5 is shown as "12.50 元".
            String pt = "" + data.get("money");
            Double d = Double.parseDouble(pt);
            holder.mTvPrice.setText(df.format(d) + " 元");


            // Only the code icon is clickable; it reports the bound position and the icon's id to
            // the activity's listener.
            holder.mToDingZhiCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(position, R.id.toDingZhiCode);

                }
            });

        }

        private OnItemClickListener mItemClickListener;

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return datas == null ? 0 : datas.size();
        }

        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.mItemClickListener = itemClickListener;
        }

        public interface OnItemClickListener {
            void onItemClick(int position, int id);
        }
    }


    /**
     * Back closes the screen without setting a result.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still pending under the tag this activity set on both request builders.
        OkGo.getInstance().cancelTag(this);

    }

}
