package com.valsarix.zkzntravelapp.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

public class NotScreenUtils {

    /** True when the screen has a notch (display cutout) the header must clear. */
    public static boolean getNotHeight(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
