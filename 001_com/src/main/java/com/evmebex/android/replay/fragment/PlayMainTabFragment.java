/*
 * Hosts a two-page ViewPager with a sliding tab strip: page 0 is a CustomerPlayFragment and page 1
 * a CustomerFragment, served by PlayMainPagerAdapter. initData builds the pager, picks the start
 * page and fires a one-shot ready callback after the first layout. Tab taps and DataSynEvent code
 * 7 go through activatePage, which notifies the cached page fragment. EventBus events and
 * setCurrentTab reload pages directly. Hide, show, pause and resume are passed to the adapter
 * through dispatchVisibility, and the chosen tab is saved to or cleared from UserSession.
 */
package com.evmebex.android.replay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evmebex.android.R;
import com.evmebex.android.events.replay.DataSynEvent;
import com.evmebex.android.events.replay.EventPlayChangeFragment;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.mvpbase.BaseMainFragment;
import com.evmebex.android.replay.adapter.PlayMainPagerAdapter;
import com.evmebex.base.UserSession;
import com.evmebex.chatroom.download.ChatDownloadManager;
import com.evmebex.widgets.sliding.SlidingTabLayout;
import com.evmebex.widgets.viewpages.SuperViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 约玩——顶级——约玩
 */
public class PlayMainTabFragment extends BaseMainFragment implements SlidingTabLayout.TabSelectListener {
    public static final String TAG = PlayMainTabFragment.class.getSimpleName();
    private SlidingTabLayout tabLayout;
    private SuperViewPager viewPager;
    private PlayMainPagerAdapter pagerAdapter;

    /**
     * Static, so every instance shares it. Only initData reads it, and nothing here resets it to
     * -1 once set.
     */
    public static int pendingTabIndex = -1; // -1 表示无待处理
    //date play
    private Fragment currentFragment;
    private DatePlaySelectFragment datePlaySelectFragment;

    /**
     * Assumes positions 0 and 1 hold these exact types and that initData has already created
     * pagerAdapter. Otherwise the cast or the call fails.
     */
    @Subscribe
    public void onEvent(EventPlayChangeFragment playFragmentType) {
        switch (playFragmentType.getePlayFragmentType()) {
            case PLAY:
                ((CustomerPlayFragment) pagerAdapter.getItem(0)).loadMore();
                break;
            case CUSTOMER:
                ((CustomerFragment) pagerAdapter.getItem(1)).reload();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_main_tab;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ChatDownloadManager.getInstance().checkGiftResources(getContext(), true);
    }

    public void setPageReadyListener(PageReadyListener listener) {
        this.pageReadyListener = listener;
    }

    public PageReadyListener getPageReadyListener() {
        return pageReadyListener;
    }

    /**
     * Optional. It is read only inside the layout callback, so it must be set before the first
     * layout to be notified.
     */
    public PageReadyListener pageReadyListener;

    @Override
    protected void initData(View view) {
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.play_main_tab_layout);
        viewPager = (SuperViewPager) view.findViewById(R.id.play_main_view_pager);
        pagerAdapter = new PlayMainPagerAdapter(getChildFragmentManager(), viewPager);
        viewPager.setAdapter(pagerAdapter);
        // With just two pages, a limit of 1 keeps both pages alive.
        viewPager.setOffscreenPageLimit(1);
        String[] tabTitles = {getString(R.string.tab_title_play), getString(R.string.tab_title_customer)};
        tabLayout.setViewPager(viewPager, tabTitles);
        // ========== 从外部进入时，指定 tab ==========
        if (pendingTabIndex == -1) {
            // 没有指定，默认约玩
            viewPager.setCurrentItem(0);

        } else {
            // 从外部指定进入，设置 ViewPager 当前页
            viewPager.setCurrentItem(pendingTabIndex);

        }

        // This second setCurrentItem overrides the pendingTabIndex choice. For example, pending 1
        // with a saved -1 ends on page 0, and a saved 1 always ends on page 1.
        int Customerpage = UserSession.getSelectedPlayTab();
        if (Customerpage == -1) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(Customerpage);
        }

        tabLayout.setOnTabSelectListener(this);
        //监听视图渲染完成
        Log.i("YY", "initViews:");
        // The listener removes itself on the first global layout, so onPageReady fires at most
        // once per initData.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (pageReadyListener != null) {
                    pageReadyListener.onPageReady();
                }
            }
        });
    }


    public interface PageReadyListener {
        void onPageReady();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reuses the base class's dataLoaded to hold the hidden state, which onResume checks.
        this.dataLoaded = hidden;
        pagerAdapter.dispatchVisibility(hidden);
        if (hidden) {
            // Hiding clears the saved tab to -1. Showing saves the current page, so the next
            // initData can restore it.
            UserSession.setSelectedPlayTab(-1);
        } else {
            UserSession.setSelectedPlayTab(getCurrentPage());
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    private void activatePage(int position) {

        // Returns null if the page has not been created yet, so each branch checks both null and
        // type.
        Fragment fragment = pagerAdapter.getCachedFragment(position);
        if (position == 0) {
            if (fragment != null && fragment instanceof CustomerPlayFragment) {
                ((CustomerPlayFragment)fragment).onFragmentShown(true);
            }
        } else if (position == 1) {
            // Tab 1 is saved only for a logged-in user. Tab 0 is never saved here.
            if (LoginHelper.isLoggedIn()) {
                UserSession.setSelectedPlayTab(1);
            }
            if (fragment != null && fragment instanceof CustomerFragment) {
                ((CustomerFragment) fragment).onLazyLoad();
                // Kept in fields. Playback starts only when CustomerFragment's child is a
                // DatePlaySelectFragment.
                currentFragment = ((CustomerFragment) fragment).getChildFragment();

                if (currentFragment != null && currentFragment instanceof DatePlaySelectFragment) {
                    datePlaySelectFragment = (DatePlaySelectFragment) currentFragment;
                    datePlaySelectFragment.trackAndPlay();
                }

            }
        }

    }

    public int getCurrentPage(){
        // Returns 0 before initData creates the pager.
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    // 从外部指定进入哪个tab（约玩/点单）；页面未创建时先记下
    public void setCurrentTab(int index) {
        // Both exist only after initData. Before that, the index is stored and applied by
        // initData, where UserSession may still override it. Indexes other than 0 and 1 do
        // nothing.
        if (pagerAdapter != null && viewPager != null) {
            switch (index) {
                case 0:
                    viewPager.setCurrentItem(0);
                    // Unlike activatePage, this uses getItem rather than the cached fragment.
                    CustomerPlayFragment customerPlayFragment = (CustomerPlayFragment) pagerAdapter.getItem(0);
                    if (customerPlayFragment != null) {
                        customerPlayFragment.loadMore();
                        customerPlayFragment.onFragmentShown(true);
                    }
                    break;
                case 1:
                    viewPager.setCurrentItem(1);
                    CustomerFragment customerFragment = (CustomerFragment) pagerAdapter.getItem(1);
                    // Unlike page 0, the result is not null-checked before reload.
                    customerFragment.reload();
                    Fragment childFragment = customerFragment.getChildFragment();

                    if (childFragment != null && childFragment instanceof DatePlaySelectFragment) {
                        ((DatePlaySelectFragment) childFragment).trackAndPlay();
                    }
                    break;
                default:
                    break;
            }
        } else {
            pendingTabIndex = index;
        }
    }

    // SlidingTabLayout.TabSelectListener 回调
    @Override
    public void onTabSelect(int position) {
        // Moves the pager first, so activatePage works on the page that is now showing.
        viewPager.setCurrentItem(position);
        activatePage(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataSynEvent event) {
        // Only code 7 is handled. It re-activates the current page, but only once the pager
        // exists.
        switch (event.what) {
            case 7:
                if (viewPager != null) {
                    activatePage(getCurrentPage());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the pages as visible only while the fragment is not hidden.
        if (!dataLoaded) {
            pagerAdapter.dispatchVisibility(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pages as hidden on every pause, whatever the hidden state.
        pagerAdapter.dispatchVisibility(true);
    }

}
