/*
 * Shows a game's detail page: a collapsing header with a banner, a follow button and a score row
 * sits above tabbed pages supplied by GameDetailAdapter. onCreate reads the intent, sets the
 * header to its starting state and asks the presenter for the details. The presenter answers
 * through onGameDetailLoaded or onGameDetailError, and through onFollowSuccess or onFollowFailure
 * after follow requests. The header's follow button and a second one in the title bar are always
 * restyled together by setFollowState, and the app bar's scroll offset drives the title bar's
 * opacity through applyHeaderAlpha. Timing fields, pageState and exitType are gathered over the
 * page's life and reported as one analytics event in onDestroy.
 */
package com.evmebex.android.gamearea.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.events.EventSyncCommentList;
import com.evmebex.android.events.EventSyncGameFollowList;
import com.evmebex.android.events.gamearea.EventAddTag;
import com.evmebex.android.events.gamearea.EventCancelScore;
import com.evmebex.android.events.gamearea.EventGameDetailsExitType;
import com.evmebex.android.events.gamearea.EventSendScore;
import com.evmebex.android.gamearea.adapter.GameDetailAdapter;
import com.evmebex.android.gamearea.entity.CommentEntity;
import com.evmebex.android.gamearea.entity.GameDetailInfo;
import com.evmebex.android.gamearea.entity.GameLabelInfo;
import com.evmebex.android.gamearea.entity.GameScoreEntity;
import com.evmebex.android.gamearea.entity.GameTagEntity;
import com.evmebex.android.gamearea.entity.MyCommentEntity;
import com.evmebex.android.gamearea.callback.FragmentHost;
import com.evmebex.android.gamearea.mvp.detail.GameDetailPresenter;
import com.evmebex.android.gamearea.mvp.detail.GameDetailView;
import com.evmebex.android.gamearea.presenter.GameDetailPresenterImpl;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.gamearea.view.GameGeneralBanner;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.mvpbase.BaseMvpFragmentActivity;
import com.evmebex.android.replay.view.ScoreDialog;
import com.evmebex.android.replay.view.TagDialog;
import com.evmebex.android.reyard.fragment.GameYardFragment;
import com.evmebex.android.video.VideoCoverLoader;
import com.evmebex.android.widgets.rich.LygAddLoadView;
import com.evmebex.base.AppConfig;
import com.evmebex.android.widget.CommonListDialog;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.viewpages.SuperViewPager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏详情
 */
public class GameDetailActivity extends BaseMvpFragmentActivity implements GameDetailView, FragmentHost {

    public static final String TAG = GameDetailActivity.class.getSimpleName();

    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingLayout;
    private Toolbar toolbar;
    /**
     * The offset listener recomputes the header alpha only while this is true; nothing shown here
     * sets it to false.
     */
    private boolean collapseEnabled = true;
    /**
     * Last alpha passed through applyHeaderAlpha. It starts at -1 so that the first call with an
     * alpha in 0..1 always repaints.
     */
    private float headerAlpha = -1.0F;

    private RelativeLayout headView;
    private GameGeneralBanner banner;
    private LinearLayout operationLayout;
    private LygAddLoadView followView;
    private LygAddLoadView titleFollowView;
    private LinearLayout scoreLayout;
    private TextView scoreText;
    private RatingBar ratingBar;
    /**
     * Header measurements filled in initHeadView and read by the app bar offset listener to decide
     * when the title bar fades in.
     */
    private int operationHeight;
    private int operationPaddingTop;
    private int operationPaddingBottom;
    /**
     * Toolbar height in pixels: the title bar height, plus the status bar height on API 23 and
     * above.
     */
    private int titleBarHeight;

    private TabLayout tabLayout;
    private SuperViewPager viewPager;
    private GameEmptyView emptyView;

    private GameDetailAdapter adapter;
    private String gameId; // 游戏id
    /**
     * Null until a load succeeds, then taken from the server's detail info and handed to the
     * adapter.
     */
    private String playGameId;
    private String gameName;
    private String gameLabel;   // 默认标签
    /**
     * True only between a successful load and onDestroy.
     */
    private boolean isLoaded;
    private GameDetailInfo gameDetailInfo;
    private String fromSource;
    private int type;   // 0-普通 1-到达标签下
    /**
     * Both are server strings where "1" means yes. Together they choose the visitType value sent
     * with the gameDetails events.
     */
    private String isFirstVisit;
    private String isFollowed;
    /**
     * Set at the end of onCreate. onDestroy subtracts it from the current time to report how long
     * the page was open.
     */
    private long startTime;
    /**
     * Request timing. A requestEndTime of 0 means no answer has arrived yet for the current
     * request.
     */
    private long requestStartTime;
    private long requestEndTime;
    /**
     * Analytics page state. It keeps this default until a load succeeds or fails, and onDestroy
     * reports whatever value it holds then.
     */
    private String pageState = "客户端异常";

    /**
     * Reported unchanged as overviewDepth in the exit event. It is public, so other code can set
     * it before the page closes.
     */
    public int overviewDepth = 10;

    @Override
    public MvpPresenter createPresenter() {
        // Delegates to createGameDetailPresenter. Overriding that method is how a different
        // GameDetailPresenter gets plugged in; the rest of the class casts the presenter to that
        // interface.
        return createGameDetailPresenter();
    }

    public GameDetailPresenter createGameDetailPresenter() {
        return new GameDetailPresenterImpl();
    }

    @Override
    public void showError(String s) {
    }

    @Override
    public void showLoading() {
        showLoadingDialog(true);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        // readIntent runs before super.onCreate so that gameId, gameName, gameLabel and type are
        // already filled for the setup code that follows.
        readIntent();

        super.onCreate(bundle);
        setLoading(false);

        // Starting state before any data arrives: the not-followed follow buttons, an empty score
        // row and a fully transparent title bar.
        setFollowState(0);

        updateScoreView(null);
        applyHeaderAlpha(0);
        loadData();
        // The clock for the page's duration starts only after the load request has been sent.
        startTime = System.currentTimeMillis();
    }

    public void setLoading(boolean isUseDisplay) {
    }

    private void readIntent() {
        Intent intent = getIntent();
        gameId = intent.getStringExtra("key_game_id");
        // An absent, empty or "0" id finishes the activity. For example, key_game_id "0" calls
        // finish() and skips reading the remaining extras.
        if (StringUtils.isEmpty(gameId) || gameId.equals("0")) {
            finish();
            return;
        }
        gameName = intent.getStringExtra("key_game_name");
        gameLabel = intent.getStringExtra("key_game_label");
        fromSource = intent.getStringExtra("key_from");
        // Defaults to 0 when the extra is missing. Only 1 changes behaviour: onGameDetailLoaded
        // then selects the tab with tag "3".
        type = intent.getIntExtra("key_type", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gamedetail;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }
    @Override
    public void applyImmersiveMode() {
        // Draws the page under a transparent status bar and gives the navigation bar the app's
        // navigation colour.
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_transparent), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    public int getTitleBarStyle() {
        return 0;
    }

    /**
     * The header, the pages and then the listeners, once the layout is set.
     */
    @Override
    protected void initView() {
        // The order matters. initListeners uses titleBar and appBarLayout from initHeadView, and
        // emptyView and newFeedView from initContentView, all of which must already be assigned.
        initHeadView();
        initContentView();
        initListeners();
    }

    protected void initHeadView() {

        appBarLayout = (AppBarLayout) findViewById(R.id.gamedetail_appbarlayout);
        collapsingLayout = (CollapsingToolbarLayout) findViewById(R.id.gamedetail_collapsing);
        toolbar = (Toolbar) findViewById(R.id.gamedetail_toolbar);
        titleBar = (TitleBarWhite) findViewById(R.id.gamedetail_titlebar);

        headView = (RelativeLayout) findViewById(R.id.gamedetail_headview);
        banner = (GameGeneralBanner) findViewById(R.id.gamedetail_head_banner);
        operationLayout = (LinearLayout) findViewById(R.id.gamedetail_head_operation);
        followView = (LygAddLoadView) findViewById(R.id.gamedetail_head_follow);
        scoreLayout = (LinearLayout) findViewById(R.id.gamedetail_head_score);
        scoreText = (TextView) findViewById(R.id.gamedetail_score_text);
        ratingBar = (RatingBar) findViewById(R.id.gamedetail_rating_score);

        // The title bar starts transparent so that the banner shows through it. The opaque
        // background is painted on the toolbar by applyHeaderAlpha.
        titleBar.setTitleBarBackground(Color.TRANSPARENT);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            // The action bar only hosts custom content. Its own title and home button are turned
            // off because TitleBarWhite draws the title and the back image.
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
        }

        int titleHeight = titleBar.getTitleBarHeight();
        int statusHeight = DeviceUtils.getStatusBarHeight(this);
        android.support.design.widget.CollapsingToolbarLayout.LayoutParams params =
                (android.support.design.widget.CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        titleBarHeight = titleHeight;
        // From API 23 the toolbar also covers the status bar area. For example, a 48 px title bar
        // and a 24 px status bar give a 72 px toolbar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            titleBarHeight = titleHeight + statusHeight;
        }
        params.height = titleBarHeight;
        toolbar.setLayoutParams(params);

        // These three values feed the fade formula in the offset listener. The height is also
        // applied to the operation row, so the row and the formula agree.
        operationHeight = ResUtil.getDimens(this, R.dimen.lyg_padding_82);
        operationPaddingTop = ResUtil.getDimens(this, R.dimen.lyg_padding_24);
        operationPaddingBottom = ResUtil.getDimens(this, R.dimen.lyg_padding_20);
        RelativeLayout.LayoutParams opeParams = (RelativeLayout.LayoutParams) operationLayout.getLayoutParams();
        opeParams.height = operationHeight;
        operationLayout.setPadding(ResUtil.getDimens(this, R.dimen.lyg_padding_15),
                operationPaddingTop, ResUtil.getDimens(this, R.dimen.lyg_padding_15), operationPaddingBottom);
        operationLayout.setLayoutParams(opeParams);
    }

    protected void initContentView() {
        tabLayout = (TabLayout) findViewById(R.id.gamedetail_tablayout);
        viewPager = (SuperViewPager) findViewById(R.id.gamedetail_viewpager);
        emptyView = (GameEmptyView) findViewById(R.id.gamedetail_emptylayout);
        newFeedView = (ImageView) findViewById(R.id.yard_detail_new_feed_IV);


        // Besides restyling tabs, this listener updates the exit type, toggles the new-feed button
        // and logs a gameDetails event for each selected tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                adapter.showTabSelected(tab);
                GameLabelInfo labelInfo = adapter.getTabLabelInfo(tab);
                if(labelInfo != null){
                    // Selecting any tab whose tag id is not "1" counts as taking part, so the exit
                    // type is set straight to 3.
                    if (!"1".equals(labelInfo.getTag_id())){
                        exitType = 3;
                    }

                    // The new-feed button is shown only on the tab with tag id "3" and is hidden
                    // on every other tab.
                    if (!"3".equals(labelInfo.getTag_id())){
                        hideNewFeed();
                    }else{
                        //check show new feed
                        showNewFeed();
                    }
                    // isFirstVisit stays null until bindGameInfo has run, so tab selections made
                    // before the first successful load are not tracked.
                    if (GameDetailActivity.this.isFirstVisit != null) {
                        String states = "";
                        if (labelInfo != null) {
                            states = labelInfo.getTag_title();
                        } else {
                            states = "概况";
                        }
                        // A first visit takes precedence over being followed. For example,
                        // isFirstVisit "1" with isFollowed "1" still reports the first-visit
                        // value.
                        String isVisit = "回访未关注";
                        if ("1".equals(GameDetailActivity.this.isFirstVisit))
                            isVisit = "首次访问";
                        else if ("1".equals(isFollowed))
                            isVisit = "回访并已关注";

                        new EventTracker().event("gameDetails")
                                .put("gameDetailsource", fromSource).put("tabName", states)
                                .put("gameID", gameId)
                                .put("gameName", gameName)
                                .put("visitType", isVisit)
                                .track();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                adapter.showTabUnselected(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab reapplies the selected style without sending another tracking
                // event.
                adapter.showTabSelected(tab);
            }
        });
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The adapter starts with the intent's id and name and a null playGameId.
        // onGameDetailLoaded later gives it the server values and the tab list.
        adapter = new GameDetailAdapter(this, getSupportFragmentManager(),tabLayout, viewPager, gameId, gameName, playGameId);
        viewPager.setAdapter(adapter);
        // setAdapter must come first, because setupWithViewPager builds the tabs from the pager's
        // adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    public void initListeners() {
        titleBar.setTitleBarWithLeftImage(gameName, new TitleBarWhite.OnLeftClickListener() {
            @Override
            public boolean onLeftClick() {
                return false;
            }
        });

        // The title bar's follow button is built in code at 62 by 24 dimens and centred. It then
        // receives the same styling calls as the header's follow button through setFollowState.
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(ResUtil.getDimens(this, R.dimen.lyg_padding_62),
                ResUtil.getDimens(this, R.dimen.lyg_padding_24));
        titleFollowView = new LygAddLoadView(this);
        titleFollowView.setTextStyle(Typeface.NORMAL);
        titleFollowView.setTextSize(ResUtil.getDimens(this, R.dimen.lyg_font_size_13sp));
        titleFollowView.setLoadImage(R.drawable.pro_game_follow_small);
        titleFollowView.setAddImage(R.drawable.icon_green_add_small);
        titleFollowView.setImage_marginRight(ResUtil.getDimens(this, R.dimen.lyg_padding_1));
        titleFollowView.setPro_marginRight(ResUtil.getDimens(this, R.dimen.lyg_padding_2));
        params.gravity = Gravity.CENTER;
        titleFollowView.setLayoutParams(params);
        titleBar.setUpRightCusView(titleFollowView);


        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is the app bar's vertical offset, 0 when fully expanded and minus the total
                // scroll range when fully collapsed.
                if (collapseEnabled) {
                    float alpha = 1;
                    int offset = Math.abs(i);
                    float totalScrollRange = appBarLayout.getTotalScrollRange();
                    // The offset is taken as an absolute value, since scrolling the app bar up
                    // gives a negative offset. Example: titleBarHeight 80, range 500,
                    // operationHeight 82 gives fadeRange 498. Offsets 0..498 give alpha 0, 499
                    // gives (499 - 498) / operationPaddingTop, and 500 gives 1.
                    float fadeRange = titleBarHeight + totalScrollRange - operationHeight;

                    // A full collapse always gives alpha 1. This also covers the case where
                    // fadeRange exceeds the scroll range, which happens when titleBarHeight is
                    // larger than operationHeight.
                    if (offset >= totalScrollRange) {
                        alpha = 1;
                    } else if (offset <= fadeRange) { // 操作行不消失
                        alpha = 0;
                    } else if (offset >= fadeRange + operationPaddingTop){ // 显示padding 隐藏
                        alpha = 1;
                    } else {
                        // This is float division because fadeRange is a float.
                        alpha = (offset - fadeRange) / operationPaddingTop;
                    }
                    applyHeaderAlpha(alpha);
                }
            }
        });
        // Tapping the empty view sends the detail request again.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });

        // Both follow buttons share one handler and both mark the visit as participating.
        followView.setOnCusClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitType = 3;
                onFollowClick((LygAddLoadView) v);
            }
        });

        titleFollowView.setOnCusClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitType = 3;
                onFollowClick((LygAddLoadView) v);
            }
        });

        scoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitType = 3;
                if (null != gameDetailInfo) {
                    // Opens the score dialog only after details have loaded, with a default score
                    // of 0 and type 0; before that the tap does nothing.
                    showScoreDialog(gameDetailInfo.getMy_comment(), 0f, 0);
                }
            }
        });

        newFeedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitType = 3;
                // The tap is forwarded only when the current page is a GameYardFragment; on any
                // other page it is ignored.
                Fragment fragment = adapter.getCurrentFragment();
                if (fragment instanceof GameYardFragment) {
                    GameYardFragment labelFragment = (GameYardFragment) fragment;
                    if (null != labelFragment) {
                        labelFragment.onPostClick();
                    }
                }
            }
        });
    }

    private void applyHeaderAlpha(float alpha) {
        // The alpha is first passed through ResUtil.getGradientOne. Views are touched only when
        // the resulting value differs from the last one applied.
        alpha = ResUtil.getGradientOne(alpha);
        if (headerAlpha != alpha) {
            headerAlpha = alpha;
            toolbar.setBackgroundColor(ResUtil.getAlphaColor(alpha, R.color.colorPrimary));
            titleBar.getmTitleTV().setAlpha(alpha);
            // While fully transparent, the title bar hides its follow button and uses the circled
            // back icon so it stays visible over the banner. At any higher alpha it shows the
            // follow button faded to match and switches to the plain back icon.
            if (alpha <= 0) {
                titleFollowView.setVisibility(View.GONE);
                titleBar.setLeftImage(ResUtil.getDrawable(R.drawable.icon_circle_back_normal));
            } else {
                titleFollowView.setAlpha(alpha);
                if (titleFollowView.getVisibility() != View.VISIBLE) {
                    titleFollowView.setVisibility(View.VISIBLE);
                }
                titleBar.setLeftImage(ResUtil.getDrawable(R.drawable.btn_title_back));
            }
        }
    }

    /**
     * AppBarLayout允许拖动
     */
    public void enableAppBarDrag() {
        // The cast assumes the app bar's behaviour is an AppBarLayout.Behavior. The drag callback
        // lets the user drag the app bar itself. It runs after every successful load.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();

        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    /**
     * 收起AppBarLayout
     */
    public void collapseAppBar() {
        CoordinatorLayout.LayoutParams coordinatorLayoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = coordinatorLayoutParams.getBehavior();
        if (behavior != null && behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            // The offset is 0 or negative, so this early return happens only when both the offset
            // and the scroll range are 0.
            if (topAndBottomOffset - totalScrollRange == 0) {
                return;
            }
            // Jumps straight to the collapsed position without animation. For example, a range of
            // 500 and an offset of -120 set the offset to -500.
            if(Math.abs(topAndBottomOffset) < totalScrollRange) {
                appBarLayoutBehavior.setTopAndBottomOffset(-totalScrollRange);
            }
        }
    }

    /**
     * AppBarLayout是否完全收起
     */
    public boolean isAppBarCollapsed() {
        CoordinatorLayout.LayoutParams coordinatorLayoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = coordinatorLayoutParams.getBehavior();
        // Returns true when the behaviour is not an AppBarLayout.Behavior. A fully collapsed bar
        // also forces the header to full opacity as a side effect.
        boolean ret = true;
        if (behavior != null && behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            if (Math.abs(topAndBottomOffset) == totalScrollRange) {
                applyHeaderAlpha(1);
                ret = true;
            } else {
                ret = false;
            }
        }

        return ret;
    }

    private void loadData() {
        // Each request restarts the request timer and clears the end time, so a retry is measured
        // on its own.
        requestStartTime = System.currentTimeMillis();
        requestEndTime = 0;
        ((GameDetailPresenter) presenter).loadGameDetail(gameId);
    }

    @Override
    public void setLoadingVisible(boolean isUseDisplay) {
        setLoading(isUseDisplay);
    }

    @Override
    public void onGameDetailLoaded(GameDetailInfo info, List<GameScoreEntity> scores) {
        // The response time is recorded whether or not the data is usable. A null info or an empty
        // tab list shows the empty view instead of the page.
        requestEndTime = System.currentTimeMillis();
        if (null == info || null == info.getTab() || info.getTab().isEmpty()) {
            showEmptyView();
        } else {
            headView.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            applyHeaderAlpha(0);
            // Server values replace the intent's id and name, and every later request and event
            // uses them.
            gameId = info.getId();
            playGameId = info.getPlay_game_id();
            gameName = info.getGame_name();
            adapter.updateData(gameId, gameName,playGameId, info.getTab(),scores);

            // First selects the tab whose tag id matches the intent's label. When type is 1,
            // selecting tag "3" afterwards overrides that choice.
            adapter.selectTabByTagId(gameLabel);
            isLoaded = true;

            bindGameInfo(info);
            enableAppBarDrag();

            if (1 == type) {
                adapter.selectTabByTag("3");
            }
        }
    }

    private void bindGameInfo(GameDetailInfo info) {
        // Stores the details that the score row and onFollowClick read later, and that
        // updateScoreView and onFollowSuccess write back into.
        gameDetailInfo = info;
        titleBar.setTitle(gameName);
        banner.setBannerData(gameId, info);

        String followStatus = info == null ? "" : info.getIs_follow();
        isFollowed = followStatus;
        if (info == null) {
            isFirstVisit = "";
        } else {
            isFirstVisit = info.getIs_first();
        }
        adapter.setSourceInfo(this.fromSource, this.isFollowed, this.isFirstVisit);

        // Only "1" maps to the followed state; any other value, including an empty one, shows the
        // not-followed state.
        int state = "1".equals(followStatus) ? 1 : 0;
        setFollowState(state);

        updateScoreView(info == null ? null : info.getMy_comment());
        // Marks the page as loaded successfully for the exit event. An error reported after this
        // overwrites the value.
        pageState = "成功";
        String isVisit = "回访未关注";

        if ("1".equals(isFirstVisit)) {
            isVisit = "首次访问";
        } else if ("1".equals(isFollowed)) {
            isVisit = "回访并已关注";
        }
        // Logs the first view of the page with a fixed tab name, separately from the events sent
        // by the tab listener.
        new EventTracker().event("gameDetails")
                .put("gameDetailsource", fromSource)
                .put("tabName", "概况")
                .put("gameID", gameId)
                .put("gameName", gameName)
                .put("visitType", isVisit)
                .track();
    }

    @Override
    public void showEmptyView() {
        // With the header hidden, alpha 1 makes the title bar opaque so the title and back button
        // stay readable over the empty view.
        setLoading(false);
        headView.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        applyHeaderAlpha(1);
    }

    @Override
    public void onGameDetailError(ApiException e) {
        // Only the end time and the page state change here. Error code -10001 gets one page state;
        // any other code, or a null exception, gets another.
        requestEndTime = System.currentTimeMillis();
        if (null != e && -10001 == e.getErrorCode()) {
            pageState = "超时";
        } else {
            pageState = "服务器异常";
        }
    }

    /**
     * type is passed back unchanged in EventSendScore. The dialog's listener shares
     * commentSubmitted with this activity.
     */
    private void showScoreDialog(final MyCommentEntity myComment, final float defaultScore, final int type) {
        ScoreDialog scoreDialog = new ScoreDialog(getContext(), myComment, defaultScore, gameName, gameId);
        scoreDialog.showDialog();
        scoreDialog.setOnScoreListener(new ScoreDialog.OnScoreListener() {
            @Override
            public void onScoreSubmitted(CommentEntity comment) {
                // Refreshes the score row from the submitted comment and tells other screens to
                // resync their comment lists.
                updateScoreView(comment == null ? null : comment.getMy_comment());

                EventBus.getDefault().post(new EventSyncCommentList());
                EventBus.getDefault().post(new EventSendScore(comment, type));
                LogUtils.i("后台->前台");
                // Set on submit so that the onClosed call that follows does not post a cancel
                // event.
                commentSubmitted = true;
            }

            @Override
            public void onClosed() {
                if (!commentSubmitted) {
                    EventBus.getDefault().post(new EventCancelScore());
                }
                // Reset after every close so that the next dialog starts out unsubmitted.
                commentSubmitted = false;
            }
        });
        // Logged each time the dialog opens, whether or not a score is submitted.
        new EventTracker().event("scoreWindow")
                .put("gameID", gameId)
                .put("gameName", gameName)
                .track();
    }

    @Override
    public void showScore(MyCommentEntity myComment, float defaultScore, int type) {
        showScoreDialog(myComment, defaultScore, type);
    }

    @Override
    public void showTag(int type) {
        showTagDialog(type);
    }
    //是否提交过评分
    private boolean commentSubmitted;

    private void updateScoreView(MyCommentEntity myComment) {
        String userId = myComment == null ? "" : myComment.getUser_id();
        // The label depends on whether the comment's user id matches the logged-in user; a null
        // comment or an empty id gets the other label.
        if (!StringUtils.isEmpty(userId) && userId.equals(AppConfig.getUserId())) {
            scoreText.setText(R.string.a_2569);
        } else {
            scoreText.setText(R.string.a_1651);
        }

        try {
            String starsString = myComment == null ? "" : myComment.getStars();
            // Stars are parsed as a float. For example, "4.5" gives 4.5, null or "" gives 0, and
            // "abc" throws NumberFormatException, which is caught and also gives 0.
            ratingBar.setRating(Float.valueOf(StringUtils.isEmpty(starsString) ? "0.0" : starsString));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ratingBar.setRating(0);
        }

        if (null != gameDetailInfo && null != myComment) {
            // Writes the comment back into the loaded details, so the next tap on the score row
            // opens the dialog with it.
            gameDetailInfo.setMy_comment(myComment);
        }

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ratingBar.setRating(rating);
            }
        });
    }

    private void showTagDialog(final int type) {
        // Selected tags are broadcast as an EventAddTag that carries the caller's type.
        TagDialog tagDialog = new TagDialog(getContext(), gameId);
        tagDialog.showDialog();
        tagDialog.setOnTagSelectListener(new TagDialog.OnTagSelectListener() {
            @Override
            public void onTagsSelected(List<GameTagEntity> gameTagEntities) {
                EventBus.getDefault().post(new EventAddTag(gameTagEntities, type));
            }

            @Override
            public void onTagClick(int position) {

            }
        });
    }

    private void onFollowClick(LygAddLoadView followView) {
        // When the follow status is unknown, the code sends a toggle request straight away. It
        // shows the loading state first.
        if (null == gameDetailInfo || TextUtils.isEmpty(gameDetailInfo.getIs_follow())) {
            setFollowState(2);
            ((GameDetailPresenter) presenter).changeFollow(gameId);
            return;
        }
        // Unfollowing goes through a confirmation dialog, while following is requested
        // immediately.
        if (gameDetailInfo.getIs_follow().equals("1")) { // 1 已关注
            showUnfollowDialog();
        } else {
            setFollowState(2);
            ((GameDetailPresenter) presenter).changeFollow(gameId);
        }
    }

    /**
     * The dialog that is open at the moment, kept so a second tap cannot stack another on top of
     * it.
     */
    private CommonListDialog dialog = null;

    private void showUnfollowDialog() {
        // Does nothing while the activity is finishing or while the dialog is already on screen.
        if (isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        // The first item has no click listener and is styled at size 13. The second, at size 14,
        // sends the toggle request and closes the dialog.
        dialog = new CommonListDialog.Builder(getContext())
                .addItem(new CommonListDialog.ListItem(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_7007), (View.OnClickListener) null,
                        ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.comment_repaly_text), 13))
                .addItem(new CommonListDialog.ListItem(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((GameDetailPresenter) presenter).changeFollow(gameId);
                        dialog.dismiss();
                    }
                }, ContextCompat.getColor(getContext(), R.color.color_33), 14))
                .show();
    }

    @Override
    public void onFollowSuccess() {
        // The status is read before it is flipped below. A "1" here means the request that just
        // succeeded was an unfollow.
        if (gameDetailInfo != null && "1".equals(gameDetailInfo.getIs_follow())) {
            new EventTracker().event("unfollowGame")
                    .put("gameID", gameId)
                    .put("gameName", gameName)
                    .put("unfollowGameSource", "游戏详情页")
                    .put("unfollowGameok", true)
                    .track();
        } else {
            new EventTracker().event("followGame")
                    .put("gameID", gameId)
                    .put("gameName", gameName)
                    .put("followGameok", true)
                    .track();
        }

        // Flips the stored status and the buttons together. For example, "1" becomes "0" with the
        // not-followed look. Without loaded details the page assumes the request followed the
        // game.
        if (null != gameDetailInfo) {
            String followStatus = gameDetailInfo == null ? "" : gameDetailInfo.getIs_follow();
            gameDetailInfo.setIs_follow("1".equals(followStatus) ? "0" : "1");
            setFollowState("1".equals(followStatus) ? 0 : 1);
        } else {
            setFollowState(1);
        }

        // Tells other screens that the followed-games list has changed.
        EventBus.getDefault().post(new EventSyncGameFollowList());
    }

    @Override
    public void onFollowFailure() {
        // As in onFollowSuccess, the stored status decides whether the failed request is logged as
        // an unfollow or a follow. Only tracking happens here.
        if (gameDetailInfo != null && "1".equals(gameDetailInfo.getIs_follow())) {
            new EventTracker().event("unfollowGame")
                    .put("gameID", gameId)
                    .put("gameName", gameName)
                    .put("unfollowGameSource", "游戏详情页")
                    .put("unfollowGameok", false)
                    .track();
        } else {
            new EventTracker().event("followGame")
                    .put("gameID", gameId)
                    .put("gameName", gameName)
                    .put("followGameok", false)
                    .track();
        }
    }

    private void setFollowState(int state) {
        // 2 shows the loading state, 1 the followed style, and any other value the not-followed
        // style. Both follow buttons always receive identical calls.
        switch (state) {
            case 2: // 加载中
                titleFollowView.startLoad();
                followView.startLoad();

                titleFollowView.setBackgroundResource(R.drawable.bg_stroke_follow_19c8a9);
                titleFollowView.setTextColor(ResUtil.getColor(R.color.lyg_color_green_12));
                titleFollowView.setText(R.string.a_1402);

                followView.setBackgroundResource(R.drawable.bg_stroke_follow_19c8a9);
                followView.setTextColor(ResUtil.getColor(R.color.lyg_color_green_12));
                followView.setText(R.string.a_1402);
                break;
            default: // 未关注
                titleFollowView.stopLoad();
                followView.stopLoad();

                titleFollowView.setBackgroundResource(R.drawable.bg_stroke_follow_19c8a9);
                titleFollowView.setTextColor(ResUtil.getColor(R.color.lyg_color_green_12));
                titleFollowView.setText(R.string.a_1402);

                followView.setBackgroundResource(R.drawable.bg_stroke_follow_19c8a9);
                followView.setTextColor(ResUtil.getColor(R.color.lyg_color_green_12));
                followView.setText(R.string.a_1402);
                break;
            case 1: // 已关注
                titleFollowView.loadSuc();
                followView.loadSuc();

                titleFollowView.setBackgroundResource(R.drawable.bg_stroke_follow_d9dde0);
                titleFollowView.setTextColor(ResUtil.getColor(R.color.lyg_font_color_39));
                titleFollowView.setText(R.string.a_1403);

                followView.setBackgroundResource(R.drawable.bg_stroke_follow_d9dde0);
                followView.setTextColor(ResUtil.getColor(R.color.lyg_font_color_39));
                followView.setText(R.string.a_1403);
                break;
        }
    }

    // 1 未交互跳出   2 已交互未参与跳出   3 有参与跳出
    public int exitType = 1;
    /**
     * The exit type only ever rises. For example, at 2 an event carrying 1 is ignored, while one
     * carrying 3 raises it to 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCancelScore(EventGameDetailsExitType eventAddTag) {
        if (eventAddTag != null) {
            if(eventAddTag.getExitType() > exitType){
                exitType = eventAddTag.getExitType();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending requests and cached fragments are released before super.onDestroy. The exit
        // event is built afterwards from the tab layout and adapter, which are still referenced.
        if (presenter != null) {
            ((GameDetailPresenter) presenter).cancelRequestOnDestroy();
        }
        if (adapter != null) {
            adapter.clearFragmentCache();
        }
        super.onDestroy();
        isLoaded = false;

        // Stops every video player on its way out.
        GSYVideoManager.releaseAllVideos();

        int position = tabLayout.getSelectedTabPosition();
        GameLabelInfo labelInfo = adapter.getTabLabelInfo(tabLayout.getTabAt(position));
        // Falls back to the overview tab name when the selected tab has no label info.
        String tabName = "概况";
        if (labelInfo != null) {
            tabName = labelInfo.getTag_title();
        }
        String exitTypeValue = "";
        // Exit types outside 1..3 are reported as an empty string.
        if (exitType == 1){
            exitTypeValue = "未交互跳出";
        }else if (exitType == 2){
            exitTypeValue = "已交互未参与跳出";
        }else if (exitType == 3){
            exitTypeValue = "有参与跳出";
        }
        new EventTracker().event("gameDetailsExit")
                .put("tabName", tabName)
                .put("pagestate", pageState)
                .put("requestLoading", (requestEndTime == 0 ? System.currentTimeMillis() : requestEndTime) - requestStartTime)
                .put("articleDuration", (System.currentTimeMillis() - startTime))
                .put("gameID", gameId)
                .put("gameName", gameName)
                .put("exitType", exitTypeValue)
                .put("overviewDepth", overviewDepth)
                .track();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes first to VideoCoverLoader; when that returns true the key is
            // consumed and the activity stays.
            if (VideoCoverLoader.handleBackPressed(this)) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isAlived() {
        // The presenter side treats the view as alive until the activity starts finishing.
        return !isFinishing();
    }

    @Override
    public void selectTab(String tag) {
        if (adapter != null) {
            adapter.selectTabByTag(tag);
        }
    }

    @Override
    public View getAppBarView() {
        return appBarLayout;
    }

    /**
     * Assigned in initContentView and clicked through to the current GameYardFragment.
     */
    private ImageView newFeedView;

    public void showNewFeed(){
        // Both methods check for null so they are harmless if called before initContentView has
        // assigned the view.
        if (newFeedView != null){
            newFeedView.setVisibility(View.VISIBLE);
        }
    }

    public void hideNewFeed(){
        if (newFeedView != null){
            newFeedView.setVisibility(View.GONE);
        }
    }
}
