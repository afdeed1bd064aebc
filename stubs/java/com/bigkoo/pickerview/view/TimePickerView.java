/* Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview.view): one wheel for each field the type
   shows (year, month, day, hour, minute, second); the date stays within the range, the day within
   its month. */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final OnTimeSelectListener listener;
    private final OnTimeSelectChangeListener changeListener;
    private final Calendar start, end;
    private final boolean cyclic;
    private Calendar current;

    /** type: which of year, month, day, hour, minute, second get a wheel; start/end/date may be null. */
    public TimePickerView(Context context, OnTimeSelectListener listener, OnTimeSelectChangeListener changeListener,
                          boolean[] type, Calendar start, Calendar end, Calendar date, boolean cyclic,
                          View.OnClickListener cancelListener) {
        super(context, cancelListener);
        this.listener = listener;
        this.changeListener = changeListener;
        this.cyclic = cyclic;
        this.start = start != null ? start : year(1900);
        this.end = end != null ? end : year(2100);
        current = clamp(date != null ? (Calendar) date.clone() : Calendar.getInstance());
        for (int i = 0; i < FIELDS.length; i++) {
            if (i >= type.length || !type[i]) continue;
            wheels[i] = addWheel();
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) { onWheelChanged(); }
            });
        }
        showCurrent();
    }

    private static Calendar year(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, Calendar.JANUARY, 1);
        return c;
    }

    private Calendar clamp(Calendar c) {
        return c.before(start) ? (Calendar) start.clone() : c.after(end) ? (Calendar) end.clone() : c;
    }

    private void onWheelChanged() {
        Calendar c = (Calendar) current.clone();
        int day = wheels[2] != null ? wheels[2].getValue() : c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i != 2 && wheels[i] != null) c.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        current = clamp(c);
        showCurrent();
        if (changeListener != null) changeListener.onTimeSelectChanged(current.getTime());
    }

    private void showCurrent() {
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) continue;
            wheel.setMinValue(i == 0 ? start.get(Calendar.YEAR) : i == 1 || i == 2 ? 1 : 0);
            wheel.setMaxValue(i == 0 ? end.get(Calendar.YEAR) : i == 1 ? 12
                    : i == 2 ? current.getActualMaximum(Calendar.DAY_OF_MONTH) : i == 3 ? 23 : 59);
            wheel.setValue(current.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            wheel.setWrapSelectorWheel(cyclic);
        }
    }

    @Override
    protected void onSubmit() {
        if (listener != null) listener.onTimeSelect(current.getTime(), null);
    }
}
