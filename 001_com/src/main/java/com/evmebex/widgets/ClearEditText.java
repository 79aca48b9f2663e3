package com.evmebex.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evmebex.android.R;

/**
 * An EditText with a clear icon at its right end. The icon shows while the field has focus and
 * holds text; tapping it empties the field and tells the {@link OnAddClickListener} and
 * {@link OnClearClickListener}. A focus listener set with
 * {@link #setCusOnFocusChangeListener} is called in addition to the icon handling.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /** Hears the clear icon being tapped. */
    public interface OnAddClickListener {
        void onAddClick();
    }

    /** Hears the field being cleared with the icon. */
    public interface OnClearClickListener {
        void onClear();
    }

    private Drawable clearDrawable;
    private boolean hasFocus;
    private OnAddClickListener onAddClickListener;
    private OnClearClickListener onClearClickListener;
    private View.OnFocusChangeListener cusFocusListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.search_clear);
        }
        if (clearDrawable != null) {
            int w = clearDrawable.getIntrinsicWidth();
            int h = clearDrawable.getIntrinsicHeight();
            if (w <= 0 || h <= 0) {
                w = h = (int) (getResources().getDisplayMetrics().density * 18);
            }
            clearDrawable.setBounds(0, 0, w, h);
        }
        setClearIconVisible(false);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setOnAddClick(OnAddClickListener listener) {
        this.onAddClickListener = listener;
    }

    public void setOnAddClick(OnClearClickListener listener) {
        this.onClearClickListener = listener;
    }

    public void setOnClearClickListener(OnClearClickListener listener) {
        this.onClearClickListener = listener;
    }

    /** A focus listener called after the clear icon has been updated. */
    public void setCusOnFocusChangeListener(View.OnFocusChangeListener listener) {
        this.cusFocusListener = listener;
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
        // Keep the icon handling; the caller's listener is called from onFocusChange.
        this.cusFocusListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int x = (int) event.getX();
            boolean touchable = x > getWidth() - getTotalPaddingRight() && x < getWidth() - getPaddingRight();
            if (touchable) {
                setText("");
                if (onAddClickListener != null) {
                    onAddClickListener.onAddClick();
                }
                if (onClearClickListener != null) {
                    onClearClickListener.onClear();
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && getText() != null && getText().length() > 0);
        if (cusFocusListener != null) {
            cusFocusListener.onFocusChange(v, hasFocus);
        }
    }

    public void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], visible ? clearDrawable : null, d[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
