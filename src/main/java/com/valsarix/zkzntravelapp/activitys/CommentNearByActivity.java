/*
 * Lets the user pick a location and hand it back to the caller. On open it runs an asynchronous
 * AMap POI search within 500 metres of the stored coordinates and fills listView with the results,
 * shown below two fixed rows. Typing in mKeywordText switches to searchList, filled with AMap
 * input tips for locationCity. Both lists use the same row scheme: row 0 returns 所在位置 with the
 * stored coordinates, row 1 returns locationCity, and row n from 2 returns entry n - 2 of pois or
 * mCurrentTipList. A pick sets result code 100 with location, latitude, longitude and
 * titleLocation extras and finishes, while cancel finishes without setting a result.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for keyword edits, the nearby POI search, listView clicks and input
 * tips. onGetInputtips is also called directly from the per-request listener made in
 * onTextChanged.
 */
public class CommentNearByActivity extends BaseActivity implements TextWatcher, PoiSearch.OnPoiSearchListener, AdapterView.OnItemClickListener,Inputtips.InputtipsListener {

    public static final String TAG = "CommentNearByActivity";

    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.resultList)
    ListView listView;
    @BindView(R.id.search_input)
    AutoCompleteTextView mKeywordText;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.searchList)
    ListView searchList;

    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Kept as the raw stored strings and passed back unchanged for rows 0 and 1 of either list.
     */
    private String latitude;
    private String longitude;
    private String city;
    /**
     * Scopes both the POI query and the tip queries, and is the text and returned location of row
     * 1.
     */
    private String locationCity;
    /**
     * The caller's current choice from the titleLocation extra. Rows compare against it to choose
     * colour or tick: exactly 所在位置 colours row 0, containing 市 colours row 1, and an equal POI or
     * tip name shows the tick.
     */
    private String tvlocation;
    /**
     * Null until onPoiSearched runs. Row count and row binding both read it, and ListViewAdapter
     * is attached once onPoiSearched runs.
     */
    ArrayList<PoiItem> pois;
    private ListViewAdapter adapter;
    private String xiangxiaddress;
    /**
     * Tips from the latest accepted reply, keeping only those with a point. searchList row n shows
     * and returns entry n - 2.
     */
    private List<Tip> mCurrentTipList;
    /**
     * Raised on every text change; a tip reply is applied only while its captured copy still
     * equals this value.
     */
    private int mTipRequestSeq;

    /**
     * Binds the views before adding listeners, reads the stored location, starts the nearby search
     * and wires both click handlers. listView receives its adapter only later, in onPoiSearched,
     * so it stays empty until that reply arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_near_by);
        ButterKnife.bind(this);

        mKeywordText.addTextChangedListener(this);
        mKeywordText.requestFocus();
        // Coordinates are stored as strings. An empty default makes Double.valueOf below throw
        // NumberFormatException, which is caught along with AMapException.
        SharedPreferences sp = getSharedPreferences("SPLocation", Context.MODE_PRIVATE);
        latitude = sp.getString("Latitude", "");    //纬度
        longitude = sp.getString("Longitude", ""); //经度
        locationCity = sp.getString("locationCity", "");//定位城市中文名
        city = getSharedPreferences("locaiton", Context.MODE_PRIVATE).getString("city", "");//切换城市
        Log.i(TAG, "onCreate: " + latitude + "," + longitude);
        Log.i(TAG, "onCreate: " + locationCity + ",city=" + city);
        tvlocation = getIntent().getStringExtra("titleLocation");//所在位置
        Log.i(TAG, "onCreate: " + tvlocation);

        /**
         * 搜索当前位置周边500米内的POI
         */
        query = new PoiSearch.Query("", "", locationCity);
        // One page of up to 20 POIs, so listView holds at most 22 rows counting the two fixed
        // ones.
        query.setPageSize(20);
        query.setPageNum(0);
        try {
            poiSearch = new PoiSearch(this, query);
            LatLonPoint lp = new LatLonPoint(Double.valueOf(latitude), Double.valueOf(longitude));
            // Keyword and type are both empty, so the circle of radius 500 around lp alone limits
            // the results.
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 500));
            // Set before searchPOIAsyn so the reply is delivered to onPoiSearched.
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        } catch (AMapException | NumberFormatException e) {
            Log.i("zkcx", "onCreate: poi实例化失败");
            e.printStackTrace();
        }
        listView.setOnItemClickListener(this);
        adapter = new ListViewAdapter();
        // Maps tip rows the same way onItemClick maps POI rows. onGetInputtips keeps only tips
        // with a point, so getPoint() is non-null for rows from 2 on.
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();

                if (position == 0) {
                    intent.putExtra("location", "所在位置");
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("titleLocation", "所在位置");
                } else if (position == 1) {
                    intent.putExtra("location", locationCity);
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("titleLocation", locationCity);
                } else {
                    // For example, row 3 returns mCurrentTipList.get(1). Its coordinates are
                    // turned into strings to match the stored ones returned by rows 0 and 1.
                    intent.putExtra("location", mCurrentTipList.get(position - 2).getName());
                    intent.putExtra("latitude", Double.toString(mCurrentTipList.get(position - 2).getPoint().getLatitude()));
                    intent.putExtra("longitude", Double.toString(mCurrentTipList.get(position - 2).getPoint().getLongitude()));
                    intent.putExtra("titleLocation", mCurrentTipList.get(position - 2).getName());
                    Log.i("地址返回", "mCurrentTipList: " + mCurrentTipList.get(position - 2).getName());
                    Log.i("地址返回", "mCurrentTipList: " + mCurrentTipList.get(position - 2).getPoint().getLatitude());
                    Log.i("地址返回", "mCurrentTipList: " + mCurrentTipList.get(position - 2).getPoint().getLongitude());
                    Log.i("地址返回", "mCurrentTipList: " + mCurrentTipList.get(position - 2).getName());
                }

                // Uses result code 100 rather than RESULT_OK for every pick.
                setResult(100, intent);
                finish();
            }
        });
    }

    /**
     * Runs on every edit, before afterTextChanged, and decides between sending a tip request and
     * going back to the nearby list.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String newText = s.toString();
        // Every keystroke with text sends a new async tip request. Replies can come back in any
        // order, so only the reply to the latest request is used.
        if (!TextUtils.isEmpty(newText)) {
            // Hides the nearby list at once. Whether tvMsg or searchList then shows is decided
            // when the reply arrives.
            listView.setVisibility(View.GONE);
            // Example: typing a then ab gives seq 1 and 2. If reply 1 comes back after reply 2,
            // then 1 != mTipRequestSeq and it is ignored.
            final int seq = ++mTipRequestSeq;
            InputtipsQuery inputquery = new InputtipsQuery(newText, locationCity);
            Inputtips inputTips = new Inputtips(getApplicationContext(), inputquery);
            inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                @Override
                public void onGetInputtips(List<Tip> tipList, int rCode) {
                    if (seq == mTipRequestSeq) {
                        CommentNearByActivity.this.onGetInputtips(tipList, rCode);
                    }
                }
            });
            inputTips.requestInputtipsAsyn();
        } else {
            // Bumping the counter makes any reply still pending for earlier text fail the seq
            // check, so tips cannot reappear over an empty box.
            mTipRequestSeq++;
            tvMsg.setVisibility(View.GONE);
            searchList.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Repeats the empty-text switch back to listView. tvMsg is left as onTextChanged set it.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            searchList.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }
        /**
         * 输入提示结果的回调
         */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Rebuilds mCurrentTipList from a successful reply and sets a fresh SearchListAdapter,
        // which reads the new list. Anything thrown, such as iterating a null tipList, shows tvMsg
        // and hides searchList.
        try {
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                mCurrentTipList = new ArrayList<>();
                for (Tip t : tipList) {
                    // Tips without a point are dropped, because a pick reads latitude and
                    // longitude from getPoint().
                    if (t.getPoint() == null) {
                        continue;
                    }
                    mCurrentTipList.add(t);
                }
                // After the ArrayList above this can only be empty, not null. On empty, tvMsg is
                // shown and searchList is hidden.
                if (mCurrentTipList == null || mCurrentTipList.isEmpty()) {
                    tvMsg.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    searchList.setVisibility(View.GONE);
                } else {
                    tvMsg.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    searchList.setVisibility(View.VISIBLE);

                    for (Tip t : mCurrentTipList) {
                        Log.i("搜索结果", "address=" + t.getAddress());
                        Log.i("搜索结果", "district= " + t.getDistrict());
                        Log.i("搜索结果", "name=" + t.getName());
                        Log.i("搜索结果", "经纬度=" + t.getPoint());
                    }
                    searchList.setAdapter(new SearchListAdapter());
                }
            } else {
                // On a failed code only tvMsg changes; listView and searchList keep their current
                // visibility.
                tvMsg.setVisibility(View.VISIBLE);
            }
        } catch (Throwable throwable) {
            tvMsg.setVisibility(View.VISIBLE);
            searchList.setVisibility(View.GONE);
        }
    }

    /**
     * Handles listView rows. With no POIs getCount is 2, so only the first two branches can run;
     * otherwise row n returns pois.get(n - 2).
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();

        if (position == 0) {
            intent.putExtra("location", "所在位置");
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("titleLocation", "所在位置");
        } else if (position == 1) {
            intent.putExtra("location", locationCity);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("titleLocation", locationCity);
        } else {
            // The POI's toString() is used as both location and titleLocation, the same text
            // ListViewAdapter shows and compares with tvlocation.
            intent.putExtra("location", pois.get(position - 2).toString());
            intent.putExtra("latitude", Double.toString(pois.get(position - 2).getLatLonPoint().getLatitude()));
            intent.putExtra("longitude", Double.toString(pois.get(position - 2).getLatLonPoint().getLongitude()));
            intent.putExtra("titleLocation", pois.get(position - 2).toString());
            Log.i("地址返回", "地址返回: " + pois.get(position - 2).toString());
            Log.i("地址返回", "onItemClick: " + pois.get(position - 2).getSnippet());
            Log.i("地址返回", "onItemClick: " + pois.get(position - 2).getCityName() + pois.get(position - 2).getAdName() + "·" + pois.get(position - 2).getSnippet());
            Log.i("地址返回", "onItemClick: " + pois.get(position - 2).getSnippet());
            Log.i("地址返回", "onItemClick: " + pois.get(position - 2).getLatLonPoint().getLatitude());
            Log.i("地址返回", "onItemClick: " + pois.get(position - 2).getLatLonPoint().getLongitude());
        }

        setResult(100, intent);
        finish();
    }

    /**
     * Receives the reply to the bounded search from onCreate. The adapter is attached in every
     * outcome, so this is the point where listView first gets rows.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A failed search or a null poiResult leaves pois null, so only the two fixed rows show.
        pois = (i == AMapException.CODE_AMAP_SUCCESS && poiResult != null) ? poiResult.getPois() : null;
        if (pois == null || pois.isEmpty()) {
            listView.setAdapter(adapter);
            return;
        }
        Log.i(TAG, "onPoiSearched: " + pois.get(0).getLatLonPoint() + "-----" + pois.get(0).getAdName());
        Log.i(TAG, "BusinessArea: " + pois.get(0).getBusinessArea());
        Log.i(TAG, "BusinessArea: " + pois.get(0).getSnippet());
        for (int k = 0; k < pois.size(); k++) {
            Log.i(TAG, "onPoiSearched: " + (pois.get(k).toString()));
        }
        // The check is always true after the early return above. With no results the adapter is
        // attached before that return, so the two fixed rows still show.
        if (pois != null && pois.size() != 0) {
            listView.setAdapter(adapter);
        }
    }

    /**
     * Only logs; the shown code issues only the bounded searchPOIAsyn, not single-item lookups.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        Log.i(TAG, "onPoiItemSearched: " + poiItem.toString());
    }

    /**
     * Finishes without setResult, so no location extras go back.
     */
    @OnClick(R.id.cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
        }
    }

    /**
     * Rows for listView: two fixed rows, then one row per POI. It reads pois on each call, so
     * counts and content follow the latest onPoiSearched.
     */
    class ListViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // For example, 20 POIs give 22 rows and a null list gives 2.
            return pois != null ? pois.size()+2 : 2;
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
             View vi = LayoutInflater.from(CommentNearByActivity.this).inflate(R.layout.item_search_lv,null);
            TextView mName = (TextView) vi.findViewById(R.id.name);
            TextView mAddressInfo = (TextView) vi.findViewById(R.id.addressInfo);
            ImageView mHasClicked = (ImageView) vi.findViewById(R.id.hasClicked);
            // Row 0 takes the theme colour only when tvlocation is exactly 所在位置, the value row 0
            // returns when clicked.
            if (i == 0) {
                if(tvlocation.equals("所在位置")){
                    mName.setTextColor(getResources().getColor(R.color.app_theme_color));
                    mAddressInfo.setVisibility(View.VISIBLE);
                    mName.setText("不显示位置");
                    mHasClicked.setVisibility(View.GONE);
                    mAddressInfo.setVisibility(View.GONE);
                }else{
                    mName.setText("不显示位置");
                    mName.setTextColor(getResources().getColor(R.color.text_color));
                    mAddressInfo.setVisibility(View.GONE);
                }
             } else if (i == 1) {
                mName.setText(locationCity);
                mHasClicked.setVisibility(View.GONE);
                if(tvlocation.contains("市")){
                    mName.setTextColor(getResources().getColor(R.color.app_theme_color));
                }else{
                    mName.setTextColor(getResources().getColor(R.color.text_color));
                    mHasClicked.setVisibility(View.GONE);
                }
                mAddressInfo.setVisibility(View.GONE);
             } else {
                // The address line joins city name, district name and snippet with no separator.
                // The tick shows only when the POI's toString() equals tvlocation.
                mAddressInfo.setVisibility(View.VISIBLE);
                mName.setText(pois.get(i - 2).toString());
                mAddressInfo.setText(pois.get(i - 2).getCityName() + pois.get(i - 2).getAdName() + pois.get(i - 2).getSnippet());
                if (pois.get(i - 2).toString().equals(tvlocation)) {
                    mHasClicked.setVisibility(View.VISIBLE);
                    Log.i("地址", "getView: " + pois.get(i - 2).toString());
                    Log.i("地址", "getView: " + pois.get(i - 2).getCityName() + pois.get(i - 2).getAdName() + pois.get(i - 2).getSnippet());
                }
            }
            return vi;
        }

        class ViewHolder {
            TextView mName;
            TextView mAddressInfo;
            ImageView mHasClicked;
        }
    }

    /**
     * 自定义输入提示搜索结果适配器
     */
    class SearchListAdapter extends BaseAdapter {

        /**
         * Same row scheme as ListViewAdapter, but for tips. The count is 2 plus the size of
         * mCurrentTipList, read live on each call.
         */
        @Override
        public int getCount() {
            return mCurrentTipList != null ? mCurrentTipList.size()+2 : 2;
        }

        @Override
        public Object getItem(int position) {
            return mCurrentTipList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = LayoutInflater.from(CommentNearByActivity.this).inflate(R.layout.item_search_lv,null);
            TextView mName = (TextView) vi.findViewById(R.id.name);
            TextView mAddressInfo = (TextView) vi.findViewById(R.id.addressInfo);
            ImageView mHasClicked = (ImageView) vi.findViewById(R.id.hasClicked);
            if (position == 0) {
                if(tvlocation.equals("所在位置")){
                    mName.setTextColor(getResources().getColor(R.color.app_theme_color));
                    mAddressInfo.setVisibility(View.VISIBLE);
                    mName.setText("不显示位置");
                    mAddressInfo.setVisibility(View.GONE);
                }else{
                    mName.setText("不显示位置");
                    mName.setTextColor(getResources().getColor(R.color.text_color));
                    mAddressInfo.setVisibility(View.GONE);
                }
            } else if (position == 1) {
                mName.setText(locationCity);
                if(tvlocation.contains("市")){
                    mName.setTextColor(getResources().getColor(R.color.app_theme_color));
                }else{
                    mName.setTextColor(getResources().getColor(R.color.text_color));
                    mHasClicked.setVisibility(View.GONE);
                }
                mAddressInfo.setVisibility(View.GONE);
            } else {
                // Row 2 shows mCurrentTipList.get(0): its name on top, then district followed by
                // address. A name equal to tvlocation gets the ticked image.
                Tip tip = mCurrentTipList.get(position-2);
                mName.setText(tip.getName());
                mAddressInfo.setText(tip.getDistrict() +tip.getAddress());
                mAddressInfo.setVisibility(View.VISIBLE);
                if(tip.getName().equals(tvlocation)){
                    mHasClicked.setVisibility(View.VISIBLE);
                    mHasClicked.setImageResource(R.mipmap.pay_method_clicked);
                }
            }
            return vi;
        }

    }

}
