/*
 * Shows one circle post in full and lets the user like it, collect it, share it and comment on it,
 * with the post handed in as a serialized bean inside a Bundle. onCreate reads the login id,
 * ticket and city code from shared preferences, fills the views from the bean and starts loading
 * page 1 of the comments and the share link. Every request posts a JSON body built as {"params":
 * {...}}, with a "page" block added for comment lists, and carries those three values as headers.
 * Except for the share-link call, the callbacks forward results as Handler messages, and
 * handleMessage flips the like and collect flags, updates the views and broadcasts a refresh.
 * Comment paging runs on mPageNo: page 1 replaces the list, later pages append to it, and a
 * failure rolls the counter back. All requests are tagged with the activity and cancelled in
 * onDestroy.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.model.CommentListBean;
import com.valsarix.zkzntravelapp.model.FriendsCircleListBean;
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.Utils;
import com.valsarix.zkzntravelapp.views.SoftKeyBoardListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the click listener for the share sheet's buttons and as the SmartRefreshLayout
 * load-more listener, so both onClick and onLoadMore below receive callbacks from those sources.
 */
public class CommentInfoActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener {

    public static final String TAG = "CommentInfoActivity";
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.userImage)
    ImageView userImage;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.UserInfo)
    LinearLayout UserInfo;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.nineGridView)
    NineGridView nineGridView;
    @BindView(R.id.content1)
    TextView newsTitle;
    @BindView(R.id.dianzanSum)
    TextView dianzanSum;
    @BindView(R.id.commentSum)
    TextView commentSum;
    @BindView(R.id.rView)
    RecyclerView rView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.llComment)
    LinearLayout llComment;
    @BindView(R.id.ecitComment)
    TextView ecitComment;
    @BindView(R.id.ivDianZan)
    ImageView ivDianZan;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.fabuTime)
    TextView fabuTime;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.rlBottom)
    RelativeLayout rlBottom;
    @BindView(R.id.ivCommentSum)
    ImageView ivCommentSum;
    @BindView(R.id.tvCommentSum)
    TextView tvCommentSum;
    @BindView(R.id.frameCommentSum)
    FrameLayout frameCommentSum;
    @BindView(R.id.editComment)
    EditText editComment;
    @BindView(R.id.sendComment)
    TextView sendComment;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.llCommentReal)
    LinearLayout llCommentReal;
    /**
     * The post passed in by the caller, which supplies the circle id, the like and collect flags,
     * the image list, the content and the display type.
     */
    private FriendsCircleListBean.ResultBean bean;
    SharedPreferences logininfo;
    /**
     * Collect state as 0 or 1; the current value is sent as isCollectType, and handleMessage
     * inverts it only after the server answers "000".
     */
    int isCollect;
    /**
     * Like state as 0 or 1, handled the same way as isCollect: it is sent as thumbsType and
     * flipped in handleMessage on success.
     */
    int isUp;
    String mLoginId;
    String mTicket;
    String cityCode;
    private MyDialog loadingDialog;
    private String loginId;
    int isGood;
    private String id;
    /**
     * Set to this in onCreate and used as the Toast context inside handleMessage.
     */
    private CommentInfoActivity mInstance = null;
    BottomSheetDialog BottomDialog;
    /**
     * Stays empty until getShareUrl succeeds, so a share started before that response arrives
     * passes an empty link to OnekeyShare.
     */
    String shareUrl = "";
    private String mImgs;
    /**
     * Pieces of mImgs split on commas, which are then copied into mList to feed the nine-grid.
     */
    private String[] mImgLists;
    List<String> mList = new ArrayList<>();
    private String mContent;

    RecyclerAdapter commentAdapter;

    /**
     * Backing list of the comment adapter; the same instance is handed to RecyclerAdapter, so
     * clear/addAll followed by notifyDataSetChanged is enough to refresh the rows.
     */
    private List<CommentListBean.ResultBean> list = new ArrayList<>();
    /**
     * Latest page returned by the server, written in the network callback and read later in
     * handleMessage for a replace or an append.
     */
    private List<CommentListBean.ResultBean> result;
    /**
     * 1-based page index; it is raised before a load-more request and lowered again if that
     * request fails.
     */
    int mPageNo = 1;

    /**
     * Message codes shared by the network callbacks and mHandler; each value is distinct, with the
     * collect codes starting at 0.
     */
    public static final int Message_Success_DianZan = 2;
    public static final int Message_Failure_DianZan = 3;
    public static final int Message_Success_PublishComment = 4;
    public static final int Message_Failure_PublishComment = 5;
    public static final int Message_Success_GetCommentList = 6;
    public static final int Message_Failure_GetCommentList = 7;
    public static final int Message_Success_Collect = 0;
    public static final int Message_Failure_Collect = 1;
    public static final int Message_Success_GetMore = 8;

    /**
     * Total comment count reported by the server's page info; onLoadMore compares it with
     * list.size() to decide whether another page exists.
     */
    private int total;
    private String time;
    private String title;
    /**
     * Remembers which way the comment-count button scrolled last, so the next tap goes the other
     * way.
     */
    boolean isToComment = false;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Message_Success_Collect:
                    // isCollect still holds the state that was sent to the server, so 0 here means
                    // the request added the post and the flag becomes 1.
                    if (isCollect == 0) {
                        isCollect = 1;
                        Toast.makeText(mInstance, "收藏成功", Toast.LENGTH_SHORT).show();
                        ivCollect.setImageResource(R.mipmap.citystory_collect_clicked);
                    } else {
                        isCollect = 0;
                        Toast.makeText(mInstance, "取消收藏", Toast.LENGTH_SHORT).show();
                        ivCollect.setImageResource(R.mipmap.citystory_collect_unclicked);
                    }
                    // Broadcast so that whatever listens for this action can reload its copy of
                    // the post's state.
                    Intent intent = new Intent("com.cityfragment.notify");
                    sendBroadcast(intent);
                    break;
                case Message_Failure_Collect:
                    Toast.makeText(CommentInfoActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case Message_Success_DianZan:
                    if (isUp == 0) {
                        isUp = 1;
                        Toast.makeText(mInstance, "点赞成功", Toast.LENGTH_SHORT).show();
                        ivDianZan.setImageResource(R.mipmap.citystory_dianzan_clicked);
                    } else {
                        isUp = 0;
                        Toast.makeText(mInstance, "取消点赞", Toast.LENGTH_SHORT).show();
                        ivDianZan.setImageResource(R.mipmap.citystory_dianzan_unclicked);
                    }
                    // Reuses the intent variable declared in the collect case, which is still in
                    // scope across the switch's cases.
                    intent = new Intent("com.cityfragment.notify");
                    sendBroadcast(intent);
                    break;
                case Message_Failure_DianZan:
                    Toast.makeText(CommentInfoActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case Message_Success_PublishComment:
                    llBottom.setVisibility(View.VISIBLE);
                    llCommentReal.setVisibility(View.GONE);
                    editComment.setText("");
                    Toast.makeText(mInstance, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    // Paging restarts at page 1 so that the list is replaced with fresh results.
                    mPageNo = 1;
                    getCommentList();//刷新评论列表
                    intent = new Intent("com.cityfragment.notify");
                    sendBroadcast(intent);
                    break;
                case Message_Failure_PublishComment:
                    Toast.makeText(mInstance, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case Message_Failure_GetCommentList:
                    Toast.makeText(CommentInfoActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case Message_Success_GetCommentList:
                    //显示评论总数
                    commentSum.setText("评论数  "+total);
                    // With zero comments the badge over the comment icon is hidden instead of
                    // showing 0.
                    if(total==0){
                        tvCommentSum.setVisibility(View.GONE);
                    } else {
                        tvCommentSum.setVisibility(View.VISIBLE);
                        tvCommentSum.setText(Utils.getCommentNum("" + total));
                    }

                    // Page 1 replaces the whole list, which also covers the reload after a new
                    // comment is published.
                    list.clear();
                    list.addAll(result);
                    commentAdapter.notifyDataSetChanged();
                    // Ends any refresh indicator; the same finish call is made on the error paths
                    // of getCommentList.
                    smartrefresh.finishRefresh();
                    break;
                case Message_Success_GetMore:
                    //显示评论总数
                    commentSum.setText("评论数  "+total);

                    // Later pages append. For example, with total 25 the list grows 10, 20, 25,
                    // and onLoadMore then sees list.size() == total and stops.
                    list.addAll(result);
                    Log.i("数据", "handleMessage: " + list.size());
                    commentAdapter.notifyDataSetChanged();
                    smartrefresh.finishLoadMore();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_info);
        // Binding must follow setContentView, because ButterKnife looks up the @BindView ids in
        // the inflated layout.
        ButterKnife.bind(this);
        mInstance = this;
        logininfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // Missing values default to empty strings, and these are sent as headers with every
        // request.
        mLoginId = logininfo.getString("loginId", "");
        mTicket = logininfo.getString("ticket", "");
        SharedPreferences myCity = getSharedPreferences("locaiton", Context.MODE_PRIVATE);
        cityCode = myCity.getString("cityCode", "");

        Intent intent = getIntent();
        // The caller must put a Bundle under "bundle" holding the post under "list"; if either is
        // absent, the lines that follow dereference null.
        Bundle argument = intent.getBundleExtra("bundle");
        bean = (FriendsCircleListBean.ResultBean) argument.getSerializable("list");
        isCollect = bean.getIsCollect();
        isGood = bean.getIsGood();
        loginId = bean.getLoginId();
        id = bean.getId();
        mImgs = bean.getImgUrl();
        mContent = bean.getContent();
        time = bean.getCreateDate();
        title = bean.getTitle();
        Log.i(TAG, "onCreate: "+bean);
        // Must run after the bean fields are copied, because it reads id, mImgs and mContent and
        // also fires the first comment request.
        initViewData();
        //监听键盘弹出或隐藏
        onKeyBoardListener();
        // Fetched in the background so that shareUrl is ready, when the response arrives, for a
        // later share.
        getShareUrl();
    }

    /**
     * Asks the server for this circle's share link and stores it in shareUrl; the response must be
     * JSON with string fields "code", "msg" and "result", and any non-"000" code or network error
     * leaves shareUrl empty.
     */
    private void getShareUrl() {
        Map<String, Object> params = new HashMap<>();
        params.put("circleId", id);

        Map<String, Object> map = new HashMap<>();
        map.put("params", params);
        String json = new Gson().toJson(map);
        final PostRequest<String> request = OkGo.<String>post(Urls.shareUrlCommentCircle)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode);
        request.upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Parsed into a plain Map because only code, msg and result are needed; Gson
                // yields the string fields as String, which the casts below rely on.
                Map<String, Object> maps = new Gson().fromJson(response.body(), Map.class);
                String code = (String) maps.get("code");
                String msg = (String) maps.get("msg");
                if ("000".equals(code)) {
                    shareUrl = (String) maps.get("result");
                    // Appends a query parameter to the link returned, so the server's URL is
                    // expected to contain a query string already.
                    shareUrl = shareUrl+"&loginTerminal=3";
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

            }
        });
    }

    /**
     * Fills the header, content, like and collect icons and the image grid from the bean, then
     * sets up the paged comment list and starts loading page 1 behind the loading dialog.
     */
    private void initViewData() {
        int type = bean.getType();
        // Type 1 shows the author header with the time; type 2 shows the title instead; any other
        // value leaves both views as the layout declares them.
        if (type == 1) {
            UserInfo.setVisibility(View.VISIBLE);
            newsTitle.setVisibility(View.GONE);
            fabuTime.setText(time);
            // Empty or null nicknames fall back to a fixed default name, the same rule the comment
            // adapter uses.
            if (bean.getNickName() != null && !bean.getNickName().equals("")) {
                userName.setText(bean.getNickName());
            } else {
                userName.setText("此行先锋");
            }
            if (bean.getHeadImg() != null && !bean.getHeadImg().equals("")) {
                RequestOptions options = RequestOptions
                        .bitmapTransform(new CircleCrop())
                        .placeholder(R.mipmap.mine_portrait)
                        .error(R.mipmap.mine_portrait);
                Glide.with(this)
                        .load(bean.getHeadImg())
                        .apply(options)
                        .into(userImage);
            } else {
                Glide.with(this)
                        .load(R.mipmap.mine_portrait)
                        .into(userImage);
            }
        } else if (type == 2) {
            UserInfo.setVisibility(View.GONE);
            newsTitle.setVisibility(View.VISIBLE);
            newsTitle.setText(bean.getTitle());
        }
        if (mContent == null || mContent.equals("")) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(mContent);
        }

        // The icons below are chosen from these values: 0 shows the unclicked image, and any other
        // value shows the clicked one.
        isUp = bean.getIsUp();
        isCollect = bean.getIsCollect();

        if (isUp == 0) {
            ivDianZan.setImageResource(R.mipmap.citystory_dianzan_unclicked);
        } else {
            ivDianZan.setImageResource(R.mipmap.citystory_dianzan_clicked);
        }

        if (isCollect == 0) {
            ivCollect.setImageResource(R.mipmap.citystory_collect_unclicked);
        } else {
            ivCollect.setImageResource(R.mipmap.citystory_collect_clicked);
        }
        //图片拆分
        if (!mImgs.equals("")) {
            // For example "a.jpg,b.jpg" gives two entries; the empty case is handled separately
            // because "".split(",") returns one empty string, which would create a blank tile.
            // mImgs must not be null, since equals is called on it first.
            mImgLists = mImgs.split(",");
        } else {
            mImgLists = new String[0];
        }
        Log.i("图片长度00", "initViewData: " + mImgs.toString() + "," + mImgLists.toString());
        Log.i("图片长度11", "initViewData: " + mImgLists.length);
        if (mList.size() != 0) {
            mList.clear();
        }
        //屏幕宽度
        WindowManager wm = this.getWindowManager();

        // The screen width sets the display size of a single image in the grid.
        int width = wm.getDefaultDisplay().getWidth();
        //九宫格默认图片大小
        nineGridView.setSingleImageSize(width);
        //显示一张图片的时候，图片占较大宽高的比例
        nineGridView.setSingleImageRatio(1.5f);
        // mList is cleared above before this copy, so calling this method again does not duplicate
        // images.
        for (int i = 0; i < mImgLists.length; i++) {
            mList.add(mImgLists[i]);
        }
        /*
         * 把准备好的数据封装到ImageInfo中
         * */
        List<com.lzy.ninegrid.ImageInfo> imageInfo = new ArrayList<>();
        if (mList != null) {
            // At most nine ImageInfo entries are built; for example 12 URLs produce entries for
            // indexes 0 to 8 only.
            if (mList.size() < 9) {
                Log.i("图片长度22", "initViewData: " + mList.size());
                for (String url : mList) {
                    com.lzy.ninegrid.ImageInfo info = new com.lzy.ninegrid.ImageInfo();

                    info.setThumbnailUrl(url);
                    info.setBigImageUrl(url);

                    imageInfo.add(info);
                }
            } else {
                Log.i("图片长度33", "initViewData: " + mList.size());
                for (int i = 0; i < 9; i++) {
                    com.lzy.ninegrid.ImageInfo info = new com.lzy.ninegrid.ImageInfo();
                    info.setThumbnailUrl(mList.get(i));
                    info.setBigImageUrl(mList.get(i));

                    imageInfo.add(info);
                }
            }
        }
        // 9张图片
        nineGridView.setMaxSize(9);
        // 传入展示的数据集合
        NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(this, imageInfo);
        // The click adapter lets a tapped tile open the preview with its big image URL, which here
        // is the same as the thumbnail.
        nineGridView.setAdapter(adapter);
        //刷新
        smartrefresh.setOnLoadMoreListener(this);
        // Only load-more is enabled, so new pages come from scrolling to the bottom and page 1 is
        // reloaded only by code.
        smartrefresh.setEnableRefresh(false);
        //recycler
        //1、给recyclerView设置一个布局管理器
        LinearLayoutManager layout = new LinearLayoutManager(this);
        rView.setLayoutManager(layout);
        //2、设置适配器
        commentAdapter = new RecyclerAdapter(list, this);
        rView.setAdapter(commentAdapter);
        //设置点击事件
        commentAdapter.setItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(int pos, int id) {
                startActivity(new Intent(CommentInfoActivity.this, CommentReportActivity.class).putExtra("id", list.get(pos).getId()));
            }
        });
        //获取评论列表
        loadingDialog = MyDialog.getInstance(this);
        // Shown before the first request and dismissed in either callback of getCommentList.
        loadingDialog.show();
        getCommentList();

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        if (list.size() == total) {
            Toast.makeText(this, "已经是最后一页数据", Toast.LENGTH_SHORT).show();
            smartrefresh.finishLoadMore();
        } else {
            // Incremented before the request so getCommentList sends the next page; its callbacks
            // undo this on failure.
            mPageNo++;
            getCommentList();
        }
    }

    /**
     * Posts a body such as {"params":{"circleId":id},"page":{"pageNo":"2","pageSize":"10"}} and
     * turns the answer into a replace (page 1), an append (later pages), a device-auth call for
     * code "109", or an error toast.
     */
    private void getCommentList() {
        Log.i(TAG, "getCircleFriendsList: " + mLoginId);
        Map<String, Object> params = new HashMap<>();
        params.put("circleId", id);

        Map<String, Object> page = new HashMap<>();
        page.put("pageNo", mPageNo + "");
        page.put("pageSize", "10");

        Map<String, Object> map = new HashMap<>();
        map.put("params", params);
        map.put("page", page);
        String json = new Gson().toJson(map);
        final PostRequest<String> request = OkGo.<String>post(Urls.GetCommentList)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode);
        request.upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Dismissed on every response, not only the first one; dismissing a dialog that is
                // not showing does nothing.
                loadingDialog.dismiss();
                String json = response.body();
                Map<String, Object> maps = new Gson().fromJson(json, Map.class);
                String code = (String) maps.get("code");
                String msg = (String) maps.get("msg");
                if ("000".equals(code)) {
                    // The body is parsed a second time into the typed bean to read the page total
                    // and the result rows.
                    CommentListBean beans = new Gson().fromJson(json, CommentListBean.class);
                    total = beans.getPage().getTotal();
                    result = beans.getResult();
                    // mPageNo is still the page that was requested, so it picks whether
                    // handleMessage replaces or appends.
                    if (mPageNo==1){
                        Log.i("--数据:", "onSuccess: "+result.size());
                        mHandler.sendEmptyMessage(Message_Success_GetCommentList);
                    }else {
                        mHandler.sendEmptyMessage(Message_Success_GetMore);
                    }
                } else if("109".equals(code)){
                    Utils.getDeviceAuth(CommentInfoActivity.this,msg);
                }else {
                    // On a failed later page the counter goes back, so the next load-more retries
                    // the same page instead of skipping it.
                    if (mPageNo!=1){
                        mPageNo--;
                        smartrefresh.finishLoadMore();
                    }else {
                        smartrefresh.finishRefresh();
                    }
                    // The server's msg is carried in obj and shown as a toast by handleMessage.
                    Message message = Message.obtain();
                    message.what = Message_Failure_GetCommentList;
                    message.obj = msg;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The same rollback as the server-error branch, applied when the request itself
                // fails.
                if (mPageNo!=1){
                    mPageNo--;
                    smartrefresh.finishLoadMore();
                }else {
                    smartrefresh.finishRefresh();
                }
                loadingDialog.dismiss();
                // Posts the toast through runOnUiThread so it is shown on the main thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(CommentInfoActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    //发布评论
    private void publishComment() {
        // Posts the text of editComment as a new comment on this circle, sent as
        // {"params":{"endLoginId":..., "circleId":..., "content":..., "replyType":"1"}}; on
        // success the handler hides the input bar, clears the text and reloads page 1.
        Log.i(TAG, "getCircleFriendsList: " + mLoginId);
        Map<String, Object> params = new HashMap<>();
        params.put("endLoginId", mLoginId);
        params.put("circleId", id);
        params.put("content", editComment.getText().toString());
        // replyType 1 is the same value the adapter treats as a plain comment that shows the
        // report button.
        params.put("replyType", "1");

        Map<String, Object> map = new HashMap<>();
        map.put("params", params);
        String json = new Gson().toJson(map);
        final PostRequest<String> request = OkGo.<String>post(Urls.UserPublishComment)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode);
        request.upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Dismisses the dialog that the send button showed before calling this method.
                loadingDialog.dismiss();
                String json = response.body();
                Map<String, Object> maps = new Gson().fromJson(json, Map.class);
                String code = (String) maps.get("code");
                String msg = (String) maps.get("msg");
                if ("000".equals(code)) {
                    Message message = Message.obtain();
                    message.what = Message_Success_PublishComment;
                    message.obj = msg;
                    mHandler.sendMessage(message);
                } else if("109".equals(code)){
                    Utils.getDeviceAuth(CommentInfoActivity.this,msg);
                }else {
                    Message message = Message.obtain();
                    message.obj = msg;
                    message.what = Message_Failure_PublishComment;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                loadingDialog.dismiss();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(CommentInfoActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    //展示分享菜单
    public void showSharePop() {
        // Builds a bottom sheet of share targets; each button routes to onClick in this activity,
        // which then calls showShare with the platform chosen.
        Log.e(TAG, "showPopUpWindow: ");
        View view = LayoutInflater.from(this).inflate(R.layout.item_share_pop, null);
        BottomDialog = new BottomSheetDialog(this);
        BottomDialog.setContentView(view);
        // Clears the sheet container's own background so only the inflated layout's background is
        // visible.
        BottomDialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        BottomDialog.show();
        view.findViewById(R.id.shareCancel).setOnClickListener(this);
        view.findViewById(R.id.shareWeiXin).setOnClickListener(this);
        view.findViewById(R.id.shareWeiXinQuan).setOnClickListener(this);
        view.findViewById(R.id.shareQQ).setOnClickListener(this);
        view.findViewById(R.id.shareZone).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every share button closes the sheet first and then passes its platform name to
        // showShare; cancel only closes the sheet.
        switch (view.getId()) {
            case R.id.shareCancel:
                BottomDialog.dismiss();
                break;
            case R.id.shareWeiXin:
                BottomDialog.dismiss();
                showShare(Wechat.NAME);
                break;
            case R.id.shareWeiXinQuan:
                BottomDialog.dismiss();
                showShare(WechatMoments.NAME);
                break;
            case R.id.shareQQ:
                BottomDialog.dismiss();
                showShare(QQ.NAME);
                break;
            case R.id.shareZone:
                BottomDialog.dismiss();
                showShare(QZone.NAME);
                break;
        }
    }

    /**
     * Builds a one-click share for the given platform: the title and text fall back to a fixed
     * invitation when empty, the image is the post's first image or a fixed default, and both
     * links are shareUrl.
     */
    private void showShare(String name) {
        OnekeyShare oks = new OnekeyShare();

        //指定分享平台
        if (name != null) {
            // With a platform set, the share goes straight to it instead of showing the library's
            // own platform chooser.
            oks.setPlatform(name);
        }

        //自定义分享的标题
        if (TextUtils.isEmpty(this.title)) {
            oks.setTitle("您的好友向您分享了一条动态,快来围观吧...");
        } else {
            oks.setTitle(this.title);
        }
        //标题链接
        oks.setTitleUrl(shareUrl);
        //自定义分享的评论内容
        if (TextUtils.isEmpty(this.mContent)){
        oks.setText("您的好友向您分享了一条动态,快来围观吧...");
        }else {
            oks.setText(this.mContent);
        }

        //自动以分享图片
        if (!TextUtils.isEmpty(mImgs) && mImgs != null) {
            // Only the first URL in the comma list is shared, for example "a.jpg,b.jpg" gives
            // "a.jpg".
            oks.setImageUrl(mImgs.split(",")[0]);
        } else {
            oks.setImageUrl("http://img.travel.example/20191211/010869bb83d5475cba6204306847a721.png");
        }
        //设置分享的链接
        oks.setUrl(shareUrl);
        // Each outcome dismisses BottomDialog again and reports it with a toast.
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int arg1, Throwable arg2) {
                BottomDialog.dismiss();
                Log.i(TAG, "onError: " + arg2.getMessage());
                Log.i(TAG, "onError: " + arg2.getCause());
                Toast.makeText(CommentInfoActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
                BottomDialog.dismiss();
                Toast.makeText(CommentInfoActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                BottomDialog.dismiss();
                Toast.makeText(CommentInfoActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        // 启动分享
        oks.show(this);
    }

    @OnClick({R.id.back, R.id.ivDianZan, R.id.ivShare, R.id.ivCollect, R.id.sendComment, R.id.ecitComment, R.id.frameCommentSum,R.id.scrollView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ivDianZan:
                getDianzan();
                break;
            case R.id.ivShare:
                showSharePop();
                break;
            case R.id.ivCollect:
                getUserCollect();
                break;
            case R.id.ecitComment:
                Log.i("发布评论", "onViewClicked: ");
                // Swaps the fake comment bar for the real input bar and then forces focus so the
                // keyboard can open on the EditText.
                llCommentReal.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.GONE);
                editComment.setFocusable(true);
                editComment.setFocusableInTouchMode(true);
                editComment.requestFocus();
                //获取焦点 弹出键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editComment, 0);

                break;
            case R.id.sendComment:
                String commentText = editComment.getText().toString();
                // Blank input is rejected before the loading dialog or any request starts.
                if (TextUtils.isEmpty(commentText) || commentText.equals("")) {
                    Toast.makeText(this, "请先发表评论", Toast.LENGTH_SHORT).show();
                    return;
                }
                //发布评论
                if (loadingDialog!=null){
                    loadingDialog.show();
                }
                publishComment();
                break;
            case R.id.frameCommentSum:
                //在评论区和顶部之间来回滚动
                float y = rlBottom.getY();
                if (!isToComment) {
                    scrollView.scrollTo(0, (int)y);
                } else {
                    scrollView.scrollTo(0, -(int)y);
                }
                isToComment = !isToComment;
                break;
            case R.id.scrollView:
                Log.i("点击消失", "onViewClicked: ");
                // A tap on the scroll area hides the input bar and restores the fake comment bar.
                llCommentReal.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 键盘隐藏监听
     */
    private void onKeyBoardListener() {
        // When the keyboard hides, the real input bar is closed and the fake bar shown again,
        // matching a tap on the scroll area.
        SoftKeyBoardListener.setListener(CommentInfoActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Log.e("软键盘", "键盘显示 高度" + height);
            }

            @Override
            public void keyBoardHide(int height) {
                Log.e("软键盘", "键盘隐藏 高度" + height);
                llCommentReal.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * 点击隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = null;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前得到焦点的View
            view = getCurrentFocus();
            if (isShouldHideInput(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    //让ScrollView可以点击
                    scrollView.setClickable(true);
                    scrollView.setFocusable(true);
                    scrollView.setFocusableInTouchMode(true);
                    scrollView.requestFocusFromTouch();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 其他事件交给窗口分发
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * rectangle. For example, with the field at left 0, top 1500, width 1080 and height 120, a
     * touch at y 1700 returns true and y 1550 returns false; a touch exactly on an edge counts as
     * outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        float y = editComment.getY();
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, (int) y};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    //朋友圈点赞
    private void getDianzan() {
        Log.i("----点赞数", "isUp: " + isUp + ",circleId=" + id);
        Map<String, Object> params = new HashMap<>();
        params.put("thumbsType", isUp);
        params.put("circleId", id);

        Map<String, Object> map = new HashMap<>();
        map.put("params", params);
        String json = new Gson().toJson(map);
        final PostRequest<String> request = OkGo.<String>post(Urls.getDianZanOrNot)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode);
        request.upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Map<String, Object> maps = new Gson().fromJson(response.body(), Map.class);
                String code = (String) maps.get("code");
                String msg = (String) maps.get("msg");
                if ("000".equals(code)) {
                    mHandler.sendEmptyMessage(Message_Success_DianZan);
                } else if("109".equals(code)){
                    Utils.getDeviceAuth(CommentInfoActivity.this,msg);
                }else {
                    Message message = Message.obtain();
                    message.what = Message_Failure_DianZan;
                    message.obj = msg;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(CommentInfoActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    //朋友圈收藏
    private void getUserCollect() {
        Log.i("----收藏", "getUserCollect: " + isCollect + ",circleId=" + id);
        Map<String, Object> params = new HashMap<>();
        params.put("circleId", id);
        params.put("isCollectType", isCollect);

        Map<String, Object> map = new HashMap<>();
        map.put("params", params);
        String json = new Gson().toJson(map);
        final PostRequest<String> request = OkGo.<String>post(Urls.GetUserCollect)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode);
        request.upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Map<String, Object> maps = new Gson().fromJson(response.body(), Map.class);
                String code = (String) maps.get("code");
                String msg = (String) maps.get("msg");
                if ("000".equals(code)) {
                    mHandler.sendEmptyMessage(Message_Success_Collect);
                } else if("109".equals(code)){
                    Utils.getDeviceAuth(CommentInfoActivity.this,msg);
                }else {
                    Message message = Message.obtain();
                    message.obj = msg;
                    message.what = Message_Failure_Collect;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(CommentInfoActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        RecyclerAdapter.mItemClickListener = null;
    }

    /**
     * Binds comment rows from the shared list; the report click goes through a static listener
     * that the activity sets and onDestroy clears.
     */
    static class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.CommentHolder> {
        List<CommentListBean.ResultBean> data;
        Activity mContext;

        /**
         * Static, so it is shared by every adapter instance and outlives the activity until it is
         * reset to null.
         */
        public static OnItemClickListener mItemClickListener;

        interface OnItemClickListener {
            void setOnItemClick(int pos, int id);
        }

        public void setItemClickListener(OnItemClickListener listener) {
            mItemClickListener = listener;
        }

        public RecyclerAdapter(List<CommentListBean.ResultBean> data, Activity mContext) {
            this.data = data;
            this.mContext = mContext;
        }

        @Override
        public CommentHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // The row is inflated without a parent, so the root layout parameters in the item
            // layout are not applied from a parent view.
            return new CommentHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_comment_rview, null, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CommentHolder holder, int i) {
            //bindData
            CommentListBean.ResultBean mBean = data.get(i);
            if (mBean.getHeadImg() != null && !mBean.getHeadImg().equals("")) {
                RequestOptions options = RequestOptions
                        .bitmapTransform(new CircleCrop())
                        .error(R.mipmap.mine_portrait)
                        .placeholder(R.mipmap.mine_portrait);
                Glide.with(mContext)
                        .load(mBean.getHeadImg())
                        .apply(options)
                        .into(holder.mPortrait);
            } else {
                Glide.with(mContext)
                        .load(R.mipmap.mine_portrait)
                        .into(holder.mPortrait);
            }
            if (mBean.getNickName() != null && !mBean.getNickName().equals("")) {
                holder.mUserName.setText(mBean.getNickName());
            } else {
                holder.mUserName.setText("此行先锋");
            }
            holder.mTime.setText(mBean.getCreateDate());
            mBean.getReplyFlag();
            int replyType = mBean.getReplyType();
            String replyName = mBean.getReplyName();
            // Type 1 is a plain comment with a report button. Type 2 is a reply, written as a
            // prefix plus replyName and a colon, with no report button.
            if (replyType == 1) {
                holder.mTvReport.setVisibility(View.VISIBLE);
                holder.mContent.setText(mBean.getContent());
            } else if (replyType == 2) {//回复
                holder.mTvReport.setVisibility(View.GONE);
                String str = "回复" + replyName + ": " + mBean.getContent();
                holder.mContent.setText(str);
                // The prefix is two characters, so the name starts at index 2 and ends at the
                // first colon. For example, with "Tom" the colon is at index 5 and the span covers
                // indexes 2 to 5.
                int colonIndex = str.indexOf(":");
                String substring = str.substring(2, colonIndex);
                //被回复人的昵称高亮显示
                SpannableString spannableString = new SpannableString(str);
                //开始位置  结束位置  flag
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#406599")), 2, colonIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mContent.setText(spannableString);
                // A transparent highlight means no selection colour is drawn over the text.
                holder.mContent.setHighlightColor(Color.TRANSPARENT);
                Log.i("TAG", "onBindViewHolder: " + substring);
            }
            //点击跳转举报页面
            holder.mTvReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so it still points to the right
                    // row after the list has changed since binding.
                    int adapterPosition = holder.getAdapterPosition();
                    mItemClickListener.setOnItemClick(adapterPosition, R.id.tvreport);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Holds the avatar, name, comment, time and report views found once per row, so binding
         * does not repeat the lookups.
         */
        class CommentHolder extends RecyclerView.ViewHolder {
            ImageView mPortrait;
            TextView mUserName, mContent, mTime, mTvReport;

            public CommentHolder(@NonNull View itemView) {
                super(itemView);
                mPortrait = itemView.findViewById(R.id.portrait);
                mUserName = itemView.findViewById(R.id.tvUserName);
                mContent = itemView.findViewById(R.id.tvComment);
                mTime = itemView.findViewById(R.id.tvtime);
                mTvReport = itemView.findViewById(R.id.tvreport);
            }
        }
    }
}
