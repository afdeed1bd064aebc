/*
 * Shows the result of a finished recharge, using values from the launching Intent's extras plus
 * the pay type kept in ContentManager. initData fills in the amount, balance, card number and
 * order number, and stores the balance back into ContentManager. The class extends BaseNFCActivity
 * but leaves every NFC callback and onCardTouch empty, so a card touch here does nothing. Clicks
 * either close the screen or start a new card read.
 */
package com.valsarix.zkzntravelapp.nfc.yw.xc;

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

public class XcNFCRechargeSuccActivity extends BaseNFCActivity implements View.OnClickListener {
    TextView txtTradeMoney;
    TextView txtCardBalance;
    TextView txtCardNo;
    TextView txtOrderNo;
    TextView tvTitle;
    private String payType;
    private String orderno;
    private String cardno;
    private String balance;
    private String date;
    private String orderMoney;
    TextView txtTradeDate;
    TextView txtPayType;


    @Override
    protected void onCardTouch() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_succ);
        ButterKnife.bind(this);
        tvTitle.setText("充值成功");
        initData();
    }

    protected void initData() {
        payType = ContentManager.getInstance().getPayType();
        // Only "01" gets the first label; any other value, including null, shows the second.
        txtPayType.setText("01".equals(payType) ? "和包支付" : "支付宝");
        // getExtras() returns null when the screen is launched without extras, and the getString
        // calls below then fail. Callers must therefore always pass the bundle.
        Bundle bundle = getIntent().getExtras();
        orderno = bundle.getString("orderno");
        cardno = bundle.getString("cardno");
        balance = bundle.getString("balance");
        date = bundle.getString("date");
        orderMoney = bundle.getString("orderMoney");

        // orderMoney goes through MoneyUtils.getfen2Yuan before the unit suffix is added, while
        // balance is shown exactly as passed.
        txtTradeMoney.setText(!TextUtils.isEmpty(orderMoney) ? MoneyUtils.getfen2Yuan(orderMoney) + "元" : "");
        txtCardBalance.setText(!TextUtils.isEmpty(balance) ? balance + "元" : "");
        // Stored even when null or empty, overwriting any earlier balance in ContentManager.
        ContentManager.getInstance().setBalance(balance);
        txtCardNo.setText(!TextUtils.isEmpty(cardno) ? cardno : "");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // The shown time is the device clock when this screen opens, formatted as yyyy-MM-dd
        // HH:mm:ss.
        txtTradeDate.setText(sdf.format(new Date()));
        txtOrderNo.setText(!TextUtils.isEmpty(orderno) ? orderno : "");
    }

    @Override
    public void onStart(int i) {

    }

    @Override
    public void onConnected(int i) {

    }

    @Override
    public void onCompleted(ApduResponse apduResponse) {

    }

    @Override
    public void onNFCFailed(Exception e) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // View.NO_ID covers a clicked view that has no id.
            case View.NO_ID:
                finish();
                break;
            case R.id.activity_recharge_success_backToMain:
                finish();
                break;
            case R.id.activity_recharge_success_continueRecharge:
                // Starts a fresh read screen and finishes this one, so going back from it does not
                // return here.
                startActivity(new Intent(this, XcNFCReadCardActivity.class));
                finish();
                break;
            case R.id.back:

                finish();
                break;
        }
    }
}
