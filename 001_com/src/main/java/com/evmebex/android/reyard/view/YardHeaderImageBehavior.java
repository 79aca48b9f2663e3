/*
 * Sizes the header background view so its bottom tracks the header's current translation, never
 * shorter than top bar plus status bar. layoutDependsOn finds the header, and onLayoutChild reads
 * the bar heights and lays the child out. As no dependent-view callback is overridden, the height
 * is worked out again only on layout passes.
 */
package com.evmebex.android.reyard.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;

import java.lang.ref.WeakReference;

public class YardHeaderImageBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final String TAG=YardHeaderImageBehavior.class.getSimpleName();
    private Context context;
    private TabLayout tabLayout;
    private RelativeLayout topBar;

    private WeakReference<YardDetailHeader> headerRef;

    private int topBarHeight;

    private int tabLayoutHeight;

    private int headerHeight;

    private int statusBarHeight;



    public YardHeaderImageBehavior(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {

        boolean returnValue=false;

        if(dependency!=null && dependency.getId()==R.id.yard_detail_scrolling_header
                && dependency instanceof YardDetailHeader){

            // A weak reference keeps the header from being held by the behavior.
            headerRef=new WeakReference<>((YardDetailHeader)dependency);
            returnValue=true;
        }

        return returnValue;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {

        // Both views must be present under the parent with these types, as their heights are read
        // right away.
        this.tabLayout = (TabLayout) parent.findViewById(R.id.yard_detail_header_tab_layout);
        this.topBar = (RelativeLayout) parent.findViewById(R.id.yard_detail_top_bar_RL);
        this.tabLayoutHeight = tabLayout.getMeasuredHeight();
        this.topBarHeight = topBar.getMeasuredHeight();

        // The base is this child's own measured height, not the header's.
        this.headerHeight = child.getMeasuredHeight();
        this.statusBarHeight = DeviceUtils.getStatusBarHeight(AppMaster.getInstance().getAppContext());
        // Example: child 600 with header translation -200 gives 400; -500 gives 100, raised to 150
        // + 60 = 210; a pull of +40 gives 640.
        int realHeaderHeight = (int) (headerHeight + getHeader().getTranslationY());
        if(realHeaderHeight <= topBarHeight + statusBarHeight){
            realHeaderHeight = topBarHeight + statusBarHeight;
        }
        child.layout(0, 0, parent.getWidth(), realHeaderHeight);
        return true;
    }

    private YardDetailHeader getHeader(){
        // Needs layoutDependsOn to have matched before the first layout, or headerRef is null
        // here.
        return headerRef.get();
    }
}
