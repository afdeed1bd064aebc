/*
 * An Android activity that holds helpers for a card-and-Bluetooth flow: modal dialogs that end the
 * activity, a retry prompt, a discovery timeout, key parsing, hex conversions and builders for hex
 * block payloads. The two parse methods cut a hex string into 16-character records and store the
 * first 12 characters of chosen records in the keyA and keyB fields. The retry prompt shares the
 * `times`, `isWCard`, `pd` and `mHandler` fields with the rest of the class. The block builders
 * return uppercase hex strings made from date lists, formatted amounts and fixed four-character
 * tags.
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Converter;
import com.valsarix.zkzntravelapp.nfc.utils.L;

public class JzOldManScanDeviceActivityCopy extends AppCompatActivity implements View.OnClickListener {

    private BluetoothAdapter bluetoothAdapter;
    /**
     * Counts presses of the confirm button in initTost across every dialog it shows. It is never
     * reset, so the third press in the activity's lifetime finishes the activity.
     */
    private int times = 0;
    /**
     * Receives message 1001 when initTost's confirm is pressed and a retry applies, so it must be
     * non-null by then.
     */
    private final Handler mHandler;

    /**
     * keyA1 to keyA10 are filled only by parseOldManCardKeyA, from the records at offsets 16 to
     * 160. Each holds 12 characters.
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
     * keyB6 to keyB10 are filled only by parseOldManKeyB, from the records at offsets 16 to 80.
     */
    private String keyB6;
    private String keyB7;
    private String keyB8;
    private String keyB9;
    private String keyB10;
    /**
     * When true, a confirm press in initTost counts toward `times` but shows no progress and sends
     * no message.
     */
    private boolean isWCard;
    /**
     * Shown by initTost's retry path, so it must be created before that dialog's confirm can be
     * pressed.
     */
    ProgressDialog pd;



    /**
     * Steps through the message in 16-character records and ignores the record at offset 0.
     * Records 1 to 5 give keyB6 to keyB10. A 96-character message yields i = 0, 16, 32, 48, 64, 80
     * and fills all five. A length that is not a multiple of 16 throws
     * StringIndexOutOfBoundsException on the last partial record. Keys whose offsets lie past the
     * end keep their earlier values.
     */
    private void parseOldManKeyB(String message) {
        int index;
        for (int i = 0,length = message.length(); i < length; i = index) {
            // `index` is both the end of this record and the start of the next, which is how the
            // loop advances.
            index = i + 16;
            String substring = message.substring(i, index);
            L.i("输出","key"+i+"----->" + substring.length());

            if (i == 16) {
                String substring1 = message.substring(i, index);
                keyB6 = substring1.substring(0, 12);
            }

            if (i == 32) {
                String substring1 = message.substring(i, index);
                keyB7 = substring1.substring(0, 12);
            }

            if (i == 48) {
                String substring1 = message.substring(i, index);
                keyB8 = substring1.substring(0, 12);
            }
            if (i == 64) {
                String substring1 = message.substring(i, index);
                keyB9 = substring1.substring(0, 12);
            }
            if (i == 80) {
                String substring1 = message.substring(i, index);
                keyB10 = substring1.substring(0, 12);
            }
        }
    }

    /**
     * Created on first use by showdialog and reused after that, so its layout and animation are
     * built only once.
     */
    private Dialog mShareDialog;

    // 弹出加载窗口
    private void showdialog() {
        if (mShareDialog == null) {
            initShareDialog();
        }
        mShareDialog.show();
    }
    /**
     * 初始化弹出窗口
     */
    private void initShareDialog() {
        // The dialog cannot be cancelled by an outside touch or by Back, so only code can dismiss
        // it.
        mShareDialog = new Dialog(JzOldManScanDeviceActivityCopy.this, R.style.dialog_bottom_full);
        mShareDialog.setCanceledOnTouchOutside(false);// 点击外部Dialog不消失
        mShareDialog.setCancelable(false);

        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_animation);

        // 显示内容
        View view = View.inflate(this, R.layout.dialog_writecard,null);

        // The frame animation starts when the dialog is built, not each time showdialog shows it
        // again.
        ImageView iv_curtun =(ImageView) view.findViewById(R.id.iv_curtun);
        iv_curtun.setBackgroundResource(R.drawable.frame_anim);
        AnimationDrawable d=(AnimationDrawable) iv_curtun.getBackground();
        d.start(); //开始播放帧动画
        // The width and height are set after the content view is attached, giving a full-width
        // bottom sheet.
        window.setContentView(view);

        // 设置Content宽高
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }



    /**
     * Builds a title-only dialog that cannot be cancelled. Cancel dismisses it and finishes the
     * activity. Confirm drives the retry counter.
     */
    private void initTost(String string) {

        AlertDialog.Builder builder = new AlertDialog.Builder(JzOldManScanDeviceActivityCopy.this);

        builder.setTitle(string);

        // This empty listener only makes the confirm button exist. Its real handler is attached
        // after show(), because AlertDialog buttons are reachable through getButton only once the
        // dialog is shown. Replacing the listener also stops the automatic dismiss, which is why
        // the handler dismisses the dialog itself.
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface di, int i) {

            }

        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface di, int i) {
                di.dismiss();
                finish();
            }

        });
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: the first press sets times to 1 and retries, the second sets it
                        // to 2 and retries, the third sets it to 3 and finishes the activity.
                        times++;
                        if (times == 3) {
                            finish();
                        } else {
                            if (!isWCard) {
                                pd.show();
                                // The retry is handed to mHandler as message 1001 after the
                                // progress dialog is shown.
                                mHandler.sendEmptyMessage(1001);
                            }

                        }
                    }
                });
                dialog.dismiss();
            }
        });
        // Button styling also has to come after show(), for the same reason as the listener.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(17);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(17);
    }
    /**
     * Shows a message with a single confirm button. Pressing it dismisses the dialog and finishes
     * the activity, and Back cannot close it.
     */
    private void showTip(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(JzOldManScanDeviceActivityCopy.this);

        builder.setMessage(message+"");

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface di, int i) {

            }

        });
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(17);
    }
    /**
     * Same behaviour as showTip, with a fixed title added above the message.
     */
    private void initwrite(String string) {
        AlertDialog.Builder builder = new AlertDialog.Builder(JzOldManScanDeviceActivityCopy.this);
        builder.setTitle("提示：");
        builder.setMessage(string+"");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface di, int i) {

            }

        });
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(17);
    }
    /**
     * Identical to initwrite: a titled, non-cancellable message whose confirm finishes the
     * activity.
     */
    private void initwriteCard(String string) {
        AlertDialog.Builder builder = new AlertDialog.Builder(JzOldManScanDeviceActivityCopy.this);
        builder.setTitle("提示：");
        builder.setMessage(string+"");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface di, int i) {

            }

        });
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(17);
    }
    /**
     * A countdown whose ticks do nothing. Only the end matters: it stops any running Bluetooth
     * discovery, hides the loading dialog, then shows an alert whose button finishes the activity.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            // bluetoothAdapter must be non-null by the time the timer runs out.
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }

            hideLoadingDialog();

            CommonUtil.alert(JzOldManScanDeviceActivityCopy.this, "未搜索到蓝牙设备，请稍后再试！", new View.OnClickListener() {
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




    /**
     * 将十六进制String转成byte数组
     *
     */
    public static byte[] string2Bytes(String str) {
        // Turns each pair of hex digits into one byte, and any odd trailing character is ignored.
        // Example: "0A1F" gives {0x0A, 0x1F}, and "FF" gives (byte) 255, which is -1. A non-hex
        // pair throws NumberFormatException.
        int length = str.length() / 2;
        byte[] bytes = new byte[length];
        int index = 0;
        while (true) {
            if (length <= 0) {
                return bytes;
            }
            length--;
            bytes[index] = (byte) Integer.parseInt(str.substring(index * 2, (index * 2) + 2), 16);
            index++;
        }
    }

    public static int bytes2intBE(byte[] src, int index) {
        int result = 0;
        for (int i = 0; i < 4; i++) {
            // Reads four bytes big-endian from `index`, and the shifts never overlap, so += acts
            // like OR. Example: {00, 00, 01, 02} gives 258. The array needs at least index + 4
            // bytes, and a first byte of 0x80 or more gives a negative result.
            result += (src[index + i] & 0xFF) << (8 * (3 - i));
        }
        return result;
    }

    public String reverseString(String asciiStringDesSecretKey) {
        StringBuilder stringBuilder = new StringBuilder();
        // Reverses the order of two-character pairs but keeps each pair intact. Example: "A1B2C3"
        // becomes "C3B2A1". With an odd length the first character is dropped, so "ABC" becomes
        // "BC".
        for (int i = asciiStringDesSecretKey.length(); i > 1; i -= 2) {
            stringBuilder.append(asciiStringDesSecretKey.substring(i - 2, i));
        }
        return stringBuilder.toString();
    }

    /**
     * 转换成余额字符串
     */

    public static String toBalance(byte[] balance) {
        // The status word is stripped before the remaining bytes become an int.
        int balanceOfInt = CharUtils.bytesToInt(CharUtils.stripSW1SW2(balance));
        // Outside ±100000, subtracting Integer.MIN_VALUE flips the sign bit with int wraparound.
        // Example: -2147483548 (0x80000064) becomes 100.
        if (balanceOfInt > 100000 || balanceOfInt < -100000) {
            balanceOfInt = balanceOfInt - Integer.MIN_VALUE;
        }
        return String.valueOf(balanceOfInt);
    }






    /**
     * Uses the same 16-character record walk as parseOldManKeyB, but fills keyA1 to keyA10 from
     * offsets 16 to 160. Filling all ten needs at least 176 characters, and the length must be a
     * multiple of 16.
     */
    private void parseOldManCardKeyA(String message) {
        int index;
        for (int i = 0, length = message.length(); i < length; i = index) {
            index = i + 16;
            String substring = message.substring(i, index);
            Log.e("输出","key" + i + "----->" + substring.length());

            if (i == 16) {
                String substring1 = message.substring(i, index);
                keyA1 = substring1.substring(0, 12);
            }

            if (i == 32) {
                String substring1 = message.substring(i, index);
                keyA2 = substring1.substring(0, 12);
            }

            if (i == 48) {
                String substring1 = message.substring(i, index);
                keyA3 = substring1.substring(0, 12);
            }

            if (i == 64) {
                String substring1 = message.substring(i, index);
                keyA4 = substring1.substring(0, 12);
            }


            if (i == 80) {
                String substring1 = message.substring(i, index);
                keyA5 = substring1.substring(0, 12);
            }
            if (i == 96) {
                String substring1 = message.substring(i, index);
                keyA6 = substring1.substring(0, 12);
            }
            if (i == 112) {
                String substring1 = message.substring(i, index);
                keyA7 = substring1.substring(0, 12);
            }
            if (i == 128) {
                String substring1 = message.substring(i, index);
                keyA8 = substring1.substring(0, 12);
            }
            if (i == 144) {
                String substring1 = message.substring(i, index);
                keyA9 = substring1.substring(0, 12);
            }
            if (i == 160) {
                String substring1 = message.substring(i, index);
                keyA10 = substring1.substring(0, 12);
            }
        }
    }

    /**
     * Builds 12 consecutive months as yyyyMM strings and deals them into three lists by month mod
     * 3. A gets months 1, 4, 7 and 10, B gets 2, 5, 8 and 11, and C gets 3, 6, 9 and 12. It
     * returns a formatted amount followed by the list chosen by the level: "7" gives A, "8" gives
     * B and "9" gives C.
     */
    private String getBlock0Data(String cardLevelTmp, String startTime, String rechargeTime) {
        // Both times are compared as whole numbers, so they must share one digit layout.
        // rechargeTime is read as four year digits followed by the month. Non-digits throw
        // NumberFormatException.
        int start = new Integer(startTime);
        int rechar = new Integer(rechargeTime);
        String year = rechargeTime.substring(0, 4);
        String month = rechargeTime.substring(4);
        Log.i("ApduExecutor", "getBlock0Data: 当前年："+year);
        Log.i("ApduExecutor", "getBlock0Data: 当前月："+month);
        int latYear = new Integer(year);
        String block0DataA = "";
        String block0DataB = "";
        String block0DataC = "";
        if(start == rechar){
            //从下个月开始
            for (int i = 0; i < 12; i++) {
                // When the start equals the recharge time the run begins one month later. Example:
                // month 05 of year Y gives numMonth 6 to 17, so A is Y07 Y10 (Y+1)01 (Y+1)04 and C
                // is Y06 Y09 Y12 (Y+1)03.
                int numMonth = new Integer(month).intValue()+1+i;
                // A remainder of 0 means month 12. Only the C branch sees it, and it rewrites it
                // to 12 before output.
                int lastMonth = numMonth % 12;
                if (lastMonth == 1|| lastMonth == 4 || lastMonth == 7 || lastMonth == 10) {
                    // numMonth above 12 means the month falls in the following year.
                    if (numMonth > 12) {
                        // Months below 10 get a leading zero, so every entry is exactly six
                        // characters and each list is 24.
                        if(lastMonth>=10){
                            block0DataA = block0DataA + (latYear + 1) + lastMonth;
                        }else {
                            block0DataA = block0DataA + (latYear + 1) + "0" + lastMonth;
                        }
                    } else {
                        if(lastMonth>=10){
                            block0DataA = block0DataA + (latYear) + lastMonth;
                        }else {
                            block0DataA = block0DataA + (latYear) + "0" + lastMonth;
                        }
                    }
                } else if (lastMonth == 2 || lastMonth == 5 || lastMonth == 8 || lastMonth == 11) {
                    if (numMonth > 12) {
                        if (lastMonth >=10){
                            block0DataB = block0DataB +  (latYear + 1) + lastMonth;
                        }else {
                            block0DataB = block0DataB +  (latYear + 1) + "0"+ lastMonth;
                        }

                    } else {
                        if (lastMonth >=10){
                            block0DataB = block0DataB +(latYear) + lastMonth;
                        }else {
                            block0DataB = block0DataB +(latYear) + "0" + lastMonth;
                        }

                    }
                } else if (lastMonth == 3 || lastMonth == 6 || lastMonth == 9 || lastMonth == 0) {
                    if (numMonth > 12) {
                        if(lastMonth == 0){
                            lastMonth = 12;
                        }
                        if (lastMonth >=10){
                            block0DataC = block0DataC + (latYear + 1) + lastMonth;
                        }else {
                            block0DataC = block0DataC + (latYear + 1) + "0" + lastMonth;
                        }

                    } else {
                        if(lastMonth == 0){
                            lastMonth = 12;
                        }
                        if (lastMonth >=10){
                            block0DataC = block0DataC + (latYear) + lastMonth;
                        }else {
                            block0DataC = block0DataC + (latYear) + "0" + lastMonth;
                        }

                    }
                }
            }
            // All three levels use the same amount prefix and differ only in which month list
            // follows it.
            if ("7".equals(cardLevelTmp)) {
                String block0Daxa;
                // 10 * 8 is 80, which is hex "50", and Converter.getFormatMoney formats it to
                // width 8 before it is prefixed.
                String money1 = Integer.toHexString(10 * 8);
                String money = Converter.getFormatMoney(money1, 8);
                block0Daxa = money + block0DataA;
                return block0Daxa;
            } else if ("8".equals(cardLevelTmp)) {
                String block0Daxa;
                String money1 = Integer.toHexString(10 * 8);
                String money = Converter.getFormatMoney(money1, 8);
                block0Daxa = money + block0DataB;
                return block0Daxa;
            } else if ("9".equals(cardLevelTmp)) {
                String block0Daxa;
                String money1 = Integer.toHexString(10 * 8);
                String money = Converter.getFormatMoney(money1, 8);
                block0Daxa = money + block0DataC;
                return block0Daxa;
            }
        }else if(start < rechar){
            //从充值月份开始
            for (int i = 0; i < 12; i++) {
                // When the start is earlier than the recharge time, the run starts at the recharge
                // month itself (i = 0 gives numMonth = month).
                int numMonth = new Integer(month).intValue()+i;
                int lastMonth = numMonth % 12;
                if (lastMonth == 1|| lastMonth == 4 || lastMonth == 7 || lastMonth == 10) {
                    if (numMonth > 12) {
                        if(lastMonth>=10){
                            block0DataA = block0DataA + (latYear + 1) + lastMonth;
                        }else {
                            block0DataA = block0DataA + (latYear + 1) + "0" + lastMonth;
                        }
                    } else {
                        if(lastMonth>=10){
                            block0DataA = block0DataA + (latYear) + lastMonth;
                        }else {
                            block0DataA = block0DataA + (latYear) + "0" + lastMonth;
                        }
                    }
                } else if (lastMonth == 2 || lastMonth == 5 || lastMonth == 8 || lastMonth == 11) {
                    if (numMonth > 12) {
                        if (lastMonth >=10){
                            block0DataB = block0DataB +  (latYear + 1) + lastMonth;
                        }else {
                            block0DataB = block0DataB +  (latYear + 1) + "0"+ lastMonth;
                        }

                    } else {
                        if (lastMonth >=10){
                            block0DataB = block0DataB +(latYear) + lastMonth;
                        }else {
                            block0DataB = block0DataB +(latYear) + "0" + lastMonth;
                        }
                    }
                } else if (lastMonth == 3 || lastMonth == 6 || lastMonth == 9 || lastMonth == 0) {
                    if (numMonth > 12) {
                        if(lastMonth == 0){
                            lastMonth = 12;
                        }
                        if (lastMonth >=10){
                            block0DataC = block0DataC + (latYear + 1) + lastMonth;
                        }else {
                            block0DataC = block0DataC + (latYear + 1) + "0" + lastMonth;
                        }

                    } else {
                        if(lastMonth == 0){
                            lastMonth = 12;
                        }
                        if (lastMonth >=10){
                            block0DataC = block0DataC + (latYear) + lastMonth;
                        }else {
                            block0DataC = block0DataC + (latYear) + "0" + lastMonth;
                        }
                    }
                }
            }
            if ("7".equals(cardLevelTmp)) {
                String block0Daxa;
                String money1 = Integer.toHexString(10 * 8);
                String money = Converter.getFormatMoney(money1, 8);
                block0Daxa = money + block0DataA;
                return block0Daxa;
            } else if ("8".equals(cardLevelTmp)) {
                String block0Daxa;
                String money1 = Integer.toHexString(10 * 8);
                String money = Converter.getFormatMoney(money1, 8);
                block0Daxa = money + block0DataB;
                return block0Daxa;
            } else if ("9".equals(cardLevelTmp)) {
                String block0Daxa;
                String money1 = Integer.toHexString(10 * 8);
                String money = Converter.getFormatMoney(money1, 8);
                block0Daxa = money + block0DataC;
                return block0Daxa;
            }
        }
        // Reached when the start is later than the recharge time, or when the level is not "7",
        // "8" or "9".
        return "";
    }
    /**
     * Picks a four-character tag by level and repeats it to make the trailing eight characters. It
     * prepends the amount as value, bitwise inverse, then value again. An unknown level leaves the
     * tag empty and num at 0, so the amount is 0.
     */
    private String getBlock1Data(String cardLevel) {
        String hecks = "";
        String ischarge = "";
        String giveMoney = "";
        String money = "";
        int num = 0;
        if ("7".equals(cardLevel)) {
            ischarge = "1DE2";
            num = 4;
            hecks = ischarge + ischarge;
        } else if ("8".equals(cardLevel)) {
            ischarge = "21DE";
            num = 4;
            hecks = ischarge + ischarge;
        } else if ("9".equals(cardLevel)) {
            ischarge = "25DA";
            num = 4;
            hecks = ischarge + ischarge;
        }
        // For the three known levels, 10 * 8 * 4 = 320, which is hex "140", formatted to width 8.
        giveMoney = Integer.toHexString(10 * 8 * num);
        money = Converter.getFormatMoney(giveMoney, 8);
        // The formatted amount has its byte order swapped by Converter.high2low before the value,
        // inverse, value triple is built.
        String moneyAtcion = Converter.high2low(money);
        String block1Data = "";
        //值-取反值-值
        String yu = moneyAtcion;
        // The inverse is made by going to a binary string, flipping each bit, and coming back to
        // hex.
        String er = Converter.binaryStrToHexStr(Converter.getReverseByte(Converter.hexStrToBinaryStr(moneyAtcion)));
        String san = moneyAtcion;
        String willMoney = yu + er + san.toUpperCase();
        block1Data = willMoney + hecks.toUpperCase();
        // The whole result is uppercased, so case in any Converter output does not matter.
        return (block1Data+"").toUpperCase();
    }
    /**
     * Same layout as getBlock1Data, but with a fixed tag and a caller-supplied decimal amount
     * taken as is (num is 1).
     */
    private String get10Block1Data(String money) {
        String ischarge = "29D6";
        String cardLevel = "";
        String giveMoney = "";
        String money2 = "";
        int num = 0;

        num = 1;
        ischarge = "29D6";

        cardLevel = ischarge + ischarge;
        // `money` must be a decimal integer, or parseInt throws. Example: "100" becomes hex "64"
        // before formatting.
        int stringToInt = Integer.parseInt(money);
        giveMoney = Integer.toHexString(stringToInt * num);
        money2 = Converter.getFormatMoney(giveMoney, 8);
        String moneyAtcion = Converter.high2low(money2);
        String block1Data = "";
        //值-取反值-值
        String yu = moneyAtcion;
        String er = Converter.binaryStrToHexStr(Converter.getReverseByte(Converter.hexStrToBinaryStr(moneyAtcion)));
        String san = moneyAtcion;
        String willMoney = yu + er + san.toUpperCase();
        block1Data = willMoney + cardLevel.toUpperCase();
        return (block1Data+"").toUpperCase();
    }
}
