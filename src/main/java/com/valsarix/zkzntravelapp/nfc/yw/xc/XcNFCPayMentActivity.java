/*
 * Lists the logged-in user's orders fetched from the NFC service. onCreate reads the phone number
 * saved under the "logininfo" preferences, binds views and attaches an XcNfcOrderInfoAdapter to
 * the list. Every onResume then posts a JSON request carrying that phone. The OkGo callback parses
 * the reply, stores the order object in payment and posts a message to mHandler. The handler
 * either copies the orders into a fresh list for the adapter or shows a toast on network failure.
 * The back view calls onClick, which closes the screen.
 */
package com.valsarix.zkzntravelapp.nfc.yw.xc;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.yw.PayMentInfo;
import com.valsarix.zkzntravelapp.utils.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XcNFCPayMentActivity extends Activity {
    /**
     * Message codes posted to mHandler: GETLISTOBJ shows the parsed orders, GETLISTO shows an
     * empty list, and ERROR shows a network toast.
     */
    private static final int GETLISTOBJ = 111;
    private static final int GETLISTO = 112;
    private static final int ERROR = 333;
    /**
     * Last parsed reply. The request callback writes it before sending GETLISTOBJ, and the handler
     * reads it.
     */
    private PayMentInfo payment;
    List<PayMentInfo.ListBean> paymentList;
    private XcNfcOrderInfoAdapter adapter;
    TextView tvTitle;
    ListView lvOrder;
    private SharedPreferences mSPUserInfo;
    private String user_phone;
    private SharedPreferences user_data;
    private ContentManager manager;
    /**
     * A Handler built with no Looper argument binds to the thread that constructs the activity, so
     * its cases can touch views directly.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GETLISTOBJ:
                    // A new list is built each time, so orders from an earlier onResume are
                    // replaced rather than appended.
                    paymentList = new ArrayList<>();
                    List<PayMentInfo.ListBean> list = payment.list;
                    paymentList.addAll(list);
                    adapter.setList(paymentList);
                    break;
                case GETLISTO:
                    paymentList = new ArrayList<>();
                    adapter.setList(paymentList);
                    break;
                case ERROR:
                    Toast.makeText(XcNFCPayMentActivity.this, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private void initView() {
        tvTitle.setText("充值补领");
    }

    private void initData() {
        // The adapter is created once here, and the handler only swaps its list. initData must
        // therefore run before any reply arrives, which holds because onResume follows onCreate.
        adapter = new XcNfcOrderInfoAdapter(this);
        lvOrder.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches each time the screen comes back to the foreground, so the list is rebuilt from
        // the server on every resume.
        getPaymentInfo();
    }

    /**
     * 获取支付订单
     */
    private void getPaymentInfo() {
        // The request body nests three levels, {"params": {"json": {PHONE, EQPID}, "uri",
        // "cityCode"}}, and Gson serializes it once before posting.
        Map<String, Object> json = new HashMap<>();
        // An empty phone, meaning no saved login, is still sent as-is; nothing checks it here.
        json.put("PHONE", user_phone);
        json.put("EQPID", "0");
        Map<String, Object> params = new HashMap<>();
        params.put("json", json);
        params.put("uri", "yw012list");
        params.put("cityCode", "411000");
        Map<String, Object> data = new HashMap<>();
        data.put("params", params);
        String dataMessage = new Gson().toJson(data);
        OkGo.<String>post(Urls.NFC_URL).upJson(dataMessage).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                String responseBody = response.body();

                Map<String, Object> map = new HashMap<>();

                Gson gson = new Gson();

                // Parsing into a raw Map turns numbers into Double and nested objects into Maps,
                // so code and msg are read through String.valueOf rather than a cast.
                map = gson.fromJson(responseBody, Map.class);

                String code = String.valueOf(map.get("code"));
                final String message = String.valueOf(map.get("msg"));
                // Any code other than the string "000" stops here after toasting msg. A missing
                // code becomes the text "null" and takes this path too.
                if (!"000".equals(code)) {
                    XcNFCPayMentActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(XcNFCPayMentActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });

                    return;
                }
                // The inner result.CODE picks the outcome. "1" parses the order list, and "2"
                // shows MESSAGE and an empty list. "0" or any other value shows a server-data
                // toast and leaves the list unchanged.
                final Map<String, Object> result = (Map<String, Object>) map.get("result");
                final String code1 = (String) result.get("CODE");

                Log.i("okgo", "onSuccess: " + code1);
                if ("0".equals(code1)) {
                    Toast.makeText(XcNFCPayMentActivity.this,"服务器数据异常",Toast.LENGTH_SHORT).show();
                    return;
                } else if ("1".equals(code1)) {
                    // Re-serializes the result map and parses it again, so Gson can fill the typed
                    // PayMentInfo and its list of ListBean.
                    String json = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(result);
                    Gson gsonObj = new Gson();
                    payment = gsonObj.fromJson(json, PayMentInfo.class);
                    mHandler.sendEmptyMessage(GETLISTOBJ);
                } else if ("2".equals(code1)) {
                    String messages= (String) result.get("MESSAGE");
                    Toast.makeText(XcNFCPayMentActivity.this,messages,Toast.LENGTH_SHORT).show();
                    mHandler.sendEmptyMessage(GETLISTO);
                }else {
                    Toast.makeText(XcNFCPayMentActivity.this,"服务器数据异常",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Failures go through the handler like successes, so the toast is shown from the
                // handler's thread.
                super.onError(response);
                mHandler.sendEmptyMessage(ERROR);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_payment);
        ButterKnife.bind(this);
        // The phone defaults to an empty string when missing.
        mSPUserInfo = getSharedPreferences("logininfo", MODE_PRIVATE);
        user_phone = mSPUserInfo.getString("phone", "");
        initView();
        initData();
    }

    /**
     * Wired to the back view by the binding class, which calls it with no arguments.
     */
    public void onClick() {
        finish();
    }
}
