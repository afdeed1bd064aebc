/*
 * Shows the outcome of a transfer. The title reads as transfer-in or transfer-out, based on the
 * static flag that SecondAccountBackCardInfoActivity holds, and the amount comes from the "money"
 * extra. The finish button also closes the amount-entry screen through its static mInstance.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

public class SecondAccountChangeSuccessActivity extends BaseActivity {

    private String fromRuOrChu;
    LinearLayout back;
    TextView titleName;
    TextView tvJInE;
    LinearLayout llInfo;
    Button btnFinish;
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_account_change_success);
        ButterKnife.bind(this);
        //这里判断是转出还是转入，要显示不同的UI
        fromRuOrChu = SecondAccountBackCardInfoActivity.FromRuOrChu;
        // Putting the constant first in equals means a null flag matches neither branch and leaves
        // the layout's default title.
        if ("Ru".equals(fromRuOrChu)) {
            titleName.setText("转入结果");
        } else if ("Chu".equals(fromRuOrChu)) {
            titleName.setText("转出结果");
        }
        Intent intent = getIntent();
        money = intent.getStringExtra("money");
        // The amount is shown exactly as passed, with no formatting; an extra of "100" displays as
        // "100元".
        tvJInE.setText(money + "元");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnFinish:
                // 销毁转入转出的activity
                SecondAccountChargeActivity.mInstance.finish();
                finish();
                break;
        }
    }
}
