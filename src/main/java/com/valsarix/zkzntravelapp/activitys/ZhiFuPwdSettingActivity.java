/*
 * Starts the payment password flow by asking the server, on every resume, whether the user already
 * has a password. The answer sets mode, and onFinish routes each finished entry by that mode. In
 * mode 3 the entry goes straight to ZhiFuPwdInputAgainActivity without a request. In mode 4 it is
 * sent through updateZhiFuPwd as type 1, and success forwards it to ZhiFuPwdInputActivity. The
 * dialog is shared by the check and the submit, and both requests are cancelled by tag in
 * onDestroy.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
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
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.Utils;
import com.valsarix.zkzntravelapp.views.PayPwdEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point for the payment password: asks the server whether one exists, then either takes a
 * new password (mode 3) or checks the current one (mode 4).
 */
public class ZhiFuPwdSettingActivity extends BaseActivity implements PayPwdEditText.OnTextFinishListener {
    @BindView(R.id.et_pay)
    PayPwdEditText etPay;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tvHint)
    TextView tvHint;

    /**
     * Shared loading dialog: it is shown in onResume and again before a mode-4 submit, and each
     * request callback dismisses it.
     */
    private MyDialog dialog;
    /**
     * Stays 0 until the existence check answers; while it is 0, onFinish ignores entries. Only the
     * check's "101" and "000" branches change it.
     */
    int mode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_fu_pwd_setting);
        ButterKnife.bind(this);
        titleName.setText("支付密码");
        etPay.initStyle(R.color.white, 6, 5, R.color.white, R.color.text_color, 25, R.mipmap.zhifupwd_bg, R.mipmap.zhifupwd_bg);//初始化密码框样式
        etPay.setOnTextFinishListener(this);
        etPay.setShowPwd(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the check each time the screen returns to the foreground, not only on creation, so
        // mode reflects the server's latest answer.
        dialog = MyDialog.getInstance(ZhiFuPwdSettingActivity.this);
        dialog.show();
        justifyUserIsHasPwd();
    }

    /**
     * Sends only the credentials, nested under "params" as
     * {"params":{"loginId":…,"loginTerminal":"1","ticket":…}}. The reply code picks the next mode.
     */
    private void justifyUserIsHasPwd() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("loginId", mLoginId);
        maps.put("loginTerminal", "1");
        maps.put("ticket", mTicket);
        Map<String, Object> param = new HashMap<>();
        param.put("params", maps);

        String jsonString = new Gson().toJson(param);
        OkGo.<String>post(Urls.JustifyUserIsHasPayPwd)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(jsonString)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Map<String, Object> result = new Gson().fromJson(response.body(), Map.class);
                        String code = (String) result.get("code");
                        final String msg = (String) result.get("msg");
                        // The user has no password yet: the server msg is shown and entries become
                        // the new password (mode 3).
                        if (code.equals("101")) { //用户未设置支付密码
                            dialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ZhiFuPwdSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    tvHint.setText("请设置支付密码");
                                    mode = 3;
                                }
                            });
                        } else if (code.equals("000")) {
                            dialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvHint.setText("输入当前支付密码，已验证身份");
                                    mode = 4;
                                }
                            });
                        } else if (code.equals("109")) {
                            // For "109" mode is left untouched, and device authorization is
                            // started with the server msg.
                            dialog.dismiss();
                            Utils.getDeviceAuth(ZhiFuPwdSettingActivity.this, msg);
                        } else {
                            // Any other code sets the create-password hint but leaves mode as it
                            // was, so on a first visit entries are still ignored.
                            dialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvHint.setText("请设置支付密码");
                                    Toast.makeText(ZhiFuPwdSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a network failure mode also stays unchanged.
                        dialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ZhiFuPwdSettingActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * pwd is final because the success Runnable forwards it to the next screen; the one caller
     * here passes type 1.
     */
    private void updateZhiFuPwd(final String pwd, int type) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("loginId", mLoginId);
        maps.put("loginTerminal", "1");
        maps.put("ticket", mTicket);
        maps.put("payPassWord", pwd);
        maps.put("type", type);
        Map<String, Object> param = new HashMap<>();
        param.put("params", maps);

        String jsonString = new Gson().toJson(param);
        OkGo.<String>post(Urls.ZhiFuPwdSetting)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(jsonString)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Dismissed before parsing so the dialog closes for every reply code.
                        dialog.dismiss();
                        Map<String, Object> result = new Gson().fromJson(response.body(), Map.class);
                        String code = (String) result.get("code");
                        final String msg = (String) result.get("msg");
                        // "000" means the current password was accepted; the same entry is
                        // forwarded as the "pwd" extra, and this screen finishes so Back skips it.
                        if (code.equals("000")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ZhiFuPwdSettingActivity.this, "验证成功", Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(ZhiFuPwdSettingActivity.this, ZhiFuPwdInputActivity.class).putExtra("pwd", pwd));
                                    finish();
                                }
                            });
                        } else if (code.equals("109")) {
                            // Device authorization for "109"; mode stays 4, so the user can enter
                            // the password again afterwards.
                            Utils.getDeviceAuth(ZhiFuPwdSettingActivity.this, msg);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Any other code only shows the server msg; mode remains 4, so
                                    // the next entry is checked again.
                                    Toast.makeText(ZhiFuPwdSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ZhiFuPwdSettingActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

    }

    @Override
    public void onFinish(String pwd) {
        // Mode 3 makes no request: the entry is carried to the confirmation screen, and this
        // screen closes.
        if (mode == 3) {
            startActivity(new Intent(ZhiFuPwdSettingActivity.this, ZhiFuPwdInputAgainActivity.class).putExtra("pwd", pwd));
            finish();
        } else if (mode == 4) {
            // Reuses the dialog created in onResume; updateZhiFuPwd's callbacks dismiss it.
            dialog.show();
            updateZhiFuPwd(pwd, 1);
        }
    }

    @OnClick({R.id.back})
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both the existence check and the submit if either is still running.
        OkGo.getInstance().cancelTag(this);
    }
}
