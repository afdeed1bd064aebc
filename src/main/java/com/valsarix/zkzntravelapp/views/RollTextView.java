package com.valsarix.zkzntravelapp.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * One-line notice text that scrolls sideways without end when it is longer than the view.
 */
public class RollTextView extends AppCompatTextView {

    public RollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        // The marquee only runs on a selected (or focused) view.
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
