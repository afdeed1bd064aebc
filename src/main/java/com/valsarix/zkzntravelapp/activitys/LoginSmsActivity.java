/*
 * Second login step. It shows where the SMS code was sent and runs a 60-second resend countdown.
 * When the code box reports its text, it posts the phone and code to the login endpoint. A
 * successful reply is written to the logininfo preferences and handed to mHandler, which registers
 * the phone as push alias, closes this screen and opens MainActivity. Other reply codes show a
 * device-binding popup, a device-authorization prompt or the server message. The view fields are
 * filled by ButterKnife.bind through the matching binding class, so onCreate binds before touching
 * any of them.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.MainActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.PopUpUtils;
import com.valsarix.zkzntravelapp.utils.Utils;
import com.valsarix.zkzntravelapp.views.PayPwdEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录时获取验证码
 */

public class LoginSmsActivity extends BaseActivity implements PayPwdEditText.OnTextFinishListener {
    public static final String TAG = "LoginSmsActivity";
    /**
     * These four views have no access modifier and no annotations because
     * LoginSmsActivity_ViewBinding assigns them directly.
     */
    ImageView back;
    PayPwdEditText etPay;
    TextView tvTime;
    TextView hintInfo;
    private String mPhone;

    private String mLoginId;
    private String mTicket;
    /**
     * Opened in onCreate and used by both onSuccess and the handler, so it must be set before any
     * code can be entered.
     */
    private SharedPreferences logininfo;
    Dialog dialog;
    Dialog loadingDialog;
    PopupWindow popupWindow;
    private String cityCode;
    String mDistCode;
    /**
     * Message ids for mHandler: 0 follows a stored login, 6 and 7 report a code request outcome,
     * and for 7 msg.obj carries the text to show.
     */
    final int Message_getsmsSuccess = 6;
    public final int Message_getSmsFailure = 7;
    public final int MESSAGE_SUCCESS_LOGIN = 0;
    /**
     * Created without a Looper argument, so it is tied to the looper of the thread building the
     * activity, the main thread, and its cases may touch views and start activities.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_SUCCESS_LOGIN:
                    Log.i(TAG, "handleMessage: " + logininfo.getString("loginId", "") + "111" + mPhone);
                    //以手机号作为极光推送别名
                    if (!TextUtils.isEmpty(mPhone)) {
                        Log.i("手机号获取", "handleMessage: " + mPhone);
                        JPushInterface.setAlias(LoginSmsActivity.this, 101, mPhone);
                    }
                    // Closing this screen as MainActivity starts means the code entry is not left
                    // behind it.
                    finish();
                    startActivity(new Intent(LoginSmsActivity.this, MainActivity.class));
                    break;
                case Message_getsmsSuccess:
                    Toast.makeText(LoginSmsActivity.this, "验证码获取成功", Toast.LENGTH_SHORT).show();
                    // Starts the 60-second countdown again so the resend label counts down once
                    // more.
                    myCount.start();
                    break;

                case Message_getSmsFailure:
                    Toast.makeText(LoginSmsActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };
    /**
     * 60000 ms in total with a tick every 1000 ms; it is started in onCreate right after the hint
     * says the code was sent.
     */
    MyCount myCount = new MyCount(60 * 1000, 1000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_inputsms);
        ButterKnife.bind(this);
        mPhone = getIntent().getStringExtra("phone");
        // Expects an 11-character phone extra: 13812345678 gives before 138 and after 5678, shown
        // as 138****5678; a shorter or missing extra makes substring or the call on null throw.
        String before = mPhone.substring(0, 3);
        String after = mPhone.substring(7, 11);
        hintInfo.setText("验证码已发送至" + before + "****" + after + "，请在下方输入框内输入6位数字验证码");

        /*清除二维打卡的临时部分登录信息*/
        getSharedPreferences("QRDSCardInfo", MODE_PRIVATE).edit().clear().commit();

        logininfo = getSharedPreferences("logininfo", MODE_PRIVATE);
        Log.e(TAG, "onCreate: " + before + "," + after);
        // Six input cells, matching the six-digit code named in the hint text.
        etPay.initStyle(R.mipmap.edit_sms_bg, 6, 5.0f,
                R.color.white, R.color.text_color, 25, R.mipmap.edit_sms_bg,
                R.mipmap.edit_sms_bg);
        myCount.start();

        // Registers this activity, so onFinish(String) below receives the entered code.
        etPay.setOnTextFinishListener(this);
        etPay.setShowPwd(false);
        /**
         * 软键盘弹出时调整布局大小
         */

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    /**
     * Reached through the back view's listener set by the binding class; the id check keeps any
     * other view from closing the screen.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onFinish(String smsCode) {
        // The loading dialog stays up until onSuccess or onError dismisses it.
        loadingDialog = MyDialog.getInstance(LoginSmsActivity.this);
        loadingDialog.show();
        Log.e(TAG, "验证码: " + smsCode);
        // An empty cityCode from the locaiton preferences falls back to a fixed code in the header
        // below.
        cityCode = getSharedPreferences("locaiton", MODE_PRIVATE).getString("cityCode", "");
        Log.i("okgo", "Sms_Login: " + cityCode);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", mPhone);
        params.put("phoneCode", smsCode);
        params.put("channelId", "");
        params.put("deviceId", Utils.getAndroidId(this));
        Map<String, Object> body = new HashMap<>();
        body.put("params", params);
        // The request body nests the fields under params, e.g.
        // {"params":{"phone":"13812345678","phoneCode":"123456","channelId":"","deviceId":"..."}};
        // HashMap may emit the keys in any order.
        String smsLogin = new Gson().toJson(body);
        // The request is tagged with this activity, so it can be cancelled by tag. The loginId and
        // ticket headers are sent empty here.
        OkGo.<String>post(Urls.Login)
                .tag(this)
                .headers("loginId", "")
                .headers("ticket", "")
                .headers("cityCode", TextUtils.isEmpty(cityCode) ? "411000" : cityCode)
                .upJson(smsLogin)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, "onSuccess: " + response.code());
                        loadingDialog.dismiss();
                        Gson gson = new Gson();
                        // Parsing into a raw Map makes Gson turn JSON numbers into Double and
                        // objects into nested maps; code and msg must be JSON strings or the casts
                        // throw.
                        Map<String, Object> loginResponse = gson.fromJson(response.body(), Map.class);
                        String code = (String) loginResponse.get("code");
                        final String msg = (String) loginResponse.get("msg");
                        // Only 000 counts as success. 118 opens the device-binding popup, 109 goes
                        // to Utils.getDeviceAuth, and any other code shows msg.
                        if ("000".equals(code)) {
                            Map<String, Object> result = (Map<String, Object>) loginResponse.get("result");
                            mLoginId = (String) result.get("loginId");
                            mTicket = (String) result.get("ticket");

                            Toast.makeText(LoginSmsActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                            SharedPreferences.Editor editor = logininfo.edit();
                            editor.putString("accessToken", (String) result.get("accessToken"));
                            editor.putString("loginId", (String) result.get("loginId"));
                            editor.putString("openId", (String) result.get("openId"));
                            editor.putString("phone", mPhone);
                            editor.putString("ticket", (String) result.get("ticket"));
                            // type arrives as a Double from the raw map, so 2.0 is narrowed to 2
                            // and stored as the string "2".
                            editor.putString("type", (int) (double) (Double) result.get("type") + "");
                            // commit writes synchronously, so the session values are saved before
                            // the handler opens MainActivity.
                            editor.commit();
                            // Navigation happens in mHandler's MESSAGE_SUCCESS_LOGIN case, not
                            // here.
                            mHandler.sendEmptyMessage(MESSAGE_SUCCESS_LOGIN);
                        } else if ("118".equals(code)) {
                            showBindDeviceId(msg);
                            Log.i("设备号", "onSuccess: " + msg);
                        } else if ("109".equals(code)) {
                            Utils.getDeviceAuth(LoginSmsActivity.this, msg);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(LoginSmsActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Dismissing on failure as well keeps the loading dialog from staying over
                        // the screen.
                        loadingDialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(LoginSmsActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * Shows a popup centred on the window with message as its text; outside taps do not close
     * it. Its submit button dismisses it, clears the QR card data and finishes this screen without
     * logging in.
     */
    private void showBindDeviceId(String message) {
        Log.i("设备号", "showBindDeviceId: " + message);
        View view1 = LayoutInflater.from(this).inflate(R.layout.binddeviceid_pop, null);
        popupWindow = PopUpUtils.getPopUp(view1, this);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setContentView(view1);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(LoginSmsActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        TextView tvBindDeviceId = view1.findViewById(R.id.tvBindDeviceId);
        tvBindDeviceId.setText(message + "");
        view1.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                /*清除二维打卡的临时部分登录信息*/
                getSharedPreferences("QRDSCardInfo", MODE_PRIVATE).edit().clear().commit();
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard opened for etPay whenever the screen goes to the background.
        Utils.hiddenSoftKeyBoard(this, etPay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, so onTick never writes to tvTime after the activity is
        // destroyed.
        if (myCount != null) {
            myCount.cancel();
        }
    }

    // 倒计时内部类
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division drops the remainder: 42750 ms left shows "42s".
            tvTime.setText(millisUntilFinished / 1000 + "s后请重新获取");
        }

        @Override
        public void onFinish() {
            tvTime.setText("重新获取");
        }
    }
}
