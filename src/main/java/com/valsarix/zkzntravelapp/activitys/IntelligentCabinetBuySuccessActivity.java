package com.valsarix.zkzntravelapp.activitys;

import android.os.Bundle;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

/**
 * Receipt after a paid cabinet order: the pay channel, order id, time and amount that
 * IntelligentCabinetGoodsInfoActivity got back from ItCabGoodsAliPay.
 */
public class IntelligentCabinetBuySuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_info);
        ((TextView) findViewById(R.id.title_name)).setText("支付成功");
        ((TextView) findViewById(R.id.tv_content)).setText("支付成功"
                + "\n支付方式：" + getIntent().getStringExtra("paytype")
                + "\n订单编号：" + getIntent().getStringExtra("orderId")
                + "\n支付时间：" + getIntent().getStringExtra("time")
                + "\n支付金额：" + getIntent().getStringExtra("money") + "元");
        ((TextView) findViewById(R.id.btn_ok)).setText("完成");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_ok).setOnClickListener(v -> finish());
    }
}
