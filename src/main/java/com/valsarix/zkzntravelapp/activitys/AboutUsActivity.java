/*
 * Screen showing the app version, the customer-service phone, an update check and links to
 * agreements and the account page. onCreate shows the local version name, routes five rows to
 * onViewClicked and fetches the service phone once. onResume runs checkUpdate every time the
 * screen comes back, which stores the reply in resultMap and downloadUrl. The handler then reads
 * updateStatus to set canUpDate and the new-version badge. Tapping check-update uses canUpDate to
 * choose between the update dialog and a "latest version" toast. Confirming clears local data
 * through AllDao and opens the download link. Reply code "109" hands the server message to
 * Utils.getDeviceAuth.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.MyApp;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.dbhelper.AllDao;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.utils.Urls;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 关于我们
 * updateStatus值为2时表示有新版本可更新
 */
public class AboutUsActivity extends BaseActivity {

    /**
     * Shows the service phone and is also the source of the number dialed in onViewClicked.
     */
    TextView waitorPhone;
    LinearLayout llNew;
    // 获取当前客户端版本信息
    private int localVersionCode;
    private double serviceVersionCode;
    /**
     * Stays false until an update reply with updateStatus 2 is handled. It decides whether tapping
     * check-update shows the dialog.
     */
    private boolean canUpDate = false;
    /**
     * Message codes the two network callbacks send to mhandler.
     */
    private static final int GetUpdataInfo = 1020;
    public static final int GetServicePhone = 1030;

    String servicePhone;
    String remark;
    private String downloadUrl;
    private String sVersionCode;
    private Dialog mDownloadDialog;
    /**
     * The "result" object of the latest update reply, read by the handler.
     */
    private Map resultMap;

    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GetUpdataInfo:
                    localVersionCode = Utils.getLocalVersionCode(AboutUsActivity.this);
                    // Gson stores JSON numbers as Double, so a status of 2 arrives as 2.0.
                    // intValue() then gives 2.
                    Double updateStatus = (Double) resultMap.get("updateStatus");
                    remark = (String) resultMap.get("remark");
                    // Any status other than 2 hides the badge and resets canUpDate, so a later
                    // check can withdraw an earlier offer.
                    if (updateStatus.intValue() == 2) {
                        llNew.setVisibility(View.VISIBLE);
                        canUpDate = true;
                    } else {
                        llNew.setVisibility(View.GONE);
                        canUpDate = false;
                    }
                    break;
                case GetServicePhone:
                    waitorPhone.setText(servicePhone);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TextView tvTitle = findViewById(R.id.title_name);
        tvTitle.setText("关于我们");
        findViewById(R.id.back).setOnClickListener(v -> finish());

//        获取当前的软件版本号
        TextView tvAppVersion = (TextView) findViewById(R.id.tv_app_version);
        // A version name of 1.2.0 is shown as "V1.2.0".
        tvAppVersion.setText("V" + Utils.getLocalVersionName(this));

        llNew = (LinearLayout) findViewById(R.id.ll_new);
        waitorPhone = (TextView) findViewById(R.id.waitorPhone);
        // All five rows share one click handler, which branches on the view id.
        findViewById(R.id.ll_checkupdate).setOnClickListener(this::onViewClicked);
        findViewById(R.id.llServiceXieYi).setOnClickListener(this::onViewClicked);
        findViewById(R.id.llYinSiXieYi).setOnClickListener(this::onViewClicked);
        findViewById(R.id.rl_waitorphone).setOnClickListener(this::onViewClicked);
        findViewById(R.id.rl_wxgzh).setOnClickListener(this::onViewClicked);

        // The phone is fetched once per creation, while the update check runs in onResume.
        getServicePhone();
    }

    private void getServicePhone() {
        Map<String, Object> params = new HashMap<>();
        // The city code goes both in the body and in the cityCode header.
        params.put("cityCode", cityCode);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("params", params);
        String s = new Gson().toJson(paramsMap);
        PostRequest postRequest = OkGo.<String>post(Urls.ServicePhone);
        postRequest.tag(this);
        postRequest.headers("loginId",mLoginId);
        postRequest.headers("ticket",mTicket);
        postRequest.headers("cityCode", cityCode);
        postRequest.upJson(s);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Map<String, Object> result = new Gson().fromJson(body, Map.class);
                String code = (String) result.get("code");
                String msg = (String) result.get("msg");
                if (code.equals("000")) {
                    Map result_json = (Map) result.get("result");
                    servicePhone = (String) result_json.get("servicePhone");
                    // Only the field is set here. The TextView is updated in the handler.
                    mhandler.sendEmptyMessage(GetServicePhone);

                } else if (code.equals("109")) {
                    //进入设备授权流程
                    Utils.getDeviceAuth(AboutUsActivity.this,msg);
                } else {
                    // The toast is wrapped in runOnUiThread so it is shown on the main thread.
                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate and a return from the
        // browser. The badge and canUpDate are refreshed each time.
        checkUpdate();
    }

    private void checkUpdate() {
        // The body becomes {"params":{"clietType":1,"version":<local version
        // name>,"cityCode":MyApp.source}}. The city code in the body comes from MyApp.source,
        // while the header uses the cityCode field.
        Map<String, Object> params = new HashMap<>();
        params.put("clietType", 1);
        params.put("version", Utils.getLocalVersionName(this));
        params.put("cityCode", MyApp.source);

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("params", params);
        String s = new Gson().toJson(paramsMap);
        PostRequest postRequest = OkGo.<String>post(Urls.ServiceAppInfo);
        postRequest.tag(this);
        postRequest.headers("loginId",mLoginId);
        postRequest.headers("ticket",mTicket);
        postRequest.headers("cityCode", cityCode);
        postRequest.upJson(s);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Map<String, Object> result = new HashMap<>();
                result = new Gson().fromJson(body, Map.class);
                String code = String.valueOf(result.get("code"));
                String msg = String.valueOf(result.get("msg"));
                if ("000".equals(code)) {
                    resultMap = (Map) result.get("result");
                    // The reply must carry a numeric versionCode. A missing key turns into "null"
                    // through String.valueOf, and parseDouble rejects that.
                    sVersionCode = String.valueOf(resultMap.get("versionCode"));
                    // Kept for useBrowerUpdate, which opens this link when the user confirms.
                    downloadUrl = String.valueOf(resultMap.get("downloadLink"));
                    serviceVersionCode = Double.parseDouble(sVersionCode);
                    mhandler.sendEmptyMessage(GetUpdataInfo);
                } else if (code.equals("109")) {
                    //进入设备授权流程
                    Utils.getDeviceAuth(AboutUsActivity.this,msg);
                } else {
                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
            }
        });
    }


    // 显示提示更新的对话框
    private void showNoticeDialog() {
        // The dialog text is the remark from the last update reply.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(remark);
        // 更新
        builder.setPositiveButton("立即更新", (dialog, which) -> {
            // The data held by AllDao is cleared before the download link is opened.
            AllDao allDao = new AllDao(AboutUsActivity.this);
            allDao.ClearAllData();
            useBrowerUpdate();
        });
        // 稍后更新
        builder.setNegativeButton("稍后更新", (dialog, which) -> dialog.dismiss());
        Dialog noticeDialog = builder.create();
        noticeDialog.show();
    }


    /**
     * Hands the download link to whichever app the system picks for ACTION_VIEW on that URI.
     */
    private void useBrowerUpdate() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(downloadUrl);
        intent.setData(uri);
        startActivity(intent);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_checkupdate:
                // Before any update reply has been handled, canUpDate is false, so the tap reports
                // that the app is already up to date.
                if (canUpDate) {
                    showNoticeDialog();
                } else {
                    Toast.makeText(this, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.llServiceXieYi:
                //服务协议
                startActivity(new Intent(this, XieYiWebViewActivity.class).putExtra("type", 1));
                break;
            case R.id.llYinSiXieYi:
                //隐私政策
                startActivity(new Intent(this, XieYiWebViewActivity.class).putExtra("type", 2));
                break;
            case R.id.rl_waitorphone:
                //呼叫坐席
                if (TextUtils.isEmpty(waitorPhone.getText().toString()))
                    return;
                // Reached only once the phone text is non-empty, which happens after the
                // GetServicePhone message. ACTION_DIAL opens the dialer with the number filled in
                // but does not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + waitorPhone.getText().toString()));
                startActivity(intent);
                break;
            case R.id.rl_wxgzh:
                // Opens WxGzhActivity with no extras.
                startActivity(new Intent(this, WxGzhActivity.class));
                break;
        }
    }
}
