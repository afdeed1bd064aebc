/*
 * Shows a paged list of messages of one kind, chosen by the "type" intent extra: "1" sets the news
 * title and news click behaviour, and anything else sets the system title. Pull-to-refresh resets
 * mPageNo to 1, pull-up adds one, and then getMessageList posts the page request. Its callback
 * stores the page in resultList and signals mHandler, which either replaces AllNews on page 1 or
 * appends to it, notifies the adapter and ends the refresh or load-more animation. NewsDataAdapter
 * holds the same AllNews list, so its rows follow whatever the handler puts there, and row clicks
 * open a detail screen that depends on type.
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
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends BaseActivity {

    /**
     * Looked up by id in onCreate; llNoData and llNoNetWork are the two empty-state panels, and
     * the handler never sets both of them visible at once.
     */
    RecyclerView rv;
    SmartRefreshLayout refreshLayout;
    LinearLayout llNoData;
    LinearLayout llNoNetWork;
    TextView titleName;

    private SharedPreferences mSPUserInfo;

    private NewsDataAdapter newsDataAdapter;
    //数据
    private List<Map<String,Object>> resultList;
    //总数
    Double total;
    /**
     * These are the what codes for mHandler: first page loaded, later page loaded, and failure;
     * for Error, arg1 1 means the request itself failed and 0 means the server returned a
     * non-success code.
     */
    private static final int GetMessage=1001;
    private static final int GetMoreMessage=1110;
    private static final int Error = 1111;

    /**
     * Shared by reference with NewsDataAdapter, so it has to be changed in place with clear and
     * addAll rather than reassigned, or the adapter would keep showing the old list.
     */
    private List<Map<String,Object>> AllNews=new ArrayList<>();

    /**
     * Counts from 1: refresh sets it back to 1 and each load-more adds one before the request, and
     * the handler uses it to tell a first page from a later one.
     */
    int mPageNo = 1;//当前的页数
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case GetMessage:
                    // An empty first page shows the no-data panel and turns load-more off, since
                    // there is nothing to append to it.
                    if (resultList.size() == 0) {
                        llNoNetWork.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        llNoNetWork.setVisibility(View.GONE);
                        llNoData.setVisibility(View.GONE);
                        refreshLayout.setEnableLoadMore(true);
                    }
                    // Clearing before adding makes a refresh replace the earlier pages instead of
                    // stacking on top of them.
                    AllNews.clear();
                    AllNews.addAll(resultList);
                    L.i("okgo","输出数据长度："+resultList.size()+"适配数据长度："+AllNews.size());
                    newsDataAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh(true);
                    break;
                case GetMoreMessage:
                    // An empty later page only shows a toast; load-more stays enabled, so another
                    // pull-up asks for the next page number.
                    if (resultList.size() == 0){
                        Toast.makeText(MessageListActivity.this,"没有更多数据了"
                                ,Toast.LENGTH_SHORT).show();
                    }
                    AllNews.addAll(resultList);
                    newsDataAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore();
                    break;
                case Error:
                    // A first-page failure ends the refresh and picks a panel from arg1. For
                    // example, with mPageNo 1 and a server code other than 000 or 109, arg1 is 0,
                    // so llNoData becomes visible; onError sends 1, which shows llNoNetWork
                    // instead.
                    if (mPageNo == 1) {
                        refreshLayout.finishRefresh(true);
                        llNoNetWork.setVisibility(msg.arg1 == 1 ? View.VISIBLE : View.GONE);
                        llNoData.setVisibility(msg.arg1 == 1 ? View.GONE : View.VISIBLE);
                        refreshLayout.setEnableLoadMore(false);
                    }else{
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(false);
                    }
                    break;
            }
        }
    };
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        Intent intent = getIntent();
        // type sets the title, the request parameter and what a row click opens, and the listeners
        // below capture it.
        String type = intent.getStringExtra("type");
        // loginId and ticket are stored in inherited fields and go out as request headers; a
        // missing entry becomes an empty string.
        mSPUserInfo = this.getSharedPreferences("logininfo", MODE_PRIVATE);
        mLoginId = mSPUserInfo.getString("loginId", "");
        mTicket = mSPUserInfo.getString("ticket", "");
        titleName=findViewById(R.id.title_name);
        rv=findViewById(R.id.rv);
        refreshLayout=findViewById(R.id.refreshLayout);
        llNoData=findViewById(R.id.llNoData);
        llNoNetWork=findViewById(R.id.ll_noNetWork);
        if ("1".equals(type)){
            titleName.setText("公交资讯");
        }else {
            titleName.setText("系统消息");
        }

        findViewById(R.id.back).setOnClickListener(v -> {
            finish();
        });
        // Refresh restarts paging at 1 so that the handler takes the replace path.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mPageNo = 1;
            getMessageList(type);
        });
        // The page number is incremented before the request so that the handler takes the append
        // path.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPageNo += 1;
            getMessageList(type);
        });
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        newsDataAdapter = new NewsDataAdapter(this, AllNews);
        rv.setAdapter(newsDataAdapter);
        newsDataAdapter.setItemClickListener(new NewsDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position comes from the row tag set in onBindViewHolder, so it indexes AllNews
                // directly; news rows open WebViewActivity with circleId as id and titleMsg as
                // title.
                if ("1".equals(type)){
                    Intent intent = new Intent(MessageListActivity.this,WebViewActivity.class);
                    intent.putExtra("item", "新闻详情");
                    intent.putExtra("id", ""+AllNews.get(position).get("circleId"));
                    intent.putExtra("title", ""+AllNews.get(position).get("titleMsg"));
                    intent.putExtra("imgsurl", "http://img.transit-cdn.example/20191211/010869bb83d5475cba6204306847a721.png");
                    startActivity(intent);
                }else {
                    // For system messages, only rows whose type prints as "3" open the riding
                    // record, passing circleId as recordId, and other rows do nothing; the match
                    // needs the field to be a JSON string, because Gson would turn a number into
                    // the Double 3.0.
                    if ("3".equals(String.valueOf(AllNews.get(position).get("type")))){
                        Intent intent = new Intent(MessageListActivity.this,TransitRidingInfoActivity.class);
                        intent.putExtra("recordId", ""+AllNews.get(position).get("circleId"));
                        startActivity(intent);
                    }
                }
            }
        });
        // The initial load runs with mPageNo still at 1, so its result goes through GetMessage.
        getMessageList(type);
    }

    /**
     * 获取列表
     * @param type 消息类型
     */
    private void getMessageList(String type) {
        // Builds a body of the form {params:{type}, page:{pageNo, pageSize}}; with mPageNo 2, the
        // page map holds pageNo 2 and pageSize "10", sent as a string.
        Map<String,Object> params=new HashMap<>();
        params.put("type",type);


        Map<String,Object> page=new HashMap<>();
        page.put("pageNo",mPageNo);
        page.put("pageSize","10");

        Map<String,Object> allDatas=new HashMap<>();
        allDatas.put("params",params);
        allDatas.put("page",page);

        Gson gson=new Gson();
        String json=gson.toJson(allDatas);

        // Tagging the request with this activity lets onDestroy cancel it; loginId, ticket and the
        // inherited cityCode are sent as headers, and the JSON is sent as the body.
        OkGo.<String>post(Urls.GetMessagesList)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override public void onSuccess(Response<String> response) {
                        final String body = response.body();
                        L.i("okgo","获取数据"+body);
                        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                        // Parsing into a raw Map turns every JSON object into a map and every
                        // number into a Double, which is why the casts below use List, Map and
                        // Double.
                        Map<String,Object>  dataMap =new Gson().fromJson(body,Map.class);
                        String code = String.valueOf(dataMap.get("code"));
                        final String message = String.valueOf(dataMap.get("msg"));
                        // 000 means success; 109 hands msg to Utils.getDeviceAuth; any other code
                        // shows msg in a toast and sends Error with arg1 0.
                        if (code.equals("000")) {
                            //获取数据
                            resultList = (List<Map<String,Object>>)dataMap.get("result");
                            Map<String, Object> page = (Map<String, Object>) dataMap.get("page");
                            // A success response must carry a page object with a numeric total, or
                            // this cast throws.
                            total = (Double) page.get("total");
                            if (mPageNo == 1){
                                mHandler.sendEmptyMessage(GetMessage);
                            }else {
                                mHandler.sendEmptyMessage(GetMoreMessage);
                            }
                        }else if(code.equals("109")){
                            Utils.getDeviceAuth(MessageListActivity.this,message);
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override public void run() {
                                    Toast.makeText(MessageListActivity.this, message,
                                            Toast.LENGTH_SHORT).show();
                                    mHandler.sendEmptyMessage(Error);
                                }
                            });
                        }
                    }

                    // A transport failure sends Error with arg1 1, which the handler turns into
                    // the no-network panel on page 1.
                    @Override public void onError(Response<String> response) {
                        super.onError(response);
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                Toast.makeText(MessageListActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                                mHandler.sendMessage(mHandler.obtainMessage(Error, 1, 0));
                            }
                        });

                    }
                });

    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Cancels every OkGo request tagged with this activity once the activity is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Renders each map in datas as either a news row or a system row; one adapter instance listens
     * to every row view and maps a click back to its position through the view tag.
     */
    public static class NewsDataAdapter extends RecyclerView.Adapter<NewsDataAdapter.NewsDataViewHolder>
            implements View.OnClickListener {
        private OnItemClickListener mItemClickListener;
        private List<Map<String,Object>> datas;
        private Activity mContext;

        public NewsDataAdapter(Activity mContext, List<Map<String,Object>> datas) {
            this.datas = datas;
            this.mContext = mContext;
        }

        /**
         * The tag holds the position set at bind time; with no listener registered, the click is
         * ignored.
         */
        @Override public void onClick(View view) {
            OnItemClickListener mItemClickListener = this.mItemClickListener;
            if (mItemClickListener != null) {
                //条目位置保存在tag中
                mItemClickListener.onItemClick((Integer) view.getTag());
            }
        }

        public void setItemClickListener(OnItemClickListener mItemClickListener) {
            this.mItemClickListener = mItemClickListener;
        }

        @Override public NewsDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_messagecenter, parent, false);
            NewsDataViewHolder holder = new NewsDataViewHolder(view);
            // The adapter itself handles clicks, so the holders need no listener of their own.
            view.setOnClickListener(this);
            return holder;
        }

        @Override public void onBindViewHolder(NewsDataViewHolder holder, int position) {
            // Set on every bind so that a reused row view reports its current position to onClick.
            holder.itemView.setTag(Integer.valueOf(position));
            // typeMsg "1" shows the news layout with time and title; any other value, including a
            // missing one, shows the system layout with its five fields. Each branch hides the
            // other layout because a recycled holder can keep the previous row's visibility, and
            // ""+value shows a missing key as the text null.
            if ("1".equals(String.valueOf(datas.get(position).get("typeMsg")))) {
                holder.llItemMessageNews.setVisibility(View.VISIBLE);
                holder.llItemMessageSystem.setVisibility(View.GONE);
                holder.mNewsMessageTime.setText(""+datas.get(position).get("timeMsg"));
                holder.mNewsMessageContent.setText(""+datas.get(position).get("titleMsg"));
            } else {
                holder.llItemMessageNews.setVisibility(View.GONE);
                holder.llItemMessageSystem.setVisibility(View.VISIBLE);
                holder.mSystemMessageTime.setText(""+datas.get(position).get("timeMsg"));
                holder.mSystemMessageTitle.setText(""+datas.get(position).get("titleMsg"));
                holder.mSystemMessageMoney.setText(""+datas.get(position).get("moneyMsg"));
                holder.mSystemMessageContent.setText(""+datas.get(position).get("contentMsg"));
                holder.mSystemMessageAward.setText(""+datas.get(position).get("thisAward"));
            }
        }

        @Override public void onViewRecycled(NewsDataViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override public int getItemCount() {
            return datas.size();
        }

        /**
         * Holds the views of both row layouts; onBindViewHolder shows one layout and hides the
         * other.
         */
        class NewsDataViewHolder extends RecyclerView.ViewHolder {
            LinearLayout llItemMessageNews;
            TextView mNewsMessageTime;
            TextView mNewsMessageContent;
            LinearLayout llItemMessageSystem;
            TextView mSystemMessageTime;
            TextView mSystemMessageTitle;
            TextView mSystemMessageMoney;
            TextView mSystemMessageContent;
            TextView mSystemMessageAward;

            public NewsDataViewHolder(View view) {
                super(view);
                llItemMessageNews = view.findViewById(R.id.ll_itemmessage_news);
                mNewsMessageTime = view.findViewById(R.id.tv_messagenews_time);
                mNewsMessageContent = view.findViewById(R.id.tv_messagenews_content);
                llItemMessageSystem = view.findViewById(R.id.ll_itemmessage_system);
                mSystemMessageTime = view.findViewById(R.id.tv_messagesystem_time);
                mSystemMessageTitle = view.findViewById(R.id.tv_messagesystem_title);
                mSystemMessageMoney = view.findViewById(R.id.tv_messagesystem_money);
                mSystemMessageContent = view.findViewById(R.id.tv_messagesystem_content);
                mSystemMessageAward = view.findViewById(R.id.tv_messagesystem_award);
            }
        }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }
    }
}
