/* Stand-in for XPopup 1.8 (com.lxj.xpopup.core): a popup shown in a Dialog. On the first show() the
   layout getImplLayoutId() names is inflated into this view and onCreate() runs, so subclasses can
   look up their views there. */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    /** Set by XPopup.Builder: close after a button's listener ran; close on a tap outside. */
    public boolean autoDismiss = true, dismissOnTouchOutside = true;
    private Dialog dialog;

    public BasePopupView(Context context) { this(context, null); }

    public BasePopupView(Context context, AttributeSet attrs) { super(context, attrs); }

    protected int getImplLayoutId() { return 0; }

    protected void onCreate() { }

    public BasePopupView show() {
        if (dialog == null) {
            if (getImplLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            onCreate();
        }
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
