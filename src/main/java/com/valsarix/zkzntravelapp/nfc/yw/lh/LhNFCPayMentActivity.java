/*
 * Shows the signed-in user's list of recharge records, fetched from the NFC server. onCreate binds
 * views, reads the phone number saved under "logininfo", sets the title and attaches the adapter.
 * Every onResume posts a JSON request, and the callback parses the reply and stores the typed
 * result in the payment field. It then posts a message to mHandler, which replaces the adapter's
 * list. The adapter must exist before any reply arrives, which holds because onCreate runs before
 * onResume.
 */
package com.valsarix.zkzntravelapp.nfc.yw.lh;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class LhNFCPayMentActivity extends Activity {
    /**
     * Message codes for mHandler: GETLISTOBJ shows payment.list, GETLISTO shows an empty list, and
     * ERROR shows a network-failure toast.
     */
    private static final int GETLISTOBJ = 111;
    private static final int GETLISTO = 112;
    private static final int ERROR = 333;
    TextView tvTitle;
    ListView lvOrder;
    private LhNfcOrderInfoAdapter adapter;
    List<PayMentInfo.ListBean> paymentList;
    private ContentManager manager;
    private String user_phone;
    private SharedPreferences mSPUserInfo;
    private PayMentInfo payment;
    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * the adapter.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GETLISTO:
                    // A fresh empty list clears any records shown earlier; the server sends this
                    // case with CODE "2".
                    paymentList = new ArrayList<>();
                    adapter.setList(paymentList);
                    break;

                case GETLISTOBJ:
                    paymentList = new ArrayList<>();
                    // Reads the payment field, which the network callback writes just before
                    // sending GETLISTOBJ.
                    List<PayMentInfo.ListBean> data = payment.list;
                    paymentList.addAll(data);
                    adapter.setList(paymentList);
                    break;
                case ERROR:
                        Toast.makeText(LhNFCPayMentActivity.this, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();

                break;
            }
        }
    };

    private void initView() {
        tvTitle.setText("充值补领");
    }

    /**
     * The adapter is created once here; every later list change goes through setList on this same
     * instance.
     */
    private void initData() {
        adapter = new LhNfcOrderInfoAdapter(this);
        lvOrder.setAdapter(adapter);
    }
    @Override
    protected void onResume() {
        // Refetches each time the screen returns to the foreground, so the list stays current
        // after visiting other screens.
        super.onResume();
        getPaymentInfo();
    }

    /**
     * Builds a nested body:
     * {"params":{"json":{"PHONE":phone,"EQPID":"0"},"uri":"yw012list","cityCode":"411100"}}.
     */
    private void getPaymentInfo() {
        Map<String,String> json = new HashMap<>();
        // user_phone is the empty string when no phone was saved, and it is sent as-is.
        json.put("PHONE",user_phone);
        json.put("EQPID","0");
        Map<String,Object> params = new HashMap<>();
        params.put("json",json);
        params.put("uri","yw012list");
        params.put("cityCode","411100");
        Map<String,Object> param = new HashMap<>();
        param.put("params",params);
        String s1 = new Gson().toJson(param);
        OkGo.<String>post(Urls.NFC_URL).upJson(s1).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Map<String, Object> maps = new HashMap<>();
                Gson gson = new Gson();
                // The reply is parsed into an untyped map. If "code" is missing it reads as
                // "null", fails the "000" test, and the msg text is toasted.
                maps = gson.fromJson(body, Map.class);
                String code = String.valueOf(maps.get("code"));
                final String message = String.valueOf(maps.get("msg"));
                if (!"000".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LhNFCPayMentActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Branches on the inner CODE: "0" toasts a server-data error, "1" loads the
                    // records, and "2" toasts the server's MESSAGE and clears the list. Any other
                    // value changes nothing.
                    Map<String,String>result = (Map<String, String>) maps.get("result");
                    String CODE = result.get("CODE");
                    if("0".equals(CODE)){
                        Toast.makeText(LhNFCPayMentActivity.this, "服务器数据异常", Toast.LENGTH_SHORT).show();
                    }
                    if("1".equals(CODE)){
                        // Gson read result as a plain map, so it is written back to JSON and
                        // re-read as PayMentInfo to get typed fields such as list.
                        Gson gson2 = new GsonBuilder().enableComplexMapKeySerialization().create();
                        String s = gson2.toJson(result);
                        payment  = gson2.fromJson(s, PayMentInfo.class);
                        mHandler.sendEmptyMessage(GETLISTOBJ);

                    }
                    if("2".equals(CODE)){
                        String message1 = result.get("MESSAGE");
                        Toast.makeText(LhNFCPayMentActivity.this, message1, Toast.LENGTH_SHORT).show();
                        mHandler.sendEmptyMessage(GETLISTO);
                    }
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Any transport failure becomes an ERROR message, which shows the network toast on
                // the main thread.
                mHandler.sendEmptyMessage(ERROR);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_payment);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(LhNFCPayMentActivity.this);
        mSPUserInfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        user_phone = mSPUserInfo.getString("phone", "");
        initView();
        initData();
    }

    /**
     * Wired by the binding class to the back view; it closes this screen.
     */
    public void onClick() {
        finish();
    }
}
