/*
 * Lets the user pick an address from points of interest near a location on an AMap map, and
 * returns it to the caller. onCreate reads the last stored location, and initView centres the map
 * there, marks it and starts an asynchronous POI search within 500 m. A map tap replaces the
 * marker and searches around the tapped point. onPoiSearched stores the results in pois, which
 * ListViewAdapter shows. Tapping a row builds a Poi, saves home or company details for modifyType
 * 1 or 2, and finishes with a result code chosen by modifyType.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

import java.util.ArrayList;

/**
 *
 * 地图自选地址
 */
public class MapChooseAddressActivity extends BaseActivity implements AMap.OnMapClickListener, PoiSearch.OnPoiSearchListener, AdapterView.OnItemClickListener {
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.titleName)
    TextView titleName;
    private AMap aMap;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;

    /**
     * Coordinates are kept as the strings read from preferences; wherever they are parsed, an
     * empty value is replaced by "0".
     */
    private String longitude;
    private String latitude;
    private String locationCity;

    /**
     * Latest search results, shared by the adapter and onItemClick and replaced on each search.
     */
    ArrayList<PoiItem> pois;
    /**
     * Result code sent back to the caller: 10, 20 or 30 by modifyType.
     */
    int code;
    //修改类型 1--回家 2--去公司
    private int modifyType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_choose_address);
        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);
        //设置进入改页面状态
        modifyType = getIntent().getIntExtra("modifyType", 0);
        SharedPreferences locationMessage = getSharedPreferences("SPLocation", MODE_PRIVATE);
        //当前定位纬度
        latitude = locationMessage.getString("Latitude", "");
        //当前定位经度
        longitude = locationMessage.getString("Longitude", "");
        locationCity = locationMessage.getString("locationCity", "");
        Log.i("TAG--定位", "onCreate: " + longitude + "," + latitude);
        // Only shows a warning: the screen stays open and the map falls back to coordinates 0,0.
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)
                || longitude == null || latitude == null) {
            Toast.makeText(this, "定位失败,请先开启定位权限", Toast.LENGTH_SHORT).show();
        }
        titleName.setText("地图选址");
        initView();
    }

    private void initView() {
        // getMap is called once; later calls reuse aMap.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // With an empty latitude or longitude the string "0" is parsed, so the camera goes to 0,0;
        // a non-numeric stored value makes Double.valueOf throw.
        aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(Double.valueOf(TextUtils.isEmpty(latitude) ? "0" : latitude), Double.valueOf(TextUtils.isEmpty(longitude) ? "0" : longitude))));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        aMap.setOnMapClickListener(this);

        //定位完成标识
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(Double.valueOf(TextUtils.isEmpty(latitude) ? "0" : latitude), Double.valueOf(TextUtils.isEmpty(longitude) ? "0" : longitude)));
        markerOptions.title("当前位置");
        markerOptions.visible(true);

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_choose_address));
        markerOptions.icon(bitmapDescriptor);

        aMap.addMarker(markerOptions);

        //poi搜索
        query = new PoiSearch.Query("", "", "");
        query.setPageSize(3);
        query.setPageNum(0);
        try {
            poiSearch = new PoiSearch(this, query);
            // The bound is a circle of 500 metres around the stored location.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Double.valueOf(TextUtils.isEmpty(latitude) ? "0" : latitude), Double.valueOf(TextUtils.isEmpty(longitude) ? "0" : longitude)), 500));
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            Log.i("zkcx", "initView: poi实例化失败");
            e.printStackTrace();
        }
        listView.setOnItemClickListener(this);
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }


    @Override
    public void onMapClick(LatLng latLng) {
        Log.i("逆地址编码--", "onMapClick: " + latLng.latitude + "," + latLng.longitude);
        // clear removes every marker, including the initial one, so only the tapped point stays
        // marked.
        aMap.clear();
        //定位完成标识
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(latLng.latitude, latLng.longitude));
        markerOptions.title("当前位置");
        markerOptions.visible(true);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_choose_address));
        markerOptions.icon(bitmapDescriptor);
        aMap.addMarker(markerOptions);
        Log.i("逆地址编码--地图选址", "onMapClick: " + latLng.toString());
        // Same three-result, 500 m search as in initView, centred on the tap; its results replace
        // the list through onPoiSearched.
        query = new PoiSearch.Query("", "", "");
        query.setPageSize(3);
        query.setPageNum(0);
        try {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude, latLng.longitude), 500));
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            Log.i("zkzn", "onMapClick: poi实例化失败");
            e.printStackTrace();
        }

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
            return;
        }
        if (pois != null && pois.size() != 0) {
            pois.clear();
        }
        // With no results pois becomes an empty list and the adapter reports a count of 0.
        pois = poiResult.getPois();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new adapter is set for each search, and it reads the current pois field.
                listView.setAdapter(new ListViewAdapter());
            }
        });
    }

    class ListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The null check keeps the list empty until the first search returns.
            return pois == null ? 0 : pois.size();
        }

        @Override
        public Object getItem(int i) {
            return pois.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final PoiItem poiItem = pois.get(i);
            ViewHolder viewHolder = null;
            // Recycled rows reuse the holder kept in the view's tag; only new rows are inflated
            // and have their two TextViews looked up.
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mapchooseaddress_lv, null);
                viewHolder = new ViewHolder();
                viewHolder.mAddress = view.findViewById(R.id.address);
                viewHolder.mAddressInfo = view.findViewById(R.id.addressInfo);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The second line joins city, district and snippet with no separator between them.
            String address = poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
            viewHolder.mAddress.setText(poiItem.toString());
            viewHolder.mAddressInfo.setText(address);
            return view;
        }

        class ViewHolder {
            TextView mAddress;
            TextView mAddressInfo;
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes pois directly, so pois must still hold the list that was shown when
        // the row is tapped.
        PoiItem item = pois.get(i);
        final String Address = item.getCityName() + item.getAdName() + item.toString();
        final double latitude = item.getLatLonPoint().getLatitude();
        final double longitude = item.getLatLonPoint().getLongitude();
        // Only home (1) and company (2) selections are also saved to preferences.
        if (modifyType == 1 || modifyType == 2) {
            saveHomeAndCompanyAddress(Address, Double.toString(latitude), Double.toString(longitude));
        }
        Poi choosePoi = null;
        // modifyType 1 gives result code 10 with the joined address as the Poi name, and 3 gives
        // 30 with only the item's string form. Any other type returns a null poi with code still
        // 0.
        if (modifyType == 1) {
            code = 10;
            choosePoi = new Poi(Address, new LatLng(latitude, longitude), "");
        } else if (modifyType == 2) {
            code = 20;
            choosePoi = new Poi(Address, new LatLng(latitude, longitude), "");
        } else if (modifyType == 3) {
            code = 30;
            choosePoi = new Poi(item.toString(), new LatLng(latitude, longitude), "");
        }
        Intent intent = new Intent();
        intent.putExtra("poi", choosePoi);

        // The caller tells the cases apart by result code, since the extra is always named poi.
        setResult(code, intent);
        finish();
        Log.i("从地图选点开始", "onItemClick: ");

    }

    /**
     * 设置回家与去公司的地址
     */
    public void saveHomeAndCompanyAddress(String address, String latitude, String longitude) {
        switch (modifyType) {
            case 1:
                //回家
                SharedPreferences.Editor editorHome = getSharedPreferences("homeaddressinfo", MODE_PRIVATE).edit();
                editorHome.putString("homeAddress", address);
                editorHome.putString("homeLatitude", latitude);
                editorHome.putString("homeLongitude", longitude);
                editorHome.commit();
                Log.i("地址", "家地址: " + address);
                break;
            case 2:
                //去公司
                SharedPreferences.Editor editorCompany = getSharedPreferences("companyaddressinfo", MODE_PRIVATE).edit();
                editorCompany.putString("companyAddress", address);
                editorCompany.putString("companyLatitude", latitude);
                editorCompany.putString("companyLongitude", longitude);
                editorCompany.commit();
                Log.i("地址", "公司地址: " + address);
        }
    }

    /**
     * MapView needs the activity lifecycle forwarded: onCreate in onCreate, then onResume, onPause
     * and onDestroy here, so the map renders and releases its resources.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
