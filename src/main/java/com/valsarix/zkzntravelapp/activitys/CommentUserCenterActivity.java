/*
 * Shows one user's published posts in a pull-to-refresh list, with that user's avatar and name
 * taken from the intent extras. Each network call (loading a page, liking, collecting, deleting)
 * posts a JSON body with the stored login headers through OkGo. Each reports back by sending a
 * numbered message to mHandler, which updates the shared list, the adapter and the counters.
 * mPageNo decides whether a list response replaces the list (page 1) or is appended, and it is
 * stepped back when a later page fails. Like, collect and delete results are applied by list
 * position and then announced with the same broadcast action.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.adapter.CollectOrPublishAdapter;
import com.valsarix.zkzntravelapp.model.FriendsCircleListBean;
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.PopUpUtils;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the refresh and load-more listener and as the adapter's item click listener; onDestroy
 * clears the adapter's static listener only if it still points at this instance.
 */
public class CommentUserCenterActivity extends BaseActivity implements OnRefreshLoadMoreListener, CollectOrPublishAdapter.OnItemClickListener {
    @BindView(R.id.LlToback)
    LinearLayout back;
    @BindView(R.id.ll_noNetWork)
    LinearLayout llNoNetWork;
    /**
     * Id of the signed-in viewer, read from preferences and sent as a header; loginIdFromList
     * holds the id of the user whose posts are listed.
     */
    String mLoginId;
    /**
     * Backing list handed to the adapter in onCreate; the handler changes this same instance and
     * then notifies the adapter, so it must not be replaced by a new list.
     */
    List<FriendsCircleListBean.ResultBean> mFriendsList = new ArrayList<>();
    @BindView(R.id.r_view_user)
    RecyclerView mRViewUser;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.fabuSum)
    TextView fabuSum;
    @BindView(R.id.ll_noData)
    LinearLayout llNoData;
    @BindView(R.id.titleName)
    TextView titleName;
    /**
     * Number of the page last requested, starting at 1; onRefresh and onResume reset it,
     * onLoadMore raises it before requesting, and a failed later page steps it back.
     */
    int mPageNo = 1;
    /**
     * Last successful list response; it stays null until the first one arrives, and onLoadMore
     * then just ends the spinner.
     */
    FriendsCircleListBean listBean;
    /**
     * Post count from the last list response, kept here so a deletion can lower the label without
     * reloading.
     */
    private int total;
    private CollectOrPublishAdapter adapter;
    /**
     * Items of the last successful page, set by the list callback just before it sends its message
     * so the handler can read them.
     */
    private List<FriendsCircleListBean.ResultBean> result;
    String mTicket;
    private String cityCode;
    MyDialog dialog;
    private String phone;
    private String nickname;
    private String headimg;

    @BindView(R.id.ll_portrait)
    ImageView llPortrait;
    @BindView(R.id.ll_UserName)
    TextView llUserName;
    /**
     * Like flag of the last tapped item, read from its bean just before the request is sent.
     */
    int isUp;
    private String loginIdFromList;
    /**
     * Delete confirmation popup built by popDelPop; the delete success and failure cases dismiss
     * it, so those messages expect it to have been shown first.
     */
    PopupWindow popupWindow;
    int isCollect;
    /**
     * Message codes for mHandler; a success code is sent only when the response code is "000", and
     * a failure code carries the server's msg text in obj.
     */
    public static final int Success_getList_user = 1;
    public static final int Failure_getList_user = 2;
    public static final int Success_loadMore_user = 3;
    public static final int Success_DianZan_user = 4;
    public static final int Failure_DianZan_user = 5;
    public static final int Success_Collect_user = 6;
    public static final int Failure_Collect_user = 7;
    public static final int Success_del = 8;
    public static final int Failure_del = 9;

    /**
     * Points at the most recently created instance; onDestroy clears it only while it still points
     * at the instance being destroyed.
     */
    static CommentUserCenterActivity minstance;
    SharedPreferences logininfo;

    /**
     * Created without a Looper, so it is bound to the thread that constructs the activity, the
     * main thread; list, adapter and counter changes after a response go through here.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Success_getList_user:
                    llNoNetWork.setVisibility(View.GONE);
                    // Shows the empty-state view when the first page has no items, and hides it
                    // otherwise.
                    if (result.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                    }
                    // Clearing before adding replaces the whole list with page 1, which is why a
                    // refresh or resume must first set mPageNo back to 1.
                    mFriendsList.clear();
                    mFriendsList.addAll(result);
                    fabuSum.setText("动态 " + listBean.getPage().getTotal());
                    adapter.notifyDataSetChanged();
                    smartrefresh.finishRefresh();
                    adapter.setItemClickListener(CommentUserCenterActivity.this);
                    break;
                case Failure_getList_user:
                    Toast.makeText(CommentUserCenterActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case Success_loadMore_user:
                    mFriendsList.addAll(result);
                    Log.i("数据", "handleMessage: " + mFriendsList.size());
                    adapter.notifyDataSetChanged();
                    smartrefresh.finishLoadMore();
                    break;
                case Success_DianZan_user:
                    // arg1 holds the like flag from before the tap and arg2 the list position; the
                    // flag is flipped and the count moves by one, e.g. flag 0 with 7 likes becomes
                    // flag 1 with 8.
                    FriendsCircleListBean.ResultBean resultBean = mFriendsList.get(msg.arg2);
                    int arg1 = msg.arg1;
                    if (arg1 == 0) {
                        resultBean.setIsUp(1);
                        resultBean.setIsGood(resultBean.getIsGood() + 1);
                    } else if (arg1 == 1) {
                        resultBean.setIsUp(0);
                        resultBean.setIsGood(resultBean.getIsGood() - 1);
                    }
                    // The holder is null when the row is off screen, and then only the bean is
                    // changed.
                    RecyclerView.ViewHolder holder = mRViewUser.findViewHolderForAdapterPosition(msg.arg2);
                    if (holder != null && holder instanceof CollectOrPublishAdapter.ViewHolder) {
                        CollectOrPublishAdapter.ViewHolder holder1 = (CollectOrPublishAdapter.ViewHolder) holder;
                        if (arg1 == 0) {
                            holder1.mIvDianzan.setImageResource(R.mipmap.citystory_dianzan_clicked);
                            // The count is parsed from the text on screen, so that text must be a
                            // plain integer, e.g. "5" becomes "6"; any other text makes parseInt
                            // throw.
                            int dianZan = Integer.parseInt(holder1.mDianZanSum.getText().toString());
                            dianZan++;
                            holder1.mDianZanSum.setText("" + dianZan);
                        } else if (arg1 == 1) {
                            holder1.mIvDianzan.setImageResource(R.mipmap.citystory_dianzan_unclicked);
                            int dianZan = Integer.parseInt(holder1.mDianZanSum.getText().toString());
                            dianZan--;
                            holder1.mDianZanSum.setText("" + dianZan);
                        }
                    }
                    // Removes the same bean and puts it back at its index, so the list size and
                    // order do not change.
                    mFriendsList.remove(msg.arg2);
                    mFriendsList.add(msg.arg2, resultBean);
                    // Sends the same action used after a collect or a delete, so that any receiver
                    // of it can refresh.
                    Intent intent = new Intent("com.cityfragment.notify");
                    sendBroadcast(intent);
                    break;
                case Failure_DianZan_user:
                    Toast.makeText(CommentUserCenterActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case Success_Collect_user:
                    Log.i("收藏--成功之后111", "collect: " + msg.arg2);
                    // Mirrors the like case: arg1 is the collect flag before the tap and arg2 the
                    // position; e.g. flag 1 with 3 collects becomes flag 0 with 2.
                    FriendsCircleListBean.ResultBean result = mFriendsList.get(msg.arg2);
                    int isCollect = msg.arg1;
                    if (isCollect == 0) {
                        result.setIsCollect(1);
                        result.setCollect(result.getCollect() + 1);
                    } else if (isCollect == 1) {
                        result.setIsCollect(0);
                        result.setCollect(result.getCollect() - 1);
                    }
                    RecyclerView.ViewHolder holder2 = mRViewUser.findViewHolderForAdapterPosition(msg.arg2);

                    if (holder2 != null && holder2 instanceof CollectOrPublishAdapter.ViewHolder) {
                        CollectOrPublishAdapter.ViewHolder holder1 = (CollectOrPublishAdapter.ViewHolder) holder2;
                        if (isCollect == 0) {
                            holder1.mIvCollect.setImageResource(R.mipmap.citystory_collect_clicked);
                            int collect = Integer.parseInt(holder1.mCollectSum.getText().toString());
                            collect++;
                            holder1.mCollectSum.setText("" + collect);
                        } else if (isCollect == 1) {
                            holder1.mIvCollect.setImageResource(R.mipmap.citystory_collect_unclicked);
                            int collect = Integer.parseInt(holder1.mCollectSum.getText().toString());
                            collect--;
                            holder1.mCollectSum.setText("" + collect);
                        }
                    }
                    mFriendsList.remove(msg.arg2);
                    mFriendsList.add(msg.arg2, result);
                    Log.i("收藏--成功之后222", "collect: " + mFriendsList.get(msg.arg2).getIsCollect());
                    Intent intent1 = new Intent("com.cityfragment.notify");
                    sendBroadcast(intent1);
                    break;
                case Failure_Collect_user:
                    Toast.makeText(CommentUserCenterActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case Success_del:
                    Log.i("--删除", "handleMessage: ");
                    // The position arrives boxed in obj, not in arg2 as in the like and collect
                    // cases.
                    int pos = (Integer) msg.obj;
                    // The adapter removes the row itself, and total is then lowered so the label
                    // stays in step, e.g. 12 becomes 11.
                    adapter.delItem(pos);
                    total--;
                    fabuSum.setText("动态 " + total);
                    popupWindow.dismiss();
                    Intent intent2 = new Intent("com.cityfragment.notify");
                    CommentUserCenterActivity.this.sendBroadcast(intent2);
                    break;
                case Failure_del:
                    popupWindow.dismiss();
                    Toast.makeText(CommentUserCenterActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_user_cnter);
        ButterKnife.bind(this);
        // Recorded before anything else, so a newer instance replaces the older one here.
        minstance = this;
        // Extras from the screen that opened this one: the id of the user whose posts are listed,
        // plus the avatar, nickname and phone for the header; any of them may be null.
        loginIdFromList = getIntent().getStringExtra("loginId");
        headimg = getIntent().getStringExtra("headimg");
        nickname = getIntent().getStringExtra("nickname");
        phone = getIntent().getStringExtra("phone");
        // A non-empty avatar URL is loaded circle-cropped, with the default portrait as
        // placeholder and on error; otherwise the default portrait is shown without cropping.
        if (headimg != null && !headimg.equals("")) {
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.mine_portrait).error(R.mipmap.mine_portrait);
            Glide.with(this).load(headimg).apply(options).into(llPortrait);
        } else {
            Glide.with(this).load(R.mipmap.mine_portrait).into(llPortrait);
        }
        if (nickname != null && !nickname.equals("")) {
            llUserName.setText(nickname);
        } else {
            // A fixed default name is shown when no nickname was passed.
            llUserName.setText("此行先锋");
        }
        // The login id and ticket come from the "logininfo" preferences and the city code from
        // "locaiton"; all three default to empty strings and go out as headers on every request.
        logininfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mLoginId = logininfo.getString("loginId", "");
        mTicket = logininfo.getString("ticket", "");
        SharedPreferences locaiton = getSharedPreferences("locaiton", Context.MODE_PRIVATE);
        cityCode = locaiton.getString("cityCode", "");
        Log.i("记录", "mLoginId: " + mLoginId + ",cityCode=" + cityCode+",loginIdfromList="+loginIdFromList);
        mRViewUser.setLayoutManager(new LinearLayoutManager(this));
        smartrefresh.setOnRefreshLoadMoreListener(this);
        // The adapter gets the same list instance the handler fills, so notifying it is enough to
        // show new data.
        adapter = new CollectOrPublishAdapter(this, mFriendsList, 0);
        mRViewUser.setAdapter(adapter);
    }

    /**
     * The list is fetched on every resume, starting again from page 1. After loading more pages,
     * a resume replaces the list with page 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPageNo = 1;
        // The loading dialog shown here is dismissed by either list callback, on success or on
        // error.
        dialog = MyDialog.getInstance(this);
        dialog.show();
        getCircleFriendsList();
    }

    @OnClick({R.id.LlToback})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Before the first response there is no page total, so the spinner is only stopped.
        if (listBean == null) {
            smartrefresh.finishLoadMore();
        } else if (mFriendsList.size() == listBean.getPage().getTotal()) {
            Toast.makeText(this, "已经是最后一页数据", Toast.LENGTH_SHORT).show();
            smartrefresh.finishLoadMore();
        } else {
            // The page number is raised before the request, and the list callback sees it is not 1
            // and appends.
            mPageNo++;
            getCircleFriendsList();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Back to page 1, so the response replaces the list rather than adding to it.
        mPageNo = 1;
        getCircleFriendsList();
    }

    @Override
    public void setOnItemClick(final int position, final int vid) {
        switch (vid) {
            case R.id.ll_toinfo:
                // The detail screen gets the whole bean, serialized into a Bundle under "list" and
                // attached under the extra "bundle"; the comment button opens it the same way.
                FriendsCircleListBean.ResultBean listBean = mFriendsList.get(position);
                Intent intent = new Intent(this, CommentInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", listBean);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                break;
            case R.id.collect_ll:
                // The flag read here is the state before the tap; it is sent with the request and
                // also carried in the success message.
                isCollect = mFriendsList.get(position).getIsCollect();
                Log.i("收藏", "collect: " + isCollect);
                String circleId = mFriendsList.get(position).getId();
                ShouCang(isCollect, circleId, position);
                break;
            case R.id.comment_ll:
                Log.i("点击", "comment: ");
                FriendsCircleListBean.ResultBean listBean1 = mFriendsList.get(position);
                Intent intent1 = new Intent(this, CommentInfoActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("list", listBean1);
                intent1.putExtra("bundle", bundle1);
                startActivity(intent1);
                break;
            case R.id.dianzan_ll:
                Log.i("刷新的位置", "点赞: " + position);
                Log.i("点击", "share: ");
                isUp = mFriendsList.get(position).getIsUp();
                Log.i("点击", "是否点击: " + isUp);
                String circleId1 = mFriendsList.get(position).getId();
                dianZan(isUp, circleId1, position);
                break;
            case R.id.UserInfo:
                // Opens this same screen for the item's author with that author's extras, then
                // finishes this one so it does not stay below the new one.
                startActivity(new Intent(this, CommentUserCenterActivity.class).putExtra("loginId", mFriendsList.get(position).getLoginId()).putExtra("headimg", mFriendsList.get(position).getHeadImg()).putExtra("nickname", mFriendsList.get(position).getNickName()).putExtra("phone", mFriendsList.get(position).getPhone()));
                finish();
                break;
            case R.id.del:
                popDelPop(position);
                break;
        }
    }

    /**
     * Sends {"params":{"circleId":…,"isCollectType":flag}}, where flag is the item's collect state
     * before the tap; on code "000" the handler flips the state at position.
     */
    private void ShouCang(int isCollect, String circleId, final int position) {

        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("circleId", circleId);
        infoMap.put("isCollectType", isCollect);
        final Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("params", infoMap);
        String json = new Gson().toJson(paramsMap);
        // A final copy lets the callback put the pre-tap flag into the success message.
        final int isCollect1 = isCollect;
        OkGo.<String>post(Urls.GetUserCollect)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        Map map = new Gson().fromJson(result, Map.class);
                        String code = (String) map.get("code");
                        String msg = (String) map.get("msg");
                        // "000" means success, "109" passes the server message to
                        // Utils.getDeviceAuth and sends no message, and any other code sends the
                        // failure message with the server's text.
                        if ("000".equals(code)) {
                            Message msg2 = Message.obtain();
                            msg2.arg2 = position;
                            msg2.arg1 = isCollect1;
                            msg2.what = Success_Collect_user;
                            mHandler.sendMessage(msg2);
                        } else if ("109".equals(code)) {
                            Utils.getDeviceAuth(CommentUserCenterActivity.this, msg);
                        } else {
                            Message msg2 = Message.obtain();
                            msg2.obj = msg;
                            msg2.what = Failure_Collect_user;
                            mHandler.sendMessage(msg2);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network error only shows a toast; the item's state and count are left
                        // unchanged.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CommentUserCenterActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * Same request shape as ShouCang, with the pre-tap like flag sent as "thumbsType"; on code
     * "000" the handler flips the like state at position.
     */
    private void dianZan(int isClick, String circleId, final int position) {
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("thumbsType", isClick);
        infoMap.put("circleId", circleId);
        final Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("params", infoMap);
        String json = new Gson().toJson(paramsMap);
        final int isClick1 = isClick;
        OkGo.<String>post(Urls.getDianZanOrNot)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        Map map = new Gson().fromJson(result, Map.class);
                        String code = (String) map.get("code");
                        String msg = (String) map.get("msg");
                        if ("000".equals(code)) {
                            Message msg2 = Message.obtain();
                            msg2.arg2 = position;
                            msg2.arg1 = isClick1;
                            msg2.what = Success_DianZan_user;
                            mHandler.sendMessage(msg2);
                        } else if ("109".equals(code)) {
                            Utils.getDeviceAuth(CommentUserCenterActivity.this, msg);
                        } else {
                            Message msg2 = Message.obtain();
                            msg2.obj = msg;
                            msg2.what = Failure_DianZan_user;
                            mHandler.sendMessage(msg2);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CommentUserCenterActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * Builds the confirmation popup for deleting the post at position; confirming sends the delete
     * request, and the handler dismisses the popup when the result arrives.
     */
    private void popDelPop(final int position) {
        View delPopView = LayoutInflater.from(this).inflate(R.layout.delpublish_userinfo_popup, null);
        // The shared popup layout is switched to its delete variant by hiding one text view and
        // showing the other.
        delPopView.findViewById(R.id.tv_login).setVisibility(View.GONE);
        delPopView.findViewById(R.id.tv_del).setVisibility(View.VISIBLE);
        // Kept in a field so the cancel button and the handler's delete cases can dismiss it.
        popupWindow = PopUpUtils.getPopUp(delPopView, this);
        delPopView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        delPopView.findViewById(R.id.submitDel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The post id is looked up by position only when confirm is tapped.
                Log.i("删除", "onClick: " + mFriendsList.get(position).getId());
                delZhiDingRecord(mFriendsList.get(position).getId(),position);
            }
        });
    }

    /**
     * Requests one page of the listed user's posts; the body looks like
     * {"params":{"presonLoginId":id},"page":{"pageNo":"2","pageSize":"10"}}, and the page number
     * then picks replace or append.
     */
    private void getCircleFriendsList() {
        Log.i("*****id", "getCircleFriendsList: "+loginIdFromList+","+mLoginId);
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("presonLoginId",loginIdFromList);
        Map<String,Object>  pageMap = new HashMap<>();
        // The page number and size are sent as strings, not numbers.
        pageMap.put("pageNo",mPageNo+"");
        pageMap.put("pageSize","10");
        final Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("params", infoMap);
        paramsMap.put("page",pageMap);
        String json = new Gson().toJson(paramsMap);
        OkGo.<String>post(Urls.GetUserPublishList)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Dismissed first, so the dialog closes whatever code comes back.
                        dialog.dismiss();
                        String result = response.body();
                        Map map = new Gson().fromJson(result, Map.class);
                        String code = (String) map.get("code");
                        String msg = (String) map.get("msg");
                        if ("000".equals(code)) {
                            // The body is parsed a second time into the typed bean, once the code
                            // is known to be "000".
                            listBean = new Gson().fromJson(result, FriendsCircleListBean.class);
                            // total is refreshed on every page, so it follows the server count
                            // rather than the local list size.
                            total = listBean.getPage().getTotal();
                            CommentUserCenterActivity.this.result = listBean.getResult();
                            if (mPageNo == 1) {
                                Log.i("--数据:", "onSuccess: "+mFriendsList.size());
                                mHandler.sendEmptyMessage(Success_getList_user);
                            } else {
                                Log.i("--数据更多:", "onSuccess: "+ CommentUserCenterActivity.this.result.size());
                                mHandler.sendEmptyMessage(Success_loadMore_user);
                            }

                        } else if ("109".equals(code)) {
                            Utils.getDeviceAuth(CommentUserCenterActivity.this, msg);
                        } else {
                            // A failed later page steps mPageNo back, e.g. a failed page 3 leaves
                            // it at 2 so the next pull asks for page 3 again; a failed first page
                            // shows the no-network view instead.
                            if (mPageNo!=1){
                                mPageNo--;
                                smartrefresh.finishLoadMore();
                            }else {
                                smartrefresh.finishRefresh();
                                llNoData.setVisibility(View.GONE);
                                llNoNetWork.setVisibility(View.VISIBLE);
                            }
                            Message msg2 = Message.obtain();
                            msg2.obj = msg;
                            msg2.what = Failure_getList_user;
                            mHandler.sendMessage(msg2);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Same rollback as a failure code: a later page steps back and ends
                        // load-more, while page 1 ends the refresh and shows the no-network view.
                        if (mPageNo!=1){
                            mPageNo--;
                            smartrefresh.finishLoadMore();
                        }else {
                            smartrefresh.finishRefresh();
                            llNoData.setVisibility(View.GONE);
                            llNoNetWork.setVisibility(View.VISIBLE);
                        }
                        dialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                smartrefresh.finishLoadMore();
                                Toast.makeText(CommentUserCenterActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * Asks the server to delete the post with circleId; on code "000" the handler removes the row
     * at position and lowers the count.
     */
    private void delZhiDingRecord(String circleId, final int position) {
        Log.i("--删除", "delZhiDingRecord: " + position);
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("circleId", circleId);
        final Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("params", infoMap);
        String json = new Gson().toJson(paramsMap);
        OkGo.<String>post(Urls.PublisherDelRecord)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        Map map = new Gson().fromJson(result, Map.class);
                        String code = (String) map.get("code");
                        String msg = (String) map.get("msg");
                        if ("000".equals(code)) {
                            Message msg2 = Message.obtain();
                            // The position is boxed into obj, which is how the Success_del case
                            // reads it.
                            msg2.obj = position;
                            msg2.what = Success_del;
                            mHandler.sendMessage(msg2);
                        } else if ("109".equals(code)) {
                            Utils.getDeviceAuth(CommentUserCenterActivity.this, msg);
                        } else {
                            Message msg2 = Message.obtain();
                            msg2.obj = msg;
                            msg2.what = Failure_del;
                            mHandler.sendMessage(msg2);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CommentUserCenterActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All four requests are tagged with this activity, so cancelling the tag stops their
        // callbacks from touching views that no longer exist.
        OkGo.getInstance().cancelTag(this);
        // Opening another user's screen creates the new instance before this one is destroyed, so
        // clearing the field without this check would drop the newer instance.
        if (minstance == this) {
            minstance = null;
        }
        // The adapter's listener field is static, so it is cleared here to drop the reference to
        // this instance, but only if no newer screen has replaced it.
        if (CollectOrPublishAdapter.mItemClickListener == this) {
            CollectOrPublishAdapter.mItemClickListener = null;
        }
    }
}
