/*
 * Shows the chat room home tab: a banner carousel, two top-three ranking strips, the user's own
 * room card and a tabbed pager of room lists. Data comes through the MVP presenter.
 * loadRoomData(tabIndex, currentTag) is requested on activity creation, on pull-to-refresh, on a
 * tap of the empty-state text and on an "ACTIVITY_FINISHED" process broadcast, and the presenter
 * answers through showRoomData, showError, showLoading and dismissLoading. The tabs are built once
 * from the first usable response, guarded by tabsInitialized, while the banner, top users and own
 * room are rebound on every response. Tapping the own room goes through enterRoom, which asks for
 * login, resumes the current room, or confirms leaving it before joining another.
 */
package com.evmebex.android.chatroom.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.adapter.MainTabChatRoomPageAdapter;
import com.evmebex.android.chatroom.holder.BannerImageHolder;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.link.UrlParser;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.mvpbase.BaseProMvpFragment;
import com.evmebex.base.UserSession;
import com.evmebex.chatroom.activity.ChatRoomRankActivity;
import com.evmebex.chatroom.contract.ChatRoomListContract;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.entity.MainTabChatRoomData;
import com.evmebex.chatroom.entity.PlayChatBanner;
import com.evmebex.chatroom.presenter.ChatRoomPresenter;
import com.evmebex.chatroom.helper.ChatRoomLeaver;
import com.evmebex.chatroom.helper.ChatRoomNavigator;
import com.evmebex.chatroom.widgets.ChatRoomOverlapHead;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.image.ImageLoader;
import com.evmebex.refresh.lib.listener.OnRefreshListener;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.widgets.DrawableHelper;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.banner.ConvenientBanner;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.widgets.viewpages.SuperViewPager;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Serves both as the contract view the presenter calls back and as the click listener for the two
 * ranking entries registered in initData.
 */
public class ChatRoomFragment extends BaseProMvpFragment implements View.OnClickListener, ChatRoomListContract.View {

    public static final String TAG = ChatRoomFragment.class.getSimpleName();
    private AppBarLayout appBarLayout;
    /**
     * Tag sent with every load. It starts empty so the first response's default tag fills it, and
     * afterwards it follows the selected tab.
     */
    private String currentTag = "";
    /**
     * Set to the first entry of the tag list when the tabs are first built.
     */
    public String selectedTag = "";
    private TabLayout tabLayout;
    private ConvenientBanner bannerView;
    private View lineMine;
    private TextView emptyText;

    private SuperViewPager viewPager;
    private MainTabChatRoomPageAdapter tabAdapter;
    private CommonDialog joinDialog;
    private RelativeLayout guardRoomLayout;
    private RelativeLayout loveRoomLayout;
    /**
     * Replaced by the response's room list when the tabs are first built, and passed to the
     * adapter with the tags.
     */
    private List<ChatRoomEntity> rooms;
    private LinearLayout topThreeLayout;
    /**
     * Ids for the three guard head slots. They are reset to "0" before each bind, so "0" is what
     * an unfilled slot receives.
     */
    private String guardTopId1 = "0";
    private String guardTopId2 = "0";
    private String guardTopId3 = "0";
    private ChatRoomOverlapHead guardOverlapHead;
    private ChatRoomOverlapHead loveOverlapHead;
    private String loveTopId1 = "0";
    private String loveTopId2 = "0";
    private String loveTopId3 = "0";
    private TitleBarWhite titleBar;
    private EvmeBexRefreshLayout refreshLayout;
    private LinearLayout mineRoomContainer;
    /**
     * Avatar values for the head slots, paired by position with the id fields. They are reset to
     * null before each bind of their list.
     */
    private String guardTopImage1;
    private String guardTopImage2;
    private String guardTopImage3;
    private String loveTopImage1;
    private String loveTopImage2;
    private String loveTopImage3;
    /**
     * True when currentTag equals the first tag of the list at tab setup, false when the
     * response's default tag or a chosen tab differs from it.
     */
    public boolean isDefaultTag = true;
    /**
     * Becomes true once the tabs are built, so later responses skip tab setup. onDestroy resets it
     * so a new instance of the view rebuilds them.
     */
    private boolean tabsInitialized;
    /**
     * Stays true until the first showRoomData call. showError hides the content sections only
     * while it is still true.
     */
    private boolean firstLoad = true;
    /**
     * Sent with every load. Nothing in this class reassigns it, so every load sends 0.
     */
    private int tabIndex = 0;
    /**
     * Refresh paths clear this flag so showLoading skips the dialog for that load. showRoomData
     * and showError set it back to true.
     */
    private boolean shouldShowLoading = true;

    /**
     * 刷新页面handler
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        // Reloads room data without a loading dialog when the "ACTIVITY_FINISHED" action arrives,
        // and gives the visible inner page the same call the pull-to-refresh path makes.
        @Override
        public void onReceive (Context context, Intent intent) {
            if (null != intent && !StringUtils.isEmpty(intent.getAction())) {
                switch (intent.getAction()) {
                    case "ACTIVITY_FINISHED":
                        // Cleared before the load so that any showLoading call for this load shows
                        // no dialog.
                        shouldShowLoading = false;
                        ((ChatRoomListContract.Presenter) presenter).loadRoomData(tabIndex, currentTag);
                        if (null != tabAdapter) {
                            Fragment fragment = tabAdapter.getCurrentFragment();
                            if (fragment != null && fragment instanceof ChatRoomInsideFragment) {
                                ChatRoomInsideFragment chatRoomInsideFragment = (ChatRoomInsideFragment) fragment;
                                if (chatRoomInsideFragment != null) {
                                    chatRoomInsideFragment.initAspectJPointcuts2();
                                }
                            }

                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public MvpPresenter createPresenter() {
        return createChatRoomPresenter();
    }

    /**
     * Creates the fragment with an empty argument bundle. No arguments are read in this class.
     */
    public static ChatRoomFragment newInstance() {
        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * createPresenter delegates here, so the presenter type can be replaced in one place.
     */
    public ChatRoomPresenter createChatRoomPresenter() {
        return new ChatRoomPresenter();
    }


    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * Runs after onViewCreated in the fragment lifecycle, so the views and the refresh receiver
     * already exist when the first load starts.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        trackPageView();
        ((ChatRoomListContract.Presenter) presenter).loadRoomData(tabIndex, currentTag);
    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_room;
    }


    /**
     * Wires pull-to-refresh, registers the broadcast receiver, then calls initData itself, because
     * initView is left empty.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyText = view.findViewById(R.id.tv_empty_text);
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        titleBar = view.findViewById(R.id.titleBar);
        titleBar.setTitle(ResUtil.getString(R.string.a_1000003));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshEvent event) {
                // When offline, the refresh spinner is stopped at once and a toast is shown
                // instead of making a request. Otherwise the load runs without a dialog, because
                // the refresh spinner already shows progress.
                if (DeviceUtils.isNetWorkConnected(getContext())) {
                    shouldShowLoading = false;
                    ((ChatRoomListContract.Presenter) presenter).loadRoomData(tabIndex, currentTag);
                    if (null != tabAdapter) {
                        Fragment fragment = tabAdapter.getCurrentFragment();
                        if (fragment != null && fragment instanceof ChatRoomInsideFragment) {
                            ChatRoomInsideFragment chatRoomInsideFragment = (ChatRoomInsideFragment) fragment;
                            if (chatRoomInsideFragment != null) {
                                chatRoomInsideFragment.initAspectJPointcuts2();
                            }
                        }

                    }
                } else {
                    refreshLayout.finishRefresh();
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.a_0210));
                }
            }
        });
        // Registered here and unregistered in onDestroy. The two calls must use the same context
        // and action.
        registerRefreshReceiver();
        initData(view);
    }

    /**
     * Left empty. All view binding happens in initData, which onViewCreated calls.
     */
    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData(View view) {

        // Only finds views and wires listeners. The content is filled in later by showRoomData.
        appBarLayout = view.findViewById(R.id.chatroom_appbarlayout);
        bannerView = view.findViewById(R.id.banner);
        topThreeLayout = view.findViewById(R.id.ll_top3);
        guardRoomLayout = view.findViewById(R.id.rl_chatroom_guard);
        loveRoomLayout = view.findViewById(R.id.rl_chatroom_love);
        guardOverlapHead = view.findViewById(R.id.overlap_head_guard);
        loveOverlapHead = view.findViewById(R.id.overlap_head_love);

        // Both ranking layouts send their clicks to this fragment's onClick, which tells them
        // apart by view id.
        guardRoomLayout.setOnClickListener(this);
        loveRoomLayout.setOnClickListener(this);

        //隐藏Top3区域
        topThreeLayout.setVisibility(View.INVISIBLE);

        //初始化我的房间区域
        mineRoomContainer = view.findViewById(R.id.ll_mine_room);
        lineMine = view.findViewById(R.id.line_mine);

        // A placeholder room card that stays hidden until data arrives. bindMineRoom removes all
        // views before adding the real card.
        View mineRoomItem = LayoutInflater.from(getContext()).inflate(R.layout.item_main_tab_cbat_room, null);
        mineRoomContainer.addView(mineRoomItem);
        mineRoomContainer.setVisibility(View.INVISIBLE);


        tabLayout = view.findViewById(R.id.chat_room_tablayout);
        viewPager = view.findViewById(R.id.chatroom_viewpager);
        rooms = new ArrayList<>();
        // Selecting a tab stores its title in currentTag, so the next refresh or broadcast reload
        // asks for that tab. A null title keeps the previous tag. A reselect is passed on as a
        // selection.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabAdapter.onTabSelected(tab);
                String tag = tabAdapter.getTabTitle(tab);
                if (tag != null) {
                    currentTag = tag;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabAdapter.onTabUnselected(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                tabAdapter.onTabSelected(tab);
            }
        });
        // The adapter gets both the tab layout and the pager. setupWithViewPager then builds the
        // tabs from the adapter's pages.
        tabAdapter = new MainTabChatRoomPageAdapter(getContext(), getChildFragmentManager(), tabLayout, viewPager);
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Join point descriptors for onClick, onResume and onHiddenChanged, built once in the static
     * block. Each of those methods wraps its body in try/finally and passes a join point to the
     * analytics aspect, so the click or lifecycle event is reported even if the body throws.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        // Static initializers run in textual order. The null assignment above runs before this
        // block, and the two fields declared after it have no initializer, so the values set here
        // stay in place.
        initPointcuts();
    }

    private static void initPointcuts () {
        Factory factory = new Factory("ChatRoomFragment.java", ChatRoomFragment.class);
        // Each descriptor records the method name, its declaring class, its parameter type and
        // name, and its return type. The aspect reads these when it reports the event.
        onClickJoinPoint = factory.makeSJP( "method-execution", factory.makeMethodSig( "1", "onClick", "com.evmebex.android.chatroom.fragment.ChatRoomFragment", "android.view.View", "v", "", "void"), 368);
        onResumeJoinPoint = factory.makeSJP( "method-execution", factory.makeMethodSig( "1", "onResume", "com.evmebex.android.chatroom.fragment.ChatRoomFragment", "", "", "", "void"), 686);
        onHiddenChangedJoinPoint = factory.makeSJP( "method-execution", factory.makeMethodSig( "1", "onHiddenChanged", "com.evmebex.android.chatroom.fragment.ChatRoomFragment", "boolean", "hidden", "", "void"), 745);
    }

    private static JoinPoint.StaticPart onHiddenChangedJoinPoint;
    private static JoinPoint.StaticPart onResumeJoinPoint;

    /**
     * A guard strip tap opens the rank screen with type 0, a love strip tap opens it with type 1.
     * Other view ids do nothing but are still reported in finally.
     */
    @Override
    public void onClick (View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);

        try {
            int id = v.getId();
            if (id == R.id.rl_chatroom_guard) {
                IntentManager.get().setClass(getActivity(), ChatRoomRankActivity.class)
                        .put("key_chatroom_rank_type", 0)
                        .startActivity(getActivity());
                // -1 marks that the user has left this page, matching what onHiddenChanged sets
                // when the fragment is hidden.
                UserSession.setCurrentPage(-1);
            } else if (id == R.id.rl_chatroom_love) {
                IntentManager.get().setClass(getActivity(), ChatRoomRankActivity.class)
                        .put("key_chatroom_rank_type", 1)
                        .startActivity(getActivity());
                UserSession.setCurrentPage(-1);
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    /**
     * A null response only shows the empty state, and the sections keep what they showed before.
     * For example, a first response with tags ["A","B"] and tag "B" sets currentTag to "B",
     * selectedTag to "A" and isDefaultTag to false.
     */
    @Override
    public void showRoomData (final MainTabChatRoomData responseData) {
        refreshLayout.finishRefresh();
        firstLoad = false;
        if (null == responseData) {
            showEmptyState(true);
        } else {
            showEmptyState(false);
            setupBanner(responseData.getBanners());
            bindTopUsers(responseData.getGxb(), responseData.getCab());
            bindMineRoom(responseData.getMine());
            // Only filled when empty, so a tab the user picked survives later refreshes.
            if (StringUtils.isEmpty(currentTag)) {
                currentTag = responseData.getTag();
            }

            List<String> tags = responseData.getTags();
            tabLayout.setVisibility(View.VISIBLE);
            // Runs once per fragment instance. Later responses update the header sections but do
            // not rebuild the tabs or replace rooms.
            if (!tabsInitialized && null != tags && tags.size() > 0) {
                selectedTag = tags.get(0);
                if (currentTag != null && !currentTag.equals(tags.get(0))) {
                    isDefaultTag = false;
                } else {
                    isDefaultTag = true;
                }
                rooms = responseData.getRooms();
                tabAdapter.setTabs(tags, rooms);
                tabAdapter.refreshTabs(currentTag);
                tabsInitialized = true;
            }
            // Called on every response, so the drag callback is installed again each time.
            setupAppBarDrag();
            shouldShowLoading = true;
        }

    }

    /**
     * Makes the app bar always draggable by touch. It assumes the app bar sits in a
     * CoordinatorLayout whose layout params carry an AppBarLayout.Behavior, because the cast
     * depends on that.
     */
    public void setupAppBarDrag() {
        AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        appBarLayoutBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag (@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    /**
     * The message and icon depend on connectivity: the empty-room icon is set first and then
     * replaced by the network-failure icon when offline. Tapping the text hides it and reloads
     * with the current tag. isShow decides the final visibility.
     */
    private void showEmptyState (boolean isShow) {
        if (emptyText != null) {
            emptyText.setVisibility(View.VISIBLE);
            boolean hasNet = DeviceUtils.isNetWorkConnected(getContext());
            emptyText.setText(hasNet ? ResUtil.getString(getContext(), R.string.a_1000092) : ResUtil.getString(getContext(), R.string.a_2373));
            DrawableHelper.setDrawable(getContext(), emptyText, R.drawable.icon_chat_empty_room, 1);
            if (!hasNet) {
                emptyText.setVisibility(View.VISIBLE);
                DrawableHelper.setDrawable(getContext(), emptyText, R.drawable.icon_network_fail, 1);
            }
            emptyText.setOnClickListener(view -> {
                emptyText.setVisibility(View.GONE);
                ((ChatRoomListContract.Presenter) presenter).loadRoomData(tabIndex, currentTag);
            });
            if (isShow) {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only an error before any successful response hides the banner, top three, tabs and own room.
     * Later errors keep the old content and only stop the refresh spinner.
     */
    @Override
    public void showError (String msg) {
        shouldShowLoading = true;
        refreshLayout.finishRefresh();
        if (firstLoad) {
            bannerView.setVisibility(View.GONE);
            topThreeLayout.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            mineRoomContainer.setVisibility(View.GONE);
            showEmptyState(true);
        }
    }

    /**
     * Asks the user to confirm leaving the current room before joining another. joinDialog is
     * replaced on each call, so the buttons dismiss the most recent dialog.
     */
    private void showJoinDialog (ChatRoomEntity entity) {
        joinDialog = new CommonDialog.Builder(getContext())
                .setTitle(ResUtil.getString(R.string.a_1000090))
                .setContent(ResUtil.getString(R.string.a_1000091))
                .setNeutralButton(ResUtil.getString(R.string.a_1352), view -> {
                    if (getActivity() != null && getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).setFloatViewVisible(false);
                    }
                    // The current room is left before the new one is entered. The floating view is
                    // hidden first, as in the other entry paths in enterRoom.
                    ChatRoomLeaver.leaveRoom();
                    ChatRoomNavigator.enterRoom(getActivity(), entity, "聊天室列表");
                    if (null != joinDialog) {
                        joinDialog.dismiss();
                    }
                })
                .setNegativeButton(ResUtil.getString(R.string.a_2409), (v) -> {
                    if (null != joinDialog) {
                        joinDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * A dialog is shown only when the fragment is attached and the current load is not a silent
     * refresh.
     */
    @Override
    public void showLoading () {
        if (isAlived()) {
            if (shouldShowLoading) {
                showLoadingDialog(getActivity());
            }
        }
    }

    @Override
    public void dismissLoading () {
        if (isAlived()) {
            dismissLoadingDialog();
        }
    }

    /**
     * Uses the same application context and action as registerRefreshReceiver, so the center can
     * match this receiver to that registration.
     */
    private void unregisterRefreshReceiver () {
        ProcessBroadcastCenter.getInstance().unregisterReceiver(AppMaster.getInstance().getAppContext(), refreshReceiver, "ACTIVITY_FINISHED");
    }

    private void registerRefreshReceiver () {
        ProcessBroadcastCenter.getInstance().registerReceiver(AppMaster.getInstance().getAppContext(), refreshReceiver, "ACTIVITY_FINISHED");
    }

    /**
     * Pending requests are cancelled first so no presenter callback reaches views that are being
     * torn down. The adapter cache is then cleared and the tab flag reset.
     */
    @Override
    public void onDestroy () {
        if (presenter != null) {
            ((ChatRoomListContract.Presenter) presenter).cancelRequestOnDestroy();
        }
        if (null != tabAdapter) {
            tabAdapter.clearCache();
        }
        tabsInitialized = false;
        super.onDestroy();
        unregisterRefreshReceiver();
    }

    /**
     * The banner restarts turning every 3000 ms on each resume. onPause stops it, so it only runs
     * while the fragment is in the foreground.
     */
    @Override
    public void onResume() {

        JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
        try {
            super.onResume();
            if (null != bannerView) {
                bannerView.startTurning(3000);
            }
        } finally {
            FragmentAspectj.aspectOf().onResumeMethod(joinPoint);
        }
    }

    /**
     * Sends the page-view event when the activity is created and then marks the current page for
     * logged-in users.
     */
    public void trackPageView() {
        new EventTracker().setEvent("payplayhome")
                .put("payplayhomeName", getString(R.string.a_2395))
                .track();
        reportOnlineStatus();
    }

    /**
     * Only logged-in users are marked as being on page 2. Guests leave the current page value
     * unchanged.
     */
    private void reportOnlineStatus() {
        if (LoginHelper.isLoggedIn())
            UserSession.setCurrentPage(2);
    }

    /**
     * Hiding stops the banner and marks the page as left (-1). Showing restarts the banner and
     * marks page 2, and unlike reportOnlineStatus it does not check login.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        JoinPoint joinPoint = Factory.makeJP(onHiddenChangedJoinPoint, this, this, Conversions.booleanObject(hidden));

        try {
            super.onHiddenChanged(hidden);
            if (hidden) {
                if (null != bannerView) {
                    bannerView.stopTurning();
                }
                UserSession.setCurrentPage(-1);
            } else {
                if (null != bannerView) {
                    bannerView.startTurning(3000);
                }
                UserSession.setCurrentPage(2);
            }
        } finally {
            FragmentAspectj.aspectOf().onHiddenChangedMethod(joinPoint);
        }
    }

    /**
     * Pairs with onResume so the banner does not keep turning while the fragment is paused.
     */
    @Override
    public void onPause () {
        super.onPause();
        if (null != bannerView) {
            bannerView.stopTurning();
        }
    }

    /**
     * A null or empty list hides the banner. Otherwise pages are built with BannerImageHolder and
     * the banner starts turning every 3000 ms.
     */
    private void setupBanner (List<PlayChatBanner> currentBanners) {
        if (currentBanners != null && currentBanners.size() > 0) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setPages(() -> {
                return new BannerImageHolder();
            }, currentBanners)
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPageIndicatorBottom(15)
                    .setOnItemClickListener((position) -> {
                        // The position comes from the banner, so it indexes the same list that
                        // built the pages.
                        if (currentBanners != null && currentBanners.size() > 0) {
                            String url = currentBanners.get(position).getJump();
                            // Links that the app does not handle itself are opened in the web view
                            // activity under the "webview_url" extra, and the page is marked as
                            // left.
                            if (!UrlParser.handleUrl(getContext(), url)) {
                                Intent intent = new Intent(getContext(), BaseGreenWebViewActivity.class);
                                intent.putExtra("webview_url", url);
                                getContext().startActivity(intent);
                                UserSession.setCurrentPage(-1);
                            }
                            // The click is tracked whether the link was handled in the app or
                            // opened in the web view.
                            PlayChatBanner entity = currentBanners.get(position);
                            if (entity != null) {
                                new EventTracker().setEvent("PeiwanBanner")
                                        .put("bannerID", Integer.valueOf(entity.getId()))
                                        .put("bannerName", entity.getTitle())
                                        .put("Point", "聊天室首页")
                                        .track();
                            }
                        }
                    });
            // Looping, manual swiping and indicator dots are turned on only for more than one
            // banner. For example, a single banner stays fixed with no dots, while three banners
            // loop.
            boolean isLoop = currentBanners.size() > 1;
            bannerView.setCanLoop(isLoop);
            bannerView.setManualPageable(isLoop);
            bannerView.setPointViewVisible(isLoop);
            bannerView.startTurning(3000);
        } else {
            bannerView.setVisibility(View.GONE);
        }

    }

    /**
     * The top-three section shows only when both lists are present. Each list fills the three head
     * slots in order for sizes 1 to 3. Slots are cleared first, so slots not filled show no user.
     */
    private void bindTopUsers (List<ChatRoomUserEntity> guardTopUsers, List<ChatRoomUserEntity> loveTopUsers) {
        // A null list hides the whole section, but the other list, if present, is still bound
        // below.
        if (null == guardTopUsers || null == loveTopUsers) {
            topThreeLayout.setVisibility(View.GONE);
        } else {
            topThreeLayout.setVisibility(View.VISIBLE);
        }
        if (null != guardTopUsers) {
            guardTopId1 = guardTopId2 = guardTopId3 = "0";
            guardTopImage1 = guardTopImage2 = guardTopImage3 = null;
            // A list with zero or four or more entries matches no branch, so all three of its
            // slots stay at "0" and null.
            if (guardTopUsers.size() == 3) {
                guardTopId1 = guardTopUsers.get(0).getId();
                guardTopId2 = guardTopUsers.get(1).getId();
                guardTopId3 = guardTopUsers.get(2).getId();
                guardTopImage1 = guardTopUsers.get(0).getT();
                guardTopImage2 = guardTopUsers.get(1).getT();
                guardTopImage3 = guardTopUsers.get(2).getT();
            } else if (guardTopUsers.size() == 2) {
                guardTopId1 = guardTopUsers.get(0).getId();
                guardTopId2 = guardTopUsers.get(1).getId();
                guardTopImage1 = guardTopUsers.get(0).getT();
                guardTopImage2 = guardTopUsers.get(1).getT();
            } else if (guardTopUsers.size() == 1) {
                guardTopId1 = guardTopUsers.get(0).getId();
                guardTopImage1 = guardTopUsers.get(0).getT();
            }
        }
        if (null != loveTopUsers) {
            loveTopId1 = loveTopId2 = loveTopId3 = "0";
            loveTopImage1 = loveTopImage2 = loveTopImage3 = null;
            if (loveTopUsers.size() == 3) {
                loveTopId1 = loveTopUsers.get(0).getId();
                loveTopId2 = loveTopUsers.get(1).getId();
                loveTopId3 = loveTopUsers.get(2).getId();
                loveTopImage1 = loveTopUsers.get(0).getT();
                loveTopImage2 = loveTopUsers.get(1).getT();
                loveTopImage3 = loveTopUsers.get(2).getT();
            } else if (loveTopUsers.size() == 2) {
                loveTopId1 = loveTopUsers.get(0).getId();
                loveTopId2 = loveTopUsers.get(1).getId();
                loveTopImage1 = loveTopUsers.get(0).getT();
                loveTopImage2 = loveTopUsers.get(1).getT();
            } else if (loveTopUsers.size() == 1) {
                loveTopId1 = loveTopUsers.get(0).getId();
                loveTopImage1 = loveTopUsers.get(0).getT();
            }
        }


        // A null list skips its reset above, so its slots are set again from the values kept from
        // the previous bind. For example, guard data [u1] followed by a null guard list shows u1
        // again in slot 0.
        guardOverlapHead.setHeadImage(0, guardTopId1, guardTopImage1);
        guardOverlapHead.setHeadImage(1, guardTopId2, guardTopImage2);
        guardOverlapHead.setHeadImage(2, guardTopId3, guardTopImage3);
        loveOverlapHead.setHeadImage(0, loveTopId1, loveTopImage1);
        loveOverlapHead.setHeadImage(1, loveTopId2, loveTopImage2);
        loveOverlapHead.setHeadImage(2, loveTopId3, loveTopImage3);

    }

    /**
     * Only the first room in the list is shown. The card is rebuilt from a freshly inflated layout
     * on every response, after all earlier views have been removed.
     */
    private void bindMineRoom (List<ChatRoomEntity> mineRoom) {
        if (null != mineRoom && mineRoom.size() > 0) {
            mineRoomContainer.removeAllViews();
            mineRoomContainer.setVisibility(View.VISIBLE);
            // The divider line is shown only when there is no own-room card.
            lineMine.setVisibility(View.GONE);

            ChatRoomEntity item = mineRoom.get(0);
            View mineRoomItem = LayoutInflater.from(getContext()).inflate(R.layout.item_main_tab_cbat_room, null);
            mineRoomItem.setBackgroundResource(R.drawable.chatroom_my_room_bg);
            // The card's listener carries its own join point descriptor and reports each tap to
            // the analytics aspect after enterRoom returns or throws.
            mineRoomItem.setOnClickListener(new View.OnClickListener() {
                private static JoinPoint.StaticPart onClickJoinPoint = null;

                static {
                    initJoinPoints();
                }

                private static void initJoinPoints () {
                    Factory factory = new Factory("ChatRoomFragment.java", MethodHandles.lookup().lookupClass());
                    onClickJoinPoint = factory.makeSJP( "method-execution", factory.makeMethodSig( "1", "onClick", "com.evmebex.android.chatroom.fragment.ChatRoomFragment$6", "android.view.View", "view", "", "void"), 892);
                }

                @Override
                public void onClick (View view) {
                    JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
                    try {
                        enterRoom(item);
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                }
            });
            CircleImageView imgAvatar = mineRoomItem.findViewById(R.id.icon_chat_room);
            TextView tvRoomName = mineRoomItem.findViewById(R.id.tv_chat_room_name);
            LinearLayout tagContainer = mineRoomItem.findViewById(R.id.container_tags);
            TextView tvSubscribe = mineRoomItem.findViewById(R.id.tv_subscribe);
            TextView tvMemberCount = mineRoomItem.findViewById(R.id.tv_chat_room_member);
            // A null list is treated as empty, which hides the tag container.
            List<String> tagUrls = item.getTag_urls();
            if (null == tagUrls) {
                tagUrls = new ArrayList<>();
            }
            tagContainer.setVisibility(tagUrls.size() > 0 ? View.VISIBLE : View.GONE);
            tagContainer.removeAllViews();
            // Each tag URL becomes an image view with a fixed width and height taken from
            // dimension resources, loaded asynchronously by the image loader.
            for (int i = 0; i < tagUrls.size(); i++) {
                String tag = tagUrls.get(i);
                ImageView ivTag = new ImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ivTag.setScaleType(ImageView.ScaleType.FIT_CENTER);
                layoutParams.width = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_avatar_size48);
                layoutParams.height = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_16);
                ivTag.setLayoutParams(layoutParams);
                ImageLoader.getInstance().displayImage(tag, ivTag, 0, 0);
                tagContainer.addView(ivTag);
            }


            // Status 1 adds one more fixed badge after the URL tags.
            if (item.getStatus() == 1) {
                ImageView ivTag = new ImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ivTag.setScaleType(ImageView.ScaleType.FIT_CENTER);
                layoutParams.width = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_avatar_size48);
                layoutParams.height = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_16);
                ivTag.setLayoutParams(layoutParams);
                ivTag.setImageResource(R.drawable.icon_chatroom_no_close);
                tagContainer.addView(ivTag);

            }


            // Status 1 or 3 hides the member count and the open-house label and shows the
            // tv_m_house label instead. Any other status, for example 2, shows the count. The room
            // name is then laid out to the left of whichever label is visible.
            boolean showCount = item.getStatus() != 1 && item.getStatus() != 3;
            tvSubscribe.setVisibility(View.GONE);
            mineRoomItem.findViewById(R.id.tv_m_house).setVisibility(showCount ? View.GONE : View.VISIBLE);
            tvMemberCount.setVisibility(showCount ? View.VISIBLE : View.GONE);
            mineRoomItem.findViewById(R.id.tv_open_house).setVisibility(showCount ? View.VISIBLE : View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvRoomName.getLayoutParams();
            layoutParams.addRule(RelativeLayout.LEFT_OF, showCount ? R.id.tv_open_house : R.id.tv_m_house);
            tvRoomName.setText(item.getTitle());
            tvMemberCount.setText(item.getOnlineCount());
            tvSubscribe.setVisibility(View.GONE);
            // The avatar is keyed by the room id as a string, along with the room's image value.
            long roomId = item.getId();
            ImageLoader.getInstance().displayAvatar(imgAvatar, String.valueOf(roomId), item.getT());
            mineRoomContainer.addView(mineRoomItem);
        } else {
            mineRoomContainer.setVisibility(View.GONE);
            lineMine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Guests are sent to login. A current room id of 0 means no room is joined, so the room opens
     * directly. The same id un-minimizes and resumes that room. A different id asks for
     * confirmation first.
     */
    private void enterRoom (ChatRoomEntity item) {
        if (LoginHelper.isLoggedIn()) {
            if (item != null) {
                item.getStatus();
                long currentRoomId = ChatRoomManager.getInstance().getCurrentRoomId();

                // The floating view is hidden before navigating, as in the join dialog path.
                if (currentRoomId == 0) {
                    if (null != getActivity() && getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).setFloatViewVisible(false);
                    }
                    ChatRoomNavigator.enterRoom(getActivity(), item, "聊天室列表");
                    UserSession.setCurrentPage(-1);
                } else {
                    // The room is resumed instead of entered again, and the minimized flag is
                    // cleared before resumeRoom is called.
                    if (item.getId() == currentRoomId) {
                        ChatRoomManager.getInstance().setMinimized(false);
                        if (null != getContext() && getContext() instanceof BaseActivity) {
                            ((BaseActivity) getContext()).setFloatViewVisible(false);
                        }
                        ChatRoomNavigator.resumeRoom(getContext(), "聊天室列表");
                        UserSession.setCurrentPage(-1);
                    } else if (item.getId() != currentRoomId) {
                        showJoinDialog(item);
                    }
                }
            }
        } else {
            LoginHelper.toLogin(getContext());
        }
    }


}
