/*
 * Shows a list of payment records fetched for the phone number saved at login. onCreate binds the
 * views, reads the phone from the logininfo preferences and attaches an empty
 * JzNfcOrderInfoAdapter; onResume then posts a request each time the screen comes to the front.
 * The response callback stores the parsed PayMentInfo in the payment field and signals mHandler,
 * which copies payment.list into a new list and hands it to the adapter, so onCreate must have run
 * before any request returns.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jz;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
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
    /**
     * Message codes for mHandler: GETLISTOBJ shows the parsed list, GETLISTO shows an empty one,
     * ERROR shows a network toast.
     */
    private static final int GETLISTOBJ = 111;
    private static final int GETLISTO = 112;
    private static final int ERROR = 333;
    @BindView(R.id.lv_order)
    ListView lvOrder;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private SharedPreferences mSPUserInfo;
    private String user_phone;
    private JzNfcOrderInfoAdapter adapter;
    private ContentManager manager;
    private PayMentInfo payment;
    /**
     * Replaced with a new list on every handled result, never appended to.
     */
    List<PayMentInfo.ListBean> paymentList;

    protected void initView() {
        tvTitle.setText("充值补领");
    }

    private void initData() {
        adapter = new JzNfcOrderInfoAdapter(this);
        lvOrder.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads the list.
        getPaymentInfo();
    }

    private void getPaymentInfo() {
        // 参数
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("PHONE", user_phone);
        jsonMap.put("EQPID", "0");
        // json 参数
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("json", jsonMap);
        paramMap.put("uri", "yw012list");
        paramMap.put("cityCode", "410800");
        paramMap.put("version", "kongChongUpdate");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("params", paramMap);
        // The body nests as
        // {"params":{"json":{"PHONE":user_phone,"EQPID":"0"},"uri":"yw012list","cityCode":"410800","version":"kongChongUpdate"}},
        // with key order left to HashMap.
        String json = new Gson().toJson(paramsMap);
        OkGo.<String>post(Urls.NFC_URL)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        Map<String, Object> obj = new HashMap<>();
                        obj = new Gson().fromJson(result, Map.class);
                        // Gson parses into a map where JSON numbers become Double, so code only
                        // equals "000" when sent as a string; a numeric 0 would read "0.0". A
                        // missing msg becomes the text "null".
                        String code = String.valueOf(obj.get("code"));
                        final String msg = String.valueOf(obj.get("msg"));
                        if ("000".equals(code)) {
                            obj = (Map<String, Object>) obj.get("result");
                            // CODE comes from the nested result object; 0, 1 and 2 each take a
                            // branch and any other value does nothing.
                            String CODE = (String) obj.get("CODE");
                            if ("0".equals(CODE)) {
                                Toast.makeText(getApplicationContext(), "服务器数据异常", Toast.LENGTH_SHORT).show();
                            }
                            if ("1".equals(CODE)) {
                                Gson gson = new GsonBuilder()
                                        .enableComplexMapKeySerialization()
                                        .create();
                                // Writes the result map back to JSON and parses that into
                                // PayMentInfo, which maps its keys onto class fields such as list.
                                String toJson = gson.toJson(obj);
                                payment = gson.fromJson(toJson, PayMentInfo.class);
                                // payment is assigned before the message is sent so the handler
                                // reads this response's data.
                                mHandler.sendEmptyMessage(GETLISTOBJ);
                            }
                            if ("2".equals(CODE)) {
                                String MESSAGE = (String) obj.get("MESSAGE");
                                Toast.makeText(getApplicationContext(), MESSAGE, Toast.LENGTH_SHORT).show();
                                // Clears any list shown after an earlier resume.
                                mHandler.sendEmptyMessage(GETLISTO);
                            }
                        } else {
                            // Shows the server's msg; msg is final so the Runnable can capture it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(JzNFCPayMentActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                        Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the Looper of the thread
     * creating the activity, and the adapter is only updated there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GETLISTOBJ:
                    paymentList = new ArrayList<>();
                    // payment.list must not be null here, since addAll throws on a null
                    // collection.
                    List<PayMentInfo.ListBean> list = payment.list;
                    paymentList.addAll(list);
                    adapter.setList(paymentList);
                    break;
                case GETLISTO:
                    paymentList = new ArrayList<>();
                    adapter.setList(paymentList);
                    break;
                case ERROR:
                    Toast.makeText(getApplicationContext(), "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_payment);
        ButterKnife.bind(this);
        mSPUserInfo = getSharedPreferences("logininfo", MODE_PRIVATE);
        // With no stored phone the empty string is sent as PHONE.
        user_phone = mSPUserInfo.getString("phone", "");
        initView();
        initData();
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
