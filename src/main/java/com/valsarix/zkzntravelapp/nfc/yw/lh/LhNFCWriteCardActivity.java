/*
 * Writes a recharge onto an NFC card for one order, then shows the result screen. initData copies
 * the order id, transaction time and amount in fen from the intent into an
 * LhNFCRechargeApduRequest. A card touch opens a channel through mNFCApduExecutor, onConnected
 * runs the request, and onCompleted opens LhNFCRechargeSuccActivity with the order, card number,
 * new balance and amount when the response is ok. Failures close the progress dialog and either
 * update the notice text or show an alert. The card number comes from ContentManager, which the
 * order list fills before this screen starts.
 */
package com.valsarix.zkzntravelapp.nfc.yw.lh;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.valsarix.zkzntravelapp.nfc.tech.LhNFCRechargeApduRequest;
import com.valsarix.zkzntravelapp.nfc.tech.RechargeApduResponse;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.utils.MoneyUtils;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;
import com.valsarix.zkzntravelapp.views.WheelProgressDialog;

public class LhNFCWriteCardActivity extends BaseNFCActivity implements View.OnClickListener {
    /**
     * Action type passed to connect; the executor hands it back to onStart and onConnected.
     */
    private static final int RECHARGE = 0x01;

    LinearLayout ivBack;
    TextView tvTitle;
    TextView txtNotice;

    private ContentManager mManager;
    private LhNFCRechargeApduRequest mRechargeApduRequest;
    private CardBaseInfoResponse cardBaseInfo;
    private WheelProgressDialog mProgressDialog;
    /**
     * Amount in fen as a decimal string from the "cardFee" extra, for example "1250".
     */
    String cardFee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_write_card);
        // Binding must follow setContentView so the views exist, and must precede initView, which
        // writes to them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected void initView() {
        tvTitle.setText("NFC贴卡充值");
        txtNotice.setText("请将普通卡放置在NFC手机感应区");
    }

    protected void initData() {
        mManager = ContentManager.getInstance();
        // ContentManager must already hold card info here, because toString is called on it
        // unconditionally.
        cardBaseInfo = mManager.getNFCCardBaseInfo();
        L.i("UI", "LhNFCWriteCardActivity"+cardBaseInfo.toString());
        Intent intent = getIntent();
        String orderNo = intent.getStringExtra("order_id");
        String txnTime = intent.getStringExtra("txn_time");
        cardFee = intent.getStringExtra("cardFee");
        L.i("UI", "LhNFCWriteCardActivity orderId="+orderNo+";txn_time="+txnTime);
        mRechargeApduRequest = new LhNFCRechargeApduRequest();
        mRechargeApduRequest.setOrderId(orderNo);
        mRechargeApduRequest.setTxnTime(txnTime);
        // With no "cardFee" extra the request keeps its own default money; a non-numeric value
        // makes parseInt throw.
        if(cardFee != null) {
            mRechargeApduRequest.setMoney(Integer.parseInt(cardFee));
        }
    }

    @Override
    protected void onCardTouch() {
        // Dismissing first means a repeated touch reuses the one dialog with the new message
        // rather than stacking dialogs.
        dismissProgressDialog();// 先关闭进度条
        showProgressDialog("写卡中，请稍后...");
        try {
            // If the channel fails to open, the dialog closes and the error is shown. The user can
            // tap again.
            mNFCApduExecutor.connect(RECHARGE);// SDK连接感应区底层服务
        } catch (OpenChannelException e) {
            dismissProgressDialog();
            showAlertDialog(e.getMessage());
        }
    }

    @Override
    public void onStart(int actionType) {
        // 在UI上提示用户正在写卡
        txtNotice.setText("写卡中，请稍后...");
    }

    @Override
    public void onConnected(int actionType) {
        // Runs the recharge only after the channel is open; the result arrives in onCompleted or
        // onNFCFailed.
        mNFCApduExecutor.runApdu(mRechargeApduRequest);// 开始充值
    }

    @Override
    public void onCompleted(ApduResponse apduResponse) {
        dismissProgressDialog();
        // The cast relies on the executor answering this request with a RechargeApduResponse.
        RechargeApduResponse response = (RechargeApduResponse) apduResponse;
        // When the response is not ok, only the dialog is closed and the user stays on this
        // screen.
        if (response.isOk()) {
            // 充值成功，跳转充值成功界面
            Bundle extras = new Bundle() ;
            extras.putString("orderno",mRechargeApduRequest.getOrderId());
            // The card number shown comes from ContentManager, not from the card response.
            extras.putString("cardno", ContentManager.getInstance().getNFCCardBaseInfo().getCardAsn());
            // The balance shown is the card's balance at the load plus this recharge.
            extras.putString("balance", getSuccessBalance(mRechargeApduRequest.getBalance(),mRechargeApduRequest.getMoney()));
            L.i("devlog", mRechargeApduRequest.getMoney()+"");
            // Passed in fen, the unit the request holds.
            extras.putString("orderMoney", mRechargeApduRequest.getMoney()+"");
            Intent intent = new Intent(LhNFCWriteCardActivity.this, LhNFCRechargeSuccActivity.class);
            intent.putExtras(extras) ;
            startActivity(intent);
            // finish当前充值界面
            finish();
        }
    }

    /**
     * 获取充值成功后的余额（元），余额为空时按0分计算
     */
    private String getSuccessBalance(String responseBalance, int money) {
        // Treats an empty balance as zero fen. Example: balance "1500" and money 1250 give 2750
        // fen, which getfen2Yuan converts.
        if (TextUtils.isEmpty(responseBalance)) {
            responseBalance = "0";
        }
        // Both values are fen; parseInt throws on a non-numeric balance or one outside int range.
        int fen = Integer.parseInt(responseBalance) + money;
        return MoneyUtils.getfen2Yuan(String.valueOf(fen));
    }

    @Override
    public void onNFCFailed(Exception exception) {
        dismissProgressDialog();
        // Only the CARD_NOT_SAME code gets a visible message; other CardInfoException codes just
        // close the dialog.
        if (exception instanceof CardInfoException) {// 充值错误
            CardInfoException rechargeException = (CardInfoException) exception;
            int errorCode = rechargeException.getErrorCode();
            // Shown in the notice line rather than a dialog, so the user can simply touch the
            // correct card.
            if (errorCode == CardInfoException.CARD_NOT_SAME) {
                txtNotice.setText(rechargeException.getMsg());
            }
        } else {
            showAlertDialog(exception.getMessage());
        }
    }

    public void onViewClicked(View view) {
        // Wired to the back view by the view binding; other ids are ignored.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // Finishes only when the id equals DialogInterface.BUTTON_POSITIVE; every other id does
        // nothing.
        case DialogInterface.BUTTON_POSITIVE:
            finish();
            break;
        }
    }

    protected void showProgressDialog(String message) {
        showProgressDialog(message, false);
    }

    protected void showProgressDialog(String message, boolean clickOutSideCancelable) {
        showProgressDialog(message, clickOutSideCancelable, false);
    }

    protected void showProgressDialog(String message, boolean clickOutSideCancelable, boolean isIndeterminate) {
        // Created once and then reused, so isIndeterminate takes effect only on the first call;
        // later calls change only the message and cancelability.
        if (mProgressDialog == null) {
            mProgressDialog = new WheelProgressDialog(this, message, isIndeterminate);
        }
        // Resets the progress on every show so a reused dialog does not display the previous
        // value.
        mProgressDialog.clearProgress();
        mProgressDialog.setCancelable(clickOutSideCancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    protected void dismissProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
