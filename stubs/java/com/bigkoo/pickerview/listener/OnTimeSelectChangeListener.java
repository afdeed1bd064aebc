/* Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview.listener): the date shown, after each wheel turn. */
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
