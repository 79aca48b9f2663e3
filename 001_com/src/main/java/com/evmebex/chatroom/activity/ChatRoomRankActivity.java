/*
 * Shows the chat room ranking screen: a title bar with a back button above a two-tab strip that is
 * bound to a view pager of ranking pages. The rank type passed in through IntentManager picks the
 * page shown first, and tab taps move the pager through onTabSelect.
 */
package com.evmebex.chatroom.activity;

import android.content.Context;

import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.ChatRoomRankFragmentAdapter;
import com.evmebex.chatroom.contract.ChatRoomManagerContract;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.sliding.SlidingTabLayout;
import com.evmebex.widgets.viewpages.SuperViewPager;

public class ChatRoomRankActivity extends BaseMvpActivity implements SlidingTabLayout.TabSelectListener {

    TitleBarWhite titleBar9;
    SlidingTabLayout tabLayout;
    SuperViewPager viewPager;

    ChatRoomRankFragmentAdapter adapter;

    /**
     * Stays -1 when no bundle data was passed. Only 0 and 1 move the pager; any other value leaves
     * it on its default page.
     */
    private int rankType = -1;

    // life cycle
    @Override
    public MvpPresenter createPresenter() {
        // initHandler returns null, so no presenter is created here.
        return initHandler();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_room_rank;
    }


    @Override
    protected void initData() {
        // Runs before the views are looked up. When no bundle data exists it calls finish, but
        // initData still runs to the end.
        readRankType();

        titleBar9 = (TitleBarWhite) findViewById(R.id.title_container);
        tabLayout = (SlidingTabLayout) findViewById(R.id.chatroom_rank_tab_layout);
        viewPager = (SuperViewPager) findViewById(R.id.chatroom_rank_view_pager);
        titleBar9.setLeftImageVisiable(true);

        titleBar9.setTitle(ResUtil.getString(getApplication(), R.string.chatroom_rank_title));
        // The back icon acts like the system back key; the callback returns false after triggering
        // it.
        titleBar9.setUpLeftImage(() -> {
            onBackPressed();
            return false;
        });

        adapter = new ChatRoomRankFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The two titles match the adapter's pages by index, so the first tab belongs to page 0.
        tabLayout.setViewPager(viewPager, new String[]{getString(R.string.chatroom_rank_tab_first), getString(R.string.chatroom_rank_tab_second)});
        if (rankType == 0) {
            viewPager.setCurrentItem(0);
        } else if (rankType == 1) {
            viewPager.setCurrentItem(1);
        }
        // Registered only after the initial page has been chosen.
        tabLayout.setOnTabSelectListener(this);
    }

    private void readRankType() {
        BundleData data = IntentManager.get().getData(this);
        if (data == null) {
            finish();
        } else rankType = data.get("key_chatroom_rank_type", 0);
    }


    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public boolean isAlived() {
        // Turns false as soon as finish has been requested.
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    public ChatRoomManagerContract.ManagerPresenter initHandler() {
        return null;
    }

    @Override
    public void onTabSelect(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
