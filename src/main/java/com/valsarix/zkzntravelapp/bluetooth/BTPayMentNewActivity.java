/*
 * Lists the logged-in user's recharge records that can be reclaimed and hands a picked record back
 * to the calling screen. onCreate reads the stored phone number and sets up the list, then every
 * onResume posts a query to Urls.NFC_URL. The network callback parses the reply into the payment
 * field and signals mHandler, which rebuilds paymentList and pushes it into the adapter. Tapping a
 * row packs that record's order number, time, card number, pay type and amount in cents into a
 * result Intent with code 101, sets the static isPayMent flag and finishes.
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
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.yw.PayMentInfo;
import com.valsarix.zkzntravelapp.utils.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值补领
 *
 */
public class BTPayMentNewActivity extends BaseActivity {
    /**
     * Message codes sent to mHandler by the request callback; each what value selects one branch
     * in handleMessage.
     */
    private static final int GETLISTOBJ = 111;// 获取到补领记录
    private static final int GETLISTO = 112;// 无补领记录
    private static final int ERROR = 333;// 网络异常

    private OrderInfoAdapter adapter;
    /**
     * Holds the rows currently shown; it is replaced with a new list on each reply, so it stays
     * null until the first GETLISTOBJ or GETLISTO message arrives.
     */
    List<PayMentInfo.ListBean> paymentList;
    /**
     * Set by the network callback just before GETLISTOBJ is sent; handleMessage reads its list
     * field, so that order must hold.
     */
    private PayMentInfo payment;
    private ContentManager manager;
    private SharedPreferences user_data;
    private String user_phone;
    private String mDeviceName;
    private String mDeviceAddress;
    TextView tvTitle;
    ListView lvOrder;
    /**
     * Static flag set to true when a record is picked; because it is static it outlives this
     * activity and any class can read it after this screen finishes.
     */
    public static boolean isPayMent=false;

    protected void initView() {
        tvTitle.setText("充值补领");
    }

    private void initData() {
        adapter = new OrderInfoAdapter(this);
        lvOrder.setAdapter(adapter);
        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are only acted on when the list has entries; position indexes into the same
                // list the adapter was given.
                if (paymentList.size() > 0) {
                    L.i("UI", "点击条目卡号：" + paymentList.get(position).CARDSEQ);
                    BTPayMentNewActivity.isPayMent=true;
                    Intent intent=new Intent(BTPayMentNewActivity.this,JzScanDeviceActivity.class);
                    intent.putExtra("order_id",paymentList.get(position).PAYNO);  //订单编号
                    intent.putExtra("txn_time",paymentList.get(position).PTIME);   //订单时间
                    intent.putExtra("cardAsn",paymentList.get(position).CARDSEQ);  //卡号
                    intent.putExtra("payType",paymentList.get(position).PAYTYPE);  //微信=05
                    // PAYAMT is trimmed, parsed as a double, scaled to cents, rounded and cast to int:
                    // "12.50" becomes 1250.
                    intent.putExtra("cardFee",(int) Math.round(Double.parseDouble(paymentList.get(position).PAYAMT.trim()) * 100));  //充值金额*100
                    Log.i("充值补领","传递金额"+(int) Math.round(Double.parseDouble(paymentList.get(position).PAYAMT.trim()) * 100));

                    // The Intent is not started here; it only carries the fields back, under code
                    // 101, to whichever screen started this one for a result.
                    setResult(101,intent);         //返回码
                    finish();
                }
            }
        });
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ERROR:
                    Toast.makeText(BTPayMentNewActivity.this, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                    break;
                case GETLISTOBJ:
                    // Copies payment.list into a new list so rows from an earlier reply are
                    // dropped; payment must already be set by the callback.
                    paymentList = new ArrayList<>();
                    paymentList.addAll(payment.list);
                    adapter.setList(paymentList);
                    break;

                case GETLISTO:
                    // No records: the adapter gets an empty list, which clears any rows left from
                    // an earlier reply.
                    paymentList = new ArrayList<>();
                    adapter.setList(paymentList);
                    break;

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries on every return to the foreground, so the list reflects the latest server
        // state; user_phone is already set because onCreate runs first.
        getPaymentInfo();
    }

    /**
     * Builds the body {"params":{"json":{PHONE, EQPID},"uri":...,"cityCode":...}} as nested maps,
     * serializes it with Gson and posts it as JSON; results reach the UI only through mHandler
     * messages or toasts.
     */
    private void getPaymentInfo() {
        String uri = "yw012list";
        Map json = new HashMap();
        json.put("PHONE", user_phone);
        json.put("EQPID", "1");
        Map params = new HashMap();
        params.put("json", json);
        params.put("uri", uri);
        params.put("cityCode", "410800");
        Map map = new HashMap();
        map.put("params", params);
        String json1 = new Gson().toJson(map);

        PostRequest<String> post = OkGo.<String>post(Urls.NFC_URL)
                .upJson(json1);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                final Map countryMap = new HashMap();
                Map map = new Gson().fromJson(body, Map.class);
                // Gson parses the body into a generic Map, so "code" and "msg" are turned into
                // strings with String.valueOf before comparison; a missing key gives the text
                // "null".
                String code = String.valueOf(map.get("code"));
                final String message = String.valueOf(map.get("msg"));
                if ("000".equals(code)) {
                    // Inside a "000" reply the nested result carries its own CODE: "0" shows a
                    // data error toast, "1" holds records, "2" means none and brings a MESSAGE to
                    // show; any other value does nothing.
                    Map result = (Map) map.get("result");
                    String code1 = (String) result.get("CODE");
                    if ("0".equals(code1)) {
                        Toast.makeText(getApplicationContext(), "服务器数据异常", Toast.LENGTH_SHORT).show();
                    }
                    if ("1".equals(code1)) {
                        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                        // Round-trips the generic result map through JSON so Gson can bind it to
                        // the typed PayMentInfo with its list of ListBean rows.
                        String s = gson.toJson(result);
                        payment = gson.fromJson(s, PayMentInfo.class);
                        mHandler.sendEmptyMessage(GETLISTOBJ);
                    }
                    if ("2".equals(code1)) {
                        String message1 = (String) result.get("MESSAGE");
                        Toast.makeText(BTPayMentNewActivity.this, message1, Toast.LENGTH_SHORT).show();
                        mHandler.sendEmptyMessage(GETLISTO);
                    }

                } else {
                    // An outer code other than "000" shows the server's msg text as a toast.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(BTPayMentNewActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Transport failures only produce the network error toast; the current list is
                // left as it was.
                mHandler.sendEmptyMessage(ERROR);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_payment);
        ButterKnife.bind(this);
        user_data = getApplicationContext().getSharedPreferences("logininfo", MODE_PRIVATE);
        // A missing stored phone yields "", which is then sent as PHONE.
        user_phone = user_data.getString("phone", "");
        //获取设备名称
        Intent intent = getIntent();
        // Device name and address come from the caller's extras and are null if not supplied.
        mDeviceName = intent.getStringExtra("DEVICE_NAME");
        //获取设备地址
        mDeviceAddress = intent.getStringExtra("DEVICE_ADDRESS");

        initView();
        initData();
    }

    /**
     * Back icon handler, wired by the generated view binding.
     */
    public void onClick() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the Back key closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
