/*
 * First step of changing the payment password. The old password arrives as the "pwd" extra, and
 * the user types a new one into PayPwdEditText. When entry completes, the new password is rejected
 * if it equals the old one; otherwise it is passed on to ZhiFuPwdInputAgainActivity.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.views.PayPwdEditText;

public class ZhiFuPwdInputActivity extends BaseActivity implements PayPwdEditText.OnTextFinishListener {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.et_pay)
    PayPwdEditText etPay;
    /**
     * Old password from the starting Intent, compared against the entered one in onFinish.
     */
    private String mPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_fu_pwd_input);
        ButterKnife.bind(this);
        titleName.setText("支付密码输入");
        tvHint.setText("输入新的支付密码");
        mPwd = getIntent().getStringExtra("pwd");
        etPay.initStyle(R.color.white, 6, 5.0F, R.color.white, R.color.text_color, 25, R.mipmap.zhifupwd_bg, R.mipmap.zhifupwd_bg);
        // Makes this activity the receiver of onFinish once the edit text reports the entry
        // complete.
        etPay.setOnTextFinishListener(this);
        etPay.setShowPwd(true);
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * On a match it shows a toast and stays on this screen. Otherwise it reuses the "pwd" key,
     * which now carries the new password instead of the old one, and finishes, so going back from
     * the next screen skips this one.
     */
    @Override
    public void onFinish(String str) {
        if(mPwd.equals(str)){
            Toast.makeText(this, "新密码和旧密码不能一样", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(this, ZhiFuPwdInputAgainActivity.class).putExtra("pwd", str));
        finish();
    }
}
