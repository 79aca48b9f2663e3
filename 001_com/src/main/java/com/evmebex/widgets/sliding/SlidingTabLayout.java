package com.evmebex.widgets.sliding;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Scrollable row of tabs bound to a ViewPager: a tap selects the page, and the indicator line
 * follows the pager's scrolling. Titles come from the array given to
 * {@link #setViewPager(ViewPager, String[])} or from the adapter's page titles. A red dot can be
 * shown on a tab ({@link #showDot(int)}).
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /** Hears a tab being selected, or tapped again while selected. */
    public interface TabSelectListener {
        void onTabSelect(int position);

        default void onTabReselect(int position) {
        }
    }

    /** Same as {@link TabSelectListener}. */
    public interface OnTabSelectListener extends TabSelectListener {
    }

    private final TabStrip strip;
    private ViewPager viewPager;
    private TabSelectListener listener;
    private String[] titles;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        strip.setOnTabClick(new TabStrip.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                if (viewPager != null && viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                    if (listener != null) listener.onTabSelect(position);
                } else if (viewPager == null && strip.getCurrentTab() != position) {
                    setCurrentTab(position);
                    if (listener != null) listener.onTabSelect(position);
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
    }

    public void setViewPager(ViewPager vp) {
        setViewPager(vp, null);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        this.viewPager = vp;
        this.titles = titles;
        vp.removeOnPageChangeListener(pageListener);
        vp.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            strip.setScroll(position, positionOffset);
            scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            strip.setCurrentTab(position);
        }
    };

    public void notifyDataSetChanged() {
        List<String> list = new ArrayList<>();
        if (titles != null) {
            list.addAll(Arrays.asList(titles));
        } else if (viewPager != null && viewPager.getAdapter() != null) {
            PagerAdapter a = viewPager.getAdapter();
            for (int i = 0; i < a.getCount(); i++) {
                CharSequence t = a.getPageTitle(i);
                list.add(t == null ? "" : t.toString());
            }
        }
        strip.setTitles(list);
        if (viewPager != null) {
            strip.setCurrentTab(viewPager.getCurrentItem());
        }
    }

    private void scrollToTab(int position, float positionOffset) {
        android.view.View tab = strip.getTabView(position);
        if (tab == null) {
            return;
        }
        int target = tab.getLeft() + (int) (positionOffset * tab.getWidth());
        target -= (getWidth() - tab.getWidth()) / 2;
        smoothScrollTo(Math.max(0, target), 0);
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        strip.setCurrentTab(position);
    }

    public int getCurrentTab() {
        return strip.getCurrentTab();
    }

    public int getTabCount() {
        return strip.getTabCount();
    }

    public TextView getTitleView(int position) {
        return strip.getTitleView(position);
    }

    /** Shows a red dot on the tab. */
    public void showDot(int position) {
        strip.showDot(position, true);
    }

    /** Shows the dot (the count is not drawn). */
    public void showMsg(int position, int num) {
        strip.showDot(position, true);
    }

    public void hideMsg(int position) {
        strip.showDot(position, false);
    }

    public void setTextSelectColor(int color) {
        strip.setColors(color, getUnselect(), getIndicator());
    }

    private int selectColor = 0xFF333333;
    private int unselectColor = 0xFF999999;
    private int indicatorColor = 0xFFFF6A3C;

    private int getUnselect() {
        return unselectColor;
    }

    private int getIndicator() {
        return indicatorColor;
    }

    public void setColors(int textSelectColor, int textUnselectColor, int indicatorColor) {
        this.selectColor = textSelectColor;
        this.unselectColor = textUnselectColor;
        this.indicatorColor = indicatorColor;
        strip.setColors(textSelectColor, textUnselectColor, indicatorColor);
    }
}
