package com.evmebex.android.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A TextView whose compound drawables can be tapped on their own: a tap on the left or right
 * drawable goes to the {@link OnDrawableClickListener}; other taps are ordinary clicks.
 */
public class DrawableTextView extends AppCompatTextView {

    public static final int DRAWABLE_LEFT = 0;
    public static final int DRAWABLE_RIGHT = 2;

    /** Hears taps on a compound drawable. */
    public interface OnDrawableClickListener {
        void onDrawableClick(DrawableTextView view, int which);
    }

    private OnDrawableClickListener drawableClickListener;

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDrawableClickListener(OnDrawableClickListener listener) {
        this.drawableClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawableClickListener != null && event.getAction() == MotionEvent.ACTION_UP && isClickable()) {
            Drawable[] d = getCompoundDrawables();
            float x = event.getX();
            if (d[DRAWABLE_LEFT] != null && x <= getPaddingLeft() + d[DRAWABLE_LEFT].getBounds().width()) {
                cancelBaseTouch(event);
                drawableClickListener.onDrawableClick(this, DRAWABLE_LEFT);
                return true;
            }
            if (d[DRAWABLE_RIGHT] != null && x >= getWidth() - getPaddingRight() - d[DRAWABLE_RIGHT].getBounds().width()) {
                cancelBaseTouch(event);
                drawableClickListener.onDrawableClick(this, DRAWABLE_RIGHT);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void cancelBaseTouch(MotionEvent event) {
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }
}
