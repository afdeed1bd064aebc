package com.valsarix.zkzntravelapp.AMap;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a start or end point for a route: typed text is looked up with AMap input tips in the
 * current city, and the chosen tip goes back as a Poi under "poi" with result code 1000, as
 * TrafficTransferSearchActivity expects.
 */
public class SearchPoiActivity extends BaseActivity implements TextWatcher, Inputtips.InputtipsListener {
    private final List<Tip> tips = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView tvMsg;
    private EditText etSearch;
    private String city;
    private int mTipsRequestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_poi);
        ((TextView) findViewById(R.id.title_name)).setText("选择地点");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        city = getSharedPreferences("locaiton", MODE_PRIVATE).getString("city", "");
        tvMsg = findViewById(R.id.tv_msg);
        tvMsg.setVisibility(View.GONE);
        ListView list = findViewById(R.id.lv_result);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Tip tip = tips.get(position);
            Poi poi = new Poi(tip.getName(), new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude()), tip.getPoiID());
            setResult(1000, new Intent().putExtra("poi", poi));
            finish();
        });
        etSearch = findViewById(R.id.et_search);
        etSearch.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        final int seq = ++mTipsRequestSeq;
        if (TextUtils.isEmpty(keyword)) {
            onGetInputtips(new ArrayList<>(), AMapException.CODE_AMAP_SUCCESS);
            return;
        }
        Inputtips inputtips = new Inputtips(getApplicationContext(), new InputtipsQuery(keyword, city));
        inputtips.setInputtipsListener((list, rCode) -> {
            if (seq == mTipsRequestSeq) onGetInputtips(list, rCode);
        });
        inputtips.requestInputtipsAsyn();
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        tips.clear();
        adapter.clear();
        if (rCode == AMapException.CODE_AMAP_SUCCESS && list != null) {
            for (Tip tip : list) {
                // Tips without a point are bus lines or keywords, not places.
                if (tip.getPoint() == null) continue;
                tips.add(tip);
                adapter.add(tip.getName() + (TextUtils.isEmpty(tip.getDistrict()) ? "" : "  " + tip.getDistrict()));
            }
        }
        tvMsg.setVisibility(tips.isEmpty() && etSearch.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
