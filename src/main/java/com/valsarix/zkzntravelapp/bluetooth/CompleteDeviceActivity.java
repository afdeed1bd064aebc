/*
 * Shows the outcome of a card recharge made through a device and simply closes when dismissed.
 * onCreate reads the card number, balance, amount, order id and pay type from the Intent and binds
 * the views. It then fills in the order id, current time, pay type label, amount, and either the
 * summed balance or a hidden balance row. The back icon and any key press finish the activity,
 * returning to whatever screen lies beneath.
 */
package com.valsarix.zkzntravelapp.bluetooth;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class CompleteDeviceActivity extends BaseActivity implements View.OnClickListener {
    private String orderId;
    private String paytype;
    String CardBalance;
    String cardAsn;
    Map dataMap;
    private TextView tv_complete;
    String rechargeAmount;
    private TextView tv_card_id;
    private TextView tv_order_id;
    private TextView tv_pay_type;
    private TextView tv_balance;
    private TextView tv_trading_time;
    private LinearLayout ly_complete;
    private LinearLayout ly_order_id;
    private LinearLayout ly_trading_time;
    private LinearLayout ly_balance;
    private ImageView back;
    private TextView rechargesuc_btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechargesuccess);
        getIntent().getStringExtra("resultInfo");
        cardAsn = getIntent().getStringExtra("cardAsn");
        CardBalance = getIntent().getStringExtra("CardBalance");
        rechargeAmount = getIntent().getStringExtra("out_trade_no");
        orderId = getIntent().getStringExtra("orderid");
        paytype = getIntent().getStringExtra("payType");
        // Views must be found before the text is set below, or the fields are still null.
        initView();
        initClick();
        tv_order_id.setText(orderId);
        // Trading time is the device clock at display time, formatted with the China locale.
        tv_trading_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));

        if (cardAsn != null && !"".equals(cardAsn)) {
            if ("05".equals(paytype)) {     //判断支付方式是微信还是支付宝
                tv_pay_type.setText("微信");     //微信
            } else {
                tv_pay_type.setText("支付宝");    //支付宝
            }
            Log.i("TAG--payType--Complete", "onCreate: " + paytype);
            // The amount string is parsed as a double, so "20" shows as "充值成功20.0元"; null or
            // non-numeric text throws.
            Double v = Double.valueOf(rechargeAmount);
            tv_complete.setText("充值成功" + v + "元");
            tv_card_id.setText("" + cardAsn);
        }
        // A null or empty balance hides ly_balance; otherwise the amount and balance are added, so
        // "20" plus "3.5" shows "23.5元".
        if (!"".equals(CardBalance) && CardBalance != null) {
            Double v = Double.valueOf(rechargeAmount);
            Double v2 = Double.valueOf(CardBalance);
            tv_balance.setText((v + v2) + "元");
        } else {
            ly_balance.setVisibility(View.GONE);
        }
    }

    private void initClick() {
        back.setOnClickListener(this);
        rechargesuc_btn.setOnClickListener(this);
    }

    protected void initView() {
        back = (ImageView) findViewById(R.id.iv_back);
        rechargesuc_btn = (TextView) findViewById(R.id.tv_rechargesuc_btn);
        tv_complete = (TextView) findViewById(R.id.tv_complete);
        tv_card_id = (TextView) findViewById(R.id.tv_card_id);
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);//支付方式
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_trading_time = (TextView) findViewById(R.id.tv_trading_time);

        ly_complete = findViewById(R.id.ly_complete);
        ly_order_id = findViewById(R.id.ly_order_id);
        ly_trading_time = findViewById(R.id.ly_trading_time);
        ly_balance = findViewById(R.id.ly_balance);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                Log.i("tag", "onClick: 点击返回");
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every key press finishes the screen, then the default key handling still runs.
        finish();

        return super.onKeyDown(keyCode, event);
    }
}
