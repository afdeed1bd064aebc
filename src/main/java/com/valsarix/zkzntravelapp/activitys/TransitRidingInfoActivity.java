/*
 * Fetches one ride record from the server and shows its details. onCreate binds the views and
 * reads the record id, display city code, ride type and card type from the launching intent. On
 * every resume, the record id is posted as JSON to Urls.RideRecordInfo with login, ticket and city
 * headers. A reply coded "000" stores its result map and fills the views via initView on the UI
 * thread. Code "109" goes to Utils.getDeviceAuth, any other code is toasted, and a transport
 * failure toasts a fixed network error string.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class TransitRidingInfoActivity extends BaseActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView titleName;

    /** 花费的车票 */
    @BindView(R.id.tv_costNum)
    TextView tvCostNum;

    /** 优惠公会 */
    @BindView(R.id.tv_youHuiGongHui)
    TextView tvYouHuiGongHui;
    /** 优惠单位 */
    @BindView(R.id.tv_youHuiDanWei)
    TextView tvYouHuiDanWei;
    /** 交易成功 */
    @BindView(R.id.tv_dealSuccess)
    TextView tvDealSuccess;

    /** 车票 */
    @BindView(R.id.tv_orderSum)
    TextView tvOrderSum;

    /** 付款方式 */
    @BindView(R.id.tv_payMethod)
    TextView tvPayMethod;

    /** 订单号 */
    @BindView(R.id.tv_orderId)
    TextView tvOrderId;
    /** 乘车时间 */
    @BindView(R.id.tv_ridingTime)
    TextView tvRidingTime;
    /** 乘车地点 */
    @BindView(R.id.tv_ridingPlace)
    TextView tvRidingPlace;
    /** 乘车路线 */
    @BindView(R.id.tv_ridingRoute)
    TextView tvRidingRoute;
    /** 费用类型 */
    @BindView(R.id.tv_costType)
    TextView tvCostType;
    /** 创建时间 */
    @BindView(R.id.tv_createTime)
    TextView tvCreateTime;
    @BindView(R.id.tv_line_gonghui)
    TextView tvLineGonghui;


    /**
     * Taken from the intent's "cityCode" extra and used only to choose the display branch in
     * initView; the request header uses the inherited cityCode instead.
     */
    private String cityCodes;
    private String rideType;
    private String cardType;
    private String recordId;
    private String dealMoney;
    private String from;

    /**
     * The "result" object of the latest successful reply as Gson parsed it into a Map, where JSON
     * numbers become Double. It is null until the first success, and initView depends on it being
     * set.
     */
    private Map result;
    @BindView(R.id.rlGonghuiReduce)
    RelativeLayout rlGonghuiReduce;
    @BindView(R.id.rlCompanyReduce)
    RelativeLayout rlCompanyReduce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transit_riding_info);
        // Must follow setContentView, because the @BindView fields are looked up in the layout
        // just installed.
        ButterKnife.bind(this);
        titleName.setText("账单详情");
        // Each getStringExtra returns null when the launcher did not supply that key.
        recordId = getIntent().getStringExtra("recordId");
        dealMoney = getIntent().getStringExtra("dealMoney");
        cityCodes = getIntent().getStringExtra("cityCode");
        rideType = getIntent().getStringExtra("rideType");
        cardType = getIntent().getStringExtra("cardType");

        from = getIntent().getStringExtra("from");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Builds the body {"params":{"recordId":...}}; with Gson's default settings, a null
        // recordId is dropped, giving {"params":{}}.
        Map map = new HashMap();
        map.put("recordId", recordId);

        final Map bigMap = new HashMap();
        bigMap.put("params", map);
        String url = Urls.RideRecordInfo;
        String big = new Gson().toJson(bigMap);

        // Sent from onResume, so the record is fetched again each time the screen comes back to
        // the front. tag(this) groups the request under this activity for OkGo's cancel-by-tag.
        OkGo.<String>post(url)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(big)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Map resMap = new Gson().fromJson(body, Map.class);
                        final String code = (String) resMap.get("code");
                        final String msg = (String) resMap.get("msg");
                        // "000" is the only code that stores a result and renders it.
                        if (code.equals("000")){
                            result = (Map) resMap.get("result");
                            // The view updates in initView are posted through runOnUiThread so
                            // they run on the main thread whatever thread delivers this callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initView();
                                }
                            });
                        }else {
                            // Code "109" passes the server message to Utils.getDeviceAuth instead
                            // of showing a toast; every other non-success code toasts msg.
                            if (code.equals("109")){
                                Utils.getDeviceAuth(TransitRidingInfoActivity.this, msg);
                            }else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(TransitRidingInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Transport or HTTP failures show a fixed string resource rather than a
                        // server message, since there may be no parsed reply.
                        super.onError(response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(TransitRidingInfoActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    private void initView() {

        Log.i("**22", "initView: "+ result.get("costType"));
        String realMoney = (String) result.get("realMoney");
        String payType = (String) result.get("payType");

        // Only the record's own city code picks the layout. For example, "410800" takes this
        // branch and leaves tvCostNum unset, while any other value takes the amount branch below.
        if ("410800".equals(cityCodes)) {
            Log.i("**11", "initView: " + result.get("payType"));
            // If any one of the three conditions holds, the sum shows the fixed label "-1次";
            // otherwise tvOrderSum keeps its layout text.
            if ("7".equals(rideType) || "5.0".equals(cardType) || "地市次卡".equals(payType)) {
                tvOrderSum.setText("-1次");
            }
        } else {
            // Prefixes a minus to the paid amount; for example, realMoney "3.00" shows as "-3.00".
            tvCostNum.setText("-" + realMoney);

            tvOrderSum.setText("" + result.get("orderMoney"));
        }
        Log.i("okgo", "initView: "+ Double.parseDouble(String.valueOf(result.get("reduceMoney"))));
        Log.i("okgo", "initView: "+ Double.parseDouble(String.valueOf(result.get("companyMoney"))));
        // The value may arrive as a Double or a String, so it is turned into text and parsed. A
        // JSON 0 becomes 0.0 and hides the union discount row, while 1.5 keeps it visible.
        if (Double.parseDouble(String.valueOf(result.get("reduceMoney"))) == 0){
            rlGonghuiReduce.setVisibility(View.GONE);
        }
        if (Double.parseDouble(String.valueOf(result.get("companyMoney"))) == 0){
            rlCompanyReduce.setVisibility(View.GONE);
        }

        // The text is set even when its row was hidden above; a hidden row simply shows nothing.
        tvYouHuiGongHui.setText("- "+result.get("reduceMoney"));
        tvYouHuiDanWei.setText("- "+result.get("companyMoney"));

        // Concatenation with "" turns every value into text; a key missing from result shows as
        // "null".
        tvOrderId.setText("" + result.get("orderId"));
        tvPayMethod.setText("" + result.get("payType"));
        tvRidingTime.setText("" + result.get("rideDate"));
        tvRidingPlace.setText("" + result.get("cityName"));
        tvRidingRoute.setText("" +result.get("busLine"));
        tvCostType.setText("" + result.get("costType"));
        tvCreateTime.setText("" + result.get("createDate"));
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
