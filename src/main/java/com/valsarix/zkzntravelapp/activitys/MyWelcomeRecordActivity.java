/*
 * Shows invite records as a paged list that can be pulled to refresh or pushed to load more.
 * onResume and the two refresh callbacks all lead to getMyWelcomeRecordList, which posts a JSON
 * page request built from mPageNo. Its callback stores the parsed rows in result and the count in
 * total, then posts a message to mHandler. The handler either replaces list or appends to it and
 * notifies QuanListAdapter, which reads list directly. mPageNo is the shared cursor: load-more
 * raises it before requesting, and a failed load-more lowers it again.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邀请记录
 */
public class MyWelcomeRecordActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    /**
     * 返回
     */
    @BindView(R.id.back)
    LinearLayout back;

    /**
     * 标题名
     */
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.ll_noNetWork)
    LinearLayout llNoNetWork;


    private QuanListAdapter adapter;
    /**
     * Rows the adapter displays. Only mHandler changes it: it replaces the contents for page 1 and
     * appends for later pages.
     */
    List<Map> list = new ArrayList<>();
    /**
     * Rows of the latest successful response. The network callback writes them just before sending
     * a message, and mHandler reads them when that message arrives, so the assignment must come
     * first.
     */
    List<Map> result;
    /**
     * Total record count from the response's page object. Gson turns JSON numbers inside an
     * untyped Map into Double, hence the type. onLoadMore compares list's size with it.
     */
    private Double total;
    /**
     * Loading dialog shown in onResume and dismissed when the request either succeeds or fails.
     */
    private MyDialog dialog;

    /**
     * Message codes: Message_getList replaces list, and Message_getList_more appends to it.
     */
    public static final int Message_getList = 0, Message_getList_more = 1;

    /**
     * 1-based page number sent as pageNo. Every request asks for 10 rows per page.
     */
    int mPageNo = 1;
    /**
     * Created without a Looper argument, so it handles messages on the thread that constructs the
     * activity, the main thread, where views and the adapter may be touched.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Message_getList:
                    // An empty first page shows the no-data view and hides the no-network one.
                    if (result.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        llNoNetWork.setVisibility(View.GONE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                        llNoNetWork.setVisibility(View.GONE);
                    }
                    // Clearing before adding makes a refresh replace earlier pages instead of
                    // duplicating them.
                    list.clear();
                    list.addAll(result);
                    smartrefresh.finishRefresh();
                    adapter.notifyDataSetChanged();
                    break;
                case Message_getList_more:
                    // Later pages are appended after the rows already shown, so list grows by up
                    // to 10 per page.
                    list.addAll(result);
                    adapter.notifyDataSetChanged();
                    smartrefresh.finishLoadMore();
                    break;

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_welcome_record);
        ButterKnife.bind(this);
        titleName.setText("邀请记录");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuanListAdapter();
        recyclerView.setAdapter(adapter);
        // The activity itself receives both the pull-to-refresh and the load-more callbacks.
        smartrefresh.setOnRefreshLoadMoreListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 获取邀请记录
        dialog = MyDialog.getInstance(this);
        dialog.show();
        mPageNo = 1;
        getMyWelcomeRecordList();
    }

    private void getMyWelcomeRecordList() {

        // Body becomes {"page":{"pageNo":..,"pageSize":"10"}} with both values as strings; for
        // example, mPageNo 3 gives pageNo "3".
        Map<String, String> page = new HashMap<>();
        page.put("pageNo", mPageNo + "");
        page.put("pageSize", "10");
        Map<String, Map<String, String>> map = new HashMap<>();
        map.put("page", page);
        // 用Gson把参数转成json
        String json = new Gson().toJson(map);
        // The headers carry mLoginId, mTicket and cityCode, which are not declared in this class.
        OkGo.<String>post(Urls.UserInviteRecordList)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dialog.dismiss();
                        String json = response.body();
                        Map<String, Object> map = new Gson().fromJson(json, Map.class);
                        // The casts require code and msg to arrive as JSON strings.
                        String code = (String) map.get("code");
                        String codeMsg = (String) map.get("msg");

                        // Only this branch reads result and page. mPageNo then decides whether the
                        // handler replaces or appends.
                        if (code.equals("000")) {
                            result = (List<Map>) map.get("result");
                            Map<String, Object> map2 = (Map<String, Object>) map.get("page");
                           // For example, a total of 23 arrives as 23.0.
                           total = (Double) map2.get("total");
                            if (mPageNo == 1) {
                                mHandler.sendEmptyMessage(Message_getList);
                            } else {
                                mHandler.sendEmptyMessage(Message_getList_more);
                            }


                        } else if (code.equals("109")) {
                            // The message text is handed on with the activity. Codes other than
                            // "000" and "109" take the next branch.
                            Utils.getDeviceAuth(MyWelcomeRecordActivity.this, codeMsg);

                        } else {
                            // When the first page fails, the no-network view is shown in place of
                            // the no-data view.
                            if (mPageNo == 1) {
                                smartrefresh.finishRefresh();
                                llNoData.setVisibility(View.GONE);
                                llNoNetWork.setVisibility(View.VISIBLE);
                            } else {
                                smartrefresh.finishLoadMore();
                                // Undoes the increment made in onLoadMore so the next push asks
                                // for the same page. For example, if page 3 fails, mPageNo drops
                                // back to 2 and the next attempt requests 3 again.
                                mPageNo--;

                            }
                            // The toast is posted through runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MyWelcomeRecordActivity.this, codeMsg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                       dialog.dismiss();
                        // Same recovery as the server-error branch: a failed first page shows the
                        // no-network view, and a failed later page rolls mPageNo back.
                        if (mPageNo == 1) {
                            llNoData.setVisibility(View.GONE);
                            llNoNetWork.setVisibility(View.VISIBLE);
                            smartrefresh.finishRefresh();
                        } else {
                            smartrefresh.finishLoadMore();
                            mPageNo--;

                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyWelcomeRecordActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

    }

    @OnClick({R.id.back})
    public void onViewClicked() {
        // The back view's click reaches here through MyWelcomeRecordActivity_ViewBinding.
        finish();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Stops when list already holds total rows. For example, with total 23.0 the list grows to
        // 10, 20, then 23, and the next push shows the last-page toast instead of requesting page
        // 4.
        if (total == null) {
            smartrefresh.finishLoadMore();
        } else if (list.size() == total.intValue()) {
            Toast.makeText(this, "已经是最后一页", Toast.LENGTH_SHORT).show();
            smartrefresh.finishLoadMore();
        } else {
            // Incremented before the request; both failure paths decrement it again.
            mPageNo++;
            getMyWelcomeRecordList();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to page 1 makes the handler replace list rather than append to it.
        mPageNo = 1;
        getMyWelcomeRecordList();

    }

    /**
     * Row count and contents always come from the outer list field, so it only changes after
     * mHandler updates list and notifies.
     */
    class QuanListAdapter extends RecyclerView.Adapter<QuanListAdapter.QuanListHolder> {

        @Override
        public QuanListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new QuanListHolder(LayoutInflater.from(MyWelcomeRecordActivity.this).inflate(R.layout.item_welrecord_rv, parent, false));
        }

        @Override
        public void onBindViewHolder(QuanListHolder holder, int position) {

            // Each row is an untyped Gson Map. Concatenating with "" turns phone and createDate
            // into text whatever their JSON type.
            Map map = list.get(position);
            holder.mPhone.setText(map.get("phone")+"");
            holder.mTime.setText(map.get("createDate")+"");



        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class QuanListHolder extends RecyclerView.ViewHolder {

            ImageView mUserProtrait;
            TextView mPhone;
            TextView mTime;

            /**
             * Looks up the row views once per holder, so binding does not search the layout again.
             */
            public QuanListHolder(View itemView) {
                super(itemView);
                mUserProtrait = (ImageView) itemView.findViewById(R.id.userProtrait);
                mPhone = (TextView) itemView.findViewById(R.id.tvPhone);
                mTime = (TextView) itemView.findViewById(R.id.tvTime);

            }
        }
    }

}
