/*
 * Shows the outcome of a finished card recharge and leads back to the transit home screen.
 * onCreate reads the card number, order id, amount, balance and pay type from the starting Intent,
 * finds the views, then fills them. The trade time shown is the device's current time when the
 * screen opens. Every exit path, including any key press, starts TransitMainActivity and finishes
 * this one.
 */
package com.valsarix.zkzntravelapp.bluetooth;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.TransitMainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class CompleteActivity extends BaseActivity implements View.OnClickListener {
    private String orderId;
    private String date;
    private String payType;
    String CardBalance;
    String cardAsn;
    Map dataMap;
    private String mDeviceName;
    private String mDeviceAddress;
    private TextView tv_complete;  //圈存结果
    /**
     * Holds the recharged amount as text; it is parsed with Double.valueOf below.
     */
    String rechargeAmount;  //充值金额
    private TextView tv_card_id;    //卡号
    private TextView tv_order_id;  //订单编号
    private TextView tv_pay_type;   //支付方式
    private TextView tv_balance;  //卡余额
    private TextView tv_trading_time;  //交易时间
    private LinearLayout ly_complete;  //圈存结果
    private LinearLayout ly_order_id;  //购买编号
    private LinearLayout ly_trading_time;  //交易时间
    private LinearLayout ly_balance;
    private ImageView about_back;
    private TextView rechargesuc_btn;
    private TextView tv_go_top_up;   //去补领
    private TextView tv_back_home;   //返回首页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechargesuccess);
        getIntent().getStringExtra("resultInfo");
        cardAsn = getIntent().getStringExtra("cardAsn");
        date = getIntent().getStringExtra("date");
        orderId = getIntent().getStringExtra("orderid");
        CardBalance = getIntent().getStringExtra("CardBalance");
        rechargeAmount = getIntent().getStringExtra("out_trade_no");
        payType = getIntent().getStringExtra("payType");   //取出支付的方式
        mDeviceName = getIntent().getStringExtra("DEVICE_NAME");
        mDeviceAddress = getIntent().getStringExtra("DEVICE_ADDRESS");
        // initView must run before initClick and before any setText, since the view fields stay
        // null until findViewById fills them.
        initView();
        initClick();
        tv_order_id.setText(orderId);
        SimpleDateFormat SDF =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Uses the current clock at display time, formatted with the China locale, not any time
        // passed in by the caller.
        tv_trading_time.setText(SDF.format(new Date()));

        if (cardAsn != null && !"".equals(cardAsn)) {
            // Pay type "05" is labeled WeChat; any other value, including null, is labeled Alipay.
            if ("05".equals(payType)) {     //判断支付方式是微信还是支付宝
                tv_pay_type.setText("微信");     //微信
            } else {
                tv_pay_type.setText("支付宝");    //支付宝
            }
            // rechargeAmount must hold a number, since Double.valueOf throws on null or non-numeric
            // text; a value of "10" prints as "充值成功10.0元".
            Double v = Double.valueOf(rechargeAmount);
            tv_complete.setText("充值成功" + v + "元");
            tv_card_id.setText("" + cardAsn);
        }
        // "".equals(null) is false, so the null check that follows is what keeps a missing balance
        // out of the parse; a null or empty balance hides the balance row.
        if (!"".equals(CardBalance) && CardBalance != null) {
            Double v = Double.valueOf(rechargeAmount);
            Double v2 = Double.valueOf(CardBalance);
            // The displayed balance is the amount plus the passed balance: "10" and "5.5" show
            // "15.5元".
            tv_balance.setText((v + v2) + "元");
        } else {
            ly_balance.setVisibility(View.GONE);
        }
    }

    private void initClick() {
        about_back.setOnClickListener(this);
        rechargesuc_btn.setOnClickListener(this);
        tv_back_home.setOnClickListener(this);
        tv_go_top_up.setOnClickListener(this);
    }

    protected void initView() {
        about_back = (ImageView) findViewById(R.id.iv_back);

        rechargesuc_btn = (TextView) findViewById(R.id.tv_rechargesuc_btn);
        tv_complete = (TextView) findViewById(R.id.tv_complete);
        tv_card_id = (TextView) findViewById(R.id.tv_card_id);
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);       //支付方式
        tv_balance = (TextView) findViewById(R.id.tv_balance);   //卡余额
        tv_trading_time = (TextView) findViewById(R.id.tv_trading_time);

        tv_back_home = findViewById(R.id.tv_back_home);
        tv_go_top_up = findViewById(R.id.tv_go_top_up);

        ly_complete = findViewById(R.id.ly_complete);
        ly_order_id = findViewById(R.id.ly_order_id);
        ly_trading_time = findViewById(R.id.ly_trading_time);
        ly_balance = findViewById(R.id.ly_balance);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                Intent i = new Intent(this, TransitMainActivity.class);
                startActivity(i);
                finish();
                break;
            case R.id.tv_go_top_up:   //点击 补领 跳转到主页面
                Intent i1 = new Intent(this, TransitMainActivity.class);
                startActivity(i1);
                finish();
                break;
            case R.id.tv_back_home:     //点击 返回首页 跳转到主页面
                Intent i2 = new Intent(this, TransitMainActivity.class);
                startActivity(i2);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Any key, not only Back, returns to the home screen; the default handling still runs
        // afterwards.
        Intent i = new Intent(this, TransitMainActivity.class);
        startActivity(i);
        finish();

        return super.onKeyDown(keyCode, event);
    }
}
