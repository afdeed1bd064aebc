/*
 * Shows a paged list of messages of one type, read from the "messageType" intent extra, and opens
 * follow-up screens for some of them. getSystemMessageList posts the current page number, city
 * code and login headers to Urls.GetMessageList. onResume and onRefresh reset to page 1, while
 * onLoadMore moves forward until result holds total items. A successful response stores its page
 * in mList, then mHandler copies mList into result, which is the same list DealMessageAdapter
 * renders, either replacing it or appending to it. Failures show the no-network view on page 1, or
 * step mPageNo back on later pages.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.valsarix.zkzntravelapp.utils.SerializableMap;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 消息中心活动的消息类 ：系统消息，小铃铛消息
 * 系统消息 消息类型 messageType=1
 * 交易消息 消息类型 messageType=2
 * 也只有这两种消息类型
 */
public class SystemMessageListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    public static final String TAG = "MessageTypeActivity";
    public static final int MESSAGE_GETDATA_SUCCESS = 0x2;
    public static final int MESSAGE_GETDATA_More_SUCCESS = 0x3;
    /**
     * Static handle used by the static adapter to inflate rows and by the item listener to start
     * activities. It is set in onCreate and cleared in onDestroy.
     */
    private static SystemMessageListActivity mInstance;
    ListView mLVMessagelist;
    /**
     * Holds only the latest page parsed from a response. The handler moves it into result, which
     * is what is displayed.
     */
    private List<Map> mList;
    /**
     * Parsed as Double because Gson turns every JSON number into a Double when it fills a raw Map.
     */
    private Double total;
    private DealMessageAdapter adapter;
    /**
     * The adapter keeps this exact list instance, so it must be changed in place with clear and
     * addAll, never reassigned. Otherwise the adapter would keep showing the old list.
     */
    private List<Map> result = new ArrayList<>();
    private SharedPreferences logininfo;
    private String cityCode;
    /**
     * One-based page number. It is incremented before a load-more request and decremented when
     * that request fails, so the next pull asks for the same page again.
     */
    int mPageNo = 1;
    private String mLoginId;
    private String mTicket;
    private SharedPreferences locaiton;
    private int messageType;//这个是消息的类型 消息类型：1，系统消息；2，交易消息（通知）
    SmartRefreshLayout refreshlayout;//刷新加加载
    LinearLayout back;
    TextView titleName;
    LinearLayout llNoData;
    LinearLayout llNoNetWork;
    /**
     * Applies fetched pages to the shared list on the looper this Handler was built on. The first
     * case replaces the list and the second appends to it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case MESSAGE_GETDATA_SUCCESS:
                    // Clearing first makes a page-1 load replace everything. For example, after
                    // paging to 3 pages (30 items), a refresh leaves only the 10 new items.
                    result.clear();
                    result.addAll(mList);
                    refreshlayout.setVisibility(View.VISIBLE);
                    llNoNetWork.setVisibility(View.GONE);
                    llNoData.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    refreshlayout.finishRefresh();
                    break;
                case MESSAGE_GETDATA_More_SUCCESS:
                    result.addAll(mList);
                    adapter.notifyDataSetChanged();
                    refreshlayout.finishLoadMore();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        mInstance = this;
        // Defaults to 1 when the extra is absent. Any value other than 1 or 2 leaves the title
        // text as the layout set it.
        messageType = getIntent().getIntExtra("messageType", 1);
        Log.e(TAG, "onCreate: "+messageType );

        if (messageType ==1) {
            titleName.setText("系统消息");
        } else if (messageType == 2) {
            titleName.setText("交易消息");
        }
        refreshlayout.setOnRefreshLoadMoreListener(this);
        locaiton = getSharedPreferences("locaiton", MODE_PRIVATE);
        // Falls back to an empty string when nothing is stored. The value is sent both in the
        // request body and as a header.
        cityCode = locaiton.getString("cityCode", "");
        Log.i("城市信息", "onCreate: " + cityCode);
        logininfo = getSharedPreferences("logininfo", MODE_PRIVATE);
        mLoginId = logininfo.getString("loginId", "");
        mTicket = logininfo.getString("ticket", "");
        Log.i(TAG, "loginId: " + mLoginId);
        adapter = new DealMessageAdapter(result);
        mLVMessagelist.setAdapter(adapter);
        // Only messageType 2 reacts to taps. The callback fires from the action row, which getView
        // hides for clickType 1, so only types 2 and 3 reach this point.
        adapter.setItemClickListener(new DealMessageAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(int position, int viewId) {
                Log.i("交易消息:", "setOnItemClick: " + result.get(position));
                if (messageType == 2) {
                    Map map = result.get(position);
                    // Gson stores JSON numbers as Double, so the value is cast to Double and
                    // compared through intValue.
                    Double clickType = (Double) map.get("clickType");
                    if (clickType.intValue() == 2) {
                        Map weddingMap = (Map) map.get("weddingData");
                        Log.i("婚庆支付跳转", "getView: "+weddingMap);
                        Intent intent = new Intent(mInstance, BuyTicketActivity.class);
                        // The raw map is wrapped in SerializableMap so it can travel through
                        // Bundle.putSerializable under the key "map".
                        SerializableMap serializableMap = new SerializableMap();
                        serializableMap.setMap(weddingMap);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("map", serializableMap);
                        intent.putExtras(bundle);
                        // Concatenating with "" turns an absent value into the string "null"
                        // rather than leaving it null.
                        intent.putExtra("id",map.get("id")+"");
                        intent.putExtra("cityCode",map.get("cityCode")+"");
                        Log.i("城市代码", "setOnItemClick: "+map.get("cityCode"));
                        mInstance.startActivity(intent);
                    }else if (clickType.intValue() == 3) {
                        // clickType 3 opens the paid-order screen instead, passing weddingPushData
                        // and the message's createDate as "createTime".
                        Map weddingMap = (Map) map.get("weddingPushData");
                        Log.i("婚庆支付跳转", "getView: "+weddingMap);
                        Intent intent = new Intent(mInstance, WeddingCeleOrderInfoHasPayActivity.class);
                        SerializableMap serializableMap = new SerializableMap();
                        serializableMap.setMap(weddingMap);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("map", serializableMap);
                        intent.putExtras(bundle);
                        intent.putExtra("createTime",map.get("createDate")+"");
                        mInstance.startActivity(intent);
                    }

                }
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume from page one, so returning after paging replaces the list
        // with the first page.
        mPageNo = 1;
        getSystemMessageList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // total stays null until a successful response carries a page object, so a load-more pull
        // before that only ends the pull. The check also relies on the server's count matching
        // exactly the items appended; a short page keeps result.size() below total and another page
        // is requested.
        if (total == null || result.size() == total.intValue()) {
            Toast.makeText(SystemMessageListActivity.this, "已经是最后一页", Toast.LENGTH_SHORT).show();
            this.refreshlayout.finishLoadMore();
            return;
        }
        // The page is advanced before the request, and both failure paths undo this increment.
        mPageNo++;
        getSystemMessageList();

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull-to-refresh restarts at page 1, so the handler's first case replaces the list.
        mPageNo = 1;
        getSystemMessageList();
    }

    //获取消息列表
    private void getSystemMessageList() {
        // Builds a body such as
        // {"params":{"params":cityCode,"messageType":2},"page":{"pageNo":"2","pageSize":"10"}}.
        // The page values are sent as strings, and pages hold 10 items.
        Map params = new HashMap();
        params.put("params", cityCode);
        params.put("messageType",messageType);
        Map page = new HashMap();
        page.put("pageNo", mPageNo + "");
        page.put("pageSize", "10");

        Map parms = new HashMap();
        parms.put("params", params);
        parms.put("page", page);
        String toJson = new Gson().toJson(parms);
        // Tagging the request with this activity lets onDestroy cancel it through cancelTag.
        OkGo.<String>post(Urls.GetMessageList)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(toJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Map resultMap = new HashMap();
                        String json = response.body();
                        // Parsed into a raw Map, so nested objects become maps and numbers become
                        // Doubles. The success check therefore works only when "code" arrives as
                        // the JSON string "000", because a numeric code would read as "0.0".
                        resultMap = new Gson().fromJson(json, Map.class);
                        // String.valueOf turns a missing code into "null", which falls through to
                        // the generic failure branch.
                        String code = String.valueOf(resultMap.get("code"));
                        final String message = String.valueOf(resultMap.get("msg"));
                        if (code.equals("000")) {
                            Map page = (Map) resultMap.get("page");
                            // Without a page object, total and mList keep the previous response's
                            // values, and on the first load mList is still null, which is handled
                            // below as an empty page.
                            if (page != null) {
                                total = (Double) page.get("total");//总数
                                mList = (List<Map>) resultMap.get("result");
                            }
                            // An empty page 1 shows the no-data view. An empty later page only
                            // ends the load-more spinner, and mPageNo keeps its incremented value.
                            if (mList == null || mList.size() == 0 ) {
                                if (mPageNo == 1) {
                                    refreshlayout.finishRefresh();
                                    refreshlayout.setVisibility(View.GONE);
                                    llNoNetWork.setVisibility(View.GONE);
                                    llNoData.setVisibility(View.VISIBLE);
                                } else {
                                    refreshlayout.finishLoadMore();
                                }
                                Log.i("消息", "onSuccess: " + message);
                                Toast.makeText(SystemMessageListActivity.this, "无数据", Toast.LENGTH_SHORT).show();
                            } else {
                                if (mPageNo == 1) {
                                    // The list update is handed to mHandler, which clears result
                                    // on page 1 and appends on later pages.
                                    mHandler.sendEmptyMessage(MESSAGE_GETDATA_SUCCESS);
                                } else {
                                    mHandler.sendEmptyMessage(MESSAGE_GETDATA_More_SUCCESS);
                                }
                            }
                        } else if (code.equals("109")) {
                            // Code 109 is passed to Utils.getDeviceAuth together with the server's
                            // message, and no other view state is changed here.
                            Utils.getDeviceAuth(SystemMessageListActivity.this, message);
                        } else {
                            // Any other code acts like a network error but shows the server's
                            // message. For example, a failed page 3 steps mPageNo back to 2, so
                            // the next pull requests page 3 again.
                            if (mPageNo == 1) {
                                refreshlayout.setVisibility(View.GONE);
                                llNoNetWork.setVisibility(View.VISIBLE);
                                llNoData.setVisibility(View.GONE);
                                refreshlayout.finishRefresh();
                            } else {
                                mPageNo--;
                                refreshlayout.finishLoadMore();
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SystemMessageListActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (mPageNo == 1) {
                            refreshlayout.setVisibility(View.GONE);
                            llNoNetWork.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                            refreshlayout.finishRefresh();
                        } else {
                            mPageNo--;
                            refreshlayout.finishLoadMore();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SystemMessageListActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

    }

    /**
     * Connected to the back view by SystemMessageListActivity_ViewBinding.
     */
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests that getSystemMessageList tagged with this activity.
        OkGo.getInstance().cancelTag(this);
        // The static field is cleared only when it still points to this instance, so a newer
        // instance that has already replaced it is kept.
        if (mInstance == this && isFinishing()) {
            mInstance = null;
        }
    }

    /**
     * Renders the shared result list. It inflates rows through the activity's static mInstance, so
     * onCreate must have run before rows are created.
     */
    static class DealMessageAdapter extends BaseAdapter {
        List<Map> data;
        public OnItemClickListener mItemClickListener = null;

        public void setItemClickListener(OnItemClickListener listener) {
            this.mItemClickListener = listener;
        }

        public DealMessageAdapter(List<Map> result) {
            this.data = result;
        }

        @Override
        public int getCount() {
            // A null list is treated as empty.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the ID, so IDs shift whenever the list is replaced or
            // grows.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses its ViewHolder from the tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(mInstance).inflate(R.layout.item_dealmessageinfo_recycler_message, null);
                holder = new ViewHolder();
                holder.mTitle = (TextView) convertView.findViewById(R.id.title_ll);
                holder.mText = (TextView) convertView.findViewById(R.id.info_ll);
                holder.mTime = (TextView) convertView.findViewById(R.id.message_tv);
                holder.mRlToSeeinfo = (RelativeLayout) convertView.findViewById(R.id.rl_to_seeinfo);
                holder.mTvClickType = (TextView) convertView.findViewById(R.id.tvClickType);
                holder.tvLine = (TextView) convertView.findViewById(R.id.tv_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Map map = data.get(position);
            holder.mTitle.setText("" + map.get("title"));
            holder.mText.setText("" + map.get("content"));
            holder.mTime.setText("" + map.get("createDate"));
            // Values other than 1, 2 or 3 leave the row's line, action row and label exactly as
            // the previous item that used this recycled view left them.
            Double clickType = (Double) map.get("clickType");
            //消息类型，1：无跳转（纯文本），2：支付跳转（购票），3：详情跳转（订单完成界面）

            if (clickType.intValue() == 1) {
                holder.tvLine.setVisibility(View.GONE);
                holder.mRlToSeeinfo.setVisibility(View.GONE);
            } else if (clickType.intValue() == 2) {
                holder.tvLine.setVisibility(View.VISIBLE);
                holder.mRlToSeeinfo.setVisibility(View.VISIBLE);
                holder.mTvClickType.setText("前往支付");
            } else if (clickType.intValue() == 3) {
                holder.tvLine.setVisibility(View.VISIBLE);
                holder.mRlToSeeinfo.setVisibility(View.VISIBLE);
                holder.mTvClickType.setText("查看详情");
            }
            Log.i("婚庆支付跳转判断", "getView: " + (Map) map.get("weddingData"));
            // A fresh listener is attached on every bind, so a recycled row reports its current
            // position, not the one it was first created for.
            holder.mRlToSeeinfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.setOnItemClick(position, R.id.rl_to_seeinfo);
                }
            });
            return convertView;
        }

        /**
         * In this adapter, viewId is always R.id.rl_to_seeinfo.
         */
        interface OnItemClickListener {
            void setOnItemClick(int position, int viewId);
        }

        class ViewHolder {
            TextView mTitle, mText, mTime;
            RelativeLayout mRlToSeeinfo;
            TextView mTvClickType, tvLine;

        }
    }
}
