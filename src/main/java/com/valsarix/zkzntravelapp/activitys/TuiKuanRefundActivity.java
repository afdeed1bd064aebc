package com.valsarix.zkzntravelapp.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

/**
 * Result of a city-card refund request (DsCardRefund): the refunded amount ("jine") and the
 * server's message. The app has no endpoint to withdraw a refund, so tvCheXiaoTuiKuan closes the
 * screen like back.
 */
public class TuiKuanRefundActivity extends BaseActivity {
    LinearLayout back;
    TextView tvCheXiaoTuiKuan;
    TextView refundJInE;
    TextView tvHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuikuan_refund);
        ButterKnife.bind(this);
        refundJInE.setText(getIntent().getStringExtra("jine") + "元");
        tvHint.setText(getIntent().getStringExtra("message"));
    }

    public void onViewClicked(View clicked) {
        finish();
    }
}
