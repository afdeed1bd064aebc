/*
 * Fetches the logged-in user's card replacement records from the server each time the screen
 * resumes and shows them in a list. onCreate reads the phone number from the logininfo preferences
 * and creates the adapter. onResume posts a JSON request keyed by that number, and the response
 * callback parses the reply into the shared payment field. Messages sent to mHandler then fill or
 * empty the adapter, and the GETLISTOBJ branch relies on payment being set before that message is
 * sent.
 */
package com.valsarix.zkzntravelapp.nfc.yw.xy;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;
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
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.utils.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XyNFCPayMentActivity extends BaseActivity {
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.lv_order)
  ListView lvOrder;
  private ContentManager manager;
  /**
   * Message codes for mHandler: GETLISTOBJ shows payment's records, GETLISTO shows an empty list,
   * and ERROR shows a network toast.
   */
  private static final int GETLISTOBJ = 111;
  private static final int GETLISTO = 112;
  private static final int ERROR = 333;
  private SharedPreferences mSPUserInfo;
  private String user_phone;
  private SharedPreferences user_data;
  private XyPayMentInfo payment;
  private XyNfcOrderInfoAdapter adapter;
  /**
   * Rebuilt as a fresh list on each list message, so the adapter never keeps rows from an earlier
   * response.
   */
  List<XyPayMentInfo.ResultBean> paymentList;

  Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case GETLISTOBJ:
          paymentList = new ArrayList<>();
          // Reads the payment that the callback assigned just before sending this message. Its
          // result list must be non-null, because addAll rejects null.
          List<XyPayMentInfo.ResultBean> result = payment.result;
          paymentList.addAll(result);
          adapter.setList(paymentList);
          break;
        case GETLISTO:
          paymentList = new ArrayList<>();
          adapter.setList(paymentList);
          break;
        case ERROR:
          Toast.makeText(XyNFCPayMentActivity.this, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
          break;
      }
    }
  };

  protected void initView() {
    tvTitle.setText("充值补领");
  }

  private void initData() {
    adapter = new XyNfcOrderInfoAdapter(this);
    lvOrder.setAdapter(adapter);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Fetching here rather than in onCreate re-runs the request each time the screen returns to
    // the foreground, not just once.
    getXyPayMentInfo();
  }

  private void getXyPayMentInfo() {
    //获取补卡信息接口
    String url = Urls.NFC_URL_XY;

    // The body nests as {"params": {"json": {"mobile": phone}, "uri": ..., "cityCode": ...}}.
    // user_phone is sent exactly as onCreate read it.
    Map<String, Object> map = new HashMap<>();
    map.put("mobile", user_phone);
    Map<String, Object> smap = new HashMap<>();
    smap.put("json", map);
    smap.put("uri", "Xingyang_NFC/userCard/replacementCard");
    smap.put("cityCode", "410182");
    Map<String, Map<String, Object>> pmap = new HashMap<>();
    pmap.put("params", smap);
    Gson gson = new Gson();
    String json = gson.toJson(pmap);
    OkGo.<String>post(url)
        .upJson(json)
        .execute(new StringCallback() {
          @Override
          public void onSuccess(final Response<String> response) {
            String jsonObject = response.body();
            Map<String, Object> dataMap = new HashMap<>();
            // Gson parses untyped JSON numbers into Double, so code must arrive as the string
            // "000" to match. A numeric 0 would become "0.0" and fall into the message toast.
            Map<String, Object> responseMap = new Gson().fromJson(jsonObject, Map.class);
            String code = String.valueOf(responseMap.get("code"));
            final String mmsg = String.valueOf(responseMap.get("msg"));
            if (!"000".equals(code)) {
              runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  Toast.makeText(XyNFCPayMentActivity.this, mmsg, Toast.LENGTH_SHORT).show();
                }
              });
            } else {
              // result must itself be a JSON string holding a second object. The cast fails if the
              // server sends it as a nested object instead.
              String str = (String) responseMap.get("result");
              Map<String, String> responseinnerMap = new Gson().fromJson(str, Map.class);
              Log.i("TAG--充值补领", "onSuccess: " + responseinnerMap);
              Log.i("TAG--充值补领", "onSuccess: " + responseinnerMap.get("code"));
              String cd = responseinnerMap.get("code");
              // The inner code picks the outcome: "0" only toasts, "015" parses the whole payload
              // into payment and fills the list, and "2" toasts the inner msg and clears the list.
              // Any other code leaves the screen unchanged.
              if ("0".equals(cd)) {
                Toast.makeText(XyNFCPayMentActivity.this, "服务器数据异常", Toast.LENGTH_SHORT).show();
              }
              if ("015".equals(cd)) {
                Gson gson = new Gson();
                // payment is assigned before the message is sent, which is what the GETLISTOBJ
                // handler depends on.
                payment = gson.fromJson(str, XyPayMentInfo.class);
                mHandler.sendEmptyMessage(GETLISTOBJ);
              }
              if ("2".equals(cd)) {
                String msg = responseinnerMap.get("msg");
                Toast.makeText(XyNFCPayMentActivity.this, msg, Toast.LENGTH_SHORT).show();
                mHandler.sendEmptyMessage(GETLISTO);
              }
            }
          }

          @Override
          public void onError(Response<String> response) {
            super.onError(response);
            // Request failures go through the handler, so the toast is shown from the looper that
            // the handler was created on.
            mHandler.sendEmptyMessage(ERROR);
          }
        });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_nfc_payment);
    ButterKnife.bind(this);
    // user_phone is read here, before the first onResume, so each request has it; a missing entry
    // yields the default value.
    mSPUserInfo = getSharedPreferences("logininfo", MODE_PRIVATE);
    user_phone = mSPUserInfo.getString("phone", "");
    initView();
    initData();
  }

  @OnClick(R.id.iv_back)
  public void onClick() {
    finish();
  }
}
