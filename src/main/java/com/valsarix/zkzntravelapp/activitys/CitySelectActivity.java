/*
 * Shows a city picker: a RecyclerView whose two header rows hold the current location (with an
 * expandable grid of child cities) and the recently visited cities read from AllDao, above an
 * alphabetically indexed list of opened cities fetched from the server. onCreate builds the header
 * wrapper, the decorations and the IndexBar, then requests the full list. The network callbacks
 * pass their results to mHandler, which fills the adapter, the index bar and the sticky-title
 * decoration. Picking a city from either list writes it to the "locaiton" preferences, sets the
 * static flags on CityStoryFragment and DiscoverFragment, returns result 200 and finishes. Picks
 * from the body list also update the recent-city table.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.adapter.CitySelectAdapter;
import com.valsarix.zkzntravelapp.adapter.GridViewAdapter;
import com.valsarix.zkzntravelapp.adapter.HeaderRecyclerAndFooterWrapperAdapter;
import com.valsarix.zkzntravelapp.adapter.OnItemClickListener;
import com.valsarix.zkzntravelapp.adapter.ViewHolder;
import com.valsarix.zkzntravelapp.dbhelper.AllDao;
import com.valsarix.zkzntravelapp.decoration.DividerItemDecoration;
import com.valsarix.zkzntravelapp.flowlayout.FlowLayout;
import com.valsarix.zkzntravelapp.flowlayout.TagAdapter;
import com.valsarix.zkzntravelapp.flowlayout.TagFlowLayout;
import com.valsarix.zkzntravelapp.fragment.DiscoverFragment;
import com.valsarix.zkzntravelapp.fragment.subDiscoverFragment.CityStoryFragment;
import com.valsarix.zkzntravelapp.model.CityHeaderBean;
import com.valsarix.zkzntravelapp.model.CityTopHeaderBean;
import com.valsarix.zkzntravelapp.model.GetCityListBean;
import com.valsarix.zkzntravelapp.utils.Utils;
import com.valsarix.zkzntravelapp.views.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CitySelectActivity extends BaseActivity {
    private static final String TAG = "CitySelectActivity";
    /**
     * Filled by CitySelectActivity_ViewBinding when ButterKnife.bind runs in onCreate, and that
     * binding also routes clicks on this row to onViewClicked.
     */
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * The same RecyclerView as rv, looked up again with findViewById; all setup below goes through
     * this reference.
     */
    private RecyclerView mRv;
    private CitySelectAdapter mAdapter;
    /**
     * Nothing in this class adds to this list, so its size is zero wherever the header-count
     * offset subtracts it.
     */
    private List<CityHeaderBean> mHeaderDatas;
    /**
     * The opened cities from the last successful GetAllCityList response; null until then, and
     * read by position in the item click listener.
     */
    private List<GetCityListBean.ResultBean> mBodyDatas;
    /**
     * The combined list handed to IndexBar and SuspensionDecoration; it starts empty and gets the
     * body cities appended when MESSAGE_GETALLCITYLIST is handled.
     */
    private List<BaseIndexPinyinBean> mSourceDatas;
    private TextView mTvSideBarHint;
    private IndexBar mIndexBar;
    private LinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    /**
     * Both values are read from the "locaiton" preferences in onCreate; mCityCode is read again
     * before each child-city request, but mCityName is not.
     */
    private String mCityName;
    private String mCityCode;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    /**
     * Message codes for mHandler: the full list loaded, the child cities loaded, and no child
     * cities, in which case the message obj carries the server text.
     */
    final int MESSAGE_GETALLCITYLIST = 0;
    final int MESSAGE_GETChildCity = 1;
    final int MESSAGE_NOChildCity = 2;
    private LinearLayout mBack;
    /**
     * The recent cities shown as tags, rebuilt from the database each time the recent-city header
     * is bound.
     */
    List<GetCityListBean.ResultBean> mCurrentDatas;
    private TagFlowLayout flagFL;
    private Context mContext;
    /**
     * The caller tag from the "from" extra; it picks which current-city text is shown and what the
     * back button does.
     */
    private String from;
    /**
     * Created in initCurrentData, so the body click listener relies on the recent-city header
     * having been bound first.
     */
    private AllDao mDao;
    private List<GetCityListBean.ResultBean> beanList;
    /**
     * The child-city grid in the top header; it is assigned when that header binds and is filled
     * by MESSAGE_GETChildCity.
     */
    MyGridView mGridView;
    private List<GetCityListBean.ResultBean> mChildCityList;
    String mLoginId;
    String mTicket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        ButterKnife.bind(this);
        mContext = this;
        from = getIntent().getStringExtra("from");
        titleName.setText("城市选择");
        // This file name must match the one written when a city is picked, or the saved city would
        // not be read back here.
        SharedPreferences sp = getSharedPreferences("locaiton", MODE_PRIVATE);
        mCityName = sp.getString("city", "");
        mCityCode = sp.getString("cityCode", "");
        mRv = (RecyclerView) findViewById(R.id.rv);
        mManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(mManager);

        //初始化数据
        mSourceDatas = new ArrayList<>();
        mHeaderDatas = new ArrayList<>();
        // mHeaderDatas is still empty, so this adds nothing and mSourceDatas starts empty.
        mSourceDatas.addAll(mHeaderDatas);
        // mBodyDatas is still null here; the real list arrives later through setDatas in mHandler.
        mAdapter = new CitySelectAdapter(CitySelectActivity.this, R.layout.city_item_select_city, mBodyDatas);
        // Wraps the city adapter so two header rows come before the body; onBindHeaderHolder
        // chooses the binding by the header's layout id.
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                switch (layoutId) {
                    case R.layout.city_item_header_top_current:
                        holder.setText(R.id.current_city, "最近访问");
                        // Reloads the recent cities from AllDao on every bind, and this is also
                        // where mDao gets created.
                        initCurrentData();
                        flagFL = (TagFlowLayout) holder.getView(R.id.tagFL);
                        flagFL.setAdapter(new TagAdapter<GetCityListBean.ResultBean>(mCurrentDatas) {
                            @Override
                            public View getView(FlowLayout parent, int position, GetCityListBean.ResultBean bean) {
                                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridview, flagFL, false);
                                TextView tv = (TextView) inflate.findViewById(R.id.tv);
                                tv.setText(bean.getName());
                                return inflate;
                            }
                        });
                        flagFL.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                GetCityListBean.ResultBean bean = mCurrentDatas.get(position);
                                String name = bean.getName();
                                SharedPreferences.Editor locaiton = getSharedPreferences("locaiton", MODE_PRIVATE).edit();
                                // A name containing 区 saves the parent code as cityCode, so
                                // requests at city level use the enclosing city; any other name
                                // stores its own area code as both code and cityCode. For example,
                                // a bean with area code X and parent code Y stores code X and
                                // cityCode Y.
                                if (name.contains("区")) {
                                    locaiton.putString("city", bean.getName());
                                    locaiton.putString("code", bean.getAreaCode());
                                    locaiton.putString("cityCode", bean.getPCode());
                                } else {
                                    locaiton.putString("city", bean.getName());
                                    locaiton.putString("code", bean.getAreaCode());
                                    locaiton.putString("cityCode", bean.getAreaCode());
                                }
                                Log.i("切换城市3333", "onClick: " + bean.getName() + "," + bean.getAreaCode());
                                // commit writes synchronously, so the new values are stored before
                                // the activity finishes and returns to the caller.
                                locaiton.commit();
                                // Sets the static flags on CityStoryFragment and DiscoverFragment
                                // to mark a city change, the same way a pick from the body list
                                // does.
                                CityStoryFragment.isRefrash = true;
                                DiscoverFragment.hasShow = false;
                                // Result 200 tells the caller that a city was chosen; the body
                                // list and the homecityclick back path use the same code.
                                setResult(200);
                                CitySelectActivity.this.finish();

                                return false;
                            }
                        });
                        break;
                    case R.layout.city_item_header_top:
                        Log.e(TAG, "onBindHeaderHolder: " + headerPos);
                        // Callers tagged homecityclick or locationerror pass the city to show in
                        // the currentCity extra; every other caller shows the city saved in
                        // preferences.
                        if ("homecityclick".equals(from) || "locationerror".equals(from)) {
                            holder.setText(R.id.tvCurrent, "当前所在:" + getIntent().getStringExtra("currentCity"));
                        } else {
                            holder.setText(R.id.tvCurrent, "当前所在:" + mCityName);
                        }
                        mGridView = (MyGridView) holder.getView(R.id.gridView);
                        holder.getView(R.id.ll_showData).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Toggles the grid between VISIBLE and GONE using the state read
                                // before either change; a grid that is INVISIBLE is left as it is.
                                int visibility = mGridView.getVisibility();
                                if (visibility == View.VISIBLE) {
                                    mGridView.setVisibility(View.GONE);
                                }
                                if (visibility == View.GONE) {
                                    mGridView.setVisibility(View.VISIBLE);
                                }
                                // Only names containing neither 区 nor 县 load child cities;
                                // mCityName is the value read in onCreate.
                                if (!mCityName.contains("区") && !mCityName.contains("县")) {
                                    SharedPreferences sp = getSharedPreferences("locaiton", MODE_PRIVATE);
                                    mCityCode = sp.getString("cityCode", "");//每次点击都需要重新获取一次
                                    getCityList();
                                    Log.e("CitySelect@@", "onClick: " + mCityCode);
                                } else {
                                    Toast.makeText(CitySelectActivity.this, "暂不支持该地市", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        break;
                }
            }
        };
        // Header 0 is the current-location row and header 1 the recent cities; onBindHeaderHolder
        // sets its own text and never reads these beans.
        mHeaderAdapter.setHeaderView(0, R.layout.city_item_header_top, new CityTopHeaderBean("当前：上海徐汇"));
        mHeaderAdapter.setHeaderView(1, R.layout.city_item_header_top_current, new CityTopHeaderBean("最近访问"));
        mRv.setAdapter(mHeaderAdapter);

        // The sticky letter titles skip the header rows. The offset is the header count minus
        // mHeaderDatas.size(), which is zero, so neither header gets a title. Title height is 35dp
        // and font size 16sp, both converted to pixels.
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSourceDatas)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()))
                .setColorTitleBg(0xffefefef)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()))
                .setColorTitleFont(mContext.getResources().getColor(android.R.color.black))
                //如果就是要显示HeaderView的Title，则把下面这句注释就可以了
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size()));
        mRv.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        //indexBar
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar
        // The index bar gets the shared layout manager and the same header offset as the
        // decoration, so its letter positions are counted past the header rows.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(false)//设置不需要真实的索引
                .setmLayoutManager(mManager)
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());

        // The only request for the full list; its result comes back through mHandler.
        getAllOpenedCityList();


    }

    /**
     * Posts {"params":"2"} as JSON to Urls.GetAllCityList, with the login id, ticket and saved
     * city code as headers. The body is parsed once as a Map to read code and msg, then again as
     * GetCityListBean when code is "000". Code "109" goes to Utils.getDeviceAuth with the message,
     * and any other code shows msg as a toast.
     */
    private void getAllOpenedCityList() {
        SharedPreferences loginInfo = getSharedPreferences("logininfo", MODE_PRIVATE);
        mLoginId = loginInfo.getString("loginId", "");
        mTicket = loginInfo.getString("ticket", "");

        final Map<String, String> map = new HashMap<>();
        map.put("params", "2");
        final String s = new Gson().toJson(map);
        // Tagged with this activity so OkGo can cancel the request by tag.
        OkGo.<String>post(Urls.GetAllCityList)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", mCityCode)
                .upJson(s)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Map map1 = new Gson().fromJson(body, Map.class);
                        // If the code is missing it casts to null and falls to the toast branch; a
                        // code that is not a string would throw ClassCastException here.
                        final String code = (String) map1.get("code");
                        final String msg = (String) map1.get("msg");
                        if ("000".equals(code)) {
                            GetCityListBean getCityListBean = new Gson().fromJson(body, GetCityListBean.class);
                            //获取到城市数据
                            mBodyDatas = getCityListBean.getResult();
                            //发送消息
                            mHandler.sendEmptyMessage(MESSAGE_GETALLCITYLIST);
                        } else if ("109".equals(code)) {
                            Utils.getDeviceAuth(CitySelectActivity.this, msg);
                        } else {
                            Toast.makeText(CitySelectActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CitySelectActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * Asks Urls.GetCityList for the child cities of mCityCode, which is sent both as the params
     * value and as the cityCode header. Code "000" stores the result in mChildCityList for the
     * grid, "109" triggers device auth, and any other code sends MESSAGE_NOChildCity carrying the
     * server's msg so it can be shown.
     */
    private void getCityList() {
        SharedPreferences loginInfo = getSharedPreferences("logininfo", MODE_PRIVATE);
        mLoginId = loginInfo.getString("loginId", "");
        mTicket = loginInfo.getString("ticket", "");

        final Map<String, String> map = new HashMap<>();
        map.put("params", mCityCode);
        Log.e("CitySelect@@", "getCityList: " + mCityCode);
        String s = new Gson().toJson(map);
        OkGo.<String>post(Urls.GetCityList)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", mCityCode)
                .upJson(s)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Map map1 = new Gson().fromJson(body, Map.class);
                        String code = (String) map1.get("code");
                        String msg = (String) map1.get("msg");
                        if ("000".equals(code)) {
                            //说明有这个子城市
                            GetCityListBean getCityListBean = new Gson().fromJson(body, GetCityListBean.class);
                            mChildCityList = getCityListBean.getResult();
                            mHandler.sendEmptyMessage(MESSAGE_GETChildCity);
                        } else if ("109".equals(code)) {
                            Utils.getDeviceAuth(CitySelectActivity.this, msg);
                        } else {
                            //说明没有这个子城市
                            Log.e("CitySelect@@", "onSuccess: " + msg);
                            // Message.obtain takes a message from the pool; obj carries the server
                            // text that the handler shows as a toast.
                            Message message = Message.obtain();
                            message.obj = msg;
                            message.what = MESSAGE_NOChildCity;
                            mHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CitySelectActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * all result handling below runs on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_GETALLCITYLIST:
                    // Sorts the body list through the index bar's data helper before it is shown,
                    // so the rows and the letter index follow one order.
                    mIndexBar.getDataHelper().sortSourceDatas(mBodyDatas);
                    mAdapter.setDatas(mBodyDatas);
                    mAdapter.setOnItemClickListener(new OnItemClickListener<GetCityListBean.ResultBean>() {
                        @Override
                        public void onItemClick(ViewGroup parent, View view, GetCityListBean.ResultBean o, int position) {
                            Log.i("切换数据@@", "onItemClick: " + mBodyDatas.get(position).getName() + "," + mBodyDatas.get(position).getAreaCode());
                            GetCityListBean.ResultBean bean = mBodyDatas.get(position);
                            SharedPreferences sp = getSharedPreferences("SPLocation", MODE_PRIVATE);
                            String locationCity = sp.getString("locationCity", "");
                            Log.i("-***定位城市", "onItemClick: " + locationCity);
                            // The recent-city table keeps at most three rows. When empty it just
                            // inserts the pick. With one or two rows, a matching entry that is not
                            // the location city is moved by delete then insert, a matching
                            // location-city entry is kept, and otherwise the pick is inserted.
                            // With three rows and no match, the second row is deleted before
                            // inserting. With more than three rows nothing changes.
                            boolean flag = false;
                            List<GetCityListBean.ResultBean> resultBeen = mDao.SearchAllCity();
                            Log.i("-***本地数据长度", "onItemClick: " + resultBeen.size());
                            if (resultBeen.size() == 0) {                             //第一次
                                mDao.insertCity(bean);

                            } else if (resultBeen.size() > 0 && resultBeen.size() < 3) {  //取出来的长度大于0小于3个城市
                                for (GetCityListBean.ResultBean bean2 : resultBeen) {
                                    // Deleting and inserting an existing city refreshes its row,
                                    // and flag stops a second insert after the loop.
                                    if (bean2.getName().equals(bean.getName()) && !locationCity.equals(bean2.getName())) {
                                        flag = true;
                                        mDao.delCity(bean2);
                                        mDao.insertCity(bean);
                                        Log.i("-***111", "onItemClick:111 " + flag);
                                    }
                                    // A pick equal to the location city stays where it is, so it
                                    // is neither duplicated nor moved.
                                    if (bean2.getName().equals(bean.getName()) && locationCity.equals(bean2.getName())) {
                                        flag = true;
                                        Log.i("-***222", "onItemClick: 222" + flag);
                                    }
                                }
                                if (!flag) {
                                    Log.i("-***2233", "onItemClick: ");
                                    mDao.insertCity(bean);
                                }

                            } else if (resultBeen.size() == 3) {                      //取出来的长度等于3个城市

                                for (GetCityListBean.ResultBean bean2 : resultBeen) {
                                    if (bean2.getName().equals(bean.getName()) && !locationCity.equals(bean2.getName())) {
                                        flag = true;
                                        mDao.delCity(bean2);
                                        mDao.insertCity(bean);
                                        Log.i("-***333", "onItemClick:333 " + flag);
                                    }
                                    if (bean2.getName().equals(bean.getName()) && locationCity.equals(bean2.getName())) {
                                        flag = true;
                                        Log.i("-***444", "onItemClick:444 " + flag);
                                    }
                                }
                                // For example, with rows A, B, C, location city A and a pick of D,
                                // row B is deleted and D inserted, so three rows remain.
                                if (!flag) {
                                    //获取数据库中第二条 删除
                                    mDao.delCity(resultBeen.get(1));
                                    Log.i("-***555", "onItemClick:555 " + mDao.SearchAllCity().size());
                                    mDao.insertCity(bean);
                                    Log.i("-***666", "onItemClick:666 " + mDao.SearchAllCity().size());
                                }
                            }

                            // Picks from the body list store the area code as both code and
                            // cityCode, unlike tag picks whose names contain 区.
                            SharedPreferences sharedPreferences = getSharedPreferences("locaiton", MODE_PRIVATE);
//                            获取编辑器
                            SharedPreferences.Editor edit = sharedPreferences.edit();
//                            存入数据                    参数1  键                       参数2 值
                            edit.putString("city", bean.getName());
                            edit.putString("code", bean.getAreaCode());
                            edit.putString("cityCode", bean.getAreaCode());
//                            存入数据
                            edit.commit();
                            Log.i("切换城市2222", "onItemClick: " + bean.getName());
                            CityStoryFragment.isRefrash = true;
                            DiscoverFragment.hasShow = false;
                            setResult(200);
                            CitySelectActivity.this.finish();

                        }

                        @Override
                        public boolean onItemLongClick(ViewGroup parent, View view, GetCityListBean.ResultBean o, int position) {
                            return false;
                        }
                    });
                    // Refreshes the wrapper so header and body rows rebind with the loaded data.
                    mHeaderAdapter.notifyDataSetChanged();
                    // Appended after any existing entries; the full list is requested only from
                    // onCreate, so in this class this append happens once.
                    mSourceDatas.addAll(mBodyDatas);
                    mIndexBar.setmSourceDatas(mSourceDatas)//设置数据
                            .invalidate();
                    // The decoration gets the same list so its letter titles line up with the
                    // adapter rows.
                    mDecoration.setmDatas(mSourceDatas);
                    break;
                case MESSAGE_GETChildCity:
                    // mGridView is set by now, because the child-city request starts only from the
                    // top header's click listener, which is attached when mGridView is assigned.
                    mGridView.setAdapter(new GridViewAdapter(mChildCityList, CitySelectActivity.this));
                    break;

                case MESSAGE_NOChildCity:
                    // The server's msg, stored in obj by getCityList.
                    Toast.makeText(CitySelectActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Copies every recent city from AllDao into a new mCurrentDatas, replacing the list given to
     * the tag adapter on earlier binds; it also sets mDao and beanList.
     */
    private void initCurrentData() {
        mCurrentDatas = new ArrayList<>();
        mDao = new AllDao(this);
        beanList = mDao.SearchAllCity();
        Log.e("CitySelect@@数据库获取", "initCurrentData: "+beanList.toString() );
        for (GetCityListBean.ResultBean bean : beanList) {
            mCurrentDatas.add(bean);
        }
    }

    /**
     * Finishes for every caller. Only locationerror sends the com.homefragment.locationerror
     * broadcast, and only homecityclick sets result 200, while shuamapageorhomecityclick and any
     * other tag just close.
     */
    @OnClick({R.id.back})
    public void onViewClicked() {
        if ("shuamapageorhomecityclick".equals(from)) {

        } else if ("locationerror".equals(from)) {
            sendBroadcast(new Intent("com.homefragment.locationerror"));
        } else if ("homecityclick".equals(from)) {
            setResult(200);
        }
        finish();
    }
}
