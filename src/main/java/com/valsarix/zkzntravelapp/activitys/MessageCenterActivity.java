/*
 * Shows a paged list of news and system messages, with pull-to-refresh and load-more, plus two
 * buttons that open MessageListActivity with type "1" or "2". getAllMessageList posts a JSON page
 * request carrying the saved login headers. Its callback stores the page in resultList and sends a
 * what code to mHandler. The handler then replaces AllMessges for page 1, appends for later pages,
 * or resets the views on failure. mPageNo is shared state: refresh resets it to 1, load-more
 * increments it before requesting, and both the callback and the Error branch read it.
 * NewsDataAdapter renders the same list and reports taps back by position.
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
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.utils.ActivityUtils;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterActivity extends BaseActivity {
    TextView titleName;
    RecyclerView rv;
    /**
     * The adapter receives AllMessges itself, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private MessageCenterActivity.NewsDataAdapter NewsDataAdapter;
    /**
     * This single list instance is handed to the adapter. It is only cleared and refilled in
     * place, never reassigned, so the adapter always sees the current content.
     */
    private List<Map<String, Object>> AllMessges = new ArrayList<>();
    /**
     * These are the what codes sent to mHandler: first page loaded, later page loaded, and any
     * failure. The values only need to differ from one another.
     */
    private static final int GetMessages = 1001;
    private static final int GetMoreNews = 1110;/*获取更多数据*/
    private static final int Error = 1111;
    private SharedPreferences mSPUserInfo;
    SmartRefreshLayout refreshLayout;
    LinearLayout llNoData;
    LinearLayout llNoNetWork;
    private String citycode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_center);
        // Login values are read from the logininfo preferences, defaulting to empty strings, and
        // sent as request headers.
        mSPUserInfo = getSharedPreferences("logininfo", MODE_PRIVATE);
        mLoginId = mSPUserInfo.getString("loginId", "");
        mTicket = mSPUserInfo.getString("ticket", "");
        findViewById(R.id.tv_news_message).setOnClickListener(view -> {
            startActivity(new Intent(MessageCenterActivity.this, MessageListActivity.class).putExtra("type", "1"));
        });
        findViewById(R.id.tv_system_message).setOnClickListener(view -> {
            startActivity(new Intent(MessageCenterActivity.this, MessageListActivity.class).putExtra("type", "2"));
        });
        // If the extra is absent this is null, and the string concatenation in the type 7 click
        // below turns it into the text "null".
        citycode = getIntent().getStringExtra("citycode");
        titleName = (TextView) findViewById(R.id.title_name);
        rv = (RecyclerView) findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refreshLayout);
        llNoData = findViewById(R.id.llNoData);
        llNoNetWork = findViewById(R.id.ll_noNetWork);
        titleName.setText("消息中心");
        findViewById(R.id.back).setOnClickListener(view -> finish());

        // Pull-to-refresh starts over from page 1, and the callback then sends GetMessages, which
        // replaces the list instead of appending.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mPageNo = 1;
            getAllMessageList();
        });
        // Load-more raises the page before requesting. For example, once pages 1 and 2 are loaded,
        // this asks for pageNo 3.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPageNo++;
            getAllMessageList();
        });
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(verticalLayoutManager);
        NewsDataAdapter = new MessageCenterActivity.NewsDataAdapter(this, AllMessges);
        rv.setAdapter(NewsDataAdapter);
        // Taps arrive as a position into AllMessges, which is the same list the adapter bound.
        NewsDataAdapter.setItemClickListener(new NewsDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // typeMsg "1" marks a news item, which opens in WebViewActivity with its circleId
                // and title. A missing key gives "null" from String.valueOf and falls to the else
                // branch.
                if ("1".equals(String.valueOf(AllMessges.get(position).get("typeMsg")))) {   //新闻跳转
                    Intent intent = new Intent(MessageCenterActivity.this, WebViewActivity.class);
                    intent.putExtra("item", "新闻详情");
                    intent.putExtra("id", AllMessges.get(position).get("circleId")+"");
                    intent.putExtra("title", AllMessges.get(position).get("titleMsg")+"");
                    intent.putExtra("imgsurl","http://images.transit-cdn.example/20191211/010869bb83d5475cba6204306847a721.png");
                    startActivity(intent);
                } else {
                    // System messages route by type. Types 3 and 7 open the ride record named by
                    // circleId, and 7 also passes citycode. Types 4, 5 and 6 all open the same
                    // function through ActivityUtils, and any other type does nothing.
                    String typeStr = String.valueOf(AllMessges.get(position).get("type"));
                    if("3".equals(typeStr)){          //乘车
                        Intent intent = new Intent(MessageCenterActivity.this, TransitRidingInfoActivity.class);
                        intent.putExtra("recordId",""+AllMessges.get(position).get("circleId"));
                        startActivity(intent);
                    }else if("5".equals(typeStr)){
                        ActivityUtils.JumpToFuncationActivity(MessageCenterActivity.this,"首页卡券");
                    }else if("4".equals(typeStr)){
                        ActivityUtils.JumpToFuncationActivity(MessageCenterActivity.this,"首页卡券");
                    }else if("6".equals(typeStr)){
                        ActivityUtils.JumpToFuncationActivity(MessageCenterActivity.this,"首页卡券");
                    } else if ("7".equals(typeStr)) {
                        Intent intent = new Intent(MessageCenterActivity.this, TransitRidingInfoActivity.class);
                        intent.putExtra("recordId",""+AllMessges.get(position).get("circleId"));
                        intent.putExtra("cityCode",""+citycode);
                        startActivity(intent);
                    }
                }
            }
        });
        getAllMessageList();

    }

    /**
     * Holds the latest page from the response callback. Each successful response replaces it just
     * before a message is sent to mHandler.
     */
    List<Map<String, Object>> resultList;
    /**
     * Filled from the response's page.total, which Gson parses as a Double.
     */
    Double total;
    /**
     * A 1-based page number, sent as pageNo. It decides whether a success replaces or appends, and
     * how an error is shown.
     */
    int mPageNo = 1;
    /**
     * The handler is created during activity construction, so it is bound to the main looper and
     * its cases may touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GetMessages:
                    // An empty first page shows the no-data view and disables load-more, so paging
                    // cannot start from nothing. A non-empty page re-enables load-more, which
                    // matters if an earlier error had turned it off.
                    if (resultList.size() == 0) {      //没有数据时
                        llNoNetWork.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        llNoNetWork.setVisibility(View.GONE);
                        llNoData.setVisibility(View.GONE);
                        refreshLayout.setEnableLoadMore(true);
                    }
                    // The list is refilled in place because the adapter holds this same instance.
                    AllMessges.clear();
                    AllMessges.addAll(resultList);
                    L.i("okgo", "输出数据长度：" + resultList.size() + "适配数据长度：" + AllMessges.size());
                    NewsDataAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh(true);
                    break;
                case GetMoreNews:
                    // An empty later page only shows a toast and leaves load-more enabled. Another
                    // pull therefore asks for the next number, for example 4 after an empty page
                    // 3.
                    if (resultList.size() == 0) {
                        Toast.makeText(MessageCenterActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    AllMessges.addAll(resultList);
                    NewsDataAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore();
                    break;
                case Error:
                    // A failure on page 1 shows the no-data view, not the no-network one, and
                    // stops load-more. On later pages the loaded items stay, and load-more stays
                    // off until a refresh returns data.
                    if (mPageNo == 1) {
                        refreshLayout.finishRefresh(true);
                        llNoNetWork.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(false);
                    }
                    break;
            }
        }
    };

    /*获取所有消息*/
    private void getAllMessageList() {
        // The body is {"params": {}, "page": {"pageNo": n, "pageSize": "10"}}. params is sent
        // empty, pageSize goes as the string "10" and pageNo as a number.
        Map<String, Object> params = new HashMap<>();

        Map<String, Object> page = new HashMap<>();
        page.put("pageNo", mPageNo);
        page.put("pageSize", "10");

        Map<String, Object> map = new HashMap<>();
        map.put("params", params);
        map.put("page", page);
        String json = new Gson().toJson(map);

        // The request is tagged with the activity so that onDestroy can cancel it. Its headers
        // carry the stored login values and cityCode.
        OkGo.<String>post(Urls.GetMessagesCenter)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String res = response.body();
                        L.i("okgo", "获取数据" + res);
                        Map<String, Object> map = new HashMap<>();
                        // Parsing into a raw Map turns JSON numbers into Double, hence the cast on
                        // total. String checks such as "3".equals(...) match only values sent as
                        // JSON strings, since a number 3 prints as "3.0".
                        map = new Gson().fromJson(res, Map.class);
                        String code = String.valueOf(map.get("code"));
                        final String message = String.valueOf(map.get("msg"));
                        // "000" means success. A missing code becomes the text "null" and lands in
                        // the last branch as a plain error.
                        if (code.equals("000")) {
                            resultList = (List<Map<String, Object>>) map.get("result");  //数据
                            Map<String, Object> pageMap = (Map<String, Object>) map.get("page");
                            total = (Double) pageMap.get("total");   //获取List数据的总条数
                            // The branch is chosen from mPageNo as it stands when the response
                            // arrives.
                            if (mPageNo == 1) {   //第一页
                                mHandler.sendEmptyMessage(GetMessages);
                            } else {    /*上拉加载更多*/
                                mHandler.sendEmptyMessage(GetMoreNews);
                            }
                        } else if (code.equals("109")) {
                            Utils.getDeviceAuth(MessageCenterActivity.this, message);
                        } else {
                            // Any other code shows the server's msg and then takes the Error
                            // branch in mHandler.
                            MessageCenterActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MessageCenterActivity.this, message, Toast.LENGTH_SHORT).show();
                                    mHandler.sendEmptyMessage(Error);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        MessageCenterActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MessageCenterActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                                mHandler.sendEmptyMessage(Error);
                            }
                        });
                    }
                });
    }

    /**
     * Renders each map as either a news row or a system row from one layout. The adapter itself is
     * the click listener for every row and reads the row's position from its tag.
     */
    public static class NewsDataAdapter extends RecyclerView.Adapter<MessageCenterActivity.NewsDataAdapter.NewsDataViewHolder> implements View.OnClickListener {//RecycleView数据源适配器

        /**
         * This is the caller's list, not a copy, so its size and content follow the activity's
         * edits.
         */
        private List<Map<String, Object>> datas;  //RecycleView的数据源
        private Activity mContext;

        public NewsDataAdapter(Activity context, List<Map<String, Object>> Datas) {
            this.datas = Datas;
            mContext = context;
        }

        private MessageCenterActivity.NewsDataAdapter.OnItemClickListener mItemClickListener;

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                // The tag holds the position from the row's last bind. Because the activity only
                // uses notifyDataSetChanged, every row is rebound and the tag stays current.
                mItemClickListener.onItemClick((int) view.getTag());
            }
        }


        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        public void setItemClickListener(MessageCenterActivity.NewsDataAdapter.OnItemClickListener listener) {
            this.mItemClickListener = listener;
        }

        @Override
        public MessageCenterActivity.NewsDataAdapter.NewsDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //此方法中创建ViewHolder实例，并且传入ViewHolder构造函数中赋给ViewHolder中的rowView

            View rowView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_messagecenter, parent, false);
            MessageCenterActivity.NewsDataAdapter.NewsDataViewHolder vh = new MessageCenterActivity.NewsDataAdapter.NewsDataViewHolder(rowView);
            // The same listener serves every row, and the row's position is supplied later through
            // its tag in onBindViewHolder.
            rowView.setOnClickListener(this);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MessageCenterActivity.NewsDataAdapter.NewsDataViewHolder holder, int position) {
            // The tag is set on every bind because a recycled row may now show a different
            // position.
            holder.itemView.setTag(position);
            //此方法中获取ViewHolder，为ViewHolder中的控件赋值
            if ("1".equals(String.valueOf(datas.get(position).get("typeMsg")))) {
                holder.llItemMessageNews.setVisibility(View.VISIBLE);
                holder.llItemMessageSystem.setVisibility(View.GONE);
                holder.mNewsMessageTime.setText(datas.get(position).get("timeMsg") + "");
                holder.mNewsMessageContent.setText(datas.get(position).get("titleMsg") + "");
            } else {
                holder.llItemMessageNews.setVisibility(View.GONE);
                holder.llItemMessageSystem.setVisibility(View.VISIBLE);
                holder.mSystemMessageTime.setText(datas.get(position).get("timeMsg") + "");
                holder.mSystemMessageTitle.setText(datas.get(position).get("titleMsg") + "");
                holder.mSystemMessageMoney.setText(datas.get(position).get("moneyMsg") + "");
                holder.mSystemMessageContent.setText(datas.get(position).get("contentMsg") + "");
                holder.mSystemMessageAward.setText(datas.get(position).get("thisAward") + "");

                // System rows show the detail block for types 3 through 7 and hide it for any
                // other type. Only type 3 shows the reward row.
                String typeStr = String.valueOf(datas.get(position).get("type"));
                if ("3".equals(typeStr)) {//乘车
                    holder.llShowMessagedetail.setVisibility(View.VISIBLE);
                    holder.bencijiangli.setVisibility(View.VISIBLE);
                } else if ("5".equals(typeStr)) {
                    holder.llShowMessagedetail.setVisibility(View.VISIBLE);
                    holder.bencijiangli.setVisibility(View.GONE);
                } else if ("4".equals(typeStr)) {
                    holder.llShowMessagedetail.setVisibility(View.VISIBLE);
                    holder.bencijiangli.setVisibility(View.GONE);
                } else if ("6".equals(typeStr)) {
                    holder.llShowMessagedetail.setVisibility(View.VISIBLE);
                    holder.bencijiangli.setVisibility(View.GONE);
                } else if ("7".equals(typeStr)) {
                    holder.llShowMessagedetail.setVisibility(View.VISIBLE);
                    holder.bencijiangli.setVisibility(View.GONE);

                    // These run after the generic setText calls above, so for type 7 the fixed
                    // texts replace the server's content and money.
                    holder.mSystemMessageContent.setText("刷码乘车支付-1次");
                    holder.mSystemMessageMoney.setText("-1次");
                } else {
                    holder.llShowMessagedetail.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onViewRecycled(MessageCenterActivity.NewsDataAdapter.NewsDataViewHolder holder) {
            super.onViewRecycled(holder);

        }

        @Override
        public int getItemCount() {
            // Reads the shared list directly, so the count is AllMessges' size at the moment
            // RecyclerView asks.
            return datas.size();
        }

        /**
         * ViewHolder，内部类
         */
        class NewsDataViewHolder extends RecyclerView.ViewHolder {

            LinearLayout llItemMessageNews;    //新闻消息
            TextView mNewsMessageTime;
            TextView mNewsMessageContent;

            LinearLayout llShowMessagedetail;    //系统消息的详情
            LinearLayout llItemMessageSystem;    //系统类型
            TextView mSystemMessageTime;
            TextView mSystemMessageTitle;
            TextView mSystemMessageMoney;
            TextView mSystemMessageContent;
            TextView mSystemMessageAward;
            LinearLayout bencijiangli;

            /**
             * Looks up the views of both row variants once per inflated row, so binding only
             * toggles visibility and sets text.
             */
            public NewsDataViewHolder(View itemView) {
                super(itemView);


                llItemMessageNews = (LinearLayout) itemView.findViewById(R.id.ll_itemmessage_news);//新闻类型
                mNewsMessageTime = (TextView) itemView.findViewById(R.id.tv_messagenews_time);
                mNewsMessageContent = (TextView) itemView.findViewById(R.id.tv_messagenews_content);

                llShowMessagedetail = (LinearLayout) itemView.findViewById(R.id.ll_show_messagedetail);//系统消息中显示详情信息
                llItemMessageSystem = (LinearLayout) itemView.findViewById(R.id.ll_itemmessage_system);//系统类型
                mSystemMessageTime = (TextView) itemView.findViewById(R.id.tv_messagesystem_time);
                mSystemMessageTitle = (TextView) itemView.findViewById(R.id.tv_messagesystem_title);
                mSystemMessageMoney = (TextView) itemView.findViewById(R.id.tv_messagesystem_money);
                mSystemMessageContent = (TextView) itemView.findViewById(R.id.tv_messagesystem_content);
                mSystemMessageAward = (TextView) itemView.findViewById(R.id.tv_messagesystem_award);
                bencijiangli = (LinearLayout) itemView.findViewById(R.id.bencijiangli);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests that getAllMessageList tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }
}
