/*
 * Shows the user's order records in a swipeable pager. PlayUtil.getMasterStatus() decides the
 * layout: for 1 or 3 the pager adapter is built with tabs, a two-title tab strip is shown and page
 * 1 opens first; otherwise the tab strip is hidden and page 0 opens. Results for request code 1
 * are passed to the pager's item 1.
 */
package com.evmebex.android.replay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.mvpbase.BaseFragmentActivity;
import com.evmebex.android.replay.adapter.OrderRecordPagerAdapter;
import com.evmebex.android.replay.util.PlayUtil;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.sliding.SlidingTabLayout;
import com.evmebex.widgets.viewpages.SuperViewPager;

/**
 * - 我的订单
 */

public class OrderRecordActivity extends BaseFragmentActivity {

    public static final String TAG = OrderRecordActivity.class.getSimpleName();

    SlidingTabLayout tabLayout;
    SuperViewPager viewPager;

    private OrderRecordPagerAdapter pagerAdapter;
    private TitleBarWhite titleBar;


    @Override
    public int getLayoutId() {
        return R.layout.activity_order_record;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    public int getContainerId() {
        // Returns 0 as the container id; the pages come from the ViewPager.
        return 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleBar = findViewById(R.id.fragment_container_TB);
        titleBar.setTitleBarWithLeftImage(getString(R.string.a_1608), new TitleBarWhite.TitleBarLeftClickListener() {
            @Override
            public boolean onLeftClick() {
                // Returns false without doing anything else here.
                return false;
            }
        });

        tabLayout = findViewById(R.id.order_record_tab_layout);
        viewPager = findViewById(R.id.order_record_view_pager);
        // showTabs must be set before the adapter and initTabs use it.
        showTabs = PlayUtil.getMasterStatus() == 1 || PlayUtil.getMasterStatus() == 3;
        pagerAdapter = new OrderRecordPagerAdapter(getSupportFragmentManager(), showTabs);
        viewPager.setAdapter(pagerAdapter);
        initTabs();

        if (showTabs) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * True only for master status 1 or 3, and fixed once onCreate sets it.
     */
    private boolean showTabs;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is forwarded to item 1 before the default handling runs.
        if (requestCode == 1) {
            Fragment fr = pagerAdapter.getItem(1);
            if (fr != null) {
                fr.onActivityResult(requestCode, resultCode, data);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initTabs() {
        if (showTabs) {
            // Two titles, one per page, used only when showTabs is true.
            tabLayout.setViewPager(viewPager, new String[]{getString(R.string.a_1632), getString(R.string.a_1633)});
        } else {
            tabLayout.setVisibility(View.GONE);
        }

    }
}
