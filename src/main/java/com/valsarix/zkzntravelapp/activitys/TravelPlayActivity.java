/*
 * Shows a pageable list of play entries fetched from a remote endpoint. Pull-to-refresh restarts
 * at page 1 and load-more moves to the next page. getTravelData posts the page number with the
 * stored login headers, stores the parsed "result" list in resultList, then signals mHandler,
 * which replaces or appends to TravelDatas depending on whether mPageNo is 1. TravelAdapter
 * renders that same TravelDatas instance, so every change is followed by notifyDataSetChanged.
 * Tapping a card opens WebViewActivity with either a URL or an id, chosen from the row's type.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.valsarix.zkzntravelapp.bannerImageLoader.GlideRoundedCornersTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 游玩列表
 * */
public class TravelPlayActivity extends BaseActivity
{
    private RecyclerView rv;
    private TravelAdapter travelAdapter;
    /**
     * The adapter keeps this exact list object, so it is only cleared and refilled, never
     * replaced.
     */
    private List<Map> TravelDatas = new ArrayList<>();
    private SharedPreferences logininfo;
    private TextView titleName;
    private SmartRefreshLayout refreshLayout;
    /**
     * Latest page from the server, written in the network callback and read by mHandler; it holds
     * only the most recent response.
     */
    private List<Map> resultList;
    /**
     * Message codes for mHandler: GetPlays replaces the list (page 1), GetMorePlays appends to it.
     */
    public static final int GetPlays = 1122;
    public static final int GetMorePlays = 1123;
    /**
     * 1-based page number sent with each request; refresh resets it to 1 and load-more increments
     * it before fetching.
     */
    int mPageNo =1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travelplay);
        // Credentials come from private preferences named "logininfo"; missing keys give empty
        // strings, which are then sent as-is in the headers.
        logininfo = getSharedPreferences("logininfo", MODE_PRIVATE);
        mLoginId = logininfo.getString("loginId", "");
        mTicket = logininfo.getString("ticket", "");
        // Loads page 1 at start, since mPageNo starts at 1.
        getTravelData();
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("游玩");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        travelAdapter = new TravelAdapter(this, TravelDatas);
        rv.setAdapter(travelAdapter);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新事件的实现
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the page makes the response route to GetPlays, which replaces rather
                // than appends.
                mPageNo = 1;
                getTravelData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//上拉加载更多的实现
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so the callback sees mPageNo > 1 and routes to
                // GetMorePlays; after two load-mores the body asks for page 3.
                mPageNo++;
                getTravelData();
            }
        });
    }

    private void getTravelData()
    {
        // Builds a body shaped like {"page":{"pageNo":"2","pageSize":5},"params":{}}: the page
        // number goes as a string, the size as a number, and params stays empty.
        Map pageMap = new HashMap();
        pageMap.put("pageNo",mPageNo+"");
        pageMap.put("pageSize", 5);
        Map paramsMap = new HashMap();
        Map allmap = new HashMap();
        allmap.put("page", pageMap);
        allmap.put("params", paramsMap);
        String json = new Gson().toJson(allmap);
        // Sends loginId, ticket and cityCode headers; mLoginId, mTicket and cityCode aren't
        // declared in this class, so they come from BaseActivity, and tag(this) ties the request
        // to this activity within OkGo.
        OkGo.<String>post(Urls.GetTravelList).tag(this)
            .headers("loginId",mLoginId)
            .headers("ticket",mTicket)
            .headers("cityCode",cityCode)
            .upJson(json)
            .execute(new StringCallback()
            {
                @Override
                public void onSuccess(Response<String> response)
                {
                    // Parsed into a plain Map, and String.valueOf on the raw value means only a
                    // code the JSON holds as the string "000" matches; a numeric code would read
                    // like "0.0".
                    Map map = new Gson().fromJson(response.body(), Map.class);
                    final String code = String.valueOf(map.get("code"));
                    String msg = String.valueOf(map.get("msg"));
                    if ("000".equals(code))
                    {
                        // mPageNo is read when the response arrives, so the branch follows the
                        // page number current at that moment.
                        resultList = (List<Map>) map.get("result");
                        if(mPageNo==1){
                            mHandler.sendEmptyMessage(GetPlays);
                        }else {
                            mHandler.sendEmptyMessage(GetMorePlays);
                        }
                    } else
                    {
                        // On a non-"000" code the server message is shown, and only the indicator
                        // that was started is stopped: refresh for page 1, load-more otherwise,
                        // run on the UI thread.
                        Toast.makeText(TravelPlayActivity.this, msg, Toast.LENGTH_SHORT).show();
                        TravelPlayActivity.this.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if(mPageNo==1){
                                    refreshLayout.finishRefresh(true);
                                }else {
                                    mPageNo--;
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(Response<String> response)
                {
                    super.onError(response);
                    // A transport failure shows a generic toast and ends the pending refresh or
                    // load-more the same way as the non-success branch, so the indicator doesn't
                    // stay open.
                    Toast.makeText(TravelPlayActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    TravelPlayActivity.this.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if(mPageNo==1){
                                refreshLayout.finishRefresh(true);
                            }else {
                                mPageNo--;
                                refreshLayout.finishLoadMore();
                            }
                        }
                    });
                }
            });
    }

    /**
     * Adapter over the shared list of server maps; each row shows playTitle and the imgUrl image
     * with rounded corners.
     */
    private class TravelAdapter extends RecyclerView.Adapter<TravelAdapter.TravelViewHolder>
    {
        private List<Map> datas;
        private Activity mContext;

        public TravelAdapter(Activity context, List<Map> datar)
        {
            datas = datar;
            mContext = context;
        }

        @Override
        public TravelViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
        {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_play_card, viewGroup, false);
            return new TravelViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TravelViewHolder travelViewHolder, int i)
        {
            travelViewHolder.itemView.setTag(i);
            // Appending "" turns a missing key into the text "null" rather than throwing.
            travelViewHolder.tvTitle.setText(datas.get(i).get("playTitle")+"");
            // All four corners are rounded with radius 10 through the app's Glide transform.
            RequestOptions requestOption = RequestOptions.bitmapTransform(new GlideRoundedCornersTransform(10, GlideRoundedCornersTransform.CornerType.ALL));
            Glide.with(mContext).load(datas.get(i).get("imgUrl")+"").apply(requestOption).into(travelViewHolder.tvImg);

            // Gson stores JSON numbers in maps as Double, hence the Double casts for isskip and
            // type.
            Double Isskip= (Double) datas.get(i).get("isskip");
            Double type= (Double) datas.get(i).get("type");
            String IsskipUrl= (String) datas.get(i).get("isskipUrl");
            String id= (String) datas.get(i).get("id");
            String playTitle= (String) datas.get(i).get("playTitle");
            // The listener captures this row's values at bind time and is replaced each time the
            // holder is rebound.
            travelViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only rows with isskip 0 react, and any other value makes the tap do nothing;
                    // type==1 unboxes and compares numerically, so 1.0 opens isskipUrl with item
                    // "游玩", and anything else passes the id with item "游玩h5".
                    if (Isskip.intValue()==0){
                        if (type==1){
                            startActivity(new Intent(mContext, WebViewActivity.class)
                                    .putExtra("url",IsskipUrl)
                                    .putExtra("title",playTitle)
                                    .putExtra("item","游玩"));
                        }else {
                            startActivity(new Intent(mContext,WebViewActivity.class)
                                    .putExtra("id",id)
                                    .putExtra("title",playTitle)
                                    .putExtra("item","游玩h5"));
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount()
        {
            return datas.size();
        }

        /**
         * Holder caching the title and image views so binding avoids repeated lookups.
         */
        private class TravelViewHolder extends RecyclerView.ViewHolder
        {
            TextView tvTitle;
            ImageView tvImg;

            public TravelViewHolder(View itemView)
            {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                tvImg = (ImageView) itemView.findViewById(R.id.tv_img);
            }
        }
    }

    /**
     * Created as a field initializer on the main thread, so handleMessage runs there and may touch
     * views directly.
     */
    Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case GetPlays:
                    // An empty first page keeps the current rows, shows a toast and stops the
                    // refresh; returning early skips the clear below.
                    if (resultList.size() == 0)
                    {
                        Toast.makeText(TravelPlayActivity.this, "暂未获取到数据", Toast.LENGTH_SHORT).show();
                        refreshLayout.finishRefresh(true);
                        return;
                    }
                    // Clear then addAll on the same list the adapter holds, so the adapter sees
                    // the new page without being rebuilt.
                    TravelDatas.clear();
                    TravelDatas.addAll(resultList);
                    travelAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh(true);
                    break;
                case GetMorePlays:
                    // An empty later page still runs through the append (adding nothing) so
                    // load-more is finished; 5 rows on page 1 and 0 on page 2 leaves 5 rows and a
                    // "no more" toast.
                    if (resultList.size() == 0)
                    {
                        Toast.makeText(TravelPlayActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    TravelDatas.addAll(resultList);
                    travelAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore();
                    break;
            }
        }
    };
}
