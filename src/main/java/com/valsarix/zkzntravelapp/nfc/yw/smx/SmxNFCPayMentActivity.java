/*
 * Shows a list of the logged-in user's records, fetched from the server each time the screen
 * resumes. onCreate reads the stored phone number and installs an empty adapter; onResume posts a
 * JSON request keyed by that phone, and the response callback parses the reply into the payment
 * field and signals mHandler, which copies payment.list into a fresh list for the adapter.
 * Server-reported problems become toasts, while transport failures reach the handler as ERROR.
 * onCreate must run before the first request because getPaymentInfo reads user_phone and the
 * handler writes through adapter.
 */
package com.valsarix.zkzntravelapp.nfc.yw.smx;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class SmxNFCPayMentActivity extends Activity {
    /**
     * Message codes for mHandler: 111 loads the parsed list, 112 clears it, 333 reports a
     * transport failure.
     */
    private static final int GETLISTOBJ = 111;
    private static final int GETLISTO = 112;
    private static final int ERROR = 333;
    /**
     * Written by the network callback just before GETLISTOBJ is sent, and read only when the
     * handler processes that message.
     */
    private PayMentInfo payment;
    private SmxNfcOrderInfoAdapter adapter;
    private ContentManager manager;
    private String user_phone;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_order)
    ListView lvOrder;
    List<PayMentInfo.ListBean> paymentList;
    private SharedPreferences mSPUserInfo;


    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case GETLISTOBJ:
                    // A new list on every load, so the adapter never shares an instance with an
                    // earlier response; payment.list must be non-null or addAll throws.
                    paymentList = new ArrayList<PayMentInfo.ListBean>();
                    List<PayMentInfo.ListBean> list=payment.list;
                    paymentList.addAll(list);
                    adapter.setList(paymentList);
                    break;
                case GETLISTO:
                    // An empty list clears rows left from an earlier load.
                    paymentList = new ArrayList<PayMentInfo.ListBean>();
                    adapter.setList(paymentList);
                    break;
                case ERROR:
                    Toast.makeText(SmxNFCPayMentActivity.this,"网络异常，请检查网络连接",Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    } ;


    private void initView() {
        tvTitle.setText("充值补领");
    }

    private void initData() {
        adapter = new SmxNfcOrderInfoAdapter(this);
        lvOrder.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume, so coming back from another screen refreshes the list.
        getPaymentInfo();
    }

    private void getPaymentInfo(){
        // The body is nested three deep, {"params": {"json": {...}, "uri": ..., "cityCode": ...}},
        // with the phone and EQPID inside the inner json map.
        Map<String, Object> json = new HashMap();
        // Empty string when no login is stored, because onCreate reads the preference with "" as
        // its default.
        json.put("PHONE",user_phone);
        json.put("EQPID","0");

        Map<String, Object> param = new HashMap<>();
        param.put("json", json);
        param.put("uri", "yw012list");
        param.put("cityCode", "411200");

        Map<String, Object> params = new HashMap<>();
        params.put("params", param);

        final String str = new Gson().toJson(params);
        OkGo.<String>post(Urls.NFC_URL)
                .upJson(str)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // Parsed as an untyped map, so Gson turns nested objects into maps and
                        // JSON numbers into Double; code matches "000" only when it arrives as a
                        // string, since a numeric code would print as something like 0.0.
                        Map<String, Object> listResult = new Gson().fromJson(body, Map.class);

                        String code = String.valueOf(listResult.get("code"));
                        final String message = String.valueOf(listResult.get("msg"));

                        // Any code other than "000" shows the server's msg on the UI thread and
                        // stops before result is read.
                        if (!"000".equals(code)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SmxNFCPayMentActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }

                        Map<String, Object> result = (Map<String, Object>) listResult.get("result");
                        // CODE picks one of three branches: "0" shows a data-error toast, "1"
                        // loads the list, "2" shows the server MESSAGE and clears the list; any
                        // other value changes nothing.
                        String RESULTCODE = (String) result.get("CODE");
                        if ("0".equals(RESULTCODE)) {
                            Toast.makeText(SmxNFCPayMentActivity.this, "服务器数据异常", Toast.LENGTH_SHORT).show();
                        }
                        if ("1".equals(RESULTCODE)) {
                            // The untyped result map is written back to JSON and parsed again so
                            // it becomes a typed PayMentInfo.
                            String s = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(result);
                            Gson gson = new Gson();
                            payment = gson.fromJson(s, PayMentInfo.class);
                            mHandler.sendEmptyMessage(GETLISTOBJ);
                        }
                        if ("2".equals(RESULTCODE)) {
                            String MESSAGE = (String) result.get("MESSAGE");
                            Toast.makeText(SmxNFCPayMentActivity.this, MESSAGE, Toast.LENGTH_SHORT).show();
                            mHandler.sendEmptyMessage(GETLISTO);
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only this path sends ERROR; server-reported failures are handled in
                        // onSuccess.
                        mHandler.sendEmptyMessage(ERROR);
                    }
                });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_payment);
        ButterKnife.bind(this);
        // Same "logininfo" file and "phone" key that SmxNFCReadCardActivity reads.
        mSPUserInfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        user_phone = mSPUserInfo.getString("phone", "");
        initView();
        initData();
    }


    /**
     * Closes the screen; the click reaches here through SmxNFCPayMentActivity_ViewBinding.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
