/*
 * Writes a paid top-up onto a transit card held against the phone's NFC reader. The launching
 * intent supplies the order id, transaction time and amount in fen, and initData builds the
 * recharge request from them. Card info must already be stored in ContentManager. A card touch
 * opens the executor in recharge mode, onConnected sends the request, and onCompleted opens the
 * success screen with the order, card number, new balance and amount. Failures close the progress
 * dialog and report either in the prompt text or in an alert.
 */
package com.valsarix.zkzntravelapp.nfc.yw.smx;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.exception.CardInfoException;
import com.valsarix.zkzntravelapp.nfc.exception.OpenChannelException;
import com.valsarix.zkzntravelapp.nfc.tech.ApduResponse;
import com.valsarix.zkzntravelapp.nfc.tech.CardBaseInfoResponse;
import com.valsarix.zkzntravelapp.nfc.tech.RechargeApduResponse;
import com.valsarix.zkzntravelapp.nfc.tech.SmxNFCRechargeApduRequest;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.utils.MoneyUtils;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;
import com.valsarix.zkzntravelapp.views.WheelProgressDialog;

public class SmxNFCWriteCardActivity extends BaseNFCActivity implements View.OnClickListener {
    /**
     * Mode passed to connect, which selects the recharge APDU flow for this screen.
     */
    private static final int RECHARGE = 1;//充值
    private WheelProgressDialog mProgressDialog;
    private CardBaseInfoResponse cardBaseInfo;
    private ContentManager mManager;
    private SmxNFCRechargeApduRequest mRechargeApduRequest;
    /**
     * Amount in fen as a whole-number string. It is parsed with Integer.parseInt, so a missing or
     * decimal value throws NumberFormatException in initData.
     */
    String cardFee;
    @BindView(R.id.back)
    LinearLayout ivBack;//返回
    @BindView(R.id.title_name)
    TextView tvTitle;//标题
    @BindView(R.id.tv_card_prompt)
    TextView txtNotice;//提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_write_card);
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
        // Reads the card info that the list screen stored before launching this one. If none was
        // stored, the toString call below throws.
        cardBaseInfo = mManager.getNFCCardBaseInfo();
        L.i("UI", "NFCWriteCardActivity" + cardBaseInfo.toString());
        Intent intent = getIntent();
        String order_no = intent.getStringExtra("order_id");
        String txn_time = intent.getStringExtra("txn_time");
        cardFee = intent.getStringExtra("cardFee");
        L.i("UI", "NFCWriteCardActivity orderId=" + order_no + ";txn_time=" + txn_time);
        mRechargeApduRequest = new SmxNFCRechargeApduRequest();
        mRechargeApduRequest.setOrderId(order_no);
        mRechargeApduRequest.setTxnTime(txn_time);
        mRechargeApduRequest.setMoney(Integer.parseInt(cardFee));
    }

    @Override
    protected void onCardTouch() {
        // Closes any dialog left over from an earlier touch before showing the writing message on
        // the same reused dialog.
        dismissProgressDialog();
        showProgressDialog("写卡中，请稍后...");
        try {
            mNFCApduExecutor.connect(RECHARGE);
        } catch (OpenChannelException e) {
            // If the channel cannot be opened, the dialog closes and the error is shown; the user
            // can tap the card again.
            dismissProgressDialog();
            showAlertDialog(e.getMessage());
        }
    }

    @Override
    public void onStart(int mode) {
        txtNotice.setText("写卡中，请稍后...");
    }

    @Override
    public void onConnected(int mode) {
        mNFCApduExecutor.runApdu(mRechargeApduRequest);
    }

    @Override
    public void onCompleted(ApduResponse response) {
        dismissProgressDialog();
        // The cast relies on the executor returning a RechargeApduResponse when it was connected
        // in RECHARGE mode.
        RechargeApduResponse result = (RechargeApduResponse) response;
        if (result.isOk()) {
            Bundle bundle = new Bundle();
            bundle.putString("orderno", mRechargeApduRequest.getOrderNum());
            bundle.putString("cardno", ContentManager.getInstance().getNFCCardBaseInfo().getCardAsn());
            // New balance in fen is the request's balance plus the top-up. For example, "1500"
            // plus 1000 gives 2500, which is then passed to MoneyUtils.getfen2Yuan.
            bundle.putString("balance", getSuccessBalance(mRechargeApduRequest.getBalance(), mRechargeApduRequest.getMoney()));
            L.i("devtag", "" + mRechargeApduRequest.getMoney());
            bundle.putString("orderMoney", mRechargeApduRequest.getMoney() + "");
            Intent intent = new Intent(this, SmxNFCRechargeSuccActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }

    }

    private String getSuccessBalance(String balance, int money) {

        // A null or empty balance counts as 0, so the result is just the top-up amount. A
        // non-numeric balance throws NumberFormatException.
        int balancess = Integer.parseInt(TextUtils.isEmpty(balance) ? "0" : balance);
        int pay = balancess + money;
        return MoneyUtils.getfen2Yuan(String.valueOf(pay));
    }

    @Override
    public void onNFCFailed(final Exception exception) {
        dismissProgressDialog();
        if (exception instanceof CardInfoException) {
            CardInfoException e = (CardInfoException) exception;
            // A card that differs from the ordered one is reported inline in the prompt, so the
            // user can present the right card.
            if (e.getErrorCode() == CardInfoException.CARD_NOT_SAME) {
                txtNotice.setText(((CardInfoException) exception).getMsg());
            }
        } else {
            showAlertDialog(exception.getMessage());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // A view with no id also closes the screen.
            case View.NO_ID:
                finish();
                break;
        }
    }

    protected void showProgressDialog(String message) {
        showProgressDialog(message, false);
    }

    protected void showProgressDialog(String message, boolean cancelable) {
        showProgressDialog(message, cancelable, false);
    }



    /**
     * A single dialog is created lazily and reused. isForbidden is applied only when the dialog is
     * first created; later calls change only the progress, cancelable flag and message.
     */
    protected void showProgressDialog(String message, boolean cancelable, boolean isForbidden) {
        if (mProgressDialog == null) {
            mProgressDialog = new WheelProgressDialog(this, message, isForbidden);
        }
        mProgressDialog.clearProgress();
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();

    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }



}
