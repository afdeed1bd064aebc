/*
 * Lets the user pick the address stored as home (modifyType 1) or company (modifyType 2),
 * returning it as a Poi extra with result code 10000 or 10001. A choice comes from one of three
 * paths: the last location saved in "SPLocation", a map picker started with request 999, or AMap
 * Inputtips suggestions followed by a POI lookup by id. The location and suggestion paths write
 * the name and coordinates as strings to the matching preferences file before returning. The
 * suggestion path also adds the place to the recent-address table through AllDao. The map path
 * only forwards the Poi it gets back. Recent addresses fill the list on open until suggestions
 * replace them.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.valsarix.zkzntravelapp.AMap.SearchResultAdapter;
import com.valsarix.zkzntravelapp.AppManager;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.dbhelper.AllDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置家和公司的地址的搜索界面
 */
public class HomeAndCompanyAddressSearchActivity extends BaseActivity implements TextWatcher, Inputtips.InputtipsListener, AdapterView.OnItemClickListener, View.OnTouchListener, View.OnClickListener, PoiSearch.OnPoiSearchListener {
    public static final String TAG = "AddressSearchActivity";

    private LinearLayout mBack;
    private LinearLayout mCurrentPoint;
    private LinearLayout mAddressByMap;
    private AutoCompleteTextView mKeywordText;
    private ListView resultList;
    private SearchResultAdapter resultAdapter;
    private ProgressBar loadingBar;
    private TextView tvMsg;
    /**
     * Holds the rows the list shows: first the recent addresses from the database, then each
     * successful suggestion reply with point-less tips removed. onItemClick reads rows through the
     * adapter.
     */
    private List<Tip> mCurrentTipList;
    /**
     * Set on item click and read in onPoiItemSearched, which keeps its name and id and falls back
     * to its coordinates when the lookup gives none.
     */
    private Poi selectedPoi;
    private AllDao allDao;
    /**
     * Read once in onCreate from "SPLocation" and passed as the city to both the suggestion query
     * and the POI query.
     */
    String city = "";
    /**
     * Result code for setResult: 10000 when mModifyType is 1, 10001 when it is 2.
     */
    int code;
    /**
     * 修改家和公司地址的标识
     */
    private int mModifyType;
    /**
     * Number of the latest suggestion request; replies to older requests are ignored.
     */
    private int mTipsRequestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_and_company_address_search);
        AppManager.getAppManager().addActivity(this);

        findViews();

        // Defaults to 1, so a caller that sends no modifyType edits the home address.
        mModifyType = getIntent().getIntExtra("modifyType", 1);
        Log.i("地址--", "onCreate: " + mModifyType);

        //获取sharepreferences的数据
        SharedPreferences locationpreferences = getSharedPreferences("SPLocation", MODE_PRIVATE);
        //此处跟存的时候的key相关
        city = locationpreferences.getString("locationCity", "");
    }

    private void findViews() {
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mCurrentPoint = findViewById(R.id.currentLoca);
        mCurrentPoint.setOnClickListener(this);
        mAddressByMap = findViewById(R.id.mapchooseAddress);
        mAddressByMap.setOnClickListener(this);
        mKeywordText = (AutoCompleteTextView) findViewById(R.id.search_input);
        mKeywordText.addTextChangedListener(this);
        mKeywordText.requestFocus();

        resultList = (ListView) findViewById(R.id.resultList);
        resultList.setOnItemClickListener(this);
        resultList.setOnTouchListener(this);

        loadingBar = (ProgressBar) findViewById(R.id.search_loading);
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        tvMsg.setVisibility(View.GONE);

        initListData();
    }

    /**
     * 初始化历史纪录
     */
    private void initListData() {
        // The same DAO is used later in onPoiItemSearched, which reads and writes this
        // recent-address table.
        allDao = new AllDao(this);
        mCurrentTipList = allDao.SearchAllRecentAddress();
        // With no history, no adapter is set and the list stays empty until the first suggestions
        // arrive.
        if (mCurrentTipList.size() != 0) {
            //有纪录时显示历史纪录列表
            resultAdapter = new SearchResultAdapter(getApplicationContext(), mCurrentTipList);
            resultList.setAdapter(resultAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.mapchooseAddress://通过地图选点
                //跳转到通过地图选点页面
                Intent intent = new Intent(this, MapChooseAddressActivity.class);
                // The picker gets the same modifyType and answers with result 10 or 20, which
                // onActivityResult handles.
                intent.putExtra("modifyType", mModifyType);
                startActivityForResult(intent, 999);

                break;

            case R.id.currentLoca://通过定位获取当前位置


                //获取当前定位后的定位地址
                SharedPreferences mSP = getSharedPreferences("SPLocation", MODE_PRIVATE);
                // These are the last location values saved under "SPLocation". Missing keys read
                // as empty strings, which the check below rejects.
                String latitude = mSP.getString("Latitude", "");
                String longitude = mSP.getString("Longitude", "");
                String Name = mSP.getString("address", "");


                //校验
                if (TextUtils.isEmpty(longitude)||TextUtils.isEmpty(latitude)||longitude==null||latitude==null){
                    Toast.makeText(HomeAndCompanyAddressSearchActivity.this, "定位失败,请先开启定位权限", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The raw strings are saved first, then parsed for the returned Poi; for example,
                // "39.9" and "116.4" become LatLng(39.9, 116.4).
                saveHomeAndCompanyAddress(Name,latitude,longitude);

                LatLng currentLoaction = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));

                // A Poi built from the saved location carries an empty id, unlike those from the
                // suggestion path.
                String id = "";//地址id
                Poi poi = new Poi(Name, currentLoaction, id);

                //跳转到主界面,(直接回到主地图界面)
                Intent intentMain = new Intent();
                intentMain.putExtra("poi", poi);
                // The caller tells home from company by this code.
                if (mModifyType == 1) {
                    code = 10000;
                } else if (mModifyType == 2) {
                    code = 10001;
                }

                setResult(code, intentMain);
                finish();

                break;
        }
    }

    /**
     * 地图选点页面返回后的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("从地图选点--搜索地点页面", "onActivityResult: ");
        // Result 10 from the picker is passed to this screen's caller as 10000, and 20 as 10001,
        // whatever mModifyType is. The Poi is forwarded unchanged, and no preferences or history
        // are written here.
        if (requestCode == 999 && resultCode == 10) {
            Log.i("从地图选点--搜索地点页面--回家", "onActivityResult: ");
            Poi poi = data.getParcelableExtra("poi");

            Intent intentHome = new Intent();
            intentHome.putExtra("poi", poi);
            setResult(10000, intentHome);
            finish();
        }else if (requestCode == 999 && resultCode == 20) {
            Log.i("从地图选点--搜索地点页面--去公司", "onActivityResult: ");
            Poi poi = data.getParcelableExtra("poi");

            Intent intentCompany = new Intent();
            intentCompany.putExtra("poi", poi);
            setResult(10001, intentCompany);
            finish();
        }


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Any earlier no-result message is cleared as soon as the text changes.
            if (tvMsg.getVisibility() == View.VISIBLE) {
                tvMsg.setVisibility(View.GONE);
            }
            String newText = s.toString().trim();
            if (!TextUtils.isEmpty(newText)) {
                setLoadingVisible(true);
                // Each keystroke starts its own async request; a reply to an older request is
                // ignored.
                InputtipsQuery inputquery = new InputtipsQuery(newText, city);
                Inputtips inputTips = new Inputtips(getApplicationContext(), inputquery);
                // seq records this request's number and is compared with the field when the reply
                // arrives. For example, typing "a" then "ab" gives 1 and 2, so a late reply for 1
                // is dropped.
                final int seq = ++mTipsRequestSeq;
                inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                    @Override
                    public void onGetInputtips(List<Tip> tipList, int rCode) {
                        if (seq == mTipsRequestSeq) {
                            HomeAndCompanyAddressSearchActivity.this.onGetInputtips(tipList, rCode);
                        }
                    }
                });
                inputTips.requestInputtipsAsyn();
            } else {
                // Bumping the number when the box is cleared also drops any reply still in flight,
                // so stale suggestions cannot refill the hidden list.
                mTipsRequestSeq++;
                setLoadingVisible(false);
                resultList.setVisibility(View.GONE);//无结果，隐藏ListView
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves touch handling, including scrolling and item clicks, to the list
        // itself.
        return false;
    }

    private void setLoadingVisible(boolean isVisible) {
        if (isVisible) {
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mCurrentTipList == null) {//搜索结果为空
            return;
        }

        //选获取的定位地址
        Tip bean = (Tip) parent.getItemAtPosition(position);
        Log.i("选择地址", "onItemClick: " + bean.getName() + ",经度:" + bean.getPoint().getLatitude() + ",纬度；" + bean.getPoint().getLongitude());
        // The tip's coordinates are copied now so onPoiItemSearched can fall back to them if the
        // id lookup returns none.
        selectedPoi = new Poi(bean.getName(),
                new LatLng(bean.getPoint().getLatitude(),
                        bean.getPoint().getLongitude()),
                bean.getPoiID());
        // Only tips with a POI id start the lookup. Tapping a tip without one does nothing
        // further, and the screen stays open.
        if (!TextUtils.isEmpty(selectedPoi.getPoiId())) {

            // A keyword and city are set on the query, but searchPOIIdAsyn below looks the place
            // up by its id, and the reply arrives in onPoiItemSearched.
            PoiSearch.Query query = new PoiSearch.Query(selectedPoi.getName(), "", city);
            query.setDistanceSort(false);
            //是否按层次展现POI，默认false
            query.requireSubPois(true);
            PoiSearch poiSearch;
            try {
                poiSearch = new PoiSearch(getApplicationContext(), query);
                poiSearch.setOnPoiSearchListener(this);
                poiSearch.searchPOIIdAsyn(selectedPoi.getPoiId());
            } catch (AMapException e) {
                Log.i("zkcx", "onItemClick: poi搜索实例化失败");
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // The loading bar hides for every reply that passes the sequence check, successful or not.
        setLoadingVisible(false);
        try {
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                mCurrentTipList = new ArrayList<>();
                // Tips without a point are skipped, because selection and the returned Poi need
                // coordinates. For example, 5 tips with 2 lacking points leave 3 rows.
                for (Tip tip : tipList) {
                    if (tip.getPoint() == null) {
                        continue;
                    }
                    mCurrentTipList.add(tip);
                }
                // When every tip lacked a point, the message shows and the list hides, even though
                // the request itself succeeded.
                if(mCurrentTipList==null||mCurrentTipList.isEmpty()){
                    tvMsg.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.GONE);
                    return;
                }
                resultList.setVisibility(View.VISIBLE);
                resultAdapter = new SearchResultAdapter(getApplicationContext(), mCurrentTipList);
                resultList.setAdapter(resultAdapter);
                resultAdapter.notifyDataSetChanged();
            } else {
                // On an error code the message shows, but the adapter keeps its previous rows.
                tvMsg.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            tvMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This screen only starts lookups by id, which answer in onPoiItemSearched, so this callback
     * does nothing.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
        LatLng latLngs = null;
        try {
            // code starts at 0 for this reply and is set from mModifyType just before setResult.
            code = 0;
            // On failure latLngs stays null and the tip's own coordinates are used.
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                // A successful reply with no item returns without saving or finishing, leaving the
                // screen open.
                if (poiItem == null) {
                    return;
                }
                if (poiItem != null) {
                    latLngs = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                }
            }
            // poi starts as the tapped tip and is rebuilt only when the lookup gave coordinates.
            // Its name and id always come from the tip.
            Poi poi = selectedPoi;
            if (latLngs != null) {
                poi = new Poi(selectedPoi.getName(), latLngs, selectedPoi.getPoiId());
            }
            Log.e("地址--", "mModifyType: " + mModifyType);
            // On a failed search poiItem may be null, so its details are only logged when present.
            if (poiItem != null) {
            Log.i("搜索成功", "snippet: " + poiItem.getSnippet());//传过来的是规范地址,可以传到下一个界面显示地址

            Log.i("搜索成功", "cityName: " + poiItem.getCityName());
            Log.i("搜索成功", "adName: " + poiItem.getAdName());
            Log.i("搜索成功", "Direction: " + poiItem.getDirection());
            }

            // Coordinates are turned into decimal strings, the same form the location branch of
            // onClick saves, before being written to preferences.
            String Latitude = Double.toString(poi.getCoordinate().latitude);
            String Longitude = Double.toString(poi.getCoordinate().longitude);

            //保存家和公司的地址
            saveHomeAndCompanyAddress(poi.getName(),Latitude,Longitude);

            //存历史纪录
            Tip tip = new Tip();
            tip.setName(poi.getName());

            //规范地址
            if (poiItem != null) {
                // Joins city name, ad name and snippet with no separators. It is set only when the
                // lookup returned an item.
                tip.setAddress(poiItem.getCityName()+""+poiItem.getAdName()+poiItem.getSnippet());
            }

            tip.setPostion(new LatLonPoint(poi.getCoordinate().latitude, poi.getCoordinate().longitude));
            tip.setID(poi.getPoiId());

            //判断是否已经存在该地址
            boolean isRepeat = false;
            // Duplicates are matched by name only, so a place whose name is already in history is
            // not stored again, even with different coordinates.
            List<Tip> list = allDao.SearchAllRecentAddress();
            for (Tip bean : list) {
                if (bean.getName().equals(poi.getName())) {
                    isRepeat = true;
                    break;
                }
            }

            //如果不存在就添加到数据库
            if (!isRepeat) {
                allDao.insertRecentAddress(tip);
            }

            Log.i("AddressSearchActivity", "onPoiItemSearched: " + poi.getCoordinate().latitude + ",经度:" + poi.getCoordinate().longitude);

            Log.i("地址--", "onPoiItemSearched: " + allDao.SearchAllRecentAddress().size());

            // The Poi goes back with 10000 or 10001, matching the location branch of onClick.
            Intent intent = new Intent();
            intent.putExtra("poi", poi);
            if (mModifyType == 1) {
                code = 10000;
            } else if (mModifyType == 2) {
                code = 10001;
            }
            setResult(code, intent);
            finish();

            Log.i("地址--", "onPoiItemSearched:结束 ");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存家和公司的地址
     */
    public void saveHomeAndCompanyAddress(String Name, String Latitude, String Longitude) {
        // Home and company each use their own preferences file and keys, so saving one never
        // changes the other. commit writes synchronously, so the values are stored before the
        // screen finishes.
        if (mModifyType == 1) {//家
            //获取sharedpreferences的编辑器
            SharedPreferences.Editor editorHome = getSharedPreferences("homeaddressinfo", Context.MODE_PRIVATE).edit();
            //sharedpreferences对象存入值
            editorHome.putString("homeAddress", Name);
            editorHome.putString("homeLatitude", Latitude);
            editorHome.putString("homeLongitude", Longitude);
            //提交
            editorHome.commit();
            Log.i("地址", "家地址: " + Name);
        } else if (mModifyType == 2) {//公司的
            //获取sharedpreferences的编辑器
            SharedPreferences.Editor editorCompany = getSharedPreferences("companyaddressinfo", Context.MODE_PRIVATE).edit();
            //sharedpreferences对象存入值
            editorCompany.putString("companyAddress", Name);
            editorCompany.putString("companyLatitude", Latitude);
            editorCompany.putString("companyLongitude", Longitude);

            //提交
            editorCompany.commit();
            Log.i("地址", "公司地址: " + Name);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate on the same AppManager instance.
        AppManager.getAppManager().finishActivity(this);
    }
}
