package com.valsarix.zkzntravelapp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Digit entry drawn as a row of cells (payment password or SMS code). It stays an EditText, so the
 * keyboard and setText work as usual; the typed digits are drawn one per cell, as dots when
 * setShowPwd(true). Once the last cell is filled the listener gets the whole string.
 */
public class PayPwdEditText extends AppCompatEditText {

    public interface OnTextFinishListener {
        void onFinish(String str);
    }

    private int pwdLength = 6;
    private float splitWidth;
    private Drawable cellBg, cellBgFocus;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showPwd = true;
    private OnTextFinishListener listener;

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setLongClickable(false);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        textPaint.setTextAlign(Paint.Align.CENTER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                if (s.length() == pwdLength && listener != null) {
                    listener.onFinish(s.toString());
                }
            }
        });
    }

    /**
     * @param bgRes          background of the whole row (drawable or color resource)
     * @param length         number of cells
     * @param splitLineWidth gap between cells, in dp
     * @param splitColorRes  color of the gap lines
     * @param pwdColorRes    color of the digits/dots
     * @param pwdSizeSp      size of the digits, in sp
     * @param cellBgRes      background of an empty or filled cell
     * @param cellFocusRes   background of the cell the next digit goes into
     */
    public void initStyle(int bgRes, int length, float splitLineWidth, int splitColorRes, int pwdColorRes,
                          int pwdSizeSp, int cellBgRes, int cellFocusRes) {
        Context c = getContext();
        pwdLength = length;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        setBackgroundResource(bgRes);
        splitWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, splitLineWidth, getResources().getDisplayMetrics());
        linePaint.setColor(ContextCompat.getColor(c, splitColorRes));
        textPaint.setColor(ContextCompat.getColor(c, pwdColorRes));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, pwdSizeSp, getResources().getDisplayMetrics()));
        cellBg = ContextCompat.getDrawable(c, cellBgRes);
        cellBgFocus = ContextCompat.getDrawable(c, cellFocusRes);
        invalidate();
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.listener = listener;
    }

    /** true: each typed digit is drawn as a dot; false: the digits themselves are shown. */
    public void setShowPwd(boolean showPwd) {
        this.showPwd = showPwd;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The raw text is not drawn; only the cells.
        int w = getWidth(), h = getHeight();
        float cellW = (w - splitWidth * (pwdLength - 1)) / pwdLength;
        CharSequence text = getText();
        int len = text == null ? 0 : text.length();
        for (int i = 0; i < pwdLength; i++) {
            int left = (int) (i * (cellW + splitWidth));
            Drawable bg = i == len ? cellBgFocus : cellBg;
            if (bg != null) {
                bg.setBounds(left, 0, (int) (left + cellW), h);
                bg.draw(canvas);
            }
            if (i > 0 && splitWidth > 0) {
                canvas.drawRect(left - splitWidth, 0, left, h, linePaint);
            }
            float cx = left + cellW / 2;
            if (i < len) {
                if (showPwd) {
                    canvas.drawCircle(cx, h / 2f, textPaint.getTextSize() / 4, textPaint);
                } else {
                    float y = h / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
                    canvas.drawText(String.valueOf(text.charAt(i)), cx, y, textPaint);
                }
            }
        }
    }
}
