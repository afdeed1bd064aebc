/*
 * Writes a paid top-up order onto an NFC card. initData takes the order id and amount from the
 * Intent and the card info from ContentManager, which the order list adapter fills before
 * launching this screen, and builds a XyNFCRechargeApduRequest from them. When a card is touched,
 * the base class's executor connects with the RECHARGE code, onConnected runs the request, and
 * results arrive at onCompleted or onNFCFailed. A successful write opens XyNFCRechargeSuccActivity
 * with the order, card number, new balance and amount, then closes this screen. One
 * WheelProgressDialog is created lazily and reused across attempts.
 */
package com.valsarix.zkzntravelapp.nfc.yw.xy;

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
import com.valsarix.zkzntravelapp.nfc.tech.RechargeApduResponse;
import com.valsarix.zkzntravelapp.nfc.tech.XyNFCRechargeApduRequest;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.utils.MoneyUtils;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;
import com.valsarix.zkzntravelapp.views.WheelProgressDialog;

public class XyNFCWriteCardActivity extends BaseNFCActivity implements View.OnClickListener {

    LinearLayout ivBack;
    TextView tvTitle;
    TextView txtNotice;
    private XyNFCRechargeApduRequest mRechargeApduRequest;
    private ContentManager mManager;
    private CardBaseInfoResponse cardBaseInfo;
    /**
     * Passed to connect as the request code; the callbacks receive it back as what, but none of
     * them branches on it.
     */
    private static final int RECHARGE = 1;
    /**
     * The order amount as a string; it must parse as an int, or initData throws
     * NumberFormatException.
     */
    String cardFee;
    private WheelProgressDialog mProgressDialog;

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
        // Asks the user to present the card again; the listener is empty, so dismissing the alert
        // does nothing more.
        CommonUtil.alert(this, "请再次将卡片放置在NFC感应区", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    protected void initData() {
        mManager = ContentManager.getInstance();
        // The card info must already be set, as the order list adapter does; if it is null,
        // toString throws here.
        cardBaseInfo = mManager.getNFCCardBaseInfo();
        L.i("UI", "NFCWriteCardActivity" + cardBaseInfo.toString());

        Intent intent = getIntent();
        String order_id = intent.getStringExtra("order_id");
        cardFee = intent.getStringExtra("cardFee");
        L.i("UI", "NFCWriteCardActivity orderId=" + order_id);

        mRechargeApduRequest = new XyNFCRechargeApduRequest();

        mRechargeApduRequest.setOrderId(order_id);
        // The request stores the amount as an int. The adapter has already truncated it from a
        // decimal string, so "1000.0" arrives as "1000".
        mRechargeApduRequest.setMoney(Integer.parseInt(cardFee));
    }

    @Override
    protected void onCardTouch() {
        // Any dialog left from an earlier touch is closed first; showProgressDialog then reuses
        // the same instance with the new message.
        dismissProgressDialog();
        showProgressDialog("写卡中，请稍后...");

        try {
            // When connect throws OpenChannelException, the dialog closes and the message is
            // shown, and the user can touch the card again.
            mNFCApduExecutor.connect(RECHARGE);
        } catch (OpenChannelException e) {
            dismissProgressDialog();
            showAlertDialog(e.getMessage());
        }
    }

    @Override
    public void onStart(int what) {
        txtNotice.setText("写卡中，请稍后...");
    }

    @Override
    public void onConnected(int what) {
        // Runs the recharge APDUs once the channel is open; onCompleted later reads the balance
        // back from this same request object.
        mNFCApduExecutor.runApdu(mRechargeApduRequest);
    }

    /**
     * 充值Apdu执行完成的回调
     */
    @Override
    public void onCompleted(ApduResponse response) {
        Log.i("ApduExecutor", "ApduExecutor+onCompleted");
        dismissProgressDialog();
        // The cast holds only if the executor answers this request with a RechargeApduResponse;
        // when isOk is false nothing happens and the user stays on this screen.
        RechargeApduResponse recResponse = (RechargeApduResponse) response;
        if (recResponse.isOk()) {
            Bundle bd = new Bundle();
            bd.putString("orderno", mRechargeApduRequest.getOrderId());
            // The card number is the physics number the order list adapter stored as the card ASN.
            bd.putString("cardno", ContentManager.getInstance().getNFCCardBaseInfo().getCardAsn());
            // The new balance: the balance the card reported at the load plus the order amount.
            bd.putString("balance", getSuccessBalance(mRechargeApduRequest.getBalance(), mRechargeApduRequest.getMoney()));
            L.i("devtag", mRechargeApduRequest.getMoney() + "");
            bd.putString("orderMoney", mRechargeApduRequest.getMoney() + "");
            Intent intent = new Intent(XyNFCWriteCardActivity.this, XyNFCRechargeSuccActivity.class);
            intent.putExtras(bd);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Adds the order amount to the pre-load balance as integers and converts the sum to yuan, so
     * balance "500" plus 1000 gives 1500 before conversion; an empty or null balance counts as 0.
     */
    private String getSuccessBalance(String balance, int orderMonoy) {
        if (TextUtils.isEmpty(balance)) {
            balance = "0";
        }
        int newBalance = Integer.parseInt(balance) + orderMonoy;
        return MoneyUtils.getfen2Yuan(String.valueOf(newBalance));
    }

    @Override
    public void onNFCFailed(Exception ex) {
        dismissProgressDialog();
        if (ex instanceof CardInfoException) {
            CardInfoException cardInfoException = (CardInfoException) ex;
            // Of the CardInfoException codes, only CARD_NOT_SAME is shown, and it goes into the
            // notice text; other codes show nothing.
            if (cardInfoException.getErrorCode() == CardInfoException.CARD_NOT_SAME) {
                txtNotice.setText(cardInfoException.getMsg());
            }
        } else {
            showAlertDialog(ex.getMessage());
        }
    }

    /**
     * Receives the back button's clicks through the view binding and finishes the screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Only views that have no id finish the screen from here.
        if (v.getId() == View.NO_ID) {
            finish();
        }
    }

    protected void showProgressDialog(String text) {
        showProgressDialog(text, false);
    }

    protected void showProgressDialog(String text, boolean cancelable) {
        showProgressDialog(text, cancelable, false);
    }

    /**
     * The isIndeterminate flag only applies when the dialog is first created; later calls reuse
     * the dialog and only reset its progress, cancelability and message.
     */
    protected void showProgressDialog(String text, boolean cancelable, boolean isIndeterminate) {
        if (mProgressDialog == null) {
            mProgressDialog = new WheelProgressDialog(this, text, isIndeterminate);
        }
        mProgressDialog.clearProgress();
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setMessage(text);
        mProgressDialog.show();
    }

    /**
     * Does nothing when no dialog has been created or the dialog is already hidden.
     */
    protected void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
