package com.valsarix.zkzntravelapp.activitys;

import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

/**
 * Walk (步行) or ride (骑行) navigation between the start and end points the route screens pass.
 * The turn-by-turn engine is an outside SDK that this build does not have, so the screen shows the
 * route's endpoints and straight-line distance and says that no navigation engine is available.
 */
public class RealTimeNavigaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_info);
        String method = getIntent().getStringExtra("method");
        double startLat = getIntent().getDoubleExtra("startLatitude", 0), startLng = getIntent().getDoubleExtra("startLongitude", 0);
        double endLat = getIntent().getDoubleExtra("endLatitude", 0), endLng = getIntent().getDoubleExtra("endLongitude", 0);
        float[] distance = new float[1];
        Location.distanceBetween(startLat, startLng, endLat, endLng, distance);
        ((TextView) findViewById(R.id.title_name)).setText(method + "导航");
        ((TextView) findViewById(R.id.tv_content)).setText("起点：" + startLat + "," + startLng
                + "\n终点：" + endLat + "," + endLng
                + "\n直线距离：" + Math.round(distance[0]) + "米"
                + "\n暂无可用的" + method + "导航引擎");
        ((TextView) findViewById(R.id.btn_ok)).setText("返回");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_ok).setOnClickListener(v -> finish());
    }
}
