/* Stand-in for XPopup 1.8 (com.lxj.xpopup.core): a popup in the middle of the screen (a Dialog's own
   placement), at most 85% of the screen wide. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.util.AttributeSet;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) { this(context, null); }

    public CenterPopupView(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(widthMeasureSpec) > max) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
