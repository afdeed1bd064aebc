/*
 * Writes a paid recharge onto an NFC card. initData builds one JzNFCRechargeApduRequest from the
 * intent extras, with the amount in fen, and logs the card info that ContentManager already holds.
 * The base class calls onCardTouch, which shows a progress wheel and connects the executor with
 * the RECHARGE tag. onConnected then runs the request, and the executor reports back through
 * onCompleted or onNFCFailed. On success it opens JzNFCRechargeSuccActivity with the order, card
 * number, new balance and amount, and finishes. On failure the screen stays, so a later touch
 * retries the same request.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jzcopy;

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

    private WheelProgressDialog mProgressDialog;

    /**
     * Tag passed to connect and handed back to onStart and onConnected, which here ignore it.
     */
    private static final int RECHARGE = 1;
    /**
     * Built once in initData and reused for every connection attempt, including retries after a
     * failure.
     */
    private JzNFCRechargeApduRequest mRechargeApduRequest;//充值写卡请求
    private ContentManager mManager;


    TextView txtNotice;
    LinearLayout back;
    TextView tvTitle;
    /**
     * Amount in fen as a string, for example "1050" from JzNfcOrderInfoAdapter's NFC path.
     */
    String cardFee;
    /**
     * Set by the caller before launch; the adapter fills only the card number.
     */
    private CardBaseInfoResponse cardBaseInfo;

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
        // Shown on each creation, before any card touch; the listener passed adds no action of its
        // own.
        CommonUtil.alert(this, "请再次将卡片放置在NFC感应区", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    protected void initData() {
        mManager = ContentManager.getInstance();
        // Must not be null, since the log line below calls toString on it.
        cardBaseInfo = mManager.getNFCCardBaseInfo();
        L.i("UI", "JzNFCWriteCardActivity" + cardBaseInfo.toString());
        Intent intent = getIntent();
        String orderId = intent.getStringExtra("order_id");
        // This variable holds the "txn_time" extra, which is set as the request's transaction
        // time.
        String terminalNo = intent.getStringExtra("txn_time");
        String payType = intent.getStringExtra("paytype");
        cardFee = intent.getStringExtra("cardFee");
        L.i("UI", "JzNFCWriteCardActivity orderId=" + orderId + ";txn_time=" + terminalNo);
        Log.i("TAG充值-JzNFCWriteCard", "initData: "+cardFee);

        mRechargeApduRequest = new JzNFCRechargeApduRequest();
        mRechargeApduRequest.setOrderId(orderId);
        mRechargeApduRequest.setTxnTime(terminalNo);
        mRechargeApduRequest.setPayType(payType);
        // parseInt throws if cardFee is null or not a whole number, so the sender must pass
        // integer fen such as "1050".
        mRechargeApduRequest.setMoney(Integer.parseInt(cardFee));

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCardTouch() {
        //显示转圈
        dismissProgressDialog();
        // The dialog was dismissed just above, and showProgressDialog reuses the same instance, so
        // repeated touches never stack dialogs.
        showProgressDialog("写卡中，请稍后...");
        try {
            // A channel that fails to open throws here at once; otherwise progress continues
            // through onStart and onConnected.
            mNFCApduExecutor.connect(RECHARGE);
        } catch (OpenChannelException e) {
            dismissProgressDialog();
            showAlertDialog(e.getMessage());
        }
    }

    @Override
    public void onStart(int tag) {
        txtNotice.setText("写卡中，请稍后...");
    }

    @Override
    public void onConnected(int tag) {
        // The outcome comes back through onCompleted or onNFCFailed.
        mNFCApduExecutor.runApdu(mRechargeApduRequest);
    }

    @Override
    public void onCompleted(final ApduResponse response) {
        Log.i("ApduExecutor", "ApduExecutor+onCompleted");
        dismissProgressDialog();
        // Assumes the executor always returns a RechargeApduResponse for this request. On failure
        // an error is shown, and the dialog is already gone.
        if (((RechargeApduResponse) response).isOk()) {
            Bundle bundle = new Bundle();
            bundle.putString("orderno", mRechargeApduRequest.getOrderId());
            bundle.putString("cardno", ContentManager.getInstance().getNFCCardBaseInfo().getCardAsn());
            // New balance = card balance in fen + recharge in fen, converted to yuan. For example,
            // "500" + 1050 = 1550 fen before getfen2Yuan.
            bundle.putString("balance", getSuccessBalance(ContentManager.getInstance().getNFCCardBaseInfo().getBalance(), mRechargeApduRequest.getMoney()));
            L.i("fengtianle", mRechargeApduRequest.getMoney() + "");
            // Sent in fen; the success screen does the yuan conversion itself.
            bundle.putString("orderMoney", mRechargeApduRequest.getMoney() + "");
            // Appending "" turns a null pay type into the string "null".
            bundle.putString("paytype", mRechargeApduRequest.getPayType() + "");
            Intent intent2 = new Intent(this, JzNFCRechargeSuccActivity.class);
            intent2.putExtras(bundle);
            startActivity(intent2);
            // Finishing keeps this screen out of the back stack, so a completed write cannot be
            // reached again with back.
            finish();
        } else {
            // The request is kept, so touching the card again retries the same write.
            txtNotice.setText("写卡失败");
            showAlertDialog("写卡失败");
        }
    }

    /**
     * Parses balance as whole fen, treating empty or null as 0. A non-integer string throws
     * NumberFormatException.
     */
    private String getSuccessBalance(String balance, int money) {
        String strBalance = TextUtils.isEmpty(balance) ? "0" : balance;
        int intBalance = Integer.parseInt(strBalance);
        intBalance += money;
        return MoneyUtils.getfen2Yuan(String.valueOf(intBalance));
    }

    @Override
    public void onNFCFailed(Exception e) {
        dismissProgressDialog();
        if (e instanceof CardInfoException) {
            CardInfoException cardInfoException = (CardInfoException) e;
            // Of the card info errors, code 14009 is shown inline. Other card
            // info errors are shown in an alert.
            if (cardInfoException.getErrorCode() == 14009) {
                txtNotice.setText(cardInfoException.getMsg());
            } else {
                showAlertDialog(cardInfoException.getMsg());
            }
        } else {
            // Errors other than CardInfoException show their plain message in an alert.
            showAlertDialog(e.getMessage());
        }
    }

    /**
     * Overload chain: by default the dialog is not cancelable and reverse is false.
     */
    protected void showProgressDialog(String message) {
        showProgressDialog(message, false);
    }

    protected void showProgressDialog(String message, boolean cancelable) {
        showProgressDialog(message, cancelable, false);
    }

    protected void showProgressDialog(String message, boolean cancelable, boolean reverse) {
        // reverse only takes effect when the dialog is first created; later calls reuse it and
        // ignore that argument.
        if (mProgressDialog == null) {
            mProgressDialog = new WheelProgressDialog(this, message, reverse);
        }
        // Clears progress left over from an earlier show before the dialog is displayed again.
        mProgressDialog.clearProgress();
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    protected void dismissProgressDialog() {
        // Guarded so it can be called when the dialog was never created or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

    }
}
