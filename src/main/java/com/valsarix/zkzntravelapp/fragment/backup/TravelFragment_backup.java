/*
 * Shows the user's position on an AMap map, marks nearby bus stations from a remote service, and
 * launches route planning for a chosen start and destination. The map calls activate once
 * setLocationSource and setMyLocationEnabled run in initLocation, and activate builds a one-shot
 * location client. onResume and onHiddenChanged start that client each time. Every fix lands in
 * onLocationChanged, which stores the coordinates, clears the map, draws a circle and posts the
 * nearby-station request. That request fills resultList and signals mHandler, which adds one
 * marker per station. Start and destination come back from SearchPoiActivity through
 * onActivityResult, the mode buttons set method, and the search button routes through
 * calculateRoad.
 */
package com.valsarix.zkzntravelapp.fragment.backup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.ImmersionFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.AMap.SearchPoiActivity;
import com.valsarix.zkzntravelapp.AppManager;
import com.valsarix.zkzntravelapp.MainActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.LoginEntryActivity;
import com.valsarix.zkzntravelapp.activitys.RealTimeBusWebViewActivity;
import com.valsarix.zkzntravelapp.activitys.RealTimeNavigaActivity;
import com.valsarix.zkzntravelapp.activitys.WebViewActivity;
import com.valsarix.zkzntravelapp.model.NaviRecordBean;
import com.valsarix.zkzntravelapp.model.NearByStationBean;
import com.valsarix.zkzntravelapp.utils.ActivityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @功能: 行程页面
 * @项目名称: zkzntravelapp
 */
public class TravelFragment_backup extends ImmersionFragment implements LocationSource, AMapLocationListener ,View.OnClickListener, INaviInfoCallback {

    /**
     * Start field; the text "我的位置" (my location) in it is replaced by the current fix when the
     * route is swapped or searched.
     */
    private TextView tvMylocation;
    private TextView tvDestination;
    /**
     * ButterKnife fields are null until ButterKnife.bind runs in onCreateView. Each travel mode
     * has a container, a label and an icon, and the show* helpers restyle all four sets together.
     */
    @BindView(R.id.ll_transit)
    LinearLayout llTransit;
    @BindView(R.id.tv_transit)
    TextView tvTransit;
    @BindView(R.id.ll_walk)
    LinearLayout llWalk;
    @BindView(R.id.tv_walk)
    TextView tvWalk;
    @BindView(R.id.ll_cycle)
    LinearLayout llCycle;
    @BindView(R.id.tv_cycle)
    TextView tvCycle;
    @BindView(R.id.ll_car)
    LinearLayout llCar;
    @BindView(R.id.iv_transit)
    ImageView ivTransit;
    @BindView(R.id.iv_walk)
    ImageView ivWalk;
    @BindView(R.id.iv_cycle)
    ImageView ivCycle;
    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.iv_car)
    ImageView ivCar;

    /**
     * Last successful fix; both stay 0 until the first fix, and the swap and search handlers treat
     * a 0 in either as "no position yet".
     */
    private double longitude, latitude;
    private TextureMapView mMapView;
    private AMap aMap;
    /**
     * Holds the latest 500 m circle; aMap.clear in onLocationChanged removes the previous one
     * before a new one is added.
     */
    private Circle circle;
    private AMapLocationClient mTravellocationClient;//定位客户端

    private MyLocationStyle myLocationStyle;
    private AMapLocationClientOption mLocationOption;//定位参数
    private OnLocationChangedListener mListener;//定位监听，把获取到的定位信息返回给定位监听者，实现定位监听
    private UiSettings mUiSettings;
    /**
     * True means the next fix moves the camera. It starts true, is cleared after the first move
     * and is set again whenever the fragment is hidden, so the map re-centres when it is shown.
     */
    private boolean flag=true;

    /**
     * Read from the "locaiton" preferences in onCreateView; when empty the nearby-station request
     * is skipped, and its value also decides whether marker clicks open the station page.
     */
    private String cityCode;

    /**
     * Written by the network success callback and read by mHandler, which is why the list is
     * handed over through a message.
     */
    private List<NearByStationBean.ResultBean> resultList;
    public static final int GetNearByStation = 0x9c44;//附近站点数据请求成功
    /**
     * Holds the address from the latest fix, but the search button overwrites it with the
     * "SPLocation" preference before building route labels.
     */
    private  String address;
    /**
     * Default mode is transit ("公交"), so a search before any mode button is pressed opens the
     * transit page.
     */
    private String method="公交";
    /**
     * Set from SearchPoiActivity results, from the current fix when a field reads "我的位置", and
     * exchanged by the swap button.
     */
    private LatLng startlatlng;
    private LatLng endlatlng;
    private List<NaviRecordBean> allNaviRecord;
    /**
     * Plain-text labels for the route ends; only the search button sets them, and calculateRoad
     * uses them for the driving POIs and the transit page.
     */
    private String startAddress;
    private String endAddress;

    /**
     * Created without an explicit Looper, so it handles messages on the thread that built the
     * fragment.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case GetNearByStation :
                    for (int i = 0; i < resultList.size(); i++) {
                        String linesName = "";
                        for (int j = 0; j < resultList.get(i).getLineList().size(); j++) {
                            // The first entry gets no leading comma, so the result never starts
                            // with one.
                            if (j == 0) {
                                linesName = linesName + resultList.get(i).getLineList().get(j).getLineNo();
                            } else {
                                linesName = linesName + "," + resultList.get(i).getLineList().get(j).getLineNo();
                            }
                        }
                        // Latitude and longitude arrive as strings and are parsed here;
                        // addStationPlate2Map converts them before placing the marker.
                        addStationPlate2Map(Double.parseDouble(resultList.get(i).getLat()),Double.parseDouble(resultList.get(i).getLng()),resultList.get(i).getStationName(),linesName);
                    }
                    break;
            }
        }
    };




    /**
     * Inflates the layout, binds views, loads the city code, creates the map and wires every click
     * target to onClick.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_travel, null, false);
        // Must run before the ButterKnife fields are used below, or the setOnClickListener calls
        // on llTransit and the others would hit null.
        ButterKnife.bind(this, view);

        SharedPreferences sp = getActivity().getSharedPreferences("locaiton", Context.MODE_PRIVATE);
        cityCode = sp.getString("cityCode","");
        mMapView = view.findViewById(R.id.map);
        // Privacy show and consent are reported to the AMap SDK before the map view is created
        // below.
        MapsInitializer.updatePrivacyShow(getActivity(),true,true);
        MapsInitializer.updatePrivacyAgree(getActivity(),true);

        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        //初始化地图控制器对象
        if (aMap==null){
            // The map controller is fetched from the map view found in this fragment's layout.
            aMap = mMapView.getMap();
        }
        //定位
        initLocation();

        view.findViewById(R.id.tvOpenLine).setOnClickListener(this);
        view.findViewById(R.id.tvCradRecharge).setOnClickListener(this);
        view.findViewById(R.id.tvCardCoupon).setOnClickListener(this);
        view.findViewById(R.id.tvTrain).setOnClickListener(this);
        tvMylocation = view.findViewById(R.id.tv_mylocation);
        tvDestination = view.findViewById(R.id.tv_destination);

        // Method references to this fragment's onClick, so these views share the same switch as
        // the listeners set above.
        tvMylocation.setOnClickListener(this::onClick);
        tvDestination.setOnClickListener(this::onClick);
        llTransit.setOnClickListener(this::onClick);
        llWalk.setOnClickListener(this::onClick);
        llCycle.setOnClickListener(this::onClick);
        llCar.setOnClickListener(this::onClick);
        view.findViewById(R.id.iv_change).setOnClickListener(this::onClick);
        view.findViewById(R.id.iv_search).setOnClickListener(this::onClick);

        return  view;
    }

    /**
     * Routes every click in the layout: shortcuts to other screens, POI pickers, mode selection,
     * swapping the ends and starting a route.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()){


            // The cast assumes the hosting activity is MainActivity.
            case R.id.tvOpenLine:
                //开通线路--->跳转到公交页面
                ((MainActivity) getActivity()).TravelJumpToBusFragment();
                break;
            //贴卡充值
            case R.id.tvCradRecharge:
                ActivityUtils.JumpToFuncationActivity(getActivity(), "贴卡充值");
                break;
            //热门工具->优惠卡券
            case R.id.tvCardCoupon:
                ActivityUtils.JumpToFuncationActivity(getActivity(), "特惠卡");
                break;
            //购买火车票
            case R.id.tvTrain:
                ActivityUtils.JumpToFuncationActivity(getActivity(), "火车票");
                break;

            // Request code 199 marks the start picker and 198 the destination picker;
            // onActivityResult tells them apart by these codes.
            case R.id.tv_mylocation:
                startActivityForResult(new Intent(getActivity(), SearchPoiActivity.class),199);
                break;

            case R.id.tv_destination:
                startActivityForResult(new Intent(getActivity(), SearchPoiActivity.class),198);
                break;

            // Each mode button sets method, which calculateRoad reads later, and restyles the four
            // mode buttons.
            case R.id.ll_transit:
                method = "公交";
                showTransit();
                break;

            case R.id.ll_walk:
                method = "步行";
                showWalk();
                break;

            case R.id.ll_cycle:
                method = "骑行";
                showCycle();
                break;

            case R.id.ll_car:
                method="驾车";
                showCar();
                break;

            // Swaps the two ends. It needs a fix and a non-empty start and destination; an empty
            // field gets a hint and the swap stops. A field reading "我的位置" first gets the current
            // coordinates. For example, start "我的位置" and destination "Station A" become start
            // "Station A" and destination "我的位置", with startlatlng holding Station A's point and
            // endlatlng the current fix.
            case R.id.iv_change:
                String mylocation =  tvMylocation.getText().toString();
                String destination = tvDestination.getText().toString();
                if (latitude==0||longitude==0){
                    Toast.makeText(getActivity(),"定位失败，无法获取您的当前位置",Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    Log.e("TAG", "onViewClicked: "+mylocation+","+destination);
                    if (mylocation.equals("")||TextUtils.isEmpty(mylocation)){
                        tvMylocation.setHint("请输入起点");
                        return;
                    }else {
                        if (TextUtils.equals("我的位置",mylocation)) {
                            startlatlng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                        }
                        if (destination.equals("")||TextUtils.isEmpty(destination)){
                            tvDestination.setHint("请输入终点");
                            return;
                        }else {
                            // A zero destination latitude shows a toast but does not return, so
                            // the texts and coordinates are still swapped below.
                            if (endlatlng.latitude== 0) {
                            Toast.makeText(getActivity(),"请重新选择终点",Toast.LENGTH_SHORT).show();
                            } else if (TextUtils.equals("我的位置",destination)) {
                                endlatlng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                            }

                            tvMylocation.setText(destination);
                            tvDestination.setText(mylocation);
                            Log.e("TAG", "onViewClicked: "+destination+","+mylocation);

                            Log.e("TAG", "换之前: "+startlatlng+","+ endlatlng);
                            // The temporary keeps the old start so both coordinates are exchanged
                            // in step with the texts swapped above.
                            LatLng latLng = startlatlng;
                            startlatlng = endlatlng;
                            endlatlng =latLng;
                            Log.e("TAG", "换之后: "+startlatlng+","+ endlatlng);

                        }
                    }
                }
                break;

            // Validates both ends the same way as the swap, fills the address labels and starts
            // route planning in the chosen mode.
            case R.id.iv_search:
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SPLocation", Context.MODE_PRIVATE);
                // The address stored under "SPLocation" replaces the one from the latest fix and
                // becomes the label for any end reading "我的位置".
                address = sharedPreferences.getString("address", "");

                String mylocation2 =  tvMylocation.getText().toString();
                String destination2 = tvDestination.getText().toString();

                if (latitude==0||longitude==0){
                    Toast.makeText(getActivity(),"定位失败，无法获取您的当前位置",Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    Log.e("TAG", "onViewClicked: "+mylocation2+","+destination2);
                    if (mylocation2.equals("")||TextUtils.isEmpty(mylocation2)){
                        tvMylocation.setHint("请输入起点");
                        Toast.makeText(getActivity(), "起点不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }else {
                        if (TextUtils.equals("我的位置",mylocation2)) {
                            startlatlng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                        }
                        if (destination2.equals("")||TextUtils.isEmpty(destination2)){
                            tvDestination.setHint("请输入终点");
                            Toast.makeText(getActivity(), "终点不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }else {
                            // As in the swap, a zero destination latitude only shows a toast; the
                            // route is still requested below.
                            if (endlatlng.latitude== 0) {
                                Toast.makeText(getActivity(),"请重新选择终点",Toast.LENGTH_SHORT).show();
                            } else if (TextUtils.equals("我的位置",destination2)) {
                                endlatlng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                            }
                            // When one end is "我的位置", its label uses the address from the
                            // "SPLocation" preferences; otherwise both labels come from the
                            // start and destination fields.
                            if(TextUtils.equals(mylocation2,"我的位置")){
                                startAddress = address;
                                endAddress=destination2;
                            }else if(TextUtils.equals(destination2,"我的位置")){
                                startAddress =mylocation2;
                                endAddress=address;
                            }else{
                                startAddress =mylocation2;
                                endAddress=destination2;
                            }
                            Log.e("TAG", "---->"+startlatlng+","+endlatlng+","+address);
                            calculateRoad(startlatlng,endlatlng);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Turns the method string into an index and launches the matching screen; a method matching
     * none of the four cases leaves index at -1 and nothing is launched.
     */
    private void calculateRoad(LatLng startlatlng, LatLng endlatlng) {
        Log.i("tag", "calculateRoad: "+method);
        int index=-1;
        switch (method){
            case "步行":
                index=0;
                break;
            case "骑行":
                index =1;
                break;
            case "驾车":
                index =2;
                break;
            case "公交":
                index =3;
                break;
        }
        switch (index){
            // Walking and cycling both open RealTimeNavigaActivity with the raw coordinates and
            // pass method along so that screen can tell them apart.
            case 0:
                Log.i("tag", "calculateRoad: "+startlatlng.latitude);
                Log.i("tag", "calculateRoad: "+startlatlng.longitude);
                Intent intent = new Intent(getActivity(), RealTimeNavigaActivity.class);
                intent.putExtra("startLatitude",startlatlng.latitude);
                intent.putExtra("startLongitude",startlatlng.longitude);
                intent.putExtra("endLatitude",endlatlng.latitude);
                intent.putExtra("endLongitude",endlatlng.longitude);
                intent.putExtra("method",method);
                startActivity(intent);
                break;
            case 1:
                Log.i("tag", "calculateRoad: "+startlatlng.latitude);
                Log.i("tag", "calculateRoad: "+startlatlng.longitude);
                Intent intent1 = new Intent(getActivity(), RealTimeNavigaActivity.class);
                intent1.putExtra("startLatitude",startlatlng.latitude);
                intent1.putExtra("startLongitude",startlatlng.longitude);
                intent1.putExtra("endLatitude",endlatlng.latitude);
                intent1.putExtra("endLongitude",endlatlng.longitude);
                intent1.putExtra("method",method);
                startActivity(intent1);
                break;
            case 2:
                // Driving uses the SDK's route page with named start and end POIs, null for the
                // waypoints, and this fragment as the navigation callback.
                AmapNaviParams naviParams = new AmapNaviParams(new Poi(startAddress, startlatlng, ""),
                        null, new Poi(endAddress, endlatlng, ""),
                        AmapNaviType.DRIVER );
                // Turns on the SDK's built-in voice guidance for the route page.
                naviParams.setUseInnerVoice(true);
                AmapNaviPage.getInstance().showRouteActivity(getActivity(), naviParams, this);
                break;
            case 3:
                Log.i("TAG", "calculateRoad: "+startAddress+","+endAddress+","+address);
                // Transit passes only the text labels, not coordinates, to the web page.
                startActivity(new Intent(getActivity(), WebViewActivity.class)
                        .putExtra("item","公交换乘")
                        .putExtra("start",startAddress)
                        .putExtra("end",endAddress));
                break;
        }
    }

    /**
     * Starts a new one-shot fix each time the fragment resumes; it relies on activate having
     * already created mTravellocationClient.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("travel", "onResume: ");
        //重新执行定位
        mTravellocationClient.startLocation();
    }
    /**
     * When hidden, flag is reset so the next fix re-centres the camera; when shown again, a fresh
     * fix is requested.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.e("travel", "onHiddenChanged:隐藏 ");
            this.flag=true;
        }else {
            Log.e("travel", "onHiddenChanged:显示");
            //重新执行定位
            mTravellocationClient.startLocation();
        }
    }

    //初始化定位
    private void initLocation() {
        //设置定位监听
        aMap.setLocationSource(this);
        //是否可触发定位并显示定位层
        aMap.setMyLocationEnabled(true);
        // 设置定位蓝点的类型和图标
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(0);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_travel_location));
        aMap.setMyLocationStyle(myLocationStyle);

        //控制地图的UI
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);   //去掉地图缩放控件
        aMap.setTrafficEnabled(true);       //实时交通情况：true显示实时交通图，false为不显示

        //设置缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        // Marker titles are station names set in addStationPlate2Map; for the two listed city
        // codes a toast is shown instead of the station page.
        aMap.setOnMarkerClickListener(marker -> {
            String stationName = marker.getTitle();
            if ("411122".equals(cityCode)||"410100".equals(cityCode)) {
                Toast.makeText(getActivity(), "本区域暂未开通", Toast.LENGTH_SHORT).show();
            }else{
                //实时公交站点界面
                Log.i("TAG", "onMarkerClick: "+stationName);
                Log.i("TAG", "onMarkerClick: "+marker.toString());
                startActivity(new Intent(getActivity(), RealTimeBusWebViewActivity.class)
                        .putExtra("item","实时公交_站点")
                        .putExtra("stationName",stationName));
            }
            // Returning true marks the click as handled, so the map's default marker click
            // behaviour does not run.
            return true;
        });
    }

    /**
     * Status bar uses dark text, adapting automatically to dark mode, and the navigation bar is
     * white.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).autoDarkModeEnable(true).statusBarDarkFont(true).navigationBarColor(R.color.white)
                .init();
    }

    /**
     * Called by the map when the location layer is enabled. It keeps the listener and builds the
     * client only once, guarded by the null check. It does not start locating; onResume and
     * onHiddenChanged do.
     */
    @Override
    public void activate(OnLocationChangedListener mListener) {
        this.mListener = mListener;
        if (mTravellocationClient == null) {
            // Building the client can throw, so a failure is only logged and the client stays
            // null.
            try {
                //初始化定位
                mTravellocationClient = new AMapLocationClient(getActivity().getApplicationContext());
                //初始化定位参数
                mLocationOption = new AMapLocationClientOption();
                //设置为高精度定位模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //需要返回地址信息
                mLocationOption.setNeedAddress(true);
                // Each startLocation call delivers one fix and then stops, which is why locating
                // is restarted on resume and when the fragment is shown again.
                mLocationOption.setOnceLocation(true);

                //获取最近3s内精度最高的一次定位结果
                mLocationOption.setOnceLocationLatest(true);
                //设置定位参数
                mTravellocationClient.setLocationOption(mLocationOption);
                //设置定位监听
                mTravellocationClient.setLocationListener(this);

            } catch (Exception e) {
                Log.i("zkcx", "activate: 定位初始化失败");
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mTravellocationClient != null) {
            // 停止位置更新
            mTravellocationClient.stopLocation();
            // 销毁定位对象
            mTravellocationClient.onDestroy();
        }
        mTravellocationClient = null;
    }

    /**
     * 定位成功后回调函数,定位信息监听
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                Log.i("location","TravelFragment_onLocationChanged: "+aMapLocation.toStr());
                longitude = aMapLocation.getLongitude();//获取经度
                latitude = aMapLocation.getLatitude();//获取纬度
                address = aMapLocation.getAddress();
                Log.i("location","TravelFragment_onLocationChanged: "+address);

                // Clearing removes the previous circle and all station markers, so each fix
                // redraws the overlays from scratch instead of stacking them.
                aMap.clear();
                if (flag) {
                    // The camera centre is 0.004 degrees of latitude south of the fix, so the
                    // user's point sits above the screen centre; a fix at 34.750 centres the
                    // camera at 34.746.
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude() - 0.004, aMapLocation.getLongitude())));
                    flag = false;
                }
                // Passing the fix to the map's listener moves the location dot.
                mListener.onLocationChanged(aMapLocation);

                // A 500 m radius around the fix, filled with a translucent colour and drawn
                // without an outline.
                CircleOptions options = new CircleOptions()
                        .center(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()))
                        .radius(500)
                        .fillColor(Color.parseColor("#77E8E5E1")).strokeWidth(0f);
                circle = aMap.addCircle(options);
                //发起附近站点查询数据
                getNearByStationList();
            } else {
                // On failure only the error is logged; the stored coordinates keep their previous
                // values, or 0 before any fix.
                String s = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", s);
            }
        }
    }

    /**
     * Posts the current fix to the nearby-station service and hands the result to mHandler.
     * TextUtils.isEmpty covers both null and empty, so without a city code no request is sent.
     */
    private void getNearByStationList() {
        Log.i("附近站点1111", "getNearByStationList: " + cityCode);
        if (TextUtils.isEmpty(cityCode)||cityCode==null) return;
        Map<String, Object> map = new HashMap<>();
        map.put("lat", latitude);
        map.put("lng", longitude);
        map.put("range", 500);
        // The body is wrapped as {"params":{"lat":..,"lng":..,"range":500}}, matching the 500 m
        // circle drawn around the fix.
        Map<String, Object> map1 = new HashMap<>();
        map1.put("params", map);
        String jsonString = new Gson().toJson(map1);
        OkGo.<String>post("https://bus-cloud.example:20608/jz_ssgj/busInfoTime/nearStations")
                .tag(this)
                .headers("loginId", "")
                .headers("ticket", "")
                .headers("cityCode", cityCode)
                .upJson(jsonString)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The reply is read first as a generic map to check code and msg; only
                        // code "000" is parsed into NearByStationBean and triggers the marker
                        // message.
                        String responseJson = response.body();
                        Map dataMap = new Gson().fromJson(responseJson, Map.class);
                        String code = (String) dataMap.get("code");
                        String msg = (String) dataMap.get("msg");
                        if ("000".equals(code)) {
                            NearByStationBean nearByStationBean = new Gson().fromJson(responseJson, NearByStationBean.class);
                            resultList = nearByStationBean.getResult();

                            mHandler.sendEmptyMessage(GetNearByStation);
                        } else if ("109".equals(code)) {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE).edit().clear().commit();
                            AppManager.getAppManager().finishAllActivityButMain();
                            startActivity(new Intent(getActivity(), LoginEntryActivity.class));
                        } else if ("116".equals(code)) {
                            //无需处理
                        } else if ("117".equals(code)) {
                            //无需处理
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The toast is posted through mHandler and shown only while the fragment
                        // is still attached, since getResources needs an attached fragment.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                if(TravelFragment_backup.this.isAdded()){
                                    Toast.makeText(getActivity(), getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                                }


                            }
                        });
                    }
                });
    }

    /**
     * Treats the station's coordinates as GPS and converts them to the map's coordinate system
     * before adding a marker. The title carries the station name used on click and the snippet
     * carries the comma-joined line numbers. Any exception is caught per station, so one bad point
     * does not stop the others.
     */
    private void addStationPlate2Map(double latitude1,double longitude1,String stationName,String lineNos) {
        try {
            CoordinateConverter converter = new CoordinateConverter(getActivity());
// CoordType.GPS 待转换坐标类型
            converter.from(CoordinateConverter.CoordType.GPS);
// sourceLatLng待转换坐标点 DPoint类型
            converter.coord(new DPoint(latitude1, longitude1));
            DPoint dPoint = converter.convert();
// 转换后的坐标
            LatLng coord = new LatLng(dPoint.getLatitude(), dPoint.getLongitude());

            aMap.addMarker(new MarkerOptions()
                    .position(coord)
                    .title(stationName)
                    .snippet(lineNos)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_travel_plate))));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Highlights the driving button with the selected background, white label and visible icon,
     * and returns the other three to a white background, secondary text colour and hidden icon.
     */
    private void showCar() {

        llTransit.setBackgroundColor(Color.WHITE);
        llCar.setBackground(getResources().getDrawable(R.mipmap.home_company_naviga_type_change_bg));
        llWalk.setBackgroundColor(Color.WHITE);
        llCycle.setBackgroundColor(Color.WHITE);

        ivTransit.setVisibility(View.GONE);
        tvTransit.setTextColor(getResources().getColor(R.color.text_color_second));

        tvCycle.setTextColor(getResources().getColor(R.color.text_color_second));
        ivCycle.setVisibility(View.GONE);

        ivWalk.setVisibility(View.GONE);
        tvWalk.setTextColor(getResources().getColor(R.color.text_color_second));

        tvCar.setTextColor(Color.WHITE);
        ivCar.setVisibility(View.VISIBLE);


    }

    /**
     * Same pattern as showCar, with walking as the selected mode.
     */
    private void showWalk() {
        llTransit.setBackgroundColor(Color.WHITE);
        llCar.setBackgroundColor(Color.WHITE);
        llWalk.setBackground(getResources().getDrawable(R.mipmap.home_company_naviga_type_change_bg));
        llCycle.setBackgroundColor(Color.WHITE);


        ivTransit.setVisibility(View.GONE);
        tvTransit.setTextColor(getResources().getColor(R.color.text_color_second));

        tvWalk.setTextColor(Color.WHITE);
        ivWalk.setVisibility(View.VISIBLE);

        ivCycle.setVisibility(View.GONE);
        tvCycle.setTextColor(getResources().getColor(R.color.text_color_second));

        ivCar.setVisibility(View.GONE);
        tvCar.setTextColor(getResources().getColor(R.color.text_color_second));
    }

    /**
     * Same pattern as showCar, with cycling as the selected mode.
     */
    private void showCycle() {

        llTransit.setBackgroundColor(Color.WHITE);
        llCar.setBackgroundColor(Color.WHITE);
        llWalk.setBackgroundColor(Color.WHITE);
        llCycle.setBackground(getResources().getDrawable(R.mipmap.home_company_naviga_type_change_bg));


        ivTransit.setVisibility(View.GONE);
        tvTransit.setTextColor(getResources().getColor(R.color.text_color_second));

        ivCycle.setVisibility(View.VISIBLE);
        tvCycle.setTextColor(Color.WHITE);

        ivWalk.setVisibility(View.GONE);
        tvWalk.setTextColor(getResources().getColor(R.color.text_color_second));

        ivCar.setVisibility(View.GONE);
        tvCar.setTextColor(getResources().getColor(R.color.text_color_second));
    }

    /**
     * Same pattern as showCar for transit, and also resets the transit icon image.
     */
    private void showTransit() {
        llTransit.setBackground(getResources().getDrawable(R.mipmap.home_company_naviga_type_change_bg));
        llCar.setBackgroundColor(Color.WHITE);
        llWalk.setBackgroundColor(Color.WHITE);
        llCycle.setBackgroundColor(Color.WHITE);

        ivTransit.setVisibility(View.VISIBLE);
        ivTransit.setImageResource(R.mipmap.home_company_naviga_transit_small);
        tvTransit.setTextColor(Color.WHITE);


        ivCycle.setVisibility(View.GONE);
        tvCycle.setTextColor(getResources().getColor(R.color.text_color_second));

        ivWalk.setVisibility(View.GONE);
        tvWalk.setTextColor(getResources().getColor(R.color.text_color_second));

        ivCar.setVisibility(View.GONE);
        tvCar.setTextColor(getResources().getColor(R.color.text_color_second));
    }

    /**
     * Matches mMapView.onCreate in onCreateView and releases the location client if activate ever
     * created it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
        if (mTravellocationClient != null) {
            mTravellocationClient.onDestroy();
        }
    }

    /**
     * Handles SearchPoiActivity results: request code 199 fills the start, 198 the destination,
     * and only result code 1000 is accepted. The picked Poi's name goes into the text field and
     * its coordinate into startlatlng or endlatlng. Picking a name equal to the other field shows
     * a toast, but the value is kept.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("从地图页面","onActivityResult: ");
        if (requestCode == 199 && resultCode == 1000) {
            Log.i("从地图页面","onActivityResult: ");
            Poi po = (Poi) data.getParcelableExtra("poi");
            Log.i("tag", "onActivityResult:起点 "+po.getName());

            String s =  po.getName();
            tvMylocation.setText(s);
            startlatlng = po.getCoordinate();
            if (s.equals(tvDestination.getText().toString())) {

                Toast.makeText(getActivity(),"起点终点位置不能相同",Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 198 && resultCode == 1000) {
            Poi po = (Poi) data.getParcelableExtra("poi");
            Log.i("tag", "onActivityResult:终点 "+po.getName());
            String s =  po.getName();
            tvDestination.setText(s);
            endlatlng = po.getCoordinate();
            if (tvMylocation.getText().toString().equals(s)) {
                Toast.makeText(getActivity(),"起点终点位置不能相同",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returning null from the three view hooks supplies no custom views to the navigation page.
     */
    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    /**
     * The remaining navigation callbacks are empty, so route and navigation events from the
     * driving page leave this fragment unchanged.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String s) {
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }
}
