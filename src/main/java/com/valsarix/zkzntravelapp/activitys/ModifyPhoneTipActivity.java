package com.valsarix.zkzntravelapp.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

/**
 * Step 1 of changing the bound phone: shows the current number and leads to the ID check
 * (ModifyPhoneIDCardActivity), which leads on to ModifyPhoneChangeActivity.
 */
public class ModifyPhoneTipActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_info);
        String phone = logininfo.getString("phone", "");
        if (phone.length() == 11) phone = phone.substring(0, 3) + "****" + phone.substring(7);
        ((TextView) findViewById(R.id.title_name)).setText("更换手机号");
        ((TextView) findViewById(R.id.tv_content)).setText("当前绑定的手机号：" + phone + "\n更换后，请使用新手机号登录");
        ((TextView) findViewById(R.id.btn_ok)).setText("更换手机号");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            startActivity(new Intent(this, ModifyPhoneIDCardActivity.class));
            finish();
        });
    }
}
