/*
 * Runs a card top-up over Bluetooth and the network. writeCard posts a nested JSON recharge
 * request with OkGo. On a "011" result it stores the server's seq_no, trans_data, process and APDU
 * list, then signals mHandler with message 10002 to work through the list from index i. Helpers
 * split key strings, assemble block data from CardLeft, the amount and tradeDate, and convert
 * between hex strings and bytes. The dialogs share retry counters: times for the search prompt and
 * isNum for write failures, and each finishes the activity on the third attempt; isWCard decides
 * whether a retry re-sends message 1001 to cpuHandler or mHandler.
 */
package com.valsarix.zkzntravelapp.bluetooth;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.Const;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Converter;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.utils.Urls;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XyScanDeviceActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created lazily by showdialog; the isWCard retry in initTost calls show() on it directly, so
     * showdialog must have run first, as onActivityResult ensures.
     */
    private Dialog mShareDialog;
    private String timestamp;
    private String txnTime;
    private String uid;

    private String seq_no;

    private Map trans_data;
    private String cardAsn;
    private String tradeDate;
    private String process;
    String terminal_no;
    private String centerSn;
    private String tac;
    String operator_no;
    /**
     * Defaults to 1000 and is replaced by the "cardFee" extra in onActivityResult, which yields 0
     * when the extra is absent.
     */
    private int money = 1000;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Counts confirm presses on the initTost prompt; the third press finishes the activity.
     */
    private int times = 0;
    ProgressDialog pd;
    /**
     * Card balance used as the base amount by getSector21Data and getSector12Data.
     */
    private int CardLeft;
    /**
     * Set to true in onActivityResult; it routes retries in initTost to cpuHandler instead of
     * mHandler with the progress dialog.
     */
    private boolean isWCard;
    private String keyB1;

    private String keyB2;
    private String keyA1;
    private String keyA2;
    private String keyA3;
    private String keyA4;
    private String keyA5;
    private String keyA6;
    private String orderId;
    Map paramsMap;
    private String tag;
    /**
     * APDU maps parsed from the server's "apdus" text, walked by the handler with index i.
     */
    List<Map> apdusbag1;
    private String payType;
    private final Handler mHandler;
    private final Handler cpuHandler;

    private int i;
    /**
     * Counts confirm presses on the write-failure dialog; the third one finishes the activity.
     */
    private int isNum;
    Map apdusResultMap;

    BluetoothSocket socket;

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
                            XyScanDeviceActivity.this.i = 0;
                            mHandler.sendEmptyMessage(10002);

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
        String data1 = data + Converter.binaryStrToHexStr(Converter.getReverseByte(Converter.hexStrToBinaryStr(data))) + data + "09F609F6";
        return data1;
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
    private void initTost(String s) {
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
                        // and sending 1001 to the handler chosen by isWCard. The third press
                        // finishes the activity. pd must already exist on the mHandler path.
                        times++;
                        if (times == 3) {
                            finish();
                        } else {
                            if (isWCard) {
                                mShareDialog.show();
                                cpuHandler.sendEmptyMessage(1001);


                            } else {

                                pd.show();
                                mHandler.sendEmptyMessage(1001);}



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
     * A countdown for the Bluetooth search. Only onFinish acts: it stops discovery if it is still
     * running, hides the loading dialog and shows an alert that finishes the activity.
     */
    class MyCount extends CountDownTimer {


        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (bluetoothAdapter.isDiscovering()) {   //是否还在搜索
                bluetoothAdapter.cancelDiscovery();    //取消搜索
            }
            //关闭等待框
            hideLoadingDialog();
            CommonUtil.alert(XyScanDeviceActivity.this, "未搜索到蓝牙设备，请稍后再试！", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

        }

    }




    /**
     * Only result code 101 is handled, and data is then read without a null check. The writing
     * dialog is shown and isWCard is set before 1001 reaches cpuHandler, so later retries take the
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
            cpuHandler.sendEmptyMessage(1001);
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
