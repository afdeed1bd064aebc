/*
 * Loads the details of one line, given by the "lineId" Intent extra, and displays them. onCreate
 * shows MyDialog and calls getInfo, which posts {"params":lineId}. A "000" reply stores the result
 * map, and initView fills the text views and sets ListAdapter on the stop list. Other codes show
 * msg as a toast, and a network failure shows the no-network layout. result and listSite are
 * shared by the callback, initView and the adapter, and the adapter is created only after both are
 * set.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.MyDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransitHasOpenLineInfoActivity extends BaseActivity {

    public static final String TAG = "TransitHasOpenLineInfo";
    LinearLayout back;
    TextView titleName;
    LinearLayout llLvNoData;
    LinearLayout llNoNetWork;
    RelativeLayout rlEmpty;
    LinearLayout llContent;
    TextView tvType;
    TextView tvLineName;
    TextView tvPrice;
    TextView startPoint;
    TextView endPoint;
    TextView tvStationsum;
    TextView tvShouSummer;
    TextView tvMoSummer;
    TextView tvShouWinner;
    TextView tvMoWinner;
    TextView tvInterval;
    TextView tvFacheInterval;
    TextView tvStationNumber;
    TextView tvTimeSummer;
    TextView tvTimeWinner;
    TextView tvRule;
    ListView lv;
    MyDialog mDialog;
    /**
     * Raw Gson map of the reply's "result"; numbers in it arrive as Double.
     */
    Map result;
    List<Map> listSite;

    private String lineId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transit_has_open_line_info);
        ButterKnife.bind(this);
        titleName.setText("站点详情");
        Intent intent = getIntent();
        lineId = intent.getStringExtra("lineId");

        mDialog = MyDialog.getInstance(this);
        mDialog.show();
        getInfo();
    }

    private void getInfo() {
        Map map = new HashMap();
        // The line id goes straight in as params, e.g. lineId "12" gives {"params":"12"}.
        map.put("params", lineId);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        PostRequest<String> request = OkGo.<String>post(Urls.HasOpenLineInifo).tag(this);
        request.headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // The dialog is dismissed before parsing; onError dismisses it too, so
                        // each reply closes it once.
                        mDialog.dismiss();
                        Gson gson = new Gson();
                        Map map = gson.fromJson(response.body(), Map.class);

                        // code and msg must be JSON strings, because Gson's Map parsing yields
                        // Double for numbers and these casts would throw.
                        String code = (String) map.get("code");
                        final String msg = (String) map.get("msg");

                        if ("000".equals(code)) {
                            result = (Map) map.get("result");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initView();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(TransitHasOpenLineInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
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

                                rlEmpty.setVisibility(View.GONE);
                                llNoNetWork.setVisibility(View.VISIBLE);

                                Toast.makeText(TransitHasOpenLineInfoActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                });

    }

    private void initView() {

        rlEmpty.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);

        // Appending "" turns a missing key into the text "null" rather than throwing.
        tvType.setText(result.get("ticketType") + "");

        tvLineName.setText(result.get("lineName") + "");//线路名称

        tvPrice.setText(result.get("price") + "");

        startPoint.setText(result.get("stationFrist") + "");

        endPoint.setText(result.get("stationLast") + "");

        //夏季
        tvShouSummer.setText(result.get("summerFristTime") + "");
        tvMoSummer.setText(result.get("summerLastTime") + "");

        //冬季
        tvShouWinner.setText(result.get("winterFristTime") + "");
        tvMoWinner.setText(result.get("winterLastTime") + "");
        tvInterval.setText(result.get("taktTime") + "" + "分钟");
        // stationSum must be present and numeric. Gson gives e.g. 12.0, which intValue turns into
        // "12站".
        Double sum = (Double) result.get("stationSum");
        tvStationsum.setText(sum.intValue() + "" + "站");
        tvRule.setText(result.get("remarks") + "");

        // listSite must be present, since ListAdapter.getCount calls size() on it.
        listSite = (List<Map>) result.get("listSite");


        // When listSite is empty, the ListView hides itself and shows llLvNoData instead.
        lv.setEmptyView(llLvNoData);
        lv.setAdapter(new ListAdapter());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Finishes the activity, returning to the previous screen.
     */
    public void onViewClicked() {
        finish();
    }

    class ListAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Valid only after initView has set listSite.
            return listSite.size();
        }

        @Override
        public Object getItem(int i) {
            return listSite.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            Map map = listSite.get(i);

            // A fresh row is inflated on every call; the recycled view argument is not reused.
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hasopeninfo_lv, null);
            TextView tv = inflate.findViewById(R.id.tv);
            tv.setText(map.get("name") + "");

            return inflate;
        }

    }
}
