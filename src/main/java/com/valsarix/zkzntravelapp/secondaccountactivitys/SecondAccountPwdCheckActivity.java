/*
 * Checks the user's payment password and, once it is accepted, sends a top-up or withdrawal
 * request for the amount passed in. PayPwdEditText calls onFinish with the entered password, which
 * shows a loading dialog and posts the password for checking. A success code becomes a Handler
 * message, and the handler picks getCharge or tiXian from the direction value read in onCreate.
 * Those requests report success through further Handler messages, which close this screen and open
 * the change-success screen with the original money string. The dialog field is shared: each stage
 * shows a fresh dialog and that stage's callbacks dismiss it.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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

public class SecondAccountPwdCheckActivity extends BaseActivity implements PayPwdEditText.OnTextFinishListener {


    /**
     * Handler message codes for top-up done, withdrawal done and password accepted; they only need
     * to differ from each other inside mHandler.
     */
    public static final int MESSAGE_CHONGZHI = 100;
    public static final int MESSAGE_TIXIAN = 102;
    public static final int MESSAGE_YANZHENG_SUCCESS = 1000;
    public static final String TAG = "SecondAccountPwdCheck";
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_pay)
    PayPwdEditText etPay;
    /**
     * Bound card values read from the "userOpenAccountInfo" preferences. They are empty strings
     * when never saved and are sent unchanged as bindMedium and mediumId in both money requests.
     */
    private String bindMediumid;
    private String bindMedium;
    /**
     * Numeric form of money, used only to compute the cents sent to the server. money itself is
     * kept as the received text and passed on to the success screen.
     */
    private double amount;
    /**
     * Direction copied from a static field of SecondAccountBackCardInfoActivity when this screen
     * is created. "Ru" leads to a top-up and "Chu" to a withdrawal in mHandler.
     */
    private String fromRuOrChu;
    /**
     * Loading dialog reused across stages: replaced by a new instance before each request and
     * dismissed in that request's callbacks.
     */
    private MyDialog dialog;
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_account_pwd_check);
        ButterKnife.bind(this);
        titleName.setText("支付密码验证");

        //获取从SharedPreferences中获取的用户信息
        SharedPreferences sharedPreferences = getSharedPreferences("userOpenAccountInfo", Context.MODE_PRIVATE);
        bindMediumid = sharedPreferences.getString("bindMediumid", "");
        bindMedium = sharedPreferences.getString("bindMedium", "");
        //获取从哪个类传过来的值
        fromRuOrChu = SecondAccountBackCardInfoActivity.FromRuOrChu;

        //初始化支付密码的value
        etPay.initStyle(R.color.white, 6, 5, R.color.white, R.color.text_color, 25, R.mipmap.zhifupwd_bg, R.mipmap.zhifupwd_bg);
        //设置支付密码的监听
        etPay.setOnTextFinishListener(this);
        //设置是否显示支付密码
        etPay.setShowPwd(true);

        //获取从上一个类传递过来的金额
        money = getIntent().getStringExtra("money");
        // The launching intent must carry "money" as a decimal string such as "12.5". parseDouble
        // throws NullPointerException if it is absent and NumberFormatException if it is not
        // numeric.
        amount = Double.parseDouble(money);
    }

    //设置返回的点击事件
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    //到达设置的个输入框后的回调函数
    @Override
    public void onFinish(String str) {
        //显示读取提示框
        dialog = MyDialog.getInstance(this);
        // The dialog stays visible until getPWDCheck's success or error callback dismisses it.
        dialog.show();
        //网络请求为支付密码的验证
        getPWDCheck(str);
    }

    //网络请求为支付密码的验证
    private void getPWDCheck(String str) {
        // Builds the body as {"params": {...}} holding the session ids, the password and type "1";
        // the two money requests use the same outer wrapping.
        Map<String, Object> paramsTem = new HashMap<String, Object>();
        paramsTem.put("loginId", mLoginId);
        paramsTem.put("loginTerminal", "1");
        paramsTem.put("ticket", mTicket);
        paramsTem.put("payPassWord", str);
        paramsTem.put("type", "1");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("params", paramsTem);
        String json = new Gson().toJson(params);

        // The session values from BaseActivity go both in these headers and, for this request, in
        // the body too.
        OkGo.<String>post(Urls.ZhiFuPwdSetting)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //隐藏读取提示框
                        dialog.dismiss();
                        //网络请求成功
                        Log.i("支付密码设置", "onSuccess: " + response.body());
                        Gson gson = new Gson();
                        Map map = gson.fromJson(response.body(), Map.class);
                        // Gson turns the reply into plain Maps. Code "000" means the password was
                        // accepted, "109" hands msg to Utils.getDeviceAuth, and any other code
                        // just shows msg.
                        String code = (String) map.get("code");
                        final String msg = (String) map.get("msg");
                        if (code.equals("000")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Success goes through mHandler rather than calling a money
                                    // request directly, so the next stage always starts from the
                                    // handler's MESSAGE_YANZHENG_SUCCESS case.
                                    mHandler.sendEmptyMessage(MESSAGE_YANZHENG_SUCCESS);
                                    Toast.makeText(SecondAccountPwdCheckActivity.this, "验证成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (code.equals("109")) {
                            Utils.getDeviceAuth(SecondAccountPwdCheckActivity.this, msg);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SecondAccountPwdCheckActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        //隐藏读取提示框
                        dialog.dismiss();
                        //网络异常
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SecondAccountPwdCheckActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * 充值的方法
     */
    private void getCharge(String amountStr) {
        // amountStr is the cents text built in mHandler; the server reports its own outcome inside
        // the nested result map.
        Map<String, Object> paramsTem = new HashMap<String, Object>();
        paramsTem.put("bindMedium", bindMedium);
        paramsTem.put("mediumId", bindMediumid);
        paramsTem.put("money", amountStr);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("params", paramsTem);
        String json = new Gson().toJson(params);

        // Top-up endpoint built on the base URL. Unlike the password check, the body carries only
        // card and amount, with the session in the headers.
        OkGo.<String>post(Urls.BaseUrl + "account/accountRecharge")
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //网络请求成功
                        Log.i(TAG, "onSuccess: " + response.body());
                        //隐藏读取提示框
                        dialog.dismiss();

                        Gson gson = new Gson();
                        Map map = gson.fromJson(response.body(), Map.class);
                        String code = (String) map.get("code");
                        final String msg = (String) map.get("msg");
                        if ("000".equals(code)) {

                            //获取内层Map的对象
                            Map resultMap = (Map) map.get("result");
                            if (resultMap != null) {
                                String returnMsg = (String) resultMap.get("return_msg");
                                // Gson parses JSON numbers in an untyped Map as Double, hence the
                                // cast to Double before taking the int value; 0 means the top-up
                                // went through.
                                int returnCode = ((Double) resultMap.get("return_code")).intValue();

                                // A non-zero return_code shows return_msg and leaves the user on
                                // this screen.
                                if (returnCode == 0) {
                                    //充值成功
                                    mHandler.sendEmptyMessage(MESSAGE_CHONGZHI);
                                } else {
                                    Toast.makeText(SecondAccountPwdCheckActivity.this, returnMsg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else if (code.equals("109")) {
                            Utils.getDeviceAuth(SecondAccountPwdCheckActivity.this, msg);
                        } else {
                            Toast.makeText(SecondAccountPwdCheckActivity.this, msg, Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        //网络异常
                        dialog.dismiss();
                        Log.i(TAG, "onError: " + getResources().getString(R.string.net_error));
                        Toast.makeText(SecondAccountPwdCheckActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();

                    }
                });
    }


    /**
     * 提现的方法
     */
    private void tiXian(String amountStr) {
        // Same as getCharge for withdrawals: same body and reply checks, but posts to
        // accountWithdraw and reports MESSAGE_TIXIAN on success.
        Map<String, Object> paramsTem = new HashMap<String, Object>();
        paramsTem.put("bindMedium", bindMedium);
        paramsTem.put("mediumId", bindMediumid);
        paramsTem.put("money", amountStr);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("params", paramsTem);
        String json = new Gson().toJson(params);

        OkGo.<String>post(Urls.BaseUrl + "account/accountWithdraw")
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //网络请求成功
                        Log.i(TAG, "onSuccess: " + response.body());
                        //隐藏读取提示框
                        dialog.dismiss();
                        Gson gson = new Gson();
                        Map map = gson.fromJson(response.body(), Map.class);
                        String code = (String) map.get("code");
                        final String msg = (String) map.get("msg");
                        if ("000".equals(code)) {

                            //获取内层Map的对象
                            Map resultMap = (Map) map.get("result");
                            if (resultMap != null) {
                                String returnMsg = (String) resultMap.get("return_msg");
                                int returnCode = ((Double) resultMap.get("return_code")).intValue();

                                if (returnCode == 0) {
                                    //提现成功
                                    mHandler.sendEmptyMessage(MESSAGE_TIXIAN);
                                } else {
                                    Toast.makeText(SecondAccountPwdCheckActivity.this, returnMsg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else if (code.equals("109")) {
                            Utils.getDeviceAuth(SecondAccountPwdCheckActivity.this, msg);
                        } else {
                            Toast.makeText(SecondAccountPwdCheckActivity.this, msg, Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        //隐藏读取提示框
                        dialog.dismiss();
                        //网络异常
                        Log.i(TAG, "onError: " + getResources().getString(R.string.net_error));
                        Toast.makeText(SecondAccountPwdCheckActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * A no-argument Handler binds to the Looper of the thread running the constructor. For an
     * activity field that is the main thread, so views and dialogs can be touched in
     * handleMessage.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //充值成功后的回调
                case MESSAGE_CHONGZHI:
                    // Finishing before starting the next screen removes this one from the back
                    // stack; the original money text is passed on as "money".
                    SecondAccountPwdCheckActivity.this.finish();
                    SecondAccountPwdCheckActivity.this.startActivity(new Intent(SecondAccountPwdCheckActivity.this, SecondAccountChangeSuccessActivity.class).putExtra("money", money));

                    break;
                //支付密码验证成功后的回调
                case MESSAGE_YANZHENG_SUCCESS:
                    // Any direction other than "Ru" or "Chu" starts no request, leaving the user
                    // on this screen.
                    if (fromRuOrChu.equals("Ru")) {
                        //充值 Ru --> 入
                        dialog = MyDialog.getInstance(SecondAccountPwdCheckActivity.this);
                        dialog.show();
                        // Converts to cents with rounding. For money "12.5", amount*100 is 1250
                        // and Math.round gives 1250. Because v is a double, the string sent is
                        // "1250.0".
                        double v = Math.round(amount * 100);
                        getCharge(v + "");

                    } else if (fromRuOrChu.equals("Chu")) {
                        //提现 Chu --> 出
                        dialog = MyDialog.getInstance(SecondAccountPwdCheckActivity.this);
                        dialog.show();
                        double v = Math.round(amount * 100);
                        tiXian(v + "");
                    }
                    break;
                //提现成功的回调
                case MESSAGE_TIXIAN:
                    // Same exit as the top-up case, with the same "money" extra.
                    SecondAccountPwdCheckActivity.this.finish();
                    SecondAccountPwdCheckActivity.this.startActivity(new Intent(SecondAccountPwdCheckActivity.this, SecondAccountChangeSuccessActivity.class).putExtra("money", money));
                    break;
            }
        }
    };
}
