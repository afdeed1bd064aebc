/*
 * Shows the outcome of a successful withdrawal. It displays the "jine" and "AliyAccount" extras
 * sent by ChangeTiXianActivity unchanged, so the amount appears in Double string form such as
 * "12.5" and the account appears unmasked. Back simply finishes the screen.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

public class ChangeTiXianSuccessActivity extends BaseActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.TotalPrice)
    TextView TotalPrice;
    @BindView(R.id.first)
    LinearLayout first;
    @BindView(R.id.tvJinE)
    TextView tvJinE;
    @BindView(R.id.rl_payjine)
    RelativeLayout rlPayjine;
    @BindView(R.id.daoZhangAliy)
    TextView daoZhangAliy;
    @BindView(R.id.rl_ordercode)
    RelativeLayout rlOrdercode;
    private String aliyAccount;
    private String jine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_ti_xian_success);
        ButterKnife.bind(this);
        titleName.setText("提示");

        // A missing extra gives null here, and setText(null) leaves the view empty.
        jine = getIntent().getStringExtra("jine");
        aliyAccount = getIntent().getStringExtra("AliyAccount");
        tvJinE.setText(  jine );
        daoZhangAliy.setText(  aliyAccount );
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
