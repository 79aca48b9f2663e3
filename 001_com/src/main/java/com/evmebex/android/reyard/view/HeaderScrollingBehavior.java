/*
 * Sizes a content view to fill the height left under the top bar and tabs, pins its top just below
 * the status bar, and slides it to follow a header container. layoutDependsOn picks the container
 * out of the CoordinatorLayout's children. onLayoutChild reads the top bar and tab heights into
 * fields that onMeasureChild uses on later passes, so the first measure, which runs before any
 * layout, subtracts 0 for both. onDependentViewChanged then moves the child with every change of
 * the container.
 */
package com.evmebex.android.reyard.view;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;

public class HeaderScrollingBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final String TAG = HeaderScrollingBehavior.class.getSimpleName();
    private Context context;
    private LinearLayout headerTopAndTabContainer;
    private TabLayout tabLayout;
    private RelativeLayout topBar;

    private int tabLayoutHeight;
    private int topBarHeight;


    public HeaderScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, V child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {

        // Height the parent still has for this child after what is already used.
        final int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec) - heightUsed;

        // Example: available 1800, top bar 150 and tabs 120 give an exact height of 1530; below
        // Lollipop a status bar of 60 is also taken off, giving 1470.
        final int childHeightSpec = View.MeasureSpec.makeMeasureSpec(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? (availableHeight - topBarHeight - tabLayoutHeight - DeviceUtils.getStatusBarHeight(AppMaster.getInstance().getAppContext())) : (availableHeight - topBarHeight - tabLayoutHeight),
                View.MeasureSpec.EXACTLY);

        child.measure(parentWidthMeasureSpec, childHeightSpec);
        // True tells CoordinatorLayout the child is measured and it must not measure it again.
        return true;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {

        boolean returnValue = false;

        // Only a LinearLayout with this id counts as the dependency; every other sibling is
        // ignored.
        if (dependency != null && dependency.getId() == R.id.yard_detail_header_top_and_tab_container
                && dependency instanceof LinearLayout) {
            this.headerTopAndTabContainer = (LinearLayout) dependency;
            returnValue = true;
        }

        return returnValue;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // Both views must be present under the parent with these types, since their heights are
        // read right away.
        tabLayout = (TabLayout) parent.findViewById(R.id.yard_detail_header_tab_layout);
        topBar = (RelativeLayout) parent.findViewById(R.id.yard_detail_top_bar_RL);
        tabLayoutHeight = tabLayout.getMeasuredHeight();
        topBarHeight = topBar.getMeasuredHeight();

        // The child's top sits at the status bar height and it keeps its measured height below
        // that.
        child.layout(0, DeviceUtils.getStatusBarHeight(AppMaster.getInstance().getAppContext()), parent.getWidth(), child.getMeasuredHeight()+DeviceUtils.getStatusBarHeight(AppMaster.getInstance().getAppContext()));
        return true;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) {
        // Since the child is already laid out one status bar lower, this puts its top at the
        // container's bottom; e.g. container height 600, translation -200, status bar 60 gives
        // 340, so the top lands at 400.
        child.setTranslationY(dependency.getTranslationY() + dependency.getMeasuredHeight() - DeviceUtils.getStatusBarHeight(AppMaster.getInstance().getAppContext()));
        return true;
    }
}
