/*
 * Shows the signed-in user's collected posts as a paged, pull-to-refresh list, and lets the user
 * like, uncollect or open each one. Each page load, like or uncollect call posts JSON to a server
 * endpoint with loginId, ticket and cityCode headers taken from shared preferences. A "000" code
 * is forwarded to mHandler as a message, which updates mFriendsList and the views; a "109" code
 * goes to Utils.getDeviceAuth instead. The nested adapter renders the same list instance that the
 * activity edits, and sends row clicks back through a static listener that onCreate sets and
 * onDestroy clears. onResume always reloads from page 1, so the list is rebuilt each time the
 * screen returns to the foreground.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.adapter.NineGridViewClickToCommentAdapter;
import com.valsarix.zkzntravelapp.model.FriendsCircleListBean;
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnRefreshLoadMoreListener so the SmartRefreshLayout calls onRefresh for pull-down and
 * onLoadMore for pull-up, and both paths go through getMyCollectList.
 */
public class MyCollectActivity extends BaseActivity implements OnRefreshLoadMoreListener {


    /**
     * Log tag used for the raw response bodies of the like and list requests.
     */
    public static final String TAG = "MyCollectActivity";

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.llNoNetWork)
    LinearLayout llNoNetWork;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.titleName)
    TextView titleName;
    /**
     * Static and written by every bind, so it only holds the split image URLs of the row bound
     * most recently.
     */
    static String[] mGridList;//gridview中显示的数据
    /**
     * Static list of the image URLs (at most three) that the grid of the row being bound will
     * show; onBindViewHolder replaces or clears it on each bind.
     */
    static ArrayList<String> mList = new ArrayList<>();
    /**
     * The constants 1 to 7 are the msg.what codes that the network callbacks send to mHandler;
     * each one selects a branch of handleMessage.
     */
    public static final int Success_getList = 1;
    public static final int Failure_getList = 2;
    public static final int Success_loadMore_user = 3;
    public static final int Success_DianZan_MyCollect = 4;//点赞成功
    public static final int Failure_DianZan_MyCollect = 5;
    public static final int Success_MyCollect = 6;//取消收藏成功
    public static final int Failure_MyCollect = 7;

    /**
     * mLoginId, mTicket and cityCode are read once in onCreate and sent as headers on all three
     * requests; a missing preference gives an empty string.
     */
    String mLoginId;
    String mTicket;
    private MyCollectAdapter adapter;
    /**
     * Kept so onDestroy can tell whether the adapter's static listener still belongs to this
     * activity before clearing it.
     */
    private MyCollectAdapter.OnMyCollectItemClickListener mListener;
    /**
     * The one list behind the screen; the adapter holds this same instance, so any change here
     * must be followed by a notify call on the adapter.
     */
    List<FriendsCircleListBean.ResultBean> mFriendsList = new ArrayList<>();
    /**
     * 1-based page index for the next list request; onLoadMore raises it and a failed load-more
     * lowers it again, so a retry asks for the same page.
     */
    int mPageNo = 1;
    private int total;
    /**
     * Last successful list response; onLoadMore compares its page total with the number of rows
     * already loaded.
     */
    FriendsCircleListBean bean;
    String cityCode;
    String id;
    int isUp;
    MyDialog mDialog;
    /**
     * Starts at 1 but is overwritten with the row's isCollect value before each ShouCang call.
     */
    int isCollect = 1;
    /**
     * Items of the latest page, written in the list callback before the message is sent and read
     * by the handler, which copies them into mFriendsList.
     */
    List<FriendsCircleListBean.ResultBean> result;
    SharedPreferences logininfo;
    String headImg;
    String nickName;
    String phone;

    /**
     * Created in a field initializer, so it binds to the looper of the thread that builds the
     * activity, and every list, like and collect result is applied there to the views and
     * mFriendsList.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A page-1 load replaces the whole list; the empty view and disabled load-more
                // mark a user with no collected posts.
                case Success_getList:
                    Log.i("收藏", "handleMessage: ");
                    if (result.size() == 0) {
                        //无数据显示
                        llNoNetWork.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                        smartrefresh.setEnableLoadMore(false);
                    } else {
                        llNoNetWork.setVisibility(View.GONE);
                        llNoData.setVisibility(View.GONE);
                        smartrefresh.setEnableLoadMore(true);
                    }
                    // Clearing before addAll makes a refresh discard rows from earlier pages
                    // instead of stacking on them.
                    mFriendsList.clear();
                    mFriendsList.addAll(result);
                    adapter.notifyDataSetChanged();
                    smartrefresh.finishRefresh();

                    break;
                case Failure_getList:
                    // A failed later page only lowers mPageNo again; for example, page 3 failing
                    // leaves mPageNo at 2, so the next pull-up requests page 3 once more, and the
                    // rows already shown stay in place.
                    if (mPageNo != 1) {
                        mPageNo--;
                        smartrefresh.finishLoadMore();
                    } else {
                        // A failed first page empties the list and shows the no-network view
                        // instead of the no-data view.
                        mFriendsList.clear();
                        adapter.notifyDataSetChanged();
                        smartrefresh.finishRefresh();
                        llNoData.setVisibility(View.GONE);
                        llNoNetWork.setVisibility(View.VISIBLE);
                        smartrefresh.setEnableLoadMore(false);
                    }
                    Toast.makeText(MyCollectActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                // A later page is appended to the rows already shown, without touching the
                // empty-state views.
                case Success_loadMore_user:
                    mFriendsList.addAll(result);
                    Log.i("数据", "handleMessage: " + mFriendsList.size());
                    adapter.notifyDataSetChanged();
                    smartrefresh.finishLoadMore();
                    break;
                case Success_DianZan_MyCollect://点赞成功
                    // arg2 is the row position and arg1 the like state sent to the server, which
                    // is the state before the click.
                    FriendsCircleListBean.ResultBean resultBean = mFriendsList.get(msg.arg2);
                    int arg1 = msg.arg1;//0未点赞，1已点赞
                    //对mFriendlList 需要更新
                    Log.i("点赞成功返回", "handleMessage: " + msg.arg2+",arg1="+arg1);
                    RecyclerView.ViewHolder holder1 = recyclerView.findViewHolderForAdapterPosition(msg.arg2);
                    // The state flips and the count moves with it: a row with isUp 0 and isGood 5
                    // becomes isUp 1 and isGood 6; a row with isUp 1 and isGood 6 drops back to 0
                    // and 5.
                    if (arg1 == 0) {
                        resultBean.setIsUp(1);
                        resultBean.setIsGood(resultBean.getIsGood() + 1);
                    } else if (arg1 == 1) {
                        resultBean.setIsUp(0);
                        resultBean.setIsGood(resultBean.getIsGood() - 1);
                    }
                    // Only a row that is on screen and uses the post layout is patched in place,
                    // which avoids a full rebind; off-screen rows pick up the new values from
                    // resultBean when they are next bound.
                    if (holder1 != null && holder1 instanceof MyCollectAdapter.SelfViewHolder) {
                        MyCollectAdapter.SelfViewHolder holder = (MyCollectAdapter.SelfViewHolder) holder1;
                        if (arg1 == 0) {
                            holder.mIvDianzan.setImageResource(R.mipmap.citystory_dianzan_clicked);
                            // The displayed count is read back from the TextView and moved by one,
                            // so it stays in step with the toggle without a rebind.
                            int sum = Integer.parseInt(holder.mDianZanSum.getText().toString()) + 1;
                            holder.mDianZanSum.setText(sum + "");
                        } else if (arg1 == 1) {
                            holder.mIvDianzan.setImageResource(R.mipmap.citystory_dianzan_unclicked);
                            int sum = Integer.parseInt(holder.mDianZanSum.getText().toString()) - 1;
                            holder.mDianZanSum.setText(sum + "");
                        }
                    }
                    // Removes the bean and inserts it again at the same index, which leaves the
                    // list order unchanged.
                    mFriendsList.remove(msg.arg2);
                    mFriendsList.add(msg.arg2, resultBean);
                    // Broadcasts the "com.cityfragment.notify" action so any receiver registered
                    // for it can refresh its own copy of the post.
                    Intent intent = new Intent("com.cityfragment.notify");
                    sendBroadcast(intent);

                    break;
                case Failure_DianZan_MyCollect:
                    Toast.makeText(MyCollectActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                // A "000" collect reply always removes the row here: this screen lists only
                // collected posts, so a click on a row's collect button means uncollect.
                case Success_MyCollect:
                    Toast.makeText(MyCollectActivity.this, "成功取消收藏", Toast.LENGTH_SHORT).show();
                    //整个界面刷新
                    Log.i("收藏成功返回", "handleMessage: ");

                    // obj carries the row position that ShouCang boxed as an Integer; delItem
                    // removes the item from the shared list and redraws every row.
                    adapter.delItem((Integer) msg.obj);
                    // When the last row is removed, the no-data view replaces the empty list.
                    if (mFriendsList.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        llNoNetWork.setVisibility(View.GONE);
                    }
                    Intent intent1 = new Intent("com.cityfragment.notify");
                    sendBroadcast(intent1);
                    break;
                case Failure_MyCollect:
                    Toast.makeText(MyCollectActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after setContentView so the @BindView fields and the
        // back-button @OnClick handler are wired before titleName and smartrefresh are used.
        setContentView(R.layout.activity_my_collect);
        ButterKnife.bind(this);
        titleName.setText("我的收藏");
        // Session values come from the "logininfo" preferences and the city code from "locaiton";
        // both reads default to an empty string.
        logininfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mLoginId = logininfo.getString("loginId", "");
        mTicket = logininfo.getString("ticket", "");
        cityCode = getSharedPreferences("locaiton", MODE_PRIVATE).getString("cityCode", "");
        //获取登录用户和用户头像和用户昵称
        SharedPreferences sharedPreferences = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        headImg = sharedPreferences.getString("headImg", "");
        nickName = sharedPreferences.getString("nickName", "");
        phone = sharedPreferences.getString("phone", "");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        smartrefresh.setOnRefreshLoadMoreListener(this);

        // The adapter gets mFriendsList itself and not a copy, so handler edits and delItem work
        // on the same data.
        adapter = new MyCollectAdapter(this, mFriendsList);
        recyclerView.setAdapter(adapter);
        // The listener is stored in mListener as well as in the adapter's static field, so
        // onDestroy can check whether it still owns that field.
        adapter.setItemClickListener(mListener = new MyCollectAdapter.OnMyCollectItemClickListener() {
            @Override
            public void setOnItemClick(int position, int isWhat) {
                // isWhat is the id of the view that was tapped, and the adapter passes it through
                // unchanged; each case reads the row's bean from mFriendsList at the same
                // position.
                switch (isWhat) {
                    case R.id.UserInfo://点击头像
                        // Opens the poster's user page, passing their loginId, head image,
                        // nickname and phone as extras.
                        startActivity(new Intent(MyCollectActivity.this, CommentUserCenterActivity.class)
                                .putExtra("loginId", mFriendsList.get(position).getLoginId())
                                .putExtra("headimg", mFriendsList.get(position).getHeadImg())
                                .putExtra("nickname", mFriendsList.get(position).getNickName())
                                .putExtra("phone", mFriendsList.get(position).getPhone()));
                        break;
                    case R.id.comment_ll://点击评论
                        Log.i("点击", "comment: ");
                        // The whole bean is passed as a Serializable inside a Bundle stored under
                        // the "bundle" extra, with "list" as its key.
                        FriendsCircleListBean.ResultBean resultBean1 = mFriendsList.get(position);
                        Intent commentIntent = new Intent(MyCollectActivity.this, CommentInfoActivity.class);
                        Bundle commentBundle = new Bundle();
                        commentBundle.putSerializable("list", resultBean1);
                        commentIntent.putExtra("bundle", commentBundle);
                        startActivity(commentIntent);
                        break;
                    case R.id.collect_ll://点击收藏
                        Log.i("收藏:", "收藏position: " + position);
                        // The row's current isCollect is sent as isCollectType, and position goes
                        // along so the success message can remove that row.
                        isCollect = mFriendsList.get(position).getIsCollect();
                        Log.i("收藏", "isCollect: " + isCollect);
                        String id2 = mFriendsList.get(position).getId();
                        ShouCang(isCollect, id2, position);

                        break;
                    case R.id.dianzan_ll://点击点赞

                        Log.i("刷新的位置", "点赞: " + position);
                        Log.i("点击", "share: ");
                        // The row's current isUp is sent as thumbsType; the handler later flips it
                        // using that same value, carried in arg1.
                        isUp = mFriendsList.get(position).getIsUp();
                        Log.i("点赞", "是否点击: " + isUp);
                        String id1 = mFriendsList.get(position).getId();
                        dianZan(isUp, id1, position);


                        break;
                    // News rows (the second layout) open a web view using the item's id, title and
                    // image URLs.
                    case R.id.llAll://跳转详情
                        FriendsCircleListBean.ResultBean news = mFriendsList.get(position);
                        startActivity(new Intent(MyCollectActivity.this, WebViewActivity.class)
                                .putExtra("item", "新闻详情")
                                .putExtra("id", news.getId())
                                .putExtra("title", news.getTitle())
                                .putExtra("imgsurl", news.getImgUrl()));
                        break;
                    // Tapping the body of a post row opens the same comment screen as the comment
                    // button, with the same bundle layout.
                    case R.id.ll_toinfo://跳转详情
                        FriendsCircleListBean.ResultBean resultBean = mFriendsList.get(position);
                        Intent infoIntent = new Intent(MyCollectActivity.this, CommentInfoActivity.class);
                        Bundle infoBundle = new Bundle();
                        infoBundle.putSerializable("list", resultBean);
                        infoIntent.putExtra("bundle", infoBundle);
                        startActivity(infoIntent);
                        break;
                }
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the loading dialog before each reload; the list callback dismisses it in both
        // onSuccess and onError.
        mDialog = MyDialog.getInstance(this);
        mDialog.show();
        // Reset to page 1 so the reply replaces the list; returning from a detail screen therefore
        // shows fresh like and collect states.
        mPageNo = 1;
        getMyCollectList();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Compares the loaded row count with the server total from the last response; for example,
        // with a total of 23 and 20 rows loaded, page 3 is requested, and with 23 rows loaded the
        // user sees the last-page toast.
        if (mFriendsList.size() == bean.getPage().getTotal()) {
            Toast.makeText(MyCollectActivity.this, "已经是最后一页数据", Toast.LENGTH_SHORT).show();
            smartrefresh.finishLoadMore();

        } else {
            mPageNo++;
            getMyCollectList();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-down always restarts from page 1, which makes the handler clear and replace the
        // list.
        mPageNo = 1;
        getMyCollectList();
    }

    /**
     * Sends the collect toggle for one post, and on "000" posts Success_MyCollect with the row
     * position so the handler removes that row.
     */
    private void ShouCang(int isCollect, String id, final int position) {
        Map<String, Object> map = new HashMap<>();
        // The JSON body wraps the fields in a "params" object:
        // {"params":{"circleId":id,"isCollectType":isCollect}}.
        map.put("circleId", id);
        map.put("isCollectType", isCollect);
        Map<String, Object> map1 = new HashMap<>();
        map1.put("params", map);
        String json = new Gson().toJson(map1);
        // Tagged with the activity so OkGo.cancelTag in onDestroy drops the request if the screen
        // closes first.
        OkGo.<String>post(Urls.GetUserCollect)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // The body is parsed as a loose Map first, only to read the "code" and
                        // "msg" strings.
                        Map map = new Gson().fromJson(response.body(), Map.class);
                        String code = (String) map.get("code");
                        String msg = (String) map.get("msg");
                        if ("000".equals(code)) {
                            Message obtain = Message.obtain();
                            obtain.obj = position;
                            obtain.what = Success_MyCollect;
                            mHandler.sendMessage(obtain);
                        } else if ("109".equals(code)) {
                            // Code "109" is passed to Utils.getDeviceAuth along with the server
                            // message, and no handler message is sent.
                            Utils.getDeviceAuth(MyCollectActivity.this, msg);
                        } else {
                            Message obtain = Message.obtain();
                            obtain.obj = msg;
                            obtain.what = Failure_MyCollect;
                            mHandler.sendMessage(obtain);
                        }
                    }


                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A transport failure only shows a toast, so the row stays in the list
                        // unchanged.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyCollectActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }


    /**
     * Sends the like toggle for one post; thumbsType is the like state before the click, and both
     * it and pos come back to the handler in arg1 and arg2.
     */
    private void dianZan(final int thumbsType, String id, final int pos) {
        Map<String, Object> map = new HashMap<>();
        map.put("thumbsType", thumbsType);
        map.put("circleId", id);
        Map<String, Object> map2 = new HashMap<>();
        map2.put("params", map);
        // The body is {"params":{"thumbsType":...,"circleId":...}}, with the same session headers
        // as the other calls.
        String json = new Gson().toJson(map2);
        OkGo.<String>post(Urls.getDianZanOrNot)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The raw reply is logged under TAG before its code is checked.
                        Log.i(TAG, "onSuccess: " + response.body());
                        Map map = new Gson().fromJson(response.body(), Map.class);
                        String code = (String) map.get("code");
                        String msg = (String) map.get("msg");
                        if ("000".equals(code)) {
                            Message obtain = Message.obtain();
                            obtain.arg2 = pos;//position
                            obtain.arg1 = thumbsType;//0 1
                            obtain.what = Success_DianZan_MyCollect;
                            mHandler.sendMessage(obtain);
                        } else if ("109".equals(code)) {
                            Utils.getDeviceAuth(MyCollectActivity.this, msg);
                        } else {
                            Message obtain = Message.obtain();
                            obtain.what = Failure_DianZan_MyCollect;
                            obtain.obj = msg;
                            mHandler.sendMessage(obtain);

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a transport error the row's like state and count stay as they were.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyCollectActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }


    //我的收藏列表
    private void getMyCollectList() {
        Map<String, Object> map = new HashMap<>();
        // pageNo and pageSize are sent as strings with a fixed page size of 10; the body is
        // {"params":"","page":{"pageNo":"1","pageSize":"10"}} for the first page.
        map.put("pageNo", mPageNo + "");
        map.put("pageSize", "10");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("params", "");
        map1.put("page", map);
        String json = new Gson().toJson(map1);
        Log.i("收藏", "getMyCollectList: " + json);
        // Also tagged with the activity so the request is cancelled in onDestroy.
        OkGo.<String>post(Urls.GetUserCollectList)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The dialog is dismissed before the code is checked, so it closes for
                        // "000", "109" and error codes alike.
                        mDialog.dismiss();
                        Log.i(TAG, "onSuccess: " + response.body());
                        Map map = new Gson().fromJson(response.body(), Map.class);
                        String code = (String) map.get("code");
                        String msg = (String) map.get("msg");
                        if ("000".equals(code)) {
                            // The full body is parsed a second time into FriendsCircleListBean,
                            // and the fields bean, total and result are set before the handler
                            // message goes out, because the handler reads them.
                            bean = new Gson().fromJson(response.body(), FriendsCircleListBean.class);
                            total = bean.getPage().getTotal();
                            result = bean.getResult();
                            // mPageNo tells the two cases apart: page 1 replaces the list and any
                            // later page is appended.
                            if (mPageNo == 1) {
                                Log.i("收藏", "成功: ");
                                mHandler.sendEmptyMessage(Success_getList);
                            } else {
                                mHandler.sendEmptyMessage(Success_loadMore_user);
                            }

                        } else if ("109".equals(code)) {
                            // A "109" reply sends no message, so neither finishRefresh nor
                            // finishLoadMore runs on this path.
                            Utils.getDeviceAuth(MyCollectActivity.this, msg);
                        } else {
                            // Any other code goes to Failure_getList, which applies the same page
                            // rollback or no-network view as the transport error path below.
                            Message obtain = Message.obtain();
                            obtain.obj = msg;
                            obtain.what = Failure_getList;
                            mHandler.sendMessage(obtain);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The error branch mirrors Failure_getList but shows a fixed network
                        // message; runOnUiThread makes sure the views are touched on the UI
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mDialog.dismiss();
                                // Rolls back the page increment made by onLoadMore so the same
                                // page is requested on the next pull-up.
                                if (mPageNo != 1) {
                                    mPageNo--;
                                    smartrefresh.finishLoadMore();
                                } else {
                                    mFriendsList.clear();
                                    adapter.notifyDataSetChanged();
                                    smartrefresh.finishRefresh();
                                    llNoData.setVisibility(View.GONE);
                                    llNoNetWork.setVisibility(View.VISIBLE);
                                    smartrefresh.setEnableLoadMore(false);
                                }
                                Toast.makeText(MyCollectActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();

                            }
                        });
                    }
                });

    }


    /*
     * 适配器
     * */
    static class MyCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The same list instance as the activity's mFriendsList, so removals and edits made by the
         * activity show up after a notify call.
         */
        List<FriendsCircleListBean.ResultBean> data;
        Activity mContext;

        public MyCollectAdapter(Activity mContext, List<FriendsCircleListBean.ResultBean> data) {
            this.mContext = mContext;
            this.data = data;

        }

        /**
         * Removes the row and redraws every row; the full redraw also rebinds click listeners,
         * whose captured positions would otherwise point at the wrong rows.
         */
        public void delItem(int position) {

            data.remove(position);
            this.notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 1 uses the post layout; every other type, including 0 for unknown item
            // types, uses the news layout.
            if (viewType == 1) {
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_citystory_one, parent, false);
                return new SelfViewHolder(inflate);
            } else {
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_citystory_two, parent, false);
                return new NewsOnePicture(inflate);
            }
        }


        /**
         * Returns the position itself as the id.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each bind fills every view from the bean, so the same holder can be bound again after
         * notifyDataSetChanged.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // Marks the holder as not recyclable, so RecyclerView does not reuse it for another
            // row.
            holder.setIsRecyclable(false);
            Log.i("刷新的位置", "刷新的位置: " + position);
            if (holder instanceof SelfViewHolder) {
                // Gives mList a new instance for each post row, so an adapter built for an earlier
                // row keeps its own URL list.
                mList = new ArrayList<>();
                Log.i("第一种布局", "出现: " + position);
                final FriendsCircleListBean.ResultBean resultBean = data.get(position);

                Log.i("MyCollectActivity*", "第一种布局: " + resultBean.getImgUrl());
                ((SelfViewHolder) holder).setIsRecyclable(false);
                ((SelfViewHolder) holder).mFaBuTime.setText(resultBean.getCreateDate());
                // Empty or null content hides the text view; other content goes through
                // Utils.unicodeToString before display.
                String conent = resultBean.getContent();
                if (conent == null || conent.equals("")) {
                    ((SelfViewHolder) holder).mConent.setVisibility(View.GONE);
                } else {
                    ((SelfViewHolder) holder).mConent.setVisibility(View.VISIBLE);
                    ((SelfViewHolder) holder).mConent.setText(Utils.unicodeToString(resultBean.getContent()));
                }
                // Without a head image URL the default portrait is loaded; with one, it is cropped
                // to a circle and the same portrait is used as placeholder and error image.
                if (resultBean.getHeadImg() == null || resultBean.getHeadImg().equals("")) {
                    Glide.with(mContext).load(R.mipmap.mine_portrait).into(((SelfViewHolder) holder).mUserProtrait);
                } else {
                    RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                            .placeholder(R.mipmap.mine_portrait)
                            .error(R.mipmap.mine_portrait);
                    Glide.with(mContext).load(resultBean.getHeadImg()).apply(options).into(((SelfViewHolder) holder).mUserProtrait);
                }

                // A missing or empty nickname falls back to a fixed display name.
                String nickName = resultBean.getNickName();
                if (nickName == null || TextUtils.isEmpty(nickName)) {
                    ((SelfViewHolder) holder).mUserName.setText("此行先锋");
                } else {
                    ((SelfViewHolder) holder).mUserName.setText(resultBean.getNickName());
                }
                // The address is shown only when isPublicLocation is 0; any other value clears the
                // text.
                if (resultBean.getIsPublicLocation() == 0) {
                    ((SelfViewHolder) holder).mLocation.setText(resultBean.getAddress());
                    Log.i("公开地址--", "onBindViewHolder: " + resultBean.getAddress());
                } else {
                    ((SelfViewHolder) holder).mLocation.setText("");
                }


                ((SelfViewHolder) holder).mDianZanSum.setText(Utils.getCommentNum(resultBean.getIsGood() + ""));
                ((SelfViewHolder) holder).mCollectSum.setText(Utils.getCommentNum(resultBean.getCollect() + ""));
                ((SelfViewHolder) holder).mCommentSum.setText(Utils.getCommentNum(resultBean.getComment() + ""));
                //删除
                ((SelfViewHolder) holder).mDel.setVisibility(View.GONE);
                //点赞
                if (resultBean.getIsUp() == 0) {
                    ((SelfViewHolder) holder).mIvDianzan.setImageResource(R.mipmap.citystory_dianzan_unclicked);
                } else if (resultBean.getIsUp() == 1) {
                    ((SelfViewHolder) holder).mIvDianzan.setImageResource(R.mipmap.citystory_dianzan_clicked);
                }
                //收藏
                if (resultBean.getIsCollect() == 0) {
                    ((SelfViewHolder) holder).mIvCollect.setImageResource(R.mipmap.citystory_collect_unclicked);
                } else if (resultBean.getIsCollect() == 1) {
                    ((SelfViewHolder) holder).mIvCollect.setImageResource(R.mipmap.citystory_collect_clicked);
                }
                //以逗号隔开的字符串

                if (!resultBean.getImgUrl().equals("")) {
                    // Image URLs come as one comma-separated string; for example, "a,b,c,d" gives
                    // four entries, of which only the first three are shown below.
                    mGridList = resultBean.getImgUrl().split(",");
                } else {
                    // An empty URL string gives an empty array, which hides the grid.
                    mGridList = new String[]{};
                }
                Log.i("位置**", "onBindViewHolder: " + mGridList.length + "------------" + position + "---------" + resultBean.getImgUrl().toString());
                // Clears the list in case it still holds entries, so only this row's URLs go into
                // it.
                if (mList.size() != 0) {
                    mList.clear();
                }

                // Zero URLs hide the grid; up to three are all shown; more than three are cut to
                // the first three. Both shown cases use a single-image size of 250 with ratio 1.
                if (mGridList.length == 0) {
                    ((SelfViewHolder) holder).mMulti_image.setVisibility(View.GONE);
                } else if (mGridList.length <= 3) {
                    ((SelfViewHolder) holder).mMulti_image.setVisibility(View.VISIBLE);
                    ((SelfViewHolder) holder).mMulti_image.setSingleImageSize(250);
                    ((SelfViewHolder) holder).mMulti_image.setSingleImageRatio(1);
                    for (int i = 0; i < mGridList.length; i++) {
                        mList.add(mGridList[i]);
                    }
                } else if (mGridList.length > 3) {
                    ((SelfViewHolder) holder).mMulti_image.setVisibility(View.VISIBLE);
                    ((SelfViewHolder) holder).mMulti_image.setSingleImageSize(250);
                    ((SelfViewHolder) holder).mMulti_image.setSingleImageRatio(1);
                    for (int i = 0; i < 3; i++) {
                        mList.add(mGridList[i]);
                    }

                }
                // Each kept URL becomes an ImageInfo with only its big-image URL set, and the grid
                // adapter gets the bean and the "fromGeren" source tag.
                ArrayList<ImageInfo> imageInfo = new ArrayList<>();

                if (mList != null) {
                    for (String url : mList) {
                        ImageInfo info = new ImageInfo();
                        info.setBigImageUrl(url);
                        imageInfo.add(info);
                    }

                }
                ((SelfViewHolder) holder).mMulti_image.setAdapter(new NineGridViewClickToCommentAdapter(mContext, imageInfo, resultBean, "fromGeren"));

                ((SelfViewHolder) holder).mLlToInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured at bind time, so every tap reports the index the
                        // row had when it was last bound.
                        mItemClickListener.setOnItemClick(position, R.id.ll_toinfo);
                    }
                });
                ((SelfViewHolder) holder).mLlDianZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.setOnItemClick(position, R.id.dianzan_ll);
                    }
                });
                ((SelfViewHolder) holder).mLlCollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.setOnItemClick(position, R.id.collect_ll);
                    }
                });
                ((SelfViewHolder) holder).mLlComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.setOnItemClick(position, R.id.comment_ll);
                    }
                });
                ((SelfViewHolder) holder).mLlUserInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.setOnItemClick(position, R.id.UserInfo);
                    }
                });

            } else if (holder instanceof NewsOnePicture) {
                // News rows show title, comment count, time and optional source, then either one
                // image on the right or a small grid.
                Log.i("第er种布局", "出现: " + position);
                final FriendsCircleListBean.ResultBean resultBean = data.get(position);

                Log.i("MyCollectActivity*", "第二种布局: " + resultBean.getImgUrl());
                ((NewsOnePicture) holder).setIsRecyclable(false);
                ((NewsOnePicture) holder).mContent.setText(resultBean.getTitle());
                ((NewsOnePicture) holder).mComment.setText(Utils.getCommentNum(resultBean.getComment() + "") + "评论");
                ((NewsOnePicture) holder).mTime.setText(resultBean.getCreateDate());
                // An empty or null source hides the address line; otherwise the source is shown
                // with a trailing space.
                if (TextUtils.isEmpty(resultBean.getSource())) {
                    ((NewsOnePicture) holder).mAddress.setVisibility(View.GONE);
                } else {
                    ((NewsOnePicture) holder).mAddress.setVisibility(View.VISIBLE);
                    ((NewsOnePicture) holder).mAddress.setText(resultBean.getSource() + " ");
                }
                // Unlike the post branch there is no empty check here: "".split(",") yields one
                // empty entry, so an empty URL string lands in the single-image branch.
                mGridList = resultBean.getImgUrl().split(",");
                if (mGridList.length == 1) {
                    ((NewsOnePicture) holder).mLlRight.setVisibility(View.VISIBLE);
                    ((NewsOnePicture) holder).mGridView.setVisibility(View.GONE);
                    // The target size scales with screen width; at 1080 pixels the image is loaded
                    // at (1080/3 - 30) = 330 by (360 - 40) * 7 / 10 = 224, then centre-cropped.
                    int screenWidth = Utils.getScreenWidth(mContext);
                    RequestOptions options = new RequestOptions().override((screenWidth / 3) - 30, (screenWidth / 3 - 40) * 7 / 10)//设置图片大小
                            .centerCrop()
                            .placeholder(R.mipmap.loading_img_more)
                            .error(R.mipmap.loading_img_more);
                    Glide.with(mContext).load(mGridList[0]).apply(options).into(((NewsOnePicture) holder).mIvRight);
                } else {
                    // Reuses the static mList for the grid, clearing it first so URLs from the
                    // previous bind are dropped.
                    mList.clear();
                    ((NewsOnePicture) holder).mLlRight.setVisibility(View.GONE);
                    ((NewsOnePicture) holder).mGridView.setVisibility(View.VISIBLE);
                    // Two URLs are both shown; otherwise the loop takes the first three entries.
                    if (mGridList.length == 2) {
                        for (int i = 0; i < mGridList.length; i++) {
                            mList.add(mGridList[i]);
                        }
                    } else {
                        for (int i = 0; i < 3; i++) {//显示三个即可
                            mList.add(mGridList[i]);
                        }
                    }
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();//图片信息
                    if (mList != null) {
                        for (String url : mList) {
                            ImageInfo info = new ImageInfo();
                            info.setBigImageUrl(url);
                            imageInfo.add(info);
                        }
                    }
                    ((NewsOnePicture) holder).mGridView.setAdapter(new NineGridViewClickToCommentAdapter(mContext, imageInfo, resultBean, "fromNews"));
                }
                ((NewsOnePicture) holder).mLlAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole news row reports R.id.llAll, which the activity maps to the
                        // web detail screen.
                        mItemClickListener.setOnItemClick(position, R.id.llAll);//详情

                    }
                });
            }
        }


        @Override
        public int getItemCount() {
            // Reads the size of the shared list, so the count follows the activity's edits after
            // each notify.
            return data.size();
        }

        /**
         * Holds the views of the post layout; the activity's like handler also reaches mIvDianzan
         * and mDianZanSum directly to update a visible row.
         */
        public class SelfViewHolder extends RecyclerView.ViewHolder {

            ImageView mUserProtrait;

            TextView mUserName;

            TextView mFaBuTime;

            TextView mConent;

            TextView mLocation;

            TextView mCollectSum;

            TextView mDianZanSum;

            TextView mCommentSum;

            ImageView mIvComment;

            ImageView mIvDianzan;

            ImageView mIvCollect;

            NineGridView mMulti_image;


            LinearLayout mLlToInfo;

            LinearLayout mLlCollect;

            LinearLayout mLlDianZan;

            LinearLayout mLlComment;
            LinearLayout mLlUserInfo;

            LinearLayout mDel;

            /**
             * All lookups use ids from item_citystory_one; a missing id would leave that field
             * null and fail at bind time.
             */
            public SelfViewHolder(View itemView) {
                super(itemView);
                mUserProtrait = (ImageView) itemView.findViewById(R.id.user_image);
                mUserName = (TextView) itemView.findViewById(R.id.userName);
                mFaBuTime = (TextView) itemView.findViewById(R.id.fabuTime);
                mConent = (TextView) itemView.findViewById(R.id.conent);
                mLocation = (TextView) itemView.findViewById(R.id.location);
                mCollectSum = (TextView) itemView.findViewById(R.id.CollectSum);
                mDianZanSum = (TextView) itemView.findViewById(R.id.DianZanSum);
                mCommentSum = (TextView) itemView.findViewById(R.id.CommectSum);//评论
                mIvComment = (ImageView) itemView.findViewById(R.id.iv_commentSum);
                mIvDianzan = (ImageView) itemView.findViewById(R.id.iv_DianZanSum);
                mIvCollect = (ImageView) itemView.findViewById(R.id.iv_CollectSum);
                mMulti_image = (NineGridView) itemView.findViewById(R.id.multi_image);
                mLlToInfo = (LinearLayout) itemView.findViewById(R.id.ll_toinfo);
                mLlCollect = (LinearLayout) itemView.findViewById(R.id.collect_ll);
                mLlDianZan = (LinearLayout) itemView.findViewById(R.id.dianzan_ll);
                mLlComment = (LinearLayout) itemView.findViewById(R.id.comment_ll);
                mLlUserInfo = (LinearLayout) itemView.findViewById(R.id.UserInfo);
                mDel = (LinearLayout) itemView.findViewById(R.id.del);

            }
        }


        /**
         * Maps the bean's type to the view type: 1 and 2 pass through and any other value becomes
         * 0, which onCreateViewHolder treats like 2.
         */
        @Override
        public int getItemViewType(int position) {
            if (data.get(position).getType() == 1) {
                return 1;
            } else if (data.get(position).getType() == 2) {
                return 2;
            }
            return 0;
        }



        /**
         * Holds the views of the news layout: a title line, a source and time line, a grid, and a
         * single right-hand image shown in place of the grid.
         */
        class NewsOnePicture extends RecyclerView.ViewHolder
        {

            TextView mContent;
            TextView mAddress;
            TextView mComment;
            TextView mTime;
            NineGridView mGridView;
            //直接显示一张图片
            LinearLayout mLlRight;
            ImageView mIvRight;
            LinearLayout mLlAll;
            /**
             * All lookups use ids from item_citystory_two.
             */
            public NewsOnePicture(View itemView) {
                super(itemView);
                mContent = (TextView) itemView.findViewById(R.id.title);
                mAddress = (TextView) itemView.findViewById(R.id.address);
                mComment = (TextView) itemView.findViewById(R.id.comment);
                mTime = (TextView) itemView.findViewById(R.id.time);
                mGridView = (NineGridView) itemView.findViewById(R.id.grid);
                mLlRight = (LinearLayout) itemView.findViewById(R.id.ll_right);
                mIvRight = (ImageView) itemView.findViewById(R.id.imgRight);
                mLlAll = (LinearLayout) itemView.findViewById(R.id.llAll);
            }
        }
        /**
         * Single callback for every clickable area; isWhat is the layout id of the view that was
         * tapped.
         */
        interface OnMyCollectItemClickListener {
            void setOnItemClick(int position, int isWhat);

        }

        /**
         * Static, so it is shared by every adapter instance; the last setItemClickListener call
         * wins, which is why onDestroy checks that it still holds this activity's listener before
         * clearing it.
         */
        public static OnMyCollectItemClickListener mItemClickListener;

        /**
         * Writes the static field, not an instance field, so the call also replaces the listener
         * for any other live adapter.
         */
        public void setItemClickListener(OnMyCollectItemClickListener mItemClickListener) {
            MyCollectAdapter.mItemClickListener = mItemClickListener;
        }
    }


    /**
     * The back bar simply closes the screen.
     */
    @OnClick({R.id.back})
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Runs teardown after super.onDestroy: pending requests are cancelled and the static listener
     * is released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels all three kinds of requests, since each is tagged with this activity, so no
        // callback reaches the destroyed views or the dialog.
        OkGo.getInstance().cancelTag(this);
        // Clears the listener only if it is still this activity's own, so a newer instance that
        // has set its own listener keeps it.
        if (MyCollectAdapter.mItemClickListener == mListener) {
            MyCollectAdapter.mItemClickListener = null;
        }
    }
}
