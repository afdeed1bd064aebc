/* Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview.builder): settings for a TimePickerView. */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private OnTimeSelectChangeListener changeListener;
    private boolean[] type = {true, true, true, false, false, false};
    private Calendar start, end, date;
    private boolean cyclic;
    private View.OnClickListener cancelListener;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener l) { changeListener = l; return this; }
    public TimePickerBuilder setType(boolean[] type) { this.type = type; return this; }
    public TimePickerBuilder setRangDate(Calendar start, Calendar end) { this.start = start; this.end = end; return this; }
    public TimePickerBuilder setDate(Calendar date) { this.date = date; return this; }
    public TimePickerBuilder isCyclic(boolean cyclic) { this.cyclic = cyclic; return this; }
    /** No effect: the picker always shows in a Dialog. */
    public TimePickerBuilder isDialog(boolean isDialog) { return this; }
    public TimePickerBuilder addOnCancelClickListener(View.OnClickListener l) { cancelListener = l; return this; }
    /** No effect: a NumberPicker always shows three rows. */
    public TimePickerBuilder setItemVisibleCount(int count) { return this; }
    /** No effect: NumberPicker sets its own row spacing. */
    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) { return this; }
    /** No effect: NumberPicker fades its outer rows itself. */
    public TimePickerBuilder isAlphaGradient(boolean gradient) { return this; }

    public TimePickerView build() {
        return new TimePickerView(context, listener, changeListener, type, start, end, date, cyclic, cancelListener);
    }
}
