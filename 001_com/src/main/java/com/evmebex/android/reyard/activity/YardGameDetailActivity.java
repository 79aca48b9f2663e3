/*
 * Shows the detail screen for one yard. On create it reads the parent and child yard ids from the
 * intent, binds the views and asks the presenter for the parent yard's info, or shows a retry view
 * when offline. When onYardInfoLoaded delivers the bean, the header and the two follow buttons are
 * filled and tabs are built, one per child yard plus a leading parent tab when there are several.
 * Each tab swaps in a YardGameChildFragment kept in a soft cache keyed by title. Follow toggling
 * and post permission go through the presenter, whose callbacks update the shared yardInfo bean
 * and redraw the header.
 */
package com.evmebex.android.reyard.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.reyard.contract.YardGameContract;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.reyard.fragment.YardGameChildFragment;
import com.evmebex.android.reyard.presenter.YardGamePagePresenter;
import com.evmebex.android.reyard.util.FeedNavigator;
import com.evmebex.android.reyard.view.YardDetailTabItemView;
import com.evmebex.android.widgets.rich.LygAddLoadView;
import com.evmebex.chatroom.callback.ChatRoomCallback;
import com.evmebex.chatroom.util.ChatRoomDialogUtil;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.imageview.CircleImageView;
import com.yhao.floatwindow.FloatWindow;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * function: 园板块详情页面
 */
public class YardGameDetailActivity extends YardBaseActivity implements View.OnClickListener, YardGameContract.View {

    /**
     * Read once from the intent. parentYardId is the yard whose info is requested, and
     * childYardId, which may be null, chooses the tab that starts selected.
     */
    private String parentYardId, childYardId;
    /**
     * Set only in onYardInfoLoaded and then changed in place by onLinkSuccess. It is null until
     * the first load, so click handlers that can fire earlier check it first.
     */
    private MyFocusonYardBean yardInfo;

    private TitleBarWhite titleBar;
    private TabLayout tabLayout;
    private YardDetailTabItemView tabItemView;
    private GameEmptyView emptyView;
    private TextView gameNameView, focusNumView, introView;
    /**
     * followButton sits in the header, while addButton is built in code and placed in the title
     * bar. Both always receive the same style, loading state and click listener.
     */
    private LygAddLoadView followButton;
    private LygAddLoadView addButton;
    private CircleImageView photoView;
    private RelativeLayout infoLayout;
    private AppBarLayout appBarLayout;
    private FrameLayout contentContainer;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Bound to the same layout id as emptyView, so both fields refer to one view; this field only
     * gets the activity as its click listener.
     */
    private GameEmptyView gameEmptyView;
    private ImageView newFeedView;
    private NewFeedListener newFeedListener;

    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    /**
     * Keyed by tab title. Soft references let hidden fragments be reclaimed under memory pressure,
     * and showTabFragment then creates a fresh one. Two tabs with the same title share one entry.
     */
    private Map<String, SoftReference<Fragment>> fragmentCache = new HashMap<>();

    // 1: 关注, 2: 取消关注
    private int requestType = 1;
    /**
     * Tracks the last requested state of the go-top button, so repeated show or hide calls start
     * no second animation.
     */
    private boolean goTopShown = false;
    private ImageView goTopView;


    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // readIntent must run before loadData because the request uses parentYardId. initViews
        // must also run first, since the offline branch touches coordinatorLayout and emptyView.
        super.onCreate(savedInstanceState);
        readIntent(getIntent());
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the fragment references and the tab listeners keeps their callbacks from
        // reaching this finished activity.
        currentFragment = null;
        fragmentCache.clear();

        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            tabLayout.clearOnTabSelectedListeners();
        }
        // presenter may still be null here, hence the check before asking it to cancel its
        // outstanding requests.
        if (presenter != null)
            ((YardGameContract.Presenter) presenter).cancelRequestOnDestroy();
    }

    private void loadData() {
        // When offline, content is hidden and the empty view becomes a retry button instead of
        // sending a request.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_0210));
            coordinatorLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked again on every tap. Content is restored and the
                    // request sent only once a network is present; otherwise the toast repeats.
                    if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_0210));
                    } else {
                        emptyView.setVisibility(View.GONE);
                        coordinatorLayout.setVisibility(View.VISIBLE);
                        ((YardGameContract.Presenter) presenter).getYardInfo(parentYardId);
                    }
                }
            });
        } else {
            ((YardGameContract.Presenter) presenter).getYardInfo(parentYardId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yard_game_detail;
    }

    public YardGameContract.Presenter newPresenter() {
        return new YardGamePagePresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public Context getContext() {
        return YardGameDetailActivity.this;
    }

    /**
     * Reports the view as alive until finish() has begun, not until onDestroy.
     */
    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    private void readIntent(Intent intent) {
        // Missing extras leave these fields null. A null or empty childYardId makes
        // onYardInfoLoaded fall back to the yard's own id for the first fragment.
        parentYardId = intent.getStringExtra("penartyardid");
        childYardId = intent.getStringExtra("childyardid");
    }

    private void initViews() {
        titleBar = (TitleBarWhite) findViewById(R.id.yardgame_titlebar);
        tabLayout = (TabLayout) findViewById(R.id.yardgame_tablayout);
        appBarLayout = (AppBarLayout) findViewById(R.id.yardgame_appbar);
        contentContainer = (FrameLayout) findViewById(R.id.yardgame_container);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.yardgame_coordinator);
        gameEmptyView = (GameEmptyView) findViewById(R.id.yardgame_emptylayout);

        gameNameView = (TextView) findViewById(R.id.mYard_gamename);
        focusNumView = (TextView) findViewById(R.id.mYard_focusonnum);
        introView = (TextView) findViewById(R.id.mYard_introduction);
        followButton = (LygAddLoadView) findViewById(R.id.mFocuson_state);
        photoView = (CircleImageView) findViewById(R.id.mYard_photo);
        infoLayout = (RelativeLayout) findViewById(R.id.mRel_info);
        emptyView = (GameEmptyView) findViewById(R.id.yardgame_emptylayout);
        emptyView.setTextAndImage(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2373), ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_network_fail));
        newFeedView = (ImageView) findViewById(R.id.yard_detail_new_feed_IV);
        newFeedListener = new NewFeedListener();
        newFeedView.setOnClickListener(newFeedListener);

        goTopView = (ImageView) findViewById(R.id.yard_detail_go_top_IV);
        // Acts only on the fragment currently shown and assumes it is a YardGameChildFragment,
        // which is the only kind showTabFragment creates.
        goTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentFragment != null) {
                    ((YardGameChildFragment) currentFragment).initAspectJPointcuts();
                }
            }
        });

        // The match-parent and wrap-content sizes are overwritten at once with fixed dimensions,
        // giving a fixed-size button centred vertically in the title bar.
        ViewGroup.LayoutParams addparams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ((FrameLayout.LayoutParams) addparams).width = ResUtil.getDimens(getContext(), R.dimen.lyg_padding_62);
        ((FrameLayout.LayoutParams) addparams).height = ResUtil.getDimens(getContext(), R.dimen.lyg_padding_28);
        ((FrameLayout.LayoutParams) addparams).gravity = Gravity.CENTER_VERTICAL;
        addButton = new LygAddLoadView(this);
        addButton.setLoadImage(R.drawable.pro_focuson_loading);
        addButton.setAddImage(R.drawable.icon_user_state_add);
        addButton.setLayoutParams(addparams);
        gameEmptyView.setOnClickListener(this);
        titleBar.setLineVisibility(View.VISIBLE);
        titleBar.setUpRightCusView(addButton);
        titleBar.setTitle(getString(R.string.a_0670));
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // Starting at 0 is below both thresholds in updateTitleAlpha, so the title-bar button
        // starts hidden and the default title shows.
        updateTitleAlpha(0.0f);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is zero or negative while the bar collapses, so its absolute value is the
                // collapsed distance in pixels.
                float totalScrollRange = appBarLayout.getTotalScrollRange();
                float curScrollRange = Math.abs(i);

                // infoHeight is the part of the bar that never scrolls away. Example: height 300
                // and scroll range 200 give 100; at offset -150, alpha = (150 - 100) / (200 - 100)
                // = 0.5.
                float infoHeight = appBarLayout.getHeight() - totalScrollRange;
                float alpha = 1.0f;
                if (curScrollRange >= totalScrollRange) {
                    alpha = 1.0f;
                } else if (curScrollRange <= infoHeight) {
                    alpha = 0;
                } else {
                    float distance = totalScrollRange - infoHeight;
                    alpha = (curScrollRange - infoHeight) / distance;
                }
                updateTitleAlpha(alpha);
            }
        });
    }

    private void updateTitleAlpha(float scrollhelp) {
        // The show threshold is 0.19 when tabs are visible and 0.67 when they are hidden. Below it
        // the right button hides and the default title returns.
        float luckFlag = tabLayout.getVisibility() == View.VISIBLE ? 0.19f : 0.67f;
        if (scrollhelp < luckFlag) {
            titleBar.setRightCusViewVisibility(View.GONE);
            titleBar.setTitle(getString(R.string.a_0670));
        } else {
            float onlyTabsScrollhelp;

            // With tabs visible, 0.48 is added so the button fades in sooner. Example: 0.3 becomes
            // 0.78; 0.5 becomes 0.98, which is above 0.9 and so is clamped to full opacity.
            onlyTabsScrollhelp = tabLayout.getVisibility() == View.VISIBLE ? 0.48f : 0;

            scrollhelp += onlyTabsScrollhelp;
            titleBar.setRightCusViewVisibility(View.VISIBLE);
            if (scrollhelp > 0.9f) {
                titleBar.getRightCusView().setAlpha(1.0f);
            } else {
                titleBar.getRightCusView().setAlpha(scrollhelp);
            }
            // The yard name replaces the default title only once info is loaded and the name is
            // non-empty.
            if (yardInfo != null && !TextUtils.isEmpty(yardInfo.getYard_name())) {
                titleBar.setTitle(yardInfo.getYard_name());
            }
        }
    }

    private void showTabFragment(MyFocusonYardBean masterBean, TabLayout.Tab tab, String key) {
        // The tab's custom view supplies the title, which is both the cache key and the fragment
        // tag. key is only used when a new fragment has to be created.
        YardDetailTabItemView itemView = (YardDetailTabItemView) tab.getCustomView();
        Fragment destFragment = null;
        final String title = itemView.getTitle();
        SoftReference<Fragment> reference;
        // A cache hit can still give null if the soft reference was cleared. That falls through to
        // creating a new instance.
        if (fragmentCache.containsKey(title) && (reference = fragmentCache.get(title)) != null) {
            destFragment = reference.get();
        }
        if (destFragment == null) {
            destFragment = YardGameChildFragment.newInstance(masterBean, title, key);
        }
        // Selecting the fragment already on screen does nothing, so no empty transaction is
        // committed.
        if (currentFragment != null && destFragment == currentFragment) {

        } else {
            if (fragmentManager == null)
                fragmentManager = getSupportFragmentManager();

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The first fragment is added with a fade. Later switches add the target if it is not
            // yet attached, show it and hide the previous one, so earlier fragments stay attached
            // but hidden.
            if (currentFragment == null) {
                transaction.add(R.id.yardgame_container, destFragment, title);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            } else {
                if (!destFragment.isAdded()) {
                    transaction.add(R.id.yardgame_container, destFragment, title);
                    transaction.show(destFragment);
                } else {
                    transaction.show(destFragment);
                }
                transaction.hide(currentFragment);
            }
            // commitAllowingStateLoss lets a switch commit even after the activity state is saved,
            // at the cost of that transaction not being restored.
            transaction.commitAllowingStateLoss();
            // The entry is written again even for cached fragments, which renews a reference that
            // might have been rebuilt above.
            fragmentCache.put(title, new SoftReference<Fragment>(destFragment));
            currentFragment = destFragment;
        }
    }

    private void setupTabs(ArrayList<MyFocusonYardBean> list, String fragmentKey) {
        int selectedPosition = 0;
        if (list != null) {
            int size = list.size();
            // With two or more child yards, tab 0 stands for the parent yard, keyed by
            // parentYardId, and child i becomes tab i + 1.
            if (size > 1) { //如果条目大于1 则显示出来tablayout
                tabLayout.setVisibility(View.VISIBLE);
                tabItemView = new YardDetailTabItemView(this);
                tabItemView.setTitle(getString(R.string.a_0672));
                tabItemView.setKey(parentYardId);
                tabLayout.addTab(tabLayout.newTab().setCustomView(tabItemView));

                for (int i = 0; i < size; i++) {
                    String yardId = list.get(i).getYard_id();
                    if (!TextUtils.isEmpty(childYardId) && !TextUtils.isEmpty(yardId) && yardId.equals(childYardId)) {
                        // Example: if childYardId equals the id at list index 2, the third child,
                        // tab 3 is selected. With no match the parent tab at 0 stays selected.
                        selectedPosition = i + 1;
                    }
                    tabItemView = new YardDetailTabItemView(this);
                    tabItemView.setTitle(list.get(i).getYard_name());
                    tabItemView.setKey(yardId);
                    tabLayout.addTab(tabLayout.newTab().setCustomView(tabItemView));
                }
                selectTab(selectedPosition, fragmentKey);
            } else {  //否则将其隐藏
                tabItemView = new YardDetailTabItemView(this);
                tabItemView.setTitle(getString(R.string.a_0672));
                tabLayout.addTab(tabLayout.newTab().setCustomView(tabItemView));
                selectTab(0, fragmentKey);
                tabLayout.setVisibility(View.GONE);
            }
        } else {
            // A null list also builds one hidden tab but skips selectTab, so no listener is
            // registered and no fragment is shown.
            tabItemView = new YardDetailTabItemView(this);
            tabItemView.setTitle(getString(R.string.a_0672));
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabItemView));
            tabLayout.setVisibility(View.GONE);
        }
        // Runs on every path. With a null list the position is 0, so measureTabOffset never reads
        // the list.
        selectTabAndScroll(selectedPosition, list);
    }

    private void selectTab(final int position, String fragmentKey) {
        // The tab is coloured and selected before the listener is added, so that first selection
        // fires no callback; showTabFragment at the end shows its fragment instead.
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        YardDetailTabItemView tabItemView = (YardDetailTabItemView) tab.getCustomView();
        tabItemView.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.color_19c8a9));
        tab.select();
        // Later tab changes log a click, swap fragments by the tab's key and recolour titles.
        // Selected tabs get the accent colour, unselected ones grey, and both stay at size 13.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                trackYardClick(yardInfo);
                showTabFragment(yardInfo, tab, ((YardDetailTabItemView) tab.getCustomView()).getKey());
                ((YardDetailTabItemView) tab.getCustomView()).setTextSize(13.0f);
                ((YardDetailTabItemView) tab.getCustomView()).setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.color_19c8a9));

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((YardDetailTabItemView) tab.getCustomView()).setTextSize(13.0f);
                ((YardDetailTabItemView) tab.getCustomView()).setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.color_999999));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Tab widths can only be matched to their titles after layout. The listener removes
        // itself, so the adjustment runs on the first pre-draw only.
        tabLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tabLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                adjustTabWidths();
                return true;
            }
        });
        showTabFragment(yardInfo, tab, fragmentKey);
    }

    //子院子 tab 切换统计
    private void trackYardClick(MyFocusonYardBean bean) {
        // Always reports the parent yard's id and the loaded bean's game field, whichever tab was
        // tapped.
        new EventTracker().eventName("ziyardforum").param("source", "子院子").param("yardID", parentYardId).param("yardName", bean.getYard_game()).commit();
    }

    private void adjustTabWidths() {
        try {
            // The first child of TabLayout is taken as the strip holding one view per tab. Each
            // view's custom view is read through its private mCustomView field.
            LinearLayout llTab = (LinearLayout) tabLayout.getChildAt(0);
            int margin = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_5);
            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);

                // If that field is missing or cannot be accessed, the exception is caught and
                // logged, and the remaining tabs keep their default widths.
                Field mCustom = child.getClass().getDeclaredField("mCustomView");
                mCustom.setAccessible(true);
                child.setPadding(0, 0, 0, 0);
                View customView = (View) mCustom.get(child);
                TextView title = (TextView) customView.findViewById(R.id.tab_item_title);
                int titlewidth = title.getWidth();
                // A zero width means the title was not laid out yet. measure(0, 0) passes
                // unspecified specs for both axes, so the title's natural width is used.
                if (titlewidth == 0) {
                    title.measure(0, 0);
                    titlewidth = title.getMeasuredWidth();
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                params.width = titlewidth;
                params.leftMargin = margin;
                params.rightMargin = margin;
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onYardInfoLoaded(MyFocusonYardBean yardInfo) {
        this.yardInfo = yardInfo;
        showYardInfo(yardInfo);
        // The first fragment is keyed by childYardId when one was passed, otherwise by the loaded
        // yard's own id.
        setupTabs(yardInfo.getGame_yards(), !TextUtils.isEmpty(childYardId) ? childYardId : yardInfo.getYard_id());
    }

    public void showYardInfo(MyFocusonYardBean yardInfo) {
        gameNameView.setText(yardInfo.getYard_name());
        focusNumView.setText(yardInfo.getYard_num());
        introView.setText(yardInfo.getYard_description());
        // Link type 1 gives both buttons the green-selector style with the icon hidden, then hides
        // the title-bar button. Any other value gives both the follow-background style with the
        // icon shown.
        if (yardInfo.getLink_yard_type() == 1) {
            applyUnfollowedButtons(followButton, addButton);
            addButton.setVisibility(View.GONE);
        } else {
            applyFollowedButtons(followButton, addButton);
        }
        ImageLoader.getInstance().displayImage(yardInfo.getYard_icon(), photoView, R.drawable.icon_qun_photo_default, R.drawable.icon_qun_photo_default);
        // A new listener is attached on every redraw. It captures the same yardInfo object that
        // onLinkSuccess changes in place.
        FocusonOcClick click = new FocusonOcClick(yardInfo);
        addButton.setOnClickListener(click);
        followButton.setOnClickListener(click);
    }

    private void applyUnfollowedButtons(LygAddLoadView yfollow, LygAddLoadView yadd) {
        applyUnfollowedStyle(yfollow);
        applyUnfollowedStyle(yadd);
    }

    private void applyFollowedButtons(LygAddLoadView yfollow, LygAddLoadView yadd) {
        applyFollowedStyle(yfollow);
        applyFollowedStyle(yadd);
    }

    public void applyUnfollowedStyle(LygAddLoadView lyg) {
        lyg.setVisibility(View.VISIBLE);
        lyg.setBackgroundResource(R.drawable.btn_no_focuson_green_selector);
        lyg.setTextColor(ResUtil.getColor(getContext(), R.color.lyg_font_color_30));
        lyg.setText(ResUtil.getString(getContext(), R.string.a_1403));
        lyg.setImageViewVisibility(View.GONE);
    }

    public void applyFollowedStyle(LygAddLoadView lyg) {
        lyg.setVisibility(View.VISIBLE);
        lyg.setBackgroundResource(R.drawable.bg_moment_follow);
        lyg.setTextColor(ResUtil.getColor(getContext(), R.color.lyg_white));
        lyg.setText(ResUtil.getString(getContext(), R.string.a_1402));
        lyg.setImageViewVisibility(View.VISIBLE);
    }

    @Override
    public void onLinkSuccess() {
        followButton.stopLoad();
        addButton.stopLoad();
        // requestType records which request was sent. A successful "2" sets link type 2, and
        // anything else sets type 1, so the stored state toggles between 1 and 2.
        if (requestType == 2) {
            yardInfo.setLink_yard_type(2);
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1526));
        } else {
            yardInfo.setLink_yard_type(1);
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1446));
        }
        showYardInfo(yardInfo);
        // Called after every successful follow change, right after the header is redrawn with the
        // new link type.
        FeedNavigator.setNeedRefresh(true);
    }

    @Override
    public void onLinkFailed() {
        followButton.stopLoad();
        addButton.stopLoad();
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    class FocusonOcClick implements View.OnClickListener {
        private MyFocusonYardBean yardInfo;

        public FocusonOcClick(MyFocusonYardBean yardInfo) {
            this.yardInfo = yardInfo;
        }

        @Override
        public void onClick(View v) {
            // Without a login the tap opens the login flow and sends no request.
            if (!LoginHelper.isLogin()) {
                LoginHelper.toLogin(v.getContext());
                return;
            }
            // Link type 1 sends "2" and any other type sends "1". Only the second branch puts both
            // buttons into their loading state before the request.
            if (yardInfo.getLink_yard_type() == 1) { //关注状态 则 取消关注
                requestType = 2;
                ((YardGameContract.Presenter) presenter).linkYard(yardInfo.getYard_id(), "2");
            } else { //未关注状态 则 关注
                followButton.startLoad();
                addButton.startLoad();
                requestType = 1;
                ((YardGameContract.Presenter) presenter).linkYard(yardInfo.getYard_id(), "" + requestType);
            }


        }

    }

    private class NewFeedListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!LoginHelper.isLogin()) {
                LoginHelper.toLogin(YardGameDetailActivity.this);
                return;
            }
            if (yardInfo != null) {
                ((YardGameContract.Presenter) presenter).checkPostPermission(yardInfo.getYard_id());
            }
        }
    }

    @Override
    public void onNewFeedClick() {
        // When a float window registered as "CHATROOM" is showing, the posting screen opens only
        // after the user confirms the exit dialog; cancelling does nothing.
        if (FloatWindow.get("CHATROOM") != null && FloatWindow.get("CHATROOM").isShowing()) {
            ChatRoomDialogUtil.showExitDialog(YardGameDetailActivity.this, new ChatRoomCallback() {
                @Override
                public void onConfirm() {
                    startNewMoment();
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            startNewMoment();
        }
    }

    private void startNewMoment() {
        Intent postfeed = new Intent(YardGameDetailActivity.this, YardNewMomentActivity.class);
        if (yardInfo != null) {
            List<MyFocusonYardBean> list = yardInfo.getGame_yards();
            if (list != null && !list.isEmpty()) {
                int size = list.size();
                // With a single child yard its bean is passed regardless of the tab. Without
                // yardInfo or children, the posting screen starts with no extras.
                if (size == 1) { //只有1个子院子则跳转该子院子的发帖页面
                    postfeed.putExtra("MyFocusonYardBean", (Parcelable) list.get(0));
                    postfeed.putExtra("mPenartYardid", parentYardId);
                } else {
                    // Tab 0 is the parent tab, so it maps to the first child, and tab n maps to
                    // list index n - 1. Example: tab 2 passes list.get(1).
                    int tabPosition = tabLayout.getSelectedTabPosition();
                    if (tabPosition <= size) {
                        if (tabPosition == 0) {
                            postfeed.putExtra("MyFocusonYardBean", (Parcelable) list.get(0));
                            postfeed.putExtra("mPenartYardid", parentYardId);
                        } else {
                            postfeed.putExtra("MyFocusonYardBean", (Parcelable) list.get(tabPosition - 1));
                            postfeed.putExtra("mPenartYardid", parentYardId);
                        }
                    }
                }
            }
        }
        startActivity(postfeed);
    }

    private void selectTabAndScroll(final int position, ArrayList<MyFocusonYardBean> list) {
        // getTabAt returns null for an out-of-range index, so selection is skipped rather than
        // failing.
        if (tabLayout.getTabAt(position) != null)
            tabLayout.getTabAt(position).select();
        // The offset is estimated in dp and converted to pixels. The scroll is posted so it runs
        // after the tabs have been laid out.
        final int mScrollX = (int) (measureTabOffset(position, list) * getResources().getDisplayMetrics().density);
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.smoothScrollTo(mScrollX, 0);
            }
        });
    }

    private int measureTabOffset(int position, ArrayList<MyFocusonYardBean> list) {
        // Adds 12 per preceding tab and 14 per character of the preceding titles. Example:
        // position 2 with titles of 2 and 3 characters gives 24 + 70 = 94 dp, or 188 px at density
        // 2.
        String size = "";
        for (int i = 0; i < position; i++) {
            size += list.get(i).getYard_name();
        }
        return position * 12 + size.length() * 14;
    }


    /**
     * 滑出回到顶部
     */
    public void showGoTop() {
        // The view is made visible when the fade-in starts, so the 300 ms alpha animation from 0
        // to 1 can be seen.
        if (!goTopShown) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(goTopView, "alpha", new float[]{0f, 1.0f});
            animator.setDuration(300);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    if (goTopView != null) {
                        // The null check covers a show requested while goTopView is still unbound.
                        goTopView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animator.start();
            goTopShown = true;
        }

    }

    /**
     * 隐藏回到顶部
     */
    public void hideGoTop() {
        // The view is hidden only when the 300 ms fade-out ends, so the fade plays fully before
        // the button leaves the layout.
        if (goTopShown) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(goTopView, "alpha", new float[]{1.0f, 0f});
            animator.setDuration(300);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    goTopView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animator.start();
            goTopShown = false;
        }
    }
}
