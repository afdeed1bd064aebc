/*
 * Binds a phone number to an account, using the `authCode` and `type` passed in the launching
 * Intent. The screen first loads an image code. Once the phone number and the image answer pass
 * checks, it requests an SMS code. It then posts the SMS code together with the stored `openId`
 * and `accessToken` to finish the binding. OkGo callbacks report back through `MyHandler`, which
 * starts the 60-second resend countdown, shows server messages, or sets the push alias and opens
 * `MainActivity`. `mPhone` is captured only when Get SMS is tapped, so the bind request sends the
 * phone from that step rather than the current field text. Tagged requests and the countdown are
 * cancelled in `onDestroy`.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.symmetric.DES;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.MainActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.PopUpUtils;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity that is also the `TextWatcher` of the SMS field, so the login button's checked state
 * follows the typed code length.
 */
public class LoginBindAccountActivity extends BaseActivity implements TextWatcher {
    public static final String TAG = "LoginBindAccountAc";
    @BindView(R.id.phone)
    EditText editPhone;
    @BindView(R.id.sms)
    EditText editSms;
    @BindView(R.id.getSms)
    TextView getSms;
    @BindView(R.id.login_btn)
    RadioButton loginBtn;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.iv_imgcode)
    ImageView ivImgcode;
    @BindView(R.id.editImgCode)
    EditText editImgCode;
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs on each edit of the SMS field. A length of exactly 6 checks the login button, and any
     * length from 0 to 5 unchecks it. For example, typing the sixth digit checks it and deleting
     * one digit clears it again; lengths above 6 leave the state unchanged.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s.toString().length() == 6){
            loginBtn.setChecked(true);
        }
        if(s.toString().length() >= 0 && s.toString().length() < 6){
            loginBtn.setChecked(false);
        }
    }
    /**
     * Filled at different times: the phone, image answer and SMS code when Get SMS is tapped (the
     * SMS code again on login), auth code and type from the Intent, and `openId` from the
     * `logininfo` preferences.
     */
    private String mPhone;
    private String mImgCode;
    private String mSms;
    private String mAuthCode;
    private String mType;
    private String mOpenId;
    /**
     * `what` codes for `MyHandler`; they must stay distinct because `handleMessage` switches on
     * them.
     */
    final int DATA_SUCCESS_LOGIN = 0;
    final int MESSAGE_SUCCEDD_GETSMS = 1;
    final int DATA_SUCCESS_LOGIN_OTHER = 2;
    /**
     * `loadingDialog` covers the bind request and `dialog` covers the SMS request. Each gets a new
     * `MyDialog` instance per send and is dismissed in that request's callbacks.
     */
    private Dialog loadingDialog;
    private Dialog dialog;
    private String mAccessToken;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_bindaccount);
        ButterKnife.bind(this);
        // Clears every `QRDSCardInfo` entry whenever this screen is created; the device-binding
        // popup clears the same store again.
        SharedPreferences preferences = getSharedPreferences("QRDSCardInfo",MODE_PRIVATE);
        preferences.edit().clear().commit();
        mAuthCode = getIntent().getStringExtra("authCode");
        mType = getIntent().getStringExtra("type");
        SharedPreferences pref = getSharedPreferences("logininfo",
                Activity.MODE_PRIVATE);
        // Both default to an empty string when nothing was saved, and are sent unchanged in the
        // bind request.
        mAccessToken = pref.getString("accessToken", "");
        mOpenId = pref.getString("openId","");
        editSms.addTextChangedListener(this);
        // Loads an image code at once. This listener is set after `ButterKnife.bind`, so it
        // replaces the binding's listener and image taps call `getImgCode` rather than
        // `onViewClicked`.
        getImgCode();
        ivImgcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImgCode();
            }
        });
    }

    /**
     * Encrypts the device's Android ID with DES (same key as `GetSms`), Base64-encodes it, and
     * sends it under the key `phone` inside a `params` object. The returned bitmap becomes the
     * image view's background. On failure, a network toast appears and the previous image stays.
     */
    private void getImgCode() {
        HashMap<String, String> paramsMap = new HashMap<>();
        String deviceId = Utils.getAndroidId(this);
        String unique_key = "DES_KEY_PLACEHOLDER";
        DES des = SecureUtil.des(unique_key.getBytes());
        String encryptedDeviceId = des.encryptBase64(deviceId);
        paramsMap.put("phone", encryptedDeviceId);
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("params",paramsMap);
        String jsonString = new Gson().toJson(jsonMap);
        PostRequest<Bitmap> stringPostRequest = OkGo.<Bitmap>post(Urls.ImgCode)
                .upJson(jsonString)
                .tag(this);
        stringPostRequest.execute(new BitmapCallback() {
            @Override
            public void onSuccess(Response<Bitmap> response) {
                Bitmap body = response.body();
                ivImgcode.setBackground(new BitmapDrawable(body));
            }

            @Override
            public void onError(Response<Bitmap> response) {
                super.onError(response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginBindAccountActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Handles back, Get SMS and login. The image-code ID has no case here, so its taps are served
     * only by the listener set in `onCreate`.
     */
    @OnClick({R.id.getSms, R.id.login_btn,R.id.back,R.id.iv_imgcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.getSms:
                mPhone = editPhone.getText().toString();
                mImgCode = editImgCode.getText().toString();
                mSms = editSms.getText().toString();
                if (TextUtils.isEmpty(mPhone)) {
                    Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                } else if (mPhone.length() != 11 || (mPhone.length() == 11 && !mPhone.matches("^[1][3,4,5,6,7,8,9][0-9]{9}$"))) {
                    Toast.makeText(this, "手机号码输入不正确，请重新输入", Toast.LENGTH_SHORT).show();
                } else if(TextUtils.isEmpty(mImgCode)){
                    Toast.makeText(this, "请输入运算结果", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabled before sending so repeated taps cannot resend. It is enabled again
                    // after a failed request, a non-000 non-109 reply, or the end of the
                    // countdown.
                    getSms.setClickable(false);
                    dialog = MyDialog.getInstance(this);
                    dialog.show();
                    GetSms();
                }
                break;
            case R.id.login_btn:
                mSms = editSms.getText().toString();
                // Checks the phone saved by the last Get SMS tap, not the field. If Get SMS never
                // passed that point, `mPhone` is null and `TextUtils.isEmpty` shows this toast.
                if (TextUtils.isEmpty(mPhone)) {
                    Toast.makeText(this, "手机号码不能为空,请输入", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(mSms)) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_LONG).show();
                } else if (!Utils.isFastClick()) {
                    loadingDialog = MyDialog.getInstance(this);
                    loadingDialog.show();
                    Sms_Login();
                }
                break;
        }

    }

    /**
     * 短信登录
     */
    private void Sms_Login() {
        // Bind request fields: Intent auth code and type, stored `openId` and `accessToken`,
        // phone, SMS code, device ID and terminal 1. Province, region, channel and invite are sent
        // blank. All are wrapped under `params` as plain JSON.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("code", mAuthCode);
        paramsMap.put("type", mType);
        paramsMap.put("openId", mOpenId);
        paramsMap.put("phone", mPhone);
        paramsMap.put("smsCode", mSms);
        paramsMap.put("provinceId", "");
        // The `cityId` parameter and the `cityCode` header both send 411600 instead of the
        // `cityCode` field from `BaseActivity` when that field equals the empty literal.
        paramsMap.put("cityId", cityCode == "" ? "411600" : cityCode);
        paramsMap.put("regionId", "");
        paramsMap.put("channelId", "");
        paramsMap.put("loginTerminal", "1");
        paramsMap.put("inviteCode","");
        paramsMap.put("accessToken",mAccessToken);
        paramsMap.put("deviceId",Utils.getAndroidId(this));
        Log.i("LoginBindAccountAc", "code: "+mAuthCode+",type="+mType+",openId:"+mOpenId+",cityId="+cityCode+",regionId=,phone="+mPhone);
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("params", paramsMap);
        String jsonString = new Gson().toJson(jsonMap);
        // `loginId` and `ticket` headers go out empty on this request.
        PostRequest<String> stringPostRequest = OkGo.<String>post(Urls.BandAccount)
                .tag(this)
                .headers("loginId", "")
                .headers("ticket", "")
                .headers("cityCode",cityCode!= ""?cityCode:"411600")
                .upJson(jsonString);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Dismissed before parsing, so the dialog closes whatever code comes back.
                loadingDialog.dismiss();
                String data = response.body();
                Gson gson = new Gson();
                Map<String, Object> mapData = gson.fromJson(data, Map.class);
                // Code 000 saves the credentials and signals success. 118 shows the device-binding
                // popup with the server message, and 109 hands the message to
                // `Utils.getDeviceAuth`. Any other code is toasted through `MyHandler`.
                String code = (String) mapData.get("code");
                String message = (String) mapData.get("msg");
                if ("000".equals(code)) {
                    // The result's `accessToken`, `loginId`, `openId` and `ticket` replace those
                    // in `logininfo`, along with the bound phone. `commit` writes synchronously,
                    // before the success message is posted.
                    Map<String, Object> result = (Map<String, Object>) mapData.get("result");
                    Toast.makeText(LoginBindAccountActivity.this,"绑定成功",Toast.LENGTH_SHORT).show();
                    //保存登录信息到sharedPreference里面
                    getSharedPreferences("logininfo", MODE_PRIVATE)
                            .edit()
                            .putString("accessToken", (String) result.get("accessToken"))//登录凭证
                            .putString("phone",mPhone)
                            .putString("loginId", (String) result.get("loginId"))//用户登录id
                            .putString("openId",(String) result.get("openId"))
                            .putString("ticket", (String) result.get("ticket"))
                            .commit();
                    // Navigation runs in `MyHandler`, after the credentials are stored.
                    MyHandler.sendEmptyMessage(DATA_SUCCESS_LOGIN);
                } else if("118".equals(code)) {
                    showBindDeviceId(message);
                }else if ("109".equals(code)) {
                    Utils.getDeviceAuth(LoginBindAccountActivity.this, message);
                }else {
                    Message msg = Message.obtain();
                    msg.what = DATA_SUCCESS_LOGIN_OTHER;
                    msg.obj = message;
                    MyHandler.sendMessage(msg);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Dismissed first so the toast is not shown behind the loading dialog.
                loadingDialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginBindAccountActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Kept as a field so the submit listener can dismiss the popup it belongs to.
     */
    PopupWindow popupWindow;
    /**
     * 弹窗显示设备绑定提示
     * @param mesage
     */
    private void showBindDeviceId(String mesage) {
        // Shows the server message in a popup centred on the window. Outside touches are not
        // passed to it, so only the submit button closes it; that button also clears
        // `QRDSCardInfo`.
        final View contentView = LayoutInflater.from(this).inflate(R.layout.binddeviceid_pop, null);
        popupWindow = PopUpUtils.getPopUp(contentView, this);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setContentView(contentView);// 设置包含视图
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        TextView tvMessage = (TextView) contentView.findViewById(R.id.tvBindDeviceId);
        tvMessage.setText(mesage);
        contentView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // 清空QRDSCardInfo
                SharedPreferences info = getSharedPreferences("QRDSCardInfo",MODE_PRIVATE);
                info.edit().clear().commit();
            }
        });
    }
    /**
     * One timer per activity: 60 seconds in total, ticking each second. It starts after each
     * successful SMS send.
     */
    MyCount myCount=new MyCount(60000, 1000);
    /**
     * 获取短信验证码
     */
    private void GetSms() {
        // Unlike `getImgCode`, the whole JSON of phone, type 2, device ID as `telid` and the image
        // answer as `checkNum` is DES-encrypted and Base64-encoded. That string becomes the
        // `params` value.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", mPhone);
        map.put("type", "2");
        String deviceId = Utils.getAndroidId(this);
        map.put("telid",deviceId);
        map.put("checkNum",mImgCode);
        String paramsJson = new Gson().toJson(map);
        String unique_key = "DES_KEY_PLACEHOLDER";
        DES des = SecureUtil.des(unique_key.getBytes());
        String encryptedParams = des.encryptBase64(paramsJson);
        HashMap<String, String> jsonMap = new HashMap<>();
        jsonMap.put("params",encryptedParams);
        String jsonString = new Gson().toJson(jsonMap);
        Log.i("LoginBindAccountAc", "GetSms: "+jsonString);
        PostRequest<String> stringPostRequest = OkGo.<String>post(Urls.SendLoginMsg)
                .tag(this)
                .headers("loginId","")
                .headers("ticket","")
                .upJson(jsonString);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                dialog.dismiss();
                String data = response.body();
                Gson gson = new Gson();
                Map<String, Object> dataMap = gson.fromJson(data, Map.class);
                String code = (String) dataMap.get("code");
                String msg = (String) dataMap.get("msg");
                // 000 starts the countdown and keeps the button disabled. 109 goes to
                // `Utils.getDeviceAuth`, also leaving it disabled. Any other code enables it again
                // and toasts the server `msg`.
                if ("000".equals(code)) {
                    MyHandler.sendEmptyMessage(MESSAGE_SUCCEDD_GETSMS);
                }else if ("109".equals(code)) {
                    Utils.getDeviceAuth(LoginBindAccountActivity.this, msg);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getSms.setClickable(true);
                            Toast.makeText(LoginBindAccountActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Enables the button again so the user can retry after a network failure.
                dialog.dismiss();
                getSms.setClickable(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginBindAccountActivity.this, "网络异常，请稍后再试。", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it uses that
     * thread's `Looper` and `handleMessage` runs on the main thread.
     */
    Handler MyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sets the push alias to the saved phone (101 is the sequence argument of
                // `setAlias`), then finishes this screen and opens `MainActivity`.
                case DATA_SUCCESS_LOGIN:
                    if (!TextUtils.isEmpty(mPhone)) {
                        Log.i("手机号获取", "handleMessage: "+mPhone);
                        JPushInterface.setAlias(LoginBindAccountActivity.this, 101,mPhone);
                    }
                    finish();
                    startActivity(new Intent(LoginBindAccountActivity.this, MainActivity.class));
                    break;
                case MESSAGE_SUCCEDD_GETSMS:
                    // Starts the 60-second resend countdown on `getSms`.
                    myCount.start();
                    Toast.makeText(LoginBindAccountActivity.this,"获取验证码成功",Toast.LENGTH_SHORT).show();
                    break;
                case DATA_SUCCESS_LOGIN_OTHER:
                    // `obj` carries the server `msg` for codes other than 000, 118 and 109.
                    Toast.makeText(LoginBindAccountActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Countdown that labels `getSms` with the seconds left and restores it when time runs out.
     */
    class MyCount extends CountDownTimer {
        /**
         * @param millisInFuture 倒计时的总长度，毫秒为单位
         * @param countDownInterval 回调 {@link #onTick(long)} 的时间间隔，毫秒为单位
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds by integer division; for example, 59400 ms shows "59s" followed by the
            // resend text. Each tick also keeps the button disabled.
            String time = millisUntilFinished / 1000 + "s后重新获取";
            getSms.setClickable(false);
            getSms.setText(time);
        }
        @Override
        public void onFinish() {
            // Makes Get SMS tappable again and resets its label.
            getSms.setClickable(true);
            getSms.setText("重新获取");
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every OkGo request tagged with this activity so no callback reaches its dialogs
        // or views. Stopping the countdown keeps `onTick` from updating `getSms` after
        // destruction.
        OkGo.getInstance().cancelTag(this);
        if(myCount!=null){
            myCount.cancel();
        }
    }
}
