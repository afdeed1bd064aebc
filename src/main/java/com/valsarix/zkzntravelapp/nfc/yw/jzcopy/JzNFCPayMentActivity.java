/*
 * Shows a list of records fetched from the NFC service for the logged-in user's phone number.
 * onCreate binds views, reads the phone from the logininfo preferences and attaches an empty
 * adapter; each onResume then posts a JSON request for that phone. The callback checks an outer
 * code and an inner CODE, converts a successful result into PayMentInfo stored in the payment
 * field, and signals mHandler, which fills the adapter. payment must be assigned before the
 * message is sent, because the handler reads it only when handling the message.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jzcopy;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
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
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.yw.PayMentInfo;
import com.valsarix.zkzntravelapp.utils.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JzNFCPayMentActivity extends BaseActivity {
    private SharedPreferences mSPUserInfo;
    private String user_phone;
    private ContentManager manager;
    private PayMentInfo payment;
    private static final int GETLISTOBJ = 111;
    private static final int GETLISTO = 112;
    private static final int ERROR = 333;
    private JzNfcOrderInfoAdapter adapter;
    /**
     * Created on the main thread while the activity is constructed, so the no-argument Handler
     * delivers to the main looper and handleMessage runs where the adapter may be updated.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // GETLISTO shows an empty list; GETLISTOBJ replaces the list with a fresh copy of
                // payment.list, so rows from an earlier resume never accumulate.
                case GETLISTO:
                    paymentList = new ArrayList<>();
                    adapter.setList(paymentList);
                    break;
                case GETLISTOBJ:
                    paymentList = new ArrayList<>();
                    List<PayMentInfo.ListBean> objlist = payment.list;
                    paymentList.addAll(objlist);
                    adapter.setList(paymentList);
                    break;
                case ERROR:
                    Toast.makeText(JzNFCPayMentActivity.this.getApplicationContext(), "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    ListView lvOrder;
    List<PayMentInfo.ListBean> paymentList;
    ImageView ivBack;
    TextView tvTitle;

    protected void initView() {

        tvTitle.setText("充值补领");
    }

    /**
     * Must run after ButterKnife.bind so lvOrder is set, and before onResume so the handler finds
     * a non-null adapter.
     */
    private void initData() {
        adapter = new JzNfcOrderInfoAdapter(this);
        lvOrder.setAdapter(adapter);
    }

    /**
     * Refetching on every resume keeps the list current after the user returns from another
     * activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPaymentInfo();
    }

    private void getPaymentInfo() {
        // Builds a body shaped like
        // {"params":{"json":{"PHONE":"<phone>","EQPID":"0"},"uri":"yw012list","cityCode":"410800"}};
        // key order may differ because HashMap is unordered.
        Map<Object, Object> jsonMap = new HashMap<>();
        jsonMap.put("PHONE", user_phone);
        jsonMap.put("EQPID", "0");


        Map<Object, Object> objectMap = new HashMap<>();
        objectMap.put("json", jsonMap);
        objectMap.put("uri", "yw012list");
        objectMap.put("cityCode", "410800");


        Map<Object, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("params", objectMap);


        String jsonparam = new Gson().toJson(stringObjectMap);

        ((PostRequest<String>) OkGo.<String>post(Urls.NFC_URL))
                .upJson(jsonparam)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Map<String, Object> mapResponse = new HashMap<>();
                        mapResponse = new Gson().fromJson(body, Map.class);
                        // String.valueOf turns a missing code into "null", so an absent or
                        // non-"000" code shows msg and stops. Gson reads JSON numbers into a Map
                        // as Double, so only the string "000" passes this check.
                        String conde = String.valueOf(mapResponse.get("code"));
                        final String message = String.valueOf(mapResponse.get("msg"));

                        if (!"000".equals(conde)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(JzNFCPayMentActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        // CODE is checked as three separate cases: "0" only warns, "1" loads
                        // records, and "2" shows MESSAGE and empties the list. Any other value
                        // leaves the list unchanged.
                        Map<String, Object> result = (Map<String, Object>) mapResponse.get("result");
                        String code = (String) result.get("CODE");
                        if ("0".equals(code)) {
                            Toast.makeText(getApplicationContext(), "服务器数据异常", Toast.LENGTH_SHORT).show();
                        }
                        if ("1".equals(code)) {
                            // Round-trips the untyped result map through JSON so Gson can map it
                            // onto the PayMentInfo class.
                            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                            String resultJson = gson.toJson(result);
                            payment = gson.fromJson(resultJson, PayMentInfo.class);
                            mHandler.sendEmptyMessage(GETLISTOBJ);
                        }
                        if ("2".equals(code)) {
                            String result1 = (String) result.get("MESSAGE");
                            Toast.makeText(getApplicationContext(), result1, Toast.LENGTH_SHORT).show();
                            mHandler.sendEmptyMessage(GETLISTO);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                        Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_payment);
        ButterKnife.bind(this);

        // An unset phone yields the empty string, which is still sent as PHONE in each request.
        mSPUserInfo = getSharedPreferences("logininfo", MODE_PRIVATE);
        user_phone = mSPUserInfo.getString("phone", "");
        initView();
        initData();
    }

    /**
     * Called by the generated binding when the back image is tapped; finishing closes this screen.
     */
    public void onClick() {
        JzNFCPayMentActivity.this.finish();
    }
}
