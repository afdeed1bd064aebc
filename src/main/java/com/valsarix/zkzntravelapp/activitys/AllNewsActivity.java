/*
 * Shows a paged list of news items fetched as JSON, where pull-to-refresh reloads page one and
 * load-more fetches the next page. Each request posts the page number and stored location, with
 * login headers. Its callback parses the reply into maps, puts the page into resultList and posts
 * a message to mHandler. The handler then replaces or appends to AllNews, the same list the
 * adapter displays, and updates the refresh footer and the empty-state views. mPageNo is shared by
 * all of these: refresh resets it, load-more raises it before the request, and the callback reads
 * it to choose the message. Tapping an item opens WebViewActivity with that item's id, title and
 * image URL.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllNewsActivity extends BaseActivity {

    /**
     * Message codes for mHandler: GetNews replaces the list with page one, GetMoreNews appends a
     * later page, and Error handles failures.
     */
    private static final int GetNews = 1001;//获取新闻
    private static final int GetMoreNews = 1110;
    private static final int Error = 1111;//错误处理
    private SharedPreferences mSPUserInfo;
    /**
     * This exact list instance is handed to the adapter, so it is only ever cleared and refilled,
     * never reassigned.
     */
    private List<Map<String, Object>> AllNews=new ArrayList<>();
    /**
     * The page number starts at 1, is reset to 1 by refresh and is incremented before each
     * load-more request.
     */
    int mPageNo = 1;
    /**
     * Written by the network callback and read by the handler, so it always holds the most
     * recently parsed page.
     */
    private List<Map<String, Object>> resultList;
    /**
     * Stored as a Double because Gson parses numbers inside an untyped Map as Double.
     */
    Double total;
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
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and can touch the views and the adapter.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GetNews:
                    // An empty first page shows the no-data view and disables load-more, since
                    // there is nothing to page past.
                    if (resultList.size() == 0) {
                        llNoNetWork.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        llNoNetWork.setVisibility(View.GONE);
                        llNoData.setVisibility(View.GONE);
                        refreshLayout.setEnableLoadMore(true);
                    }
                    // Clearing and refilling the list, rather than replacing it, keeps the
                    // adapter's reference valid.
                    AllNews.clear();
                    AllNews.addAll(resultList);
                    L.i("okgo", "输出数据长度：" +	resultList.size() + "适配数据长度：" + AllNews.size());
                    newsDataAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh(true);
                    break;
                case GetMoreNews:
                    // An empty later page only shows a toast. Load-more stays enabled and nothing
                    // is appended.
                    if (resultList.size() == 0) {
                        Toast.makeText(AllNewsActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    AllNews.addAll(resultList);
                    newsDataAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore();
                    break;
                case Error:
                    // A failure on page one shows the no-network view for a network error, else the
                    // empty state. A failure on a later page only stops the footer and turns off
                    // load-more.
                    if (mPageNo == 1) {
                        refreshLayout.finishRefresh(true);
                        llNoNetWork.setVisibility(msg.arg1 == 1 ? View.VISIBLE : View.GONE);
                        llNoData.setVisibility(msg.arg1 == 1 ? View.GONE : View.VISIBLE);
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(false);
                    }
                    break;
            }

        }
    };
    private String longitude;
    private String latitude;
    private NewsDataAdapter newsDataAdapter;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_news);
        ButterKnife.bind(this);
        titleName.setText("公交资讯");

        // Login id and ticket fall back to empty strings when they have not been saved.
        mSPUserInfo = getSharedPreferences("logininfo", MODE_PRIVATE);
        mLoginId = mSPUserInfo.getString("loginId", "");
        mTicket = mSPUserInfo.getString("ticket", "");
        // The coordinates are read as strings and sent to the server exactly as stored.
        SharedPreferences spLocation = getSharedPreferences("SPLocation", MODE_PRIVATE);
        latitude = spLocation.getString("Latitude", "");
        longitude = spLocation.getString("Longitude", "");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPageNo = 1;
                // Page one is always fetched with mPageNo already reset, so the callback takes the
                // GetNews path.
                getAllNewsList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, after the initial load a first pull-up sets mPageNo to 2, and the
                // reply is then appended through GetMoreNews.
                mPageNo++;
                getAllNewsList();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        newsDataAdapter = new NewsDataAdapter(this, AllNews);
        rv.setAdapter(newsDataAdapter);
        // The position comes from the tag that onBindViewHolder stores on each item view.
        newsDataAdapter.setItemClickListener(new NewsDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.i("item", "onItemClick: " + AllNews.get(position).get("id"));
                Log.i("item", "onItemClick: " + AllNews.get(position).get("title"));
                Log.i("item", "onItemClick: " + AllNews.get(position).get("imgUrl"));
                Intent intent = new Intent(AllNewsActivity.this, WebViewActivity.class);
                intent.putExtra("item","新闻详情");
                // Concatenating with an empty string turns any value into text, including a null
                // one, which becomes "null".
                intent.putExtra("id", ""+AllNews.get(position).get("id"));
                intent.putExtra("title", ""+AllNews.get(position).get("title"));
                intent.putExtra("imgsurl",""+AllNews.get(position).get("imgUrl"));
                startActivity(intent);
            }
        });
        // Starts the initial load with mPageNo still at 1.
        getAllNewsList();
    }

    /**
     * Sends {params:{type:2, longitude, latitude}, page:{pageNo, pageSize:"10"}} as the JSON body.
     * For the second page this is pageNo 2 with pageSize "10".
     */
    private void getAllNewsList() {
        String url = Urls.GetAllNews;
        Map<String, Object> params = new HashMap<>();
        params.put("type",2);
        params.put("longitude",longitude);
        params.put("latitude",latitude);

        Map<String, Object> page = new HashMap<>();
        page.put("pageNo", mPageNo);
        page.put("pageSize", "10");

        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("params", params);
        requestBody.put("page", page);
        Gson gson = new Gson();
        String upJson = gson.toJson(requestBody);

        // The request is tagged with the activity so that onDestroy can cancel it.
        final int pageNo = mPageNo;
        OkGo.<String>post(url)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(upJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        L.i("okgo", "获取数据" + body);
                        Map<String, Object> resultMap = new HashMap<>();
                        Gson gson = new Gson();
                        // Because this is an untyped Map, numeric JSON values become Double. A
                        // numeric code 0 would therefore read as "0.0", so "000" only matches when
                        // the server sends code as a string.
                        resultMap = gson.fromJson(body, Map.class);
                        String code = String.valueOf(resultMap.get("code"));
                        final String msg = String.valueOf(resultMap.get("msg"));
                        if (code.equals("000")) {
                            resultList = (List<Map<String, Object>>) resultMap.get("result");
                            Map<String, Object> pageMap = (Map<String, Object>) resultMap.get("page");
                            total = (Double) pageMap.get("total");
                            // The page number this request was sent with decides whether the
                            // page replaces the list or is appended to it.
                            if (pageNo == 1) {
                                mHandler.sendEmptyMessage(GetNews);
                            } else {
                                mHandler.sendEmptyMessage(GetMoreNews);
                            }
                        } else if (code.equals("109")) {
                            // Code 109 is passed to Utils.getDeviceAuth with the server message.
                            // No handler message is sent on this path.
                            Utils.getDeviceAuth(AllNewsActivity.this, msg);
                        } else {
                            // The toast and the Error message are posted through runOnUiThread, so
                            // they run on the main thread.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(AllNewsActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    mHandler.sendEmptyMessage(Error);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(final Response<String> response) {
                        super.onError(response);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(AllNewsActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                                mHandler.sendMessage(mHandler.obtainMessage(Error, 1, 0));
                            }
                        });


                    }

                });


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消本页面发出的请求
        OkGo.getInstance().cancelTag(this);
    }
    /**
     * Shows each map as a row. A single listener serves every row, and each row's position is
     * stored in its item view's tag.
     */
    public static class NewsDataAdapter extends RecyclerView.Adapter<NewsDataAdapter.NewsDataViewHolder> implements View.OnClickListener {
        private Activity mContext;
        private List<Map<String, Object>> datas;
        private OnItemClickListener mItemClickListener;

        public NewsDataAdapter(Activity mContext, List<Map<String, Object>> datas) {
            this.datas = datas;
            this.mContext = mContext;
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored until a listener has been set.
            if (mItemClickListener != null) {
                //注意这里使用getTag方法获取position
                mItemClickListener.onItemClick((Integer) view.getTag());
            }
        }
        public void setItemClickListener(OnItemClickListener mItemClickListener) {
            this.mItemClickListener = mItemClickListener;
        }
        
        @Override
        public NewsDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //实例化展示的view
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_new, parent, false);
            //实例化viewholder
            NewsDataViewHolder viewHolder = new NewsDataViewHolder(v);
			// Every inflated row shares the adapter as its click listener, and onClick reads the
			// position back from the tag.
			v.setOnClickListener(this);
            return viewHolder;
        }
        
        @Override
        public void onBindViewHolder(NewsDataViewHolder holder, int position) {

            // The tag is reset on every bind, so a recycled view always reports its current
            // position.
            holder.itemView.setTag(position);
            holder.mContent.setText(""+datas.get(position).get("title"));

            // The address view is hidden when source is missing or converts to an empty string.
            if (datas.get(position).get("source") == null || TextUtils.isEmpty(String.valueOf( datas.get(position).get("source")))) {
                holder.mAddress.setVisibility(View.GONE);
            } else {
                holder.mAddress.setVisibility(View.VISIBLE);
                holder.mAddress.setText("" +datas.get(position).get("source"));
            }
            // Comment counts arrive as Double values, so 12.0 becomes 12 before
            // Utils.getCommentNum formats it.
            double comment = Double.parseDouble(String.valueOf(datas.get(position).get("comment")));
            int commentNum = Double.valueOf(comment).intValue();
            holder.mComment.setText(Utils.getCommentNum(String.valueOf(commentNum))  + "评论") ;
            holder. mTime.setText(""+datas.get(position).get("createDate"));
            // The image is sized from the screen width. A width of 1080 gives 360 - 30 = 330 wide
            // and (360 - 40) * 7 / 10 = 224 high.
            int mPicSize = Utils.getScreenWidth(mContext);
            RequestOptions options = new RequestOptions();
            options = options.override(mPicSize / 3 - 30, (mPicSize / 3 - 40) * 7 / 10).centerCrop()
                    .placeholder(R.mipmap.loading_img_more).error(R.mipmap.loading_img_more);
            Glide.with(mContext)
                    .load(""+datas.get(position).get("imgUrl"))
                    .apply(options)
                    .into(holder.mIvRight);

        }
        
        //返回数据条数
        @Override
        public int getItemCount() {
            return datas.size();
        }
        
        public static interface OnItemClickListener {
            void onItemClick(int position);
        }
        
        @Override
        public void onViewRecycled(NewsDataViewHolder holder) {
            super.onViewRecycled(holder);
        }
       
        //创建ViewHolder
        class NewsDataViewHolder extends RecyclerView.ViewHolder {
            LinearLayout mLlRight;
            ImageView mIvRight;
            TextView mContent;
            TextView mAddress;
            TextView mComment;
            TextView mTime;

            /**
             * The child views are looked up once per holder and then reused on every bind.
             */
            public NewsDataViewHolder(View itemView) {
                super(itemView);
                mContent = (TextView) itemView.findViewById(R.id.title);
                mAddress = (TextView) itemView.findViewById(R.id.address);
                 mComment = (TextView) itemView.findViewById(R.id.comment);
                 mTime = (TextView) itemView.findViewById(R.id.time);
                mLlRight = (LinearLayout) itemView.findViewById(R.id.ll_right);
                mIvRight = (ImageView) itemView.findViewById(R.id.imgRight);
            }
        }

    }
}
