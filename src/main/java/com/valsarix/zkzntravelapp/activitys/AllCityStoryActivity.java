/*
 * Shows a paged feed of circle posts for the saved location, with pull-to-refresh and load-more,
 * and lets a logged-in user like, collect, comment on or open a post, or pick images to start a
 * new one. Requests go out through OkGo as JSON bodies carrying login headers. Successful results
 * are handed to mHandler, which updates the shared list mFriendsList and the visible rows. The
 * nested CityStoryAdapter renders that same list instance and reports taps back through
 * OnItemClickListener, which routes them to requests or other screens. The camera button checks
 * permissions, opens a bottom popup, runs the image picker and forwards the chosen images to
 * CommentMakeActivity.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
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
import com.valsarix.zkzntravelapp.decoration.WrapContentLinearLayoutManager;
import com.valsarix.zkzntravelapp.model.FriendsCircleListBean;
import com.valsarix.zkzntravelapp.utils.Utils;
import com.valsarix.zkzntravelapp.views.GlideImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the SmartRefreshLayout listener, so pull-down and pull-up both end in
 * getCircleFriendsList, with mPageNo telling the result apart.
 */
public class AllCityStoryActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;

    /**
     * Created in onCreate around mFriendsList; the handler only changes that list and notifies
     * this adapter, so the two must keep sharing one list instance.
     */
    private CityStoryAdapter adapter;
    private PopupWindow popupWindow;
    /**
     * Read once in onCreate from the SPLocation preferences and sent with every list request; they
     * stay empty strings when nothing was saved.
     */
    private String longitude, latitude;
    private SharedPreferences logininfo;

    /**
     * One-based page sent as pageNo. Refresh resets it to 1, load-more increments it, and an empty
     * load-more page steps it back so the same page is asked for again next time.
     */
    private int mPageNo = 1;
    FriendsCircleListBean bean;
    /**
     * Rows shown by the adapter. Only the handler's clear/addAll and the remove/add pairs change
     * it after onCreate.
     */
    private List<FriendsCircleListBean.ResultBean> mFriendsList = new ArrayList<>();
    /**
     * Holds the page from the latest list response. onSuccess swaps in a new list and the handler
     * then copies it into mFriendsList, either replacing or appending.
     */
    private List<FriendsCircleListBean.ResultBean> mData = new ArrayList<>();
    /**
     * Scratch state for onBindViewHolder: the split image URLs of the row being bound and the
     * up-to-three URLs taken from them.
     */
    static String[] mGridList;
   static ArrayList<String> mList = new ArrayList<>();
    /**
     * Request code for both picker launches; onActivityResult accepts results only for this code.
     */
    public static final int REQUEST_CODE_SELECT = 42;
    /**
     * The `what` values carried by mHandler messages. For like and collect messages, arg2 carries
     * the row position, arg1 the state before the tap, and obj the server message on failure.
     */
    public static final int Success_getList = 1000;
    public static final int Failure_getList = 2010;
    public static final int Success_loadMore = 3231;
    public static final int Success_DianZan = 4321;
    public static final int Failure_DianZan = 5652;
    public static final int Success_Collect = 6321;
    public static final int Failure_Collect = 7215;
    /**
     * Filled from the tapped row just before dianZan or ShouCang; the value sent is the state
     * before the tap, not the state wanted.
     */
    int isUp;
    int isCollect;

    /**
     * Created with the no-argument Handler constructor while the activity is built, so
     * handleMessage runs on that thread's looper. The network callbacks post messages here instead
     * of touching views directly.
     */
    Handler mHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // A first page replaces the whole list. finishRefresh stops the pull-down spinner
                // that onRefresh started.
                case Success_getList:
                    mFriendsList.clear();
                    mFriendsList.addAll(mData);
                    adapter.notifyDataSetChanged();
                    smartrefresh.finishRefresh();
                    break;
                case Failure_getList:
                    Toast.makeText(AllCityStoryActivity.this, "请稍后再试", Toast.LENGTH_SHORT).show();
                    if (mPageNo > 1) {
                        mPageNo -= 1;
                    }
                    smartrefresh.finishRefresh();
                    smartrefresh.finishLoadMore();
                    break;
                case Success_loadMore:
                    // An empty page after page 1 means the end of the data. For example, loading
                    // page 3 that returns nothing sets mPageNo back to 2, so the next pull-up asks
                    // for page 3 again.
                    if (mData.size() == 0) {
                        Toast.makeText(AllCityStoryActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                        mPageNo -= 1;
                        smartrefresh.finishLoadMore();
                    } else {
                        // Appends after the rows already shown; finishLoadMore runs on both
                        // branches so the footer never stays spinning.
                        mFriendsList.addAll(mData);
                        adapter.notifyDataSetChanged();
                        smartrefresh.finishLoadMore();
                    }
                    break;
                case Success_DianZan:
                    // Looks up the row by the position captured when the request was sent. It is
                    // the same object the adapter holds.
                    FriendsCircleListBean.ResultBean resultBeanDianZan = mFriendsList.get(msg.arg2);
                    Log.i("点击修改", "handleMessage: " + resultBeanDianZan.getIsGood());
                    int thumbsType = msg.arg1;
                    if (thumbsType == 0) {
                        resultBeanDianZan.setIsUp(1);
                        resultBeanDianZan.setIsGood(resultBeanDianZan.getIsGood() + 1);
                    } else if (thumbsType == 1) {
                        resultBeanDianZan.setIsUp(0);
                        resultBeanDianZan.setIsGood(resultBeanDianZan.getIsGood() - 1);
                    }
                    // Returns null when the row is scrolled off screen. In that case the icon is
                    // not changed here; the bean's fields were updated above.
                    RecyclerView.ViewHolder viewHolderForPosition = rv.findViewHolderForAdapterPosition(msg.arg2);
                    if (viewHolderForPosition != null && viewHolderForPosition instanceof CityStoryAdapter.SelfViewHolder) {
                        CityStoryAdapter.SelfViewHolder viewholder = (CityStoryAdapter.SelfViewHolder) viewHolderForPosition;
                        // arg1 is the state before the tap. 0 means the post was not liked, so it
                        // becomes liked and the count rises; 1 means it was liked, so it is
                        // un-liked and the count falls.
                        if (thumbsType == 0) {
                            viewholder.mIvDianzan.setImageResource(R.mipmap.citystory_dianzan_clicked);
                            // The count shown on screen is parsed back from the TextView and
                            // adjusted by one; for example, "5" becomes "6" on like. The bean's
                            // isGood is adjusted separately before the view lookup.
                            int dianZanSum = Integer.parseInt(viewholder.mDianZanSum.getText().toString()) + 1;
                            viewholder.mDianZanSum.setText(dianZanSum + "");
                        } else if (thumbsType == 1) {
                            viewholder.mIvDianzan.setImageResource(R.mipmap.citystory_dianzan_unclicked);
                            int dianZanSum = Integer.parseInt(viewholder.mDianZanSum.getText().toString()) - 1;
                            viewholder.mDianZanSum.setText(dianZanSum + "");
                        }
                    }
                    // Removing the object and inserting it at the same index leaves the list order
                    // and size as they were, with the same bean in place.
                    mFriendsList.remove(msg.arg2);
                    mFriendsList.add(msg.arg2, resultBeanDianZan);
                    break;
                case Failure_DianZan:
                    Toast.makeText(AllCityStoryActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;

                case Success_Collect:
                    FriendsCircleListBean.ResultBean resultBeanCollect = mFriendsList.get(msg.arg2);
                    // Same rule as the like case: arg1 is the collect state before the tap, 0
                    // becomes collected with the count +1, and 1 becomes uncollected with the
                    // count -1.
                    int isCollect = msg.arg1;
                    if (isCollect == 0) {
                        resultBeanCollect.setIsCollect(1);
                        resultBeanCollect.setCollect(resultBeanCollect.getCollect() + 1);
                    } else if (isCollect == 1) {
                        resultBeanCollect.setIsCollect(0);
                        resultBeanCollect.setCollect(resultBeanCollect.getCollect() - 1);
                    }
                    RecyclerView.ViewHolder viewHolderForPositionCo = rv.findViewHolderForAdapterPosition(msg.arg2);
                    if (viewHolderForPositionCo != null && viewHolderForPositionCo instanceof CityStoryAdapter.SelfViewHolder) {
                        CityStoryAdapter.SelfViewHolder viewholder = (CityStoryAdapter.SelfViewHolder) viewHolderForPositionCo;
                        if (isCollect == 0) {
                            viewholder.mIvCollect.setImageResource(R.mipmap.citystory_collect_clicked);
                            // Parses the displayed collect count and adds one, as the like branch
                            // does.
                            int collectSum = Integer.parseInt(viewholder.mCollectSum.getText().toString()) + 1;
                            viewholder.mCollectSum.setText(collectSum + "");

                        } else if (isCollect == 1) {
                            viewholder.mIvCollect.setImageResource(R.mipmap.citystory_collect_unclicked);
                            int collectSum = Integer.parseInt(viewholder.mCollectSum.getText().toString()) - 1;
                            viewholder.mCollectSum.setText(collectSum + "");
                        }

                    }
                    // Puts the bean back at its own index, so the adapter's row order is
                    // unchanged.
                    mFriendsList.remove(msg.arg2);
                    mFriendsList.add(msg.arg2, resultBeanCollect);

                    break;
                case Failure_Collect:
                    Toast.makeText(AllCityStoryActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_citystory);
        ButterKnife.bind(this);
        // The login id and ticket read here go out as headers on every request. An empty login id
        // blocks all row actions in the click listener below.
        logininfo = getSharedPreferences("logininfo", MODE_PRIVATE);
        mLoginId = logininfo.getString("loginId", "");
        mTicket = logininfo.getString("ticket", "");
        SharedPreferences SPLocation = getSharedPreferences("SPLocation", MODE_PRIVATE);
        latitude = SPLocation.getString("Latitude", "");
        longitude = SPLocation.getString("Longitude", "");
        // cityCode comes from a separate preferences file, named "locaiton" as written, and is
        // sent as a header with every request.
        SharedPreferences locaiton = getSharedPreferences("locaiton", MODE_PRIVATE);
        cityCode = locaiton.getString("cityCode", "");

        // The list needs its layout manager and adapter before getCircleFriendsList runs, because
        // the response path calls adapter.notifyDataSetChanged.
        rv.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rv.setHasFixedSize(true);
        adapter = new CityStoryAdapter(mFriendsList, this);
        rv.setAdapter(adapter);
        smartrefresh.setOnRefreshLoadMoreListener(this);
        // Loads page 1 straight away; mPageNo is still 1, so the result is handled as a full
        // replacement.
        getCircleFriendsList();
        // Configures the shared ImagePicker once; the two pick methods set the selection limit
        // again before each launch.
        initImagePicker();
        //设置 点击 监听
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnItemClick(int position, int id) {
                Log.i("TAG--", "setOnItemClick: " + position);
                // Every row action, including opening details, needs a login id; without one only
                // a toast is shown.
                if (TextUtils.isEmpty(mLoginId)) {
                    Toast.makeText(AllCityStoryActivity.this, "未登录，请登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                switch (id) {
                    case R.id.dianzan_ll:   //点赞
                        Log.i("点击", "share: ");
                        // Reads the tapped row's current like state so the server gets the pre-tap
                        // state and the handler can flip it on success.
                        isUp = mFriendsList.get(position).getIsUp();
                        Log.i("点击", "是否点击: " + isUp);
                        String circleId = mFriendsList.get(position).getId();
                        // Passes the position so the success message can find the same row again
                        // in the handler.
                        dianZan(isUp, circleId, position);
                        break;
                    case R.id.collect_ll:   //收藏
                        Log.i("点击", "collect: ");
                        isCollect = mFriendsList.get(position).getIsCollect();
                        String id1 = mFriendsList.get(position).getId();
                        ShouCang(isCollect, id1, position);
                        break;
                    case R.id.comment_ll:   //评论
                        Log.i("点击", "comment: ");
                        // The comment, body and header taps all open CommentInfoActivity with the
                        // whole row bean passed as a Serializable under "list" inside a Bundle
                        // extra named "bundle".
                        FriendsCircleListBean.ResultBean resultBean = mFriendsList.get(position);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("list", resultBean);
                        startActivity(new Intent(AllCityStoryActivity.this, CommentInfoActivity.class).putExtra("bundle", bundle));
                        break;
                    case R.id.user_image:   //用户
                        // Opens the author's profile screen, passing the author's login id,
                        // avatar, nickname and phone taken from the row.
                        startActivity(new Intent(AllCityStoryActivity.this, CommentUserCenterActivity.class).putExtra("loginId",
                                mFriendsList.get(position).getLoginId()).putExtra("headimg",mFriendsList.get(position).getHeadImg())
                        .putExtra("nickname",mFriendsList.get(position).getNickName()).putExtra("phone",mFriendsList.get(position).getPhone()));
                     break;
                    case R.id.ll_toinfo:    //跳转详情
                        FriendsCircleListBean.ResultBean info2 = mFriendsList.get(position);
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("list", info2);
                        startActivity(new Intent(AllCityStoryActivity.this, CommentInfoActivity.class).putExtra("bundle", bundle2));
                        break;
                    case R.id.ll_top:       //跳转详情
                        FriendsCircleListBean.ResultBean info3 =mFriendsList.get(position);
                        Bundle bundle3 = new Bundle();
                        bundle3.putSerializable("list", info3);
                        startActivity(new Intent(AllCityStoryActivity.this, CommentInfoActivity.class).putExtra("bundle", bundle3));
                        break;
                }
            }
        });
    }


    /**
     * Callback from adapter rows to the activity: position is the row's adapter position at tap
     * time and id is the view id that names the action.
     */
    interface OnItemClickListener {
        void setOnItemClick(int position, int id);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Moves to the next page before requesting. If that page comes back empty, the handler
        // undoes this increment.
        mPageNo++;
        getCircleFriendsList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the response replace the list rather than append to it.
        mPageNo = 1;
        getCircleFriendsList();
    }

    @OnClick({R.id.back, R.id.tv_camera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_camera:
                // Both camera and storage permissions must already be granted for the popup to
                // open at once.
                boolean cameraIsGranted = XXPermissions.isGranted(this, Permission.CAMERA);
                boolean externalIsGranted = XXPermissions.isGranted(this, Permission.WRITE_EXTERNAL_STORAGE);
                if (cameraIsGranted && externalIsGranted) {
                    openPopupWindow();
                } else {
                    try {
                        // Without both permissions a confirm dialog is shown. Confirm goes on to
                        // openPopupWindow, cancel closes this activity, and autoDismiss closes the
                        // dialog after either choice.
                        new XPopup.Builder(this)
                                .autoDismiss(true)
                                .asConfirm("相机、相册、存储权限说明", "用于读取和存储本地的图片以及视频，点击去设置即可获取权限并使用该功能，点击取消退出该页面，请选择是否需要获取权限。",
                                        "取消", "去设置", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                openPopupWindow();
                                            }
                                        }, new OnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                                // Cancelling the permission dialog ends the whole
                                                // screen, not only the dialog.
                                                finish();
                                            }
                                        }, false)
                                .show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                break;
        }
    }

    /**
     * Last set of picked images, filled in onActivityResult and passed on to CommentMakeActivity.
     */
    ArrayList<ImageItem> images = null;

    /**
     * The picker is a process-wide singleton from getInstance, so these settings hold for every
     * later launch until something changes them. Cropping is off, so the crop size settings below
     * do not take effect for now.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }


    /**
     * 获取圈子 朋友 的数据
     */
    private void getCircleFriendsList() {
        // Builds a body of the form {"params":{type, longitude, latitude},"page":{pageNo,
        // pageSize}}, with the page values sent as strings.
        Map<String, Object> beanMap = new HashMap<>();
        beanMap.put("type", 1);
        beanMap.put("longitude", longitude);
        beanMap.put("latitude", latitude);

        Map<String, String> pageMap = new HashMap<>();
        pageMap.put("pageNo", mPageNo + "");
        // Ten rows per page, so page 3 covers rows 21 to 30 of the feed.
        pageMap.put("pageSize", "10");
        Map<String, Object> map = new HashMap<>();
        map.put("params", beanMap);
        map.put("page", pageMap);
        Gson gson = new Gson();
        String json = gson.toJson(map);

        // Tagged with this activity so requests can be looked up or cancelled by the activity as
        // their tag.
        OkGo.<String>post(Urls.HuoQuCircleFriendsList)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // First parsed as a plain map only to read code and msg; the full bean is
                        // parsed only when the code is "000".
                        Map<String, String> map0 = gson.fromJson(response.body(), Map.class);
                        String code = map0.get("code");
                        String msg = map0.get("msg");
                        if ("000".equals(code)) {
                            bean = gson.fromJson(response.body(), FriendsCircleListBean.class);
                            mData = bean.getResult();
                            Log.i("城事---", "onSuccess: " + mData.size());
                            // mPageNo decides whether the page replaces the list (page 1) or is
                            // appended to it (later pages).
                            if (mPageNo == 1) {
                                mHandler.sendEmptyMessage(Success_getList);
                            } else {
                                mHandler.sendEmptyMessage(Success_loadMore);
                            }
                        } else if ("109".equals(code)) {
                            // A "109" code hands the server's msg to Utils.getDeviceAuth, and no
                            // list message is sent for this case.
                            Utils.getDeviceAuth(AllCityStoryActivity.this, msg);
                        } else {
                            // Any other code shows the retry toast through the handler, which
                            // also stops the spinners.
                            mHandler.sendEmptyMessage(Failure_getList);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Shows the toast and also sends Failure_getList, which shows the same
                        // toast text again.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(AllCityStoryActivity.this, "请稍后再试", Toast.LENGTH_SHORT).show();
                                mHandler.sendEmptyMessage(Failure_getList);
                            }
                        });
                    }
                });

    }


    /**
     * 打开 相机、相册 弹窗
     */
    private void openPopupWindow() {
        // Builds a new popup only when none exists or the old one is no longer showing, so a
        // second tap while it is open does nothing.
        if (popupWindow == null || !popupWindow.isShowing()) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_popupwindow, null);
            //构造一个PopupWindow，参数依次是加载的View，宽高
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            popupWindow.setBackgroundDrawable(new BitmapDrawable());//这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
            popupWindow.setFocusable(true);
            // Focus plus outside touch let a tap outside the popup or the back key close it, and
            // that runs the dismiss listener.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupWindow);
            // Anchored to the root view with id "all" and shown at the bottom edge across the full
            // width.
            popupWindow.showAtLocation((View) findViewById(R.id.all), Gravity.BOTTOM, 0, 0);

            // Restores full opacity on every way of dismissing, matching the dimming to 0.5
            // applied just below.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Utils.setBackgroundAlpha(1f, AllCityStoryActivity.this);
                }
            });
            Utils.setBackgroundAlpha(0.5f, AllCityStoryActivity.this);

            // Taking a photo starts the picker in camera mode, then closes the popup; the dismiss
            // listener brings back full opacity.
            view.findViewById(R.id.tv_pick_phone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickPaiZhao();
                    popupWindow.dismiss();
                }
            });
            // Picking from the gallery opens the picker grid with up to nine choices.
            view.findViewById(R.id.tv_pickAlum).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickFromAlaum();
                    popupWindow.dismiss();
                }
            });
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
    }

    /**
     * 相册
     */
    private void pickFromAlaum() {
        // Sets the limit to nine again before launching, since the singleton picker keeps whatever
        // limit was set last.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setSelectLimit(9);
        Intent intent = new Intent(AllCityStoryActivity.this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    /**
     * 拍照
     */
    private void pickPaiZhao() {
        // Same launch as the gallery path, but the extra tells ImageGridActivity to open the
        // camera straight away.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setSelectLimit(9);
        Intent intentTakePhoto = new Intent(AllCityStoryActivity.this, ImageGridActivity.class);
        intentTakePhoto.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
        startActivityForResult(intentTakePhoto, REQUEST_CODE_SELECT);
    }

    //返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("返回结果", "onActivityResult: ");
        // Acts only on the picker's own result code together with this screen's request code and a
        // non-null intent; other results are ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // The picker returns the chosen items as a Serializable ArrayList of ImageItem
                // under EXTRA_RESULT_ITEMS.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                Log.i("ImagePicker--", "onActivityResult: " + images.get(0).path);
                //跳转到 发表城事页面
                Intent intent2 = new Intent(AllCityStoryActivity.this, CommentMakeActivity.class);
                // Forwards the whole list under "images" inside a Bundle extra named "bundle" for
                // the post-composing screen.
                Bundle bundle=new Bundle();
                bundle.putSerializable("images",images);
                intent2.putExtra("bundle",bundle);
                startActivity(intent2);
            }
        }
    }

    /**
     * 收藏
     */
    private void ShouCang(int isCollect, String circleId, int position) {

        // The body is {"params":{circleId, isCollectType}}, where isCollectType is the row's
        // collect state before the tap (0 or 1).
        Map<String, Object> beanMap = new HashMap<>();
        beanMap.put("circleId", circleId);
        beanMap.put("isCollectType", isCollect);
        Map<String, Object> map = new HashMap<>();
        map.put("params", beanMap);
        Gson gson = new Gson();
        String json = gson.toJson(map);

        // Uses the same login, ticket and city headers as the list request.
        OkGo.<String>post(Urls.GetUserCollect)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("收藏", "onSuccess: " + response.body());
                        Map<String, String> map0 = gson.fromJson(response.body(), Map.class);
                        String code = map0.get("code");
                        String msg = map0.get("msg");
                        // On "000" the handler flips the row's collect state. Position and pre-tap
                        // state travel in arg2 and arg1.
                        if ("000".equals(code)) {

                            Message message = Message.obtain();
                            message.arg2 = position;
                            message.arg1 = isCollect;
                            message.what = Success_Collect;
                            mHandler.sendMessage(message);
                        } else if ("109".equals(code)) {
                            Utils.getDeviceAuth(AllCityStoryActivity.this, msg);
                        } else {
                            // Other codes carry the server's msg in obj, and the handler shows it
                            // as a toast.
                            Message message = Message.obtain();
                            message.obj = msg;
                            message.what = Failure_Collect;
                            mHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A transport error only shows a toast; the row and its counts stay
                        // unchanged.
                        super.onError(response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(AllCityStoryActivity.this, "请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

    }

    /**
     * 点赞
     *
     * @param isUp      0：之前未点过赞   1：之前已点过赞
     */
    private void dianZan(int isUp, String circleId, int position) {
        Map<String, Object> beanMap = new HashMap<>();
        // The body is {"params":{thumbsType, circleId}}, with thumbsType being the like state
        // before the tap, as the javadoc describes.
        beanMap.put("thumbsType", isUp);
        beanMap.put("circleId", circleId);
        Map<String, Object> map = new HashMap<>();
        map.put("params", beanMap);
        Gson gson = new Gson();
        String json = gson.toJson(map);

        OkGo.<String>post(Urls.getDianZanOrNot)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("TAG", "onSuccess: " + response.body());
                        Map<String, String> map0 = gson.fromJson(response.body(), Map.class);
                        String code = map0.get("code");
                        String msg = map0.get("msg");
                        // Only a "000" reply changes the on-screen like; nothing is updated
                        // optimistically before the reply arrives.
                        if ("000".equals(code)) {

                            // arg1 keeps the pre-tap state so the handler knows whether to add or
                            // remove the like.
                            Message message = Message.obtain();
                            message.arg2 = position;
                            message.arg1 = isUp;
                            message.what = Success_DianZan;
                            mHandler.sendMessage(message);
                        } else if ("109".equals(code)) {
                            Utils.getDeviceAuth(AllCityStoryActivity.this, msg);
                        } else {
                            // The server msg goes in obj, and the Failure_DianZan branch casts it
                            // back to String for the toast.
                            Message message = Message.obtain();
                            message.obj = msg;
                            message.what = Failure_DianZan;
                            mHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(AllCityStoryActivity.this, "请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }


    //城事 列表

    public class CityStoryAdapter extends RecyclerView.Adapter<CityStoryAdapter.SelfViewHolder> {
        /**
         * Set from onCreate. Every row tap is forwarded through it with the action's view id.
         */
        public OnItemClickListener mItemClickListener = null;
        /**
         * The same list object as the activity's mFriendsList, passed in the constructor and never
         * copied.
         */
        List<FriendsCircleListBean.ResultBean> data;
        Activity mContext;


        public CityStoryAdapter(List<FriendsCircleListBean.ResultBean> data, Activity activity) {
            this.data = data;
            this.mContext = activity;
        }

        public void setItemClickListener(OnItemClickListener listener) {
            this.mItemClickListener = listener;
        }


        @Override
        public SelfViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row inflates item_citystory_one without attaching it to the parent; the
            // RecyclerView attaches it itself.
            return new SelfViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_citystory_one, parent, false));
        }

        @SuppressLint("NewApi")
        @Override
        public void onBindViewHolder(@NonNull SelfViewHolder viewHolder, int position) {
            // Marks every holder as not reusable, so RecyclerView does not recycle rows that have
            // been bound.
            viewHolder.setIsRecyclable(false);
            // Replaces the shared static list on every bind; only the row being bound uses its
            // contents.
            mList = new ArrayList<>();
            final FriendsCircleListBean.ResultBean friendsListResultBean = data.get(position);

            viewHolder.mFaBuTime.setText(friendsListResultBean.getCreateDate());
            String content = friendsListResultBean.getContent();
            // Hides the text view for a null or empty content. Other text is passed through
            // Utils.unicodeToString before it is shown.
            if (content == null || content.equals("")) {
                viewHolder.mConent.setVisibility(View.GONE);
            } else {
                viewHolder.mConent.setVisibility(View.VISIBLE);
                viewHolder.mConent.setText(Utils.unicodeToString(friendsListResultBean.getContent()));
            }

            // Avatars load through Glide with a circle crop and show the default portrait while
            // loading or on error; with no URL the default portrait loads on its own.
            if (friendsListResultBean.getHeadImg() != null && !friendsListResultBean.getHeadImg().equals("")) {
                RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                        .placeholder(R.mipmap.mine_portrait)
                        .error(R.mipmap.mine_portrait);
                Glide.with(mContext).load(friendsListResultBean.getHeadImg()).apply(options).into(viewHolder.mUserProtrait);
            } else {
                Glide.with(mContext).load(R.mipmap.mine_portrait).into(viewHolder.mUserProtrait);
            }
            String nickName = friendsListResultBean.getNickName();
            // A missing or empty nickname shows a fixed default name instead.
            if (!TextUtils.isEmpty(nickName) && nickName != null) {
                viewHolder.mUserName.setText(friendsListResultBean.getNickName());
            } else {
                viewHolder.mUserName.setText("此行先锋");
            }
            // The address is shown only when isPublicLocation is 0; any other value clears the
            // text.
            if (friendsListResultBean.getIsPublicLocation() == 0) {
                viewHolder.mLocation.setText(friendsListResultBean.getAddress());
            } else {
                viewHolder.mLocation.setText("");
            }
            // All three counts are formatted by Utils.getCommentNum. The handler later parses the
            // like and collect texts as plain integers.
            viewHolder.mDianZanSum.setText(Utils.getCommentNum(friendsListResultBean.getIsGood() + ""));
            viewHolder.mCollectSum.setText(Utils.getCommentNum(friendsListResultBean.getCollect() + ""));
            viewHolder.mCommentSum.setText(Utils.getCommentNum(friendsListResultBean.getComment() + ""));

            // The delete control is always hidden in this feed.
            viewHolder.mDel.setVisibility(View.GONE);

            // Icons follow isUp and isCollect, where 1 means done by this user; any other value
            // leaves the icon as it is in the layout.
            if (friendsListResultBean.getIsUp() == 0) {
                viewHolder.mIvDianzan.setImageResource(R.mipmap.citystory_dianzan_unclicked);
            } else if (friendsListResultBean.getIsUp() == 1) {
                viewHolder.mIvDianzan.setImageResource(R.mipmap.citystory_dianzan_clicked);
            }

            if (friendsListResultBean.getIsCollect() == 0) {
                viewHolder.mIvCollect.setImageResource(R.mipmap.citystory_collect_unclicked);
            } else if (friendsListResultBean.getIsCollect() == 1) {
                viewHolder.mIvCollect.setImageResource(R.mipmap.citystory_collect_clicked);
            }


            // imgUrl holds comma-separated URLs. An empty string gives no images, and the grid is
            // hidden below.
            if (!friendsListResultBean.getImgUrl().equals("")) {
                mGridList = friendsListResultBean.getImgUrl().split(",");
            } else {
                mGridList = new String[0];
            }
            if (mList.size() != 0) {
                mList.clear();
            }
            // At most three images are shown. For example, "a,b,c,d,e" splits into 5 entries and
            // only a, b and c go into mList, while "a,b" shows both.
            if (mGridList.length == 0) {
                viewHolder.mMulti_image.setVisibility(View.GONE);
            } else if (mGridList.length <= 3) {
                viewHolder.mMulti_image.setVisibility(View.VISIBLE);
                viewHolder.mMulti_image.setSingleImageSize(250);
                viewHolder.mMulti_image.setSingleImageRatio(1);
                for (int i = 0; i < mGridList.length; i++) {
                    mList.add(mGridList[i]);
                }
            } else if (mGridList.length > 3) {
                viewHolder.mMulti_image.setVisibility(View.VISIBLE);
                viewHolder.mMulti_image.setSingleImageSize(250);
                viewHolder.mMulti_image.setSingleImageRatio(1);
                for (int i = 0; i < 3; i++) {
                    mList.add(mGridList[i]);
                }
            }

            // Each URL serves as both the thumbnail and the full image for the grid.
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            if (mList != null) {
                for (String url : mList) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(url);
                    info.setBigImageUrl(url);
                    imageInfo.add(info);
                }
            }
            // The grid adapter also gets the row bean and a fixed source string, so image taps can
            // act on this post.
            viewHolder.mMulti_image.setAdapter(new NineGridViewClickToCommentAdapter(mContext, imageInfo,friendsListResultBean,"fromGeren"));

            // Click handlers read getAdapterPosition when tapped, not the bound position, so they
            // pass the row's current index in the list.
            viewHolder.mLlToInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.setOnItemClick(viewHolder.getAdapterPosition(), R.id.ll_toinfo);
                }
            });

            viewHolder.mLlDianZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.setOnItemClick(viewHolder.getAdapterPosition(), R.id.dianzan_ll);
                }
            });

            viewHolder.mLlCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.setOnItemClick(viewHolder.getAdapterPosition(), R.id.collect_ll);
                }
            });

            viewHolder.mLlComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.setOnItemClick(viewHolder.getAdapterPosition(), R.id.comment_ll);
                }
            });
            viewHolder.mLlTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.setOnItemClick(viewHolder.getAdapterPosition(), R.id.ll_top);
                }
            });
            viewHolder.mUserProtrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.setOnItemClick(viewHolder.getAdapterPosition(), R.id.user_image);
                }
            });


        }

        @Override
        public int getItemCount() {
            // Logs on every call and returns the size of the shared list.
            Log.i("TAG", "getItemCount: " + data.size());
            return data.size();
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the item id.
            return position;
        }


        /**
         * Holds the row's views, looked up once by id when the holder is created.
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
            LinearLayout mLlTop;
            LinearLayout mDel;

            /**
             * Looks up every view the adapter and the activity's handler use, including the like
             * and collect icons and count texts that mHandler changes directly.
             */
            public SelfViewHolder(@NonNull View itemView) {
                super(itemView);
                mUserProtrait = itemView.findViewById(R.id.user_image);
                mUserName = itemView.findViewById(R.id.userName);
                mFaBuTime = itemView.findViewById(R.id.fabuTime);
                mConent = itemView.findViewById(R.id.conent);
                mLocation = itemView.findViewById(R.id.location);
                mCollectSum = itemView.findViewById(R.id.CollectSum);
                mDianZanSum = itemView.findViewById(R.id.DianZanSum);
                mCommentSum = itemView.findViewById(R.id.CommectSum);
                mIvComment = itemView.findViewById(R.id.iv_commentSum);
                mIvDianzan = itemView.findViewById(R.id.iv_DianZanSum);
                mIvCollect = itemView.findViewById(R.id.iv_CollectSum);
                mMulti_image = itemView.findViewById(R.id.multi_image);
                mLlToInfo = itemView.findViewById(R.id.ll_toinfo);
                mLlCollect = itemView.findViewById(R.id.collect_ll);
                mLlDianZan = itemView.findViewById(R.id.dianzan_ll);
                mLlComment = itemView.findViewById(R.id.comment_ll);
                mLlUserInfo = itemView.findViewById(R.id.UserInfo);
                mLlTop = itemView.findViewById(R.id.ll_top);
                mDel = itemView.findViewById(R.id.del);

            }
        }
    }
}
