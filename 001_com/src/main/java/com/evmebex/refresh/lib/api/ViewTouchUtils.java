package com.evmebex.refresh.lib.api;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

/**
 * Touch and scroll tests on views.
 */
public class ViewTouchUtils {

    /** True when the content can still scroll towards its top. */
    public static boolean canScrollUp(View view) {
        return view.canScrollVertically(-1);
    }

    /** True when the content can still scroll towards its bottom. */
    public static boolean canScrollDown(View view) {
        return view.canScrollVertically(1);
    }

    /**
     * True when the point (x, y) in the group's coordinates lies on the visible child. The offset
     * from the group's coordinates to the child's is written to outLocalPoint.
     */
    public static boolean isTouchInView(ViewGroup group, View child, float x, float y, PointF outLocalPoint) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        float localX = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
        float localY = y + group.getScrollY() - child.getTop() - child.getTranslationY();
        boolean inside = localX >= 0 && localY >= 0 && localX < child.getWidth() && localY < child.getHeight();
        if (inside && outLocalPoint != null) {
            outLocalPoint.set(localX - x, localY - y);
        }
        return inside;
    }
}
