/*
 * Shows the result of a completed recharge. initData reads the order number, card number, balance
 * and amount from the launching Intent and the payment type from ContentManager, then fills the
 * text views. It also writes the balance back into ContentManager. The NFC callbacks inherited
 * from BaseNFCActivity are left empty, so tapping a card here does nothing.
 */
package com.valsarix.zkzntravelapp.nfc.yw.hb;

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

public class HbNFCRechargeSuccActivity extends BaseNFCActivity implements View.OnClickListener{
    TextView txtCardNo;
    TextView txtOrderNo;
    TextView txtPayType;
    TextView txtTradeMoney;
    TextView txtTradeDate;
    TextView txtCardBalance;
    TextView tvTitle;
    /**
     * Read from Intent extras in initData, except payType, which comes from ContentManager.
     */
    private String orderno, cardno, balance, date, orderMoney, payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_succ);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onCardTouch() {

    }

    @Override
    public void onConnected(int mode) {

    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onCompleted(ApduResponse response) {

    }

    @Override
    public void onNFCFailed(Exception exception) {

    }


    protected void initView() {
        tvTitle.setText("充值成功");
    }


    protected void initData() {
        payType = ContentManager.getInstance().getPayType();
        // Only the value "01" selects the first label. Any other value, including null, shows the
        // second.
        txtPayType.setText("01".equals(payType) ? "和包支付" : "支付宝");

        // getExtras returns null when the Intent has no extras, so the launching activity must
        // supply them. A missing key yields null and a blank field below.
        Bundle extras = getIntent().getExtras();
        orderno = extras.getString("orderno");
        cardno = extras.getString("cardno");
        balance = extras.getString("balance");
        date = extras.getString("date");
        orderMoney = extras.getString("orderMoney");
        // orderMoney is passed through MoneyUtils.getfen2Yuan before the unit suffix is added,
        // while balance is shown as given, so the two extras arrive in different forms.
        txtTradeMoney.setText(!TextUtils.isEmpty(orderMoney) ? MoneyUtils.getfen2Yuan(orderMoney) + "元" : "");
        txtCardBalance.setText(!TextUtils.isEmpty(balance) ? balance + "元" : "");
        // Overwrites the shared balance in ContentManager with this extra, even when it is null or
        // empty.
        ContentManager.getInstance().setBalance(balance);
        txtCardNo.setText(!TextUtils.isEmpty(cardno) ? cardno : "");
        // The trade time shown is the device clock when the screen is filled, in 24-hour
        // year-month-day hour:minute:second form.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String format = sdf.format(new Date());
        txtTradeDate.setText(format);
        txtOrderNo.setText(!TextUtils.isEmpty(orderno) ? orderno : "");
    }

    @Override
    public void onClick(View v) {
        // View.NO_ID is the id of a view with none set, and it finishes the screen like back does.
        // The continue option opens the card reader and closes this screen so it is not left on
        // the back stack.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case View.NO_ID:
                finish();
                break;
            case R.id.activity_recharge_success_continueRecharge:
                startActivity(new Intent(this, HbNFCReadCardActivity.class));
                finish();
                break;
            case R.id.activity_recharge_success_backToMain:
                finish();
                break;
            default:
                break;
        }
    }

}
