/*
 * Shows the user's feedback history as a paged list with pull-to-refresh and pull-up-to-load-more.
 * onCreate, onRefresh and onLoadMore each set mPageNo and call getAdviceFBRecord, which posts a
 * page request with the login headers. The reply stores the server total and that page's rows in
 * mMoreData, then messages mHandler. The handler either replaces mData (page 1) or appends to it
 * (later pages) and notifies the adapter. mData is the same list object the adapter holds, so it
 * is only ever changed in place; tapping a row opens the detail screen with that row's map.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valsarix.zkzntravelapp.AppManager;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 反馈记录
 */
public class AdviceFaceBackRecordActivity extends BaseActivity implements OnRefreshLoadMoreListener{
    public static final String TAG = "AdviceFaceBackRecord";
    /**
     * Message codes for mHandler: MESSAGE_LOADDATA replaces the list with a first page,
     * MESSAGE_LOADMORE appends a later page.
     */
    public static final int MESSAGE_LOADMORE = 1;
    public static final int MESSAGE_LOADDATA = 0;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.RView)
    RecyclerView RView;
    private MyBaseAdapter adapter;
    /**
     * The adapter holds this exact list, so it is cleared and filled in place and never
     * reassigned.
     */
    ArrayList<Map> mData = new ArrayList<>();
    /**
     * Holds only the rows of the latest successful reply; each such reply overwrites it.
     */
    ArrayList<Map> mMoreData = new ArrayList<>();
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    /**
     * 1-based page number sent to the server; it also decides whether a reply replaces the list or
     * is appended to it.
     */
    int mPageNo = 1;


    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.ll_noNetWork)
    LinearLayout llNoNetWork;
    /**
     * Row count reported by the server; Gson reads untyped JSON numbers as Double. It stays null
     * until the first reply arrives.
     */
    private Double total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice_face_back_record);
        ButterKnife.bind(this);
        titleName.setText("反馈记录");
        /**
         * 初始化列表
         */
        RView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over the still-empty mData, so the list shows nothing until the
        // first reply is handled.
        adapter = new MyBaseAdapter(mData);
        RView.setAdapter(adapter);

        /**
         * 设置加载监听器
         */
        smartrefresh.setOnRefreshLoadMoreListener(this);
        /**
         * 获取反馈记录列表
         */
        getAdviceFBRecord();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Stops once the loaded rows equal the server total, e.g. a total of 23 stops after pages
        // of 10, 10 and 3. Before the first reply the total is null and nothing is loaded.
        if (total == null) {
            smartrefresh.finishLoadMore();
            return;
        }
        // The Double total is cut to an int before comparing, so a total of 23.0 matches 23 loaded
        // rows.
        if (total.intValue() == mData.size()) {
            Toast.makeText(this, "已经是最后一页数据", Toast.LENGTH_SHORT).show();
            smartrefresh.finishLoadMore();
            return;
        }
        // The page is advanced before the request; both failure paths step it back so the same
        // page is asked for again.
        mPageNo = mPageNo + 1;
        /**
         * 获取反馈记录列表
         */
        getAdviceFBRecord();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Going back to page 1 makes the reply replace the whole list and sets load-more on or off
        // again from the result.
        mPageNo = 1;
        /**
         * 获取反馈记录列表
         */
        getAdviceFBRecord();
    }

    public void getAdviceFBRecord() {
        Map<String, String> page = new HashMap<>();
        // Numbers are sent as strings, and the page size is fixed at 10 rows.
        page.put("pageNo", mPageNo + "");
        page.put("pageSize", "10");
        // No filters are sent; params goes out as an empty object.
        Map<String, String> params = new HashMap<>();

        Map<String, Object> body = new HashMap<>();
        body.put("page", page);
        body.put("params", params);
        // For page 2 the body holds a page object with pageNo "2" and pageSize "10", plus an empty
        // params object.
        String reqbody = new Gson().toJson(body);
        String url = Urls.AdviceFBRecord;
        // The request is tagged with this activity; the login id, ticket and city code headers
        // come from fields of the base class.
        OkGo.<String>post(url)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(reqbody)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Parsing into a raw Map makes nested objects Maps, arrays ArrayLists and
                        // numbers Doubles, which the casts below depend on.
                        Map result = new Gson().fromJson(response.body(), Map.class);
                        String code = (String) result.get("code");
                        String msg = (String) result.get("msg");
                        Map page = (Map) result.get("page");
                        // The total is read before the code is checked, so it comes from whatever
                        // reply arrived last.
                        total = (Double) page.get("total");

                        if ("000".equals(code)) {

                            mMoreData = (ArrayList<Map>) result.get("result");
                            // Page 1 replaces the list and later pages append; the list update
                            // itself is left to mHandler.
                            if (mPageNo == 1) {
                                mHandler.sendEmptyMessage(MESSAGE_LOADDATA);
                            } else {
                                mHandler.sendEmptyMessage(MESSAGE_LOADMORE);
                            }

                        } else if ("109".equals(code)) {
                            // Code "109" shows the server's message, then sends the user to the
                            // login screen.
                            Toast.makeText(AdviceFaceBackRecordActivity.this, msg, Toast.LENGTH_SHORT).show();
                            getSharedPreferences("logininfo", MODE_PRIVATE).edit().clear().commit();//清除sharedpreference数据
                            AppManager.getAppManager().finishAllActivityButMain();//关闭除主界面以外的Activity
                            startActivity(new Intent(AdviceFaceBackRecordActivity.this, LoginEntryActivity.class));

                        } else {
                            // Any other code is handled like a failed request. A later page is
                            // rolled back, and page 1 empties the list and shows the no-network
                            // view.
                            runOnUiThread(()->{
                                Toast.makeText(AdviceFaceBackRecordActivity.this, msg, Toast.LENGTH_SHORT).show();
                                if(mPageNo != 1 ){//加载更多失败
                                    mPageNo = mPageNo -1;
                                    smartrefresh.finishLoadMore();
                                }else {
                                    mData.clear();
                                    adapter.notifyDataSetChanged();
                                    llNoData.setVisibility(View.GONE);
                                    llNoNetWork.setVisibility(View.VISIBLE);
                                    smartrefresh.finishRefresh();
                                    // Load-more is turned off because no first page was loaded to
                                    // follow.
                                    smartrefresh.setEnableLoadMore(false);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // For example, if page 3 fails, mPageNo goes back to 2, so the next pull
                        // asks for page 3 again.
                        if(mPageNo != 1 ){//加载数据失败
                            mPageNo = mPageNo -1;
                            smartrefresh.finishLoadMore();
                        }else {
                            mData.clear();
                            adapter.notifyDataSetChanged();
                            llNoData.setVisibility(View.GONE);
                            llNoNetWork.setVisibility(View.VISIBLE);
                            smartrefresh.finishRefresh();
                            smartrefresh.setEnableLoadMore(false);
                        }
                        Toast.makeText(AdviceFaceBackRecordActivity.this,getResources().getString(R.string.net_error),Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Created during the activity's construction, so it is tied to the main thread and
     * handleMessage may change views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_LOADDATA:
                    // An empty or missing first page shows the no-data view, not the no-network
                    // one, and turns load-more off.
                    if (mMoreData == null || mMoreData.size() == 0) {
                        mData.clear();
                        adapter.notifyDataSetChanged();
                        llNoData.setVisibility(View.VISIBLE);
                        llNoNetWork.setVisibility(View.GONE);
                        smartrefresh.finishRefresh();
                        smartrefresh.setEnableLoadMore(false);
                    } else {
                        llNoData.setVisibility(View.GONE);
                        llNoNetWork.setVisibility(View.GONE);
                        mData.clear();
                        // Clearing and then adding keeps the adapter's reference to the same list.
                        mData.addAll(mMoreData);
                        adapter.notifyDataSetChanged();
                        smartrefresh.finishRefresh();
                        smartrefresh.setEnableLoadMore(true);
                    }
                    break;
                case MESSAGE_LOADMORE:
                    // Appends the rows of the reply just handled, and then ends the load-more
                    // spinner.
                    mData.addAll(mMoreData);
                    adapter.notifyDataSetChanged();
                    smartrefresh.finishLoadMore();
                    break;
            }
        }
    };

    /**
     * Reads the list passed to its constructor; here that is mData, so changes show after
     * notifyDataSetChanged.
     */
    class MyBaseAdapter extends RecyclerView.Adapter<MyBaseAdapter.BaseVHolder> {
        ArrayList<Map> list;

        public MyBaseAdapter(ArrayList<Map> list) {
            this.list = list;
        }

        @Override
        public MyBaseAdapter.BaseVHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.advicefacebackrecord_item, viewGroup, false);
            return new BaseVHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyBaseAdapter.BaseVHolder baseVHolder, int i) {
            Map map = list.get(i);
            // Each row is one map from the reply; concatenating with "" turns a missing key into
            // the text "null".
            baseVHolder.mTvType.setText("【" + map.get("typeName") + "】");
            baseVHolder.tvTime.setText("" + map.get("updateDate"));
            baseVHolder.mTvProblem.setText("" + map.get("content"));

            baseVHolder.mRl.setOnClickListener(new View.OnClickListener() {//跳转到反馈详情界面
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AdviceFaceBackRecordActivity.this, AdviceFBRecordInfoActivity.class);
                    Bundle bundle = new Bundle();
                    // The row's whole map goes to the detail screen under "map", inside a bundle
                    // extra named "bundle".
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

        class BaseVHolder extends RecyclerView.ViewHolder {

            TextView mTvType;
            TextView mTvProblem;
            TextView tvTime;
            LinearLayout mllTo;
            RelativeLayout mRl;

            public BaseVHolder(@NonNull View itemView) {
                super(itemView);
                mTvType = (TextView) itemView.findViewById(R.id.tvType);
                mTvProblem = (TextView) itemView.findViewById(R.id.tvProblem);
                tvTime = (TextView) itemView.findViewById(R.id.recordTime);
                mllTo = (LinearLayout) itemView.findViewById(R.id.llTo);
                mRl = (RelativeLayout) itemView.findViewById(R.id.rlClick);
            }
        }
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        // Back simply closes this screen, and no result is set.
        finish();
    }
}
