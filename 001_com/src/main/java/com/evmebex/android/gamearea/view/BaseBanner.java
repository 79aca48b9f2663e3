/*
 * Hosts a ViewPager inside a header view, with a row of page-indicator dots beneath it. The
 * constructors build both child views through setLayout, and the attribute-reading constructors
 * first take dot visibility, dot position and dot image from the Banner styleable. A subclass
 * assigns the page adapter in createAdapter and then calls init. init attaches the page listener,
 * shows page zero and creates one dot per adapter page. After that, each page selection marks the
 * matching dot as selected.
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.gamearea.view.recyclerview.BaseHeaderView;

public class BaseBanner extends BaseHeaderView {
    /**
     * 是否显示圆点
     */
    private boolean pointsVisible = true;

    /**
     * 圆点的位置
     */
    private int gravityMode = 0;

    /**
     * 下方圆点的图片
     */
    private Drawable pointDrawable;

    /**
     * viewpager
     */
    protected ViewPager pager;

    /**
     * 圆点容器
     */
    private LinearLayout pointsLayout;

    /**
     * adapter
     */
    protected FlyGridMenu.FlyPageAdapter adapter;

    /**
     * This constructor does not call readAttributes, so the default attribute values are used.
     */
    public BaseBanner(Context context) {
        super(context);
        setLayout(context);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * 读取自定义属性
     * @param context
     * @param attrs
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Banner);
        // Attributes are read by index 0, 1 and 2 of the Banner styleable, so those positions must
        // keep that order in its declaration.
        pointsVisible = ta.getBoolean(0, true);
        gravityMode = ta.getInt(1, 0);
        pointDrawable = ta.getDrawable(2);
        ta.recycle();

        // setLayout runs only after the attributes are read, because it uses gravityMode and
        // pointsVisible to place and show the dot row.
        setLayout(context);
    }

    private void setLayout(Context context) {
        // 去除过度滚动
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        pager = new ViewPager(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(pager, lp);

        pointsLayout = new LinearLayout(context);
        pointsLayout.setOrientation(LinearLayout.HORIZONTAL);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // gravityMode 1 pins the dot row to the left edge and 2 to the right, while 0 or any other
        // value centres it horizontally; setGravity below aligns the dots inside the row for 0, 1
        // and 2 only.
        lp.addRule(gravityMode == 1 ? RelativeLayout.ALIGN_PARENT_LEFT
                : gravityMode == 2 ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.CENTER_HORIZONTAL);
        pointsLayout.setPadding(0, 0, 0, DensityUtils.dp2px(MyApplication.appContext, 10));
        addView(pointsLayout, lp);

        if (pointsLayout != null) {
            if (pointsVisible) {
                pointsLayout.setVisibility(View.VISIBLE);
            } else {
                pointsLayout.setVisibility(View.GONE);
            }
        }
        if (gravityMode == 0) {
            pointsLayout.setGravity(Gravity.CENTER);
        } else if (gravityMode == 1) {
            pointsLayout.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        } else if (gravityMode == 2) {
            pointsLayout.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
        }
    }

    /**
     * 设置 points是否可见
     * @param isVisible
     */
    public void setPointsIsVisible(boolean isVisible) {
        if (pointsLayout != null) {
            if (isVisible) {
                pointsLayout.setVisibility(View.VISIBLE);
            } else {
                pointsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 启动
     */
    protected void init() {
        // The adapter must exist before the dots are built, since createPointViews reads its page
        // count; with no adapter no dots are created and updatePoints then does nothing.
        createAdapter();
        pager.addOnPageChangeListener(pageChangeListener);
        pager.setCurrentItem(0);
        createPointViews();
        updatePoints(0);
    }

    /**
     * Empty hook; a subclass assigns adapter here and attaches it to the pager.
     */
    protected void createAdapter() {
    }

    /**
     * 创建下角对应焦点
     */
    private void createPointViews() {
        if (adapter != null) {
            // 首先清空上个添加的view
            pointsLayout.removeAllViews();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(DensityUtils.dp2px(MyApplication.appContext, 3), 0, DensityUtils.dp2px(MyApplication.appContext, 3), 0);
            final int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                ImageView point = new ImageView(getContext());
                point.setLayoutParams(lp);

                // Each dot gets its own Drawable made from the constant state, because one
                // Drawable instance holds a single set of state and bounds. Without a usable
                // constant state, the default selector resource is used.
                if (pointDrawable != null && pointDrawable.getConstantState() != null) {
                    point.setImageDrawable(pointDrawable.getConstantState().newDrawable());
                } else {
                    point.setImageResource(R.drawable.game_area_selector_bgabanner_point_img);
                }
                pointsLayout.addView(point);
            }
        }
    }

    /**
     * 焦点pageChange时更改小焦点的选中状态
     * @param position
     */
    private void updatePoints(int position) {
        final int count = pointsLayout.getChildCount();
        if (count != 0) {
            // A position past the last dot resets the pager to page zero and selects the first
            // dot; for example, with 3 dots, a position of 4 selects dot 0.
            if (position < count) {
                for (int i = 0; i < count; i++) {
                    if (i == position) {
                        pointsLayout.getChildAt(position).setSelected(true);
                    } else {
                        pointsLayout.getChildAt(i).setSelected(false);
                    }
                }
            } else {
                pager.setCurrentItem(0);
                updatePoints(0);
            }
        }
    }


    // 监听器
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            updatePoints(position);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };
}
