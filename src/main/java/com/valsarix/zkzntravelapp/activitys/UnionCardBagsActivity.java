/*
 * Shows the user's union cards in a pull-to-refresh list and opens a detail screen for a tapped
 * card. Every onResume and every pull shows a loading dialog and calls getData. getData posts the
 * login id, ticket and city code read from shared preferences, keeps only entries of result.dsCard
 * whose userCard is nonzero in dsCard, then signals mHanlder. The handler copies dsCard into
 * mDSCardList, the list DSCardAdapter holds by reference, toggles the no-data and no-network
 * panels, and ends the refresh. Server code 109 goes to Utils.getDeviceAuth, and any other failure
 * shows the no-network panel.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnionCardBagsActivity extends BaseActivity {
    public static final String TAG = "UnionCardBagsActivity";
    /**
     * The only message value handleMessage acts on, sent after a successful load.
     */
    public static final int Message_GetData_Success = 0;
    LinearLayout back;
    TextView titleName;
    RecyclerView rvDSCard;
    LinearLayout llNoData;
    LinearLayout llNoNetWork;
    SmartRefreshLayout smartrefresh;

    private MyDialog dialog;
    private SharedPreferences mSPUserInfo;

    private static String headImg;
    private static String nickName;
    private static String phone;
    /**
     * Staging list filled by the request callback; it reaches the adapter only when the handler
     * copies it into mDSCardList.
     */
    private List<Map> dsCard = new ArrayList<>();
    /**
     * Backing list handed to dsCardAdapter by reference, so it is changed in place with clear and
     * addAll; reassigning it would leave the adapter showing the old list.
     */
    private List<Map> mDSCardList = new ArrayList<>();
    private DSCardAdapter dsCardAdapter;
    private String cityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unioncard);
        ButterKnife.bind(this);
        titleName.setText("工会卡");
        mSPUserInfo = getSharedPreferences("logininfo", MODE_PRIVATE);
        // mLoginId and mTicket become request headers in getData; a missing key yields an empty
        // string rather than null.
        mLoginId = mSPUserInfo.getString("loginId", "");
        mTicket = mSPUserInfo.getString("ticket", "");
        headImg = mSPUserInfo.getString("headImg", "");
        nickName = mSPUserInfo.getString("nickName", "");
        phone = mSPUserInfo.getString("phone", "");
        // The preference file name must match, spelling included, the name under which cityCode is
        // written.
        cityCode = getSharedPreferences("locaiton", MODE_PRIVATE).getString("cityCode", "");
        //刷新事件
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Each pull stores a new dialog in the shared field; the request callbacks dismiss
                // whichever dialog the field holds when they run.
                dialog = MyDialog.getInstance(UnionCardBagsActivity.this);
                dialog.show();
                getData();
            }
        });
        rvDSCard.setLayoutManager(new LinearLayoutManager(this));
        dsCardAdapter = new DSCardAdapter(mDSCardList, UnionCardBagsActivity.this);
        rvDSCard.setAdapter(dsCardAdapter);
        dsCardAdapter.setItemClickListener(new DSCardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int positon) {
                // The position comes from the tag set in onBindViewHolder. Each extra is built as
                // "" + value, so a missing key becomes the text "null". The "name" extra carries
                // cardName and "cardName" carries unionName. Gson numbers are Doubles, so a
                // balance of 12.5 is sent as "12.5" and an id of 7 as "7.0".
                Log.i("地市卡id地市卡列表", "setOnItemClick: " + mDSCardList.get(positon).get("id"));
                startActivity(new Intent(UnionCardBagsActivity.this, UnionCardInfoActivity.class)
                        .putExtra("id", "" + mDSCardList.get(positon).get("id"))
                        .putExtra("name", "" + mDSCardList.get(positon).get("cardName"))
                        .putExtra("cardName", "" + mDSCardList.get(positon).get("unionName"))
                        .putExtra("cardYue", "" + mDSCardList.get(positon).get("cardBalance"))
                        .putExtra("cardNo", "" + mDSCardList.get(positon).get("cardNo"))
                        .putExtra("cityCode", "" + mDSCardList.get(positon).get("cityCode"))
                );
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list when this screen returns to the front, for
        // example after the add-card or detail screens.
        dialog = MyDialog.getInstance(this);
        dialog.show();
        getData();
    }

    /**
     * Receives taps routed from the binding class: back closes the screen and llAddCard opens
     * DSCardListActivity.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.llAddCard:
                startActivity(new Intent(UnionCardBagsActivity.this, DSCardListActivity.class));
                break;
        }
    }

    private void getData() {
        Log.i(TAG, "getData: " + mLoginId + ",ticket=" + mTicket + ",cityCode=" + cityCode);
        // The request is tagged with this activity so onDestroy can cancel it through cancelTag.
        OkGo.<String>post(Urls.CardList)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Log.i(TAG, "获取数据" + body);
                        dialog.dismiss();
                        Map<String, Object> resultMap = new HashMap<>();
                        Gson gson = new Gson();
                        // Gson parsing into a raw Map produces nested maps, lists and Double
                        // numbers; the casts below depend on that.
                        resultMap = gson.fromJson(body, Map.class);
                        // String.valueOf turns a missing code into "null", which falls through to
                        // the generic error branch.
                        String code = String.valueOf(resultMap.get("code"));
                        String msg = String.valueOf(resultMap.get("msg"));
                        if ("000".equals(code)) {
                            //成功，才发消息
                            Map<String, Object> map1 = new HashMap<>();
                            map1 = (Map<String, Object>) resultMap.get("result");
                            List<Map> card = (List<Map>) map1.get("dsCard");
                            // Logged before clearing, so this shows the previous load's count.
                            Log.i("地市卡长度", "onSuccess: " + dsCard.size());
                            // Cleared before refilling so repeated refreshes do not duplicate
                            // entries.
                            dsCard.clear();
                            for (int i = 0; i < card.size(); i++) {
                                Map map = card.get(i);
                                // userCard arrives as a Double; entries equal to 0.0 are skipped,
                                // so values 1.0, 0.0, 1.0 keep the first and third cards.
                                if (((Double) (map.get("userCard"))) != 0) {
                                    dsCard.add(map);
                                }
                            }
                            Log.i("地市卡长度", "onSuccess: " + dsCard.size());
                            // Screen updates are left to mHanlder rather than done inside the
                            // callback.
                            mHanlder.sendEmptyMessage(Message_GetData_Success);
                        } else if (code.equals("109")){
                            Utils.getDeviceAuth(UnionCardBagsActivity.this, msg);
                        } else {
                            //确保Toast在主线程中能够弹出
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(UnionCardBagsActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    llNoNetWork.setVisibility(View.VISIBLE);
                                    llNoData.setVisibility(View.GONE);
                                    smartrefresh.finishRefresh();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Unlike the non-"000" branch, a transport error also empties the
                        // displayed list.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                mDSCardList.clear();
                                dsCardAdapter.notifyDataSetChanged();
                                llNoNetWork.setVisibility(View.VISIBLE);
                                llNoData.setVisibility(View.GONE);
                                smartrefresh.finishRefresh();
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * Binds each card map to an item_card_union row; the adapter itself is the click listener for
     * every row and turns a click into a position read from the row's tag.
     */
    static class DSCardAdapter extends RecyclerView.Adapter<DSCardAdapter.DSCardHolder> implements View.OnClickListener {
        List<Map> list;
        Context mContext;

        public DSCardAdapter(List<Map> list, Context mContext) {
            this.list = list;
            this.mContext = mContext;

        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // The tag holds the position from the row's most recent bind.
                mItemClickListener.onItemClick((int) v.getTag());
            }
        }

        public interface OnItemClickListener {
            public void onItemClick(int positon);
        }

        private OnItemClickListener mItemClickListener;

        public void setItemClickListener(OnItemClickListener listener) {
            this.mItemClickListener = listener;
        }

        @Override
        public DSCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_union, parent, false);
            DSCardHolder myViewHolder = new DSCardHolder(v);
            // One listener instance serves all rows, so the row is identified by its tag rather
            // than by the listener.
            v.setOnClickListener(this);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(DSCardHolder holder, int position) {
            // The tag is reset on every bind because recycled holders are reused for other
            // positions.
            holder.itemView.setTag(position);//将position保存在我们的itemView的Tag中，以便后面获取
            Map map = list.get(position);
            // The balance appears as Gson parsed it: 12.5 shows "￥12.5" and 20 shows "￥20.0".
            holder.cardYuE.setText("￥" + map.get("cardBalance"));
            holder.cardName.setText("" + map.get("unionName"));
            holder.cardNo.setText("" + map.get("cardNo"));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class DSCardHolder extends RecyclerView.ViewHolder {
            //条目上的三个TextView
            TextView cardName;
            TextView cardYuE;
            TextView cardNo;

            public DSCardHolder(View itemView) {
                super(itemView);
                cardName = (TextView) itemView.findViewById(R.id.tv_card_name);
                cardYuE = (TextView) itemView.findViewById(R.id.tv_card_yue);
                cardNo = (TextView) itemView.findViewById(R.id.tv_card_no);
            }
        }
    }

    /**
     * 网络请求的异步更新UI操作
     */
    Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == Message_GetData_Success) {

                // An empty filtered result shows the no-data panel; either way the no-network
                // panel from an earlier failure is hidden.
                if (dsCard.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    llNoNetWork.setVisibility(View.GONE);
                } else {
                    llNoData.setVisibility(View.GONE);
                    llNoNetWork.setVisibility(View.GONE);
                }
                //刷新列表
                mDSCardList.clear();
                if (dsCard.size() != 0) {
                    Log.i("地市卡", "handleMessage: "  + "11" );
                    mDSCardList.addAll(dsCard);
                    dsCardAdapter.notifyDataSetChanged();
                } else {
                    Log.i("地市卡", "handleMessage:" + "22 ");
                    dsCardAdapter.notifyDataSetChanged();
                }
                // Called on both branches so the pull-to-refresh indicator always stops after a
                // successful load.
                smartrefresh.finishRefresh();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending getData requests tagged with this activity so their callbacks no longer
        // run against its views.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses this activity's Glide image requests while it is not in front.
        Glide.with(this).pauseRequests();
    }
}
