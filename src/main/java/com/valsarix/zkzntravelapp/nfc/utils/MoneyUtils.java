package com.valsarix.zkzntravelapp.nfc.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Amounts: the card and the server count in fen, the screens show yuan.
 */
public class MoneyUtils {

    /** Fen to yuan with two decimals: "1250" gives "12.50"; empty gives "0.00". */
    public static String getfen2Yuan(String fen) {
        if (TextUtils.isEmpty(fen)) {
            fen = "0";
        }
        return CharUtils.fen2YuanNew(fen);
    }

    /** Yuan text to whole fen: "12.5" gives "1250"; empty gives "0". */
    public static String getFenNew(String yuan) {
        if (TextUtils.isEmpty(yuan)) {
            return "0";
        }
        return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** minuend - subtrahend, exactly: "39.9" - "10" gives "29.9". */
    public static String subtraction(String minuend, String subtrahend) {
        return new BigDecimal(minuend.trim()).subtract(new BigDecimal(subtrahend.trim())).toPlainString();
    }
}
