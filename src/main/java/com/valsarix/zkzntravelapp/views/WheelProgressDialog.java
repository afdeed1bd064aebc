package com.valsarix.zkzntravelapp.views;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress dialog with a spinning wheel (indeterminate) or a 0..100 wheel, and a message below it.
 */
public class WheelProgressDialog extends Dialog {

    private final ProgressBar wheel;
    private final TextView message;

    public WheelProgressDialog(Context context, String msg, boolean indeterminate) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        wheel = new ProgressBar(context);
        wheel.setIndeterminate(indeterminate);
        wheel.setMax(100);
        message = new TextView(context);
        message.setPadding(0, pad / 2, 0, 0);
        box.addView(wheel);
        box.addView(message);
        setContentView(box);
        setMessage(msg);
    }

    public void setMessage(String msg) {
        message.setText(msg);
    }

    /** Sets the wheel back to 0 for the next operation. */
    public void clearProgress() {
        wheel.setProgress(0);
    }
}
