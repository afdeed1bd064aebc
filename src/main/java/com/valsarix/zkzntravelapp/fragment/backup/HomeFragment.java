/*
 * Drives a transit app's home screen. It reads login, location and city values from
 * SharedPreferences and fetches banners, nearby stations, a city-open check and a rolling arrival
 * notice over HTTP with OkGo. Each network callback either updates views directly or posts a
 * message to mHandler, which fills the banner, the station list or the notice. A self-reposting
 * Runnable polls the arrival notice every 15 seconds while the page is visible; onPause,
 * onHiddenChanged and failed polls stop it. One broadcast receiver reacts to red-dot, city-change
 * and location-error actions. The function grid is backed by AllDao rows, which are reloaded on
 * resume and on each visibility change.
 */
package com.valsarix.zkzntravelapp.fragment.backup;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.ImmersionFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.valsarix.zkzntravelapp.AppManager;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.CitySelectActivity;
import com.valsarix.zkzntravelapp.activitys.HomeSearchActivity;
import com.valsarix.zkzntravelapp.activitys.LoginEntryActivity;
import com.valsarix.zkzntravelapp.activitys.MessageTypeActivity;
import com.valsarix.zkzntravelapp.activitys.RealTimeBusWebViewActivity;
import com.valsarix.zkzntravelapp.adapter.HomeGridViewAdapter;
import com.valsarix.zkzntravelapp.adapter.RecyclerLinearLayoutManager;
import com.valsarix.zkzntravelapp.adapter.RecyclerSubwayAdapter;
import com.valsarix.zkzntravelapp.bannerImageLoader.PicassoImageLoader;
import com.valsarix.zkzntravelapp.dbhelper.AllDao;
import com.valsarix.zkzntravelapp.dbhelper.EditBean;
import com.valsarix.zkzntravelapp.model.NaviRecordBean;
import com.valsarix.zkzntravelapp.model.NearByStationBeanCopy;
import com.valsarix.zkzntravelapp.utils.ActivityUtils;
import com.valsarix.zkzntravelapp.utils.AnimUtil;
import com.valsarix.zkzntravelapp.utils.NotScreenUtils;
import com.valsarix.zkzntravelapp.utils.PopUpUtils;
import com.valsarix.zkzntravelapp.views.MyGridView;
import com.valsarix.zkzntravelapp.views.RollTextView;
import com.valsarix.zkzntravelapp.zxing.android.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */

public class HomeFragment extends ImmersionFragment implements View.OnClickListener, OnBannerListener, AdapterView.OnItemClickListener,
        OnRefreshListener, OnMultiPurposeListener {

    /**
     * Log tag, shared by several log calls in this class.
     */
    public static final String TAG = "HomeFragment";
    /**
     * Set in onAttach by casting the attached Context, so a host that is not an Activity fails
     * there with a ClassCastException; every later call that needs a Context, window or prefs goes
     * through this field.
     */
    public Activity mContext;

    public View statusBarView;
    /**
     * Current window alpha written by toggleBright; it moves between START_ALPHA and END_ALPHA.
     */
    private float bgAlpha = 1f;
    /**
     * Direction of the next dim animation: false means the next toggle dims from 1 to 0.7, true
     * means it restores from 0.7 to 1; the end listener flips it after each run.
     */
    private boolean bright = false;
    /**
     * Animation length in milliseconds for the window dim and restore.
     */
    private static final long DURATION = 500;
    /**
     * Lowest window alpha reached while the scan popup is open.
     */
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    private AnimUtil animUtil;
    private TextView pop_yunyin;
    private TextView pop_scan;
    /**
     * Pull-to-refresh container; this fragment is both its refresh listener and its multi-purpose
     * listener.
     */
    private SmartRefreshLayout mSwipeLayout;
    //首页附近站点列表显示的数据(最多三条)
    private List<NearByStationBeanCopy.DataBean> mAllDataSubway = new ArrayList<>();
    /**
     * Full station list from the last successful nearby-stations response; the
     * Message_nearByStation branch copies at most three entries from it into mAllDataSubway.
     */
    private List<NearByStationBeanCopy.DataBean> resultList;
    List<NaviRecordBean> mHalfData = new ArrayList<>();
    /**
     * mTicket and mLoginId are sent as request headers on every call and are re-read from the
     * logininfo prefs in onResume and onHiddenChanged, so a login made elsewhere is picked up when
     * the page returns.
     */
    private String mTicket;
    private String mLoginId;
    private String mPhone;
    /**
     * Created once in initViews and reused; showPop replaces its content view on each opening.
     */
    private PopupWindow mPopupWindow;
    private FrameLayout mLl_Message;

    private RecyclerView mRecyclerSubway;
    private RecyclerSubwayAdapter mSubWayAdapter;

    private MyGridView mGridView;
    private HomeGridViewAdapter mGridViewEdit;

    private TextView mChooseCity;
    /**
     * Plain city name without the display prefix; empty when the locaiton prefs hold no city.
     */
    String cityName;
    /**
     * Coordinates are kept as the strings stored in SPLocation and are sent as strings; both are
     * empty when no location has been saved.
     */
    private String latitude;
    private String longitude;
    /**
     * The polling Runnable currently scheduled on handler, or null when no poll is pending.
     */
    Runnable task;

    private Banner mBanner;

    private ImageView mIvSaoMa;
    private ImageView mMsgRedCircle;
    private LinearLayout mLlNearByStation;
    private LinearLayout mLlCityNotOpen;
    private LinearLayout mllsearch;
    private LinearLayout mLlVoice;
    private TextView mShowMoreStation;
    /**
     * One receiver instance is registered for three actions; onReceive tells them apart by the
     * Intent action.
     */
    private MyNotificationReceiver receiver;
    private NestedScrollView mSView;
    private LinearLayout mRelative_top;
    /**
     * Static, so it outlives this instance; the location-error branch checks it to avoid stacking
     * a second city-select popup on a showing one.
     */
    static PopupWindow popupWindow;
    /**
     * Cached value of the one-time flag read in onCreateView.
     */
    private boolean isChange;
    private AllDao allDao;
    private LinearLayout ll_home_shishi;
    private LinearLayout ll_home_network;
    private LinearLayout ll_home_findowner;
    private LinearLayout ll_home_chognzhi;
    private LinearLayout ll_home_hasopenline;
    private LinearLayout ll_home_riding;
    /**
     * Rolling notice line for the nearest arriving line; hidden whenever polling fails or returns
     * no data.
     */
    private RollTextView mRollTView;

    /**
     * Caches the host before any view work, because onCreateView already needs it for prefs and
     * the DAO.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i("context", "onAttach: " + context);
        mContext = (Activity) context;
    }

    /**
     * Root view of fragment_home; it must be assigned before initViews, which looks every widget
     * up through it.
     */
    View inflate;

    /**
     * 创建视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the layout root's own layout params are not resolved
        // against the container.
        inflate = inflater.inflate(R.layout.fragment_home, null, false);
        allDao = new AllDao(mContext);
        // One-time migration flag: it defaults to true, so the first run clears every row in the
        // DAO and then stores false with a synchronous commit; later runs skip the clear.
        final SharedPreferences sdp = mContext.getSharedPreferences("isFunctionChange1", Context.MODE_PRIVATE);
        isChange = sdp.getBoolean("isChange", true);
        //首次为true时清空数据库,然后记为false
        if (isChange) {
            allDao.ClearAllData();
            sdp.edit().putBoolean("isChange", false).commit();
        }

        // initViews runs before the prefs are read, but no request starts until after them,
        // because each request sends the login values as headers and returns early when cityCode
        // is empty.
        initViews();
        SharedPreferences preferences = mContext.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mLoginId = preferences.getString("loginId", "");
        mTicket = preferences.getString("ticket", "");
        mPhone = preferences.getString("phone", "");
        SharedPreferences location = mContext.getSharedPreferences("SPLocation", Context.MODE_PRIVATE);
        latitude = location.getString("Latitude", "");
        longitude = location.getString("Longitude", "");
        SharedPreferences locaiton = mContext.getSharedPreferences("locaiton", Context.MODE_PRIVATE);
        cityName = locaiton.getString("city", "");
        cityCode = locaiton.getString("cityCode", "");
        // The same receiver goes into three registerReceiver calls, one per action; a single
        // unregisterReceiver in onDestroy removes all of them.
        receiver = new MyNotificationReceiver();
        IntentFilter filter_redcircle = new IntentFilter("com.homefragment.redcirlce");
        mContext.registerReceiver(receiver, filter_redcircle);
        IntentFilter filter_city = new IntentFilter("com.homefragment.currentcity");
        mContext.registerReceiver(receiver, filter_city);
        IntentFilter filter_city_error = new IntentFilter("com.homefragment.locationerror");
        mContext.registerReceiver(receiver, filter_city_error);

        // Both calls return at once when cityCode is still empty, for example before any city has
        // been stored, and wait for the city broadcast or a later refresh.
        getBannerData();
        getNearByStationList();

        return inflate;
    }

    /**
     * City code read from the locaiton prefs or the city broadcast; empty means no city has been
     * chosen yet.
     */
    private String cityCode;

    /**
     * 初始化界面
     */
    private void initViews() {

        // Looks up every widget, wires click, scroll and refresh listeners, and binds both
        // adapters to lists that are later mutated in place.
        statusBarView = (View) inflate.findViewById(R.id.status_bar_view);
        mMsgRedCircle = (ImageView) inflate.findViewById(R.id.fl_message_circle);
        mLlNearByStation = (LinearLayout) inflate.findViewById(R.id.llNearByStation);
        mLlCityNotOpen = (LinearLayout) inflate.findViewById(R.id.llCityNotOpen);
        mSView = (NestedScrollView) inflate.findViewById(R.id.scrollView);
        // mBanner and mRelative_top are assigned further down in this method, but this callback
        // only runs once the user scrolls, by which time both are set.
        mSView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                mBannerBottomHeight = mBanner.getBottom();
                // Switches to an opaque bar once the content has scrolled to within 200 px of the
                // banner's bottom; for example, with the banner bottom at 600, any scrollY above
                // 400 gives the theme-colour bar and anything up to 400 keeps it transparent.
                if (scrollY > mBannerBottomHeight - 200) {
                    isImmersioned = false;
                    initImmersionBar();
                    mRelative_top.setBackgroundColor(getResources().getColor(R.color.app_theme_color));
                } else {
                    isImmersioned = true;
                    initImmersionBar();
                    mRelative_top.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });
        mRelative_top = (LinearLayout) inflate.findViewById(R.id.relati_top);
        Log.i("TAG--GridView高度--", "initViews: " + ImmersionBar.getStatusBarHeight(this));
        // The cast needs the top bar to sit in a RelativeLayout; the margins are raw pixels, with
        // a fixed 100 px top when the notch check is true and the status-bar height plus 15
        // otherwise.
        RelativeLayout.LayoutParams linearLp = (RelativeLayout.LayoutParams) mRelative_top.getLayoutParams();
        if (NotScreenUtils.getNotHeight(mContext)) {
            linearLp.setMargins(12, 100, 12, 0);// 通过自定义坐标来放置你的控件
        } else {
            linearLp.setMargins(12, ImmersionBar.getStatusBarHeight(this) + 15, 12, 0);// 通过自定义坐标来放置你的控件
        }
        mChooseCity = (TextView) inflate.findViewById(R.id.chooseCity);
        // This literal is a sentinel: the city click handler and the location broadcast compare
        // the label or the city name against it.
        mChooseCity.setText("未知");
        mllsearch = (LinearLayout) inflate.findViewById(R.id.ll_search);
        mllsearch.setOnClickListener(this);
        mLlVoice = (LinearLayout) inflate.findViewById(R.id.ll_voice);
        mLlVoice.setOnClickListener(this);
        mLl_Message = (FrameLayout) inflate.findViewById(R.id.fl_message);
        mLl_Message.setOnClickListener(this);

        //右上角最高图层的pop,点击二维码┋
        mPopupWindow = new PopupWindow(mContext);
        animUtil = new AnimUtil();
        mIvSaoMa = (ImageView) inflate.findViewById(R.id.IvSaoMa);
        mIvSaoMa.setOnClickListener(this);
        mBanner = (Banner) inflate.findViewById(R.id.banner);
        mBanner.setOnBannerListener(this);
        //选择城市的tv
        mChooseCity.setOnClickListener(this);
        // ------------------------- 首页现在加载的数据 --------------------------->

        mRecyclerSubway = (RecyclerView) inflate.findViewById(R.id.recycler_subway);

        // The adapter holds mAllDataSubway itself, so updates must clear and refill that same list
        // and then notify; assigning a new list to the field would leave the adapter showing the
        // old one.
        mRecyclerSubway.setLayoutManager(new RecyclerLinearLayoutManager(mContext));
        mSubWayAdapter = new RecyclerSubwayAdapter(mAllDataSubway, mContext);
        mRecyclerSubway.setAdapter(mSubWayAdapter);

        mShowMoreStation = (TextView) inflate.findViewById(R.id.showMoreStation);
        mShowMoreStation.setOnClickListener(this);

        mGridView = (MyGridView) inflate.findViewById(R.id.gridview);
        // The grid adapter shares mDbData in the same way, which is why onResume and
        // onHiddenChanged clear and refill it rather than replace it.
        mGridViewEdit = new HomeGridViewAdapter(mContext, mDbData);
        mGridView.setAdapter(mGridViewEdit);
        mGridView.setOnItemClickListener(this);
        //6个选项
        ll_home_shishi = (LinearLayout) inflate.findViewById(R.id.ll_home_shishi);
        ll_home_network = (LinearLayout) inflate.findViewById(R.id.ll_home_network);
        ll_home_findowner = (LinearLayout) inflate.findViewById(R.id.ll_home_findowner);
        ll_home_chognzhi = (LinearLayout) inflate.findViewById(R.id.ll_home_chongzhi);
        ll_home_hasopenline = (LinearLayout) inflate.findViewById(R.id.ll_home_hasopenline);
        ll_home_riding = (LinearLayout) inflate.findViewById(R.id.ll_home_riding);
        // All six shortcut tiles go to onClick, which maps each view id to a fixed label for
        // ActivityUtils.
        ll_home_shishi.setOnClickListener(this);
        ll_home_network.setOnClickListener(this);
        ll_home_findowner.setOnClickListener(this);
        ll_home_chognzhi.setOnClickListener(this);
        ll_home_hasopenline.setOnClickListener(this);
        ll_home_riding.setOnClickListener(this);
        //下拉刷新数据：
        mSwipeLayout = (SmartRefreshLayout) inflate.findViewById(R.id.swipeRLayout);
        // Pull-down triggers onRefresh, and header movement drives onHeaderMoving, which hides the
        // top bar while the page is dragged.
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnMultiPurposeListener(this);
        //附近此行 百米有飞驳车辆信息
        mRollTView = (RollTextView) inflate.findViewById(R.id.TextViewNotice);
    }

    /**
     * Created during field initialisation, so it posts to the Looper of the thread that constructs
     * the fragment; the polling Runnable runs there.
     */
    Handler handler = new Handler();
    /**
     * Polling period in milliseconds for the arrival notice.
     */
    int delay = 15000;   //定时刷新附近实时系信息

    /**
     * Always cancels the previous Runnable first, so repeated calls from onResume,
     * onHiddenChanged, onRefresh and onActivityResult leave exactly one poll chain; the new
     * Runnable runs immediately and then reposts itself every delay ms.
     */
    private void setNearByStatTimer() {
        stopTask();
        task = new Runnable() {
            @Override
            public void run() {
                getFeiBoInfo();
                // Reposting `this` keeps the chain alive; stopTask cuts it by removing the very
                // instance that is stored in task.
                handler.postDelayed(this, delay);
            }
        };
        handler.postDelayed(task, 0);//立即执行
    }

    /**
     * Safe to call repeatedly: after the first call task is null and nothing else is removed.
     */
    private void stopTask() {
        if (task != null) {
            handler.removeCallbacks(task);
            task = null;
        }
    }

    /**
     * Replaced by each successful poll; the Message_feibo branch reads only its first entry.
     */
    List<Map> feiboList = new ArrayList<>();

    /**
     * Sends {"params":{"lat":..,"lng":..,"range":1000}}, with the coordinates as strings and the
     * range as a number. Code "000" stores the result list and posts Message_feibo. Any other
     * code, or a network error, stops polling and hides the notice, so polling resumes only on the
     * next setNearByStatTimer call.
     */
    private void getFeiBoInfo() {
        Map MapParams = new HashMap();
        MapParams.put("lat", latitude);
        MapParams.put("lng", longitude);
        MapParams.put("range", 1000);
        Map params = new HashMap();
        params.put("params", MapParams);
        String upJson = new Gson().toJson(params);
        OkGo.<String>post("https://api.transit.example:20608/zkcx_api/current/near/current/getnearStationsList")
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(upJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        // Gson reads into a plain Map here, so JSON numbers arrive as Double and
                        // objects as nested maps; the String casts that follow need code and msg
                        // to be JSON strings.
                        Map map = new Gson().fromJson(json, Map.class);
                        String code = (String) map.get("code");
                        String msg = (String) map.get("msg");
                        Log.i("feibo", "onSuccess: " + json);
                        if ("000".equals(code)) {
                            // Unchecked cast; an absent result gives null, which the handler
                            // branch treats the same as an empty list.
                            feiboList = (List<Map>) map.get("result");
                            mHandler.sendEmptyMessage(Message_feibo);
                        } else {
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    stopTask();
                                    mRollTView.setVisibility(View.GONE);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopTask();
                                mRollTView.setVisibility(View.GONE);
                            }
                        });
                    }
                });
    }

    /**
     * Animates the whole Activity window's alpha, not only this fragment. With bright false, alpha
     * is 1.7 minus the animated value, so a value of 0.8 gives 0.9 and the window dims from 1 to
     * 0.7; with bright true it follows the value from 0.7 up to 1. The scan icon click and the
     * popup's dismiss listener each call this once, so the two calls pair up.
     */
    private void toggleBright() {
        //三个参数分别为起始值 结束值 时长，那么整个动画回调过来的值就是从0.7f--1f的
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                // For example, halfway through a dim the animator reports 0.85, and 0.7 + 1 − 0.85
                // = 0.85; at the end it reports 1 and the alpha is 0.7.
                bgAlpha = bright ? progress : (START_ALPHA + END_ALPHA - progress);
                WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                lp.alpha = bgAlpha;
                mContext.getWindow().setAttributes(lp);
            }
        });
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                // Flipping only when a run ends makes the next call go the other way; a call made
                // mid-run reads the old direction.
                bright = !bright;
            }
        });
        animUtil.startAnimator();
    }

    //编辑de界面的点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView tv_grid = (TextView) view.findViewById(R.id.tv_grid);
        String text = tv_grid.getText().toString();
        Log.i(TAG, "onItemClick: " + text);
        ActivityUtils.JumpToFuncationActivity(mContext, text);
    }

    //底部grid数据
    private void initVPData() {
        for (int i = 0; i < strs.length; i++) {
            EditBean dbBean = new EditBean(strs[i], ivstrs[i]);
            mDbData.add(dbBean);
            if (i != 4) {
                //往数据库中添加数据
                allDao.insertData(dbBean);
            }
        }
    }

    /**
     * Skipped while cityCode is empty. Code "000" parses the typed station bean and posts
     * Message_nearByStation. "109" clears the login and opens the login entry. "116" empties the
     * list and shows the nearby-station panel. "117" shows the city-not-open panel. Any other code
     * changes nothing on screen.
     */
    private void getNearByStationList() {
        Log.i("附近站点1111", "getNearByStationList: " + cityCode);
        if (TextUtils.isEmpty(cityCode))
            return;
        Map MapParams = new HashMap();
        MapParams.put("lat", latitude);
        MapParams.put("lng", longitude);
        MapParams.put("range", 1000);
        Map params = new HashMap();
        params.put("params", MapParams);
        // The JSON body carries lat, lng and range at its top level.
        String upJson = new Gson().toJson(MapParams);
        OkGo.<String>post("https://api.transit.example:20608/jz_ssgj/busInfoTime/nearStations")
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(upJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Map map = new Gson().fromJson(body, Map.class);
                        String code = (String) map.get("code");
                        String msg = (String) map.get("msg");
                        if ("000".equals(code)) {
                            // The body is parsed twice: first as a Map to read code, then as
                            // NearByStationBeanCopy for the station data.
                            NearByStationBeanCopy stationBean = new Gson().fromJson(body, NearByStationBeanCopy.class);
                            resultList = stationBean.getData();
                            mHandler.sendEmptyMessage(Message_nearByStation);
                        } else if ("109".equals(code)) {
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            // clear() drops every key in logininfo, including phone; commit writes
                            // synchronously, before the other activities are finished and the
                            // login entry is opened.
                            mContext.getSharedPreferences("logininfo", Context.MODE_PRIVATE).edit().clear().commit();
                            AppManager.getAppManager().finishAllActivityButMain();
                            startActivity(new Intent(mContext, LoginEntryActivity.class));
                        } else if ("116".equals(code)) {
                            mAllDataSubway.clear();
                            mSubWayAdapter.notifyDataSetChanged();
                            mShowMoreStation.setVisibility(View.GONE);
                            mLlNearByStation.setVisibility(View.VISIBLE);
                            mLlCityNotOpen.setVisibility(View.GONE);
                        } else if ("117".equals(code)) {//不在后台,说明该用户没有当前城市的数据
                            mAllDataSubway.clear();
                            mSubWayAdapter.notifyDataSetChanged();
                            mShowMoreStation.setVisibility(View.GONE);
                            mLlNearByStation.setVisibility(View.GONE);
                            mLlCityNotOpen.setVisibility(View.VISIBLE);
                        } else {
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The isAdded check guards getResources, which needs the fragment
                                // to still be attached when the error arrives.
                                if (isAdded())
                                    Toast.makeText(mContext, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * Fires when the fragment is shown or hidden inside its host rather than paused, so it
     * re-reads location, city and login prefs and reloads the grid every time. Hiding stops
     * polling and cancels every request tagged with this fragment; showing restarts polling.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SharedPreferences location = mContext.getSharedPreferences("SPLocation", Context.MODE_PRIVATE);
        latitude = location.getString("Latitude", "");
        longitude = location.getString("Longitude", "");
        SharedPreferences locaiton = mContext.getSharedPreferences("locaiton", Context.MODE_PRIVATE);
        cityCode = locaiton.getString("cityCode", "");
        SharedPreferences preferences = mContext.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mLoginId = preferences.getString("loginId", "");
        mTicket = preferences.getString("ticket", "");
        //隐藏时也检查底部grid的状态
        List<EditBean> beans = allDao.SearchAllData();
        // An empty DAO means first use, so the defaults are seeded; otherwise mDbData is rebuilt
        // from the stored rows, which keeps edits made elsewhere.
        if (beans.size() == 0) { //第一次为空,添加默认的数据,界面初始化一次更新一次
            initVPData();

        } else {//后台获取数据后,更新mDbData中的内容,不用每次添加一遍
            mDbData.clear();
            for (EditBean bean : beans) {
                mDbData.add(bean);
            }
        }
        mGridViewEdit.notifyDataSetChanged();
        if (hidden) {//当页面隐藏时调用
            Log.e("home--homefrag", "onHiddenChanged:隐藏 ");
            stopTask();
            // cancelTag(this) covers all four request types, since each one is tagged with this
            // fragment.
            OkGo.getInstance().cancelTag(this);
        } else {
            setNearByStatTimer();
        }
    }

    static List<NaviRecordBean> mNaviRecordList = new ArrayList<>();
    /**
     * Banner entries from the last successful banner response; fillBannerData and OnBannerClick
     * both index into it, so their positions line up.
     */
    List<Map> result = new ArrayList<>();
    /**
     * Image URLs built from result; cleared before each rebuild so repeated fetches do not pile
     * up.
     */
    List<String> imgs = new ArrayList<>();

    /**
     * Parallel to ivstrs: initVPData pairs the two arrays by index.
     */
    String[] strs = {"editor_journey_transit", "editor_journey_roadcondition", "editor_journey_guide", "editor_journey_plane"};
    String[] ivstrs = {"公交", "路况", "导航", "火车票"};
    /**
     * Backing list for the grid adapter; it is mutated in place only.
     */
    ArrayList<EditBean> mDbData = new ArrayList<>();

    /**
     * Refreshes the state that other screens may have changed: message red dot, grid rows,
     * location, city and login. It then shows the scan icon only for one specific city code and
     * restarts polling unless the fragment is hidden, because onResume also runs for a fragment
     * that is currently hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i("home--homefrag", "onResume: ");
        SharedPreferences msgType = mContext.getSharedPreferences("msgtype", Context.MODE_PRIVATE);
        int dealMsg = msgType.getInt("dealMsg", 0);
        Log.i("数量55555", "onResume: " + dealMsg);
        // A stored count of 0, or no stored count, hides the red dot; any other value shows it.
        if (dealMsg == 0) {
            mMsgRedCircle.setVisibility(View.GONE);
        } else {
            mMsgRedCircle.setVisibility(View.VISIBLE);
        }
        List<EditBean> beans = allDao.SearchAllData();
        if (beans.size() == 0) { //第一次为空,添加默认的数据,界面初始化一次更新一次
            initVPData();

        } else {//后台获取数据后,更新mDbData中的内容,不用每次添加一遍
            mDbData.clear();
            for (EditBean bean : beans) {
                mDbData.add(bean);
            }
        }
        mGridViewEdit.notifyDataSetChanged();

        SharedPreferences sdp = mContext.getSharedPreferences("SPLocation", Context.MODE_PRIVATE);
        latitude = sdp.getString("Latitude", "");
        longitude = sdp.getString("Longitude", "");
        SharedPreferences locaiton = mContext.getSharedPreferences("locaiton", Context.MODE_PRIVATE);
        cityName = locaiton.getString("city", "");
        cityCode = locaiton.getString("cityCode", "");
        SharedPreferences preferences = mContext.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mLoginId = preferences.getString("loginId", "");
        mTicket = preferences.getString("ticket", "");
        if ("410800".equals(cityCode)) {
            mIvSaoMa.setVisibility(View.VISIBLE);
        } else {
            mIvSaoMa.setVisibility(View.GONE);
        }
        Log.i("切换城市1111", "onResume: " + cityName);
        // With no stored city the label keeps its "未知" sentinel rather than showing an empty name.
        if (!TextUtils.isEmpty(cityName)) {
            mChooseCity.setText("此行•" + cityName);
        }

        if (!isHidden()) {
            Log.i("home--homefrag", "onResume: " + isHidden());
            setNearByStatTimer();
        }
    }

    /**
     * Request 101 comes from the city label click or the not-open dialog, and result 200 is
     * expected from the city selector. The new city is read from the locaiton prefs, not from the
     * returned Intent. The open check then refetches banners and stations on success.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == 200) {
            SharedPreferences locaiton = mContext.getSharedPreferences("locaiton", Context.MODE_PRIVATE);
            cityName = locaiton.getString("city", "");
            cityCode = locaiton.getString("cityCode", "");
            Log.i("切换数据", "onActivityResult: " + cityCode + ",cityName=" + cityName);
            mChooseCity.setText("此行•" + cityName);
            getCityIsHasOpen();
            setNearByStatTimer();
        }
    }

    /**
     * The phone is read on every click only to build the analytics map used by the more-stations
     * event.
     */
    @Override
    public void onClick(View v) {
        SharedPreferences SPLogin = mContext.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        String userPhone = SPLogin.getString("phone", "");
        Map<String, Object> map = new HashMap<>();
        map.put("userphone", userPhone);
        switch (v.getId()) {
            case R.id.ll_search:
                startActivity(new Intent(mContext, HomeSearchActivity.class));
                break;
            case R.id.ll_voice:
                startActivity(new Intent(mContext, HomeSearchActivity.class));
                break;
            // The local cityName shadows the field. While the label still reads "未知" that text is
            // passed on; otherwise the field's plain name is passed, so a label "此行•X" sends "X".
            case R.id.chooseCity:
                String cityName = mChooseCity.getText().toString();
                Intent intent = new Intent(mContext, CitySelectActivity.class);
                intent.putExtra("from", "homecityclick");
                if ("未知".equals(cityName)) {
                    intent.putExtra("currentCity", cityName);
                } else {
                    intent.putExtra("currentCity", this.cityName);
                }
                startActivityForResult(intent, 101);
                break;
            // Without a login id the user is sent to the login entry; with one, the popup opens
            // and the window dims, and the popup's dismiss listener undoes the dim.
            case R.id.IvSaoMa:
                if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                    mContext.startActivity(new Intent(mContext, LoginEntryActivity.class));
                } else {
                    showPop();
                    toggleBright();
                }
                break;
            // This view lives in the popup and gets its listener in showPop; dismissing the popup
            // afterwards also triggers the restoring toggleBright.
            case R.id.tv_pop_scan:
                startActivity(new Intent(getActivity(), CaptureActivity.class).putExtra("comeFrom","智能柜"));
                mPopupWindow.dismiss();
                break;
            // return and break have the same effect here, since nothing follows the switch.
            case R.id.fl_message:
                if (mLoginId == null || TextUtils.isEmpty(mLoginId)) {
                    mContext.startActivity(new Intent(mContext, LoginEntryActivity.class));
                    return;
                }
                startActivity(new Intent(mContext, MessageTypeActivity.class));
                break;
            case R.id.showMoreStation:
                //实时公交-more
                MobclickAgent.onEventObject(mContext, "cixing_shishigongjiao", map);
                startActivity(new Intent(mContext, RealTimeBusWebViewActivity.class).putExtra("item", "实时公交"));
                break;
            case R.id.ll_home_shishi:
                ActivityUtils.JumpToFuncationActivity(mContext, "实时公交");
                break;
            case R.id.ll_home_network:
                ActivityUtils.JumpToFuncationActivity(mContext, "公交网点");
                break;
            case R.id.ll_home_findowner:
                ActivityUtils.JumpToFuncationActivity(mContext, "失物招领");
                break;
            case R.id.ll_home_chongzhi:
                ActivityUtils.JumpToFuncationActivity(mContext, "账户充值");
                break;
            case R.id.ll_home_hasopenline:
                ActivityUtils.JumpToFuncationActivity(mContext, "已开线路");
                break;
            case R.id.ll_home_riding:
                ActivityUtils.JumpToFuncationActivity(mContext, "淘宝");
                break;

        }
    }

    /**
     * Inflates fresh content on each call and measures it with unspecified specs, so its natural
     * width is known before it is shown. The x offset places the popup's right edge 42 px past the
     * icon's right edge: with a 300 px popup and a 60 px icon the offset is −(300−60−42) = −198,
     * so the right edge is at iconLeft + 102 = iconRight + 42.
     */
    private void showPop() {
        View popView_add = LayoutInflater.from(mContext).inflate(R.layout.pop_add, null);
        popView_add.measure(0, 0);
        mPopupWindow.setContentView(popView_add);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setAnimationStyle(R.style.pop_add);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        Log.i(TAG, "showPop: " + mPopupWindow.getContentView().getMeasuredWidth());
        Log.i(TAG, "showPop: " + mPopupWindow.getWidth());
        mPopupWindow.showAsDropDown(mIvSaoMa, -(mPopupWindow.getContentView().getMeasuredWidth() - mIvSaoMa.getMeasuredWidth() - 42), 0);
        // Each showing sets this listener again, so every dismiss runs exactly one restoring
        // toggle.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toggleBright();
            }
        });
        // Looked up after setContentView because the scan entry only exists in the freshly
        // inflated content.
        pop_scan = (TextView) mPopupWindow.getContentView().findViewById(R.id.tv_pop_scan);
        pop_scan.setOnClickListener(this);
    }


    /**
     * Skipped while cityCode is empty; the body is {"params":"<cityCode>"}. Code "000" posts
     * Message_CityIsOpen, which refetches banners and stations. "-1" posts Message_CityIsNotOpen
     * carrying the server message for the dialog. "109" logs out. Any other code toasts the
     * message.
     */
    private void getCityIsHasOpen() {
        if (cityCode == null || TextUtils.isEmpty(cityCode))
            return;
        Map params = new HashMap();
        params.put("params", cityCode);
        Log.i("HomeFragment是否已开通", "getCityIsHasOpen: " + cityCode);
        String upJson = new Gson().toJson(params);
        OkGo.<String>post("https://api.transit.example:20608/zkcx_api/user/isAlreadyCity")
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(upJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Map map = new Gson().fromJson(body, Map.class);
                        String code = (String) map.get("code");
                        String msg = (String) map.get("msg");
                        if ("000".equals(code)) {
                            mHandler.sendEmptyMessage(Message_CityIsOpen);
                        } else if ("-1".equals(code)) {//未开通的城市
                            Message message = Message.obtain();
                            message.obj = msg;
                            message.what = Message_CityIsNotOpen;
                            mHandler.sendMessage(message);
                        } else if ("109".equals(code)) {
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            mContext.getSharedPreferences("logininfo", Context.MODE_PRIVATE).edit().clear().commit();
                            AppManager.getAppManager().finishAllActivityButMain();
                            startActivity(new Intent(mContext, LoginEntryActivity.class));
                        } else {
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * Builds a dialog that cannot be cancelled by back or outside touches. Cancel finishes the
     * host Activity. Confirm opens the city selector with request 101, so onActivityResult
     * re-checks the new city. Nothing is shown while the Activity is finishing.
     */
    private void openPopUpWindow(String msg) {
        AlertDialog dialog =
                new AlertDialog.Builder(mContext)
                        .setMessage(msg)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mContext.finish();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(mContext, CitySelectActivity.class);
                                intent.putExtra("from", "homecityclick");
                                intent.putExtra("currentCity", cityName);
                                startActivityForResult(intent, 101);
                            }
                        }).setCancelable(false).create();
        //页面正在关闭时不显示对话框
        if (mContext instanceof Activity) {
            if (mContext.isFinishing()) {
                return;
            } else {
                if (dialog.isShowing()) {
                } else {
                    dialog.show();
                }
            }
        }
    }

    /**
     * Rebuilds imgs from result and restarts the banner. The "" + concatenation turns a missing
     * bannerUrl into the text "null" rather than a null element. When result is null or empty, the
     * banner is updated with the now-empty list.
     */
    private void fillBannerData() {
        if (imgs.size() != 0) {
            imgs.clear();
        }
        Log.i("轮播图", "fillBannerData: " + result.size());
        if (result != null && result.size() != 0) {
            for (Map map : result) {
                imgs.add("" + map.get("bannerUrl"));
            }
            // Clears any background set on the banner view once real images are available.
            mBanner.setBackground(null);
            mBanner.setImages(imgs)
                    .setImageLoader(new PicassoImageLoader());
            // Auto-play interval in milliseconds.
            mBanner.setDelayTime(3000);
            mBanner.isAutoPlay(true);
            mBanner.start();
        } else {//没有banner时显示的图
            mBanner.update(imgs);
            mBanner.start();
        }
    }

    /**
     * The banner position indexes result directly, since imgs was built from it in the same order.
     * bannerIsskip arrives as a Double from Gson; only the value 0 opens bannerIsskipUrl in the
     * web view, and other values do nothing.
     */
    @Override
    public void OnBannerClick(int position) {
        Map map = null;
        if (result != null && result.size() != 0) {
            map = result.get(position);
            Double isSkip = (Double) map.get("bannerIsskip");
            String isSkipUrl = (String) map.get("bannerIsskipUrl");
            if (isSkip.intValue() == 0) {//0时打开网页
                startActivity(new Intent(mContext, RealTimeBusWebViewActivity.class)
                        .putExtra("url", isSkipUrl)
                        .putExtra("item", "轮播图"));
            }
        }
    }

    /**
     * Unregisters the receiver for all three actions at once and cancels pending requests tagged
     * with this fragment, so their callbacks do not reach torn-down views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        mContext.unregisterReceiver(receiver);
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * what codes for mHandler; every branch of handleMessage relies on these being distinct.
     */
    public static final int Message_GetBannerData = 0;
    public static final int Message_CityIsNotOpen = 1;
    public static final int Message_CityIsOpen = 2;
    public static final int Message_nearByStation = 4;
    public static final int Message_GetBannerData_failure = 1001;
    public static final int Message_feibo = 10000;
    /**
     * All network results that need view work are funnelled here. It is bound at construction to
     * the same Looper as handler, and each branch reads the field that the matching callback wrote
     * just before posting.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Message_GetBannerData:
                    fillBannerData();
                    break;
                case Message_GetBannerData_failure:
                    // A failed banner fetch still calls fillBannerData, so the banner keeps
                    // showing the last successful result list.
                    Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    fillBannerData();
                    break;
                case Message_CityIsNotOpen:
                    openPopUpWindow((String) msg.obj);
                    break;
                // After the city check passes, banners and stations are fetched again for the new
                // cityCode and the scan icon visibility is recomputed. The
                // "com.cityfragment.notify" broadcast tells other receivers that the city changed.
                case Message_CityIsOpen:
                    getBannerData();
                    getNearByStationList();
                    if ("410800".equals(cityCode)) {
                        mIvSaoMa.setVisibility(View.VISIBLE);
                    } else {
                        mIvSaoMa.setVisibility(View.GONE);
                    }
                    Intent intent1 = new Intent("com.cityfragment.notify");
                    mContext.sendBroadcast(intent1);
                    break;
                case Message_nearByStation:
                    Log.i("附近站点", "handleMessage: " + mAllDataSubway.size());
                    // For example, five results show the first three and the more-stations link;
                    // two show both; zero show the empty nearby panel and hide the link. The
                    // city-not-open panel is hidden in every case.
                    mAllDataSubway.clear();//先清空，再最多添加三个元素，然后更新
                    mLlCityNotOpen.setVisibility(View.GONE);
                    if (resultList.size() == 0) {
                        mLlNearByStation.setVisibility(View.VISIBLE);
                        mShowMoreStation.setVisibility(View.GONE);
                    } else {
                        mLlNearByStation.setVisibility(View.GONE);
                        mShowMoreStation.setVisibility(View.VISIBLE);
                    }
                    if (resultList.size() <= 3) {
                        mAllDataSubway.addAll(resultList);
                    } else {
                        for (int i = 0; i < 3; i++) {
                            mAllDataSubway.add(resultList.get(i));
                        }
                    }
                    mSubWayAdapter.notifyDataSetChanged();
                    break;
                // Only the first station and its first line are shown. isUpDown is converted
                // through Double to an integer string, so 1.0 becomes "1" and then 下行, while
                // values other than 0 or 1 stay as their digit.
                case Message_feibo:
                    if (feiboList == null || feiboList.size() == 0) {
                        mRollTView.setVisibility(View.GONE);
                    } else {
                        Map map = feiboList.get(0);
                        List<Map> mapList = (List<Map>) map.get("lineList");
                        String stationName = (String) map.get("stationName");
                        if (mapList == null || mapList.size() == 0) {
                            mRollTView.setVisibility(View.GONE);
                        } else {
                            mRollTView.setVisibility(View.VISIBLE);
                            Map o = mapList.get(0);
                            String direction = (String) o.get("direction");
                            String numberSite = (String) o.get("numberSite");
                            String lineNo = (String) o.get("lineNo");
                            String upDown = String.valueOf(new Double("" + o.get("isUpDown")).intValue());
                            if ("0".equals(upDown)) {
                                upDown = "上行";
                            } else if ("1".equals(upDown)) {
                                upDown = "下行";
                            }
                            //附近此行 百米有飞驳车辆信息
                            Log.i("feibo", "handleMessage: " + direction + ",lineNo=" + lineNo);
                            mRollTView.setText("周边即将到站线路信息：" + lineNo + "路" + upDown + direction + "方向 " + numberSite);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Set by the scroll listener just before it calls initImmersionBar, which reads it to choose
     * between a transparent and a theme-colour status bar.
     */
    boolean isImmersioned = true;

    /**
     * Called by the ImmersionFragment base and by the scroll listener on every scroll change. The
     * transparent status bar is used while the banner is still in view, and the theme colour once
     * it has scrolled away.
     */
    @Override
    public void initImmersionBar() {
        if (isImmersioned) {
            // 下面这些配置是沉浸的
            ImmersionBar.with(this)
                    .statusBarColor(R.color.transparent)
                    .statusBarDarkFont(true)//状态栏的字体为黑色
                    .autoDarkModeEnable(true)
                    .navigationBarColor(R.color.white)
                    .init();
        } else {
            // 下面这是不沉浸的
            if (Build.VERSION.SDK_INT >= 23) {
                ImmersionBar.with(this)
                        .statusBarColor(R.color.app_theme_color)
                        .statusBarDarkFont(true)
                        .autoDarkModeEnable(true)
                        .navigationBarColor(R.color.white).init();
            } else {
                ImmersionBar.with(this)
                        .statusBarColor(R.color.app_theme_color)
                        .statusBarDarkFont(true)
                        .autoDarkModeEnable(true)
                        .navigationBarColor(R.color.white)
                        .init();
            }
        }
    }

    /**
     * Refreshed from the banner's bottom edge on every scroll, because the banner's layout
     * position is only known after layout.
     */
    float mBannerBottomHeight = 0;

    /**
     * Stops polling and cancels all tagged requests whenever the page leaves the foreground;
     * onResume restarts polling.
     */
    @Override
    public void onPause() {
        super.onPause();
        OkGo.getInstance().cancelTag(this);
        stopTask();
        Log.i(TAG, "onPause: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop: ");
    }

    /**
     * Inner class, so it reads and writes the fragment's fields directly; it stays registered from
     * onCreateView until onDestroy, even while the page is hidden.
     */
    class MyNotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.homefragment.redcirlce")) {//通知显示红点
                Log.i("HomeFragment推送", "onReceive: ");
                mMsgRedCircle.setVisibility(View.VISIBLE);
            } else if (action.equals("com.homefragment.currentcity")) {//切换城市图title
                Log.i("定位成功后接受广播", "onReceive: ");
                cityName = intent.getStringExtra("cityName");
                cityCode = intent.getStringExtra("cityCode");
                mChooseCity.setText("此行•" + cityName);
                Log.i("定位成功后--", "onReceive: " + cityName);

                SharedPreferences location = mContext.getSharedPreferences("SPLocation", Context.MODE_PRIVATE);
                latitude = location.getString("Latitude", "");
                longitude = location.getString("Longitude", "");
                mAllDataSubway.clear();
                if (!cityName.equals("未知")) {
                    Log.e("定位成功", "onGetMessage: " + cityName + "," + cityCode);
                    getCityIsHasOpen();
                    getBannerData();
                    getNearByStationList();
                }
            } else if (action.equals("com.homefragment.locationerror")) {
                Log.i("HomeFragment定位失败", "onReceive: ");
                SharedPreferences locaiton = mContext.getSharedPreferences("locaiton", Context.MODE_PRIVATE);
                cityName = locaiton.getString("city", "");
                cityCode = locaiton.getString("cityCode", "");
                if (TextUtils.isEmpty(cityName)) {
                    mChooseCity.setText("未知");
                    if (popupWindow != null && popupWindow.isShowing()) return;
                    gotoCitySelect();
                } else {
                    getCityIsHasOpen();
                }
            }
        }
    }

    /**
     * Skipped while cityCode is empty; the body is {"params":{"bannerType":"0","cityCode":..}}.
     * Code "000" stores the list and posts Message_GetBannerData. "109" logs out. Any other code
     * posts the failure message, which toasts the server text and redraws the previous list.
     */
    private void getBannerData() {
        if (TextUtils.isEmpty(cityCode) || cityCode == null) {
            return;
        }
        Map phoneMap = new HashMap();
        phoneMap.put("bannerType", "0");
        phoneMap.put("cityCode", cityCode);
        final Map bannerMap = new HashMap();
        bannerMap.put("params", phoneMap);
        String bannerParams = new Gson().toJson(bannerMap);
        Log.i("banner参数", "getBannerData: " + cityCode);
        OkGo.<String>post("https://api.transit.example:20608/zkcx_api/ZkBanner/getZkBannerList")
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(bannerParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Map rmap = new Gson().fromJson(body, Map.class);
                        String code = (String) rmap.get("code");
                        String msg = (String) rmap.get("msg");
                        if (code.equals("000")) {
                            result = (List<Map>) rmap.get("result");
                            Log.i("轮播图", "onSuccess: " + result.size());
                            mHandler.sendEmptyMessage(Message_GetBannerData);
                        } else if (code.equals("109")) {
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            mContext.getSharedPreferences("logininfo", Context.MODE_PRIVATE).edit().clear().commit();
                            AppManager.getAppManager().finishAllActivityButMain();
                            startActivity(new Intent(mContext, LoginEntryActivity.class));
                        } else {
                            Message message = Message.obtain();
                            message.obj = msg;
                            message.what = Message_GetBannerData_failure;
                            mHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On a network error the banner is redrawn from whatever result
                                // still holds, then a toast is shown.
                                fillBannerData();
                                Toast.makeText(mContext, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * 弹窗
     */

    private void gotoCitySelect() {
        // Shows a centred popup over the whole window and keeps it in the static popupWindow so
        // the location-error branch can see that it is open. Submit opens the city selector
        // without a request code, so no onActivityResult follows; cancel finishes the host
        // Activity.
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.item_loca_error, null);
        popupWindow = PopUpUtils.getPopUp(view, mContext);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        View submit = view.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startActivity(new Intent(mContext, CitySelectActivity.class)
                        .putExtra("from", "locationerror")
                        .putExtra("currentCity", mChooseCity.getText().toString()));
            }
        });
        View cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                mContext.finish();
            }
        });
    }

    /**
     * Refetches banners and stations and restarts polling. finishRefresh(2000) ends the refresh
     * animation after 2 s whether or not the requests have finished.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        getBannerData();
        getNearByStationList();
        setNearByStatTimer();
        mSwipeLayout.finishRefresh(2000);
    }

    /**
     * Load-more is unused; this and the other empty callbacks exist only because
     * OnMultiPurposeListener declares them.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {

    }

    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {

    }

    @Override
    public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

    }

    /**
     * Hides the top bar once the header is pulled past 40% and shows it again only when the header
     * is fully back at 0. In between it keeps its last state; for example, at 0.2 on the way back
     * the bar stays hidden.
     */
    @Override
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        //拖动头部实时触发事件 isDragging=ture
        //释放时进入过渡动画 percent=1.0f isDragging=false
        //过渡动画结束       percent=0.0f isDragging=false
        if (percent > 0.4) {
            mRelative_top.setVisibility(View.GONE);
        } else if (percent == 0f) {
            mRelative_top.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

    }

    @Override
    public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

    }

    /**
     * No action is taken on refresh state changes; header visibility is handled in onHeaderMoving.
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }
}
