package com.valsarix.zkzntravelapp.bluetooth;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.Const;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.utils.Converter;
import com.valsarix.zkzntravelapp.utils.Urls;
import java.util.HashMap;
import java.util.Map;

/**
 * 三方充值
 */
public class JzScanDeviceActivity extends AppCompatActivity implements View.OnClickListener {
    private String keyA1,keyA2,keyA3,keyA4,keyA5,keyA6,keyB1, keyB2;
    private String keyaList;
    private String user_phone, centerSn, tag,uid;
    private String orderId;

    private boolean isWCard;
    private Dialog mShareDialog;
    private String payType;

    private BluetoothAdapter bluetoothAdapter;

    ProgressDialog pd;
    private int times = 0;
    private String cardNo, cardAuthCode, cardTypem1;
    private String cityCodes;
    private String tradeDate, txnTime;
    private int CardLeft;
    private int money = 1000;
    private String cardAsn;

    private final Handler mHandler;
    private final Handler cpuHandler;



    public void getKey() {
        Map<String, Object> parma = new HashMap<>();
        parma.put("telphone", user_phone);
        parma.put("terminalId", Const.TERMINAL_JZ_ID);
        parma.put("physicsNo", uid);
        parma.put("cardType", cardTypem1);
        parma.put("cardNo", cardNo);
        parma.put("cityCode", cityCodes);
        parma.put("cardAuthCode", cardAuthCode);
        String bizConetnt = new Gson().toJson(parma);
        String result = CommonUtil.Encrypt(Commons.ECC_key, bizConetnt);

        Map<String, Object> postBody = new HashMap<>();
        postBody.put("json", result);
        postBody.put("uri", "YW016");
        postBody.put("cityCode", "410800");
        postBody.put("version", "kongChongUpdate");

        Map<String, Map<String, Object>> params = new HashMap<>();
        params.put("params", postBody);
        String json = new Gson().toJson(params);

        PostRequest<String> request = OkGo.<String>post(Urls.NFC_URL).tag(this);
        request.upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                String result = response.body();

                Log.e("tag", "数据" + result);
                // An empty body is treated as a timeout, and the user is asked to tap the card
                // again.
                if (TextUtils.isEmpty(result)) {
                    Log.e("tag", "超时，得到数据为空");
                    Toast.makeText(JzScanDeviceActivity.this.getApplicationContext(), "网络超时，请重新贴放卡片", Toast.LENGTH_SHORT).show();

                } else {
                    Map<String, String> map = new HashMap<>();
                    map = new Gson().fromJson(result, Map.class);//把json字符串转换成map集合
                    String code = (String) map.get("code");
                    final String message = (String) map.get("msg");
                    // "000" only means the transport call succeeded. The decrypted payload has its
                    // own retCode, and "0" there is what marks success.
                    if ("000".equals(code)) {
                        //解密
                        String result1 = (String) map.get("result");//result是一个加密的字符串
                        String ret = CommonUtil.Decrypt(Commons.ECC_key, result1);
                        Map<String, String> map2 = new HashMap<>();
                        map2 = new Gson().fromJson(ret, Map.class);

                        String code2 = (String) map2.get("retCode");
                        String message2 = (String) map2.get("retMsg");
                        if ("0".equals(code2)) {
                            // centerSn and keyaList are stored before the handler message, so the
                            // 9999 step can read them.
                            centerSn = (String) map2.get("centerSn");
                            keyaList = (String) map2.get("keyaList");
                            // isWCard picks which handler goes on with the write: the CPU-card
                            // handler or the other one.
                            if (isWCard) {
                                cpuHandler.sendEmptyMessage(9999);
                            } else {
                                mHandler.sendEmptyMessage(9999);
                            }

                        } else if ("null".equals(message2)) {
                            initwrite("服务器数据异常，请稍后再试!");
                        } else {
                            initwrite(message2);
                        }
                    } else {
                        // The toast is posted through runOnUiThread so it shows on the UI thread.
                        JzScanDeviceActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(JzScanDeviceActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                JzScanDeviceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(JzScanDeviceActivity.this, Commons.NetError, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void parseKeyA(String str) {
        final int KEY_LEN = 16;
        final int ACTUAL_KEY_LEN = 12;
        // Accepts only 112 characters (7 slots of 16); slot 0 is skipped and slots 1..6 fill
        // keyA1..keyA6. Any other length only shows a toast and leaves the previous keys in place.
        if (str.length() == KEY_LEN * 7) {
            for (int Loop = 0; Loop < str.length(); Loop = Loop + KEY_LEN) {
                if (Loop == KEY_LEN) {
                    // Only the first 12 of each 16 characters are kept, e.g. slot 1 is characters
                    // 16..27 of the string.
                    keyA1 = str.substring(Loop, Loop + KEY_LEN).substring(0, ACTUAL_KEY_LEN);
                }
                if (Loop == KEY_LEN * 2) {
                    keyA2 = str.substring(Loop, Loop + KEY_LEN).substring(0, ACTUAL_KEY_LEN);
                }
                if (Loop == KEY_LEN * 3) {
                    keyA3 = str.substring(Loop, Loop + KEY_LEN).substring(0, ACTUAL_KEY_LEN);
                }
                if (Loop == KEY_LEN * 4) {
                    keyA4 = str.substring(Loop, Loop + KEY_LEN).substring(0, ACTUAL_KEY_LEN);
                }

                if (Loop == KEY_LEN * 5) {
                    keyA5 = str.substring(Loop, Loop + KEY_LEN).substring(0, ACTUAL_KEY_LEN);
                }
                if (Loop == KEY_LEN * 6) {
                    keyA6 = str.substring(Loop, Loop + KEY_LEN).substring(0, ACTUAL_KEY_LEN);
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "密钥串长度错误", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 通过keyBList数据解析密钥B
     */
    private void parseKeyB(String str) {
        final int KEY_LEN = 16;
        final int ACTUAL_KEY_LEN = 12;
        // Same 112-character rule as parseKeyA, but only slots 1 and 2 are read, into keyB1 and
        // keyB2; slots 3..6 are ignored.
        if (str.length() == KEY_LEN * 7) {
            for (int Loop = 0; Loop < str.length(); Loop = Loop + KEY_LEN) {
                if (Loop == KEY_LEN) {
                    keyB1 = str.substring(Loop, Loop + KEY_LEN).substring(0, ACTUAL_KEY_LEN);

                }
                if (Loop == KEY_LEN * 2) {
                    keyB2 = str.substring(Loop, Loop + KEY_LEN).substring(0, ACTUAL_KEY_LEN);
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "密钥串长度错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 拼装21扇区数据
     */
    private String getSector21Data(String money) {
        // New balance is the current CardLeft plus the top-up amount, written as 8 hex digits and
        // then byte-swapped by high2low. For example, 1000 + 500 = 1500 = 0x5DC gives "000005DC"
        // before the swap.
        String money1 = Converter.high2low(Converter.getFormatMoney(
                Integer.toHexString(CardLeft + Integer.parseInt(money)), 8));
        // The second field is the bit-inverted copy of the first, made by going through a binary
        // string and reversing it with getReverseByte.
        String money2Binary = Converter.hexStrToBinaryStr(money1);
        String money2Binary1 = Converter.getReverseByte(money2Binary);
        String money2 = Converter.binaryStrToHexStr(money2Binary1);

        StringBuilder g = new StringBuilder();
        // The layout is value, inverted value, value, then the fixed trailer "09F609F6", giving 32
        // hex characters (16 bytes).
        g.append(money1).append(money2).append(money1).append("09F609F6");
        return g.toString();
    }

    /**
     * 拼装第一扇区第三块数据
     */
    private String getSector12Data(String money) {

        // The amount field is the amount divided by 100 in decimal, so 1050 becomes "10" before
        // padding and the remainder is dropped. CardLeft is written as 6 hex digits. Only the last
        // 8 characters of the terminal id are used.
        String kk = Converter.NormalTime2MCM(tradeDate)
                + "0C" + Converter.getFormatMoney(Integer.toHexString(CardLeft),6)
                + Converter.getFormatMoney("" + Integer.parseInt(money) / 100, 4)
                + "6666"
                + Const.TERMINAL_JZ_ID.substring(Const.TERMINAL_JZ_ID.length() - 8);
        Log.i("输出", "拼装第一扇区第三块数据--->" + kk.toUpperCase());
        // Upper-cased because Integer.toHexString returns lowercase hex.
        return kk.toUpperCase();
    }

    private void showdialog() {
        // The dialog is built once and reused on later calls.
        if (mShareDialog == null) {
            initShareDialog();
        }
        mShareDialog.show();
    }

    private void initShareDialog() {
        mShareDialog = new Dialog(this, R.style.dialog_bottom_full);
        // The dialog cannot be dismissed by the user; it stays until the code closes it.
        mShareDialog.setCanceledOnTouchOutside(false);
        mShareDialog.setCancelable(false);
        Window window = mShareDialog.getWindow();
        // 设置显示动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_animation);
        View view = View.inflate(this, R.layout.dialog_writecard, null);
        ImageView curtun = (ImageView) view.findViewById(R.id.iv_curtun);
        curtun.setBackgroundResource(R.drawable.frame_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) curtun.getBackground();
        animationDrawable.start();
        //将布局设置给Dialog
        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void initTost(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                JzScanDeviceActivity.this.finish();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        // 替换确认按钮的监听，对话框不再自动关闭
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JzScanDeviceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The retry count persists across dialogs. The third confirm finishes the
                        // activity instead of retrying.
                        times++;
                        if (times == 3) {
                            JzScanDeviceActivity.this.finish();

                        } else {
                            // A retry re-sends 1001 only when isWCard is false; when it is true,
                            // the confirm just closes the dialog.
                            if (!isWCard) {
                                pd.show();
                                mHandler.sendEmptyMessage(1001);
                            }
                        }
                    }
                });
                dialog.dismiss();

            }
        });
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(17);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(17);

    }

    private void showTip(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("" + message);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                JzScanDeviceActivity.this.finish();
            }
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(17);

    }

    private void initwrite(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示：");
        builder.setMessage("" + message);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                JzScanDeviceActivity.this.finish();
            }
        });
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setTextSize(17);

    }

    private void initwriteCard(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示：");
        builder.setMessage("" + message);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                JzScanDeviceActivity.this.finish();
            }
        });
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setTextSize(17);

    }

    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // On timeout, any running Bluetooth discovery is stopped before the not-found alert is
            // shown.
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            hideLoadingDialog();
            CommonUtil.alert(JzScanDeviceActivity.this, "未搜索到蓝牙设备，请稍后再试！", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        @Override
        public void onTick(long millisUntilFinished) {


        }
    }


    private String getlastRechargeApdu(String resultTrad) {

        // Expects at least 20 characters: an 8-character head, a 2-character flag, a 6-character
        // number, and characters 16..19 read as a decimal amount. The last 8 characters are
        // appended at the end.
        String head = resultTrad.substring(0, 8);
        String flag = resultTrad.substring(8, 10);
        String num = resultTrad.substring(10, 16);
        Log.e("ApduExecutor", "充值记录金额：" + Integer.parseInt(resultTrad.substring(16, 20)) * 100);
        // The decimal amount is multiplied by 100 before hex conversion, e.g. "0012" → 1200 →
        // "4b0", which is padded to 4 digits and upper-cased.
        String monyChar = Integer.toHexString(Integer.parseInt(resultTrad.substring(16, 20)) * 100);

        return head + flag + "00" + num + Converter.getFormatMoney(monyChar.toUpperCase(), 4) + "01"
                + resultTrad.substring(resultTrad.length() - 8);
    }

    public static byte[] string2Bytes(String str) {
        // An odd-length input drops its final character, because only length/2 bytes are produced.
        byte[] b = new byte[str.length() / 2];

        for (int i = 0; i < b.length; i++) {

            int offset = i * 2;
            b[i] = (byte) Integer.parseInt(str.substring(offset, offset + 2), 16);

        }

        return b;
    }

    /**
     * Reads 4 bytes starting at pos as big-endian, so it needs pos + 4 <= inbuf.length.
     */
    public static int bytes2intBE(byte[] inbuf, int pos) {

        int b = 0;
        for (int i = 0; i < 4; i++) {
            b <<= 8;
            b += ((int) (inbuf[pos + i]) & 0xff);
        }

        return b;
    }

    /**
     * 按字节（两个字符一组）倒序
     */
    public String reverseString(String str) {
        StringBuilder sb = new StringBuilder();
        // For odd lengths, the leading single character is dropped, e.g. "ABC" → "BC".
        for (int length = str.length(); length > 1; length -= 2) {
            sb.append(str.substring(length - 2, length));
        }
        return sb.toString();
    }

    public static String toBalance(byte[] b) {
        byte[] bSubBalance = CharUtils.stripSW1SW2(b);
        int iBalance = CharUtils.bytesToInt(bSubBalance);
        int iBalance_change = 0;
        // Values outside ±100000 have Integer.MIN_VALUE subtracted, so the int sign bit is treated
        // as a flag rather than a sign.
        if (iBalance > 100000 || iBalance < -100000)
            iBalance_change = iBalance - Integer.MIN_VALUE;
        else
            iBalance_change = iBalance;
        return String.valueOf(iBalance_change);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("tag", "onActivityResult" + resultCode);
        // The switch is on resultCode, not requestCode. Only 101 starts the CPU top-up.
        switch (resultCode) {
            case 101://补领返回
                //三方充值。订单信息
                orderId = data.getStringExtra("order_id");
                txnTime = data.getStringExtra("txn_time");
                cardAsn = data.getStringExtra("cardAsn");
                payType = data.getStringExtra("payType");
                // money falls back to 0 when no "cardFee" extra is present, replacing the default
                // of 1000.
                money = data.getIntExtra("cardFee", 0);
                showdialog();
                // isWCard is set before the 1001 message so later steps and retries take the
                // CPU-card branch.
                isWCard = true;
                cpuHandler.sendEmptyMessage(1001);
                Log.i("TAG充值-JzScanDevice-补领返回", "onActivityResult: " + money);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("TAG--", "onNewIntent: ");
        //三方充值。订单信息
        orderId = intent.getStringExtra("order_id");
        txnTime = intent.getStringExtra("txn_time");
        cardAsn = intent.getStringExtra("cardAsn");
        payType = intent.getStringExtra("payType");
        money = intent.getIntExtra("cardFee", 0);
        Log.i("TAG--", "onNewIntent: " + money + ",orderId=" + orderId + ",cardSn=" + cardAsn);
        Log.i("TAG充值-JzScanDevice-微信返回", "onNewIntent: " + money);
        showdialog();
        isWCard = true;
        cpuHandler.sendEmptyMessage(1001);
    }

    /**
     * 转为反码
     */
    public static String parseHex2Opposite(String str) {
        String hex = "";
        Log.e("tagparseHex2Opposite: ", str);
        // 16进制字符串
        hex = str;
        // 16进制-->Byte[]
        byte[] bins = parseHexStr2Byte(hex);
        // 将每个字节取反
        for (int i = 0; i < bins.length; i++) {
            // Each byte is inverted separately, e.g. "0F" → "F0".
            bins[i] = (byte) ~bins[i];
        }
        // Byte[]-->16进制
        hex = parseByte2HexStr(bins);
        // This padding only applies when the result is empty; any non-empty result already has an
        // even length.
        if (hex.length() < 2) {
            hex = "0" + hex;
        }
        return hex;
    }

    // Byte-->Hex
    public static String parseByte2HexStr(byte[] buf) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    // Hex-->Byte
    public static byte[] parseHexStr2Byte(String hex) {
        // An empty string returns null rather than an empty array.
        if (hex.length() < 1)
            return null;

        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length() / 2; i++) {
            // Each hex pair is parsed nibble by nibble; a non-hex character throws
            // NumberFormatException.
            int high = Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(hex.substring(i * 2 + 1, i * 2 + 2), 16);
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }
}
