package com.valsarix.zkzntravelapp.utils;

import android.content.Context;

/**
 * Called once at start; nothing in the app reads the screen size, so nothing is recorded.
 */
public class ScreenUtil {

    public static void init(Context context) {
    }
}
