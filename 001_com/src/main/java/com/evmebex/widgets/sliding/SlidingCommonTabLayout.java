package com.evmebex.widgets.sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of equally wide tabs without a ViewPager: the tabs come from {@link #setTabData}, a tap
 * selects a tab (the indicator moves under it) and tells the listener.
 */
public class SlidingCommonTabLayout extends FrameLayout {

    /** One tab: its title and its selected / unselected icons (0 for none). */
    public interface CustomTabEntity {
        String getTabTitle();

        int getTabSelectedIcon();

        int getTabUnselectedIcon();
    }

    private final TabStrip strip;
    private SlidingTabLayout.TabSelectListener listener;
    private final List<CustomTabEntity> entities = new ArrayList<>();

    public SlidingCommonTabLayout(Context context) {
        this(context, null);
    }

    public SlidingCommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingCommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strip = new TabStrip(context);
        strip.setEqualWidth(true);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        strip.setOnTabClick(new TabStrip.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                if (strip.getCurrentTab() != position) {
                    setCurrentTab(position);
                    if (listener != null) listener.onTabSelect(position);
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        if (tabEntities == null || tabEntities.isEmpty()) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        entities.clear();
        entities.addAll(tabEntities);
        List<String> titles = new ArrayList<>();
        for (CustomTabEntity e : tabEntities) {
            titles.add(e.getTabTitle());
        }
        strip.setTitles(titles);
        applyIcons();
    }

    private void applyIcons() {
        for (int i = 0; i < entities.size(); i++) {
            TextView tv = strip.getTitleView(i);
            CustomTabEntity e = entities.get(i);
            int icon = i == strip.getCurrentTab() ? e.getTabSelectedIcon() : e.getTabUnselectedIcon();
            if (tv != null) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            }
        }
    }

    public void setOnTabSelectListener(SlidingTabLayout.TabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        strip.setCurrentTab(position);
        applyIcons();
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

    public void showDot(int position) {
        strip.showDot(position, true);
    }

    public void hideMsg(int position) {
        strip.showDot(position, false);
    }

    public void setColors(int textSelectColor, int textUnselectColor, int indicatorColor) {
        strip.setColors(textSelectColor, textUnselectColor, indicatorColor);
    }
}
