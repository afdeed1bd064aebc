/*
 * Shows the paged list of ride records for one card and opens a record's details when a row is
 * tapped. onCreate reads the card id, type and name from the intent, wires the adapter and
 * pull-to-refresh, then requests page 1. onRefresh resets mPageNo to 1 and onLoadMore increments
 * it; both then call the same request method. A successful response stores the page in resultList
 * and posts a message to mHandler, which replaces or appends to result, the list the adapter
 * shares, and switches between the list, empty and error panels. Failures show the error panel
 * and, on load-more, step the page counter back.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardRidingRecordActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    public static final String TAG = "RidingRecordDS";
    /**
     * Static so the nested adapter can read it. It is shared by every instance, so each activity
     * sets it again from its own intent when it resumes.
     */
    private static double cardType;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.rView)
    RecyclerView rView;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.ll_noNetWork)
    LinearLayout llNoNetWork;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    private String dealMoney;
    private String id;
    /**
     * Rows shown on screen. The adapter holds this same list object, so it is only cleared and
     * refilled, never reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<Map> result = new ArrayList<>();
    /**
     * Only the most recent page from the server. It is written in the network callback and read in
     * mHandler, which copies it into result.
     */
    private List<Map> resultList;
    private String cardName;
    /**
     * What mHandler does with resultList: page 1 replaces the shown rows, later pages are
     * appended.
     */
    public static final int Message_Success_getList = 0;
    public static final int Message_Success_getListMore = 1;
    /**
     * One-based page number sent with each request. It goes up before a load-more request and back
     * down if that request fails.
     */
    int mPageNo = 1;

    /**
     * The no-argument Handler is bound to the looper of the thread that creates the activity, the
     * main thread, so these branches may touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Message_Success_getList:
                    result.clear();
                    // An empty first page hides the list and shows the no-data panel.
                    if (resultList.size() == 0) {
                            smartrefresh.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        llNoNetWork.setVisibility(View.GONE);
                    } else {
                        smartrefresh.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                        llNoNetWork.setVisibility(View.GONE);
                    }
                    result.addAll(resultList);
                    adapter.notifyDataSetChanged();
                    smartrefresh.finishRefresh();
                    break;
                case Message_Success_getListMore:
                    // When rows are already shown and the next page is empty, the end of the list
                    // is reported and nothing is appended.
                    if (result.size() > 0 && resultList.size() == 0) {
                        Toast.makeText(CardRidingRecordActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        smartrefresh.finishLoadMore();
                        return;
                    }
                    result.addAll(resultList);
                    smartrefresh.finishLoadMore();
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riding_record);
        ButterKnife.bind(this);
        titleName.setText("乘车记录");
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            cardType = intent.getDoubleExtra("cardType", 0);
            cardName = intent.getStringExtra("cardName");
        }
        titleName.setText(cardName + "乘车记录");
        rView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the result list itself, so later changes to result are what it
        // displays.
        adapter = new RidingRecordDSAdapter(this, result);
        rView.setAdapter(adapter);
        adapter.setItemClickListener(new RidingRecordDSAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(int pos, int viewtype) {
                // The position comes from getAdapterPosition and can be -1 while the list is
                // changing, so such a tap is ignored.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                Map map = result.get(pos);
                Intent intent = new Intent(CardRidingRecordActivity.this, TransitRidingInfoActivity.class);
                intent.putExtra("recordId", "" + map.get("recordId"));
                // Extras are passed as strings built by concatenation, so a card type of 5 arrives
                // as "5.0".
                intent.putExtra("cardType", "" + cardType);
                intent.putExtra("cityCode", "" + cityCode);
                startActivity(intent);
            }
        });
        smartrefresh.setOnRefreshLoadMoreListener(this);
        // First load, with mPageNo still 1.
        getRidingRecordDSCardList();
    }

    /**
     * Sends a JSON body shaped like {"page":{"pageSize":"10","pageNo":1},"params":{"cardId":id}}.
     * The login id, ticket and city code go in headers. Tagging the request with this activity
     * lets onDestroy cancel it.
     */
    private void getRidingRecordDSCardList() {
        Map<String, String> params = new HashMap<>();
        params.put("cardId", id);
        Map<String, Object> pages = new HashMap<>();
        pages.put("pageSize", "10");
        pages.put("pageNo", mPageNo);
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("page", pages);
        postMap.put("params", params);
        Gson gson = new Gson();
        String postJson = gson.toJson(postMap);
        OkGo.<String>post(Urls.UseCardRidingRecord)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(postJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i(TAG, "onSuccess: " + response.body());
                        Map<String, Object> map = new HashMap<>();
                        Gson gson = new Gson();
                        // Gson fills an untyped Map, so nested objects become maps, arrays become
                        // lists and JSON numbers become Doubles. The code field is turned into a
                        // string before it is compared.
                        map = gson.fromJson(response.body(), Map.class);
                        String code = String.valueOf(map.get("code"));
                        String msg = String.valueOf(map.get("msg"));
                        if (code.equals("000")) {
                            resultList = (List<Map>) map.get("result");
                            // The page number at response time decides whether the handler
                            // replaces or appends.
                            if (mPageNo == 1) {
                                mHandler.sendEmptyMessage(Message_Success_getList);
                            } else {
                                mHandler.sendEmptyMessage(Message_Success_getListMore);
                            }
                        } else if (code.equals("109")) {
                            // Code "109" is passed with the server message to Utils.getDeviceAuth.
                            // No panels change here.
                            Utils.getDeviceAuth(CardRidingRecordActivity.this, msg);
                        } else {
                            // Any other code reaches here. The callback does not assume it is on
                            // the main thread, so view changes are posted to it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    llNoData.setVisibility(View.GONE);
                                    llNoNetWork.setVisibility(View.VISIBLE);
                                    if (mPageNo != 1) {
                                        // Undoes the increment from onLoadMore. For example, if
                                        // page 3 fails, mPageNo returns to 2 and the next
                                        // load-more asks for page 3 again.
                                        mPageNo--;
                                        smartrefresh.finishLoadMore();
                                    } else {
                                        smartrefresh.finishRefresh();
                                        smartrefresh.setVisibility(View.GONE);
                                        llNoData.setVisibility(View.GONE);
                                        llNoNetWork.setVisibility(View.VISIBLE);
                                    }
                                    Toast.makeText(CardRidingRecordActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llNoData.setVisibility(View.GONE);
                                llNoNetWork.setVisibility(View.VISIBLE);
                                if (mPageNo != 1) {
                                    mPageNo--;
                                    smartrefresh.finishLoadMore();
                                } else {
                                    smartrefresh.finishRefresh();
                                    llNoData.setVisibility(View.GONE);
                                    smartrefresh.setVisibility(View.GONE);
                                    llNoNetWork.setVisibility(View.VISIBLE);
                                }
                                Toast.makeText(CardRidingRecordActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPageNo++;
        getRidingRecordDSCardList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPageNo = 1;
        getRidingRecordDSCardList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent != null) {
            cardType = intent.getDoubleExtra("cardType", 0);
        }
        // Rebinding after cardType is restored makes the cost column use this screen's card type
        // again.
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


    RidingRecordDSAdapter adapter;

    /**
     * Static nested class, so it reads the card type through the activity's static field. It binds
     * each record's time, cost and title, and reports taps through mItemClickListener.
     */
    static class RidingRecordDSAdapter extends RecyclerView.Adapter<RidingRecordDSAdapter.RidingRecordHolder> {
        List<Map> data;
        Context mContext;
        public OnItemClickListener mItemClickListener = null;


        public RidingRecordDSAdapter(Context context, List<Map> data) {
            this.mContext = context;
            this.data = data;
        }

        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.mItemClickListener = itemClickListener;
        }

        @NonNull
        @Override
        public RidingRecordHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new RidingRecordHolder(LayoutInflater.from(mContext).inflate(R.layout.item_riderecord_rview, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final RidingRecordHolder holder, int i) {
            Map map = data.get(i);
            holder.mTvTime.setText(map.get("dealTime") + "");
            //不同的城市显示的cardtype  不同
            String cardType = String.valueOf(CardRidingRecordActivity.cardType);
            Log.e(TAG, "onBindViewHolder: " + cardType);
            // A record whose cityCode is "410800", with card type "5.0", shows a count of "-1次".
            // Every other record shows a minus sign followed by its dealMoney.
            if ("410800".equals(map.get("cityCode")) && "5.0".equals(cardType)) {
                holder.mTvCost.setText("-1次");
            } else {
                holder.mTvCost.setText("-" + map.get("dealMoney"));
            }
            holder.mTvRoute.setText(map.get("title") + "");
            holder.mLlAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, not taken from the bound index i, so rows
                    // that moved since binding still report their current position.
                    mItemClickListener.setOnItemClick(holder.getAdapterPosition(), R.id.ll_all);
                }
            });

        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Looks up the row's views once, so rebinding only sets text and the click listener.
         */
        class RidingRecordHolder extends RecyclerView.ViewHolder {
            LinearLayout mLlAll;
            TextView mTvRoute, mTvCost, mTvTime;

            public RidingRecordHolder(@NonNull View itemView) {
                super(itemView);
                mLlAll = itemView.findViewById(R.id.ll_all);
                mTvRoute = itemView.findViewById(R.id.tvRoute);
                mTvCost = itemView.findViewById(R.id.tvCost);
                mTvTime = itemView.findViewById(R.id.tvTime);
            }
        }

        /**
         * Gives the tapped position and the id of the tapped view to the activity.
         */
        interface OnItemClickListener {
            void setOnItemClick(int pos, int viewtype);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged with this activity, so its callbacks no longer touch
        // this screen's views.
        OkGo.getInstance().cancelTag(this);
    }
}
