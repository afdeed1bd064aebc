/*
 * Scans for nearby Bluetooth devices and acts on them by name: a reader whose name contains DI200
 * is paired and then connected, and a device whose name contains ACR is passed to getAdd. An
 * 18-second MyCount timer starts when discovery begins; if it runs out, discovery stops and a
 * dialog closes the screen. discoveryReceiver drives the flow. ACTION_FOUND collects devices and
 * stops discovery once a known name appears. ACTION_DISCOVERY_FINISHED switches to the recharge
 * layout and pairs or connects, and ACTION_BOND_STATE_CHANGED connects once pairing completes.
 * bluetoothDeviceList, bluetoothAdapter, isAdd and the view fields are shared by these callbacks.
 */
package com.valsarix.zkzntravelapp.bluetooth;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.valsarix.zkzntravelapp.nfc.model.RechargeResponse;
import com.valsarix.zkzntravelapp.nfc.model.UpdateFileResponse;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.views.LoadingDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import android.os.Message;
import com.alipay.sdk.app.PayTask;
import com.valsarix.zkzntravelapp.nfc.alipay.PayResult;
import com.valsarix.zkzntravelapp.nfc.common.Const;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.utils.Converter;
import com.valsarix.zkzntravelapp.nfc.utils.DataSwitch;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import android.bluetooth.BluetoothManager;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.Urls;
import java.util.ArrayList;
import java.util.UUID;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Because the activity is itself a View.OnClickListener, it can be registered directly as the
 * click handler of its own views.
 */
public class XyScanDeviceActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int BLRECHARGESUCCESSACTIVITY = 9000;
    private static final int ERROR = 99999;
    private static final int GET_ORDER_INFO = 110;
    private static final int GET_RESP_CONFIRMRESPONSE = 11222;
    private static final int GET_RESP_CONFIRMRESPONSE_1 = 112221;
    private static final int GET_RESP_CONFIRMRESPONSE_2 = 112222;
    private static final int GET_RESP_CONFIRMRESPONSE_3 = 112223;
    private static final int GET_RESP_RESPONSE = 10002;
    private static final int GET_RESP_RESPONSE_1 = 100021;
    private static final int GET_RESP_RESPONSE_BAG2 = 100121;
    private static final int GET_RESP_RESPONSE_BAG2_1 = 100221;
    private static final int GET_RESP_RESPONSE_BAG3 = 100321;
    private static final int GET_RESP_RESPONSE_BAG3_1 = 100421;
    private static final int GET_RESP_UPDATEFILE19 = 11223;
    private static final int GET_RESP_UPDATEFILE19_1 = 112231;
    private static final int SDK_PAY_FLAG = 101;
    private boolean isWCard = false;
    private TextView  rechargeMoney10, rechargeMoney20, rechargeMoney30, rechargeMoney50, rechargeMoney100, rechargeMoney200;
    SharedPreferences LySp;
    private LoadingDialog loadingDialog;
    private int money = 1000;
    private String cz_money = "10";

    private String CardBalance;
    private int CardLeft;
    private UpdateFileResponse Response_updateFile19;
    protected ImageView about_back;
    private RelativeLayout activity_recharge;
    private String balance;
    /**
     * Holds every device reported by ACTION_FOUND, in arrival order, with no check for repeats. It
     * must be created before the receiver is registered, because every receiver branch calls
     * size() or add() on it.
     */
    List<BluetoothDevice> bluetoothDeviceList;
    private String calcardAsn;
    private String cardAsn;
    private String cardAuthCode;
    private int cardIndex;
    private String cardLeft;
    private String cardNo;
    private String cardTradeAsn;
    private String cardTradeAsn_rep;
    private String cardTypem1;
    private TextView card_balance;
    private TextView card_no;
    private String centerSn;
    private String dataSector12;
    private EditText etInputMoney;
    private Handler handler;
    private int apduIndex;
    protected ImageView iv_card;
    private ImageView iv_paytypechoose;
    private String keyA1;
    private String keyA2;
    private String keyA3;
    private String keyA4;
    private String keyA5;
    private String keyA6;
    private String keyB1;
    private String keyB2;
    private String keyver;
    private String latitude;
    private LinearLayout llRechargeInput;
    private LinearLayout ll_chongzhi_paytype;
    private String longitude;
    private String mDeviceAddress;
    private String mac1;
    private String balance19;
    private String orderId;
    private ProgressBar pager;
    ProgressDialog pd;
    private String process;
    private String random;
    private String random19;
    private TextView recharge;
    private int recordTip;
    private String recordtip;
    private RelativeLayout relative_scan;
    private String resp19;
    private RechargeResponse resp_recharge;
    private String resultInfo;
    private String seq_no;
    BluetoothSocket socket;
    private String tac;
    private String tag;
    private String timestamp;
    private String tradeDate;
    private Map trans_data;
    private TextView tvChooseMoney;
    private TextView tv_buling;
    protected TextView tv_title;
    private String txnTime;
    private String update19Result;
    private SharedPreferences user_data;
    private String user_phone;
    private boolean payTypeState = true;
    private int times = 0;
    /**
     * Starts true and is cleared just before the first getAdd call. While it stays false, later
     * ACR matches in any receiver branch only update acrAddress and acrName.
     */
    boolean isAdd = true;
    private final int SUCCESS = 1001;

    Handler vHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ONE:
                    Log.e("tag", "name:" + acrName + ",,ress:" + acrAddress);
                    break;
            }
        }
    };

    private String phyType = "03";
    private final int ONE = 1001;
    private final int CPUTWO = 1002;
    private final int CPUTHREE = 1003;
    private final int CPUFOUR = 1004;
    private final int CPUFIVE = 1005;
    private final int CPUSIX = 1006;
    private final int JSIX = 3006;
    private final int JSEVEN = 3007;
    private final int JSEVEN_1 = 30071;
    private final int JSEVEN_2 = 30072;
    private final int JSEIGHT = 3008;
    private final int CPUSEVEN = 1007;
    private final int M1TWO = 2002;
    private final int M1THREE = 2003;
    private final int M1FOUR = 2004;
    private final int M1FIVE = 2005;
    private final int M1SIX = 2006;
    private final int M1SEVEN = 2007;
    private final int M1EIGHT = 2008;
    private final int M1EIGHT_1 = 20081;
    private final int M1EIGHT_2 = 20082;
    private final int M1EIGHT_21 = 200821;
    private final int M1NINE = 2009;
    private final int M1NINE_1 = 20091;
    private final int M1NINE_2 = 20092;
    private final int M1NINE_3 = 20093;
    private final int M1NINE_4 = 20094;
    private final int M1NINE_5 = 20095;
    private final int M1NINE_6 = 20096;
    private final int M1NINE_7 = 20097;
    private final int M1NINE_8 = 20098;

    private final int M1TEN = 20010;
    private final int M1TEN_1 = 20011;
    private final int M1TEN_2 = 20012;
    private final int M1TEN_3 = 20013;
    private final int M1TEN_4 = 20014;
    private final int M1TEN_5 = 20015;
    private final int M1TEN_6 = 20016;
    private final int M1TEN_7 = 20017;
    private final int M1TEN_8 = 20018;
    private final int M1TEN_9 = 20019;

    private final int M1WRITE = 20000;
    private final int M1WRITE_1 = 20001;
    private final int M1WRITE_2 = 20002;
    private final int M1WRITE_3 = 20003;
    private final int DATA = 9999;
    private final int GETKEYB = 1010;

    InputStream input = null;
    OutputStream output = null;
    private boolean isCard = false;
    /**
     * 卡类型标识
     */
    private String cardType = "28";
    private String blackState = "00";

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_RESP_CONFIRMRESPONSE:
                    try {
                        Log.e("tag", "data----: GET_RESP_CONFIRMRESPONSE");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        random19 = outputText.substring(9, outputText.length() - 6);
                        if (outputText.substring(7, 9).contains("00") && outputText.contains("9000")) {
                            try {
                                updateFile19();
                            } catch (Exception e) {
                                Log.e("tag", "更新19文件失败" + e.getMessage());
                            }
                        } else {
                            mHandler.sendEmptyMessage(BLRECHARGESUCCESSACTIVITY);
                            mShareDialog.dismiss();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case GET_RESP_UPDATEFILE19:
                    try {
                        Log.e("tag", "data----: GET_RESP_UPDATEFILE19");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        Log.e("tag", "更新19文件apdu指令");
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        outputText.substring(9, outputText.length() - 6);
                        if (outputText.substring(7, 9).contains("00") && outputText.contains("9000")) {
                            update19Result = "0";
                            updateFile19Result();
                        } else {
                            mHandler.sendEmptyMessage(BLRECHARGESUCCESSACTIVITY);
                            mShareDialog.dismiss();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e("tag", "更新19文件失败" + e.getMessage());
                    }
                    break;
                case M1EIGHT_1:
                    try {
                        Log.e("tag", "data----: M1EIGHT_1");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String apdu = "D&I00" + intToHex(4) + "1809" + xorCheckout("1809");
                            byte[] bytes = apdu.getBytes();
                            Log.e("tag", "发送数据:" + apdu);
                            output.write(bytes);
                            mHandler.sendEmptyMessage(M1EIGHT_2);
                        } else {
                            pd.dismiss();
                            showRetryDialog("读卡失败，请放置卡片！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");
                    }
                    break;
                case M1EIGHT_2:
                    try {
                        Log.e("tag", "data----: M1EIGHT_2");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            String results = outputText.substring(9, outputText.length() - 2);
                            cardLeft = results.substring(0, 8);
                            Log.e("tag", "电子钱包余额----》" + cardLeft);
                            CardLeft = ByteBuffer.wrap(CharUtils.hexStringToBytes(cardLeft)).order(ByteOrder.LITTLE_ENDIAN).getInt();
                            balance = CharUtils.fen2YuanNew("" + CardLeft);
                            BigInteger asnNumber = new BigInteger(Converter.high2low(uid), 16);
                            cardAsn = "" + asnNumber;
                            if (cardAsn.length() == 9) {
                                cardAsn = "0" + cardAsn;
                            } else if (cardAsn.length() == 8) {
                                cardAsn = "00" + cardAsn;
                            }
                            Log.e("tag", "电子钱包余额----》" + CardLeft);
                            Log.e("tag", "电子钱包余额----》" + balance);
                            Log.e("tag", "卡号----》" + cardAsn);
                            card_no.setText("" + cardAsn);
                            card_balance.setText("" + balance);
                            CardBalance = "" + balance;
                            output = socket.getOutputStream();
                            String apdu = "150006" + keyA6;
                            String apduMessage = "D&I00" + intToHex(apdu.length()) + apdu + xorCheckout(apdu);
                            byte[] bytes = apduMessage.getBytes();
                            Log.e("tag", "发送数据:" + apduMessage);
                            output.write(bytes);
                            mHandler.sendEmptyMessage(M1NINE);
                        } else {
                            pd.dismiss();
                            showRetryDialog("读卡失败，请放置卡片！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");
                    }
                    break;
                case M1NINE_1:
                    try {
                        Log.e("tag", "data----: M1NINE_1");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String deLo = "D&I00" + intToHex(4) + "1818" + xorCheckout("1818");
                            byte[] bytes = deLo.getBytes();
                            Log.e("tag", "发送数据:" + deLo);
                            output.write(bytes);
                            mHandler.sendEmptyMessage(M1NINE_2);
                        } else {
                            pd.dismiss();
                            showRetryDialog("读卡失败，请放置卡片！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");
                    }
                    break;
                case M1NINE_2:
                    try {
                        Log.e("tag", "data----: M1NINE_2");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            recordtip = outputText.substring(12, 13);
                            blackState = outputText.substring(23, 25);
                            ContentManager.getInstance().setCardCanPay(true);
                            Log.e("ApduExecutor》", "黑名单标识" + blackState);
                            String jiaoYiSn = outputText.substring(13, 17);
                            Log.e("ApduExecutor》", "交易序号" + jiaoYiSn);
                            cardIndex = Integer.parseInt(jiaoYiSn, 16);
                            pd.dismiss();
                        } else {
                            pd.dismiss();
                            ContentManager.getInstance().setCardCanPay(true);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map) msg.obj);
                    resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String memo = payResult.getMemo();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.e("tag", "handleMessage: ++++++++++" + resultInfo);
                        Log.e("tag", "handleMessage: ++++++++++支付成功");
                        showdialog();
                        isWCard = true;
                        cpuHandler.sendEmptyMessage(ONE);
                    } else {
                        Log.e("tag", "充值------- handleMessage: ++++++++++" + resultStatus);
                        Toast.makeText(XyScanDeviceActivity.this, memo, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case GET_ORDER_INFO:
                    recharge.setClickable(true);
                    if (!mInfoSign.isEmpty()) {
                        final String orderInfo = mInfoSign;
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask payTask = new PayTask(XyScanDeviceActivity.this);
                                Map result = payTask.payV2(orderInfo, true);
                                Log.e("tag", "msp:::::" + result.toString());
                                Message message = new Message();
                                message.what = SDK_PAY_FLAG;
                                message.obj = result;
                                mHandler.sendMessage(message);
                            }
                        };
                        new Thread(payRunnable).start();
                    }
                    break;
                case BLRECHARGESUCCESSACTIVITY: {
                    Log.e("tag", "充值完成！");
                    Intent intent = new Intent(XyScanDeviceActivity.this, CompleteDeviceActivity.class);
                    intent.putExtra("resultInfo", resultInfo);
                    intent.putExtra("cardAsn", cardAsn);
                    intent.putExtra("orderid", orderId);
                    intent.putExtra("CardBalance", CardBalance);
                    intent.putExtra("out_trade_no", "" + money / 100);
                    startActivity(intent);
                    isWCard = false;
                    finish();
                    break;
                }
                case DATA:
                    parseKeyA(keyaList);
                    try {
                        output = socket.getOutputStream();
                        String apdu = "150002" + keyA2;
                        String apduMessage = "D&I00" + intToHex(apdu.length()) + apdu + xorCheckout(apdu);
                        byte[] bytes = apduMessage.getBytes();
                        Log.e("tag", "发送数据:" + apduMessage);
                        output.write(bytes);
                        mHandler.sendEmptyMessage(M1EIGHT);
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");
                    }
                    break;
                case GET_RESP_RESPONSE: {
                    SharedPreferences.Editor editor = LySp.edit();
                    editor.putString("id", cardAsn);
                    editor.putString("money", "" + money);
                    editor.putString("balance", balance);
                    editor.commit();
                    try {
                        Log.e("tag", "data---- GET_RESP_RESPONSE:");
                        if (apduIndex >= apdusbag1.size()) {
                            getbag2();
                        } else {
                            Log.i("tag", "handleMessage: " + apdusbag1.get(apduIndex).get("apdu"));
                            output = socket.getOutputStream();
                            String apdu = "22" + apdusbag1.get(apduIndex).get("apdu");
                            String apduMessage = "D&I00" + intToHex(apdu.length()) + apdu + xorCheckout(apdu);
                            Log.e("tag", "<--- readCard:" + apdu);
                            Log.e("tag", "发送数据" + apduMessage);
                            byte[] bytes = apduMessage.getBytes();
                            output.write(bytes);
                            mHandler.sendEmptyMessage(GET_RESP_RESPONSE_1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case JSEVEN_1:
                    try {
                        Log.e("tag", "data---- JSEVEN_1:");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00") && outputText.contains("9000")) {
                            String city = outputText.substring(37, 41);
                            L.e("tag", "交通部：城市代码" + city);
                            String startStatus = outputText.substring(23, 25);
                            L.e("tag", "交通部：启用标识" + startStatus);
                            if ("5010".equals(city)) {
                                ContentManager.getInstance().setCardCanPay(true);
                                if ("01".equals(startStatus)) {
                                    ContentManager.getInstance().setCardCanPay(true);
                                } else {
                                    ContentManager.getInstance().setCardCanPay(false);
                                }
                            } else {
                                ContentManager.getInstance().setCardCanPay(false);
                            }
                            output = socket.getOutputStream();
                            String selectApdu = "22805C000204";
                            String h = intToHex(selectApdu.length());//获取APDU.length的16进制数
                            String xor = xorCheckout(selectApdu);
                            String selectApduPro = "D&I00" + h + selectApdu + xor;
                            Log.e("tag", "发送数据" + selectApduPro);
                            byte[] bytes = selectApduPro.getBytes();
                            output.write(bytes);
                            mHandler.sendEmptyMessage(JSEIGHT);
                        } else {
                            pd.dismiss();
                            showRetryDialog("读卡失败，请重新读卡！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");
                    }
                    break;
                case ERROR:
                    Toast.makeText(XyScanDeviceActivity.this, Commons.NetError, Toast.LENGTH_SHORT).show();
                    break;
                case GET_RESP_RESPONSE_1:
                    try {
                        Log.e("tag", "data----: GET_RESP_RESPONSE_1");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        String results = outputText.substring(0, outputText.length() - 2).substring(9);
                        Log.e("tag", "data还原输出参数:" + results);
                        if ("checkNoReturn".equals((String) apdusbag1.get(apduIndex).get("type"))) {
                            if (!results.contains("9000")) {
                                mShareDialog.dismiss();
                                initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                                return;
                            }
                        } else if ("checkAndReturn".equals((String) apdusbag1.get(apduIndex).get("type"))) {
                            if (!results.contains("9000")) {
                                mShareDialog.dismiss();
                                initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                                return;
                            }
                            apdusResultMap.put((String) apdusbag1.get(apduIndex).get("name"), results.replace("9000", ""));
                        } else if ("noCheckReturn".equals((String) apdusbag1.get(apduIndex).get("type"))) {
                            apdusResultMap.put((String) apdusbag1.get(apduIndex).get("name"), results);
                        }
                        apduIndex = apduIndex + 1;
                        mHandler.sendEmptyMessage(GET_RESP_RESPONSE);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case GET_RESP_RESPONSE_BAG2:
                    try {
                        Log.e("tag", "data---- GET_RESP_RESPONSE_BAG2:");
                        if (apduIndex >= apdusbag2.size()) {
                            getbag3();
                        } else {
                            Log.i("tag", "handleMessage: " + apdusbag2.get(apduIndex).get("apdu"));
                            output = socket.getOutputStream();
                            String apdu = "22" + apdusbag2.get(apduIndex).get("apdu");
                            String apduMessage = "D&I00" + intToHex(apdu.length()) + apdu + xorCheckout(apdu);
                            Log.e("tag", "<--- readCard:" + apdu);
                            Log.e("tag", "发送数据" + apduMessage);
                            byte[] bytes = apduMessage.getBytes();
                            output.write(bytes);
                            mHandler.sendEmptyMessage(GET_RESP_RESPONSE_BAG2_1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case GET_RESP_RESPONSE_BAG2_1:
                    try {
                        Log.e("tag", "data----: GET_RESP_RESPONSE_BAG2_1");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        String results = outputText.substring(0, outputText.length() - 2).substring(9);
                        Log.e("tag", "data还原输出参数:" + results);
                        if ("checkNoReturn".equals((String) apdusbag2.get(apduIndex).get("type"))) {
                            if (!results.contains("9000")) {
                                mShareDialog.dismiss();
                                initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                                return;
                            }
                        } else if ("checkAndReturn".equals((String) apdusbag2.get(apduIndex).get("type"))) {
                            if (!results.contains("9000")) {
                                mShareDialog.dismiss();
                                initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                                return;
                            }
                            apdusResultMap.put((String) apdusbag2.get(apduIndex).get("name"), results.replace("9000", ""));
                        } else if ("noCheckReturn".equals((String) apdusbag2.get(apduIndex).get("type"))) {
                            apdusResultMap.put((String) apdusbag2.get(apduIndex).get("name"), results);
                        }
                        apduIndex = apduIndex + 1;
                        mHandler.sendEmptyMessage(GET_RESP_RESPONSE_BAG2);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case GET_RESP_RESPONSE_BAG3:
                    try {
                        Log.e("tag", "data---- GET_RESP_RESPONSE_BAG3:");
                        if (apduIndex >= apdusbag3.size()) {
                            mHandler.sendEmptyMessage(BLRECHARGESUCCESSACTIVITY);
                            mShareDialog.dismiss();
                        } else {
                            Log.i("tag", "handleMessage: " + apdusbag3.get(apduIndex).get("apdu"));
                            output = socket.getOutputStream();
                            String apdu = "22" + apdusbag3.get(apduIndex).get("apdu");
                            String apduMessage = "D&I00" + intToHex(apdu.length()) + apdu + xorCheckout(apdu);
                            Log.e("tag", "<--- readCard:" + apdu);
                            Log.e("tag", "发送数据" + apduMessage);
                            byte[] bytes = apduMessage.getBytes();
                            output.write(bytes);
                            mHandler.sendEmptyMessage(GET_RESP_RESPONSE_BAG3_1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case GET_RESP_RESPONSE_BAG3_1:
                    try {
                        Log.e("tag", "data----: GET_RESP_RESPONSE_BAG3_1");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        Log.e("tag", "data还原输出参数:" + outputText.substring(0, outputText.length() - 2).substring(9));
                        apduIndex = apduIndex + 1;
                        mHandler.sendEmptyMessage(GET_RESP_RESPONSE_BAG3);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case GET_RESP_UPDATEFILE19_1:
                    try {
                        Log.e("tag", "data----: GET_RESP_UPDATEFILE19_1");
                        output = socket.getOutputStream();
                        String apdu = "22" + Response_updateFile19.getApduCmd();
                        String h = intToHex(apdu.length());//获取APDU.length的16进制数
                        String xor = xorCheckout(apdu);
                        String apduMessage = "D&I00" + h + apdu + xor;
                        Log.e("tag", "发送数据" + apduMessage);
                        byte[] bytes = apduMessage.getBytes();
                        output.write(bytes);
                        mHandler.sendEmptyMessage(GET_RESP_UPDATEFILE19);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case ONE:
                    try {
                        output = socket.getOutputStream();
                        String deLo = "D&I00041010";
                        Log.e("tag", "发送数据" + deLo);
                        byte[] bytes = deLo.getBytes();
                        if (output != null) {
                            try {
                                output.write(bytes);
                                mHandler.sendEmptyMessage(CPUTWO);
                            } catch (IOException e1) {
                                setClose();
                            }
                        } else {
                            setClose();
                        }
                    } catch (IOException e) {
                        setClose();
                    }
                    break;
                case CPUTWO:
                    try {
                        Log.e("tag", "data---- CPUTWO:");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        if (new String(mByte).contains("4000")) {
                            output = socket.getOutputStream();
                            String deLo = "D&I00042020";
                            Log.e("tag", "发送数据" + deLo);
                            byte[] bytes = deLo.getBytes();
                            output.write(bytes);
                            mHandler.sendEmptyMessage(CPUTHREE);
                        } else {
                            try {
                                socket.close();
                                pd.dismiss();
                            } catch (IOException e1) {
                                Log.e("tag", "关闭" + e1.toString());
                            }
                            CommonUtil.alert(XyScanDeviceActivity.this, "射频复位失败,请稍后再试！", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    XyScanDeviceActivity.this.finish();
                                }
                            });
                        }
                    } catch (IOException e) {
                        setClose();
                    }
                    break;
                case CPUTHREE:
                    try {
                        Log.e("tag", "data----: CPUTHREE");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        if (outputText.length() < 9) {
                            setClose();
                            break;
                        }
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            cityCode = "5070";
                            output = socket.getOutputStream();
                            String deLo = "D&I00042121";
                            Log.e("tag", "发送数据" + deLo);
                            byte[] bytes = deLo.getBytes();
                            output.write(bytes);
                            mHandler.sendEmptyMessage(CPUFOUR);
                        } else {
                            output = socket.getOutputStream();
                            String deLo = "D&I0006120012";
                            Log.e("tag", "发送数据  m1 :" + deLo);
                            byte[] bytes = deLo.getBytes();
                            if (output != null) {
                                try {
                                    output.write(bytes);
                                    mHandler.sendEmptyMessage(M1TWO);
                                } catch (IOException e3) {
                                    setClose();
                                }
                            }
                        }
                    } catch (IOException e) {
                        setClose();
                    }
                    break;
                case CPUFOUR:
                    try {
                        Log.e("tag", "data---- CPUFOUR:");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String deLo = "D&I002C2200A404000E325041592E5359532E444446303100E8";
                            Log.e("tag", "发送数据" + deLo);
                            byte[] bytes = deLo.getBytes();
                            output.write(bytes);
                            mHandler.sendEmptyMessage(CPUFIVE);
                        } else {
                            try {
                                socket.close();
                                pd.dismiss();
                            } catch (IOException e2) {
                                Log.e("tag", "关闭" + e2.toString());
                            }
                            CommonUtil.alert(XyScanDeviceActivity.this, "上电复位失败,请稍后再试！", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    XyScanDeviceActivity.this.finish();
                                }
                            });
                        }
                    } catch (IOException e) {
                        setClose();
                    }
                    break;
                case CPUFIVE:
                    try {
                        Log.e("tag", "data---- CPUFIVE:");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00") && outputText.contains("9000")) {
                            //设置读卡类型为交通卡
                            isCard = false;
                            //选目录
                            output = socket.getOutputStream();
                            String selectApdu = "2200A4040008A000000632010105";
                            String h = intToHex(selectApdu.length());//获取APDU.length的16进制数
                            String xor = xorCheckout(selectApdu);
                            String selectApduPro = "D&I00" + h + selectApdu + xor;
                            Log.e("tag", "发送数据" + selectApduPro);
                            byte[] bytes = selectApduPro.getBytes();
                            output.write(bytes);
                            mHandler.sendEmptyMessage(JSIX);
                        } else {
                            isCard = true;
                            output = socket.getOutputStream();
                            String deLo = "D&I002A2200A404000E315041592E5359532E4444463031EB";
                            Log.e("tag", "发送数据" + deLo);
                            byte[] bytes = deLo.getBytes();
                            output.write(bytes);
                            mHandler.sendEmptyMessage(CPUSIX);
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");
                    }
                    break;
                case CPUSIX:
                    try {
                        Log.e("tag", "data---- CPUSIX:");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String selectApduPro = "D&I00122200A40000023F00BB";
                            Log.e("tag", "发送数据" + selectApduPro);
                            byte[] bytes = selectApduPro.getBytes();
                            output.write(bytes);
                            mHandler.sendEmptyMessage(CPUSEVEN);
                        } else {
                            pd.dismiss();
                            showRetryDialog("读卡失败，请重新读卡！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");
                    }
                    break;
                case CPUSEVEN:
                    try {
                        Log.e("tag", "data---- CPUSEVEN:");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            //选目录
                            output = socket.getOutputStream();
                            String deLo = "D&I00202200A4040008A0000000038698070131";
                            Log.e("tag", "发送数据" + deLo);
                            byte[] bytes = deLo.getBytes();
                            output.write(bytes);
                            mHandler.sendEmptyMessage(JSIX);
                        } else {
                            pd.dismiss();
                            showRetryDialog("读卡失败，请重新读卡！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");
                    }
                    break;
                case M1TWO:
                    try {
                        Log.e("tag", "data----: M1TWO");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String deLo = "D&I0006130013";
                            Log.e("tag", "发送数据" + deLo);
                            byte[] bytes = deLo.getBytes();
                            output.write(bytes);
                            mHandler.sendEmptyMessage(M1THREE);
                        } else {
                            pd.dismiss();
                            showRetryDialog("读卡失败，请放置卡片！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");
                    }
                    break;
                case M1THREE:
                    try {
                        Log.e("tag", "data----: M1THREE");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            uid = outputText.substring(9, outputText.length() - 2);
                            output = socket.getOutputStream();
                            String deLo = "D&I0006140014";
                            Log.e("tag", "发送数据" + deLo);
                            byte[] bytes = deLo.getBytes();
                            output.write(bytes);
                            mHandler.sendEmptyMessage(M1FOUR);
                        } else {
                            pd.dismiss();
                            showRetryDialog("读卡失败，请重新读卡！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");
                    }
                    break;
                case M1FOUR:
                    try {
                        Log.e("tag", "data----: M1FOUR");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String apdu = "150001" + Converter.getSector1KeyA(uid);
                            String apduMessage = "D&I00" + intToHex(apdu.length()) + apdu + xorCheckout(apdu);
                            Log.e("tag", "发送数据" + apduMessage);
                            byte[] bytes = apduMessage.getBytes();
                            output.write(bytes);
                            mHandler.sendEmptyMessage(M1FIVE);
                        } else {
                            pd.dismiss();
                            showRetryDialog("读卡失败，请重新读卡！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");
                    }
                    break;
                case M1FIVE:
                    try {
                        Log.e("tag", "data----: M1FIVE");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String apdu = "160001" + Converter.getSector1KeyA(uid);
                            String apduMessage = "D&I00" + intToHex(apdu.length()) + apdu + xorCheckout(apdu);
                            Log.e("tag", "发送数据" + apduMessage);
                            byte[] bytes = apduMessage.getBytes();
                            output.write(bytes);
                            mHandler.sendEmptyMessage(M1SIX);
                        } else {
                            pd.dismiss();
                            showRetryDialog("读卡失败，请放置卡片！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");
                    }
                    break;
                case M1SIX:
                    try {
                        Log.e("tag", "data----: M1SIX");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String apdu = "D&I00" + intToHex(4) + "1804" + xorCheckout("1804");
                            Log.e("tag", "发送数据" + apdu);
                            byte[] bytes = apdu.getBytes();
                            output.write(bytes);
                            mHandler.sendEmptyMessage(M1SEVEN);
                        } else {
                            pd.dismiss();
                            showRetryDialog("读卡失败，请放置卡片！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");
                    }
                    break;
                case M1SEVEN:
                    try {
                        Log.e("tag", "data----: M1SEVEN");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            cityCodes = outputText.substring(9, 13);
                            Log.e("ApduExecutor》", "城市代码：" + cityCodes);
                            cardNo = uid + outputText.substring(17, 25);
                            Log.e("ApduExecutor", "cardNo----》" + cardNo);
                            cardAuthCode = outputText.substring(25, 33);
                            Log.e("ApduExecutor", "cardAuthCode----》" + cardAuthCode);
                            String use = outputText.substring(33, 35);
                            Log.e("ApduExecutor", "use----》" + use);
                            if (!"02".equals(use)) {
                                Toast.makeText(getApplicationContext(), "卡片未启用", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            cardTypem1 = outputText.substring(35, 37);
                            Log.e("ApduExecutor", "cardTypem1----》" + cardTypem1);
                            getKey();
                        } else {
                            pd.dismiss();
                            showRetryDialog("读卡失败，请放置卡片！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");
                    }
                    break;
                case M1EIGHT:
                    try {
                        Log.e("tag", "data----: M1EIGHT");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String apdu = "160002" + keyA2;
                            String apduMessage = "D&I00" + intToHex(apdu.length()) + apdu + xorCheckout(apdu);
                            byte[] bytes = apduMessage.getBytes();
                            Log.e("tag", "发送数据:" + apduMessage);
                            output.write(bytes);
                            mHandler.sendEmptyMessage(M1EIGHT_1);
                        } else {
                            pd.dismiss();
                            showRetryDialog("读卡失败，请放置卡片！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");
                    }
                    break;
                case M1NINE:
                    try {
                        Log.e("tag", "data----: M1NINE");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String apdu = "160006" + keyA6;
                            String apduMessage = "D&I00" + intToHex(apdu.length()) + apdu + xorCheckout(apdu);
                            byte[] bytes = apduMessage.getBytes();
                            Log.e("tag", "发送数据:" + apduMessage);
                            output.write(bytes);
                            mHandler.sendEmptyMessage(M1NINE_1);
                        } else {
                            pd.dismiss();
                            showRetryDialog("读卡失败，请放置卡片！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");
                    }
                    break;
                case JSIX:
                    try {
                        Log.e("tag", "data---- JSIX:");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00") && outputText.contains("9000")) {
                            output = socket.getOutputStream();
                            String selectApdu = "2200B0950000";
                            String h = intToHex(selectApdu.length());//获取APDU.length的16进制数
                            String xor = xorCheckout(selectApdu);
                            String selectApduPro = "D&I00" + h + selectApdu + xor;
                            Log.e("tag", "发送数据" + selectApduPro);
                            byte[] bytes = selectApduPro.getBytes();
                            output.write(bytes);
                            mHandler.sendEmptyMessage(JSEVEN);
                        } else {
                            pd.dismiss();
                            showRetryDialog("读卡失败，请重新读卡！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");
                    }
                    break;
                case JSEVEN:
                    try {
                        Log.e("tag", "data---- JSEVEN:");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00") && outputText.contains("9000")) {
                            blackState = "00";
                            if (isCard) {
                                cardAsn = outputText.substring(33, 49);
                                cardType = outputText.substring(9, 11);
                                phyType = "02";
                                card_no.setText("" + cardAsn);
                                Log.e("tag", "卡号: " + cardAsn);
                                String city = outputText.substring(13, 17);
                                Log.e("tag", "住建部：城市代码" + city);
                                String startStatus = outputText.substring(65, 67);
                                Log.e("tag", "住建部：启用标识" + startStatus);
                                if ("4540".equals(city)) {
                                    ContentManager.getInstance().setCardCanPay(true);
                                    if ("01".equals(startStatus)) {
                                        ContentManager.getInstance().setCardCanPay(true);
                                    } else {
                                        ContentManager.getInstance().setCardCanPay(false);
                                    }
                                } else {
                                    ContentManager.getInstance().setCardCanPay(false);
                                }
                                output = socket.getOutputStream();
                                String selectApdu = "22805C000204";
                                String h = intToHex(selectApdu.length());//获取APDU.length的16进制数
                                String xor = xorCheckout(selectApdu);
                                String selectApduPro = "D&I00" + h + selectApdu + xor;
                                Log.e("tag", "发送数据" + selectApduPro);
                                byte[] bytes = selectApduPro.getBytes();
                                output.write(bytes);
                                mHandler.sendEmptyMessage(JSEIGHT);
                            } else {
                                cardAsn = outputText.substring(30, 49);
                                phyType = "04";
                                card_no.setText("" + cardAsn);
                                Log.e("tag", "卡号: " + cardAsn);
                                output = socket.getOutputStream();
                                String selectApdu = "2200B0850000";
                                String h = intToHex(selectApdu.length());//获取APDU.length的16进制数
                                String xor = xorCheckout(selectApdu);
                                String selectApduPro = "D&I00" + h + selectApdu + xor;
                                Log.e("tag", "发送数据" + selectApduPro);
                                byte[] bytes = selectApduPro.getBytes();
                                output.write(bytes);
                                mHandler.sendEmptyMessage(JSEVEN_1);
                            }
                        } else {
                            pd.dismiss();
                            showRetryDialog("读卡失败，请重新读卡！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");
                    }
                    break;
                case JSEIGHT:
                    try {
                        Log.e("tag", "data---- JSEIGHT:");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00") && outputText.contains("9000")) {
                            float v = bytes2intBE(string2Bytes(outputText.substring(9, 17)), 0);
                            float va = v / 100.0F;
                            card_balance.setText("" + va);
                            CardBalance = "" + va;
                            Log.e("tag", "卡片余额为: " + va + "元");
                            pd.dismiss();
                        } else {
                            pd.dismiss();
                            showRetryDialog("读卡失败，请重新读卡！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        showRetryDialog("读卡失败，请重新读卡！");
                    }
                    break;
                case GET_RESP_CONFIRMRESPONSE_1:
                    try {
                        Log.e("tag", "data----: GET_RESP_CONFIRMRESPONSE_1");
                        output = socket.getOutputStream();
                        String apdu1 = "22805C000204";
                        String h1 = intToHex(apdu1.length());//获取APDU.length的16进制数
                        String xor1 = xorCheckout(apdu1);
                        String apduMessage1 = "D&I00" + h1 + apdu1 + xor1;
                        Log.e("tag", "发送数据" + apduMessage1);
                        byte[] bytes1 = apduMessage1.getBytes();
                        output.write(bytes1);
                        mHandler.sendEmptyMessage(GET_RESP_CONFIRMRESPONSE_2);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case GET_RESP_CONFIRMRESPONSE_2:
                    try {
                        Log.e("tag", "data----: GET_RESP_CONFIRMRESPONSE_2");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        balance19 = outputText.substring(9, outputText.length() - 6);
                        if (outputText.substring(7, 9).contains("00") && outputText.contains("9000")) {
                            output = socket.getOutputStream();
                            String apdu = "2200B207CC00";
                            String h = intToHex(apdu.length());//获取APDU.length的16进制数
                            String xor = xorCheckout(apdu);
                            String apduMessage = "D&I00" + h + apdu + xor;
                            Log.e("tag", "发送数据" + apduMessage);
                            byte[] bytes = apduMessage.getBytes();
                            output.write(bytes);
                            mHandler.sendEmptyMessage(GET_RESP_CONFIRMRESPONSE_3);
                        } else {
                            mHandler.sendEmptyMessage(BLRECHARGESUCCESSACTIVITY);
                            mShareDialog.dismiss();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case GET_RESP_CONFIRMRESPONSE_3:
                    try {
                        Log.e("tag", "data----: GET_RESP_CONFIRMRESPONSE_3");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        resp19 = outputText.substring(9, outputText.length() - 6);
                        if (outputText.substring(7, 9).contains("00") && outputText.contains("9000")) {
                            output = socket.getOutputStream();
                            String apdu = "220084000004";
                            String h = intToHex(apdu.length());//获取APDU.length的16进制数
                            String xor = xorCheckout(apdu);
                            String apduMessage = "D&I00" + h + apdu + xor;
                            Log.e("tag", "发送数据" + apduMessage);
                            byte[] bytes = apduMessage.getBytes();
                            output.write(bytes);
                            mHandler.sendEmptyMessage(GET_RESP_CONFIRMRESPONSE);
                        } else {
                            mHandler.sendEmptyMessage(BLRECHARGESUCCESSACTIVITY);
                            mShareDialog.dismiss();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private int isNum = 0;
    private String cityCodes = "410182";//城市代码
    private String cityCode = "410182";//城市代码
    private String busCode = "4101";
    private String payType = Const.RECHARGE_TYPE_ALIPAY;
    private String TERMINAL_XY_ID = Const.TERMINAL_XY_ID;
    Map apdusResultMap = new HashMap<>();
    /**
     * 终端机操作员编号
     */
    String operator_no = "123";
    /**
     * 终端机编号
     */
    String terminal_no = "413100000001";
    Map paramsMap = new HashMap<>();
    private String lastRechargeApdu = "0000000000000000000000000000000000000000000000";
    private String lastConsumeApdu = "0000000000000000000000000000000000000000000000";
    private String physicsNo = "00000000";

    /**
     * cpu卡操作的handler
     */
    private final Handler cpuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GETKEYB:
                    Log.e("tag", "data----: GETKEYB");
                    parseKeyB(keybList);
                    try {
                        output = socket.getOutputStream();
                        String apdu = "150001" + keyA1;
                        String apduMessage = "D&I00" + intToHex(apdu.length()) + apdu + xorCheckout(apdu);
                        byte[] byTagBytes = apduMessage.getBytes();
                        Log.e("tag", "发送数据:" + apduMessage);
                        output.write(byTagBytes);
                        cpuHandler.sendEmptyMessage(M1TEN);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case DATA:
                    parseKeyA(keyaList);
                    Log.e("写卡", "=================开始===================");
                    try {
                        BigInteger asnNumber = new BigInteger(Converter.high2low(uid), 16);
                        calcardAsn = "" + asnNumber;
                        if (calcardAsn.length() == 9) {
                            calcardAsn = "0" + calcardAsn;
                        } else if (calcardAsn.length() == 8) {
                            calcardAsn = "00" + calcardAsn;
                        }
                        if (!cardAsn.equals(calcardAsn)) {
                            mShareDialog.dismiss();
                            showTip("请使用同一张卡片");
                            return;
                        }
                        output = socket.getOutputStream();
                        String apdu = "150001" + keyA1;
                        String apduMessage = "D&I00" + intToHex(apdu.length()) + apdu + xorCheckout(apdu);
                        byte[] byTagBytes = apduMessage.getBytes();
                        Log.e("tag", "发送数据:" + apduMessage);
                        output.write(byTagBytes);
                        cpuHandler.sendEmptyMessage(M1EIGHT);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1EIGHT_21:
                    try {
                        Log.e("tag", "data----: M1EIGHT_21");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            String results = outputText.substring(9, outputText.length() - 2);
                            lastRechargeApdu = getlastRechargeApdu(results);
                            Log.e("tag", "lastRechargeApdu:" + lastRechargeApdu);
                            output = socket.getOutputStream();
                            String apdu = "150002" + keyA2;
                            String h = intToHex(apdu.length());//获取APDU.length的16进制数
                            String xor = xorCheckout(apdu);
                            String apduMessage = "D&I00" + h + apdu + xor;
                            byte[] bytes = apduMessage.getBytes();
                            Log.e("tag", "发送数据:" + apduMessage);
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1NINE);
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1EIGHT_1:
                    try {
                        Log.e("tag", "data----: M1EIGHT_1");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String apdu = "D&I00" + intToHex(4) + "1804" + xorCheckout("1804");
                            byte[] bytes = apdu.getBytes();
                            Log.e("tag", "发送数据:" + apdu);
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1EIGHT_2);
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1EIGHT_2:
                    try {
                        Log.e("tag", "data----: M1EIGHT_2");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            String results = outputText.substring(9, outputText.length() - 2);
                            cardNo = uid + results.substring(8, 16);
                            Log.e("ApduExecutor", "cardNo----》" + cardNo);
                            cardAuthCode = results.substring(16, 24);
                            Log.e("ApduExecutor", "cardAuthCode----》" + cardAuthCode);
                            cardType = results.substring(26, 28);
                            Log.e("ApduExecutor", "cardType----》" + cardType);
                            output = socket.getOutputStream();
                            String apdu = "D&I00" + intToHex(4) + "1805" + xorCheckout("1805");
                            byte[] bytes = apdu.getBytes();
                            Log.e("tag", "发送数据:" + apdu);
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1EIGHT_21);
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case JSEVEN_1:
                    try {
                        Log.e("tag", "data---- JSEVEN_1:");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00") && outputText.contains("9000")) {
                            lastRechargeApdu = outputText.substring(9, outputText.length() - 6);
                            Log.e("tag", "lastRechargeApdu 1:" + lastRechargeApdu);
                            output = socket.getOutputStream();
                            String apdu = "2200B201C417";
                            String h = intToHex(apdu.length());//获取APDU.length的16进制数
                            String xor = xorCheckout(apdu);
                            String apduMessage = "D&I00" + h + apdu + xor;
                            Log.e("tag", "发送数据" + apduMessage);
                            byte[] bytes = apduMessage.getBytes();
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(JSEVEN_2);
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case JSEVEN_2:
                    try {
                        Log.e("tag", "data---- JSEVEN_2:");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00") && outputText.contains("9000")) {
                            lastConsumeApdu = outputText.substring(9, outputText.length() - 6);
                            Log.e("tag", "lastConsumeApdu 1:" + lastConsumeApdu);
                            output = socket.getOutputStream();
                            String apdu = "22805000020B01" + DataSwitch.LPad00(Integer.toHexString(money), 4) + Const.TERMINAL_XY_ID;
                            String h = intToHex(apdu.length());//获取APDU.length的16进制数
                            String xor = xorCheckout(apdu);
                            String apduMessage = "D&I00" + h + apdu + xor;
                            Log.e("tag", "发送数据" + apduMessage);
                            byte[] bytes = apduMessage.getBytes();
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(JSEIGHT);
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case ONE:
                    try {
                        output = socket.getOutputStream();
                        String deLo = "D&I00041010";
                        Log.e("tag", "发送数据" + deLo);
                        byte[] bytes = deLo.getBytes();
                        if (output != null) {
                            try {
                                output.write(bytes);
                                cpuHandler.sendEmptyMessage(CPUTWO);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                                setClose();
                            }
                        } else {
                            setClose();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        try {
                            output = socket.getOutputStream();
                            String deLo = "D&I00042A2A";
                            Log.e("tag", "发送数据" + deLo);
                            byte[] bytes = deLo.getBytes();
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(ONE);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            setClose();
                        }
                    }
                    break;
                case CPUTWO:
                    try {
                        Log.e("tag", "data---- CPUTWO:");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        if (new String(mByte).contains("4000")) {
                            output = socket.getOutputStream();
                            String deLo = "D&I00042020";
                            Log.e("tag", "发送数据" + deLo);
                            byte[] bytes = deLo.getBytes();
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(CPUTHREE);
                        } else {
                            output = socket.getOutputStream();
                            String deLo = "D&I00042A2A";
                            Log.e("tag", "发送数据" + deLo);
                            byte[] bytes = deLo.getBytes();
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(ONE);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case CPUTHREE:
                    try {
                        Log.e("tag", "data----: CPUTHREE");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        if (outputText.length() < 9) {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                            break;
                        }
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String deLo = "D&I00042121";
                            Log.e("tag", "发送数据" + deLo);
                            byte[] bytes = deLo.getBytes();
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(CPUFOUR);
                        } else {
                            output = socket.getOutputStream();
                            String deLo = "D&I00041212";
                            Log.e("tag", "发送数据  m1 :" + deLo);
                            byte[] bytes = deLo.getBytes();
                            if (output != null) {
                                try {
                                    output.write(bytes);
                                    cpuHandler.sendEmptyMessage(M1TWO);
                                } catch (IOException e3) {
                                    e3.printStackTrace();
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case CPUFOUR:
                    try {
                        Log.e("tag", "data---- CPUFOUR:");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            cityCode = "5070";
                            output = socket.getOutputStream();
                            String deLo = "D&I002C2200A404000E325041592E5359532E444446303100E8";
                            Log.e("tag", "发送数据" + deLo);
                            byte[] bytes = deLo.getBytes();
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(CPUFIVE);
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case CPUFIVE:
                    try {
                        Log.e("tag", "data---- CPUFIVE:");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00") && outputText.contains("9000")) {
                            //设置读卡类型为交通卡
                            isCard = false;
                            //选目录
                            output = socket.getOutputStream();
                            String selectApdu = "2200A4040008A000000632010105";
                            String h = intToHex(selectApdu.length());//获取APDU.length的16进制数
                            String xor = xorCheckout(selectApdu);
                            String selectApduPro = "D&I00" + h + selectApdu + xor;
                            Log.e("tag", "发送数据" + selectApduPro);
                            byte[] bytes = selectApduPro.getBytes();
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(JSIX);
                        } else {
                            isCard = true;
                            output = socket.getOutputStream();
                            String deLo = "D&I002A2200A404000E315041592E5359532E4444463031EB";
                            Log.e("tag", "发送数据" + deLo);
                            byte[] bytes = deLo.getBytes();
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(CPUSIX);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case CPUSIX:
                    try {
                        Log.e("tag", "data---- CPUSIX:");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String selectApduPro = "D&I00122200A40000023F00BB";
                            Log.e("tag", "发送数据" + selectApduPro);
                            byte[] bytes = selectApduPro.getBytes();
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(CPUSEVEN);
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case CPUSEVEN:
                    try {
                        Log.e("tag", "data---- CPUSEVEN:");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            //选目录
                            output = socket.getOutputStream();
                            String deLo = "D&I00202200A4040008A0000000038698070131";
                            Log.e("tag", "发送数据" + deLo);
                            byte[] bytes = deLo.getBytes();
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(JSIX);
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TWO:
                    try {
                        Log.e("tag", "data----: M1TWO");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String deLo = "D&I0006130013";
                            Log.e("tag", "发送数据" + deLo);
                            byte[] bytes = deLo.getBytes();
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1THREE);
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1THREE:
                    try {
                        Log.e("tag", "data----: M1THREE");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            uid = outputText.substring(9, outputText.length() - 2);
                            output = socket.getOutputStream();
                            String deLo = "D&I0006140014";
                            Log.e("tag", "发送数据" + deLo);
                            byte[] bytes = deLo.getBytes();
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1FOUR);
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1FOUR:
                    try {
                        Log.e("tag", "data----: M1FOUR");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String apdu = "150001" + Converter.getSector1KeyA(uid);
                            String apduMessage = "D&I00" + intToHex(apdu.length()) + apdu + xorCheckout(apdu);
                            Log.e("tag", "发送数据" + apduMessage);
                            byte[] bytes = apduMessage.getBytes();
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1FIVE);
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1FIVE:
                    try {
                        Log.e("tag", "data----: M1FIVE");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String apdu = "160001" + Converter.getSector1KeyA(uid);
                            String apduMessage = "D&I00" + intToHex(apdu.length()) + apdu + xorCheckout(apdu);
                            Log.e("tag", "发送数据" + apduMessage);
                            byte[] bytes = apduMessage.getBytes();
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1SIX);
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1SIX:
                    try {
                        Log.e("tag", "data----: M1SIX");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String apdu = "D&I00" + intToHex(4) + "1804" + xorCheckout("1804");
                            Log.e("tag", "发送数据" + apdu);
                            byte[] bytes = apdu.getBytes();
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1SEVEN);
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1SEVEN:
                    try {
                        Log.e("tag", "data----: M1SEVEN");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            cardNo = uid + outputText.substring(17, 25);
                            Log.e("ApduExecutor", "cardNo----》" + cardNo);
                            cardAuthCode = outputText.substring(25, 33);
                            Log.e("ApduExecutor", "cardAuthCode----》" + cardAuthCode);
                            String use = outputText.substring(33, 35);
                            Log.e("ApduExecutor", "use----》" + use);
                            if (!"02".equals(use)) {
                                Toast.makeText(getApplicationContext(), "卡片未启用", Toast.LENGTH_SHORT).show();
                                mShareDialog.dismiss();
                                return;
                            }
                            cardTypem1 = outputText.substring(35, 37);
                            Log.e("ApduExecutor", "cardTypem1----》" + cardTypem1);
                            getKey();
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1EIGHT:
                    try {
                        Log.e("tag", "data----: M1EIGHT");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String apdu = "160001" + keyA1;
                            String apduMessage = "D&I00" + intToHex(apdu.length()) + apdu + xorCheckout(apdu);
                            byte[] bytes = apduMessage.getBytes();
                            Log.e("tag", "发送数据:" + apduMessage);
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1EIGHT_1);
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE:
                    try {
                        Log.e("tag", "data----: M1NINE");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String apdu = "160002" + keyA2;
                            String apduMessage = "D&I00" + intToHex(apdu.length()) + apdu + xorCheckout(apdu);
                            byte[] bytes = apduMessage.getBytes();
                            Log.e("tag", "发送数据:" + apduMessage);
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1NINE_1);
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case JSIX:
                    try {
                        Log.e("tag", "data---- JSIX:");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00") && outputText.contains("9000")) {
                            output = socket.getOutputStream();
                            String selectApdu = "2200B0950000";
                            String h = intToHex(selectApdu.length());//获取APDU.length的16进制数
                            String xor = xorCheckout(selectApdu);
                            String selectApduPro = "D&I00" + h + selectApdu + xor;
                            Log.e("tag", "发送数据" + selectApduPro);
                            byte[] bytes = selectApduPro.getBytes();
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(JSEVEN);
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case JSEVEN:
                    try {
                        Log.e("tag", "data---- JSEVEN:");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00") && outputText.contains("9000")) {
                            String cardAsnInfo;
                            if (isCard) {
                                cardAsnInfo = outputText.substring(33, 49);
                                cardType = outputText.substring(9, 11);
                                phyType = "02";
                            } else {
                                cardAsnInfo = outputText.substring(30, 49);
                                phyType = "04";
                                cardType = "28";
                            }
                            if (!cardAsnInfo.equals(cardAsn)) {
                                mShareDialog.dismiss();
                                showTip("请使用同一张卡片");
                                return;
                            }
                            output = socket.getOutputStream();
                            if (isCard) {
                                String selectApdu = "2200B201D400";
                                String h = intToHex(selectApdu.length());//获取APDU.length的16进制数
                                String xor = xorCheckout(selectApdu);
                                String selectApduPro = "D&I00" + h + selectApdu + xor;
                                Log.e("tag", "发送数据" + selectApduPro);
                                byte[] bytes = selectApduPro.getBytes();
                                output.write(bytes);
                                cpuHandler.sendEmptyMessage(JSEVEN_1);
                            } else {
                                String selectApdu = "2200B207CC00";
                                String h = intToHex(selectApdu.length());//获取APDU.length的16进制数
                                String xor = xorCheckout(selectApdu);
                                String selectApduPro = "D&I00" + h + selectApdu + xor;
                                Log.e("tag", "发送数据" + selectApduPro);
                                byte[] bytes = selectApduPro.getBytes();
                                output.write(bytes);
                                cpuHandler.sendEmptyMessage(JSEVEN_1);
                            }
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case JSEIGHT:
                    try {
                        Log.e("tag", "data---- JSEIGHT:");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "输入 圈存初始化， 输出: data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00") && outputText.contains("9000")) {
                            balance = "" + Integer.valueOf(outputText.substring(9, 17), 16);
                            mac1 = outputText.substring(33, 41);
                            L.e("tag", "mac1=" + mac1);
                            keyver = outputText.substring(21, 23);
                            L.e("tag", "密钥版本号keyver=" + keyver);
                            tag = outputText.substring(23, 25);
                            L.e("tag", "算法标识tag=" + tag);
                            cardTradeAsn = outputText.substring(17, 21);
                            cardTradeAsn_rep = "" + Integer.parseInt(cardTradeAsn, 16);
                            cardTradeAsn = DataSwitch.LPad00("" + Integer.parseInt(cardTradeAsn, 16), 2);
                            L.e("tag", "交易序号cardTradeAsn=" + cardTradeAsn);
                            random = outputText.substring(25, 33);
                            L.e("tag", "随机数=" + random);
                            L.e("tag", "NFCWriteCardActivity orderId=" + orderId + ";txn_time=" + txnTime);
                            writeCard();
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mShareDialog.dismiss();
                        initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                    }
                    break;
                case M1WRITE:
                    try {
                        Log.e("tag", "data----: M1WRITE");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            mShareDialog.dismiss();
                            Log.e("tag", "写卡成功");
                            SharedPreferences.Editor editor = LySp.edit();
                            editor.clear();
                            editor.commit();
                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1WRITE_1:
                    try {
                        Log.e("tag", "data----: M1WRITE_1");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String apdu = "160401" + keyB1;
                            String h = intToHex(apdu.length());//获取APDU.length的16进制数
                            String xor = xorCheckout(apdu);
                            String apduMessage = "D&I00" + h + apdu + xor;
                            byte[] bytes = apduMessage.getBytes();
                            Log.e("tag", "发送数据:" + apduMessage);
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1WRITE_2);
                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1WRITE_2:
                    try {
                        Log.e("tag", "data----: M1WRITE_2");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String apdu = "1906" + dataSector12;
                            String h = intToHex(apdu.length());//获取APDU.length的16进制数
                            String xor = xorCheckout(apdu);
                            String apduMessage = "D&I00" + h + apdu + xor;
                            byte[] bytes = apduMessage.getBytes();
                            Log.e("tag", "发送数据:" + apduMessage);
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1WRITE_3);
                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1WRITE_3:
                    try {
                        Log.e("tag", "data----: M1WRITE_3");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        Log.e("tag", "写卡失败");
                        mShareDialog.dismiss();
                        initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN:
                    try {
                        Log.e("tag", "data----: M1TEN");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String apdu = "160001" + keyA1;
                            String h = intToHex(apdu.length());//获取APDU.length的16进制数
                            String xor = xorCheckout(apdu);
                            String apduMessage = "D&I00" + h + apdu + xor;
                            byte[] bytes = apduMessage.getBytes();
                            Log.e("tag", "发送数据:" + apduMessage);
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1TEN_1);
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_1:
                    try {
                        Log.e("tag", "data----: M1TEN_1");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String apdu = "D&I00" + intToHex(4) + "1806" + xorCheckout("1806");
                            byte[] bytes = apdu.getBytes();
                            Log.e("tag", "发送数据:" + apdu);
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1TEN_2);
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_2:
                    try {
                        Log.e("tag", "data----: M1TEN_2");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            dataSector12 = outputText.substring(9, outputText.length() - 2);
                            output = socket.getOutputStream();
                            String apdu = "150401" + keyB1;
                            String h = intToHex(apdu.length());//获取APDU.length的16进制数
                            String xor = xorCheckout(apdu);
                            String apduMessage = "D&I00" + h + apdu + xor;
                            byte[] bytes = apduMessage.getBytes();
                            Log.e("tag", "发送数据:" + apduMessage);
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1TEN_3);
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_3:
                    try {
                        Log.e("tag", "data----: M1TEN_3");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String apdu = "150401" + keyB1;
                            String h = intToHex(apdu.length());//获取APDU.length的16进制数
                            String xor = xorCheckout(apdu);
                            String apduMessage = "D&I00" + h + apdu + xor;
                            byte[] bytes = apduMessage.getBytes();
                            Log.e("tag", "发送数据:" + apduMessage);
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1TEN_4);
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_4:
                    try {
                        Log.e("tag", "data----: M1TEN_4");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String apdu = "160401" + keyB1;
                            String h = intToHex(apdu.length());//获取APDU.length的16进制数
                            String xor = xorCheckout(apdu);
                            String apduMessage = "D&I00" + h + apdu + xor;
                            byte[] bytes = apduMessage.getBytes();
                            Log.e("tag", "发送数据:" + apduMessage);
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1TEN_5);
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_5: {
                    SharedPreferences.Editor edit = LySp.edit();
                    edit.putString("id", cardNo);
                    edit.putString("money", "" + money);
                    edit.putString("balance", "" + CardLeft);
                    edit.commit();
                    try {
                        Log.e("tag", "data----: M1TEN_5");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String apdu = "1906" + getSector12Data("" + money);
                            String h = intToHex(apdu.length());//获取APDU.length的16进制数
                            String xor = xorCheckout(apdu);
                            String apduMessage = "D&I00" + h + apdu + xor;
                            byte[] bytes = apduMessage.getBytes();
                            Log.e("tag", "发送数据:" + apduMessage);
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1TEN_6);
                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case M1TEN_6:
                    try {
                        Log.e("tag", "data----: M1TEN_6");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String apdu = "150402" + keyB2;
                            String h = intToHex(apdu.length());//获取APDU.length的16进制数
                            String xor = xorCheckout(apdu);
                            String apduMessage = "D&I00" + h + apdu + xor;
                            byte[] bytes = apduMessage.getBytes();
                            Log.e("tag", "发送数据:" + apduMessage);
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1TEN_7);
                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_7:
                    try {
                        Log.e("tag", "data----: M1TEN_7");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String apdu = "160402" + keyB2;
                            String h = intToHex(apdu.length());//获取APDU.length的16进制数
                            String xor = xorCheckout(apdu);
                            String apduMessage = "D&I00" + h + apdu + xor;
                            byte[] bytes = apduMessage.getBytes();
                            Log.e("tag", "发送数据:" + apduMessage);
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1TEN_8);
                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_8:
                    try {
                        Log.e("tag", "data----: M1TEN_8");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String apdu = "1909" + getSector21Data("" + money);
                            String h = intToHex(apdu.length());//获取APDU.length的16进制数
                            String xor = xorCheckout(apdu);
                            String apduMessage = "D&I00" + h + apdu + xor;
                            byte[] bytes = apduMessage.getBytes();
                            Log.e("tag", "发送数据:" + apduMessage);
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1TEN_9);
                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_9:
                    try {
                        Log.e("tag", "data----: M1TEN_9");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String apdu = "190a" + getSector21Data("" + money);
                            String h = intToHex(apdu.length());//获取APDU.length的16进制数
                            String xor = xorCheckout(apdu);
                            String apduMessage = "D&I00" + h + apdu + xor;
                            byte[] bytes = apduMessage.getBytes();
                            Log.e("tag", "发送数据:" + apduMessage);
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1WRITE);
                        } else {
                            output = socket.getOutputStream();
                            String apdu = "150401" + keyB1;
                            String h = intToHex(apdu.length());//获取APDU.length的16进制数
                            String xor = xorCheckout(apdu);
                            String apduMessage = "D&I00" + h + apdu + xor;
                            byte[] bytes = apduMessage.getBytes();
                            Log.e("tag", "发送数据:" + apduMessage);
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1WRITE_1);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_1:
                    try {
                        Log.e("tag", "data----: M1NINE_1");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String deLo = "D&I00" + intToHex(4) + "1809" + xorCheckout("1809");
                            byte[] bytes = deLo.getBytes();
                            Log.e("tag", "发送数据:" + deLo);
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1NINE_2);
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_2:
                    try {
                        Log.e("tag", "data----: M1NINE_2");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            String results = outputText.substring(9, outputText.length() - 2);
                            cardLeft = results.substring(0, 8);
                            Log.e("ApduExecutor", "电子钱包余额----》" + cardLeft);
                            CardLeft = ByteBuffer.wrap(CharUtils.hexStringToBytes(cardLeft)).order(ByteOrder.LITTLE_ENDIAN).getInt();
                            Log.e("ApduExecutor", "电子钱包余额----》" + CardLeft);
                            output = socket.getOutputStream();
                            String apdu = "150006" + keyA6;
                            String h = intToHex(apdu.length());//获取APDU.length的16进制数
                            String xor = xorCheckout(apdu);
                            String apduMessage = "D&I00" + h + apdu + xor;
                            byte[] bytes = apduMessage.getBytes();
                            Log.e("tag", "发送数据:" + apduMessage);
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1NINE_3);
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_3:
                    try {
                        Log.e("tag", "data----: M1NINE_3");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String apdu = "160006" + keyA6;
                            String h = intToHex(apdu.length());//获取APDU.length的16进制数
                            String xor = xorCheckout(apdu);
                            String apduMessage = "D&I00" + h + apdu + xor;
                            byte[] bytes = apduMessage.getBytes();
                            Log.e("tag", "发送数据:" + apduMessage);
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1NINE_4);
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_4:
                    try {
                        Log.e("tag", "data----: M1NINE_4");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String apdu = "D&I00" + intToHex(4) + "1818" + xorCheckout("1818");
                            byte[] bytes = apdu.getBytes();
                            Log.e("tag", "发送数据:" + apdu);
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1NINE_5);
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_5:
                    try {
                        Log.e("tag", "data----: M1NINE_5");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            String results = outputText.substring(9, outputText.length() - 2);
                            //交易记录提示
                            recordtip = results.substring(3, 4);
                            blackState = results.substring(12, 14);
                            String jiaoYiSn = results.substring(4, 8);
                            Log.e("ApduExecutor》", "交易序号" + jiaoYiSn);
                            cardIndex = Integer.parseInt(jiaoYiSn, 16);
                            recordTip = Integer.parseInt(recordtip);
                            output = socket.getOutputStream();
                            if (recordTip > 3) {
                                String apdu = "150004" + keyA4;
                                String h = intToHex(apdu.length());//获取APDU.length的16进制数
                                String xor = xorCheckout(apdu);
                                String apduMessage = "D&I00" + h + apdu + xor;
                                byte[] bytes = apduMessage.getBytes();
                                Log.e("tag", "发送数据:" + apduMessage);
                                output.write(bytes);
                                cpuHandler.sendEmptyMessage(M1NINE_6);
                            } else {
                                String apdu = "150003" + keyA3;
                                String h = intToHex(apdu.length());//获取APDU.length的16进制数
                                String xor = xorCheckout(apdu);
                                String apduMessage = "D&I00" + h + apdu + xor;
                                byte[] bytes = apduMessage.getBytes();
                                Log.e("tag", "发送数据:" + apduMessage);
                                output.write(bytes);
                                cpuHandler.sendEmptyMessage(M1NINE_6);
                            }
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_6:
                    try {
                        Log.e("tag", "data----: M1NINE_6");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            if (recordTip > 3) {
                                String apdu = "160004" + keyA4;
                                String h = intToHex(apdu.length());//获取APDU.length的16进制数
                                String xor = xorCheckout(apdu);
                                String apduMessage = "D&I00" + h + apdu + xor;
                                byte[] bytes = apduMessage.getBytes();
                                Log.e("tag", "发送数据:" + apduMessage);
                                output.write(bytes);
                                cpuHandler.sendEmptyMessage(M1NINE_7);
                            } else {
                                String apdu = "160003" + keyA3;
                                String h = intToHex(apdu.length());//获取APDU.length的16进制数
                                String xor = xorCheckout(apdu);
                                String apduMessage = "D&I00" + h + apdu + xor;
                                byte[] bytes = apduMessage.getBytes();
                                output.write(bytes);
                                cpuHandler.sendEmptyMessage(M1NINE_7);
                            }
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_7:
                    try {
                        Log.e("tag", "data----: M1NINE_7");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            // 按交易记录提示选择要读取的块号
                            String amount = "10";
                            if (recordTip > 3) {
                                int i1 = recordTip - 4;
                                switch (i1) {
                                    case 0:
                                        amount = "10";
                                        break;
                                    case 1:
                                        amount = "11";
                                        break;
                                    case 2:
                                        amount = "12";
                                        break;
                                    case 3:
                                        amount = "13";
                                        break;
                                }
                            } else {
                                int i2 = recordTip - 1;
                                switch (i2) {
                                    case 0:
                                        amount = "0C";
                                        break;
                                    case 1:
                                        amount = "0D";
                                        break;
                                    case 2:
                                        amount = "0E";
                                        break;
                                    case 3:
                                        amount = "0F";
                                        break;
                                }
                                Log.e("tag", "sanqu:" + amount);
                            }
                            output = socket.getOutputStream();
                            String apdu = "18" + amount;
                            String deLo = "D&I00" + intToHex(apdu.length()) + apdu + xorCheckout(apdu);
                            byte[] bytes = deLo.getBytes();
                            Log.e("tag", "发送数据:" + deLo);
                            output.write(bytes);
                            cpuHandler.sendEmptyMessage(M1NINE_8);
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_8:
                    try {
                        Log.e("tag", "data----: M1NINE_8");
                        input = socket.getInputStream();
                        int i;
                        byte[] myBuffer = new byte[1024];
                        byte[] mByte = new byte[0];
                        i = input.read(myBuffer);
                        if (i > 0) {
                            mByte = new byte[i];
                            System.arraycopy(myBuffer, 0, mByte, 0, i);
                            Log.e("tag", "data:" + new String(mByte));
                        }
                        String outputText = new String(mByte);
                        Log.e("tag", "data:" + outputText.length() + ",," + outputText.substring(7, 9));
                        if (outputText.substring(7, 9).contains("00")) {
                            String results = outputText.substring(9, outputText.length() - 2);
                            if (recordTip > 3) {
                                lastConsumeApdu = results;
                            } else {
                                lastConsumeApdu = results;
                            }
                            Log.e("ApduExecutor", "最近一次充值记录--->" + lastRechargeApdu);
                            Log.e("ApduExecutor", "最近一次消费记录--->" + lastConsumeApdu);
                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Name and address of the most recent ACR device matched by the receiver. Each later match
     * overwrites them, even when getAdd is no longer called.
     */
    String acrName;
    String acrAddress;
    protected TextView tv_link;
    private String uid;
    List<Map> apdusbag1;
    List<Map> apdusbag2;
    List<Map> apdusbag3;
    private String mInfoSign;
    private String mTradeNo;
    private Dialog mShareDialog;
    private String keyaList;
    private String keybList;

    /**
     * Serves as the discovery timeout. onTick does nothing, so only onFinish has an effect.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Discovery may already have ended, so it is cancelled only while it is still running.
            if(bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            hideLoadingDialog();
            // The listener passed here calls finish(), so a timeout with no usable device ends the
            // screen rather than starting a new scan.
            CommonUtil.alert(XyScanDeviceActivity.this, "未搜索到蓝牙设备，请稍后再试！", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        @Override
        public void onTick(long l) {
        }
    }

    /**
     * Runs 18000 ms in 1000 ms steps, which is 18 empty ticks. The one instance is reused each
     * time discovery starts.
     */
    MyCount myCount = new MyCount(18000L, 1000L);
    private BluetoothAdapter bluetoothAdapter;
    private BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("tag", "intent.getAction():" + intent.getAction());
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED: //开始搜索
                    // The 18-second limit counts from the moment the adapter reports that
                    // discovery has begun, not from when discovery was requested.
                    myCount.start();
                    Log.e("tag", "intent.getAction():正在搜索附近的蓝牙设备");
                    showLoadingDialog("正在搜索附近的蓝牙设备");
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED: //搜索结束
                    Log.e("tag", "intent.getAction():搜索结束");
                    Toast.makeText(XyScanDeviceActivity.this, "搜索结束", Toast.LENGTH_SHORT).show();
                    // Walks the whole collected list, so every DI200 or ACR entry, repeats
                    // included, is handled in list order.
                    if (bluetoothDeviceList.size() > 0) {
                        for (int i = 0; i < bluetoothDeviceList.size(); i++) {
                            String deviceName = bluetoothDeviceList.get(i).getName();
                            if (!TextUtils.isEmpty(deviceName)) {
                                if (deviceName.contains("DI200")) {
                                    Log.i("mac",bluetoothDeviceList.get(i).getAddress());
                                    // Swaps the scan layout for the recharge layout as soon as a
                                    // DI200 name is seen, before pairing or connecting has
                                    // finished.
                                    relative_scan.setVisibility(View.GONE);
                                    activity_recharge.setVisibility(View.VISIBLE);
                                    tv_buling.setVisibility(View.VISIBLE);
                                    tv_title.setText("充值");
                                    // If the list holds several DI200 entries, each one repeats
                                    // this block, so mDeviceAddress ends up with the address of
                                    // the last one.
                                    mDeviceAddress = bluetoothDeviceList.get(i).getAddress();
                                    BluetoothDevice device;
                                    device = bluetoothDeviceList.get(i);
                                    int connectState = device.getBondState();
                                    Log.e("tag", "connectState:" + connectState);
                                    // Only BOND_NONE and BOND_BONDED are handled. A device still
                                    // in BOND_BONDING is left alone here and is handled later by
                                    // the bond-state branch.
                                    switch (connectState) {
                                        case BluetoothDevice.BOND_NONE: // 未配对
                                            try {
                                                // createBond is looked up by reflection and only
                                                // starts pairing. The result arrives as
                                                // ACTION_BOND_STATE_CHANGED, whose branch below does
                                                // the connect. Any lookup or invocation failure is
                                                // only printed.
                                                Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
                                                createBondMethod.invoke(device);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case BluetoothDevice.BOND_BONDED: // 已配对
                                            if (socket != null && socket.isConnected()) {
                                                break;
                                            }
                                            try {
                                                // showReadingDialog runs before connect. An
                                                // IOException from connect is only printed, and the
                                                // recharge layout stays visible.
                                                showReadingDialog();
                                                connect(device);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                    }

                                } else if (deviceName.contains("ACR")) {
                                    // The ACR device is reported here again after discovery ends,
                                    // but getAdd runs only if no earlier branch has already
                                    // cleared isAdd.
                                    acrAddress=bluetoothDeviceList.get(i).getAddress();
                                    acrName=deviceName;
                                    if(isAdd){
                                        isAdd=false;
                                        getAdd();
                                    }
                                }
                            }
                        }

                    }
                    break;
                case BluetoothDevice.ACTION_FOUND: //扫描到蓝牙设备
                    Log.e("tag", "intent.getAction():搜索到设备");
                    BluetoothDevice device;
                    // EXTRA_DEVICE carries the device that was just found.
                    device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    //搜索到蓝牙设备，添加到设备列表里
                    bluetoothDeviceList.add(device);
                    // Right after the add this check is always true. The whole list is rescanned
                    // on each found device, not just the new entry.
                    if (bluetoothDeviceList.size() > 0) {
                        for (int i = 0; i < bluetoothDeviceList.size(); i++) {
                            String deviceName = bluetoothDeviceList.get(i).getName();
                            if (!TextUtils.isEmpty(deviceName)) {
                                if (deviceName.contains("DI200")) {
                                    // Cancelling discovery makes the adapter send
                                    // ACTION_DISCOVERY_FINISHED, and that branch does the pairing
                                    // or connecting. This branch only stops the search and its
                                    // loading UI.
                                    if (bluetoothAdapter.isDiscovering()) {
                                        bluetoothAdapter.cancelDiscovery();
                                    }
                                    hideLoadingDialog();
                                    myCount.cancel();
                                    iv_card.clearAnimation();
                                } else if (deviceName.contains("ACR")) {
                                    if (bluetoothAdapter.isDiscovering()) {
                                        bluetoothAdapter.cancelDiscovery();
                                    }
                                        // Unlike a DI200 reader, an ACR device is passed to getAdd
                                        // immediately on discovery. The isAdd guard keeps the
                                        // FINISHED branch from calling getAdd again.
                                        acrAddress=bluetoothDeviceList.get(i).getAddress();
                                        acrName=deviceName;
                                            if(isAdd){
                                                isAdd=false;
                                                getAdd();
                                            }
                                        hideLoadingDialog();
                                }
                            }
                        }
                    }
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // Once the adapter switched on by startScan is ready, the search begins.
                    if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                        scanDevice();
                    }
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED: //设备连接状态改变回调
                    Log.e("tag", "intent.getAction():绑定状态改变回调");
                    // A missing extra defaults to 10, which is BluetoothDevice.BOND_NONE, and 12
                    // is BOND_BONDED. The intermediate value 11, BOND_BONDING, shows no toast.
                    int status = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, 10);
                    Log.e("tag", "status:" + status);
                    if (status == 12) {
                        Toast.makeText(XyScanDeviceActivity.this, "已连接", Toast.LENGTH_SHORT).show();
                    } else if (status == 10) {
                        Toast.makeText(XyScanDeviceActivity.this, "未连接", Toast.LENGTH_SHORT).show();
                    }
                    // The dialog is hidden on every bond change, including the intermediate
                    // bonding state.
                    hideLoadingDialog();
                    // The device carried by the intent is not checked. Every DI200 in the list is
                    // re-examined by its current bond state, so a bond change on any device can
                    // lead to a connect.
                    if (bluetoothDeviceList.size() > 0) {
                        for (int i = 0; i < bluetoothDeviceList.size(); i++) {
                            String deviceName = bluetoothDeviceList.get(i).getName();
                            if (!TextUtils.isEmpty(deviceName)) {
                                if (deviceName.contains("DI200")) {
                                    //刷卡设备地址
                                    mDeviceAddress = bluetoothDeviceList.get(i).getAddress();
                                    BluetoothDevice device1 = bluetoothDeviceList.get(i);
                                    int connectStatus = device1.getBondState();
                                    Log.e("tag", "connectState:" + connectStatus);
                                    switch (connectStatus) {
                                        // A reader that is back at BOND_NONE, for example after a
                                        // refused pairing, gets createBond again, so each refusal
                                        // leads to a new pairing request.
                                        case BluetoothDevice.BOND_NONE: // 未配对
                                            try {
                                                Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
                                                createBondMethod.invoke(device1);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case BluetoothDevice.BOND_BONDED: // 已配对
                                            if (socket != null && socket.isConnected()) {
                                                break;
                                            }
                                            try {
                                                // Once bonded, the reader is connected here,
                                                // completing the flow that createBond started in the
                                                // FINISHED branch.
                                                showReadingDialog();
                                                connect(device1);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                    }
                                } else if (deviceName.contains("ACR")) {
                                    acrAddress=bluetoothDeviceList.get(i).getAddress();
                                    acrName=deviceName;
                                    if(isAdd){
                                        isAdd=false;
                                        getAdd();
                                    }
                                }
                            }
                        }
                    }
                    break;
               }
        }
    };

    /*
     * Scans for Bluetooth devices, opens an RFCOMM socket to one and drives a staged card write by
     * posting JSON to a server that returns APDU lists. onCreate registers a discovery receiver and
     * starts a scan, connect opens the socket and posts message ONE, and getbag2 and getbag3 each
     * post a writeCard request and store the APDUs from the reply. State carries between stages:
     * seq_no, process and trans_data from each reply go into the next request. The work ends on
     * handler messages (ONE, GET_RESP_RESPONSE_BAG2, GET_RESP_RESPONSE_BAG3) or, on any error code, in initwrite on the UI thread.
     */
    /**
     * Opens a socket with the standard Serial Port Profile UUID; if that connect throws, it
     * retries through the hidden createRfcommSocket(int) on channel 1 and closes the socket if the
     * retry fails too. The follow-up message is sent after either path.
     */
    private void connect(final BluetoothDevice device) throws IOException {
        // Cancels myCount before the blocking connect; onStop and onDestroy also cancel it.
        myCount.cancel();
        socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        try {
            // BluetoothSocket.connect blocks until it connects or fails, so the caller should not
            // be the UI thread.
            socket.connect();
            Log.e("tag", "连接成功");
        } catch (Exception e) {
            try {
                socket.close();
            } catch (IOException e5) {
            }
            Method m;
            try {
                // Reflection reaches a method that BluetoothDevice does not expose publicly; the
                // socket it returns replaces the first one.
                m = device.getClass().getMethod("createRfcommSocket", int.class);
                socket = (BluetoothSocket)m.invoke(device,1);
                socket.connect();//连接
            } catch (Exception e1) {
                Log.e("BLUE",e1.toString());
                try {
                    // Errors on close are ignored; the socket field keeps the closed socket.
                    socket.close();//关闭连接
                } catch (IOException ex) {

                }
            }
        }
        // With isWCard set, the read dialog pd must already exist: it is dismissed, cpuHandler
        // gets ONE and then showdialog runs; otherwise only mHandler is told.
        if (isWCard) {
            pd.dismiss();
            cpuHandler.sendEmptyMessage(ONE);
            showdialog();
        } else {
            mHandler.sendEmptyMessage(ONE);
        }
    }

    /**
     * XORs the input's hex byte pairs and returns the result as two uppercase hex digits; null or
     * empty input returns the literal text "null". Input must have even length, since each step
     * takes two characters. Example: "0102" gives 0x01 ^ 0x02 = 3, hex "3", padded to "03".
     */
    public String xorCheckout(String checkXOR) {
        if (TextUtils.isEmpty(checkXOR)) {
            return "null";
        }
        int check = Integer.parseInt("00", 16);
        int check2 = Integer.parseInt("00", 16);
        for (int i = 0; i < checkXOR.length(); i += 2) {
            check2 = Integer.parseInt(checkXOR.substring(i, i + 2), 16);
            check = check ^ check2;
        }
        Log.e("tag", "异或结果：" + Integer.toHexString(check).toUpperCase());
        String code = Integer.toHexString(check).toUpperCase();
        // toHexString drops leading zeros, so a one-digit result is padded to keep two characters.
        if (code.length() == 1) {
            code = "0" + code;
        }
        return code;
    }
    /**
     * 十六进制字符串转byte数组
     */
    private byte[] getHexBytes(String s) {
        // len rounds down, so a trailing odd character is ignored; "0A1B" gives {0x0A, 0x1B}, and
        // a non-hex pair throws NumberFormatException.
        int len = s.length() / 2;
        //创建字符数组
        char[] chars = s.toCharArray();
        String[] hexStr = new String[len];
        byte[] bytes = new byte[len];

        int pos = 0;
        for (int i = 0; i < len; i++) {
            //每两个字符一组
            hexStr[i] = "" + chars[pos] + chars[pos + 1];
            // parseInt yields 0 to 255 and the cast keeps the low 8 bits, so "FF" becomes byte -1.
            bytes[i] = (byte) Integer.parseInt(hexStr[i], 16);

            pos += 2;
        }
        return bytes;
    }

    /**
     * Posts the third-stage writeCard request with the current seq_no, process and trans_data. The
     * body is nested as params.json inside a params wrapper that also holds uri and cityCode. Its
     * reply handling matches getbag2, except that it fills apdusbag3 and posts GET_RESP_RESPONSE_BAG3.
     */
    private void getbag3() {
        Map params = new HashMap();
        params.put("apdusResult", apdusResultMap);
        params.put("ats", "");
        params.put("dataType", "00");
        params.put("operator_no", operator_no);
        params.put("params", paramsMap);
        params.put("physicsno", cardAsn);
        params.put("orderId", orderId);
        params.put("process", process);
        params.put("seq_no", seq_no);
        params.put("sign_type", "md5");
        params.put("terminal_no", terminal_no);
        // trans_data is the map stored from the last 011 reply; Gson serialises it as a nested
        // object, not as text.
        Log.e("tag", "第三包" + trans_data);
        params.put("trans_data", trans_data);
        params.put("timestamp", timestamp);
        params.put("version", "2.0");
        Map map = new HashMap<>();
        map.put("json", params);
        map.put("uri", "Xingyang_NFC/userCard/writeCard");
        map.put("cityCode", "410182");
        Map jsonMap = new HashMap();
        jsonMap.put("params", map);
        Gson gson = new Gson();
        String jsonString = gson.toJson(jsonMap);
        ((PostRequest)OkGo.post(Urls.NFC_URL_XY).tag(XyScanDeviceActivity.this)
                .upJson(jsonString))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String sb = response.body();
                        Log.i("tag", "第三包返回数据" + sb);
                        Map initMap = new HashMap<>();
                        Gson gson = new Gson();
                        initMap = gson.fromJson(sb, Map.class);
                        // Gson parses JSON numbers into Double, so only a string code "000"
                        // matches; a numeric code would become text such as "0.0".
                        final String code = String.valueOf(initMap.get("code"));
                        final String messagebag3 = String.valueOf(initMap.get("msg"));
                        // Outer code 000 only means the envelope succeeded; result is a JSON
                        // string that is parsed a second time to get the inner code.
                        if ("000".equals(code)) {
                            String result = (String) initMap.get("result");
                            Map result_json = new Gson().fromJson(result, Map.class);
                            String resultCode = (String) result_json.get("code");
                            final String msg = (String) result_json.get("msg");
                            // Inner code 011 carries the next step: seq_no, trans_data and process
                            // are overwritten so the next request continues this session.
                            if ("011".equals(resultCode)) {
                                Map result_map = (Map) result_json.get("result");
                                seq_no = (String) result_map.get("seq_no");
                                trans_data = (Map) result_map.get("trans_data");
                                process = (String) result_map.get("process");
                                // apdus comes as a JSON array in text form; wrapping it as an
                                // object lets Gson parse it into a Map whose apdus entry is a list
                                // of Maps.
                                String apdusresult_str = "{\"apdus\":" + (String) result_map.get("apdus") + "}";
                                Log.i("tag", "第三包" + apdusresult_str);
                                // This local shadows the field of the same name, so the
                                // apdusResult sent in the next request is not changed here.
                                Map<String, List<Map>> apdusResultMap = new Gson().fromJson(apdusresult_str, Map.class);
                                apdusbag3 = apdusResultMap.get("apdus");
                                // apduIndex is set back to 0 before the handler message is posted.
                                apduIndex = 0;
                                mHandler.sendEmptyMessage(GET_RESP_RESPONSE_BAG3);
                            } else {
                                // Any other inner code goes to initwrite with the inner msg,
                                // posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e("tag", "系统异常，请您稍候再试！" + msg);
                                        initwrite(msg);
                                    }
                                });
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("tag", "系统异常，请您稍候再试！" + messagebag3);
                                    initwrite(messagebag3);
                                }
                            });
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        initwrite(Commons.NetError);
                    }
                });
    }

    /**
     * Posts the second-stage writeCard request; it shares the envelope, session fields and reply
     * checks with getbag3. On inner code 011 it fills apdusbag2 and posts GET_RESP_RESPONSE_BAG2 to mHandler.
     */
    private void getbag2() {
        //第二包的请求参数
        Map params = new HashMap();
        params.put("apdusResult", apdusResultMap);
        params.put("ats", "");
        params.put("dataType", "00");
        params.put("operator_no", operator_no);
        params.put("physicsno", cardAsn);
        params.put("orderId", orderId);
        params.put("params", paramsMap);
        params.put("process", process);
        params.put("seq_no", seq_no);
        params.put("sign_type", "md5");
        params.put("terminal_no", terminal_no);
        Log.e("tag", "第二包" + trans_data);
        params.put("trans_data", trans_data);
        params.put("timestamp", timestamp);
        params.put("version", "2.0");
        Map map = new HashMap<>();
        map.put("json", params);
        map.put("uri", "Xingyang_NFC/userCard/writeCard");
        map.put("cityCode", "410182");
        Map jsonMap = new HashMap();
        jsonMap.put("params", map);
        Gson gson = new Gson();
        String jsonString = gson.toJson(jsonMap);
        ((PostRequest)OkGo.post(Urls.NFC_URL_XY).tag(XyScanDeviceActivity.this)
                .upJson(jsonString))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        final String sb = response.body();
                        Log.i("tag第二包数据", "第二包" + sb);
                        Map initMap = new HashMap<>();
                        Gson gson = new Gson();
                        initMap = gson.fromJson(sb, Map.class);
                        final String code = String.valueOf(initMap.get("code"));
                        final String messagebag2 = String.valueOf(initMap.get("msg"));
                        // Outer failure reports the envelope msg; inner failure below reports the
                        // inner msg instead.
                        if ("000".equals(code)) {
                            String result = (String) initMap.get("result");
                            Map result_json = new Gson().fromJson(result, Map.class);
                            String resultCode = (String) result_json.get("code");
                            final String msg = (String) result_json.get("msg");
                            if ("011".equals(resultCode)) {
                                Map result_map = (Map) result_json.get("result");
                                seq_no = (String) result_map.get("seq_no");
                                trans_data = (Map) result_map.get("trans_data");
                                process = (String) result_map.get("process");
                                String apdusresult_str = "{\"apdus\":" + (String) result_map.get("apdus") + "}";
                                Log.i("tag", "第二包" + apdusresult_str);
                                Map<String, List<Map>> apdusResultMap = new Gson().fromJson(apdusresult_str, Map.class);
                                // Replaces apdusbag2 whole, so entries from an earlier reply are
                                // not kept.
                                apdusbag2 = apdusResultMap.get("apdus");
                                apduIndex = 0;
                                mHandler.sendEmptyMessage(GET_RESP_RESPONSE_BAG2);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e("tag", "系统异常，请您稍候再试！" + msg);
                                        initwrite(msg);
                                    }
                                });
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("tag", "系统异常，请您稍候再试！" + messagebag2);
                                    initwrite(messagebag2);
                                }
                            });
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        initwrite(Commons.NetError);
                    }
                });
    }

    /**
     * Closes the socket, dismisses pd and shows a failure alert whose button finishes the
     * activity. If close throws, the dismissal and the alert are skipped and only the stack trace
     * is printed.
     */
    private void setClose() {
        try {
            socket.close();
            pd.dismiss();
            CommonUtil.alert(XyScanDeviceActivity.this, "读卡失败,请稍后再试！", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Reads the phone and location from shared preferences, gets the adapter, builds the views and
     * listeners and starts the card animation. It registers the receiver before startScan so that
     * the discovery-started and found broadcasts are not missed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_device);
        user_data = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        user_phone = user_data.getString("phone", "");
        SharedPreferences sp = getSharedPreferences("SPLocation", Context.MODE_PRIVATE);
        latitude = sp.getString("Latitude", "");
        longitude = sp.getString("Longitude", "");
        LySp= getSharedPreferences("LY",Context.MODE_PRIVATE);
        //1获取蓝牙适配器
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        //2判断设备是否支持蓝牙功能
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "当前设备不支持蓝牙", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Created on the main thread, so it posts to the UI looper; onDestroy removes all of its
        // callbacks.
        handler = new Handler();
        //3设备集合
        bluetoothDeviceList = new ArrayList<>();

        isNum = 0;
        isAdd = true;
        initView();
        initData();
        loading();
        //5设置广播接收器
        registerDiscoveryReceiver();
        startScan();
    }

    /**
     * Makes a new ProgressDialog on each call and stores it in pd, which connect and setClose
     * dismiss.
     */
    private void showReadingDialog() {
        pd = new ProgressDialog(this);
        pd.setTitle("请稍后");
        pd.setMessage("读卡中。。。");
        pd.setProgressStyle(15);
        pd.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        myCount.cancel();
    }

    /**
     * Spins the card image in a loop: the repeat count is Animation.INFINITE, and
     * onAnimationEnd starts the animation again if it ever ends. setFillAfter keeps the last frame
     * while it is stopped.
     */
    private void loading() {
        final Animation cahceAnimation = AnimationUtils.loadAnimation(this, R.anim.read_anim);
        cahceAnimation.setFillAfter(true);
        cahceAnimation.setRepeatCount(Animation.INFINITE);
        cahceAnimation.setRepeatMode(Animation.RESTART);
        cahceAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_card.startAnimation(cahceAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        iv_card.startAnimation(cahceAnimation);
    }

    /**
     * Releases what onCreate and connect took: cancels myCount, closes the socket if there is one,
     * clears handler callbacks, unregisters the receiver and stops discovery. unregisterReceiver
     * throws if the receiver was never registered, so onCreate must have reached
     * registerDiscoveryReceiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("tag", "onDestroy: 执行ondestory");
        myCount.cancel();
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e("tag", "关闭" + e.toString());
            }
        }
        if (bluetoothAdapter == null) {
            return;
        }
        // Clears the plain handler and the messages already queued on vHandler, mHandler and
        // cpuHandler, so no reader step runs after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        vHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        cpuHandler.removeCallbacksAndMessages(null);
        //注销广播接收器
        unregisterReceiver(discoveryReceiver);

        if (bluetoothAdapter.isDiscovering()) {
            //5停止搜索蓝牙设备
            bluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * Binds every view field; initData and loading need these fields, so this must run first.
     */
    private void initView() {
        relative_scan = (RelativeLayout) findViewById(R.id.relative_scan);
        activity_recharge = (RelativeLayout) findViewById(R.id.activity_recharge);
        tv_buling = (TextView) findViewById(R.id.tv_buling);
        tv_link = (TextView) findViewById(R.id.tv_link);
        tv_title = (TextView) findViewById(R.id.tv_title);
        about_back = (ImageView) findViewById(R.id.about_back);
        iv_card = (ImageView) findViewById(R.id.iv_card);

        pager = (ProgressBar) findViewById(R.id.pager);

        tvChooseMoney = (TextView) findViewById(R.id.tv_choose_money);

        llRechargeInput = (LinearLayout) findViewById(R.id.ll_chongzhi_input);
        etInputMoney = (EditText) findViewById(R.id.et_input_money);

        recharge = (TextView) findViewById(R.id.tv_recharge);
        rechargeMoney10 = (TextView) findViewById(R.id.recharge_money_10);
        rechargeMoney20 = (TextView) findViewById(R.id.recharge_money_20);
        rechargeMoney30 = (TextView) findViewById(R.id.recharge_money_30);
        rechargeMoney50 = (TextView) findViewById(R.id.recharge_money_50);
        rechargeMoney100 = (TextView) findViewById(R.id.recharge_money_100);
        rechargeMoney200 = (TextView) findViewById(R.id.recharge_money_200);

        card_no = (TextView) findViewById(R.id.card_no);
        card_balance = (TextView) findViewById(R.id.card_balance);
        iv_paytypechoose = (ImageView) findViewById(R.id.iv_paytypechoose);
        ll_chongzhi_paytype = (LinearLayout) findViewById(R.id.ll_chongzhi_paytype);
    }

    /**
     * Starts on the scan layout with the recharge layout hidden, titles the screen and sends all
     * clickable views to onClick.
     */
    private void initData() {
        relative_scan.setVisibility(View.VISIBLE);
        activity_recharge.setVisibility(View.GONE);
        tv_title.setText("搜索蓝牙");
        about_back.setOnClickListener(this);

        rechargeMoney10.setOnClickListener(this);
        rechargeMoney20.setOnClickListener(this);
        rechargeMoney30.setOnClickListener(this);
        rechargeMoney50.setOnClickListener(this);
        rechargeMoney100.setOnClickListener(this);
        rechargeMoney200.setOnClickListener(this);

        ll_chongzhi_paytype.setOnClickListener(this);
        recharge.setOnClickListener(this);
        tv_buling.setOnClickListener(this);
        llRechargeInput.setOnClickListener(this);
    }

    //注册广播接收器
    private void registerDiscoveryReceiver() {
        // Discovery start and finish, each found device, bond state changes and adapter state
        // changes all go to discoveryReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);//开始搜索设备
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);//搜索设备完成
        filter.addAction(BluetoothDevice.ACTION_FOUND);//找到设备
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);//配对状态
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(discoveryReceiver, filter);
    }

    /**
     * Discovery starts here only if Bluetooth is already on. Otherwise it only asks to turn the
     * adapter on, and a false return from enable means the request failed at once; the scan starts
     * from the receiver once the adapter reports STATE_ON.
     */
    private void startScan() {
        if (bluetoothAdapter.isEnabled())//判断蓝牙是否是打开
        {
            scanDevice();
        } else {
            //蓝牙请求
            if (!bluetoothAdapter.enable())//强制开启蓝牙，需要uses-permission    <uses-permission android:name="android.permission.BLUETOOTH_ADMIN" />权限
                //蓝牙无法开启
                Toast.makeText(this, "请求蓝牙权限被拒绝，请授权", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cancels any discovery in progress first, so that startDiscovery begins a new scan.
     */
    private void scanDevice() {
        if (bluetoothAdapter.isDiscovering()) {//判断是否在搜索
            //5停止搜索蓝牙设备
            bluetoothAdapter.cancelDiscovery();
        }
        //5开始搜索设备
        bluetoothAdapter.startDiscovery();
    }

    /**
     * One LoadingDialog is created lazily and reused, so hideLoadingDialog does nothing until the
     * first show.
     */
    private void showLoadingDialog(String text) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show(text, true, false);
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /*
     * Drives a bus-card recharge screen: the user either taps one of six fixed amounts or types a
     * custom amount, toggles the payment method, then taps recharge to request an order from the
     * server. onClick keeps two fields in step for the chosen amount: cz_money holds whole yuan as
     * text, and money holds the same amount in cents. The recharge tap goes through validation and
     * readiness checks before it reaches getOrderSign. getOrderSign checks the balance cap, posts a
     * nested JSON request with OkGo and unwraps a two-level response. On success it stores the order
     * id and signature and sends message GET_ORDER_INFO to mHandler; failures show a toast and make the recharge
     * view clickable again. The card number and balance text views act as gates: recharge is refused
     * until both have been filled in.
     */

    /**
     * 将整数加2后转换为十六进制字符串，不足两位时前面补0
     *
     * @param intValue 待转换的整数
     * @return 十六进制字符串
     */
    private String intToHex(int intValue) {
        // Worked example: 9 becomes 11, which is "b" in hex, padded to "0b"; 14 becomes 16, which
        // is "10" and is left as is.
        String hexResult = "";
        intValue = intValue + 2;
        hexResult = "" + Integer.toHexString(intValue);
        // Only one-digit results are padded, so values from 254 up give three or more characters.
        // Negative inputs give an eight-character two's-complement string.
        if (hexResult.length() == 1) {
            hexResult = "0" + hexResult;
        }

        return hexResult;
    }

    @Override
    public void onClick(View v) {
        // Every case is keyed by view id. The amount and payment-method cases only change state
        // and appearance; only tv_recharge can start a network request.
        switch (v.getId()) {
            case R.id.about_back:
                this.finish();
                break;

            case R.id.tv_recharge:
                Log.e("tag","点击了充值");
                // The custom amount is read only while the input box is showing. Otherwise a
                // fixed-amount button has already set cz_money and money.
                if (etInputMoney.getVisibility() == View.VISIBLE){       //为输入金额
                    cz_money = etInputMoney.getText().toString().trim();
                    if (TextUtils.isEmpty(cz_money)){
                        Toast.makeText(this,"请输入充值金额",Toast.LENGTH_SHORT).show();
                        return;
                    }else if (Double.parseDouble(cz_money) <= 0){
                        Toast.makeText(this, "输入的金额需为大于0", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (Double.parseDouble(cz_money) % 10 != 0) {
                        Toast.makeText(this, "输入的金额需为10的整数倍！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Normalises input such as "30.0" to "30" and writes it back with the cursor
                    // at the end. money then becomes 30 * 100 = 3000 cents.
                    cz_money = (int) Double.parseDouble(cz_money)+"";
                    etInputMoney.setText(cz_money);
                    etInputMoney.setSelection(etInputMoney.getText().length());
                    money = Integer.parseInt(cz_money) * 100;
                }
                String cardNo = card_no.getText().toString();
                // Strips a trailing ".00", so "12.00" reads as "12". An empty result means the
                // card balance has not been read yet.
                String balance = card_balance.getText().toString().trim().replace(".00","").trim();
                Log.e("tag",balance+"---------------");
                // The order of checks matters: first a card must be present, then a payment method
                // must be chosen, then the balance must have been read.
                if (TextUtils.isEmpty(cardNo)) {
                    Toast.makeText(this, "请放置卡片！", Toast.LENGTH_SHORT).show();
                } else if (payTypeState){       //已选择充值方式
                        if(TextUtils.isEmpty(balance )){
                            Toast.makeText(this,"正在读卡，请稍后！",Toast.LENGTH_SHORT).show();
                        }else if (!CommonUtil.isFastClick()){
                            getOrderSign();
                        }
                } else {
                    Toast.makeText(this, "请选择充值方式！", Toast.LENGTH_SHORT).show();
                }
                break;


            // Switches to custom entry: all six buttons go back to the normal look, the
            // chosen-amount label is hidden and the input box is shown. money and cz_money keep
            // their old values until recharge is tapped and the typed amount is validated.
            case R.id.ll_chongzhi_input:            //充值固定金额按钮以外
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney10.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                tvChooseMoney.setVisibility(View.GONE);
                etInputMoney.setVisibility(View.VISIBLE);
                break;

            // Each fixed-amount case highlights only its own button, shows the amount in the
            // label, hides the input box and sets both cz_money (yuan) and money (cents).
            case R.id.recharge_money_10:
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.blk_press));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney10.setTextColor(getResources().getColor(R.color.white));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                tvChooseMoney.setText("￥ 10");
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                cz_money = "10";
                money = 1000;
                break;
            // Same pattern as the 10-yuan case: 20 yuan is 2000 cents.
            case R.id.recharge_money_20:
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.blk_press));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney10.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.white));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                tvChooseMoney.setText("￥ 20");
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                cz_money = "20";
                money = 2000;
                break;
            // 30 yuan is 3000 cents.
            case R.id.recharge_money_30:
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.blk_press));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney10.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.white));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                tvChooseMoney.setText("￥ 30");
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                cz_money = "30";
                money = 3000;
                break;
            // 50 yuan is 5000 cents.
            case R.id.recharge_money_50:
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.blk_press));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney10.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.white));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                tvChooseMoney.setText("￥ 50");
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                cz_money = "50";
                money = 5000;
                break;
            // 100 yuan is 10000 cents.
            case R.id.recharge_money_100:
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.blk_press));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney10.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.white));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                tvChooseMoney.setText("￥ 100");
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                cz_money = "100";
                money = 10000;
                break;
            // 200 yuan is 20000 cents.
            case R.id.recharge_money_200:
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.blk_press));
                rechargeMoney10.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.white));
                tvChooseMoney.setText("￥ 200");
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                cz_money = "200";
                money = 20000;
                break;


            // Each tap flips payTypeState and swaps the icon, so an even number of taps leaves the
            // method selected as it started.
            case R.id.ll_chongzhi_paytype:     //充值方式
                if (payTypeState){
                    iv_paytypechoose.setBackground(getResources().getDrawable(R.mipmap.blk_paytype_uncelected));
                    payTypeState = false;
                } else {
                    iv_paytypechoose.setBackground(getResources().getDrawable(R.mipmap.blk_paytype_selected));
                    payTypeState = true;
                }
                break;
            case R.id.tv_buling:       //点击了充值补领
                Log.i("tag", "onClick: 点击充值补领");
                // Opened for a result with request code 55, which is the code that identifies its
                // reply in onActivityResult.
                Intent intent = new Intent(this,
                        XyBTPayMentNewActivity.class);
                startActivityForResult(intent,55);
                break;

        }
    }


    //向服务器请求充值订单及签名
    private void getOrderSign(){
        Double.valueOf(cz_money);
        Log.e("tag", "money:" + money);
        // Caps the card at 1000 yuan, using cz_money in yuan rather than money in cents. For
        // example, a balance of "950.00" reads as 950; adding 100 gives 1050, so the request is
        // refused and recharge is made clickable again.
        if (Double.valueOf(card_balance.getText().toString().trim().replace(".00","").trim()) + Double.valueOf(cz_money) > 1000 ){
            recharge.setClickable(true);
            Toast.makeText(this,"为个人财产安全、账户金额不能超过一千元！",Toast.LENGTH_SHORT).show();
            return;
        }
        // The body is nested as params, then json plus uri and cityCode. The recharge amount is
        // sent as a string of cents, and channeltype is fixed at "04".
        Map<String, Object> json = new HashMap<String, Object>();
        json.put("buscode", busCode);
        json.put("citycode", cityCode);
        json.put("mobile", user_phone);
        json.put("physicsno", cardAsn);
        json.put("rechangemoney", money + "");
        json.put("channeltype", Const.RECHARGE_TYPE_ALIPAY);
        json.put("eqType", "BT"+ mac1);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("json", json);
        params.put("uri", "Xingyang_NFC/userCharge/charge");
        params.put("cityCode", "410182");
        Map<String, Object> params1 = new HashMap<>();
        params1.put("params",params);
        // Gson turns the nested maps into one JSON object, so the inner json map is sent as an
        // object, not as a string.
        String JSON_STRING = new Gson().toJson(params1);

        OkGo.<String>post(Urls.NFC_URL_XY)
                .upJson(JSON_STRING)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Log.e("tag",body);
                        Map<String,Object> map = new HashMap<>();
                        // Gson parses the body into a generic map in which JSON numbers become
                        // Double. The codes are therefore compared as text, and "000" matches only
                        // when the server sends it as a JSON string.
                        map = new Gson().fromJson(body, Map.class);
                        String code = String.valueOf(map.get("code"));
                        final String message = String.valueOf(map.get("msg"));
                        // An outer code other than "000" stops here and shows the server's msg.
                        // The inner result is not examined.
                        if (!"000".equals(code)){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(XyScanDeviceActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        // The outer result is itself a JSON string, so it is parsed a second time
                        // to reach the inner code and data.
                        String mStr = (String) map.get("result");
                        Log.i("TAG--result", "onSuccess: "+mStr);
                        Map<String,Object> mapTwo = new HashMap<>();
                        mapTwo = new Gson().fromJson(mStr, Map.class);
                        String code2 = String.valueOf(mapTwo.get("code"));
                        // Inner code "010" means an order was created. orderid and signStr come
                        // from the inner result map, and both fields are set before message GET_ORDER_INFO is
                        // sent, so whatever handles GET_ORDER_INFO sees them.
                        if ("010".equals(code2)){
                            Map<String,Object> map1 = (Map<String, Object>) mapTwo.get("result");
                            Log.i("TAG--chognzhi22", "onSuccess: "+map1.get("orderid"));
                            orderId = String.valueOf(map1.get("orderid"));
                            mInfoSign = String.valueOf(map1.get("signStr"));
                            mHandler.sendEmptyMessage(GET_ORDER_INFO);
                        }else if ("11111".equals(code2)){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(XyScanDeviceActivity.this, "系统异常，请您稍候再试！", Toast.LENGTH_SHORT).show();
                                    recharge.setClickable(true);
                                }
                            });

                        }else {
                            // Any other inner code shows the inner msg and re-enables recharge.
                            final String msg = String.valueOf(mapTwo.get("msg"));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(XyScanDeviceActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    recharge.setClickable(true);
                                }
                            });
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Reached when the request fails or the response cannot be turned into a
                        // string. The recharge view is re-enabled and message ERROR is sent to
                        // mHandler.
                        super.onError(response);
                        recharge.setClickable(true);
                        mHandler.sendEmptyMessage(ERROR);
                    }

                });

    }

    /*
     * Runs a card top-up over Bluetooth and the network. writeCard posts a nested JSON recharge
     * request with OkGo. On a "011" result it stores the server's seq_no, trans_data, process and APDU
     * list, then signals mHandler with message GET_RESP_RESPONSE to work through the list from index apduIndex. Helpers
     * split key strings, assemble block data from CardLeft, the amount and tradeDate, and convert
     * between hex strings and bytes. The dialogs share retry counters: times for the search prompt and
     * isNum for write failures, and each finishes the activity on the third attempt; isWCard decides
     * whether a retry re-sends message ONE to cpuHandler or mHandler.
     */

    /**
     * app向服务器发送充值请求
     */
    private void writeCard() {
        // Builds the request as {"params": {"json": rechargeMap, "uri": ..., "cityCode": ...}} so
        // the server receives the recharge map two levels down.
        long timestamp1 = System.currentTimeMillis();
        // Produces a 14-digit local-time string; the same value goes into the "timestamp" field of
        // the request.
        timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(timestamp1));

        Log.e("tag", "第一包"+timestamp);
        Map rechargeMap = new HashMap();
        rechargeMap.put("apdusResult", apdusResultMap);
        rechargeMap.put("ats", "");
        rechargeMap.put("dataType", "00");
        rechargeMap.put("operator_no", operator_no);
        rechargeMap.put("physicsno", cardAsn);
        rechargeMap.put("orderId", orderId);
        // paramsMap is only written to here, never created, so it must already be non-null;
        // rechargeFee is a fixed string that does not depend on the money field.
        paramsMap.put("rechargeFee", "10");
        paramsMap.put("tradeSmallType", "17");
        paramsMap.put("tradeType", "12");
        rechargeMap.put("params", paramsMap);
        rechargeMap.put("process", "request");
        rechargeMap.put("seq_no", "0");
        rechargeMap.put("sign_type", "md5");
        rechargeMap.put("terminal_no", terminal_no);
        rechargeMap.put("trans_data", new HashMap<>());
        rechargeMap.put("timestamp", timestamp);
        rechargeMap.put("version", "2.0");

        Map jsonMap = new HashMap();
        jsonMap.put("json", rechargeMap);
        jsonMap.put("uri", "Xingyang_NFC/userCard/writeCard");
        jsonMap.put("cityCode", "410182");

        Map rechargeMap1 = new HashMap();
        rechargeMap1.put("params", jsonMap);

        String  body=new Gson().toJson(rechargeMap1);

        OkGo.<String>post(Urls.NFC_URL_XY)
                .tag(this)//
                .upJson(body)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json1 = response.body();
                        Log.e("tag", "充值请求返回：" + json1);
                        Map<String, String> map = new HashMap<>();
                        // Gson turns JSON into a raw Map, so numbers come back as Double; the
                        // "000" test therefore only matches when code is sent as a string.
                        map=new Gson().fromJson(json1,Map.class);
                        // String.valueOf turns a missing code into "null", which fails the check
                        // and leads to the failure dialog.
                        String code = String.valueOf(map.get("code"));
                        final String message = String.valueOf(map.get("msg"));
                        if (!"000".equals(code)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.e("tag", "系统异常，请您稍候再试！" + message);
                                    initwrite(message);
                                }
                            });
                            return;
                        }
                        // The "result" field is itself JSON text, so it is parsed a second time.
                        String result = map.get("result");
                           Map map2=new Gson().fromJson(result,Map.class);

                        String resultCode = (String) map2.get("code");
                        final String message1 = (String) map2.get("msg");
                        // "011" is the only code that continues; any other code closes the writing
                        // dialog and shows the recharge-failed dialog.
                        if ("011".equals(resultCode)) {

                            Map map3 = (Map) map2.get("result");

                            seq_no = (String) map3.get("seq_no");

                            trans_data = (Map) map3.get("trans_data");

                            process = (String) map3.get("process");
                            String apdus = (String) map3.get("apdus");
                            // The apdus value is the text of a JSON array. Wrapping it as
                            // {"apdus": ...} lets Gson parse it into a map whose "apdus" entry is
                            // a list of maps.
                            String json2="{"+"\"apdus\":"+apdus+"}";
                            Log.i("tag","第一包"+json2);
                            Map map4=new Gson().fromJson(json2,Map.class);

                            apdusbag1 = (List<Map>) map4.get("apdus");
                            // The index is reset before the signal so the handler starts from the
                            // first APDU of the new list.
                            apduIndex = 0;
                            mHandler.sendEmptyMessage(GET_RESP_RESPONSE);

                        } else {
                            mShareDialog.dismiss();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.e("tag", "系统异常，请您稍候再试！" + message1);
                                    initwrite(message1);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        initwrite(Commons.NetError);
                    }
                });
    }

    private void confirm_Recharge() {
        Log.e("tag", "tac"+tac+"-----centerSn"+centerSn);

    }

    /**
     * 解析密钥A
     */
    private void parseKeyA(String key) {
        // The key must be exactly 112 characters, which is seven 16-character blocks. Block 0 is
        // skipped, and blocks 1 to 6 keep their first 12 characters as keyA1 to keyA6; for example
        // i=16 keeps characters 16 to 27. Any other length only shows a toast and leaves the keys
        // unchanged.
        if (key.length() == 112) {
            for (int i = 0; i < key.length(); i += 16) {
                String key1 = key.substring(i, i + 16);
                Log.e("输出", "key" + i + "----->" + key1);
                if (i == 16) {
                    keyA1 = key.substring(i, i + 16).substring(0, 12);
                    Log.e("输出", "key--->" + keyA1);
                }
                if (i == 32) {
                    keyA2 = key.substring(i, i + 16).substring(0, 12);
                    Log.e("输出", "key--->" + keyA2);
                }
                if (i == 48) {
                    keyA3 = key.substring(i, i + 16).substring(0, 12);
                    Log.e("输出", "key--->" + keyA3);
                }
                if (i == 64) {
                    keyA4 = key.substring(i, i + 16).substring(0, 12);
                    Log.e("输出", "key--->" + keyA4);
                }
                if (i == 80) {
                    keyA5 = key.substring(i, i + 16).substring(0, 12);
                    Log.e("输出", "key--->" + keyA5);
                }
                if (i == 96) {
                    keyA6 = key.substring(i, i + 16).substring(0, 12);
                    Log.e("输出", "key--->" + keyA6);
                }
            }
        } else {
            Toast.makeText(this.getApplicationContext(), "密钥串长度错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 解析密钥B
     */
    private void parseKeyB(String key) {
        // Uses the same 112-character, 16-per-block layout as parseKeyA, but only blocks 1 and 2
        // are kept, giving 12 characters each for keyB1 and keyB2.
        if (key.length() == 112) {
            for (int i = 0; i < key.length(); i += 16) {
                String key1 = key.substring(i, i + 16);
                L.i("输出", "key" + i + "----->" + key1);
                if (i == 16) {
                    keyB1 = key.substring(i, i + 16).substring(0, 12);
                    L.i("输出", "key--->" + keyB1);
                }
                if (i == 32) {
                    keyB2 = key.substring(i, i + 16).substring(0, 12);
                    L.i("输出", "key--->" + keyB2);
                }

            }
        } else {
            Toast.makeText(this.getApplicationContext(), "密钥串长度错误", Toast.LENGTH_SHORT).show();


        }
    }

    /**
     * 拼装第二扇区第一块数据
     */
    private String getSector21Data(String money) {
        // Adds the top-up to CardLeft in integer units; for example 500 + "1000" gives 1500, which
        // is 5DC in hex and is padded to 8 digits before high2low. A non-numeric money string
        // throws NumberFormatException.
        int i1 = CardLeft + Integer.parseInt(money);
        String data = Converter.high2low(Converter.getFormatMoney(Integer.toHexString(i1), 8));
        // The block is the value, then a transformed copy produced through the binary conversion
        // helpers, then the value again, then a fixed trailer.
        return data + Converter.binaryStrToHexStr(Converter.getReverseByte(Converter.hexStrToBinaryStr(data))) + data + "09F609F6";
    }

    /**
     * 拼装第一扇区第三块数据
     */
    private String getSector12Data(String money) {
        // tradeDate must be set before this is called, because NormalTime2MCM reads it.
        int i = Integer.parseInt(money);
        String value = Converter.getFormatMoney(Integer.toHexString(CardLeft), 6);
        // The price uses integer division and decimal text, so "1050" becomes "10"; the balance
        // field, by contrast, is CardLeft in hex.
        String price = Converter.getFormatMoney("" + i / 100, 4);
        // Only the last 8 characters of Const.TERMINAL_XY_ID are used, and the whole string is
        // uppercased before it is returned.
        String data = Converter.NormalTime2MCM(tradeDate) + "0B" + value + price + "6666" + Const.TERMINAL_XY_ID.substring(Const.TERMINAL_XY_ID.length() - 8);
        Log.i("输出", "拼装第一扇区第三块数据--->" + data.toUpperCase());
        return data.toUpperCase();
    }

    /**
     * 显示正在写卡提示框
     */
    private void showdialog() {
        if (null == mShareDialog) {
            initShareDialog();

        }
        mShareDialog.show();

    }

    /**
     * 初始化正在写卡提示框
     */
    private void initShareDialog() {
        // The dialog cannot be cancelled by touch or back, so only code can close it; its frame
        // animation is started once, when the dialog is created.
        mShareDialog = new Dialog(this, R.style.dialog_bottom_full);
        mShareDialog.setCanceledOnTouchOutside(false);
        mShareDialog.setCancelable(false);
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_animation);
        View view = View.inflate(this, R.layout.dialog_writecard, null);

        ImageView ivGif = (ImageView) view.findViewById(R.id.iv_curtun);
        ivGif.setBackgroundResource(R.drawable.frame_anim);
        AnimationDrawable drawable = (AnimationDrawable) ivGif.getBackground();
        drawable.start();

        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 寻卡超时提示框
     */
    private void showRetryDialog(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(s);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        });

        final AlertDialog dialog1 = builder.create();
        dialog1.setCancelable(false);
        dialog1.show();
        // The positive listener is replaced after show(), because getButton returns null before
        // then; the replacement keeps the dialog open until dismiss() is called explicitly.
        dialog1.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first two presses restart the search by showing a progress indicator
                        // and sending ONE to the handler chosen by isWCard. The third press
                        // finishes the activity. pd must already exist on the mHandler path.
                        times++;
                        if (times == 3) {
                            finish();
                        } else {
                            if (isWCard) {
                                mShareDialog.show();
                                cpuHandler.sendEmptyMessage(ONE);


                            } else {

                                pd.show();
                                mHandler.sendEmptyMessage(ONE);}



                        }
                    }
                });


                dialog1.dismiss();
            }
        });
        dialog1.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);
        dialog1.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        dialog1.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(17);
        dialog1.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(17);

    }

    /**
     * 提示框，确认后关闭页面
     */
    private void showTip(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(""+s);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        final AlertDialog dialog1 = builder.create();
        dialog1.setCancelable(false);
        dialog1.show();
        // The confirm press both dismisses the dialog and finishes the activity.
        dialog1.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
                finish();

            }
        });
        dialog1.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        dialog1.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(17);

    }

    /**
     * 充值失败提示框
     */
    private void initwrite(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("充值失败");
        builder.setMessage(""+s);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        final AlertDialog dialog1 = builder.create();
        dialog1.setCancelable(false);
        dialog1.show();
        // Any recharge failure ends the activity once the user confirms.
        dialog1.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
                finish();

            }
        });
        dialog1.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        dialog1.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(17);

    }

    /**
     * 写卡失败提示框
     */
    private void initwriteCard(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("写卡失败");
        builder.setMessage(""+s);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        final AlertDialog dialog1 = builder.create();
        dialog1.setCancelable(false);
        dialog1.show();
        dialog1.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
                // The first two confirms close any open socket before calling startScan again; the
                // third confirm finishes the activity.
                isNum += 1;
                if (isNum == 3) {
                    TextUtils.isEmpty(uid);
                    finish();
                } else {
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException e) {
                            Log.e("tag", "关闭" + e.toString());
                        }
                    }
                    startScan();
                }

            }
        });
        dialog1.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        dialog1.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(17);

    }

    /**
     * 拼装上一笔充值记录的APDU数据
     */
    private String getlastRechargeApdu(String record) {
        // The record must have at least 20 characters. Characters 16 to 19 are read as a decimal
        // amount, multiplied by 100 and written as 4 hex digits; for example "0050" becomes 5000,
        // which is "1388". The output is head(8) + mark(2) + "00" + middle(6) + amount(4) + "01" +
        // the record's last 8 characters.
        String head = record.substring(0, 8);
        String mark = record.substring(8, 10);
        String middle = record.substring(10, 16);
        Log.e("ApduExecutor", "充值记录金额：" + Integer.parseInt(record.substring(16, 20)) * 100);
        return head + mark + "00" + middle + Converter.getFormatMoney(Integer.toHexString(Integer.parseInt(record.substring(16, 20)) * 100).toUpperCase(), 4) + "01" + record.substring(record.length() - 8);
    }

    /**
     * Reads two characters per byte, so "0A1F" becomes {0x0A, 0x1F}. An odd last character is
     * ignored, and non-hex text throws NumberFormatException.
     */
    public static byte[] string2Bytes(String hex) {
        int count = hex.length() / 2;
        byte[] bytes = new byte[count];
        int index = 0;
        while (count-- > 0) {
            int start = index * 2;
            bytes[index] = (byte) Integer.parseInt(hex.substring(start, start + 2), 16);
            index++;
        }
        return bytes;
    }

    /**
     * 从offset开始按大端序读取4字节整数
     */
    public static int bytes2intBE(byte[] bytes, int offset) {
        // Shifts each byte into place from the most significant one down; for example {00, 00, 01,
        // 2C} gives 300. offset + 3 must be inside the array.
        int value = 0;
        for (int k = 0; k < 4; k++) {
            value += (bytes[offset + k] & 0xff) << (3 - k) * 8;
        }
        return value;
    }

    /**
     * 按字节（两个字符）倒序
     */
    public String reverseString(String s) {
        // Walks backwards two characters at a time, so "A1B2C3" becomes "C3B2A1". With odd lengths
        // the first character is dropped, because the loop stops at length 1.
        StringBuilder builder = new StringBuilder();
        for (int length = s.length(); length > 1; length -= 2) {
            builder.append(s.substring(length - 2, length));
        }
        return builder.toString();
    }

    /**
     * Strips the status bytes, then shifts values outside ±100000 by subtracting
     * Integer.MIN_VALUE; for example -2147483148 becomes 500.
     */
    public static String toBalance(byte[] response) {
        int balance = CharUtils.bytesToInt(CharUtils.stripSW1SW2(response));
        return String.valueOf(balance > 100000 || balance < -100000 ? balance - Integer.MIN_VALUE : balance);
    }




    /**
     * Only result code 101 is handled, and data is then read without a null check. The writing
     * dialog is shown and isWCard is set before ONE reaches cpuHandler, so later retries take the
     * same path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("tag", "onActivityResult" + resultCode);
        if (resultCode == 101) {
            orderId = data.getStringExtra("order_id");
            txnTime = data.getStringExtra("txn_time");
            cardAsn = data.getStringExtra("cardAsn");
            payType = data.getStringExtra("payType");
            money = data.getIntExtra("cardFee", 0);
            showdialog();
            isWCard=true;
            cpuHandler.sendEmptyMessage(ONE);
        }


    }




    /**
     * Frames a hex command as "D&I" + "00" + intToHex of the source's character count + source +
     * xorCheckout of the source; the length is counted in characters, not bytes.
     */
    public String getBleFormatAPDU(String source) {

        String L2 = intToHex(source.length());
        String J = source + xorCheckout(source);
        String s = "D&I" + "00" + L2 + J;

        return s;

    }

    private void getAdd() {

    }

    private void updateFile19() throws Exception {

    }

    private void updateFile19Result() {

    }

    public void getKey() {
    }
}
