/*
 * Shows a paginated feed of nearby posts in a RecyclerView with pull-to-refresh and load-more, and
 * places native express ads among the posts when the server turns ads on. A refresh first asks the
 * server for an ad status (justifyAD), which sets the page size to 10 or 4 and may create the ad
 * manager, then requests a page (getCircleFriendsList). Both request callbacks hand their results
 * to mHandler, which copies the static mData page into the static mFriendsList that
 * CityStoryAdapter displays, and which may request one ad that onADLoaded inserts at a
 * multiple-of-five index. Like and collect taps reach the fragment through OnItemClickListener and
 * call dianZan or ShouCang, and on success the handler flips the post's flag and count. A bottom
 * popup opens the image picker and passes the chosen images to CommentMakeActivity, while a
 * broadcast receiver sets isRefrash so that the next onResume or onHiddenChanged reloads from page
 * one.
 */
package com.valsarix.zkzntravelapp.fragment.subDiscoverFragment;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.CommentInfoActivity;
import com.valsarix.zkzntravelapp.activitys.CommentMakeActivity;
import com.valsarix.zkzntravelapp.activitys.CommentUserCenterActivity;
import com.valsarix.zkzntravelapp.activitys.LoginEntryActivity;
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
 * 同城故事
 */
public class CityStoryFragment extends Fragment implements OnRefreshLoadMoreListener, PopupWindow.OnDismissListener, NativeExpressAD.NativeExpressADListener {
    public static final String TAG = "CityStoryFragment";
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.pickPicture)
    ImageView pickPicture;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetWork;
    @BindView(R.id.llTop)
    RelativeLayout llTop;
    /**
     * True when the next reload must call justifyAD before listing. It is set false after a "000"
     * status reply, and set true again after any other code or a network error. Because it is
     * static, the value outlives the fragment instance.
     */
    static boolean isAskADInter = true;

    /**
     * Static, and replaced by a new adapter in each onCreateView. The handler, the click handling
     * and the ad callbacks all reach the adapter through this field.
     */
    private static CityStoryAdapter adapter;
    private PopupWindow popupWindow;
    /**
     * The list the adapter shows. The adapter keeps this same object as its data, and the field is
     * never reassigned, so every change made here is seen by the adapter. It holds ResultBean
     * posts and, once ads are inserted, NativeExpressADView objects at other indexes.
     */
    private static List<FriendsCircleListBean.ResultBean> mFriendsList = new ArrayList<>();
    /**
     * The latest page returned by the server. getCircleFriendsList replaces it on each "000"
     * reply, and the handler then copies it into mFriendsList.
     */
    private static List<FriendsCircleListBean.ResultBean> mData = new ArrayList<>();
    private static List<FriendsCircleListBean.ResultBean> mDataNews = new ArrayList<>();
    private static List<FriendsCircleListBean.ResultBean> mNewDataZhiDing = new ArrayList<>();
    Unbinder unbinder;
    View inflate;
    private String latitude;
    private String longitude;
    private int mTotalPages;
    /**
     * When true, the next onResume or visible onHiddenChanged clears mFriendsList before reloading
     * page one. NotifyRefrashDataReceiver sets it, and so does a failed first page when nothing is
     * shown; onPause and each reload clear it.
     */
    public static boolean isRefrash;
    /**
     * The last fully parsed list response, from which only the result and the page count are read.
     */
    FriendsCircleListBean bean;
    /**
     * 广告状态<br>
     * 0-无广告（每页10条数据）；其他-有广告（每页4条数据）
     */
    static String status = "0";
    /**
     * Scratch list of image URLs for the row being bound. CityStoryAdapter replaces it on every
     * bind and NewsAdapter clears and refills it, so its contents hold only during one bind.
     */
    static ArrayList<String> mList = new ArrayList<>();
    /**
     * Values for Message.what on mHandler. The like and collect codes carry the tapped flag in
     * arg1 and the list index in arg2; the failure codes carry the server msg in obj.
     */
    public static final int Success_getList = 1;
    public static final int Failure_getList = 2;
    public static final int Success_loadMore = 3;
    public static final int Success_DianZan = 4;
    public static final int Failure_DianZan = 5;
    public static final int Success_Collect = 6;
    public static final int Failure_Collect = 7;
    public Activity mContext;
    /**
     * Result of splitting a post's comma-separated imgUrl during a bind; both adapters share it.
     */
    static String[] mGridList;
    /**
     * Flags copied from the tapped post just before dianZan or ShouCang runs; the request methods
     * take them as parameters rather than reading these fields.
     */
    int isCollect;
    int isUp;
    String mLoginId, mTicket;
    SharedPreferences logininfo;
    /**
     * Request code passed to the image picker; onActivityResult ignores results that carry any
     * other code.
     */
    public static final int REQUEST_CODE_SELECT = 24;
    int count;
    /**
     * Sent as the cityCode header on the list, like and collect requests. It is re-read from
     * preferences in onCreateView, onHiddenChanged and onResume.
     */
    String cityCode;
    /**
     * Kept so that onCreateView can unregister the previous instance before registering a new one,
     * and so that onDestroy can unregister it.
     */
    private NotifyRefrashDataReceiver receiver;
    //原生广告*******************************************************************
    int mPageNo = 1;//页数-after-*****
    /**
     * Set from status in justifyAD, onResume and onHiddenChanged: 10 for "0" and 4 for an ad
     * status. It is sent to the server as pageSize.
     */
    int mPageCount = 10;//每页数据条数-after-*****

    /**
     * List index where onADLoaded last inserted an ad; reset to 0 on each refresh.
     */
    int mAdPosition = 0;

    /**
     * Created lazily by initNativeExpressAD. justifyAD also recreates it whenever the status it
     * receives is not "0".
     */
    NativeExpressAD mADManager;
    VideoOption option = null;

    /**
     * Every ad view delivered to onADLoaded, whether inserted or not, is kept here so that
     * onDestroy can destroy each one.
     */
    private List<NativeExpressADView> mAdViewList = new ArrayList<>();
    /**
     * Maps each ad view to the adapter index where it was placed. onADLoaded and onBindViewHolder
     * write it, and onADClosed reads it to remove the view. Because it is static, it outlives the
     * fragment.
     */
    private static HashMap<View, Integer> mAdViewPositionMap = new HashMap<View, Integer>();

    /**
     * True while a drag or fling has paused Glide, so that the idle state only resumes requests
     * that were actually paused.
     */
    private boolean sIsScrolling;
    /**
     * Adapter item counts just before and just after a page is copied in; onADLoaded searches this
     * range for an ad slot.
     */
    int countBefore;
    int countAfter;
    int adCount;

    /**
     * Created without a Looper, so it runs on the thread that constructs the fragment. The request
     * callbacks post their results here, and all list and view changes happen in handleMessage.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // First page: the feed is replaced rather than appended to.
                case Success_getList:
                    smartrefresh.setVisibility(View.VISIBLE);
                    // Which empty view shows depends on the new page, not on what was shown
                    // before.
                    if (mData.size() == 0 && mNewDataZhiDing.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        llNoNetWork.setVisibility(View.GONE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                        llNoNetWork.setVisibility(View.GONE);
                    }

                    //关于广告的集合
                    mFriendsList.clear();
                    // The adapter reads mFriendsList itself, so right after clear() countBefore is
                    // 0, and countAfter becomes the number of posts received, for example 0 and
                    // 10.
                    countBefore = adapter.getItemCount();
                    mFriendsList.addAll(mData);

                    adapter.notifyDataSetChanged();
                    countAfter = adapter.getItemCount();
                    // An ad is requested only when the first page has more than four posts and
                    // status is "1" or "2"; in every other case the refresh indicator is finished
                    // here.
                    if (mData.size() <= 4) {
                        smartrefresh.finishRefresh();
                    } else {
                        if ("1".equals(status) || "2".equals(status)) {
                            if (mADManager == null) {
                                initNativeExpressAD();
                            }
                            // Requests one ad; onADLoaded or onNoAD continues from here.
                            mADManager.loadAD(1);
                        } else {
                            smartrefresh.finishRefresh();
                        }
                    }
                    break;

                case Success_loadMore://上拉加载更多
                    // An empty page means no more posts. The page number is stepped back so that a
                    // later pull asks for the same page again.
                    if (mData.size() == 0) {
                        Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT).show();
                        mPageNo--;
                        smartrefresh.finishLoadMore();
                    } else {
                        //关于广告的集合
                        countBefore = adapter.getItemCount();
                        mFriendsList.addAll(mData);
                        adapter.notifyDataSetChanged();
                        countAfter = adapter.getItemCount();
                        Log.i("TAG--ad--more--TX", "itemCountMore= " + countBefore + ",nowItemCount=" + countAfter);
                        // With an ad status, an ad is requested after every non-empty extra page;
                        // otherwise the load-more indicator is closed directly.
                        if ("1".equals(status) || "2".equals(status)) {
                            if (mADManager == null) {
                                initNativeExpressAD();
                            }
                            mADManager.loadAD(1);
                        } else {
                            smartrefresh.finishLoadMore();
                        }
                    }
                    break;

                // The server refused the page with a code other than "000" or "109"; obj holds its
                // msg.
                case Failure_getList:
                    Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    // For a load-more, the page number is rolled back and nothing else changes;
                    // the lines below run only for page one.
                    if (mPageNo != 1) {
                        mPageNo--;
                        smartrefresh.finishLoadMore();
                        break;
                    }
                    // With nothing to show, the no-network view appears and isRefrash is set, so
                    // the next onResume or onHiddenChanged clears the list and retries. Posts
                    // already shown stay on screen.
                    if (mFriendsList.size() == 0) {
                        llNoData.setVisibility(View.GONE);
                        llNoNetWork.setVisibility(View.VISIBLE);
                        smartrefresh.finishRefresh();
                        isRefrash = true;
                    } else {
                        llNoData.setVisibility(View.GONE);
                        llNoNetWork.setVisibility(View.GONE);
                        smartrefresh.finishRefresh();
                        adapter.notifyDataSetChanged();
                    }
                    break;

                // arg1 is the isUp value sent with the request. A 0 means the post was not liked,
                // so it becomes liked and its count rises by one; a 1 means the reverse. Example:
                // isUp 0 and isGood 7 become isUp 1 and isGood 8.
                case Success_DianZan:
                    // arg2 is the index captured when the row was tapped, and the bean at that
                    // index is changed in place.
                    FriendsCircleListBean.ResultBean resultBean = mFriendsList.get(msg.arg2);
                    Log.i("点击修改", "handleMessage: " + resultBean.getIsGood());
                    int actionDianZan = msg.arg1;
                    if (actionDianZan == 0) {
                        resultBean.setIsUp(1);
                        resultBean.setIsGood(resultBean.getIsGood() + 1);
                    } else if (actionDianZan == 1) {
                        resultBean.setIsUp(0);
                        resultBean.setIsGood(resultBean.getIsGood() - 1);
                    }
                    // The holder of the tapped row is looked up at its list position; the
                    // on-screen count is edited only when that holder exists.
                    RecyclerView.ViewHolder viewHolder = recycler.findViewHolderForAdapterPosition(msg.arg2);
                    // Rows that are not on screen get the change when notifyDataSetChanged below
                    // rebinds them from the bean.
                    if (viewHolder != null && viewHolder instanceof CityStoryAdapter.SelfViewHolder) {
                        CityStoryAdapter.SelfViewHolder selfViewHolder = (CityStoryAdapter.SelfViewHolder) viewHolder;
                        if (actionDianZan == 0) {
                            selfViewHolder.mIvDianzan.setImageResource(R.mipmap.citystory_dianzan_clicked);
                            // The visible count is read from the row's text and stepped by one, so
                            // the row changes before the full rebind below.
                            int dianZan = Integer.parseInt(selfViewHolder.mDianZanSum.getText().toString()) + 1;
                            selfViewHolder.mDianZanSum.setText(dianZan + "");
                        } else if (actionDianZan == 1) {
                            selfViewHolder.mIvDianzan.setImageResource(R.mipmap.citystory_dianzan_unclicked);
                            int dianZanMinus = Integer.parseInt(selfViewHolder.mDianZanSum.getText().toString()) - 1;
                            selfViewHolder.mDianZanSum.setText(dianZanMinus + "");
                        }
                    }
                    // Removing and reinserting the same bean at the same index leaves the list's
                    // contents as they were; notifyDataSetChanged then rebinds every row from the
                    // updated beans.
                    mFriendsList.remove(msg.arg2);
                    mFriendsList.add(msg.arg2, resultBean);
                    adapter.notifyDataSetChanged();
                    break;

                case Failure_DianZan:
                    Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;

                // Same flow as the like case, applied to collects: arg1 0 marks the post collected
                // and raises getCollect by one, while 1 clears the mark and lowers the count by
                // one.
                case Success_Collect:
                    FriendsCircleListBean.ResultBean resultBean1 = mFriendsList.get(msg.arg2);
                    int actionCollect = msg.arg1;
                    if (actionCollect == 0) {
                        resultBean1.setIsCollect(1);
                        resultBean1.setCollect(resultBean1.getCollect() + 1);
                    } else if (actionCollect == 1) {
                        resultBean1.setIsCollect(0);
                        resultBean1.setCollect(resultBean1.getCollect() - 1);
                    }

                    // As with likes, the row is changed directly only when its holder is on screen
                    // at that index.
                    RecyclerView.ViewHolder viewHolder1 = recycler.findViewHolderForAdapterPosition(msg.arg2);
                    if (viewHolder1 != null && viewHolder1 instanceof CityStoryAdapter.SelfViewHolder) {
                        CityStoryAdapter.SelfViewHolder selfViewHolder = (CityStoryAdapter.SelfViewHolder) viewHolder1;
                        if (actionCollect == 0) {
                            selfViewHolder.mIvCollect.setImageResource(R.mipmap.citystory_collect_clicked);
                            int collect = Integer.parseInt(selfViewHolder.mCollectSum.getText().toString()) + 1;
                            selfViewHolder.mCollectSum.setText(collect + "");
                        } else if (actionCollect == 1) {
                            selfViewHolder.mIvCollect.setImageResource(R.mipmap.citystory_collect_unclicked);
                            int collectMinus = Integer.parseInt(selfViewHolder.mCollectSum.getText().toString()) - 1;
                            selfViewHolder.mCollectSum.setText(collectMinus + "");
                        }
                    }
                    // Same remove-and-reinsert and full rebind as the like case.
                    mFriendsList.remove(msg.arg2);
                    mFriendsList.add(msg.arg2, resultBean1);
                    adapter.notifyDataSetChanged();
                    break;

                case Failure_Collect:
                    Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is used for toasts, preferences and requests after the fragment is attached.
        mContext = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_citystory, null, false);
        unbinder = ButterKnife.bind(this, inflate);
        logininfo = mContext.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mLoginId = logininfo.getString("loginId", "");
        mTicket = logininfo.getString("ticket", "");
        SharedPreferences spLocation = mContext.getSharedPreferences("SPLocation", Context.MODE_PRIVATE);
        latitude = spLocation.getString("Latitude", "");
        longitude = spLocation.getString("Longitude", "");
        Log.i(TAG, "onCreateView: " + latitude + "," + longitude);
        SharedPreferences locaiton = mContext.getSharedPreferences("locaiton", Context.MODE_PRIVATE);
        cityCode = locaiton.getString("cityCode", "");

        recycler.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        recycler.setHasFixedSize(true);
        adapter = new CityStoryAdapter(mFriendsList, mContext);
        recycler.setAdapter(adapter);
        smartrefresh.setOnRefreshLoadMoreListener(this);
        // Glide requests tied to this fragment are paused while the list is dragging or settling,
        // and resumed once it is idle again.
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        sIsScrolling = true;
                        Log.i("是否刷新数据", "onScrollStateChanged: 拖拽中");
                        Glide.with(CityStoryFragment.this).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Log.i("是否刷新数据", "onScrollStateChanged: 停止拖拽 ");
                        if (sIsScrolling) {
                            Glide.with(CityStoryFragment.this).resumeRequests();
                        }
                        sIsScrolling = false;
                        break;
                }
            }
        });
        // initView needs the adapter built above, because it sets that adapter's click listener.
        initView();
        initImagePicker();
        // If the view is created again for the same fragment, the earlier receiver is unregistered
        // first so that only one stays registered.
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
        receiver = new NotifyRefrashDataReceiver();
        // The action must match the string that NotifyRefrashDataReceiver checks.
        mContext.registerReceiver(receiver, new IntentFilter("com.cityfragment.notify"));
        return inflate;
    }

    private void initView() {
        // Routes each row tap by the id of the tapped view. position is the adapter index, and it
        // indexes mFriendsList directly because the adapter shares that list.
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnItemClick(int position, int id) {
                Log.i("TAG--", "setOnItemClick: " + position);
                switch (id) {
                    case R.id.ll_toinfo:
                        //跳转详情页面
                        FriendsCircleListBean.ResultBean bean = mFriendsList.get(position);
                        Intent intent = new Intent(mContext, CommentInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("list", bean);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                        break;

                    // The top area, the ll_toinfo area and the comment button all open
                    // CommentInfoActivity, with the post serialized under "list" inside a bundle.
                    case R.id.ll_top:
                        //跳转详情页面
                        FriendsCircleListBean.ResultBean bean1 = mFriendsList.get(position);
                        Intent intent1 = new Intent(mContext, CommentInfoActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("list", bean1);
                        intent1.putExtra("bundle", bundle1);
                        startActivity(intent1);
                        break;

                    // The current isUp goes to the request as thumbsType and comes back in arg1,
                    // where the handler flips it.
                    case R.id.dianzan_ll:
                        //点赞
                        Log.i("点击", "share: ");
                        isUp = mFriendsList.get(position).getIsUp();
                        Log.i("点击", "是否点击: " + isUp);
                        String circleId = mFriendsList.get(position).getId();
                        dianZan(isUp, circleId, position);
                        break;
                    // The current isCollect is sent with the request and later flipped by the
                    // handler.
                    case R.id.collect_ll:
                        //收藏
                        Log.i("点击", "collect: ");
                        isCollect = mFriendsList.get(position).getIsCollect();
                        String circleId1 = mFriendsList.get(position).getId();
                        ShouCang(isCollect, circleId1, position);
                        break;
                    case R.id.comment_ll:
                        //评论
                        Log.i("点击", "comment: ");
                        FriendsCircleListBean.ResultBean resultBean = mFriendsList.get(position);
                        Intent intent2 = new Intent(mContext, CommentInfoActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("list", resultBean);
                        intent2.putExtra("bundle", bundle2);
                        startActivity(intent2);
                        break;

                    // The user centre receives the poster's id, avatar, nickname and phone as
                    // extras.
                    case R.id.user_image:
                        //跳转个人中心
                        startActivity(new Intent(mContext, CommentUserCenterActivity.class)
                                .putExtra("loginId", mFriendsList.get(position).getLoginId())
                                .putExtra("headimg", mFriendsList.get(position).getHeadImg())
                                .putExtra("nickname", mFriendsList.get(position).getNickName())
                                .putExtra("phone", mFriendsList.get(position).getPhone())
                        );
                        break;
                }
            }
        });
    }


    //×××××××××××××××××××××××××××××××××××××××××××××点击事件×××××××××××××××××××××××××
    interface OnItemClickListener {
        /**
         * position is the adapter index read when the tap happens, and id is the resource id of
         * the tapped view, one of those handled in initView.
         */
        void setOnItemClick(int position, int id);
    }

    /**
     * 初始化图片选择器
     */
    private void initImagePicker() {
        // Configures the picker singleton that pickFromAlaum and pickPaiZhao also use: up to 9
        // images, a camera tile shown, and no crop step requested.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }


    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        mPageNo++;
        getCircleFriendsList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPageNo = 1;
        mAdPosition = 0;
        justifyAD();
    }

    /**
     * Asks the server whether ads are on for the "circlefriends" dictionary type and sets status
     * and mPageCount from the answer. On both a success reply and an error it then calls
     * getCircleFriendsList. Unlike the other requests, it sends the fixed cityCode "100000"
     * instead of the stored one.
     */
    private void justifyAD() {
        Map<String, Object> map = new HashMap<>();
        map.put("dictType", "circlefriends");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("params", map);
        String json = new Gson().toJson(paramsMap);
        PostRequest request = OkGo.post(Urls.BaseUrl + "circle/getAdStatus")
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", "100000")
                .upJson(json);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i(TAG, "onSuccess: " + response);
                // Gson reads untyped JSON numbers as Double, so a numeric status of 1 arrives as
                // 1.0. It becomes the string "1.0", is parsed back to a Double, truncated to 1 and
                // stored as "1".
                Map<String, Object> response1 = new Gson().fromJson(response.body(), Map.class);
                String code = (String) response1.get("code");
                if ("000".equals(code)) {
                    Map<String, Object> result = (Map<String, Object>) response1.get("result");
                    String keyStaus = "" + result.get("status");
                    Double dStatus = new Double(keyStaus);
                    int intStatus = dStatus.intValue();
                    status = String.valueOf(intStatus);
                    isAskADInter = false;
                    // Status "0" means no ads and ten posts a page; any other value means four
                    // posts a page and a fresh ad manager.
                    if ("0".equals(status)) {
                        mPageCount = 10;
                    } else {
                        mPageCount = 4;
                        initNativeExpressAD();
                    }
                } else {
                    // Any other code leaves status and mPageCount as they were, and makes the next
                    // reload ask again.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isAskADInter = true;
                        }
                    });
                }
                // The list is requested after every successful reply to the status call, so a
                // failed status check does not stop the feed from loading.
                getCircleFriendsList();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.i(TAG, "onError: " + response);
                // A network error also schedules another status check, then loads the list with
                // the current page size.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isAskADInter = true;
                        getCircleFriendsList();
                    }
                });
            }
        });
    }


    /**
     * 获取同城好友列表
     */
    private void getCircleFriendsList() {
        Log.i(TAG, "getCircleFriendsList: " + mLoginId);
        // The body nests type 1 and the stored coordinates under params, and nests pageNo and
        // pageSize, both as strings, under page. Example: a second page without ads sends pageNo
        // "2" and pageSize "10".
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("longitude", longitude);
        map.put("latitude", latitude);

        Map<String, String> map1 = new HashMap<>();
        map1.put("pageNo", mPageNo + "");
        map1.put("pageSize", mPageCount + "");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("params", map);
        paramsMap.put("page", map1);
        String json = new Gson().toJson(paramsMap);
        PostRequest request = OkGo.post(Urls.HuoQuCircleFriendsList)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i(TAG, "onSuccess: " + response.body());
                // The reply is first read as an untyped map to get code and msg; the full bean is
                // parsed only for "000".
                Map<String, String> reply = new Gson().fromJson(response.body(), Map.class);
                String code = reply.get("code");
                String msg = reply.get("msg");
                if ("000".equals(code)) {
                    bean = new Gson().fromJson(response.body(), FriendsCircleListBean.class);
                    // mData is replaced, not appended to; the handler decides whether it replaces
                    // or extends the visible list.
                    mData = bean.getResult();
                    mTotalPages = bean.getPage().getPages();
                    Log.i("置顶消息---", "onSuccess: " + mData.size());
                    // Page one goes to the replace path, and any later page goes to the append
                    // path.
                    if (mPageNo == 1) {
                        mHandler.sendEmptyMessage(Success_getList);
                    } else {
                        mHandler.sendEmptyMessage(Success_loadMore);
                    }
                } else if ("109".equals(code)) {
                    //对应后台为 设备认证
                    Utils.getDeviceAuth(mContext, msg);
                } else {
                    Message message = Message.obtain();
                    message.obj = msg;
                    message.what = Failure_getList;
                    mHandler.sendMessage(message);
                }
            }

            // Network failure: this mirrors Failure_getList, but it also empties mData and, when
            // nothing is shown, hides the refresh layout behind the no-network view.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                        mData.clear();
                        if (mPageNo != 1) {
                            mPageNo--;
                            smartrefresh.finishLoadMore();
                        } else {
                            if (mFriendsList.size() == 0) {
                                llNoData.setVisibility(View.GONE);
                                smartrefresh.setVisibility(View.GONE);
                                llNoNetWork.setVisibility(View.VISIBLE);
                                smartrefresh.finishRefresh();
                                isRefrash = true;
                            } else {
                                llNoData.setVisibility(View.GONE);
                                smartrefresh.setVisibility(View.VISIBLE);
                                llNoNetWork.setVisibility(View.GONE);
                                smartrefresh.finishRefresh();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the ad manager for a slot that matches the parent's width and wraps its content's
     * height, with this fragment as the listener. The video options set auto-play policy 1, muted
     * auto-play and an unmuted detail page. Each call replaces any earlier manager.
     */
    private void initNativeExpressAD() {
        ADSize adSize = new ADSize(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mADManager = new NativeExpressAD(mContext, adSize, "YOUR_AD_POS_ID", this);
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1)
                .setAutoPlayMuted(true)
                .setDetailPageMuted(false);
        option = builder.build();
        mADManager.setVideoOption(option);
    }

    /**
     * px转dp
     */
    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Binds mFriendsList, whose entries are either ResultBean posts or ad views. The class of each
     * element alone decides its row type.
     */
    public class CityStoryAdapter extends RecyclerView.Adapter<CityStoryAdapter.SelfViewHolder> {
        public static final int TYPE_NORMAL = 1;
        public static final int TYPE_HEADER = 2;
        public static final int TYPE_AD = 3;
        List data;
        Activity mContext;
        /**
         * initView sets this right after the adapter is created, before any row can be tapped.
         */
        public OnItemClickListener mItemClickListener = null;

        private View mHeaderView;

        public CityStoryAdapter(List data, Activity mContext) {
            this.data = data;
            this.mContext = mContext;
        }

        public void setItemClickListener(OnItemClickListener listener) {
            this.mItemClickListener = listener;
        }
        @NonNull
        @Override
        public CityStoryAdapter.SelfViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Both row types share SelfViewHolder, and only the layout differs, so each branch of
            // onBindViewHolder touches only the views of its own layout.
            int layoutId = viewType == TYPE_AD ? R.layout.item_native_ad : R.layout.item_citystory_one;
            return new CityStoryAdapter.SelfViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final SelfViewHolder holder, final int position) {
            // Rows are kept out of the recycle pool, so a bound holder is not reused for another
            // position.
            holder.setIsRecyclable(false);
            int viewType = getItemViewType(position);
            if (viewType == TYPE_NORMAL) {
                // A new scratch list is created for each bind, and the static field is
                // overwritten, so any later reader sees the list of the most recent bind.
                mList = new ArrayList<>();
                FriendsCircleListBean.ResultBean resultBean = (FriendsCircleListBean.ResultBean) data.get(position);
                holder.setIsRecyclable(false);
                holder.mFaBuTime.setText(resultBean.getCreateDate());
                String content = resultBean.getContent();
                // Null or empty content hides the text view; otherwise the text is decoded by
                // Utils.unicodeToString before it is shown.
                if (content == null || content.equals("")) {
                    holder.mConent.setVisibility(View.GONE);
                } else {
                    holder.mConent.setVisibility(View.VISIBLE);
                    holder.mConent.setText(Utils.unicodeToString(resultBean.getContent()));
                }
                // A missing avatar shows the default portrait. Any other avatar is loaded
                // circle-cropped, with that same portrait as its placeholder and error image.
                if (resultBean.getHeadImg() == null || resultBean.getHeadImg().equals("")) {
                    Glide.with(mContext).load(R.mipmap.mine_portrait).into(holder.mUserProtrait);
                } else {
                    RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                            .placeholder(R.mipmap.mine_portrait)
                            .error(R.mipmap.mine_portrait);
                    Glide.with(mContext).load(resultBean.getHeadImg()).apply(options).into(holder.mUserProtrait);
                }
                String nickName = resultBean.getNickName();
                // A null or empty nickname shows the fixed default name.
                if (TextUtils.isEmpty(nickName) || nickName == null) {
                    holder.mUserName.setText("此行先锋");
                } else {
                    holder.mUserName.setText(resultBean.getNickName());
                }

                // The address is shown only when getIsPublicLocation is 0; any other value leaves
                // the location blank.
                if (resultBean.getIsPublicLocation() == 0) {
                    holder.mLocation.setText(resultBean.getAddress());
                } else {
                    holder.mLocation.setText("");
                }

                // These texts are the ones the like and collect handler cases later parse and step
                // by one.
                holder.mDianZanSum.setText(Utils.getCommentNum(resultBean.getIsGood() + ""));
                holder.mCollectSum.setText(Utils.getCommentNum(resultBean.getCollect() + ""));
                holder.mCommentSum.setText(Utils.getCommentNum(resultBean.getComment() + ""));
                //是否显示删除按钮
                holder.mDel.setVisibility(View.GONE);
                // Flags other than 0 and 1 leave the icon as the layout set it.
                if (resultBean.getIsUp() == 0) {
                    holder.mIvDianzan.setImageResource(R.mipmap.citystory_dianzan_unclicked);
                } else if (resultBean.getIsUp() == 1) {
                    holder.mIvDianzan.setImageResource(R.mipmap.citystory_dianzan_clicked);
                }

                if (resultBean.getIsCollect() == 0) {
                    holder.mIvCollect.setImageResource(R.mipmap.citystory_collect_unclicked);
                } else if (resultBean.getIsCollect() == 1) {
                    holder.mIvCollect.setImageResource(R.mipmap.citystory_collect_clicked);
                }

                // imgUrl is a comma-separated list, and an empty string gives no images. Example:
                // "a,b,c,d,e" splits into five entries.
                if (resultBean.getImgUrl().equals("")) {
                    mGridList = new String[]{};
                } else {
                    mGridList = resultBean.getImgUrl().split(",");
                }
                if (mList.size() != 0) {
                    mList.clear();
                }
                // Zero images hide the grid, one to three images are all shown, and more than
                // three show only the first three; the single-image size and ratio are the same in
                // both shown cases.
                if (mGridList.length == 0) {
                    holder.mMulti_image.setVisibility(View.GONE);
                } else if (mGridList.length <= 3) {
                    holder.mMulti_image.setVisibility(View.VISIBLE);
                    holder.mMulti_image.setSingleImageSize(250);
                    holder.mMulti_image.setSingleImageRatio(1f);
                    for (int i = 0; i < mGridList.length; i++) {
                        mList.add(mGridList[i]);
                    }
                } else if (mGridList.length > 3) {
                    holder.mMulti_image.setVisibility(View.VISIBLE);
                    holder.mMulti_image.setSingleImageSize(250);
                    holder.mMulti_image.setSingleImageRatio(1f);
                    for (int i = 0; i < 3; i++) {
                        mList.add(mGridList[i]);
                    }
                }

                // Each URL serves as both the thumbnail and the big image.
                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                if (mList != null) {
                    for (String url : mList) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(url);
                        info.setBigImageUrl(url);
                        imageInfo.add(info);
                    }
                }
                holder.mMulti_image.setAdapter(new NineGridViewClickToCommentAdapter(mContext, imageInfo, resultBean, "fromGeren"));

                // These listeners read getAdapterPosition at click time, like the top and avatar
                // listeners.
                holder.mLlToInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CityStoryAdapter.this.mItemClickListener.setOnItemClick(holder.getAdapterPosition(),
                                R.id.ll_toinfo);
                    }
                });

                holder.mLlDianZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CityStoryAdapter.this.mItemClickListener.setOnItemClick(holder.getAdapterPosition(),
                                R.id.dianzan_ll);
                    }
                });

                holder.mLlCollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CityStoryAdapter.this.mItemClickListener.setOnItemClick(holder.getAdapterPosition(),
                                R.id.collect_ll);
                    }
                });

                holder.mLlComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CityStoryAdapter.this.mItemClickListener.setOnItemClick(holder.getAdapterPosition(),
                                R.id.comment_ll);
                    }
                });
                holder.mLlTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CityStoryAdapter.this.mItemClickListener.setOnItemClick(holder.getAdapterPosition(),
                                R.id.ll_top);
                    }
                });
                holder.mUserProtrait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CityStoryAdapter.this.mItemClickListener.setOnItemClick(holder.getAdapterPosition(),
                                R.id.user_image);
                    }
                });
            } else if (TYPE_AD == viewType) {
                Log.i("TAG--position------", "onBindViewHolder: 广告");
                if ("2".equals(status) || "1".equals(status)) {
                    Log.i("TAG--position------", "onBindViewHolder: 腾讯广告");
                    NativeExpressADView adContainer = (NativeExpressADView) data.get(position);
                    mAdViewPositionMap.put(adContainer, position); // 广告在列表中展示的位置记录下来
                    // 广告复用逻辑开始
                    if (holder.container.getChildCount() > 0
                            && holder.container.getChildAt(0) == adContainer) {
                        // If this holder already contains this exact ad view, nothing needs to
                        // change.
                        return;
                    }

                    if (holder.container.getChildCount() > 0){
                        holder.container.removeAllViews();
                    }

                    // A View can have only one parent, so the ad is detached from any earlier row
                    // before it is added here, and it is rendered after each attach.
                    if (adContainer.getParent() != null) {
                        ((ViewGroup) adContainer.getParent()).removeView(adContainer);
                    }

                    holder.container.addView(adContainer);
                    adContainer.render();
                }
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public int getItemViewType(int position) {
            Log.i("TAG--position------", "getItemViewType: " + position);
            // Any element that is a View, which ad entries are, becomes an ad row.
            if (data.get(position) instanceof View) {
                return TYPE_AD;
            }
            return TYPE_NORMAL;
        }

        @Override
        public long getItemId(int position) {
            // The item id is just the index.
            return position;
        }

        /**
         * Accepts an index from 1 up to the current size, so this overload cannot put an ad before
         * the first post, and it ignores null. onADLoaded passes a NativeExpressADView, so Java
         * picks the more specific overload below, which does not apply these checks.
         */
        public void addADViewToPosition(int position, View adView) { // position必须大于0，且不能超过原始数据源的条目个数。
            if (position >= 1 && position <= data.size() && null != adView) {
                data.add(position, adView);
            }
        }

        /**
         * Used by onADLoaded; inserts at the given index as it is passed.
         */
        public void addADViewToPosition(int position, NativeExpressADView adView) {
            data.add(position, adView);
        }

        /**
         * Removes the element at position and rebinds the whole list; onADClosed supplies the
         * index recorded for the closed ad.
         */
        public void removeADView(int position, NativeExpressADView adView) {
            data.remove(position);
            notifyDataSetChanged(); // 通知外部的RecyclerView进行刷新
        }

        /**
         * ViewHolder
         */
        public class SelfViewHolder extends RecyclerView.ViewHolder {
            ImageView mUserProtrait, mIvComment, mIvDianzan, mIvCollect;
            ViewGroup container;

            TextView mUserName, mFaBuTime, mConent, mLocation, mCollectSum, mDianZanSum, mCommentSum;

            NineGridView mMulti_image;
            LinearLayout mLlToInfo, mLlDianZan, mLlComment, mLlUserInfo, mLlTop, mDel, mLlCollect;

            /**
             * Looks up the views of both row layouts; an id missing from the inflated layout
             * leaves its field null.
             */
            public SelfViewHolder(View itemView) {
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
                mLlCollect = itemView.findViewById(R.id.collect_ll);// 收藏
                mLlDianZan = itemView.findViewById(R.id.dianzan_ll);
                mLlComment = itemView.findViewById(R.id.comment_ll);
                mLlUserInfo = itemView.findViewById(R.id.UserInfo);
                mLlTop = itemView.findViewById(R.id.ll_top);
                mDel = itemView.findViewById(R.id.del);
                container = itemView.findViewById(R.id.native_ad_container);
            }
        }
    }

    /**
     * Binds a list of posts showing title, source, comment count and time. A post with one image
     * gets a right-hand thumbnail, and any other post gets a grid of up to three images. A tap on
     * a row reports the position from bind time together with the llAll id.
     */
    public static class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsOnePicture> {
        public final static int TYPE_NORMAL = 1;
        public final static int TYPE_FOOTER = 2;
        List<FriendsCircleListBean.ResultBean> mData;
        Activity mContext;
        /**
         * Static, so setting a listener on one NewsAdapter sets it for every instance.
         */
        public static OnItemClickListener mItemClickListener;

        public NewsAdapter(List<FriendsCircleListBean.ResultBean> data, Activity context) {
            mData = data;
            mContext = context;
        }

        public void setItemClickListener(OnItemClickListener itemListener) {
            mItemClickListener = itemListener;
        }

        interface OnItemClickListener {
            void setOnItemClick(int position, int id);
        }

        @Override
        public int getItemCount() {
            if (mData.size() == 0) {
                return mData.size();
            }
            return mData.size();
        }

        @Override
        public NewsOnePicture onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NewsOnePicture(LayoutInflater.from(mContext).inflate(R.layout.item_citystory_two, parent, false));
        }

        @Override
        public void onBindViewHolder(NewsOnePicture holder, final int position) {
            Log.i("TAG--itemCount", "onBindViewHolder: " + getItemCount());
            FriendsCircleListBean.ResultBean resultBean = mData.get(position);
            holder.setIsRecyclable(false);
            holder.mContent.setText(resultBean.getTitle());
            holder.mComment.setText(Utils.getCommentNum(resultBean.getComment() + "") + "评论");
            holder.mTime.setText(resultBean.getCreateDate());
            // The source text is hidden when empty; otherwise it is shown with a trailing space.
            if (TextUtils.isEmpty(resultBean.getSource())) {
                holder.mAddress.setVisibility(View.GONE);
            } else {
                holder.mAddress.setVisibility(View.VISIBLE);
                holder.mAddress.setText(resultBean.getSource() + " ");
            }
            // Splitting an empty imgUrl yields one empty string, so a post without images takes
            // the single-image branch.
            mGridList = resultBean.getImgUrl().split(",");
            if (mGridList.length == 1) {
                holder.mLlRight.setVisibility(View.VISIBLE);
                holder.mGridView.setVisibility(View.GONE);
                int screenWidth = Utils.getScreenWidth(mContext);
                RequestOptions options = new RequestOptions();
                // Example on a screen 1080 px wide: the thumbnail is sized to 360 − 30 = 330 by
                // (360 − 40) × 7 / 10 = 224 pixels and center-cropped.
                RequestOptions options1 = options.override((screenWidth / 3) - 30, ((screenWidth / 3) - 40) * 7 / 10)
                        .centerCrop()
                        .placeholder(R.mipmap.loading_img_more)
                        .error(R.mipmap.loading_img_more);
                Glide.with(mContext).load(mGridList[0]).apply(options1).into(holder.mIvRight);
            } else {
                // With two URLs both are kept; with three or more, the first three are kept.
                mList.clear();
                holder.mLlRight.setVisibility(View.GONE);
                holder.mGridView.setVisibility(View.VISIBLE);
                if (mGridList.length == 2) {
                    for (int i = 0; i < mGridList.length; i++) {
                        mList.add(mGridList[i]);
                    }
                } else {
                    for (int i = 0; i < 3; i++) {
                        mList.add(mGridList[i]);
                    }
                }

                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                if (mList != null) {
                    for (String url : mList) {
                        ImageInfo info = new ImageInfo();
                        // Only the big-image URL is set here, unlike in CityStoryAdapter.
                        info.setBigImageUrl(url);
                        imageInfo.add(info);
                    }
                }
                holder.mGridView.setAdapter(new NineGridViewClickToCommentAdapter(mContext, imageInfo, resultBean, "fromNews"));
            }
            holder.mLlAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time rather than the holder's current
                    // adapter position.
                    mItemClickListener.setOnItemClick(position, R.id.llAll);
                }
            });
        }

        class NewsOnePicture extends RecyclerView.ViewHolder {
            TextView mContent, mAddress, mComment, mTime;
            NineGridView mGridView;
            LinearLayout mLlRight, mLlAll;
            ImageView mIvRight;

            public NewsOnePicture(View itemView) {
                super(itemView);
                mContent = itemView.findViewById(R.id.title);
                mAddress = itemView.findViewById(R.id.address);
                mComment = itemView.findViewById(R.id.comment);
                mTime = itemView.findViewById(R.id.time);
                mGridView = itemView.findViewById(R.id.grid);
                mLlRight = itemView.findViewById(R.id.ll_right);
                mIvRight = itemView.findViewById(R.id.imgRight);
                mLlAll = itemView.findViewById(R.id.llAll);
            }
        }
    }

    /**
     * Only marks the list as stale; the reload itself happens at the next visible onResume or
     * onHiddenChanged.
     */
    class NotifyRefrashDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.cityfragment.notify".equals(intent.getAction())) {
                isRefrash = true;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Every loaded ad view is destroyed, including those never inserted, before the receiver
        // registered in onCreateView is removed.
        if (mAdViewList != null) {
            for (NativeExpressADView view : mAdViewList) {
                view.destroy();
            }
        }
        super.onDestroy();
        mContext.unregisterReceiver(receiver);
        Log.i(TAG, "onDestroy: ");
    }

    @SuppressLint("ResourceType")
    @OnClick({R.id.pickPicture})
    public void onViewClicked() {
        openPopupWindow();
    }

    /**
     * 打开popuwindow
     */
    private void openPopupWindow() {
        // A second tap while the popup is showing does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_popupwindow, null);
        // A new popup and a new view are built on every open; the popup matches the parent's width
        // and wraps its content's height.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置window背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置焦点
        popupWindow.setFocusable(true);
        //设置点击外部popuwindow消失
        popupWindow.setOutsideTouchable(true);
        //设置动画
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        // The popup is anchored at the bottom of this fragment's root view; getView returns that
        // view only between onCreateView and onDestroyView.
        popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        //设置监听器
        popupWindow.setOnDismissListener(this);
        //设置背景颜色变化
        Utils.setBackgroundAlpha(0.5f, mContext);
        //设置popuwindow监听
        view.findViewById(R.id.tv_pick_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice dismisses the popup, which runs onDismiss and undims the activity.
                pickPaiZhao();
                popupWindow.dismiss();
            }
        });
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

    /**
     * 当popuwindow消失时
     */
    @Override
    public void onDismiss() {
        // Restores the alpha that openPopupWindow lowered to 0.5.
        Utils.setBackgroundAlpha(1f, mContext);
    }

    /**
     * 进入相册
     */
    private void pickFromAlaum() {
        // The limit is set on the shared picker singleton each time before it opens, and results
        // come back to onActivityResult under REQUEST_CODE_SELECT.
        ImagePicker.getInstance().setSelectLimit(9);
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    /**
     * 进入照相选图
     */
    private void pickPaiZhao() {
        ImagePicker.getInstance().setSelectLimit(9);
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        // Opens the same picker screen as pickFromAlaum, but with the "TAKE" extra set to true.
        intent.putExtra("TAKE", true);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("返回结果", "onActivityResult: ");
        // Only results with the picker's item result code, this fragment's request code and
        // non-null data are handled; the selected items go on to CommentMakeActivity in a bundle
        // under "images".
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                Log.i("ImagePicker--", "onActivityResult: " + images.get(0).path);
                Intent intent = new Intent(mContext, CommentMakeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("images", images);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * The items from the last picker result.
     */
    ArrayList<ImageItem> images = null;

    @Override
    public void onPause() {
        super.onPause();
        // A broadcast that arrived before this pause is discarded here, while one that arrives
        // during the pause still triggers a reload in onResume. All requests tagged with this
        // fragment are cancelled, and the load-more indicator is closed.
        isRefrash = false;
        smartrefresh.finishLoadMore();
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Sends the post id and its current collect flag. On "000" the handler flips the flag at the
     * tapped index, on "109" device authentication runs, and any other code shows the server
     * message.
     */
    private void ShouCang(final int isCollect, String circleId, final int position) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("circleId", circleId);
        map.put("isCollectType", isCollect);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("params", map);
        final String json = new Gson().toJson(params);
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
                        Map<String, String> reply = new Gson().fromJson(response.body(), Map.class);
                        String code = reply.get("code");
                        String msg=reply.get("msg");
                        if ("000".equals(code)) {
                            Message message = Message.obtain();
                            message.arg2 = position;
                            message.arg1 = isCollect;
                            message.what = Success_Collect;
                            mHandler.sendMessage(message);
                        } else if ("109".equals(code)){
                            //对应后台为 设备认证
                            Utils.getDeviceAuth(mContext,msg);
                        }else {
                            Message message = Message.obtain();
                            message.obj = msg;
                            message.what = Failure_Collect;
                            mHandler.sendMessage(message);
                        }
                    }



                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * Same request shape and replies as ShouCang, applied to likes, with thumbsType carrying the
     * current isUp.
     */
    private void dianZan(final int isUp, String circleId, final int position) {
        /*点赞*/
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("thumbsType", isUp);
        map.put("circleId", circleId);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("params", map);
        final String json = new Gson().toJson(params);
        OkGo.<String>post(Urls.getDianZanOrNot)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i(TAG, "onSuccess: " + response.body());
                        Map<String, String> reply = new Gson().fromJson(response.body(), Map.class);
                        String code = reply.get("code");
                        String msg=reply.get("msg");
                        if ("000".equals(code)) {
                            Message message = Message.obtain();
                            message.arg2 = position;
                            message.arg1 = isUp;
                            message.what = Success_DianZan;
                            mHandler.sendMessage(message);
                        } else if ("109".equals(code)) {
                            //对应后台为 设备认证
                            Utils.getDeviceAuth(mContext,msg);
                        }else {
                            Message message = Message.obtain();
                            message.obj = msg;
                            message.what = Failure_DianZan;
                            mHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // As in ShouCang, a network error changes nothing and only shows a toast.
                        super.onError(response);
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("CityStoryFragment", "onHiddenChanged: ");
        logininfo = mContext.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mLoginId = logininfo.getString("loginId", "");
        mTicket = logininfo.getString("ticket", "");
        SharedPreferences spLocation = mContext.getSharedPreferences("SPLocation", Context.MODE_PRIVATE);
        latitude = spLocation.getString("Latitude", "");
        longitude = spLocation.getString("Longitude", "");
        SharedPreferences locaiton = mContext.getSharedPreferences("locaiton", Context.MODE_PRIVATE);
        cityCode = locaiton.getString("cityCode", "");
        Log.i("CityStoryFragment", "onHiddenChanged----loginId: " + mLoginId + ",cityCode=" + cityCode + ",latitude=" + latitude + ",longitude=" + longitude);
        if (hidden) {
            OkGo.getInstance().cancelTag(this);
        } else {
            // TextUtils.isEmpty already covers both null and the empty string.
            if (TextUtils.isEmpty(mLoginId) || mLoginId.equals("")) {
                Intent intent = new Intent(mContext, LoginEntryActivity.class);
                startActivity(intent);
            } else {
                Log.i("是否刷新11", "onHiddenChanged: " + isRefrash);
                Log.i("是否刷新22", "adapter.getItemCount(): " + adapter.getItemCount());
                Log.i("是否请求广告判断接口", isAskADInter + "---onHidden");
                // A reload starts only when the adapter holds exactly one item or the list was
                // marked stale; otherwise the current list stays. The list is cleared first, and
                // the ad status is requested again only if the last status check did not succeed.
                if (adapter.getItemCount() == 1 || isRefrash) {
                    mPageNo = 1;
                    mAdPosition = 0;
                    mFriendsList.clear();
                    adapter.notifyDataSetChanged();
                    if (isAskADInter) {
                        justifyAD();
                    } else {
                        // With a known status, the page size is set from it and the list is
                        // requested directly; a status other than "0", "1" or "2" keeps the
                        // previous page size.
                        if ("1".equals(status) || "2".equals(status)) {
                            mPageCount = 4;
                        } else if ("0".equals(status)) {
                            mPageCount = 10;
                        }
                        Log.i("是否请求广告判断接口--11", "onHidden=" + isAskADInter + ",mPageCount=" + mPageCount);
                        getCircleFriendsList();
                    }
                    // Cleared here so that the same broadcast does not cause a second reload.
                    isRefrash = false;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
        logininfo = mContext.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mLoginId = logininfo.getString("loginId", "");
        mTicket = logininfo.getString("ticket", "");
        SharedPreferences spLocation = mContext.getSharedPreferences("SPLocation", Context.MODE_PRIVATE);
        latitude = spLocation.getString("Latitude", "");
        longitude = spLocation.getString("Longitude", "");
        SharedPreferences locaiton = mContext.getSharedPreferences("locaiton", Context.MODE_PRIVATE);
        cityCode = locaiton.getString("cityCode", "");
        Log.i(TAG, "onResume----loginId: " + mLoginId + ",cityCode=" + cityCode + ",latitude=" + latitude + ",longitude=" + longitude);
        Log.i("是否刷新00", "isHidden: " + isHidden() + ",isFrash=" + isRefrash);
        // Skipped while the fragment is hidden; onHiddenChanged does the loading when it is shown
        // again.
        if (!isHidden()) {
            Log.i("是否刷新11", "onResume: " + isRefrash);
            Log.i("是否刷新22", "onResume: " + adapter.getItemCount());
            Log.i("是否请求广告判断接口", isAskADInter + "---onResume");
            // onResume clears the list under the same condition, but unlike onHiddenChanged it
            // always requests the first page again while the fragment is visible.
            mPageNo = 1;
            mAdPosition = 0;
            if (adapter.getItemCount() == 1 || isRefrash) {
                mFriendsList.clear();
                adapter.notifyDataSetChanged();
            }
            Log.i("是否请求广告判断接口--11", "onResume=" + isAskADInter + ",mPageCount=" + mPageCount);
            // Makes the same choice as onHiddenChanged between a fresh status check and a direct
            // list request.
            if (isAskADInter) {
                justifyAD();
            } else {
                if ("1".equals(status) || "2".equals(status)) {
                    mPageCount = 4;
                } else if ("0".equals(status)) {
                    mPageCount = 10;
                }
                getCircleFriendsList();
            }
            isRefrash = false;
        }
    }


    //××××××原生广告******************************************************************************

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        adCount = mAdViewList.size();
        smartrefresh.finishLoadMore();
        boolean isAd = false;//广告显示开关，若为true则有位置可以显示广告，否则反之
        for (int i = countBefore; i <= countAfter; i++) {
            if (i % 5 == 0) {
                mAdPosition = i;
                isAd = true;
            }
        }
        // With no slot in the range, the ads are kept only so that onDestroy can destroy them.
        if (!isAd) {
            mAdViewList.addAll(list);
            return;
        }
        NativeExpressADView adContainer = list.get(0);
        // The index is recorded so that onADClosed can find and remove this view.
        mAdViewPositionMap.put(adContainer, mAdPosition); // 广告在列表中展示的位置记录下来
        adapter.addADViewToPosition(mAdPosition, list.get(0));
        // Only the new item is announced to the RecyclerView here.
        adapter.notifyItemInserted(mAdPosition);
        Log.i("TAG--ad--more--TX--", "onADLoaded:位置 " + mAdPosition);
        mAdViewList.addAll(list);
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView adView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        Log.i("TAG--position------", "onADClosed: ");
        if (adapter != null) {
            int removedPosition = mAdViewPositionMap.get(view);
            adapter.removeADView(removedPosition, view);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onNoAD(AdError adError) {
        smartrefresh.finishLoadMore();
    }
}
