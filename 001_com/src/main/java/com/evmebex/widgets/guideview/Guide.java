package com.evmebex.widgets.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A guide layer over the whole activity: the screen is dimmed except for a rounded hole around
 * the target view. Built by {@link GuideBuilder}; {@link #show(Activity)} adds it to the
 * activity's decor view and {@link #dismiss()} removes it.
 */
public class Guide {

    /** Hears the guide being shown and dismissed. */
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    final GuideBuilder.Configuration config;
    private MaskView maskView;
    private ViewGroup parent;
    private boolean cancelable;
    private OnVisibilityChangedListener listener;

    Guide(GuideBuilder.Configuration config) {
        this.config = config;
        this.cancelable = config.cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return maskView != null && maskView.getParent() != null;
    }

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing() || isShowing()) {
            return;
        }
        parent = (ViewGroup) activity.getWindow().getDecorView();
        maskView = new MaskView(activity);
        maskView.setTargetRect(targetRect(parent));
        parent.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onShown();
        }
    }

    public void dismiss() {
        if (maskView == null) {
            return;
        }
        ViewGroup p = (ViewGroup) maskView.getParent();
        if (p != null) {
            p.removeView(maskView);
        }
        maskView = null;
        parent = null;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /** Target rect in the parent's coordinates, grown by the offset; null without a target. */
    RectF targetRect(View parentView) {
        View target = config.targetView;
        if (target == null || target.getWidth() == 0) {
            return null;
        }
        int[] t = new int[2];
        int[] p = new int[2];
        target.getLocationInWindow(t);
        parentView.getLocationInWindow(p);
        float left = t[0] - p[0] - config.offset;
        float top = t[1] - p[1] - config.offset;
        return new RectF(left, top, left + target.getWidth() + 2 * config.offset,
                top + target.getHeight() + 2 * config.offset);
    }

    private class MaskView extends View {
        private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private RectF targetRect;

        MaskView(Context context) {
            super(context);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            dimPaint.setColor(Color.argb(config.alpha, 0, 0, 0));
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setClickable(true);
        }

        void setTargetRect(RectF rect) {
            targetRect = rect;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
            if (targetRect != null) {
                float r = Math.min(config.radius, Math.min(targetRect.width(), targetRect.height()) / 2f);
                canvas.drawRoundRect(targetRect, r, r, clearPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean inTarget = targetRect != null && targetRect.contains(event.getX(), event.getY());
            if (inTarget && config.touchable) {
                // Let the touch reach the highlighted view below.
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                if (config.autoDismiss || (inTarget ? cancelable : (config.outsideTouchable || cancelable))) {
                    dismiss();
                }
            }
            return true;
        }
    }
}
