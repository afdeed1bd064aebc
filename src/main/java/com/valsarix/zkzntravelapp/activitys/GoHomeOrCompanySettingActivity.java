/*
 * Keeps a home and a work address for the user and starts a trip to either one from this screen.
 * onCreate reads the saved address names from two SharedPreferences files and shows whichever rows
 * have a value. onViewClicked handles every tap: it picks the travel mode, opens the address
 * search screen for a result, clears a stored address, or starts a route. In driving mode,
 * startNavi builds a route from the last location in "SPLocation" and opens the AMap route page.
 * In transit mode, the location, both addresses and the city are packed into JSON and handed to
 * WebViewActivity; the mode chosen last in trafficType decides which of the two a row tap runs.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.google.gson.Gson;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

import java.util.HashMap;
import java.util.Map;

public class GoHomeOrCompanySettingActivity extends BaseActivity implements INaviInfoCallback {
    public static final String TAG = "GoHomeSettingActivity";
    TextView tvHome;
    TextView tvCompany;
    LinearLayout bottomCar;
    LinearLayout bottomTransit;
    TextView bottomCarTv;
    TextView bottomTransitTv;
    LinearLayout back;
    TextView titleName;
    ImageView homeIvModify;
    ImageView homeIvDel;
    ImageView companyIvModify;
    ImageView companyIvDel;
    ImageView ivCar;
    ImageView ivTransit;
    ImageView homeIv;
    TextView homeTv;
    ImageView homeTo;
    LinearLayout homeLl;
    ImageView companyIv;
    TextView companyTv;
    ImageView companyTo;
    LinearLayout companyLl;
    TextView mTvHomeAddress;
    TextView setHome;
    LinearLayout llHome;
    TextView mTvCompanyAddress;
    TextView setCompany;
    LinearLayout llCompany;
    /**
     * Which address the search screen is asked to edit: 1 for home, 2 for company, sent as the
     * "modifyType" extra.
     */
    int modifyType=1;
    /**
     * Last points picked on the map, filled in onActivityResult; being static, they are shared by
     * every instance of this activity.
     */
    static Poi startPoi;
    static Poi endPoi;
    /**
     * Preferences file "SPLocation"; its keys Latitude, Longitude and locationCity are read as
     * strings, and the coordinates default to "0" when they are absent.
     */
    private SharedPreferences locaitonSp;
    /**
     * Request codes passed to startActivityForResult; onActivityResult tells home from company by
     * resultCode, not by these.
     */
    public static final int requestCode_HOME=100;
    public static final int requestCode_COMPANY=101;
    /**
     * Separate files for home and company, so clearing one with clear() never touches the other.
     */
    private SharedPreferences homeaddressinfo, companyaddressinfo;
    //home
    String homeAddress;
    private String homeLatitude;
    private String homeLongitude;
    //company
    String companyAddress;
    private String companyLatitude;
    private String companyLongitude;
//    交通出行方式 1:自驾  2:公交
    int trafficType=1;
// 读取已保存的家和公司地址
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_home_or_company_setting);
        ButterKnife.bind(this);
        titleName.setText("通勤设置");
        // All three preference files are opened before any click can arrive, because onViewClicked
        // reads them without null checks.
        locaitonSp=getSharedPreferences("SPLocation",MODE_PRIVATE);
        homeaddressinfo = getSharedPreferences("homeaddressinfo",
                Context.MODE_PRIVATE);
        companyaddressinfo = getSharedPreferences("companyaddressinfo",
                Context.MODE_PRIVATE);
        homeAddress = homeaddressinfo.getString("homeAddress", "");
        companyAddress = companyaddressinfo.getString("companyAddress", "");
        // Only a non-empty stored name swaps the "set" prompt for the address row; with nothing
        // stored, the layout's own visibility stays.
        if(!TextUtils.isEmpty(homeAddress)){
            mTvHomeAddress.setText(homeAddress);
            setHome.setVisibility(View.GONE);
            llHome.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(companyAddress)){
            mTvCompanyAddress.setText(companyAddress);
            setCompany.setVisibility(View.GONE);
            llCompany.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every bound click arrives here and is told apart by view id; an id with no case does
     * nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:  // 返回
                this.finish();
                break;
            case R.id.set_home: // 点击 --> 设置我家的地址
                setHomeAddress();
                break;
            case R.id.home_ll: // 点击 --> 跳转到我家
                // Compares against the placeholder text that the delete branch writes, so a
                // just-deleted address only shows a toast.
                if("请设置家的地址".equals(mTvHomeAddress.getText())){
                    Toast.makeText(this, "请设置家的地址", Toast.LENGTH_SHORT).show();
                }else{
                    if(trafficType==1){
                        // Reads the preferences again rather than trusting the fields, so the
                        // newest stored value is used; the stored latitude and longitude must be
                        // numeric strings, because an empty value makes parseDouble throw.
                        homeAddress = homeaddressinfo.getString("homeAddress", "");
                        homeLatitude = homeaddressinfo.getString("homeLatitude", "");
                        homeLongitude = homeaddressinfo.getString("homeLongitude" ,"");
                        startNavi(homeAddress,new LatLng(Double.parseDouble(homeLatitude),Double.parseDouble(homeLongitude)));
                    }else{
                        //    交通出行方式 2:公交
                        Intent intent1 = new Intent(GoHomeOrCompanySettingActivity.this, WebViewActivity.class);
                        intent1.putExtra("item", "上下班");
                        // Builds the JSON payload with Gson; when nothing is stored, the location
                        // coordinates become "0" and every other value becomes "". Key order in
                        // the JSON follows the HashMap and is not fixed.
                        Map<Object ,Object> map=new HashMap<>();
                        map.put("locationLatitude",locaitonSp.getString("Latitude","0"));
                        map.put("locationLongitude",locaitonSp.getString("Longitude","0"));
                        map.put("homeAddress",homeaddressinfo.getString("homeAddress", ""));
                        map.put("homeLatitude",homeaddressinfo.getString("homeLatitude", ""));
                        map.put("homeLongitude",homeaddressinfo.getString("homeLongitude", ""));
                        map.put("companyAddress",companyaddressinfo.getString("companyAddress", ""));
                        map.put("companyLatitude",companyaddressinfo.getString("companyLatitude" ,""));
                        map.put("companyLongitude",companyaddressinfo.getString("companyLongitude" ,""));
                        map.put("cityName",locaitonSp.getString("locationCity" ,""));
                        map.put("trafficType","1");
                        intent1.putExtra("data",new Gson().toJson(map));
                        startActivity(intent1);
                    }
                }
                break;
            case R.id.set_company: // 点击 --> 设置公司的地址
                setCompanyAddress();
                break;
            case R.id.company_ll: // 点击 --> 跳转到公司
                Log.i(TAG, "onViewClicked: ");
                if("请设置公司地址".equals(mTvCompanyAddress.getText())){
                    Toast.makeText(this, "请设置公司地址", Toast.LENGTH_SHORT).show();
                }else{
                    //    交通出行方式 1:自驾
                    if(trafficType==1){
                        // Same read-then-parse path as the home row, with the same need for
                        // numeric stored coordinates.
                        companyAddress = companyaddressinfo.getString("companyAddress", "");
                        companyLatitude = companyaddressinfo.getString("companyLatitude" ,"");
                        companyLongitude = companyaddressinfo.getString("companyLongitude" ,"");
                        startNavi(companyAddress,new LatLng(Double.parseDouble(companyLatitude),Double.parseDouble(companyLongitude)));
                    }else{
                        //    交通出行方式 2:公交
                        Intent intent1 = new Intent(GoHomeOrCompanySettingActivity.this, WebViewActivity.class);
                        intent1.putExtra("item", "上下班");
                        Map<Object ,Object> map=new HashMap<>();
                        map.put("locationLatitude",locaitonSp.getString("Latitude","0"));
                        map.put("locationLongitude",locaitonSp.getString("Longitude","0"));
                        map.put("homeAddress",homeaddressinfo.getString("homeAddress", ""));
                        map.put("homeLatitude",homeaddressinfo.getString("homeLatitude", ""));
                        map.put("homeLongitude",homeaddressinfo.getString("homeLongitude", ""));
                        map.put("companyAddress",companyaddressinfo.getString("companyAddress", ""));
                        map.put("companyLatitude",companyaddressinfo.getString("companyLatitude" ,""));
                        map.put("companyLongitude",companyaddressinfo.getString("companyLongitude" ,""));
                        map.put("cityName",locaitonSp.getString("locationCity" ,""));
                        map.put("trafficType","2");
                        intent1.putExtra("data",new Gson().toJson(map));
                        startActivity(intent1);
                    }
                }
                break;
            case R.id.bottom_car: // 1:自驾
                // The mode buttons only swap the checked icon and set trafficType; nothing starts
                // until a home or company row is tapped.
                ivCar.setImageResource(R.mipmap.jiaotong_method_checked);
                ivTransit.setImageResource(R.mipmap.jiaotong_method_unchecked);
                trafficType=1;
                break;
            case R.id.bottom_transit: // 2:公交
                ivCar.setImageResource(R.mipmap.jiaotong_method_unchecked);
                ivTransit.setImageResource(R.mipmap.jiaotong_method_checked);
                trafficType=2;
                break;
            case R.id.home_iv_modify: // 修改家的地址
                setHomeAddress();
                break;
            case R.id.home_iv_del:  // 删除家的地址
                // clear() removes every key in "homeaddressinfo", and commit() writes
                // synchronously before the UI is reset to the prompt and placeholder.
                SharedPreferences sharedPreferences = getSharedPreferences("homeaddressinfo",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear().commit();
                llHome.setVisibility(View.GONE);
                setHome.setVisibility(View.VISIBLE);
                mTvHomeAddress.setText("请设置家的地址");
                break;
            case R.id.company_iv_modify: // 修改公司的地址
                setCompanyAddress();
                break;
            case R.id.company_iv_del:  // 删除公司的地址
                // Same as the home delete, limited to "companyaddressinfo".
                SharedPreferences sharedPreferencesCompany = getSharedPreferences("companyaddressinfo",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editorCompany = sharedPreferencesCompany.edit();
                editorCompany.clear().commit();
                llCompany.setVisibility(View.GONE);
                setCompany.setVisibility(View.VISIBLE);
                mTvCompanyAddress.setText("请设置公司地址");
                break;
        }
    }

    /**
     * The result comes back through onActivityResult; the modify icon and the set prompt share
     * this path.
     */
    public void setHomeAddress(){
        modifyType=1;
        Intent intent = new Intent(GoHomeOrCompanySettingActivity.this, HomeAndCompanyAddressSearchActivity.class);
        intent.putExtra("modifyType",modifyType);
        startActivityForResult(intent,requestCode_HOME);
    }
    /**
     * Same flow as setHomeAddress, with modifyType 2 and requestCode_COMPANY.
     */
    public void setCompanyAddress(){
        modifyType=2;
        Intent intent = new Intent(GoHomeOrCompanySettingActivity.this, HomeAndCompanyAddressSearchActivity.class);
        intent.putExtra("modifyType",modifyType);
        startActivityForResult(intent,requestCode_COMPANY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode alone: 10000 means home and 10001 means company, and any other
        // code, such as a cancel, changes nothing.
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("从地图选点--地址设置", "onActivityResult: " + resultCode);
        if (resultCode == 10000) {
            Log.i("从地图选点--地址设置--回家", "onActivityResult: " + resultCode);
            // For these codes, data must be non-null and carry a Poi under "poi". Only the label
            // and row visibility change here; the home preferences are not written in this method.
            startPoi = data.getParcelableExtra("poi");
            mTvHomeAddress.setText(startPoi.getName());
            Log.i(TAG, "onActivityResult: " + startPoi.getName());
            setHome.setVisibility(View.GONE);
            llHome.setVisibility(View.VISIBLE);
        } else if (resultCode == 10001) {
            Log.i("从地图选点--地址设置--去公司", "onActivityResult: " + resultCode);
            endPoi = data.getParcelableExtra("poi");
            mTvCompanyAddress.setText(endPoi.getName());
            Log.i(TAG, "onActivityResult: " + endPoi.getName());
            setCompany.setVisibility(View.GONE);
            llCompany.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The start point comes from "SPLocation" with a "0" fallback. For example, with no stored
     * location the start is (0.0, 0.0) and the end is the given point.
     */
    private void startNavi(String address,LatLng endLatLng) {
        Poi start = null, end = null;

        // 构造导航起点、终点Poi信息。
        LatLng startLatLng=new LatLng(Double.parseDouble(locaitonSp.getString("Latitude","0")),Double.parseDouble(locaitonSp.getString("Longitude","0")));
        Log.i("tag","起点纬度: " +startLatLng.latitude);
        Log.i("tag","起点经度: " +startLatLng.longitude);
        start = new Poi("我的位置", startLatLng, "");
        end = new Poi(address, endLatLng, "");

        // 构造导航参数
        AmapNaviParams params = new AmapNaviParams(start, null, end, AmapNaviType.DRIVER);

        // 可以在获取这个对象之后，自定义一些参数
        params.setUseInnerVoice(true);

        // 调起高德地图导航。
        AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), params, this);
    }

    /**
     * All navigation callbacks below are left empty, so no event from the route page changes this
     * screen.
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

    /**
     * The three custom-view hooks return null, so no extra view is supplied to the navigation
     * page.
     */
    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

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

    /**
     * Last empty callback; auto-scale changes are ignored too.
     */
    @Override
    public void onScaleAutoChanged(boolean b) {

    }
}
