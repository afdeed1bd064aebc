/*
 * Receives the WeChat Pay result for this activity, whose pay_result views are bound by
 * ButterKnife. On ERR_OK it reads PayResp.extData, which names the flow that started the payment.
 * For each card or booth flow it loads the order from the "nfcChongZhi" preferences, copies it
 * into an Intent for the next card-writing or reader screen, closes the earlier recharge screen
 * where a static instance exists, and finishes. A communication error or user cancel shows a toast
 * and finishes.
 */
package com.valsarix.zkzntravelapp.wxapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.bluetooth.BTReaderActivity;
import com.valsarix.zkzntravelapp.bluetooth.JzScanDeviceActivity;
import com.valsarix.zkzntravelapp.nfc.yw.jz.JzM1ChongZhiActivity;
import com.valsarix.zkzntravelapp.nfc.yw.jz.JzM1WriteCardActivity;
import com.valsarix.zkzntravelapp.nfc.yw.jz.JzNFCChongZhiActivity;
import com.valsarix.zkzntravelapp.nfc.yw.jz.JzNFCWriteCardActivity;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    LinearLayout back;
    TextView titleName;
    TextView tvOrderSum;
    TextView tvOrderId;
    RelativeLayout rlSuccess;
    TextView tvWhite;
    ProgressBar progressBar1;

    private IWXAPI api;

    /**
     * A static flag shared with other classes; it is set to true only in the smart-booth branch
     * and is never reset here.
     */
    public static boolean isPayMent = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // bind must run before initView, because titleName is null until ButterKnife assigns it.
        ButterKnife.bind(this);
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);

        initView();
    }

    private void initView() {
        titleName.setText("支付结果");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        // This first line logs the constant ERR_OK, not the code of the response; the next line
        // logs the real values.
        Log.i("微信支付", "onPayFinish, errCode = " + BaseResp.ErrCode.ERR_OK);

        Log.i("微信支付", "onPayFinish, errCode = " + resp.errCode +","+ resp.errStr+","+ resp.openId);

        // Only ERR_COMM, ERR_USER_CANCEL and ERR_OK are handled; any other code matches no branch
        // and leaves this screen open.
        if (resp.errCode==BaseResp.ErrCode.ERR_COMM){
            Toast.makeText(this, "微信支付失败", Toast.LENGTH_SHORT).show();
            finish();
        }else if (resp.errCode==BaseResp.ErrCode.ERR_USER_CANCEL){
            Toast.makeText(this, "用户取消", Toast.LENGTH_SHORT).show();
            finish();
        }else if (resp.errCode==BaseResp.ErrCode.ERR_OK){

            // The response is cast to PayResp on success, and extData is compared to fixed
            // strings. An unmatched value such as null runs no branch.
            String extData = ((PayResp) resp).extData;
            if ("fromDSCharge".equals(extData)){
                Log.i("微信支付", "onResp: "+extData);
                finish();
            }else if ("fromJZNFCCPUCard".equals(extData)){//nfc-cpu卡
                Log.i("微信支付", "onResp: "+extData);
                SharedPreferences preferences = getSharedPreferences("nfcChongZhi", Context.MODE_PRIVATE);
                String order_id = preferences.getString("order_id","");
                String txn_time = preferences.getString("txn_time","");
                String cardFee = preferences.getString("cardFee","");
                // The NFC branches read the payment type under "paytype", while the booth branches
                // read "payType"; keys are case-sensitive, so each flow must store the spelling
                // its branch reads.
                String payType = preferences.getString("paytype","");
                Intent intent = new Intent(this, JzNFCWriteCardActivity.class);
                intent.putExtra("order_id",order_id);
                intent.putExtra("txn_time",txn_time);
                intent.putExtra("cardFee",cardFee);
                intent.putExtra("paytype",payType);
                startActivity(intent);
                Log.i("TAG充值-WX-nfc-cpu", "onResp: "+cardFee);

                if (JzNFCChongZhiActivity.mInstance!=null){
                    JzNFCChongZhiActivity.mInstance.finish();
                }
                finish();
            }else if ("fromJZNFCM1Card".equals(extData)){//nfc-m1卡
                Log.i("微信支付", "onResp: "+extData);
                SharedPreferences preferences = getSharedPreferences("nfcChongZhi", Context.MODE_PRIVATE);
                String order_id = preferences.getString("order_id","");
                String txn_time = preferences.getString("txn_time","");
                String cardFee = preferences.getString("cardFee","");
                String centerSn = preferences.getString("centerSn","");
                String user_phone = preferences.getString("user_phone","");
                String keyas = preferences.getString("keyas","");
                String paytype = preferences.getString("paytype","");
                String cardAsn = preferences.getString("cardAsn","");
                String comefrom = preferences.getString("comefrom","");
                Intent intent = new Intent(this, JzM1WriteCardActivity.class);
                intent.putExtra("order_id",order_id);
                intent.putExtra("txn_time",txn_time);
                // The stored fee string is parsed and divided by 100 with integer division,
                // dropping any remainder: "1050" is sent as "10". An empty value makes parseInt
                // throw.
                intent.putExtra("cardFee",""+Integer.parseInt(cardFee)/100);
                intent.putExtra("centerSn",centerSn);
                intent.putExtra("user_phone",user_phone);
                intent.putExtra("keyas",keyas);
                intent.putExtra("paytype",paytype);
                intent.putExtra("cardAsn",cardAsn);
                intent.putExtra("comefrom",comefrom);
                startActivity(intent);
                Log.i("TAG充值-WX-nfc-m1", "onResp: "+cardFee);

                if (JzM1ChongZhiActivity.mInstance!=null){
                    JzM1ChongZhiActivity.mInstance.finish();
                }
                finish();
            }
            else if ("fromJZBigBoothCharge".equals(extData)){//写卡-大亭
                Log.i("微信支付", "onResp: "+extData);
                SharedPreferences preferences = getSharedPreferences("nfcChongZhi",  Context.MODE_PRIVATE);
                String order_id = preferences.getString("order_id","");
                String txn_time = preferences.getString("txn_time","");
                String cardAsn = preferences.getString("cardAsn","");
                String payType = preferences.getString("payType","");
                String cardFee = preferences.getString("cardFee","");

                Intent intent = new Intent(this, JzScanDeviceActivity.class);
                intent.putExtra("order_id",order_id);
                intent.putExtra("txn_time",txn_time);
                intent.putExtra("cardAsn",cardAsn);
                intent.putExtra("payType",payType);
                // The booth branches send cardFee as an int extra, while the NFC branches send it
                // as a string.
                intent.putExtra("cardFee",Integer.parseInt(cardFee));
                Log.i("TAG充值-WX-boothBig", "onResp: "+cardFee);
                startActivity(intent);
                finish();
            }
            else if ("fromJZSmartBoothCharge".equals(extData)){//写卡-小亭
                Log.i("微信支付", "onResp: "+extData);
                // This flag is set before the reader screen is started.
                isPayMent = true;
                SharedPreferences preferences = getSharedPreferences("nfcChongZhi", Context.MODE_PRIVATE);
                String order_id = preferences.getString("order_id","");
                String txn_time = preferences.getString("txn_time","");
                String cardAsn = preferences.getString("cardAsn","");
                String payType = preferences.getString("payType","");
                String cardFee = preferences.getString("cardFee","");
                String DEVICE_NAME = preferences.getString("deviceName", "");
                String DEVICE_ADDRESS = preferences.getString("deviceAddress", "");

                Intent intent = new Intent(this, BTReaderActivity.class);
                intent.putExtra("order_id",order_id);
                intent.putExtra("txn_time",txn_time);
                intent.putExtra("cardAsn",cardAsn);
                intent.putExtra("payType",payType);
                intent.putExtra("cardFee",Integer.parseInt(cardFee));
                intent.putExtra("DEVICE_NAME", DEVICE_NAME);
                intent.putExtra("DEVICE_ADDRESS", DEVICE_ADDRESS);
                Log.i("TAG充值-WX-boothSmart", "onResp: "+cardFee);
                startActivity(intent);

                // Any existing BTReaderActivity instance is closed through its static field after
                // the new one has been requested.
                if (BTReaderActivity.mInstance!=null){
                    BTReaderActivity.mInstance.finish();
                    Log.i("TAG充值-WX-boothSmart", "onResp: 111111");
                }

                finish();
            }

        }
    }

    /**
     * Called by the back view's click listener set up in the view binding; it hides the progress
     * bar and closes the screen.
     */
    public void onViewClicked() {
        progressBar1.setVisibility(View.GONE);
        finish();
    }
}
