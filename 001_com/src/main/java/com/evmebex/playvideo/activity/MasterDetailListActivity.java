/*
 * Runs a full-screen, vertically swiped list of player pages: it first loads one player's details,
 * then pages through related players of the same game, showing them through an adapter on a
 * vertical pager. Loading is serialised by the requesting flag: loadDetails runs first, its
 * success resets page to 1 and starts loadMasterList, and later list pages are fetched as the user
 * nears or overscrolls the end, while overscrolling the first page reloads everything. A gift
 * panel is filled from a lazily loaded gift list, with balance and gift package refreshed through
 * the presenter. Broadcasts, EventBus events and a sync-data stream feed network state, payment
 * results, toasts and fragment visibility back into the pager, and pause and resume report an exit
 * event with time spent and swipe depth.
 */
package com.evmebex.playvideo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chatroom.BatchGift;
import com.evmebex.android.chatroom.ChatRoomSyncData;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.RedPackage;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.events.FilterClassEvent;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.NotchScreenUtil;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.replay.entity.MasterDetailsEntity;
import com.evmebex.android.video.VideoBackHandler;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.services.AppServices;
import com.evmebex.chatroom.dialog.ChatRoomMoneyFirstChargeDialog;
import com.evmebex.chatroom.download.ChatDownloadManager;
import com.evmebex.chatroom.download.GiftFileCache;
import com.evmebex.chatroom.entity.BalanceEntity;
import com.evmebex.chatroom.entity.GiftEntity;
import com.evmebex.chatroom.listener.FirstChargeListener;
import com.evmebex.chatroom.api.SyncDataApi;
import com.evmebex.chatroom.widgets.ChatRoomGiftLayout;
import com.evmebex.chatroom.widgets.ChatRoomGiftNumPopup;
import com.evmebex.empty.LygEmptyView;
import com.evmebex.events.PlayVideoHiddenEvent;
import com.evmebex.events.TopToastEvent;
import com.evmebex.media.AudioPlayer;
import com.evmebex.playvideo.R;
import com.evmebex.playvideo.adapter.MasterDetailListAdapter;
import com.evmebex.playvideo.contract.MasterDetailContract;
import com.evmebex.playvideo.listener.OperationListener;
import com.evmebex.playvideo.listener.VideoPicListener;
import com.evmebex.playvideo.bean.MasterListBean;
import com.evmebex.playvideo.presenter.MasterDetailPresenter;
import com.evmebex.playvideo.utils.BroadcastUtil;
import com.evmebex.playvideo.utils.MasterUtils;
import com.evmebex.playvideo.utils.MemoryUtils;
import com.evmebex.playvideo.utils.PlayVideoManager;
import com.evmebex.playvideo.widget.VerticalViewPager;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.widgets.TopToastView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MasterDetailListActivity extends BaseMvpActivity implements MasterDetailContract.View, OperationListener {

    public static final String TAG = MasterDetailListActivity.class.getSimpleName();

    /**
     * Candidate entry animations; randomAnimation picks one index uniformly from these nine.
     */
    private static final int[] ANIMATIONS = {R.anim.anim_left, R.anim.anim_right,
            R.anim.anim_top, R.anim.anim_bottom, R.anim.anim_alpha,
            R.anim.anim_bottom_left, R.anim.anim_bottom_right,
            R.anim.anim_top_left, R.anim.anim_top_right};

    private int godId, gameId;
    private String godPlayerSource;
    private int sex;
    private int into;
    private int total;

    /**
     * Single-flight guard shared by loadDetails and loadMasterList: while true, neither starts a
     * new request. Every success or failure callback clears it.
     */
    private boolean requesting;
    /**
     * Whether the server holds more players than the adapter has shown; recomputed after each list
     * page and cleared by an empty page.
     */
    private boolean hasMore;
    /**
     * False from the moment a drag starts until the pager settles or goes idle; an idle state
     * reached while still false means the drag moved no page, which handleScrollState treats as an
     * overscroll at an edge.
     */
    private boolean settled;
    /**
     * True when the selected page is the adapter's last item; with an empty adapter any position
     * counts as last.
     */
    private boolean atLastPage;

    private View rootView;
    private EvmeBexSwipeRefreshLayout refreshLayout;
    private MasterDetailListAdapter adapter;
    private VerticalViewPager viewPager;
    private LygEmptyView emptyView;
    private ChatRoomGiftLayout giftLayout;
    private ViewStub tipStub;

    private boolean tipShown;
    /**
     * One-based list page; reset to 1 by each details load, and page 1 replaces the adapter
     * content while later pages append.
     */
    private int page = 1;
    private boolean hasNotch;
    private Random random;
    private Animation orderAnimation;

    private BroadcastUtil broadcastUtil;
    /**
     * Cached free memory in megabytes; zero means not measured yet, so isLowMemory measures again.
     */
    private long availableMemoryMb;
    private MasterDetailsEntity masterDetails;
    private Drawable background;
    /**
     * Set on registration so the first net-change broadcast received after it is skipped, and
     * cleared by that broadcast so later ones are applied.
     */
    private boolean receiverRegistered;
    private String gameName;
    /**
     * Furthest page index reached in this screen; each time it is reached or passed, gift
     * resources and balance are refreshed.
     */
    private int maxPosition;
    private List<BatchGift> giftList;
    private int[] numberImages;
    private ChatRoomGiftNumPopup giftNumPopup;
    private ChatRoomMoneyFirstChargeDialog firstChargeDialog;
    private TopToastView topToast;
    private MasterDetailReceiver netReceiver;
    /**
     * Listener stored when the gift panel is asked for before any gifts exist; onGiftsLoaded
     * replays showGiftPanel with it.
     */
    private VideoPicListener pendingGiftCallback;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    public MasterDetailContract.Presenter newPresenter() {
        return new MasterDetailPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(
                this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_transparent),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation),
                false);
    }

    /**
     * The status bar is hidden only on screens without a notch; restoreWindowFlags undoes exactly
     * this, so both must use the same hasNotch value.
     */
    private void setupNotchWindow() {
        hasNotch = NotchScreenUtil.hasNotchScreen(this);
        if (!hasNotch) {
            //隐藏状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void restoreWindowFlags() {
        if (!hasNotch) {
            //显示状态栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_masterdetaillist;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window flags are applied before the base onCreate runs, and the screen stays on while
        // videos play.
        setupNotchWindow();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // Starts the details request; its success chains into the first list page.
        loadDetails(true);
        registerNetReceiver();
        // A second network watcher runs alongside the local receiver; destory unregisters both.
        broadcastUtil = new BroadcastUtil(this);
        broadcastUtil.registerNetReceiver();
        EventBus.getDefault().register(this);
        subscribeSyncData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        // Reusing this activity with new extras tears down the pager and reloads rather than
        // stacking another screen.
        reloadFromExtras(extras);
    }

    @Override
    protected void handleIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
        } else {
            // Both ids default to -1 so a missing extra is detected below and the screen closes
            // instead of loading with no player or game.
            godId = bundle.getInt("god_id", -1);
            gameId = bundle.getInt("game_id", -1);
            godPlayerSource = bundle.getString("godplayeSource", "");
            String godName = bundle.getString("godName", "");
            into = bundle.getInt("into", -1);
            sex = bundle.getInt("sex", 0);
            if (gameId == -1 || godId == -1) {
                finish();
            }
        }
    }

    private void reloadFromExtras(Bundle bundle) {
        // Same validation as handleIntentExtras, but a valid bundle replaces the current screen's
        // content instead of being read once at start-up.
        if (bundle == null) {
            finish();
        } else {
            int gid = bundle.getInt("god_id", -1);
            int gmid = bundle.getInt("game_id", -1);
            String source = bundle.getString("godplayeSource", "");
            String gname = bundle.getString("godName", "");
            int into = bundle.getInt("into", -1);
            int sex = bundle.getInt("sex", 0);
            if (gmid == -1 || gid == -1) {
                finish();
            } else {
                reloadFor(gid, gmid, source, gname, into, sex, true);
            }
        }
    }

    private void reloadFor(int gid, int gmid, String source, String gname, int into, int sex, boolean reset) {
        this.godId = gid;
        this.gameId = gmid;
        this.godPlayerSource = source;
        this.into = into;
        this.sex = sex;
        // Order matters: entities are cleared under the reloading flag and the pager notified,
        // pending presenter requests are cancelled, and only then the old adapter is released and
        // replaced, so no late result lands in a released adapter.
        if (reset) {
            adapter.setReloading(true);
            adapter.clearEntities();
            adapter.notifyDataSetChanged();
            adapter.setReloading(false);
            ((MasterDetailContract.Presenter) presenter).cancelRequestOnDestroy();
            adapter.release();
            adapter = null;
            adapter = new MasterDetailListAdapter(this, getSupportFragmentManager(), viewPager);
            viewPager.setAdapter(adapter);
            // Clearing requesting lets loadDetails pass its guard even if a cancelled load had set
            // it.
            requesting = false;
            loadDetails(true);
        }
    }

    @Override
    public void initView2() {
        rootView = findViewById(R.id.rootview);
        refreshLayout = (EvmeBexSwipeRefreshLayout) findViewById(R.id.refresh_layout);
        giftLayout = (ChatRoomGiftLayout) findViewById(R.id.view_giftpanel);
        viewPager = (VerticalViewPager) findViewById(R.id.vertical_viewpager);
        emptyView = (LygEmptyView) findViewById(R.id.empty_view);
        tipStub = (ViewStub) findViewById(R.id.tip);
        // Pull-to-refresh stays off until onPageChanged sees the first page selected.
        refreshLayout.setEnabled(false);
        adapter = new MasterDetailListAdapter(this, getSupportFragmentManager(), viewPager);
        viewPager.setAdapter(adapter);
        background = rootView.getBackground();
        // The root background is kept for pages to reuse; when the layout sets none, a bundled
        // image stands in.
        if (background == null) {
            background = ResUtil.getDrawable(R.mipmap.bg_master_detail_play);
        }
        topToast = (TopToastView) findViewById(R.id.top_toast);
    }

    @Override
    public void initData() {
        // Retry from the empty state hides it and repeats the full details-then-list load with the
        // loading dialog.
        emptyView.setOnCusClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyView.setVisibility(View.GONE);
                loadDetails(true);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
                onPositionChanged(position);
                // Prefetches the next list page a few pages before the end, without a loading
                // dialog.
                if (shouldLoadMore(position)) {
                    loadMasterList(false);
                }
                // Deepest page seen since the last resume, reported as swipe depth in onPause.
                if (position > maxPageReached) maxPageReached = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                handleScrollState(state);
            }
        });
    }

    private boolean shouldLoadMore(int position) {
        // Loads more once the position is within six pages of the adapter's last index; for
        // example with getLastIndex() at 20 the threshold is 20 - 1 - 5 = 14, so selecting page 14
        // triggers a request if more exist and none is running.
        return hasMore && !requesting && position >= ((adapter == null ? 0 : adapter.getLastIndex()) - 1) - 5;
    }


    private void onPageChanged(int position) {
        // Pull-to-refresh is enabled only on the first page so that a vertical swipe elsewhere
        // always changes pages.
        if (position == 0) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }
        int itemCount = adapter == null ? 0 : adapter.getCount();
        // Example: with 12 items, positions 11 and above count as the last page.
        if (position >= itemCount - 1) {
            atLastPage = true;
        } else {
            atLastPage = false;
        }
    }

    private void handleScrollState(int scrollState) {
        // The adapter sees settled as it was before this state change, so it can tell a finished
        // swipe from an interrupted drag.
        if (adapter != null) adapter.updateFragment(scrollState, viewPager.getCurrentItem(), settled);
        switch (scrollState) {
            case ViewPager.SCROLL_STATE_DRAGGING: {
                settled = false;
            }
            break;
            case ViewPager.SCROLL_STATE_IDLE: {
                // Idle after a drag that never settled means the user pulled past an edge: at the
                // last page this asks for more, at the first page it refreshes unless a refresh is
                // already showing.
                if (!settled && atLastPage) {
                    onEndReached();
                } else if (!settled && !atLastPage && viewPager.getCurrentItem() == 0) {
                    if (!refreshLayout.isRefreshing()) refresh();
                }
                settled = true;
            }
            break;
            case ViewPager.SCROLL_STATE_SETTLING: {
                settled = true;
            }
            break;
        }
    }

    private void refresh() {
        // Skipped while any load is running; otherwise it shows the refresh spinner and reloads
        // details silently, which also restarts the list from page 1.
        if (!requesting) {
            refreshLayout.setRefreshing(true);
            loadDetails(false);
        }
    }

    private void onEndReached() {
        // With nothing more to load, the "no more" toast is throttled to once every 5000 ms; for
        // example overscrolling at 10000 ms and again at 13000 ms shows it only once, and again
        // from 15000 ms on.
        if (hasMore) {
            loadMasterList(true);
        } else {
            long now = System.currentTimeMillis();
            if (now - lastToastTime >= 5000L) {
                EventBus.getDefault().post(new TopToastEvent(ResUtil.getString(R.string.a_8004)));
                lastToastTime = now;
            }
        }
    }

    private void loadDetails(boolean showLoading) {
        if (!requesting) {
            requesting = true;
            if (showLoading) showCancelableLoading();
            // Cleared so getGameName fetches the name again for whatever game the new details
            // report.
            gameName = null;
            ((MasterDetailContract.Presenter) presenter).loadMasterDetails(gameId, godId);
        }
    }

    @Override
    public void onDetailsLoaded(MasterDetailsEntity entity) {
        setupNotchWindow();
        masterDetails = entity;
        // The game id from the response replaces the requested one, so later list pages query that
        // game.
        this.gameId = entity.getGame_id();
        this.page = 1;
        // The details request is finished; the flag must be cleared before loadMasterList or its
        // own guard would drop the chained call.
        requesting = false;
        loadMasterList(false);
    }

    @Override
    public void onLoadFailed(String msg) {
        // A failure only replaces the screen with the empty view when nothing is shown yet; with
        // pages already present they stay and just the toast appears.
        if (adapter.getCount() <= 0) {
            // The status bar is shown again while the empty view is up; a later successful details
            // load hides it again.
            restoreWindowFlags();
            this.masterDetails = null;
            emptyView.setVisibility(View.VISIBLE);
        }
        refreshLayout.setRefreshing(false);
        requesting = false;
        dismissLoadingDialog();
        if (!StringUtils.isEmpty(msg)) {
            EventBus.getDefault().post(new TopToastEvent(msg));
        }
    }

    private void loadMasterList(boolean showLoading) {
        if (!requesting) {
            requesting = true;
            if (showLoading) showCancelableLoading();
            ((MasterDetailContract.Presenter) presenter).loadMasterList(gameId, sex, adapter.getPositionLimit(this.page), 10);
        }
    }

    @Override
    public void onListLoaded(MasterListBean bean) {
        total = bean.getTotal();
        if (this.page == 1) {
            // The first page rebuilds the adapter from the fetched players together with the
            // loaded details, and hides any empty view.
            adapter.resetWithList(bean.getGods(), masterDetails);
            emptyView.setVisibility(View.GONE);
        } else {
            adapter.appendEntities(bean.getGods());
        }
        refreshLayout.setRefreshing(false);
        this.page++;
        requesting = false;
        // Example: total 25 and a last index of 20 leaves hasMore true; once the index reaches 25
        // or more, no further pages are requested.
        if (adapter.getLastIndex() >= total) {
            hasMore = false;
        } else {
            hasMore = true;
        }
        // Recomputes atLastPage and the refresh switch, since the item count changed under the
        // current position.
        onPageChanged(viewPager.getCurrentItem());
        dismissLoadingDialog();
    }

    @Override
    public void onListEmpty() {
        // With no players on the first page, the pager still shows the details entity alone; on
        // later pages the existing list is kept.
        if (this.page == 1) {
            adapter.resetWithEntity(masterDetails);
        }
        refreshLayout.setRefreshing(false);
        requesting = false;
        hasMore = false;
        dismissLoadingDialog();
    }

    @Override
    public void onListRefreshFailed() {
        // As with an empty list, a failed first page falls back to showing just the details entity
        // so the screen is not blank.
        if (page == 1) {
            adapter.resetWithEntity(masterDetails);
        }
        refreshLayout.setRefreshing(false);
        requesting = false;
        dismissLoadingDialog();
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void showTip(int type, String gameName) {
        showNewTips(gameName);
    }

    @Override
    public String getSource() {
        return godPlayerSource;
    }

    @Override
    public int getInto() {
        return into;
    }

    private void showNewTips(String gname) {
        // A ViewStub can be inflated only once; tipShown, set by the inflate listener, stops a
        // second inflation on a later call.
        if (!tipShown) {
            tipStub.setOnInflateListener((stub, inflatedView) -> {
                tipShown = true;
            });
            View view = tipStub.inflate();
            if (view != null) {
                TextView text = (TextView) view.findViewById(R.id.btn_masterorder);
                text.setText(gname);
                view.setOnClickListener(v -> {
                    view.setVisibility(View.GONE);
                });
            }
            // Records in preferences that this tip has been shown, under the key shown.
            PreferenceUtil.put(MasterDetailListActivity.this, "master_new_tips_2", true);
        }
    }

    @Override
    public int randomAnimation() {
        // Random is created on first use and dropped in onDestroy.
        if (random == null) random = new Random();
        int index = random.nextInt(ANIMATIONS.length);
        return ANIMATIONS[index];
    }

    @Override
    public Animation getOrderAnimation() {
        // Loaded once and shared by every caller, so all pages get the same Animation instance.
        if (orderAnimation == null) {
            orderAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_master_xiadan);
        }
        return orderAnimation;
    }

    @Override
    public boolean hasNotchScreen() {
        return hasNotch;
    }

    @Override
    public boolean isLowMemory() {
        // Measures only when no value is cached; the measurement is divided by 1024 twice,
        // treating it as bytes, so 2147483648 gives 2048 MB and the result is false, since low
        // means under 1000 MB.
        if (availableMemoryMb <= 0) {
            availableMemoryMb = MemoryUtils.getAvailableMemory(this) / 1024 / 1024;
        }
        return availableMemoryMb < 1000;
    }

    @Override
    public Drawable getBackground() {
        return background;
    }

    private boolean ordered;
    private int maxPageReached = 0;

    /**
     * 记录是否下单，用于退出埋点
     */
    @Override
    public void markOrdered() {
        ordered = true;
    }

    @Override
    public String getGameName() {
        // Fetched from the game service when empty and cached until loadDetails or destory clears
        // it.
        if (StringUtils.isEmpty(gameName)) {
            gameName = AppServices.getInstance().getGameService().getGameName(gameId);
        }
        return gameName;
    }

    @Override
    public void onPositionChanged(int position) {
        // The first page is ignored; a page at or beyond the previous maximum becomes the new
        // maximum and triggers a gift resource check and a balance refresh, so swiping back to
        // earlier pages triggers neither.
        if (position <= 0) return;
        if (position >= maxPosition) {
            maxPosition = position;
            ChatDownloadManager.getInstance().checkGiftResources(this, true);
            refreshBalance();
        }
    }

    @Override
    public int getMaxPosition() {
        return maxPosition;
    }

    @Override
    public int[] getNumberImages() {
        // Resolved once from the shared resource array and cached; an empty cached array is
        // resolved again.
        if (numberImages == null || numberImages.length == 0) {
            this.numberImages = ResUtil.getResArray(com.evmebex.chatroomres.R.array.number_images);
        }
        return numberImages;
    }

    @Override
    public void showGiftPanel(VideoPicListener listener) {
        // Does nothing without a panel or listener, or when the panel is already open.
        if (giftLayout == null || listener == null) return;
        if (giftLayout.getVisibility() == View.VISIBLE) return;
        // Without gifts, the listener is parked and gifts are requested; onGiftsLoaded calls this
        // method again with the parked listener.
        if (giftList == null || giftList.isEmpty()) {
            this.pendingGiftCallback = listener;
            requestGiftPanel();
            return;
        }
        giftLayout.setOnGiftMenuListener(new GiftMenuListener());
        giftLayout.setShowGiftPanelType(1);
        // The first gift in the list becomes the default quantity, or null when none exist.
        giftLayout.setSendGiftNum(getFirstGift());
        giftLayout.setGiftSelectPanelListener(new ChatRoomGiftLayout.GiftSelectListener() {
            @Override
            public void onGiftSendToUser(long gold, boolean enough, long gid, int item, int count) {
                // Regular gifts are reported with type 1 and an empty name; knapsack gifts below
                // use type 2 and carry the gift name.
                if (listener != null) listener.onGiftSelected(item, count, "", 1);
            }

            @Override
            public void onKnapsackGiftSend(boolean enough, long uid, int item, int count, int packId, String gname) {
                if (listener != null) listener.onGiftSelected(item, count, gname, 2);
            }

            @Override
            public void onRedPacketSend(long gold, long uid) {

            }

            @Override
            public void onGiftItemSelected(long gold, GiftEntity entity, int count, int type) {

            }

            @Override
            public void onGiftSend(long gold, ChatRoomUserEntity entity, GiftEntity target, BatchGift gs, int count, int type) {

            }

            @Override
            public void onReceiverClick(View view, ChatRoomUserEntity entity) {

            }

            @Override
            public void onGiftNumClick(View view, BatchGift current) {
                showGiftNumPopup(view, current);
            }

            @Override
            public void onActionDone() {
                giftLayout.setVisibility(View.GONE);
            }

            @Override
            public void onBalanceRefresh() {
                refreshBalance();
            }

            @Override
            public int getAllGiftUserCount() {
                // The panel is always told there is one recipient.
                return 1;
            }

            @Override
            public void onSendFailed(int code, String giftName, String giftIcon, int num) {

            }
        });
        giftLayout.setVisibility(View.VISIBLE);
    }

    private void showGiftNumPopup(View target, BatchGift current) {
        // The popup and its listeners are built once; only the gift list and current choice are
        // refreshed on each show.
        if (giftNumPopup == null) {
            giftNumPopup = new ChatRoomGiftNumPopup(this);
            giftNumPopup.setSelectListener(new ChatRoomGiftNumPopup.GiftNumSelectListener() {
                @Override
                public void onGiftNumSelected(BatchGift num) {
                    giftLayout.setSendGiftNum(num);
                }
            });
            giftNumPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Closing the popup resets the panel's quantity control state.
                    giftLayout.setGiftNumState(true);
                }
            });
        }
        giftNumPopup.setGifts(giftList, current);
        giftNumPopup.showPopup(target);
    }

    private void requestGiftPanel() {
        // Shows the loading dialog until onGiftsLoaded or onGiftListFailed dismisses it.
        showCancelableLoading();
        ((MasterDetailContract.Presenter) presenter).loadGiftList();
    }

    @Override
    public void onGiftsLoaded(List<BatchGift> gifts) {
        dismissLoadingDialog();
        this.giftList = gifts;
        // Re-enters showGiftPanel only when gifts arrived; an empty result just closes the dialog
        // and leaves the panel shut.
        if (giftList != null && !giftList.isEmpty()) {
            showGiftPanel(pendingGiftCallback);
        }
    }

    @Override
    public void onGiftListFailed() {
        dismissLoadingDialog();
    }

    public BatchGift getFirstGift() {
        return (giftList == null || giftList.isEmpty()) ? null : giftList.get(0);
    }

    private void refreshBalance() {
        // Guard for calls arriving before the presenter exists or after it is gone.
        if (presenter == null) return;
        ((MasterDetailContract.Presenter) presenter).loadBalance();
    }

    @Override
    public void onBalanceLoaded(BalanceEntity balance) {
        if (giftLayout != null) giftLayout.setUserBalance(balance);
    }

    @Override
    public void refreshGiftPackage() {
        // Skipped while the panel reports a gift checked, so an active selection is not reloaded
        // underneath the user.
        if (giftLayout == null || giftLayout.isGiftChecked()) return;
        giftLayout.getPackageData();
    }

    @Override
    public void onPayError(int code, String msg) {
        EventBus.getDefault().post(new TopToastEvent(msg));
        // Only these two error codes reload the gift package; every code still shows its message
        // as a toast.
        switch (code) {
            case -6003:
            case -6004:
                refreshGiftPackage();
                break;
        }
    }

    /**
     * Handles first-charge prompts from the gift panel: it shows the dialog and opens recharge on
     * request.
     */
    class GiftMenuListener implements FirstChargeListener {

        @Override
        public void showFirstChargeDialog(BalanceEntity balance) {
            // Any dialog still open is dismissed first so only one is ever shown.
            if (firstChargeDialog != null) {
                firstChargeDialog.dismissAllowingStateLoss();
                firstChargeDialog = null;
            }
            firstChargeDialog = new ChatRoomMoneyFirstChargeDialog();
            firstChargeDialog.setBalance(balance);
            firstChargeDialog.setListener(this);
            firstChargeDialog.show(getSupportFragmentManager(), "firstChargeDialog");
        }

        @Override
        public void openRecharge(BalanceEntity entity) {
            // A null balance opens recharge with an amount of 0.
            AppServices.getInstance().getRechargeService().openRecharge(getContext(), entity == null ? 0 : entity.getGou_liang_num(), 2, "首充");
        }
    }

    private void subscribeSyncData() {
        // Observer for sync data; each emission is cast to ChatRoomSyncData and stored, and errors
        // are ignored.
        SyncDataApi.getInstance().syncData(0, this, new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object syncData) {
                onSyncData((ChatRoomSyncData) syncData);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }

            public void onSyncData(ChatRoomSyncData data) {
                if (data != null) {
                    int buyFirst = ValueOf.toInt(data.getBuy_first());
                    switch (buyFirst) {
                        // The switch has only a default branch, so every value of buy_first takes
                        // this path.
                        default:
                            String cover = data.getAndroid_620();
                            String default_cover = data.getAndroid_930();
                            String high_cover = data.getAndroid_1240();
                            // Each cover string is stored only when present, so an empty value
                            // keeps the previously stored one.
                            if (!StringUtils.isEmptyOrNullStr(cover)) {
                                PreferenceUtil.put(MasterDetailListActivity.this, "android_alert_720", cover);
                            }
                            if (!StringUtils.isEmptyOrNullStr(default_cover)) {
                                PreferenceUtil.put(MasterDetailListActivity.this, "android_alert_1080", default_cover);
                            }
                            if (!StringUtils.isEmptyOrNullStr(high_cover)) {
                                PreferenceUtil.put(MasterDetailListActivity.this, "android_alert_1920", high_cover);
                            }
                            PreferenceUtil.put(MasterDetailListActivity.this, "buy_first", buyFirst);
                            RedPackage redpacket = data.getMoney_detail();
                            // A red packet whose use type is "1" is registered as a pseudo gift
                            // with gid -1 and status 3; any other packet clears the cached red
                            // packet gift.
                            if (redpacket != null && !StringUtils.isEmptyOrNullStr(redpacket.getUse_type()) && redpacket.getUse_type().equals("1")) {
                                GiftEntity entity = new GiftEntity();
                                entity.setGid(-1);
                                entity.setName(redpacket.getHb_name());
                                entity.setGl_text(redpacket.getHb_txt());
                                entity.setTbl_https(redpacket.getHb_icon());
                                entity.setSl_https(redpacket.getHb_icon());
                                entity.setGift_status(3);
                                entity.setUpdate_time(ValueOf.toString(System.currentTimeMillis()));
                                GiftFileCache.getInstance().setRedPacketGift(entity);
                            } else {
                                GiftFileCache.getInstance().setRedPacketGift((GiftEntity) null);
                            }
                            // Replaces the gift list used by the panel, so a sync can fill it
                            // before any loadGiftList call.
                            giftList = (data != null ? data.getBtn_num() : null);
                            break;
                    }
                }
            }
        });
    }

    private long resumeTime;

    @Override
    protected void onResume() {
        super.onResume();
        VideoBackHandler.reset();
        ordered = false;
        // Starts the depth count from the page shown on return, since onPause resets it to 0.
        if (adapter != null && adapter.getCount() > 0) {
            int cp = viewPager.getCurrentItem();
            if (cp > maxPageReached) {
                maxPageReached = cp;
            }
        }
        // Start time for the duration reported at the next pause.
        resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null && adapter.getCount() > 0) {
            MasterDetailsEntity detailsEntity = adapter.getEntity(viewPager.getCurrentItem());
            if (detailsEntity != null) {
                // Reports the exit with whole seconds and one-based depth; for example resuming on
                // page 0, swiping to page 3 and leaving after 42500 ms sends 42 seconds and depth
                // 4, with exitType set by markOrdered.
                long duration = System.currentTimeMillis() - resumeTime;
                EventTracker tracker = new EventTracker();
                tracker.setEvent("payplaydetailExit")
                        .put("exitType", ordered ? "下单" : "其他")
                        .put("articleDuration", duration / 1000)
                        .put("godplayeID", ValueOf.toString(detailsEntity.getGod_id()))
                        .put("godplayeName", detailsEntity.getGod_name())
                        .put("Depth", maxPageReached + 1)
                        .track();
            }
        }
        // Reset so the next visible period is reported on its own.
        ordered = false;
        maxPageReached = 0;
    }

    /**
     * Time of the last "no more" toast, used by onEndReached to throttle it.
     */
    long lastToastTime = 0L;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consumed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first closes an open gift panel; only otherwise is the key passed to the
                // base class.
                if (giftLayout != null && giftLayout.getVisibility() == View.VISIBLE) {
                    giftLayout.setVisibility(View.GONE);
                    consumed = true;
                }
                break;
        }
        if (!consumed) consumed = super.onKeyUp(keyCode, event);
        return consumed;
    }

    /**
     * Tear-down hook from the base class: unregisters EventBus and both network watchers, restores
     * window flags and stops video and audio playback.
     */
    @Override
    public void destory() {
        super.destory();
        EventBus.getDefault().unregister(this);
        restoreWindowFlags();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (broadcastUtil != null) {
            broadcastUtil.unregisterNetReceiver();
            broadcastUtil = null;
        }
        gameName = null;
        unregisterNetReceiver();
        GSYVideoManager.releaseAllVideos();
        AudioPlayer.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        masterDetails = null;
        // The adapter is released before the views are stripped, and many cached references are
        // dropped so the finished activity holds nothing large.
        if (null != adapter) adapter.release();
        adapter = null;
        releaseViews(rootView);
        random = null;
        availableMemoryMb = 0L;
        background = null;
        if (giftList != null) {
            giftList.clear();
            giftList = null;
        }
        if (firstChargeDialog != null) {
            firstChargeDialog.dismissAllowingStateLoss();
            firstChargeDialog = null;
        }
        pendingGiftCallback = null;
        if (giftNumPopup != null) {
            if (giftNumPopup.isShowing()) {
                giftNumPopup.dismiss();
            }
            giftNumPopup = null;
        }
        // Clears the shared video manager state.
        PlayVideoManager.getInstance().clear();
        System.gc();
    }

    private void releaseViews(View view) {
        // Walks the view tree detaching drawable callbacks so drawables hold no reference back to
        // these views.
        if (view == null) return;
        if (view.getBackground() != null) {
            Drawable background = view.getBackground();
            if (background != null) {
                background.setCallback(null);
            }
        }
        // AdapterView is skipped because removeAllViews on it throws
        // UnsupportedOperationException; its children stay attached.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                releaseViews(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        } else if (view instanceof ImageView) {
            Drawable d = ((ImageView) view).getDrawable();
            if (d != null) {
                d.setCallback(null);
            }

        }
    }

    private void registerNetReceiver() {
        // Registers at most once; a second call while a receiver exists does nothing.
        if (netReceiver == null) {
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.evmebex.playvideo.receiver.netchange");
            filter.addAction("com.evmebex.android.pay.activity.gotoPrepaidActivity.suc");
            filter.addAction("com.evmebex.chatroom.download.GiftLoaderManage");
            // High priority for ordered delivery of these actions.
            filter.setPriority(1000);
            netReceiver = new MasterDetailReceiver();
            registerReceiver(netReceiver, filter);
        }
    }

    private void unregisterNetReceiver() {
        // Safe to call repeatedly: a null receiver is skipped and the fields are reset either way.
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
        }
        netReceiver = null;
        receiverRegistered = false;
    }

    /**
     * Handles net-change, payment-success and gift-loader broadcasts for this screen.
     */
    class MasterDetailReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arriving while the activity is finishing are ignored.
            if (intent == null || isFinishing()) return;
            if ("com.evmebex.playvideo.receiver.netchange".equals(intent.getAction())) {
                // The first net-change after registration is skipped while the flag is still set;
                // it then clears the flag so later changes reach the adapter.
                if (!receiverRegistered) {
                    Bundle data = intent.getExtras();
                    if (data != null) {
                        int state = data.getInt("com.evmebex.playvideo.receiver.netchange", 0);
                        updateNetState(state);
                    }
                }
                receiverRegistered = false;
            } else if ("com.evmebex.android.pay.activity.gotoPrepaidActivity.suc".equals(intent.getAction())) {
                // After a successful payment the first-charge dialog closes, the payment-success
                // service is shown when available, and the balance is refreshed.
                if (firstChargeDialog != null) {
                    firstChargeDialog.dismissAllowingStateLoss();
                    firstChargeDialog = null;
                }
                if (AppServices.getInstance().getPaySuccessService() != null)
                    AppServices.getInstance().getPaySuccessService().show("4", null, getSupportFragmentManager());
                refreshBalance();
            } else if ("com.evmebex.chatroom.download.GiftLoaderManage".equals(intent.getAction())) {

            }
        }
    }

    private void updateNetState(int netChanged) {
        // Ignored with no adapter or no pages, since there is nothing to notify.
        if (isFinishing() || adapter == null || adapter.getCount() <= 0) return;
        adapter.notifyNetState(netChanged);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopToastEvent event) {
        String msg = event == null ? null : event.getMsg();
        if (!isFinishing() && topToast != null && !StringUtils.isEmpty(msg)) {
            topToast.show(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayVideoHiddenEvent event) {
        // Only acts when the current fragment kind equals the event's data type; then the current
        // page's visibility follows the event.
        if (!isFinishing() && event != null && viewPager != null && adapter != null && adapter.getCount() > 0 && adapter.getCurrentFragmentIndex() == event.getDataType()) {
            adapter.setFragmentVisible(viewPager.getCurrentItem(), event.isViewHidden());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FilterClassEvent event) {
        if (!isFinishing() && event != null && viewPager != null && adapter != null && adapter.getCount() > 0) {
            String[] filterClasses = null;
            int index = adapter.getCurrentFragmentIndex();
            // Only fragment kinds 2 and 1 have filter lists; any other kind returns without
            // change.
            if (index == 2) {
                filterClasses = MasterUtils.TYPE_TWO_FILTER_CLASSES;
            } else if (index == 1) {
                filterClasses = MasterUtils.TYPE_ONE_FILTER_CLASSES;
            }
            if (filterClasses == null || filterClasses.length <= 0) return;
            String cls = event.getClassName();
            // When the named class is this activity or one in the filter list, the current page is
            // deselected; any other class marks it visible.
            if (!StringUtils.isEmpty(cls) && cls.equals(getClass().getCanonicalName())) {
                adapter.setFragmentSelected(viewPager.getCurrentItem(), false);
            } else if (MasterUtils.containsClass(cls, filterClasses)) {
                adapter.setFragmentSelected(viewPager.getCurrentItem(), false);
            } else {
                adapter.setFragmentVisible(viewPager.getCurrentItem(), true);
            }
        }
    }

}
