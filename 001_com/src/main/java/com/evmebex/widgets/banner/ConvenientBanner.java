package com.evmebex.widgets.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: a pager of pages built by a holder for each item, with indicator dots, optional
 * looping and optional turning to the next page every few seconds. Taps report the item's
 * position. The setters return the banner, so a banner can be set up in one chain.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /** Where the indicator dots sit along the bottom. */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final CBLoopViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final ArrayList<ImageView> indicators = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private List<T> items;
    private CBPageAdapter<T> pageAdapter;
    private int[] indicatorResIds;
    private int indicatorSpaceDp = 6;
    private CBPageChangeListener pageChangeListener;
    private ViewPager.OnPageChangeListener outerListener;
    private boolean canLoop = true;
    private boolean pointViewVisible = true;
    private boolean turning;
    private boolean pausedByTouch;
    private long turningTime;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (turning && pageAdapter != null && pageAdapter.getDataSize() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        viewPager = new CBLoopViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.addRule(CENTER_HORIZONTAL);
        int margin = dp(10);
        indicatorParams.setMargins(margin, margin, margin, margin);
        addView(indicatorLayout, indicatorParams);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                } else if (outerListener != null) {
                    outerListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                } else if (outerListener != null) {
                    outerListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                } else if (outerListener != null) {
                    outerListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** The size of the pages in pixels. */
    public ConvenientBanner<T> setViewPagerSize(int width, int height) {
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.width = width;
        params.height = height;
        viewPager.setLayoutParams(params);
        return this;
    }

    /** Sets the items and the creator of their page holders. */
    public ConvenientBanner<T> setPages(HolderCreator holderCreator, List<T> items) {
        this.items = items;
        pageAdapter = new CBPageAdapter<>(holderCreator, items);
        viewPager.setAdapter(pageAdapter, canLoop);
        if (indicatorResIds != null) {
            setPageIndicator(indicatorResIds);
        }
        return this;
    }

    /** Rebuilds the pages and dots after the item list changed. */
    public void notifyDataSetChanged() {
        if (pageAdapter == null) {
            return;
        }
        pageAdapter.notifyDataSetChanged();
        if (indicatorResIds != null) {
            setPageIndicator(indicatorResIds);
        }
        viewPager.setCurrentItem(viewPager.getFristItem(), false);
    }

    /**
     * Shows one dot per item: the first resource for the other pages, the second one for the
     * current page.
     */
    public ConvenientBanner<T> setPageIndicator(int[] resIds) {
        indicatorResIds = resIds;
        indicatorLayout.removeAllViews();
        indicators.clear();
        int count = items == null ? 0 : items.size();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(indicatorSpaceDp) / 2, 0, dp(indicatorSpaceDp) / 2, 0);
            dot.setImageResource(i == viewPager.getRealItem() ? resIds[1] : resIds[0]);
            indicators.add(dot);
            indicatorLayout.addView(dot);
        }
        pageChangeListener = new CBPageChangeListener(indicators, resIds);
        pageChangeListener.setOuterListener(outerListener);
        indicatorLayout.setVisibility(pointViewVisible ? VISIBLE : GONE);
        return this;
    }

    /** The same, with the dots spaceDp apart (6 dp by default). */
    public ConvenientBanner<T> setPageIndicator(int[] resIds, int spaceDp) {
        indicatorSpaceDp = spaceDp;
        return setPageIndicator(resIds);
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        params.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        params.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        params.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        indicatorLayout.setLayoutParams(params);
        return this;
    }

    /** The gap below the dots, in dp. */
    public ConvenientBanner<T> setPageIndicatorBottom(int bottomDp) {
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        params.bottomMargin = dp(bottomDp);
        indicatorLayout.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        pointViewVisible = visible;
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ConvenientBanner<T> setIndicatorVisible(boolean visible) {
        return setPointViewVisible(visible);
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        viewPager.setOnItemClickListener(listener);
        return this;
    }

    /** Told about pages by their position in the item list. */
    public ConvenientBanner<T> addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        outerListener = listener;
        if (pageChangeListener != null) {
            pageChangeListener.setOuterListener(listener);
        }
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        viewPager.setCanLoop(canLoop);
    }

    public void setManualPageable(boolean manualPageable) {
        viewPager.setManualPageable(manualPageable);
    }

    /** Shows the item at the position. */
    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(viewPager.getFristItem() + position, false);
    }

    public int getCurrentItem() {
        return viewPager.getRealItem();
    }

    /** Turns to the next page every turningTime ms until stopTurning. */
    public ConvenientBanner<T> startTurning(long turningTime) {
        stopTurning();
        this.turningTime = turningTime;
        turning = true;
        handler.postDelayed(turnTask, turningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turnTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            // Turning goes on after a touch that paused it.
            if (pausedByTouch) {
                pausedByTouch = false;
                startTurning(turningTime);
            }
        } else if (action == MotionEvent.ACTION_DOWN && turning) {
            stopTurning();
            pausedByTouch = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            handler.removeCallbacks(turnTask);
            handler.postDelayed(turnTask, turningTime);
        }
    }
}
