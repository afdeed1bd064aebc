/*
 * Carries out the card load for a pending order. initData builds a JzNFCRechargeApduRequest from
 * the intent extras and the card info kept in ContentManager, and the screen then waits for a
 * card. A card touch opens a channel on the inherited mNFCApduExecutor in RECHARGE mode,
 * onConnected runs the prepared request, and onCompleted or onNFCFailed receives the outcome. On a
 * successful response the order number, card number and new balance go to
 * JzNFCRechargeSuccActivity in a bundle, and this screen closes.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jz;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.exception.CardInfoException;
import com.valsarix.zkzntravelapp.nfc.exception.OpenChannelException;
import com.valsarix.zkzntravelapp.nfc.tech.ApduResponse;
import com.valsarix.zkzntravelapp.nfc.tech.CardBaseInfoResponse;
import com.valsarix.zkzntravelapp.nfc.tech.JzNFCRechargeApduRequest;
import com.valsarix.zkzntravelapp.nfc.tech.RechargeApduResponse;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.utils.MoneyUtils;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;
import com.valsarix.zkzntravelapp.views.WheelProgressDialog;

public class JzNFCWriteCardActivity extends BaseNFCActivity implements View.OnClickListener {

	LinearLayout back;
	private static final int RECHARGE = 1;// 普通充值
	private CardBaseInfoResponse cardBaseInfo;
	private WheelProgressDialog mProgressDialog;
	TextView txtNotice;
	TextView tvTitle;
	String cardFee;

	private JzNFCRechargeApduRequest mRechargeApduRequest;
	private ContentManager mManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_nfc_write_card);
		ButterKnife.bind(this);
		this.initView();
		this.initData();
	}

	protected void initView() {
		tvTitle.setText("NFC贴卡充值");
		txtNotice.setText("请将普通卡放置在NFC手机感应区");
		CommonUtil.alert(this, "请再次将卡片放置在NFC感应区", new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

	}

	protected void initData() {
		mManager = ContentManager.getInstance();
		// ContentManager must already hold NFC card info, as JzNfcOrderInfoAdapter sets before
		// starting this screen, because toString below needs it to be non-null.
		cardBaseInfo = mManager.getNFCCardBaseInfo();

		L.i("UI", "JzNFCWriteCardActivity" + cardBaseInfo.toString());

		Intent intent = getIntent();
		String orderId = intent.getStringExtra("order_id");
		String txnTime = intent.getStringExtra("txn_time");
		String payType = intent.getStringExtra("paytype");
		cardFee = intent.getStringExtra("cardFee");
		L.i("UI", "JzNFCWriteCardActivity" + " orderId=" + orderId + ";txn_time=" + txnTime);
		Log.i("TAG充值-JzNFCWriteCard", "initData: " + cardFee);

		mRechargeApduRequest = new JzNFCRechargeApduRequest();
		mRechargeApduRequest.setOrderId(orderId);
		mRechargeApduRequest.setTxnTime(txnTime);
		mRechargeApduRequest.setPayType(payType);
		// cardFee must be a whole number of fen as a string, e.g. "1250"; a missing or decimal
		// value makes parseInt throw inside onCreate.
		mRechargeApduRequest.setMoney(Integer.parseInt(cardFee));

	}

	@Override
	protected void onCardTouch() {
		dismissProgressDialog();
		showProgressDialog("写卡中，请稍后...");
		try {
			// If the channel cannot be opened, the dialog closes and the prompt asks for the card
			// again, so the next touch starts over.
			mNFCApduExecutor.connect(RECHARGE);
		} catch (OpenChannelException e) {
			dismissProgressDialog();
			txtNotice.setText("请再次将卡片放置在NFC感应区");
		}

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onStart(int mode) {
		txtNotice.setText("写卡中，请稍后...");
	}

	@Override
	public void onConnected(int mode) {
		// Runs the request built in initData on the connected card.
		mNFCApduExecutor.runApdu(mRechargeApduRequest);

	}

	@Override
	public void onCompleted(ApduResponse resp) {
		Log.i("ApduExecutor", "ApduExecutor" + "+" + "onCompleted");
		dismissProgressDialog();

		// The cast relies on the executor answering this request with a RechargeApduResponse; when
		// isOk is false, only the dialog is closed and the screen stays.
		RechargeApduResponse result = (RechargeApduResponse) resp;
		if (result.isOk()) {
			Bundle bundle = new Bundle();
			bundle.putString("orderno", mRechargeApduRequest.getOrderId());
			bundle.putString("cardno", ContentManager.getInstance().getNFCCardBaseInfo().getCardAsn());
			// The new balance: the balance the card reported at the load plus the order amount, both
			// in fen, then given in yuan (a pending order's card info holds no balance).
			bundle.putString("balance", getSuccessBalance(mRechargeApduRequest.getBalance(), mRechargeApduRequest.getMoney()));
			L.i("fengtianle", "" + mRechargeApduRequest.getMoney());
			// orderMoney is sent as the fen integer, e.g. "1250", and the success screen converts
			// it for display.
			bundle.putString("orderMoney", (String.valueOf(mRechargeApduRequest.getMoney())));
			bundle.putString("paytype", (String.valueOf(mRechargeApduRequest.getPayType())));

			Intent i = new Intent(this, JzNFCRechargeSuccActivity.class);
			i.putExtras(bundle);
			this.startActivity(i);
			finish();

		}
	}

	private String getSuccessBalance(String balance, int orderMoney) {
		// A null or empty balance counts as 0; e.g. balance "1000" and orderMoney 1250 give 2250,
		// which is handed to MoneyUtils.getfen2Yuan.
		int current = Integer.parseInt((TextUtils.isEmpty(balance) ? "0" : balance));
		int num = current + orderMoney;
		String temp = String.valueOf(num);
		return MoneyUtils.getfen2Yuan(temp);
	}

	@Override
	public void onNFCFailed(Exception e) {
		dismissProgressDialog();
		// Only CARD_NOT_SAME updates the prompt, and other CardInfoException codes end with just
		// the dialog closed; any other exception opens an alert with its message.
		if (e instanceof CardInfoException) {
			CardInfoException cardInfoException = (CardInfoException) e;
			int errorCode = cardInfoException.getErrorCode();
			if (errorCode == CardInfoException.CARD_NOT_SAME) {
				txtNotice.setText(cardInfoException.getMsg());
			}
		} else {
			showAlertDialog(e.getMessage());
		}
	}

	/**
	 * 显示滚轮Dialog
	 *
	 * @param msg
	 *            消息提示
	 */
	protected void showProgressDialog(String msg) {
		showProgressDialog(msg, false);
	}

	/**
	 * 显示滚轮Dialog
	 *
	 * @param msg
	 *            消息提示
	 * @param cancelable
	 *            是否允许取消
	 */
	protected void showProgressDialog(String msg, boolean cancelable) {
		showProgressDialog(msg, cancelable, false);
	}

	/**
	 * 显示滚轮Dialog
	 *
	 * @param message
	 *            消息提示
	 * @param cancelable
	 *            是否允许取消
	 */
	protected void showProgressDialog(String message, boolean cancelable, boolean indeterminate) {
		if (mProgressDialog == null) {
			// indeterminate counts only when the dialog is first created; later calls reuse the
			// same instance and change only its message and cancelability.
			mProgressDialog = new WheelProgressDialog(this, message, indeterminate);
		}
		// Progress is reset before each show so a reused dialog does not start from an earlier
		// value.
		mProgressDialog.clearProgress();
		mProgressDialog.setCancelable(cancelable);

		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/**
	 * 取消滚轮Dialog
	 */
	protected void dismissProgressDialog() {
		if ((null != mProgressDialog) && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

}
