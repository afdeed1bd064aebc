/*
 * Confirms a payment password by a second entry and, on a match, submits it to the server. When
 * the etPay box reports a finished entry, onFinish compares it with the "pwd" extra read in
 * onCreate. A match is posted as type 2 to Urls.ZhiFuPwdSetting, using mLoginId, mTicket and
 * cityCode inherited from BaseActivity. The reply's code field decides whether the screen closes,
 * device authorization is requested, or the server message is shown. Requests are tagged with this
 * activity so that onDestroy can cancel them.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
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

public class ZhiFuPwdInputAgainActivity extends BaseActivity implements PayPwdEditText.OnTextFinishListener {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.et_pay)
    PayPwdEditText etPay;

    /**
     * Loading dialog covering the request; onFinish fetches it anew from MyDialog.getInstance on
     * every finished entry.
     */
    private MyDialog dialog;
    /**
     * First entry handed over by ZhiFuPwdSettingActivity; onFinish compares each new entry against
     * it.
     */
    private String initPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_fu_pwd_input_again);
        ButterKnife.bind(this);
        titleName.setText("支付密码");
        // The "pwd" key must match the extra name ZhiFuPwdSettingActivity uses when it starts this
        // screen in its mode 3.
        initPwd = getIntent().getStringExtra("pwd");
        etPay.initStyle(R.color.white, 6, 5, R.color.white, R.color.text_color, 25, R.mipmap.zhifupwd_bg, R.mipmap.zhifupwd_bg);//初始化密码框样式
        // Without this listener onFinish would never be called and nothing would be submitted.
        etPay.setOnTextFinishListener(this);
        etPay.setShowPwd(true);
        tvHint.setText("再次输入支付密码");
    }

    @OnClick({R.id.back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onFinish(String pwd) {
        dialog = MyDialog.getInstance(ZhiFuPwdInputAgainActivity.this);
        dialog.show();
        // On a mismatch the dialog is dismissed at once, because no request follows to dismiss it
        // later.
        if (!initPwd.equals(pwd)) {
            Toast.makeText(ZhiFuPwdInputAgainActivity.this, "两次输入的支付密码不一致", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            return;
        }

        // The credentials and the password are nested under "params", for example
        // {"params":{"loginId":…,"loginTerminal":"1","ticket":…,"payPassWord":"123456","type":2}}.
        Map<String, Object> maps = new HashMap<>();
        maps.put("loginId", mLoginId);
        maps.put("loginTerminal", "1");
        maps.put("ticket", mTicket);
        maps.put("payPassWord", pwd);
        maps.put("type", 2);
        Map<String, Object> param = new HashMap<>();
        param.put("params", maps);

        String jsonString = new Gson().toJson(param);
        // tag(this) is what lets onDestroy cancel this request; the login id, ticket and city code
        // also travel as headers.
        OkGo.<String>post(Urls.ZhiFuPwdSetting)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(jsonString)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Dismissing before parsing closes the dialog whatever code the reply
                        // carries.
                        dialog.dismiss();
                        Map<String, Object> result = new Gson().fromJson(response.body(), Map.class);
                        String code = (String) result.get("code");
                        final String msg = (String) result.get("msg");
                        // "000" means the password was stored; the screen closes after the toast.
                        if (code.equals("000")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ZhiFuPwdInputAgainActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            });
                        } else if (code.equals("109")) {
                            // For "109" the server msg is passed to Utils.getDeviceAuth instead of
                            // being shown here.
                            Utils.getDeviceAuth(ZhiFuPwdInputAgainActivity.this, msg);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Any other code shows the server's msg and keeps this screen
                                    // open for another attempt.
                                    Toast.makeText(ZhiFuPwdInputAgainActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A transport failure only dismisses the dialog and shows a generic
                        // network toast.
                        dialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ZhiFuPwdInputAgainActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight under this activity's tag, so no callback reaches a
        // destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }
}
