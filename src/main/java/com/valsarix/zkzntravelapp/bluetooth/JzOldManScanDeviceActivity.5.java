/*
 * Drives the reading of an elderly-person transit card: it posts the card's identifiers to a
 * server, stores the key list that comes back, and signals one of two handlers to carry on.
 * `parseOldManCardKeyA` and `parseOldManKeyB` slice key lists into per-block keys held in fields.
 * `getBlock0Data`, `getBlock1Data` and `get10Block1Data` build hex block payloads from dates and
 * amounts. A set of alert dialogs reports failures and mostly ends the activity, while `initTost`
 * allows a retry that is capped by the `times` counter. The `isWCard` flag picks `cpuHandler` or
 * `mHandler` at each hand-off.
 */
package com.valsarix.zkzntravelapp.bluetooth;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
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
import java.util.HashMap;
import java.util.Map;

public class JzOldManScanDeviceActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Counts confirm taps in `initTost` across every dialog it shows; the third tap finishes the
     * activity.
     */
    private int times = 0;
    /**
     * Selects the path: true sends the key-ready message to `cpuHandler`, false sends it to
     * `mHandler`, and only the false path retries from `initTost`.
     */
    private boolean isWCard;

    public String mLoginId;
    public String mTicket;
    private String user_phone;
    private String cityCodes;

    private String uid;
    private String cardTypem1;
    private String cardNo;
    private String cardAuthCode;
    private String cardAsn;
    /**
     * `centerSn` and `keyaList` are taken from the server reply in `getOldManCardKeyA` only when
     * `retCode` is "0"; until then they keep their earlier values.
     */
    private String centerSn;
    private String keyaList;
    /**
     * `keyA1` through `keyA10` receive the first 12 characters of 16-character groups 1 to 10 of a
     * key list, set by `parseOldManCardKeyA`.
     */
    private String keyA1;
    private String keyA2;
    private String keyA3;
    private String keyA4;
    private String keyA5;
    private String keyA6;
    private String keyA7;
    private String keyA8;
    private String keyA9;
    private String keyA10;
    /**
     * `keyB6` through `keyB10` receive the first 12 characters of 16-character groups 1 to 5 of a
     * key list, set by `parseOldManKeyB`.
     */
    private String keyB6;
    private String keyB7;
    private String keyB8;
    private String keyB9;
    private String keyB10;


    ProgressDialog pd;
    private BluetoothAdapter bluetoothAdapter;
    private Dialog mShareDialog;

    /**
     * Both handlers take message 9999 once keys arrive, and `mHandler` also takes 1001 when the
     * user retries from `initTost`.
     */
    private final Handler cpuHandler;
    private final Handler mHandler;

    /**
     * 获取老年人卡password
     */
    public void getOldManCardKeyA() {
        // Reads the card and user fields as they stand when called, so they must be filled before
        // the request is sent.
        HashMap<String, String> pmapParams = new HashMap<String, String>();
        pmapParams.put("telphone", user_phone);
        pmapParams.put("terminalId", Const.TERMINAL_JZ_ID);
        pmapParams.put("physicsNo", uid);
        pmapParams.put("cardType", cardTypem1);
        pmapParams.put("cardNo", cardNo);
        pmapParams.put("cardId", cardAsn);
        pmapParams.put("cityCode", cityCodes);
        pmapParams.put("cardAuthCode", cardAuthCode);

        // The inner parameters are sent as a JSON string nested inside another JSON object:
        // `{"params":{"json":"<inner>","uri":"YW050","cityCode":...}}`.
        String jsonStr = new Gson().toJson(pmapParams);
        Map<String, String> pmap1 = new HashMap<>();
        pmap1.put("json", jsonStr);
        pmap1.put("uri", "YW050");
        pmap1.put("cityCode", "410800");
        Map<String, Object> pmap = new HashMap<String, Object>();
        pmap.put("params", pmap1);
        String jsonStr1 = new Gson().toJson(pmap);
          /*获取老年人卡密码*/
        PostRequest postRequest = OkGo.post("https://cloud.transit.example:20608/zkcx_api/oldagecard/readCharge")
                .tag(this).headers("loginId", mLoginId).headers("ticket", mTicket).headers("cityCode", "410800").upJson(jsonStr1);
        // The request is asynchronous, so every result below arrives through the callback and not
        // as a return value.
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String content = response.body();
                // An empty body is treated as a timeout: the user is asked to place the card again
                // and nothing else happens.
                if (TextUtils.isEmpty(content)) {
                    Log.e("tag", "超时，得到数据为空");
                    Toast.makeText(getApplicationContext(), "网络超时，请重新贴放卡片", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> maps = new HashMap<>();
                Gson gson = new Gson();
                // The top-level reply is parsed into a map; its "result" value is itself a JSON
                // string that is parsed a second time below.
                maps = gson.fromJson(content, Map.class);
                final String code = maps.get("code");
                final String result = maps.get("result");
                final String msg = maps.get("msg");
                // Only the outer code "000" leads to the inner parse; any other code just shows
                // the server's `msg` as a toast.
                if ("000".equals(code)) {
                    Map<String, String> maps1 = new HashMap<>();
                    Gson gson1 = new Gson();
                    maps1 = gson1.fromJson(result, Map.class);
                    String retCode = maps1.get("retCode");
                    String retMsg = maps1.get("retMsg");
                    // An inner `retCode` of "0" is the only path that stores keys and moves the
                    // flow forward.
                    if ("0".equals(retCode)) {
                        centerSn = maps1.get("centerSn");
                        keyaList = maps1.get("keyaList");
                        // Both handlers get the same message number; `isWCard` alone decides which
                        // one carries on.
                        if (isWCard) {
                            cpuHandler.sendEmptyMessage(9999);
                        } else {
                            mHandler.sendEmptyMessage(9999);
                        }
                    } else {
                        // A `retMsg` equal to the text "null" is replaced with a generic
                        // server-error message before the closing dialog is shown.
                        if ("null".equals(retMsg)) {
                            initwrite("服务器数据异常，请稍后再试!");
                        } else {
                            initwrite(retMsg);
                        }
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(JzOldManScanDeviceActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A transport failure shows `Commons.NetError` and leaves every field unchanged.
                super.onError(response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(JzOldManScanDeviceActivity.this, Commons.NetError, Toast.LENGTH_SHORT).show();
                    }
                });
            }

        });
    }

    /**
     * Walks the list in 16-character steps but keeps only the groups at offsets 16, 32, 48, 64 and
     * 80, each cut to 12 characters. The group at offset 0 and anything after offset 80 are
     * ignored, and a list that ends inside a used group throws `StringIndexOutOfBoundsException`
     * from `substring`.
     */
    private void parseOldManKeyB(String keyList) {
        for (int i = 0; i < keyList.length(); i = i + 16) {
            if (i == 16) {
                String keyData = keyList.substring(i, i + 16);
                keyB6 = keyData.substring(0, 12);
            }
            if (i == 32) {
                String keyData = keyList.substring(i, i + 16);
                keyB7 = keyData.substring(0, 12);
            }
            if (i == 48) {
                String keyData = keyList.substring(i, i + 16);
                keyB8 = keyData.substring(0, 12);
            }
            if (i == 64) {
                String keyData = keyList.substring(i, i + 16);
                keyB9 = keyData.substring(0, 12);
            }
            if (i == 80) {
                String keyData = keyList.substring(i, i + 16);
                keyB10 = keyData.substring(0, 12);
            }
        }
    }

    private void showdialog() {
        // The dialog is built once and reused, so its layout and animation are set up only on the
        // first show.
        if (null == mShareDialog) {
            initShareDialog();
        }
        mShareDialog.show();
    }

    /**
     * 初始化dialog
     */
    private void initShareDialog() {
        // The dialog cannot be closed by touch or the back key; it stays until code dismisses it.
        mShareDialog = new Dialog(this, R.style.dialog_bottom_full);
        mShareDialog.setCanceledOnTouchOutside(false);
        mShareDialog.setCancelable(false);
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_animation);
        View layout = View.inflate(this, R.layout.dialog_writecard, null);
        ImageView iv = (ImageView) layout.findViewById(R.id.iv_curtun);
        // The frame animation is started once when the dialog is built and is not restarted on
        // later shows.
        iv.setBackgroundResource(R.drawable.frame_anim);
        AnimationDrawable rocketAnimation = (AnimationDrawable) iv.getBackground();
        rocketAnimation.start();
        window.setContentView(layout);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A retry prompt: cancel ends the activity, while confirm either retries or, on the third
     * confirm, also ends it.
     */
    private void initTost(String message) {
        AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(this);
        alertbBuilder.setTitle(message);
        alertbBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
            }
        });
        alertbBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                paramDialogInterface.dismiss();
                finish();
            }
        });
        final AlertDialog localAlertDialog = alertbBuilder.create();
        localAlertDialog.setCancelable(false);
        localAlertDialog.show();
        // The positive button's listener is replaced after `show()` because `getButton` returns
        // the button only once the dialog is shown. The replacement handles the click itself and
        // dismisses the dialog explicitly.
        localAlertDialog.getButton(-1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                JzOldManScanDeviceActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // `times` is never reset here, so earlier prompts count toward the limit
                        // of three. For example, the first two confirms retry and the third
                        // finishes.
                        times++;
                        if (times == 3) {
                            finish();
                        } else {
                            // Only the non-W card path retries, by showing `pd` and sending 1001
                            // to `mHandler`. For a W card, confirm just closes the dialog.
                            if (!isWCard) {
                                pd.show();
                                mHandler.sendEmptyMessage(1001);
                            }
                        }
                    }
                });
                localAlertDialog.dismiss();
            }
        });
        // -1 and -2 are `DialogInterface.BUTTON_POSITIVE` and `BUTTON_NEGATIVE`.
        localAlertDialog.getButton(-1).setTextColor(Color.BLUE);
        localAlertDialog.getButton(-2).setTextColor(Color.BLACK);
        localAlertDialog.getButton(-1).setTextSize(17);
        localAlertDialog.getButton(-2).setTextSize(17);
    }

    /**
     * A message-only dialog whose confirm button dismisses it and ends the activity; it cannot be
     * cancelled any other way.
     */
    private void showTip(String message) {
        AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(this);
        alertbBuilder.setMessage(message + "");
        alertbBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
            }
        });
        final AlertDialog localAlertDialog = alertbBuilder.create();
        localAlertDialog.setCancelable(false);
        localAlertDialog.show();
        localAlertDialog.getButton(-1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                localAlertDialog.dismiss();
                finish();
            }
        });
        localAlertDialog.getButton(-2).setTextColor(Color.BLACK);
        localAlertDialog.getButton(-2).setTextSize(17);
    }

    /**
     * Same closing behaviour as `showTip`, with a fixed title above the message;
     * `getOldManCardKeyA` uses it for server-side rejections.
     */
    private void initwrite(String message) {
        AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(this);
        alertbBuilder.setTitle("提示：");
        alertbBuilder.setMessage(message + "");
        alertbBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
            }
        });
        final AlertDialog localAlertDialog = alertbBuilder.create();
        localAlertDialog.setCancelable(false);
        localAlertDialog.show();
        localAlertDialog.getButton(-1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                localAlertDialog.dismiss();
                finish();
            }
        });
        localAlertDialog.getButton(-2).setTextColor(Color.BLACK);
        localAlertDialog.getButton(-2).setTextSize(17);
    }

    /**
     * Behaves exactly like `initwrite`: the user must confirm, and the activity then finishes.
     */
    private void initwriteCard(String message) {
        AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(this);
        alertbBuilder.setTitle("提示：");
        alertbBuilder.setMessage(message + "");
        alertbBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
            }
        });
        final AlertDialog localAlertDialog = alertbBuilder.create();
        localAlertDialog.setCancelable(false);
        localAlertDialog.show();
        localAlertDialog.getButton(-1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                localAlertDialog.dismiss();
                finish();
            }
        });
        localAlertDialog.getButton(-2).setTextColor(Color.BLACK);
        localAlertDialog.getButton(-2).setTextSize(17);
    }

    /**
     * 字符串转byte数组
     *
     * @param hexstr
     * @return
     */
    public static byte[] string2Bytes(String hexstr) {
        // Each pair of hex digits becomes one byte. For example, "0AFF" gives {0x0A, (byte)0xFF},
        // which is {10, -1}. With an odd length the last character is ignored, and any non-hex
        // pair throws `NumberFormatException`.
        byte[] b = new byte[hexstr.length() / 2];
        for (int i = 0; i < b.length; i++) {
            int j = i * 2;
            b[i] = (byte) Integer.parseInt(hexstr.substring(j, j + 2), 16);
        }
        return b;
    }

    /**
     * 大端字节序bytes转int
     *
     * @param bytes
     * @param startIndex
     * @return
     */
    public static int bytes2intBE(byte[] bytes, int startIndex) {
        // Reads four bytes from `startIndex`, most significant first. For example,
        // {0x00,0x00,0x01,0x02} at index 0 gives 258. At least four bytes must follow
        // `startIndex`, or the array access throws.
        int value = 0;
        for (int i = 0; i < 4; i++) {
            int shift = (4 - 1 - i) * 8;
            // Masking with 0xFF stops a negative byte from spreading its sign bits into the higher
            // bytes of the sum.
            value += (bytes[i + startIndex] & 0x000000FF) << shift; // 往高位游
        }
        return value;
    }

    /**
     * 逆序字符串
     *
     * @param sources
     * @return
     */
    public String reverseString(String sources) {
        // Reverses the order of two-character pairs, not of single characters. For example,
        // "A1B2C3" becomes "C3B2A1".
        StringBuilder builder = new StringBuilder();
        // Starts from the end; with an odd length the leading character is dropped. For example,
        // "ABC" gives only "BC".
        for (int i = sources.length(); i > 1; i -= 2) {
            builder.append(sources.substring(i - 2, i));
        }
        return builder.toString();
    }

    /**
     * 老年人卡CPU读余额
     *
     * @param bytes
     * @return
     */
    public static String toBalance(byte[] bytes) {
        // The balance comes from the card reply after `CharUtils` strips the status bytes and
        // converts the rest to an int.
        byte[] temp = CharUtils.stripSW1SW2(bytes);
        int _balance = CharUtils.bytesToInt(temp);
        // Subtracting `Integer.MIN_VALUE` in int arithmetic flips the sign bit. For example,
        // `Integer.MIN_VALUE + 500` becomes 500, and values within ±100000 are left as they are.
        if (_balance > 100000 || _balance < -100000)
            _balance = _balance - Integer.MIN_VALUE;
        return String.valueOf(_balance);
    }

    /**
     * 解析老年人卡Key
     * 每组16个字符，取前12个字符
     */
    private void parseOldManCardKeyA(String keyList) {
        // Group 0 (offset 0) is skipped, so `keyA1` comes from characters 16 to 27. A list shorter
        // than a used group throws from `substring`.
        for (int i = 0; i < keyList.length(); i = i + 16) {
            if (i == 16) {
                String keyData = keyList.substring(i, i + 16);
                keyA1 = keyData.substring(0, 12);
            }
            if (i == 32) {
                String keyData = keyList.substring(i, i + 16);
                keyA2 = keyData.substring(0, 12);
            }
            if (i == 48) {
                String keyData = keyList.substring(i, i + 16);
                keyA3 = keyData.substring(0, 12);
            }
            if (i == 64) {
                String keyData = keyList.substring(i, i + 16);
                keyA4 = keyData.substring(0, 12);
            }
            if (i == 80) {
                String keyData = keyList.substring(i, i + 16);
                keyA5 = keyData.substring(0, 12);
            }
            if (i == 96) {
                String keyData = keyList.substring(i, i + 16);
                keyA6 = keyData.substring(0, 12);
            }
            if (i == 112) {
                String keyData = keyList.substring(i, i + 16);
                keyA7 = keyData.substring(0, 12);
            }
            if (i == 128) {
                String keyData = keyList.substring(i, i + 16);
                keyA8 = keyData.substring(0, 12);
            }
            if (i == 144) {
                String keyData = keyList.substring(i, i + 16);
                keyA9 = keyData.substring(0, 12);
            }
            if (i == 160) {
                String keyData = keyList.substring(i, i + 16);
                keyA10 = keyData.substring(0, 12);
            }

        }
    }

    /**
     * 获取块7、8、9数据
     *
     * @param map_date 块号（"7"、"8"、"9"）
     * @return
     */
    private String getBlock0Data(String map_date, String ear_date, String syear) {

        // `ear_date` and `syear` are compared as whole integers, and `syear` is also split into a
        // four-digit year and a month. For example, "202311" gives year 2023 and month 11. A
        // non-numeric string throws `NumberFormatException`.
        int year = new Integer(ear_date);
        int month = new Integer(syear);
        String year_month = syear.substring(0, 4);
        String month_month = syear.substring(4);
        Log.i("ApduExecutor", "getBlock0Data: 当前年：" + year_month);
        Log.i("ApduExecutor", "getBlock0Data: 当前月：" + month_month);
        int year2 = new Integer(year_month);

        String block7 = "";
        String block8 = "";
        String block9 = "";
        // When both dates are equal, the twelve months listed start with the month after `syear`;
        // when `ear_date` is earlier, they start with `syear`'s own month (see the second loop).
        if (year == month) {
            for (int k = 0; k < 12; k++) {
                //每季度第一个月
                int n = (new Integer(month_month).intValue() + 1 + k) % 12;
                if (n == 1 || n == 4 || n == 7 || n == 10) {
                    // A running month past 12 means the following year. For example, with month 11
                    // and k=1, the sum is 13 and n=1, so block7 gets "2024"+"01". The sum never
                    // reaches 25, so at most one year is added.
                    if ((new Integer(month_month).intValue() + 1 + k) > 12) {
                        if (n >= 10) {
                            block7 = block7 + (year2 + 1) + n;
                        } else {
                            block7 = block7 + (year2 + 1) + "0" + n;
                        }
                    } else {
                        if (n >= 10) {
                            block7 = block7 + year2 + n;
                        } else {
                            block7 = block7 + year2 + "0" + n;
                        }
                    }
                }
                //每季度第二个月
                if (n == 2 || n == 5 || n == 8 || n == 11) {
                    if ((new Integer(month_month).intValue() + 1 + k) > 12) {
                        if (n >= 10) {
                            block8 = block8 + (year2 + 1) + n;
                        } else {
                            block8 = block8 + (year2 + 1) + "0" + n;
                        }
                    } else {
                        if (n >= 10) {
                            block8 = block8 + year2 + n;
                        } else {
                            block8 = block8 + year2 + "0" + n;
                        }
                    }
                }
                //每季度第三个月
                if (n == 3 || n == 6 || n == 9 || n == 0) {
                    if ((new Integer(month_month).intValue() + 1 + k) > 12) {
                        // December gives n=0 and is rewritten to 12 before formatting, so it is
                        // written "12" rather than "00".
                        if (n == 0) {
                            n = 12;
                        }
                        if (n >= 10) {
                            block9 = block9 + (year2 + 1) + n;
                        } else {
                            block9 = block9 + (year2 + 1) + "0" + n;
                        }
                    } else {
                        if (n == 0) n = 12;
                        if (n >= 10) {
                            block9 = block9 + year2 + n;
                        } else {
                            block9 = block9 + year2 + "0" + n;
                        }
                    }
                }
            }
            // Each block collects four year-month entries of six characters, 24 characters in all,
            // after the same `Converter` prefix built from 80.
            if ("7".equals(map_date)) {
                return Converter.getFormatMoney(Integer.toHexString(80), 8) + block7;
            } else if ("8".equals(map_date)) {
                return Converter.getFormatMoney(Integer.toHexString(80), 8) + block8;
            } else if ("9".equals(map_date)) {
                return Converter.getFormatMoney(Integer.toHexString(80), 8) + block9;
            }
        } else if (year < month) {
            // Same grouping as above, but counting starts at `syear`'s own month. For example,
            // month 12 with k=0 gives n=0, and since 12 is not greater than 12, "2023"+"12" is
            // added.
            for (int k = 0; k < 12; k++) {
                //每季度第一个月
                int n = (new Integer(month_month) + k) % 12;
                if (n == 1 || n == 4 || n == 7 || n == 10) {
                    if ((new Integer(month_month).intValue() + k) > 12) {
                        if (n >= 10) {
                            block7 = block7 + (year2 + 1) + n;
                        } else {
                            block7 = block7 + (year2 + 1) + "0" + n;
                        }
                    } else {
                        if (n >= 10) {
                            block7 = block7 + year2 + n;
                        } else {
                            block7 = block7 + year2 + "0" + n;
                        }
                    }
                }
                //每季度第二个月
                if (n == 2 || n == 5 || n == 8 || n == 11) {
                    if ((new Integer(month_month).intValue() + k) > 12) {
                        if (n >= 10) {
                            block8 = block8 + (year2 + 1) + n;
                        } else {
                            block8 = block8 + (year2 + 1) + "0" + n;
                        }
                    } else {
                        if (n >= 10) {
                            block8 = block8 + year2 + n;
                        } else {
                            block8 = block8 + year2 + "0" + n;
                        }
                    }
                }
                //每季度第三个月
                if (n == 3 || n == 6 || n == 9 || n == 0) {
                    if ((new Integer(month_month).intValue() + k) > 12) {
                        if (n == 0) n = 12;
                        if (n >= 10) {
                            block9 = block9 + (year2 + 1) + n;
                        } else {
                            block9 = block9 + (year2 + 1) + "0" + n;
                        }
                    } else {
                        if (n == 0) n = 12;
                        if (n >= 10) {
                            block9 = block9 + year2 + n;
                        } else {
                            block9 = block9 + year2 + "0" + n;
                        }
                    }
                }

            }
            if ("7".equals(map_date)) {
                return Converter.getFormatMoney(Integer.toHexString(80), 8) + block7;
            } else if ("8".equals(map_date)) {
                return Converter.getFormatMoney(Integer.toHexString(80), 8) + block8;
            } else if ("9".equals(map_date)) {
                return Converter.getFormatMoney(Integer.toHexString(80), 8) + block9;
            }
        }
        // Reached when `ear_date` is later than `syear` or `map_date` is not "7", "8" or "9".
        return "";
    }

    /**
     * 获取块1数据
     *
     * @param keyB
     * @return
     */
    private String getBlock1Data(String keyB) {
        // Only "7", "8" and "9" set a suffix and `value` 4; any other input leaves an empty suffix
        // and `value` 0, so the amount becomes 0.
        String str = "";
        int value = 0;
        if ("7".equals(keyB)) {
            str = "1DE21DE2";
            value = 4;
        } else if ("8".equals(keyB)) {
            str = "21DE21DE";
            value = 4;
        } else if ("9".equals(keyB)) {
            str = "25DA25DA";
            value = 4;
        }
        // For keys 7, 8 and 9 the amount is 80*4 = 320, whose hex form "140" is passed to
        // `Converter.getFormatMoney` with width 8.
        String tr = Converter.getFormatMoney(Integer.toHexString(80 * value), 8);
        String block1 = "";
        //正码 - 取反 - 正码
        String pos = Converter.high2low(tr);
        String neg = Converter.binaryStrToHexStr(Converter.getReverseByte(Converter.hexStrToBinaryStr(pos)));
        // The result is the value, its bit-inverted copy, the value again, then the fixed
        // four-byte suffix, all in upper case.
        block1 = pos + neg + pos + str;
        block1 = block1.toUpperCase();
        return block1;
    }

    /**
     * 获取块10数据
     *
     * @param tr
     * @return
     */
    private String get10Block1Data(String tr) {
        // Builds block 10 with the same value, inverted value, value layout as `getBlock1Data`,
        // using `tr` itself as the amount and a fixed suffix.
        int value = 1;
        String str = "29D629D6";
        // `tr` is parsed as a decimal integer, so a non-numeric string throws
        // `NumberFormatException`; multiplying by `value` (1) leaves it unchanged.
        String btr = Converter.getFormatMoney(Integer.toHexString(Integer.parseInt(tr) * value), 8);
        tr = Converter.high2low(btr);
        String pos = tr;
        String neg = Converter.binaryStrToHexStr(Converter.getReverseByte(Converter.hexStrToBinaryStr(pos)));
        tr = tr + neg + tr + str;
        return tr.toUpperCase();
    }
    /**
     * A countdown used as a search timeout: no tick work is done, and only expiry acts.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When time runs out, any ongoing discovery is cancelled first, then the loading
            // dialog is hidden, and an alert finishes the activity when tapped.
            if (bluetoothAdapter.isDiscovering())
                bluetoothAdapter.cancelDiscovery();
            hideLoadingDialog();
            CommonUtil.alert(JzOldManScanDeviceActivity.this, "未搜索到蓝牙设备，请稍后再试！",
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });

        }

        /**
         * Empty on purpose: progress is not shown, and only `onFinish` matters.
         */
        @Override
        public void onTick(long millisUntilFinished) {

        }
    }
}
