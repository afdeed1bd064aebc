/*
 * Drives the phone-number login screen: it loads a captcha image tied to the device's Android ID,
 * checks the phone number and captcha answer, and asks the server to send an SMS code before
 * moving to LoginSmsActivity. It also starts WeChat login through the SDK, and Alipay login, which
 * fetches an auth string from the server, runs the Alipay authorization on a worker thread and
 * posts the returned auth code back to the server. Network callbacks and the Alipay thread report
 * back through mHandler with integer message codes, and the handler picks the next screen.
 * Requests are tagged with the activity so onDestroy can cancel them.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.hutool.crypto.SecureUtil;

import com.alipay.sdk.app.AuthTask;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.MainActivity;
import com.valsarix.zkzntravelapp.MyApp;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.model.AuthResult;
import com.valsarix.zkzntravelapp.model.GetloginBean;
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.PopUpUtils;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own TextWatcher on editPhone, so the SMS button's look and clickability follow the
 * length of the typed number.
 */
public class PhoneLoginActivity extends BaseActivity implements TextWatcher {
    public static final String TAG = "PhoneLoginActivity";
    /**
     * These view fields are filled by PhoneLoginActivity_ViewBinding when ButterKnife.bind runs,
     * so they are null before that call and after unbind.
     */
    ImageView back;
    EditText editPhone;
    Button mBtnGetSms;
    LinearLayout weixinLogin;
    LinearLayout loginzhifubao;
    LinearLayout loginface;
    EditText editImgCode;
    /**
     * Loading dialog shown while the SMS request is in flight; both GetSms callbacks dismiss it.
     */
    private Dialog dialog;

    /**
     * Static handle on the most recent instance; onDestroy clears it only when it still points at
     * the activity being destroyed.
     */
    public static PhoneLoginActivity mInstance;
    /**
     * Loading dialog for postAuthCode, kept apart from dialog so each request dismisses its own.
     */
    Dialog mDialog;
    PopupWindow popupWindow;

    /**
     * Captcha answer read in onViewClicked and sent as checkNum by GetSms.
     */
    private String mImgCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        // Must run before any view field is used, because the bound fields are filled here.
        ButterKnife.bind(this);
        // Wipes the QRDSCardInfo preferences each time this screen is created; commit writes
        // synchronously.
        getSharedPreferences("QRDSCardInfo", Context.MODE_PRIVATE).edit().clear().commit();
        editPhone.addTextChangedListener(this);
        editPhone.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mInstance = this;

        // Loads the first captcha; each tap on the image requests a fresh one, which replaces the
        // old bitmap.
        getImgCode();

        iv_imgcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImgCode();
            }
        });
    }


    /**
     * Captcha image view, bound together with the other view fields.
     */
    ImageView iv_imgcode;


    /**
     * Requests a captcha image for this device. The Android ID is DES-encrypted with the shared
     * key, Base64-encoded and sent as the phone field inside a params object, giving
     * {"params":{"phone":"<base64>"}}; only the inner value is encrypted, unlike the whole-map
     * encryption in GetSms.
     */
    private void getImgCode() {
        Map<String, String> map = new HashMap<>();
        String androidId = Utils.getAndroidId(this);
        map.put("phone", SecureUtil.des("DES_KEY_PLACEHOLDER".getBytes()).encryptBase64(androidId));
        Map<String, Object> params = new HashMap<>();
        params.put("params", map);
        String Jsons = new Gson().toJson(params);
        OkGo.<Bitmap>post(Urls.ImgCode)
                .upJson(Jsons)
                .tag(this)
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        // The decoded bitmap becomes the view's background, replacing any earlier
                        // captcha.
                        iv_imgcode.setBackground(new BitmapDrawable(response.body()));
                    }


                    @Override
                    public void onError(Response<Bitmap> response) {
                        super.onError(response);

                        // runOnUiThread keeps the Toast on the main thread, whichever thread
                        // delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PhoneLoginActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                });

    }


    /**
     * Shared click handler wired by the view binding; it branches on the clicked view's id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.getSms:
                // Phone and captcha are copied into fields because GetSms and the later
                // SMS-success message read them.
                mPhone = editPhone.getText().toString();
                mImgCode = editImgCode.getText().toString();
                if (TextUtils.isEmpty(mPhone)) {

                    Toast.makeText(PhoneLoginActivity.this, "手机号码不能为空,请输入", Toast.LENGTH_LONG).show();
                } else if (mPhone.length() == 11 && mPhone.matches("^[1][3,4,5,6,7,8,9][0-9]{9}$")) {

                    // The captcha is checked only after the number passes, so an empty captcha
                    // with a bad number reports the number error first.
                    if (TextUtils.isEmpty(mImgCode)) {
                        Toast.makeText(this, "请输入运算结果", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The dialog is shown before GetSms starts, since its callbacks are what
                    // dismiss it.
                    dialog = MyDialog.getInstance(PhoneLoginActivity.this);
                    dialog.show();

                    GetSms();
                } else {
                    Toast.makeText(PhoneLoginActivity.this, "手机号码输入不正确，请重新输入", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.weixinLogin://微信登录
                Login_WeiXin();
                break;
            case R.id.loginzhifubao://支付宝登录
                Login_zhifubao();
                break;

        }
    }

    /*
     *  微信登录
     * */
    private void Login_WeiXin() {
        // Requests WeChat authorization with the user-info scope; the state string is carried with
        // the request and returned in the reply, letting the receiver recognise this login source.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "zkzn_login_phoneLogin";
        MyApp.api.sendReq(req);
    }


    /*
     *支付宝登录
     * */
    private void Login_zhifubao() {
        // First step of Alipay login: fetches the auth info string from the server, sending empty
        // loginId and ticket headers.
        OkGo.<String>post(Urls.ALIAuthInfo)
                .tag(this)
                .headers("loginId", "")
                .headers("ticket", "")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is parsed into a plain map, so code, msg and result are read
                        // from it by key.
                        Map<String, String> map = new Gson().fromJson(response.body(), Map.class);
                        String code = map.get("code");
                        final String msg = map.get("msg");

                        // On 000 the result string goes to mHandler as GetAuthInfo, which stores
                        // it and starts the Alipay step; 109 passes msg to Utils.getDeviceAuth;
                        // any other code shows msg.
                        if ("000".equals(code)) {
                            Message message = Message.obtain();
                            message.obj = map.get("result");
                            message.what = GetAuthInfo;
                            mHandler.sendMessage(message);
                        } else if ("109".equals(code)) {
                            Utils.getDeviceAuth(PhoneLoginActivity.this, msg);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(PhoneLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });

                        }


                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.i(TAG, "onError: ");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PhoneLoginActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

    }

    /**
     * Message code for the server's Alipay auth info; the codes 1, 2, 4, 5 and 6 must stay
     * distinct because handleMessage switches on them.
     */
    final int GetAuthInfo = 1;

    /**
     * Asks the server to send the login SMS. The whole inner map is serialized to JSON,
     * DES-encrypted with the shared key and Base64-encoded, then wrapped as {"params":"<base64>"};
     * type is sent as 1 and telid carries the Android ID. It reads mPhone and mImgCode, so it must
     * run after onViewClicked assigns them.
     */
    private void GetSms() {

        Map<String, String> map = new HashMap<>();
        map.put("phone", mPhone);
        map.put("type", "1");
        map.put("telid", Utils.getAndroidId(this));
        map.put("checkNum", mImgCode);


        String json = new Gson().toJson(map);

        String encryptBase64 = SecureUtil.des("DES_KEY_PLACEHOLDER".getBytes()).encryptBase64(json);
        Map<String, String> params = new HashMap<>();
        params.put("params", encryptBase64);
        String Jsons = new Gson().toJson(params);
        Log.i(TAG, "GetSms: " + Jsons);
        OkGo.<String>post(Urls.SendLoginMsg)
                .tag(this)
                .headers("loginId", "")
                .headers("ticket", "")
                .upJson(Jsons)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Dismissed first, so the dialog closes whatever code comes back.
                        dialog.dismiss();
                        Map<String, String> map = new Gson().fromJson(response.body(), Map.class);
                        final String code = map.get("code");
                        final String msg = map.get("msg");
                        if ("000".equals(code)) {
                            // Success goes through the handler, which finishes this screen and
                            // opens LoginSmsActivity with the phone number.
                            mHandler.sendEmptyMessage(Message_getsmsSuccess);
                        } else if ("109".equals(code)) {
                            Utils.getDeviceAuth(PhoneLoginActivity.this, msg);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(PhoneLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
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
                                Toast.makeText(PhoneLoginActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                });


    }

    /**
     * Message code for the Alipay SDK result.
     */
    final int SDK_AUTH_FLAG = 2;
    /**
     * resultStatus from the SDK result, written on the auth thread before the message is sent and
     * read by the handler.
     */
    private String ResultStatus;

    /**
     * Runs Alipay authorization with the stored auth string, and does nothing when that string is
     * empty.
     */
    private void GetAuthFromAlipay() {
        if (!mAuthInfo.isEmpty()) {
            final String authInfo = mAuthInfo;
            Log.i(TAG, "GetAuthFromAlipay: " + mAuthInfo);
            Runnable authRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造AuthTask 对象
                    AuthTask authTask = new AuthTask(PhoneLoginActivity.this);
                    // 调用授权接口，获取授权结果
                    Map<String, String> result = authTask.authV2(authInfo, true);
                    ResultStatus = result.get("resultStatus");
                    Log.e(TAG, "run: " + result);
                    Message msg = new Message();
                    msg.what = SDK_AUTH_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // authV2 blocks until the user finishes in Alipay, so it runs on its own thread;
            // passing true asks the SDK to show its loading view.
            Thread authThread = new Thread(authRunnable);
            authThread.start();
        }
    }

    /**
     * The handler is built while the activity is constructed, which Android does on the main
     * thread, so every message is handled there; the network callbacks and the Alipay thread both
     * reach the UI through it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GetAuthInfo:
                    // Stored in the field so GetAuthFromAlipay can read it.
                    mAuthInfo = (String) msg.obj;
                    GetAuthFromAlipay();
                    break;
                case SDK_AUTH_FLAG:
                    Map resultMap = (Map) msg.obj;
                    AuthResult authResult = new AuthResult(resultMap, true);

                    //判断resultStatus 为9000则代表成功
                    mAuthCode = authResult.getAuthCode();
                    Log.i(TAG, "handleMessage: " + authResult.getAuthCode());
                    // Only resultStatus 9000 together with result code 200 counts as success and
                    // sends the auth code to the server with type 2; status 4000 and every other
                    // status show the same failure toast.
                    if (ResultStatus.equals("9000") && authResult.getResultCode().equals("200")) {
                        postAuthCode("2", authResult.getAuthCode());

                    } else if (ResultStatus.equals("4000")) {
                        Toast.makeText(PhoneLoginActivity.this, "支付宝授权失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PhoneLoginActivity.this, "支付宝授权失败，请稍后再试", Toast.LENGTH_SHORT).show();

                    }
                    break;
                case MESSAGE_HASBINDPHONE://登录成功
                    // The screen is finished before the next one starts, so back navigation does
                    // not return to it.
                    finish();
                    startActivity(new Intent(PhoneLoginActivity.this, MainActivity.class));
                    break;
                case MESSAGE_NOTBINDPHONE://尚未绑定手机号码
                    Toast.makeText(PhoneLoginActivity.this, "尚未绑定手机号码,请绑定手机号码", Toast.LENGTH_SHORT).show();
                    finish();
                    Intent intent = new Intent(PhoneLoginActivity.this, LoginBindAccountActivity.class);
                    // Hands the saved Alipay auth code and type 2 to LoginBindAccountActivity.
                    intent.putExtra("authCode", mAuthCode);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                    break;
                case Message_getsmsSuccess:
                    Toast.makeText(PhoneLoginActivity.this, "验证码获取成功", Toast.LENGTH_SHORT).show();
                    finish();
                    Intent intent1 = new Intent(PhoneLoginActivity.this, LoginSmsActivity.class);
                    // mPhone still holds the number from the click that started GetSms.
                    Log.e(TAG, "phone: " + mPhone);
                    intent1.putExtra("phone", mPhone);
                    startActivity(intent1);
                    break;
                default:
                    break;
            }
        }
    };
    final int MESSAGE_HASBINDPHONE = 4;
    final int MESSAGE_NOTBINDPHONE = 5;
    final int Message_getsmsSuccess = 6;
    /**
     * mAuthCode is kept from the SDK result for the bind screen; mAuthInfo holds the server's auth
     * string.
     */
    String mAuthCode, mAuthInfo;

    /**
     * Sends an authorization code, its login type and the Android ID to the server as plain JSON
     * under params, e.g. {"params":{"code":"...","type":"2","deviceId":"..."}}. Codes 000 and 110
     * both store the returned accessToken, loginId, openId, phone and ticket in the logininfo
     * preferences; 000 then opens MainActivity, while 110 sends the user to bind a phone number.
     * 118 shows the device-binding popup and 109 defers to Utils.getDeviceAuth.
     */
    public void postAuthCode(final String type, String authCode) {
        mDialog = MyDialog.getInstance(PhoneLoginActivity.this);
        mDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("code", authCode);
        map.put("type", type);
        map.put("deviceId", Utils.getAndroidId(this));


        Map<String, Object> params = new HashMap<>();
        params.put("params", map);
        String Jsons = new Gson().toJson(params);
        OkGo.<String>post(Urls.CheckHasBandAccount)
                .tag(this)
                .headers("loginId", "")
                .headers("ticket", "")
                .upJson(Jsons)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        mDialog.dismiss();
                        Log.i(TAG + "1111", "onSuccess: " + response);
                        Log.i(TAG, "onSuccess: " + response);
                        String body = response.body();
                        Map<String, String> map = new Gson().fromJson(body, Map.class);
                        final String code = map.get("code");
                        final String msg = map.get("msg");


                        if ("000".equals(code)) {
                            GetloginBean getloginBean = new Gson().fromJson(body, GetloginBean.class);
                            SharedPreferences.Editor edit = getSharedPreferences("logininfo", Context.MODE_PRIVATE).edit();
                            edit.putString("accessToken", getloginBean.getResult().getAccessToken());
                            edit.putString("loginId", getloginBean.getResult().getLoginId());
                            edit.putString("openId", getloginBean.getResult().getOpenId());
                            edit.putString("phone", getloginBean.getResult().getPhone());
                            edit.putString("ticket", getloginBean.getResult().getTicket());
                            // commit writes synchronously, so the saved values are in place before
                            // the handler opens the next screen.
                            edit.commit();
                            mHandler.sendEmptyMessage(MESSAGE_HASBINDPHONE);
                        } else if ("110".equals(code)) {
                            GetloginBean getloginBean = new Gson().fromJson(body, GetloginBean.class);
                            SharedPreferences.Editor edit = getSharedPreferences("logininfo", Context.MODE_PRIVATE).edit();
                            edit.putString("accessToken", getloginBean.getResult().getAccessToken());
                            edit.putString("loginId", getloginBean.getResult().getLoginId());
                            edit.putString("openId", getloginBean.getResult().getOpenId());
                            edit.putString("phone", getloginBean.getResult().getPhone());
                            edit.putString("ticket", getloginBean.getResult().getTicket());
                            edit.commit();
                            mHandler.sendEmptyMessage(MESSAGE_NOTBINDPHONE);
                        } else if ("118".equals(code)) {
                            showBindDeviceId(msg);
                        } else if ("109".equals(code)) {
                            Utils.getDeviceAuth(PhoneLoginActivity.this, msg);
                        } else {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(PhoneLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mDialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PhoneLoginActivity.this, "网络异常，请稍后再试...", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });


    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An 11-character entry enables the SMS button; shorter entries disable it, and longer
        // ones leave its last state unchanged. Typing the 11th digit enables it, and deleting one
        // digit disables it again.
        if (s.toString().length() == 11) {
            //登录按钮可用
            mBtnGetSms.setBackgroundResource(R.mipmap.login_btn_pressed);
            mBtnGetSms.setClickable(true);
        }
        if (s.toString().length() >= 0 && s.toString().length() < 11) {
            //登录按钮不可用
            mBtnGetSms.setBackgroundResource(R.mipmap.login_btn_normal);
            mBtnGetSms.setClickable(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Shows msg in a centred popup that outside taps do not dismiss; its submit button closes the
     * popup, clears QRDSCardInfo and leaves this screen.
     */
    private void showBindDeviceId(String msg) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.binddeviceid_pop, null);
        popupWindow = PopUpUtils.getPopUp(inflate,this );
        // A ColorDrawable with no colour set is transparent, so only the inflated layout is
        // visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setContentView(inflate);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        TextView textView = (TextView) inflate.findViewById(R.id.tvBindDeviceId);
        textView.setText(msg);
        View submit = inflate.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                getSharedPreferences("QRDSCardInfo", Context.MODE_PRIVATE).edit().clear().commit();
                finish();
            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard, which the focus request in onCreate may have opened, when the screen
        // leaves the foreground.
        Utils.hiddenSoftKeyBoard(this, editPhone);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The captcha, SMS, Alipay info and auth-code requests are all tagged with this activity,
        // so this one call cancels whichever of them are still pending.
        OkGo.getInstance().cancelTag(this);
        // Clears the static only if it still points here, so a newer instance that has already
        // replaced it keeps its entry.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    /**
     * Phone number last submitted; read by GetSms and by the SMS-success message.
     */
    private String mPhone;

}
