/*
 * Shows a payment result: the amount, order number and payment method taken from the starting
 * Intent, with a back button that closes the screen.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

public class ZhiFuBaoPaySuccessActivity extends BaseActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.TotalPrice)
    TextView TotalPrice;
    @BindView(R.id.tvJinE)
    TextView tvJinE;
    @BindView(R.id.tvOrderNo)
    TextView tvOrderNo;
    @BindView(R.id.tvPayMethod)
    TextView tvPayMethod;
    private String totalNum, orderNo;
    private int payMehtod;//1是支付宝

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_fu_bao_pay_success);
        // Binding must follow setContentView so the bound views exist, and must precede
        // titleName.setText, which would otherwise hit a null field.
        ButterKnife.bind(this);
        titleName.setText("提示");
        totalNum = getIntent().getStringExtra("totalNum");
        orderNo = getIntent().getStringExtra("orderNo");
        payMehtod = getIntent().getIntExtra("payMehtod",0);
        initView();
    }

    private void initView() {
        // Concatenating with "" turns a missing totalNum into the text "null". The same string
        // fills both amount views.
        TotalPrice.setText("" + totalNum);
        tvJinE.setText("" + totalNum);
        tvOrderNo.setText(orderNo);
        // Only 1 shows the 支付宝 label. Any other value, including the default 0 when the extra is
        // missing, shows 微信.
        if (payMehtod == 1) {
            tvPayMethod.setText("支付宝");
        } else {
            tvPayMethod.setText("微信");
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
