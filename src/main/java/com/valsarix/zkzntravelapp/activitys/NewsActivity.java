/*
 * Shows a paged list of news items and opens the tapped item's url in WebViewActivity.
 * getAllNewsList posts a JSON request with mOffset as the start offset and a count of 10. Its
 * callback stores the rows in resultList and posts GetNews, GetMoreNews or Error to mHandler. The
 * handler updates AllNews, which is the same list instance NewsDataAdapter holds, toggles the
 * placeholder views and load-more, and then notifies the adapter. Refresh sets mOffset to 0 and
 * load-more adds 10 before each request, and onDestroy cancels requests tagged with the activity.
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
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻头条
 */
public class NewsActivity extends BaseActivity {

    /**
     * 当前页面所有数据集合
     */
    private List<Map<String, Object>> AllNews = new ArrayList<>();
    /**
     * 结果集合
     */
    private List<Map<String, Object>> resultList;
    /**
     * 适配器
     */
    private NewsDataAdapter newsDataAdapter;
    private SharedPreferences mSPUserInfo;

    /**
     * Message codes for mHandler. Their values only need to be distinct.
     */
    private static final int GetNews = 1001;
    private static final int GetMoreNews = 1110;
    private static final int Error = 1111;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.ll_noNetWork)
    LinearLayout llNoNetWork;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * 起始行
     */
    int mOffset = 0;


    /**
     * Created without a Looper argument, so it runs on the thread that builds the activity, the
     * main thread, where views and the adapter may be changed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GetNews:
                    // An empty first page shows the no-data view and turns load-more off. A
                    // non-empty page hides both placeholders and turns load-more back on, which is
                    // the only place it is re-enabled after an Error.
                    if (resultList.size() == 0) {
                        llNoNetWork.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        llNoNetWork.setVisibility(View.GONE);
                        llNoData.setVisibility(View.GONE);
                        refreshLayout.setEnableLoadMore(true);
                    }
                    // Clearing first makes a refresh replace all rows instead of appending
                    // duplicates.
                    AllNews.clear();
                    AllNews.addAll(resultList);
                    L.i("okgo", "输出数据长度：" + resultList.size() + "适配数据长度：" + AllNews.size());
                    newsDataAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh(true);
                    break;
                case GetMoreNews:
                    // An empty later page only shows a toast; load-more stays enabled.
                    if (resultList.size() == 0) {
                        Toast.makeText(NewsActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    AllNews.addAll(resultList);
                    newsDataAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore();
                    break;
                case Error:
                    // At offset 0 a network failure shows the no-network view, any other failure
                    // the no-data view. In both cases load-more is turned off until a later first
                    // page returns rows.
                    if (mOffset == 0) {
                        refreshLayout.finishRefresh(true);
                        llNoNetWork.setVisibility(msg.arg1 == 1 ? View.VISIBLE : View.GONE);
                        llNoData.setVisibility(msg.arg1 == 1 ? View.GONE : View.VISIBLE);
                        refreshLayout.setEnableLoadMore(false);

                    } else {
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(false);
                    }
                   
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_news);
        ButterKnife.bind(this);
        titleName.setText("新闻头条");
        back.setOnClickListener(v -> finish());
        // Refresh restarts at offset 0, so the reply is handled as GetNews and replaces AllNews.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mOffset = 0;
            getAllNewsList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // mOffset counts rows, not pages: 0, 10 and 20 request rows starting at
            // those positions, matching num "10".
            mOffset = mOffset + 10;
            getAllNewsList();
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        // The adapter keeps this same AllNews instance, so the handler's clear and addAll show up
        // after notifyDataSetChanged.
        newsDataAdapter = new NewsDataAdapter(this, AllNews);
        rv.setAdapter(newsDataAdapter);
        // A tap opens WebViewActivity with a fixed "item" title and the url of the row at the
        // tapped position.
        newsDataAdapter.setItemClickListener(position -> startActivity(new Intent(NewsActivity.this, WebViewActivity.class).putExtra("item", "头条内容").putExtra("url", AllNews.get(position).get("url") + "")));

        // Only onCreate loads the first page; resuming the activity does not reload it.
        getAllNewsList();

    }

    /**
     * 获取到所有新闻的List集合
     */
    private void getAllNewsList() {

        // Body becomes {"params":{"start":mOffset,"num":"10"}}, with start sent as a JSON number
        // and num as a string.
        Map<String, Object> mapP = new HashMap<>();
        mapP.put("start", mOffset);
        mapP.put("num", "10");
        Map<String, Object> map = new HashMap<>();
        map.put("params", mapP);
        String json = new Gson().toJson(map);
        final int start = mOffset;
        OkGo.<String>post(Urls.GetNews)
                .tag(this)
                .headers("loginId", "")
                .headers("ticket", "")
                .headers("cityCode", "")
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String string = response.body();
                        L.i("okgo", "获取数据" + string);
                        Map<String, Object> mapNews = new HashMap<>();
                        mapNews = new Gson().fromJson(string, Map.class);

                        // String.valueOf accepts any JSON type. A missing code becomes the text
                        // "null" and falls through to the last branch.
                        String code = String.valueOf(mapNews.get("code"));
                        String codeMsg = String.valueOf(mapNews.get("msg"));
                        if (code.equals("000")) {
                            resultList = (List<Map<String, Object>>) mapNews.get("result");
                            // The offset this request was sent with decides: 0 means a fresh load
                            // or refresh; any other offset means load-more.
                            if (start == 0) {
                                mHandler.sendEmptyMessage(GetNews);
                            } else {
                                mHandler.sendEmptyMessage(GetMoreNews);

                            }
                        } else if (code.equals("109")) {
                            Utils.getDeviceAuth(NewsActivity.this, codeMsg);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(NewsActivity.this, codeMsg, Toast.LENGTH_SHORT).show();
                                    // Error is posted after the toast, so the handler resets the
                                    // refresh state for either offset.
                                    mHandler.sendEmptyMessage(Error);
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
                                Toast.makeText(NewsActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                                mHandler.sendMessage(mHandler.obtainMessage(Error, 1, 0));
                            }
                        });
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request that was started with tag(this).
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Static, so it holds the Activity, used for inflating and image loading, and the row list
     * passed in rather than reaching into NewsActivity.
     */
    public static class NewsDataAdapter extends RecyclerView.Adapter<NewsDataAdapter.NewsDataViewHolder> implements View.OnClickListener {

        private List<Map<String, Object>> datas;
        private OnItemClickListener mItemClickListener;
        private Activity mContext;

        public NewsDataAdapter(Activity context, List<Map<String, Object>> datas) {
            this.datas = datas;
            this.mContext = context;
        }

        @Override
        public void onClick(View view) {
            //注意这里使用getTag方法获取position
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick((Integer) view.getTag());
            }
        }

        //define interface 定义一个回调接口
        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        //setter方法
        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.mItemClickListener = itemClickListener;
        }

        @Override
        public NewsDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_all, parent, false);
            //创建ViewHolder
            NewsDataViewHolder viewHolder = new NewsDataViewHolder(itemView);
            //将创建的View注册点击事件
            itemView.setOnClickListener(this);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final NewsDataViewHolder holder, int position) {

            //将position保存在itemView的Tag中，以便点击时进行获取
            holder.itemView.setTag(position);
            // The tag is rewritten on every bind, so a recycled view reports its current position.
            // Values are turned into text by concatenation.
            holder.mContent.setText("" + datas.get(position).get("title"));
            // The source line is hidden when src is missing or its string form is empty.
            if (datas.get(position).get("src") == null || TextUtils.isEmpty(String.valueOf(datas.get(position).get("src")))) {
                holder.mAddress.setVisibility(View.GONE);
            } else {
                holder.mAddress.setVisibility(View.VISIBLE);
                holder.mAddress.setText("" + datas.get(position).get("src"));
            }
            holder.mTime.setText("" + datas.get(position).get("time"));
            // The thumbnail is sized from a third of the screen width.
            int screenWidth = Utils.getScreenWidth(mContext);
            // 宽度为屏幕宽度的3分之一
            RequestOptions options = new RequestOptions();
            // For example, a screenWidth of 1080 gives a width of 360 - 30 = 330 and a height of
            // (360 - 40) * 7 / 10 = 224, all in integer arithmetic.
            options = options
                    //设置图片大小及裁剪方式
                    .override((screenWidth / 3) - 30, ((screenWidth / 3) - 40) * 7 / 10)
                    .centerCrop()
                    //设置预览图
                    .placeholder(R.mipmap.loading_img_more)
                    .error(R.mipmap.loading_img_more);
            // The same placeholder image is shown while loading and when loading fails.
            Glide.with(mContext).load("" + datas.get(position).get("pic")).apply(options).into(holder.mIvRight);

        }


        @Override
        public void onViewRecycled(NewsDataViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class NewsDataViewHolder extends RecyclerView.ViewHolder {
            TextView mContent;
            /**
             * 来源地址
             */
            TextView mAddress;
            /**
             * 评论
             */
            TextView mComment;
            TextView mTime;
            LinearLayout mLlRight;
            ImageView mIvRight;


            /**
             * Looks up the row views once per holder. mContent shows the title, mAddress the
             * source, mTime the time and mIvRight the image.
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
