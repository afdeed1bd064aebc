/*
 * Shows the refundable balance of a city card and, after the user confirms in a popup, asks the
 * server to refund it. Card id, balance text and city code arrive as intent extras, and login id,
 * ticket and phone are read from the logininfo preferences in onCreate, all before askRefund can
 * use them. The balance is sent in hundredths; on success the user goes to TuiKuanRefundActivity
 * with the original balance text and the server's message, and this screen finishes.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.PopUpUtils;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class DSCardTuiKuanActivity extends BaseActivity {
    public static final String TAG = "DSCardTuiKuanActivity";
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tvBaoZhengJIn)
    TextView tvBaoZhengJIn;
    @BindView(R.id.tvChongZhiJInE)
    TextView tvChongZhiJInE;
    @BindView(R.id.tvKeTuiJInE)
    TextView tvKeTuiJInE;
    @BindView(R.id.tvTuiKuanShuoMing)
    TextView tvTuiKuanShuoMing;
    @BindView(R.id.btnTuiKuan)
    Button btnTuiKuan;
    /**
     * Intent extras kept as strings; Balance must parse as a double for askRefund to build its
     * request.
     */
    private String CardId;
    private String CityCode;
    PopupWindow pop;
    private String Balance;
    private MyDialog dialog;
    private String mPhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecard_tui_kuan);
        ButterKnife.bind(this);
        SharedPreferences logininfo = getSharedPreferences("logininfo", MODE_PRIVATE);
        // Fills login fields inherited from BaseActivity, which askRefund sends as headers;
        // missing keys give empty strings.
        mLoginId = logininfo.getString("loginId", "");
        mTicket = logininfo.getString("ticket", "");
        mPhone = logininfo.getString("phone", "");

        CardId = getIntent().getStringExtra("CardId");
        Balance = getIntent().getStringExtra("Balance");
        CityCode = getIntent().getStringExtra("CityCode");

        // The balance text is shown exactly as passed, with no formatting.
        tvKeTuiJInE.setText(Balance);
        Log.i(TAG, "onCreate: "+CardId+",Balance="+Balance+",CitycODE="+cityCode);

    }

    /**
     * ButterKnife routes taps on these three ids here, and the switch picks the action by id.
     */
    @OnClick({R.id.back, R.id.btnTuiKuan,R.id.tvTuiKuanShuoMing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnTuiKuan:
                showTuiKuanInfo();
                break;
            case R.id.tvTuiKuanShuoMing:
                startActivity(new Intent(DSCardTuiKuanActivity.this, XieYiWebViewActivity.class).putExtra("type", 6));
                break;
        }
    }

    /**
     * Confirmation popup: cancel only closes it, while submit closes it, shows the progress dialog
     * and starts the refund request.
     */
    private void showTuiKuanInfo() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_tuikuaninfo_pop, null);
        pop = PopUpUtils.getPopUp(contentView,this);
        View cancel = contentView.findViewById(R.id.cancel);
        View submit = contentView.findViewById(R.id.submit);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                dialog = MyDialog.getInstance(DSCardTuiKuanActivity.this);
                dialog.show();
                askRefund();
            }
        });
    }

    /**
     * 申请退款
     */
    private void askRefund() {
        Log.i("退款", "askRefund: mPhone" + mPhone + "-Balance-" + Balance + "-cardId-" + CardId);
        Log.i("退款", "askRefund: loginId" + mLoginId + "-ticket-" + Double.parseDouble(Balance) * 100 + "-cityCode-" + CityCode);
        Map map = new HashMap();
        // Converts to hundredths and rounds. For example, "0.29" times 100 gives
        // 28.999999999999996 in double arithmetic, Math.round brings it to 29, and the cast back
        // to double makes Gson write 29.0.
        map.put("balance", (double) Math.round(Double.parseDouble(Balance) * 100));
        map.put("cardId", CardId);
        map.put("cityCode", CityCode);
        Map params = new HashMap();
        params.put("params", map);
        Gson gson = new Gson();
        String options = gson.toJson(params);
        PostRequest<String> stringPostRequest =
                OkGo.<String>post(Urls.DsCardRefund)
                        .tag(this)
                        .headers("loginId", mLoginId)
                        .headers("ticket", mTicket)
                        .headers("cityCode", CityCode)
                        .upJson(options);
        stringPostRequest
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        dialog.dismiss();
                        Map map = new Gson().fromJson(response.body(), Map.class);
                        // String.valueOf accepts any value type and gives "null" for an absent
                        // key, so the comparisons below need no cast.
                        String code = String.valueOf(map.get("code"));
                        final String  msg = String.valueOf(map.get("msg"));
                        if ("000".equals(code)) {
                            // A "000" reply carries its own result with a code and a message. Code
                            // "1" also toasts the message, and either way the refund-result screen
                            // opens with the original Balance text and that message, and this
                            // screen finishes.
                            Map result = (Map) map.get("result");
                            String refundCode = (String) result.get("code");
                            String refundMessage = (String) result.get("message");
                            if (refundCode.equals("1")) {
                                Toast.makeText(DSCardTuiKuanActivity.this, refundMessage, Toast.LENGTH_SHORT).show();
                            }
                            //申请退款成功
                            startActivity(new Intent(DSCardTuiKuanActivity.this, TuiKuanRefundActivity.class).
                                    putExtra("jine",Balance)
                                    .putExtra("message", refundMessage)
                            );
                            finish();
                        }else if(code.equals("109")){
                            //无感设备认证
                            Utils.getDeviceAuth(DSCardTuiKuanActivity.this,msg);
                        }else{
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(DSCardTuiKuanActivity.this,msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Dismisses the dialog before showing the fixed network-error toast.
                        dialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(DSCardTuiKuanActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }
}
