/*
 * Shows one finished order, reading every value from the Intent that started it. onCreate binds
 * the views through ButterKnife, sets the title and calls initData. initData fills the text views,
 * loads the card image with Glide and turns the numeric pay type into a label. The back bar only
 * finishes the activity.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

public class OrderDetailActivity extends BaseActivity {


    LinearLayout back;
    TextView titleName;
    TextView tvGoodname;
    TextView tvGoodPaymoney;
    TextView tvGoodPaytype;
    TextView tvGoodOrdernum;
    TextView tvGoodCreattime;
    ImageView ivCardBg;
    TextView tvGoodDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Must run after setContentView and before any view field is used, because the fields stay
        // null until the binding sets them.
        ButterKnife.bind(this);
        titleName.setText("订单详情");
        initData();
    }

    private void initData() {
        tvGoodname.setText(getIntent().getStringExtra("cardName"));
        tvGoodDesc.setText(getIntent().getStringExtra("cardDesc"));
        tvGoodPaymoney.setText(getIntent().getStringExtra("payTotal"));

        Glide.with(this).load(getIntent().getStringExtra("cardImg")).into(ivCardBg);



        // A missing "payType" extra gives 0, which falls through to the last label.
        Double payType = getIntent().getDoubleExtra("payType",0);
        Log.i("payType", "onCreate: "+payType);
        // intValue truncates, so 1.0 gives 1 and 2.9 gives 2; any other value, such as 0 or 3,
        // picks the third label.
        if (payType.intValue() == 1) {
            tvGoodPaytype.setText("支付宝");
        } else if (payType.intValue() ==2) {
            tvGoodPaytype.setText("微信");
        } else {
            tvGoodPaytype.setText("钱包");
        }


        tvGoodOrdernum.setText(getIntent().getStringExtra("orderNo"));
        tvGoodCreattime.setText(getIntent().getStringExtra("payTime"));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
