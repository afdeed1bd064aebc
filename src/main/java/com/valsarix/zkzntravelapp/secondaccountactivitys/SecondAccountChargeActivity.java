/*
 * Collects an amount to move into or out of the second account's bound card. The direction comes
 * from the static flag on the card info screen, the card number from the "userOpenAccountInfo"
 * preferences, and the current balance from the "money" extra. On submit the amount is checked and
 * a loading dialog shown, then a request asks the server whether a payment password is set. On
 * code "000" a handler message opens the password check screen with the entered amount.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class SecondAccountChargeActivity extends BaseActivity {

    String bindMedium;
    String bindMediumid, fromRuOrChu;
    /**
     * This static reference lets the result screen finish this activity later. It points to the
     * last created instance and is cleared when that instance finishes; one the system destroys
     * without finishing stays set, so the result screen can still finish it.
     */
    public static SecondAccountChargeActivity mInstance;
    public static final String TAG = "SecondAccountC";
    /**
     * The only Message.what the handler reacts to; any other value passes through handleMessage
     * with no effect.
     */
    public static final int MESSAGE_YANZHENG = 101;

    LinearLayout back;
    TextView titleName;
    TextView tvCard;
    RelativeLayout llCard;
    TextView tvHint;
    EditText EDzhuanRuChange;
    LinearLayout llZhuanRu;
    Button submitZhuanRu;
    TextView TvMoneyRuOrChu;
    private String moneyCardYuE;
    private MyDialog dialog;

    /**
     * Built without a Looper argument, the handler attaches to the thread that creates the
     * activity, so handleMessage touches views on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_YANZHENG) {
                // The amount is read from the field when the message is handled, not when submit
                // was tapped.
                startActivity(new Intent(SecondAccountChargeActivity.this, SecondAccountPwdCheckActivity.class)
                        .putExtra("money", EDzhuanRuChange.getText().toString()));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_account_charge);
        ButterKnife.bind(this);
        // Set on every creation, so the newest instance is the one the result screen finishes.
        mInstance = this;

        //这里判断是转入还是转出
        fromRuOrChu = SecondAccountBackCardInfoActivity.FromRuOrChu;
        // Both keys default to empty text, so a missing card number skips the masking below rather
        // than failing.
        SharedPreferences sp = getSharedPreferences("userOpenAccountInfo", Context.MODE_PRIVATE);
        bindMediumid = sp.getString("bindMediumid", "");
        bindMedium = sp.getString("bindMedium", "");
        // A flag other than "Ru" or "Chu" leaves every label at its layout default.
        if (fromRuOrChu.equals("Ru")) {
            titleName.setText("转入");
            tvHint.setText("仅支持从绑定卡中转入");
            TvMoneyRuOrChu.setText("转入金额");
            submitZhuanRu.setText("确定转入");
        } else if (fromRuOrChu.equals("Chu")) {
            titleName.setText("转出");
            tvHint.setText("仅支持转出到绑定卡中");
            TvMoneyRuOrChu.setText("转出金额");
            submitZhuanRu.setText("确定转出");
        }
        Intent intent = getIntent();
        // This is the balance text used by the transfer-out check; it may be absent, which the
        // submit step treats as zero.
        moneyCardYuE = intent.getStringExtra("money");

        // The card number is masked as the first 6 characters, eight stars, then everything from
        // index 14 on. For a 19-digit number this gives 6 + 8 + 5 characters. A stored value
        // shorter than 14 characters leaves the card text unset.
        if (bindMedium.length() >= 14) {
            String str1 = bindMedium.substring(0, 6);
            String str2 = bindMedium.substring(14, bindMedium.length());
            tvCard.setText(str1 + "********" + str2);
        }
    }

    @Override
    protected void onDestroy() {
        // Comparing with this matters when two instances exist: destroying the older one must not
        // clear the reference to the newer.
        if (mInstance == this && isFinishing()) {
            mInstance = null;
        }
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submitZhuanRu:
                // An empty or non-numeric amount is rejected with a hint. A balance that never
                // loaded on the account screen comes as empty text and counts as 0.
                double amount;
                try {
                    // parseDouble trims surrounding whitespace, so " 12.5 " is accepted, while
                    // empty text throws and reaches the hint.
                    amount = Double.parseDouble(EDzhuanRuChange.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                double balance = TextUtils.isEmpty(moneyCardYuE) ? 0 : Double.parseDouble(moneyCardYuE);
                // Only transfer-out is checked against the balance. For example, balance "50.00"
                // and amount 60 give 5000 < 6000 and are rejected, while an amount of 50 passes.
                if (fromRuOrChu.equals("Chu") && ((balance * 100) < (amount * 100))) {
                    Toast.makeText(this, "当前卡可转余额不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is dismissed in both the success and error callbacks, so it covers
                // exactly the request's lifetime.
                dialog = MyDialog.getInstance(this);
                dialog.show();
                justifyUserIsHasPwd();
                break;
        }
    }

    //验证用户是否设置支付密码
    private void justifyUserIsHasPwd() {
        // The body takes the form {"params":{"loginId":…,"loginTerminal":"1","ticket":…}};
        // mLoginId, mTicket and cityCode are inherited fields, not set here.
        Map<String, Object> rlMap = new HashMap<>();
        rlMap.put("loginId", mLoginId);
        rlMap.put("loginTerminal", "1");
        rlMap.put("ticket", mTicket);

        Map<String, Object> pMap = new HashMap<>();
        pMap.put("params", rlMap);

        String json = new Gson().toJson(pMap);

        // The request is tagged with this activity, so it can be cancelled by that tag; the login
        // id, ticket and city code also travel as headers.
        OkGo.<String>post(Urls.JustifyUserIsHasPayPwd)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("支付密码设置", "onSuccess: " + response.body());
                        dialog.dismiss();
                        Gson gson = new Gson();
                        // The reply is read as a generic Map, and code and msg are taken as JSON
                        // strings.
                        Map map = gson.fromJson(response.body(), Map.class);
                        String code = (String) map.get("code");
                        final String msg = (String) map.get("msg");

                        // Four outcomes: "101" shows the server message, "000" moves on to
                        // password entry, "109" hands the message to the device-auth helper, and
                        // any other code asks the user to set a payment password.
                        if (code.equals("101")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SecondAccountChargeActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (code.equals("000")) {
                            // 这里是用户已经设置了支付密码
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The password screen is started through the handler's queue
                                    // rather than directly from the callback.
                                    mHandler.sendEmptyMessage(MESSAGE_YANZHENG);
                                }
                            });
                        } else if (code.equals("109")) {
                            Utils.getDeviceAuth(SecondAccountChargeActivity.this, msg);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The hint line is reused for the prompt, replacing the
                                    // direction text set in onCreate.
                                    tvHint.setText("请设置支付密码");
                                    Toast.makeText(SecondAccountChargeActivity.this, msg, Toast.LENGTH_SHORT).show();

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The dialog is dismissed before the toast, so a failed request leaves the
                        // screen ready for another submit.
                        dialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SecondAccountChargeActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

    }

}
