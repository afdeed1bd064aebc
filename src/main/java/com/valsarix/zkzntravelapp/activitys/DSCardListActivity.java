/*
 * Shows a pull-to-refresh list of cards fetched from the server and lets the user act on one row.
 * getDSCardList posts a JSON request with the loginId, ticket and cityCode headers from
 * BaseActivity. On success the callback stores the rows in result and signals mHandler. On failure
 * it empties the list and shows the no-network panel. mHandler copies result into allList, the
 * same list object the adapter renders. Tapping a row's tvNoLing button opens
 * DSCardServiceAddActivity with that row's fields and closes this screen; tapping tvHasLing only
 * shows a toast.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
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

/**
 * The view fields back, titleName, RView, smartrefresh, llNoData and llNoNetWork carry no
 * annotations; DSCardListActivity_ViewBinding assigns them when ButterKnife.bind runs, so they are
 * null before that call.
 */
public class DSCardListActivity extends BaseActivity {


    LinearLayout back;
    TextView titleName;
    RecyclerView RView;
    MyDialog mDialog;
    /**
     * Owned by the activity and shared by reference with the adapter; it is only cleared and
     * refilled, never reassigned, so the adapter keeps seeing the current rows.
     */
    List<Map> allList = new ArrayList<>();
    private DSCardAdapter adapter;
    /**
     * Rows from the latest successful response, handed from the network callback to mHandler; null
     * until the first success.
     */
    private List<Map> result;
    public static final int Message_DSCardList = 0;
    SmartRefreshLayout smartrefresh;

    /**
     * Applies a successful load on the main thread: an empty result shows llNoData, otherwise both
     * status panels are hidden; then the rows are swapped into allList, the refresh animation ends
     * and the adapter is notified.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Message_DSCardList:

                    if (result.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        llNoNetWork.setVisibility(View.GONE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                        llNoNetWork.setVisibility(View.GONE);
                    }

                    allList.clear();
                    allList.addAll(result);
                    smartrefresh.finishRefresh();
                    adapter.notifyDataSetChanged();
                    break;


            }

        }
    };
    private String comeFrom;
    LinearLayout llNoData;
    LinearLayout llNoNetWork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dscard_list);
        // Must follow setContentView because the binding looks views up in the inflated layout,
        // and must precede any use of titleName, RView or smartrefresh.
        ButterKnife.bind(this);
        titleName.setText("电子卡办理");
        RView.setLayoutManager(new LinearLayoutManager(this));

        Intent intent = getIntent();
        if (intent != null) {
            // The caller's "from" value is only passed on unchanged to the next screen; it stays
            // null when the extra is absent.
            comeFrom = intent.getStringExtra("from");

        }

        adapter = new DSCardAdapter(this, allList);
        RView.setAdapter(adapter);

        adapter.setItemClickListener(new DSCardAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(int pos, int id) {
                switch (id) {

                    case R.id.tvNoLing:
                        // pos is the adapter position captured when the row was bound, used
                        // directly as an index into allList.
                        Map stringMap = allList.get(pos);
                        Intent intent = new Intent(DSCardListActivity.this, DSCardServiceAddActivity.class);

                        // The row's areaCode is sent under the cardCode key; prefixing with an
                        // empty string turns a missing key into the text "null".
                        intent.putExtra("cardCode", "" + stringMap.get("areaCode"));
                        intent.putExtra("cardName", "" + stringMap.get("cardName"));
                        intent.putExtra("cardImgUrl", "" + stringMap.get("cardImgUrl"));
                        intent.putExtra("from", comeFrom);
                        Log.i("卡名称", "setOnItemClick: " + stringMap.get("name"));
                        startActivity(intent);
                        // Closing this screen after launching means going back from the add screen
                        // does not return here.
                        finish();


                        break;
                    case R.id.tvHasLing:

                        Toast.makeText(DSCardListActivity.this, "您已领过该卡", Toast.LENGTH_SHORT).show();

                        break;


                }
            }
        });


        // Pull-to-refresh reloads the whole list; unlike the first load it shows no dialog, though
        // both callbacks still dismiss it.
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDSCardList();

            }
        });


        // The loading dialog is shown only for the initial request and is dismissed in onSuccess
        // and onError.
        mDialog = MyDialog.getInstance(this);
        mDialog.show();
        getDSCardList();


    }

    /**
     * Posts the body {"params":{"type":"2"}} and tags the request with this activity so onDestroy
     * can cancel it.
     */
    private void getDSCardList() {


        Map map = new HashMap();
        map.put("type", "2");
        Map map2 = new HashMap();
        map2.put("params", map);
        String json = new Gson().toJson(map2);
        PostRequest<String> request = OkGo.<String>post(Urls.DSCardList).tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json);
        request.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                mDialog.dismiss();
                // Gson parses the body into a plain Map, so nested objects become maps, arrays
                // become lists and JSON numbers become Double.
                Map rMap = new Gson().fromJson(response.body(), Map.class);
                String code = (String) rMap.get("code");
                final String msg = (String) rMap.get("msg");
                // Code "000" is success; "109" hands the message to Utils.getDeviceAuth and leaves
                // the list as it is; any other code is handled like a network failure but shows
                // the server's msg.
                if (code.equals("000")) {
                    result = (List<Map>) rMap.get("result");
                    mHandler.sendEmptyMessage(Message_DSCardList);
                } else if (code.equals("109")) {
                    Utils.getDeviceAuth(DSCardListActivity.this, msg);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            allList.clear();
                            adapter.notifyDataSetChanged();
                            smartrefresh.finishRefresh();
                            llNoData.setVisibility(View.GONE);
                            llNoNetWork.setVisibility(View.VISIBLE);


                            Toast.makeText(DSCardListActivity.this, msg, Toast.LENGTH_SHORT).show();

                        }
                    });

                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mDialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        allList.clear();
                        adapter.notifyDataSetChanged();
                        smartrefresh.finishRefresh();
                        llNoData.setVisibility(View.GONE);
                        llNoNetWork.setVisibility(View.VISIBLE);

                        Toast.makeText(DSCardListActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();

                    }
                });

            }
        });
    }


    public void onViewClicked() {
        finish();
    }


    /**
     * Renders each map of the shared list as a row with the card name and one of two buttons, and
     * reports button taps through mItemClickListener with the row position and the tapped view's
     * id.
     */
    static class DSCardAdapter extends RecyclerView.Adapter<DSCardAdapter.DSCardHolder> {
        Activity mContext;
        List<Map> data = null;

        public DSCardAdapter(Activity mContext, List<Map> data) {

            this.mContext = mContext;
            this.data = data;
        }

        interface OnItemClickListener {
            void setOnItemClick(int pos, int id);
        }

        public OnItemClickListener mItemClickListener = null;

        public void setItemClickListener(OnItemClickListener listener) {
            mItemClickListener = listener;
        }


        @Override
        public DSCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DSCardHolder(LayoutInflater.from(mContext).inflate(R.layout.item_lingdscard_rv, parent, false));
        }

        @Override
        public void onBindViewHolder(final DSCardHolder dsCardHolder, final int pos) {

            Map infoMap = data.get(pos);
            dsCardHolder.mDSName.setText("" + infoMap.get("cardName"));


            // iscard arrives as a Double because of Gson's map parsing; 0 shows tvNoLing, any
            // other value shows tvHasLing.
            if (((Double) infoMap.get("iscard")).intValue() == 0) {

                dsCardHolder.mDSNoLing.setVisibility(View.VISIBLE);
                dsCardHolder.mDSHasLing.setVisibility(View.GONE);
            } else {

                dsCardHolder.mDSNoLing.setVisibility(View.GONE);
                dsCardHolder.mDSHasLing.setVisibility(View.VISIBLE);
            }

            // Listeners are re-created on every bind so they carry that binding's pos;
            // mItemClickListener must be set before any tap.
            dsCardHolder.mDSNoLing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mItemClickListener.setOnItemClick(pos, R.id.tvNoLing);
                }
            });
            dsCardHolder.mDSHasLing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mItemClickListener.setOnItemClick(pos, R.id.tvHasLing);
                }
            });


        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class DSCardHolder extends RecyclerView.ViewHolder {
            ImageView mIvDSCardImg;
            TextView mDSName;
            TextView mDSHasLing;
            TextView mDSNoLing;

            /**
             * Child views are looked up once per inflated row and reused on every later bind.
             */
            public DSCardHolder(View itemView) {
                super(itemView);
                mIvDSCardImg = itemView.findViewById(R.id.ivDSCardImg);
                mDSName = itemView.findViewById(R.id.dsName);
                mDSHasLing = itemView.findViewById(R.id.tvHasLing);
                mDSNoLing = itemView.findViewById(R.id.tvNoLing);


            }
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight request tagged with this activity in getDSCardList.
        OkGo.getInstance().cancelTag(this);
    }


}
