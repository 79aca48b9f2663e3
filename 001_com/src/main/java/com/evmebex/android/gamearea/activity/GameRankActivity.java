/*
 * Shows game rankings as tabs, one page per tag, loaded by the presenter in onCreate. An optional
 * "select_id" extra picks which tab opens first. showTags builds the pager adapter from the tag
 * list, links it to the TabLayout and reports a tag-click event whenever a different tab is
 * selected. An empty tag list or a load error closes the screen. Time on the screen is reported in
 * whole seconds when it is destroyed.
 */
package com.evmebex.android.gamearea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.gamearea.adapter.GameRankViewPagerAdapter;
import com.evmebex.android.gamearea.contract.GameRankContract;
import com.evmebex.android.gamearea.entity.GameTagEntity;
import com.evmebex.android.gamearea.presenter.GameRankPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.viewpages.SuperViewPager;

import java.util.List;

public class GameRankActivity extends BaseMvpActivity implements GameRankContract.View {

    private TabLayout tabLayout;

    private SuperViewPager viewPager;

    private GameRankViewPagerAdapter pagerAdapter;

    /**
     * Tag id from the intent, passed to the pager adapter's selectTab to find the starting tab
     * index.
     */
    private String selectId;

    //进入页面的时间
    private long startTime;

    @Override
    public MvpPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void initView() {
        titleBar = (TitleBarWhite) findViewById(R.id.fragment_container_TB);
        titleBar.setTitle(getString(R.string.a_4002));
        titleBar.setLeftImage(ResUtil.getDrawable(R.drawable.icon_more_game_back));
        titleBar.setLeftOnClickListener(view -> finish());
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (SuperViewPager) findViewById(R.id.viewpager);
    }

    private void readIntent() {
        Intent intent = getIntent();
        selectId = intent.getStringExtra("select_id");
    }

    public GameRankPresenter buildPresenter() {
        return new GameRankPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_rank;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extra is read before super.onCreate, so selectId is already set for anything the
        // base class runs during that call.
        readIntent();
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        ((GameRankContract.Presenter) presenter).loadRankTags();
    }

    @Override
    public void showTags(List<GameTagEntity> tags) {
        // With no tags there is nothing to show, so a message is shown and the screen closes.
        if (tags == null || tags.isEmpty()) {
            ToastUtil.showLong(getString(R.string.a_1458));
            finish();
            return;
        }
        pagerAdapter = new GameRankViewPagerAdapter(getSupportFragmentManager(), tabLayout, tags);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The listener is added before the starting tab is selected below, so that selection also
        // passes through onTabSelected.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pagerAdapter.showSelected(tab);
                if (tab != null && tags != null) {
                    // The tab position indexes the same list the adapter was built from, so
                    // positions map one-to-one onto tags.
                    GameTagEntity tagEntity = tags.get(tab.getPosition());
                    new EventTracker().event("tagclick").put("tagSource", "内部切换").put("tagID", tagEntity.getId()).put("tagName", tagEntity.getName()).report();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                pagerAdapter.showUnselected(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Up to five tags fill the width in fixed mode; six or more scroll. For example, 4 tags
        // give fixed tabs and 8 give scrollable, centered tabs.
        int size = pagerAdapter.getCount();
        if (size < 6) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        }
        if (pagerAdapter.getCount() > 0) {
            // The index from selectTab is used as given; getTabAt returns null for an index
            // outside the tab range, which the check below skips.
            int idx = pagerAdapter.selectTab(selectId);
            TabLayout.Tab selectTab = tabLayout.getTabAt(idx);
            if (selectTab != null) {
                // The adapter's selected styling is applied explicitly because select() does not
                // call onTabSelected if the tab is already selected.
                pagerAdapter.showSelected(selectTab);
                selectTab.select();
            }
        }
    }

    @Override
    public void showLoadError() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        new EventTracker().event("LeavePage").put("pagetype", "排行榜首页")
                .put("articleDuration", (System.currentTimeMillis() - startTime) / 1000L).report();
    }
}
