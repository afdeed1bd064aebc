/* Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview.listener): the chosen date, on confirm. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
