/*
 * Shows the login entry screen, where WeChat, Alipay and phone login only proceed once the
 * protocol checkbox has been ticked. On the Alipay path, Login_zhifubao fetches an auth-info
 * string from the server and hands it to mHandler. GetAuthFromAlipay then runs the Alipay AuthTask
 * on a worker thread, and the result comes back through mHandler. A successful result goes to
 * postAuthCode, which saves the returned credentials in the "logininfo" preferences and opens
 * either MainActivity or LoginBindAccountActivity. Login_WeiXin only sends a SendAuth request
 * through MyApp.api, and nothing in this class reads the reply. The steps share state through the
 * fields mAuthInfo, ResultStatus, mAuthCode and bean.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.AuthTask;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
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
 * 登录入口
 */
public class LoginEntryActivity extends BaseActivity {
    public static final String TAG = "LoginEntryActivity";
    LinearLayout loginWeiXin;
    LinearLayout loginAli;
    LinearLayout loginPhone;
    LinearLayout loginface;
    ImageView mIvAgreeProtocol;
    ImageView finish;
    TextView tvXieYi;
    /**
     * Starts false on each creation and is flipped only by the checkbox image; all three login
     * branches in onViewClicked check it first.
     */
    private boolean AgreeProtocol = false;
    /**
     * Set from the AuthResult when the Alipay result arrives, and passed on as the "authCode"
     * extra when the account still has to be bound.
     */
    private String mAuthCode;
    /**
     * Holds the server's "result" string from Login_zhifubao, which goes unchanged into
     * AuthTask.authV2.
     */
    private String mAuthInfo;
    private MyDialog mDialog;
    /**
     * Written on the auth worker thread before that thread posts SDK_AUTH_FLAG, so the handler
     * reads the status that belongs to the same result map.
     */
    String ResultStatus;
    /**
     * Parsed in postAuthCode and read later by the MESSAGE_HASBINDPHONE case to set the JPush
     * alias.
     */
    GetloginBean bean;
    /**
     * Static pointer to the live screen, set in onCreate and used as the Toast context; onDestroy
     * clears it only while it still points at this instance.
     */
    public static LoginEntryActivity mInstance = null;
    /**
     * Kept in a field so the popup's submit listener can dismiss it.
     */
    PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_entry);
        // Must come after setContentView, because the binding looks views up in the decor view;
        // tvXieYi is used below and would otherwise be unset.
        ButterKnife.bind(this);

        //设置JPush
        //开启JPush日志Log
        JPushInterface.setDebugMode(true);
        //启用极光采集功能
        JCollectionAuth.setAuth(this, true);
        //集成JPush
        JPushInterface.init(this);

        //保存实例对象
        this.mInstance = this;

        //清除本次登录信息
        SharedPreferences sharedPreferences = getSharedPreferences("QRDSCardInfo", MODE_PRIVATE);
        // commit() writes synchronously, so "QRDSCardInfo" is already empty before the rest of the
        // login flow runs.
        sharedPreferences.edit().clear().commit();

        //隐私协议
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(LoginEntryActivity.this, XieYiWebViewActivity.class).putExtra("type", 1));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(LoginEntryActivity.this, XieYiWebViewActivity.class).putExtra("type", 2));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Offsets 7–13 and 14–20 are character indices into the layout text of tvXieYi. setSpan
        // throws IndexOutOfBoundsException if an end index passes the text length, so these ranges
        // must follow any change to that string.
        SpannableString spannableString = new SpannableString(tvXieYi.getText().toString());
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#01A5E7"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#01A5E7"));
        // The colour span and the click span share each range; the first range opens
        // XieYiWebViewActivity with type 1 and the second with type 2.
        spannableString.setSpan(colorSpan1, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan2, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan1, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvXieYi.setText(spannableString);
        // A transparent highlight stops the link movement method from tinting the tapped span.
        tvXieYi.setHighlightColor(Color.TRANSPARENT);
        // The ClickableSpans only receive taps while LinkMovementMethod is the text view's
        // movement method.
        tvXieYi.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Receives clicks from every view wired in LoginEntryActivity_ViewBinding. loginface has no
     * case here, so its click reaches default and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finish:
                finish();       //关闭页面
                break;
            case R.id.loginWeiXin:
                //微信
                Log.i(TAG, "微信: ");

                if (AgreeProtocol) {
                    Login_WeiXin();
                } else {
                    Toast.makeText(mInstance, "请先阅读并勾选页面协议", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.loginAli:
                //支付宝
                Log.i(TAG, "支付宝: ");

                if (AgreeProtocol) {
                    Login_zhifubao();
                } else {
                    Toast.makeText(mInstance, "请先阅读并勾选页面协议", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.loginPhone:
                //手机号
                if (AgreeProtocol) {
                    startActivity(new Intent(this, PhoneLoginActivity.class));
                } else {
                    Toast.makeText(mInstance, "请先阅读并勾选页面协议", Toast.LENGTH_SHORT).show();
                }
                break;
            // The image background and the flag change together, so the picture always shows the
            // state that the login branches will test.
            case R.id.iv_agree_protocol:
                //勾选协议
                if (AgreeProtocol) {
                    //不勾选状态
                    mIvAgreeProtocol.setBackground(getResources().getDrawable(R.mipmap.img_agreement_normal));
                    AgreeProtocol = false;
                } else {
                    //勾选状态
                    mIvAgreeProtocol.setBackground(getResources().getDrawable(R.mipmap.img_agreement_selected));
                    AgreeProtocol = true;
                }
                break;
            default:
                break;
        }
    }

    //支付宝授权信息
    private void Login_zhifubao() {
        // No user is known yet, so loginId and ticket are sent empty. Code "000" passes the result
        // to mHandler, "109" goes to Utils.getDeviceAuth, and any other code shows the server msg.
        // tag(this) lets onDestroy cancel the request.
        OkGo.<String>post(Urls.ALIAuthInfo)
                .tag(this)
                .headers("loginId", "")
                .headers("ticket", "")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        Gson gson = new Gson();
                        // The body is parsed into a raw Map, and code and msg are cast to String.
                        // They must therefore be JSON strings, because Gson reads a JSON number as
                        // Double and the cast would throw.
                        Map parms = gson.fromJson(data, Map.class);
                        String code = (String) parms.get("code");
                        final String msg = (String) parms.get("msg");
                        if ("000".equals(code)) {
                            // The auth info goes through the handler instead of being used here;
                            // GetAuthFromAlipay then starts its own thread for the blocking SDK
                            // call.
                            Message msg2 = Message.obtain();
                            msg2.obj = (String) parms.get("result");    //赋值
                            msg2.what = GetAuthInfo;
                            mHandler.sendMessage(msg2);
                        } else if ("109".equals(code)) {
                            // 提示信息
                            Utils.getDeviceAuth(LoginEntryActivity.this, msg);
                        } else {
                            //打印提示
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(LoginEntryActivity.this, msg, Toast.LENGTH_SHORT).show();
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
                                Toast.makeText(LoginEntryActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                });
    }

    //微信授权登录
    private void Login_WeiXin() {
        // Requests the snsapi_userinfo scope. The state value comes back with the WeChat response,
        // so a receiver can tell this request apart from others.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "zkzn_login_loginEntry";
        MyApp.api.sendReq(req);
    }

    /**
     * These "what" codes tell mHandler's cases apart, so each one must stay distinct.
     */
    final int GetAuthInfo = 1;
    final int SDK_AUTH_FLAG = 2;
    final int MESSAGE_HASBINDPHONE = 4;
    final int MESSAGE_NOTBINDPHONE = 5;

    /**
     * Created without a Looper argument, so it runs on the thread that builds the activity.
     * Messages from the auth thread and from the network callbacks are therefore handled there.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GetAuthInfo:
                    // Stores the auth string before calling GetAuthFromAlipay, which reads it from
                    // the field.
                    mAuthInfo = (String) msg.obj;
                    GetAuthFromAlipay();
                    break;
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    // 返回一个 AuthResult 对象
                    AuthResult authResult = new AuthResult(result, true);
                    mAuthCode = authResult.getAuthCode();
                    Log.i(TAG, "handleMessage: " + authResult.getResultCode());
                    // For example, resultStatus "9000" with result code "200" calls
                    // postAuthCode("2", code). Any other combination, "4000" included, shows the
                    // same failure toast.
                    if (ResultStatus.equals("9000") && authResult.getResultCode().equals("200")) {
                        // 获取 authCode 成功,调接口查询用户是否绑定手机
                        postAuthCode("2", authResult.getAuthCode());
                    } else if (ResultStatus.equals("4000")) {
                        // 其他状态值则为授权失败
                        Toast.makeText(LoginEntryActivity.this, "支付宝授权失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LoginEntryActivity.this, "支付宝授权失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case MESSAGE_HASBINDPHONE: {
                    //已绑定手机号  跳转主页
                    //绑定极光别名
                    if (!TextUtils.isEmpty(bean.getResult().getPhone())) {
                        Log.i("手机号获取", "handleMessage: " + bean.getResult().getPhone());
                        //绑定项目别名，参数：上下文context；请求码int sequence；别名alias
                        JPushInterface.setAlias(LoginEntryActivity.this, 101, bean.getResult().getPhone());
                    }
                    finish();
                    startActivity(new Intent(LoginEntryActivity.this, MainActivity.class));
                    break;
                }
                case MESSAGE_NOTBINDPHONE: {
                    //未绑定手机号
                    Toast.makeText(LoginEntryActivity.this, "尚未绑定手机号码,请绑定手机号码", Toast.LENGTH_SHORT).show();
                    finish();
                    Intent intent = new Intent(LoginEntryActivity.this, LoginBindAccountActivity.class);
                    // The binding screen receives the Alipay auth code together with type "2".
                    intent.putExtra("authCode", mAuthCode);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * Does nothing when the auth info is empty. authV2 blocks until the user finishes authorising,
     * so it runs on a new Thread and never on the handler's thread.
     */
    private void GetAuthFromAlipay() {
        if (!mAuthInfo.isEmpty()) {
            final String authInfo = mAuthInfo;
            Log.i(TAG, "GetAuthFromAlipay: " + mAuthInfo);
            Runnable authRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造AuthTask 对象
                    AuthTask authTask = new AuthTask(LoginEntryActivity.this);
                    // 调用授权接口，获取授权结果
                    Map<String, String> result = authTask.authV2(authInfo, true);

                    // Stored in the field before the message is sent, so the SDK_AUTH_FLAG case
                    // can read it.
                    ResultStatus = result.get("resultStatus");
                    Log.e(TAG, "run: " + ResultStatus);
                    Message msg = new Message();
                    msg.what = SDK_AUTH_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            Thread authThread = new Thread(authRunnable);
            authThread.start();
        }
    }

    /**
     * Sends the provider auth code (type "2" for Alipay) and the device id. Codes "000" and "110"
     * save credentials and route through mHandler, "118" shows the device popup, "109" goes to
     * Utils.getDeviceAuth, and any other code shows the server msg.
     */
    public void postAuthCode(String type, String authCode) {

        // 获取 loginId 和 ticket
        Map<String, String> params = new HashMap<>();
        params.put("code", authCode);
        params.put("type", type);   // 2 支付宝
        params.put("deviceId", Utils.getAndroidId(this));
        Map data = new HashMap();
        data.put("params", params);
        Gson gson = new Gson();
        // Produces a body such as {"params":{"code":"<authCode>","type":"2","deviceId":"<id>"}}; a
        // HashMap is used, so the key order is not fixed.
        String json = gson.toJson(data);

        // The dialog is dismissed in both onSuccess and onError.
        mDialog = MyDialog.getInstance(LoginEntryActivity.this);
        mDialog.show();

        OkGo.<String>post(Urls.CheckHasBandAccount)
                .tag(this)
                .headers("loginId", "")
                .headers("ticket", "")
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        mDialog.dismiss();
                        String data = response.body();
                        Gson gson = new Gson();
                        Map parms = gson.fromJson(data, Map.class);
                        String code = (String) parms.get("code");
                        final String msg = (String) parms.get("msg");
                        if ("000".equals(code)) {
                            // 绑定了手机号，进入主页
                            bean = new Gson().fromJson(data, GetloginBean.class);
                            SharedPreferences sharedPreferences = getSharedPreferences("logininfo", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("accessToken", bean.getResult().getAccessToken());
                            editor.putString("loginId", bean.getResult().getLoginId());
                            editor.putString("openId", bean.getResult().getOpenId());
                            editor.putString("phone", bean.getResult().getPhone());
                            editor.putString("ticket", bean.getResult().getTicket());
                            editor.commit();
                            // Navigation goes through mHandler, which finishes this screen and
                            // starts MainActivity.
                            mHandler.sendEmptyMessage(MESSAGE_HASBINDPHONE);
                            Log.i("TAG==phone==loginentry", "onSuccess: " + sharedPreferences.getString("phone", ""));
                        } else if ("110".equals(code)) {
                            // 未绑定送手机号，跳转至绑定手机号页面
                            bean = new Gson().fromJson(data, GetloginBean.class);
                            SharedPreferences sharedPreferences = getSharedPreferences("logininfo", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("accessToken", bean.getResult().getAccessToken());
                            editor.putString("loginId", bean.getResult().getLoginId());
                            editor.putString("openId", bean.getResult().getOpenId());
                            Log.i(TAG, "onSuccess: " + bean.getResult().getPhone());
                            editor.putString("phone", bean.getResult().getPhone());
                            editor.putString("ticket", bean.getResult().getTicket());
                            editor.commit();
                            // The handler then opens LoginBindAccountActivity with the stored
                            // mAuthCode.
                            mHandler.sendEmptyMessage(MESSAGE_NOTBINDPHONE);
                        } else if ("118".equals(code)) {
                            //已绑定其他的额设备
                            showBindDeviceId(msg);
                        } else if ("109".equals(code)) {
                            // 提示信息
                            Utils.getDeviceAuth(LoginEntryActivity.this, msg);
                        } else {
                            //打印提示
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(LoginEntryActivity.this, msg, Toast.LENGTH_SHORT).show();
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
                                Toast.makeText(LoginEntryActivity.this, "网络异常，请稍后再试...", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * 显示绑定设备信息
     */
    private void showBindDeviceId(String msg) {
        // Inflates with a null parent and shows the popup centred over the decor view. The empty
        // ColorDrawable gives the popup a background, and outside touches are not set to dismiss
        // it here.
        View view = LayoutInflater.from(this).inflate(R.layout.binddeviceid_pop, null);
        popupWindow = PopUpUtils.getPopUp(view, this);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        ((TextView) view.findViewById(R.id.tvBindDeviceId)).setText(msg);
        // 提交
        view.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit closes the popup and clears "QRDSCardInfo", as onCreate does.
                popupWindow.dismiss();
                // 清除本次登录信息
                SharedPreferences sharedPreferences = getSharedPreferences("QRDSCardInfo", MODE_PRIVATE);
                sharedPreferences.edit().clear().commit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged with this activity, so callbacks from Login_zhifubao or
        // postAuthCode do not reach a destroyed screen.
        OkGo.getInstance().cancelTag(this);
        if (mInstance == this) {
            mInstance = null;
        }
    }
}
