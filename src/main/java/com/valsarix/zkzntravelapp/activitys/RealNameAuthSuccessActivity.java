package com.valsarix.zkzntravelapp.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

/**
 * Shows the verified real name and ID number ("userName", "idcard" extras) after
 * AuthRealNameActivity succeeds, or when SafeSettingActivity finds the account already verified.
 * The ID number is shown with its middle digits masked.
 */
public class RealNameAuthSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_info);
        ((TextView) findViewById(R.id.title_name)).setText("实名认证");
        String idcard = getIntent().getStringExtra("idcard");
        if (!TextUtils.isEmpty(idcard) && idcard.length() > 8) {
            idcard = idcard.substring(0, 4) + idcard.substring(4, idcard.length() - 4).replaceAll(".", "*")
                    + idcard.substring(idcard.length() - 4);
        }
        ((TextView) findViewById(R.id.tv_content)).setText("已完成实名认证\n姓名：" + getIntent().getStringExtra("userName") + "\n身份证号：" + idcard);
        ((TextView) findViewById(R.id.btn_ok)).setText("完成");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_ok).setOnClickListener(v -> finish());
    }
}
