/*
 * Receives the results that the WeChat SDK reports back to this activity and acts on them.
 * onCreate and onNewIntent pass the launching intent to IWXAPI.handleIntent, which calls back into
 * onResp. A successful auth response is routed by its state string. "zkzn_accountsafe" posts the
 * code to the bind endpoint using the loginId and ticket stored in "logininfo". A state containing
 * "zkzn_login_" shows a progress dialog and posts the code to the login-check endpoint. Login
 * results are saved to "logininfo" and then handed to mHandler, which opens either MainActivity or
 * the phone-binding screen; share, mini-program and error responses only toast and/or finish.
 */
package com.valsarix.zkzntravelapp.wxapi;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.MainActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.LoginBindAccountActivity;
import com.valsarix.zkzntravelapp.activitys.LoginEntryActivity;
import com.valsarix.zkzntravelapp.activitys.PhoneLoginActivity;
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.PopUpUtils;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static String TAG = "MicroMsg.WXEntryActivity";

    private IWXAPI api;
    private MyHandler handler;
    /**
     * Read again on every onResp call, so postAuthCode always sends the session values that were
     * current when the response arrived; a missing key gives an empty string.
     */
    SharedPreferences logininfo;
    String mLoginId,mTicket; //标识符
    MyDialog mDialog;
    /**
     * Kept from the last SendAuth response because they are used later: state decides in mHandler
     * which login screen to close, and code is forwarded to LoginBindAccountActivity.
     */
    String code,state;
    /**
     * Assigned only in the "000" branch of getUserAuth, before MESSAGE_HASBINDPHONE is sent,
     * because the handler reads the phone number from it.
     */
    Map result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No app id is passed; in this activity the instance is used only to parse incoming
        // intents with handleIntent.
        api = WXAPIFactory.createWXAPI(this, null);
        handler = new MyHandler(this);

        // An exception thrown while the SDK parses the launch intent is printed here, so onCreate
        // still completes.
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent; handleIntent then dispatches it to
        // onResp again for a reused instance.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {

        // The stored session is loaded before branching so the bind request in postAuthCode can
        // send it as headers.
        logininfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mLoginId = logininfo.getString("loginId", "");
        mTicket = logininfo.getString("ticket", "");
        Log.i("微信回调", "onResp: "+resp.getType()+",type="+resp.errStr+",errcode="+resp.errCode);

        // Every error branch, including codes not listed here, which fall to default, shows a
        // toast and finishes; only ERR_OK goes on to further work.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:{
                Log.i(TAG, "onResp: , type="+resp.getType());
                Toast.makeText(this,"拒绝",Toast.LENGTH_SHORT).show();
                finish();
                break;
            }
            case BaseResp.ErrCode.ERR_USER_CANCEL:{
                Log.i(TAG, "onResp: , type="+resp.getType());
                Toast.makeText(this,"取消",Toast.LENGTH_SHORT).show();
                finish();
                break;
            }
            case BaseResp.ErrCode.ERR_UNSUPPORT:{//不支持
                Log.i(TAG, "onResp: , type="+resp.getType());
                Toast.makeText(this,"不支持",Toast.LENGTH_SHORT).show();
                finish();
                break;
            }
            case BaseResp.ErrCode.ERR_OK:{//成功
                Log.i(TAG, "onResp: "+resp.getType()+"成功");
                // A success is split by response type: auth responses carry a code and state,
                // share responses only show a toast, and mini-program launches just close.
                if (resp.getType()==ConstantsAPI.COMMAND_SENDAUTH){
                    SendAuth.Resp r = (SendAuth.Resp)resp;
                    Log.e(TAG, "onResp: "+r.errCode );

                    code = r.code;
                    state = r.state;

                    Log.i("微信回调", "onResp: "+state);
                    // The state must match "zkzn_accountsafe" exactly, while login states only
                    // need to contain "zkzn_login_", e.g. "zkzn_login_phoneLogin"; any other state
                    // leads to no request.
                    if (state.equals("zkzn_accountsafe")){
                        Log.i("解绑--", "onResp: ");
                        postAuthCode("1", code);
                    }else if (state.contains("zkzn_login_")){
                        //显示圆圈等进度条
                        mDialog = MyDialog.getInstance(this);
                        // The dialog is shown here and dismissed in getUserAuth's success and
                        // error callbacks, so it is only created on the login path.
                        mDialog.show();

                        getUserAuth(code);
                    }

                }else if (resp.getType()==ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
                    Toast.makeText(this,"分享成功",Toast.LENGTH_SHORT).show();
                    finish();
                }else if (resp.getType()==ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
                    finish();
                }
                break;
            }
            default:{
                Log.i(TAG, "onResp: , type="+resp.getType());
                Toast.makeText(this,"未知错误",Toast.LENGTH_SHORT).show();
                finish();
                break;
            }
        }
    }

    //绑定,解绑微信
    private void postAuthCode(String type,String code) {

        // The body is nested, so Gson writes {"params":{"code":"<code>","type":"1"}} when called
        // from onResp.
        Map map = new HashMap();
        map.put("code", code);
        map.put("type", type);

        Map map1 = new HashMap();
        map1.put("params", map);

        Gson gson = new Gson();
        String stringjson = gson.toJson(map1);
        // tag(this) groups the request under this activity so OkGo can cancel it by tag; the
        // headers come from the preferences read in onResp.
        OkGo.<String>post(Urls.sanFangBind)
                .tag(this)
                .headers("loginId",mLoginId)
                .headers("ticket",mTicket)
                .upJson(stringjson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("绑定--微信", "onSuccess: "+response.body());
                        Gson gson = new Gson();
                        // Gson turns the body into a plain Map. Here code and msg are cast to
                        // String, so the server must send them as JSON strings such as "000": a
                        // JSON number would become a Double and the cast would throw.
                        Map map  = gson.fromJson(response.body(), Map.class);
                        String code = (String) map.get("code");
                        String msg = (String) map.get("msg");
                        // "000" confirms the binding and closes; "109" passes msg to
                        // Utils.getDeviceAuth without finishing here; any other code shows msg and
                        // closes.
                        if ("000".equals(code)){
                            Toast.makeText(WXEntryActivity.this,"已绑定",Toast.LENGTH_SHORT).show();
                            WXEntryActivity.this.finish();
                        }else if("109".equals(code)){
                            Utils.getDeviceAuth(WXEntryActivity.this,msg);
                        }else {
                            Toast.makeText(WXEntryActivity.this, msg, Toast.LENGTH_SHORT).show();
                            WXEntryActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The toast and finish are posted to the main thread through
                        // runOnUiThread.
                        WXEntryActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(WXEntryActivity.this,getResources().getText(R.string.net_error),Toast.LENGTH_SHORT).show();
                                WXEntryActivity.this.finish();
                            }
                        });
                    }
        });
    }

    //登录
    private void getUserAuth(String code){
        Log.i(TAG, "getUserAuth: "+code );
        // The login body also carries the device id from Utils.getAndroidId and a fixed type "1",
        // e.g. {"params":{"code":..., "type":"1", "deviceId":...}}.
        Map map = new HashMap();
        map.put("code", code);
        map.put("type", "1");
        map.put("deviceId" ,Utils.getAndroidId(this));

        Map map1 = new HashMap();
        map1.put("params", map);

        Gson gson = new Gson();
        String stringjson = gson.toJson(map1);

        // The session headers are sent empty because no session exists before this login
        // completes.
        OkGo.<String>post(Urls.CheckHasBandAccount)
                .tag(this)
                .headers("loginId","")
                .headers("ticket","")
                .upJson(stringjson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        // The progress dialog shown in onResp is dismissed first, whatever the
                        // response code turns out to be.
                        mDialog.dismiss();
                        Log.i(TAG+"1111", "onSuccess");
                        Log.i(TAG, "onSuccess: "+response);
                        Gson gson = new Gson();
                        Map map  = gson.fromJson(response.body(), Map.class);
                        String code = (String) map.get("code");
                        String msg = (String) map.get("msg");
                        // "000" means the account is logged in and has a phone bound; its session
                        // fields are stored, and then the handler moves on to the main screen.
                        if (code.equals("000")){//登录成功
                             result = (Map) map.get("result");
                            SharedPreferences.Editor editor = getSharedPreferences("logininfo",
                                    Context.MODE_PRIVATE).edit();
                            // Concatenating with "" stores the text "null" for a key missing from
                            // result, not a null value; e.g. an absent phone is saved as "null".
                            editor.putString("accessToken", result.get("accessToken")+"");
                            editor.putString("loginId", result.get("loginId")+"");
                            editor.putString("openId", result.get("openId")+"");
                            editor.putString("phone", result.get("phone")+"");
                            editor.putString("ticket", result.get("ticket")+"");
                            // commit writes synchronously, so the new session is on disk before
                            // mHandler handles the message sent next.
                            editor.commit();

                            mHandler.sendEmptyMessage(MESSAGE_HASBINDPHONE);
                        }else if (code.equals("110")){//未绑定手机,要跳转到绑定手机号界面
                            Map result1 = (Map) map.get("result");
                            //存储基本信息

                            SharedPreferences.Editor editor = getSharedPreferences("logininfo",
                                    Context.MODE_PRIVATE).edit();
                            editor.putString("accessToken", result1.get("accessToken")+"");
                            editor.putString("loginId", result1.get("loginId")+"");
                            editor.putString("openId", result1.get("openId")+"");
                            editor.putString("phone", result1.get("phone")+"");
                            editor.putString("ticket", result1.get("ticket")+"");
                            editor.commit();

                            mHandler.sendEmptyMessage(MESSAGE_NOTBINDPHONE);
                        }else if ("118".equals(code)){
                            // "118" shows a popup with msg instead of finishing, and the popup's
                            // button closes the activity.
                            showBindDeviceId(msg);
                        }else if ("109".equals(code)){
                            Utils.getDeviceAuth(WXEntryActivity.this,msg);
                        }
                        else {
                            Toast.makeText(WXEntryActivity.this, msg, Toast.LENGTH_SHORT).show();
                            WXEntryActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        mDialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(WXEntryActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                                WXEntryActivity.this.finish();
                            }
                        });
                    }
                });
    }

    /**
     * Shows msg in a popup centred on the window that outside touches do not close. Its submit
     * button dismisses the popup, clears the "QRDSCardInfo" preferences and finishes this
     * activity.
     */
    private void showBindDeviceId(String msg) {
        View view = LayoutInflater.from(this).inflate(R.layout.binddeviceid_pop,null);
        popupWindow = PopUpUtils.getPopUp(view, this);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        TextView tvBindDeviceId = view.findViewById(R.id.tvBindDeviceId);
        tvBindDeviceId.setText(msg);
        view.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                getSharedPreferences("QRDSCardInfo",MODE_PRIVATE).edit().clear().commit();
                WXEntryActivity.this.finish();
            }
        });
    }

    PopupWindow popupWindow;
    final int MESSAGE_HASBINDPHONE = 0;
    final int MESSAGE_NOTBINDPHONE = 1;
    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that builds
     * the activity. The OkGo callbacks only post messages here, and the navigation runs when each
     * message is handled.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_HASBINDPHONE:
                    // A JPush alias is set from the phone number only when result holds a
                    // non-empty phone value; 101 is passed as the sequence argument.
                    if (result.get("phone") != null && !TextUtils.isEmpty(result.get("phone")+"")) {
                        Log.i("手机号获取", "handleMessage: "+result.get("phone"));
                        JPushInterface.setAlias(WXEntryActivity.this, 101, result.get("phone")+"");
                    }
                    // The state records which login screen started the auth. That screen's static
                    // instance is finished so it is not left under MainActivity.
                    if ("zkzn_login_loginEntry".equals(state)) {
                        if (LoginEntryActivity.mInstance != null) {
                            LoginEntryActivity.mInstance.finish();
                        }
                    } else if("zkzn_login_phoneLogin".equals(state)){
                        if (PhoneLoginActivity.mInstance!=null){
                            PhoneLoginActivity.mInstance.finish();
                        }
                    }

                    startActivity(new Intent(WXEntryActivity.this, MainActivity.class));
                    WXEntryActivity.this.finish();
                    break;
                case MESSAGE_NOTBINDPHONE:
                    Toast.makeText(WXEntryActivity.this, "尚未绑定手机号码,请绑定手机号码", Toast.LENGTH_SHORT).show();
                    // finish is called before startActivity, but the start still goes ahead
                    // because finish only schedules the close; the bind screen receives the auth
                    // code and type "1".
                    WXEntryActivity.this.finish();
                    Intent intent = new Intent(WXEntryActivity.this, LoginBindAccountActivity.class);
                    intent.putExtra("authCode", code);
                    intent.putExtra("type", "1");

                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * Holds the activity only through a WeakReference, so the handler does not keep it alive. It
     * overrides no handleMessage; the login messages go through mHandler instead.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<WXEntryActivity> wxEntryActivityWeakReference;

        public MyHandler(WXEntryActivity wxEntryActivity) {
            wxEntryActivityWeakReference = new WeakReference<WXEntryActivity>(wxEntryActivity);
        }
    }
}
