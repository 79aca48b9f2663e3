/*
 * A compound view wrapping a text button inside a container that switches the button's background
 * between two drawables. While isTouchSelected is true, the touch listener sets the ..._normal
 * drawable on down and the ..._pressed drawable on up or cancel. On move it picks one by whether
 * the finger is inside the button. The setters set the drawable directly and adjust the button's
 * enabled state, height and the container's side padding.
 */
package com.evmebex.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewShadow extends LinearLayout {

    private View view;
    private TextView btn_view;
    private LinearLayout ll_container;
    /**
     * Gates the touch listener's background swaps; setTextViewGrayShadowBackground turns it off
     * until setTouchSelected(true).
     */
    private boolean isTouchSelected = true;

    public ViewShadow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ViewShadow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // With attachToRoot true the layout is added to this view and the returned view is this,
        // so the lookups search its children.
        view = LayoutInflater.from(context).inflate(R.layout.view_btn_widget, this, true);
        ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        btn_view = (TextView) view.findViewById(R.id.btn_view);
        // The lambda's view parameter shadows the field and is the touched button, so the bounds
        // check below uses the button's own size.
        btn_view.setOnTouchListener((view, event) -> {
            if (isTouchSelected) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    btn_view.setBackgroundResource(R.drawable.btn_play_new_pressed);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    btn_view.setBackgroundResource(R.drawable.btn_play_new_normal);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    float y = event.getY();
                    float x = event.getX();
                    // the finger has left the bounds of the touched view
                    boolean mIsOutSize = y < 0 || y > view.getHeight() || x < 0 || x > view.getWidth();
                    // For a 200 px wide button, x = -5 counts as outside and gets the pressed
                    // drawable, while x = 100 with y inside gets the normal one.
                    btn_view.setBackgroundResource(mIsOutSize ? R.drawable.btn_play_new_pressed : R.drawable.btn_play_new_normal);
                }
            }

            // Not consuming the event lets the button's own touch handling and click listener
            // still run.
            return false;
        });
    }

    public TextView getTextView() {
        return btn_view;
    }

    public void setTextViewOpenShadowBackground(boolean openShadow) {
        if (btn_view != null) {
            btn_view.setBackgroundResource(openShadow ? R.drawable.btn_play_new_pressed : R.drawable.btn_play_new_normal);
        }
    }

    /**
     * Also turns off touch swapping, so the chosen drawable stays put while the user presses the
     * button.
     */
    public void setTextViewGrayShadowBackground(boolean enable) {
        if (btn_view != null) {
            isTouchSelected = false;
            btn_view.setEnabled(enable);
            btn_view.setBackgroundResource(enable ? R.drawable.btn_play_new_pressed : R.drawable.btn_play_new_normal);
        }
    }

    public void setTouchSelected(boolean isTouchSelected) {
        this.isTouchSelected = isTouchSelected;
    }

    /**
     * Takes a dimension resource id, not pixels, and only mutates the existing layout params, so
     * the new height shows at the next layout pass.
     */
    public void setTextViewHeight(int idRes) {
        if (btn_view != null) {
            int dimen = getContext().getResources().getDimensionPixelOffset(idRes);
            btn_view.getLayoutParams().height = dimen;
        }
    }

    /**
     * Both arguments are dimension resource ids; top and bottom padding become 0. If a lookup
     * throws, the trace is printed and the padding stays as it was.
     */
    public void setPaddingLeftAndRight(int idLeft, int idRight) {
        if (ll_container != null) {
            try {
                int left = getContext().getResources().getDimensionPixelOffset(idLeft);
                int right = getContext().getResources().getDimensionPixelOffset(idRight);
                ll_container.setPadding(left, 0, right, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
