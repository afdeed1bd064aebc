package com.valsarix.zkzntravelapp.activitys;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.Utils;
import com.valsarix.zkzntravelapp.utils.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the user's sex (0 男, 1 女, as GetUserInfo reports it) through ModifyInfo, like
 * ModifyNickNameActivity, and stores it in logininfo.sex. UserInfoActivity reloads in onResume.
 */
public class ModifySexActivity extends BaseActivity {
    private MyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_sex);
        ((TextView) findViewById(R.id.title_name)).setText("修改性别");
        String sex = logininfo.getString("sex", "");
        if ("0".equals(sex) || "1".equals(sex)) {
            ((TextView) findViewById("0".equals(sex) ? R.id.tv_male : R.id.tv_female)).append("  ✓");
        }
        dialog = MyDialog.getInstance(this);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_male).setOnClickListener(v -> modifySex("0"));
        findViewById(R.id.tv_female).setOnClickListener(v -> modifySex("1"));
    }

    private void modifySex(final String sex) {
        if (sex.equals(logininfo.getString("sex", ""))) {
            finish();
            return;
        }
        if (Utils.isFastClick()) return;
        dialog.show();
        Map<String, Object> temp = new HashMap<>();
        temp.put("sex", Integer.parseInt(sex));
        Map<String, Object> params = new HashMap<>();
        params.put("params", temp);
        OkGo.<String>post(Urls.ModifyInfo).tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(new Gson().toJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dialog.dismiss();
                        Map map = new Gson().fromJson(response.body(), Map.class);
                        String code = String.valueOf(map.get("code"));
                        String msg = String.valueOf(map.get("msg"));
                        if ("000".equals(code)) {
                            logininfo.edit().putString("sex", sex).commit();
                            Toast.makeText(ModifySexActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if ("109".equals(code)) {
                            Utils.getDeviceAuth(ModifySexActivity.this, msg);
                        } else {
                            Toast.makeText(ModifySexActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dialog.dismiss();
                        Toast.makeText(ModifySexActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}
