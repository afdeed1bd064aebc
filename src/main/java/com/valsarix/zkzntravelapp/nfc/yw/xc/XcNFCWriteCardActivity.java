/*
 * Runs the card-writing step of an NFC top-up. It reads the order id, transaction time and amount
 * in fen from the launching intent, builds a recharge APDU request from them, and waits for the
 * card. On card touch it opens a channel with the RECHARGE action, and once connected it runs the
 * request. On a successful response it passes the order, card number, balance and amount to the
 * success screen and closes. The card number comes from the card info held in ContentManager,
 * which the caller must set before starting this activity.
 */
package com.valsarix.zkzntravelapp.nfc.yw.xc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.exception.CardInfoException;
import com.valsarix.zkzntravelapp.nfc.exception.OpenChannelException;
import com.valsarix.zkzntravelapp.nfc.tech.ApduResponse;
import com.valsarix.zkzntravelapp.nfc.tech.CardBaseInfoResponse;
import com.valsarix.zkzntravelapp.nfc.tech.RechargeApduResponse;
import com.valsarix.zkzntravelapp.nfc.tech.XcNFCRechargeApduRequest;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.utils.MoneyUtils;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;
import com.valsarix.zkzntravelapp.views.WheelProgressDialog;

public class XcNFCWriteCardActivity extends BaseNFCActivity implements View.OnClickListener{

    /**
     * Action code passed to connect when the card is touched.
     */
    private static final int RECHARGE = 1;

    private CardBaseInfoResponse cardBaseInfo;
    private ContentManager mManager;
    private XcNFCRechargeApduRequest mRechargeApduRequest;

    RelativeLayout flTickeCardRecharge;
    LinearLayout llProgressPage;
    LinearLayout ivBack;
    TextView titleName;
    String cardFee;
    private WheelProgressDialog mProgressDialog;
    TextView txtNotice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_write_card);
        // Binding must follow setContentView, because the generated binder searches the window's
        // decor view. titleName and txtNotice are null until it runs.
        ButterKnife.bind(this);
        titleName.setText("NFC贴卡充值");
        txtNotice.setText("请将卡片移开再次将卡片放置在NFC手机感应区");
        initData();
    }

    protected void initData() {
        mManager = ContentManager.getInstance();
        // Reads the card info stored by the caller; XcNfcOrderInfoAdapter stores one that holds
        // only the card number.
        cardBaseInfo = mManager.getNFCCardBaseInfo();
        L.i("UI","NFCWriteCardActivity"+cardBaseInfo.toString());

        Intent intent = getIntent();
        String orderId = intent.getStringExtra("order_id");
        String txnTime = intent.getStringExtra("txn_time");
        cardFee = intent.getStringExtra("cardFee");

        L.i("UI","NFCWriteCardActivity orderId="+orderId+";txn_time="+txnTime);

        mRechargeApduRequest = new XcNFCRechargeApduRequest();
        mRechargeApduRequest.setOrderId(orderId);
        mRechargeApduRequest.setTxnTime(txnTime);
        // cardFee is the amount in fen as a decimal string, for example "1000" for 10 yuan. A
        // missing or non-numeric extra makes parseInt throw NumberFormatException, so the activity
        // fails in onCreate.
        mRechargeApduRequest.setMoney(Integer.parseInt(cardFee));
    }

    @Override
    protected void onCardTouch() {
        // Hides any dialog left from an earlier touch, then shows the writing message. If opening
        // the channel fails, the dialog is hidden again and the exception message is shown in an
        // alert.
        dismissProgressDialog();
        showProgressDialog("写卡中，请稍后...");
        try {
            mNFCApduExecutor.connect(RECHARGE);
        } catch (OpenChannelException e) {
            dismissProgressDialog();
            showAlertDialog(e.getMessage());
        }
    }

    @Override
    public void onStart(int action) {
        txtNotice.setText("写卡中，请稍后...");
    }

    @Override
    public void onConnected(int action) {
        // Sends the recharge request built in initData over the channel that was just opened.
        mNFCApduExecutor.runApdu(mRechargeApduRequest);
    }

    @Override
    public void onCompleted(ApduResponse response) {
        dismissProgressDialog();
        // The cast assumes that a recharge action yields a RechargeApduResponse. When isOk is
        // false, only the dialog is closed and the screen stays open.
        RechargeApduResponse rechargeApduResponse = (RechargeApduResponse) response;
        if(rechargeApduResponse.isOk()) {
            Bundle bundle = new Bundle();
            //订单号
            bundle.putString("orderno", mRechargeApduRequest.getOrderId());
            //卡号
            bundle.putString("cardno", ContentManager.getInstance().getNFCCardBaseInfo().getCardAsn());
            // The balance shown is the card's balance at the load plus the amount written.
            bundle.putString("balance",getSuccessBalance(mRechargeApduRequest.getBalance(),mRechargeApduRequest.getMoney()));
            L.i("demo_user",mRechargeApduRequest.getMoney()+"");
            bundle.putString("orderMoney",mRechargeApduRequest.getMoney()+"");
            Intent intent = new Intent(this, XcNFCRechargeSuccActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 获取充值后余额
     */
    private String getSuccessBalance(String balanceIn, int money) {
        // A missing balance counts as zero, so balanceIn "" with money 500 gives 500. balanceIn
        // "1000" with money 500 gives 1500, which is passed as a string to MoneyUtils.getfen2Yuan.
        if (TextUtils.isEmpty(balanceIn)) {
            balanceIn = "0";
        }
        int balance = Integer.parseInt(balanceIn);
        int allMoney = balance + money;
        return MoneyUtils.getfen2Yuan(String.valueOf(allMoney));
    }

    @Override
    public void onNFCFailed(Exception e) {
        dismissProgressDialog();
        // A card-info error with code CARD_NOT_SAME is shown in the notice text, and other
        // card-info codes are ignored. Any other exception is shown in an alert.
        if(e instanceof CardInfoException){
            CardInfoException ex = (CardInfoException) e;
            switch (ex.getErrorCode()) {
                case CardInfoException.CARD_NOT_SAME:
                    txtNotice.setText(ex.getMsg());
                    break;
                default:
                    break;
            }
        }else{
            showAlertDialog(e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==View.NO_ID){
            finish();
        }
    }

    protected void showProgressDialog(String message){
        showProgressDialog(message,false);
    }

    protected void showProgressDialog(String message,boolean isCancelable){
        showProgressDialog(message,isCancelable,false);
    }

    protected void showProgressDialog(String message,boolean isCancelable,boolean isIndeterminate){
        // The dialog is created once and reused, so isIndeterminate takes effect only on the first
        // call. Later calls just reset the progress, cancelability and message.
        if(mProgressDialog == null){
            mProgressDialog = new WheelProgressDialog(this,message,isIndeterminate);
        }

        mProgressDialog.clearProgress();
        mProgressDialog.setCancelable(isCancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    protected void dismissProgressDialog(){
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
    }

    public void onViewClicked(View view) {
        // The generated binder routes the back view here, and any other id falls through with no
        // action.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
