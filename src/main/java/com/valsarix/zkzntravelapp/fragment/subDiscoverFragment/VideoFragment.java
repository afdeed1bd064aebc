/*
 * Shows a pull-to-refresh, load-more list of inline video players whose data comes from a paged
 * request. getVideoList posts `start` and `num` tagged with the fragment, so onDestroy can cancel
 * it. The callback stores the page in resultList and posts GetVideo for the first page or
 * GetMoreVideo for later ones. mHandler drops entries whose data.category is "广告", then replaces
 * or extends AllVideo, which VideoDataAdapter shares, and ends the refresh or load-more animation.
 * A child-detach listener stops playback when the playing row scrolls away, unless it is
 * fullscreen.
 */
package com.valsarix.zkzntravelapp.fragment.subDiscoverFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.Urls;
import com.valsarix.zkzntravelapp.activitys.WebViewActivity;
import com.valsarix.zkzntravelapp.nfc.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoFragment extends Fragment {
    RecyclerView rv;
    SmartRefreshLayout refreshLayout;
    LinearLayout llNoData;
    LinearLayout llNoNetWork;
    /**
     * The same list instance is held by VideoDataAdapter as Datas, so mHandler edits it in place
     * before notifyDataSetChanged.
     */
    private List<Map<String,Object>> AllVideo = new ArrayList<>();
    /**
     * Raw "itemList" of the latest page before ad filtering; it is written by the request callback
     * and read by mHandler.
     */
    private List<Map<String,Object>> resultList;
    private VideoDataAdapter videoDataAdapter;
    /**
     * GetVideo replaces the list (first page), GetMoreVideo appends, and Error switches the views
     * into the failed state.
     */
    private static final int GetVideo = 1001;
    private static final int GetMoreVideo = 1110;
    private static final int Error = 1111;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, null);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        llNoData = (LinearLayout) view.findViewById(R.id.llNoData);
        llNoNetWork = (LinearLayout) view.findViewById(R.id.ll_noNetWork);
        //创建事件
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            //刷新重置page
            mStart = 1;
            getVideoList();
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // Offsets move in steps of 100 to match num=100, so successive loads ask for start 1,
            // 101, 201 and so on.
            mStart+=100;
            getVideoList();
        });
        //布局设置
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(linearLayoutManager);
        videoDataAdapter = new VideoDataAdapter(getActivity(), AllVideo);
        rv.setAdapter(videoDataAdapter);
        //设置观看视频的监听
        videoDataAdapter.setItemClickListener(position -> {
            // The position is an index into AllVideo, the list the adapter binds, so the web view
            // opens that entry's top-level "weburl".
            startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("item","头条内容").putExtra("url",""+AllVideo.get(position).get("weburl")));
        });
        // When a row leaves the screen, this compares its player's data source with the one
        // currently playing.
        rv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvdStd = (Jzvd) view.findViewById(R.id.videoplayer);
                // containsTheUrl checks whether the detached row is the one showing the current
                // URL; rows that are not playing are skipped.
                if (jzvdStd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvdStd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    // A fullscreen player is left running, so rotating into fullscreen and
                    // scrolling the list does not stop playback.
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        // Initial load with mStart = 1, so the result goes through the GetVideo branch.
        getVideoList();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("Fragment", "onResume: newsFragment");
        Map<String, Object> map = new HashMap<>();
        map.put("userphone","news");
        // Records an analytics event each time the fragment resumes, with the fixed attribute
        // userphone = "news".
        MobclickAgent.onEventObject(getActivity(), "cixing_xinwen2",map);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("Fragment", "onHiddenChanged: newsFragment");
    }

    /**
     * Start offset of the next request, beginning at 1; refresh resets it and load-more adds 100.
     * mHandler also reads it to tell first-page errors from later ones.
     */
    int mStart = 1;
    private void getVideoList() {
        // Tagging with the fragment lets onDestroy cancel requests that are still running through
        // cancelTag(this).
        OkGo.<String>post(Urls.GetVideo)
                .tag(this)
                .params("start",mStart)
                .params("num",100)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        L.i("okgo","获取数据"+body);
                        Map<String,Object> maps = new HashMap<>();
                        maps = new Gson().fromJson(body, Map.class);
                        // A missing "itemList" field is treated as an empty page. An empty page
                        // shows a toast and is still passed to the handler.
                        resultList = (List<Map<String, Object>>) maps.get("itemList");
                        if (resultList == null) {
                            resultList = new ArrayList<>();
                        }
                        if (resultList.size()!= 0) {
                            // mStart tells a first-page replace apart from an append. Concurrent
                            // refresh and load-more share this field and the resultList field.
                            if(mStart == 1){
                                mHandler.sendEmptyMessage(GetVideo);
                            }else {
                                mHandler.sendEmptyMessage(GetMoreVideo);
                            }
                        }else {
                            // An empty page is still posted, so mHandler clears the list or ends
                            // the load-more animation instead of leaving it spinning.
                            Toast.makeText(getActivity(), "视频更新中，请稍后", Toast.LENGTH_SHORT).show();
                            mHandler.sendEmptyMessage(mStart == 1 ? GetVideo : GetMoreVideo);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                                mHandler.sendEmptyMessage(Error);
                            }
                        });
                    }
                });
    }

    /**
     * Created on the thread that builds the fragment; every list, empty-state and refresh-state
     * change happens here in handleMessage.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case GetVideo:
                    // An empty first page shows the no-data view and disables load-more until a
                    // later refresh returns items.
                    if (resultList.size() == 0){
                        llNoNetWork.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableLoadMore(false);
                    }else {
                        llNoNetWork.setVisibility(View.GONE);
                        llNoData.setVisibility(View.GONE);
                        refreshLayout.setEnableLoadMore(true);
                    }
                    // Rebuilds AllVideo from the page without ad entries; 100 items with 3 ads
                    // leave 97 rows. Each item must have a "data" map.
                    AllVideo.clear();
                    for (int i = 0; i<resultList.size();i++){
                        if(!"广告".equals(""+((Map)resultList.get(i).get("data")).get("category"))){
                            AllVideo.add(resultList.get(i));
                        }
                    }
                    L.i("okgo","输出数据长度：" + resultList.size()+"适配数据长度："+AllVideo.size());
                    videoDataAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh(true);
                    break;
                case GetMoreVideo:
                    // An empty later page only toasts; load-more stays enabled and nothing is
                    // appended.
                    if(resultList.size()==0){
                        Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    for (int i = 0; i<resultList.size();i++){
                        if(!"广告".equals(""+((Map)resultList.get(i).get("data")).get("category"))){
                            AllVideo.add(resultList.get(i));
                        }
                    }
                    videoDataAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore();
                    break;
                case Error:
                    // mStart tells which action failed: a first-page failure shows the no-network
                    // view, a later one only ends load-more; both disable load-more.
                    if(mStart ==1) {
                        refreshLayout.finishRefresh(true);
                        llNoNetWork.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                        refreshLayout.setEnableLoadMore(false);
                    }else {
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(false);
                    }
                    break;
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged in getVideoList, so their callbacks do not run after the
        // fragment is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * The adapter is the click listener for every item view and turns the tag stored at bind time
     * into a position for OnItemClickListener.
     */
    public static class VideoDataAdapter extends RecyclerView.Adapter<VideoDataAdapter.VideoDataViewHolder> implements View.OnClickListener {
        private List<Map<String,Object>> Datas;
        private Activity mContext;
        private OnItemClickListener mItemClickListener;

        public VideoDataAdapter(Activity context, List<Map<String, Object>> data) {
            Datas = data;
            mContext = context;
        }

        @Override
        public void onClick(View view) {
            // The tag is the Integer set in onBindViewHolder; without a listener the click is
            // ignored.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick((Integer) view.getTag());
            }
        }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        public void setItemClickListener(OnItemClickListener itemClickListener) {
            mItemClickListener = itemClickListener;
        }

        @NonNull
        @Override
        public VideoDataViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_videoview, viewGroup, false);
            VideoDataViewHolder hv = new VideoDataViewHolder(view);
            // A single listener object is shared by all rows, so the row's position has to come
            // from its tag.
            view.setOnClickListener(this);
            return hv;
        }

        @Override
        public void onBindViewHolder(@NonNull VideoDataViewHolder videoViewHolder, int i) {
            // Storing the bind position lets onClick know which row was tapped.
            videoViewHolder.itemView.setTag(i);
            // Each item must have a "data" map with playUrl, title and a "cover" map whose
            // "detail" is the thumbnail URL.
            Map<String, Object> data = (Map<String, Object>) Datas.get(i).get("data");
            String playUrl = String.valueOf(data.get("playUrl"));
            String title = String.valueOf(data.get("title"));
            Map<String, Object> cover = (Map<String, Object>) data.get("cover");
            String detail = String.valueOf(cover.get("detail"));
            //设定视频和图片
            videoViewHolder.jzvdStd.setUp(playUrl,title, JzvdStd.SCREEN_NORMAL);
            Glide.with(videoViewHolder.jzvdStd.getContext())//提供的context为jzvdStd所在的上下文
                    .load(detail)
                    .into(videoViewHolder.jzvdStd.thumbImageView);
        }

        @Override
        public void onViewRecycled(@NonNull VideoDataViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            return Datas.size();
        }

        class VideoDataViewHolder extends RecyclerView.ViewHolder {
            JzvdStd jzvdStd;
            public VideoDataViewHolder(@NonNull View itemView) {
                super(itemView);
                jzvdStd = (JzvdStd) itemView.findViewById(R.id.videoplayer);
            }
        }
    }
}
