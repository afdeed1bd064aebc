/*
 * Shows the cardholder-details form. When the confirm button is tapped, it checks the bank name,
 * phone and SMS code fields. After the SMS-code label is tapped, it runs a 90-second countdown on
 * that label. ButterKnife.bind fills the view fields and routes clicks to onViewClicked, which
 * branches on the view id. The countdown timer lives as long as the activity and is cancelled in
 * onDestroy.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

public class AddBankUserInfoActivity extends BaseActivity {
    LinearLayout back;
    TextView titleName;
    EditText editBankName;
    TextView editBankCardType;
    EditText editPhone;
    EditText editSms;
    TextView getSms;
    CheckBox checkbox;
    Button btnConsider;
    /**
     * Runs 90 000 ms in total with a 1 000 ms interval, so the label updates about once per
     * second.
     */
    MyCount myCount = new MyCount(90 * 1000, 1000);//倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_user_info);
        ButterKnife.bind(this);
        titleName.setText("填写持卡人信息");
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops later ticks from writing to getSms after the
        // activity is gone.
        myCount.cancel();
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnConsider:
                String bankName = editBankName.getText().toString();
                String phone = editPhone.getText().toString();
                String sms = editSms.getText().toString();
                // The checks run in order, and the first empty field shows its toast and returns,
                // so each tap shows at most one message.
                if (TextUtils.isEmpty(bankName)) {
                    Toast.makeText(this, "银行卡不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(sms)) {
                    Toast.makeText(this, "请输入六位短信验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.getSms:
                myCount.start();
                break;
        }
    }

    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getSms.setClickable(false);
            getSms.setText(millisUntilFinished / 1000 + "s后重新获取");
        }

        @Override
        public void onFinish() {
            getSms.setClickable(true);
            getSms.setText("重新获取");
        }
    }
}
