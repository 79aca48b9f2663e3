package com.evmebex.turntable;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a vertical list as a wheel: items bend outwards along a circle, shrink and fade with their
 * distance from the middle. The item that reaches the middle is reported once each time it
 * arrives there.
 */
public class CircleViewMode implements ViewMode {

    public interface OnSelectionCenterListener {
        void onSelectionCenter(View view);
    }

    private final OnSelectionCenterListener listener;
    private View centerView;

    public CircleViewMode(OnSelectionCenterListener listener) {
        this.listener = listener;
    }

    @Override
    public void applyToView(View child, RecyclerView parent) {
        float halfHeight = parent.getHeight() / 2f;
        if (halfHeight <= 0) return;
        float childCenter = (child.getTop() + child.getBottom()) / 2f;
        float offset = (childCenter - halfHeight) / halfHeight;   // -1 .. 1
        float abs = Math.min(1f, Math.abs(offset));
        // On a circle through the middle: the farther from the middle, the farther left.
        double angle = abs * Math.PI / 2;
        float shift = (float) ((1 - Math.cos(angle)) * parent.getWidth() / 2f);
        child.setTranslationX(-shift);
        float scale = 1f - 0.4f * abs;
        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setAlpha(1f - 0.6f * abs);

        // The middle is reached when the child's center is within a tenth of its height of it.
        if (Math.abs(childCenter - halfHeight) <= Math.max(1f, child.getHeight() / 10f)) {
            if (centerView != child) {
                centerView = child;
                if (listener != null) listener.onSelectionCenter(child);
            }
        } else if (centerView == child) {
            centerView = null;
        }
    }
}
