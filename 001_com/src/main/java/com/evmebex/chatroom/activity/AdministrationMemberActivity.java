/*
 * Two-tab screen for managing chat room members. The room id from the intent extras is passed to
 * AdminMemberFragmentAdapter, whose pages fill a view pager linked to a sliding tab bar with
 * titles from string resources. Views are looked up and wired only when extras are present, so
 * without a bundle the layout shows but nothing is bound.
 */
package com.evmebex.chatroom.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.AdminMemberFragmentAdapter;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.sliding.SlidingTabLayout;
import com.evmebex.widgets.viewpages.SuperViewPager;

public class AdministrationMemberActivity extends BaseMvpActivity implements SlidingTabLayout.TabSelectListener {

    private SlidingTabLayout tabLayout;
    private SuperViewPager viewPager;
    private AdminMemberFragmentAdapter adapter;
    private TitleBarWhite titleBar5;

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_admin_member;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getLong returns 0 when the key is missing, so the adapter then receives room id 0.
            long chatRoomId = bundle.getLong("chatRoomId");
            titleBar5 = findViewById(R.id.title_container);
            tabLayout = findViewById(R.id.admin_member_tab_layout);
            viewPager = findViewById(R.id.admin_member_view_pager);

            titleBar5.setLeftImageVisiable(true);
            titleBar5.setTitle(ResUtil.getString(getApplication(), R.string.admin_member_title));
            // The title bar's back arrow behaves like the system back key.
            titleBar5.setUpLeftImage(() -> {
                onBackPressed();
                return false;
            });

            adapter = new AdminMemberFragmentAdapter(getSupportFragmentManager(), chatRoomId);

            viewPager.setAdapter(adapter);
            // The two titles are matched to pages by index (tab 0 to page 0, tab 1 to page 1), so
            // their order must follow the adapter's page order.
            tabLayout.setViewPager(viewPager, new String[]{getString(R.string.admin_member_tab_first), getString(R.string.admin_member_tab_second)});
            tabLayout.setOnTabSelectListener(this);
        }
    }

    @Override
    public boolean isAlived() {
        // Counts the activity as alive until finishing has begun.
        return !isFinishing();
    }

    @Override
    public void onTabSelect(int i) {
        // The listener is registered only in the branch that binds viewPager, so the pager is set
        // whenever this runs.
        viewPager.setCurrentItem(i);
    }

    @Override
    public void onTabReselect(int i) {

    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(AdministrationMemberActivity.this, ContextCompat.getColor(getContext(), R.color.colorPrimary), ContextCompat.getColor(getContext(), R.color.colorNavigation), true);
    }
}
