/*
 * Shows the result of a finished card load. The values handed over in the intent extras fill the
 * text fields, and the buttons and back key either return to MainActivity or simply close the
 * screen. onCreate must set the layout and bind the views before initView and initData touch the
 * text fields. The NFC callbacks inherited from BaseNFCActivity have empty bodies here.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jz;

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

	private String orderno, cardno, balance, date, payType;
	private String orderMoney;

	TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_recharge_succ);
		ButterKnife.bind(this);
		this.initView();
		this.initData();
	}

	protected void initView() {
		tvTitle.setText("充值成功");
	}

	protected void initData() {
		// The launching intent must carry extras; JzNFCWriteCardActivity fills every key read here
		// except date.
		Bundle bundle = getIntent().getExtras();
		orderno = bundle.getString("orderno");
		cardno = bundle.getString("cardno");
		balance = bundle.getString("balance");
		date = bundle.getString("date");
		payType = bundle.getString("paytype");
		orderMoney = bundle.getString("orderMoney");

		// "05" selects the first label; any other value, null included, selects the second.
		txtPayType.setText("05".equals(payType) ? "微信" : "支付宝");
		// orderMoney arrives as whole fen, e.g. "1250", and goes through MoneyUtils.getfen2Yuan
		// before the unit is appended; an empty or null value leaves the field blank.
		txtTradeMoney.setText((!TextUtils.isEmpty(orderMoney) ? MoneyUtils.getfen2Yuan(orderMoney) + "元" : ""));
		txtCardBalance.setText((!TextUtils.isEmpty(balance) ? balance + "元" : ""));
		// The balance is also stored in the shared ContentManager instance.
		ContentManager.getInstance().setBalance(balance);
		txtCardNo.setText((!TextUtils.isEmpty(cardno) ? cardno : ""));

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		// The trade time shown is the device clock at the moment this screen is built, in the
		// pattern above.
		String dateStr = sdf.format(new Date());
		txtTradeDate.setText(dateStr);
		txtOrderNo.setText((!TextUtils.isEmpty(orderno) ? orderno : ""));

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A view with no id is treated like the back-to-main button.
		case View.NO_ID:
		// Back-to-main only closes this screen, while the two cases below start MainActivity first
		// and then finish.
		case R.id.activity_recharge_success_backToMain:
			finish();
			break;

		case R.id.activity_recharge_success_continueRecharge:
			Intent before = new Intent(this, MainActivity.class);
			this.startActivity(before);
			finish();
			break;
		case R.id.back:// 返回
			Intent mainIntent = new Intent(this, MainActivity.class);
			startActivity(mainIntent);
			finish();
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				Intent mainIntent = new Intent(this, MainActivity.class);
				startActivity(mainIntent);
				finish();
				break;

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCardTouch() {

	}

	@Override
	public void onConnected(int mode) {

	}

	@Override
	public void onStart(int mode) {

	}

	@Override
	public void onCompleted(ApduResponse resp) {

	}

	@Override
	public void onNFCFailed(Exception e) {

	}

}
