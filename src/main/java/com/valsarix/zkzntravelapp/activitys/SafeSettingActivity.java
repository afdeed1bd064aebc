/*
 * Shows the account-security screen and manages linking and unlinking the user's WeChat and Alipay
 * accounts with a backend. Every onResume fetches the current bindings and fills the two status
 * labels, and onViewClicked routes row taps to other screens, to an unbind confirmation popup, or
 * to an authorization flow. Alipay binding is a fixed chain: getAuthInfo fetches a signed string,
 * mHandler passes it to GetAuthFromAlipay, the SDK runs on a worker thread and posts its result
 * back to mHandler, and postAuthCode uploads the code. The aliOpenid and wxOpenId fields are the
 * shared bound/unbound state that the click handler reads.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alipay.sdk.app.AuthTask;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.MyApp;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.model.AuthResult;
import com.valsarix.zkzntravelapp.model.GetloginBean;
import com.valsarix.zkzntravelapp.utils.PopUpUtils;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class SafeSettingActivity extends BaseActivity {

    public static final String TAG = "SafeSettingActivity";

    LinearLayout back;
    TextView titleName;
    LinearLayout llRealName;
    LinearLayout llPwdZhifu;
    LinearLayout llPhoneChange;
    TextView tvWeixinBind;
    LinearLayout llWeixin;
    TextView tvZhifubaoBind;
    LinearLayout llZhifubao;
    /**
     * Signed string from the server; set by mHandler just before GetAuthFromAlipay reads it.
     */
    private String mAuthInfo;
    /**
     * Taken from the SDK result in mHandler; the upload call passes the code straight from
     * authResult rather than this field.
     */
    private String mAuthCode;
    /**
     * 支付宝返回的状态
     */
    String ResultStatus;
    GetloginBean bean;
    /**
     * Null or empty means unbound. It is filled from the server on each refresh and set to ""
     * after a successful unbind, and onViewClicked uses it to choose between the unbind popup and
     * the bind flow.
     */
    String aliOpenid;
    String wxOpenId;
    /**
     * Result map from the last successful binding fetch, read inside the UI runnable.
     */
    Map result;
    String aliName;
    String wxName;
    /**
     * Held as a field so the popup's two button listeners can dismiss it.
     */
    PopupWindow popupWindow;
    /**
     * Message codes for mHandler: 1 carries the server's auth string, 2 carries the SDK's result
     * map.
     */
    final int GetAuthInfo = 1;
    final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GetAuthInfo:
                    mAuthInfo = (String) msg.obj;
                    GetAuthFromAlipay();
                    break;
                case SDK_AUTH_FLAG:

                    // Wraps the raw SDK map so the auth code and result code can be read from it.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    mAuthCode = authResult.getAuthCode();
                    Log.i(TAG, "handleMessage: resultStatus=" + ResultStatus);
                    // Binding goes ahead only when the SDK status is "9000" and the AuthResult
                    // code is "200"; every other case, "4000" included, shows the same failure
                    // toast.
                    if (ResultStatus.equals("9000") && authResult.getResultCode().equals("200")) {
                        // Type "2" marks the upload as an Alipay binding.
                        postAuthCode("2", authResult.getAuthCode());
                    } else if (ResultStatus.equals("4000")) {
                        Toast.makeText(SafeSettingActivity.this, "支付宝授权失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SafeSettingActivity.this, "支付宝授权失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_setting);
        // Must follow setContentView, because the views are looked up in the inflated content;
        // titleName is null until this runs.
        ButterKnife.bind(this);
        titleName.setText("账户安全");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume makes the labels current after returning from another screen
        // or an auth app.
        getUserWeiXinAndAliybind();
    }

    /*
     * 获取登录用户绑定的支付宝、微信的信息
     * 返回 result：aliOpenId、aliName、wxOpenId、wxName
     */

    public void getUserWeiXinAndAliybind() {
        // Sends the session headers loginId, ticket and cityCode, which BaseActivity supplies;
        // every request in this class follows the same pattern.
        OkGo.<String>post(Urls.WeIXinAndAliyName)
                .tag(this)

                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        // The body is parsed as an untyped Map, so code and msg are cast to
                        // String. A "000" code comes with a result map holding aliOpenId, aliName,
                        // wxOpenId and wxName.
                        Map map = gson.fromJson(response.body(), Map.class);
                        String code = (String) map.get("code");
                        final String msg = (String) map.get("msg");
                        if ("000".equals(code)) {
                            result = (Map) map.get("result");

                            runOnUiThread(new Runnable() {
                                public void run() {
                                    aliName = (String) result.get("aliName");
                                    wxName = (String) result.get("wxName");
                                    aliOpenid = (String) result.get("aliOpenId");
                                    wxOpenId = (String) result.get("wxOpenId");
                                    Log.i("绑定", "aliOpenid=" + aliOpenid + ",wxopenId=" + wxOpenId);
                                    // Each label shows "未绑定" when the openid is null or empty,
                                    // otherwise the name, or the openid when the name is empty.
                                    // For example, aliOpenid "a1" with aliName "" shows "a1".
                                    if (TextUtils.isEmpty(aliOpenid) || aliOpenid == null) {
                                        tvZhifubaoBind.setText("未绑定");
                                    } else {
                                        if (!TextUtils.isEmpty(aliOpenid) && aliOpenid != null) {
                                            if (aliName == null || TextUtils.isEmpty(aliName)) {
                                                tvZhifubaoBind.setText(aliOpenid);
                                            }else{
                                                tvZhifubaoBind.setText(aliName);
                                            }
                                        }
                                    }

                                    if (TextUtils.isEmpty(wxOpenId) || wxOpenId == null) {
                                        tvWeixinBind.setText("未绑定");
                                    } else {
                                        if (!TextUtils.isEmpty(wxOpenId) && wxOpenId != null) {
                                            if (wxName == null || TextUtils.isEmpty(wxName)) {
                                                tvWeixinBind.setText(wxOpenId);
                                            }else{
                                                tvWeixinBind.setText(wxName);
                                            }
                                        }
                                    }
                                }
                            });
                        } else if ("109".equals(code)) {
                            // The "109" code hands the server message to Utils.getDeviceAuth;
                            // every other code only shows the message as a toast.
                            Utils.getDeviceAuth(SafeSettingActivity.this, msg);
                        } else {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(SafeSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(SafeSettingActivity.this, getResources().getText(R.string.net_error), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

    }


    /**
     * Entry point for every row tap, attached by the view-binding class and dispatched by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_real_name:
                SharedPreferences preferences = getSharedPreferences("logininfo", MODE_PRIVATE);
                // authFlag defaults to "0". "1" opens the real-name form and "2" opens the success
                // screen with the stored name and ID card; any other value, the default included,
                // does nothing.
                String authFlag = preferences.getString("authFlag", "0");
                if (authFlag.equals("1")) {
                    startActivity(new Intent(this, AuthRealNameActivity.class));
                } else if (authFlag.equals("2")) {
                    Toast.makeText(this, "您已实名", Toast.LENGTH_SHORT).show();
                    String userName = preferences.getString("name", "");
                    String idCard = preferences.getString("idCard", "");
                    Log.i("已实名", "onViewClicked: " + userName + ",idCard=" + idCard);
                    startActivity(new Intent(this, RealNameAuthSuccessActivity.class).putExtra("userName",userName).putExtra("idcard",idCard));
                }

                break;
            case R.id.ll_pwd_zhifu:
                startActivity(new Intent(SafeSettingActivity.this, ZhiFuPwdSettingActivity.class));

                break;
            case R.id.ll_phone_change:
                startActivity(new Intent(SafeSettingActivity.this, ModifyPhoneTipActivity.class));
                break;
            case R.id.ll_weixin:
                // A non-empty openid means the account is already linked, so the tap offers to
                // unbind instead of starting authorization.
                if (wxOpenId != null && !TextUtils.isEmpty(wxOpenId)) {
                    showUnbindPop("微信解绑");
                } else {
                    getAuthInfoFromWX();
                }
                break;
            case R.id.ll_zhifubao:
                if (aliOpenid != null && !TextUtils.isEmpty(aliOpenid)) {
                    showUnbindPop("支付宝解绑");
                } else {
                    getAuthInfo();
                }
                break;
        }
    }

    /*
      获取微信授权信息 （SDK方式）
      * */
    private void getAuthInfoFromWX() {
        // send oauth request
        SendAuth.Req req = new SendAuth.Req();
        // Only sends the request through MyApp.api; this method does not wait for the reply. The
        // state string comes back with the SDK's response, so the receiver can recognise it as
        // this screen's request.
        req.scope = "snsapi_userinfo";
        req.state = "zkzn_accountsafe";
        MyApp.api.sendReq(req);
    }


    /**
     * 从服务器获取支付宝授权信息
     */
    private void getAuthInfo() {
        // On "000" the result string is posted to mHandler as GetAuthInfo rather than used
        // directly, so GetAuthFromAlipay always starts from the handler's thread.
        OkGo.<String>post(Urls.ALIAuthInfo)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        Map map = gson.fromJson(response.body(), Map.class);
                        String code = (String) map.get("code");
                        final String msg = (String) map.get("msg");
                        if ("000".equals(code)) {
                            Message message = Message.obtain();
                            message.obj = (String) map.get("result");
                            message.what = GetAuthInfo;
                            mHandler.sendMessage(message);
                        } else if ("109".equals(code)) {
                            Utils.getDeviceAuth(SafeSettingActivity.this, msg);
                        } else {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(SafeSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(SafeSettingActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }


    /*
    解绑确认弹窗，确认后按 type 解绑：1.微信，2.支付宝
    */
    private void showUnbindPop(final String method) {
        // The method label must equal one of the two literals exactly. Any other value leaves the
        // layout's default text, and the confirm button then does nothing but dismiss.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_unbindweixinoraliy, null);
        popupWindow = PopUpUtils.getPopUp(inflate, this);
        TextView tv_unbind_info = (TextView) inflate.findViewById(R.id.tv_unbind_info);

        if ("微信解绑".equals(method)) {
            tv_unbind_info.setText("解除后将无法使用微信账号登录！ 确定要解除与微信绑定吗？");
        } else if ("支付宝解绑".equals(method)) {
            tv_unbind_info.setText("解除后将无法使用支付宝账号登录！ 确定要解除与支付宝绑定吗？");
        }
        inflate.findViewById(R.id.unbindAccount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the request so the popup cannot be confirmed twice while the
                // call is in flight.
                popupWindow.dismiss();
                if ("微信解绑".equals(method)) {
                    getWeiXinOrAliyUnbind(1);
                } else if ("支付宝解绑".equals(method)) {
                    getWeiXinOrAliyUnbind(2);
                }
            }
        });
        inflate.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }


    /**
     * 解绑
     *
     * @param type 1.微信，2.支付宝
     */
    private void getWeiXinOrAliyUnbind(final int type) {
        // Sends a body shaped like {"params":{"type":1}}, where 1 is WeChat and 2 is Alipay,
        // matching the choice made in showUnbindPop.
        Log.i("解绑--支付宝11", "getWeiXinOrAliyUnbind: ");
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        Map<String, Object> map = new HashMap<>();
        map.put("params", params);
        Gson gson = new Gson();
        String data = gson.toJson(map);

        OkGo.<String>post(Urls.sanfangUnbind)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(data)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("解绑--支付宝22", "onSuccess: ");
                        Gson gson = new Gson();
                        Map map = gson.fromJson(response.body(), Map.class);
                        String code = (String) map.get("code");
                        final String msg = (String) map.get("msg");
                        if ("000".equals(code)) {

                            // On success the local openid is set to "" and the label is reset
                            // without a refetch, so the next tap on that row starts the bind flow.
                            if (type == 1) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        tvWeixinBind.setText("未绑定");
                                        wxOpenId = "";
                                        Toast.makeText(SafeSettingActivity.this, "微信解绑成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else if (type == 2) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        tvZhifubaoBind.setText("未绑定");
                                        aliOpenid = "";
                                        Toast.makeText(SafeSettingActivity.this, "支付宝解绑成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        } else if ("109".equals(code)) {
                            Utils.getDeviceAuth(SafeSettingActivity.this, msg);
                        } else {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(SafeSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(SafeSettingActivity.this, getResources().getText(R.string.net_error), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

    }


    /*
    上传code 到服务器
    */
    private void postAuthCode(final String type, String authCode) {
        // Sends {"params":{"code":<authCode>,"type":"2"}}. Here type is a String, while the unbind
        // call sends an int.
        Map<String, Object> params = new HashMap<>();
        params.put("code", authCode);
        params.put("type", type);
        Map<String, Object> map = new HashMap<>();
        map.put("params", params);
        Gson gson = new Gson();
        String data = gson.toJson(map);

        OkGo.<String>post(Urls.sanFangBind)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(data)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        Map map = gson.fromJson(response.body(), Map.class);
                        String code = (String) map.get("code");
                        final String msg = (String) map.get("msg");
                        if ("000".equals(code)) {
                            // Refetches the bindings so the label shows the new account name or
                            // openid instead of a fixed text.
                            getUserWeiXinAndAliybind();
                            Toast.makeText(SafeSettingActivity.this, "已绑定", Toast.LENGTH_SHORT).show();
                        } else if ("109".equals(code)) {
                            Utils.getDeviceAuth(SafeSettingActivity.this, msg);
                        } else {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(SafeSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(SafeSettingActivity.this, getResources().getText(R.string.net_error), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

    }


    /**
     * 获取支付宝授权信息
     */
    private void GetAuthFromAlipay() {

        // Skips authorization entirely when the server returned an empty string.
        if (!mAuthInfo.isEmpty()) {
            // Copied into a final local so the worker thread uses the value taken at this moment.
            final String authInfo = mAuthInfo;
            Log.i(TAG, "GetAuthFromAlipay: " + mAuthInfo);
            Runnable authRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造AuthTask 对象
                    AuthTask authTask = new AuthTask(SafeSettingActivity.this);
                    // 调用授权接口，获取授权结果
                    Map<String, String> result = authTask.authV2(authInfo, true);
                    // Stored before the message is sent, because mHandler reads ResultStatus when
                    // it handles SDK_AUTH_FLAG.
                    ResultStatus = result.get("resultStatus");
                    Log.e(TAG, "run: resultStatus=" + ResultStatus);
                    Message msg = new Message();
                    msg.what = SDK_AUTH_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            // 在子线程中调用
            Thread authThread = new Thread(authRunnable);
            authThread.start();
        }
    }

}
