/* Stand-in for ImmersionBar 3.0 (com.gyf.immersionbar): collects the bar settings and applies them to
   the activity's Window on init(): status/navigation bar colours, dark status bar icons (API 23+, or
   the colour darkened by the given alpha below that), the status bar stand-in view sized to the bar,
   fitsSystemWindows on the content and the soft input mode. */
package com.gyf.immersionbar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private int statusBarColor = Color.TRANSPARENT, navigationBarColor = Color.BLACK;
    private int keyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    private boolean fitsSystemWindows, autoDarkMode, keyboardEnable;
    private Boolean darkFont;
    private float darkAlpha;
    private View statusBarView;

    private ImmersionBar(Activity activity) { this.activity = activity; }

    public static ImmersionBar with(Activity activity) { return new ImmersionBar(activity); }

    public static ImmersionBar with(Fragment fragment) { return new ImmersionBar(fragment.getActivity()); }

    public static int getStatusBarHeight(Fragment fragment) { return statusBarHeight(fragment.getResources()); }

    private static int statusBarHeight(Resources res) {
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) { fitsSystemWindows = fits; return this; }
    public ImmersionBar statusBarColor(int colorRes) { statusBarColor = ContextCompat.getColor(activity, colorRes); return this; }
    public ImmersionBar transparentStatusBar() { statusBarColor = Color.TRANSPARENT; return this; }
    public ImmersionBar navigationBarColor(int colorRes) { navigationBarColor = ContextCompat.getColor(activity, colorRes); return this; }
    public ImmersionBar autoDarkModeEnable(boolean enable) { autoDarkMode = enable; return this; }
    public ImmersionBar statusBarDarkFont(boolean dark) { return statusBarDarkFont(dark, 0f); }
    public ImmersionBar statusBarDarkFont(boolean dark, float alpha) { darkFont = dark; darkAlpha = alpha; return this; }
    public ImmersionBar statusBarView(View view) { statusBarView = view; return this; }
    public ImmersionBar keyboardEnable(boolean enable) { keyboardEnable = enable; return this; }
    public ImmersionBar keyboardMode(int mode) { keyboardMode = mode; return this; }

    public void init() {
        if (activity == null || Build.VERSION.SDK_INT < 21) return;
        Window window = activity.getWindow();
        boolean dark = darkFont != null ? darkFont
                : autoDarkMode && Color.alpha(statusBarColor) > 0 && ColorUtils.calculateLuminance(statusBarColor) > 0.5;
        int color = statusBarColor;
        if (dark && Build.VERSION.SDK_INT < 23) color = ColorUtils.blendARGB(color, Color.BLACK, darkAlpha);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (dark && Build.VERSION.SDK_INT >= 23) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
        if (statusBarView != null) {
            ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
            if (lp != null) {
                lp.height = statusBarHeight(activity.getResources());
                statusBarView.setLayoutParams(lp);
            }
            statusBarView.setBackgroundColor(color);
            color = Color.TRANSPARENT;
        }
        window.setStatusBarColor(color);
        window.setNavigationBarColor(navigationBarColor);
        if (fitsSystemWindows) {
            // the content frame itself, so a layout set after init() is kept below the status bar too
            View root = activity.findViewById(android.R.id.content);
            if (root != null) {
                root.setFitsSystemWindows(true);
                root.requestApplyInsets();
            }
        }
        if (keyboardEnable) window.setSoftInputMode(keyboardMode);
    }
}
