package com.valsarix.zkzntravelapp.bluetooth;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.valsarix.zkzntravelapp.nfc.alipay.PayResult;
import com.valsarix.zkzntravelapp.nfc.common.Const;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.model.UpdateFileResponse;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.utils.Converter;
import com.valsarix.zkzntravelapp.nfc.utils.DataSwitch;
import com.valsarix.zkzntravelapp.nfc.utils.L;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XyScanDeviceActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * 账户余额
     */
    private String CardBalance;
    private int CardLeft;
    SharedPreferences LySp;
    private UpdateFileResponse Response_updateFile19;
    List<Map> apdusbag1;
    List<Map> apdusbag2;
    List<Map> apdusbag3;
    /**
     * 账户余额
     */
    private String balance;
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
    private String dataSector12;
    private int i;
    private String keyA1;
    private String keyA2;
    private String keyA3;
    private String keyA4;
    private String keyA6;
    private String keyB1;
    private String keyB2;
    private String keyaList;
    private String keybList;
    /**
     * 卡密钥版本号
     */
    private String keyver;
    private String mInfoSign;
    private Dialog mShareDialog;
    /**
     * 卡MAC1
     */
    private String mac1;
    private String month19;
    String names;
    private String orderId;
    ProgressDialog pd;
    /**
     * 卡随机数
     */
    private String random;
    private String random19;
    private TextView recharge;
    private int recordTip;
    private String recordtip;
    private String resp19;
    String ress;
    private String resultInfo;
    BluetoothSocket socket;
    private String tag;
    private String txnTime;
    private String uid;
    private String update19Result;
    private int money = 1000;
    private final int SUCCESS = 1001;

    Handler vHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ONE:
                    Log.e("tag", "name:" + names + ",,ress:" + ress);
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
    private boolean isWCard = false;
    /**
     * 卡类型标识
     */
    private String cardType = "28";
    private String blackState = "00";

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11222:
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
                            mHandler.sendEmptyMessage(9000);
                            mShareDialog.dismiss();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 11223:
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
                            mHandler.sendEmptyMessage(9000);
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
                            initTost("读卡失败，请放置卡片！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        initTost("读卡失败，请重新读卡！");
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
                            initTost("读卡失败，请放置卡片！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        initTost("读卡失败，请重新读卡！");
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
                            initTost("读卡失败，请放置卡片！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        initTost("读卡失败，请重新读卡！");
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
                case 101: {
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
                case 110:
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
                                message.what = 101;
                                message.obj = result;
                                mHandler.sendMessage(message);
                            }
                        };
                        new Thread(payRunnable).start();
                    }
                    break;
                case 9000: {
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
                        initTost("读卡失败，请重新读卡！");
                    }
                    break;
                case 10002: {
                    SharedPreferences.Editor editor = LySp.edit();
                    editor.putString("id", cardAsn);
                    editor.putString("money", "" + money);
                    editor.putString("balance", balance);
                    editor.commit();
                    try {
                        Log.e("tag", "data---- GET_RESP_RESPONSE:");
                        if (XyScanDeviceActivity.this.i >= apdusbag1.size()) {
                            getbag2();
                        } else {
                            Log.i("tag", "handleMessage: " + apdusbag1.get(XyScanDeviceActivity.this.i).get("apdu"));
                            output = socket.getOutputStream();
                            String apdu = "22" + apdusbag1.get(XyScanDeviceActivity.this.i).get("apdu");
                            String apduMessage = "D&I00" + intToHex(apdu.length()) + apdu + xorCheckout(apdu);
                            Log.e("tag", "<--- readCard:" + apdu);
                            Log.e("tag", "发送数据" + apduMessage);
                            byte[] bytes = apduMessage.getBytes();
                            output.write(bytes);
                            mHandler.sendEmptyMessage(100021);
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
                            initTost("读卡失败，请重新读卡！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        initTost("读卡失败，请重新读卡！");
                    }
                    break;
                case 99999:
                    Toast.makeText(XyScanDeviceActivity.this, Commons.NetError, Toast.LENGTH_SHORT).show();
                    break;
                case 100021:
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
                        if ("checkNoReturn".equals((String) apdusbag1.get(XyScanDeviceActivity.this.i).get("type"))) {
                            if (!results.contains("9000")) {
                                mShareDialog.dismiss();
                                initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                                return;
                            }
                        } else if ("checkAndReturn".equals((String) apdusbag1.get(XyScanDeviceActivity.this.i).get("type"))) {
                            if (!results.contains("9000")) {
                                mShareDialog.dismiss();
                                initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                                return;
                            }
                            apdusResultMap.put((String) apdusbag1.get(XyScanDeviceActivity.this.i).get("name"), results.replace("9000", ""));
                        } else if ("noCheckReturn".equals((String) apdusbag1.get(XyScanDeviceActivity.this.i).get("type"))) {
                            apdusResultMap.put((String) apdusbag1.get(XyScanDeviceActivity.this.i).get("name"), results);
                        }
                        XyScanDeviceActivity.this.i = XyScanDeviceActivity.this.i + 1;
                        mHandler.sendEmptyMessage(10002);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 100121:
                    try {
                        Log.e("tag", "data---- GET_RESP_RESPONSE_BAG2:");
                        if (XyScanDeviceActivity.this.i >= apdusbag2.size()) {
                            getbag3();
                        } else {
                            Log.i("tag", "handleMessage: " + apdusbag2.get(XyScanDeviceActivity.this.i).get("apdu"));
                            output = socket.getOutputStream();
                            String apdu = "22" + apdusbag2.get(XyScanDeviceActivity.this.i).get("apdu");
                            String apduMessage = "D&I00" + intToHex(apdu.length()) + apdu + xorCheckout(apdu);
                            Log.e("tag", "<--- readCard:" + apdu);
                            Log.e("tag", "发送数据" + apduMessage);
                            byte[] bytes = apduMessage.getBytes();
                            output.write(bytes);
                            mHandler.sendEmptyMessage(100221);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 100221:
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
                        if ("checkNoReturn".equals((String) apdusbag2.get(XyScanDeviceActivity.this.i).get("type"))) {
                            if (!results.contains("9000")) {
                                mShareDialog.dismiss();
                                initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                                return;
                            }
                        } else if ("checkAndReturn".equals((String) apdusbag2.get(XyScanDeviceActivity.this.i).get("type"))) {
                            if (!results.contains("9000")) {
                                mShareDialog.dismiss();
                                initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                                return;
                            }
                            apdusResultMap.put((String) apdusbag2.get(XyScanDeviceActivity.this.i).get("name"), results.replace("9000", ""));
                        } else if ("noCheckReturn".equals((String) apdusbag2.get(XyScanDeviceActivity.this.i).get("type"))) {
                            apdusResultMap.put((String) apdusbag2.get(XyScanDeviceActivity.this.i).get("name"), results);
                        }
                        XyScanDeviceActivity.this.i = XyScanDeviceActivity.this.i + 1;
                        mHandler.sendEmptyMessage(100121);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 100321:
                    try {
                        Log.e("tag", "data---- GET_RESP_RESPONSE_BAG3:");
                        if (XyScanDeviceActivity.this.i >= apdusbag3.size()) {
                            mHandler.sendEmptyMessage(9000);
                            mShareDialog.dismiss();
                        } else {
                            Log.i("tag", "handleMessage: " + apdusbag3.get(XyScanDeviceActivity.this.i).get("apdu"));
                            output = socket.getOutputStream();
                            String apdu = "22" + apdusbag3.get(XyScanDeviceActivity.this.i).get("apdu");
                            String apduMessage = "D&I00" + intToHex(apdu.length()) + apdu + xorCheckout(apdu);
                            Log.e("tag", "<--- readCard:" + apdu);
                            Log.e("tag", "发送数据" + apduMessage);
                            byte[] bytes = apduMessage.getBytes();
                            output.write(bytes);
                            mHandler.sendEmptyMessage(100421);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 100421:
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
                        XyScanDeviceActivity.this.i = XyScanDeviceActivity.this.i + 1;
                        mHandler.sendEmptyMessage(100321);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 112231:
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
                        mHandler.sendEmptyMessage(11223);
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
                        initTost("读卡失败，请重新读卡！");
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
                            initTost("读卡失败，请重新读卡！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        initTost("读卡失败，请重新读卡！");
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
                            initTost("读卡失败，请重新读卡！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        initTost("读卡失败，请重新读卡！");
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
                            initTost("读卡失败，请放置卡片！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        initTost("读卡失败，请重新读卡！");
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
                            initTost("读卡失败，请重新读卡！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        initTost("读卡失败，请重新读卡！");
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
                            initTost("读卡失败，请重新读卡！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        initTost("读卡失败，请重新读卡！");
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
                            initTost("读卡失败，请放置卡片！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        initTost("读卡失败，请重新读卡！");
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
                            initTost("读卡失败，请放置卡片！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        initTost("读卡失败，请重新读卡！");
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
                            initTost("读卡失败，请放置卡片！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        initTost("读卡失败，请重新读卡！");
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
                            initTost("读卡失败，请放置卡片！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        initTost("读卡失败，请重新读卡！");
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
                            initTost("读卡失败，请放置卡片！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        initTost("读卡失败，请重新读卡！");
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
                            initTost("读卡失败，请重新读卡！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        initTost("读卡失败，请重新读卡！");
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
                            initTost("读卡失败，请重新读卡！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        initTost("读卡失败，请重新读卡！");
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
                            initTost("读卡失败，请重新读卡！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        initTost("读卡失败，请重新读卡！");
                    }
                    break;
                case 112221:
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
                        mHandler.sendEmptyMessage(112222);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 112222:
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
                        month19 = outputText.substring(9, outputText.length() - 6);
                        if (outputText.substring(7, 9).contains("00") && outputText.contains("9000")) {
                            output = socket.getOutputStream();
                            String apdu = "2200B207CC00";
                            String h = intToHex(apdu.length());//获取APDU.length的16进制数
                            String xor = xorCheckout(apdu);
                            String apduMessage = "D&I00" + h + apdu + xor;
                            Log.e("tag", "发送数据" + apduMessage);
                            byte[] bytes = apduMessage.getBytes();
                            output.write(bytes);
                            mHandler.sendEmptyMessage(112223);
                        } else {
                            mHandler.sendEmptyMessage(9000);
                            mShareDialog.dismiss();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 112223:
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
                            mHandler.sendEmptyMessage(11222);
                        } else {
                            mHandler.sendEmptyMessage(9000);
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
    private String payType = "04";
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
                            showTip("请使用同一张卡片");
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
                            dataSector12 = outputText.substring(9, outputText.length() - 2);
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
}
