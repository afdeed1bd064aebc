package com.valsarix.zkzntravelapp.pwdinpututil;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Numeric pay keyboard of 12 keys in 4 rows: positions 0-8 are the digits 1-9, 9 is empty,
 * 10 is 0 and 11 deletes. A key tap is reported with its position; the keys are plain views, so
 * no adapter is passed to the listener.
 */
public class PayKeyBoardView extends LinearLayout {

    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
    private BaseQuickAdapter.OnItemClickListener listener;

    public PayKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            }
            final int position = i;
            TextView key = new TextView(context);
            key.setText(KEYS[i]);
            key.setGravity(Gravity.CENTER);
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            key.setTextColor(Color.BLACK);
            key.setBackgroundColor(i == 9 || i == 11 ? Color.rgb(0xE0, 0xE0, 0xE0) : Color.WHITE);
            if (!KEYS[i].isEmpty()) {
                key.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(null, v, position);
                    }
                });
            }
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(1, 1, 1, 1);
            row.addView(key, lp);
        }
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
