/*
 * First step of changing the phone number: the user confirms identity with an ID card number
 * before reaching ModifyPhoneChangeActivity. onViewClicked, wired by the generated binding, calls
 * verifyIDCard. verifyIDCard trims the input and posts {"params":{"idCard":...}} to
 * Urls.ModifyPhoneVerifyIDCard, with loginId and ticket from logininfo plus the inherited
 * cityCode. On code 000 it opens the phone-change screen and finishes. The verifying flag guards
 * against duplicate submits: it is set before the request and cleared on every outcome except
 * success.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class ModifyPhoneIDCardActivity extends BaseActivity {
    LinearLayout back;
    TextView titleName;
    EditText etIdcard;
    TextView tvIdcardNext;
    private String loginId;
    private String ticket;
    /**
     * True while a verification request is in flight; it stays true after success because the
     * activity is finishing.
     */
    private boolean verifying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifyphone_idcard);
        ButterKnife.bind(this);
        titleName.setText("安全验证");
        SharedPreferences logininfoPreferences = getSharedPreferences("logininfo", MODE_PRIVATE);
        loginId = logininfoPreferences.getString("loginId", "");
        // Empty strings are the defaults when no session is stored, and they are sent as headers
        // unchanged.
        ticket = logininfoPreferences.getString("ticket", "");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_idcard_next:
                verifyIDCard();
                break;
        }
    }

    private void verifyIDCard() {
        // The input is trimmed, so a field of only spaces counts as empty and surrounding spaces
        // are not sent.
        final String idCardString = etIdcard.getText().toString().trim();
        if (TextUtils.isEmpty(idCardString)) {
            Toast.makeText(this, "身份证号不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> tmepMap = new HashMap<>();
        tmepMap.put("idCard", idCardString);
        Map<String, Object> params = new HashMap<>();
        params.put("params", tmepMap);
        String json = new Gson().toJson(params);
        // No loading dialog or tag here. Only one verification request runs at a time.
        if (verifying) {
            return;
        }
        verifying = true;
        OkGo.<String>post(Urls.ModifyPhoneVerifyIDCard)
                .headers("loginId", loginId)
                .headers("ticket", ticket)
                .headers("cityCode", cityCode)
                .upJson(json).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Map<String, Object> resultMap = new Gson().fromJson(response.body(), Map.class);
                        String code = (String) resultMap.get("code");
                        final String msg = (String) resultMap.get("msg");
                        if ("000".equals(code)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent phoneInt = new Intent(ModifyPhoneIDCardActivity.this, ModifyPhoneChangeActivity.class);
                                    startActivity(phoneInt);
                                    // verifying is left set here; once this screen finishes, no
                                    // further taps can reach it.
                                    finish();
                                }
                            });
                        } else if ("109".equals(code)) {
                            // The flag is cleared before Utils.getDeviceAuth is called so the user
                            // can submit again after that step.
                            verifying = false;
                            Utils.getDeviceAuth(ModifyPhoneIDCardActivity.this, msg);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    verifying = false;
                                    Toast.makeText(ModifyPhoneIDCardActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing the flag here lets the user retry after a network
                                // failure.
                                verifying = false;
                                Toast.makeText(ModifyPhoneIDCardActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                });
    }

}
