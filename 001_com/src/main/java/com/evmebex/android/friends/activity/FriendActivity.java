package com.evmebex.android.friends.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.events.friends.FanMsg;
import com.evmebex.android.friends.fragment.FansFragment;
import com.evmebex.android.friends.fragment.FocusonFragment;
import com.evmebex.android.friends.fragment.FriendFragment;
import com.evmebex.android.me.utils.FanRedDotHelper;
import com.evmebex.base.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Friends, follows and fans in tabs. Extras: "from_where" 1 for the user's own lists (friends,
 * follows, fans), 2 for another user's (follows, fans); "from_position" the tab to open;
 * "mQueryUserId" whose lists to show (the signed-in user by default); "from_sex" the gender word
 * the lists' counts are shown with.
 */
public class FriendActivity extends FragmentActivity implements View.OnClickListener {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private TabLayout tabLayout;
    private int fansIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);

        int fromWhere = getIntent().getIntExtra("from_where", 1);
        int position = getIntent().getIntExtra("from_position", 0);
        String fromSex = getIntent().getStringExtra("from_sex");
        String queryUserId = getIntent().getStringExtra("mQueryUserId");
        if (TextUtils.isEmpty(queryUserId)) {
            queryUserId = UserSession.getUserId();
        }

        if (fromWhere != 2) {
            fragments.add(FriendFragment.newInstance());
            titles.add(getString(R.string.friend_tab_friends));
        }
        fragments.add(FocusonFragment.newInstance(queryUserId, fromSex));
        titles.add(getString(R.string.friend_tab_follows));
        fansIndex = fragments.size();
        fragments.add(FansFragment.newInstance(queryUserId, fromSex));
        titles.add(getString(R.string.friend_tab_fans));

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.friend_title);
        findViewById(R.id.iv_title_left).setOnClickListener(this);

        ViewPager viewPager = (ViewPager) findViewById(R.id.friend_pager);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int index) {
                return fragments.get(index);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int index) {
                return titles.get(index);
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.friend_tabs);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(Math.max(0, Math.min(position, fragments.size() - 1)));
        updateFansTab();

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The fans tab is marked while there are fans the user has not seen.
     */
    private void updateFansTab() {
        TabLayout.Tab tab = tabLayout.getTabAt(fansIndex);
        if (tab != null) {
            String title = titles.get(fansIndex);
            tab.setText(FanRedDotHelper.hasNewFans() ? title + " \u2022" : title);
        }
    }

    @Subscribe
    public void onEvent(FanMsg event) {
        updateFansTab();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_title_left) {
            finish();
        }
    }
}
