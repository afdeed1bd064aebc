package com.valsarix.zkzntravelapp.bluetooth;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.valsarix.zkzntravelapp.nfc.alipay.PayResult;
import com.valsarix.zkzntravelapp.nfc.common.Const;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.utils.Converter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class JzOldManScanDeviceActivity extends AppCompatActivity implements View.OnClickListener {
    private int CardLeft;
    private String calcardAsn;
    private String cardAsn;
    private String cardAuthCode;
    private int cardIndex;
    private String cardLeft;
    private String cardNo;
    private String cardTicks;
    private String cardTypem1;
    private TextView card_no;
    private String crdcrtdate;
    private String dataSector60;
    private String dataSector61;
    private EditText etIDCard6;
    private String idCard;
    private String idCard012;
    private String issueDate;
    private String keyA10;
    private String keyA2;
    private String keyA5;
    private String keyA6;
    private String keyA7;
    private String keyA8;
    private String keyA9;
    private String keyB10;
    private String keyB6;
    private String keyB7;
    private String keyB8;
    private String keyB9;
    private String keyaList;
    private String keybList;
    private String lastMonth;
    private String mInfoSign;
    private Dialog mShareDialog;
    private String name;
    String names;
    private String nowTime;
    ProgressDialog pd;
    private String record50;
    private String record51;
    private String record52;
    private int recordTip;
    private String recordtip;
    private String residue;
    String ress;
    BluetoothSocket socket;
    private String time50;
    private String time51;
    private String time52;
    private String times10;
    private String times7;
    private String times8;
    private String times9;
    private String tradeDate;
    protected TextView tvCheckTime;
    private TextView tvIdcard012;
    protected TextView tvName;
    private String uid;
    private final int SUCCESS = 1001;

    Handler vHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SUCCESS) {
                Log.e("tag", "name:" + names + ",,ress:" + ress);
                Intent i = new Intent(JzOldManScanDeviceActivity.this, BTOldManReaderActivity.class);
                i.putExtra("DEVICE_NAME", names);
                i.putExtra("DEVICE_ADDRESS", ress);
                startActivity(i);
                finish();
            }
        }
    };
    private boolean needCheck = true;
    private final int ONE = 1001;
    private final int CPUTWO = 1002;
    private final int CPUTHREE = 1003;
    private final int M1TWO = 2002;
    private final int M1THREE = 2003;
    private final int M1FOUR = 2004;
    private final int M1FIVE = 2005;
    private final int M1SIX = 2006;
    private final int M1SIX_1 = 12006;
    private final int M1SEVEN = 2007;
    private final int M1SEVEN1 = 20071;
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
    private final int M1NINE_9 = 20099;
    private final int M1NINE_10 = 20110;
    private final int M1NINE_A = 20198;
    private final int M1NINE_B = 20298;
    private final int M1NINE_C = 20398;
    private final int M1NINE_D = 20498;
    private final int M1NINE_E = 20598;
    private final int M1NINE_F = 20698;
    private final int M1NINE_F1 = 21698;
    private final int M1NINE_F2 = 22698;
    private final int M1NINE_F3 = 23698;
    private final int M1NINE_F4 = 24698;
    private final int M1NINE_F5 = 25698;
    private final int M1NINE_F6 = 26698;
    private final int M1TEN = 20010;
    private final int M1TEN_1 = 20011;
    private final int M1TEN_2 = 20012;
    private final int M1TEN_4 = 20014;
    private final int M1TEN_5 = 20015;
    private final int M1TEN_6 = 20016;
    private final int M1TEN_61 = 200116;
    private final int M1TEN_7 = 20017;
    private final int M1TEN_8 = 20018;
    private final int M1TEN_9 = 20019;
    private final int M1TEN_10 = 200110;
    private final int M1TEN_11 = 200111;
    private final int M1TEN_12 = 200112;
    private final int M1TEN_13 = 200113;
    private final int M1TEN_14 = 200114;
    private final int M1TEN_15 = 200115;
    private final int M1TEN_16 = 201116;
    private final int M1TEN_17 = 200117;
    private final int M1TEN_18 = 200118;
    private final int M1TEN_19 = 200119;
    private final int M1TEN_20 = 200120;
    private final int M1TEN_21 = 200121;
    private final int M1TEN_22 = 200122;
    private final int M1TEN_23 = 200123;
    private final int M1TEN_24 = 200124;
    private final int M1TEN_A = 21019;
    private final int M1TEN_A1 = 21119;
    private final int M1TEN_A2 = 21219;
    private final int M1TEN_A3 = 21319;
    private final int M1TEN_A4 = 21419;
    private final int M1WRITE = 20000;
    private final int DATA = 9999;
    private final int GETKEYB = 1010;
    InputStream input = null;
    OutputStream output = null;
    private boolean isCard = false;
    private boolean isWCard = false;
    private String cardType = "28";
    private String blackState = "00";
    private String mConsumeTime = "20000000000000";
    ArrayList<Integer> months = new ArrayList<>();
    private boolean isfirst = true;

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DATA:
                    parseOldManCardKeyA(keyaList);
                    try {
                        output = socket.getOutputStream();

                        String down = "150006" + keyA6;
                        String daks = "D&I00" + intToHex(down.length()) + down + xorCheckout(down);
                        byte[] bytea = daks.getBytes();
                        Log.e("tag", "发送数据:" + down.substring(0, 6));
                        output.write(bytea);
                        mHandler.sendEmptyMessage(M1NINE);

                    } catch (IOException e) {
                        pd.dismiss();
                        initTost("读卡失败，请重新读卡！");
                    }
                    break;
                case ONE:
                    try {
                        output = socket.getOutputStream();
                        Log.e("tag", "发送数据m" + "D&I00041010");
                        String ones = "D&I00041010";
                        byte[] bytea = ones.getBytes();
                        if (output != null) {
                            try {
                                Log.e("handleMessage: ", "output" + output + "bytea" + bytea + "mHandler" + mHandler);

                                output.write(bytea);
                                mHandler.sendEmptyMessage(CPUTWO);
                            } catch (IOException e) {
                                Log.e("handleMessage: IOException", e + "/");

                                setClose();
                            }
                        } else {
                            setClose();
                        }
                    } catch (IOException e) {
                        setClose();

                    }
                    break;
                case M1SIX:
                    try {
                        Log.e("tag", "data----: M1SIX");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dwwrite = input.read(writebuffer);
                        if (dwwrite > 0) {
                            data = new byte[dwwrite];
                            System.arraycopy(writebuffer, 0, data, 0, dwwrite);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();

                            String ones = "D&I00" + intToHex(4) + "1805" + xorCheckout("1805");
                            Log.e("tag", "发送数据" + ones);
                            byte[] bytea = ones.getBytes();
                            output.write(bytea);

                            mHandler.sendEmptyMessage(M1SIX_1);
                        } else {
                            pd.dismiss();
                            initTost("读卡失败，请放置卡片！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        initTost("读卡失败，请重新读卡！");

                    }
                    break;

                case CPUTWO:

                    try {
                        Log.e("tag", "data---- CPUTWO:");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dw = input.read(writebuffer);
                        if (dw > 0) {
                            data = new byte[dw];
                            System.arraycopy(writebuffer, 0, data, 0, dw);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        if (result.contains("4000")) {
                            output = socket.getOutputStream();
                            Log.e("tag", "发送数据" + "D&I00042020");
                            String twos = "D&I00042020";
                            byte[] byteb = twos.getBytes();
                            output.write(byteb);
                            mHandler.sendEmptyMessage(CPUTHREE);
                        } else {
                            try {
                                socket.close();
                                pd.dismiss();

                            } catch (IOException e) {
                                Log.e("tag", "关闭" + e.toString());
                            }
                            CommonUtil.alert(JzOldManScanDeviceActivity.this, "射频复位失败,请稍后再试！", new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    finish();
                                }
                            });
                        }
                    } catch (IOException e) {
                        setClose();
                    }
                    break;
                case CPUTHREE:
                    try {
                        Log.e("tag", "data----: CPUTHREE22" + input + "///" + socket);


                        input = socket.getInputStream();
                        Log.e("tag", "data----: CPUTHREE33" + input);

                        byte[] requestbuffer = new byte[1024];
                        Log.e("tag", "data----: CPUTHREE44" + requestbuffer);

                        byte[] thr = new byte[0];
                        Log.e("tag", "data----: CPUTHREE55" + thr + "///");

                        try {

                            int dwe = input.read(requestbuffer);       // 将输入流保存在缓冲数组
                            Log.e("tag", "data----: CPUTHREE66");

                            if (dwe > 0) {

                                thr = new byte[dwe];      // 将缓冲数组中的数据复制到应数组中
                                System.arraycopy(requestbuffer, 0, thr, 0, dwe);
                                Log.e("tag", "data:" + new String(thr));

                            }

                        } catch (Exception e) {
                            Log.e("tag", "data----: CPUTHREE77" + e + "///");
                        }

                        Log.e("tag", "data:sss" + thr);
                        String result = new String(thr);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            break;
                        }
                        output = socket.getOutputStream();
                        Log.e("tag", "发送数据  m1 :" + "D&I0006120012");
                        String m1 = "D&I0006120012";
                        byte[] bytem1 = m1.getBytes();
                        if (output != null) {
                            try {
                                output.write(bytem1);
                                mHandler.sendEmptyMessage(M1TWO);
                            } catch (IOException e) {
                                setClose();
                            }
                        }
                    } catch (IOException e) {
                        setClose();
                    }
                    break;
                case M1TWO:
                    try {
                        Log.e("tag", "data----: M1TWO");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dwtwo = input.read(writebuffer);
                        if (dwtwo > 0) {
                            data = new byte[dwtwo];
                            System.arraycopy(writebuffer, 0, data, 0, dwtwo);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            Log.e("tag", "发送数据" + "D&I0006130013");
                            String threes = "D&I0006130013";
                            byte[] bytec = threes.getBytes();
                            output.write(bytec);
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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dwthree = input.read(writebuffer);
                        if (dwthree > 0) {
                            data = new byte[dwthree];
                            System.arraycopy(writebuffer, 0, data, 0, dwthree);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {

                            uid = result.substring(9, result.length() - 2);
                            output = socket.getOutputStream();
                            Log.e("tag", "发送数据" + "D&I0006140014");
                            String fours = "D&I0006140014";
                            byte[] byted = fours.getBytes();
                            output.write(byted);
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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dwthree = input.read(writebuffer);
                        if (dwthree > 0) {
                            data = new byte[dwthree];
                            System.arraycopy(writebuffer, 0, data, 0, dwthree);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String twomou = "150001" + Converter.getSector1KeyA(uid);
                            String fives = "D&I00" + intToHex(twomou.length()) + twomou + xorCheckout(twomou);
                            Log.e("tag", "发送数据" + twomou.substring(0, 6));
                            byte[] bytee = fives.getBytes();
                            output.write(bytee);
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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dwthree = input.read(writebuffer);
                        if (dwthree > 0) {
                            data = new byte[dwthree];
                            System.arraycopy(writebuffer, 0, data, 0, dwthree);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));


                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String twomou = "160001" + Converter.getSector1KeyA(uid);
                            String fives = "D&I00" + intToHex(twomou.length()) + twomou + xorCheckout(twomou);
                            Log.e("tag", "发送数据" + twomou.substring(0, 6));
                            byte[] bytee = fives.getBytes();
                            output.write(bytee);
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
                case M1SIX_1:
                    try {
                        Log.e("tag", "data----: M1SIX_1");
                        input = socket.getInputStream();
                        needCheck = true;
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dwthree = input.read(writebuffer);
                        if (dwthree > 0) {
                            data = new byte[dwthree];
                            System.arraycopy(writebuffer, 0, data, 0, dwthree);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));


                        if (result.substring(7, 9).contains("00")) {
                            String res = result.substring(9, result.length() - 2);
                            crdcrtdate = res.substring(0, 8);
                            Log.e("ApduExecutor》", "crdcrtdate:" + crdcrtdate);

                            output = socket.getOutputStream();

                            String fives = "D&I00" + intToHex(4) + "1804" + xorCheckout("1804");
                            Log.e("tag", "发送数据" + fives);
                            byte[] bytee = fives.getBytes();
                            output.write(bytee);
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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dwtwo = input.read(writebuffer);
                        Log.e("tag", "data: " + writebuffer.length);
                        if (dwtwo > 0) {
                            data = new byte[dwtwo];
                            System.arraycopy(writebuffer, 0, data, 0, dwtwo);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            cityCodes = result.substring(9, 13);
                            Log.e("ApduExecutor》", "城市代码：" + cityCodes);
                            cardNo = uid + result.substring(17, 25);
                            Log.e("ApduExecutor", "cardNo----》" + cardNo);
                            cardAuthCode = result.substring(25, 33);
                            Log.e("ApduExecutor", "cardAuthCode----》" + cardAuthCode);
                            String use = result.substring(33, 35);
                            Log.e("ApduExecutor", "use----》" + use);
                            if (!"02".equals(use)) {
                                Toast.makeText(getApplicationContext(), "卡片未启用", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            cardTypem1 = result.substring(35, 37);
                            Log.e("ApduExecutor", "cardTypem1----》" + cardTypem1);
                            if ("01".equals(cardTypem1)) {

                            } else if ("18".equals(cardTypem1)) {
                                pd.dismiss();
                                CommonUtil.alert(JzOldManScanDeviceActivity.this, "请到站前路公交IC卡服务大厅办理", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        finish();
                                    }
                                });
                            } else {
                                CommonUtil.alert(JzOldManScanDeviceActivity.this, "卡类型不符合要求", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        finish();
                                    }
                                });
                            }
                            BigInteger bigInteger = new BigInteger(Converter.high2low(uid), 16);
                            cardAsn = bigInteger + "";
                            if (cardAsn.length() == 9) {
                                cardAsn = "0" + cardAsn;
                            } else if (cardAsn.length() == 8) {
                                cardAsn = "00" + cardAsn;
                            }
                            Log.i("ApduExecutor》", "onConnected: " + cardAsn);
                            getOldManCardKeyA();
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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "160006" + keyA6;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + three.substring(0, 6));
                            output.write(byteb);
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
                case M1EIGHT_1:
                    try {
                        Log.e("tag", "data----: M1NINE_1");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "1818" + xorCheckout("1818");

                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);

                            output.write(byteblock4);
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
                        Log.e("tag", "data----: M1NINE_2");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            recordtip = result.substring(12, 13);
                            blackState = result.substring(23, 25);
                            ContentManager.getInstance().setCardCanPay(true);
                            Log.e("ApduExecutor》", "黑名单标识" + blackState);
                            String strcardIndex = result.substring(13, 17);
                            Log.e("ApduExecutor》", "交易序号" + strcardIndex);
                            cardIndex = Integer.parseInt(strcardIndex, 16);
                            recordTip = Integer.parseInt(recordtip);
                            output = socket.getOutputStream();
                            String five = "150007" + keyA7;
                            String six = "D&I00" + intToHex(five.length()) + five + xorCheckout(five);
                            byte[] byteh = six.getBytes();
                            Log.e("tag", "发送数据:" + five.substring(0, 6));
                            output.write(byteh);
                            mHandler.sendEmptyMessage(M1NINE_6);

                        } else {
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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "160007" + keyA7;
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + housk.substring(0, 6));
                            output.write(bytea);
                            mHandler.sendEmptyMessage(M1NINE_7);

                        } else {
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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "181C" + xorCheckout("181C");
                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);
                            output.write(byteblock4);
                            mHandler.sendEmptyMessage(M1NINE_8);

                        } else {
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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            String record = result.substring(9, result.length() - 2);
                            Log.i("ApduExecutor》", "70:" + record);
                            months.add(new Integer(record.substring(8, 14)));
                            months.add(new Integer(record.substring(14, 20)));
                            months.add(new Integer(record.substring(20, 26)));
                            months.add(new Integer(record.substring(26, 32)));
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "181D" + xorCheckout("181D");
                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);
                            output.write(byteblock4);
                            mHandler.sendEmptyMessage(M1NINE_9);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_9:
                    try {
                        Log.e("tag", "data----: M1NINE_9");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            String record = result.substring(9, result.length() - 2);
                            Log.i("ApduExecutor》", "71:" + record);
                            times7 = Converter.high2low(record.substring(0, 8));
                            Log.i("ApduExecutor》", "71:" + record);

                            output = socket.getOutputStream();
                            String five = "150008" + keyA8;
                            String six = "D&I00" + intToHex(five.length()) + five + xorCheckout(five);
                            byte[] byteh = six.getBytes();
                            Log.e("tag", "发送数据:" + five.substring(0, 6));
                            output.write(byteh);
                            mHandler.sendEmptyMessage(M1NINE_A);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_A:
                    try {
                        Log.e("tag", "data----: M1NINE_A");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "160008" + keyA8;
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + housk.substring(0, 6));
                            output.write(bytea);
                            mHandler.sendEmptyMessage(M1NINE_B);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_B:
                    try {
                        Log.e("tag", "data----: M1NINE_B");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "1820" + xorCheckout("1820");
                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);
                            output.write(byteblock4);
                            mHandler.sendEmptyMessage(M1NINE_C);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_C:
                    try {
                        Log.e("tag", "data----: M1NINE_C");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            String record = result.substring(9, result.length() - 2);
                            Log.i("ApduExecutor》", "80:" + record);
                            months.add(new Integer(record.substring(8, 14)));
                            months.add(new Integer(record.substring(14, 20)));
                            months.add(new Integer(record.substring(20, 26)));
                            months.add(new Integer(record.substring(26, 32)));
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "1821" + xorCheckout("1821");
                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);
                            output.write(byteblock4);
                            mHandler.sendEmptyMessage(M1NINE_D);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_D:
                    try {
                        Log.e("tag", "data----: M1NINE_D");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            String record = result.substring(9, result.length() - 2);
                            Log.i("ApduExecutor》", "81:" + record);
                            times8 = Converter.high2low(record.substring(0, 8));
                            Log.i("ApduExecutor》", "81:" + record);

                            output = socket.getOutputStream();
                            String five = "150009" + keyA9;
                            String six = "D&I00" + intToHex(five.length()) + five + xorCheckout(five);
                            byte[] byteh = six.getBytes();
                            Log.e("tag", "发送数据:" + five.substring(0, 6));
                            output.write(byteh);
                            mHandler.sendEmptyMessage(M1NINE_E);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_E:
                    try {
                        Log.e("tag", "data----: M1NINE_E");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "160009" + keyA9;
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + housk.substring(0, 6));
                            output.write(bytea);
                            mHandler.sendEmptyMessage(M1NINE_F);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_F:
                    try {
                        Log.e("tag", "data----: M1NINE_F");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));


                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "1824" + xorCheckout("1824");

                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);

                            output.write(byteblock4);
                            mHandler.sendEmptyMessage(M1NINE_F1);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_F1:
                    try {
                        Log.e("tag", "data----: M1NINE_F1");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));


                        if (result.substring(7, 9).contains("00")) {
                            String record = result.substring(9, result.length() - 2);
                            Log.i("ApduExecutor》", "90:" + record);
                            months.add(new Integer(record.substring(8, 14)));
                            months.add(new Integer(record.substring(14, 20)));
                            months.add(new Integer(record.substring(20, 26)));
                            months.add(new Integer(record.substring(26, 32)));
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "1825" + xorCheckout("1825");
                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);
                            output.write(byteblock4);
                            mHandler.sendEmptyMessage(M1NINE_F2);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_F2:
                    try {
                        Log.e("tag", "data----: M1NINE_F2");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            String record = result.substring(9, result.length() - 2);
                            Log.i("ApduExecutor》", "91:" + record);
                            String mTime = record.substring(0, 8);
                            times9 = Converter.high2low(mTime);
                            Log.i("ApduExecutor》", "91:" + record);

                            output = socket.getOutputStream();
                            String five = "15000A" + keyA10;
                            String six = "D&I00" + intToHex(five.length()) + five + xorCheckout(five);
                            byte[] byteh = six.getBytes();
                            Log.e("tag", "发送数据:" + five.substring(0, 6));
                            output.write(byteh);
                            mHandler.sendEmptyMessage(M1NINE_F3);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_F3:
                    try {
                        Log.e("tag", "data----: M1NINE_E");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "16000A" + keyA10;
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + housk.substring(0, 6));
                            output.write(bytea);
                            mHandler.sendEmptyMessage(M1NINE_F4);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_F4:
                    try {
                        Log.e("tag", "data----: M1NINE_F");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));


                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "1828" + xorCheckout("1828");

                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);

                            output.write(byteblock4);
                            mHandler.sendEmptyMessage(M1NINE_F5);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_F5:
                    try {
                        Log.e("tag", "data----: M1NINE_8");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));


                        if (result.substring(7, 9).contains("00")) {
                            String record = result.substring(9, result.length() - 2);
                            Log.i("ApduExecutor》", "100:" + record);

                            months.add(new Integer(record.substring(26, 32)));
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "1829" + xorCheckout("1829");
                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);
                            output.write(byteblock4);
                            mHandler.sendEmptyMessage(M1NINE_F6);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_F6:
                    try {
                        Log.e("tag", "data----: M1NINE_8");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));


                        if (result.substring(7, 9).contains("00")) {
                            String record = result.substring(9, result.length() - 2);
                            Log.i("ApduExecutor》", "101:" + record);
                            times10 = Converter.high2low(record.substring(0, 8));
                            Log.i("ApduExecutor》", "101:" + record);
                            Log.i("ApduExecutor》", "months:" + months.size());
                            Collections.sort(months);
                            Log.i("ApduExecutor", "--->到这里了" + months.get(months.size() - 1));
                            if (months.get(months.size() - 1) == 0) {
                                lastMonth = "000000";
                            } else {
                                lastMonth = months.get(months.size() - 1) + "";
                            }
                            Log.i("ApduExecutor", "--->到这里了" + lastMonth);
                            // 按最近月份在季度中的位置，取对应块的剩余次数
                            int month = Integer.parseInt(lastMonth.substring(4));
                            if (month == 1 || month == 4 || month == 7 || month == 10) {
                                residue = Integer.parseInt(times7, 16) + "";
                            } else if (month == 2 || month == 5 || month == 8 || month == 11) {
                                residue = Integer.parseInt(times8, 16) + "";
                            } else if (month == 3 || month == 6 || month == 9 || month == 12) {
                                residue = Integer.parseInt(times9, 16) + "";
                            }
                            getOldCardCheckStatus();
                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 99999:
                    Toast.makeText(JzOldManScanDeviceActivity.this, Commons.NetError, Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }

    };
    private final int Normal = 9090;
    private final int PayNotWriteCard = 9099;
    private final int IndentifyFaceNotPay = 9098;
    private final int CheckSuccess = 9010;
    private final int SDK_PAY_FLAG_OLDCARD = 9110;
    private final int GET_ORDER_INFO_OLDCARD = 9111;
    private final int BLREchargeSuccess = 90009;

    Handler mmHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CheckSuccess:
                    PayInsurance();
                    break;
                case Normal:
                case IndentifyFaceNotPay:
                    Log.i("ApduExecutor", "M1CardInfo: 跳转:lastMonth:" + lastMonth);
                    Log.i("ApduExecutor", "M1CardInfo: 跳转:residue:" + residue);
                    tvName.setText(name);
                    tvCheckTime.setText(lastMonth);
                    card_no.setText(cardAsn);
                    idCard012 = idCard.substring(0, 12);
                    tvIdcard012.setText(idCard012.substring(0, 6) + "******");
                    break;
                case BLREchargeSuccess:

                    Log.e("tag", "充值完成！");
                    Intent intent = new Intent(JzOldManScanDeviceActivity.this, JzOldManM1DeviceRechargeSuccActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("idCard", idCard);
                    intent.putExtra("cardNo", cardAsn);
                    intent.putExtra("checkTime", tradeDate);
                    finish();
                    isWCard = false;
                    startActivity(intent);
                    finish();

                    break;
                case PayNotWriteCard:
                    Log.i("ApduExecutor", "M1CardInfo: 跳转:lastMonth:" + lastMonth);
                    Log.i("ApduExecutor", "M1CardInfo: 跳转:residue:" + residue);
                    tvName.setText(name);
                    tvCheckTime.setText(lastMonth);
                    card_no.setText(cardAsn);
                    idCard012 = idCard.substring(0, 12);
                    tvIdcard012.setText(idCard012.substring(0, 6) + "******");
                    etIDCard6.setText(idCard.substring(idCard.length() - 6));
                    etIDCard6.setEnabled(false);
                    showdialog();
                    isWCard = true;
                    cpuHandler.sendEmptyMessage(ONE);
                    break;
                case SDK_PAY_FLAG_OLDCARD:
                    @SuppressWarnings("unchecked")
                    Map<String, String> payMap = (Map<String, String>) msg.obj;
                    PayResult payResult = new PayResult(payMap);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String memo = payResult.getMemo();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showdialog();
                        isWCard = true;
                        cpuHandler.sendEmptyMessage(ONE);
                    } else {
                        Log.i("ApduExecutor", "handleMessage: ++++++++++" + resultStatus);
                        Toast.makeText(getApplicationContext(), memo, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case GET_ORDER_INFO_OLDCARD:
                    if (!mInfoSign.isEmpty()) {
                        final String orderInfo = mInfoSign;
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                Map<String, String> map = new PayTask(JzOldManScanDeviceActivity.this).payV2(orderInfo, true);
                                Log.i("msp", map.toString());
                                Message message = new Message();
                                message.what = SDK_PAY_FLAG_OLDCARD;
                                message.obj = map;
                                mmHandler.sendMessage(message);
                            }
                        };
                        new Thread(payRunnable).start();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private int isNum = 0;
    private int number = 1;
    private String cityCode = "5070";
    private String cityCodes = "5070";
    private String TERMINAL_ID = Const.TERMINAL_JZ_ID;
    private String lastRechargeApdu = "0000000000000000000000000000000000000000000000";
    private String lastConsumeApdu = "0000000000000000000000000000000000000000000000";
    private String physicsNo = "00000000";

    private final Handler cpuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ONE:
                    try {
                        output = socket.getOutputStream();
                        Log.e("tag", "发送数据cpu" + "D&I00041010");
                        String ones = "D&I00041010";
                        byte[] bytea = ones.getBytes();
                        if (output != null) {
                            try {
                                output.write(bytea);
                                cpuHandler.sendEmptyMessage(CPUTWO);
                            } catch (IOException e) {
                                e.printStackTrace();
                                setClose();
                            }
                        } else {
                            setClose();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        try {
                            output = socket.getOutputStream();
                            Log.e("tag", "发送数据" + "D&I00042A2A");
                            byte[] bytea = "D&I00042A2A".getBytes();
                            output.write(bytea);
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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dw = input.read(writebuffer);
                        if (dw > 0) {
                            data = new byte[dw];
                            System.arraycopy(writebuffer, 0, data, 0, dw);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        if (result.contains("4000")) {
                            output = socket.getOutputStream();
                            Log.e("tag", "发送数据" + "D&I00042020");
                            byte[] byteb = "D&I00042020".getBytes();
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(CPUTHREE);
                        } else {
                            output = socket.getOutputStream();
                            Log.e("tag", "发送数据" + "D&I00042A2A");
                            byte[] byteb = "D&I00042A2A".getBytes();
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(ONE);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case CPUTHREE:
                    try {
                        Log.e("tag", "data----: CPUTHREE11");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            break;
                        }
                        output = socket.getOutputStream();
                        Log.e("tag", "发送数据  m1 :" + "D&I00041212");
                        byte[] bytem1 = "D&I00041212".getBytes();
                        if (output != null) {
                            try {
                                output.write(bytem1);
                                cpuHandler.sendEmptyMessage(M1TWO);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case GETKEYB:
                    Log.e("tag", "data----: GETKEYB");
                    parseOldManKeyB(keybList);
                    try {
                        output = socket.getOutputStream();
                        String housk = "150006" + keyA6;
                        String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                        byte[] bytea = daks.getBytes();
                        Log.e("tag", "发送数据:" + housk.substring(0, 6));
                        output.write(bytea);
                        cpuHandler.sendEmptyMessage(M1TEN);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE:
                    try {
                        Log.e("tag", "data----: M1NINE");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "1809" + xorCheckout("1809");
                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);
                            output.write(byteblock4);
                            cpuHandler.sendEmptyMessage(M1NINE_2);
                        } else {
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
                        byte[] writebuffer = new byte[1024];
                        byte[] datawrite = new byte[0];
                        int dwwrite = input.read(writebuffer);
                        if (dwwrite > 0) {
                            datawrite = new byte[dwwrite];
                            System.arraycopy(writebuffer, 0, datawrite, 0, dwwrite);
                            Log.e("tag", "data:" + new String(datawrite));
                        }
                        String result = new String(datawrite);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            mShareDialog.dismiss();
                            Log.e("tag", "写卡成功");
                            confirm();
                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1SEVEN1:
                    try {
                        Log.e("tag", "data----: M1SIX_1");
                        input = socket.getInputStream();
                        needCheck = true;
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dwthree = input.read(writebuffer);
                        if (dwthree > 0) {
                            data = new byte[dwthree];
                            System.arraycopy(writebuffer, 0, data, 0, dwthree);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            String res = result.substring(9, result.length() - 2);
                            issueDate = res.substring(0, 8);
                            Log.e("ApduExecutor》", "issueDate:" + issueDate);

                            output = socket.getOutputStream();

                            String twomou = "150002" + keyA2;
                            String fives = "D&I00" + intToHex(twomou.length()) + twomou + xorCheckout(twomou);
                            byte[] bytee = fives.getBytes();
                            Log.e("tag", "发送数据:" + twomou.substring(0, 6));
                            output.write(bytee);
                            cpuHandler.sendEmptyMessage(M1EIGHT_21);

                        } else {
                            pd.dismiss();
                            initTost("读卡失败，请放置卡片！");
                        }
                    } catch (IOException e) {
                        pd.dismiss();
                        initTost("读卡失败，请重新读卡！");
                    }
                    break;
                case M1NINE_10:
                    try {
                        Log.e("tag", "data----: M1NINE_8");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            record52 = result.substring(9, result.length() - 2);
                            time52 = Converter.MCM2NormalTime(record52.substring(0, 8)).substring(0, 8);
                            Log.e("ApduExecutor", "record51--->" + record51);
                            Log.e("ApduExecutor", "time52--->" + time52);
                            // 取三条消费记录中时间最近的一条
                            int intValue = new Integer(time50);
                            int intValue1 = new Integer(time51);
                            int intValue2 = new Integer(time52);
                            if (intValue >= intValue1) {
                                if (intValue >= intValue2) {
                                    lastConsumeApdu = record50;
                                } else {
                                    lastConsumeApdu = record52;
                                }
                            } else if (intValue1 >= intValue2) {
                                lastConsumeApdu = record51;
                            } else {
                                lastConsumeApdu = record52;
                            }
                            Log.i("ApduExecutor", "写卡:充值请求之前:lastMonth" + lastMonth);
                            Log.i("ApduExecutor", "写卡:充值请求之前:nowTime " + nowTime);
                            int intValue3 = new Integer(lastMonth);
                            int intValue4 = new Integer(nowTime);
                            if (intValue4 > intValue3) {
                                cardTicks = residue;
                            } else if (intValue4 == intValue3) {
                                cardTicks = residue;
                            } else {
                                cardTicks = residue;
                            }
                            getOldManCardKeyB();
                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_A:
                    try {
                        Log.e("tag", "data----: M1TEN_A");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "16040A" + keyB10;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + three.substring(0, 6));
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_A1);
                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_A1:
                    try {
                        Log.e("tag", "data----: M1TEN_A1");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            int intValue = new Integer(lastMonth);
                            String three = "1928" + (new Integer(nowTime).intValue() > intValue
                                    ? "00000000000000000000000000000000"
                                    : Converter.getFormatMoney(Integer.toHexString(80), 8) + "000000000000000000" + nowTime);
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + four);
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_A2);
                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_A2:
                    try {
                        Log.e("tag", "data----: M1TEN_A2");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            int intValue = new Integer(lastMonth);
                            int intValue1 = new Integer(nowTime);
                            if (Integer.parseInt(residue) >= 80) {
                                residue = "80";
                            }
                            String block = intValue1 > intValue ? "00000000FFFFFFFF0000000029D629D6" : get10Block1Data(residue);
                            output = socket.getOutputStream();
                            String three = "1929" + block;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + four);
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_A3);
                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_A3:
                    try {
                        Log.e("tag", "data----: M1TEN_A3");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            int intValue = new Integer(lastMonth);
                            int intValue1 = new Integer(nowTime);
                            if (Integer.parseInt(residue) >= 80) {
                                residue = "80";
                            }
                            String block = intValue1 > intValue ? "00000000FFFFFFFF0000000029D629D6" : get10Block1Data(residue);
                            output = socket.getOutputStream();
                            String three = "192A" + block;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + four);
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_A4);
                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_A4:
                    try {
                        Log.e("tag", "data----: M1TEN_A5");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "150407" + keyB7;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + three.substring(0, 6));
                            output.write(byteb);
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
                case M1EIGHT_21:
                    try {
                        Log.e("tag", "data----: M1EIGHT_21");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dwtwo = input.read(writebuffer);
                        if (dwtwo > 0) {
                            data = new byte[dwtwo];
                            System.arraycopy(writebuffer, 0, data, 0, dwtwo);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "160002" + keyA2;
                            String fours = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = fours.getBytes();
                            Log.e("tag", "发送数据:" + three.substring(0, 6));
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1NINE);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_16:
                    try {
                        Log.e("tag", "data----: M1TEN_16");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "150409" + keyB9;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + three.substring(0, 6));
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_17);
                        } else {
                            Log.e("tag", "写卡失败");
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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dwtwo = input.read(writebuffer);
                        if (dwtwo > 0) {
                            data = new byte[dwtwo];
                            System.arraycopy(writebuffer, 0, data, 0, dwtwo);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            Log.e("tag", "发送数据" + "D&I0006130013");
                            byte[] bytec = "D&I0006130013".getBytes();
                            output.write(bytec);
                            cpuHandler.sendEmptyMessage(M1THREE);
                        } else {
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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dwthree = input.read(writebuffer);
                        if (dwthree > 0) {
                            data = new byte[dwthree];
                            System.arraycopy(writebuffer, 0, data, 0, dwthree);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            uid = result.substring(9, result.length() - 2);
                            BigInteger bigInteger = new BigInteger(Converter.high2low(uid), 16);
                            calcardAsn = bigInteger + "";
                            if (calcardAsn.length() == 9) {
                                calcardAsn = "0" + calcardAsn;
                            } else if (calcardAsn.length() == 8) {
                                calcardAsn = "00" + calcardAsn;
                            }
                            // 写卡时必须是读卡时的同一张卡
                            if (!cardAsn.equals(calcardAsn)) {
                                showTip("请使用同一张卡片");
                                break;
                            }
                            output = socket.getOutputStream();
                            Log.e("tag", "发送数据" + "D&I0006140014");
                            byte[] byted = "D&I0006140014".getBytes();
                            output.write(byted);
                            cpuHandler.sendEmptyMessage(M1FOUR);
                        } else {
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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dwthree = input.read(writebuffer);
                        if (dwthree > 0) {
                            data = new byte[dwthree];
                            System.arraycopy(writebuffer, 0, data, 0, dwthree);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String twomou = "150001" + Converter.getSector1KeyA(uid);
                            String fives = "D&I00" + intToHex(twomou.length()) + twomou + xorCheckout(twomou);
                            Log.e("tag", "发送数据" + twomou.substring(0, 6));
                            byte[] bytee = fives.getBytes();
                            output.write(bytee);
                            cpuHandler.sendEmptyMessage(M1FIVE);
                        } else {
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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dwthree = input.read(writebuffer);
                        if (dwthree > 0) {
                            data = new byte[dwthree];
                            System.arraycopy(writebuffer, 0, data, 0, dwthree);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String twomou = "160001" + Converter.getSector1KeyA(uid);
                            String fives = "D&I00" + intToHex(twomou.length()) + twomou + xorCheckout(twomou);
                            Log.e("tag", "发送数据" + twomou.substring(0, 6));
                            byte[] bytee = fives.getBytes();
                            output.write(bytee);
                            cpuHandler.sendEmptyMessage(M1SIX);
                        } else {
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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dwwrite = input.read(writebuffer);
                        if (dwwrite > 0) {
                            data = new byte[dwwrite];
                            System.arraycopy(writebuffer, 0, data, 0, dwwrite);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String ones = "D&I00" + intToHex(4) + "1804" + xorCheckout("1804");
                            Log.e("tag", "发送数据" + ones);
                            byte[] bytea = ones.getBytes();
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(M1SEVEN);
                        } else {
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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dwtwo = input.read(writebuffer);
                        if (dwtwo > 0) {
                            data = new byte[dwtwo];
                            System.arraycopy(writebuffer, 0, data, 0, dwtwo);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            cardNo = uid + result.substring(17, 25);
                            Log.e("ApduExecutor", "cardNo----》" + cardNo);
                            cardAuthCode = result.substring(25, 33);
                            Log.e("ApduExecutor", "cardAuthCode----》" + cardAuthCode);
                            String use = result.substring(33, 35);
                            Log.e("ApduExecutor", "use----》" + use);
                            if (!"02".equals(use)) {
                                Toast.makeText(getApplicationContext(), "卡片未启用", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            cardTypem1 = result.substring(35, 37);
                            Log.e("ApduExecutor", "cardTypem1----》" + cardTypem1);
                            output = socket.getOutputStream();
                            String ones = "D&I00" + intToHex(4) + "1805" + xorCheckout("1805");
                            Log.e("tag", "发送数据" + ones);
                            byte[] bytea = ones.getBytes();
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(M1SEVEN1);
                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN:
                    try {
                        Log.e("tag", "data----: M1TEN");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "160006" + keyA6;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + three.substring(0, 6));
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_1);

                        } else {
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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "D&I00" + intToHex(4) + "1818" + xorCheckout("1818");
                            byte[] byteb = three.getBytes();
                            Log.e("tag", "发送数据:" + three);
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_2);

                        } else {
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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            dataSector60 = result.substring(9, result.length() - 2);
                            dataSector61 = Converter.binaryStrToHexStr(Converter.getReverseByte(Converter.hexStrToBinaryStr(dataSector60))).toUpperCase();
                            Log.i("ApduExecutor", "dataSector60" + dataSector60);
                            Log.i("ApduExecutor", "dataSector61" + dataSector61);

                            output = socket.getOutputStream();
                            String three = "150406" + keyB6;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + three.substring(0, 6));
                            output.write(byteb);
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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "160406" + keyB6;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + three.substring(0, 6));
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_5);

                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_5:
                    try {
                        Log.e("tag", "data----: M1TEN_5");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "1918"
                                    + dataSector60.substring(0, 14)
                                    + "A5" + dataSector60.substring(16);
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + four);
                            output.write(byteb);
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
                case M1TEN_6:
                    try {
                        Log.e("tag", "data----: M1TEN_6");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "1919"
                                    + dataSector61.substring(0, 14)
                                    + "5A" + dataSector61.substring(16);
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + four);
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_61);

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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "160407" + keyB7;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + three.substring(0, 6));
                            output.write(byteb);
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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "191C" + getBlock0Data("7", lastMonth, nowTime);
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + daks);
                            output.write(bytea);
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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "191D" + getBlock1Data("7");
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + daks);
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(M1TEN_10);

                        } else {
                            Log.e("tag", "写卡失败");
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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            String res = result.substring(9, result.length() - 2);
                            cardLeft = res.substring(0, 8);
                            Log.e("ApduExecutor", "电子钱包余额----》" + cardLeft);
                            CardLeft = ByteBuffer.wrap(CharUtils.hexStringToBytes(cardLeft)).order(ByteOrder.LITTLE_ENDIAN).getInt();
                            Log.e("ApduExecutor", "电子钱包余额----》" + CardLeft);
                            output = socket.getOutputStream();
                            String five = "150006" + keyA6;
                            String six = "D&I00" + intToHex(five.length()) + five + xorCheckout(five);
                            byte[] byteh = six.getBytes();
                            Log.e("tag", "发送数据:" + five.substring(0, 6));
                            output.write(byteh);
                            cpuHandler.sendEmptyMessage(M1NINE_3);

                        } else {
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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String five = "160006" + keyA6;
                            String six = "D&I00" + intToHex(five.length()) + five + xorCheckout(five);
                            byte[] byteh = six.getBytes();
                            Log.e("tag", "发送数据:" + five.substring(0, 6));
                            output.write(byteh);
                            cpuHandler.sendEmptyMessage(M1NINE_4);

                        } else {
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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "1818" + xorCheckout("1818");

                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);

                            output.write(byteblock4);
                            cpuHandler.sendEmptyMessage(M1NINE_5);

                        } else {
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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            String res = result.substring(9, result.length() - 2);
                            recordtip = res.substring(3, 4);
                            blackState = res.substring(12, 14);
                            String strcardIndex = res.substring(4, 8);
                            Log.e("ApduExecutor》", "交易序号" + strcardIndex);
                            cardIndex = Integer.parseInt(strcardIndex, 16);
                            recordTip = Integer.parseInt(recordtip);
                            output = socket.getOutputStream();
                            String five = "150005" + keyA5;
                            String six = "D&I00" + intToHex(five.length()) + five + xorCheckout(five);
                            byte[] byteh = six.getBytes();
                            Log.e("tag", "发送数据:" + five.substring(0, 6));
                            output.write(byteh);
                            cpuHandler.sendEmptyMessage(M1NINE_6);

                        } else {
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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "160005" + keyA5;
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + housk.substring(0, 6));
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(M1NINE_7);

                        } else {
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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "1814" + xorCheckout("1814");

                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);

                            output.write(byteblock4);
                            cpuHandler.sendEmptyMessage(M1NINE_8);

                        } else {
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
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            record50 = result.substring(9, result.length() - 2);
                            time50 = Converter.MCM2NormalTime(record50.substring(0, 8)).substring(0, 8);
                            Log.e("ApduExecutor", "record50--->" + record50);
                            Log.e("ApduExecutor", "time50--->" + time50);
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "1815" + xorCheckout("1815");
                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);
                            output.write(byteblock4);
                            cpuHandler.sendEmptyMessage(M1NINE_9);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1NINE_9:
                    try {
                        Log.e("tag", "data----: M1NINE_8");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            record51 = result.substring(9, result.length() - 2);
                            time51 = Converter.MCM2NormalTime(record51.substring(0, 8)).substring(0, 8);
                            Log.e("ApduExecutor", "record51--->" + record51);
                            Log.e("ApduExecutor", "time51--->" + time51);
                            output = socket.getOutputStream();
                            String housk = "D&I00" + intToHex(4) + "1816" + xorCheckout("1816");
                            byte[] byteblock4 = housk.getBytes();
                            Log.e("tag", "发送数据:" + housk);
                            output.write(byteblock4);
                            cpuHandler.sendEmptyMessage(M1NINE_10);

                        } else {
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_10:
                    try {
                        Log.e("tag", "data----: M1TEN_10");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "191E" + getBlock1Data("7");
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + daks);
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(M1TEN_11);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_11:
                    try {
                        Log.e("tag", "data----: M1TEN_11");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "150408" + keyB8;
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + housk.substring(0, 6));
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(M1TEN_12);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_12:
                    try {
                        Log.e("tag", "data----: M1TEN_12");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "160408" + keyB8;
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + housk.substring(0, 6));
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(M1TEN_13);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_13:
                    try {
                        Log.e("tag", "data----: M1TEN_13");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "1920" + getBlock0Data("8", lastMonth, nowTime);
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + daks);
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(M1TEN_14);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_14:
                    try {
                        Log.e("tag", "data----: M1TEN_14");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "1921" + getBlock1Data("8");
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + daks);
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(M1TEN_15);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_15:
                    try {
                        Log.e("tag", "data----: M1TEN_15");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "1922" + getBlock1Data("8");
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + daks);
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(M1TEN_16);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_61:
                    try {
                        Log.e("tag", "data----: M1TEN_6");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            Log.i("ApduExecutor", "写卡:changeCardFile:lastMonth " + lastMonth);
                            Log.i("ApduExecutor", "写卡:changeCardFile:nowTime " + nowTime);
                            output = socket.getOutputStream();
                            String three = "15040A" + keyB10;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + three.substring(0, 6));
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_A);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_17:
                    try {
                        Log.e("tag", "data----: M1TEN_17");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "160409" + keyB9;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + three.substring(0, 6));
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_18);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_18:
                    try {
                        Log.e("tag", "data----: M1TEN_18");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "1924" + getBlock0Data("9", lastMonth, nowTime);
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + daks);
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(M1TEN_19);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_19:
                    try {
                        Log.e("tag", "data----: M1TEN_19");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "1925" + getBlock1Data("9");
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + daks);
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(M1TEN_20);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_20:
                    try {
                        Log.e("tag", "data----: M1TEN_20");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String housk = "1926" + getBlock1Data("9");
                            String daks = "D&I00" + intToHex(housk.length()) + housk + xorCheckout(housk);
                            byte[] bytea = daks.getBytes();
                            Log.e("tag", "发送数据:" + daks);
                            output.write(bytea);
                            cpuHandler.sendEmptyMessage(M1TEN_21);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_21:
                    try {
                        Log.e("tag", "data----: M1TEN_21");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "150406" + keyB6;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + three.substring(0, 6));
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_22);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_22:
                    try {
                        Log.e("tag", "data----: M1TEN_22");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];

                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));

                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "160406" + keyB6;
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + three.substring(0, 6));
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_23);

                        } else {
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_23:
                    try {
                        Log.e("tag", "data----: M1TEN_23");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "1918"
                                    + dataSector60.substring(0, 14)
                                    + "00" + dataSector60.substring(16);
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + four);
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1TEN_24);

                        } else {
                            Log.e("tag", "写卡失败");
                            mShareDialog.dismiss();
                            initwriteCard("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case M1TEN_24:
                    try {
                        Log.e("tag", "data----: M1TEN_24");
                        input = socket.getInputStream();
                        byte[] writebuffer = new byte[1024];
                        byte[] data = new byte[0];
                        int dqs = input.read(writebuffer);
                        if (dqs > 0) {
                            data = new byte[dqs];
                            System.arraycopy(writebuffer, 0, data, 0, dqs);
                            Log.e("tag", "data:" + new String(data));
                        }
                        String result = new String(data);
                        Log.e("tag", "data:" + result.length() + ",," + result.substring(7, 9));
                        if (result.substring(7, 9).contains("00")) {
                            output = socket.getOutputStream();
                            String three = "1919"
                                    + dataSector61.substring(0, 14)
                                    + "FF" + dataSector61.substring(16);
                            String four = "D&I00" + intToHex(three.length()) + three + xorCheckout(three);
                            byte[] byteb = four.getBytes();
                            Log.e("tag", "发送数据:" + four);
                            output.write(byteb);
                            cpuHandler.sendEmptyMessage(M1WRITE);

                        } else {
                            Log.e("tag", "写卡失败");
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
