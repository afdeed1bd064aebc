/*
 * Shows the result of a completed card top-up. It reads the order number, card number, balance,
 * pay type and order amount from the launching Intent's extras, writes them into labels bound by
 * ButterKnife, and stores the balance in ContentManager. onCreate sets the layout and binds the
 * views before initView and initData write to them. The back button, the back key and
 * continue-recharge all open MainActivity and close this screen.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jzcopy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

    TextView txtTradeMoney;
    TextView txtOrderNo;
    TextView txtCardNo;
    TextView txtPayType;
    TextView txtCardBalance;
    TextView txtTradeDate;
    LinearLayout ivBack;
    TextView tvTitle;

    /**
     * Raw strings from the Intent extras; each is null when its extra is absent.
     */
    private String orderno,cardno,balance,payType,date,orderMoney;//充值订单号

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
        Bundle bundle = getIntent().getExtras();
        orderno = bundle.getString("orderno");
        cardno = bundle.getString("cardno");
        balance = bundle.getString("balance");
        payType = bundle.getString("paytype");
        // Pay type "05" picks the first label; any other value, null included, picks the second.
        txtPayType.setText("05".equals(payType)?"微信":"支付宝");
        date = bundle.getString("date");
        orderMoney = bundle.getString("orderMoney");
        // A non-empty amount is passed through MoneyUtils.getfen2Yuan and given the unit suffix.
        // An empty or null amount shows an empty label and never reaches the converter.
        txtTradeMoney.setText(!TextUtils.isEmpty(orderMoney) ? MoneyUtils.getfen2Yuan(orderMoney)+"元":"");
        txtCardBalance.setText(!TextUtils.isEmpty(balance) ? MoneyUtils.getfen2Yuan(balance) + "元" :"");
        // The balance goes to ContentManager as received, empty or null included.
        ContentManager.getInstance().setBalance(balance); //记录余额信息
        txtCardNo.setText(!TextUtils.isEmpty(cardno) ? cardno:"");
        // The trade time shown is the moment this screen is built, not a value from the extras, in
        // the pattern yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String curDateTime = mSimpleDateFormat.format(new Date());
        txtTradeDate.setText(curDateTime);
        txtOrderNo.setText(!TextUtils.isEmpty(orderno) ? orderno : "");
    }

    @Override
    public void onClick(View view) {
        // back and continue-recharge open MainActivity before finishing. backToMain and a view
        // with no id only finish, which returns to the activity below in the task.
        switch (view.getId()) {
            case R.id.back:
                startActivity(new Intent(JzM1RechargeSuccActivity.this, MainActivity.class));
                finish();
                break;
            case R.id.activity_recharge_success_continueRecharge:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.activity_recharge_success_backToMain:
                finish();
                break;
            case View.NO_ID:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key also opens MainActivity and finishes; the event is still passed on to
            // super afterwards.
            case KeyEvent.KEYCODE_BACK:
                startActivity(new Intent(JzM1RechargeSuccActivity.this, MainActivity.class));
                finish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
