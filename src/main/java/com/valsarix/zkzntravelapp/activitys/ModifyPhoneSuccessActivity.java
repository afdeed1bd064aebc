package com.valsarix.zkzntravelapp.activitys;

import android.os.Bundle;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

/**
 * Last step of changing the bound phone; ModifyPhoneChangeActivity has already stored the new
 * number in logininfo.phone.
 */
public class ModifyPhoneSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_info);
        ((TextView) findViewById(R.id.title_name)).setText("更换手机号");
        ((TextView) findViewById(R.id.tv_content)).setText("手机号更换成功\n新手机号：" + logininfo.getString("phone", ""));
        ((TextView) findViewById(R.id.btn_ok)).setText("完成");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_ok).setOnClickListener(v -> finish());
    }
}
