/*
 * Displays the result of a finished recharge. The pay type comes from ContentManager, and the
 * order number, card number, balance and amount come from the starting intent's extras. The
 * reported balance is written back to ContentManager. Its NFC callbacks are empty, so tapping a
 * card on this screen does nothing. Buttons either close the screen or reopen the read-card
 * screen.
 */
package com.valsarix.zkzntravelapp.nfc.yw.lh;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.tech.ApduResponse;
import com.valsarix.zkzntravelapp.nfc.utils.MoneyUtils;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LhNFCRechargeSuccActivity extends BaseNFCActivity implements View.OnClickListener {
    private String orderno, cardno, balance, date, orderMoney, payType;
    TextView txtPayType;
    TextView txtTradeMoney;
    TextView txtCardBalance;
    TextView txtCardNo;
    TextView txtTradeDate;
    TextView txtOrderNo;
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_succ);
        ButterKnife.bind(LhNFCRechargeSuccActivity.this);
        initView();
        initData();
    }

    @Override
    protected void onCardTouch() {

    }

    @Override
    public void onStart(int channel) {

    }

    @Override
    public void onConnected(int channel) {

    }

    @Override
    public void onCompleted(ApduResponse response) {

    }

    @Override
    public void onNFCFailed(Exception e) {

    }

    protected void initView() {
        tvTitle.setText("充值成功");
    }

    protected void initData() {
        payType = ContentManager.getInstance().getPayType();
        // Only "01" selects the first label; every other value, including null, shows the second.
        txtPayType.setText("01".equals(payType) ? "和包支付" : "支付宝");
        // Expects the starting intent to carry extras under these keys; an absent key reads as
        // null and shows as empty text.
        Bundle bundle = getIntent().getExtras();
        orderno = bundle.getString("orderno");
        cardno = bundle.getString("cardno");
        balance = bundle.getString("balance");
        date = bundle.getString("date");
        orderMoney = bundle.getString("orderMoney");
        // The amount passes through MoneyUtils.getfen2Yuan before "元" is appended. The balance
        // below is shown as received, with only the suffix added.
        txtTradeMoney.setText(!TextUtils.isEmpty(orderMoney) ? MoneyUtils.getfen2Yuan(orderMoney) + "元" : "");
        txtCardBalance.setText(!TextUtils.isEmpty(balance) ? balance + "元" : "");
        // Stored whatever its value, so an empty or null balance also replaces the stored one.
        ContentManager.getInstance().setBalance(balance);
        txtCardNo.setText(!TextUtils.isEmpty(cardno) ? cardno : "");
        // The displayed trade time is the moment this screen is created, formatted as
        // year-month-day hour:minute:second.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String tradeDate = simpleDateFormat.format(new Date());
        txtTradeDate.setText(tradeDate);
        txtOrderNo.setText(!TextUtils.isEmpty(orderno) ? orderno : "");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A view without an id also closes the screen.
            case View.NO_ID:
                finish();
                break;
            case R.id.activity_recharge_success_backToMain:
                finish();
                break;
            case R.id.activity_recharge_success_continueRecharge:
                // Opens a new read-card screen and finishes this one, so Back from there does not
                // return to this result.
                startActivity(new Intent(LhNFCRechargeSuccActivity.this, LhNFCReadCardActivity.class));
                finish();
                break;
            case R.id.back:
                finish();
                break;
        }
    }


}
