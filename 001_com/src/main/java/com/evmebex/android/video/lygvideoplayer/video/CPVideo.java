package com.evmebex.android.video.lygvideoplayer.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The event pages' video: the cover player drawn inside a rounded, outlined frame
 * ({@link #getRoot()}).
 */
public class CPVideo extends SampleCoverVideo {

    private RoundLayout root;

    public CPVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CPVideo(Context context) {
        super(context);
    }

    public CPVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        root = new RoundLayout(context);
        root.setRadius((int) (10 * context.getResources().getDisplayMetrics().density));
        root.setStrokeWidth((int) (2 * context.getResources().getDisplayMetrics().density));
        List<View> children = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            children.add(getChildAt(i));
        }
        removeAllViews();
        for (View child : children) {
            root.addView(child);
        }
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The rounded frame around the player. */
    public RoundLayout getRoot() {
        return root;
    }

    /** A frame that clips its content to rounded corners and draws an outline. */
    public static class RoundLayout extends FrameLayout {

        private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path clip = new Path();
        private final RectF bounds = new RectF();
        private int radius;
        private int strokeWidth;

        public RoundLayout(Context context) {
            super(context);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor("#F6CC9C"));
            setWillNotDraw(false);
        }

        public void setRadius(int radius) {
            this.radius = Math.max(0, radius);
            invalidate();
        }

        public int getRadius() {
            return radius;
        }

        public void setStrokeWidth(int strokeWidth) {
            this.strokeWidth = Math.max(0, strokeWidth);
            strokePaint.setStrokeWidth(this.strokeWidth);
            invalidate();
        }

        public int getStrokeWidth() {
            return strokeWidth;
        }

        public void setStrokeColor(int color) {
            strokePaint.setColor(color);
            invalidate();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            if (radius <= 0) {
                super.dispatchDraw(canvas);
            } else {
                bounds.set(0, 0, getWidth(), getHeight());
                clip.reset();
                clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
                int save = canvas.save();
                canvas.clipPath(clip);
                super.dispatchDraw(canvas);
                canvas.restoreToCount(save);
            }
            if (strokeWidth > 0) {
                float half = strokeWidth / 2f;
                bounds.set(half, half, getWidth() - half, getHeight() - half);
                canvas.drawRoundRect(bounds, radius, radius, strokePaint);
            }
        }
    }
}
