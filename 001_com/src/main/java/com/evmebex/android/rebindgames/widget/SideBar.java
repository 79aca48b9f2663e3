package com.evmebex.android.rebindgames.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index at the side of an alphabetic list. Touching or dragging over it reports the
 * letter under the finger to the listener, which scrolls the list.
 */
public class SideBar extends View {

    /**
     * The letters shown, top to bottom; "#" collects names that start with no latin letter.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    private OnTouchingLetterChangedListener touchingListener;
    private OnLetterChangedListener letterListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int chosen = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.touchingListener = listener;
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.letterListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getHeight() / (float) LETTERS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], x, slot * (i + 1) - slot / 4, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            setBackgroundColor(Color.TRANSPARENT);
            invalidate();
            return true;
        }
        int index = getHeight() > 0 ? (int) (event.getY() / getHeight() * LETTERS.length) : -1;
        if (index >= 0 && index < LETTERS.length && index != chosen) {
            chosen = index;
            setBackgroundColor(0x22000000);
            notifyLetter(LETTERS[index]);
            invalidate();
        }
        return true;
    }

    private void notifyLetter(String letter) {
        if (touchingListener != null) {
            touchingListener.onTouchingLetterChanged(letter);
        }
        if (letterListener != null) {
            letterListener.onLetterChanged(letter);
        }
    }
}
