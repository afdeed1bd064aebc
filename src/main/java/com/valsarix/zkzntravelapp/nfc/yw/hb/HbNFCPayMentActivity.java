/*
 * Lists the user's recharge-and-reissue orders fetched from the NFC server. onCreate binds views,
 * reads the stored phone number and attaches an HbNfcOrderInfoAdapter to the list. Each onResume
 * posts a JSON query with OkGo, and the callback parses the reply and passes the outcome to
 * mHandler as a message code. The handler owns list updates: GETLISTOBJ copies the parsed
 * PayMentInfo entries into a fresh list, GETLISTO shows an empty list, and ERROR shows a network
 * toast. The fields payment and paymentList carry the parsed data from the callback to the
 * handler.
 */
package com.valsarix.zkzntravelapp.nfc.yw.hb;

import android.app.Activity;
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
import com.lzy.okgo.request.PostRequest;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.yw.PayMentInfo;
import com.valsarix.zkzntravelapp.utils.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HbNFCPayMentActivity extends Activity {
    /**
     * Message codes for mHandler, in order: a filled list, an empty list and a failed request.
     */
    private static final int GETLISTOBJ = 111;
    private static final int GETLISTO = 112;
    private static final int ERROR = 333;
    List<PayMentInfo.ListBean> paymentList;
    private PayMentInfo payment;
    TextView tvTitle;
    private HbNfcOrderInfoAdapter adapter;
    ListView lvOrder;

    private SharedPreferences mSPUserInfo;
    private SharedPreferences user_data;                    // 用户信息
    private String user_phone;
    private ContentManager manager;

    private void initView() {
        tvTitle.setText("充值补领");
    }

    private void initData() {
        adapter = new HbNfcOrderInfoAdapter(this);
        lvOrder.setAdapter(adapter);
    }

    /**
     * Runs on the thread that created the activity. GETLISTOBJ reads payment, so that field must
     * be set before the message is sent, which getPaymentInfo does.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GETLISTOBJ:
                    // A new list is built for each update, so the adapter is never handed the list
                    // from an earlier response.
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
                    Toast.makeText(HbNFCPayMentActivity.this, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Querying here rather than in onCreate refreshes the list each time the screen returns to
        // the foreground.
        getPaymentInfo();
    }

    /**
     * 查询充值补领
     */
    private void getPaymentInfo() {
        // The request nests three maps: the business fields go under json, uri and cityCode sit
        // beside them, and all of it is wrapped under params. Gson turns this into
        // {"params":{"json":{"PHONE":...,"EQPID":"0"},"uri":"yw012list","cityCode":"410600"}},
        // with key order inside each object following HashMap iteration.
        Map<String, String> map = new HashMap<>();
        // user_phone is read from the logininfo preferences in onCreate and is an empty string if
        // no phone was stored.
        map.put("PHONE", user_phone);
        map.put("EQPID", "0");

        Map<String, Object> map1 = new HashMap<>();
        map1.put("json", map);
        map1.put("uri", "yw012list");
        map1.put("cityCode", "410600");

        Map<String, Object> map2 = new HashMap<>();
        map2.put("params", map1);

        Gson gson = new Gson();
        final String params = gson.toJson(map2);

        PostRequest<String> postRequest = OkGo.<String>post(Urls.NFC_URL).upJson(params);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Map<String, Object> data = new HashMap<>();
                Gson gson = new Gson();
                // Parsing into a raw Map makes Gson read JSON numbers as Double. The outer code
                // must therefore arrive as the JSON string "000" to match, because a number would
                // print as, for example, "0.0".
                data = gson.fromJson(body, Map.class);
                final String code = String.valueOf(data.get("code"));
                String msg = String.valueOf(data.get("msg"));
                // There are two status layers. The outer code checks the call itself, and only
                // when it is "000" is the inner result.CODE read to choose the outcome.
                if (!"000".equals(code)) {
                    final String mMessage = msg;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(HbNFCPayMentActivity.this, mMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Map<String, Object> result = (Map<String, Object>) data.get("result");
                    String COED = (String) result.get("CODE");
                    // Inner CODE cases: "0" only toasts a server-data message and leaves the list
                    // as it was, "1" fills the list, and "2" toasts result.MESSAGE and empties the
                    // list. Any other value does nothing.
                    if ("0".equals(COED)) {
                        Toast.makeText(HbNFCPayMentActivity.this, "服务器数据异常", Toast.LENGTH_SHORT).show();
                    }
                    if ("1".equals(COED)) {
                        // The result map is serialised back to JSON and parsed again into
                        // PayMentInfo, a round trip that turns the untyped map into the typed
                        // bean.
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.enableComplexMapKeySerialization();
                        Gson gs = gsonBuilder.create();
                        String ret = gs.toJson(result);

                        // payment is assigned before the message is sent, so the handler reads the
                        // new value.
                        payment = gs.fromJson(ret, PayMentInfo.class);
                        mHandler.sendEmptyMessage(GETLISTOBJ);
                    }
                    if ("2".equals(COED)) {
                        String m = (String) result.get("MESSAGE");
                        Toast.makeText(HbNFCPayMentActivity.this, m, Toast.LENGTH_SHORT).show();
                        mHandler.sendEmptyMessage(GETLISTO);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Transport failures take a separate path from server-reported errors: they show
                // only the generic network toast and leave the list unchanged.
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
        user_phone = mSPUserInfo.getString("phone", "");
        initView();
        initData();
    }

    /**
     * Attached to the back icon by the view binding, and closes the screen.
     */
    public void onClick() {
        finish();
    }
}
