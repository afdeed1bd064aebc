/*
 * Lets the user choose a travel mode and a start and end point, then hands the trip to a
 * navigation screen for walking or cycling, to the AMap driving navigation page, or to a web page
 * for transit transfers, while keeping a most-recent-first history of trips. The current
 * location's coordinates and detailed address, and the saved home and company addresses, are read
 * from SharedPreferences in onCreate, and search screens return chosen places through
 * onActivityResult. isMyLocation decides whether the current location is the start, the end or
 * neither, fills in its coordinates and calls calculateRoad. calculateRoad first rewrites the
 * stored history and refreshes the list, then switches on the mode string in method. The home and
 * company shortcuts take the same path through calculateRoadHomeCompany with explicit names and
 * coordinates, and the shown list always holds at most the first 15 entries of the full history.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.valsarix.zkzntravelapp.AMap.BusResultListAdapter;
import com.valsarix.zkzntravelapp.AMap.SearchPoiActivity;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.model.NaviRecordBean;
import com.valsarix.zkzntravelapp.utils.NaviRecordUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 回家/去公司的搜索页面
 */
public class TrafficTransferSearchActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener, INaviInfoCallback {
    @BindView(R.id.iv_change)
    ImageView ivChange;
    ImageView ivDel;
    @BindView(R.id.startPoint)
    TextView mStartPoint;
    @BindView(R.id.endPoint)
    TextView mEndPoint;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.iv_walk)
    ImageView ivWalk;
    @BindView(R.id.tv_walk)
    TextView tvWalk;
    @BindView(R.id.ll_walk)
    LinearLayout llWalk;
    @BindView(R.id.iv_cycle)
    ImageView ivCycle;
    @BindView(R.id.tv_cycle)
    TextView tvCycle;
    @BindView(R.id.ll_cycle)
    LinearLayout llCycle;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.ll_car)
    LinearLayout llCar;
    @BindView(R.id.iv_transit)
    ImageView ivTransit;
    @BindView(R.id.tv_transit)
    TextView tvTransit;
    @BindView(R.id.ll_transit)
    LinearLayout llTransit;
    @BindView(R.id.recycler_transit)
    ListView recyclerTransit;
    @BindView(R.id.ll_shuamaRiding)
    LinearLayout llShuamaRiding;
    @BindView(R.id.tv_home_address)
    TextView tvhomeAddress;
    @BindView(R.id.tv_company_address)
    TextView tvcompanyAddress;
    @BindView(R.id.iv_modify_home)
    ImageView modifyHome;
    @BindView(R.id.iv_modify_company)
    ImageView modifyCompany;

    /**
     * Preference files for the saved home and company addresses; onCreate reads only the address
     * strings, and the shortcut clicks reopen the files to read the coordinates.
     */
    private SharedPreferences homeaddressinfo, companyaddressinfo;
    private String homeAddressSp, companyAddressSp;

    /**
     * Adapter over mNaviList, not the full history, so rebuilding mNaviList and notifying it is
     * how every history change reaches the screen.
     */
    private NaviRecordAdapter naviRecordAdapter;
    RelativeLayout mRl;
    String startName;
    String endName;
    String homeAddress;
    String companyAddress;
    /**
     * Holds one of three strings: "true" when the start is the current location, "false" when the
     * end is, and "none" when neither is; the transit branch of the routing methods reads it to
     * swap in the current address as a name.
     */
    String isLocation = "true";
    private String method;
    private SharedPreferences Splocaiton;
    /**
     * Static, so these values are shared by every instance of the activity and are overwritten
     * each time onCreate runs; empty strings mean no location was stored.
     */
    private static String startLatitude, startLongitude;
    private String locationCity;
    /**
     * Detailed address of the current location; isMyLocation compares the start and end texts
     * against it to tell whether either side is "my location".
     */
    private String xiangxidizhi;

    public static final String TAG = "TrafficTransfer";
    private RouteSearch routeSearch;
    private BusRouteResult mBusRouteResult;
    /**
     * Full history as read from NaviRecordUtil, newest first; the routing methods remove from it
     * and insert into it before writing it back.
     */
    List<NaviRecordBean> mNaviRecordList = new ArrayList<>();
    /**
     * Shown slice of the history: the first min(15, size) entries of mNaviRecordList, rebuilt
     * after each change.
     */
    List<NaviRecordBean> mNaviList = new ArrayList<>();
    private String searchName;
    private static String[] mNaviStartList = {};
    private static String[] mNaviEndList = {};

    /**
     * Start and end chosen so far; the LatLng fields are what the routing methods read, and temp
     * only carries a value during the swap in onViewClicked.
     */
    Poi startPoi = null;
    LatLng startlatlng = null;
    LatLng temp = null;
    Poi endPoi = null;
    LatLng endlatlng = null;

    /**
     * Set only from the modify screens' results in onActivityResult; the home and company shortcut
     * clicks read coordinates from preferences instead of these fields.
     */
    Poi homePoi = null;
    LatLng homeLatlng = null;
    Poi companyPoi = null;
    LatLng companyLatlng = null;

    /**
     * Fresh copy of the stored history, read only to look for a trip with the same start and end
     * names.
     */
    List<NaviRecordBean> allNaviRecord = new ArrayList<>();
    boolean isExist = false;

    /**
     * The "style" extra must be present: a switch on a null String throws NullPointerException,
     * and a value that matches no case leaves the mode tabs in their layout state. The adapter has
     * to exist before addFooter and initRecyclerData run, because both use it, and addFooter also
     * sets mRl, which the routing methods later show again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_homeor_company_search);
        ButterKnife.bind(this);
        Splocaiton = getSharedPreferences("SPLocation", Context.MODE_PRIVATE);
        startLatitude = Splocaiton.getString("Latitude", "");
        startLongitude = Splocaiton.getString("Longitude", "");
        locationCity = Splocaiton.getString("locationCity", "");
        // Both coordinates must be non-empty before the detailed address is shown as the start;
        // otherwise the start text becomes the failure message, and xiangxidizhi stays null.
        if (!TextUtils.isEmpty(startLatitude) && !TextUtils.isEmpty(startLongitude)) {
            xiangxidizhi = Splocaiton.getString("xiangxidizhi", "");
            mStartPoint.setText(xiangxidizhi);
        } else {
            Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show();
            mStartPoint.setText("定位失败");
        }
        Log.i("详细地址", "onCreate: " + xiangxidizhi);
        homeaddressinfo = getSharedPreferences("homeaddressinfo", Context.MODE_PRIVATE);
        homeAddressSp = homeaddressinfo.getString("homeAddress", "");
        companyaddressinfo = getSharedPreferences("companyaddressinfo", Context.MODE_PRIVATE);
        companyAddressSp = companyaddressinfo.getString("companyAddress", "");

        Log.i("地址", "onCreate: " + companyAddressSp + ",家地址:" + homeAddressSp);
        // An empty stored address leaves only a hint in the shortcut view, so the click handlers
        // can tell that no address is set.
        if (homeAddressSp.equals("")) {
            Log.i("地址11", "onCreate: " + homeAddressSp);
            tvhomeAddress.setHint("请设置家的地址");
        } else {
            Log.i("地址22", "onCreate: " + companyAddressSp);
            tvhomeAddress.setText(homeAddressSp);
        }
        if (companyAddressSp.equals("")) {
            Log.i("地址33", "onCreate: " + companyAddressSp);
            tvcompanyAddress.setHint("请设置公司地址");
        } else {
            Log.i("地址44", "onCreate: " + companyAddressSp);
            tvcompanyAddress.setText(companyAddressSp);
        }
        method = getIntent().getStringExtra("style");
        // "公交" and "导航" both open the transit tab and show the transit-code entry; the other three
        // modes hide it.
        switch (method) {
            case "步行":
                llShuamaRiding.setVisibility(View.GONE);
                showWalk();
                break;
            case "骑行":
                llShuamaRiding.setVisibility(View.GONE);
                showCycle();
                break;
            case "驾车":
                llShuamaRiding.setVisibility(View.GONE);
                showCar();
                break;
            case "公交":
                llShuamaRiding.setVisibility(View.VISIBLE);
                showTransit();
                break;
            case "导航":
                llShuamaRiding.setVisibility(View.VISIBLE);
                showTransit();
                break;
        }

        recycler.setLayoutManager(new LinearLayoutManager(this));
        naviRecordAdapter = new NaviRecordAdapter(mNaviList, this);
        recycler.setAdapter(naviRecordAdapter);
        addFooter();
        initRecyclerData();

        initAMap();
    }

    /**
     * The footer's clear button wipes stored history, the full list mNaviRecordList and the shown
     * list and hides itself.
     */
    private void addFooter() {
        // Inflated against the RecyclerView for layout parameters but not attached, since the
        // adapter places it as the last row.
        View footer = LayoutInflater.from(this).inflate(R.layout.item_footer_recycler, recycler, false);
        naviRecordAdapter.setFooterView(footer);
        // mRl is the row the routing methods make visible again after a save.
        mRl = (RelativeLayout) footer.findViewById(R.id.rl_updateDataThreeOrAll);
        footer.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRl.setVisibility(View.GONE);
                //清除所有历史记录
                NaviRecordUtil naviRecordUtil = new NaviRecordUtil(TrafficTransferSearchActivity.this);
                naviRecordUtil.clearAllNaviRecord();
                mNaviRecordList.clear();
                mNaviList.clear();
                naviRecordAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * If the RouteSearch constructor throws AMapException, only the stack trace is printed, and
     * routeSearch stays null.
     */
    private void initAMap() {
        try {
            routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    private void initRecyclerData() {
        NaviRecordUtil naviRecordUtil = new NaviRecordUtil(this);
        // Example: 20 stored trips give mNaviRecordList of size 20 and mNaviList of positions 0 to
        // 14; 4 trips are copied whole. A null return skips the copy but still leaves the listener
        // set below.
        mNaviRecordList = naviRecordUtil.getAllNaviRecord();
        if (mNaviRecordList != null) {
            if (mNaviRecordList.size() < 15) {
                mNaviList.addAll(mNaviRecordList);
            } else {
                for (int j = 0; j < 15; j++) {
                    mNaviList.add(mNaviRecordList.get(j));
                }
            }

            Log.i(TAG, "initRecyclerData:11 " + mNaviRecordList.size());
            Log.i(TAG, "initRecyclerData:22 " + mNaviList.size());
            naviRecordAdapter.notifyDataSetChanged();
            Log.i(TAG, "initRecyclerData: ");
        }
        naviRecordAdapter.setItemClickListener(new NaviRecordAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(int position) {
                // A position equal to the full history's size is handled as the clear row. For
                // other positions, the record is looked up in the full history by the adapter
                // position, which lines up because the shown list is the history's first entries
                // in the same order.
                if (position == mNaviRecordList.size()) {
                    //清除所有历史记录
                    NaviRecordUtil naviRecordUtil = new NaviRecordUtil(TrafficTransferSearchActivity.this);
                    naviRecordUtil.clearAllNaviRecord();
                    mNaviList.clear();
                    recycler.setAdapter(naviRecordAdapter);
                    return;
                }
                Log.i("历史记录:recycler", "setOnItemClick:" + position);
                Log.i("历史记录:recycler", "initRecyclerData: " + mNaviStartList.length);
                Log.i("历史记录:recycler", "initRecyclerData: " + mNaviEndList.length);
                startName = mNaviRecordList.get(position).getStartAddress();
                // Stored coordinates are strings, parsed back with Double.valueOf, so a
                // non-numeric stored value throws NumberFormatException. The fields are set here
                // because calculateRoad records the names and start coordinates from the fields
                // rather than from its parameters.
                startlatlng = new LatLng(Double.valueOf(mNaviRecordList.get(position).getStartLatitude()), Double.valueOf(mNaviRecordList.get(position).getStartLongitude()));
                endName = mNaviRecordList.get(position).getEndAddress();
                endlatlng = new LatLng(Double.valueOf(mNaviRecordList.get(position).getEndLatitude()), Double.valueOf(mNaviRecordList.get(position).getEndLongitude()));
                isLocation = "none"; // a saved trip keeps its own start and end
                calculateRoad(startlatlng, endlatlng);
                Log.i("历史记录:历史记录", "起点: " + startName + ",起点经纬度:" + startlatlng + ",终点:" + endName + ",终点经纬度:" + endlatlng);

            }
        });
    }

    /**
     * Request codes tie each search screen to its branch in onActivityResult: 99 for the start, 98
     * for the end, 100 for home and 101 for company.
     */
    @OnClick({R.id.back, R.id.mylocation, R.id.edit_destination, R.id.iv_change, R.id.iv_search, R.id.ll_walk, R.id.ll_cycle, R.id.ll_car, R.id.ll_transit, R.id.ll_shuamaRiding, R.id.tv_home_address, R.id.tv_company_address, R.id.iv_modify_home, R.id.iv_modify_company})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mylocation:
                Log.i("tag", "onViewClicked: 起点");
                startActivityForResult(new Intent(this, SearchPoiActivity.class), 99);
                break;
            case R.id.edit_destination:
                Log.i("tag", "onViewClicked: 终点");
                startActivityForResult(new Intent(this, SearchPoiActivity.class), 98);
                break;
            // This swaps start and end, both the texts and the coordinates. If one side is empty
            // and the other shows the current address, that side is first given the current
            // location's coordinates; a searched place keeps its own. The swap needs location, so
            // it is refused when latitude or longitude is missing.
            case R.id.iv_change:
                String startname = mStartPoint.getText().toString();
                String endname = mEndPoint.getText().toString();
                if (!TextUtils.isEmpty(startLatitude) && !TextUtils.isEmpty(startLongitude)) {
                    Log.e("历史记录:点击", "onViewClicked: " + startname + "," + endname);
                    // Example: the start is empty and the end shows the current address. The end
                    // gets the current coordinates here, so after the swap the start holds them
                    // and the end is empty with a hint.
                    if (startname.equals("") && endname.equals(xiangxidizhi)) {
                        mEndPoint.setHint("请输入终点");
                        endlatlng = new LatLng(Double.valueOf(startLatitude), Double.valueOf(startLongitude));
                    } else if (endname.equals("") && startname.equals(xiangxidizhi)) {
                        mStartPoint.setHint("请输入起点");
                        startlatlng = new LatLng(Double.valueOf(startLatitude), Double.valueOf(startLongitude));
                    }
                    mStartPoint.setText(endname);
                    mEndPoint.setText(startname);
                    startName = endname;
                    endName = startname;

                    Log.e("历史记录:点击", "onViewClicked: " + startName + "," + endName);
                    Log.e("历史记录:点击", "换之前: " + startlatlng + "," + endlatlng);
                    // The coordinates are swapped after the texts so they stay paired with the
                    // names; a side that was never set moves across as null.
                    temp = startlatlng;
                    startlatlng = endlatlng;
                    endlatlng = temp;
                    Log.e("历史记录:点击", "换之后: " + startlatlng + "," + endlatlng + ",isLocation=" + isLocation);
                } else {
                    Toast.makeText(this, "定位失败，无法获取您的当前位置", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_modify_home:
                Log.i("地址--家", "onViewClicked: ");
                Intent searchIntent = new Intent(this, HomeAndCompanyAddressSearchActivity.class);
                // modifyType tells the search screen which address it edits: 1 for home and 2 for
                // company, matching request codes 100 and 101.
                searchIntent.putExtra("modifyType", 1);
                startActivityForResult(searchIntent, 100);
                break;
            case R.id.iv_modify_company:
                Log.i("地址--公司", "onViewClicked: ");
                Intent searchIntent1 = new Intent(this, HomeAndCompanyAddressSearchActivity.class);
                searchIntent1.putExtra("modifyType", 2);
                startActivityForResult(searchIntent1, 101);
                break;
            case R.id.iv_search:
                isMyLocation();
                break;
            case R.id.ll_walk:
                //步行
                method = "步行";
                showWalk();
                isMyLocation();
                recycler.setVisibility(View.VISIBLE);
                recyclerTransit.setVisibility(View.GONE);
                llShuamaRiding.setVisibility(View.GONE);
                Log.i("tag", "步行:startlatlng " + startlatlng + "," + endlatlng);
                break;
            case R.id.ll_cycle:
                //骑行
                method = "骑行";
                showCycle();
                isMyLocation();
                recycler.setVisibility(View.VISIBLE);
                recyclerTransit.setVisibility(View.GONE);
                llShuamaRiding.setVisibility(View.GONE);
                break;
            case R.id.ll_car:
                //驾车
                method = "驾车";
                recycler.setVisibility(View.VISIBLE);
                recyclerTransit.setVisibility(View.GONE);
                llShuamaRiding.setVisibility(View.GONE);
                showCar();
                isMyLocation();
                Log.i("tag", "驾车:startlatlng " + startlatlng + "," + endlatlng);
                break;
            case R.id.ll_transit:
                //公交
                method = "公交";
                showTransit();
                // Unlike the other tabs, the transit branch leaves the visibility of recycler and
                // recyclerTransit unchanged.
                isMyLocation();
                llShuamaRiding.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_shuamaRiding:
                startActivity(new Intent(this, TransitCodeActivityCopy.class).putExtra("flag", "公交码").putExtra("from", "点击公交码"));
                break;
            case R.id.tv_home_address:
                if (tvhomeAddress.getText().equals("")) {
                    Toast.makeText(this, "请设置家地址", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    if (!TextUtils.isEmpty(startLatitude) && !TextUtils.isEmpty(startLongitude)) {
                        // The route uses the address and coordinates stored in preferences, so a
                        // home picked in this session through onActivityResult changes only the
                        // shown text. Empty stored coordinates throw NumberFormatException in
                        // Double.valueOf.
                        SharedPreferences homeaddressinfo = getSharedPreferences("homeaddressinfo", Context.MODE_PRIVATE);
                        homeAddress = homeaddressinfo.getString("homeAddress", "");
                        String homeLatitude = homeaddressinfo.getString("homeLatitude", "");
                        String homeLongitude = homeaddressinfo.getString("homeLongitude", "");
                        Log.i("回家公司地址--回家", "startName: " + startName + ",endName=" + endName);
                        String startname1 = xiangxidizhi;
                        String endname1 = homeAddress;
                        LatLng startlatlng1 = new LatLng(Double.valueOf(startLatitude), Double.valueOf(startLongitude));
                        Log.i("回家公司地址--回家", "startName: " + startname1 + ",endName=" + endname1);
                        isLocation = "true"; // the shortcut starts at the current location
                        calculateRoadHomeCompany(startname1, endname1, startlatlng1, new LatLng(Double.valueOf(homeLatitude), Double.valueOf(homeLongitude)));
                    } else {
                        Toast.makeText(this, "定位失败，无法获取您的当前位置", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.tv_company_address:
                if (tvcompanyAddress.getText().equals("")) {
                    Toast.makeText(this, "请设置公司地址", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    if (!TextUtils.isEmpty(startLatitude) && !TextUtils.isEmpty(startLongitude)) {
                        // Same flow as the home shortcut, but reading the company preference file
                        // and its keys.
                        SharedPreferences companyaddressinfo = getSharedPreferences("companyaddressinfo", Context.MODE_PRIVATE);
                        companyAddress = companyaddressinfo.getString("companyAddress", "");
                        String companyLatitude = companyaddressinfo.getString("companyLatitude", "");
                        String companyLongitude = companyaddressinfo.getString("companyLongitude", "");
                        String startname1 = xiangxidizhi;
                        String endname1 = companyAddress;
                        LatLng startlatlng1 = new LatLng(Double.valueOf(startLatitude), Double.valueOf(startLongitude));
                        Log.i("回家公司地址--公司", "startName: " + startname1 + ",endName=" + endname1);
                        isLocation = "true"; // the shortcut starts at the current location
                        calculateRoadHomeCompany(startname1, endname1, startlatlng1, new LatLng(Double.valueOf(companyLatitude), Double.valueOf(companyLongitude)));
                    } else {
                        Toast.makeText(this, "定位失败，无法获取您的当前位置", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    //回家去公司
    public void calculateRoadHomeCompany(String startName, String endName, LatLng startlatlng, LatLng endlatlng) {
        //判断记录是否已存在
        //所有地址
        NaviRecordUtil recordUtil = new NaviRecordUtil(this);
        // Looks for a stored trip with the same start and end names and removes it from
        // mNaviRecordList at the same index. This relies on mNaviRecordList holding the stored
        // records in stored order.
        allNaviRecord = recordUtil.getAllNaviRecord();
        if (allNaviRecord != null && allNaviRecord.size() != 0) {
            for (int i = 0; i < allNaviRecord.size(); i++) {
                NaviRecordBean naviRecordBean = allNaviRecord.get(i);
                String startAddress = naviRecordBean.getStartAddress();
                String endAddress = naviRecordBean.getEndAddress();
                Log.i("历史记录", "calculateRoad: " + startAddress + ";" + endAddress);
                // Only names are compared, so the same names with different coordinates count as
                // the same trip and are replaced by the new coordinates.
                if (startAddress.equals(startName) && endAddress.equals(endName)) {
                    isExist = true;
                    //移除此条重复记录
                    Log.i(TAG, "calculateRoadHomeCompany:222444 " + allNaviRecord.size());
                    mNaviRecordList.remove(i);
                    Log.i(TAG, "calculateRoadHomeCompany:222555 " + allNaviRecord.size());
                    Log.i(TAG, "calculateRoadHomeCompany: 2222" + startName + ",endName=" + endName);
                    Log.i(TAG, "calculateRoadHomeCompany:2222 ");
                    break;
                }
            }
            NaviRecordBean naviRecordBean = new NaviRecordBean(startName,
                    Double.toString(startlatlng.latitude),
                    Double.toString(startlatlng.longitude),
                    endName,
                    Double.toString(endlatlng.latitude),
                    Double.toString(endlatlng.longitude));
            Log.i(TAG, "calculateRoadHomeCompany: 3333" + mNaviRecordList.size());
            // Inserting at index 0 keeps the newest trip first. Example: history [A, B, C] and
            // trip B gives [A, C] after the removal, then [B, A, C].
            mNaviRecordList.add(0, naviRecordBean);
            Log.i(TAG, "calculateRoadHomeCompany: 4444" + mNaviRecordList.size());
            new NaviRecordUtil(this).putNaviRecord(mNaviRecordList);
            //清空两个集合，重新加值
            mNaviRecordList.clear();
            mNaviList.clear();
            // The history is read back from storage after the write, so mNaviRecordList becomes a
            // new list object; both lists are cleared first so nothing is appended twice.
            mNaviRecordList = new NaviRecordUtil(this).getAllNaviRecord();
            if (mNaviRecordList.size() < 15) {
                mNaviList.addAll(mNaviRecordList);
            } else {
                for (int j = 0; j < 15; j++) {
                    mNaviList.add(mNaviRecordList.get(j));
                }
            }
            naviRecordAdapter.notifyDataSetChanged();
            isExist = false;
        } else {
            //创建导航记录对象
            NaviRecordBean naviRecordBean = new NaviRecordBean(startName,
                    Double.toString(startlatlng.latitude),
                    Double.toString(startlatlng.longitude),
                    endName,
                    Double.toString(endlatlng.latitude),
                    Double.toString(endlatlng.longitude));
            //存进集合
            ArrayList<NaviRecordBean> naviRecordList = new ArrayList<>();
            naviRecordList.add(naviRecordBean);
            new NaviRecordUtil(this).putNaviRecord(naviRecordList);
            Log.i("历史记录:", "calculateRoad: " + new NaviRecordUtil(this).getAllNaviRecord());
            // When storage had nothing, mNaviRecordList is reset to just the new record, so the
            // shown list below holds that single trip.
            if (mNaviRecordList == null || mNaviRecordList.size() == 0) {
                mNaviRecordList = new ArrayList<>();
                mNaviRecordList.add(naviRecordBean);
            }
            mNaviList.clear();
            Log.i("历史记录", "长度: " + mNaviRecordList.size());
            if (mNaviRecordList.size() < 15) {
                mNaviList.addAll(mNaviRecordList);
            } else {//每次最多加载15条
                for (int j = 0; j < 15; j++) {
                    mNaviList.add(mNaviRecordList.get(j));
                }
            }
            // The clear row was hidden by the footer's clear button; it is shown again because the
            // history is no longer empty.
            mRl.setVisibility(View.VISIBLE);
            naviRecordAdapter.notifyDataSetChanged();
        }

        // Walking and cycling pass raw coordinates and the mode string to RealTimeNavigaActivity.
        // Driving opens the AMap route page with this activity as its callback. Transit and "导航"
        // pass only the start and end names to a web page.
        switch (method) {
            case "步行":
                Log.i("tag", "calculateRoad: " + startlatlng.latitude);
                Log.i("tag", "calculateRoad: " + startlatlng.longitude);
                Intent intent = new Intent(this, RealTimeNavigaActivity.class);
                intent.putExtra("startLatitude", startlatlng.latitude);
                intent.putExtra("startLongitude", startlatlng.longitude);
                intent.putExtra("endLatitude", endlatlng.latitude);
                intent.putExtra("endLongitude", endlatlng.longitude);
                intent.putExtra("method", method);
                startActivity(intent);
                break;
            case "骑行":
                Log.i("tag", "calculateRoad: " + startlatlng.latitude);
                Log.i("tag", "calculateRoad: " + startlatlng.longitude);
                Intent intent1 = new Intent(this, RealTimeNavigaActivity.class);
                intent1.putExtra("startLatitude", startlatlng.latitude);
                intent1.putExtra("startLongitude", startlatlng.longitude);
                intent1.putExtra("endLatitude", endlatlng.latitude);
                intent1.putExtra("endLongitude", endlatlng.longitude);
                intent1.putExtra("method", method);
                startActivity(intent1);
                break;
            case "驾车":
                //创建算路参数
                AmapNaviParams amapNaviParams = new AmapNaviParams(
                        new Poi(startName, startlatlng, ""), null,//起点
                        new Poi(endName, endlatlng, ""), AmapNaviType.DRIVER);//终点
                //使用内置语音
                amapNaviParams.setUseInnerVoice(true);
                //调起导航页面 this 为回调listener
                AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), amapNaviParams, this);
                break;
            case "导航":
            case "公交":
                //传参到WebViewActivity查看公交换乘
                double startlat = startlatlng.latitude;
                double startlong = startlatlng.longitude;
                double endlat = endlatlng.latitude;
                double endlong = endlatlng.longitude;
                LatLonPoint fromPoint = new LatLonPoint(startlat, startlong);
                LatLonPoint toPoint = new LatLonPoint(endlat, endlong);
                //判断起点终点是不是我的位置
                SharedPreferences splocaiton = getSharedPreferences("SPLocation", Context.MODE_PRIVATE);
                final String xiangxidizhi = splocaiton.getString("xiangxidizhi", "");
                // The local xiangxidizhi read just above is used here; with isLocation "true" the
                // passed start name is replaced by it, and with "false" the end name is.
                if (isLocation.equals("true")) {
                    startName = xiangxidizhi;
                    Log.i("起点-终点名称", "calculateRoad: " + startName + ",endName=" + endName);
                } else if (isLocation.equals("false")) {
                    endName = xiangxidizhi;
                }
                startActivity(new Intent(TrafficTransferSearchActivity.this, WebViewActivity.class).putExtra("item", "公交换乘").putExtra("start", startName).putExtra("end", endName));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String startname = mStartPoint.getText().toString();
        String endname = mEndPoint.getText().toString();
        if (!TextUtils.isEmpty(startname)) {

        }
        if (!TextUtils.isEmpty(endname)) {

        }
    }

    /**
     * Each branch requires its own request and result pair: 99 or 98 with 1000 for start or end,
     * 100 with 10000 for home, and 101 with 10001 for company. Data must carry a "poi" parcelable.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("从地图选点---导航页面", "onActivityResult: ");
        //判断是否是搜索界面返回的起点信息
        if (requestCode == 99 && resultCode == 1000) {
            Log.i("从地图选点---搜索页面", "onActivityResult: ");
            this.startPoi = data.getParcelableExtra("poi");
            Log.i("tag", "onActivityResult:起点 " + startPoi.getName());
            startName = startPoi.getName();
            mStartPoint.setText(startName);
            startlatlng = startPoi.getCoordinate();
            String enddName = mEndPoint.getText().toString();
            // Picking the same name for both sides only shows a toast. Otherwise isMyLocation
            // runs, so a route is started at once when the other side is already usable.
            if (startName.equals(enddName)) {
                Toast.makeText(this, "起点终点位置不能相同", Toast.LENGTH_SHORT).show();
            } else
                isMyLocation();

        }
        if (requestCode == 98 && resultCode == 1000) {
            this.endPoi = data.getParcelableExtra("poi");
            Log.i("tag", "onActivityResult:终点 " + endPoi.getName());
            endName = endPoi.getName();
            mEndPoint.setText(endName);
            endlatlng = endPoi.getCoordinate();
            if (mStartPoint.getText().toString().equals(endName)) {
                Toast.makeText(this, "起点终点位置不能相同", Toast.LENGTH_SHORT).show();
            } else
                isMyLocation();
        }
        if (requestCode == 100 && resultCode == 10000) {
            Log.i("从地图选点---导航页面--回家", "onActivityResult: ");
            homePoi = data.getParcelableExtra("poi");
            // Only the text and the home fields change here; nothing is written to the home
            // preference file.
            tvhomeAddress.setText(homePoi.getName());
            homeLatlng = homePoi.getCoordinate();
            Log.i("地址--家", homeLatlng.longitude + "," + homeLatlng.latitude);
        }
        if (requestCode == 101 && resultCode == 10001) {
            Log.i("从地图选点---导航页面--去公司", "onActivityResult: ");
            companyPoi = data.getParcelableExtra("poi");
            tvcompanyAddress.setText(companyPoi.getName());
            companyLatlng = companyPoi.getCoordinate();
            Log.i("地址--公司", companyLatlng.longitude + "," + companyLatlng.latitude);
        }
    }

    /**
     * The start is checked first, so when both texts equal the current address, isLocation becomes
     * "true". The side that is "my location" is then refilled from preferences, and the other side
     * must already have both text and coordinates.
     */
    public void isMyLocation() {
        String startname1 = mStartPoint.getText().toString();
        String endname1 = mEndPoint.getText().toString();
        if (startname1.equals(xiangxidizhi)) {
            isLocation = "true";
        } else if (endname1.equals(xiangxidizhi)) {
            isLocation = "false";
        } else if (!startname1.equals(xiangxidizhi) && !endname1.equals(xiangxidizhi)) {
            isLocation = "none";
        }
        Log.i("切换", "isMyLocation: " + mStartPoint.getText().toString() + ",终点mingcheng:" + mEndPoint.getText().toString());
        if (isLocation.equals("true")) {
            // Preferences are read again rather than using the static fields; the fallback "0"
            // applies only when the key is absent and gives 0.0.
            startlatlng = new LatLng(Double.parseDouble(Splocaiton.getString("Latitude", "0")), Double.parseDouble(Splocaiton.getString("Longitude", "0")));
            Log.i("tag", "起点纬度: " + startlatlng.latitude);
            Log.i("tag", "起点经度: " + startlatlng.longitude);
            startName = xiangxidizhi;
            if (mEndPoint.getText().toString().equals("")) {
                Toast.makeText(this, "请选择终点", Toast.LENGTH_SHORT).show();
            } else {
                if (endlatlng != null) {
                    calculateRoad(startlatlng, endlatlng);
                } else Toast.makeText(this, "请选择终点", Toast.LENGTH_SHORT).show();
            }
        } else if (isLocation.equals("false")) {
            // Mirror of the "true" branch: the end takes the current coordinates and name, and the
            // start must already be chosen.
            endlatlng = new LatLng(Double.parseDouble(Splocaiton.getString("Latitude", "0")), Double.parseDouble(Splocaiton.getString("Longitude", "0")));
            Log.i("tag", "起点纬度: " + endlatlng.latitude);
            Log.i("tag", "起点经度: " + endlatlng.longitude);
            endName = xiangxidizhi;
            if (mStartPoint.getText().toString().equals("")) {
                Toast.makeText(this, "请选择起点", Toast.LENGTH_SHORT).show();
            } else {
                if (startlatlng != null) {
                    calculateRoad(startlatlng, endlatlng);
                } else Toast.makeText(this, "请选择起点", Toast.LENGTH_SHORT).show();
            }
        } else if (isLocation.equals("none")) {
            Log.i("tag", "startName: " + startName + ",endName=" + endName);
            // In the "none" case, both coordinates must already have been set from a search result
            // or a history tap. A start that shows only the failed location has no coordinates.
            if (!TextUtils.isEmpty(startname1) && startname1 != null && startlatlng != null) {
                // Only the end text is checked here, not endlatlng, so calculateRoad is reached
                // even when the end coordinates were never set.
                if (!TextUtils.isEmpty(endname1) && endname1 != null) {
                    calculateRoad(startlatlng, endlatlng);
                } else Toast.makeText(this, "请输入终点", Toast.LENGTH_SHORT).show();
            } else Toast.makeText(this, "请输入起点", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same history update and dispatch as calculateRoadHomeCompany, except that the record takes
     * the names from the fields and the start coordinates from the field this.startlatlng, while
     * navigation uses the parameters. The callers pass the fields themselves, so both give the
     * same values.
     */
    private void calculateRoad(final LatLng startlatlng, final LatLng endlatlng) {
        Log.i("tag", "calculateRoad: " + method);
        //判断历史记录是否已存在
        //所有地址
        NaviRecordUtil recordUtil = new NaviRecordUtil(this);
        allNaviRecord = recordUtil.getAllNaviRecord();
        if (allNaviRecord != null && allNaviRecord.size() != 0) {
            for (int i = 0; i < allNaviRecord.size(); i++) {
                NaviRecordBean naviRecordBean = allNaviRecord.get(i);
                String startAddress = naviRecordBean.getStartAddress();
                String endAddress = naviRecordBean.getEndAddress();
                Log.i("历史记录", "calculateRoad: " + startAddress + ";" + endAddress);
                // The match uses the startName and endName fields, which isMyLocation, the swap,
                // history taps and search results keep current.
                if (startAddress.equals(startName) && endAddress.equals(endName)) {
                    isExist = true;
                    //移除此条重复记录
                    mNaviRecordList.remove(i);
                    break;
                }
            }
            //创建导航记录
            NaviRecordBean naviRecordBean = new NaviRecordBean(startName,
                    Double.toString(this.startlatlng.latitude),
                    Double.toString(this.startlatlng.longitude),
                    endName,
                    Double.toString(endlatlng.latitude),
                    Double.toString(endlatlng.longitude));
            // Newest trip first; the whole list is then written and read back, so the two lists
            // end up matching storage.
            mNaviRecordList.add(0, naviRecordBean);
            new NaviRecordUtil(this).putNaviRecord(mNaviRecordList);
            Log.i("历史记录:", "calculateRoad: " + new NaviRecordUtil(this).getAllNaviRecord().size());
            //清空两个集合，重新加值
            mNaviRecordList.clear();
            mNaviList.clear();
            mNaviRecordList = new NaviRecordUtil(this).getAllNaviRecord();
            // Example: 16 stored trips after the write show positions 0 to 14, and the sixteenth
            // stays only in the full history.
            if (mNaviRecordList.size() < 15) {
                mNaviList.addAll(mNaviRecordList);
            } else {
                for (int j = 0; j < 15; j++) {
                    mNaviList.add(mNaviRecordList.get(j));
                }
            }
            naviRecordAdapter.notifyDataSetChanged();
            isExist = false;
        } else {
            //没有记录
            //创建导航记录对象
            NaviRecordBean naviRecordBean = new NaviRecordBean(startName,
                    Double.toString(this.startlatlng.latitude),
                    Double.toString(this.startlatlng.longitude),
                    endName,
                    Double.toString(endlatlng.latitude),
                    Double.toString(endlatlng.longitude));
            //存进集合
            ArrayList<NaviRecordBean> naviRecordList = new ArrayList<>();
            naviRecordList.add(naviRecordBean);
            new NaviRecordUtil(this).putNaviRecord(naviRecordList);
            Log.i("历史记录:", "calculateRoad: " + new NaviRecordUtil(this).getAllNaviRecord());
            if (mNaviRecordList == null || mNaviRecordList.size() == 0) {
                mNaviRecordList = new ArrayList<>();
                mNaviRecordList.add(naviRecordBean);
            }
            Log.i("历史记录", "长度: " + mNaviRecordList.size());
            // mNaviList is not cleared in this branch, so it is only filled here; with an empty
            // store it was empty before.
            if (mNaviRecordList.size() < 15) {
                mNaviList.addAll(mNaviRecordList);
            } else {
                for (int j = 0; j < 15; j++) {
                    mNaviList.add(mNaviRecordList.get(j));
                }
            }
            mRl.setVisibility(View.VISIBLE);
            naviRecordAdapter.notifyDataSetChanged();
        }
        // The parameters, not the fields, supply the coordinates passed to the navigation screens.
        switch (method) {
            case "步行":
                Log.i("tag", "calculateRoad: " + startlatlng.latitude);
                Log.i("tag", "calculateRoad: " + startlatlng.longitude);
                Intent intent = new Intent(this, RealTimeNavigaActivity.class);
                intent.putExtra("startLatitude", startlatlng.latitude);
                intent.putExtra("startLongitude", startlatlng.longitude);
                intent.putExtra("endLatitude", endlatlng.latitude);
                intent.putExtra("endLongitude", endlatlng.longitude);
                intent.putExtra("method", method);
                startActivity(intent);
                break;
            case "骑行":
                Log.i("tag", "calculateRoad: " + startlatlng.latitude);
                Log.i("tag", "calculateRoad: " + startlatlng.longitude);
                Intent intent1 = new Intent(this, RealTimeNavigaActivity.class);
                intent1.putExtra("startLatitude", startlatlng.latitude);
                intent1.putExtra("startLongitude", startlatlng.longitude);
                intent1.putExtra("endLatitude", endlatlng.latitude);
                intent1.putExtra("endLongitude", endlatlng.longitude);
                intent1.putExtra("method", method);
                startActivity(intent1);
                break;
            case "驾车":
                //创建算路参数
                AmapNaviParams amapNaviParams = new AmapNaviParams(
                        new Poi(startName, startlatlng, ""), null,//起点
                        new Poi(endName, endlatlng, ""), AmapNaviType.DRIVER);//终点
                //使用内置语音
                amapNaviParams.setUseInnerVoice(true);
                //调起导航页面 this 为回调listener
                AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), amapNaviParams, this);
                break;
            case "导航":
            case "公交":
                //传参到WebViewActivity查看公交换乘
                double startlat = startlatlng.latitude;
                double startlong = startlatlng.longitude;
                double endlat = endlatlng.latitude;
                double endlong = endlatlng.longitude;
                LatLonPoint fromPoint = new LatLonPoint(startlat, startlong);
                LatLonPoint toPoint = new LatLonPoint(endlat, endlong);
                // Start and end points are wrapped for RouteSearch, but the transit branch then
                // opens the web page with names only.
                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
                Log.i("起点-终点名称", "calculateRoad: " + startName + ",endName=" + endName);
                //判断起点终点是不是我的位置
                SharedPreferences splocaiton = getSharedPreferences("SPLocation", Context.MODE_PRIVATE);
                final String xiangxidizhi = splocaiton.getString("xiangxidizhi", "");
                // A "none" trip keeps both names as chosen; "true" or "false" replaces the
                // matching side with the current address read just above.
                if (isLocation.equals("true")) {
                    startName = xiangxidizhi;
                    Log.i("起点-终点名称", "calculateRoad: " + startName + ",endName=" + endName);
                } else if (isLocation.equals("false")) {
                    endName = xiangxidizhi;
                }
                startActivity(new Intent(TrafficTransferSearchActivity.this, WebViewActivity.class).putExtra("item", "公交换乘").putExtra("start", startName).putExtra("end", endName));
                break;
        }
    }

    /**
     * Only the success code with at least one path fills the transit list. Every other outcome shows the
     * same "no data" message, except a non-null empty path list, which shows nothing.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (busRouteResult != null && busRouteResult.getPaths() != null) {
                if (busRouteResult.getPaths().size() > 0) {
                    mBusRouteResult = busRouteResult;
                    recyclerTransit.setVisibility(View.VISIBLE);
                    // Each successful result gets a new adapter, replacing the list wholesale, and
                    // mBusRouteResult keeps the latest result.
                    BusResultListAdapter adapter = new BusResultListAdapter(getApplicationContext(), mBusRouteResult);
                    recyclerTransit.setAdapter(adapter);
                } else if (busRouteResult != null && busRouteResult.getPaths() == null) {
                    Toast.makeText(this, "对不起，没有搜索到相关数据", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "对不起，没有搜索到相关数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "对不起，没有搜索到相关数据", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Drive, walk and ride route results are ignored; those modes hand off to other screens
     * instead.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * The four show methods share one pattern: the chosen tab gets the highlight drawable, white
     * text and a visible icon, while the other three get a white background, secondary text color
     * and a hidden icon.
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

    private void showTransit() {
        // Only the transit tab sets its icon image here; the other tabs use the icons from the
        // layout.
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
     * Navigation page callbacks from INaviInfoCallback; none of them change this screen's state.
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
    public void onArrivedWayPoint(int i) {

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
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    /**
     * These return null, so no custom view is supplied to the navigation page.
     */
    @Override
    public View getCustomNaviBottomView() {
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
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    /**
     * Lists history rows plus one footer row, the footer always at the last position. Row clicks
     * go to the shared static listener with the current adapter position.
     */
    public static class NaviRecordAdapter extends RecyclerView.Adapter<NaviRecordAdapter.viewHolder> {

        List<NaviRecordBean> mList;
        Context mContext;
        /**
         * Static, so every instance of this adapter shares it and each call to
         * setItemClickListener replaces it for all of them.
         */
        public static OnItemClickListener mItemClickListener;
        private View mFooterView;


        /**
         * View types: 1 for a history row and 2 for the footer, chosen by position alone in
         * getItemViewType.
         */
        public static final int TYPE_NORMAL = 1;
        public static final int TYPE_FOOTER = 2;

        public NaviRecordAdapter(List<NaviRecordBean> list, Context context) {
            this.mList = list;
            this.mContext = context;
        }


        public void setItemClickListener(OnItemClickListener listener) {
            mItemClickListener = listener;
        }

        class viewHolder extends RecyclerView.ViewHolder {
            TextView mTvStartPoint;
            TextView mTvEndPoint;
            LinearLayout mLlRoute;

            /**
             * The item layout uses the ids startPoint and endPoint too, but these lookups search
             * only inside the row's view.
             */
            public viewHolder(View itemView) {
                super(itemView);
                mTvStartPoint = (TextView) itemView.findViewById(R.id.startPoint);
                mTvEndPoint = (TextView) itemView.findViewById(R.id.endPoint);
                mLlRoute = (LinearLayout) itemView.findViewById(R.id.ll_route);
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == getItemCount() - 1)
                return TYPE_FOOTER;
            else
                return TYPE_NORMAL;
        }

        public void setFooterView(View view) {
            mFooterView = view;
            notifyItemInserted(getItemCount() - 1);
        }

        public View getFooterView() {
            return mFooterView;
        }

        @Override
        public viewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The single footer view is wrapped in a holder; any other view type gets a newly
            // inflated history row.
            if (mFooterView != null && viewType == TYPE_FOOTER) {
                return new viewHolder(mFooterView);
            } else {
                return new viewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_navi_record, viewGroup, false));
            }
        }

        @Override
        public void onBindViewHolder(final viewHolder viewHolder, int i) {
            int viewtype = getItemViewType(i);
            // Footer rows return without binding, so the footer keeps the click handler set in
            // addFooter.
            if (viewtype == TYPE_NORMAL) {
                viewHolder.mTvStartPoint.setText(mList.get(i).getStartAddress());
                viewHolder.mTvEndPoint.setText(mList.get(i).getEndAddress());
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time rather than captured at bind
                        // time, so the position reflects the list as it is then.
                        mItemClickListener.setOnItemClick(viewHolder.getAdapterPosition());
                    }
                });
            } else
                return;
        }


        @Override
        public int getItemCount() {
            // Example: 3 records with a footer give 4 rows, positions 0 to 2 being history and
            // position 3 the footer. An empty list gives 0, so the footer disappears too.
            if (mList.size() == 0)
                return 0;
            if (mFooterView == null && mList.size() != 0)
                return mList.size();
            else
                return mList.size() + 1;
        }

        /**
         * Implemented in initRecyclerData; it receives the adapter position of the tapped history
         * row.
         */
        interface OnItemClickListener {
            void setOnItemClick(int position);
        }
    }
}
