/*
 * A CoordinatorLayout behavior for a ViewGroup child that re-measures the child at its last
 * measured height and accepts a nested scroll only when it includes the vertical axis.
 */
package com.evmebex.android.reyard.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class MomentScrollBehavior<V extends ViewGroup> extends CoordinatorLayout.Behavior<V> {
    public static final String TAG = MomentScrollBehavior.class.getSimpleName();
    private Context context;
    private Scroller scroller;

    public MomentScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.scroller = new Scroller(context);
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, V child, int parentWidthMeasureSpec, int widthUsed,
                                  int parentHeightMeasureSpec, int heightUsed) {
        // Keeps the parent's width spec but fixes the height to the child's previous measured
        // height, so a first pass before any measure uses 0.
        child.measure(parentWidthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(
                        child.getMeasuredHeight(),
                        View.MeasureSpec.EXACTLY
                )
        );
        // Returns the base result, which lets CoordinatorLayout go on with its own measurement of
        // the child.
        return super.onMeasureChild(parent, child,
                parentWidthMeasureSpec, widthUsed,
                parentHeightMeasureSpec,
                heightUsed);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target,
                                       int nestedScrollAxes) {
        // Tests only the vertical axis bit, so a horizontal-only nested scroll is declined.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) {
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
