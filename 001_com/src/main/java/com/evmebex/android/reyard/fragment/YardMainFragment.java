/*
 * Shows the yard home as a tab strip bound to a paging view: one page when logged out, two when
 * logged in. initData finds the views, builds MyYardPagerAdapter and wires the listeners. A tap on
 * a tab goes through setCurrentItem to onPageSelected, which tracks the tab and sets the write
 * button's visibility, then refreshes page 0 or hands page 1 this fragment as its YardListener.
 * The write button asks for login first. If the chatroom float window is showing, the new-moment
 * screen opens only after the exit dialog is confirmed. EventBus handlers redraw the red dot on
 * tab 1 from the stored "yardFriendnum" value and bring the write button back.
 */
package com.evmebex.android.reyard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.android.events.EventYardRedNum;
import com.evmebex.android.events.yard.EventYardGroomRefresh;
import com.evmebex.android.events.yard.EventYardWriter;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.mvpbase.BaseMainFragment;
import com.evmebex.android.reyard.activity.YardNewMomentActivity;
import com.evmebex.android.reyard.adapter.MyYardPagerAdapter;
import com.evmebex.android.reyard.listener.YardListener;
import com.evmebex.analytics.EventTracker;
import com.evmebex.chatroom.callback.ChatRoomCallback;
import com.evmebex.chatroom.util.ChatRoomDialogUtil;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.widgets.sliding.SlidingTabLayout;
import com.evmebex.widgets.viewpages.SuperViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YardMainFragment extends BaseMainFragment implements YardListener{

    /**
     * The class's simple name, returned by getPageName.
     */
    public final static String TAG = YardMainFragment.class.getSimpleName();
    @Override
    public String getPageName() {
        return TAG;
    }

    private SlidingTabLayout tabLayout;//tab
    private ImageView writeButton;//写动态
    private SuperViewPager viewPager;
    private MyYardPagerAdapter pagerAdapter;

    /**
     * Factory that sets an argument Bundle holding "name" = "main_community" before the fragment
     * is attached.
     */
    public static YardMainFragment newInstance() {
        YardMainFragment fragment = new YardMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name","main_community");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yard_main;
    }

    @Override
    protected void initView(View view) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Clears the adapter's cache before the view goes away; pagerAdapter is still null if initData
     * never ran.
     */
    @Override
    public void onDestroyView() {
        if(pagerAdapter != null){
            pagerAdapter.clearCache();
        }
        super.onDestroyView();
    }

    /**
     * Position 0 and 1 map to their tab titles; any other position sends a null "yardhomeName"
     * property.
     */
    private void trackTabSelected(int position){
        String title = null;
        if(position==0){
            title = getString(R.string.a_0671);
        }else if(position==1){
            title = getString(R.string.a_1402);
        }
        new EventTracker().setEventName("yardhome").addProperty("yardhomeName",title).track();
    }

    @Override
    protected void initData(View view) {
        String[] tabs;
        // The login state at view creation fixes the tab count. A user who logs in later keeps a
        // single page until the view is rebuilt.
        if(LoginHelper.isLoggedIn()){
            tabs = new String[]{getString(R.string.a_0671),getString(R.string.a_1402)};
        }else{
            tabs = new String[]{getString(R.string.a_0671)};
        }

        tabLayout = (SlidingTabLayout) view.findViewById(R.id.yard_main_tab_layout);
        writeButton = (ImageView) view.findViewById(R.id.yard_write);
        viewPager = (SuperViewPager)view.findViewById(R.id.yard_main_view_pager);

        // The adapter is sized by the title array, so the page count always matches the tab count.
        pagerAdapter = new MyYardPagerAdapter(getChildFragmentManager(),tabs.length);
        viewPager.setAdapter(pagerAdapter);

        // The adapter must already be set here, since the tab layout is bound to the pager's
        // pages.
        tabLayout.setViewPager(viewPager,tabs);

        tabLayout.setOnTabSelectListener(new SlidingTabLayout.TabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // setCurrentItem fires onPageSelected, which tracks and updates the page.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {}
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                trackTabSelected(position);
                // Taps and swipes both arrive here.
                if(position == 0){
                    writeButton.setVisibility(View.GONE);
                    // Page 0 is not refreshed directly; subscribers to EventYardGroomRefresh
                    // receive the value 2.
                    EventBus.getDefault().post(new EventYardGroomRefresh(2));
                }else {
                    // firstRefresh true makes page 1 register this listener and show the
                    // button instead of scrolling to top.
                    refreshPage(1,position, true);
                    writeButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        writeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out tap only starts login; it plays no slide and opens nothing.
                if (!LoginHelper.isLoggedIn()) {
                    LoginHelper.startLogin(getActivity());
                } else {
                    // The slide-out plays before either path below opens the new-moment screen.
                    slideOutView(writeButton);
                    // 聊天室悬浮窗正在显示时先交给聊天室处理，再进入写动态
                    if (com.yhao.floatwindow.FloatWindow.get("CHATROOM") != null && com.yhao.floatwindow.FloatWindow.get("CHATROOM").isShowing()) {
                        // onCancel is empty, so the new-moment screen opens only when the dialog
                        // is confirmed.
                        ChatRoomDialogUtil.showExitDialog(getActivity(), new ChatRoomCallback() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(getActivity(), YardNewMomentActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        Intent intent = new Intent(getActivity(), YardNewMomentActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        // Item 0 is already current, so onPageSelected does not fire here. That is why the first
        // tab is tracked by hand and refreshed with refreshPage(0, 0, true), which reloads page 0
        // and hides the button.
        viewPager.setCurrentItem(0);
        trackTabSelected(0);
        refreshPage(0,getCurrentPosition(),true);
        // The dot is drawn once at start; after that, EventYardRedNum redraws it.
        refreshFriendBadge();
    }

    /**
     * Returns 0 while the pager is unset, e.g. before initData.
     */
    public int getCurrentPosition(){
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    /**
     * Runs on the main thread because it touches tab views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventYardRedNum event){
        refreshFriendBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventYardWriter event){
        showWriteButton();
    }

    //根据存储的数值显示或隐藏 tab 上的红点
    private void refreshFriendBadge() {
        // Default 1 means a missing key hides the dot. Any other value shows a dot on tab index 1,
        // but only when logged in.
        int yardFriendnum = PreferenceUtil.getInt(AppMaster.getInstance().getAppContext(), "yardFriendnum", 1);
        if (yardFriendnum != 1) {
            if(LoginHelper.isLoggedIn()){
                tabLayout.showDot(1);
            }
        } else {
            // The dot is hidden whatever the login state; it is shown only when logged in.
            tabLayout.hideMsg(1);
        }
    }

    /**
     * cmd 0 reloads the page at position: refreshData on page 0, postRefreshEvent on page 1. On
     * page 1 with another cmd, firstRefresh registers this listener and shows the button.
     * Otherwise only cmd 1 acts: refreshPage(1, 1, false) scrolls to top and refreshes, while
     * refreshPage(2, 1, false) does nothing. Positions other than 0 and 1 are ignored. The casts
     * require the adapter to return these fragment types at these positions.
     */
    public void refreshPage(int cmd, int position, boolean firstRefresh) {
        switch (position) {
            case 0:
                YardFocusonFragment fragment = (YardFocusonFragment) pagerAdapter.getItem(position);
                if (cmd == 0) {
                    fragment.refreshData();
                }
                // Page 0 never shows the write button, whatever cmd is.
                writeButton.setVisibility(View.GONE);
                break;
            case 1:
                YardFriendFragment fragment2 = (YardFriendFragment) pagerAdapter.getItem(position);
                if (cmd == 0) {
                    fragment2.postRefreshEvent();
                } else {
                    if (firstRefresh) {
                        fragment2.setYardListener(this);
                        writeButton.setVisibility(View.VISIBLE);
                    } else {
                        if (cmd == 1) {
                            fragment2.scrollToTopAndRefresh();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called by page 1 through YardListener. The visibility check keeps repeated calls from
     * replaying the slide-out.
     */
    @Override
    public void hideWriteButton() {
        if (writeButton.getVisibility() != View.GONE) {
            writeButton.setVisibility(View.GONE);
            slideOutView(writeButton);
        }
    }

    @Override
    public void showWriteButton() {
        // Sliding in only on a real change keeps scroll events from restarting the animation.
        if (writeButton.getVisibility() != View.VISIBLE) {
            writeButton.setVisibility(View.VISIBLE);
            slideInView(writeButton);
        }
    }

    /**
     * On hide or show, the button stays gone while page 0 is current. This needs initData to have
     * set viewPager.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        int tabPosition = viewPager.getCurrentItem();
        if (tabPosition == 0) {
            writeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the view from one of its own heights below its place up to rest, over 400 ms, speeding
     * up. The parameter shadows the field of the same name.
     */
    private void slideInView(ImageView writeButton) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(400);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new AccelerateInterpolator());
        writeButton.startAnimation(animation);
    }

    private void slideOutView(ImageView writeButton) {
        // Moves the view from rest down by one of its own heights, over 300 ms, speeding up.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(300);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new AccelerateInterpolator());
        writeButton.startAnimation(animation);
    }
}
