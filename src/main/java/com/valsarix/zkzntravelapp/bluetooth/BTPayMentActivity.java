/*
 * Lists the card top-up and reissue entries for the logged-in phone and passes the chosen one to
 * BTReaderActivity. onCreate binds the views, reads the phone from the logininfo preferences and
 * the device name and address from the launching intent, then sets up the adapter. Every onResume
 * sends the query again. The network callback stores the parsed reply in payment and signals
 * mHandler, which rebuilds paymentList and gives it to the adapter. Clicking an entry, the back
 * button or the Back key starts BTReaderActivity with the device extras and closes this screen.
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
 * 卡充值补领任务选择
 */
public class BTPayMentActivity extends BaseActivity {
    /**
     * These are the message codes the network callback posts to mHandler: GETLISTOBJ for a filled
     * list, GETLISTO for an empty one and ERROR for a failed request.
     */
    private final static int GETLISTOBJ = 111;
    private final static int GETLISTO = 112;
    private final static int ERROR = 333;
    /* 充值补领条目*/
    List<PayMentInfo.ListBean> paymentList;
    /*充值补领信息bean*/
    private PayMentInfo payment;
    private SharedPreferences user_data;
    private String user_phone;
    /**
     * The flag is static, so it outlives this activity and is shared by all instances. It is set
     * true only when an entry is clicked and is never reset here.
     */
    public static boolean isPayMent = false;//是否已选择充值补领条目
    private String mDeviceName;
    private String mDeviceAddress;
    private ContentManager manager;
    TextView tvTitle;
    ListView lvOrder;
    private OrderInfoAdapter adapter;

    protected void initView() {
        tvTitle.setText("充值补领");
    }

    private void initData() {
        adapter = new OrderInfoAdapter(this);
        lvOrder.setAdapter(adapter);
        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // paymentList stays null until the first reply reaches mHandler. Once it is set,
                // position is used as an index into the same list that was handed to the adapter.
                if (paymentList.size() > 0) {
                    L.i("UI", "点击条目卡号：" + paymentList.get(position).CARDSEQ);
                    isPayMent = true;
                    Intent intent = new Intent(BTPayMentActivity.this, BTReaderActivity.class);
                    intent.putExtra("order_id", paymentList.get(position).PAYNO);
                    intent.putExtra("txn_time", paymentList.get(position).PTIME);
                    intent.putExtra("cardAsn", paymentList.get(position).CARDSEQ);
                    intent.putExtra("payType", paymentList.get(position).PAYTYPE);
                    // PAYAMT is a decimal string that becomes an int in hundredths. For example, "
                    // 12.50 " is trimmed, parsed to 12.5 and multiplied by 100 to give 1250; the
                    // product is rounded to the nearest whole hundredth.
                    intent.putExtra("cardFee", (int) Math.round(Double.parseDouble(paymentList.get(position).PAYAMT.trim()) * 100));
                    Log.i("充值补领", "传递金额" + (int) Math.round(Double.parseDouble(paymentList.get(position).PAYAMT.trim()) * 100));
                    intent.putExtra("DEVICE_NAME", mDeviceName);
                    intent.putExtra("DEVICE_ADDRESS", mDeviceAddress);
                    // finish() removes this screen, so the reader screen replaces it instead of
                    // sitting on top of it.
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again every time the screen comes to the foreground.
        getPaymentInfo();
    }

    // 获取卡充值补领信息
    private void getPaymentInfo() {
        // 封装json 参数
        String uri = "yw012list";
        // The request body is
        // {"params":{"json":{"PHONE":phone,"EQPID":"1"},"uri":"yw012list","cityCode":"410800"}}. A
        // phone missing from preferences is sent as an empty string.
        Map<String, Object> args1 = new HashMap<>();
        args1.put("PHONE", user_phone);
        args1.put("EQPID", "1");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("json", args1);
        paramsMap.put("uri", uri);
        paramsMap.put("cityCode", "410800");
        Map<String, Object> paramsMap1 = new HashMap<>();
        paramsMap1.put("params", paramsMap);
        Gson gson = new Gson();
        String toJson = gson.toJson(paramsMap1);
        PostRequest<String> postRequest = OkGo.<String>post(Urls.NFC_URL).upJson(toJson);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Map<String, Object> gsonMap = new HashMap<>();
                // The body is parsed into a generic Map, so nested objects become maps. Reading
                // code through String.valueOf turns a missing key into the text "null" instead of
                // throwing.
                gsonMap = new Gson().fromJson(body, Map.class);
                String code = String.valueOf(gsonMap.get("code"));
                final String message = String.valueOf(gsonMap.get("msg"));
                // Only an outer code of "000" leads to result being read; any other code shows the
                // server's msg.
                if ("000".equals(code)) {
                    gsonMap = (Map<String, Object>) gsonMap.get("result");
                    String code1 = (String) gsonMap.get("CODE");
                    // The inner CODE picks the outcome: "0" only shows a toast, "1" parses the
                    // list, and "2" shows MESSAGE and clears the list. Any other value does
                    // nothing.
                    if ("0".equals(code1)) {
                        Toast.makeText(getApplicationContext(), "服务器数据异常", Toast.LENGTH_SHORT).show();
                    }
                    if ("1".equals(code1)) { // 1表示获取充值补领信息成功
                        Gson gson1 = new GsonBuilder().enableComplexMapKeySerialization().create();
                        // The result map is serialised back to JSON and parsed again so that Gson
                        // fills the typed PayMentInfo fields, including list.
                        String json = gson1.toJson(gsonMap);
                        payment = gson1.fromJson(json, PayMentInfo.class);
                        // payment is assigned before the message is sent, so the handler finds it
                        // already set.
                        mHandler.sendEmptyMessage(GETLISTOBJ);
                    }
                    if ("2".equals(code1)) {
                        String MESSAGE = (String) gsonMap.get("MESSAGE");
                        Toast.makeText(BTPayMentActivity.this, MESSAGE, Toast.LENGTH_SHORT).show();
                        mHandler.sendEmptyMessage(GETLISTO);
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(BTPayMentActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Any failed request ends in the generic network-error toast.
                mHandler.sendEmptyMessage(ERROR);
            }
        });
    }

    /**
     * With no Looper argument, the Handler is tied to the thread that creates the activity, and
     * that is where paymentList and the adapter are changed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GETLISTOBJ:
                    // A new list is built on each reply instead of changing the old one.
                    paymentList = new ArrayList<>();
                    paymentList.addAll(payment.list);
                    adapter.setList(paymentList);
                    break;
                case GETLISTO:
                    paymentList = new ArrayList<>();
                    adapter.setList(paymentList);
                    break;
                case ERROR:
                    Toast.makeText(BTPayMentActivity.this, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_payment);
        // Binding has to come before initView and initData because both use tvTitle and lvOrder.
        ButterKnife.bind(this);
        getApplicationContext();
        user_data = getSharedPreferences("logininfo", MODE_PRIVATE);
        // If no phone is stored, it defaults to an empty string.
        user_phone = user_data.getString("phone", "");
        mDeviceName = getIntent().getStringExtra("DEVICE_NAME");
        mDeviceAddress = getIntent().getStringExtra("DEVICE_ADDRESS");
        initView();
        initData();
    }

    /**
     * The binding class calls this when iv_back is clicked.
     */
    public void onClick() {
        Intent intent = new Intent(this, BTReaderActivity.class);
        intent.putExtra("DEVICE_NAME", mDeviceName);
        intent.putExtra("DEVICE_ADDRESS", mDeviceAddress);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, BTReaderActivity.class);
            intent.putExtra("DEVICE_NAME", mDeviceName);
            intent.putExtra("DEVICE_ADDRESS", mDeviceAddress);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
