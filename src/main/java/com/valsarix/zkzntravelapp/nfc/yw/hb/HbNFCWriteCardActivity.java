/*
 * Writes an already-paid recharge onto an NFC card. initData builds a recharge request from card
 * info stored in the ContentManager singleton and from the order id, time and amount passed in the
 * intent. A card touch opens a channel through the inherited mNFCApduExecutor, onConnected runs
 * the request, and onCompleted opens the success screen with the order, card number, new balance
 * and amount, then finishes. Failures close the progress dialog: a card-mismatch error is shown in
 * the prompt text and other errors in an alert. initData must run before any touch, because the
 * request only exists after it.
 */
package com.valsarix.zkzntravelapp.nfc.yw.hb;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.exception.CardInfoException;
import com.valsarix.zkzntravelapp.nfc.exception.OpenChannelException;
import com.valsarix.zkzntravelapp.nfc.tech.ApduResponse;
import com.valsarix.zkzntravelapp.nfc.tech.CardBaseInfoResponse;
import com.valsarix.zkzntravelapp.nfc.tech.HbNFCRechargeApduRequest;
import com.valsarix.zkzntravelapp.nfc.tech.RechargeApduResponse;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.utils.MoneyUtils;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;
import com.valsarix.zkzntravelapp.views.WheelProgressDialog;

/**
 * 写卡页面
 */

public class HbNFCWriteCardActivity extends BaseNFCActivity implements View.OnClickListener {
    /**
     * Command type handed to mNFCApduExecutor.connect whenever a card touches.
     */
    private static final int RECHARGE = 1;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView tvTitle;
    @BindView(R.id.tv_card_prompt)
    TextView txtNotice;

    private ContentManager mManager;
    private WheelProgressDialog mProgressDialog;
    private CardBaseInfoResponse cardBaseInfo;
    private HbNFCRechargeApduRequest mRechargeApduRequest;
    /**
     * Amount text from the intent, in whole hundredths of a yuan as the order list adapter sends
     * it, for example "1250" for 12.50.
     */
    String cardFee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_write_card);
        // Binding must come before initView, because initView writes to tvTitle and txtNotice,
        // which only the binding sets.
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
        // Relies on card info having been stored in ContentManager before launch, as the order
        // list adapter does when a row is tapped.
        cardBaseInfo = mManager.getNFCCardBaseInfo();
        L.i("UI", "NFCWriteCardActivity" + cardBaseInfo.toString());
        Intent intent1 = getIntent();
        String order_id = intent1.getStringExtra("order_id");
        String txn_time = intent1.getStringExtra("txn_time");
        cardFee = intent1.getStringExtra("cardFee");
        L.i("UI", "NFCWriteCardActivity orderId=" + order_id + ";txn_time=" + txn_time);
        mRechargeApduRequest = new HbNFCRechargeApduRequest();
        mRechargeApduRequest.setOrderId(order_id);
        mRechargeApduRequest.setTxnTime(txn_time);
        // parseInt needs a plain integer string; a missing or decimal cardFee throws
        // NumberFormatException here.
        mRechargeApduRequest.setMoney(Integer.parseInt(cardFee));
    }

    @Override
    protected void onCardTouch() {
        // Any open dialog is closed first, so repeated touches reset the single reused dialog to
        // the new message.
        dismissProgressDialog();
        showProgressDialog("写卡中，请稍后...");
        try {
            mNFCApduExecutor.connect(RECHARGE);
        } catch (OpenChannelException e) {
            // If the channel cannot open, the dialog closes and the error is shown in an alert.
            dismissProgressDialog();
            showAlertDialog(e.getMessage());
        }
    }

    @Override
    public void onStart(int commandType) {
        txtNotice.setText("写卡中，请稍后...");

    }

    @Override
    public void onConnected(int commandType) {
        // The request runs only once the channel is connected, and its result is expected in
        // onCompleted.
        mNFCApduExecutor.runApdu(mRechargeApduRequest);
    }

    @Override
    public void onCompleted(ApduResponse apduResponse) {
        dismissProgressDialog();
        RechargeApduResponse rechargeApduResponse = (RechargeApduResponse) apduResponse;
        // When the response is not ok, only the dialog closes, and the screen stays on the card
        // prompt for another touch.
        if (rechargeApduResponse.isOk()) {
            Bundle bundle = new Bundle();
            bundle.putString("orderno", mRechargeApduRequest.getOrderId());
            // This card number is the order's card number that the adapter stored in
            // ContentManager.
            bundle.putString("cardno", ContentManager.getInstance().getNFCCardBaseInfo().getCardAsn());
            // The balance shown is the card's balance at the load plus the amount written.
            bundle.putString("balance", getSuccessBalance(mRechargeApduRequest.getBalance(), mRechargeApduRequest.getMoney()));
            L.i("fengtianle", "" + mRechargeApduRequest.getMoney());
            bundle.putString("orderMoney", mRechargeApduRequest.getMoney() + "");
            Intent intent = new Intent(HbNFCWriteCardActivity.this, HbNFCRechargeSuccActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Both amounts are in hundredths, and an empty or null old balance counts as 0. For example,
     * "500" plus 1250 gives 1750, which goes to MoneyUtils.getfen2Yuan for display.
     */
    private String getSuccessBalance(String oldbalance, int tradamt) {
        String realOldbalance = "0";
        if (!TextUtils.isEmpty(oldbalance)) {
            realOldbalance = oldbalance;
        }
        int oldamt = Integer.parseInt(realOldbalance);
        int curBalance = oldamt + tradamt;
        return MoneyUtils.getfen2Yuan(String.valueOf(curBalance));
    }

    @Override
    public void onNFCFailed(Exception e) {
        dismissProgressDialog();
        if (e instanceof CardInfoException) {
            CardInfoException cardEx = (CardInfoException) e;
            // A CardInfoException with any other code is ignored here. The card-mismatch message
            // is shown in the prompt, so the user can touch the right card.
            if (cardEx.getErrorCode() == CardInfoException.CARD_NOT_SAME) {
                txtNotice.setText(cardEx.getMsg());
            }
        } else {
            showAlertDialog(e.getMessage());
        }
    }


    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishes only for an id equal to AlertDialog.BUTTON_POSITIVE. Every other id is
            // ignored.
            case AlertDialog.BUTTON_POSITIVE:
                finish();
                break;

            default:
                break;
        }
    }

    protected void showProgressDialog(String msg) {
        showProgressDialog(msg, false);
    }

    protected void showProgressDialog(String msg, boolean cancelable) {
        showProgressDialog(msg, cancelable, false);
    }

    /**
     * One dialog is created and then reused, so indeterminate only affects the first call. Later
     * calls change just the progress, cancelable flag and message.
     */
    protected void showProgressDialog(String msg, boolean cancelable, boolean indeterminate) {
        if (mProgressDialog == null) {
            mProgressDialog = new WheelProgressDialog(HbNFCWriteCardActivity.this, msg, indeterminate);
        }
        mProgressDialog.clearProgress();
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    protected void dismissProgressDialog() {
        // Can be called when no dialog has been created or the dialog is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

}
