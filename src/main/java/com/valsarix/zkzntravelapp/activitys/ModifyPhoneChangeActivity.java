/*
 * Second step of changing the account phone number: the user enters a new number, requests an SMS
 * code and submits it. onViewClicked, reached through the generated binding, dispatches three
 * taps. A code request validates the number, stores it in mPhone, disables getSms and calls
 * sendSms, which posts type "4" to Urls.SendLoginMsg; on success it starts the 60-second MyCount
 * timer, which keeps getSms disabled. The bind tap shows a dialog and calls modifyPhoneChange,
 * which sends mPhone with the entered code to Urls.ModifyPhone; on code 000 it saves the number to
 * logininfo and opens ModifyPhoneSuccessActivity. mLoginId, mTicket and cityCode are not declared
 * here; they are inherited.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class ModifyPhoneChangeActivity extends BaseActivity {
    public static final String TAG = "ModifyPhoneChange";
    LinearLayout back;
    TextView titleName;
    EditText phone;
    EditText sms;
    TextView getSms;
    TextView tvBindBtn;
    private String mPhone;
    private String mSms;
    private MyDialog dialog;

    /**
     * The timer is created with the activity: 60 000 ms in total, ticking every 1000 ms. In this
     * class start() is called only after a successful SMS request, and onDestroy cancels it.
     */
    MyCount myCount = new MyCount(60 * 1000, 1000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifyphone_change);
        ButterKnife.bind(this);
        titleName.setText("更换手机号");
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before super.onDestroy so that no later onTick or onFinish writes
        // to getSms on a destroyed screen.
        myCount.cancel();
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.getSms:
                // mPhone is captured here and reused by modifyPhoneChange without re-reading the
                // field, so editing the number after requesting a code does not change the number
                // sent.
                mPhone = phone.getText().toString();
                if (mPhone.equals("") || TextUtils.isEmpty(mPhone)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (mPhone.length() != 11 || (mPhone.length() == 11 && !mPhone.matches("^[1][3,4,5,6,7,8,9][0-9]{9}$"))) {
                    Toast.makeText(this, "手机号码输入不正确，请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The view is disabled before the request so repeated taps cannot send several
                    // SMS. sendSms's failure paths re-enable it; on success the timer keeps it off
                    // until onFinish.
                    getSms.setClickable(false);
                    sendSms();
                }
                break;
            case R.id.tv_bind_btn:
                if (!Utils.isFastClick()) {
                    // MyDialog.getInstance is fetched on each tap, and this same dialog field is
                    // the one that modifyPhoneChange and its callbacks dismiss.
                    dialog = MyDialog.getInstance(this);
                    dialog.show();
                    modifyPhoneChange();
                }
                break;
        }
    }

    private void sendSms() {
        Map<String, Object> tmepMap = new HashMap<>();
        tmepMap.put("phone", mPhone);
        tmepMap.put("type", "4");
        Map<String, Object> params = new HashMap<>();
        params.put("params", tmepMap);
        String json = new Gson().toJson(params);
        // The body is {"params":{"phone":..., "type":"4"}}, the same params wrapping that every
        // request in this screen uses.
        OkGo.<String>post(Urls.SendLoginMsg)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Map<String, Object> resultMap = new Gson().fromJson(response.body(), Map.class);
                        // Precondition: code and msg arrive as JSON strings, since Gson parses
                        // into a raw Map and these casts require String values.
                        String code = (String) resultMap.get("code");
                        final String msg = (String) resultMap.get("msg");
                        if ("000".equals(code)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ModifyPhoneChangeActivity.this, "验证码获取成功", Toast.LENGTH_SHORT).show();
                                    // The countdown starts only after a confirmed send, so getSms
                                    // stays disabled for 60 s; a rejected send leaves it clickable
                                    // straight away.
                                    myCount.start();
                                }
                            });
                        } else if ("109".equals(code)) {
                            Utils.getDeviceAuth(ModifyPhoneChangeActivity.this, msg);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Re-enabling the view lets the user retry at once after the
                                    // server rejects the request.
                                    getSms.setClickable(true);
                                    Toast.makeText(ModifyPhoneChangeActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        getSms.setClickable(true);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ModifyPhoneChangeActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    private void modifyPhoneChange() {
        // Only the code is read here; the number comes from mPhone, set in the getSms branch.
        mSms = sms.getText().toString();
        if (TextUtils.isEmpty(mSms) || mSms == null) {
            // the loading dialog was shown by the caller before validation
            dialog.dismiss();
            Toast.makeText(ModifyPhoneChangeActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, Object> tmepMap = new HashMap<>();
            tmepMap.put("phone", mPhone);
            tmepMap.put("phoneCode", mSms);
            Map<String, Object> params = new HashMap<>();
            params.put("params", tmepMap);
            String json = new Gson().toJson(params);
            // Sends {"params":{"phone": mPhone, "phoneCode": code}} with the same session headers
            // as sendSms.
            OkGo.<String>post(Urls.ModifyPhone)
                    .headers("loginId", mLoginId)
                    .headers("ticket", mTicket)
                    .headers("cityCode", cityCode)
                    .upJson(json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The dialog is dismissed before parsing, so the spinner closes on
                            // every server reply, whatever the code.
                            dialog.dismiss();
                            Map<String, Object> resultMap = new Gson().fromJson(response.body(), Map.class);
                            String code = (String) resultMap.get("code");
                            final String msg = (String) resultMap.get("msg");
                            if ("000".equals(code)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // commit() updates the cached phone in logininfo
                                        // synchronously, before the success screen starts.
                                        getSharedPreferences("logininfo", MODE_PRIVATE).edit().putString("phone", mPhone).commit();
                                        Intent phoneSuccessInt = new Intent(ModifyPhoneChangeActivity.this, ModifyPhoneSuccessActivity.class);
                                        startActivity(phoneSuccessInt);
                                        // Finishing takes this form off the back stack, so
                                        // pressing back from ModifyPhoneSuccessActivity does not
                                        // return to it.
                                        finish();
                                    }
                                });
                            } else if ("109".equals(code)) {
                                Utils.getDeviceAuth(ModifyPhoneChangeActivity.this, msg);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(ModifyPhoneChangeActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            dialog.dismiss();
                            Toast.makeText(ModifyPhoneChangeActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                        }
                    });
        }

    }

    /**
     * Drives the getSms label. Each tick keeps the view disabled and shows the whole seconds left,
     * and onFinish re-enables it with a retry label. As an inner class it reads getSms from the
     * enclosing activity.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getSms.setClickable(false);
            // Integer division drops the remainder: 45 500 ms left gives 45500 / 1000 = 45, shown
            // as "45s…".
            getSms.setText(millisUntilFinished / 1000 + "s后重新获取");
        }

        @Override
        public void onFinish() {
            getSms.setClickable(true);
            getSms.setText("重新获取");
        }

    }

}
