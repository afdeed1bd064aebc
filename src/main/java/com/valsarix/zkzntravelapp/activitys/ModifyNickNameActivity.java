/*
 * Lets a logged-in user change their nickname. onCreate reads loginId and ticket from the
 * logininfo preferences and the current nickname from the launching Intent, then wires the back
 * and submit views. modifyName checks the entered text, shows the loading dialog and posts
 * {"params":{"nickName":...}} to Urls.ModifyInfo with loginId, ticket and cityCode headers. On
 * code 000 the new name is written back to logininfo and the screen closes; other codes show the
 * server message. onDestroy cancels any request tagged with this activity.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class ModifyNickNameActivity extends BaseActivity {
    LinearLayout back;
    TextView titleName;
    EditText etInputNickname;
    TextView tvModify;
    private SharedPreferences logininfo;
    private String loginId;
    private String ticket;
    private String nickName;
    private MyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nick_name);
        // Must run before the listener setup below, because the generated binding is what fills
        // back, titleName, etInputNickname and tvModify; until then they are null.
        ButterKnife.bind(this);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleName.setText("修改昵称");

        // Empty strings are the defaults when no session is stored, and they are sent as headers
        // unchanged.
        logininfo = getSharedPreferences("logininfo", MODE_PRIVATE);
        loginId = logininfo.getString("loginId", "");
        ticket = logininfo.getString("ticket", "");
        tvModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that Utils.isFastClick() flags is dropped instead of starting another
                // request.
                if (!Utils.isFastClick()) {
                    modifyName();
                }
            }
        });
        // This is null when the caller passed no extra; modifyName then accepts any non-empty
        // name, because equals(null) is false.
        nickName = this.getIntent().getStringExtra("nickName");
        // The dialog is created once here and reused by modifyName and both callbacks, so onCreate
        // must complete before a submit.
        dialog = MyDialog.getInstance(this);
    }

    private void modifyName() {
        final String newNickName = etInputNickname.getText().toString();
        if (TextUtils.isEmpty(newNickName)){
            Toast.makeText(this, "请输入新昵称", Toast.LENGTH_SHORT).show();
            return;
        }
        // The comparison is exact and untrimmed, so "Tom " differs from "Tom" and is sent.
        if (newNickName.equals(nickName)){
            Toast.makeText(this, "您输入的昵称与原昵称相同，请重新输入", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.show();
        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("nickName", newNickName);
        Map<String, Object> params = new HashMap<>();
        params.put("params", tempMap);
        String json = new Gson().toJson(params);
        // The tag ties this request to the activity so that onDestroy's cancelTag can drop it.
        OkGo.<String>post(Urls.ModifyInfo)
                .tag(this)
                .headers("loginId", loginId)
                .headers("ticket", ticket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dialog.dismiss();
                        Map<String,Object> resultMap = new HashMap<>();
                        Gson gson = new Gson();
                        resultMap = gson.fromJson(response.body(), Map.class);
                        // String.valueOf turns a missing key into the text "null", so a reply
                        // without a code reaches the final branch.
                        final String code = String.valueOf(resultMap.get("code"));
                        final String msg = String.valueOf(resultMap.get("msg"));
                        if ("000".equals(code)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // commit() writes synchronously, so the new name is stored
                                    // before finish() and the next reader of logininfo sees it.
                                    logininfo.edit().putString("nickName",newNickName).commit();
                                    ModifyNickNameActivity.this.finish();
                                    Toast.makeText(ModifyNickNameActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if ("109".equals(code)){
                            // Code 109 is passed to Utils.getDeviceAuth with the server message;
                            // the dialog is already dismissed and the activity stays open.
                            Utils.getDeviceAuth(ModifyNickNameActivity.this, msg);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ModifyNickNameActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The dialog is dismissed first so the spinner does not outlive a failed
                        // request, and the user can tap again.
                        dialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ModifyNickNameActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This cancels every OkGo request tagged with this activity, including a pending
        // ModifyInfo call, so its callbacks are not left to run against a finished screen.
        OkGo.getInstance().cancelTag(this);
    }
}
