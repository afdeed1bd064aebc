/*
 * Lists the user's orders, fetched from a server each time the screen resumes, and hands the
 * tapped order back to the calling activity. onCreate reads the phone number from the "logininfo"
 * preferences, binds the views and installs the adapter. getXyPayMentInfo posts a nested JSON
 * request and parses a two-level reply. It stores the typed result in payment and signals
 * mHandler, which rebuilds paymentList and pushes it to the adapter. A tap sets the static
 * isPayMent flag and returns the order's fields with result code 101.
 */
package com.valsarix.zkzntravelapp.bluetooth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.utils.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XyBTPayMentNewActivity extends BaseActivity {

    /**
     * Message codes for mHandler: GETLISTO empties the list, GETLISTOBJ fills it from payment, and
     * ERROR shows a network toast.
     */
    private static final int GETLISTO = 112;

    TextView tvTitle;
    ListView lvOrder;
    private static final int GETLISTOBJ = 111;
    private static final int ERROR = 333;
    private SharedPreferences mSPUserInfo;
    private String user_phone;
    private SharedPreferences user_data;
    private OrderInfoAdapter adapter;
    /**
     * Static, so it is shared across instances. It is set true on a pick and never reset in this
     * class.
     */
    public static boolean isPayMent = false;

    private ContentManager manager;
    private String mDeviceName;
    private String mDeviceAddress;
    private XyPayMentInfo payment;
    /**
     * Null until the first list message arrives; each message replaces it with a new list rather
     * than mutating it.
     */
    List<XyPayMentInfo.ResultBean> paymentList;

    /**
     * Created with no Looper argument, so messages run on the looper of the thread that builds the
     * activity.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case GETLISTOBJ:
                    // Relies on payment having been assigned by the callback just before the
                    // message was sent. The copy gives the adapter a fresh list.
                    paymentList = new ArrayList<>();
                    List<XyPayMentInfo.ResultBean> result = payment.result;
                    paymentList.addAll(result);
                    Log.i("okgo", "handleMessage: " + result.size());
                    adapter.setList(paymentList);
                    break;
                case ERROR:
                    Toast.makeText(XyBTPayMentNewActivity.this, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                    break;
                // Clears rows left from an earlier load when the server reports no orders.
                case GETLISTO:
                    paymentList = new ArrayList<>();
                    adapter.setList(paymentList);
                    break;
            }
        }
    };

    protected void initView() {
        tvTitle.setText("充值补领");
    }

    private void initData() {
        // onCreate runs before onResume, so the adapter exists before the first fetch result
        // arrives.
        adapter = new OrderInfoAdapter(this);
        lvOrder.setAdapter(adapter);

        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes the same list the adapter was given, so row and order
                // match.
                if (paymentList.size() > 0) {
                    L.i("UI", "点击条目卡号：" + paymentList.get(position).physicsno);

                    isPayMent = true;

                    Intent intent = new Intent(XyBTPayMentNewActivity.this, XyScanDeviceActivity.class);

                    intent.putExtra("order_id", paymentList.get(position).orderid);
                    intent.putExtra("txn_time", paymentList.get(position).ptime);
                    intent.putExtra("cardAsn", paymentList.get(position).physicsno);

                    intent.putExtra("payType", paymentList.get(position).channeltype);
                    // The amount is in fen, as the order was placed (getOrderSign sends money in
                    // fen), truncated to an int. A blank or non-numeric value throws.
                    intent.putExtra("cardFee", (int) Double.parseDouble(paymentList.get(position).rechangemoney.trim()));

                    Log.i("充值补领", "传递金额" + (int) Double.parseDouble(paymentList.get(position).rechangemoney.trim()));

                    // The caller receives 101 and the extras in onActivityResult;
                    // XyScanDeviceActivity is only named in the intent, not started.
                    setResult(101, intent);
                    finish();

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the list when the user returns to this screen.
        getXyPayMentInfo();
    }

    private void getXyPayMentInfo() {

        // The body nests as {"params":{"json":{"mobile":...},"uri":...,"cityCode":...}}.
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", user_phone);

        Map<String, Object> request = new HashMap<>();
        request.put("json", map);
        request.put("uri", "Xingyang_NFC/userCard/replacementCard");
        request.put("cityCode", "410182");

        Map<String, Object> params = new HashMap<>();
        params.put("params", request);

        String s = new Gson().toJson(params);

        // Tagging with this activity lets requests be cancelled by that tag.
        OkGo.<String>post(Urls.NFC_URL_XY)
                .tag(this)
                .upJson(s)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        String body = response.body();

                        Map<String, Object> map = new HashMap<>();
                        Map map1 = new Gson().fromJson(body, Map.class);
                        // String.valueOf turns a missing code into "null", which fails the "000"
                        // check and shows the msg toast.
                        String code = String.valueOf(map1.get("code"));
                        final String msg = String.valueOf(map1.get("msg"));
                        if (!"000".equals(code)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(XyBTPayMentNewActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }

                        // The outer result is itself a JSON string and is parsed a second time. A
                        // non-string value makes this cast throw.
                        String result = (String) map1.get("result");
                        Map map2 = new Gson().fromJson(result, Map.class);
                        Log.i("TAG--充值补领", "onSuccess: " + map2);
                        Log.i("TAG--充值补领", "onSuccess: " + map2.get("code"));
                        String code1 = (String) map2.get("code");

                        // The inner codes are checked one by one; any other code leaves the list
                        // as it was.
                        if ("0".equals(code1)) {
                            Toast.makeText(XyBTPayMentNewActivity.this, "服务器数据异常", Toast.LENGTH_SHORT).show();
                        }

                        if ("015".equals(code1)) {

                            Gson gson = new Gson();
                            // The same result string is parsed again, this time into the typed
                            // bean the handler reads.
                            payment = gson.fromJson(result, XyPayMentInfo.class);

                            mHandler.sendEmptyMessage(GETLISTOBJ);
                        }

                        if ("2".equals(code1)) {
                            String msg1 = (String) map2.get("msg");
                            Toast.makeText(XyBTPayMentNewActivity.this, msg1, Toast.LENGTH_SHORT).show();

                            mHandler.sendEmptyMessage(GETLISTO);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network failures are reported through the handler, like the list
                        // updates.
                        mHandler.sendEmptyMessage(ERROR);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_payment);
        ButterKnife.bind(this);
        mSPUserInfo = getSharedPreferences("logininfo", MODE_PRIVATE);
        // With no saved phone, the request sends an empty mobile value.
        user_phone = mSPUserInfo.getString("phone", "");

        mDeviceName = getIntent().getStringExtra("DEVICE_NAME");
        mDeviceAddress = getIntent().getStringExtra("DEVICE_ADDRESS");

        initView();
        initData();
    }

    public void onClick() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the Back key closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // The event still goes to super, so the default key handling runs after finish.
        return super.onKeyDown(keyCode, event);
    }
}
