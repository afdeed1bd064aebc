package com.valsarix.zkzntravelapp.nfc.utils;

import android.util.Log;

/**
 * Log shortcut of the NFC code.
 */
public class L {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
