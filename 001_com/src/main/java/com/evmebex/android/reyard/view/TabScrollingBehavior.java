/*
 * Drives a collapsing detail header from vertical nested scrolls: the header's translationY moves
 * between minOffset (collapsed down to top bar and tabs), maxOffset 0 (expanded) and
 * collapseOffset (pulled 40dp down), and the body view follows its bottom. A pre-scroll passes
 * through consumeScrollY into applyHeaderOffset, which picks scrollState and moves the header;
 * each header move reaches updateDependentView, which resizes the background and fades the header,
 * title and progress bar by that state. On release or fling, flingHeader or settleHeader starts
 * the Scroller and scrollRunnable steps it on the Handler until it ends. layoutDependsOn must have
 * found the header and layoutChild must have run before any scroll, since both fill the views and
 * offsets used here.
 */
package com.evmebex.android.reyard.view;

import android.content.Context;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;

import java.lang.ref.WeakReference;

public class TabScrollingBehavior<V extends ViewGroup> extends CoordinatorLayout.Behavior {

    public static final String TAG=TabScrollingBehavior.class.getSimpleName();

    private Context context;

    private TabLayout tabLayout;
    private RelativeLayout topBar;
    private FrameLayout headerBgContainer;
    private ImageView headerBgImage;
    private View headerBgFrontView;
    private ProgressBar progressBar;
    private TextView titleView;

    private int tabHeight;
    private int topBarHeight;
    /**
     * Height of the behavior's own child, the body that sits under the header.
     */
    private int bodyHeight;
    private int headerHeight;
    private int statusBarHeight;
    private int headerBgHeight;

    /**
     * Most negative header translation, reached when fully collapsed; set in layoutChild.
     */
    private float minOffset;
    private float maxOffset;
    /**
     * Largest header translation, for a pull-down below expanded.
     */
    private float collapseOffset;
    private float progressStartX;
    private float progressEndX;
    private float titleY;
    private float titleHeight;

    private boolean scrollingUp;
    private WeakReference<YardDetailHeader> headerRef;

    // 0: between collapsed and expanded, 1: expanded, 2: pulled below expanded,
    // 3: fully collapsed, 4: pulled down to collapseOffset
    private int scrollState = 1;
    private Scroller scroller;
    private Handler handler;
    /**
     * True only while scrollToTop animates; it makes touches intercepted and holds back the
     * collapse callback until scrollRunnable ends.
     */
    private boolean settling;
    /**
     * Set the first time a pull reaches collapseOffset and never cleared here; from then on the
     * progress bar shows fully once collapsed and its pull fade-in stops.
     */
    private boolean collapsed = false;

    private CollapseListener collapseListener;
    private OnRefreshListener refreshListener;

    /**
     * The view whose downward scrolls move the header right away (the header's own scroll view);
     * those of the lists are left to the lists first.
     */
    public static final class ScrollingChild {
        /**
         * Matched against the nested-scroll target's simple class name, so any class with that
         * simple name counts as the header's own scroll view.
         */
        public static final String TAG = YardScrollview.class.getSimpleName();

        private ScrollingChild() {
        }
    }

    public TabScrollingBehavior(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        // The Handler binds to the creating thread's looper, so scrollRunnable and every header
        // move it makes run on that thread.
        this.scroller = new Scroller(this.context);
        this.handler = new Handler();
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        return measureChild(parent, (V) child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    public boolean measureChild(CoordinatorLayout parent, V child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // The child is measured at exactly its previous measured height, which is 0 before it was
        // ever measured.
        child.measure(parentWidthMeasureSpec, View.MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(),
                View.MeasureSpec.EXACTLY));
        // The superclass result decides whether CoordinatorLayout then measures the child itself.
        return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependsOnHeader(parent, (V) child, dependency);
    }

    public boolean dependsOnHeader(CoordinatorLayout parent, V child, View dependency) {

        boolean returnValue=false;

        if(dependency!=null && dependency.getId()==R.id.yard_detail_scrolling_header
                && dependency instanceof YardDetailHeader){
            // A weak reference keeps the header from being held by the behavior; getHeader then
            // returns null once it is gone.
            headerRef=new WeakReference<>((YardDetailHeader)dependency);
            returnValue=true;
        }

        return returnValue;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return layoutChild(parent, (V) child, layoutDirection);
    }

    public boolean layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {

        // Each layout pass looks up these views anew; all must exist under the parent with these
        // types, as the lines below call them.
        this.titleView = (TextView) parent.findViewById(R.id.yard_detail_top_bar_title_TV);
        this.tabLayout = (TabLayout) parent.findViewById(R.id.yard_detail_header_tab_layout);
        this.topBar = (RelativeLayout) parent.findViewById(R.id.yard_detail_top_bar_RL);
        this.headerBgContainer = (FrameLayout) parent.findViewById(R.id.yard_detail_header_bg_container);
        this.headerBgImage = (ImageView) parent.findViewById(R.id.yard_detail_header_bg_IV);
        this.headerBgFrontView = parent.findViewById(R.id.yard_detail_header_bg_front_view);
        this.progressBar = (ProgressBar) parent.findViewById(R.id.yard_detail_top_bar_PB);

        child.layout(0, 0, parent.getWidth(), child.getMeasuredHeight());
        // Body and header both start at the top; the header's translation and the body's
        // translation from updateDependentView then place them.
        getHeader().layout(0, 0, parent.getWidth(), getHeader().getMeasuredHeight());


        this.tabHeight = tabLayout.getMeasuredHeight();
        this.topBarHeight = topBar.getMeasuredHeight();
        this.bodyHeight = child.getMeasuredHeight();
        this.headerHeight = getHeader().getMeasuredHeight();
        this.statusBarHeight = DeviceUtils.getStatusBarHeight(AppMaster.getInstance().getAppContext());

        // Example: tabs 120, top bar 150, status bar 60, body 1200 and header 900 give 330 - 2100
        // = -1770.
        this.minOffset= this.tabHeight + this.topBarHeight + this.statusBarHeight - (this.bodyHeight + this.headerHeight);
        this.maxOffset=0;
        // 40dp, converted to pixels, is how far the header can be pulled below expanded.
        this.collapseOffset= DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(),40);

        this.headerBgHeight = this.headerBgContainer.getMeasuredHeight();
        // Taking off the current translation gives the bar's laid-out x, so the offsets later are
        // measured from its resting place.
        this.progressStartX = this.progressBar.getX() - this.progressBar.getTranslationX();
        // Centered x; e.g. parent 1080 and bar 60 give 510.
        this.progressEndX = (parent.getMeasuredWidth() - this.progressBar.getMeasuredWidth()) / 2;

        this.titleY = this.titleView.getY();
        this.titleHeight = this.titleView.getMeasuredHeight();

        return true;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return updateDependentView(parent, (V) child, dependency);
    }

    public boolean updateDependentView(CoordinatorLayout parent, V child, View dependency) {

        // Keeps the body's top at the header's bottom; e.g. header height 900 at y -300 gives 600.
        child.setTranslationY(dependency.getMeasuredHeight() + dependency.getY());

        switch (scrollState){
            case 1:
                // Expanded: full background, opaque header, title hidden one title height above
                // its place, and the progress bar moved to the center.
                headerBgContainer.layout(0, 0, parent.getWidth(), headerBgHeight);
                headerBgImage.layout(0, 0, parent.getWidth(), headerBgHeight);
                headerBgFrontView.layout(0, 0, parent.getWidth(), headerBgHeight);
                dependency.setAlpha(1);
                titleView.setAlpha(0);
                titleView.setTranslationY(-titleHeight);
                if(!collapsed){
                    progressBar.setAlpha(0);
                }
                progressBar.setTranslationX(progressEndX - progressStartX);
                break;
            case 0:
                // The background shrinks with the header but not below top bar plus status bar;
                // e.g. 600 + (-500) = 100 is raised to 150 + 60 = 210.
                int headerBgNewHeight = (int) (headerBgHeight + dependency.getTranslationY());
                if(headerBgNewHeight <= topBarHeight + statusBarHeight){
                    headerBgNewHeight = topBarHeight + statusBarHeight;
                }
                headerBgContainer.layout(0, 0, parent.getWidth(), headerBgNewHeight);
                headerBgImage.layout(0, 0, parent.getWidth(), headerBgNewHeight);
                headerBgFrontView.layout(0, 0, parent.getWidth(), headerBgNewHeight);
                // The header fades as it rises; e.g. translation -75 with a 150 top bar gives 0.5.
                dependency.setAlpha(1 - Math.abs(dependency.getTranslationY()) / topBarHeight);

                // Share of the way to the collapsed look; e.g. header 900, status 60, top bar 150
                // gives 690, so translation -345 gives 0.5, which half shows the title, slides it
                // half back and moves the bar half way back from center.
                float progress = Math.abs(dependency.getTranslationY()) / Math.abs(dependency.getMeasuredHeight() -  statusBarHeight - topBarHeight);
                if(progress > 1){
                    progress = 1;
                }
                titleView.setAlpha(progress);
                titleView.setTranslationY((0 - titleHeight) * (1 - progress));
                progressBar.setTranslationX((1 - progress) * (progressEndX - progressStartX));
                break;
            case 2:
            case 4:
                // While pulled down, the background grows by the pull, e.g. 600 + 40 = 640.
                headerBgContainer.layout(0, 0, parent.getWidth(), (int) (headerBgHeight + dependency.getTranslationY()));
                headerBgImage.layout(0, 0, parent.getWidth(), (int) (headerBgHeight + dependency.getTranslationY()));
                headerBgFrontView.layout(0, 0, parent.getWidth(), (int) (headerBgHeight + dependency.getTranslationY()));
                // The progress bar fades in with the pull and is full at collapseOffset.
                float progress2 = Math.abs(dependency.getTranslationY()) / Math.abs(collapseOffset);
                if(!collapsed){
                    progressBar.setAlpha(progress2);
                }
                progressBar.setTranslationX(progressEndX - progressStartX);
                break;
            case 3:
                // Fully collapsed: background the size of top bar plus status bar, header hidden,
                // title fully in place.
                int frontPlayerHeight = topBarHeight + statusBarHeight;
                headerBgContainer.layout(0, 0, parent.getWidth(), frontPlayerHeight);
                headerBgImage.layout(0, 0, parent.getWidth(), frontPlayerHeight);
                headerBgFrontView.layout(0, 0, parent.getWidth(), frontPlayerHeight);
                dependency.setAlpha(0);
                titleView.setAlpha(1);
                titleView.setTranslationY(0);
                if(collapsed){
                    progressBar.setAlpha(1);
                } else {
                    progressBar.setAlpha(0);
                }
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        return acceptsNestedScrollAxes(coordinatorLayout, (V) child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        handlePreScroll(coordinatorLayout, (V) child, target, dx, dy, consumed);
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        startNestedScrollTracking(coordinatorLayout, (V) child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        handleScroll(coordinatorLayout, (V) child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        return handlePreFling(coordinatorLayout, (V) child, target, velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        return handleFling(coordinatorLayout, (V) child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        stopNestedScrollTracking(coordinatorLayout, (V) child, target);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        return interceptTouch(parent, (V) child, ev);
    }

    public boolean acceptsNestedScrollAxes(CoordinatorLayout parent, V child, View target, View nestedTarget, int axes){
        // Only vertical nested scrolls reach the scroll handlers below.
        if((axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0){
            return true;
        }

        return false;
    }

    public void startNestedScrollTracking(CoordinatorLayout parent, V child, View target, View nestedTarget, int axes){
        // Aborting a running snap lets the finger take over; the next scrollRunnable step then
        // finds it finished and clears settling.
        scroller.abortAnimation();
        super.onNestedScrollAccepted(parent, child, target, nestedTarget, axes);
    }

    public void handlePreScroll(CoordinatorLayout parent, V child, View target, int dx, int dy, int[] consumed){

        // A positive dy is content moving up, which flingHeader uses to pick a snap direction.
        if(dy > 0){
            scrollingUp = true;
        } else {
            scrollingUp = false;
        }

        // Expanded or collapsed, a downward scroll from any view other than ScrollingChild is left
        // to that view first; handleScroll switches the state once it has nothing left to scroll.
        if((scrollState == 1 &&  dy < 0 && !target.getClass().getSimpleName().equals(ScrollingChild.TAG)) ||
                (scrollState == 3 && dy < 0 && !target.getClass().getSimpleName().equals(ScrollingChild.TAG))){
            return;
        }

        int finalDy = consumeScrollY(dy);
        // The full dy is reported, or 0 if the header hit minOffset, so the target keeps the rest.
        consumed[1] = finalDy;
    }

    private int consumeScrollY(int dy){
        int finalDy;
        if(scrollState == 2){
            // Pulling below expanded has a third of the effect; e.g. dy -30 moves the header down
            // by 10.
            finalDy = dy / 3;
        } else {
            finalDy = dy;
        }
        float y = getHeader().getTranslationY() - finalDy;
        // Example: translation -100 and dy 50 give -150; anything above collapseOffset is held
        // there.
        if(y > collapseOffset){
            y = collapseOffset;
        }
        if(y < minOffset){
            y = minOffset;
            // At the collapsed limit nothing is consumed, so the list scrolls instead.
            dy = 0;
        }
        applyHeaderOffset(y);
        return dy;
    }

    private void applyHeaderOffset(float y){
        // Branch order matters: a move from between past expanded stops at 0 and becomes expanded,
        // so a pull-down starts only from another state; the exact matches work because the clamps
        // and the Scroller's end assign these values exactly.
        if(scrollState == 0 && y > maxOffset){
            y = maxOffset;
            scrollState = 1;
        } else if(y > minOffset && y < maxOffset) {
            scrollState = 0;
        } else if(y < collapseOffset && y > maxOffset){
            scrollState = 2;
        } else if(y == minOffset){
            scrollState = 3;
        } else if(y == collapseOffset){
            scrollState = 4;
            // The collapse callback fires only once and never during a scrollToTop animation.
            if(!collapsed && collapseListener != null && !settling) {
                collapsed = true;
                collapseListener.onCollapsed();
            }
        } else if(y == maxOffset){
            scrollState = 1;
        }
        getHeader().setTranslationY(y);
    }

    public void handleScroll(CoordinatorLayout parent, V child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed){
        // A list already at its top still pulled down: from expanded this starts the pull, from
        // collapsed it frees the header, so the next pre-scroll moves the header.
        if(scrollState == 1 && dyUnconsumed < 0) {
            scrollState = 2;
        }
        if(scrollState == 3 && dyUnconsumed < 0) {
            scrollState = 0;
        }
    }

    public boolean handlePreFling(CoordinatorLayout parent, V child, View target, float velocityX, float velocityY){
        // A true result keeps the fling from the target, so a header that snaps does not also make
        // the list fling.
        return flingHeader(velocityY);

    }

    public boolean handleFling(CoordinatorLayout parent, V child, View target, float velocityX, float velocityY, boolean consumed){
        // An upward fling always collapses the header fully, unless it is already collapsed.
        if(velocityY > 0){
            settleHeader();
        }
        return true;
    }

    public void stopNestedScrollTracking(CoordinatorLayout parent, V child, View target){
        // When a gesture ends without a fling already animating, the header settles as if flung
        // at 800. That gives 100 ms for the spring-back and 300 ms for the snap.
        if(scroller.isFinished()){
            flingHeader(800);
        }
    }

    private boolean flingHeader(float velocityY){
        boolean returned = false;
        // A released pull springs back to expanded; e.g. velocity 4000 gives 80000 / 4000 = 20 ms.
        if(scrollState == 2 || scrollState == 4){
            // Releasing a pull-down asks for a refresh.
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
            scroller.startScroll(0, (int) getHeader().getTranslationY(), 0, (int) (maxOffset - this.getHeader().getTranslationY()), (int) (80000 / Math.abs(velocityY)));
            handler.post(scrollRunnable);
            returned = true;
        } else if(scrollState == 0){
            int distance;
            // Moving up, the header collapses only once its translation is past top bar plus
            // status bar minus its height; e.g. 150 + 60 - 900 = -690, so -400 springs back open
            // and -800 collapses.
            if(scrollingUp){
                if(getHeader().getTranslationY() > statusBarHeight + topBarHeight - getHeader().getMeasuredHeight()){
                    distance = (int) (maxOffset - getHeader().getTranslationY());
                } else {
                    distance = (int) (minOffset - getHeader().getTranslationY());
                }
            } else {
                // Moving down, the line is minOffset minus that value; e.g. -1770 + 690 = -1080,
                // so only a translation below -1080 collapses.
                if(getHeader().getTranslationY() < minOffset - (statusBarHeight + topBarHeight - getHeader().getMeasuredHeight())){
                    distance = (int) (minOffset - getHeader().getTranslationY());
                } else {
                    distance = (int) (maxOffset - getHeader().getTranslationY());
                }
            }
            // Example: velocity 2000 gives 240000 / 2000 = 120 ms; in states 1 and 3 nothing
            // starts and false lets the list fling.
            scroller.startScroll(0, (int)getHeader().getTranslationY(), 0, distance, (int) (240000 / Math.abs(velocityY)));
            handler.post(scrollRunnable);
            returned = true;
        }
        return returned;
    }

    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Each step goes through applyHeaderOffset, so scrollState and the dependent views
            // follow the animation; it reposts itself until the Scroller is done.
            if(scroller.computeScrollOffset()){
                int y = scroller.getCurrY();
                applyHeaderOffset(y);
                handler.post(this);
            } else {
                settling = false;
            }
        }
    };

    /**
     * Brings the header back to expanded, animated (the go-to-top button).
     */
    public void scrollToTop() {
        YardDetailHeader header = headerRef == null ? null : headerRef.get();
        if (header == null) {
            return;
        }
        // Nothing runs if the header is already expanded, so settling stays false then.
        int distance = (int) (maxOffset - header.getTranslationY());
        if (distance != 0) {
            settling = true;
            scroller.startScroll(0, (int) header.getTranslationY(), 0, distance, 300);
            handler.post(scrollRunnable);
        }
    }

    /**
     * Puts the header back at expanded at once (the page could not be loaded).
     */
    public void reset() {
        // Dropping pending steps stops any animation from moving the header again.
        handler.removeCallbacks(scrollRunnable);
        settling = false;
        YardDetailHeader header = headerRef == null ? null : headerRef.get();
        if (header != null) {
            // With y at maxOffset, applyHeaderOffset ends in state 1 and moves the header; state 1
            // is set after in any case, even with no header.
            scrollState = 0;
            applyHeaderOffset(maxOffset);
        }
        scrollState = 1;
    }

    public void settleHeader(){
        // Animates to fully collapsed over 300 ms; unlike scrollToTop it leaves settling false, so
        // touches still reach the children.
        if(scrollState != 3){
            int distance = (int) (minOffset - getHeader().getTranslationY());
            scroller.startScroll(0, (int)getHeader().getTranslationY(), 0, distance, 300);
            handler.post(scrollRunnable);
        }
    }

    private YardDetailHeader getHeader(){
        // Needs layoutDependsOn to have matched first, or headerRef is null here; returns null
        // once the header is gone.
        return headerRef.get();
    }

    public boolean interceptTouch(CoordinatorLayout parent, V child, MotionEvent ev){
        // While settling, every touch is taken so the children get none until the animation ends.
        if(settling){
            return true;
        } else {
            return super.onInterceptTouchEvent(parent, child, ev);
        }
    }

    public interface CollapseListener{
        void onCollapsed();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        // A null listener turns off refresh on release.
        this.refreshListener = listener;
    }

    /**
     * The header was pulled down past its open position and let go.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

}
