/*
 * Shows the bus lines that have been opened, grouped by company in an expandable list, with
 * pull-to-refresh and a search box that filters by line number. Start-up, refresh and every text
 * change all call initData, which posts the line number as JSON; on a "000" reply it parses the
 * body into OpenLinesobj and signals mHandler. The handler rebuilds OpenLineList, which the
 * adapter holds by reference, so that list is cleared and refilled in place rather than replaced.
 * mRequestSeq is shared by all requests so that only the newest reply reaches the screen.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.adapter.ExpandableOpenLinesItemAdapter;
import com.valsarix.zkzntravelapp.model.OpenLines;
import com.valsarix.zkzntravelapp.rvhelper.OpenLineLevel0Item;
import com.valsarix.zkzntravelapp.rvhelper.OpenLineLevel1Item;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenedLinesActivity extends BaseActivity implements TextWatcher, OnRefreshListener {

    /**
     * Message code that onSuccess sends to mHandler once OpenLinesobj holds fresh data; the
     * handler ignores every other code.
     */
    private static final int GetData = 1120;
    public static final String TAG = "OpenedLinesActivity";
    /**
     * Top-level rows, one per company with its lines as sub-items; the adapter keeps this same
     * list instance, so it must only be mutated, never reassigned.
     */
    private List<MultiItemEntity> OpenLineList = new ArrayList<>();
    private OpenLines OpenLinesobj;
    private AutoCompleteTextView mAutoTView;
    /**
     * Companies from the latest successful reply; the handler reassigns it to OpenLinesobj.result
     * on each update.
     */
    List<OpenLines.DataBean> AllDatas = new ArrayList<>();
    /**
     * Set while rows are built if any company has at least one line, then reset to false, so it
     * only carries state within one handler pass.
     */
    boolean hasZKOpenLines = false;
    private LinearLayout mLlNoNet;
    private LinearLayout mllNoData;
    private ExpandableOpenLinesItemAdapter adapter;
    private SmartRefreshLayout smartRefrash;
    private RecyclerView recyclerView;
    /**
     * Raised once per request; each callback compares its captured number with it and drops the
     * reply if a newer request has been sent, so fast typing cannot let an older response
     * overwrite a newer one.
     */
    private int mRequestSeq = 0;

    /**
     * Created in a field initializer, so it handles messages on the thread that built the
     * activity, and the list and views are changed there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == GetData) {
                if (AllDatas.size() != 0) {
                    AllDatas.clear();
                }
                if (OpenLineList.size() != 0) {
                    OpenLineList.clear();
                }
                AllDatas = OpenLinesobj.result;
                // An empty company list shows the no-data panel and a non-empty one hides it, but
                // the panel can still be shown below if every company has zero lines.
                if (AllDatas.size() == 0) {
                    mllNoData.setVisibility(View.VISIBLE);
                    mLlNoNet.setVisibility(View.GONE);
                } else {
                    mllNoData.setVisibility(View.GONE);
                    mLlNoNet.setVisibility(View.GONE);
                }
                for (int i = 0; i < AllDatas.size(); i++) {//所有公交公司数组
                    OpenLineLevel0Item openLineLevel0Item = new OpenLineLevel0Item(AllDatas.get(i).company);
                    // For example, two companies with 0 and 3 lines set the flag on the second, so
                    // the no-data panel stays hidden; with 0 and 0 the flag stays false and the
                    // panel is shown after the loop.
                    if (AllDatas.get(i).zkOpenLine.size() != 0) {
                        hasZKOpenLines = true;
                    }
                    for (int i1 = 0; i1 < AllDatas.get(i).zkOpenLine.size(); i1++) {
                        openLineLevel0Item.addSubItem((OpenLineLevel1Item) AllDatas.get(i).zkOpenLine.get(i1));
                    }
                    Log.i(TAG, "总数: " + AllDatas.get(i).zkOpenLine.size());
                    OpenLineList.add(openLineLevel0Item);
                }
                if (!hasZKOpenLines) {
                    mllNoData.setVisibility(View.VISIBLE);
                    mLlNoNet.setVisibility(View.GONE);
                }
                // Reset so the next update starts from false.
                hasZKOpenLines = false;
                // Refresh the adapter first, then expand every company so its lines show without a
                // tap, then end the pull-to-refresh animation.
                adapter.notifyDataSetChanged();
                adapter.expandAll();
                smartRefrash.finishRefresh();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transit_has_open_line);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        this.mAutoTView = findViewById(R.id.search_input);
        this.mAutoTView.addTextChangedListener(this);

        this.mllNoData = findViewById(R.id.llNoData);
        this.mLlNoNet = findViewById(R.id.ll_noNetWork);

        smartRefrash = (SmartRefreshLayout) findViewById(R.id.smartrefresh);
        smartRefrash.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives OpenLineList itself, which is why the handler and the failure paths
        // only clear and refill it.
        adapter = new ExpandableOpenLinesItemAdapter(this, OpenLineList);
        recyclerView.setAdapter(adapter);

        // Initial load with an empty line number, the same request a refresh sends; the search box
        // passes its text instead.
        initData("");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initData("");
    }

    //设置集合数据
    private void initData(String lineNo) {
        // The body becomes {"params":{"lineNo":lineNo}}; the loginId, ticket and cityCode headers
        // come from fields of the base activity.
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("lineNo", lineNo);

        Map<String, Object> stringObjectMap1 = new HashMap<>();
        stringObjectMap1.put("params", stringObjectMap);
        String toJson = new Gson().toJson(stringObjectMap1);
        // Captures this request's number before sending; the pre-increment makes the first request
        // number 1.
        final int seq = ++mRequestSeq;
        OkGo.<String>post(Urls.GetHasOpenLineList)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(toJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Stale reply: a later initData call has raised mRequestSeq. For example,
                        // typing "1" then "12" sends requests 1 and 2, and a late reply to request
                        // 1 is dropped here.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        String body = response.body().toString();
                        // Bodies that do not contain the text "code" are ignored and change
                        // nothing on screen.
                        if (body.contains("code")) {
                            Log.i("okgo", "onSuccess: " + body);
                            Map<String, Object> maps1 = new HashMap<>();
                            Gson gson2 = new Gson();
                            // Parsed into a generic Map only to read the code; Gson keeps JSON
                            // strings as String, so the comparison with "000" matches only a
                            // string code, not a number.
                            Map map = gson2.fromJson(body, Map.class);
                            if ("000".equals(map.get("code"))) {
                                Gson gson = new Gson();
                                // The body is parsed a second time into the typed model and stored
                                // in the field the handler reads.
                                OpenLinesobj = gson.fromJson(body, OpenLines.class);
                                Log.i("xianlu", "onSuccess: " + OpenLinesobj.result.toString());
                                mHandler.sendEmptyMessage(GetData);
                            } else if ("109".equals(map.get("code"))) {
                                String msg = String.valueOf(map.get("msg"));
                                Utils.getDeviceAuth(OpenedLinesActivity.this, msg);
                            } else {
                                String msg = String.valueOf(map.get("msg"));
                                runOnUiThread(() -> {
                                    OpenLineList.clear();
                                    adapter.notifyDataSetChanged();
                                    mllNoData.setVisibility(View.GONE);
                                    mLlNoNet.setVisibility(View.VISIBLE);
                                    smartRefrash.finishRefresh();
                                    Toast.makeText(OpenedLinesActivity.this, msg, Toast.LENGTH_SHORT).show();
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Same stale-reply guard as onSuccess.
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // Network failure is handled like an error code, but the toast shows the
                        // net_error string.
                        runOnUiThread(() -> {
                            OpenLineList.clear();
                            adapter.notifyDataSetChanged();
                            mllNoData.setVisibility(View.GONE);
                            mLlNoNet.setVisibility(View.VISIBLE);
                            smartRefrash.finishRefresh();
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                        });
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Every keystroke, deletions included, sends a new request with the whole current text; an
     * empty box requests the same list as a refresh.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String input = s.toString();
        Log.i(TAG, "onTextChanged: " + input);
        initData(input);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
