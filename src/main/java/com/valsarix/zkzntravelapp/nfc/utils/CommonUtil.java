/*
 * Gathers unrelated Android helpers: regex checks for phone numbers and passwords, encryption and
 * decryption handed to EccSecurityMethod, amount formatting, two modal one-button dialogs, network
 * and device-id lookups, and a click throttle. Only isFastClick keeps state, in the static
 * lastClickTime that every caller shares.
 */
package com.valsarix.zkzntravelapp.nfc.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valsarix.util.security2.EccSecurityMethod;
import com.valsarix.zkzntravelapp.R;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {
    public static final String TAG = "CommonUnit";

    public static boolean isMobileNum(String mobiles) {
        // Matches exactly 11 digits that start with 1 and whose second digit is 3 to 9; a null
        // argument makes matcher throw NullPointerException.
        Pattern p = Pattern.compile("^1[3456789]\\d{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 加密
     * @param key  加密key
     * @param data  要加密的数据
     * @return
     */
    public static String Encrypt(String key, String data) {

        return EccSecurityMethod.encryption(key, data);
    }

    /**
     * 解密
     * @param key  解密key
     * @param data  要解密的数据
     * @return
     */
    public static String Decrypt(String key, String data) {

        return EccSecurityMethod.decryption(key, data);
    }

    /**
     * 判断密码格式
     *  * 必须是数字字母组合
     *  * 长度6-10
     *
     * @param password
     * @return
     */
    public static boolean fitPassword(String password) {
        // The lookaheads reject strings made only of digits or only of letters, so "abc123"
        // matches while "123456" and "abcdef" do not; only ASCII letters and digits are allowed.
        Pattern p = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,10}$");
        Matcher m = p.matcher(password);
        return m.matches();
    }

    /**
     * 格式化double型数字
     *
     * @param b
     * @return
     */
    public static String formatnum(String b) {
        // Throws NumberFormatException for non-numeric text. The pattern forces at least one
        // integer digit, exactly two decimals and no grouping, so "0.5" gives "0.50" and
        // "1234.567" gives "1234.57"; the decimal separator follows the default locale.
        double amount = Double.parseDouble(b);
        // 将amount转换为#######0.00的格式
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        return decimalFormat.format(amount);
    }

    /**
     * 自定义对话框(只有一个确认按钮)
     * @param activity
     * @param error
     *            错误信息
     * @param listener
     *            确定按钮函数
     */
    public static void alert(Activity activity, String error,final View.OnClickListener listener) {
        // Climbs to the outermost parent activity so the dialog is built against the top-level
        // window rather than an embedded child activity.
        while (activity.getParent() != null) {
            activity = activity.getParent();
        }
        final Dialog dialog = new Dialog(activity, R.style.FullScreenDialog);
        LayoutInflater factory = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = factory.inflate(R.layout.nfc_alert_dialog, null);
        ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // The width is four fifths of the display width, for example 864 pixels on a 1080-pixel
        // screen, and the height fills the parent.
        mLayoutParams.width = activity.getWindowManager().getDefaultDisplay()
                .getWidth()
                * 4 / 5;
        ((TextView) view.findViewById(R.id.alert_dialog__msg)).setText(error);
        Button okButton = (Button) view.findViewById(R.id.alert_dialog_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, and a null listener simply
                // closes it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        dialog.addContentView(view, mLayoutParams);
        // With both cancel options turned off, the OK button is the only way to close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 自定义对话框(只有一个确认按钮)
     * @param activity
     * @param error
     *            错误信息
     * @param listener
     *            确定按钮函数
     */
    public static void alertWarn(Activity activity, String error,final View.OnClickListener listener) {
        // Follows the same flow as alert and differs only in inflating the alert_warn_dialog
        // layout.
        while (activity.getParent() != null) {
            activity = activity.getParent();
        }
        final Dialog dialog = new Dialog(activity, R.style.FullScreenDialog);
        LayoutInflater factory = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = factory.inflate(R.layout.alert_warn_dialog, null);
        ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        mLayoutParams.width = activity.getWindowManager().getDefaultDisplay()
                .getWidth()
                * 4 / 5;
        ((TextView) view.findViewById(R.id.alert_dialog__msg)).setText(error);
        Button okButton = (Button) view.findViewById(R.id.alert_dialog_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        dialog.addContentView(view, mLayoutParams);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 检查当前网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetConnection(Context context) {
        // A null context, no active network, or a network that is not in the CONNECTED state all
        // give false.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();
            boolean conn = networkInfo != null && networkInfo.isConnected();
            if (networkInfo != null && conn) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * android id 设备编号
     *
     * @param pContext
     * @return
     */
    public static String getAndroidId(Context pContext) {
        // Reads the ANDROID_ID setting through the context's content resolver; pContext must be
        // non-null.
        return Settings.System.getString(pContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }


    /**
     * Holds the time of the previous isFastClick call and is shared by all callers; it starts at
     * 0, so the first call returns false.
     */
    private static long lastClickTime;

    // 防止连续点击
    private final static int MIN_DELAY_TIME = 5000;
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // The timestamp is updated even when a call counts as fast. Calls at 0, 3000 and 6000 ms
        // therefore each return true after the first, because each gap is under 5000 ms.
        lastClickTime = time;
        return timeD < MIN_DELAY_TIME;
    }

}
