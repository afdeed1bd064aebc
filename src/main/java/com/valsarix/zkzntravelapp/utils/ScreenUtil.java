package com.valsarix.zkzntravelapp.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density, recorded once at start.
 */
public class ScreenUtil {

    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }
}
