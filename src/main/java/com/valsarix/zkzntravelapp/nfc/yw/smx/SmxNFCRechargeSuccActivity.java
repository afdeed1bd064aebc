/*
 * Confirmation screen shown after a recharge: it fills its labels from intent extras and from the
 * pay type held by ContentManager, and writes the new balance back into ContentManager. Every
 * BaseNFCActivity callback is left empty, so this screen never reads a card. Clicks either close
 * it or open a fresh card read.
 */
package com.valsarix.zkzntravelapp.nfc.yw.smx;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.tech.ApduResponse;
import com.valsarix.zkzntravelapp.nfc.utils.MoneyUtils;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SmxNFCRechargeSuccActivity extends BaseNFCActivity implements View.OnClickListener {
    @BindView(R.id.title_name)
    TextView tvTitle;

    @BindView(R.id.activity_recharge_success_txtPayType)
    TextView txtPayType;

    @BindView(R.id.activity_recharge_success_txtTradeMoney)
    TextView txtTradeMoney;

    @BindView(R.id.activity_recharge_success_txtCardNo)
    TextView txtCardNo;

    @BindView(R.id.activity_recharge_success_txtCardBalance)
    TextView txtCardBalance;

    @BindView(R.id.activity_recharge_success_txtTradeDate)
    TextView txtTradeDate;

    @BindView(R.id.activity_recharge_success_txtOrderNo)
    TextView txtOrderNo;

    private String payType;

    private String orderno;
    private String cardno;
    private String balance;
    private String date;
    private String orderMoney;

    /**
     * Left empty so a card tap on this screen starts nothing.
     */
    @Override
    protected void onCardTouch() {

    }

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
        payType = ContentManager.getInstance().getPayType();

        // "01" selects the first label; any other value, null included, shows the second.
        txtPayType.setText("01".equals(payType) ? "和包支付" : "支付宝");

        // getExtras returns null when the intent carries no extras, and the reads below would then
        // throw, so the starting activity must supply this bundle.
        Bundle bundle = getIntent().getExtras();
        orderno = bundle.getString("orderno");
        cardno = bundle.getString("cardno");
        balance = bundle.getString("balance"); // 充值后的余额
        date = bundle.getString("date");
        orderMoney = bundle.getString("orderMoney"); // 充值金额

        // orderMoney goes through MoneyUtils.getfen2Yuan before the unit is added, while balance
        // is shown exactly as received; an empty or missing value leaves the label blank.
        txtTradeMoney.setText(!TextUtils.isEmpty(orderMoney) ? MoneyUtils.getfen2Yuan(orderMoney) + "元" : "");//1.充值金额
        txtCardBalance.setText(!TextUtils.isEmpty(balance) ? balance + "元" : "");
        // Stored even when null or empty, replacing whatever balance ContentManager held before.
        ContentManager.getInstance().setBalance(balance);
        txtCardNo.setText(!TextUtils.isEmpty(cardno) ? cardno : "");//2.充值卡号


        // Shows the device's current time at screen creation, formatted as yyyy-MM-dd HH:mm:ss.
        String tradeDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        txtTradeDate.setText(tradeDate);//4.充值时间

        txtOrderNo.setText(!TextUtils.isEmpty(orderno) ? orderno : "");
    }

    @Override
    public void onStart(int mode) {

    }

    @Override
    public void onConnected(int mode) {

    }

    @Override
    public void onCompleted(ApduResponse response) {

    }

    @Override
    public void onNFCFailed(Exception e) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.activity_recharge_success_backToMain:
            // A view with no id is handled like the back buttons and also closes the screen.
            case View.NO_ID:
            case R.id.back:
                finish();
                break;
            // Opens a new read screen and closes this one, so Back does not return to the receipt.
            case R.id.activity_recharge_success_continueRecharge:
                startActivity(new Intent(this, SmxNFCReadCardActivity.class));
                finish();
                break;
        }
    }
}
