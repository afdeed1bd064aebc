/*
 * Shows the outcome screen after a card recharge has been written. The launching intent's extras
 * supply the order number, card number, balance already in yuan, pay type code and amount in fen.
 * They are formatted into text views that ButterKnife binds, and the balance is also stored in the
 * shared ContentManager. The trade date shown is the device clock when the screen is built.
 * Back-to-main only closes this screen. Continue, the title back view and the hardware back key
 * all start MainActivity first. The NFC callbacks from BaseNFCActivity are left empty, so a card
 * touch here does nothing.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jzcopy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsarix.zkzntravelapp.MainActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.tech.ApduResponse;
import com.valsarix.zkzntravelapp.nfc.utils.MoneyUtils;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class JzNFCRechargeSuccActivity extends BaseNFCActivity implements View.OnClickListener {
    TextView txtTradeMoney;
    TextView txtOrderNo;
    TextView txtCardNo;
    TextView txtPayType;
    TextView txtCardBalance;
    TextView txtTradeDate;
    TextView tvTitle;

    private String orderno;
    private String cardno;
    private String balance;
    private String date;
    private String payType;
    private String orderMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_succ);
        // Must run after setContentView, because the binding searches the inflated layout, and
        // before initView, which writes to tvTitle.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected void initView() {
        tvTitle.setText("充值成功");
    }

    protected void initData() {
        // Expects the extras put by JzNFCWriteCardActivity.onCompleted, so the key spellings must
        // match exactly, such as lower-case "paytype" and camel-case "orderMoney".
        Bundle bundle = getIntent().getExtras();
        orderno = bundle.getString("orderno");
        cardno = bundle.getString("cardno");
        balance = bundle.getString("balance");
        date = bundle.getString("date");
        payType = bundle.getString("paytype");
        orderMoney = bundle.getString("orderMoney");
        // Any code other than "05" shows the Alipay label, including a null or a "null" string.
        txtPayType.setText("05".equals(payType) ? "微信" : "支付宝");
        // orderMoney arrives in fen, so it goes through MoneyUtils.getfen2Yuan before the yuan
        // suffix is added.
        txtTradeMoney.setText(TextUtils.isEmpty(orderMoney) ? "" : MoneyUtils.getfen2Yuan(orderMoney) + "元");
        // balance was already converted to yuan by the sender, so it is shown as received.
        txtCardBalance.setText(TextUtils.isEmpty(balance) ? "" : balance + "元");
        // Stored even when empty or null, replacing whatever balance the singleton held before.
        ContentManager.getInstance().setBalance(balance); // 写入余额

        txtCardNo.setText(TextUtils.isEmpty(cardno) ? "" : cardno);

        // The pattern gives values like "2000-01-31 09:05:07", with hours on the 24-hour clock.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        txtTradeDate.setText(str);
        txtOrderNo.setText(TextUtils.isEmpty(orderno) ? "" : orderno);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // View.NO_ID is -1, so a clicked view with no id just closes the screen.
            case -1:
                finish();
                break;
            // Only finishes, returning to whatever activity lies beneath in the back stack.
            case R.id.activity_recharge_success_backToMain:
                finish();
                break;
            // Starts MainActivity and then finishes, so this screen is not left in the back stack.
            case R.id.activity_recharge_success_continueRecharge:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.back:
                Intent intent1 = new Intent(this, MainActivity.class);
                startActivity(intent1);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is still passed to super afterwards, after MainActivity has been started
        // and finish requested.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These NFC callbacks are required by BaseNFCActivity but do nothing on this screen.
     */
    @Override
    public void onStart(int tag) {

    }

    @Override
    public void onConnected(int tag) {

    }

    @Override
    public void onNFCFailed(Exception e) {

    }

    @Override
    protected void onCardTouch() {

    }

    @Override
    public void onCompleted(ApduResponse response) {

    }
}
