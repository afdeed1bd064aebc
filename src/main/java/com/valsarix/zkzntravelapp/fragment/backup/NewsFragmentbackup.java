/*
 * A news list fragment that loads a paged list of articles over HTTP and supports pull-to-refresh
 * and load-more. Refresh resets the offset `mPageNo` to 0, and load-more adds 10. `getNewsList`
 * then POSTs that offset with a count of 10. The success callback stores the parsed items in
 * `resultList` and posts a message to `mHandler`. Whether the offset the request was sent with
 * is 0 decides if the message replaces or appends to `AllNews`, the same list the adapter reads,
 * before the adapter is notified. Tapping an item opens `WebViewActivity` with that item's
 * `weburl`.
 */
package com.valsarix.zkzntravelapp.fragment.backup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.WebViewActivity;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsFragmentbackup extends Fragment {
    /**
     * Message codes for `mHandler`: a first-page result, an appended page, or a failure.
     */
    private static final int GetNews = 1001;
    private static final int GetMoreNews = 1110;
    private static final int Error = 1111;
    SmartRefreshLayout refreshLayout;
    RecyclerView rv;
    private NewsDataAdapter newsDataAdapter;
    /**
     * This list instance is shared with the adapter, so it is only changed in place with `clear`
     * and `addAll` and never reassigned.
     */
    private List<Map<String, Object>> AllNews = new ArrayList<>();
    /**
     * Written by the network callback and read by `mHandler`. It always holds only the most recent
     * response's items.
     */
    private List<Map<String, Object>> resultList;
    /**
     * An item offset rather than a page number: 0, 10, 20 and so on. It also decides which handler
     * branch a response takes.
     */
    int mPageNo = 0;
    LinearLayout llNoData;
    LinearLayout llNoNetWork;

    /**
     * Created without an explicit Looper, so it is bound to the looper of the thread that
     * constructs the fragment, and `handleMessage` runs there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case GetNews:
                    // An empty first page shows the no-data view and turns load-more off. A
                    // non-empty page hides both placeholder views and turns it back on.
                    if (resultList.size() == 0) {
                        llNoNetWork.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        llNoNetWork.setVisibility(View.GONE);
                        llNoData.setVisibility(View.GONE);
                        refreshLayout.setEnableLoadMore(true);
                    }
                    // A first-page result replaces everything loaded so far, so a refresh discards
                    // previously appended pages.
                    AllNews.clear();
                    AllNews.addAll(resultList);
                    L.i("okgo", "输出数据长度：" + resultList.size() + "适配数据长度：" + AllNews.size());
                    newsDataAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh(true);
                    break;
                case GetMoreNews:
                    // An empty later page only shows a toast. Load-more stays enabled and
                    // `AllNews` is unchanged apart from the empty `addAll`.
                    if (resultList.size() == 0) {
                        Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    AllNews.addAll(resultList);
                    newsDataAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore();
                    break;
                case Error:
                    // On the first page a failure ends the refresh and shows the no-network view for
                    // a network error, else the no-data view. On a later page it ends load-more and
                    // disables it, leaving `mPageNo` at the advanced offset until a refresh resets
                    // it to 0.
                    if (mPageNo == 0) {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the root of `fragment_news` are not
        // applied against the container.
        View view = inflater.inflate(R.layout.fragment_news, null);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        llNoData = (LinearLayout) view.findViewById(R.id.llNoData);
        llNoNetWork = (LinearLayout) view.findViewById(R.id.ll_noNetWork);

        // Refresh always restarts from offset 0, which routes the reply to the GetNews branch and
        // replaces the list.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mPageNo = 0;
            getNewsList();
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Example: after two load-mores the offset is 20, so the request asks for ten items
            // starting at 20, and the reply is appended.
            mPageNo = mPageNo + 10;
            getNewsList();
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        rv.setLayoutManager(layoutManager);
        newsDataAdapter = new NewsDataAdapter(getActivity(), AllNews);
        rv.setAdapter(newsDataAdapter);
        // The position comes from the item view's tag set in `onBindViewHolder` and indexes
        // directly into `AllNews`.
        newsDataAdapter.setItemClickListener(position -> {
            startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("item", "头条内容").putExtra("url", AllNews.get(position).get("weburl") + ""));

        });
        // The initial fetch uses the current `mPageNo`, which is 0 the first time the view is
        // created.
        getNewsList();
        return view;
    }

    @Override
    public void onResume() {
        // Each resume reports a fixed analytics event through the Umeng agent with a constant
        // attribute map.
        super.onResume();
        Log.i("Fragment", "onResume: newsFragment");
        Map<String, Object> map = new HashMap<>();
        map.put("userphone", "news");
        MobclickAgent.onEventObject(getActivity(), "cixing_xinwen2", map);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("Fragment", "onHiddenChanged: newsFragment");
    }

    /**
     * Builds the body `{"params":{"start":mPageNo,"num":"10"}}`, with the start as a number and
     * the count as a string. The request is tagged with this fragment so `onDestroy` can cancel
     * it.
     */
    private void getNewsList() {
        Map<String, Object> param = new HashMap<>();
        param.put("start", mPageNo);
        param.put("num", "10");

        Map<String, Object> data = new HashMap<>();
        data.put("params", param);
        String s = new Gson().toJson(data);
        final int start = mPageNo;
        OkGo.<String>post("https://news.example:20608/zkcx_api/news/get")//
                .tag(this)//
                .headers("loginId", "")//
                .headers("ticket", "")//
                .headers("cityCode","")//
                .upJson(s)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        L.i("okgo", "获取数据" + result);

                        Map<String, Object> map = new HashMap<>();

                        Gson gson = new Gson();
                        // Gson parses an untyped object into a map whose JSON numbers become
                        // Doubles. `code` therefore equals "000" only when the server sends it as
                        // a JSON string.
                        map = gson.fromJson(result, Map.class);

                        String code = String.valueOf(map.get("code"));
                        String msg = String.valueOf(map.get("msg"));
                        if (code.equals("000")) {
                            // An unchecked cast: Gson's untyped parsing yields a list of maps for
                            // a JSON array of objects.
                            resultList = (List<Map<String, Object>>) map.get("result");
                            // The offset this request was sent with decides the branch, not the
                            // one current when the reply arrives.
                            if (start == 0) {
                                mHandler.sendEmptyMessage(GetNews);
                            } else {
                                mHandler.sendEmptyMessage(GetMoreNews);
                            }
                        } else if (code.equals("109")){
                            Utils.getDeviceAuth(getActivity(), msg);
                            mHandler.sendEmptyMessage(Error);
                        }else {
                            // The toast is shown on the UI thread, and the Error message then goes
                            // through `mHandler` like every other outcome.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                    mHandler.sendEmptyMessage(Error);
                                }
                            });
                        }

                    }


                    @Override
                    public void onError(Response<String> response) {
                        // Any transport or HTTP failure shows a generic toast and takes the Error
                        // path marked as a network failure (arg1 1).
                        super.onError(response);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                                mHandler.sendMessage(mHandler.obtainMessage(Error, 1, 0));
                            }
                        });
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels all in-flight requests tagged with this fragment, so their callbacks do not run
        // after it is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Reads the list it was given by reference, so the owner's in-place changes show after a
     * notify. The adapter itself is the single click listener for every item view and reports the
     * position stored in the view's tag.
     */
    public static class NewsDataAdapter extends RecyclerView.Adapter<NewsDataAdapter.NewsDataViewHolder> implements View.OnClickListener {
        private Activity mContext;
        private List<Map<String, Object>> datas;


        public NewsDataAdapter(Activity context, List<Map<String, Object>> datas) {
            this.datas = datas;
            this.mContext = context;
        }

        private OnItemClickListener mItemClickListener;

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // The tag holds the position from the most recent bind, so it is only as current
                // as that bind.
                mItemClickListener.onItemClick((Integer) v.getTag());
            }
        }

        public static interface OnItemClickListener {
            void onItemClick(int position);
        }

        public void setItemClickListener(OnItemClickListener listener) {
            this.mItemClickListener = listener;
        }

        @Override
        public NewsDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_all, parent, false);
            NewsDataViewHolder holder = new NewsDataViewHolder(view);
            // One listener is attached at creation time, and the tag set at each bind tells it
            // which row was tapped.
            view.setOnClickListener(this);

            return holder;
        }


        @Override
        public void onBindViewHolder(NewsDataViewHolder holder, int position) {
            // The position is stored on the item view so the shared `onClick` can map a tap back
            // to a row.
            holder.itemView.setTag(position);

            holder.mContent.setText("" + datas.get(position).get("title"));

            // The source line is hidden when `src` is missing or `String.valueOf` of it produces
            // an empty string.
            if (datas.get(position).get("src") == null || TextUtils.isEmpty(String.valueOf(datas.get(position).get("src")))) {
                holder.mAddress.setVisibility(View.GONE);
            } else {
                holder.mAddress.setVisibility(View.VISIBLE);
                holder.mAddress.setText("" + datas.get(position).get("src"));
            }

            holder.mTime.setText("" + datas.get(position).get("time"));

            // The thumbnail is sized from the screen width using integer division. For a width of
            // 1080 it is 360 - 30 = 330 wide and ((360 - 40) * 7) / 10 = 224 tall.
            int mScreenWidth = Utils.getScreenWidth(mContext);

            RequestOptions options = new RequestOptions()
                    .override(mScreenWidth / 3 - 30, ((mScreenWidth / 3 - 40) * 7) / 10)
                    .centerCrop()
                    .placeholder(R.mipmap.loading_img_more)
                    .error(R.mipmap.loading_img_more);
            // Glide is bound to the Activity, so the load follows that Activity's lifecycle. The
            // same placeholder is used both while loading and on failure.
            Glide.with(mContext)
                    .load("" + datas.get(position).get("pic"))
                    .apply(options)
                    .into(holder.mIvRight);


        }

        @Override
        public void onViewRecycled(NewsDataViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Caches the view lookups for one row so that binding does not repeat `findViewById`.
         */
        class NewsDataViewHolder extends RecyclerView.ViewHolder {
            TextView mContent;
            TextView mAddress;
            TextView mComment;
            TextView mTime;
            LinearLayout mLlRight;
            ImageView mIvRight;

            public NewsDataViewHolder(View view) {
                super(view);
                mContent = (TextView) view.findViewById(R.id.title);
                mAddress = (TextView) view.findViewById(R.id.address);
                mComment = (TextView) view.findViewById(R.id.comment);
                mTime = (TextView) view.findViewById(R.id.time);

                mLlRight = (LinearLayout) view.findViewById(R.id.ll_right);
                mIvRight = (ImageView) view.findViewById(R.id.imgRight);

            }
        }

    }


}
