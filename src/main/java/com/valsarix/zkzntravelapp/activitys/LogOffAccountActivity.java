/*
 * Account deactivation screen: the button opens a confirmation popup, and confirming posts a
 * request carrying the session headers, then dismisses the popup and finishes. mLoginId, mTicket
 * and cityCode are not declared here and are read from the inherited BaseActivity state. The
 * response is parsed into a Map; code "000" starts MainActivity, while code "109" passes the
 * message to Utils.getDeviceAuth.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.MainActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.PopUpUtils;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class LogOffAccountActivity extends BaseActivity implements View.OnClickListener {
    private Button zhuxaio;
    PopupWindow popupWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logoff);
        TextView title =  findViewById(R.id.title_name);
        title.setText("账户注销");
        zhuxaio=findViewById(R.id.zhuxiao);
        zhuxaio.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(view -> finish());
    }
    /**
     * The body is always {"params":{}}; no user data is put in params.
     */
    private void logOff(){

        //获取网络数据
        Map data = new HashMap();
        Map params = new HashMap();
        data.put("params",params);
        Gson gson = new Gson();
        String json = gson.toJson(data);

        PostRequest<String> request =  OkGo.<String>post(Urls.Login_off);
        request
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();

                        Log.i("获取数据",body);
                        new HashMap();

                        // Codes are compared as text, so a numeric JSON code becomes a Double
                        // whose text is e.g. "0.0" and matches neither branch; a missing code
                        // gives "null".
                        Map map = new Gson().fromJson(body, Map.class);
                        String code = String.valueOf(map.get("code"));
                        String msg = String.valueOf(map.get("msg"));
                        if ("000".equals(code)) {
                            Intent intent = new Intent(LogOffAccountActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }else if (code.equals("109")){
                            Utils.getDeviceAuth(LogOffAccountActivity.this,msg);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Errors only reach the default handler; the user sees no message.
                        super.onError(response);

                    }
                });

    }

    @Override
    public void onClick(View view) {
        // One listener serves the screen and is only registered on the zhuxiao button.
        if (view.getId()==R.id.zhuxiao){
            showExitLogin();
        }

    }
    private void showExitLogin() {
        View view = LayoutInflater.from(this).inflate(R.layout.zhuxiaopublish_userinfo_popup, null);
        // The shared popup layout shows tv_login and hides tv_del.
        view.findViewById(R.id.tv_login).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_del).setVisibility(View.GONE);
        popupWindow = PopUpUtils.getPopUp(view, this);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.submitDel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is only enqueued here, so the popup is dismissed and the activity
                // finished before any response arrives.
                logOff();
                popupWindow.dismiss();
                finish();

            }
        });
    }
}
