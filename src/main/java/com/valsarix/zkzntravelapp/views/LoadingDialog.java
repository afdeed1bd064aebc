package com.valsarix.zkzntravelapp.views;

import android.content.Context;

/**
 * Spinning-wheel dialog with a message, shown while a long step (e.g. a Bluetooth scan) runs.
 */
public class LoadingDialog extends WheelProgressDialog {

    public LoadingDialog(Context context) {
        super(context, "", true);
    }

    public void show(String msg, boolean cancelable, boolean cancelOnTouchOutside) {
        setMessage(msg);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        show();
    }
}
