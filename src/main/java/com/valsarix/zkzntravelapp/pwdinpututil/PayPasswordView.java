package com.valsarix.zkzntravelapp.pwdinpututil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.valsarix.zkzntravelapp.pwdinpututil.listeners.InputPassWordFinshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of password cells showing one dot per entered digit. The digits come from outside
 * (PayKeyBoardView taps) through setPassWord; when the last cell is filled the listeners get the
 * password.
 */
public class PayPasswordView extends View {

    private static final int PASS_LENGTH = 6;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<InputPassWordFinshListener> listeners = new ArrayList<>();
    private String password = "";

    public PayPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.LTGRAY);
        dotPaint.setColor(Color.BLACK);
    }

    public int getPassLength() {
        return PASS_LENGTH;
    }

    public void setPassWord(String pwd) {
        password = pwd.length() > PASS_LENGTH ? pwd.substring(0, PASS_LENGTH) : pwd;
        invalidate();
        if (password.length() == PASS_LENGTH) {
            for (InputPassWordFinshListener l : listeners) {
                l.onInputPassWordFinsh(password);
            }
        }
    }

    public void addInputPassWordFinshListener(InputPassWordFinshListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square cells: the height follows the width unless the layout fixes it.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width / PASS_LENGTH, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / PASS_LENGTH;
        float h = getHeight();
        for (int i = 0; i < PASS_LENGTH; i++) {
            canvas.drawRect(i * cell + 1, 1, (i + 1) * cell - 1, h - 1, borderPaint);
            if (i < password.length()) {
                canvas.drawCircle(i * cell + cell / 2, h / 2, Math.min(cell, h) / 8, dotPaint);
            }
        }
    }
}
