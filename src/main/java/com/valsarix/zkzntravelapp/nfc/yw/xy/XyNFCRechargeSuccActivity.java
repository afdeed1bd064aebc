/*
 * Shows the result of a finished card top-up. It reads the order number, card number, balance and
 * order amount from the launching Intent's extras, formats them into the bound text views, and
 * records the balance in the shared ContentManager singleton. The pay type label comes from
 * ContentManager rather than the extras, so it shows whatever an earlier screen stored there. The
 * view fields are filled by ButterKnife.bind in onCreate, so initView and initData must run after
 * it. The NFC callbacks are empty because no card operation runs on this screen.
 */
package com.valsarix.zkzntravelapp.nfc.yw.xy;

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

public class XyNFCRechargeSuccActivity extends BaseNFCActivity implements View.OnClickListener {

    TextView tvTitle;
    TextView txtTradeMoney;
    TextView txtOrderNo;
    TextView txtCardNo;
    TextView txtPayType;
    TextView txtCardBalance;
    TextView txtTradeDate;

    private String orderno;
    private String cardno;
    private String balance;
    private String date;
    private String orderMoney;
    private String payType;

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
        // "01" selects one pay label, and any other value, null included, selects the other;
        // calling equals on the literal means a null payType does not throw.
        txtPayType.setText("01".equals(payType)?"和包支付":"支付宝");
        // getExtras returns null when the Intent has no extras, so this screen expects to be
        // started with a Bundle like the one XyNFCWriteCardActivity builds.
        Bundle bundle = this.getIntent().getExtras();
        orderno = bundle.getString("orderno");
        cardno = bundle.getString("cardno");
        balance = bundle.getString("balance");
        date = bundle.getString("date");
        orderMoney = bundle.getString("orderMoney");
        // orderMoney arrives as the raw integer amount and is converted by MoneyUtils.getfen2Yuan,
        // while balance at the next line was already converted by the sender and is shown
        // unchanged.
        txtTradeMoney.setText(!TextUtils.isEmpty(orderMoney)?MoneyUtils.getfen2Yuan(orderMoney)+"元":"");
        txtCardBalance.setText(!TextUtils.isEmpty(balance)?balance+"元":"");
        // The balance string, already in yuan, goes into the shared ContentManager; when the extra
        // is missing, null is stored.
        ContentManager.getInstance().setBalance(balance);
        txtCardNo.setText(!TextUtils.isEmpty(cardno)?cardno:"");
        // The time shown is the device clock when this screen is created, not a time taken from
        // the extras.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);//设置日期格式
        String dateStr = df.format(new Date());
        txtTradeDate.setText(dateStr);
        txtOrderNo.setText(!TextUtils.isEmpty(orderno)?orderno:"");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // View.NO_ID also finishes the activity, the same as the back buttons.
            case View.NO_ID:
            case R.id.back:
            case R.id.activity_recharge_success_backToMain:
                finish();
                break;
            case R.id.activity_recharge_success_continueRecharge://继续充值：回到读卡页面
                // finish removes this result screen, so pressing back on the read-card screen does
                // not come back here.
                startActivity(new Intent(this, XyNFCReadCardActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onCardTouch() {
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onConnected(int what) {

    }

    @Override
    public void onCompleted(ApduResponse responses) {
    }

    @Override
    public void onNFCFailed(Exception ex) {
    }
}
