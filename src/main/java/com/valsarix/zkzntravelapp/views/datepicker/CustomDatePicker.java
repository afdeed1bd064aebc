package com.valsarix.zkzntravelapp.views.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year/month picker in a dialog, limited to the range given as "yyyy-MM" texts. The chosen month
 * goes to the callback as the timestamp of its first day.
 */
public class CustomDatePicker {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Context mContext;
    private final Callback mCallback;
    private final long mBegin, mEnd;
    private boolean mCancelable = true;
    private boolean mShowMonth = true;
    private boolean mScrollLoop = true;
    private boolean mShowAnim = true;

    public CustomDatePicker(Context context, Callback callback, String beginTime, String endTime) {
        mContext = context;
        mCallback = callback;
        mBegin = DateFormatUtils.str2Long(beginTime, true);
        mEnd = DateFormatUtils.str2Long(endTime, true);
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    /** true: year and month can be picked; false: only the year. */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mShowMonth = canShowPreciseTime;
    }

    public void setScrollLoop(boolean canLoop) {
        mScrollLoop = canLoop;
    }

    public void setCanShowAnim(boolean canShowAnim) {
        mShowAnim = canShowAnim;
    }

    /** Opens the picker on the given time ("yyyy-MM"); a time out of range starts at the nearest end. */
    public void show(String time) {
        Calendar begin = calendar(mBegin), end = calendar(mEnd);
        Calendar selected = calendar(Math.max(mBegin, Math.min(mEnd, DateFormatUtils.str2Long(time, true))));
        final NumberPicker year = picker(begin.get(Calendar.YEAR), end.get(Calendar.YEAR), selected.get(Calendar.YEAR));
        final NumberPicker month = picker(1, 12, selected.get(Calendar.MONTH) + 1);
        month.setVisibility(mShowMonth ? View.VISIBLE : View.GONE);
        LinearLayout box = new LinearLayout(mContext);
        box.setGravity(Gravity.CENTER);
        box.addView(year);
        box.addView(month);
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(box)
                .setCancelable(mCancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    Calendar c = Calendar.getInstance();
                    c.clear();
                    c.set(year.getValue(), mShowMonth ? month.getValue() - 1 : 0, 1);
                    mCallback.onTimeSelected(Math.max(mBegin, Math.min(mEnd, c.getTimeInMillis())));
                })
                .create();
        if (mShowAnim && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);
        }
        dialog.show();
    }

    private NumberPicker picker(int min, int max, int value) {
        NumberPicker p = new NumberPicker(mContext);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(value);
        p.setWrapSelectorWheel(mScrollLoop);
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return p;
    }

    private static Calendar calendar(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }
}
