/*
 * Builds the bus home screen: a grid of function entries, an announcement strip and a list of at
 * most three nearby stations. On view creation it reads login info, cityCode and coordinates from
 * shared preferences, then starts two OkGo POST requests tagged with the fragment. Their success
 * callbacks store results in fields and send a message code to mHandler, which updates the views.
 * Showing the fragment again rereads cityCode, redoes the year-card entry and repeats both
 * requests, while hiding it cancels the requests carrying this fragment's tag. Each entry click
 * passes a fixed title to ActivityUtils.JumpToFuncationActivity.
 */
package com.valsarix.zkzntravelapp.fragment;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.ImmersionFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.AppManager;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.LoginEntryActivity;
import com.valsarix.zkzntravelapp.adapter.RecyclerLinearLayoutManager;
import com.valsarix.zkzntravelapp.adapter.RecyclerSubwayAdapter;
import com.valsarix.zkzntravelapp.model.NearByStationBeanCopy;
import com.valsarix.zkzntravelapp.utils.ActivityUtils;
import com.valsarix.zkzntravelapp.views.RollTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State is shared between the network callbacks and mHandler: resultMap and resultList are written
 * in a callback just before the matching message is sent, and the handler reads them when that
 * message runs.
 */
public class BusFragment extends ImmersionFragment {


    /**
     * 公交消息
     */
    public static final int GetBusMessage = 1201;
    /**
     * Sent when the announcement request returns code 233; the handler then hides the announcement
     * strip.
     */
    public static final int GetBusMessageError = 1211;

    /**
     * 附近公交
     */
    public static final int Message_nearByStation = 1404;


    //为控件设置的一些属性 ↓-------------------------
    private View statusBarView; //状态栏View
    /**
     * Receives the detail text of the announcement in the GetBusMessage case of mHandler.
     */
    private RollTextView tvBusmessage;
    /**
     * Announcement container: made visible on code 000 and hidden on code 233, otherwise left as
     * it was.
     */
    private LinearLayout llBusMessage;
    /**
     * Year-card entry whose icon, label and visibility depend on cityCode; they are set in
     * onResume and again in onHiddenChanged(false).
     */
    private TextView tvBusYear;

    private RecyclerView mRecyclerSubway;
    /**
     * Backing list given to mSubWayAdapter; it is only cleared and refilled in place, never
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<NearByStationBeanCopy.DataBean> mAllDataSubway = new ArrayList<>();
    private RecyclerSubwayAdapter mSubWayAdapter;
    /**
     * Shown when there is no station to list, either an empty result or code 116, and hidden when
     * stations arrive or on code 117.
     */
    private View mLlNearByStation;
    /**
     * Shown only on code 117; code 116 and a successful list both hide it.
     */
    private View mLlCityNotOpen;


    //数据结果 ↓----------------------------
    private Map resultMap;
    /**
     * Read from the locaiton preferences. It is compared with 410800 and 410600 for the year card,
     * sent as a header on both requests, and an empty value stops the nearby-station request.
     */
    private String cityCode;
    /**
     * latitude and longitude are read only in onCreateView, so a location saved later is picked up
     * only when the view is created again.
     */
    private String mLoginId, mTicket, latitude, longitude;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_bus, null, false);

        // Login id and ticket are read here and read again before each nearby-station request, so
        // a new login after a 109 response is picked up.
        SharedPreferences logininfo = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mLoginId = logininfo.getString("loginId", "");
        mTicket = logininfo.getString("ticket", "");
        SharedPreferences locaiton = getActivity().getSharedPreferences("locaiton", Context.MODE_PRIVATE);
        // A missing key gives an empty cityCode, which makes getNearByStationList return without
        // sending anything.
        cityCode = locaiton.getString("cityCode", "");

        SharedPreferences spLocation = getActivity().getSharedPreferences("SPLocation", Context.MODE_PRIVATE);
        // Stored as strings; missing keys give empty strings, which are sent unchanged as lat and
        // lng.
        latitude = spLocation.getString("Latitude", "");
        longitude = spLocation.getString("Longitude", "");

        statusBarView = view.findViewById(R.id.status_bar_view);
        llBusMessage = view.findViewById(R.id.ll_bus_message);
        tvBusmessage = view.findViewById(R.id.tv_busmessage);

        mRecyclerSubway = view.findViewById(R.id.recycler_subway);

        mRecyclerSubway.setLayoutManager(new RecyclerLinearLayoutManager(getActivity()));
        mSubWayAdapter = new RecyclerSubwayAdapter(mAllDataSubway, getActivity());
        mRecyclerSubway.setAdapter(mSubWayAdapter);
        mLlNearByStation = view.findViewById(R.id.llNearByStation);
        mLlCityNotOpen = view.findViewById(R.id.llCityNotOpen);
        tvBusYear = view.findViewById(R.id.tv_bus_year);
        // Every entry shares onClick, which branches on the clicked view's id.
        tvBusYear.setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_bus_qrcode).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_bus_realtimebus).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_bus_transfermbus).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_bus_buscustom).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_bus_openline).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_bus_getcard).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_bus_rechargecard).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_bus_nfccardrecharge).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_bus_btcardrecharge).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_bus_netpoint).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_bus_face).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_bus_oldcardcheck).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_bus_customers).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_bus_lostfound).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_bus_evaluate).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_bus_week).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_bus_month).setOnClickListener(this::onClick);

        // Both requests run asynchronously; their results reach the views only through mHandler or
        // the nearby-station callback, after this method has returned.
        getBusMessage();    //获取公告

        getNearByStationList();
        return view;
    }

    /**
     * Picks the year-card icon and label from cityCode: 410800 gets icon_bus_year_jz with the 次卡
     * label, 410600 gets icon_bus_year with the 年卡 label, and any other value, empty included,
     * hides the entry. cityCode is the value last read in onCreateView or onHiddenChanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i("ui","onResume: show");
        if ("410800".equals(cityCode)) {
            Drawable spec = getResources().getDrawable(R.mipmap.icon_bus_year_jz);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without them the icon has no size.
            spec.setBounds(0, 0, spec.getMinimumWidth(), spec.getMinimumHeight());
            tvBusYear.setCompoundDrawables(null, spec, null, null);
            Log.i("ui","onResume: show_hb");
            tvBusYear.setVisibility(View.VISIBLE);
            tvBusYear.setText("公交次卡");
        } else if ("410600".equals(cityCode)) {
            Drawable spec = getResources().getDrawable(R.mipmap.icon_bus_year);
            spec.setBounds(0, 0, spec.getMinimumWidth(), spec.getMinimumHeight());
            tvBusYear.setCompoundDrawables(null, spec, null, null);
            Log.i("ui","onResume: show_hb");
            tvBusYear.setVisibility(View.VISIBLE);
            tvBusYear.setText("公交年卡");
        }else{
            tvBusYear.setVisibility(View.GONE);
        }
    }

    /**
     * Rereads cityCode on every visibility change. Hiding cancels in-flight requests tagged with
     * this fragment; showing repeats the year-card setup from onResume and then starts both
     * requests again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SharedPreferences locaiton = getActivity().getSharedPreferences("locaiton", Context.MODE_PRIVATE);
        cityCode = locaiton.getString("cityCode", "");
        Log.i("ui","onHiddenChanged: "+cityCode);
        if (hidden){
            //隐藏
            OkGo.getInstance().cancelTag(this);
        }else {
            Log.i("ui","onHiddenChanged: show");
            if ("410800".equals(cityCode)) {
                Log.i("ui","onHiddenChanged: show_hb");
                tvBusYear.setVisibility(View.VISIBLE);
                tvBusYear.setText("公交次卡");
                Drawable spec = getResources().getDrawable(R.mipmap.icon_bus_year_jz);
                spec.setBounds(0, 0, spec.getMinimumWidth(), spec.getMinimumHeight());
                tvBusYear.setCompoundDrawables(null, spec, null, null);
            } else if ("410600".equals(cityCode)) {
                Drawable spec = getResources().getDrawable(R.mipmap.icon_bus_year);
                spec.setBounds(0, 0, spec.getMinimumWidth(), spec.getMinimumHeight());
                tvBusYear.setCompoundDrawables(null, spec, null, null);
                Log.i("ui","onResume: show_hb");
                tvBusYear.setVisibility(View.VISIBLE);
                tvBusYear.setText("公交年卡");
            }else{
                tvBusYear.setVisibility(View.GONE);
            }
            getBusMessage();    //获取公告
            //如果显示
            getNearByStationList();
        }
    }


    /**
     * Set by the nearby-station success callback and read by mHandler; it holds a value only after
     * a Message_nearByStation message has been sent.
     */
    private List<NearByStationBeanCopy.DataBean> resultList;

    /**
     * Posts lat, lng and range as JSON with loginId, ticket and cityCode headers. Code 000 parses
     * the station list and passes it on through mHandler; 109 toasts msg, clears stored login
     * info, finishes all but the main activity and opens LoginEntryActivity; 116 and 117 empty the
     * list and switch between the two empty-state views.
     */
    private void getNearByStationList() {
        Log.i("附近站点1111", "getNearByStationList: " + cityCode);
        SharedPreferences logininfo = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mLoginId = logininfo.getString("loginId", "");
        mTicket = logininfo.getString("ticket", "");
        // Returns with no request when cityCode is null or empty, so the list and both empty-state
        // views keep their last state.
        if (TextUtils.isEmpty(cityCode) || cityCode == null) {
            return;
        }
        Map params = new HashMap();
        params.put("lat", latitude);
        params.put("lng", longitude);
        // range is put as an Integer, so Gson writes the JSON number 1000 rather than a string.
        params.put("range", 1000);
        String json = new Gson().toJson(params);
        OkGo.<String>post(Urls.BaseUrl_H5 + "jz_ssgj/busInfoTime/nearStations")
                .tag(this)
                .headers("loginId", mLoginId)//
                .headers("ticket", mTicket)//
                .headers("cityCode", cityCode)//
                .upJson(json)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // The body is first parsed as a plain Map only to read code and msg; the
                        // typed NearByStationBeanCopy parse happens only for code 000.
                        Map fromJson = new Gson().fromJson(body, Map.class);
                        String code = (String) fromJson.get("code");
                        String msg = (String) fromJson.get("msg");

                        if ("000".equals(code)) {
                            NearByStationBeanCopy listData = new Gson().fromJson(body, NearByStationBeanCopy.class);
                            resultList = listData.getData();
                            // The list is not applied here; the handler trims it to its first
                            // three entries and then refreshes the adapter.
                            mHandler.sendEmptyMessage(Message_nearByStation);
                        } else if ("109".equals(code)) {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
                            // commit writes synchronously, so the cleared login info is stored
                            // before the other activities are finished and the login screen
                            // starts.
                            sharedPreferences.edit().clear().commit();

                            AppManager.getAppManager().finishAllActivityButMain();
                            startActivity(new Intent(getActivity(), LoginEntryActivity.class));
                        }else if("116".equals(code)){
                            // Codes 116 and 117 change the views directly in this callback, unlike
                            // code 000, which goes through mHandler.
                            mAllDataSubway.clear();
                            mSubWayAdapter.notifyDataSetChanged();
                            mLlNearByStation.setVisibility(View.VISIBLE);
                            mLlCityNotOpen.setVisibility(View.GONE);
                        }else if("117".equals(code)){
                            mAllDataSubway.clear();
                            mSubWayAdapter.notifyDataSetChanged();
                            mLlNearByStation.setVisibility(View.GONE);
                            mLlCityNotOpen.setVisibility(View.VISIBLE);
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                        // The toast is skipped once the fragment is detached.
                                        // getActivity() is checked for null before posting.
                                        if (isAdded())
                                    Toast.makeText(getActivity(), "暂无附近站点", Toast.LENGTH_SHORT).show();
                                }
                            });
                    }
                });
    }


    /**
     * Fetches the announcement with an empty params object, empty loginId and ticket headers and
     * the current cityCode. Code 000 stores result in resultMap and sends GetBusMessage; 233 sends
     * GetBusMessageError; any other code shows msg as a toast. A network error goes only to the
     * base callback and changes no view.
     */
    private void getBusMessage() {
        Map paramsMap = new HashMap();
        paramsMap.put("params", new HashMap());
        String json = new Gson().toJson(paramsMap);
        OkGo.<String>post(Urls.GetBusMessage)
                .tag(this)
                .headers("loginId", "")//
                .headers("ticket", "")//
                .headers("cityCode", cityCode)//
                .upJson(json)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Map<String, Object> map1 = new HashMap<>();

                        Map fromJson = new Gson().fromJson(response.body(), Map.class);
                        // String.valueOf takes any JSON type without a cast; a missing code
                        // becomes the text null and falls through to the toast branch.
                        String code = String.valueOf(fromJson.get("code"));
                        String msg = String.valueOf(fromJson.get("msg"));
                        if ("000".equals(code)) {
                            // result is expected to be a JSON object; the handler reads its detail
                            // entry.
                            resultMap = (Map) fromJson.get("result");
                            mHandler.sendEmptyMessage(GetBusMessage);
                        } else if ("233".equals(code)) {
                            mHandler.sendEmptyMessage(GetBusMessageError);
                        } else {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }


    /**
     * The no-argument Handler runs its messages on the Looper of the thread that creates the
     * fragment. Each case reads the field that the callback set just before sending the message.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case GetBusMessage:
                    // A missing detail entry is shown as the text null.
                    String detail = String.valueOf(resultMap.get("detail"));
                    llBusMessage.setVisibility(View.VISIBLE);
                    tvBusmessage.setText(detail);
                    break;
                case GetBusMessageError:
                    llBusMessage.setVisibility(View.GONE);

                    break;
                case Message_nearByStation:
                    Log.i("附近站点", "handleMessage: " + mAllDataSubway.size());
                    mAllDataSubway.clear();
                    mLlCityNotOpen.setVisibility(View.GONE);
                    // The empty-state view appears only for an empty list; any station hides it,
                    // and the city-not-open view is hidden in both cases.
                    if (resultList.size()==0){
                        mLlNearByStation.setVisibility(View.VISIBLE);
                    }else{
                        mLlNearByStation.setVisibility(View.GONE);
                    }
                    // At most three stations are copied. With five, i runs 0 to 2 and entries 0, 1
                    // and 2 are shown; with two, both are added through addAll.
                    if (resultList.size() <= 3) {
                        mAllDataSubway.addAll(resultList);
                    } else {
                        for (int i = 0; i < 3; i++) {
                            mAllDataSubway.add(resultList.get(i));

                        }
                    }
                    mSubWayAdapter.notifyDataSetChanged();
                    break;
            }

        }

    };


    /**
     * Both branches apply the same settings: white status and navigation bars, dark status-bar
     * text with auto dark mode, and statusBarView from onCreateView as the status-bar placeholder.
     */
    @Override
    public void initImmersionBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //如下设置可以使状态栏字体颜色变成深色
            ImmersionBar.with(this)
                    .statusBarColor(R.color.white)
                    .statusBarView(statusBarView)
                    .statusBarDarkFont(true)
                    .autoDarkModeEnable(true)
                    .navigationBarColor(R.color.white)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.white)
                    .statusBarView(statusBarView)
                    .statusBarDarkFont(true)
                    .autoDarkModeEnable(true)
                    .navigationBarColor(R.color.white)
                    .init();

        }

    }

    /**
     * Maps each entry's view id to a fixed title passed with the host activity to
     * ActivityUtils.JumpToFuncationActivity; an id not listed here does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // The same title is passed whatever label onResume set for the current cityCode.
            case R.id.tv_bus_year:
                ActivityUtils.JumpToFuncationActivity(getActivity(), "公交年卡");
                break;
            case R.id.tv_bus_qrcode:
                ActivityUtils.JumpToFuncationActivity(getActivity(), "乘车码");
                break;
            case R.id.tv_bus_realtimebus:
                ActivityUtils.JumpToFuncationActivity(getActivity(), "实时公交");
                break;
            case R.id.tv_bus_transfermbus:
                ActivityUtils.JumpToFuncationActivity(getActivity(), "公交换乘");
                break;
            case R.id.tv_bus_buscustom:
                ActivityUtils.JumpToFuncationActivity(getActivity(), "定制公交");
                break;
            case R.id.tv_bus_openline:
                ActivityUtils.JumpToFuncationActivity(getActivity(), "已开线路");
                break;
            case R.id.tv_bus_lostfound:
                ActivityUtils.JumpToFuncationActivity(getActivity(), "失物招领");
                break;
            case R.id.tv_bus_rechargecard:
                ActivityUtils.JumpToFuncationActivity(getActivity(), "电子卡充值");
                break;
            case R.id.tv_bus_nfccardrecharge:
                ActivityUtils.JumpToFuncationActivity(getActivity(), "贴卡充值");
                break;
            case R.id.tv_bus_btcardrecharge:
                ActivityUtils.JumpToFuncationActivity(getActivity(), "蓝牙充值");
                break;
            case R.id.tv_bus_customers:
                ActivityUtils.JumpToFuncationActivity(getActivity(),"智能客服" );
                break;
            case R.id.tv_bus_netpoint:
                ActivityUtils.JumpToFuncationActivity(getActivity(), "公交网点");
                break;
            case R.id.tv_bus_getcard:
                ActivityUtils.JumpToFuncationActivity(getActivity(), "电子卡办理");
                break;
            case R.id.tv_bus_oldcardcheck:
                ActivityUtils.JumpToFuncationActivity(getActivity(), "蓝牙老年卡年审");
                break;
            case R.id.tv_bus_evaluate:
                ActivityUtils.JumpToFuncationActivity(getActivity(), "乘车评价");
                break;
            case R.id.tv_bus_face: //刷脸认证
                ActivityUtils.JumpToFuncationActivity(getActivity(), "刷脸认证");
                break;
            case R.id.tv_bus_month:
                ActivityUtils.JumpToFuncationActivity(getActivity(), "公交月卡");
                break;
            case R.id.tv_bus_week:
                ActivityUtils.JumpToFuncationActivity(getActivity(), "公交周卡");
                break;
        }

    }



}
