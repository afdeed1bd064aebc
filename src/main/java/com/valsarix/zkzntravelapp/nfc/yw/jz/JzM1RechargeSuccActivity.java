/*
 * Shows the result of a finished recharge. It reads the order number, card number, balance,
 * payment type and amount from the launching Intent's extras, formats them into bound text views
 * and stores the balance in the shared ContentManager. ButterKnife.bind must run after
 * setContentView and before initView() and initData(), because both write to bound views. Taps on
 * the back row and on the continue-recharge and back-to-main buttons reach onClick through the
 * binding class, and the hardware back key is handled in onKeyDown.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jz;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.MainActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.utils.MoneyUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class JzM1RechargeSuccActivity extends BaseActivity implements View.OnClickListener {

    private String orderno;
    private String date;
    private String balance;
    private String cardno;
    private String orderMoney;
    private String payType;
    @BindView(R.id.activity_recharge_success_tradeMoney)
    TextView txtTradeMoney;
    @BindView(R.id.activity_recharge_success_orderNo)
    TextView txtOrderNo;
    @BindView(R.id.activity_recharge_success_cardNo)
    TextView txtCardNo;
    @BindView(R.id.tv_pay_type)
    TextView txtPayType;
    @BindView(R.id.activity_recharge_success_cardBalance)
    TextView txtCardBalance;
    @BindView(R.id.activity_recharge_success_tradeDate)
    TextView txtTradeDate;
    @BindView(R.id.back)
    LinearLayout ivBack;
    @BindView(R.id.title_name)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_succ);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected void initView() {
        tvTitle.setText("充值成功");
    }

    protected void initData() {
        Bundle extras = this.getIntent().getExtras();
        orderno = extras.getString("orderno");
        cardno = extras.getString("cardno");
        balance = extras.getString("balance");
        payType = extras.getString("paytype");
        // Only the exact string "05" shows 微信; any other value, including a missing extra, shows
        // 支付宝.
        txtPayType.setText("05".equals(payType) ? "微信" : "支付宝");
        date = extras.getString("date");
        orderMoney = extras.getString("orderMoney");
        // Amount strings go through MoneyUtils.getfen2Yuan with 元 appended; an empty or missing
        // extra leaves the view blank instead of showing 元 alone.
        txtTradeMoney.setText(!TextUtils.isEmpty(orderMoney) ? MoneyUtils.getfen2Yuan(orderMoney) + "元" : "");
        txtCardBalance.setText(!TextUtils.isEmpty(balance) ? MoneyUtils.getfen2Yuan(balance) + "元" : "");
        // The raw balance string, not the formatted one, goes into the ContentManager singleton,
        // and it is stored even when empty or null.
        ContentManager.getInstance().setBalance(balance);
        txtCardNo.setText(!TextUtils.isEmpty(cardno) ? cardno : "");
        // The shown time is the moment this screen is built, in 24-hour year-month-day
        // hours:minutes:seconds form, not a value taken from the extras.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.CHINA);
        String d = sdf.format(new Date());
        txtTradeDate.setText(d);
        txtOrderNo.setText(!TextUtils.isEmpty(orderno) ? orderno : "");

    }

    @Override
    public void onClick(View v) {

        // Back and continue-recharge reopen MainActivity and then finish. Back-to-main only
        // finishes, which returns to whatever screen lies below this one in the task.
        switch (v.getId()) {
            case R.id.activity_recharge_success_backToMain: //返回首页
            // View.NO_ID, a view without an id, also just closes this screen.
            case View.NO_ID:
                finish();
                break;
            case R.id.back:
            case R.id.activity_recharge_success_continueRecharge: //继续充值
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key leads to MainActivity just as the back row does, and the event is still
        // passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
