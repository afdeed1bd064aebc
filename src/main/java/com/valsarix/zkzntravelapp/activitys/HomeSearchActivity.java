/*
 * Lets the user choose a destination and start AMap driving navigation to it. Text in the search
 * box, whether typed, spoken, taken from the stored current address or picked on a map, starts an
 * AMap input-tips query whose filtered results fill the list; an empty box shows saved history
 * from AllDao instead, reloaded on every resume. Tapping a tip that has a POI id starts an ID
 * lookup, and its callback stores the tip in history unless one with the same name exists, then
 * opens the route page. mTipsRequestSeq is shared by onTextChanged and its reply callbacks so that
 * only the newest reply is shown. The Baidu recognizer asr is created and registered in onCreate
 * and unregistered in onDestroy, and its final text is written into the box, which starts a
 * search.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valsarix.zkzntravelapp.AMap.SearchResultAdapter;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.dbhelper.AllDao;
import com.valsarix.zkzntravelapp.utils.LogUtil;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:首页选择目的地搜索
 */
public class HomeSearchActivity extends BaseActivity implements TextWatcher,
        INaviInfoCallback, Inputtips.InputtipsListener, AdapterView.OnItemClickListener, View.OnTouchListener, View.OnClickListener, PoiSearch.OnPoiSearchListener {

    /**
     * Bound by ButterKnife.bind in onCreate, which must come after setContentView because it looks
     * the views up in the inflated layout.
     */
    @BindView(R.id.search_input)
    AutoCompleteTextView mKeywordText;
    @BindView(R.id.clear)
    LinearLayout clear;
    @BindView(R.id.rl_update_dataThreeOrAll)
    RelativeLayout rlUpdateDataThreeOrAll;
    @BindView(R.id.resultList)
    ListView resultList;

    private SearchResultAdapter resultAdapter;
    private ProgressBar loadingBar;
    /**
     * Holds either the history rows from AllDao or the point-filtered tips from the last accepted
     * reply; onItemClick returns early while it is null.
     */
    private List<Tip> mCurrentTipList;
    public static final String TAG = "HomeSearchActivity";
    private TextView tvMsg;
    /**
     * Set by onItemClick and read later in onPoiItemSearched, so the lookup callback always works
     * with the most recently tapped tip.
     */
    private Poi selectedPoi;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.search_voice)
    ImageView searchVoice;
    @BindView(R.id.mapchooseAddress)
    LinearLayout mapchooseAddress;
    @BindView(R.id.currentLoca)
    LinearLayout currentLoca;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.ll_voice)
    LinearLayout llVoice;

    /**
     * Speech recognizer; commands go out through send ("asr.start" and "asr.cancel" here) and all
     * events come back to asrListener.
     */
    EventManager asr;
    /**
     * Read from the "locaiton" preferences under "city", defaulting to an empty string, and passed
     * as the city to both the tips query and the POI query.
     */
    String mCityName;//当前城市
    SharedPreferences locaitonSp ;
    /**
     * Created anew by initListData on each resume; the clear handler and onPoiItemSearched use it
     * and so rely on onResume having run first.
     */
    private AllDao allDao;
    /**
     * Each tips request captures the incremented value as seq, and its reply is shown only if seq
     * still equals this field. For example, typing "a" then "ab" issues requests 1 and 2; if the
     * reply to 1 arrives after 2 was issued, 1 != 2 and it is dropped.
     */
    private int mTipsRequestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        // Binds the @BindView fields and wires the @OnClick handlers to this activity.
        ButterKnife.bind(this);
        //软键盘弹出时调整布局大小
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //获取sp拿取当前的城市
        SharedPreferences preferences = getSharedPreferences("locaiton", Context.MODE_PRIVATE);
        // An empty city here means the queries below run without a city restriction taken from
        // preferences.
        mCityName = preferences.getString("city", "");
        Log.i(TAG, "onCreate: 城市名称" + mCityName);
        mKeywordText = findViewById(R.id.search_input);
        resultList = findViewById(R.id.resultList);
        loadingBar = findViewById(R.id.search_loading);
        tvMsg = findViewById(R.id.tv_msg);
        // The list's item clicks and touches come back to this activity; onTouch returns false, so
        // touches still reach the list's normal handling.
        resultList.setOnItemClickListener(this);
        resultList.setOnTouchListener(this);
        tvMsg.setVisibility(View.GONE);
        //监听输入框内容变化
        mKeywordText.addTextChangedListener(this);
        //激活输入框
        mKeywordText.requestFocus();
        //初始化EventManager对象
        asr = EventManagerFactory.create(this, "asr");
        //注册自己的输出事件类
        asr.registerListener(asrListener);
    }

    /**
     * 语音输入
     */
    @OnClick(R.id.search_voice)
    public void onViewClicked() {
        // Shows the listening animation as a GIF sized to half the screen width, e.g. 540x540 on a
        // 1080-pixel-wide screen; asrListener hides it again on "asr.end" or "asr.finish".
        ivVoice.setVisibility(View.VISIBLE);
        ivVoice.setImageResource(R.drawable.voice);
        RequestOptions options=RequestOptions.overrideOf(Utils.getScreenWidth(this)/2,Utils.getScreenWidth(this)/2);
        Glide.with(this).asGif().load(R.drawable.voice).apply(options).into(ivVoice);
        startVoice();

    }
    private void startVoice() {
        // Starts recognition; results arrive asynchronously in asrListener rather than as a return
        // value.
        asr.send("asr.start", "{accept-audio-volume=true}", null, 0, 0);
    }

    /**
     * 判断权限是否已经授予
     *
     * @param permissions
     * @return
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Stops at the first permission not granted; an empty array yields true.
        for (String permission : permissions) {
            //判断是否已经授权
            if (ContextCompat.checkSelfPermission(
                    this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requests RECORD_AUDIO only when it is not already granted; the answer comes back in
     * onRequestPermissionsResult under MY_PERMISSION_REQUEST_CODE.
     */
    private void AskForPermission() {
        String[] permissions = {Manifest.permission.RECORD_AUDIO};
        if (checkPermissionAllGranted(permissions)) {
            Log.i(TAG, "AskForPermission: 1111");
            //已经全部授权
        } else {
            //没有全部授权就申请录音权限
            ActivityCompat.requestPermissions(this, permissions, MY_PERMISSION_REQUEST_CODE);
        }
    }

    public static final int MY_PERMISSION_REQUEST_CODE = 10000;//请求码

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this screen's request code is handled. If grantResults is empty, the loop does not
        // run and isAllGranted stays true; both outcomes only log.
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            boolean isAllGranted = true;

            //判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }

            Log.i("MainActivity", "11" + isAllGranted);

            if (isAllGranted) {
                Log.i(TAG, "onRequestPermissionsResult:2222 ");
                //同意了权限
            } else {
                //拒绝授权了（有的权限没有同意，那么肯定就会走到这里）
                Log.i(TAG, "onRequestPermissionsResult:3333 ");
                LogUtil.e("MainActivity", "33" + isAllGranted);
                Log.i(TAG, "onRequestPermissionsResult: 4444");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means the history list reflects inserts made in
        // onPoiItemSearched after returning from the route page.
        initListData();
    }

    /**
     * With history present it binds a new adapter and shows the clear bar; with none it only hides
     * the bar and leaves the list's current adapter in place.
     */
    private void initListData() {
        allDao = new AllDao(this);
        mCurrentTipList = allDao.SearchAllHomeSearch();
        Log.i(TAG, "initListData: " + mCurrentTipList.size());

        if (mCurrentTipList.size() != 0) {
            resultAdapter = new SearchResultAdapter(getApplicationContext(), mCurrentTipList);
            resultList.setAdapter(resultAdapter);
            rlUpdateDataThreeOrAll.setVisibility(View.VISIBLE);
        } else {
            rlUpdateDataThreeOrAll.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.cancel, R.id.clear, R.id.mapchooseAddress, R.id.currentLoca, R.id.back})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.back:
                // Back cancels any running recognition before finishing, whereas the cancel button
                // finishes without sending a command to asr.
                asr.send("asr.cancel", "{accept-audio-volume=true}", null, 0, 0);
                finish();
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.clear:
                // Deletes all history, then reads it back and rebinds so the list shows the
                // now-empty result and the clear bar disappears.
                allDao.ClearAllHomeSearch();
                mCurrentTipList = allDao.SearchAllHomeSearch();
                resultAdapter = new SearchResultAdapter(getApplicationContext(), mCurrentTipList);
                resultList.setAdapter(resultAdapter);
                resultAdapter.notifyDataSetChanged();
                rlUpdateDataThreeOrAll.setVisibility(View.GONE);
                break;
            case R.id.currentLoca:
                //点击获取当前位置
                SharedPreferences sharedPreferences = getSharedPreferences("SPLocation", Context.MODE_PRIVATE);
                String Latitude = sharedPreferences.getString("Latitude", "");
                String Longitude = sharedPreferences.getString("Longitude", "");
                String xiangxidizhi = sharedPreferences.getString("xiangxidizhi", "");

                if (!TextUtils.isEmpty(Longitude) && !TextUtils.isEmpty(Latitude)&&Longitude!=null&&Latitude!=null) {
                    mKeywordText.setText(xiangxidizhi);
                    mKeywordText.setSelection(xiangxidizhi.length());
                } else {
                    Toast.makeText(this, "定位失败,无法获取当前位置信息", Toast.LENGTH_SHORT).show();
                    return;
                }

                break;
            case R.id.mapchooseAddress:
                // Opens the map chooser with modifyType 3 and request code 501; onActivityResult
                // accepts its reply only with result code 30.
                intent = new Intent(this, MapChooseAddressActivity.class);
                intent.putExtra("modifyType", 3);
                startActivityForResult(intent, 501);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; the "poi" extra's name is written into the box with the cursor at
        // the end, which starts a tips search.
        if (requestCode == 501 && resultCode == 30) {
            Poi poi = data.getParcelableExtra("poi");
            String address = poi.getName();
            mKeywordText.setText(address);
            mKeywordText.setSelection(address.length());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        // Stops events reaching asrListener once the activity is gone.
        asr.unregisterListener(asrListener);

    }

    /**
     * 路径规划页面跳转
     *
     * @param poiName     POI 名称
     * @param destination 终点经纬度
     */
    private void startNavi(String poiName, LatLng destination) {
        // The start point is read from "SPLocation"; a missing key becomes "0", so absent
        // coordinates give a start of 0,0, while a non-numeric value throws and is caught in
        // onPoiItemSearched.
        locaitonSp = getSharedPreferences("SPLocation", Context.MODE_PRIVATE);
        LatLng start = new LatLng(Double.parseDouble(locaitonSp.getString("Latitude", "0")),
                Double.parseDouble(locaitonSp.getString("Longitude", "0")));
        Log.i("tag", "起点纬度: " + start.latitude);
        Log.i("tag", "起点经度: " + start.longitude);
        // No waypoints are passed (null), the mode is driving, and this activity receives the page
        // callbacks, all of which are empty below.
        AmapNaviParams params = new AmapNaviParams(new Poi("我的位置", start, ""), null,
                new Poi(poiName, destination, ""), AmapNaviType.DRIVER);
        params.setUseInnerVoice(true);
        AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), params, this);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any exception while handling the change is printed and swallowed, so typing cannot crash
        // the screen.
        try {
            if (tvMsg.getVisibility() == View.VISIBLE) {
                tvMsg.setVisibility(View.GONE);
            }
            String newText = s.toString().trim();
            // Only non-blank text triggers a remote tips request. Text set from code (voice
            // result, current location, map choice) also lands here and starts a search. Every
            // keystroke issues its own asynchronous request; a reply to an older request is
            // ignored.
            if (!TextUtils.isEmpty(newText)) {
                setLoadingVisible(true);
                // The trimmed text and mCityName form the query; the reply goes through the
                // sequence-checking wrapper below to onGetInputtips.
                InputtipsQuery inputquery = new InputtipsQuery(newText, mCityName);
                Inputtips inputTips = new Inputtips(getApplicationContext(), inputquery);
                final int seq = ++mTipsRequestSeq;
                inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                    @Override
                    public void onGetInputtips(List<Tip> list, int rCode) {
                        if (seq == mTipsRequestSeq) {
                            HomeSearchActivity.this.onGetInputtips(list, rCode);
                        }
                    }
                });
                inputTips.requestInputtipsAsyn();
            } else {
                // Bumping the counter when the box becomes blank makes any reply still in flight
                // fail the seq check, so it cannot repopulate the list after clearing.
                mTipsRequestSeq++;
                setLoadingVisible(false);
                resultList.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void setLoadingVisible(boolean visible) {
        if (visible) {
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.i("输入框内容为空11", "afterTextChanged: ");
        // This runs after onTextChanged, which hid the list for blank text; making it visible and
        // reloading history makes a blank box show saved searches.
        if (TextUtils.isEmpty(s.toString().trim())) {
            Log.i("输入框内容为空22", "afterTextChanged: ");
            resultList.setVisibility(View.VISIBLE);
            initListData();

        }
    }

    /**
     * The navigation page callbacks from here to onStrategyChanged do nothing.
     */
    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public View getCustomNaviBottomView() {
        // Returning null from these three methods supplies no custom view to the route page.
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Rows may be history tips or live tips; both are Tip objects with a point, because live
        // tips without one are filtered out in onGetInputtips.
        if (mCurrentTipList == null) {
            return;
        }
        Tip tip = (Tip) parent.getItemAtPosition(position);
        // selectedPoi is set even when the tip has no POI id, but in that case no lookup starts
        // and the tap has no further effect.
        selectedPoi = new Poi(tip.getName(), new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude()), tip.getPoiID());
        //获取到点击item后的tip的所有信息，对点击后的tip进行赋值处理

        if (!TextUtils.isEmpty(selectedPoi.getPoiId())) {
            // 通过POIID查询
            PoiSearch.Query query = new PoiSearch.Query(selectedPoi.getName(), "", mCityName);
            // The query carries name and city, but searchPOIIdAsyn looks the place up by id; the
            // result arrives in onPoiItemSearched.
            query.setDistanceSort(false);
            query.requireSubPois(true);
            try {
                PoiSearch poiSearch = new PoiSearch(getApplicationContext(), query);
                poiSearch.setOnPoiSearchListener(this);
                poiSearch.searchPOIIdAsyn(selectedPoi.getPoiId());
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // Reached only through the wrapper in onTextChanged, after the seq check. On success, tips
        // without a point are skipped, e.g. 10 tips of which 3 lack a point give 7 rows; if none
        // remain, the message shows and the list hides.
        setLoadingVisible(false);
        try {
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                mCurrentTipList = new ArrayList<Tip>();
                //有一些情况tip.getPoint()是空的，跳过
                for (Tip tip : list) {
                    if (tip.getPoint() == null) {
                        continue;
                    }
                    mCurrentTipList.add(tip);
                }
                Log.i("搜索结束", "onGetInputtips: " + mCurrentTipList.size());
                if (mCurrentTipList == null || mCurrentTipList.isEmpty()) {
                    tvMsg.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.GONE);

                } else {
                    tvMsg.setVisibility(View.GONE);
                    resultList.setVisibility(View.VISIBLE);
                    resultAdapter = new SearchResultAdapter(getApplicationContext(), mCurrentTipList);
                    resultList.setAdapter(resultAdapter);
                    resultAdapter.notifyDataSetChanged();
                }
            } else {
                // On a failure code only the message appears; the list keeps whatever it showed
                // before.
                tvMsg.setVisibility(View.VISIBLE);

            }
        } catch (Throwable e) {
            tvMsg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
        // On success with an item its coordinates are used; a success with a null item returns
        // without saving or navigating. On a failure code latLng stays null and selectedPoi, with
        // the tip's own coordinates, is used instead.
        LatLng latLng = null;
        Poi poi;
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiItem == null) {
                return;
            }
            try {
                latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
        }

        try {
            poi = latLng != null ? new Poi(selectedPoi.getName(), latLng, selectedPoi.getPoiId()) : selectedPoi;
            Tip tipBean = new Tip();
            tipBean.setName(poi.getName());
            //这里的地址自己处理赋值吧
            tipBean.setAddress(poiItem != null ? poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet() : "");
            tipBean.setPostion(new LatLonPoint(poi.getCoordinate().latitude, poi.getCoordinate().longitude));
            tipBean.setID(poi.getPoiId());
            //先查询数据库，已有同名记录就不再插入
            List<Tip> tips = allDao.SearchAllHomeSearch();
            boolean isHave = false;
            for (Tip tip : tips) {
                if (tip.getName().equals(poi.getName())) {
                    isHave = true;
                    break;
                }
            }
            if (!isHave) {
                allDao.insertHomeSearch(tipBean);
            }
            Log.i("首页搜索保存", "onPoiItemSearched: " + allDao.SearchAllHomeSearch().size());
            // Runs inside the try, so a failure in startNavi, such as an unparsable stored
            // coordinate, is printed and navigation does not open.
            startNavi(poi.getName(), poi.getCoordinate());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {

    }

    //初始化识别类
    EventListener asrListener = new EventListener() {
        // Events are told apart by name. For "asr.partial" only a result_type of "final_result"
        // writes best_result into the box, which starts a tips search through onTextChanged.
        // "asr.finish" reads error, desc and sub_error from the JSON; a missing key throws
        // JSONException, which is printed.
        @Override
        public void onEvent(String name, String params, byte[] data, int offset, int length) {
            //params是识别的json结果
            if (name.equals("asr.start")) {
                // 识别开始
                Log.i("识别开始", "onEvent: 开始识别");
            }
            if (name.equals("asr.end")) {

                Log.i(TAG, "onEvent: 识别结束");
                Log.i(TAG, "onEvent: " + name);
                Log.i(TAG, "onEvent: " + params);
                Log.i(TAG, "onEvent: " + data);
                // Both "asr.end" and "asr.finish" hide the animation, so it disappears whichever
                // event comes first.
                ivVoice.setVisibility(View.GONE);
            }

            if (name.equals("asr.partial")) {
                Log.i("识别结果处理", "onEvent: " + params);
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    String result_type = (String) jsonObject.get("result_type");
                    if (result_type.equals("final_result")) {
                        String best_result = (String) jsonObject.get("best_result");
                        mKeywordText.setText(best_result);
                        mKeywordText.setSelection(best_result.length());
                        Log.i(TAG, "onEvent: " + best_result);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (name.equals("asr.finish")) {
                // 识别结束， 最终识别结果或可能的错误
                Log.i("识别结束（可能含有错误信息）", "onEvent: " + params);
                ivVoice.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    // Each listed error code, and for -3 the two listed sub_error values, shows
                    // its own toast; any other code shows nothing.
                    int error = (int) jsonObject.get("error");
                    String desc = (String) jsonObject.get("desc");
                    int sub_error = (int) jsonObject.get("sub_error");
                    if (error == 7) {
                        Toast.makeText(HomeSearchActivity.this, "没有识别到结果", Toast.LENGTH_SHORT).show();
                    } else if (error == 9) {
                        Toast.makeText(HomeSearchActivity.this, "缺少录音权限", Toast.LENGTH_SHORT).show();
                    } else if (error == 6) {
                        Toast.makeText(HomeSearchActivity.this, "语音时间过长，请不要多于60s", Toast.LENGTH_SHORT).show();
                    } else if (error == 1) {
                        Toast.makeText(HomeSearchActivity.this, "网络超时", Toast.LENGTH_SHORT).show();
                    } else if (error == 2) {
                        Toast.makeText(HomeSearchActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                    } else if (error == 4) {
                        Toast.makeText(HomeSearchActivity.this, "协议错误：可能是appid和appkey的鉴权失败", Toast.LENGTH_SHORT).show();
                    } else if (error == -3) {
                        if (sub_error == -3101) {
                            Toast.makeText(HomeSearchActivity.this, "长时间未检测到人说话，请重新识别", Toast.LENGTH_SHORT).show();
                        } else if (sub_error == -3102) {
                            Toast.makeText(HomeSearchActivity.this, "检测到人说话，但语音过短", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        }
    };

}
