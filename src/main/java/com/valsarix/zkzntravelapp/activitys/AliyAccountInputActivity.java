/*
 * Collects a payment account and a real name and returns them to the calling screen as a result.
 * Save checks that both fields are non-empty. It then returns them under the extras "aliyAccount"
 * and "realName" with result code 100 and closes. Back closes the screen without setting any
 * result.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

/**
 * 功能描述：添加支付宝账号
 */
public class AliyAccountInputActivity extends BaseActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tvAliyAcount)
    TextView tvAliyAcount;
    @BindView(R.id.edAliyAcount)
    EditText edAliyAcount;
    @BindView(R.id.tvRealName)
    TextView tvRealName;
    @BindView(R.id.edRealName)
    EditText edRealName;
    @BindView(R.id.btnSave)
    Button btnSave;

    /**
     * Set only when save is tapped, from the two text fields.
     */
    private String mAccountName;
    private String mRealName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aliy_account_input);
        ButterKnife.bind(this);
        titleName.setText("支付宝账号");

    }

    @OnClick({R.id.back, R.id.btnSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // No result is set, so the caller gets the platform's cancelled result and no
                // data.
                finish();
                break;
            case R.id.btnSave:
                //获取用户填写的支付宝账号
                mAccountName = edAliyAcount.getText().toString();
                //获取用户填写的用户名字
                mRealName = edRealName.getText().toString();
                //如果用户名字或者支付宝账号其中一个为空
                if (TextUtils.isEmpty(mAccountName) || TextUtils.isEmpty(mRealName)) {
                    // The screen stays open so the user can fill in the missing field.
                    Toast.makeText(this, "支付宝账号或用户名字不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("aliyAccount",mAccountName);
                    intent.putExtra("realName",mRealName);
                    // The caller has to check for result code 100, not the standard RESULT_OK.
                    setResult(100,intent);
                    finish();
                }
                break;
        }
    }
}
