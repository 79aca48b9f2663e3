/*
 * Shows games grouped by category as scrollable tabs, with a search button in the title bar that
 * opens the search screen. onCreate reads "category_id" from the intent and asks the presenter for
 * the category tags; showTags then builds the pager, links it to the TabLayout and selects the tab
 * for that category. Before the first draw, applyTabPadding reaches into each tab view through
 * reflection to size the tab to its label and add equal side margins. Selecting a different tab
 * reports a tag-click event.
 */
package com.evmebex.android.gamearea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.gamearea.adapter.MoreGameViewPagerAdapter;
import com.evmebex.android.gamearea.contract.MoreGameContract;
import com.evmebex.android.gamearea.entity.MoreGameBean;
import com.evmebex.android.gamearea.presenter.MoreGamePresenter;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.main.activity.SearchActivity;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.search.entity.CategoryBean;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.viewpages.SuperViewPager;

import java.lang.reflect.Field;

public class MoreGameActivity extends BaseMvpActivity implements MoreGameContract.View {

    private TabLayout tabLayout;

    private SuperViewPager viewPager;

    private MoreGameViewPagerAdapter pagerAdapter;

    //进入的分类id
    private String categoryId;

    private ImageView loadingImage;

    @Override
    public MvpPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    private void loadTags() {
        Intent intent = getIntent();
        // The id read here is stored before the request, because showTags reads it when the tags
        // arrive.
        categoryId = intent.getStringExtra("category_id");
        ((MoreGameContract.Presenter) presenter).loadCategoryTags(2, categoryId, null, 1);
    }

    @Override
    public void initView() {
        titleBar = (TitleBarWhite) findViewById(R.id.fragment_container_TB);
        titleBar.setTitle(getString(R.string.a_4001));
        titleBar.setLeftImage(ResUtil.getDrawable(R.drawable.icon_more_game_back));
        titleBar.setLeftOnClickListener(view -> finish());
        titleBar.setRightImage(ResUtil.getDrawable(R.drawable.icon_more_game_search));
        titleBar.setRightImageOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(this, SearchActivity.class);
            // Search type 0 is passed to the search screen.
            intent.putExtra("search_type", 0);
            startActivity(intent);
        });
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (SuperViewPager) findViewById(R.id.viewpager);
        loadingImage = (ImageView) findViewById(R.id.loading_image);
    }

    public MoreGamePresenter buildPresenter() {
        return new MoreGamePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_game;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadTags();
    }

    @Override
    public void showTags(MoreGameBean bean) {
        // The whole update is skipped when the presenter is no longer attached, so the views are
        // not touched.
        if (getPresenter() != null) {
            loadingImage.setVisibility(View.GONE);
            // bean.getTag() supplies both the pages and the tab list; the listener below indexes
            // the same list by tab position.
            pagerAdapter = new MoreGameViewPagerAdapter(getSupportFragmentManager(), tabLayout, bean.getTag());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    pagerAdapter.onTabSelected(tab);
                    // The emptiness check guards the get() call below; the position is assumed to
                    // match the tag order.
                    if (tab != null && bean.getTag() != null && !bean.getTag().isEmpty()) {
                        CategoryBean tagEntity = bean.getTag().get(tab.getPosition());
                        new EventTracker().event("tagclick").put("tagSource", "内部切换").put("tagID", tagEntity.getId()).put("tagName", tagEntity.getCategoryName()).report();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    pagerAdapter.onTabUnselected(tab);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Tabs always scroll here, whatever the tag count.
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
            if (pagerAdapter.getCount() > 0) {
                int idx = pagerAdapter.selectTab(categoryId);
                TabLayout.Tab selectTab = tabLayout.getTabAt(idx);
                if (selectTab != null) {
                    // Styling is applied directly as well, since select() on an already-selected
                    // tab does not call onTabSelected.
                    pagerAdapter.onTabSelected(selectTab);
                    selectTab.select();
                }
            }
            // Tab views have been laid out by the first pre-draw, so their label widths are
            // usually known. The listener removes itself so the padding is applied only once, and
            // returning true lets that frame draw.
            tabLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (tabLayout != null) {
                        tabLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                        applyTabPadding();
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void showLoadError() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Exceptions are only printed; a missing field stops the loop at that tab, and earlier tabs
     * keep their new sizes.
     */
    private void applyTabPadding() {
        try {
            // tabLayout的第一个子View是放置各个tab的容器
            LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
            // Each tab gets this dimension as both its left and right margin.
            int paddingLeft = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_15);
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View tabView = mTabStrip.getChildAt(i);
                //拿到tabView的mCustomView属性
                Field mTextViewField = tabView.getClass().getDeclaredField("mCustomView");
                mTextViewField.setAccessible(true);
                // The tab view's own padding is cleared, so its width comes only from the label.
                tabView.setPadding(0, 0, 0, 0);
                TextView mTextView = (TextView) ((View) mTextViewField.get(tabView))
                        .findViewById(R.id.gamearea_label_child_text);
                int width = mTextView.getWidth();
                if (width == 0) {
                    // measure(0, 0) passes UNSPECIFIED specs, so a label that has not been laid
                    // out yet reports its natural width.
                    mTextView.measure(0, 0);
                    width = mTextView.getMeasuredWidth();
                }
                //设置tab宽度和左右间距
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                // The tab becomes exactly as wide as its label; the spacing between tabs comes
                // only from the margins.
                params.width = width;
                params.leftMargin = paddingLeft;
                params.rightMargin = paddingLeft;
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
