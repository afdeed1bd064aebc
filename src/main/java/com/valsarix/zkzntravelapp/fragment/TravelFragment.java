/*
 * Shows the travel home screen: an AMap map centred on the user with a 500 m shaded circle,
 * bus-station markers around the user, a dismissible traffic-restriction banner for the current
 * weekday, and buttons that open other travel features. Location fixes arrive through two paths,
 * the AMap location client started from activate and the LocationUtils callback. Each path clears
 * the map, redraws the circle and, from the distance to the last fetched position, either fetches
 * stations again or redraws the cached list. Replies from the two OkGo requests are turned into
 * messages for mHandler, which updates the banner and places markers. The callbacks share
 * latitude, longitude, latitudeold, longitudeold, resultList, flag and cityCode, and both requests
 * carry this fragment as their tag, so hiding the fragment cancels them.
 */
package com.valsarix.zkzntravelapp.fragment;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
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
import com.valsarix.zkzntravelapp.AppManager;
import com.valsarix.zkzntravelapp.MainActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.GoHomeOrCompanySettingActivity;
import com.valsarix.zkzntravelapp.activitys.LoginEntryActivity;
import com.valsarix.zkzntravelapp.activitys.RealTimeBusWebViewActivity;
import com.valsarix.zkzntravelapp.activitys.RealTimeNavigaActivity;
import com.valsarix.zkzntravelapp.activitys.TrafficTransferSearchActivity;
import com.valsarix.zkzntravelapp.activitys.WebViewActivity;
import com.valsarix.zkzntravelapp.model.NaviRecordBean;
import com.valsarix.zkzntravelapp.model.NearByStationBeanCopy;
import com.valsarix.zkzntravelapp.utils.ActivityUtils;
import com.valsarix.zkzntravelapp.utils.LocationUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the map's location source, so the map calls activate and deactivate. It also receives
 * AMap location fixes and navigation-page events, and every navigation event handler is empty.
 */
public class TravelFragment extends ImmersionFragment implements LocationSource, AMapLocationListener, View.OnClickListener, INaviInfoCallback {

    private AMap aMap;
    private Circle circle;
    /**
     * Position used for the last station reply that set it (codes 000, 116 or 117); while either
     * value is zero, the next fix always triggers a fetch.
     */
    private double longitudeold = 0;
    private double latitudeold = 0;
    private double longitude;
    private double latitude;
    private String address;
    private String cityCode;
    private TextView tvTravelMessage;
    private LinearLayout llTravelMessage, llTravelDelete;
    private SharedPreferences trafficLimitsp;
    private String trafficRule;
    private TextView tvMylocation;
    private TextView tvDestination;
    private LatLng startlatlng;
    private LatLng endlatlng;
    private String startAddress;
    private String endAddress;
    private List<NaviRecordBean> allNaviRecord;
    /**
     * Selects the branch in calculateRoad; strings that match no case there do nothing.
     */
    private String method = "公交";
    private TextureMapView mMapView;
    /**
     * Stays null until a station reply with code 000, 116 or 117; the GetNearByStation message
     * iterates it, so every sender makes sure it is non-null first.
     */
    private List<NearByStationBeanCopy.DataBean> resultList;
    private UiSettings mUiSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_travel, null, false);
        // Defaults to an empty string when no city has been saved, and with an empty city code
        // getNearByStationList sends nothing.
        cityCode = getActivity().getSharedPreferences("locaiton", Activity.MODE_PRIVATE).getString("cityCode", "");
        trafficLimitsp = getActivity().getSharedPreferences("trafficLimit", Activity.MODE_PRIVATE);
        mMapView = view.findViewById(R.id.map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            // 初始化地图
            aMap = mMapView.getMap();
        }
        // initLocation registers this fragment as the map's location source and enables the
        // location layer, which leads the map to call activate and start the client; both fix
        // handlers then draw on aMap, so the map must already be obtained above.
        initLocation();
        initLocationL();
        view.findViewById(R.id.tv_travelfunction_bus).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_travelfunction_taxi).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_travelfunction_cycler).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_travelfunction_train).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_travelfunction_air).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_gohone).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_tocompany).setOnClickListener(this::onClick);
        llTravelMessage = view.findViewById(R.id.ll_travel_message);
        tvTravelMessage = view.findViewById(R.id.tv_travel_message);
        llTravelDelete = view.findViewById(R.id.ll_travel_delete);
        view.findViewById(R.id.ll_daohang).setOnClickListener(this::onClick);
        view.findViewById(R.id.tv_travel_search).setOnClickListener(this::onClick);
        // Requests the banner text for the saved city and today's weekday name; the reply reaches
        // the UI through mHandler.
        getCityTravelLimit(cityCode, getWeekTime());
        llTravelDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llTravelMessage.setVisibility(View.GONE);
                // The dismissal is stored under the city code alone, with no date, so the
                // GetTravelMessage handler keeps the banner hidden for that city on every later
                // load.
                trafficLimitsp.edit().putBoolean(cityCode, true).commit();
            }
        });
        return view;
    }

    /**
     * The "E" pattern gives the abbreviated weekday name in the default locale, for example "Wed"
     * on a Wednesday under an English locale; the server receives this text unchanged as dayName.
     */
    private String getWeekTime() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat f=new SimpleDateFormat("E");
        return f.format(date);
    }


    /**
     * Posts {"params":{"dayName":...}} with the city code as a header and reports the outcome as a
     * GetTravelMessage or GetTravelMessageError message.
     */
    private void getCityTravelLimit(String cityCode, String dayName) {
        Map<String, Object> map = new HashMap<>();
        map.put("dayName", dayName);
        Map<String, Object> param = new HashMap<>();
        param.put("params", map);
        String json = new Gson().toJson(param);
        OkGo.<String>post(Urls.GetTravelMessage)
                .tag(this)
                .headers("loginId", "")
                .headers("ticket", "")
                .headers("cityCode", cityCode)
                .upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Map<String, Object> result = new HashMap<>();
                result = new Gson().fromJson(response.body(), Map.class);
                // String.valueOf accepts whatever type Gson produced for the field, and turns an
                // absent field into "null", which falls through to the final else branch.
                String code = String.valueOf(result.get("code"));
                String msg = String.valueOf(result.get("msg"));
                if ("000".equals(code)) {
                    // Gson maps a JSON object to a Map, so this cast holds only when "result" is
                    // an object; trafficRule is read before the message is sent so the handler can
                    // show it.
                    Map<String, Object> resul = (Map<String, Object>) result.get("result");
                    trafficRule = String.valueOf(resul.get("trafficRule"));
                    mHandler.sendEmptyMessage(GetTravelMessage);
                } else if ("-1".equals(code)) {
                    mHandler.sendEmptyMessage(GetTravelMessageError);
                } else {
                    // Any other code shows the server's msg and hides the banner.
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    mHandler.sendEmptyMessage(GetTravelMessageError);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network failure also hides the banner, so stale text from an earlier day is
                // not left visible.
                Toast.makeText(getActivity(), "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                mHandler.sendEmptyMessage(GetTravelMessageError);
            }
        });
    }

    @Override
    public void onClick(View V) {
        // Each tile either switches tabs in the host, opens a feature by its Chinese name through
        // ActivityUtils, or starts an activity directly.
        switch (V.getId()) {
            case R.id.tv_travelfunction_bus:
                ((MainActivity)getActivity()).TravelJumpToBusFragment();
                break;
            case R.id.tv_travelfunction_taxi:
                ActivityUtils.JumpToFuncationActivity(getActivity(), "网约车");
                break;
            case R.id.tv_travelfunction_cycler:
                ActivityUtils.JumpToFuncationActivity(getActivity(), "单车");
                break;
            case R.id.tv_travelfunction_train:
                ActivityUtils.JumpToFuncationActivity(getActivity(), "火车票");
                break;
            case R.id.tv_travelfunction_air:
                ActivityUtils.JumpToFuncationActivity(getActivity(), "飞机票");
                break;
            case R.id.tv_gohone:
            // The home and company buttons fall through to the same settings screen.
            case R.id.tv_tocompany:
                //跳转回家/公司设置页面
                startActivity(new Intent(getActivity(), GoHomeOrCompanySettingActivity.class));
                break;
            case R.id.ll_daohang:
            // The navigation row and the search box both open transfer search with the bus style
            // preset.
            case R.id.tv_travel_search:
                startActivity(new Intent(getActivity(), TrafficTransferSearchActivity.class).putExtra("style","公交"));
                break;
        }
    }

    /**
     * Chooses how to route from start to end by the method field: walking and cycling open
     * RealTimeNavigaActivity with the raw coordinates, driving opens the AMap route page, and bus
     * opens a web page with only the place names.
     */
    private void calculateRoad(LatLng startlatlng, LatLng endlatlng) {
        Log.i("tag", "calculateRoad: "+method);
        //开始算路
        switch (method) {
            case "步行":
                //步行导航
                Log.i("tag", "calculateRoad: "+startlatlng.latitude);
                Log.i("tag", "calculateRoad: "+startlatlng.longitude);
                Intent intent=new Intent(getActivity(),RealTimeNavigaActivity.class);
                intent.putExtra("startLatitude",startlatlng.latitude );
                intent.putExtra("startLongitude",startlatlng.longitude);
                intent.putExtra("endLatitude",endlatlng.latitude);
                intent.putExtra("endLongitude", endlatlng.longitude);
                intent.putExtra("method",method);
                startActivity(intent);
                break;
            case "骑行":
                //骑行导航
                Log.i("tag", "calculateRoad: "+startlatlng.latitude);
                Log.i("tag", "calculateRoad: "+startlatlng.longitude);
                Intent intent1=new Intent(getActivity(),RealTimeNavigaActivity.class);
                intent1.putExtra("startLatitude",startlatlng.latitude );
                intent1.putExtra("startLongitude",startlatlng.longitude);
                intent1.putExtra("endLatitude",endlatlng.latitude);
                intent1.putExtra("endLongitude", endlatlng.longitude);
                intent1.putExtra("method",method);
                startActivity(intent1);
                break;
            case "驾车":
                // The null middle argument means no waypoint; passing this as the callback routes
                // the page's events to the empty INaviInfoCallback methods below.
                AmapNaviParams params=new AmapNaviParams(new Poi(startAddress,startlatlng,""),null,new Poi(endAddress,endlatlng,""),AmapNaviType.DRIVER);
                //使用内置语音包
                params.setUseInnerVoice(true);
                AmapNaviPage.getInstance().showRouteActivity(getActivity().getApplicationContext(), params, this);
                break;
            case "公交":
                Log.i("TAG", "calculateRoad: "+startAddress+","+endAddress+","+address);
                // The bus page receives startAddress and endAddress as text, not coordinates, so
                // it depends on those names being set.
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("item", "公交换乘").putExtra("start", startAddress).putExtra("end", endAddress));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("travel", "onResume: ");
        if (mTravellocationClient != null) {
            mTravellocationClient.startLocation();//启动定位
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding arms the camera recentre and cancels both tagged requests, so their replies
        // cannot touch the view while it is not shown.
        if (hidden) {
            Log.e("travel", "onHiddenChanged:隐藏 ");

            //再次显示后首次定位时重新移动地图视角
            flag = true;
            //当前页面不可见时，取消请求
            OkGo.getInstance().cancelTag(this);
        } else {
            Log.e("travel", "onHiddenChanged:显示");
            if (mTravellocationClient != null) {
                mTravellocationClient.startLocation();//启动定位
            }

            // The city code is read again because it may have changed while the fragment was
            // hidden, and the banner is then requested for that city.
            SharedPreferences preferences = getActivity().getSharedPreferences("locaiton", Activity.MODE_PRIVATE);
            cityCode = preferences.getString("cityCode", "");
            getCityTravelLimit(cityCode, getWeekTime());
        }

    }

    /**
     * 初始化定位蓝点样式类myLocationStyle
     */
    private MyLocationStyle myLocationStyle;

    /**
     * When true, the next fix moves the camera; each fix handler clears it after one move, and
     * onHiddenChanged sets it again on hide.
     */
    private boolean flag = true;

    /**
     * 设置一些amap的属性
     */
    private void initLocation() {
        // 设置定位监听
        aMap.setLocationSource(this);
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类myLocationStyle
        myLocationStyle.myLocationType(0);//设置定位蓝点模式
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_travel_location));
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        // Shows live traffic on the map and starts at zoom level 15.
        aMap.setTrafficEnabled(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        // Each station marker's title holds the station name set in addStationPlate2Map, and the
        // web page receives it as stationName.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                String stationName = marker.getTitle();
                // For these two city codes a toast is shown instead of opening the live bus page.
                if ("411122".equals(cityCode) || "410100".equals(cityCode)) {
                    Toast.makeText(getActivity(), "本区域暂未开通", Toast.LENGTH_SHORT).show();
                } else {
                    Log.i("TAG", "onMarkerClick: "+stationName);
                    Log.i("TAG", "onMarkerClick: "+marker.toString());
                    startActivity(new Intent(getActivity(), RealTimeBusWebViewActivity.class).putExtra("item", "实时公交_站点").putExtra("stationName", stationName));
                }
                // Returning true consumes the click, so the map's own marker handling does not
                // also run.
                return true;
            }
        });
    }


    @Override
    public void initImmersionBar() {
        // Gives this fragment dark status-bar icons and a white navigation bar.
        ImmersionBar.with(this).autoDarkModeEnable(true)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
    }

    //    声明mlocationClient对象
    private AMapLocationClient mTravellocationClient;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;
    /**
     * 定位监听
     */
    private OnLocationChangedListener mListener;
    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is always replaced, but the client is built only once; while it exists, a
        // later activate call only swaps the listener.
        mListener = listener;
        if (mTravellocationClient == null) {
            try {
                mTravellocationClient = new AMapLocationClient(getActivity().getApplicationContext());
                mLocationOption = new AMapLocationClientOption();
                //设置定位监听
                mTravellocationClient.setLocationListener(this);
                //设置为高精度定位模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

                // Asking for the address is what fills amapLocation.getAddress(), which
                // onLocationChanged stores in address.
                mLocationOption.setNeedAddress(true);//获取地址

                mLocationOption.setOnceLocationLatest(true);

                //设置定位参数
                mTravellocationClient.setLocationOption(mLocationOption);

                //启动定位
                mTravellocationClient.startLocation();
            } catch (Exception e) {
                // If building the client fails, it stays null, so onResume and onHiddenChanged
                // skip restarting it and no AMap fixes arrive.
                Log.i("zkcx", "activate: 定位初始化失败");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged ignore late fixes, and nulling the client
        // lets the next activate build a fresh one.
        mListener = null;
        if (mTravellocationClient != null) {
            mTravellocationClient.stopLocation();
            mTravellocationClient.onDestroy();
        }
        mTravellocationClient = null;
    }

    /**
     * Takes longitude before latitude, reorders them for Location.distanceBetween, and returns the
     * distance in metres from the first result slot.
     */
    public double getDistance(double lon1,
                              double lat1, double lon2, double lat2) {

        float[] results = new float[1];

        Location.distanceBetween(lat1, lon1, lat2, lon2, results);

        return results[0];

    }


    /**
     * Registers a second source of fixes through LocationUtils; only onGetAddress acts, and it
     * follows the same steps as onLocationChanged, writing the same shared fields.
     */
    private void initLocationL() {
        //调用工具类中的获取位置信息方法
        LocationUtils.getInstance(getActivity()).setAddressCallback(new LocationUtils.AddressCallback() {
            @Override
            public void onGetLocation(double latitude, double longitude) {

            }

            @Override
            public void onGetAddress(Address address, Location location) {
                String countryName = address.getCountryName();
                String adminArea = address.getAdminArea();
                String locality = address.getLocality();
                String subLocality = address.getSubLocality();
                String thoroughfare = address.getThoroughfare();
                // These overwrite the same latitude and longitude fields the AMap fixes write, so
                // getNearByStationList uses whichever source reported last.
                longitude = address.getLongitude();
                latitude = address.getLatitude();

                Log.i("location", "TravelFragment_onLocationChanged: " + address);
                // Clearing removes the circle and every station marker, so markers have to be
                // drawn again after each fix, either from a new fetch or from resultList.
                aMap.clear();
                if (flag) {
                    // The camera centre is placed 0.004 degrees of latitude south of the user,
                    // about 445 m, so the user's point shows above the middle of the screen.
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(address.getLatitude() - 0.004, address.getLongitude())));
                    flag = false;
                }
                //如果不设置标志位，每次返回位置都会执行一次改变位置，地图就动不了了
                if (mListener != null) {
                    // Checked here because this callback can run before activate has supplied a
                    // listener or after deactivate has cleared it.
                    mListener.onLocationChanged(location);// 显示系统小蓝点
                }


                // The 500 m radius matches the range sent in the nearby-station request, so the
                // circle outlines the area being searched.
                circle = aMap.addCircle(new CircleOptions()
                        .center(new LatLng(address.getLatitude(), address.getLongitude()))
                        .radius(500).fillColor(Color.parseColor("#77E8E5E1")).strokeWidth(0f));

                // The arguments follow getDistance's longitude-first order: current position
                // first, last fetched position second.
                double distances = getDistance(longitude, latitude, longitudeold, latitudeold);
                BigDecimal b = new BigDecimal(Double.toString(distances));
                double d = b.doubleValue();
                Log.i("附近站点00", "getNearByStationList: " + d);
                // The cache is used only after a recorded position. For example, with old (0,0)
                // the first fix always fetches; if a later fix is 15 m from the recorded spot, the
                // cached list is drawn again, and at 25 m a new fetch is made.
                if (latitudeold != 0 && longitudeold != 0) {
                    if (d > 20) {
                        Log.i("附近站点11", "getNearByStationList: " + d);
                        getNearByStationList();
                    } else {
                        Log.i("附近站点22", "getNearByStationList: " + d);
                        if (resultList != null) {
                            mHandler.sendEmptyMessage(GetNearByStation);
                        }
                    }
                } else {
                    Log.i("附近站点33", "getNearByStationList: " + d);
                    getNearByStationList();
                }
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored while the map's listener is null, for example after deactivate.
        if (mListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                Log.i("location", "TravelFragment_onLocationChanged: " + amapLocation.toStr());
                longitude = amapLocation.getLongitude();
                latitude = amapLocation.getLatitude();
                address = amapLocation.getAddress();

                Log.i("location", "TravelFragment_onLocationChanged: " + address);
                // Clear the circle and station markers left by the previous fix before drawing the
                // new ones. Markers come back when the stations reply is handled, or from the last
                // list when no new fetch is needed.
                aMap.clear();
                if (flag) {
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude() - 0.004, amapLocation.getLongitude())));
                    flag = false;
                }
                //如果不设置标志位，每次返回位置都会执行一次改变位置，地图就动不了了
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点


                circle = aMap.addCircle(new CircleOptions()
                        .center(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()))
                        .radius(500).fillColor(Color.parseColor("#77E8E5E1")).strokeWidth(0f));

                double distances = getDistance(longitude, latitude, longitudeold, latitudeold);
                BigDecimal b = new BigDecimal(Double.toString(distances));
                double d = b.doubleValue();
                Log.i("附近站点00", "getNearByStationList: " + d);
                if (latitudeold != 0 && longitudeold != 0) {
                    if (d > 20) {
                        Log.i("附近站点11", "getNearByStationList: " + d);
                        getNearByStationList();
                    } else {
                        Log.i("附近站点22", "getNearByStationList: " + d);
                        if (resultList != null) {
                            mHandler.sendEmptyMessage(GetNearByStation);
                        }
                    }
                } else {
                    Log.i("附近站点33", "getNearByStationList: " + d);
                    getNearByStationList();
                }
            } else {
                // A failed fix only logs the AMap error code and text; the map, circle and markers
                // stay as they were.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.i("附近站点44", "getNearByStationList: " + cityCode);
                Log.e("AmapErr", errText);
            }
        }
    }


    /**
     * 获取附近站点
     */
    private void getNearByStationList() {
        // Fetches stations within 500 m of the current latitude and longitude and, on success,
        // triggers GetNearByStation to draw them.
        Log.i("附近站点999", "getNearByStationList: " + cityCode);
        // Without a city code no request is sent, and the old position stays unset, so the next
        // fix tries again.
        if (!TextUtils.isEmpty(cityCode) && cityCode != null) {
            Map<String, Object> param = new HashMap<>();
            param.put("lat", latitude);
            param.put("lng", longitude);
            // The range is in the same units as the circle's 500 radius drawn in both fix
            // handlers.
            param.put("range", 500);
            Map<String, Object> map = new HashMap<>();
            map.put("params", param);
            // The request body is the flat lat/lng/range object, sent with the city code as a
            // header.
            String json = new Gson().toJson(param);
            OkGo.<String>post(Urls.BaseUrl_H5 + "jz_ssgj/busInfoTime/nearStations")
                    .tag(this)
                    .headers("loginId", "")
                    .headers("ticket", "")
                    .headers("cityCode", cityCode)
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String results = response.body();
                            Map<String, Object> resultMap = new HashMap<>();//使用Gson把返回的数据集转换成Map
                            resultMap = new Gson().fromJson(results, Map.class);
                            //获取code和msg
                            String code = (String) resultMap.get("code");
                            String msg = (String) resultMap.get("msg");

                            if ("000".equals(code)) {
                                // The position is recorded only when a usable reply arrives; for
                                // any other code it is left unchanged, so the next fix fetches
                                // again.
                                latitudeold = latitude;
                                longitudeold = longitude;
                                NearByStationBeanCopy nearByStationBeanCopy = new Gson().fromJson(results, NearByStationBeanCopy.class);
                                resultList = nearByStationBeanCopy.getData();
                                mHandler.sendEmptyMessage(GetNearByStation);
                            } else if ("109".equals(code)) {
                                // Code 109 wipes the stored login data, closes every activity
                                // except the main one and opens the login screen.
                                getActivity().getSharedPreferences("logininfo", Activity.MODE_PRIVATE).edit().clear().commit();
                                AppManager.getAppManager().finishAllActivityButMain();
                                startActivity(new Intent(getActivity(), LoginEntryActivity.class));
                            } else if ("116".equals(code)) {
                                latitudeold = latitude;
                                longitudeold = longitude;
                                // With an empty, non-null list, later fixes within 20 m still post
                                // GetNearByStation, and the handler then draws nothing.
                                resultList = new ArrayList<>();
                            } else if ("117".equals(code)) {
                                latitudeold = latitude;
                                longitudeold = longitude;
                                resultList = new ArrayList<>();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // The toast is posted to mHandler and guarded by isAdded, because
                            // getResources on a detached fragment throws IllegalStateException.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isAdded()) {
                                        Toast.makeText(getActivity(), getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });
        }
    }

    /**
     * 根据给定的经纬度构造LatLng类型
     * 加站牌
     *
     * @param latitude
     * @param longitude
     * @param title
     * @param snippet
     */
    private void addStationPlate2Map(double latitude, double longitude, String title, String snippet) {
        // Converts coordinates from the GPS type into the map's coordinate system before placing a
        // marker. Any exception is printed and swallowed, so a single bad station does not stop
        // the loop in the handler.
        try {
            //创建坐标转换对象, 用于转换网站上获取的经纬度坐标,
            CoordinateConverter converter = new CoordinateConverter(getActivity());
            //设置坐标类型
            converter.from(CoordinateConverter.CoordType.GPS);
            //设置需要转换的坐标
            converter.coord(new DPoint(latitude, longitude));
            //获取转换后的坐标
            DPoint desLatLng = converter.convert();
            LatLng mapLatLng = new LatLng(desLatLng.getLatitude(), desLatLng.getLongitude());
            // The station name becomes the marker title that the marker click listener reads; the
            // comma-joined line numbers become the snippet.
            aMap.addMarker(new MarkerOptions().position(mapLatLng).title(title).snippet(snippet)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_travel_plate))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the message codes below from the request callbacks and fix handlers, and changes
     * views only from here. It is bound to the looper of the thread that constructed the fragment.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GetTravelMessage:
                    // Shows the banner only when this city has not been dismissed in
                    // trafficLimitsp; the text embeds the trafficRule stored before the message
                    // was sent.
                    if (!trafficLimitsp.getBoolean(cityCode, false)) {
                        llTravelMessage.setVisibility(View.VISIBLE);
                        tvTravelMessage.setText("温馨提示：今日本市" + trafficRule + "，此信息仅供参考，具体限行规则以当地相关部门发布为准。");
                    } else {
                        llTravelMessage.setVisibility(View.GONE);
                    }
                    break;
                case GetTravelMessageError:
                    llTravelMessage.setVisibility(View.GONE);
                    break;
                case GetNearByStation:
                    // Redraws every cached station. Clearing in the fix handlers removed the
                    // markers, so this runs both after a new fetch and when the cached list is
                    // reused.
                    if (resultList.size() != 0) {
                        for (int i = 0; i < resultList.size(); i++) {
                            // Joins each station's line numbers with commas and no leading comma;
                            // for example, lines "1", "5" and "K2" give "1,5,K2".
                            String lineNos = "";
                            for (int j = 0; j < resultList.get(i).getLineList().size(); j++) {
                                if (j == 0) {
                                    lineNos += resultList.get(i).getLineList().get(j).getLineNo();
                                } else {
                                    lineNos += "," + resultList.get(i).getLineList().get(j).getLineNo();
                                }
                            }
                            // Station coordinates arrive as strings and are parsed here before
                            // being handed to addStationPlate2Map.
                            addStationPlate2Map(Double.parseDouble(resultList.get(i).getLat()), Double.parseDouble(resultList.get(i).getLng()), resultList.get(i).getStationName(), lineNos);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Message codes for mHandler's what field; the three values differ, so each case in
     * handleMessage is chosen unambiguously.
     */
    public static final int GetTravelMessage = 1201;
    public static final int GetTravelMessageError = 1211;
    public static final int GetNearByStation = 40004;

    @Override
    public void onDestroy() {
        // Destroys the map view and the location client together with the fragment, so neither
        // keeps running after it is gone.
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        //销毁定位客户端，同时销毁本地定位服务
        if (mTravellocationClient != null) {
            mTravellocationClient.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("从地图页面", "onActivityResult: ");
        // Request code 199 with result code 1000 sets the start point from the "poi" extra; a
        // toast warns when its name matches the destination text.
        if (requestCode == 199 && resultCode == 1000) {
            Log.i("从地图页面", "onActivityResult: ");
            Poi poi = data.getParcelableExtra("poi");
            Log.i("tag", "onActivityResult:起点 " + poi.getName());
            String name = poi.getName();
            tvMylocation.setText(name);
            startlatlng = poi.getCoordinate();
            if (name.equals(tvDestination.getText().toString())) {
                Toast.makeText(getActivity(), "起点终点位置不能相同", Toast.LENGTH_SHORT).show();
                return;
            }

        }
        // Request code 198 with result code 1000 sets the destination the same way and warns when
        // it matches the start text.
        if (requestCode == 198 && resultCode == 1000) {
            Poi poi = data.getParcelableExtra("poi");
            Log.i("tag", "onActivityResult:终点 " + poi.getName());
            String name = poi.getName();
            tvDestination.setText(name);
            endlatlng = poi.getCoordinate();
            if (tvMylocation.getText().toString().equals(name)) {
                Toast.makeText(getActivity(), "起点终点位置不能相同", Toast.LENGTH_SHORT).show();
            }

        }
    }


    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {

    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {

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
    public View getCustomNaviView() {
        // Returning null supplies no custom view, and the other getCustom methods below do the
        // same.
        return null;
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onInitNaviFailure() {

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

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }
}
