package com.evmebex.android.reyard.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evmebex.android.reyard.util.BasePageTransformer;
import com.evmebex.android.reyard.util.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A swipeable row of pictures (a ViewPager of ImageViews). The data are any objects (picture
 * URLs in the yard lists); the adapter loads each page's view. While the user swipes, the parent
 * set with setNestParent (a pull-to-refresh layout) does not take the touch.
 */
public class XBanner extends FrameLayout {

    /**
     * Fills a page: model is the page's data, view its ImageView.
     */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, int position);
    }

    private final ViewPager pager;
    private final List<Object> data = new ArrayList<>();
    private List<String> tips;
    private XBannerAdapter adapter;
    private OnItemClickListener itemClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private View nestParent;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        pager.setOffscreenPageLimit(1);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * The pages' data and their captions (captions may be null); shows the first page.
     */
    public void setData(List<?> models, List<String> tips) {
        data.clear();
        if (models != null) {
            data.addAll(models);
        }
        this.tips = tips;
        pager.setAdapter(new BannerPagerAdapter());
    }

    public List<String> getTips() {
        return tips;
    }

    public int getCount() {
        return data.size();
    }

    public void setmAdapter(XBannerAdapter adapter) {
        this.adapter = adapter;
        if (pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setPageTransformer(Transformer transformer) {
        pager.setPageTransformer(true, BasePageTransformer.createTransformer(transformer == null
                ? Transformer.Default : transformer));
    }

    public void setCurrentItem(int position) {
        if (position >= 0 && position < data.size()) {
            pager.setCurrentItem(position, false);
        }
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    /**
     * The scrolling parent that must leave horizontal swipes to the banner.
     */
    public void setNestParent(View parent) {
        this.nestParent = parent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            disallowParent(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            disallowParent(false);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void disallowParent(boolean disallow) {
        if (nestParent != null) {
            nestParent.setEnabled(!disallow);
        }
        ViewParent parent = getParent();
        if (parent != null && data.size() > 1) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(XBanner.this, position);
                    }
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (adapter != null) {
                adapter.loadBanner(XBanner.this, data.get(position), view, position);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
