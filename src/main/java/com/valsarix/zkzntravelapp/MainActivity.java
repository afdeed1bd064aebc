package com.valsarix.zkzntravelapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.valsarix.zkzntravelapp.activitys.CitySelectActivity;
import com.valsarix.zkzntravelapp.fragment.BusFragment;
import com.valsarix.zkzntravelapp.fragment.DiscoverFragment;
import com.valsarix.zkzntravelapp.fragment.MineFragment;
import com.valsarix.zkzntravelapp.fragment.TravelFragment;

/**
 * The home screen: the four tabs 出行, 公交, 发现, 我的 are added once into main_container and
 * switched with show/hide from the bottom bar, so each tab refreshes in onHiddenChanged. On
 * creation it locates the device once and stores SPLocation{Latitude, Longitude, locationCity};
 * while no city is chosen yet in "locaiton" it lets the user pick one in CitySelectActivity
 * (result 200), then reloads the visible tab. Declared singleTask: flows deep in the app restart it.
 * The chosen city is shown on top; a tap on it opens the picker again.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {
    private static final int REQUEST_CITY = 100;
    private final int[] tabIds = {R.id.main_tab_travel, R.id.main_tab_bus, R.id.main_tab_discover, R.id.main_tab_mine};
    private final Fragment[] tabs = new Fragment[4];
    private int current;
    private AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        current = savedInstanceState == null ? 0 : savedInstanceState.getInt("tab", 0);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // After a restart the manager has already restored the tabs under their tags.
            tabs[i] = fm.findFragmentByTag("tab" + i);
            if (tabs[i] == null) {
                tabs[i] = i == 0 ? new TravelFragment() : i == 1 ? new BusFragment() : i == 2 ? new DiscoverFragment() : new MineFragment();
                ft.add(R.id.main_container, tabs[i], "tab" + i);
            }
            if (i == current) ft.show(tabs[i]); else ft.hide(tabs[i]);
            findViewById(tabIds[i]).setOnClickListener(this);
        }
        ft.commit();
        markTab();
        findViewById(R.id.main_city).setOnClickListener(this);
        startLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.main_city)).setText(getSharedPreferences("locaiton", MODE_PRIVATE).getString("city", ""));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", current);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_city) {
            chooseCity("homecityclick", getSharedPreferences("SPLocation", MODE_PRIVATE).getString("locationCity", ""));
        }
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) showTab(i);
        }
    }

    /** Called by TravelFragment's bus shortcut. */
    public void TravelJumpToBusFragment() {
        showTab(1);
    }

    private void showTab(int index) {
        if (index == current) return;
        getSupportFragmentManager().beginTransaction().hide(tabs[current]).show(tabs[index]).commit();
        current = index;
        markTab();
    }

    private void markTab() {
        for (int i = 0; i < tabIds.length; i++) {
            TextView tab = findViewById(tabIds[i]);
            tab.setSelected(i == current);
            tab.setTextColor(i == current ? 0xFF01A5E7 : 0xFF666666);
        }
    }

    private void startLocation() {
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(true);
            option.setOnceLocation(true);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
            locationClient.startLocation();
        } catch (Exception e) {
            chooseCityIfNone("locationerror", "");
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0) {
            chooseCityIfNone("locationerror", "");
            return;
        }
        getSharedPreferences("SPLocation", MODE_PRIVATE).edit()
                .putString("Latitude", location.getLatitude() + "")
                .putString("Longitude", location.getLongitude() + "")
                .putString("locationCity", location.getCity())
                .putString("xiangxidizhi", location.getAddress())
                .putString("address", location.getAddress())
                .putString("xiangxiaddress", location.getCity())
                .commit();
        // BusFragment reads SPLocation only when its view is made: remake it with the fix.
        getSupportFragmentManager().beginTransaction().detach(tabs[1]).attach(tabs[1]).commitAllowingStateLoss();
        chooseCityIfNone("homecityclick", location.getCity());
    }

    /** CitySelectActivity shows currentCity for these two "from" values and writes "locaiton". */
    private void chooseCityIfNone(String from, String currentCity) {
        SharedPreferences locaiton = getSharedPreferences("locaiton", MODE_PRIVATE);
        if (TextUtils.isEmpty(locaiton.getString("city", ""))) {
            chooseCity(from, currentCity);
        }
    }

    private void chooseCity(String from, String currentCity) {
        startActivityForResult(new Intent(this, CitySelectActivity.class)
                .putExtra("from", from).putExtra("currentCity", currentCity), REQUEST_CITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CITY && resultCode == 200) {
            // The visible tab rebuilds its view for the new city; hidden tabs re-read it when shown.
            getSupportFragmentManager().beginTransaction().detach(tabs[current]).attach(tabs[current]).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }
}
