/*
 * Tracks where this view sits in its window and how much of it is visible, and reports changes to
 * subclasses through onRectChanged. Visibility comes from two flags, one for the window and one
 * for the view itself, which are combined into effectivelyVisible. refreshBounds compares the
 * current window location and that flag with the values from the last pass; when either has
 * changed, it recomputes the visible rectangle (empty when not effectively visible). It calls
 * onRectChanged only if that rectangle differs from the last one. A scroll listener registered on
 * attach drives refreshBounds, and detach unregisters it and pushes a final empty rectangle.
 */
package com.evmebex.android.widget.bigimage;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public abstract class UpdateView extends View {

	boolean effectivelyVisible = false;
    boolean windowVisible = false;
    boolean viewVisible = false;
    private boolean listenersAttached;
    private Rect lastRect;
    private boolean layoutFrozen;

	/**
	 * Holds the window token while attached: it is set in onAttachedToWindow and cleared to null
	 * in onDetachedFromWindow.
	 */
	final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    
    @TargetApi(11)
	public UpdateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}    
    
    public UpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public UpdateView(Context context) {
        super(context);
    }
    
    /**
     * Scrolling anywhere in the view tree can move this view within its window, so each scroll
     * re-checks the bounds.
     */
    final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            refreshBounds(false, false);
        }
    };
    
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowVisible = visibility == VISIBLE;
        effectivelyVisible = windowVisible && viewVisible;
    }
    
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        viewVisible = visibility == VISIBLE;        
        boolean newEffectivelyVisible = windowVisible && viewVisible;  
        // Only a change in the combined visibility requests a layout; hiding the view while its
        // window is already hidden leaves effectivelyVisible false and skips it.
        if(newEffectivelyVisible != effectivelyVisible){
        	requestLayout();
        }
        effectivelyVisible = newEffectivelyVisible;
    }    
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        layoutParams.token = getWindowToken();
        layoutParams.setTitle("SurfaceView");
        viewVisible = getVisibility() == View.VISIBLE;

        // The flag keeps a second attach without a detach in between from registering both
        // listeners twice.
        if (!listenersAttached) {
            ViewTreeObserver observer = getViewTreeObserver();
            observer.addOnScrollChangedListener(scrollListener);
            observer.addOnPreDrawListener(preDrawListener);
            listenersAttached = true;
        }
    }
    
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
        	return true;
        }
    };    
    
    @Override
    protected void onDetachedFromWindow() {
        if (listenersAttached) {
            ViewTreeObserver observer = getViewTreeObserver();
            observer.removeOnScrollChangedListener(scrollListener);
            observer.removeOnPreDrawListener(preDrawListener);
            listenersAttached = false;
        }

        // Clearing the flag before refreshBounds makes visibilityChanged true if the view was
        // visible, so subclasses receive an empty rectangle on detach.
        effectivelyVisible = false;
        refreshBounds(false, false);
        layoutParams.token = null;

        super.onDetachedFromWindow();
    }
    
    int[] lastLocation = new int[2];
    boolean lastVisible = false;

    int lastX = -1;
    int lastY = -1;

    /**
     * Receives the visible area in the view's own coordinates, or an empty rectangle when the view
     * is not effectively visible.
     */
    protected abstract void onRectChanged(Rect Bounds);
    
    private void refreshBounds(boolean unconditional, boolean repositionChild) {
        if (layoutFrozen) {
            return;
        }

        int[] location = new int[2];
        getLocationInWindow(location);
        boolean visibilityChanged = lastVisible != effectivelyVisible;
        // A scroll that leaves the view at the same window location and visibility does no work
        // here.
        if (unconditional || visibilityChanged ||
                location[0] != lastLocation[0] ||
                location[1] != lastLocation[1] ||
                repositionChild) {
            lastLocation = location;
            lastVisible = effectivelyVisible;

            Rect bounds = new Rect();
            this.computeWindowRect(bounds);
            if (!effectivelyVisible) {
                bounds.setEmpty();
            }
            // lastRect starts null, so the first pass always notifies; after that, a move that
            // yields the same clipped rectangle does not.
            if (lastRect == null || !lastRect.equals(bounds)) {
            	lastRect = bounds;
                onRectChanged(bounds);
                
            }
        }
    }    

    // Visible part of this view, relative to its own top-left corner on screen
    protected void computeWindowRect(Rect bounds) {
        // Example: a view at screen (100, 200) whose visible global rectangle is (100, 250, 400,
        // 500) ends up with (0, 50, 300, 300), meaning its top 50 px are clipped.
        getGlobalVisibleRect(bounds);
        int[] myLocation = new int[2];
        getLocationOnScreen(myLocation);
        bounds.left -= myLocation[0];
        bounds.right -= myLocation[0];
        bounds.top -= myLocation[1];
        bounds.bottom -= myLocation[1];
    }    
    
}
